package unnamed;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/** What a page of a shared document asks its screen: touches and taps on it, its zoom, and the marks drawn on it. */
public interface ShareDocCallback {
    /** A touch on the page's picture; displayRect is where the picture shows in the page, null before it shows. */
    void onPhotoTouch(int pageIndex, String photoUrl, int widthPixels, int heightPixels, RectF displayRect, MotionEvent ev);

    void onViewTap(View v, float x, float y);

    /** The page may not be zoomed or moved. */
    boolean isPageLocked(int screenIndex);

    /** How many fingers make a touch a zoom. */
    int getZoomPointerCount();

    void addShareItem(ShareDocItem item);

    void scrollToPage(int page);
}
