package unnamed;

/** The WeChat call's view of the wired headset: the same monitor as the colleagues' call. */
public class HeadsetMonitor {
    private static final HeadsetMonitor INSTANCE = new HeadsetMonitor();

    public static HeadsetMonitor getInstance() {
        return INSTANCE;
    }

    public void start() {
        HeadsetStateMonitor.getInstance().start();
    }

    public void stop() {
        HeadsetStateMonitor.getInstance().stop();
    }

    public boolean isHeadsetPlugged() {
        return HeadsetStateMonitor.getInstance().isHeadsetOn();
    }
}
