package unnamed;

import com.tencent.wework.msg.model.MessageItem;

import org.jdeferred.DoneCallback;

/** Keeps the file message a cloud disk pick came to, for the step to hand on when the picker answers. */
public class PickDoneCallback implements DoneCallback<MessageItem> {
    private final CloudDiskPickStep step;

    public PickDoneCallback(CloudDiskPickStep step) {
        this.step = step;
    }

    @Override
    public void onDone(MessageItem result) {
        CloudDiskPickStep.setPendingItem(step, result);
    }
}
