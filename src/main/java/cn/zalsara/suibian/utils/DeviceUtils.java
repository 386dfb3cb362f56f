/*
 * Gives device facts: a guess, from the path of the app's files directory, at whether it runs
 * cloned or sandboxed; a readable model string; and an identifier hashed from the Android ID and
 * build serial.
 */
package cn.zalsara.suibian.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import cn.zalsara.suibian.MyApplication;

import java.util.HashMap;
import java.util.UUID;

public class DeviceUtils {

    public static boolean isInSandbox(Context context) {

        return hasSandboxPath(context == null ? MyApplication.getInstance() : context);
    }

    /**
     * 根据应用数据目录判断是否运行在多开/沙箱环境中
     */
    private static boolean hasSandboxPath(Context context) {

        String packageMessage = context.getFilesDir().getAbsolutePath();//当前app目录

        HashMap<String, String> map = new HashMap<>();
        map.put("getFilesDir", packageMessage);

        // Splitting "/data/user/10/..." on "/" gives a leading empty segment, so index 3 holds the
        // user number. Here that is 10, which counts as a clone; user 0 or a non-numeric segment
        // falls through to the scan below.
        String[] data = packageMessage.split("/");
        String userData = "/data/user/";

        //判断支持多开，非0用户数据
        if(packageMessage.startsWith(userData) && data.length > 3){
            String sub = data[3];//用户数据目录

            try{
                int index = Integer.parseInt(sub);//非0用户数据则视为多开
                if (0 != index) {
                    return true;
                }
            }catch (NumberFormatException e){
            }
        }

        // Any segment containing a dot, other than the app's own package name, marks a sandbox.
        // For "/data/user/0/cn.zalsara.suibian/files" no segment qualifies, so the result is
        // false.
        for (String str : data) {

            //处理目录为空/正版包名目录
            if(str.length() == 0 || str.equals("cn.zalsara.suibian")) {
                continue;
            }

            //目录检测包名
            String[] packageData = str.split("\\.");
            if (packageData.length > 1) {
                return true;
            }
        }

        return false;
    }

    public static String getDeviceModel() {
        return (Build.MANUFACTURER + " " + Build.MODEL) + "(" + Build.VERSION.RELEASE + ":" + Build.VERSION.SDK_INT + ")";
    }

    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A name-based UUID, so the same Android ID and serial always give the same id. Any
            // failure leaves the empty string.
            deviceId = UUID.nameUUIDFromBytes((androidId + Build.SERIAL).getBytes("utf8")).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }
}
