/*
 * Holds a member's paid flag, an optional month card described as a Product, and a diamond count.
 * fromJson fills it from JSON, and it is carried as a Parcelable.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MemberInfo implements Parcelable {
    private boolean paid;
    private Product monthcard;
    private int diamondCount;

    public MemberInfo() {
    }

    /**
     * Keys that are missing or JSON null leave the defaults: paid false, monthcard null,
     * diamondCount 0.
     */
    public static MemberInfo fromJson(JSONObject object) {
        MemberInfo memberInfo = new MemberInfo();
        if (!object.isNull("paid")) {
            memberInfo.setPaid(object.optBoolean("paid"));
        }

        if (!object.isNull("monthcard")) {
            // The month card is parsed with Product.fromJson, so its id defaults to "0" when the
            // nested object has no "id".
            memberInfo.setMonthcard(Product.fromJson(object.optJSONObject("monthcard")));
        }

        if (!object.isNull("diamond_count")) {
            memberInfo.setDiamondCount(object.optInt("diamond_count"));
        }

        return memberInfo;
    }

    /**
     * The order must match writeToParcel: paid byte, month card parcelable, then diamond count. A
     * null month card written by writeParcelable reads back as null.
     */
    protected MemberInfo(Parcel in) {
        paid = in.readByte() != 0;
        monthcard = in.readParcelable(Product.class.getClassLoader());
        diamondCount = in.readInt();
    }

    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            return new MemberInfo(in);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };

    public int getDiamondCount() {
        return diamondCount;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setDiamondCount(int diamondCount) {
        this.diamondCount = diamondCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setMonthcard(Product monthcard) {
        this.monthcard = monthcard;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (paid ? 1 : 0));
        dest.writeParcelable(monthcard, flags);
        dest.writeInt(diamondCount);
    }
}
