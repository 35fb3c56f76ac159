package unnamed;

/** The app's event broadcasts (TpfEvent) as a page hears them. */
public final class BroadcastListener {
    private BroadcastListener() {
    }

    public interface Callback {
        void onTPFEvent(TpfEvent event);
    }
}
