package unnamed;

/**
 * Where the message module hands its UI parts to the shared views at start (MessageHelper.injectMsgUI). None of the
 * shared views built so far takes a part of it, so injecting only marks the message UI as given; once.
 */
public class MsgUiInjector {
    public static final MsgUiInjector instance = new MsgUiInjector();

    private volatile boolean injected;

    public void inject() {
        if (injected) {
            return;
        }
        injected = true;
        WwLog.logInfo("MsgUiInjector", "msg ui injected");
    }

    public boolean isInjected() {
        return injected;
    }
}
