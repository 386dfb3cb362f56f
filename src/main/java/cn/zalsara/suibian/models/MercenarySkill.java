/*
 * Models one mercenary skill entry, built from a JSON object and passed in a Parcel, with a sort
 * order and display text. compareTo ranks entries by mercenaryClass, then ability, both from
 * highest to lowest. getSkillName and getSkillDescription switch on skillId and, for the
 * description, level. Neither field is set by fromJson or by the Parcel constructor, so the caller
 * must assign both before asking for text. getExpRequired derives the experience needed for the
 * next step from grade.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MercenarySkill implements Parcelable, Comparable<MercenarySkill> {

    /**
     * Built from the same JSON object as the other fields in fromJson, and parcelled as a nested
     * Parcelable.
     */
    public UserProfile info;
    public int mercenaryClass;   //佣兵等级
    public int ability;
    public int grade;            //等级
    public int maxGrade;         //最高等级
    public int attribute;        //属性
    public int currentExp;       //当前经验
    /**
     * Parcelled as a byte, where any nonzero value reads back as true.
     */
    public boolean repeat;

    /**
     * level and skillId default to 0 and survive neither fromJson nor parcelling. skillIds 1000 to
     * 1003 need level between 1 and 5, or getSkillDescription throws
     * ArrayIndexOutOfBoundsException.
     */
    public int level;
    public int skillId;

    /**
     * Reversed comparison, so sorting puts larger values first. Example: class 3 against class 2
     * returns -1, so class 3 sorts ahead. For equal classes, ability 80 against 60 also returns
     * -1. Only a tie on both fields returns 0.
     */
    @Override
    public int compareTo(MercenarySkill another) {
        if (this.mercenaryClass < another.mercenaryClass) {
            return 1;
        } else if (this.mercenaryClass > another.mercenaryClass) {
            return -1;
        } else {
            if (this.ability < another.ability) {
                return 1;
            } else if (this.ability > another.ability) {
                return -1;
            }

            return 0;
        }
    }


    /**
     * optInt and optBoolean yield 0 and false for missing keys, so absent fields do not throw in
     * these lines.
     */
    public static MercenarySkill fromJson(JSONObject jsonObject) throws JSONException {
        MercenarySkill result = new MercenarySkill();
        result.info = new UserProfile(jsonObject);
        result.mercenaryClass = jsonObject.optInt("mercenary_class");
        result.ability = jsonObject.optInt("ability");
        result.grade = jsonObject.optInt("grade");
        result.maxGrade = jsonObject.optInt("max_grade");
        result.attribute = jsonObject.optInt("attribute");
        result.currentExp = jsonObject.optInt("current_exp");
        result.repeat = jsonObject.optBoolean("repeat");

        return result;
    }

    public MercenarySkill() {
    }

    /**
     * Mirrors writeToParcel's order field by field; skillId and level are not carried.
     */
    protected MercenarySkill(Parcel in) {
        info = in.readParcelable(UserProfile.class.getClassLoader());
        mercenaryClass = in.readInt();
        ability = in.readInt();
        grade = in.readInt();
        maxGrade = in.readInt();
        attribute = in.readInt();
        currentExp = in.readInt();
        repeat = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(info, flags);
        dest.writeInt(mercenaryClass);
        dest.writeInt(ability);
        dest.writeInt(grade);
        dest.writeInt(maxGrade);
        dest.writeInt(attribute);
        dest.writeInt(currentExp);
        dest.writeByte((byte) (repeat ? 1 : 0));
    }

    /**
     * Maps fixed ids to names: 1000–1009 are the active skills, 2000–2003 the passive base stat
     * boosts, and 3001–3005 the research techniques. Any other id, including the default 0,
     * returns an empty string.
     */
    public String getSkillName() {
        switch (this.skillId) {
            case 1000: {
                StringBuilder builder = new StringBuilder();
                builder.append("强化攻击γ");
                return builder.toString();
            }
            case 1001: {
                StringBuilder builder = new StringBuilder();
                builder.append("强化防御γ");
                return builder.toString();
            }
            case 1002: {
                StringBuilder builder = new StringBuilder();
                builder.append("强化速度γ");
                return builder.toString();
            }
            case 1003: {
                StringBuilder builder = new StringBuilder();
                builder.append("HP恢复γ");
                return builder.toString();
            }
            case 1004: {
                StringBuilder builder = new StringBuilder();
                builder.append("燃烧攻击");
                return builder.toString();
            }
            case 1005: {
                StringBuilder builder = new StringBuilder();
                builder.append("双倍攻击");
                return builder.toString();
            }
            case 1006: {
                StringBuilder builder = new StringBuilder();
                builder.append("虚弱攻击");
                return builder.toString();
            }
            case 1007: {
                StringBuilder builder = new StringBuilder();
                builder.append("腐蚀攻击");
                return builder.toString();
            }
            case 1008: {
                StringBuilder builder = new StringBuilder();
                builder.append("缓慢攻击");
                return builder.toString();
            }
            case 1009: {
                StringBuilder builder = new StringBuilder();
                builder.append("吸血攻击");
                return builder.toString();
            }
            case 2000: {
                StringBuilder builder = new StringBuilder();
                builder.append("攻击+");
                return builder.toString();
            }
            case 2001: {
                StringBuilder builder = new StringBuilder();
                builder.append("防御+");
                return builder.toString();
            }
            case 2002: {
                StringBuilder builder = new StringBuilder();
                builder.append("速度+");
                return builder.toString();
            }
            case 2003: {
                StringBuilder builder = new StringBuilder();
                builder.append("HP+");
                return builder.toString();
            }
            case 3001: {
                StringBuilder builder = new StringBuilder();
                builder.append("引力场技术");
                return builder.toString();
            }
            case 3002: {
                StringBuilder builder = new StringBuilder();
                builder.append("暗物质技术");
                return builder.toString();
            }
            case 3003: {
                StringBuilder builder = new StringBuilder();
                builder.append("量子技术");
                return builder.toString();
            }
            case 3004: {
                StringBuilder builder = new StringBuilder();
                builder.append("能量转移技术");
                return builder.toString();
            }
            case 3005: {
                StringBuilder builder = new StringBuilder();
                builder.append("空间锁定技术");
                return builder.toString();
            }

            default:
                return "";
        }

    }


    /**
     * Builds the description from skillId and level. Active skills end with the active-skill tag
     * and passive ones with the passive tag; the research entries ignore level.
     */
    public String getSkillDescription() {
        switch (this.skillId) {
            case 1000: {
                StringBuilder builder = new StringBuilder();
                // The table is indexed by level - 1: level 1 gives 50, level 5 gives 400, and a
                // level outside 1 to 5 throws.
                int[] intValues = new int[]{50, 100, 200, 300, 400};
                builder.append("第三回合自身攻击增加");
                builder.append(intValues[this.level - 1]);
                builder.append("\n【主动技能】");
                return builder.toString();
            }

            case 1001: {
                StringBuilder builder = new StringBuilder();
                int[] intValues = new int[]{50, 100, 200, 300, 400};
                builder.append("第三回合自身防御增加");
                builder.append(intValues[this.level - 1]);
                builder.append("\n【主动技能】");
                return builder.toString();
            }

            case 1002: {
                StringBuilder builder = new StringBuilder();
                int[] intValues = new int[]{50, 100, 200, 300, 400};
                builder.append("第三回合自身速度增加");
                builder.append(intValues[this.level - 1]);
                builder.append("\n【主动技能】");
                return builder.toString();
            }

            case 1003: {
                StringBuilder builder = new StringBuilder();
                // HP recovery uses a table three times the stat table: level 2 gives 300.
                int[] intValues = new int[]{150, 300, 600, 900, 1200};
                builder.append("第三回合自身HP恢复");
                builder.append(intValues[this.level - 1]);
                builder.append("\n【主动技能】");
                return builder.toString();
            }

            case 1004: {
                StringBuilder builder = new StringBuilder();
                // The chance is (level + 1) * 5 percent, with no bound on level: level 1 gives
                // 10%, level 4 gives 25%. The same formula is used for ids 1005 to 1009.
                int value = this.level + 1;
                builder.append("攻击后");
                builder.append(value * 5);
                builder.append("%概率附带燃烧\n，持续1回合【主动技能】");
                return builder.toString();
            }

            case 1005: {
                StringBuilder builder1 = new StringBuilder();
                int value = this.level + 1;
                builder1.append((value * 5));
                builder1.append("%概率造成双倍伤害\n【主动技能】");
                return builder1.toString();
            }

            case 1006: {
                StringBuilder builder = new StringBuilder();
                int value = this.level + 1;
                builder.append("攻击后");
                builder.append((value * 5));
                builder.append("%概率附带虚弱\n，持续1回合【主动技能】");
                return builder.toString();
            }

            case 1007: {
                StringBuilder builder = new StringBuilder();
                int value = this.level + 1;
                builder.append("攻击后");
                builder.append((value * 5));
                builder.append("%概率附带腐蚀\n，持续1回合【主动技能】");
                return builder.toString();
            }

            case 1008: {
                StringBuilder builder = new StringBuilder();
                int value = this.level + 1;
                builder.append("攻击后");
                builder.append((value * 5));
                // The slow effect lasts 3 rounds, while the other status effects last 1.
                builder.append("%概率附带缓慢\n，持续3回合【主动技能】");
                return builder.toString();
            }

            case 1009: {
                StringBuilder builder1 = new StringBuilder();
                int value = this.level + 1;
                builder1.append("攻击后");
                builder1.append((value * 5));
                builder1.append("%概率恢复HP\n【主动技能】");
                return builder1.toString();
            }

            case 2000: {
                StringBuilder builder = new StringBuilder();
                builder.append("基地攻击+");
                // Each level adds 5: level 3 gives +15. The HP case 2003 uses 15 per level, so
                // level 3 gives +45.
                builder.append((this.level * 5));
                builder.append("\n【被动技能】");
                return builder.toString();
            }

            case 2001: {
                StringBuilder builder = new StringBuilder();
                builder.append("基地防御+");

                builder.append((this.level * 5));
                builder.append("\n【被动技能】");
                return builder.toString();
            }

            case 2002: {
                StringBuilder builder = new StringBuilder();
                builder.append("基地速度+");
                builder.append((this.level * 5));
                builder.append("\n【被动技能】");
                return builder.toString();
            }

            case 2003: {
                StringBuilder builder = new StringBuilder();
                builder.append("基地HP+");
                builder.append((this.level * 15));
                builder.append("\n【被动技能】");
                return builder.toString();
            }

            // The research entries for ids 3001 to 3005 return fixed text regardless of level.
            case 3001: {
                StringBuilder builder = new StringBuilder();
                builder.append("研究【引力场发生器】所需技术");
                return builder.toString();
            }

            case 3002: {
                StringBuilder builder = new StringBuilder();
                builder.append("研究【暗物质稳定装置】所需技术");
                return builder.toString();
            }

            case 3003: {
                StringBuilder builder = new StringBuilder();
                builder.append("研究【量子泡沫放大器】所需技术");
                return builder.toString();
            }

            case 3004: {
                StringBuilder builder = new StringBuilder();
                builder.append("研究【能量转移阵列】所需技术");
                return builder.toString();
            }

            case 3005: {
                StringBuilder builder = new StringBuilder();
                builder.append("研究【空间锁定装置】所需技术");
                return builder.toString();
            }
        }
        // Unknown ids, including the default 0, fall out of the switch and get an empty string.
        return "";
    }


    /**
     * Integer division makes the cost rise every 10 grades. Grades 0–9 give (0 + 10) * 10 = 100,
     * grade 15 gives (5 + 10) * 10 = 150, and grade 25 gives (10 + 10) * 10 = 200. A grade from -9
     * to -1 also gives 100, because the division truncates toward zero.
     */
    public int getExpRequired() {
        return (this.grade / 10 * 5 + 10) * 10;
    }

    /**
     * Parcelable requires this CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MercenarySkill> CREATOR = new Creator<MercenarySkill>() {
        @Override
        public MercenarySkill createFromParcel(Parcel in) {
            return new MercenarySkill(in);
        }

        @Override
        public MercenarySkill[] newArray(int size) {
            return new MercenarySkill[size];
        }
    };

}
