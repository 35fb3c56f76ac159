package unnamed;

/** The app store's event topic (an install's result comes on it). */
public final class AppStoreEvent {
    private AppStoreEvent() {
    }

    public static final String[] TOPIC = {"topic_appstore"};
}
