/*
 * Holds the outcome of a gold-related request: a success flag, a display message, a gold total and
 * an upper limit. fromJson fills it from a flat JSON object, and it is passed between components
 * as a Parcelable.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GoldResult implements Parcelable {
    private boolean success;
    private String message;
    private long totalGold;
    private int upperLimit;

    public GoldResult() {
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    /**
     * Each field is copied only when its key is present and not JSON null. Otherwise it keeps its
     * default: false, null, 0 or 0. For example, {"total_gold":500} gives totalGold 500, success
     * false and message null.
     */
    public static GoldResult fromJson(JSONObject object) {
        GoldResult goldResult = new GoldResult();
        if (!object.isNull("success")) {
            goldResult.setSuccess(object.optBoolean("success"));
        }

        if (!object.isNull("show_message")) {
            goldResult.setMessage(object.optString("show_message"));
        }

        if (!object.isNull("total_gold")) {
            goldResult.setTotalGold(object.optLong("total_gold"));
        }

        if (!object.isNull("upper_limit")) {
            goldResult.setUpperLimit(object.optInt("upper_limit"));
        }
        return goldResult;
    }

    /**
     * Field order here must match writeToParcel: flag byte, message, long total, then int limit.
     */
    protected GoldResult(Parcel in) {
        success = in.readByte() != 0;
        message = in.readString();
        totalGold = in.readLong();
        upperLimit = in.readInt();
    }

    public static final Creator<GoldResult> CREATOR = new Creator<GoldResult>() {
        @Override
        public GoldResult createFromParcel(Parcel in) {
            return new GoldResult(in);
        }

        @Override
        public GoldResult[] newArray(int size) {
            return new GoldResult[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public long getTotalGold() {
        return totalGold;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotalGold(long totalGold) {
        this.totalGold = totalGold;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        dest.writeLong(totalGold);
        dest.writeInt(upperLimit);
    }
}
