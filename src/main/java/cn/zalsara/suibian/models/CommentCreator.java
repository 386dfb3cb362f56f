package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a Comment back from a Parcel, as Comment.writeToParcel wrote it. */
class CommentCreator implements Parcelable.Creator<Comment> {

    @Override
    public Comment createFromParcel(Parcel source) {
        return new Comment(source);
    }

    @Override
    public Comment[] newArray(int size) {
        return new Comment[size];
    }
}
