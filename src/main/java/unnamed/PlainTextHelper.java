package unnamed;

import com.tencent.wework.foundation.model.pb.WwMessage;

/** Whether a message is a plain text one (content type 0), whose content is the text itself. */
public class PlainTextHelper {
    public static boolean isPlainText(WwMessage.Message info) {
        return info != null && info.contentType == 0;
    }
}
