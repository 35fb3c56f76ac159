package unnamed;

/** The live room's own state as the live service tells it. */
public final class TrtcRoomListener {
    /** Hears the room's end from the live service, and an error that ends the screen. */
    public interface Callback {
        /** The room was dismissed: the live ended elsewhere. */
        void onRoomDismissed();

        void onFatalError(String message);
    }

    private TrtcRoomListener() {
    }
}
