/*
 * Holds a lazily created, shared set of key strings. loadKeys fills it first from a
 * native-provided string that is decrypted and split on commas. It then adds whatever string array
 * ApiClient later returns. Because the store is a HashSet, a value that arrives from both sources
 * is kept only once.
 */
package cn.zalsara.suibian.utils;

import com.android.volley.Response;
import android.content.Context;

import cn.zalsara.suibian.request.ApiClient;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class ConfigKeyManager {

    private static ConfigKeyManager instance;

    private HashSet<String> keys = new HashSet<>();

    public static ConfigKeyManager getInstance() {
        if (instance == null) {
            instance = new ConfigKeyManager();
        }
        return instance;
    }

    public ConfigKeyManager() {
        new HashMap<>();
    }

    public Boolean checkFlag(boolean defaultFlag) {
        return Boolean.FALSE;
    }

    public void loadKeys(Context context) {

        try {
            String keySet = JNIUtils.getKey4(context);
            String decodeKeys = CryptoUtils.decrypt(keySet);

            String[] values = decodeKeys.split(",");
            Collections.addAll(keys, values);

            // The remote array is added inside the callback after loadKeys has returned, so the
            // set holds the remote keys only once the response arrives.
            ApiClient.getInstance().getStringArray(new Response.Listener<String[]>() {
                @Override
                public void onResponse(String[] response) {
                    Collections.addAll(keys, response);
                }
            }, null);

        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Error");
        }
    }
}
