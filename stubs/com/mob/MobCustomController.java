// Stand-in for MobTech's MobSDK (com.mob.MobCustomController), which no package registry serves.
// Written from this project's callers only (utils/MobDataController overrides every method).
package com.mob;

import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.ServiceState;
import android.telephony.SubscriptionInfo;

import java.util.List;

/**
 * Lets the app decide which device data the SDK may read. Every source is off by default here;
 * the stand-in SDK never reads device data in any case.
 */
public abstract class MobCustomController {

    public boolean isAndroidIdEnable() { return false; }
    public String getAndroidId() { return null; }

    public boolean isAdvertisingIdEnable() { return false; }
    public String getAdvertisingId() { return null; }

    public boolean isIpAddressEnable() { return false; }
    public String getIpAddress() { return null; }

    public boolean isLocationDataEnable() { return false; }
    public Location getLocation() { return null; }

    public boolean isPhoneStateDataEnable() { return false; }
    public String getSimOperatorName() { return null; }
    public int getActiveSubscriptionInfoCount() { return -1; }
    public List<SubscriptionInfo> getActiveSubscriptionInfoList() { return null; }
    public String getSimOperator() { return null; }
    public int getNetworkType() { return -1; }
    public ServiceState getServiceState() { return null; }

    public boolean isWifiDataEnable() { return false; }
    public WifiInfo getConnectionInfo() { return null; }
    public List<ScanResult> getWifiScanResults() { return null; }

    public boolean isCellLocationDataEnable() { return false; }
    public CellLocation getCellLocation() { return null; }
    public List<NeighboringCellInfo> getNeighboringCellInfo() { return null; }
    public String getCellIpv6() { return null; }
    public String getCellIpv4() { return null; }

    public boolean isOaidEnable() { return false; }
    public String getOaid() { return null; }

    public boolean isAppListDataEnable() { return false; }
    public List<PackageInfo> getPackageInfos() { return null; }

    public boolean isSocietyPlatformDataEnable() { return false; }
}
