/*
 * Builds a request signature. signParams copies the parameters, adds a secret fetched once from
 * JNIUtils under the key "screct", and sorts all keys. It then joins them as key=value pairs
 * separated by '&' and returns the lowercase hex of that string's SHA-1 digest. The secret is
 * cached in a static field after the first call.
 */
package cn.zalsara.suibian.utils;

import cn.zalsara.suibian.MyApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SignUtils {

    /**
     * 字节转十六进制
     */
    private static String byteToHex(byte b) {
        char[] Digit = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char [] ob = new char[2];
        // The high nibble comes first; masking with 0x0F discards the sign bits that >>> brings in
        // from the widened byte, so byte -1 gives "ff" and 0x3A gives "3a".
        ob[0] = Digit[(b>>>4) & 0X0F];
        ob[1] = Digit[b & 0X0F];
        String s = new String(ob);
        return s;
    }

    /**
     * byte[]->hex
     */
    private static String bytesToHex(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            ret += byteToHex(b[i]);
        }
        return ret;
    }

    private static String cachedKey;

    /**
     * 签名
     */
    public static String signParams(Map<String, String> parameters) {
        if (parameters == null) {
            return null;
        }

        // 为了不改变 parameters 参数，这里创建了一个 params
        Map<String, String> params = new HashMap<>(parameters);

        if (cachedKey == null) {
            cachedKey = JNIUtils.getKey1(MyApplication.getInstance());
        }
        // Any caller-supplied "screct" entry is overwritten by the cached secret.
        params.put("screct", cachedKey);
        int size = params.size();
        String[] keyArr = new String[size];
        Iterator<String> iterator = params.keySet().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            keyArr[index++] = iterator.next();
        }
        // 字典序
        Arrays.sort(keyArr);
        StringBuilder buffer = new StringBuilder(256);
        for (int i = 0; i < size; i++) {
            // {b=2, a=1} becomes "a=1&b=2&screct=" followed by the secret, since keys sort as a,
            // b, screct; a null value is appended as the text "null".
            buffer.append(keyArr[i]).append('=').append(params.get(keyArr[i]));
            if (i < size - 1) {
                buffer.append('&');
            }
        }

        String signature = null;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] bytes = sha1.digest(buffer.toString().getBytes());
            signature = bytesToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // SHA-1 yields 20 bytes, so a result is 40 hex characters; null comes back only if the
        // algorithm is unavailable.
        return signature;
    }
}
