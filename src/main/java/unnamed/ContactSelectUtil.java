package unnamed;

import com.tencent.wework.contact.controller.CommonSelectAdapter;
import com.tencent.wework.contact.model.ContactItem;
import java.util.ArrayList;
import java.util.List;

/** Rules of the picker's select types and the index letters of its lists. */
public class ContactSelectUtil {
    /** Select types that pick members and departments together (the limit counts both). */
    public static boolean isSelectAllType(int selectType) {
        return selectType == 100 || selectType == 124 || selectType == 126;
    }

    public static int getMaxSelectCount(int selectType, boolean oneOnly) {
        return CommonSelectAdapter.maxCountForMode(selectType, oneOnly);
    }

    public static boolean hasFlag(int flags, int flag) {
        return FlagUtil.hasFlag(flags, flag);
    }

    /** The index letters of the rows, in the order they first appear ("#" for names not starting with a letter). */
    public static ArrayList<String> buildIndexTitles(List<ContactItem> items) {
        ArrayList<String> titles = new ArrayList<>();
        if (items == null) return titles;
        for (ContactItem item : items) {
            if (item.mType != 1) continue;
            String letter = letterOf(item);
            if (!titles.contains(letter)) titles.add(letter);
        }
        return titles;
    }

    /** Conversation lists have no letters: the index is the conversation's own mark only when one is shown. */
    public static ArrayList<String> buildConversationIndexTitles(List<ContactItem> items, long conversationId) {
        ArrayList<String> titles = new ArrayList<>();
        if (conversationId != 0) titles.add("\u2191");
        return titles;
    }

    /** The index of a list of members grouped by kind: the letters of the members. */
    public static ArrayList<String> buildTypeIndexTitles(List<ContactItem> items) {
        return buildIndexTitles(items);
    }

    private static String letterOf(ContactItem item) {
        if (item.mSectionIndex != null && !item.mSectionIndex.isEmpty()) return item.mSectionIndex;
        CharSequence name = item.getDisplayText();
        char first = name == null || name.length() == 0 ? '#' : Character.toUpperCase(name.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
