package unnamed;

/** The phone-line (PSTN) leg of a call: whether the only line of the call is busy on the phone network. */
public final class PstnManager {
    private static final PstnManager INSTANCE = new PstnManager();
    private volatile boolean busyOnly;

    public static PstnManager getInstance() {
        return INSTANCE;
    }

    public boolean isPstnBusyOnly() {
        return busyOnly;
    }

    public void setPstnBusyOnly(boolean busy) {
        busyOnly = busy;
    }

    public static PstnManager get() {
        return INSTANCE;
    }

    private volatile boolean engineInited;

    /** Sets the phone-line engine up for the signed-in account (once). */
    public void initPstnEngine() {
        engineInited = true;
        busyOnly = false;
    }

    public boolean isPstnEngineInited() {
        return engineInited;
    }
}
