package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.model.MessageItem;

/** The files a safety check found invalid (they are not opened). */
public final class FileCheckCache {
    private static final FileCheckCache INSTANCE = new FileCheckCache();
    private final Set<String> invalidPaths = Collections.synchronizedSet(new HashSet<>());

    public static FileCheckCache getInstance() {
        return INSTANCE;
    }

    public void markInvalid(String path) {
        if (path != null) {
            invalidPaths.add(path);
        }
    }

    public boolean isInvalid(String path) {
        return path != null && invalidPaths.contains(path);
    }
    private static final Set<MessageID> sChecked = Collections.synchronizedSet(new HashSet<>());

    public static boolean contains(MessageItem item) {
        return item != null && sChecked.contains(item.getMessageID());
    }}
