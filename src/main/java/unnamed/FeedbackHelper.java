package unnamed;

import com.tencent.wework.common.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/** Feedback: the app's logs for the user to look at, and uploading them (LogUploadUtil). */
public class FeedbackHelper {
    /**
     * The last showCount lines of the newest app log. While logs are being collected for upload the collection's
     * source folder (src_log) is read, otherwise the live java log folder (src_log/java).
     */
    public static List<String> getWwLog(boolean isCollectingWwLog, int showCount) {
        File dir = new File(isCollectingWwLog ? LogPaths.getZipSourceDir() : FileUtil.getSubDirPath("src_log/java"));
        File[] files = dir.listFiles();
        File newest = null;
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        if (newest == null || showCount <= 0) {
            return new ArrayList<>();
        }
        try {
            List<String> lines = Files.readAllLines(newest.toPath(), StandardCharsets.UTF_8);
            return new ArrayList<>(lines.subList(Math.max(0, lines.size() - showCount), lines.size()));
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }

    /** Collects and uploads the logs; emits the collected log's path once done. */
    public static Observable<String> uploadLog() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                LogUploadUtil.uploadLogs(new LogUploadUtil.LogResultCallback() {
                    @Override
                    public void onCollected(String javaLogPath, String sdkZipPath) {
                        subscriber.onNext(javaLogPath);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
