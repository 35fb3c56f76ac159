package unnamed;

/** The app's codes for the audio module's errors. */
public interface ErrorCodeProvider {
    int getNoPermissionCode();

    int getInitFailedCode();

    int getBusyCode();

    int getStorageFullCode();

    int getTimeoutCode();

    int getFocusLostCode();

    int getRecordFailedCode();

    int getTooShortCode();

    int getPlayFailedCode();

    int getDeviceErrorCode();
}
