package unnamed;

import android.view.View;

/**
 * What a viewer page tells its screen: taps, long presses, the load state of its picture and the
 * bottom button.
 */
public interface PageItemEventListener {
    void onItemImageSingleTapEvent(View view);

    boolean onItemImageLongClick(View view);

    /** errorCode 0: the picture under key loaded; anything else: it failed with that code. */
    void onItemLoadState(String key, int errorCode);

    void onBottomButtonClick(ImageMessageInfo info);

    /** A page's picture is on screen: its load succeeded. */
    default void onImageShown(String path, int firstShow) {
        onItemLoadState(path, 0);
    }
}
