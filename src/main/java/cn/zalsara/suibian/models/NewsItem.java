/*
 * Models one news feed entry: text, the users involved, an optional point of interest, a creation
 * time, a type string and two numbers. fromJson builds it from JSON and it is carried across
 * components as a Parcelable. fromJson uses the lenient opt accessors, so malformed values are
 * skipped or defaulted instead of throwing. It hands nested users and the point of interest to
 * UserProfile.fromJson and PoiInfo2.fromJson. writeToParcel and the protected constructor must
 * handle the nine fields in the same order, and the creation time uses -1 as the marker for null.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsItem implements Parcelable {
    private String content;
    private UserProfile activeUser;
    private UserProfile passiveUser;
    private List<UserProfile> users;
    private PoiInfo2 poi;
    private Date createTime;
    private String newsType;
    private int level;
    private long gain;

    public NewsItem() {
    }

    /**
     * Field order mirrors writeToParcel exactly. Nested Parcelables are read with their own class
     * loaders so their CREATORs can be found.
     */
    protected NewsItem(Parcel in) {
        content = in.readString();
        activeUser = in.readParcelable(UserProfile.class.getClassLoader());
        passiveUser = in.readParcelable(UserProfile.class.getClassLoader());
        users = in.createTypedArrayList(UserProfile.CREATOR);
        poi = in.readParcelable(PoiInfo2.class.getClassLoader());
        long tmpCreateTime = in.readLong();
        // -1 is what writeToParcel writes for a null createTime, so it is turned back into null
        // instead of a Date.
        createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        newsType = in.readString();
        level = in.readInt();
        gain = in.readLong();
    }

    public static NewsItem fromJson(JSONObject json) throws JSONException {
        NewsItem news = new NewsItem();

        if (!json.isNull("content")) {
            news.setContent(json.optString("content"));
        }

        // optJSONObject returns null when the value is present but is not an object, for example a
        // string. The inner null check then skips it instead of failing.
        if (!json.isNull("active_user")) {
            JSONObject user = json.optJSONObject("active_user");
            if (user != null) {
                news.setActiveUser(UserProfile.fromJson(user));
            }
        }

        if (!json.isNull("passive_user")) {
            JSONObject user = json.optJSONObject("passive_user");
            if (user != null) {
                news.setPassiveUser(UserProfile.fromJson(user));
            }
        }

        if (!json.isNull("users")) {
            JSONArray jArr = json.optJSONArray("users");
            if (jArr != null) {
                // Array entries that are not objects are dropped, so the list can be shorter than
                // the array. An empty array still sets an empty, non-null list.
                List<UserProfile> list = new ArrayList<>();
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject user = jArr.optJSONObject(i);
                    if (user != null) {
                        list.add(UserProfile.fromJson(user));
                    }
                }
                news.setUsers(list);
            }
        }

        if (!json.isNull("poi")) {
            JSONObject poi = json.optJSONObject("poi");
            if (poi != null) {
                news.setPoi(PoiInfo2.fromJson(poi));
            }
        }

        // The number is taken as milliseconds since the epoch, as Date(long) expects. optLong
        // returns 0 for a non-numeric value, which gives a Date at the epoch.
        if (!json.isNull("create_time")) {
            long timestamp = json.optLong("create_time");
            news.setCreateTime(new Date(timestamp));
        }

        if (!json.isNull("news_type")) {
            news.setNewsType(json.optString("news_type"));
        }

        // optInt and optLong coerce numeric strings, so "level": "4" gives 4. They return 0 for
        // values that cannot be parsed.
        if (!json.isNull("level")) {
            news.setLevel(json.optInt("level"));
        }

        if (!json.isNull("gain")) {
            news.setGain(json.optLong("gain"));
        }

        return news;
    }

    public UserProfile getActiveUser() {
        return activeUser;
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

    public long getGain() {
        return gain;
    }

    public int getLevel() {
        return level;
    }

    public String getNewsType() {
        return newsType;
    }

    public UserProfile getPassiveUser() {
        return passiveUser;
    }

    public PoiInfo2 getPoi() {
        return poi;
    }

    public List<UserProfile> getUsers() {
        return users;
    }

    public void setActiveUser(UserProfile activeUser) {
        this.activeUser = activeUser;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setGain(long gain) {
        this.gain = gain;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setPassiveUser(UserProfile passiveUser) {
        this.passiveUser = passiveUser;
    }

    public void setPoi(PoiInfo2 poi) {
        this.poi = poi;
    }

    public void setUsers(List<UserProfile> users) {
        this.users = users;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeParcelable(this.activeUser, flags);
        dest.writeParcelable(this.passiveUser, flags);
        // writeTypedList writes a length and then each item. A null users list is written as a
        // marker and read back as null by createTypedArrayList.
        dest.writeTypedList(this.users);
        dest.writeParcelable(this.poi, flags);
        // A null createTime is written as -1 so the constructor, which checks for exactly this
        // value, can restore null.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1L);
        dest.writeString(this.newsType);
        dest.writeInt(this.level);
        dest.writeLong(this.gain);
    }

    public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel in) {
            return new NewsItem(in);
        }

        @Override
        public NewsItem[] newArray(int size) {
            return new NewsItem[size];
        }
    };
}
