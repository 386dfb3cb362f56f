/*
 * Single process-wide access point for cached API responses, created lazily through the holder
 * class. getCachedValue picks the file store or the memory store from the request's cache mode and
 * reads by its cache key; any other mode returns null. Writes go through the stores that the two
 * getters return, and clear wipes both stores.
 */
package cn.zalsara.suibian.network.cache;

import cn.zalsara.suibian.request.ApiRequest;

public class CacheManager {

    private SystemCache systemCache = new SystemCache();

    private MemoryCache memoryCache = new MemoryCache();

    CacheManager() {
    }

    public static CacheManager getInstance() {
        return InstanceHolder.instance;
    }

    public void clear() {
        memoryCache.clear();
        systemCache.clear();
    }

    public String getCachedValue(ApiRequest request) {
        int mode = request.getCacheMode();

        // 0: no cache, 1: file cache, 2: memory cache
        if (mode == 0) {
            return null;
        }

        String key = request.getCacheKey();

        if (mode == 2) {
            return memoryCache.get(key);
        }

        if (mode == 1) {
            return systemCache.get(key);
        }

        return null;
    }

    public SystemCache getSystemCache() {
        return systemCache;
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    private static class InstanceHolder {
        private static final CacheManager instance = new CacheManager();
    }
}
