// Stand-in for the XWeb web-view engine SDK's FileUtils (no registry serves it): the called members only.
package com.tencent.xweb.util;

import java.io.File;

public class FileUtils {

    /** Deletes the file at the path; false when there was none or it could not be removed. */
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
