package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.model.MessageItem;

/**
 * The cloud disk's entries the viewer uses. The disk itself is an outside service: saving to it
 * opens its screen (started by name) with the file to save.
 */
public class CloudDiskService {
    private static final CloudDiskService INSTANCE = new CloudDiskService();

    public static CloudDiskService getInstance() {
        return INSTANCE;
    }

    public String ReplaceNameWithAdministrator(String text) {
        return FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(text);
    }

    public boolean isCloudDiskAppEnabled() {
        return FlutterIntentFactory.getInstance().isCloudDiskAppEnabled();
    }

    /** Saves a message's file to the disk. */
    public void forwardToCloudDisk(Activity activity, IMsgItem item) {
        MessageItem messageItem = MessageItem.safeCast(item);
        if (activity == null || messageItem == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, FlutterIntentFactory.DISK_ACTIVITY);
        intent.putExtra("extra_conversation_id", messageItem.getConversationId());
        intent.putExtra("extra_message_id", messageItem.getId());
        intent.putExtra(FlutterIntentFactory.EXTRA_FILE_ID, messageItem.getFileId());
        WwUtil.startActivitySafely(intent);
    }

    /** Saves a local file to the disk under a name. */
    public void forwardToCloudDisk(Activity activity, String path, String name) {
        if (activity == null || path == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, FlutterIntentFactory.DISK_ACTIVITY);
        intent.putExtra("extra_file_path", path);
        intent.putExtra("extra_file_name", name);
        WwUtil.startActivitySafely(intent);
    }
}
