package unnamed;

import android.widget.ListView;

/** Draws all rows of a list (not only the visible ones) into one picture file. */
public interface IListViewSnapshotHelper {
    interface BitmapCreateCallback {
        void onBitmapCreateCallback(String bitmapFileName);
    }

    void setBitmapCreateCallback(BitmapCreateCallback callback);

    void startSnapshot(ListView listView);
}
