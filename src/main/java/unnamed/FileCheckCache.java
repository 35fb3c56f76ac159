package unnamed;

import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.model.MessageItem;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The messages whose file has passed the security check in this run: they are not limited again. */
public class FileCheckCache {
    private static final Set<MessageID> sChecked = Collections.synchronizedSet(new HashSet<>());

    public static boolean contains(MessageItem item) {
        return item != null && sChecked.contains(item.getMessageID());
    }

    private static final FileCheckCache INSTANCE = new FileCheckCache();
    private final Set<String> invalidPaths = Collections.synchronizedSet(new HashSet<>());

    public static FileCheckCache getInstance() {
        return INSTANCE;
    }

    /** Records a file the check found invalid: it is not opened. */
    public void markInvalid(String path) {
        if (path != null) {
            invalidPaths.add(path);
        }
    }

    public boolean isInvalid(String path) {
        return path != null && invalidPaths.contains(path);
    }
}
