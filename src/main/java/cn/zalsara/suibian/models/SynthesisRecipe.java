/*
 * Maps a numeric recipe id to a filled-in recipe description through one static factory. fromId
 * starts from a set of local defaults, lets a switch on the id overwrite some of them, and then
 * copies every local into the public fields of a new instance. Ids 1001 to 1019 have their own
 * cases. Only 1019 reads shared state, a research level from the ResearchStore singleton, so its
 * result can differ between calls. Callers read the public fields directly; the class has no other
 * behaviour.
 */
package cn.zalsara.suibian.models;

import cn.zalsara.suibian.data.ResearchStore;

public class SynthesisRecipe {
    public int bonusRateA;
    public int bonusRateB;
    public int batchSize;
    public int catalystMark;
    public int extraCost;
    /**
     * A long because costs pass the int range, e.g. the default 10000000000 and the 100000000000
     * of id 1019.
     */
    public long goldCost;
    public int inputA;
    public int inputB;
    public int inputC;
    public int level;
    public int lossRate;
    public int maxCount;
    public int outputA;
    public int outputB;
    public int outputC;
    public int outputCount;
    public int outputD;
    public int outputE;
    public int flagU;
    public int flagV;
    public int flagW;
    public int flagX;
    public int flagY;
    public int flagZ;
    public int rareFlagR;
    public int rareFlagS;
    public String recipeName;
    public int recipeId;
    public int tier;
    /**
     * Every value fromId assigns lies between 0 and 100: 100.0f, 50.0f, 25.0f, the 33.333332f
     * default, and 0.0f for unknown ids.
     */
    public float successRate;

    /**
     * Any id outside 1001 to 1019 falls to the default branch, which zeroes the defaults that are
     * not already zero. The result then has a null recipeName and every numeric field 0 apart from
     * recipeId, so a null name marks an unknown id.
     */
    public static SynthesisRecipe fromId(int recipeId) {
        // Defaults below apply to every recipe that does not override them
        long goldCost = 10000000000L;
        String name = null;
        int level = 30;
        int extraCost = 0;
        int inputA = 0;
        int rate = 0;
        int inputB = 0;
        int inputC = 0;
        int extraFlagB = 0;
        int extraFlagC = 0;
        // These defaults survive only in cases that do not reset them: 1004 keeps batch 10000, and
        // 1002 keeps maxCount 2000.
        int batch = 10000;
        int maxCount = 2000;
        int markBonus = 0;
        float successRate = 33.333332f;
        int outpE = 0;
        int outpD = 0;
        int outpC = 0;
        int outpB = 0;
        int outpA = 0;
        int outpCount = 0;
        int flag3 = 0;
        int flag4 = 0;
        int flag5 = 0;
        int flag6 = 0;
        int flag7 = 0;
        int flag8 = 0;
        int bonusA = 0;
        int bonusB = 0;
        // Starts at 1 and most cases set it to 0; 1013 and 1016 do not, so they keep tier 1.
        int tier = 1;
        switch (recipeId) {
            // 1001 to 1006 each set one of outpA, outpB or outpC: 100 at 100000000 gold and level
            // 24 in the first three, and 500 at 500000000 gold and level 100 in the next three.
            case 1001:
                name = "红结晶合成I";
                goldCost = 100000000L;
                level = 24;
                outpA = 100;
                batch = 2000;
                maxCount = 0;
                successRate = 100.0f;
                tier = 0;
                break;
            case 1002:
                name = "黄结晶合成I";
                goldCost = 100000000L;
                level = 24;
                outpB = 100;
                batch = 0;
                successRate = 100.0f;
                tier = 0;
                break;
            case 1003:
                name = "蓝结晶合成I";
                goldCost = 100000000L;
                level = 24;
                extraCost = 2000;
                outpC = 100;
                batch = 0;
                maxCount = 0;
                successRate = 100.0f;
                tier = 0;
                break;
            case 1004:
                name = "红结晶合成II";
                goldCost = 500000000L;
                level = 100;
                outpA = 500;
                maxCount = 0;
                successRate = 100.0f;
                tier = 0;
                break;
            case 1005:
                name = "黄结晶合成II";
                goldCost = 500000000L;
                level = 100;
                outpB = 500;
                batch = 0;
                maxCount = 10000;
                successRate = 100.0f;
                tier = 0;
                break;
            case 1006:
                name = "蓝结晶合成II";
                goldCost = 500000000L;
                level = 100;
                extraCost = 10000;
                outpC = 500;
                batch = 0;
                maxCount = 0;
                successRate = 100.0f;
                tier = 0;
                break;
            // 1007 to 1009 and 1010 to 1012 pair up on inputs: 1007 and 1010 use inputB, 1008 and
            // 1011 use inputC, and 1009 and 1012 use inputA, inputB and inputC, all at 100. The
            // second group adds one of markBonus, extraFlagB or extraFlagC, and lowers the success
            // rate from 100 to 50.
            case 1007:
                name = "橙结晶合成I";
                goldCost = 1000000000L;
                level = 12;
                outpCount = 100;
                inputB = 100;
                outpD = 100;
                batch = 0;
                maxCount = 0;
                successRate = 100.0f;
                tier = 0;
                break;
            case 1008:
                name = "紫结晶合成I";
                goldCost = 1000000000L;
                level = 12;
                outpCount = 100;
                inputC = 100;
                outpE = 100;
                batch = 0;
                maxCount = 0;
                successRate = 100.0f;
                tier = 0;
                break;
            case 1009:
                name = "绿结晶合成I";
                goldCost = 1000000000L;
                level = 12;
                inputB = 100;
                inputC = 100;
                inputA = 100;
                batch = 0;
                maxCount = 0;
                successRate = 100.0f;
                tier = 0;
                break;
            case 1010:
                name = "战斗合成·橙I";
                goldCost = 1000000000L;
                level = 18;
                outpCount = 100;
                inputB = 100;
                markBonus = 1;
                outpD = 100;
                batch = 0;
                maxCount = 0;
                successRate = 50.0f;
                tier = 0;
                break;
            case 1011:
                name = "战斗合成·紫I";
                goldCost = 1000000000L;
                level = 18;
                outpCount = 100;
                inputC = 100;
                extraFlagB = 1;
                outpE = 100;
                batch = 0;
                maxCount = 0;
                successRate = 50.0f;
                tier = 0;
                break;
            case 1012:
                name = "战斗合成·绿I";
                goldCost = 1000000000L;
                level = 18;
                inputB = 100;
                inputC = 100;
                extraFlagC = 1;
                inputA = 100;
                batch = 0;
                maxCount = 0;
                successRate = 50.0f;
                tier = 0;
                break;
            // 1013 to 1015 set no success rate, so they take the 33.333332f default.
            case 1013:
                name = "战斗合成·橙II";
                goldCost = 5000000000L;
                level = 24;
                outpCount = 200;
                inputB = 200;
                markBonus = 1;
                outpD = 200;
                batch = 0;
                maxCount = 0;
                break;
            case 1014:
                name = "战斗合成·紫II";
                goldCost = 5000000000L;
                level = 24;
                outpCount = 200;
                inputC = 200;
                extraFlagB = 1;
                outpE = 200;
                flag3 = 1;
                batch = 0;
                maxCount = 0;
                tier = 0;
                break;
            case 1015:
                name = "战斗合成·绿II";
                goldCost = 5000000000L;
                level = 24;
                inputB = 200;
                inputC = 200;
                extraFlagC = 1;
                inputA = 200;
                flag4 = 1;
                batch = 0;
                maxCount = 0;
                tier = 0;
                break;
            // 1016 to 1018 set neither gold cost nor level, so each takes the defaults of
            // 10000000000 gold and level 30.
            case 1016:
                name = "战斗合成·橙III";
                outpCount = 300;
                inputB = 300;
                markBonus = 1;
                outpD = 300;
                flag5 = 1;
                batch = 0;
                maxCount = 0;
                successRate = 25.0f;
                break;
            case 1017:
                name = "战斗合成·紫III";
                outpCount = 300;
                inputC = 300;
                extraFlagB = 1;
                outpE = 300;
                flag3 = 1;
                flag6 = 1;
                batch = 0;
                maxCount = 0;
                successRate = 25.0f;
                tier = 0;
                break;
            case 1018:
                name = "战斗合成·绿III";
                inputB = 300;
                inputC = 300;
                extraFlagC = 1;
                inputA = 300;
                flag4 = 1;
                flag7 = 1;
                batch = 0;
                maxCount = 0;
                successRate = 25.0f;
                tier = 0;
                break;
            // The level of research entry 50 is read on each call. When it is above 0, lossRate
            // becomes 1 and successRate 25.0f; otherwise lossRate stays 0 and successRate keeps
            // 33.333332f. The lookup result is dereferenced at once, so that entry has to exist in
            // the store.
            case 1019:
                goldCost = 100000000000L;
                level = 72;
                boolean hasResearch = ResearchStore.getInstance().findResearch(50).level > 0;
                name = "战斗合成IV";
                if (hasResearch) {
                    rate = 1;
                    successRate = 25.0f;
                }
                outpCount = 500;
                inputB = 500;
                inputC = 500;
                batch = 0;
                maxCount = 0;
                tier = 0;
                flag8 = 1;
                bonusA = 1;
                bonusB = 1;
                break;
            default:
                name = null;
                goldCost = 0L;
                level = 0;
                batch = 0;
                maxCount = 0;
                successRate = 0.0f;
                tier = 0;
                break;
        }
        // The copy maps locals to fields under other names: outpCount to outputCount, rate to
        // lossRate, markBonus to catalystMark, extraFlagB and extraFlagC to rareFlagR and
        // rareFlagS, flag3 to flag8 onto flagU to flagZ, and bonusA and bonusB to bonusRateA and
        // bonusRateB. A new field needs both a default above and an assignment here.
        SynthesisRecipe out = new SynthesisRecipe();
        out.recipeId = recipeId;
        out.recipeName = name;
        out.level = level;
        out.goldCost = goldCost;
        out.batchSize = batch;
        out.maxCount = maxCount;
        out.extraCost = extraCost;
        out.outputCount = outpCount;
        out.inputB = inputB;
        out.inputC = inputC;
        out.lossRate = rate;
        out.catalystMark = markBonus;
        out.rareFlagR = extraFlagB;
        out.rareFlagS = extraFlagC;
        out.tier = tier;
        out.flagU = flag3;
        out.flagV = flag4;
        out.flagW = flag5;
        out.flagX = flag6;
        out.flagY = flag7;
        out.flagZ = flag8;
        out.bonusRateA = bonusA;
        out.bonusRateB = bonusB;
        out.outputA = outpA;
        out.outputB = outpB;
        out.outputC = outpC;
        out.outputD = outpD;
        out.outputE = outpE;
        out.inputA = inputA;
        out.successRate = successRate;
        return out;
    }
}
