/* Stand-in for the WeChat open SDK (no registry serves it): a file to share, by path; WeChat takes files up to 10 MB. */
package com.tencent.mm.opensdk.modelmsg;

import java.io.File;

public class WXFileObject implements WXMediaMessage.IMediaObject {
    private static final long FILE_LIMIT = 10L * 1024 * 1024;
    public String filePath;

    public WXFileObject() {
    }

    public WXFileObject(String filePath) {
        this.filePath = filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean checkArgs() {
        if (filePath == null || filePath.length() == 0) {
            return false;
        }
        if (filePath.startsWith("content://")) {
            return true;
        }
        File file = new File(filePath);
        return file.exists() && file.length() <= FILE_LIMIT;
    }
}
