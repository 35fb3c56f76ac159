package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.WwCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of expressions the panel shows as one tab: a preset store group (type 5) as the server
 * lists it, or the collected expressions (type 3, CustomEmojiGroup).
 */
public class EmojiGroup {
    public static final int TYPE_CUSTOM = 3;
    public static final int TYPE_STORE = 5;

    public int type;
    public String groupId;
    public String name;
    public String iconUrl;
    public final List<EmojiInfo> emojiList = new ArrayList<>();

    public EmojiGroup(int type, String groupId) {
        this.type = type;
        this.groupId = groupId;
    }

    /** A preset store group: its id, name, icon and expressions, each placed with the group. */
    public EmojiGroup(WwCollection.EmotionGroupInfo groupInfo) {
        this(TYPE_STORE, StringUtil.bytesToString(groupInfo.groupId));
        this.name = StringUtil.bytesToString(groupInfo.promotionname);
        this.iconUrl = StringUtil.bytesToString(groupInfo.groupiconUrl);
        if (groupInfo.infoList != null) {
            for (WwCollection.EmotionInfo emotionInfo : groupInfo.infoList) {
                emojiList.add(EmojiManager.getStorage().fromEmotionInfo(emotionInfo, groupId));
            }
        }
    }
}
