/*
 * Keeps cached strings in a HashMap by request key. get removes an entry that is expired or holds
 * null and returns null for it. put reuses an existing entry and resets its timestamp.
 */
package cn.zalsara.suibian.network.cache;

import java.util.HashMap;

public class MemoryCache {

    private HashMap<String, CacheEntry> entries = new HashMap<>();

    public void clear() {
        entries.clear();
    }

    public String get(String key) {
        CacheEntry entry = entries.get(key);

        if (entry == null || entry.isExpired() || entry.isEmpty()) {
            entries.remove(key);
            return null;
        }

        return entry.getValue();
    }

    public void put(String key, String value) {
        CacheEntry entry = entries.get(key);

        if (entry == null) {
            entry = new CacheEntry();
        }

        entry.setValue(value);

        entries.put(key, entry);
    }
}
