/*
 * Builds cloud-disk upload tasks. Each factory keeps one builder that makes fresh CloudDiskRequest
 * objects and one CloudDiskPickStep bound to the factory. create hands both, with the caller's
 * config, to a new CloudDiskUploadTask. CloudDiskRequest holds the settings the pick step reads:
 * activity, request code, size limit, alert title and finish callback.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.model.MessageItem;

public class CloudDiskTaskFactory implements Task2.TaskFactory<CloudDiskTaskFactory.CloudDiskRequest> {
     public TaskBase.Builder<CloudDiskRequest> requestBuilder;
     public StepHandler<CloudDiskRequest, MessageItem> pickStep;

     public CloudDiskTaskFactory() {
        requestBuilder = new TaskBase.Builder<CloudDiskTaskFactory.CloudDiskRequest>() {
            @Override
            public CloudDiskRequest build() {
                return new CloudDiskRequest();
            }
        };
        // A single pick step is passed to every task this factory creates, so they all share its
        // resultListener and pendingItem fields.
        pickStep = new CloudDiskPickStep(this);
    }

    @Override
    public Task2<CloudDiskRequest> create(TaskConfig<CloudDiskRequest> config) {
        return new CloudDiskUploadTask(requestBuilder, config, pickStep);
    }

     public static class CloudDiskRequest extends TaskBase<CloudDiskRequest, MessageItem> implements
             TaskSettings {
        public int requestCode;
        public long maxSize;
        public String title;
        public Runnable onFinish;
        public WeakActivityRef<Activity> activityRef;

        /**
         * The activity ref starts empty, so handle reports error 3 until setActivityRef is called.
         * A maxSize of Long.MAX_VALUE lets any file size pass the check.
         */
        public CloudDiskRequest() {
            activityRef = new WeakActivityRef<Activity>(null);
            requestCode = 1000;
            maxSize = Long.MAX_VALUE;
            title = WwUtil.getStringRes(WwStrings.cloud_disk_title);
        }

        @Override
        public void setActivityRef(WeakActivityRef<Activity> ref) {
            activityRef = ref;
        }

        @Override
        public void setResultCallback(ResultCallback<MessageItem> callback) {
            super.setResultCallback(callback);
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public void setMaxSize(long maxSize) {
            this.maxSize = maxSize;
        }

        @Override
        public void setRequestCode(int requestCode) {
        }

        @Override
        public void setFlag(boolean multiFile) {

        }

        @Override
        public void setFinishCallback(Runnable finishCallback) {
            // The pick step runs this callback only after rejecting a file larger than maxSize.
            onFinish = finishCallback;
        }
    }
}
