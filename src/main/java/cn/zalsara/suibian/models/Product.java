/*
 * Describes a shop item or construct: an id, a name, a count, text, a formatted price, an optional
 * end time, a tag and quantity limits. It is built from JSON or one of the constructors and passed
 * as a Parcelable. Static helpers map an id to a drawable and a chip id to its display label.
 * compareTo orders products by numeric id first, with a string fallback.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.utils.DateUtils2;
import cn.zalsara.suibian.utils.UiUtils;

import java.text.DecimalFormat;
import java.util.Date;

import org.json.JSONObject;

public class Product implements Parcelable, Comparable<Product> {
    /**
     * Defaults to "0" so that constructors and fromJson calls that never set an id still leave a
     * non-null, numeric id for resolveIconRes and compareTo.
     */
    private String id = "0";
    private String name;
    private long count;
    private String instruction;
    private String price;
    private Date endTime;
    private String tag;
    private int surplusCount;
    private int limitCount;

    public Product(String id, String name, String instruction, String price) {
        this.id = id;
        this.name = name;
        this.instruction = instruction;
        this.price = price;
    }

    public Product(String name, long count) {
        this.name = name;
        this.count = count;
    }

    public Product(String name, long count, String id) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public Product() {
    }

    /**
     * id must not be null, because a switch on a null String throws NullPointerException. Six
     * fixed gem ids map straight to drawables. A numeric id of 1000 or more maps to a base
     * construct icon with 1000 subtracted: "1003" gives getBaseConstructIcon(3). Any other id
     * falls through to a drawable named "item" plus the id, so "42" looks up "item42".
     */
    public static int resolveIconRes(String id) {
        switch (id) {
            case "cn.zalsara.suibian.gem1":
                return R.drawable.shop_id_1;
            case "cn.zalsara.suibian.gem2":
                return R.drawable.shop_id_2;
            case "cn.zalsara.suibian.gem3":
                return R.drawable.shop_id_3;
            case "cn.zalsara.suibian.gem4":
                return R.drawable.shop_id_4;
            case "cn.zalsara.suibian.gem5":
                return R.drawable.shop_id_5;
            case "cn.zalsara.suibian.gem6":
                return R.drawable.shop_id_6;
            default:
                // numeric ids from 1000 up refer to base constructs
                try {
                    int baseId = Integer.parseInt(id);
                    if (baseId >= 1000) {
                        return UiUtils.getBaseConstructIcon(baseId - 1000);
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric id prints the stack trace and then uses the "item" lookup
                    // below.
                    e.printStackTrace();
                }
                return UiUtils.getDrawableId("item" + id);
        }
    }

    public int getIconRes() {
        return resolveIconRes(id);
    }

    /**
     * Returns a label only for ids 110 to 127, and null for any other id. Ids 110 to 118 step
     * through three kinds for each of levels 1 to 3. Ids 119 to 127 step through levels 4 to 6 for
     * each kind, so the level cannot be worked out with one formula.
     */
    public static String getChipName(int chipId) {
        switch (chipId) {
            case 110:
                return "L1 镭射芯片";
            case 111:
                return "L1 离子芯片";
            case 112:
                return "L1 电磁芯片";
            case 113:
                return "L2 镭射芯片";
            case 114:
                return "L2 离子芯片";
            case 115:
                return "L2 电磁芯片";
            case 116:
                return "L3 镭射芯片";
            case 117:
                return "L3 离子芯片";
            case 118:
                return "L3 电磁芯片";
            case 119:
                return "L4 镭射芯片";
            case 120:
                return "L5 镭射芯片";
            case 121:
                return "L6 镭射芯片";
            case 122:
                return "L4 离子芯片";
            case 123:
                return "L5 离子芯片";
            case 124:
                return "L6 离子芯片";
            case 125:
                return "L4 电磁芯片";
            case 126:
                return "L5 电磁芯片";
            case 127:
                return "L6 电磁芯片";
            default:
                return null;
        }
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Each key is copied only when it is present and not JSON null. An object without "id" keeps
     * the default "0".
     */
    public static Product fromJson(JSONObject object) {
        Product constructInfo = new Product();
        if (!object.isNull("id")) {
            constructInfo.setId(object.optString("id"));
        }

        if (!object.isNull("name")) {
            constructInfo.setName(object.optString("name"));
        }

        if (!object.isNull("count")) {
            constructInfo.setCount(object.optLong("count"));
        }

        if (!object.isNull("instruction")) {
            constructInfo.setInstruction(object.optString("instruction"));
        }

        if (!object.isNull("price")) {
            // The pattern gives up to four fraction digits, drops trailing zeros and adds no
            // grouping: 12.50 becomes "12.5", 6.0 becomes "6", and 3.14159 becomes "3.1416".
            DecimalFormat decimalFormat = new DecimalFormat("####.####");
            double price = object.optDouble("price");
            constructInfo.setPrice(decimalFormat.format(price));
        }

        if (!object.isNull("end_time")) {
            constructInfo.setEndTime(DateUtils2.parseDate(object.optString("end_time")));
        }

        if (!object.isNull("tag")) {
            constructInfo.tag = object.optString("tag");
        }

        if (!object.isNull("surplus_count")) {
            constructInfo.surplusCount = object.optInt("surplus_count");
        }

        if (!object.isNull("limit_count")) {
            constructInfo.limitCount = object.optInt("limit_count");
        }
        return constructInfo;
    }

    /**
     * Reads in the same order that writeToParcel writes. Reading -1 for the end time restores a
     * null date.
     */
    protected Product(Parcel in) {
        id = in.readString();
        name = in.readString();
        count = in.readLong();
        instruction = in.readString();
        price = in.readString();
        long endTimeMillis = in.readLong();
        endTime = endTimeMillis == -1 ? null : new Date(endTimeMillis);
        tag = in.readString();
        surplusCount = in.readInt();
        limitCount = in.readInt();
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * When both ids parse as int, they compare numerically, so "9" sorts before "10", unlike a
     * string comparison.
     */
    @Override
    public int compareTo(Product another) {
        try {
            int thisId = Integer.valueOf(this.getId());
            int thatId = Integer.valueOf(another.getId());
            if (thisId > thatId) {
                return 1;
            } else if (thisId == thatId) {
                return 0;
            } else {
                return -1;
            }
        } catch (NumberFormatException e) {
            // If either id is not an int (also when it is beyond int range), the trace is printed
            // and the fallback ordering below is used.
            e.printStackTrace();
        }

        // numeric ids sort before non-numeric ones; non-numeric ids are ordered as strings
        if (isNumericId(this.getId())) {
            return -1;
        }
        if (isNumericId(another.getId())) {
            return 1;
        }
        return this.getId().compareTo(another.getId());
    }

    /**
     * Uses the same int parse as compareTo, so "numeric" means the same thing in both places, and
     * an out-of-range number counts as non-numeric.
     */
    private static boolean isNumericId(String id) {
        try {
            Integer.parseInt(id);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public long getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public String getName() {
        return name;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getPrice() {
        return price;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeLong(count);
        dest.writeString(instruction);
        dest.writeString(price);
        // A null end time is written as -1, and the Parcel constructor turns it back into null.
        dest.writeLong(endTime != null ? endTime.getTime() : -1);
        dest.writeString(tag);
        dest.writeInt(surplusCount);
        dest.writeInt(limitCount);
    }
}
