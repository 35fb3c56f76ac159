/*
 * Stand-in for the BGABanner library's banner view (cn.bingoogolapple, not served by the Maven mirror): pages
 * through the views it is given; the members the app calls, under the names it calls them (u: auto play is on,
 * y: start auto play, w: stop auto play).
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {
    public interface Delegate {
        void onBannerItemClick(BGABanner banner, View itemView, Object model, int position);
    }

    private final List<View> views = new ArrayList<>();
    private Delegate delegate;
    private int current;
    private boolean autoPlayAble = true;
    private boolean playing;

    public BGABanner(Context context) {
        super(context);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(List<View> data) {
        views.clear();
        if (data != null) {
            views.addAll(data);
        }
        setCurrentItem(0);
    }

    public int getCurrentItem() {
        return views.isEmpty() ? -1 : current;
    }

    /** Shows the view at position (clamped to the views given). */
    public void setCurrentItem(int position) {
        removeAllViews();
        if (views.isEmpty()) {
            current = 0;
            return;
        }
        current = Math.max(0, Math.min(position, views.size() - 1));
        final View view = views.get(current);
        if (view.getParent() == null) {
            addView(view);
        }
        final int shown = current;
        view.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onBannerItemClick(BGABanner.this, v, null, shown);
            }
        });
    }

    public boolean u() {
        return autoPlayAble;
    }

    public void y() {
        playing = autoPlayAble && views.size() > 1;
    }

    public void w() {
        playing = false;
    }
}
