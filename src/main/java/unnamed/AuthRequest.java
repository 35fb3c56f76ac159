package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Signs the client in for talks with an auth code. The talk room engine answers with a session
 * uuid; on success it is kept in IdGenerator2. The result comes on the main thread.
 */
public class AuthRequest {
    public static final int TYPE_AUTH = 1;
    private static int nextSeq = 0;

    private final String appId;
    private final String clientId;
    private final String code;

    public AuthRequest(String appId, String clientId, String code) {
        this.appId = appId;
        this.clientId = clientId;
        this.code = code;
    }

    /** Sends the request; answers its sequence number (>= 0), or -1 when it can't be sent. */
    public int send(final AuthResultListener listener) {
        if (appId == null || appId.isEmpty()) {
            return -1;
        }
        final NetScene scene = new NetScene(TYPE_AUTH);
        final int uuid = AudioSessionManager.getTalkRoom().auth(appId, clientId, code);
        if (uuid > 0) {
            IdGenerator2.setUuid(uuid);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onResult(TYPE_AUTH, uuid > 0 ? 0 : -1, uuid > 0 ? "" : "auth refused", scene);
            }
        });
        synchronized (AuthRequest.class) {
            return nextSeq++;
        }
    }
}
