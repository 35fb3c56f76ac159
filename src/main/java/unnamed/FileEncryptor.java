package unnamed;

import com.tencent.qqmail.model.mail.QMMailManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The mail files kept on the device: downloaded attachments are kept encrypted (AES/CBC with the device's
 * key, Aes.getIMEIKey) and decrypted to a copy when opened; and the old plug-in's receive record.
 */
public final class FileEncryptor {
    private static final FileEncryptor INSTANCE = new FileEncryptor();

    public static FileEncryptor get() {
        return INSTANCE;
    }

    public static FileEncryptor getInstance() {
        return INSTANCE;
    }

    public interface ReceiveCallback {
        void onResult(boolean isReceive, long lastReceiveTime);
    }

    private Cipher cipher(int mode) throws Exception {
        byte[] key = java.security.MessageDigest.getInstance("SHA-256")
                .digest(com.tencent.qqmail.utilities.encryptionalgorithm.Aes.getIMEIKey().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(java.util.Arrays.copyOfRange(key, 16, 32)));
        return cipher;
    }

    private boolean copy(File from, File to, int mode) {
        try (InputStream in = new FileInputStream(from);
             OutputStream out = new CipherOutputStream(new FileOutputStream(to), cipher(mode))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean encryptFile(String path, String encryptedPath) {
        return copy(new File(path), new File(encryptedPath), Cipher.ENCRYPT_MODE);
    }

    public boolean decryptFile(String encryptedPath, String path) {
        return copy(new File(encryptedPath), new File(path), Cipher.DECRYPT_MODE);
    }

    /** Whether a mail was received in the last seven days, and when the newest one was (0: none). */
    public void isReceiveMailFormOldPluginLastSevenDay(ReceiveCallback callback) {
        long newest = QMMailManager.sharedInstance().getNewestMailTime();
        callback.onResult(newest > 0 && System.currentTimeMillis() - newest < 7L * 24 * 3600 * 1000, newest);
    }

    /** Whether the corp's security settings let files and images be saved out of the mail (setting "mail.secureAllowSave"). */
    public boolean isSecureAllowSave() {
        return !"false".equals(stubs.engine.EngineStore.get().getSetting("mail.secureAllowSave", "true"));
    }

    public static FileEncryptor getService() {
        return get();
    }

    /** Sends a file of the file server, encrypted with the key, to the conversation. */
    public boolean sendFileMessage(android.content.Context context, long conversationId, byte[] fileId, byte[] fileName, byte[] encryptKey,
            long size, SendOptions options) {
        return MessageHelper.getService().sendFileMessage(context, conversationId, fileId, fileName, encryptKey, size, options);
    }

    /** Hears the answer of binding an address: its code (0: done) and message. */
    public interface BindCallback {
        void onResult(int code, String message);
    }

    /** Keeps the address the member signed in to directly as the one bound to the corp mail (setting "mail.selfBindDirectEmail"). */
    public void setSelfBindDirectEmailToBizmail(String email, BindCallback callback) {
        stubs.engine.EngineStore.get().putSetting("mail.selfBindDirectEmail", email);
        callback.onResult(0, "");
    }
}
