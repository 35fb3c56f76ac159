package unnamed;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.statistics.SS;

/** Statistics of what is done with message files: shared to WeChat, downloaded (by file type). */
public class FileReport {
    public static void reportShareToWx(String fileName, long messageRemoteId) {
        SS.reportCount(78502564, "file_share_wx_" + FileUtil.getFileExt(SafeString.nonNull(fileName)), 1);
    }

    public static void reportDownloaded(String fileName, long senderId, long messageRemoteId, int conversationType) {
        SS.reportCount(78502971, "file_downloaded_" + conversationType + "_" + FileUtil.getFileExt(SafeString.nonNull(fileName)), 1);
    }
}
