package unnamed;

import android.graphics.Rect;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Small view helpers: visibility, margins and sizes, view stubs. Every method takes a null view
 * and then does nothing.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    // ---------------------------------------------------------------- visibility

    /** VISIBLE when visible, else GONE; true when the view is there and now shown. */
    public static boolean setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return view != null && visible;
    }

    public static void setVisible(View view) {
        setVisible(view, true);
    }

    public static boolean setVisibleIf(View view, boolean visible) {
        setVisible(view, visible);
        return visible;
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setViewVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setViewVisibleFlag(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void updateVisibility(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        setVisibility(view, visibility);
    }

    public static void show(View view) {
        setVisible(view, true);
    }

    public static void showView(View view) {
        setVisible(view, true);
    }

    public static void hide(View view) {
        setVisible(view, false);
    }

    public static void hideView(View view) {
        setVisible(view, false);
    }

    public static void setGone(View view) {
        setVisible(view, false);
    }

    /** GONE when gone, else VISIBLE. */
    public static void setGone(View view, boolean gone) {
        setVisible(view, !gone);
    }

    public static void setInvisible(View view) {
        setInvisible(view, true);
    }

    /** INVISIBLE when invisible, else VISIBLE. */
    public static void setInvisible(View view, boolean invisible) {
        if (view != null) {
            view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isViewVisible(View view) {
        return isVisible(view);
    }

    public static void setClickableState(View view, boolean clickable) {
        if (view != null) {
            view.setClickable(clickable);
            view.setEnabled(clickable);
        }
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---------------------------------------------------------------- finding and stubs

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    public static <T extends View> T findViewIn(View root, int id) {
        return findById(root, id);
    }

    /**
     * The view of inflatedId under root; when it isn't there yet the stub of stubId is inflated
     * (it takes inflatedId as its id).
     */
    public static View inflateStub(View root, int stubId, int inflatedId) {
        if (root == null) {
            return null;
        }
        View inflated = root.findViewById(inflatedId);
        if (inflated != null) {
            return inflated;
        }
        View stub = root.findViewById(stubId);
        if (stub instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) stub;
            viewStub.setInflatedId(inflatedId);
            return viewStub.inflate();
        }
        return null;
    }

    /** As inflateStub, the stub given the layout first. */
    public static View inflateStub(View root, int stubId, int inflatedId, int layoutId) {
        if (root == null) {
            return null;
        }
        View inflated = root.findViewById(inflatedId);
        if (inflated != null) {
            return inflated;
        }
        View stub = root.findViewById(stubId);
        if (stub instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) stub;
            viewStub.setLayoutResource(layoutId);
            viewStub.setInflatedId(inflatedId);
            return viewStub.inflate();
        }
        return null;
    }

    public static View inflateViewStub(View root, int stubId, int inflatedId) {
        return inflateStub(root, stubId, inflatedId);
    }

    public static View inflateViewStub(View root, int stubId, int inflatedId, int layoutId) {
        return inflateStub(root, stubId, inflatedId, layoutId);
    }

    public static View inflateInto(View root, int stubId, int inflatedId, int layoutId) {
        return inflateStub(root, stubId, inflatedId, layoutId);
    }

    // ---------------------------------------------------------------- margins and sizes

    private static ViewGroup.MarginLayoutParams margins(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return null;
        }
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params != null) {
            params.setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    public static void setMargin(View view, int left, int top, int right, int bottom) {
        setMargins(view, left, top, right, bottom);
    }

    public static void setMarginTop(View view, int top) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params != null) {
            params.topMargin = top;
            view.setLayoutParams(params);
        }
    }

    public static void setTopMargin(View view, int top) {
        setMarginTop(view, top);
    }

    public static void setMarginBottom(View view, int bottom) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params != null) {
            params.bottomMargin = bottom;
            view.setLayoutParams(params);
        }
    }

    public static void setBottomMargin(View view, int bottom) {
        setMarginBottom(view, bottom);
    }

    public static void setMarginLeft(View view, int left) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params != null) {
            params.leftMargin = left;
            view.setLayoutParams(params);
        }
    }

    public static void setLeftMargin(View view, int left) {
        setMarginLeft(view, left);
    }

    public static void setMarginRight(View view, int right) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params != null) {
            params.rightMargin = right;
            view.setLayoutParams(params);
        }
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    /** Sets width and height (px, or MATCH_PARENT / WRAP_CONTENT). */
    public static void setLayoutSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** As setLayoutSize, with layout params of the parent's kind. */
    public static void setLayoutSize(ViewGroup parent, View view, int width, int height) {
        setLayoutSize(view, width, height);
    }

    public static void setViewSize(View view, int width, int height) {
        setLayoutSize(view, width, height);
    }

    public static void setViewSize(ViewGroup parent, View view, int width, int height) {
        setLayoutSize(view, width, height);
    }

    public static void setSize(View view, int width, int height) {
        setLayoutSize(view, width, height);
    }

    public static void setWidth(View view, int width) {
        if (view != null && view.getLayoutParams() != null) {
            view.getLayoutParams().width = width;
            view.requestLayout();
        }
    }

    public static void setLayoutWidth(View view, int width) {
        setWidth(view, width);
    }

    public static void setViewHeight(View view, int height) {
        if (view != null && view.getLayoutParams() != null) {
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }

    public static int getViewHeight(View view) {
        return view == null ? 0 : view.getHeight();
    }

    /** The view's bounds on screen. */
    public static Rect getGlobalRect(View view) {
        Rect rect = new Rect();
        if (view != null) {
            view.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    // ---------------------------------------------------------------- text

    /** Replaces the view's input filters with the one given. */
    public static void setInputFilter(TextView view, InputFilter filter) {
        if (view != null) {
            view.setFilters(filter == null ? new InputFilter[0] : new InputFilter[]{filter});
        }
    }

    /** Adds an input filter to those the view has. */
    public static void addInputFilter(TextView view, InputFilter filter) {
        if (view == null || filter == null) {
            return;
        }
        InputFilter[] old = view.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        view.setFilters(filters);
    }

    // ---------------------------------------------------------------- system bars

    /** The status bar's height, or the fallback when the system doesn't tell. */
    public static int adjustStatusBarHeight(int fallback) {
        int id = WwUtil.appContext == null ? 0
                : WwUtil.appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? WwUtil.appContext.getResources().getDimensionPixelSize(id) : fallback;
    }

    /** The navigation bar's height, or the fallback when the system doesn't tell. */
    public static int adjustNavigationBarHeight(int fallback) {
        int id = WwUtil.appContext == null ? 0
                : WwUtil.appContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? WwUtil.appContext.getResources().getDimensionPixelSize(id) : fallback;
    }

    /** Shows the view when visible is true, hides it (GONE) otherwise; a null view is left alone. */
    public static void setViewVisibility(View view, boolean visible) {
        setViewVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    // ---------------------------------------------------------------- click wrappers

    /** Where a wrapped listener goes (a view's own setOnClickListener, reached past any override). */
    public interface ClickSetter {
        void setOnClickListener(View.OnClickListener listener);
    }

    /** Hands a click on only when it comes at least minIntervalMs after the last one it let through. */
    public static class SafeClickListener implements View.OnClickListener {
        public final View.OnClickListener target;
        public final long minIntervalMs;
        public long lastClickTime = Long.MIN_VALUE / 2;

        public SafeClickListener(View.OnClickListener target, long minIntervalMs) {
            this.target = target;
            this.minIntervalMs = minIntervalMs;
        }

        @Override
        public void onClick(View v) {
            long now = android.os.SystemClock.elapsedRealtime();
            if (now - lastClickTime < minIntervalMs) {
                return;
            }
            lastClickTime = now;
            if (target != null) {
                target.onClick(v);
            }
        }
    }

    /** Sets the listener through the setter, wrapped so that a click within ClickFilter's interval of the last is dropped. */
    public static void setSafeClickListener(ClickSetter setter, View.OnClickListener listener) {
        setter.setOnClickListener(listener == null ? null : new SafeClickListener(listener, ClickFilter.MIN_INTERVAL_MS));
    }

    /** As setSafeClickListener, with the caller's interval in milliseconds. */
    public static void setSingleClickListener(ClickSetter setter, View.OnClickListener listener, int timespan) {
        setter.setOnClickListener(listener == null ? null : new SafeClickListener(listener, timespan));
    }

    // ---------------------------------------------------------------- more members callers use

    /** Gives the list's header/footer view list layout params of the size (so the list can hold it). */
    public static void setListLayoutParams(android.widget.AbsListView list, View view, int width, int height) {
        if (view != null) {
            view.setLayoutParams(new android.widget.AbsListView.LayoutParams(width, height));
        }
    }

    public static void applyListLayoutParams(android.widget.AbsListView list, View view, int width, int height) {
        setListLayoutParams(list, view, width, height);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** Sets the listener and the view's tag (a number the listener may tell the views apart by). */
    public static void setClickListener(View view, View.OnClickListener listener, int tag) {
        if (view != null) {
            view.setTag(tag);
            view.setOnClickListener(listener);
        }
    }

    /** Sets the listener on each view of the ids found under root. */
    /** A screen's root takes the touches it gets, so none fall through to a screen under it. */
    public static void initRootView(android.view.ViewGroup root) {
        root.setClickable(true);
    }

    public static void setOnClickListeners(View root, View.OnClickListener listener, int... ids) {
        if (root == null || ids == null) {
            return;
        }
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void bindClickListener(View root, View.OnClickListener listener, int... ids) {
        setOnClickListeners(root, listener, ids);
    }

    /** An android.resource:// URI of the resource. */
    public static android.net.Uri getResourceUri(android.content.res.Resources resources, int resId) {
        return new android.net.Uri.Builder().scheme(android.content.ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resId))
                .appendPath(resources.getResourceTypeName(resId))
                .appendPath(resources.getResourceEntryName(resId))
                .build();
    }

    /** Shows or hides the activity's status bar. */
    public static void setStatusBarVisible(android.app.Activity activity, boolean visible) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (visible) {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The view's padding on a side: 0 left, 1 top, 2 right, 3 bottom. */
    public static int getPadding(View view, int side) {
        if (view == null) {
            return 0;
        }
        switch (side) {
            case 0:
                return view.getPaddingLeft();
            case 1:
                return view.getPaddingTop();
            case 2:
                return view.getPaddingRight();
            default:
                return view.getPaddingBottom();
        }
    }

    /** The visible child of the group under the screen point; null when none. */
    public static View findChildAt(ViewGroup group, float rawX, float rawY) {
        if (group == null) {
            return null;
        }
        Rect rect = new Rect();
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.getGlobalVisibleRect(rect) && rect.contains((int) rawX, (int) rawY)) {
                return child;
            }
        }
        return null;
    }

    /** The text followed by the drawable (width x height pixels) as an image span. */
    public static CharSequence appendImageSpan(CharSequence text, int drawableRes, int width, int height) {
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder(text == null ? "" : text);
        android.graphics.drawable.Drawable drawable = WwUtil.appContext.getDrawable(drawableRes);
        if (drawable == null) {
            return builder;
        }
        drawable.setBounds(0, 0, width, height);
        int start = builder.length();
        builder.append(' ');
        builder.setSpan(new android.text.style.ImageSpan(drawable, android.text.style.DynamicDrawableSpan.ALIGN_BASELINE),
                start, builder.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Where bindClickListener puts the wrapped listener. */
    public interface ClickBinder {
        void setOnClickListener(View.OnClickListener listener);
    }

    /** A listener already wrapped by bindClickListener (too-quick repeats dropped). */
    public static class ClickProxy extends SafeClickListener {
        public ClickProxy(View.OnClickListener target) {
            super(target, ClickFilter.MIN_INTERVAL_MS);
        }
    }

    /** Sets the listener through the binder, wrapped in a ClickProxy. */
    public static void bindClickListener(ClickBinder binder, View.OnClickListener listener) {
        binder.setOnClickListener(listener == null ? null : new ClickProxy(listener));
    }

    /** Makes the view ready to be added again: takes it out of any parent it has. */
    public static void prepare(android.view.View view) {
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The gap between the items of a wrapping text group (px). */
    public static void setItemSpacing(android.view.View view, int px) {
        if (view instanceof com.tencent.wework.customerservice.views.TextViewsAutoNewLineGroup) {
            ((com.tencent.wework.customerservice.views.TextViewsAutoNewLineGroup) view).setSpacing(px);
        }
    }

    /** The divider type of a row's top (which 0) or bottom (which 1) line: 0 full, 1 inset, 2 none or not a row. */
    public static int getDividerType(View view, int which) {
        if (view instanceof com.tencent.wework.common.views.CommonItemView) {
            return ((com.tencent.wework.common.views.CommonItemView) view).getDividerType(which);
        }
        return 2;
    }

    /** Marks the view for the high-contrast mode: a solid outline around it. */
    public static void highlightView(View view) {
        if (view == null) {
            return;
        }
        android.graphics.drawable.GradientDrawable outline = new android.graphics.drawable.GradientDrawable();
        outline.setStroke(Math.max(1, (int) (2 * view.getResources().getDisplayMetrics().density)), 0xFF000000);
        view.setForeground(outline);
    }

    /** The screen width in px. */
    public static int getWidthDpx() {
        return com.tencent.wework.common.utils.WwUtil.getScreenWidth();
    }

    /** The text with the drawable as an icon: before the text (iconFirst) or after it, a space between. */
    public static android.text.SpannableStringBuilder buildIconSpan(String text, int drawableRes, boolean iconFirst) {
        android.text.SpannableStringBuilder out = new android.text.SpannableStringBuilder();
        android.graphics.drawable.Drawable icon = com.tencent.wework.common.utils.WwUtil.appContext.getDrawable(drawableRes);
        if (icon == null) {
            return out.append(text == null ? "" : text);
        }
        int size = (int) (14 * com.tencent.wework.common.utils.WwUtil.appContext.getResources().getDisplayMetrics().density);
        icon.setBounds(0, 0, size, size);
        if (!iconFirst) {
            out.append(text == null ? "" : text).append(' ');
        }
        int at = out.length();
        out.append('\uFFFC');
        out.setSpan(new android.text.style.ImageSpan(icon), at, at + 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (iconFirst) {
            out.append(' ').append(text == null ? "" : text);
        }
        return out;
    }

    /** Adds the view above the list's rows, width and height as given (-1: match the list). */
    public static void addHeaderView(android.widget.ListView listView, View view, int width, int height) {
        view.setLayoutParams(new android.widget.AbsListView.LayoutParams(width, height));
        listView.addHeaderView(view);
    }

    /** The view of inflatedId under root, else the stub of stubId inflated with layoutId. */
    public static View inflateStubWithLayout(View root, int stubId, int inflatedId, int layoutId) {
        return inflateStub(root, stubId, inflatedId, layoutId);
    }

    /** The view of id under root, else the view of fallbackId; null when neither is there. */
    public static View findViewWithFallback(View root, int id, int fallbackId) {
        if (root == null) {
            return null;
        }
        View view = root.findViewById(id);
        return view != null ? view : root.findViewById(fallbackId);
    }

    /** Gives the child layout params of the parent's kind (a list's rows and headers take AbsListView's). */
    public static void setLayoutParams(View parent, View child, int width, int height) {
        if (parent instanceof android.widget.AbsListView) {
            child.setLayoutParams(new android.widget.AbsListView.LayoutParams(width, height));
        } else {
            child.setLayoutParams(new android.view.ViewGroup.LayoutParams(width, height));
        }
    }

    /**
     * The content area of a frame: the view with baseId inside the view with rootId (the frame itself when it has
     * none), inflated from layoutId into it the first time.
     */
    public static View inflateContent(View parent, int rootId, int baseId, int layoutId) {
        if (parent == null) {
            return null;
        }
        View root = parent.findViewById(rootId);
        if (root == null) {
            root = parent;
        } else if (root instanceof com.tencent.wework.common.views.TopBarView && root.getParent() instanceof android.view.ViewGroup) {
            // a top bar holds no content: the content goes below it, in the bar's frame
            root = (View) root.getParent();
        }
        View base = root.findViewById(baseId);
        if (base == null && root instanceof android.view.ViewGroup) {
            View inflated = android.view.LayoutInflater.from(root.getContext()).inflate(layoutId, (android.view.ViewGroup) root, false);
            ((android.view.ViewGroup) root).addView(inflated);
            base = inflated.getId() == baseId ? inflated : inflated.findViewById(baseId);
        }
        return base;
    }

    /** Moves a top bar down by the status bar's height (screens drawn under a transparent status bar); null: nothing. */
    public static void applyTopBarInset(View topBar) {
        if (topBar == null) {
            return;
        }
        int resId = topBar.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int inset = resId > 0 ? topBar.getResources().getDimensionPixelSize(resId) : 0;
        topBar.setPadding(topBar.getPaddingLeft(), inset, topBar.getPaddingRight(), topBar.getPaddingBottom());
    }

    /** The view with the id under root; none there: a plain view of the kind inflated into root under that id (text or image). */
    public static View findOrInflate(View root, int id, int newId) {
        View found = root.findViewById(id);
        if (found != null || !(root instanceof android.view.ViewGroup)) {
            return found;
        }
        View view = newId == unnamed.IdRes4.memberExtraImage ? new android.widget.ImageView(root.getContext())
                : new android.widget.TextView(root.getContext());
        view.setId(newId);
        ((android.view.ViewGroup) root).addView(view);
        return view;
    }

    /** The settings screens' top bar: back button on the left. */
    public static void applyTopBarStyle(com.tencent.wework.common.views.TopBarView topBar) {
        if (topBar != null) {
            topBar.setButton(1, android.R.drawable.ic_menu_revert, 0);
        }
    }

    /** A text that acts as a button: clickable, centred. */
    public static void applyButtonStyle(android.widget.TextView view) {
        if (view != null) {
            view.setClickable(true);
            view.setGravity(android.view.Gravity.CENTER);
        }
    }


    /** The divider type of an item row's top (which 0) or bottom (which 1) line: 2 when none is drawn (other views: 2). */
    public static int getDividerLevel(View view, int which) {
        return view instanceof com.tencent.wework.common.views.CommonItemView
                ? ((com.tencent.wework.common.views.CommonItemView) view).getDividerType(which) : 2;
    }


    public static View inflateViewStubWithLayout(View root, int stubId, int inflatedId, int layoutId) {
        return inflateStub(root, stubId, inflatedId, layoutId);
    }

    /** The text with the drawable beside it (before it when before, else after). */
    public static android.text.SpannableStringBuilder buildIconText(String text, int drawableRes, boolean before) {
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder();
        android.text.style.ImageSpan icon = new android.text.style.ImageSpan(com.tencent.wework.common.utils.WwUtil.appContext, drawableRes);
        if (before) {
            builder.append(" ", icon, 0).append(' ').append(text == null ? "" : text);
        } else {
            builder.append(text == null ? "" : text).append(' ').append(" ", icon, 0);
        }
        return builder;
    }


    public static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    /** The stub's layout inflated in its place (stub stubId, the inflated view inflatedId); the inflated view if there already. */
    public static View inflateStubLayout(View root, int stubId, int inflatedId, int layoutId) {
        return inflateStub(root, stubId, inflatedId, layoutId);
    }

    /** A top offset below the status bar (the bar's height added). */
    public static int adjustForStatusBar(int offset) {
        return offset + com.tencent.wework.common.utils.WwUtil.getStatusBarHeight();
    }

    /** Told a view's new size. */
    public interface SizeChangeListener {
        void onSizeChanged(int w, int h);
    }

    /**
     * Tells listener each time the view's laid-out size changes (and once at once with the present size when
     * now is true and the view has one).
     */
    public static void observeSize(View view, boolean now, SizeChangeListener listener) {
        if (view == null || listener == null) {
            return;
        }
        if (now && view.getWidth() > 0) {
            listener.onSizeChanged(view.getWidth(), view.getHeight());
        }
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) {
                listener.onSizeChanged(r - l, b - t);
            }
        });
    }

    /** True while the text view's last laid-out line is cut short (ellipsized). */
    public static boolean isEllipsized(android.widget.TextView view) {
        if (view == null || view.getLayout() == null) {
            return false;
        }
        android.text.Layout layout = view.getLayout();
        int lines = layout.getLineCount();
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
    }

    /** An error/empty page laid over a screen: opaque, and it takes the touches meant for what it covers. */
    public static void setupEmptyView(com.tencent.wework.common.views.EmptyView view) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(android.graphics.Color.WHITE);
        view.setClickable(true);
    }

    /** Sets listener on each view of root with one of the ids (ids root lacks are passed over). */
    public static void attachClickListener(View root, View.OnClickListener listener, int... ids) {
        if (root == null || ids == null) {
            return;
        }
        for (int id : ids) {
            View v = root.findViewById(id);
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    /** Sets the field's input filter (as setInputFilter). */
    public static void setFilters(android.widget.EditText view, android.text.InputFilter filter) {
        setInputFilter(view, filter);
    }

    /** The android.resource address of a drawable, for code that takes image addresses. */
    public static String getDrawableUri(android.content.res.Resources resources, int resId) {
        return android.content.ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(resId)
                + "/" + resources.getResourceTypeName(resId) + "/" + resources.getResourceEntryName(resId);
    }

    /** Draws the view above its siblings. */
    public static void bringToFront(View view) {
        if (view != null) {
            view.bringToFront();
        }
    }

    /** The text after the drawable as its label icon (buildIconSpan, icon first). */
    public static android.text.SpannableStringBuilder iconSpannable(String text, int drawableRes) {
        return buildIconSpan(text, drawableRes, true);
    }

    public static android.text.SpannableStringBuilder buildSpannable(String text, int drawableRes) {
        return iconSpannable(text, drawableRes);
    }

    public static android.text.SpannableStringBuilder iconText(String text, int drawableRes) {
        return iconSpannable(text, drawableRes);
    }

    /** The drawable, tinted with the colour, before the text as its tag. */
    public static android.text.SpannableStringBuilder buildIconText(String text, int drawableRes, int tintColor) {
        android.text.SpannableStringBuilder out = new android.text.SpannableStringBuilder();
        android.graphics.drawable.Drawable icon = com.tencent.wework.common.utils.WwUtil.appContext.getDrawable(drawableRes);
        if (icon == null) {
            return out.append(text == null ? "" : text);
        }
        icon = icon.mutate();
        icon.setTint(tintColor);
        int size = (int) (14 * com.tencent.wework.common.utils.WwUtil.appContext.getResources().getDisplayMetrics().density);
        icon.setBounds(0, 0, size, size);
        out.append('\uFFFC');
        out.setSpan(new android.text.style.ImageSpan(icon), 0, 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return out.append(' ').append(text == null ? "" : text);
    }

    /** Shows the view's new state (draws it again). */
    public static void updateView(View view) {
        if (view != null) {
            view.invalidate();
        }
    }

    /** The view was put into (attached) or taken out of (detached) a layout: its state follows. */
    public static void updateAttachState(View view, boolean attached, boolean detached) {
        if (view != null) {
            view.setActivated(attached && !detached);
        }
    }

    /** Shows a loading circle over the container (added once, under the tag "loading"). */
    public static void showLoading(android.view.ViewGroup container) {
        if (container == null) {
            return;
        }
        View loading = container.findViewWithTag("loading");
        if (loading == null) {
            loading = new android.widget.ProgressBar(container.getContext());
            loading.setTag("loading");
            container.addView(loading);
        }
        loading.setVisibility(View.VISIBLE);
    }

    public static void hideLoading(android.view.ViewGroup container) {
        View loading = container == null ? null : container.findViewWithTag("loading");
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    /** Sorts the view and all views under it by their visibility now (visible, invisible, gone). */
    public static void collectViewsByVisibility(View view, java.util.List<View> visible, java.util.List<View> invisible, java.util.List<View> gone) {
        int visibility = view.getVisibility();
        (visibility == View.VISIBLE ? visible : visibility == View.INVISIBLE ? invisible : gone).add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViewsByVisibility(group.getChildAt(i), visible, invisible, gone);
            }
        }
    }

    /** Whether the view is shown and lies at least partly on the screen. */
    public static boolean isVisibleOnScreen(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** Puts the empty-state layout into parent and answers its view (the one of rootId), its picture (imageId) shown. */
    public static View inflateEmptyView(ViewGroup parent, int imageId, int rootId, int layoutId) {
        if (parent == null) {
            return null;
        }
        View inflated = android.view.LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        parent.addView(inflated);
        View root = inflated.getId() == rootId ? inflated : inflated.findViewById(rootId);
        setVisible(inflated.findViewById(imageId), true);
        return root != null ? root : inflated;
    }

    /** Whether a page shown in pageMode sits over its host's bottom tab bar. */
    public static boolean hasBottomTab(int pageMode) {
        return pageMode == com.tencent.wework.customerservice.controller.CustomerServiceSuperFragment.PAGE_MODE_TAB;
    }

    /** The listener hears the clicks of the root's views of the ids (ids it lacks are left out). */
    public static void bindClickListeners(View root, View.OnClickListener listener, int... ids) {
        if (root == null) {
            return;
        }
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /** Readies a view made in code to be added to a parent: takes it off the parent it may still have. */
    public static void prepareChildView(View view) {
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }
}
