package unnamed;

/**
 * A listener of the event center (WwUtil.getSingletonHelper()). It gets each event of the topics it registered
 * for, on the main thread: as a TpfEvent when useNewMode() answers true, else as its five values.
 */
public interface MessageDelegate {
    void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object obj);

    default void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    default boolean useNewMode() {
        return TpfEventDispatcher.useNewMode(this);
    }
}
