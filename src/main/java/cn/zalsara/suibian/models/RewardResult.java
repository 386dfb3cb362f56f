/*
 * Carries the outcome of a reward request: a success flag, a message to show, a gold total and a
 * RewardBundle balance. fromJson reads the three scalar keys when they are present and non-null.
 * It then builds the balance from the same top-level JSON object, not from a nested key. The
 * Parcelable pair writes and reads success, message, totalGold and balance in one fixed order.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardResult implements Parcelable {
    public static final Parcelable.Creator<RewardResult> CREATOR = new Parcelable.Creator<RewardResult>() {
        @Override // android.os.Parcelable.Creator
        public RewardResult createFromParcel(Parcel source) {
            return new RewardResult(source);
        }

        @Override // android.os.Parcelable.Creator
        public RewardResult[] newArray(int size) {
            return new RewardResult[size];
        }
    };
    private RewardBundle balance;
    private String message;
    private boolean success;
    private long totalGold;

    /**
     * Keys that are missing or null keep the Java defaults, so an empty object yields success
     * false, a null message and totalGold 0; the balance is set on every call whatever the keys
     * hold.
     */
    public static RewardResult fromJson(JSONObject obj) throws JSONException {
        RewardResult rr = new RewardResult();
        if (!obj.isNull("success")) {
            rr.setSuccess(obj.optBoolean("success"));
        }
        if (!obj.isNull("show_message")) {
            rr.setMessage(obj.optString("show_message"));
        }
        if (!obj.isNull("total_gold")) {
            rr.setTotalGold(obj.optLong("total_gold"));
        }
        rr.setBalance(RewardBundle.fromJson(obj));
        return rr;
    }

    public String getMessage() {
        return this.message;
    }

    public RewardBundle getBalance() {
        return this.balance;
    }

    public long getTotalGold() {
        return this.totalGold;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBalance(RewardBundle balance) {
        this.balance = balance;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotalGold(long totalGold) {
        this.totalGold = totalGold;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 or 0, and the constructor reads any non-zero byte as
        // true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeLong(this.totalGold);
        // writeParcelable records the object's class with it, which is why the reader passes
        // RewardBundle's class loader to readParcelable.
        dest.writeParcelable(this.balance, flags);
    }

    public RewardResult() {
    }

    protected RewardResult(Parcel in) {
        this.success = in.readByte() != 0;
        this.message = in.readString();
        this.totalGold = in.readLong();
        this.balance = (RewardBundle) in.readParcelable(RewardBundle.class.getClassLoader());
    }
}
