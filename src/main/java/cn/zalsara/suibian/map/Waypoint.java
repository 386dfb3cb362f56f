/*
 * Holds a named latitude, longitude and altitude with a mutable distance, and carries it across
 * Android Parcels. Points sort by distance, while equality and hashing use only the name and
 * coordinates, so updating the distance never changes a hash.
 */
package cn.zalsara.suibian.map;

import android.os.Parcel;
import android.os.Parcelable;

public class Waypoint implements GeoPoint {
	/**
	 * Android uses this creator to rebuild Waypoints from a Parcel through the protected Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<Waypoint> CREATOR = new Parcelable.Creator<Waypoint>() {
		@Override
		public Waypoint createFromParcel(Parcel source) {
			return new Waypoint(source);
		}

		@Override
		public Waypoint[] newArray(int size) {
			return new Waypoint[size];
		}
	};
	protected String name;
	protected double latitude;
	protected double longitude;
	protected double altitude;
	protected float distance;

	public Waypoint() {
	}

	/**
	 * Reads in the same order writeToParcel writes: name, latitude, longitude, altitude, distance;
	 * changing one side alone shifts every later field.
	 */
	protected Waypoint(Parcel in) {
		this.name = in.readString();
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
		this.altitude = in.readDouble();
		this.distance = in.readFloat();
	}

	/**
	 * Altitude and distance stay at 0 with this constructor.
	 */
	public Waypoint(String name, double lat, double lon) {
		this.name = name;
		this.latitude = lat;
		this.longitude = lon;
	}

	/**
	 * Orders nearest first; equal distances compare as 0 even for different points, so this
	 * ordering is not consistent with equals.
	 */
	@Override
	public int compareTo(GeoPoint another) {
		return Double.compare(getDistance(), another.getDistance());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Waypoint)) return false;
		Waypoint waypoint = (Waypoint) o;
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
		// hashCode's use of doubleToLongBits.
		if (Double.compare(waypoint.altitude, altitude) != 0) return false;
		if (Double.compare(waypoint.latitude, latitude) != 0) return false;
		if (Double.compare(waypoint.longitude, longitude) != 0) return false;
		if (!name.equals(waypoint.name)) return false;
		return true;
	}

	@Override
	public double getAltitude() {
		return altitude;
	}

	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		int result;
		long temp;
		result = name.hashCode();
		// Each double's 64 bits are folded to 32 by XORing the high half into the low half, then
		// combined with the multiplier 31.
		temp = Double.doubleToLongBits(latitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(longitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(altitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public float getDistance() {
		return distance;
	}

	@Override
	public void setDistance(float distance) {
		this.distance = distance;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
		dest.writeDouble(this.altitude);
		dest.writeFloat(this.distance);
	}
}
