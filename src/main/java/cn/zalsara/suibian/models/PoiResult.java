/*
 * Holds a map query result: an optional player summary and a list of territory points. Both are
 * parsed from one JSON object, and the result is passed along as a Parcelable.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiResult implements Parcelable {
    private MapPlayer summary;
    private List<TerritoryPoint> pois;

    public PoiResult() {
    }

    /**
     * MapPlayer.parse reads the same top-level object as the "pois" array. When it returns null,
     * summary stays null.
     */
    public static PoiResult fromJson(JSONObject object) throws JSONException {
        PoiResult result = new PoiResult();
        MapPlayer summary = MapPlayer.parse(object);
        if (summary != null) {
            result.setSummary(summary);
        }

        // When "pois" is missing or JSON null, pois stays null rather than becoming an empty list,
        // so callers of getPois must handle null. getJSONArray throws if the value is present but
        // is not an array.
        if (!object.isNull("pois")) {
            JSONArray pois = object.getJSONArray("pois");
            List<TerritoryPoint> poiList = new ArrayList<>();
            // The length is read once into n before the loop, and getJSONObject throws if any
            // element is not an object.
            for (int i = 0, n = pois.length(); i < n; i++) {
                poiList.add(TerritoryPoint.fromJson(pois.getJSONObject(i)));
            }
            result.setPois(poiList);
        }
        return result;
    }

    /**
     * Reads in the order that writeToParcel writes. A null pois list round-trips as null through
     * the typed-list marker.
     */
    protected PoiResult(Parcel in) {
        summary = in.readParcelable(MapPlayer.class.getClassLoader());
        pois = in.createTypedArrayList(TerritoryPoint.CREATOR);
    }

    public static final Creator<PoiResult> CREATOR = new Creator<PoiResult>() {
        @Override
        public PoiResult createFromParcel(Parcel in) {
            return new PoiResult(in);
        }

        @Override
        public PoiResult[] newArray(int size) {
            return new PoiResult[size];
        }
    };

    public List<TerritoryPoint> getPois() {
        return pois;
    }

    public void setSummary(MapPlayer summary) {
        this.summary = summary;
    }

    public void setPois(List<TerritoryPoint> pois) {
        this.pois = pois;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(summary, flags);
        dest.writeTypedList(pois);
    }
}
