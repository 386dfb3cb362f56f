/*
 * Holds a signed-in user's tokens, profile and faction, and converts it between three forms: the
 * server's login response, a flat JSON string keyed by field names, and an Android Parcel. The
 * camp is carried twice, as the faction int and as a Camp object. getFaction fills faction from
 * the Camp on the first read while faction is still CAMP_NONE, and saves the account through
 * UserProfile when it does. checkInfoState tells whether the fields needed for a usable login are
 * present.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalsara.suibian.data.UserProfile;

public class Account implements Parcelable {

    public static final int SOCIAL_PLATFORM_QQ = 0;
    public static final int SOCIAL_PLATFORM_WEIBO = 1;
    public static final int SOCIAL_PLATFORM_WEIXIN = 2;
    public static final int SOCIAL_PLATFORM_MOBILE = 3;

    public String nickname;
    public String avatarUrl;
    public String userIdentifier;
    public String accessToken;
    /**
     * Copied unchanged from the server's expires_in value; no unit conversion is applied.
     */
    public int accessValidity;
    /**
     * Minutes since the Unix epoch. For example, 1,700,000,000,000 ms becomes 28,333,333, which
     * fits easily in an int.
     */
    public int accountLoginTime;
    public String refreshToken;
    public String socialIdentifier;
    public int socialForm;
    public int verified;

    private Camp camp;

    /**
     * CAMP_NONE here means "not yet known", which is what lets getFaction fill it in later.
     */
    public int faction = Camp.CAMP_NONE;

    /**
     * Requires a top-level "results" object, because getJSONObject throws JSONException when it is
     * absent. A missing or null "token" or "user_info" section leaves its fields at their
     * defaults.
     */
    public static Account formJson(JSONObject jsonObject) throws JSONException {
        JSONObject results = jsonObject.getJSONObject("results");
        Account result = new Account();

        // isNull is also true for an absent key, so each guard skips both missing and explicit
        // null values and leaves the default in place.
        if (!results.isNull("token")) {
            JSONObject tokenObject = results.getJSONObject("token");
            if (!tokenObject.isNull("access_token")) {
                result.accessToken = tokenObject.optString("access_token");
            }
            if (!tokenObject.isNull("expires_in")) {
                result.accessValidity = tokenObject.optInt("expires_in");
            }
            if (!tokenObject.isNull("refresh_token")) {
                result.refreshToken = tokenObject.optString("refresh_token");
            }
            if (!tokenObject.isNull("user_id")) {
                result.userIdentifier = tokenObject.optString("user_id");
            }
        }

        if (!results.isNull("user_info")) {
            JSONObject infoObject = results.getJSONObject("user_info");
            if (!infoObject.isNull("nickname")) {
                result.nickname = infoObject.optString("nickname");
            }
            if (!infoObject.isNull("image_url")) {
                result.avatarUrl = infoObject.optString("image_url");
            }
            // Camp.fromJson reads the same "camp" key, so the Camp object and faction are set
            // together or not at all. A non-numeric value makes getInt below throw, whereas
            // fromJson's optInt falls back to CAMP_NONE.
            Camp camp = Camp.fromJson(infoObject);
            if (camp != null) {
                result.camp = camp;
            }
            if (!infoObject.isNull("camp")) {
                result.faction = infoObject.getInt("camp");
            }
        }

        // Login time is stamped at parse time in minutes; formJsonString restores the stored value
        // instead of resetting it.
        result.accountLoginTime = (int) (System.currentTimeMillis() / 60 / 1000);

        return result;
    }

    /**
     * Reads the flat form, whose keys match the field names, with the camp nested as an object
     * holding "theCamp". Malformed JSON throws JSONException, and absent or null keys leave the
     * defaults.
     */
    public static Account formJsonString(String jsonString) throws JSONException {
        Account result = new Account();
        JSONObject jsonObject = new JSONObject(jsonString);

        if (!jsonObject.isNull("camp")) {
            JSONObject campObject = jsonObject.getJSONObject("camp");
            if (!campObject.isNull("theCamp")) {
                // A non-numeric theCamp falls back to CAMP_NONE.
                result.camp = new Camp(campObject.optInt("theCamp", Camp.CAMP_NONE));
            }
        }

        if (!jsonObject.isNull("accessToken")) {
            result.accessToken = jsonObject.optString("accessToken");
        }

        if (!jsonObject.isNull("userIdentifier")) {
            result.userIdentifier = jsonObject.optString("userIdentifier");
        }

        if (!jsonObject.isNull("avatarUrl")) {
            result.avatarUrl = jsonObject.optString("avatarUrl");
        }

        if (!jsonObject.isNull("nickname")) {
            result.nickname = jsonObject.optString("nickname");
        }

        if (!jsonObject.isNull("refreshToken")) {
            result.refreshToken = jsonObject.optString("refreshToken");
        }

        if (!jsonObject.isNull("accountLoginTime")) {
            result.accountLoginTime = jsonObject.optInt("accountLoginTime");
        }

        if (!jsonObject.isNull("accessValidity")) {
            result.accessValidity = jsonObject.optInt("accessValidity");
        }

        if (!jsonObject.isNull("faction")) {
            result.faction = jsonObject.optInt("faction");
        }

        return result;
    }

    public Account() {
    }

    /**
     * Reading the value can persist the account. Example: if faction is 2 (CAMP_NONE) and camp
     * holds 1, faction becomes 1 and the account is saved; later calls return 1 without saving. If
     * the camp is also CAMP_NONE, the method returns 2 and saves nothing.
     */
    public int getFaction() {
        if (faction == Camp.CAMP_NONE && camp != null) {
            int campState = camp.getTheCamp();
            if (campState != Camp.CAMP_NONE) {
                faction = campState;

                UserProfile.getInstance().saveAccount(this);
            }
        }
        return faction;
    }

    /**
     * avatarUrl and faction are not checked. The camp must be non-null, which after formJson
     * requires a non-null "camp" in user_info.
     */
    public boolean checkInfoState() {
        return !TextUtils.isEmpty(nickname)
                && !TextUtils.isEmpty(userIdentifier)
                && !TextUtils.isEmpty(accessToken)
                && !TextUtils.isEmpty(refreshToken)
                && camp != null;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so any change to one method
     * must be mirrored in the other.
     */
    protected Account(Parcel in) {
        nickname = in.readString();
        avatarUrl = in.readString();
        userIdentifier = in.readString();
        accessToken = in.readString();
        accessValidity = in.readInt();
        accountLoginTime = in.readInt();
        refreshToken = in.readString();
        camp = in.readParcelable(Camp.class.getClassLoader());
        faction = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * socialIdentifier, socialForm and verified are not written, so after a Parcel round trip they
     * come back as null and 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeString(userIdentifier);
        dest.writeString(accessToken);
        dest.writeInt(accessValidity);
        dest.writeInt(accountLoginTime);
        dest.writeString(refreshToken);
        dest.writeParcelable(camp, flags);
        dest.writeInt(faction);
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

}
