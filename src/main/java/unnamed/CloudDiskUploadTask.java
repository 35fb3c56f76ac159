package unnamed;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.model.MessageItem;

/** The menu entry that picks a file from the cloud disk for a message: its requests run the pick step. */
public class CloudDiskUploadTask extends Task2<CloudDiskTaskFactory.CloudDiskRequest> {
    public CloudDiskUploadTask(TaskBase.Builder<CloudDiskTaskFactory.CloudDiskRequest> builder,
            TaskConfig<CloudDiskTaskFactory.CloudDiskRequest> config,
            StepHandler<CloudDiskTaskFactory.CloudDiskRequest, MessageItem> handler) {
        super(builder, config, handler);
    }

    @Override
    public String getDescription() {
        return WwUtil.getStringRes(StringRes.menu_cloud_file);
    }
}
