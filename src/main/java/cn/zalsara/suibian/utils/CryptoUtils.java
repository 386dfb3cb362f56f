package cn.zalsara.suibian.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's encryption for the text it exchanges or stores: the GainStatus value, the location
 * history (cache file and upload) and the config key list.
 *
 * Scheme: AES-128 in CBC mode with PKCS#5 padding. The AES key is the first 16 bytes of the
 * SHA-256 of the key text (UTF-8). Each call uses a fresh random 16-byte IV, written in front of
 * the ciphertext; the result is Base64 text without line breaks. Plain text is UTF-8.
 *
 * The one-argument decrypt uses the app key from JNIUtils.getKey3.
 */
public final class CryptoUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtils() {
    }

    /**
     * Decrypts text made with the app key (JNIUtils.getKey3).
     */
    public static String decrypt(String text) throws GeneralSecurityException {
        return decrypt(JNIUtils.getKey3(null), text);
    }

    public static String encrypt(String key, String text) throws GeneralSecurityException {
        if (key == null || text == null) {
            throw new GeneralSecurityException("key and text are required");
        }
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Bad Base64, a short input, a wrong key or broken padding all end in
     * GeneralSecurityException, which is what the callers catch.
     */
    public static String decrypt(String key, String text) throws GeneralSecurityException {
        if (key == null || text == null) {
            throw new GeneralSecurityException("key and text are required");
        }
        byte[] data;
        try {
            data = Base64.decode(text.trim(), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64 text", e);
        }
        if (data.length < IV_LENGTH + 16 || (data.length - IV_LENGTH) % 16 != 0) {
            throw new GeneralSecurityException("not a ciphertext of this scheme");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key),
                new IvParameterSpec(Arrays.copyOfRange(data, 0, IV_LENGTH)));
        byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
