package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a SearchInfo back from a Parcel, as SearchInfo.writeToParcel wrote it. */
class SearchInfoCreator implements Parcelable.Creator<SearchInfo> {

    @Override
    public SearchInfo createFromParcel(Parcel source) {
        return new SearchInfo(source);
    }

    @Override
    public SearchInfo[] newArray(int size) {
        return new SearchInfo[size];
    }
}
