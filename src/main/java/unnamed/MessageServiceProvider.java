package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.msg.api.IMsg;

/** The message module as the meeting code reaches it. */
public final class MessageServiceProvider {
    private MessageServiceProvider() {
    }

    public static IMsg get() {
        return MK.service(IMsg.class);
    }
}
