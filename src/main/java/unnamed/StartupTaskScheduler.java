package unnamed;

/** Records the start-up moment when the conversation list has first shown its rows (once per process). */
public class StartupTaskScheduler {
    private static final StartupTaskScheduler INSTANCE = new StartupTaskScheduler();
    private long conversationListReadyAt;

    public static StartupTaskScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void onConversationListReady() {
        if (conversationListReadyAt == 0L) {
            conversationListReadyAt = System.currentTimeMillis();
            WwLog.info("StartupTaskScheduler", "conversation list ready at " + conversationListReadyAt);
        }
    }
}
