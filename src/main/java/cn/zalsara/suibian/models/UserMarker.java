/*
 * A user's saved marker, parsed from JSON with capitalised keys, stored in the "usermarker" table
 * with markerid as its key, and passed as a Parcelable. It builds photo URLs by adding the stored
 * photo name to the API base URL under /UploadFiles/UserFavorites/. The Parcel constructor reads
 * the fields in the same order that writeToParcel writes them, after the base fields.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.arkit.marker.ARBaseMarker;
import cn.zalsara.suibian.utils.DateUtils2;
import cn.zalsara.suibian.utils.orm.annotation.Column;
import cn.zalsara.suibian.utils.orm.annotation.Id;
import cn.zalsara.suibian.utils.orm.annotation.Table;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "usermarker")
public class UserMarker extends ARBaseMarker {

    public static final Parcelable.Creator<UserMarker> CREATOR = new UserMarkerCreator();

    @Id(name = "markerid")
    public String markerId;
    @Column(name = "address")
    public String address;
    @Column(name = "avatarurl")
    public String avatarUrl;
    @Column(name = "photoname")
    public String photoName;
    @Column(name = "date")
    public Date date;

    public UserMarker() {

    }

    /**
     * Read order: base fields, markerId, address, avatarUrl, photoName, then date as epoch
     * milliseconds, where -1 turns back into null.
     */
    UserMarker(Parcel source) {
        super(source);
        markerId = source.readString();
        address = source.readString();
        avatarUrl = source.readString();
        photoName = source.readString();
        long tmpDate = source.readLong();
        date = tmpDate == -1 ? null : new Date(tmpDate);
    }

    public UserMarker(String title, double latitude, double longitude) {
        super(title, latitude, longitude);
    }

    public static UserMarker fromJson(JSONObject json) throws JSONException {
        // Title, Lat, Lng, UfId, Address and CreateDate are required; a missing one throws
        // JSONException.
        UserMarker marker = new UserMarker(json.getString("Title"), json.getDouble("Lat"), json.getDouble("Lng"));
        marker.markerId = json.getString("UfId");
        marker.address = json.getString("Address");
        // avatarUrl and photoName each stay null when their key is missing, holds JSON null or
        // holds an empty string.
        if (!json.isNull("PhotoUrl")) {
            String avatarUrl = json.optString("PhotoUrl");
            if (avatarUrl.length() > 0) {
                marker.avatarUrl = avatarUrl;
            }
        }
        if (!json.isNull("ImageName")) {
            String photoName = json.optString("ImageName");
            if (photoName.length() > 0) {
                marker.photoName = photoName;
            }
        }
        marker.date = DateUtils2.parseDate(json.getString("CreateDate"));
        return marker;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMarkerId() {
        return markerId;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Date getDate() {
        return date;
    }

    /**
     * For example, photoName "a_120x120.jpg" gives the base URL plus
     * "/UploadFiles/UserFavorites/a_120x120.jpg".
     */
    public String getPhotoUrl() {
        return ApiClient.getBaseUrl() + "/UploadFiles/UserFavorites/" + photoName;
    }

    public String getOriginalPhotoUrl() {
        // String.replace swaps every "120x120" for "ori_", so "a_120x120.jpg" becomes
        // "a_ori_.jpg".
        String originalName = photoName.replace("120x120", "ori_");
        return ApiClient.getBaseUrl() + "/UploadFiles/UserFavorites/" + originalName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(markerId);
        dest.writeString(address);
        dest.writeString(avatarUrl);
        dest.writeString(photoName);
        // A null date is written as -1, matching the Parcel constructor.
        dest.writeLong(date != null ? date.getTime() : -1);
    }

}
