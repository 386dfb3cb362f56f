/*
 * Stores cached strings as files in the "api" cache directory, each named by the MD5 hash of its
 * key, so a given key always maps to the same file name.
 */
package cn.zalsara.suibian.network.cache;

import cn.zalsara.suibian.utils.FileCacheUtils;
import cn.zalsara.suibian.utils.Md5Utils;

public class SystemCache {

    public void clear() {
        FileCacheUtils.clearCacheDir("api");
    }

    public String get(String key) {
        String file = Md5Utils.md5(key);
        return FileCacheUtils.readCacheFile("api", file);
    }

    public void put(String key, String value) {
        FileCacheUtils.writeCacheFile(value, "api", Md5Utils.md5(key));
    }
}
