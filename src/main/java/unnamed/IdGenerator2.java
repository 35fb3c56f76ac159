package unnamed;

/**
 * The ids the talk room engine knows this client by: the app id, the client id (the corp), the corp
 * id, and the session uuid that auth gives (0 until auth succeeded).
 */
public final class IdGenerator2 {
    private static volatile String appId = "";
    private static volatile String clientId = null;
    private static volatile String corpId = "";
    private static volatile int uuid = 0;

    private IdGenerator2() {
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id == null ? "" : id;
    }

    public static String getClientId() {
        return clientId;
    }

    public static void setClientId(String id) {
        clientId = id;
    }

    public static String getCorpId() {
        return corpId;
    }

    public static void setCorpId(String id) {
        corpId = id == null ? "" : id;
    }

    public static int getUuid() {
        return uuid;
    }

    public static void setUuid(int id) {
        uuid = id;
    }

    /** The token of the verification the server asked for (third-party authentication); null when none is pending. */
    public static String getVerifyToken() {
        String token = stubs.engine.EngineStore.get().getSetting("account.verifyToken", "");
        return token.isEmpty() ? null : token;
    }

    /** Keeps the verification the server asks for (its token), which getVerifyToken hands out. */
    public static void setVerifyInfo(com.tencent.wework.foundation.model.pb.Security.VerifyInfo info) {
        String token = info == null ? "" : android.util.Base64.encodeToString(com.google.protobuf.nano.MessageNano.toByteArray(info), android.util.Base64.NO_WRAP);
        stubs.engine.EngineStore.get().putSetting("account.verifyToken", token);
    }
}
