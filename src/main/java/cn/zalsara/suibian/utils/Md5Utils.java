package cn.zalsara.suibian.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 utility.
 */
public class Md5Utils {
    public static String md5(String clearText) {
        // Null or empty input returns null rather than a hash.
        if (TextUtils.isEmpty(clearText)) {
            return null;
        }

        String md5 = null;
        try {
            // Create a MessageDigest instance.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes by that
            // encoding.
            digest.update(clearText.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : bytes) {
                // Two hex chars per byte; pad a single char with a leading zero.
                int number = b & 0xff;// Turn byte into an unsigned integer.
                String str = Integer.toHexString(number);// Turn integer into hexadecimal.
                if (str.length() == 1) {
                    String zero = "0";
                    sb.append(zero);
                }
                sb.append(str);
            }
            md5 = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }
}
