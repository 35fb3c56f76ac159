package unnamed;

import android.util.Base64;

import com.tencent.wework.foundation.logic.Application;

/** Operation logs for the server: a log id and its encoded request, handed to the engine's log intake. */
public final class OssLogReporter {
    private OssLogReporter() {
    }

    public static void report(int logId, byte[] data) {
        Application.addOssLogInfo(logId + ":" + (data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP)));
    }
}
