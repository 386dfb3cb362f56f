package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a UserMarker back from a Parcel, as UserMarker.writeToParcel wrote it. */
class UserMarkerCreator implements Parcelable.Creator<UserMarker> {

    @Override
    public UserMarker createFromParcel(Parcel source) {
        return new UserMarker(source);
    }

    @Override
    public UserMarker[] newArray(int size) {
        return new UserMarker[size];
    }
}
