/*
 * Wraps the "results" object of a server response as a RewardBundle plus an optional success flag
 * and display message, and carries it between Android components as a Parcelable. fromJson builds
 * it, and the Parcel constructor reads back exactly what writeToParcel writes.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonResult implements Parcelable {
    private RewardBundle data;
    private boolean success;
    private String message;

    public CommonResult() {
    }

    /**
     * getJSONObject throws JSONException if "results" is missing or is not an object. The
     * RewardBundle is parsed from that same inner object, not from the outer one.
     */
    public static CommonResult fromJson(JSONObject object) throws JSONException {
        CommonResult result = new CommonResult();
        JSONObject results = object.getJSONObject("results");
        result.setData(RewardBundle.fromJson(results));
        // isNull is true both for a missing key and for JSON null, so in either case success stays
        // false and message stays null.
        if (!results.isNull("success")) {
            result.setSuccess(results.optBoolean("success"));
        }

        if (!results.isNull("show_message")) {
            result.setMessage(results.optString("show_message"));
        }

        return result;
    }

    /**
     * Reads in the order that writeToParcel writes: the bundle, the flag as one byte, then the
     * message. Reordering either method breaks unparceling.
     */
    protected CommonResult(Parcel in) {
        data = in.readParcelable(RewardBundle.class.getClassLoader());
        success = in.readByte() != 0;
        message = in.readString();
    }

    public static final Creator<CommonResult> CREATOR = new Creator<CommonResult>() {
        @Override
        public CommonResult createFromParcel(Parcel in) {
            return new CommonResult(in);
        }

        @Override
        public CommonResult[] newArray(int size) {
            return new CommonResult[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public RewardBundle getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(RewardBundle data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
    }
}
