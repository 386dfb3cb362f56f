/*
 * Extends UserProfile with an integer score read from the same JSON object. fromJson3 maps a null
 * object to null, while a missing score key makes the constructor throw JSONException.
 */
package cn.zalsara.suibian.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreRecord extends UserProfile {


    private int score;

    public ScoreRecord(JSONObject json) throws JSONException {
        super(json);

        score = json.getInt("score");
    }

    public static ScoreRecord fromJson3(JSONObject json) throws JSONException {
        return json == null ? null : new ScoreRecord(json);
    }

    public int getScore() {
        return score;
    }

}
