/*
 * Ends the "send_file" statistics timing when a file send reports its result, and logs the error
 * code, file path, HD flag and milliseconds since startTime; subclasses only pass their arguments
 * through.
 */
package com.tencent.wework.msg.model;

import android.os.SystemClock;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import unnamed.Logger3;
import unnamed.StatisticsReporter;

/** Answers a file send: on the result the "send_file" timing ends and the time taken is logged. */
public class FileSendCallback implements ISendMessageCallback {
    protected final MessageManager manager;
    /**
     * Compared with SystemClock.elapsedRealtime(), so callers must take it from that clock:
     * started at 1000, a result at 1350 logs "ms" 350.
     */
    protected final long startTime;
    protected final String filePath;
    protected final boolean isHD;

    public FileSendCallback(MessageManager manager, long startTime, String filePath, boolean isHD) {
        this.manager = manager;
        this.startTime = startTime;
        this.filePath = filePath;
        this.isHD = isHD;
    }

    @Override
    public void onResult(int error, Conversation conversation, Message message) {
        // Stopped for every result, error or success, so each send closes its timing once.
        StatisticsReporter.stopTiming("send_file");
        Logger3.info(MessageManager.getTag(), "sendFile onResult", error, filePath, "hd", isHD, "ms",
                SystemClock.elapsedRealtime() - startTime);
    }

    /**
     * Upload progress is ignored; only the final result is logged.
     */
    @Override
    public void onProgress(Message message, long upload, long total) {
    }
}
