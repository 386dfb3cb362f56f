/*
 * Holds the outcome of collecting rent: a result flag, total gold and total gain, read from a
 * response's nested "results" object. It is parcelable. Missing or null keys inside "results"
 * leave false and 0, and both totals are longs.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class RentResult implements Parcelable {

    private boolean rentResult;
    private long totalGold;
    private long totalGain;

    public RentResult() {

    }

    public long getTotalGold() {
        return totalGold;
    }

    public void setTotalGain(long totalGain) {
        this.totalGain = totalGain;
    }

    public void setRentResult(boolean rentResult) {
        this.rentResult = rentResult;
    }

    public void setTotalGold(long totalGold) {
        this.totalGold = totalGold;
    }

    public static RentResult fromJson(JSONObject json) throws JSONException {
        // This is read before the instance exists. A missing or non-object "results" throws
        // JSONException and no RentResult is produced.
        JSONObject results = json.getJSONObject("results");
        RentResult profile = new RentResult();

        if (!results.isNull("rent_result"))
            profile.setRentResult(results.optBoolean("rent_result"));

        if (!results.isNull("total_gold"))
            profile.setTotalGold(results.optLong("total_gold"));

        if (!results.isNull("total_gain"))
            profile.setTotalGain(results.optLong("total_gain"));

        return profile;
    }

    /**
     * The order is a flag byte, then totalGold, then totalGain. It matches writeToParcel.
     */
    protected RentResult(Parcel in) {
        rentResult = in.readByte() != 0;
        totalGold = in.readLong();
        totalGain = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte)(rentResult ? 1 : 0));
        dest.writeLong(totalGold);
        dest.writeLong(totalGain);
    }

    public static final Creator<RentResult> CREATOR = new Creator<RentResult>() {
        @Override
        public RentResult createFromParcel(Parcel in) {
            return new RentResult(in);
        }

        @Override
        public RentResult[] newArray(int size) {
            return new RentResult[size];
        }
    };

}
