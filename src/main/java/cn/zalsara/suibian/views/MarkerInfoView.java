package cn.zalsara.suibian.views;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.widget.TextView;

import cn.zalsara.suibian.arkit.marker.ARLocationMarker;
import cn.zalsara.suibian.models.UserMarker;
import cn.zalsara.suibian.navigation.DistanceFormatter;

/** A saved place's label over the camera: its name and, once the user is located, how far it is. */
public class MarkerInfoView extends TextView implements ARLocationMarker {

    private final UserMarker marker;
    private float distance;
    private float bearing;

    public MarkerInfoView(Context context, UserMarker marker) {
        super(context);
        this.marker = marker;
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setText(marker.getName());
    }

    @Override
    public void updateLocation(Location location) {
        float[] results = new float[2];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                marker.getLatitude(), marker.getLongitude(), results);
        distance = results[0];
        bearing = (float) Math.toRadians(results[1]);
        setText(marker.getName() + " " + DistanceFormatter.format(distance));
    }

    @Override
    public float getBearing() {
        return bearing;
    }

    @Override
    public float getDistance() {
        return distance;
    }
}
