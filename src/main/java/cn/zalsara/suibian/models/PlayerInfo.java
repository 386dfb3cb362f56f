package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The player's prop-talent state (/api/prop/talentstatus): talent level and experience, unspent
 * talent points, the diamond price of the next point and the score.
 */
public class PlayerInfo implements Parcelable {

    public int level;
    public int exp;
    public int maxExp;
    public int talentPoints;
    public int diamondCost;
    public int score;

    public PlayerInfo() {
    }

    /** A null object (no "results") gives an empty state. */
    public static PlayerInfo fromJson(JSONObject json) {
        PlayerInfo info = new PlayerInfo();
        if (json == null) {
            return info;
        }
        info.level = json.optInt("level");
        info.exp = json.optInt("exp");
        info.maxExp = json.optInt("max_exp");
        info.talentPoints = json.optInt("talent_value");
        info.diamondCost = json.optInt("next_diamond");
        info.score = json.optInt("score");
        return info;
    }

    public int getMaxExp() {
        return maxExp;
    }

    protected PlayerInfo(Parcel in) {
        level = in.readInt();
        exp = in.readInt();
        maxExp = in.readInt();
        talentPoints = in.readInt();
        diamondCost = in.readInt();
        score = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(exp);
        dest.writeInt(maxExp);
        dest.writeInt(talentPoints);
        dest.writeInt(diamondCost);
        dest.writeInt(score);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayerInfo> CREATOR = new Creator<PlayerInfo>() {
        @Override
        public PlayerInfo createFromParcel(Parcel in) {
            return new PlayerInfo(in);
        }

        @Override
        public PlayerInfo[] newArray(int size) {
            return new PlayerInfo[size];
        }
    };
}
