/*
 * Holds one point of interest as five nullable strings, filled from a JSON object by fromJson or
 * moved between Android components as a Parcelable. fromJson copies each snake_case key that is
 * present and non-null into the matching field and leaves the other fields null. writeToParcel and
 * the Parcel constructor write and read the same five strings in the same order (poiId, name,
 * category, dataSource, address), so the two must be changed together.
 */
package cn.zalsara.suibian.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PoiInfo2 implements Parcelable {
    /**
     * Rebuilds instances on the receiving side through the protected Parcel constructor, and
     * builds typed arrays for lists of them.
     */
    public static final Parcelable.Creator<PoiInfo2> CREATOR = new Parcelable.Creator<PoiInfo2>() {
        @Override // android.os.Parcelable.Creator
        public PoiInfo2 createFromParcel(Parcel source) {
            return new PoiInfo2(source);
        }

        @Override // android.os.Parcelable.Creator
        public PoiInfo2[] newArray(int size) {
            return new PoiInfo2[size];
        }
    };
    private String address;
    private String category;
    private String dataSource;
    private String name;
    private String poiId;

    /**
     * Each key is guarded by isNull, which is true for a missing key and for an explicit JSON
     * null, so neither case sets the field; a non-string value such as the number 42 is stored as
     * its text "42" by optString.
     */
    public static PoiInfo2 fromJson(JSONObject obj) {
        PoiInfo2 poi = new PoiInfo2();
        if (!obj.isNull("poi_id")) {
            poi.setPoiId(obj.optString("poi_id"));
        }
        if (!obj.isNull("name")) {
            poi.setName(obj.optString("name"));
        }
        if (!obj.isNull("category")) {
            poi.setCategory(obj.optString("category"));
        }
        if (!obj.isNull("data_source")) {
            poi.setDataSource(obj.optString("data_source"));
        }
        if (!obj.isNull("address")) {
            poi.setAddress(obj.optString("address"));
        }
        return poi;
    }

    public String getAddress() {
        return this.address;
    }

    public String getCategory() {
        return this.category;
    }

    public String getDataSource() {
        return this.dataSource;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getPoiId() {
        return this.poiId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return this.name;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the order the Parcel constructor reads back; writeString accepts
        // null, so unset fields come back as null.
        dest.writeString(this.poiId);
        dest.writeString(this.name);
        dest.writeString(this.category);
        dest.writeString(this.dataSource);
        dest.writeString(this.address);
    }

    public PoiInfo2() {
    }

    protected PoiInfo2(Parcel in) {
        this.poiId = in.readString();
        this.name = in.readString();
        this.category = in.readString();
        this.dataSource = in.readString();
        this.address = in.readString();
    }
}
