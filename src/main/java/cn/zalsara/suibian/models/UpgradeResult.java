/*
 * Holds the outcome of an upgrade request, all taken from the "results" object of a response. It
 * carries a message, an upgrade flag, a gold total, an optional stronghold detail, an optional
 * building category and the reward bundle from the same object. It is passed between components as
 * a Parcelable, with field order shared by writeToParcel and the Parcel constructor.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeResult implements Parcelable {
    private String upgradeMessage;
    private boolean upgrade;

    public String getUpgradeMessage() {
        return upgradeMessage;
    }

    public Building getCategory() {
        return category;
    }

    public Stronghold getDetail() {
        return detail;
    }

    /**
     * Both stay null unless their keys appear in the response.
     */
    private Stronghold detail;
    private Building category;

    /**
     * Stays 0 when "total_gold" is missing or JSON null.
     */
    private long totalGold;

    public RewardBundle getData() {
        return data;
    }

    private RewardBundle data;

    public UpgradeResult() {
    }

    public long getTotalGold() {
        return totalGold;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    /**
     * getJSONObject throws JSONException when "results" is missing or is not an object. Each
     * optional key left out or set to JSON null keeps its default, which is null, false or 0.
     */
    public static UpgradeResult fromJson(JSONObject object) throws JSONException {
        UpgradeResult upgradeResult = new UpgradeResult();
        JSONObject results = object.getJSONObject("results");

        if (!results.isNull("upgrade_message")) {
            upgradeResult.setUpgradeMessage(results.optString("upgrade_message"));
        }

        if (!results.isNull("upgrade")) {
            upgradeResult.setUpgrade(results.optBoolean("upgrade"));
        }

        if (!results.isNull("total_gold")) {
            upgradeResult.setTotalGold(results.optLong("total_gold"));
        }

        if (!results.isNull("detail")) {
            // detail and category are parsed by their own fromJson methods from nested objects.
            upgradeResult.setDetail(Stronghold.fromJson(results.optJSONObject("detail")));
        }

        if (!results.isNull("category")) {
            upgradeResult.setCategory(Building.fromJson(results.optJSONObject("category")));
        }

        // The reward bundle is parsed from the whole "results" object, so it reads the same keys
        // that the fields above come from.
        upgradeResult.setData(RewardBundle.fromJson(results));
        return upgradeResult;
    }

    /**
     * Reads in the order that writeToParcel writes: message, flag byte, gold, detail, category,
     * then data. The two methods must stay in step.
     */
    protected UpgradeResult(Parcel in) {
        upgradeMessage = in.readString();
        upgrade = in.readByte() != 0;
        totalGold = in.readLong();
        detail = in.readParcelable(Stronghold.class.getClassLoader());
        category = in.readParcelable(Building.class.getClassLoader());
        data = in.readParcelable(RewardBundle.class.getClassLoader());
    }

    public static final Creator<UpgradeResult> CREATOR = new Creator<UpgradeResult>() {
        @Override
        public UpgradeResult createFromParcel(Parcel in) {
            return new UpgradeResult(in);
        }

        @Override
        public UpgradeResult[] newArray(int size) {
            return new UpgradeResult[size];
        }
    };

    public void setUpgradeMessage(String upgradeMessage) {
        this.upgradeMessage = upgradeMessage;
    }

    public void setCategory(Building category) {
        this.category = category;
    }

    public void setDetail(Stronghold detail) {
        this.detail = detail;
    }

    public void setData(RewardBundle data) {
        this.data = data;
    }

    public void setTotalGold(long totalGold) {
        this.totalGold = totalGold;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(upgradeMessage);
        dest.writeByte((byte) (upgrade ? 1 : 0));
        dest.writeLong(totalGold);
        dest.writeParcelable(detail, flags);
        dest.writeParcelable(category, flags);
        dest.writeParcelable(data, flags);
    }
}
