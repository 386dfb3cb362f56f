package cn.zalsara.suibian.models.battle;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A base as a side of a fight: its owner, its stats and the seed its fights are replayed from.
 */
public class AttackTarget implements Parcelable, Cloneable {
    public int id;
    public int level;
    public int hp;
    public int attack;
    public int defense;
    public int speed;
    public long seed;
    public int baseStyle;
    public int region;
    public int baseGain;
    public int extraGain;
    public int bonusGain;
    public UserProfile owner;
    public List<String> skills;
    public List<String> props;

    public AttackTarget() {
    }

    /**
     * The owner is read from the same object as the stats; skills are "id:level" strings.
     */
    public static AttackTarget fromJson(JSONObject obj) throws JSONException {
        AttackTarget target = new AttackTarget();
        target.id = obj.optInt("id");
        target.level = obj.optInt("level");
        target.hp = obj.optInt("hp");
        target.attack = obj.optInt("attack");
        target.defense = obj.optInt("defense");
        target.speed = obj.optInt("speed");
        target.seed = obj.optLong("seed");
        target.baseStyle = obj.optInt("base_style");
        target.region = obj.optInt("region");
        target.baseGain = obj.optInt("base_gain");
        target.extraGain = obj.optInt("extra_gain");
        target.bonusGain = obj.optInt("bonus_gain");
        target.owner = UserProfile.fromJson(obj);
        target.skills = strings(obj.optJSONArray("skills"));
        target.props = strings(obj.optJSONArray("props"));
        return target;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public int getIconRes() {
        return R.drawable.capture_base;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    protected AttackTarget(Parcel in) {
        id = in.readInt();
        level = in.readInt();
        hp = in.readInt();
        attack = in.readInt();
        defense = in.readInt();
        speed = in.readInt();
        seed = in.readLong();
        baseStyle = in.readInt();
        region = in.readInt();
        baseGain = in.readInt();
        extraGain = in.readInt();
        bonusGain = in.readInt();
        owner = in.readParcelable(UserProfile.class.getClassLoader());
        skills = in.createStringArrayList();
        props = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(level);
        dest.writeInt(hp);
        dest.writeInt(attack);
        dest.writeInt(defense);
        dest.writeInt(speed);
        dest.writeLong(seed);
        dest.writeInt(baseStyle);
        dest.writeInt(region);
        dest.writeInt(baseGain);
        dest.writeInt(extraGain);
        dest.writeInt(bonusGain);
        dest.writeParcelable(owner, flags);
        dest.writeStringList(skills);
        dest.writeStringList(props);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttackTarget> CREATOR = new Creator<AttackTarget>() {
        @Override
        public AttackTarget createFromParcel(Parcel in) {
            return new AttackTarget(in);
        }

        @Override
        public AttackTarget[] newArray(int size) {
            return new AttackTarget[size];
        }
    };
}
