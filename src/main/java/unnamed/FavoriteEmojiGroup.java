package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

import java.util.ArrayList;
import java.util.List;

/** One group of collected expressions in the panel: its icon file, its type (3: the user's own) and expressions. */
public class FavoriteEmojiGroup {
    public String iconFileId;
    public int type;
    public List<EmojiInfo> emojis = new ArrayList<>();

    public FavoriteEmojiGroup(EmojiGroup group) {
        this.iconFileId = group.iconUrl;
        this.type = group.type;
        this.emojis.addAll(group.emojiList);
    }
}
