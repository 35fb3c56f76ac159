/*
 * Groups AES, RSA and MD5 helpers. aesEncrypt and aesDecrypt first try HandleEncrypt; the first
 * Throwable it throws sets the shared static flag useJavaFallback, and from then on that call and
 * all later ones go to JavaAesCipher, which runs AES/CBC/NoPadding with its own PKCS#7 padding.
 * rsaEncrypt parses an X.509 public key from a string through ByteCipher.decode and encrypts in
 * 245-byte chunks. Failures are logged and become null, except in md5Hex, which returns an empty
 * string, and parsePublicKey, which rethrows.
 */
package unnamed;

import com.google.common.primitives.Bytes;
import com.tencent.mm.encrypt.HandleEncrypt;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.RandomStringUtils;

public final class CryptoUtil {
  /**
   * Nothing in this class clears it, so once one HandleEncrypt call throws, every later AES call
   * in the process uses the Java path.
   */
  public static boolean useJavaFallback;

  public static byte[] aesDecrypt(final byte[] data, final byte[] key) {
    if (data == null) {
      return null;
    }
    try {
      // A null result from HandleEncrypt is returned as is; only a thrown error leads on to the
      // Java path.
      if (!useJavaFallback) {
        return HandleEncrypt.aesDecrypt(data, key);
      }
    } catch (final Throwable e) {
      WwLog.logWarnDev("xxx", "change to usingJava64bit, AESDecrypt" + e);
      useJavaFallback = true;
    }

    // Reached when the flag was already set or when the catch above has just set it, so the
    // failing call is retried in Java.
    try {
      return JavaAesCipher.javaAesDecrypt(data, key);
    } catch (Throwable t) {
      WwLog.logWarnDev("xxx", "HandleEncryptJava.aesDecrypt error:", t);
      return null;
    }
  }

  public static byte[] aesEncrypt(final byte[] data, final byte[] key) {
    if (data == null) {
      return null;
    }
    try {
      if (!useJavaFallback) {
        return HandleEncrypt.aesEncrypt(data, key);
      }
    } catch (final Throwable e) {
      WwLog.logWarnDev("xxx", "change to usingJava64bit, AESEncrypt" + e);
      useJavaFallback = true;
    }

    try {
      return JavaAesCipher.javaAesEncrypt(data, key);
    } catch (Throwable t) {
      WwLog.logWarnDev("xxx", "HandleEncryptJava.aesEncrypt error:", t);
      return null;
    }
  }

  public static String md5Hex(final String text) {
    MessageDigest md5;
    try {
      md5 = MessageDigest.getInstance("MD5");
    } catch (Exception e) {
      WwLog.logWarnDev("xxx", "md5 text" + e.getMessage());
      return "";
    }

    // Only getInstance is guarded, so a null text throws NullPointerException here.
    final byte[] digest = md5.digest(text.getBytes(StandardCharsets.UTF_8));
    final StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < digest.length; i++) {
      // Masks the signed byte to 0..255 and left-pads values under 16, so each byte gives two hex
      // digits: 0x0A becomes "0a" and -1 becomes "ff", for a 32-character result.
      final int number = 0xFF & digest[i];
      if (number < 0x10) {
        buffer.append("0");
      }
      buffer.append(Integer.toHexString(number));
    }
    return buffer.toString();
  }

  public static PublicKey parsePublicKey(final String publicKey) throws Exception {
    try {
      final byte[] buffer = ByteCipher.decode(publicKey.getBytes(), 0);
      final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);

      return keyFactory.generatePublic(keySpec);
    } catch (final NoSuchAlgorithmException e) {
      throw new Exception("NoSuchAlgorithmException");
    } catch (final InvalidKeySpecException e) {
      throw new Exception("InvalidKeySpecException");
    } catch (final NullPointerException e) {
      throw new Exception("NullPointerException");
    }
  }

  public static byte[] rsaEncrypt(final byte[] data, final String publicKeyStr) {
    try {
      final PublicKey publicKey = parsePublicKey(publicKeyStr);
      final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);

      // With a 2048-bit key, PKCS#1 v1.5 takes at most 245 input bytes per block and writes 256;
      // the buffer reserves one block per started chunk plus one, so 500 bytes gives (2 + 1) * 256
      // = 768.
      final byte[] cache = new byte[(data.length / 245 + 1) * cipher.getOutputSize(245)];

      int dataLen = 0;
      int i = 0;
      // do-while, so even an empty array runs one doFinal of length 0. Chunk i starts at i * 245
      // and takes 245 bytes or the rest: 500 bytes runs chunks of 245, 245 and 10, and dataLen
      // sums what each writes.
      do {
        int len = i * 245;
        dataLen += cipher.doFinal(data, len, len + 245 > data.length ? (data.length - len) : 245, cache, dataLen);
        i ++;
      } while (i * 245 < data.length);

      // Trims the buffer to the bytes actually written, dropping the spare block.
      byte[] rsaData = new byte[dataLen];

      System.arraycopy(cache, 0, rsaData, 0, dataLen);
      return rsaData;
    } catch (final Throwable t) {
      WwLog.logWarnDev("xxx", "RSAEncrypt", t);
      return null;
    }
  }

  public static class JavaAesCipher {
    /**
     * Built once when the class loads, from 16 letters and digits drawn with SecureRandom; the
     * literal below is returned only if that throws.
     */
    public static final byte[] randomKey = generateRandomKey();
    public static byte[] generateRandomKey() {
      try {
        return RandomStringUtils.random(16, 0, 0, true, true, null, new SecureRandom()).getBytes();
      } catch (Throwable t) {
        return "YOUR_AES_KEY_16B".getBytes();
      }
    }
    public static byte[] javaAesEncrypt(final byte[] data, final byte[] key)
        throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
      final SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
      final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

      // The key bytes also serve as the IV, which AES needs to be 16 bytes, so key must be exactly
      // 16 bytes or init throws.
      cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(key));
      // NoPadding accepts only whole 16-byte blocks, so the data is padded before encryption.
      return cipher.doFinal(Pkcs7Padding.pkcs7Pad(data));
    }
    public static byte[] javaAesDecrypt(final byte[] data, final byte[] key)
        throws Exception {
      final SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
      final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(key));
      // data must be a whole number of 16-byte blocks or doFinal throws; the padding is removed
      // only after decryption.
      return Pkcs7Padding.pkcs7Unpad(cipher.doFinal(data));
    }
    public static class Pkcs7Padding {
      public static Random random = new Random();
      public static byte[] pkcs7Pad(final byte[] msg) throws IndexOutOfBoundsException {
        // Always adds 1 to 16 bytes, each holding the count: 20 bytes gets twelve bytes of 12, and
        // 32 bytes gets a full block of sixteen 16s.
        int padding = 16 - msg.length % 16;
        final byte[] pattern = new byte[padding];
        for (int i = 0; i < padding; i++) {
          pattern[i] = (byte) padding;
        }
        return Bytes.concat(msg, pattern);
      }
      public static byte[] pkcs7Unpad(final byte[] srcData) throws Exception {
        // The pad count is read from the last byte; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        byte b = srcData[srcData.length - 1];
        if (b < 1 || b > 16) {
          throw new IndexOutOfBoundsException("bad padding=" + (int) b);
        }
        int len = srcData.length - b;
        // Catches input shorter than its stated padding, such as 4 bytes ending in 10, which gives
        // -6.
        if (len < 0) {
          throw new IndexOutOfBoundsException("bad data length=" + len);
        }
        return Arrays.copyOfRange(srcData, 0, len);
      }
    }
  }

  /** AES encryption of data with key (as aesEncrypt). */
  public static byte[] encrypt(final byte[] data, final byte[] key) {
    return aesEncrypt(data, key);
  }
}
