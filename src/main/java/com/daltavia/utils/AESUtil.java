package com.daltavia.utils;

import com.elvavik.utils.Logger;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Member ids on the wire are AES encodings of the numeric uid: AES/CBC/PKCS5Padding over the
 * uid's decimal text, written as lower-case hex (a uid of up to 15 digits gives 32 characters).
 */
public class AESUtil {
    private static final String TAG = AESUtil.class.getSimpleName();
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * The key (16 bytes, AES-128) and IV of each kind of id.
     */
    public enum KeyIv {
        MEMBER("dltv.member.key1", "dltv.member.iv01");

        final byte[] key;
        final byte[] iv;

        KeyIv(String key, String iv) {
            this.key = key.getBytes(StandardCharsets.UTF_8);
            this.iv = iv.getBytes(StandardCharsets.UTF_8);
        }
    }

    public static String encrypt(int uid, KeyIv keyIv) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, keyIv).doFinal(String.valueOf(uid).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            Logger.e(TAG, "encrypt :: " + e.getMessage());
            return null;
        }
    }

    /**
     * The plain text of an encoded id; null when the text is not an encoding made with this key.
     */
    public static String decrypt(String encrypted, KeyIv keyIv) {
        try {
            byte[] bytes = new byte[encrypted.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(encrypted.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, keyIv).doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.e(TAG, "decrypt :: " + encrypted + " :: " + e.getMessage());
            return null;
        }
    }

    /**
     * The uid of an encoded id; 0 when it cannot be decoded.
     */
    public static int decryptInt(String encrypted, KeyIv keyIv) {
        try {
            return Integer.parseInt(decrypt(encrypted, keyIv));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Cipher cipher(int mode, KeyIv keyIv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(keyIv.key, "AES"), new IvParameterSpec(keyIv.iv));
        return cipher;
    }
}
