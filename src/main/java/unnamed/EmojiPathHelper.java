package unnamed;

import java.io.File;

/** Where an expression's picture lives: the expression folder, a sub-folder per preset group, the md5 as file name. */
public final class EmojiPathHelper {
    private EmojiPathHelper() {
    }

    public static String getEmojiPath(String dir, String groupId, String md5) {
        return new File(getGroupDir(dir, groupId), md5).getPath();
    }

    /** The folder of a group; the expression folder itself for expressions of no group (the collected ones). */
    public static String getGroupDir(String dir, String groupId) {
        return groupId == null || groupId.isEmpty() ? dir : new File(dir, groupId).getPath();
    }
}
