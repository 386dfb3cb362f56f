/*
 * Stand-in for the AMap SDK (com.amap.api.navi.AMapNaviIndependentRouteListener), written for this
 * project from its callers: receives the outcome of AMapNavi.independentCalculateRoute.
 */
package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPathGroup;

public interface AMapNaviIndependentRouteListener {

    void onIndependentCalculateSuccess(AMapNaviPathGroup pathGroup);

    void onIndependentCalculateFail(AMapCalcRouteResult result);
}
