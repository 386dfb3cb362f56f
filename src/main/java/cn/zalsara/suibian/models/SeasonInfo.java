/*
 * Holds the player's current season standing parsed from one JSON object: season number, grading
 * id and name, progress score against the next threshold, diamond award, and the platinum item
 * with whether it was already obtained. Every key is read with a get method, so any missing key or
 * a missing platinum_prop object makes fromJson throw rather than return a partial result.
 * Product.fromJson parses the platinum item.
 */
package cn.zalsara.suibian.models;

import org.json.JSONException;
import org.json.JSONObject;

public class SeasonInfo {

    //赛季序号
    private int seasonCount;

    //当前段位id
    private int gradingId;

    //当前段位名称
    private String gradingName;

    //当前段位进度
    private int score;

    //当前段位升级最大值
    private int nextScore;

    //达到当前段位的奖励
    private int awardDiamond;

    //达到当前段位“白金”限定道具是否获得过
    private boolean platinumPropGet;

    //白金限定道具
    private Product platinumProp;

    public static SeasonInfo fromJson(JSONObject json) throws JSONException {
        SeasonInfo info = new SeasonInfo();
        // seasonCount has no getter here and is exposed only through toString.
        info.seasonCount = json.getInt("season_count");
        info.gradingId = json.getInt("grading_id");
        info.gradingName = json.getString("grading_name");
        info.score = json.getInt("score");
        info.nextScore = json.getInt("next_score");
        info.awardDiamond = json.getInt("award_diamond");
        info.platinumPropGet = json.getBoolean("platinum_prop_get");
        info.platinumProp = Product.fromJson(json.getJSONObject("platinum_prop"));
        return info;
    }

    public int getAwardDiamond() {
        return awardDiamond;
    }

    public Product getPlatinumProp() {
        return platinumProp;
    }

    public int getGradingId() {
        return gradingId;
    }

    public String getGradingName() {
        return gradingName;
    }

    public int getNextScore() {
        return nextScore;
    }

    public int getScore() {
        return score;
    }

    public boolean isPlatinumPropGet() {
        return platinumPropGet;
    }

    /**
     * Labels differ from the field names: number is seasonCount, gradeId is gradingId, maxScore is
     * nextScore and bonusDiamond is awardDiamond. The item is concatenated, so a null platinumProp
     * prints as null.
     */
    @Override public String toString() {

            return "SeasonInfo{" +
                    "number=" + seasonCount +
                    ", gradeId=" + gradingId +
                    ", gradeTitle='" + gradingName + '\'' +
                    ", score=" + score +
                    ", maxScore=" + nextScore +
                    ", bonusDiamond=" + awardDiamond +
                    ", isBounusItemGet=" + platinumPropGet +
                    ", bonusItem=" + platinumProp +
                    '}';
    }
}
