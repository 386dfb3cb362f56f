/*
 * An AR base marker that also carries an int type, taken from the constructor's drawable argument.
 * writeToParcel writes type after the base fields, and the Parcel constructor reads it back in the
 * same order.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalsara.suibian.arkit.marker.ARBaseMarker;

public class ImageMarker extends ARBaseMarker {

    public static final Parcelable.Creator<ImageMarker> CREATOR = new ImageMarkerCreator();

    protected int type;

    public ImageMarker(String title, double latitude, double longitude, int drawable) {
        super(title, latitude, longitude);
        type = drawable;
    }

    ImageMarker(Parcel source) {
        super(source);
        // The base class reads its own fields first, so type must come last, as it does in
        // writeToParcel.
        type = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
    }

}
