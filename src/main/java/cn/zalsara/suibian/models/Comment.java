/*
 * Holds one user comment, built from either of two JSON shapes and passed between components as a
 * Parcelable. fromJson reads lower-case keys, including a star rating. fromLegacyJson reads
 * capitalised keys and sets star to -1 because that shape has no rating. The Parcel constructor
 * must read the fields in the same order that writeToParcel writes them.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalsara.suibian.utils.DateUtils2;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements Parcelable {

    public static final Parcelable.Creator<Comment> CREATOR = new CommentCreator();

    public String userName;
    public String content;
    public Date createTime;
    public float star;
    public String photoUrl;

    public Comment() {

    }

    /**
     * Read order: userName, content, createTime as epoch milliseconds, star, photoUrl. The value
     * -1 turns back into a null date.
     */
    protected Comment(Parcel in) {
        userName = in.readString();
        content = in.readString();
        long tmpCreateTime = in.readLong();
        createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        star = in.readFloat();
        photoUrl = in.readString();
    }

    /**
     * getString and getDouble throw JSONException when uname, content, createTime or star is
     * missing.
     */
    public static Comment fromJson(JSONObject json) throws JSONException {
        Comment comment = new Comment();
        comment.userName = json.getString("uname");
        comment.content = json.getString("content");
        comment.createTime = DateUtils2.parseDate(json.getString("createTime"));
        comment.star = (float) json.getDouble("star");
        // photoUrl stays null when the key is missing, holds JSON null or holds an empty string;
        // for example "photo_url": "" leaves it null.
        if (!json.isNull("photo_url")) {
            String photoUrl = json.optString("photo_url");
            if (photoUrl.length() > 0) {
                comment.photoUrl = photoUrl;
            }
        }
        return comment;
    }

    public static Comment fromLegacyJson(JSONObject json) throws JSONException {
        Comment comment = new Comment();
        comment.userName = json.getString("UName");
        comment.content = json.getString("Content");
        comment.createTime = DateUtils2.parseDate(json.getString("CreateDate"));
        // -1 stands for "no rating", since legacy comments have no star field.
        comment.star = -1;
        if (!json.isNull("photo_url")) {
            String photoUrl = json.optString("photo_url");
            if (photoUrl.length() > 0) {
                comment.photoUrl = photoUrl;
            }
        }
        return comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(content);
        // A null date is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(createTime != null ? createTime.getTime() : -1);
        dest.writeFloat(star);
        dest.writeString(photoUrl);
    }

}
