/*
 * Builds the home-view area layer for one AreaDataCallback response on a worker thread. It copies
 * the MapPlayer entries of the response's localArea list into the activity's areaList and draws
 * camp polygons for the fetched block through MapUtils. It then posts one RegionUpdater per area
 * to the UI thread to add that area's lord marker.
 */
package cn.zalsara.suibian.activities;

import cn.zalsara.suibian.models.MapPlayer;
import cn.zalsara.suibian.utils.MapUtils;

import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AreaBuilder implements Runnable {

    final AreaDataCallback callback;
    final Map data;

    AreaBuilder(AreaDataCallback callback, Map data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        // From here on the list is non-null, so AreaDataCallback starts no second build, and
        // addLordMarker has a list for the options that showHomeView replays.
        callback.owner.areaMarkerOptions = new ArrayList<MarkerOptions>();

        if (data.containsKey("localArea")) {
            Object area = data.get("localArea");
            if (area instanceof ArrayList) {
                ArrayList localArea = (ArrayList) area;
                for (Object o : localArea) {
                    if (o instanceof MapPlayer) {
                        callback.owner.areaList.add((MapPlayer) o);
                    }
                }
            }
        }

        List<MapPlayer> mapAreas = new ArrayList<MapPlayer>();
        // Example: startX 9, startY 18, cols 3, rows 5 gives cells x 9 to 11 by y 18 to 22,
        // fifteen in all.
        for (int y = callback.startY, row = 0; row < callback.rows; y++, row++) {
            for (int x = callback.startX, col = 0; col < callback.cols; x++, col++) {
                MapPlayer area = new MapPlayer(x, y);
                mapAreas.add(area);
            }
        }

        List<PolygonOptions> polygons = MapUtils.buildCampPolygons(callback.owner, mapAreas, callback.owner.areaList);
        for (PolygonOptions po : polygons) {
            callback.owner.map.addPolygon(po);
        }

        for (int i = 0; i < callback.owner.areaList.size(); i++) {
            callback.owner.runOnUiThread(new RegionUpdater(this, i));
        }
    }

}
