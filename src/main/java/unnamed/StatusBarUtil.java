package unnamed;

import android.view.View;

/** Small view helpers: show or hide a view that may be null. */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the view when visible is true, else hides it (gone). */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    public static void setInvisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /** False for null. */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The view's height: mode 0 its laid-out height, 1 its measured height; a view not laid out yet
     * is measured first (unbounded). 0 for null.
     */
    public static int getViewHeight(View view, int mode) {
        if (view == null) {
            return 0;
        }
        if (mode == 0 && view.getHeight() > 0) {
            return view.getHeight();
        }
        if (view.getMeasuredHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        return view.getMeasuredHeight();
    }

    /** Sets the top margin of a view whose layout params have margins. */
    public static void setTopMargin(View view, int topMargin) {
        if (view != null && view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.topMargin = topMargin;
            view.setLayoutParams(lp);
        }
    }

    public static void setViewVisible(android.view.View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /** Sets the view's laid-out width and height (pixels). */
    public static void setSize(android.view.View view, int width, int height) {
        if (view == null) {
            return;
        }
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new android.view.ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** Colours the screen's status bar. */
    public static void setColor(android.app.Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Sets the view's visibility (View.VISIBLE, INVISIBLE or GONE); a null view is left. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Touches on the view stop at it and don't reach the views under it. */
    public static void blockTouchThrough(View view) {
        if (view != null) {
            view.setClickable(true);
        }
    }

    /** The listener hears clicks on the root's views of these ids. */
    public static void setOnClickListener(View root, View.OnClickListener listener, int[] ids) {
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /** The listener hears touches on the root's views of these ids. */
    public static void setOnTouchListener(View root, View.OnTouchListener listener, int[] ids) {
        for (int id : ids) {
            View view = root.getId() == id ? root : root.findViewById(id);
            if (view != null) {
                view.setOnTouchListener(listener);
            }
        }
    }

    public interface OnViewMeasuredListener {
        void onViewMeasured(int width, int height);
    }

    /** The listener hears the view's size each time it is laid out with one. */
    public static void observeMeasure(final View view, final OnViewMeasuredListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getMeasuredHeight() > 0 || view.getMeasuredWidth() > 0) {
                    listener.onViewMeasured(view.getMeasuredWidth(), view.getMeasuredHeight());
                }
            }
        });
    }
}
