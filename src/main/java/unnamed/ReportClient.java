package unnamed;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;

/** Sends the client's reports to the server (the engine's "report" table) and answers with the command's result. */
public final class ReportClient {
    private static final ReportClient INSTANCE = new ReportClient();

    public static ReportClient getInstance() {
        return INSTANCE;
    }

    /** Sends the bundle as the command of the type; the callback hears the session and 0 once it is kept. */
    public void sendRequest(ReportCallback callback, int type, String cmd, ReportBundle bundle) {
        byte[] request = new com.google.gson.Gson().toJson(bundle).getBytes(StandardCharsets.UTF_8);
        EngineStore store = EngineStore.get();
        long session = store.nextId();
        store.put("report", session, cmd + ":" + type + ":" + new String(request, StandardCharsets.UTF_8));
        if (callback != null) {
            callback.onResponse(cmd, (int) session, 0, request);
        }
    }
}
