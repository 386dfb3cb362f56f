// Stand-in for the app's native key library (not in the sources), for tests and the start command:
// the stand-in game server's own test keys and certificate, nothing from the real product.
package cn.zalsara.suibian.utils;

import android.content.Context;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the app's native key library, which is not in the sources. It is for tests and the
 * start command, and pairs with the stand-in game server (stubs/gameserver/GameServer.java), which
 * reads the same values from here.
 *
 * Every value is a test value made up for the stand-in; none comes from the real product. The
 * Context argument is ignored (callers may pass null).
 *
 * - getKey1: the secret SignUtils adds as "screct" before hashing the request params.
 * - getKey2: Base64 (one line) of the DER X.509 certificate ApiClient trusts; a self-signed
 *   certificate made for the stand-in server (CN=127.0.0.1, SAN IP 127.0.0.1 and localhost,
 *   valid 2020-01-01 to 2069-12-19). Its private key was not kept: the stand-in serves plain HTTP.
 * - getKey3: the app key that CryptoUtils' one-argument decrypt uses (GainStatus value, key list).
 * - getKey4: the config key list, encrypted with getKey3; it decrypts to the comma list KEY_LIST.
 * - getKey5: the key LocationCache uses for its cache file and its upload.
 */
public final class JNIUtils {

    public static final String KEY1_SIGN_SECRET = "standin-sign-secret-7c1e";
    public static final String KEY3_APP_KEY = "standin-app-key-5a90";
    public static final String KEY5_LOCATION_KEY = "standin-location-key-d24b";
    public static final String KEY_LIST = "standin.key.alpha,standin.key.beta,standin.key.gamma";

    public static final String KEY2_CERTIFICATE =
            "MIIB3DCCAYKgAwIBAgIJANbpumquMkTwMAoGCCqGSM49BAMCMFMxJTAjBgNVBAoTHFN1aWJpYW4gZ2FtZSBzZXJ2ZXIgc3RhbmQt"
            + "aW4xFjAUBgNVBAsTDVRlc3Qgc3RhbmQtaW4xEjAQBgNVBAMTCTEyNy4wLjAuMTAgFw0yMDAxMDExNjQwMjFaGA8yMDY5MTIxOTE2"
            + "NDAyMVowUzElMCMGA1UEChMcU3VpYmlhbiBnYW1lIHNlcnZlciBzdGFuZC1pbjEWMBQGA1UECxMNVGVzdCBzdGFuZC1pbjESMBAG"
            + "A1UEAxMJMTI3LjAuMC4xMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEYdPf+c+hSZJiFEhtmTvpkCaaY2vpmW4t5RtQlZLxkmQ0"
            + "0SGGaMBmc2WeDQPngpz4ml6IKcp6pHmAvfaJ4aUz0aM9MDswHQYDVR0OBBYEFCVa0fcPeX84nQbiq7nNDC0G2di5MBoGA1UdEQQT"
            + "MBGHBH8AAAGCCWxvY2FsaG9zdDAKBggqhkjOPQQDAgNIADBFAiBSzFebyy/nXkqtoNMPynSe3BJsyYwvQ8ybImjNlJ/YXQIhAJaF"
            + "VfoQXk/FCbo2egG70oDT2liNKhRCu+zqUYV5EMSy";

    private static String encryptedKeyList;

    private JNIUtils() {
    }

    public static String getKey1(Context context) {
        return KEY1_SIGN_SECRET;
    }

    public static String getKey2(Context context) {
        return KEY2_CERTIFICATE;
    }

    public static String getKey3(Context context) {
        return KEY3_APP_KEY;
    }

    /**
     * Encrypted once per process with CryptoUtils and getKey3, like a fixed value from the library.
     */
    public static synchronized String getKey4(Context context) {
        if (encryptedKeyList == null) {
            try {
                encryptedKeyList = CryptoUtils.encrypt(KEY3_APP_KEY, KEY_LIST);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("cannot encrypt the stand-in key list", e);
            }
        }
        return encryptedKeyList;
    }

    public static String getKey5(Context context) {
        return KEY5_LOCATION_KEY;
    }
}
