/*
 * Shows a shared document as pages, one picture per entry of photoUrls, with each page's marks
 * drawn over its picture. instantiateItem builds a PageView and records it in pageViews so
 * setPageItems can redraw it. destroyItem drops it again. Marks live in pageItems by page, apart
 * from the views, so a page built later still draws them. Every touch goes to the callback with
 * where the picture sits, while tap detection runs only on unlocked pages.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The pages of a shared document: one picture a page, with the marks drawn on it laid over it. A page's touches go to
 * the callback with where the picture shows; a tap on the page is told as a tap.
 */
public class ShareDocPagerAdapter extends PagerAdapter {
    /**
     * One entry per page. getCount follows its size, and a URL may be a local file path or a
     * remote address.
     */
    private final List<String> photoUrls = new ArrayList<>();
    /**
     * Keyed by page index. Each page's map is keyed by item id and draws in insertion order.
     */
    private final SparseArray<LinkedHashMap<Integer, ShareDocItem>> pageItems = new SparseArray<>();
    /**
     * Holds only the pages currently built, so a lookup for any other page gives null.
     */
    private final SparseArray<PageView> pageViews = new SparseArray<>();
    private ShareDocCallback callback;

    public void setCallback(ShareDocCallback callback) {
        this.callback = callback;
    }

    public void setPhotoUrls(List<String> urls) {
        photoUrls.clear();
        if (urls != null) {
            photoUrls.addAll(urls);
        }
        notifyDataSetChanged();
    }

    public String getPhotoUrl(int page) {
        // An index out of range gives null, and that page then shows no picture.
        return page >= 0 && page < photoUrls.size() ? photoUrls.get(page) : null;
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    /** The marks of the page by id, a new map when it has none. */
    public LinkedHashMap<Integer, ShareDocItem> getPageItems(int page) {
        LinkedHashMap<Integer, ShareDocItem> items = pageItems.get(page);
        // The empty map returned for a page without marks is not stored. Changes to it take effect
        // only once it is passed to setPageItems.
        return items == null ? new LinkedHashMap<>() : items;
    }

    public void setPageItems(int page, LinkedHashMap<Integer, ShareDocItem> items) {
        pageItems.put(page, items);
        // Only a built page redraws at once. Any other page reads the new marks when it is built.
        PageView view = pageViews.get(page);
        if (view != null) {
            view.invalidate();
        }
    }

    public View getPageView(int page) {
        return pageViews.get(page);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageView page = new PageView(container.getContext(), position);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageViews.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
        // The identity check keeps a newer view built at the same position from being dropped.
        if (pageViews.get(position) == object) {
            pageViews.remove(position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // pages are built again when the document changes
        return POSITION_NONE;
    }

    /** A page: its picture, and its marks drawn over it. */
    private final class PageView extends FrameLayout {
        private final int position;
        private final ImageView photo;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final GestureDetector tapDetector;

        PageView(Context context, int position) {
            super(context);
            this.position = position;
            setWillNotDraw(false);
            photo = new ImageView(context);
            photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(photo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            String url = getPhotoUrl(position);
            // A path to an existing file is decoded at once, and any other non-empty URL loads
            // through Glide. A null or empty URL leaves the picture empty.
            if (url != null && new File(url).isFile()) {
                photo.setImageBitmap(BitmapFactory.decodeFile(url));
            } else if (url != null && !url.isEmpty()) {
                com.bumptech.glide.Glide.with(context).load(url).into(photo);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
            tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (callback != null) {
                        callback.onViewTap(PageView.this, e.getX(), e.getY());
                    }
                    return true;
                }
            });
        }

        /** Where the picture shows in the page: the fitted picture, or the whole page while it has none. */
        RectF getDisplayRect() {
            Drawable drawable = photo.getDrawable();
            RectF rect;
            // With no picture or no intrinsic size, the marks map onto the whole page.
            if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
                rect = new RectF(0, 0, getWidth(), getHeight());
            } else {
                rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // The FIT_CENTER matrix maps picture bounds to page pixels. For example, a
                // 1000x2000 picture in a 1080x1920 page scales by 0.96 to 960x1920, with left at
                // 60.
                photo.getImageMatrix().mapRect(rect);
            }
            return rect;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (callback != null) {
                // Every event, moves included, reaches the callback. A locked page skips tap
                // detection only.
                callback.onPhotoTouch(position, getPhotoUrl(position), getWidth(), getHeight(), getDisplayRect(), ev);
                if (!callback.isPageLocked(position)) {
                    tapDetector.onTouchEvent(ev);
                }
            }
            super.dispatchTouchEvent(ev);
            // Returning true keeps the whole gesture on this page whatever the children did.
            return true;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // The picture draws first so the marks land on top of it.
            super.dispatchDraw(canvas);
            RectF rect = getDisplayRect();
            for (ShareDocItem item : getPageItems(position).values()) {
                StrokeData stroke = item.stroke;
                // Fewer than four values means fewer than two points, so there is no line to draw.
                if (stroke == null || stroke.points == null || stroke.points.length < 4) {
                    continue;
                }
                paint.setColor(stroke.color);
                // Points are flat x,y pairs, and each step joins one point to the next.
                for (int i = 0; i + 3 < stroke.points.length; i += 2) {
                    // Values are ten-thousandths of the display rect. For example, x 5000 in a
                    // rect with left 60 and width 960 draws at 60 + 480 = 540.
                    canvas.drawLine(rect.left + rect.width() * stroke.points[i] / 10000f,
                            rect.top + rect.height() * stroke.points[i + 1] / 10000f,
                            rect.left + rect.width() * stroke.points[i + 2] / 10000f,
                            rect.top + rect.height() * stroke.points[i + 3] / 10000f, paint);
                }
            }
        }
    }
}
