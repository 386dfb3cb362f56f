package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a ImageMarker back from a Parcel, as ImageMarker.writeToParcel wrote it. */
class ImageMarkerCreator implements Parcelable.Creator<ImageMarker> {

    @Override
    public ImageMarker createFromParcel(Parcel source) {
        return new ImageMarker(source);
    }

    @Override
    public ImageMarker[] newArray(int size) {
        return new ImageMarker[size];
    }
}
