/*
 * Describes one nearby place parsed from JSON: name, address, rating and its distance from the
 * user. The distance is computed at parse time from the place's coordinates and the caller's
 * position. The object can be passed between components as a Parcelable.
 */
package cn.zalsara.suibian.models;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiInfo implements Parcelable {
    private String name;
    private float distance;
    private String address;
    private float rating;

    public PoiInfo() {
    }

    /**
     * userLat and userLng are the reference point for the distance. They are used only when the
     * place has both coordinates.
     */
    public static PoiInfo fromJson(JSONObject json, final double userLat, final double userLng) throws JSONException {
        PoiInfo poiInfo = new PoiInfo();

        if (!json.isNull("name")) {
            poiInfo.name = json.getString("name");
        }
        if (!json.isNull("location")) {
            JSONObject locationJson = json.getJSONObject("location");
            // Both lat and lng must be present. Otherwise the distance stays 0, which cannot be
            // told apart from a place at the user's own spot.
            if (!locationJson.isNull("lat") && !locationJson.isNull("lng")) {
                double lat = locationJson.getDouble("lat");
                double lng = locationJson.getDouble("lng");

                float distance[] = new float[1];
                // With a one-element results array, Location.distanceBetween writes only the
                // distance in metres into distance[0]; the bearings need a longer array.
                Location.distanceBetween(lat, lng, userLat, userLng, distance);
                poiInfo.setDistance(distance[0]);
            }
        }
        if (!json.isNull("category_detail")) {
            JSONObject detailJson = json.getJSONObject("category_detail");
            if (!detailJson.isNull("address")) {
                poiInfo.address = detailJson.getString("address");
            }
            if (!detailJson.isNull("overall_rating")) {
                // If "overall_rating" is not a number, optDouble returns the fallback 0, so the
                // rating becomes 0.0f instead of throwing.
                poiInfo.rating = (float) detailJson.optDouble("overall_rating", 0);
            }
        }

        return poiInfo;
    }

    /**
     * The order must match writeToParcel: name, distance, address, rating.
     */
    protected PoiInfo(Parcel in) {
        name = in.readString();
        distance = in.readFloat();
        address = in.readString();
        rating = in.readFloat();
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the primitive boxed as a Float, so the result is never null.
     */
    public Float getDistance() {
        return distance;
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            return new PoiInfo(in);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeFloat(distance);
        dest.writeString(address);
        dest.writeFloat(rating);
    }

    public String getName() {
        return name;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
