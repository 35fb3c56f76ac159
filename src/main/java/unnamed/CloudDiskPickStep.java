/*
 * Runs the cloud-disk file pick step of an upload task. handle checks that the request has an
 * activity, that the cloud disk app is enabled and that encryption is off, registers a result
 * listener on the activity, and starts the cloud-disk picker for a result. onPickResult later
 * takes whatever item has been stored in pendingItem by then and finishes the callback one of
 * three ways: cancel, error, or complete. The static accessors let helper classes read and write
 * this step's fields from outside.
 */
package unnamed;

import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.menu.RequiredParameterException;
import com.tencent.wework.msg.model.MessageItem;

public class CloudDiskPickStep implements StepHandler<CloudDiskTaskFactory.CloudDiskRequest, MessageItem> {
    public final CloudDiskTaskFactory taskFactory;
    public ActivityResultListener resultListener;
    public MessageItem pendingItem;

    public CloudDiskPickStep(CloudDiskTaskFactory taskFactory) {
        this.taskFactory = taskFactory;
        this.pendingItem = null;
    }

    public final void onPickResult(int resultCode, ResultCallback<MessageItem> resultCallback, CloudDiskTaskFactory.CloudDiskRequest task) {
        // -1 is Activity.RESULT_OK; any other result code goes straight to onCancel and leaves
        // pendingItem untouched.
        if (-1 != resultCode) {
            resultCallback.onCancel();
            return;
        }
        MessageItem item = pendingItem;
        // The stored item is cleared before it is used, so each picked item is delivered at most
        // once; a second result with no new pick reports error 4.
        pendingItem = null;
        if (item != null) {
            // Example: with maxSize 1024, a 2048-byte file shows the alert, reports error 4 and
            // runs onFinish. With the default maxSize of Long.MAX_VALUE, no size can exceed the
            // limit.
            if (item.getFileContent().size > task.maxSize) {
                DialogHelper2.showAlert(task.activityRef.get(), null, task.title, WwUtil.getStringRes(CommonStrings.file_too_large), null);
                resultCallback.onError(4, null);
                Runnable onFinish = task.onFinish;
                if (onFinish != null) {
                    onFinish.run();
                }
            } else {
                resultCallback.onComplete(item);
            }
        } else {
            resultCallback.onError(4, null);
        }
    }

    @Override
    public void handle(CloudDiskTaskFactory.CloudDiskRequest request, ResultCallback<MessageItem> resultCallback) {
        // A missing activity is rejected first because both listener registration and the launch
        // below need it.
        if (request.activityRef.get() == null) {
            resultCallback.onError(3, new RequiredParameterException("activityRef MUST be NonNull"));
            return;
        }
        // 检查云盘功能是否开启
        if (!CloudDiskManager.getService().isCloudDiskAppEnabled()) {
            RequiredParameterException exception = new RequiredParameterException("cloud disk not enabled");
            resultCallback.onError(1, exception);
            return;
        }

        // 加密环境下不支持
        if (EncryptionChecker.isEncryptEnabled()) {
            resultCallback.onError(1, new RequiredParameterException("encrypt not support"));
            return;
        }

        // The listener is stored in resultListener and added to the activity before the picker
        // starts, so it is in place when the result comes back.
        PickResultListener pickListener = new PickResultListener(this, request, resultCallback);
        resultListener = pickListener;
        request.activityRef.addResultListener(pickListener);

        resultCallback.onStart();

        final ResultFuture toPickFuture = new ResultFuture();
        toPickFuture.done(new PickDoneCallback(this));
        Intent intent = CloudDiskManager.getService().obtainIntentForResult_CloudDiskFragmentActivity(8, toPickFuture, null);
        // The picker is launched with request.requestCode, which defaults to 1000.
        request.activityRef.get().startActivityForResult(intent, request.requestCode);
    }

    /**
     * Static accessors give outside helpers access to this step's resultListener and pendingItem,
     * and a way into onPickResult.
     */
    public static ActivityResultListener getResultListener(CloudDiskPickStep step) {
        return step.resultListener;
    }

    public static void setResultListener(CloudDiskPickStep step, ActivityResultListener listener) {
        step.resultListener = listener;
    }

    public static void setPendingItem(CloudDiskPickStep step, MessageItem item) {
        step.pendingItem = item;
    }

    public static void handlePickResult(CloudDiskPickStep step, int resultCode, ResultCallback<MessageItem> resultCallback,
            CloudDiskTaskFactory.CloudDiskRequest task) {
        step.onPickResult(resultCode, resultCallback, task);
    }
}
