package unnamed;

/**
 * One event of the event center: its topic, its code, two numbers and an object, as the publisher gave them.
 */
public class TpfEvent {
    public final String topic;
    public final int code;
    public final int arg1;
    public final int arg2;
    public final Object obj;

    public TpfEvent(String topic, int code, int arg1, int arg2, Object obj) {
        this.topic = topic;
        this.code = code;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "TpfEvent{" + topic + ", " + code + ", " + arg1 + ", " + arg2 + ", " + obj + "}";
    }
}
