/*
 * Gives the Mob SDK's custom controller answers that withhold device data. Each enable check shown
 * returns false, each getter that returns an object or list returns null, and the two int getters
 * return -1. ShareUtils passes an instance to MobSDK.submitPolicyGrantResult before calling
 * MobSDK.init, so the SDK receives these answers from start-up.
 */
package cn.zalsara.suibian.utils;

import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.ServiceState;
import android.telephony.SubscriptionInfo;

import com.mob.MobCustomController;

import java.util.List;

public class MobDataController extends MobCustomController {
    @Override
    public boolean isAndroidIdEnable() {
        return false;
    }

    @Override
    public String getAndroidId() {
        return null;
    }

    @Override
    public boolean isAdvertisingIdEnable() {
        return false;
    }

    @Override
    public String getAdvertisingId() {
        return null;
    }

    @Override
    public boolean isIpAddressEnable() {
        return false;
    }

    @Override
    public String getIpAddress() {
        return null;
    }

    @Override
    public boolean isLocationDataEnable() {
        return false;
    }

    @Override
    public Location getLocation() {
        return null;
    }

    @Override
    public boolean isPhoneStateDataEnable() {
        return false;
    }

    @Override
    public String getSimOperatorName() {
        return null;
    }

    /**
     * An int return cannot be null, so -1 is returned here, and likewise in getNetworkType.
     */
    @Override
    public int getActiveSubscriptionInfoCount() {
        return -1;
    }

    @Override
    public List<SubscriptionInfo> getActiveSubscriptionInfoList() {
        return null;
    }

    @Override
    public String getSimOperator() {
        return null;
    }

    @Override
    public int getNetworkType() {
        return -1;
    }

    @Override
    public ServiceState getServiceState() {
        return null;
    }

    @Override
    public boolean isWifiDataEnable() {
        return false;
    }

    @Override
    public WifiInfo getConnectionInfo() {
        return null;
    }

    @Override
    public List<ScanResult> getWifiScanResults() {
        return null;
    }

    @Override
    public boolean isCellLocationDataEnable() {
        return false;
    }

    @Override
    public CellLocation getCellLocation() {
        return null;
    }

    @Override
    public List<NeighboringCellInfo> getNeighboringCellInfo() {
        return null;
    }

    @Override
    public String getCellIpv6() {
        return null;
    }

    @Override
    public String getCellIpv4() {
        return null;
    }

    /**
     * The OAID getter and its enable check agree: no identifier is returned and the flag reports
     * it off.
     */
    @Override
    public String getOaid() {
        return null;
    }

    @Override
    public boolean isOaidEnable() {
        return false;
    }

    @Override
    public boolean isAppListDataEnable() {
        return false;
    }

    @Override
    public List<PackageInfo> getPackageInfos() {
        return null;
    }

    /**
     * The last switch in the class, also off, covering social platform data.
     */
    @Override
    public boolean isSocietyPlatformDataEnable() {
        return false;
    }
}
