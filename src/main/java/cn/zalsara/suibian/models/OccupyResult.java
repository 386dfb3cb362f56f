/*
 * Holds the outcome of an occupy request: a success flag, a message, a count, the total gain, a
 * reward summary and point names. It is parsed from JSON and passed as a Parcelable. fromJson
 * reads the scalar keys when present and non-null and builds the summary with
 * RewardBundle.fromJson from the same object. It copies the "poinames" array into a string list.
 * writeToParcel and the protected constructor share one field order, which differs from the
 * declaration order.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OccupyResult implements Parcelable {
    private boolean success;
    private long total_gain;
    private String show_message;
    private int occupied_count;
    private List<String> poiNames;
    private RewardBundle summary;

    public OccupyResult() {}

    protected OccupyResult(Parcel in) {
        // The order is success byte, message, count, total gain, summary, names, matching
        // writeToParcel.
        success = in.readByte() != 0;
        show_message = in.readString();
        occupied_count = in.readInt();
        total_gain = in.readLong();
        summary = in.readParcelable(RewardBundle.class.getClassLoader());
        poiNames = in.createStringArrayList();
    }

    public static OccupyResult fromJson(JSONObject json) throws JSONException {
        OccupyResult result = new OccupyResult();

        if (!json.isNull("success")) {
            result.setSuccess(json.optBoolean("success"));
        }

        if (!json.isNull("show_message")) {
            result.setShowMessage(json.optString("show_message"));
        }

        if (!json.isNull("occupied_count")) {
            result.setOccupiedCount(json.optInt("occupied_count"));
        }

        // The summary is parsed from the whole result object, not from a nested key, and is always
        // set.
        result.setSummary(RewardBundle.fromJson(json));

        if (!json.isNull("total_gain")) {
            // getInt throws JSONException when "total_gain" is not numeric and truncates
            // fractions. setTotalGain then widens the int to a long.
            result.setTotalGain(json.getInt("total_gain"));
        }

        // The JSON key is the lowercase "poinames". getString coerces numbers and booleans to
        // text, so 7 becomes "7". An absent key leaves poiNames null.
        if (!json.isNull("poinames")) {
            JSONArray poinames = json.getJSONArray("poinames");
            List<String> poiNames = new ArrayList<>();
            for (int i = 0; i < poinames.length(); i++) {
                poiNames.add(poinames.getString(i));
            }
            result.poiNames = poiNames;
        }

        return result;
    }

    public long getTotalGain() {
        return total_gain;
    }

    public String getShowMessage() {
        return show_message;
    }

    public List<String> getPoiNames() {
        return poiNames;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RewardBundle getSummary() {
        return summary;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setTotalGain(long totalGain) {
        this.total_gain = totalGain;
    }

    public void setShowMessage(String showMessage) {
        this.show_message = showMessage;
    }

    public void setOccupiedCount(int occupiedCount) {
        this.occupied_count = occupiedCount;
    }

    public void setSummary(RewardBundle summary) {
        this.summary = summary;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeString(this.show_message);
        dest.writeInt(this.occupied_count);
        dest.writeLong(this.total_gain);
        dest.writeParcelable(this.summary, flags);
        // writeStringList writes a length and then each string. createStringArrayList in the
        // constructor reads them back in order, and a null list comes back as null.
        dest.writeStringList(this.poiNames);
    }

    public static final Creator<OccupyResult> CREATOR = new Creator<OccupyResult>() {
        @Override
        public OccupyResult createFromParcel(Parcel in) {
            return new OccupyResult(in);
        }

        @Override
        public OccupyResult[] newArray(int size) {
            return new OccupyResult[size];
        }
    };
}
