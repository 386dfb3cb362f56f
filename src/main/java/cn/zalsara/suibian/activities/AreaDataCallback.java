/*
 * Handles the camp-block response for the home view. It records the tribe and union gains,
 * animates the progress bar and starts an AreaBuilder thread only while no area markers have been
 * built.
 */
package cn.zalsara.suibian.activities;

import com.android.volley.Response;

import java.util.Map;

class AreaDataCallback implements Response.Listener<Map<String, Object>> {

    final CampMapActivity owner;
    final int startY;
    final int rows;
    final int startX;
    final int cols;

    AreaDataCallback(CampMapActivity owner, int startY, int rows, int startX, int cols) {
        this.owner = owner;
        this.startY = startY;
        this.rows = rows;
        this.startX = startX;
        this.cols = cols;
    }

    @Override
    public void onResponse(Map<String, Object> result) {
        // A response that arrives after a region view has opened is dropped.
        if (owner.inRegionView) {
            return;
        }

        // Lets map taps through again once home data has arrived.
        owner.mapReady = true;

        if (result.containsKey("localUnionGain")) {
            owner.unionGain = ((Integer) result.get("localUnionGain")).intValue();
        }
        if (result.containsKey("localTribeGain")) {
            owner.tribeGain = ((Integer) result.get("localTribeGain")).intValue();
        }

        owner.updateProgress(owner.tribeGain, owner.unionGain);

        // AreaBuilder sets this list as soon as it runs, so later responses only refresh the
        // gains.
        if (null == owner.areaMarkerOptions) {
            new Thread(new AreaBuilder(this, result)).start();
        }
    }

}
