package unnamed;

import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.weworklocal.foundation.model.Message;

/** Readies a message built by the app for the engine: the signed-in sender and the send time, where the message has none. */
public class MessagePreprocessor {
    public static Message prepare(Message message) {
        if (message == null || message.getInfo() == null) {
            return message;
        }
        WwMessage.Message info = message.getInfo();
        if (info.sender == 0) {
            info.sender = AccountManager2.getSelfVid();
        }
        if (info.sendTime == 0) {
            info.sendTime = (int) (System.currentTimeMillis() / 1000L);
        }
        message.setInfo(info);
        return message;
    }
}
