package unnamed;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_Msg;
import com.tencent.wework.customerservice.views.AttachItems;

/** Turns a part handed to the group-send screen into its attachment: a local file's path, or a link's address. */
public final class MessageBuilderHelper {
    public static final MessageBuilderHelper helper = new MessageBuilderHelper();

    private MessageBuilderHelper() {
    }

    /** The attachment of the part; null for a part that is no path or address. */
    public ChatMessageData buildAttachData(CustomerServiceCreateGroupSendMsgActivity_Msg message) {
        if (message == null || !(message.data instanceof String)) {
            return null;
        }
        String value = (String) message.data;
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return new AttachItems.LinkItemData(value, value, "", "", null);
        }
        if (!FileUtil.fileExists(value)) {
            return null;
        }
        AttachItems.LocalFileItemData file = new AttachItems.LocalFileItemData(value, FileUtil.getFileName(value), FileUtil.getFileLength(value), null, null, null);
        file.sourceType = 1;
        return file;
    }
}
