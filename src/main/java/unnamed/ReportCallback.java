package unnamed;

/** The answer to a report sent through ReportClient: its command, session, error code (0 sent) and request. */
public interface ReportCallback {
    void onResponse(String cmd, int sessionId, int errCode, byte[] request);
}
