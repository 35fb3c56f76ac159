package unnamed;

import com.tencent.wework.msg.model.MessageItem;

/** How a file message's icon is drawn in the pinned bar: a file without an icon of its type takes the pinned-message icon. */
public final class FileIconStyle {
    public static final FileIconStyle instance = new FileIconStyle();

    private FileIconStyle() {
    }

    public boolean useTopMessageIcon(MessageItem item) {
        return item == null || item.getFileTypeImageId() <= 0;
    }
}
