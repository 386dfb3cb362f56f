package cn.zalsara.suibian.models;

/**
 * A place the portal was moved to, kept (as a Gson list) for the history dialog.
 */
public class PortalHistory {

    public String address;
    public double latitude;
    public double longitude;

    public PortalHistory(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
