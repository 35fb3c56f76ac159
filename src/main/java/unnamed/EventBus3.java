package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** Posts an event on a topic to the app's event center (the listeners registered for it). */
public class EventBus3 {
    private static final EventBus3 sInstance = new EventBus3();

    public static EventBus3 getInstance() {
        return sInstance;
    }

    public void post(String topic, int code, int arg1, int arg2, Object obj) {
        WwUtil.getServiceSender().publish(topic, code, arg1, arg2, obj);
    }

    /** The bus, as the customer engine names it. */
    public static EventBus3 getDefault() {
        return getInstance();
    }
}
