package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a LocalMarker back from a Parcel, as LocalMarker.writeToParcel wrote it. */
class LocalMarkerCreator implements Parcelable.Creator<LocalMarker> {

    @Override
    public LocalMarker createFromParcel(Parcel source) {
        return new LocalMarker(source);
    }

    @Override
    public LocalMarker[] newArray(int size) {
        return new LocalMarker[size];
    }
}
