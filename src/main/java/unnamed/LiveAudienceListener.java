package unnamed;

import android.os.Bundle;

/** The audience page as its room's engine asks it: errors, the room ending, the connection, dialogs. */
public interface LiveAudienceListener {
    void onLiveError(int code, String msg, Bundle extraInfo);

    void onExitRoom();

    void onConnectionStateChanged(boolean isConnectionLost);

    void showAlertDialog(String title, String msg, String positiveText, boolean isCancelable);

    void showErrorDialog(String title, String message);

    void showErrorDialog(String hintMessage);
}
