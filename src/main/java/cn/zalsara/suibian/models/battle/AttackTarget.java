package cn.zalsara.suibian.models.battle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.UserProfile;

/**
 * One side of a base battle: a base's stats (attack, defense, speed, agility, hp), its
 * buildings' levels, its owner and the seed the battle's random numbers start from.
 */
public class AttackTarget implements Cloneable {

    public int id;
    public int level;
    public int ability;
    public int attack;
    public int defense;
    public int speed;
    public int agility;
    public int hp;
    public int seed;
    public int region;
    public int baseStyle;
    public int baseLevel;
    public int battle;
    public int defend;
    public int scout;
    public UserProfile owner;
    public UserProfile user;
    public UserProfile profile;
    public UserProfile attacker;
    public List<String> skills;
    public List<Product> props;

    public AttackTarget() {
    }

    public static AttackTarget fromJson(JSONObject json) throws JSONException {
        AttackTarget target = new AttackTarget();
        target.id = json.optInt("id");
        target.level = json.optInt("level");
        target.ability = json.optInt("ability");
        target.attack = json.optInt("attack");
        target.defense = json.optInt("defense");
        target.speed = json.optInt("speed");
        target.agility = json.optInt("agility");
        target.hp = json.optInt("hp");
        target.seed = json.optInt("seed");
        target.region = json.optInt("region");
        target.baseStyle = json.optInt("base_style");
        target.baseLevel = json.optInt("base_level");
        target.battle = json.optInt("battle");
        target.defend = json.optInt("defend");
        target.scout = json.optInt("scout");
        JSONObject owner = json.optJSONObject("owner");
        if (owner != null) {
            target.owner = new UserProfile(owner);
            target.user = target.owner;
        }
        JSONArray skills = json.optJSONArray("skills");
        if (skills != null) {
            target.skills = new ArrayList<>();
            for (int i = 0; i < skills.length(); i++) {
                target.skills.add(skills.getString(i));
            }
        }
        return target;
    }

    public static AttackTarget parse(JSONObject json) throws JSONException {
        return fromJson(json);
    }

    /** The picture of the base, by its style. */
    public int getIconRes() {
        return MyApplication.getContext().getResources().getIdentifier("base_construct" + baseStyle,
                "drawable", MyApplication.getContext().getPackageName());
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
