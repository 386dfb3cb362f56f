/*
 * Describes a named geographic point that can be parcelled, compared, and carry a settable
 * distance.
 */
package cn.zalsara.suibian.map;

import android.os.Parcelable;

public interface GeoPoint extends Parcelable, Comparable<GeoPoint> {

	double getAltitude();

	double getLatitude();

	double getLongitude();

	String getName();

	float getDistance();

	void setDistance(float distance);
}
