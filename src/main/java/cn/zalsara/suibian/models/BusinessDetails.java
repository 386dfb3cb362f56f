/*
 * Holds a business's detail data, filled from the "results" object of a JSON response and passed
 * between Android components as a Parcelable. fromJson builds a fresh instance and copies each
 * present, non-null key into a public field. Keys that are absent or null leave the Java default
 * (false, 0 or null). The parcel path is separate: writeToParcel and the protected constructor
 * move only the two lists, commentCount, commentUrl and recommend, and both must use the same
 * order. The lists and counts are reached through getters, while the promotion, auth, count and
 * text values are public fields read directly.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDetails implements Parcelable {
    private List<GroupBuy> groupBuyList;
    private List<TaskRecord> commentList;
    private int commentCount;
    private String commentUrl;
    private List<Map<String, Object>> orderList;
    private int recommend;

    public boolean isPromotion;
    public boolean showPromotion;
    public String promotionUrl;
    public boolean isAuth;
    public boolean showAuthEdit;
    public String authUrl;
    public String authEditUrl;
    public int redNum;
    public int blueNum;
    public String opentime;
    public boolean isCheckin;
    public boolean showAuth;
    public String introduction;
    public String promotionPath;
    public String promotionInformation;

    public BusinessDetails() {
    }

    /**
     * Reads in the exact order writeToParcel writes: two typed lists, commentCount, commentUrl,
     * recommend. Changing one side without the other misaligns every later read.
     * createTypedArrayList returns null when the writer wrote a null list.
     */
    protected BusinessDetails(Parcel in) {
        groupBuyList = in.createTypedArrayList(GroupBuy.CREATOR);
        commentList = in.createTypedArrayList(TaskRecord.CREATOR);
        commentCount = in.readInt();
        commentUrl = in.readString();
        recommend = in.readInt();
    }

    public static BusinessDetails fromJson(JSONObject json) throws JSONException {
        BusinessDetails details = new BusinessDetails();
        // getJSONObject throws JSONException when "results" is missing or is not an object, so a
        // response without it fails the whole parse instead of giving an empty instance.
        JSONObject results = json.getJSONObject("results");
        // isNull is true both for a missing key and for an explicit JSON null, so each guard keeps
        // the default in either case. A value that cannot be coerced, such as "yes" for a boolean
        // key, still makes getBoolean throw.
        if (!results.isNull("is_promotion")) {
            details.isPromotion = results.getBoolean("is_promotion");
        }
        if (!results.isNull("show_promotion")) {
            details.showPromotion = results.getBoolean("show_promotion");
        }
        if (!results.isNull("promotion_url")) {
            details.promotionUrl = results.getString("promotion_url");
        }
        if (!results.isNull("is_auth")) {
            details.isAuth = results.getBoolean("is_auth");
        }
        if (!results.isNull("auth_url")) {
            details.authUrl = results.getString("auth_url");
        }
        // The JSON key "show_edit" fills showAuthEdit and "edit_url" fills authEditUrl, so here
        // the field names differ from the keys.
        if (!results.isNull("show_edit")) {
            details.showAuthEdit = results.getBoolean("show_edit");
        }
        if (!results.isNull("edit_url")) {
            details.authEditUrl = results.getString("edit_url");
        }
        // getInt also accepts numeric strings and truncates fractions, so "red_num": "3" gives 3
        // and 3.7 gives 3.
        if (!results.isNull("red_num")) {
            details.redNum = results.getInt("red_num");
        }
        if (!results.isNull("blue_num")) {
            details.blueNum = results.getInt("blue_num");
        }
        if (!results.isNull("opentime")) {
            details.opentime = results.getString("opentime");
        }
        if (!results.isNull("introduction")) {
            details.introduction = results.getString("introduction");
        }
        if (!results.isNull("promotion_information")) {
            details.promotionInformation = results.getString("promotion_information");
        }
        if (!results.isNull("is_checkin")) {
            details.isCheckin = results.getBoolean("is_checkin");
        }
        if (!results.isNull("show_auth")) {
            details.showAuth = results.getBoolean("show_auth");
        }
        if (!results.isNull("promotion_path")) {
            details.promotionPath = results.getString("promotion_path");
        }
        return details;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<TaskRecord> getCommentList() {
        return commentList;
    }

    /**
     * recommend is never read from JSON; this setter is the only way to give it a value before it
     * is parceled.
     */
    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Several fields appear under shorter labels here (red, blue, time, intro, promotionString),
     * so searches in logs must use those labels.
     */
    @Override
    public String toString() {
        return "BusinessDetails{" +
                "groupBuyList=" + groupBuyList +
                ", commentList=" + commentList +
                ", commentCount=" + commentCount +
                ", commentUrl='" + commentUrl + '\'' +
                ", orderList=" + orderList +
                ", recommend=" + recommend +
                ", isPromotion=" + isPromotion +
                ", showPromotion=" + showPromotion +
                ", promotionUrl='" + promotionUrl + '\'' +
                ", isAuth=" + isAuth +
                ", authUrl='" + authUrl + '\'' +
                ", showAuthEdit=" + showAuthEdit +
                ", authEditUrl='" + authEditUrl + '\'' +
                ", red=" + redNum +
                ", blue=" + blueNum +
                ", time='" + opentime + '\'' +
                ", intro='" + introduction + '\'' +
                ", promotionString='" + promotionInformation + '\'' +
                ", isCheckin=" + isCheckin +
                ", showAuth=" + showAuth +
                ", promotionPath='" + promotionPath + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the protected constructor. Fields not written
        // here, including every public field, come back with default values after a parcel round
        // trip.
        dest.writeTypedList(this.groupBuyList);
        dest.writeTypedList(this.commentList);
        dest.writeInt(this.commentCount);
        dest.writeString(this.commentUrl);
        dest.writeInt(this.recommend);
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<BusinessDetails> CREATOR = new Creator<BusinessDetails>() {
        @Override
        public BusinessDetails createFromParcel(Parcel in) {
            return new BusinessDetails(in);
        }

        @Override
        public BusinessDetails[] newArray(int size) {
            return new BusinessDetails[size];
        }
    };
}
