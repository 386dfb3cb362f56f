/*
 * Holds search parameters (keyword, center latitude and longitude, and radius) so they can be
 * passed as a Parcelable. The Parcel constructor reads the four fields in the same order that
 * writeToParcel writes them.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchInfo implements Parcelable {

    public static final Parcelable.Creator<SearchInfo> CREATOR = new SearchInfoCreator();

    public String keyword;
    public double latitude;
    public double longitude;
    public int radius;

    public SearchInfo() {
    }

    /**
     * The read order keyword, latitude, longitude, radius must match writeToParcel.
     */
    SearchInfo(Parcel source) {
        keyword = source.readString();
        latitude = source.readDouble();
        longitude = source.readDouble();
        radius = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(radius);
    }

}
