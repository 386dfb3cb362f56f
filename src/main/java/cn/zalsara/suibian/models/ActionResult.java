/*
 * Turns a JSON response from a game action into a Parcelable result holding a success flag, a
 * message, a gold total, optional occupation details and rewards. fromJson fills fields through
 * the setters. The Parcel constructor and writeToParcel must use the same field order so the
 * object can pass between Android components.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionResult implements Parcelable {
    private boolean success;
    private String showMessage;
    private long totalGold;
    private OccupyInfo detail;
    private RewardBundle rewards;

    public ActionResult() {
    }

    /**
     * A key that is missing or JSON null is skipped, so its field keeps the default: false, null,
     * 0L or null.
     */
    public static ActionResult fromJson(JSONObject json) throws JSONException {
        ActionResult actionResult = new ActionResult();
        if (!json.isNull("success")) {
            actionResult.setSuccess(json.optBoolean("success"));
        }
        if (!json.isNull("show_message")) {
            actionResult.setShowMessage(json.optString("show_message"));
        }
        if (!json.isNull("total_gold")) {
            actionResult.setTotalGold(json.optLong("total_gold"));
        }
        if (!json.isNull("detail")) {
            actionResult.setDetail(OccupyInfo.fromJson(json.optJSONObject("detail")));
        }

        // Rewards are parsed from this same top-level object, not from a nested key, so "props"
        // and "levelup" are read beside "success". RewardBundle.fromJson returns a bundle for any
        // non-null object, so rewards is never null after this method.
        actionResult.setRewards(RewardBundle.fromJson(json));

        return actionResult;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: success byte, message,
     * gold, detail, rewards. Changing one side without the other would misread every later field.
     */
    protected ActionResult(Parcel in) {
        success = in.readByte() != 0;
        showMessage = in.readString();
        totalGold = in.readLong();
        // readParcelable restores null when writeParcelable was given null, so a result without
        // detail round-trips as null.
        detail = in.readParcelable(OccupyInfo.class.getClassLoader());
        rewards = in.readParcelable(RewardBundle.class.getClassLoader());
    }

    public static final Creator<ActionResult> CREATOR = new Creator<ActionResult>() {
        @Override
        public ActionResult createFromParcel(Parcel in) {
            return new ActionResult(in);
        }

        @Override
        public ActionResult[] newArray(int size) {
            return new ActionResult[size];
        }
    };

    public long getTotalGold() {
        return totalGold;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public OccupyInfo getDetail() {
        return detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RewardBundle getRewards() {
        return rewards;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(showMessage);
        dest.writeLong(totalGold);
        dest.writeParcelable(detail, flags);
        dest.writeParcelable(this.rewards, flags);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setTotalGold(long totalGold) {
        this.totalGold = totalGold;
    }

    public void onMessageReset(String showMessage) {

    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    public void setDetail(OccupyInfo detail) {
        this.detail = detail;
    }

    public void setRewards(RewardBundle rewards) {
        this.rewards = rewards;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
