package unnamed;

import stubs.engine.EngineStore;

/** Whether the corp's encryption asks the signed-in person to pass the third-party authentication first. */
public final class EncryptionChecker {
    private EncryptionChecker() {
    }

    public static boolean needThirdPartAuth(boolean profileExist) {
        return profileExist && EngineStore.get().getBool("account.needThirdPartAuth", false)
                && !AccountManager3.get().isShowThirdPartAuthBanActivity();
    }

    /** Message encryption is on for this device (the engine's "encrypt.local" switch). */
    public static boolean isEncryptEnabled() {
        return stubs.engine.EngineStore.get().getBool("encrypt.local", false);
    }

    public static boolean isEncryptionEnabled() {
        return isEncryptEnabled();
    }

    /** Encryption is on (as isEncryptEnabled). */
    public static boolean isEnabled() {
        return isEncryptEnabled();
    }

    /** Encryption is on (as isEncryptEnabled). */
    public static boolean isEncrypted() {
        return isEncryptEnabled();
    }
}
