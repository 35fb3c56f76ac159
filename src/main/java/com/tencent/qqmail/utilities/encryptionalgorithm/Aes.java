package com.tencent.qqmail.utilities.encryptionalgorithm;

import android.provider.Settings;
import android.util.Base64;

import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.wework.common.utils.WwUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES of the secrets the mail module stores on the device (passwords, sids), keyed by the device. */
public final class Aes {

    private Aes() {
    }

    /** The device's key: its Android id ("" when none). */
    public static String getIMEIKey() {
        String id = Settings.Secure.getString(WwUtil.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** AES/ECB/PKCS5 with the key's SHA-256 (first 16 bytes), Base64; null stays null. */
    public static String encode(String text, String key) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            QMLog.logThrowable(6, "Aes", "encode failed", e);
            return "";
        }
    }

    /** The reverse of encode; text that doesn't decode gives "". */
    public static String decode(String text, String key) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            QMLog.logThrowable(6, "Aes", "decode failed", e);
            return "";
        }
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}
