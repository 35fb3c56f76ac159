/*
 * Runs one step of a file-attachment flow: opens the system picker for any number of files of any
 * type, checks each picked file on its own, and answers the step callback once.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.FileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks local files for a message's attachments and checks each against the request's size limit: a file
 * over it is left out (its limit wording shown, the request's completion hook run), the others are answered.
 */
public class FileSizeCheckStep implements StepHandler<FileSizeChecker.Params2, FileSizeChecker.PathInfo[]> {
    private final FileSizeChecker checker;

    public FileSizeCheckStep(FileSizeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void handle(final FileSizeChecker.Params2 request, final ResultCallback<FileSizeChecker.PathInfo[]> callback) {
        // The request's activityRef wins over its activity; once the screen is gone the step fails
        // with code 3 and no picker opens.
        Activity activity = request.activityRef != null ? request.activityRef.get() : request.activity.get();
        if (activity == null) {
            callback.onError(3, null);
            return;
        }
        ImagePicker.PickRequest pick = new ImagePicker.PickRequest();
        pick.activityRef = new WeakRef<>(activity);
        pick.allowMultiple = true;
        pick.maxCount = Integer.MAX_VALUE;
        pick.mimeType = "*/*";
        pick.setCallback(files -> {
            // Nothing picked counts as a cancel, not as an empty result.
            if (files == null || files.length == 0) {
                callback.onCancel();
                return;
            }
            List<FileSizeChecker.PathInfo> passed = new ArrayList<>();
            for (ImagePicker.PickedFile file : files) {
                // Each file is checked alone, so one file over the limit drops only itself; the
                // toast and completion hook run once per such file.
                if (FileSizeChecker.exceedsLimit(checker, Collections.singletonList(file.path), request.sizeLimit)) {
                    ToastUtil.showCenterToastWithDuration(request.title, 0);
                    if (request.completion != null) {
                        request.completion.run();
                    }
                    continue;
                }
                FileSizeChecker.PathInfo info = new FileSizeChecker.PathInfo(file.path, file.path, null);
                info.path = file.path;
                info.size = FileUtil.getFileLength(file.path);
                int dot = file.path.lastIndexOf('.');
                // The type is the text after the path's last dot, e.g. "/sdcard/a.pdf" gives
                // "pdf", and "" when there is no dot.
                info.type = dot < 0 ? "" : file.path.substring(dot + 1);
                passed.add(info);
            }
            // When every file was over the limit this is an empty array, not a cancel.
            callback.onComplete(passed.toArray(new FileSizeChecker.PathInfo[0]));
        });
        pick.start();
    }
}
