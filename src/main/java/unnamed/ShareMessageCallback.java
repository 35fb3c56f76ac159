package unnamed;

/**
 * Hears how sharing messages to newly added members ended (0 or 6: shared). GroupSettingEngine hands
 * it on as the share's ShareInfo, so it is one.
 */
public abstract class ShareMessageCallback extends ShareInfo {
    public abstract void onResult(int errorCode, String errorMsg);
}
