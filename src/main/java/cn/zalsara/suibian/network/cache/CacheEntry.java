/*
 * Holds one cached string together with the moment it was set. It counts as expired once more than
 * five minutes (300000 ms) have passed since the last setValue.
 */
package cn.zalsara.suibian.network.cache;

import java.util.Date;

public class CacheEntry {

    private String value;
    private Date time;

    public String getValue() {
        return value;
    }

    public boolean isEmpty() {
        return value == null;
    }

    boolean isExpired() {
        return new Date().getTime() - time.getTime() > 5 * 60 * 1000;
    }

    public void setValue(String value) {
        this.value = value;
        this.time = new Date();
    }
}
