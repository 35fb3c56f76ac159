package unnamed;

import com.tencent.qqmail.attachment.model.Attach;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The attachments of the mails shown, by id. */
public final class AttachManager {
    private static final AttachManager INSTANCE = new AttachManager();

    private final Map<String, Attach> attaches = new ConcurrentHashMap<>();

    public static AttachManager getInstance() {
        return INSTANCE;
    }

    public void putAttach(String attachId, Attach attach) {
        attaches.put(attachId, attach);
    }

    public Attach getAttachById(String attachId) {
        return attachId == null ? null : attaches.get(attachId);
    }
}
