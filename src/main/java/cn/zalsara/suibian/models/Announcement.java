/*
 * Holds one announcement entry built from a JSON object and passed between Android components as a
 * Parcelable. fromJson fills it from server data, and the Parcel constructor rebuilds it from the
 * fields that writeToParcel writes.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Announcement implements Parcelable {
    public Announcement() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them (name, url, then the
     * unread flag as one byte), so the two methods must change together.
     */
    protected Announcement(Parcel in) {
        name = in.readString();
        url = in.readString();
        unread = in.readByte() != 0;
    }

    private String name;
    private String url;
    private boolean unread;

    /**
     * Missing keys do not throw: optString gives an empty string and optBoolean gives false, so
     * every field is always set.
     */
    public static Announcement fromJson(JSONObject object) {
        Announcement announcement = new Announcement();
        String name = object.optString("name");
        String url = object.optString("url");
        boolean unread = object.optBoolean("unread");

        // Commas in the name become line breaks, so "A,B" is stored as "A" and "B" on two lines.
        announcement.setName(name.replace(",", "\n"));
        announcement.setUrl(url);
        announcement.setUnread(unread);
        return announcement;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUnread() {
        return unread;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeByte((byte) (unread ? 1 : 0));
    }

    public static final Creator<Announcement> CREATOR = new Creator<Announcement>() {
        @Override
        public Announcement createFromParcel(Parcel in) {
            return new Announcement(in);
        }

        @Override
        public Announcement[] newArray(int size) {
            return new Announcement[size];
        }
    };
}
