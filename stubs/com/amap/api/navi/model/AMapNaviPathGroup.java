/*
 * Stand-in for the AMap SDK (com.amap.api.navi.model.AMapNaviPathGroup), written for this project
 * from its callers: the routes of one route calculation; the stand-in always makes exactly one,
 * the main path.
 */
package com.amap.api.navi.model;

public class AMapNaviPathGroup {

    private final AMapNaviPath mainPath;

    /** Made by AMapNavi when it calculates a route. */
    public AMapNaviPathGroup(AMapNaviPath mainPath) {
        this.mainPath = mainPath;
    }

    public AMapNaviPath getMainPath() {
        return mainPath;
    }
}
