package unnamed;

import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.model.ConversationItem;

import java.util.ArrayList;
import java.util.List;

/** The conversations a folder entry (external contacts, shielded, app notices, other corps) gathers. */
public final class ConversationFolderHelper {
    private ConversationFolderHelper() {
    }

    /** Those of the list that the folder of the id gathers, in the list's order. */
    public static List<ConversationItem2> filterFolder(List<ConversationItem> items, ConversationID folderID) {
        List<ConversationItem2> gathered = new ArrayList<>();
        if (items == null) {
            return gathered;
        }
        for (ConversationItem item : items) {
            if (item.belongsToFolder(folderID)) {
                gathered.add(new ConversationItem2(item.getConversation()));
            }
        }
        return gathered;
    }
}
