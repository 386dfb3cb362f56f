/*
 * Checks runtime permissions against the application instance. hasPermission compares
 * ContextCompat's result with PERMISSION_GRANTED, and hasAnyPermission stops at the first granted
 * entry. Calling it with no arguments returns false.
 */
package cn.zalsara.suibian.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import cn.zalsara.suibian.MyApplication;

/**
 *
 * 获取权限工具类
 */
public class PermissionUtils {

    /**
     * 检测是否有权限
     * @param permission 请求权限
     */
    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(MyApplication.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检测是否至少有一项权限
     * @param permissions 请求权限数组
     * @return true:有; false:没有
     */
    public static boolean hasAnyPermission(String... permissions) {
        for (String p : permissions) {
            if (hasPermission(p)) {
                return true;
            }
        }
        return false;
    }

}
