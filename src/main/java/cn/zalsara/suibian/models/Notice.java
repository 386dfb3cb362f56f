/*
 * Models a notice with an id, category, title, creation time, small image URL, content, read flag
 * and link URL. fromJson parses it from JSON and it is passed between components as a Parcelable.
 * fromJson reads each present, non-null key with lenient opt accessors. It parses the
 * "create_time" text through one shared SimpleDateFormat under a lock. writeToParcel and the
 * protected constructor move the eight fields in the same order, encoding a null time as -1 and
 * the read flag as one byte.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class Notice implements Parcelable {
    /**
     * SimpleDateFormat is not thread-safe, and this one instance is shared by every fromJson call,
     * so each parse holds its lock.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
            Locale.getDefault());

    private String id;
    private int category;
    private String title;
    private Date createTime;
    private String imageUrlSmall;
    private String content;
    private boolean read;
    private String url;

    public Notice() {
    }

    /**
     * Reads in writeToParcel's order. A -1 time restores null, and any non-zero byte means read.
     */
    protected Notice(Parcel in) {
        id = in.readString();
        category = in.readInt();
        title = in.readString();
        long tmpCreateTime = in.readLong();
        createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        imageUrlSmall = in.readString();
        content = in.readString();
        read = in.readByte() != 0;
        url = in.readString();
    }

    public static Notice fromJson(JSONObject json) {
        Notice notice = new Notice();

        if (!json.isNull("id")) {
            notice.setId(json.optString("id"));
        }

        if (!json.isNull("category")) {
            notice.setCategory(json.optInt("category"));
        }

        if (!json.isNull("title")) {
            notice.setTitle(json.optString("title"));
        }

        if (!json.isNull("create_time")) {
            String text = json.optString("create_time");
            try {
                // The pattern has no zone, so the text is read in the formatter's default time
                // zone. Text that does not match the pattern, for example one without the T
                // separator, throws ParseException.
                synchronized (dateFormat) {
                    // createTime has no setter, so it is assigned directly.
                    notice.createTime = dateFormat.parse(text);
                }
            } catch (ParseException e) {
                // A parse failure is only printed. The notice is still returned, with createTime
                // left null.
                e.printStackTrace();
            }
        }

        if (!json.isNull("image_url_small")) {
            notice.setImageUrlSmall(json.optString("image_url_small"));
        }

        if (!json.isNull("content")) {
            notice.setContent(json.optString("content"));
        }

        // optBoolean also accepts the strings "true" and "false" and returns false for any other
        // value.
        if (!json.isNull("read")) {
            notice.setRead(json.optBoolean("read"));
        }

        if (!json.isNull("url")) {
            notice.setUrl(json.optString("url"));
        }

        return notice;
    }

    public int getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getImageUrlSmall() {
        return imageUrlSmall;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRead() {
        return read;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrlSmall(String imageUrlSmall) {
        this.imageUrlSmall = imageUrlSmall;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.category);
        dest.writeString(this.title);
        // Uses the same -1 null marker that the constructor checks for.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1L);
        dest.writeString(this.imageUrlSmall);
        dest.writeString(this.content);
        // The flag is sent as byte 1 or 0, which the constructor turns back into a boolean by
        // testing for non-zero.
        dest.writeByte((byte) (this.read ? 1 : 0));
        dest.writeString(this.url);
    }

    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel in) {
            return new Notice(in);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
}
