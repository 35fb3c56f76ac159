/*
 * Holds the string resource ids of the three journal types, each with a name and a label, and of
 * the share title format, as constants for resource lookups elsewhere.
 */
package unnamed;

/**
 * String resources of the journal type names, labels and share title.
 */
public class JournalStrings {
    public static final int TYPE_NAME_1 = com.tencent.wework.R.string.journal_type_name_1;
    public static final int TYPE_NAME_2 = com.tencent.wework.R.string.journal_type_name_2;
    public static final int TYPE_NAME_3 = com.tencent.wework.R.string.journal_type_name_3;
    public static final int TYPE_LABEL_1 = com.tencent.wework.R.string.journal_type_label_1;
    public static final int TYPE_LABEL_2 = com.tencent.wework.R.string.journal_type_label_2;
    public static final int TYPE_LABEL_3 = com.tencent.wework.R.string.journal_type_label_3;
    public static final int SHARE_TITLE_FORMAT = com.tencent.wework.R.string.journal_share_title_format;
}
