/*
 * Implements AudioPlatform by handing each call to an app-wide service: preference reads and
 * writes go to the store from the MeetingSettings singleton, error codes come from ErrorCodes2
 * constants, logging goes to WwLog, the context comes from WwUtil.appContext and login state from
 * AudioSessionManager. The preferences and errorCodes adapters are built once per instance and
 * returned by their getters, so callers share them. onReport and onProgress do nothing, and
 * isEnabled reports every id as enabled.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.audio.AudioDialogHelper;
import com.tencent.wework.common.utils.WwUtil;

public class AudioPlatformImpl implements AudioPlatform {
    public final PreferenceAccess preferences = new PreferenceAccess() {
        // The store is fetched once, when this adapter is built with the enclosing instance, so a
        // different store returned later by getPreferenceStore is not picked up.
        public final KeyValueStore store = MeetingSettings.getInstance().getPreferenceStore();

        @Override // unnamed.PreferenceAccess
        public boolean getBoolean(String key, boolean defaultValue) {
            return this.store.getBoolean(key, defaultValue);
        }

        @Override // unnamed.PreferenceAccess
        public int getInt(String key) {
            return this.store.getInt(key);
        }

        @Override // unnamed.PreferenceAccess
        public void putBoolean(String key, boolean value) {
            this.store.putBoolean(key, value);
        }

        @Override // unnamed.PreferenceAccess
        public void putInt(String key, int value) {
            this.store.putInt(key, value);
        }
    };
    /**
     * Every getter returns a fixed ErrorCodes2 constant, so codes handed out here can be compared
     * directly against those constants.
     */
    public final ErrorCodeProvider errorCodes = new ErrorCodeProvider() {
        @Override // unnamed.ErrorCodeProvider
        public int getNoPermissionCode() {
            return ErrorCodes2.NO_PERMISSION;
        }

        @Override // unnamed.ErrorCodeProvider
        public int getInitFailedCode() {
            return ErrorCodes2.INIT_FAILED;
        }

        @Override // unnamed.ErrorCodeProvider
        public int getBusyCode() {
            return ErrorCodes2.BUSY;
        }

        @Override // unnamed.ErrorCodeProvider
        public int getStorageFullCode() {
            return ErrorCodes2.STORAGE_FULL;
        }

        @Override // unnamed.ErrorCodeProvider
        public int getTimeoutCode() {
            return ErrorCodes2.TIMEOUT;
        }

        @Override // unnamed.ErrorCodeProvider
        public int getFocusLostCode() {
            return ErrorCodes2.FOCUS_LOST;
        }

        @Override // unnamed.ErrorCodeProvider
        public int getRecordFailedCode() {
            return ErrorCodes2.RECORD_FAILED;
        }

        @Override // unnamed.ErrorCodeProvider
        public int getTooShortCode() {
            return ErrorCodes2.TOO_SHORT;
        }

        @Override // unnamed.ErrorCodeProvider
        public int getPlayFailedCode() {
            return ErrorCodes2.PLAY_FAILED;
        }

        @Override // unnamed.ErrorCodeProvider
        public int getDeviceErrorCode() {
            return ErrorCodes2.DEVICE_ERROR;
        }
    };

    /**
     * Report events are accepted and dropped here.
     */
    @Override // unnamed.AudioPlatform
    public void onReport(int id, String detail, int value) {
    }

    /**
     * Progress updates are accepted and dropped here.
     */
    @Override // unnamed.AudioPlatform
    public void onProgress(int current, int total) {
    }

    /**
     * Errors are written at warn level through the dev logger, not at error level.
     */
    @Override // unnamed.AudioPlatform
    public void logError(String tag, Object... args) {
        WwLog.logWarnDev(tag, args);
    }

    @Override // unnamed.AudioPlatform
    public void logInfo(String tag, Object... args) {
        // Info messages are written at debug level.
        WwLog.logDebug(tag, args);
    }

    @Override // unnamed.AudioPlatform
    public Context getAppContext() {
        return WwUtil.appContext;
    }

    @Override // unnamed.AudioPlatform
    public PreferenceAccess getPreferences() {
        return this.preferences;
    }

    @Override // unnamed.AudioPlatform
    public ErrorCodeProvider getErrorCodes() {
        return this.errorCodes;
    }

    @Override // unnamed.AudioPlatform
    public boolean isEnabled(int id) {
        // Returns true for any id, whatever its value.
        return true;
    }

    @Override // unnamed.AudioPlatform
    public boolean isLoggedIn() {
        return AudioSessionManager.getInstance().isLoggedIn();
    }

    @Override // unnamed.AudioPlatform
    public void showAuthDialog(int code, int errorCode) {
        // code appears only in this log line; errorCode alone is passed on to the dialog helper,
        // with null for its first and third arguments.
        WwLog.logDebug("Audio.Assist", "showAuthDialog errorCode: ", Integer.valueOf(code), Integer.valueOf(errorCode));
        AudioDialogHelper.showErrorDialog(null, errorCode, null, true);
    }
}
