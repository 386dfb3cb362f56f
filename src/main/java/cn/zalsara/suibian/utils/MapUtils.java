/*
 * Converts between the game's grid of 0.05-degree cells and map coordinates, and builds AMap
 * marker and polygon options. gridToLatLng turns a cell corner into latitude and longitude and
 * passes it through DistanceFormatter.convertCoordinate, which writes into one shared static
 * array. latLngToPoint goes the other way without that conversion step. buildCampPolygons turns
 * each tile of one list into a four-corner polygon, coloured by the camp of a tile at the same
 * cell in the other list.
 */
package cn.zalsara.suibian.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;

import androidx.core.content.ContextCompat;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.MapPlayer;
import cn.zalsara.suibian.models.TerritoryPoint;
import cn.zalsara.suibian.navigation.DistanceFormatter;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * Output buffer for convertCoordinate, reused on every call; index 0 is read back as latitude
     * and index 1 as longitude.
     */
    static double[] scratchCoords = new double[2];

    /**
     * 网格坐标转经纬度（每格 0.05 度）
     */
    public static LatLng gridToLatLng(double xAxis, double yAxis) {
        // Rows count down from 90 degrees north and columns count east from 180 degrees west;
        // x=3700, y=1000 gives latitude 90-50=40 and longitude 185-180=5 before conversion.
        DistanceFormatter.convertCoordinate(90 - 0.05 * yAxis, xAxis * 0.05 - 180, scratchCoords);
        return new LatLng(scratchCoords[0], scratchCoords[1]);
    }

    /**
     * 经纬度转网格坐标
     */
    public static Point latLngToPoint(double lat, double lng) {
        // Inverts the grid formula and truncates toward zero: lat 40.03, lng 5.02 gives
        // x=185.02/0.05=3700.4 then 3700, and y=49.97/0.05=999.4 then 999.
        return new Point((int) ((lng + 180) / 0.05), (int) ((90 - lat) / 0.05));
    }

    /**
     * 创建标记点
     * @param lat 坐标
     */
    public static MarkerOptions createMarkerOptions(double lat, double lng, BitmapDescriptor descriptor) {
        MarkerOptions markerOptions = null;
        // A marker is built only when both latitude and longitude are strictly positive; any other
        // position returns null, so callers must check for it.
        if (lat > 0 && lng > 0) {
            LatLng latLng = new LatLng(lat, lng);
            markerOptions = new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(descriptor)
                    .zIndex(12);
        }
        return markerOptions;
    }

    /**
     * 创建兴趣点标记
     */
    public static MarkerOptions createPoiMarkerOptions(TerritoryPoint poi) {
        MarkerOptions markerOptions = null;
        if (poi != null) {
            LatLng latLng = new LatLng(poi.getLat(), poi.getLng());
            BitmapDescriptor descriptor = null;
            // An occupied point always gets the player's own icon whatever its camp; otherwise
            // camps 0 and 1 pick their icons, and any other camp leaves descriptor null so the
            // method returns null.
            if (poi.isOccupy()) {
                descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_poi_my);
            } else {
                switch (poi.getCamp()) {
                    case 0:
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_poi_tribe);
                        break;
                    case 1:
                        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_poi_union);
                        break;
                }
            }
            if (descriptor != null) {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .anchor(0.4f, 1)
                        .zIndex(11)
                        .icon(descriptor);
            }
        }
        return markerOptions;
    }


    /**
     * 创建阵营格子
     */
    public static List<PolygonOptions> buildCampPolygons(Context context, List<MapPlayer> mine, List<MapPlayer> other) {
        List<PolygonOptions> polygonOptions = new ArrayList<>();

        int unionColor = ContextCompat.getColor(context, R.color.camp_union);
        int tribeColor = ContextCompat.getColor(context, R.color.camp_tribe);

        // Each colour gets a 0.6 and a 0.4 variant from UiUtils.withAlpha; below, unlocked tiles
        // take the 0.4 one and locked tiles the 0.6 one.
        int colorUnionDark = UiUtils.withAlpha(unionColor, 0.6f);
        int colorUnionBright = UiUtils.withAlpha(unionColor, 0.4f);
        int colorTribeDark = UiUtils.withAlpha(tribeColor, 0.6f);
        int colorTribeBright = UiUtils.withAlpha(tribeColor, 0.4f);
        int colorWhiteDark = UiUtils.withAlpha(Color.BLACK, 0.6f);
        int colorWhiteBright = UiUtils.withAlpha(Color.BLACK, 0.4f);
        UiUtils.withAlpha(Color.WHITE, 0.5f);

        for (MapPlayer tile : mine) {
            int color = colorWhiteDark;
            List<LatLng> latLngs = new ArrayList<>();
            // Corners run (x,y), (x,y+1), (x+1,y+1), (x+1,y), tracing the cell outline in order so
            // the polygon does not cross itself.
            latLngs.add(MapUtils.gridToLatLng(tile.getXAxis(), tile.getYAxis()));
            latLngs.add(MapUtils.gridToLatLng(tile.getXAxis(), tile.getYAxis() + 1));
            latLngs.add(MapUtils.gridToLatLng(tile.getXAxis() + 1, tile.getYAxis() + 1));
            latLngs.add(MapUtils.gridToLatLng(tile.getXAxis() + 1, tile.getYAxis()));

            //颜色
            for (MapPlayer player : other) {
                //别人
                if (tile.getXAxis() == player.getXAxis() && tile.getYAxis() == player.getYAxis()) {
                    switch (player.getCamp()) {
                        case 0:
                            color = player.isUnlocked() ? colorTribeBright : colorTribeDark;
                            break;
                        case 1:
                            color = player.isUnlocked() ? colorUnionBright : colorUnionDark;
                            break;
                        default:
                            color = player.isUnlocked() ? colorWhiteBright : colorWhiteDark;
                            break;
                    }
                }
            }
            polygonOptions.add(new PolygonOptions().addAll(latLngs).fillColor(color));
        }
        return polygonOptions;
    }
}
