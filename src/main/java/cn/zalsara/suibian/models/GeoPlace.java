/*
 * Holds a named point with latitude and longitude, filled from a JSON object by parse or restored
 * from a Parcel through CREATOR. parse takes the name from the top level and the coordinates from
 * a nested "location" object, and the Parcel constructor must read fields in the order
 * writeToParcel writes them.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GeoPlace implements Parcelable {

    private double lat;
    private double lng;
    private String name;

    /**
     * Absent or null keys are skipped, so a missing name stays null and missing coordinates stay
     * 0.0.
     */
    public static GeoPlace parse(JSONObject obj) {
        GeoPlace place = new GeoPlace();

        if (!obj.isNull("name")) {
            place.setName(obj.optString("name"));
        }

        if (!obj.isNull("location")) {
            JSONObject locationObj = obj.optJSONObject("location");

            if (!locationObj.isNull("lat")) {
                place.setLat(locationObj.optDouble("lat"));
            }

            if (!locationObj.isNull("lng")) {
                place.setLng(locationObj.optDouble("lng"));
            }
        }

        return place;
    }

    public GeoPlace() {

    }

    /**
     * Order is name, lat, lng, matching writeToParcel; a null name round-trips as null through
     * writeString and readString.
     */
    protected GeoPlace(Parcel in) {
        name = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public static final Creator<GeoPlace> CREATOR = new Creator<GeoPlace>() {
        @Override
        public GeoPlace createFromParcel(Parcel in) {
            return new GeoPlace(in);
        }

        @Override
        public GeoPlace[] newArray(int size) {
            return new GeoPlace[size];
        }
    };

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
