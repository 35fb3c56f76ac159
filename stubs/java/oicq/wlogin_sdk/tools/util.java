/* Stand-in for the sign-in SDK's tools (no registry serves it): the file-size helper the app calls. */
package oicq.wlogin_sdk.tools;

import java.io.File;

public final class util {
    private util() {
    }

    /** Size of the file in bytes, 0 when it doesn't exist. */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.exists() ? file.length() : 0;
    }
}
