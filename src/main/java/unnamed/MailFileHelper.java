package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** Texts of a mail kept as a file (".eml") shown as a mail card. */
public final class MailFileHelper {
    private MailFileHelper() {
    }

    /** The card's summary line: the prefix and the mail's subject (its file name without ".eml"). */
    public static String getFileCardSummary(WwRichmessage.FileMessage fileMessage, String prefix) {
        String name = fileMessage == null ? "" : StringUtil2.bytesToString(fileMessage.fileName);
        if (name.toLowerCase(java.util.Locale.ROOT).endsWith(".eml")) {
            name = name.substring(0, name.length() - 4);
        }
        return StringChecks.nullToEmpty(prefix) + name;
    }
}
