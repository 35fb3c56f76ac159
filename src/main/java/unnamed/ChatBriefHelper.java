package unnamed;

import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.logic.CollectionService;

import java.util.ArrayList;
import java.util.List;

/**
 * The brief of the open chat: its image and file messages as the message lists meet them, and the
 * image last shown full screen (a forward without items falls back to it).
 */
public class ChatBriefHelper {
    private static final ChatBriefHelper sInstance = new ChatBriefHelper();
    private final List<IMsgItem> fileItems = new ArrayList<>();
    private IMsgItem selectedImageItem;

    public static ChatBriefHelper get() {
        return sInstance;
    }

    public static ChatBriefHelper getInstance() {
        return sInstance;
    }

    public static CollectionService getService() {
        return CollectionService.getService();
    }

    public synchronized IMsgItem getSelectedImageItem() {
        return selectedImageItem;
    }

    public synchronized void setSelectedImageItem(IMsgItem item) {
        selectedImageItem = item;
    }

    /** Kept once (an item equal to one kept replaces it). */
    public synchronized void addFileItem(IMsgItem item) {
        if (item == null) {
            return;
        }
        int index = fileItems.indexOf(item);
        if (index >= 0) {
            fileItems.set(index, item);
        } else {
            fileItems.add(item);
        }
    }
}
