package com.pridelix.banner.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names cached files after their url: the MD5 of the url as 32 hex digits.
 */
public class UrlHasher {
    public static String hash(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }
}
