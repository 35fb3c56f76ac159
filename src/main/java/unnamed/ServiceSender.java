package unnamed;

/**
 * Sends the app's service event (its topic and code) to listeners of the event center.
 */
public class ServiceSender {
    public static final String TOPIC = "service_sender";
    public static final int EVENT_CODE = 1;

    public static String topic() {
        return TOPIC;
    }

    public static int eventCode() {
        return EVENT_CODE;
    }
}
