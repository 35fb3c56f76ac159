package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;
import java.util.HashMap;
import java.util.Map;

/**
 * The expressions a chat shows and sends: here the stored expressions (by their url) that messages
 * name, kept while a message list is open and let go when it closes.
 */
public class ExpressionConfig {
    private static final ExpressionConfig sInstance = new ExpressionConfig();

    private final Map<String, EmojiInfo> emojiByUrl = new HashMap<>();

    public static ExpressionConfig getInstance() {
        return sInstance;
    }

    /** The expression stored at url: the one already known, else a new one for that url. */
    public static EmojiInfo getEmojiInfo(String url) {
        synchronized (sInstance) {
            EmojiInfo info = sInstance.emojiByUrl.get(url);
            if (info == null) {
                info = new EmojiInfo();
                info.setEmoUrl(url);
                sInstance.emojiByUrl.put(url, info);
            }
            return info;
        }
    }

    /** Lets go of the expressions kept for the list that closed. */
    public synchronized void release() {
        emojiByUrl.clear();
    }
}
