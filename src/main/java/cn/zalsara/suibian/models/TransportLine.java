/*
 * Holds a transport line's id, level and count, read leniently from JSON. It provides six bonus
 * helpers, each gated to one line id and one pair of levels, plus a score derived from the level.
 * A helper returns 0 whenever its gate does not match, so callers can sum all six to get the one
 * bonus that applies.
 */
package cn.zalsara.suibian.models;

import org.json.JSONObject;

public class TransportLine {

    public int lineId;
    public int lineLevel;
    public int lineCount;

    public int calcBonusType3Level45(int basePrice) {
        if (lineId == 3 && (lineLevel == 4 || lineLevel == 5))
            return (basePrice - 20) * 200;

        return 0;
    }

    public int calcBonusType3Level23(int basePrice) {
        if (lineId == 3 && (lineLevel == 2 || lineLevel == 3))
            return (basePrice - 10) * 200;

        return 0;
    }

    /**
     * Same formulas as the line-3 pair, gated on line id 2 here and line id 1 in the two that
     * follow.
     */
    public int calcBonusType2Level45(int basePrice) {
        if (lineId == 2 && (lineLevel == 4 || lineLevel == 5))
            return (basePrice - 20) * 200;

        return 0;
    }

    public int calcBonusType2Level23(int basePrice) {
        if (lineId == 2 && (lineLevel == 2 || lineLevel == 3))
            return (basePrice - 10) * 200;

        return 0;
    }

    public int calcBonusType1Level45(int basePrice) {
        if (lineId == 1 && (lineLevel == 4 || lineLevel == 5))
            return (basePrice - 20) * 200;

        return 0;
    }

    public int calcBonusType1Level23(int basePrice) {
        if (lineId == 1 && (lineLevel == 2 || lineLevel == 3))
            return (basePrice - 10) * 200;

        return 0;
    }

    /**
     * Scores are twice the level for levels 1 to 5, so level 3 gives 6. Any other level, including
     * 0 from a missing key, gives 99.
     */
    public int getLevelScore() {
        switch (lineLevel) {
            case 1:
                return 2;

            case 2:
                return 4;

            case 3:
                return 6;

            case 4:
                return 8;

            case 5:
                return 10;
        }

        return 99;
    }

    /**
     * optInt leaves 0 for a missing key. A line parsed without line_level therefore scores 99 and
     * matches no bonus helper.
     */
    public static TransportLine fromJson(JSONObject json) {
        TransportLine occupant = new TransportLine();
        occupant.lineId = json.optInt("line_id");
        occupant.lineLevel = json.optInt("line_level");
        occupant.lineCount = json.optInt("line_count");

        return occupant;
    }

}
