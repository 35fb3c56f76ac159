package unnamed;

import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.multitalk.model.BaseTalkModel;

/** What the call does with the document picked for sharing: it shares it, or, when the pick is cancelled, nothing. */
public final class ShareDocSelectHandler {
    private ShareDocSelectHandler() {
    }

    public static void onDocSelected(IMsgItem item, String tag, BaseTalkModel call) {
        boolean started = call.startShareDoc(item);
        WwLog.info(tag, "onDocSelected started: ", started);
    }

    public static void onSelectCanceled(Object data, String tag, BaseTalkModel call) {
        WwLog.info(tag, "onSelectCanceled ", data);
    }
}
