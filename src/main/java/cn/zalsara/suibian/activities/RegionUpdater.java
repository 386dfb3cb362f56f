/*
 * Runs on the UI thread for one index into the activity's areaList and starts the avatar load that
 * adds that area's lord marker.
 */
package cn.zalsara.suibian.activities;

import cn.zalsara.suibian.models.MapPlayer;

class RegionUpdater implements Runnable {

    final AreaBuilder builder;
    final int index;

    RegionUpdater(AreaBuilder builder, int index) {
        this.builder = builder;
        this.index = index;
    }

    @Override
    public void run() {
        MapPlayer player = builder.callback.owner.areaList.get(index);
        builder.callback.owner.loadAreaAvatar(player);
    }

}
