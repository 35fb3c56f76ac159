package unnamed;

/** Marks a screen that follows the message callbacks of the lists it shows (conversation list, favourites); it hears a snapshot of its list when one is taken. */
public interface MessageCallbackListener extends IListViewSnapshotHelper.BitmapCreateCallback {
    @Override
    default void onBitmapCreateCallback(String bitmapFileName) {
    }
}
