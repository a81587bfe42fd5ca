package com.soltatro.library.config;

import android.text.TextUtils;

/**
 * Settings the app hands to the library at start-up: the cipher of the API bodies
 * (see com.soltatro.library.util.EncryptUtils).
 */
public class ConfigInit {

    private static final String DEFAULT_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static String encryptKey = "";
    private static String encryptIv = "";
    private static String transformation = DEFAULT_TRANSFORMATION;

    /**
     * @param key            cipher key of the request and response bodies; empty sends and reads
     *                       them as plain text
     * @param iv             initialisation vector for a CBC transformation
     * @param transformation javax.crypto transformation; empty keeps AES/CBC/PKCS5Padding
     */
    public static void init(String key, String iv, String transformation) {
        ConfigInit.encryptKey = key == null ? "" : key;
        ConfigInit.encryptIv = iv == null ? "" : iv;
        ConfigInit.transformation = TextUtils.isEmpty(transformation) ? DEFAULT_TRANSFORMATION : transformation;
    }

    public static String getEncryptKey() {
        return encryptKey;
    }

    public static String getEncryptIv() {
        return encryptIv;
    }

    public static String getTransformation() {
        return transformation;
    }
}
