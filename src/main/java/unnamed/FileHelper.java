package unnamed;

import java.io.File;

import com.tencent.wework.common.utils.FileUtil;

/** Where shared media are kept, and the transfer callback the rich-media downloads report through. */
public class FileHelper {
    /** The preview picture of a video (named by its key, next to the app's video previews). */
    public static String getVideoPreviewPath(String key, String videoPath) {
        File dir = new File(FileUtil.getCacheDirPath("videoPreview/"));
        dir.mkdirs();
        return new File(dir, key + ".jpg").getAbsolutePath();
    }

    /** A transfer's notices, as the rich-media transfer broadcasts them. */
    public interface IHQRichMediaTransferInBroadCast {
        /** The transfer's id and state (2 running, 3 done, 4 failed). */
        class RttInfo {
            public final String msgId;
            public final int state;

            public RttInfo(String msgId, int state) {
                this.msgId = msgId;
                this.state = state;
            }
        }

        /** The transfer's id and, once done, the file it wrote. */
        class NotifyData {
            public final String msgId;
            public final String localPath;

            public NotifyData(String msgId, String localPath) {
                this.msgId = msgId;
                this.localPath = localPath;
            }
        }
    }

    /**
     * A download's callback (a file download or a web address download) heard as transfer notices: one id for the
     * transfer, state 3 when the file is there (its path), 4 when it failed, 2 while it runs.
     */
    public abstract static class HQFileTransferCallbackWithFileHelper
            implements FileTransferEngine.DownloadListener, FileTransferEngine.DownloadCallback {
        private final String transferId = Long.toString(System.nanoTime());

        public abstract void onUnifiedFileTransferNotify(IHQRichMediaTransferInBroadCast.RttInfo rttInfo,
                IHQRichMediaTransferInBroadCast.NotifyData notifyInfo);

        private void notify(int state, String localPath) {
            onUnifiedFileTransferNotify(new IHQRichMediaTransferInBroadCast.RttInfo(transferId, state),
                    new IHQRichMediaTransferInBroadCast.NotifyData(transferId, localPath));
        }

        @Override
        public void onDownloadProgressChanged(String fileId, long current, long total) {
            notify(2, null);
        }

        @Override
        public void onFileDownloaded(String fileId, int errorCode) {
            notify(errorCode == 0 ? 3 : 4, null);
        }

        @Override
        public void onDownloading(int progress) {
            notify(2, null);
        }

        @Override
        public void onDownloadSuccess(String path) {
            notify(3, path);
        }

        @Override
        public void onDownloadFailed(boolean httpFailed, Throwable error) {
            notify(4, null);
        }
    }

    /** Writes the text into the file of that name in the folder; false when there is no name or it can't be written. */
    public static boolean saveTo(String content, String dir, String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        try {
            java.nio.file.Files.write(new java.io.File(dir, name).toPath(), content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
