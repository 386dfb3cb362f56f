/*
 * Holds a player's identity: user id, nickname, avatar URL, a numeric camp and a vip flag. It is
 * built from JSON or from a Parcel. Camp defaults to 2 whenever the JSON does not supply it. The
 * JSON constructor sets only keys that are present and not null, and the parcel uses the same
 * field order in both directions.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile implements Parcelable {

    private String userId;
    private String nickname;
    private String imageUrl;
    /**
     * The default of 2 applies both to a no-arg instance and to a profile whose JSON omits camp or
     * sets it to null.
     */
    private int camp = 2;

    private boolean vip;

    public UserProfile() {

    }

    /**
     * getString turns a numeric id such as 123 into "123". getInt makes a non-numeric camp throw
     * JSONException.
     */
    public UserProfile(JSONObject json) throws JSONException {
        if (!json.isNull("user_id"))
            setUserId(json.getString("user_id"));

        if (!json.isNull("nickname"))
            setNickname(json.getString("nickname"));

        if (!json.isNull("image_url"))
            setImageUrl(json.getString("image_url"));

        if (!json.isNull("camp"))
            setCamp(json.getInt("camp"));

        // vip uses optBoolean, so an odd value gives false instead of aborting the parse like the
        // other keys.
        if (!json.isNull("vip"))
            setVip(json.optBoolean("vip"));
    }

    public int getCamp() {
        return camp;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    // the id others know this player by (a mercenary's id, a target's owner)
    public String getId() {
        return userId;
    }

    public boolean isVip() {
        return vip;
    }

    public void setCamp(int camp) {
        this.camp = camp;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * This only delegates to the JSON constructor, so its null and exception handling applies here
     * too.
     */
    public static UserProfile fromJson(JSONObject json) throws JSONException {
        return new UserProfile(json);
    }

    /**
     * The order is three strings, the camp int, then the vip byte, matching writeToParcel.
     */
    protected UserProfile(Parcel in) {
        userId = in.readString();
        nickname = in.readString();
        imageUrl = in.readString();
        camp = in.readInt();
        vip = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(imageUrl);
        dest.writeInt(camp);
        dest.writeByte((byte)(vip ? 1 : 0));
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

}
