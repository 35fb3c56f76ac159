package com.tencent.qqmail.utilities.encryptionalgorithm;

import android.util.Base64;

import com.tencent.qqmail.utilities.log.QMLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import stubs.engine.EngineStore;

/**
 * Encrypts a secret (password, address, vid) with the mail server's RSA public key before it is sent, so only
 * the server can read it. The key is the server's (setting "mail.rsa.publickey", Base64 X.509).
 */
public final class RsaEncryption {

    private RsaEncryption() {
    }

    /** RSA/ECB/PKCS1 of the UTF-8 text, Base64 without wraps; "" for a null text or when no key is set. */
    public static String encryptBeforeSend(String text) {
        if (text == null) {
            return "";
        }
        try {
            String key = EngineStore.get().getSetting("mail.rsa.publickey", "");
            if (key.isEmpty()) {
                QMLog.log(6, "RsaEncryption", "no server key");
                return "";
            }
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            QMLog.logThrowable(6, "RsaEncryption", "encrypt failed", e);
            return "";
        }
    }

    /** RSA/ECB/PKCS1 of the bytes with the given key. */
    public static byte[] encrypt(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    /** Reads what the server encrypted with its private key, with its public key (setting "mail.rsa.publickey"). */
    public static byte[] decryptWithSaasPublicKey(byte[] data) {
        try {
            String key = EngineStore.get().getSetting("mail.rsa.publickey", "");
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            QMLog.logThrowable(6, "RsaEncryption", "decrypt failed", e);
            return null;
        }
    }
}
