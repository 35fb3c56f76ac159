package unnamed;

import android.app.Activity;

import com.google.protobuf.nano.MessageNano;

/** Shares a request's content its own way, in place of the shareType switch. */
public interface ShareHandler {
    boolean startShare(Activity activity);

    /** The message content to send, or null to fall back to the request's file. */
    MessageNano buildContent();

    int getContentType();

    boolean isForwardable();

    void onShareDone(int errCode, String errMsg);
}
