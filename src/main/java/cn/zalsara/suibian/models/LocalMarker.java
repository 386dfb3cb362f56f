/*
 * A place marker parsed from a place-search JSON result, stored in the "localmarker" table with
 * markerid as its key, and passed between components as a Parcelable. fromJson builds the base
 * marker from the name and location, then fills the extra fields. Parcel reading and writing
 * handle the base fields first and then the six extra fields in one fixed order.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalsara.suibian.arkit.marker.ARBaseMarker;
import cn.zalsara.suibian.utils.orm.annotation.Column;
import cn.zalsara.suibian.utils.orm.annotation.Id;
import cn.zalsara.suibian.utils.orm.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "localmarker")
public class LocalMarker extends ARBaseMarker {

    public static final Parcelable.Creator<LocalMarker> CREATOR = new LocalMarkerCreator();

    @Id(name = "markerid")
    public String markerId;
    @Column(name = "address")
    public String address;
    @Column(name = "phonenumber")
    public String phoneNumber;
    @Column(name = "rating")
    public float rating;
    @Column(name = "price")
    public float price;
    @Column(name = "dataType")
    public int dataType;

    public LocalMarker() {

    }

    public LocalMarker(String title, double latitude, double longitude) {
        super(title, latitude, longitude);
    }

    /**
     * The read order must match writeToParcel: markerId, address, phoneNumber, rating, price,
     * dataType.
     */
    protected LocalMarker(Parcel source) {
        super(source);
        markerId = source.readString();
        address = source.readString();
        phoneNumber = source.readString();
        rating = source.readFloat();
        price = source.readFloat();
        dataType = source.readInt();
    }

    public static LocalMarker fromJson(JSONObject json) throws JSONException {
        // The keys location, lat, lng, name, uid, datatype, address and detail_info are required;
        // a missing one throws JSONException.
        JSONObject location = json.getJSONObject("location");
        LocalMarker marker = new LocalMarker(
                json.getString("name"),
                location.getDouble("lat"),
                location.getDouble("lng"));
        marker.markerId = json.getString("uid");
        marker.dataType = json.getInt("datatype");
        marker.address = json.getString("address");
        // phoneNumber stays null when telephone is missing, holds JSON null or holds an empty
        // string.
        if (!json.isNull("telephone")) {
            String phoneNumber = json.optString("telephone");
            if (phoneNumber.length() > 0) {
                marker.phoneNumber = phoneNumber;
            }
        }
        JSONObject details = json.getJSONObject("detail_info");
        try {
            // A missing value parses as "0". A value that does not parse, such as an empty string,
            // leaves rating at 0, while "4.5" gives 4.5f.
            marker.rating = Float.parseFloat(details.optString("overall_rating", "0"));
        } catch (NumberFormatException ignore) {
        }
        try {
            // Same rule as rating: a missing or unparseable price stays at 0.
            marker.price = Float.parseFloat(details.optString("price", "0"));
        } catch (NumberFormatException ignore) {
        }
        return marker;
    }

    @Override
    public String toString() {
        return "DefaultMarker{" +
                "markerId='" + markerId + '\'' +
                ", address='" + address + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", rating=" + rating +
                ", price=" + price +
                ", dataType=" + dataType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first, matching the order in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(markerId);
        dest.writeString(address);
        dest.writeString(phoneNumber);
        dest.writeFloat(rating);
        dest.writeFloat(price);
        dest.writeInt(dataType);
    }

}
