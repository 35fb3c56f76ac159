/*
 * Computes a file's MD5 and SHA-1 in one read pass, counts its bytes, stores all three on the
 * FtnFile and then tells the callback. The constructor hands the task to BackgroundExecutor
 * itself, so creating one starts it.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Signs a local file for the transfer station in the background: reads it once for its MD5 and SHA-1 and its size. */
public class SignFileTask implements Runnable {
    private final FtnFile file;
    private final SignFileCallback callback;

    public SignFileTask(FtnFile file, SignFileCallback callback) {
        this.file = file;
        this.callback = callback;
        BackgroundExecutor.execute(this);
    }

    @Override
    public void run() {
        try (InputStream in = new FileInputStream(file.getFilePath())) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            long size = 0;
            int n;
            // Both digests and the size are updated from the same bytes in order, so a single pass
            // serves all three.
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
                sha.update(buffer, 0, n);
                size += n;
            }
            // These fields are set only after a full read, so a failed read leaves the file's
            // values unchanged.
            file.md5 = hex(md5.digest());
            file.sha = hex(sha.digest());
            file.fileSize = size;
        } catch (Exception e) {
            callback.onError();
            return;
        }
        // This call sits outside the try, so an exception thrown by onSuccess is not turned into
        // onError.
        callback.onSuccess(file);
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits, with a negative byte taken as unsigned:
            // -1 becomes "ff". MD5 therefore gives 32 characters and SHA-1 gives 40.
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
