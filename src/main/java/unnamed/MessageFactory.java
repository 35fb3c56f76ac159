package unnamed;

/**
 * Builds message items. A caller that builds many short-lived items (the storage scan) turns the unnecessary
 * operations off around its builds: the switch holds for the calling thread only.
 */
public class MessageFactory {
    private static final MessageFactory INSTANCE = new MessageFactory();

    private final ThreadLocal<Boolean> ignoreUnnecessaryOperation = ThreadLocal.withInitial(() -> Boolean.FALSE);

    public static MessageFactory get() {
        return INSTANCE;
    }

    public void setIgnoreUnnecessaryOperation(boolean ignore) {
        ignoreUnnecessaryOperation.set(ignore);
    }

    /** A new empty message item, to fill and send. */
    public static com.tencent.wework.msg.api.IMsgItem createMessage() {
        return MessageHelper.get().initMsgItem();
    }
}
