/*
 * Parses one battle record from a JSON object into public fields: a hero profile, combat
 * capability, result, time, replay and class ids, and an optional list of products.
 */
package cn.zalsara.suibian.models.battle;

import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BattleReport {
    public UserProfile hero;
    public int combatCapability;
    public boolean battleResult;
    public Date battleTime;
    public List<Product> props;
    public int playbackId;
    public int classId;

    public static BattleReport parse(JSONObject obj) throws JSONException {
        BattleReport br = new BattleReport();
        // The profile is read from the same top-level object as the battle fields, not from a
        // nested key.
        br.hero = UserProfile.fromJson(obj);
        br.combatCapability = obj.optInt("combat_capability");
        br.battleTime = DateUtils2.parseDate(obj.optString("battle_time"));
        br.battleResult = obj.optBoolean("battle_result");
        br.playbackId = obj.optInt("playback_id");
        br.classId = obj.optInt("class_id");
        // props stays null, not an empty list, when the key is absent or null; callers must check
        // for null.
        if (!obj.isNull("props")) {
            List<Product> propPrices = new ArrayList<>();
            JSONArray propArray = obj.optJSONArray("props");
            for (int i = 0; i < propArray.length(); i++) {
                propPrices.add(Product.fromJson(propArray.optJSONObject(i)));
            }
            br.props = propPrices;
        }
        return br;
    }
}
