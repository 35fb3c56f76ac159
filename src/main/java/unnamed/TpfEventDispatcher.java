package unnamed;

/**
 * Hands events to listeners: a TpfEvent is unpacked into the listener's five-value onTPFEvent.
 */
public class TpfEventDispatcher {
    protected TpfEventDispatcher() {
    }

    /** Calls the listener's five-value onTPFEvent with the event's values. A null event is dropped. */
    public static void dispatch(MessageDelegate listener, TpfEvent event) {
        if (listener == null || event == null) {
            return;
        }
        listener.onTPFEvent(event.topic, event.code, event.arg1, event.arg2, event.obj);
    }

    public static void onTPFEvent(MessageDelegate listener, TpfEvent event) {
        dispatch(listener, event);
    }

    public static void dispatchEvent(MessageDelegate listener, TpfEvent event) {
        dispatch(listener, event);
    }

    public static void handle(MessageDelegate listener, TpfEvent event) {
        dispatch(listener, event);
    }

    public static void catchTpfEvent(MessageDelegate listener, TpfEvent event) {
        dispatch(listener, event);
    }

    /** Listeners that leave the choice here get the five values (the old mode). */
    public static boolean useNewMode(MessageDelegate listener) {
        return false;
    }

    public static boolean isNewMode(MessageDelegate listener) {
        return useNewMode(listener);
    }

    /** Delivers one event to one listener, in the mode the listener asks for. */
    public static void deliver(MessageDelegate listener, String topic, int code, int arg1, int arg2, Object obj) {
        if (listener.useNewMode()) {
            listener.onTPFEvent(new TpfEvent(topic, code, arg1, arg2, obj));
        } else {
            listener.onTPFEvent(topic, code, arg1, arg2, obj);
        }
    }
}
