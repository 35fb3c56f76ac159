package unnamed;

import android.content.Context;

/** What the audio module asks of the app: its context, settings, error codes, log and sign-in state. */
public interface AudioPlatform {
    void onReport(int id, String detail, int value);

    void onProgress(int current, int total);

    void logError(String tag, Object... args);

    void logInfo(String tag, Object... args);

    Context getAppContext();

    PreferenceAccess getPreferences();

    ErrorCodeProvider getErrorCodes();

    boolean isEnabled(int id);

    boolean isLoggedIn();

    void showAuthDialog(int code, int errorCode);
}
