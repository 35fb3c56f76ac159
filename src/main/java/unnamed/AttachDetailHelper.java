package unnamed;

import android.content.Context;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

/** An event's attachment, opened from a meeting's detail: the file's name is all an attachment card holds. */
public final class AttachDetailHelper {
    private AttachDetailHelper() {
    }

    public static void jumpToDetail(Context context, WwOpenapi.RichTextMsgAttach attach) {
        if (attach == null || attach.safeFileAttach == null) {
            return;
        }
        TextPageActivity.start(context, StringUtil2.bytesToString(attach.safeFileAttach.name), "");
    }
}
