package unnamed;

import android.os.Bundle;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;

/** The audience page as its room's engine asks it: errors, the room ending, the connection, dialogs, sharing the room. */
public interface LiveAudienceListener {
    void onLiveError(int code, String msg, Bundle extraInfo);

    void onExitRoom();

    void onConnectionStateChanged(boolean isConnectionLost);

    void showAlertDialog(String title, String msg, String positiveText, boolean isCancelable);

    void showErrorDialog(String title, String message);

    void showErrorDialog(String hintMessage);

    /** The remote id of the conversation the room's link goes to. */
    long getConversationRemoteId(long conversationId);

    /** The room's link message, with its loaded picture, for the conversation's remote id. */
    LinkMessageProto.LinkMessage getCurrentPageLinkMessage(String thumbImage, long remoteId);

    /** Opens the room's share screen. */
    void shareLiveRoom();
}
