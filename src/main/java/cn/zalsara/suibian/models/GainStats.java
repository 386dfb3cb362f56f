/*
 * Holds three long counters (a maximum gain, a current gain and a start time), built either from a
 * JSON response via parse or from a Parcel via CREATOR. parse reads them from the nested "results"
 * object. writeToParcel and the Parcel constructor move the counters in one fixed order, so
 * instances can travel between Android components.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class GainStats implements Parcelable {

    private long maxGain;
    private long currentGain;
    private long startTime;

    public static final Creator<GainStats> CREATOR = new Creator<GainStats>() {
        @Override
        public GainStats createFromParcel(Parcel in) {
            return new GainStats(in);
        }

        @Override
        public GainStats[] newArray(int size) {
            return new GainStats[size];
        }
    };

    public GainStats() {

    }

    /**
     * Reads in the same order writeToParcel writes (max, current, start); changing one side
     * without the other swaps values.
     */
    protected GainStats(Parcel in) {
        maxGain = in.readLong();
        currentGain = in.readLong();
        startTime = in.readLong();
    }

    /**
     * Throws JSONException when "results" is missing or not an object; any of the three keys that
     * is absent or JSON null is skipped, leaving that field at 0.
     */
    public static GainStats parse(JSONObject obj) throws JSONException {
        JSONObject stats = obj.getJSONObject("results");

        GainStats gainStats = new GainStats();
        if (!stats.isNull("max_gain")) {
            gainStats.setMaxGain(stats.optLong("max_gain"));
        }
        if (!stats.isNull("current_gain")) {
            gainStats.setCurrentGain(stats.optLong("current_gain"));
        }
        if (!stats.isNull("start_time")) {
            gainStats.setStartTime(stats.optLong("start_time"));
        }
        return gainStats;
    }

    public long getCurrentGain() {
        return currentGain;
    }

    public long getMaxGain() {
        return maxGain;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCurrentGain(long currentGain) {
        this.currentGain = currentGain;
    }

    public void setMaxGain(long maxGain) {
        this.maxGain = maxGain;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(maxGain);
        parcel.writeLong(currentGain);
        parcel.writeLong(startTime);
    }
}
