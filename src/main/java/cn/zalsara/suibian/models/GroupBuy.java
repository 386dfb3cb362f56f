package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group-buy deal of a business, as listed on its details page.
 */
public class GroupBuy implements Parcelable {
    public String name;
    public String imageUrl;
    public String currentPrice;
    public String listPrice;
    public int purchaseCount;

    public GroupBuy() {
    }

    protected GroupBuy(Parcel in) {
        name = in.readString();
        imageUrl = in.readString();
        currentPrice = in.readString();
        listPrice = in.readString();
        purchaseCount = in.readInt();
    }

    public static final Creator<GroupBuy> CREATOR = new Creator<GroupBuy>() {
        @Override
        public GroupBuy createFromParcel(Parcel in) {
            return new GroupBuy(in);
        }

        @Override
        public GroupBuy[] newArray(int size) {
            return new GroupBuy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(currentPrice);
        dest.writeString(listPrice);
        dest.writeInt(purchaseCount);
    }
}
