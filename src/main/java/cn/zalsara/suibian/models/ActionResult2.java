/*
 * Holds the parsed outcome of a server action and carries it between Android components as a
 * Parcelable. fromJson reads a nested "results" object and fills only the fields whose keys are
 * present and non-null. It turns "detail" into a Stronghold or an OreRecord according to its
 * category text. writeToParcel and the Parcel constructor must handle the six fields in the same
 * order, and CREATOR is what Android calls to rebuild an instance from a Parcel.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionResult2 implements Parcelable {

    private boolean occupy;
    private String promptMessage;
    private long gain;
    /**
     * Holds a Stronghold, an OreRecord or null, as chosen by the category in fromJson;
     * writeToParcel casts it to Parcelable.
     */
    private Object detail;
    private long totalGold;
    private RewardBundle progress;

    public ActionResult2() {

    }

    public boolean isOccupy() {
        return occupy;
    }

    public String getPromptMessage() {
        return promptMessage;
    }

    public Object getDetail() {
        return detail;
    }

    public long getTotalGold() {
        return totalGold;
    }

    public RewardBundle getProgress() {
        return progress;
    }

    public void setOccupy(boolean occupy) {
        this.occupy = occupy;
    }

    public void setPromptMessage(String promptMessage) {
        this.promptMessage = promptMessage;
    }

    public void setGain(long gain) {
        this.gain = gain;
    }

    public void setDetail(Object detail) {
        this.detail = detail;
    }

    public void setTotalGold(long totalGold) {
        this.totalGold = totalGold;
    }

    public void setProgress(RewardBundle progress) {
        this.progress = progress;
    }

    public static ActionResult2 fromJson(JSONObject obj) throws JSONException {
        ActionResult2 a = new ActionResult2();
        // Throws JSONException when "results" is missing or not an object, so callers never get a
        // half-filled result.
        JSONObject results = obj.getJSONObject("results");
        // isNull is true both for absent keys and for JSON null, so such fields keep their
        // defaults of false, null or 0.
        if (!results.isNull("occupy")) {
            a.setOccupy(results.optBoolean("occupy"));
        }
        if (!results.isNull("prompt_message")) {
            a.setPromptMessage(results.optString("prompt_message"));
        }
        if (!results.isNull("gain")) {
            a.setGain(results.optLong("gain"));
        }
        if (!results.isNull("detail")) {
            // Throws JSONException when "detail" is present but not an object.
            JSONObject detail = results.getJSONObject("detail");
            if (!detail.isNull("category")) {
                String category = detail.optString("category");
                // Any category other than "single" or "ore", including an empty one, leaves o
                // null, so detail ends up null.
                Object o = null;
                if (!TextUtils.isEmpty(category)) {
                    switch (category) {
                        case "single": {
                            o = Stronghold.fromJson(detail);
                            break;
                        }
                        case "ore": {
                            o = OreRecord.fromJson(detail);
                            break;
                        }
                    }
                }
                a.setDetail(o);
            }
        }
        if (!results.isNull("total_gold")) {
            a.setTotalGold(results.optLong("total_gold"));
        }
        // Runs on every call and is passed the whole results object rather than a sub-key.
        a.setProgress(RewardBundle.fromJson(results));
        return a;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.occupy ? (byte) 1 : (byte) 0);
        dest.writeString(this.promptMessage);
        dest.writeLong(this.gain);
        // Requires detail to be null or a Parcelable, otherwise this cast throws
        // ClassCastException.
        dest.writeParcelable((Parcelable) this.detail, flags);
        dest.writeLong(this.totalGold);
        dest.writeParcelable(this.progress, flags);
    }

    protected ActionResult2(Parcel in) {
        this.occupy = in.readByte() != 0;
        this.promptMessage = in.readString();
        this.gain = in.readLong();
        // Reads follow the write order of writeToParcel; swapping any pair would misread every
        // later field.
        this.detail = in.readParcelable(ActionResult2.class.getClassLoader());
        this.totalGold = in.readLong();
        this.progress = in.readParcelable(RewardBundle.class.getClassLoader());
    }

    public static final Creator<ActionResult2> CREATOR = new Creator<ActionResult2>() {
        @Override
        public ActionResult2 createFromParcel(Parcel source) {
            return new ActionResult2(source);
        }

        @Override
        public ActionResult2[] newArray(int size) {
            return new ActionResult2[size];
        }
    };
}
