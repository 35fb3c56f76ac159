package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** A mail saved as a file (".eml") is shown as a mail card instead of a plain file card. */
public class FileCardHelper {
    public static boolean isSupportMailCard(WwRichmessage.FileMessage fileMessage) {
        if (fileMessage == null || fileMessage.fileName == null) {
            return false;
        }
        return new String(fileMessage.fileName, java.nio.charset.StandardCharsets.UTF_8).toLowerCase().endsWith(".eml");
    }
}
