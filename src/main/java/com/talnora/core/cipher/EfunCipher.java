/*
 * Encrypts and decrypts local strings with AES in ECB mode, using a key built from the MD5 digest
 * of a fixed seed string, and carries the ciphertext as one-line Base64. Both directions turn null
 * input or any failure into an empty string, and failures are logged.
 */
package com.talnora.core.cipher;

import android.util.Base64;

import com.talnora.core.tools.EfunLogUtil;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地数据加解密 (AES, 固定密钥): 同一明文总得到同一密文, 可作为存储的键
 */
public class EfunCipher {

    private static final String SEED = "com.talnora.core.EfunCipher";

    private static Cipher cipher(int mode) throws Exception {
        // MD5 yields 16 bytes, so the key is AES-128, and the same seed gives the same key on
        // every call.
        byte[] key = MessageDigest.getInstance("MD5").digest(SEED.getBytes("UTF-8"));
        // ECB uses no IV, so equal plaintexts give equal ciphertexts, which is what the class
        // comment relies on.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    public static String encryptEfunData(String data) {
        if (data == null) {
            return "";
        }
        try {
            // Text is encoded as UTF-8 before encryption, and NO_WRAP keeps the output free of
            // line breaks.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            EfunLogUtil.logE("加密失败", e);
            return "";
        }
    }

    public static String decryptEfunData(String data) {
        if (data == null) {
            return "";
        }
        try {
            // Invalid Base64, bad padding or a wrong key all land in the catch and give "".
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            EfunLogUtil.logE("解密失败", e);
            return "";
        }
    }
}
