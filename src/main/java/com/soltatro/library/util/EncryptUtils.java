package com.soltatro.library.util;

import android.text.TextUtils;
import android.util.Base64;

import com.soltatro.library.config.ConfigInit;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher of the API bodies: the signed request body ("uuidKey") and the server's answer. Key, IV
 * and transformation come from ConfigInit; with no key set the text passes unchanged.
 */
public class EncryptUtils {

    /**
     * Encrypts UTF-8 text and returns it Base64-encoded (no line breaks). Null on a cipher error.
     */
    public static String encrypt(String text) {
        if (text == null || TextUtils.isEmpty(ConfigInit.getEncryptKey())) {
            return text;
        }
        try {
            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decrypts Base64 text made by the same cipher. Null on a cipher or Base64 error, which the
     * caller reports as a malformed answer.
     */
    public static String decrypt(String text) {
        if (text == null || TextUtils.isEmpty(ConfigInit.getEncryptKey())) {
            return text;
        }
        try {
            Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
            byte[] data = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher createCipher(int mode) throws Exception {
        String transformation = ConfigInit.getTransformation();
        SecretKeySpec keySpec = new SecretKeySpec(ConfigInit.getEncryptKey().getBytes(StandardCharsets.UTF_8),
                transformation.split("/")[0]);
        Cipher cipher = Cipher.getInstance(transformation);
        if (transformation.contains("/ECB/") || TextUtils.isEmpty(ConfigInit.getEncryptIv())) {
            cipher.init(mode, keySpec);
        } else {
            cipher.init(mode, keySpec, new IvParameterSpec(ConfigInit.getEncryptIv().getBytes(StandardCharsets.UTF_8)));
        }
        return cipher;
    }
}
