/*
 * Waits for the cloud disk picker's activity result. A result with another request code is
 * declined by answering false, which leaves it to other listeners. The matching one unregisters
 * this listener from the activity, clears the step's listener, and hands the result code, callback
 * and request to the step, then answers true.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.msg.model.MessageItem;

/** Hears the cloud disk picker's answer for the request's code once, and hands it to the pick step. */
public class PickResultListener implements ActivityResultListener {
    private final CloudDiskPickStep step;
    private final CloudDiskTaskFactory.CloudDiskRequest request;
    private final ResultCallback<MessageItem> callback;

    public PickResultListener(CloudDiskPickStep step, CloudDiskTaskFactory.CloudDiskRequest request,
            ResultCallback<MessageItem> callback) {
        this.step = step;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != request.requestCode) {
            return false;
        }
        Activity activity = request.activityRef.get();
        // If get() answers null, or the activity is not observable, the removal is skipped, but
        // the step's listener is still cleared.
        if (activity instanceof ActivityObservable) {
            ((ActivityObservable) activity).removeActivityCallbacks(this);
        }
        CloudDiskPickStep.setResultListener(step, null);
        CloudDiskPickStep.handlePickResult(step, resultCode, callback, request);
        return true;
    }
}
