/*
 * A dialog pinned to the bottom of the screen. On show, its content slides up and fades in; on
 * dismiss, it slides down and fades out before the window closes. Nested builders assemble that
 * content: a titled custom view, a title with a close button, a grid of items in two rows, and a
 * scrollable list whose rows can be selected. Each builder hands its view tree to setContentView,
 * which records it in contentView for the animations. dismiss plays the exit animation and calls
 * the platform dismiss only when the animation ends, and isAnimating blocks repeat calls in the
 * meantime.
 */
package com.tencent.qqmail.utilities.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.mailplugin.qmui.layout.QMUILinearLayout;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.wework.common.utils.WwUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Func0;

import unnamed.AppContextProvider;
import unnamed.ColorRes5;
import unnamed.ColorResolver;
import unnamed.DensityUtil;
import unnamed.DimenRes;
import unnamed.DrawableRes3;
import unnamed.ErrorReporter2;
import unnamed.IdRes3;
import unnamed.LayoutRes3;
import unnamed.StringUtils2;
import unnamed.StyleRes;

public class QMBottomDialog extends Dialog
{
    /**
     * Length of both the enter and the exit animation.
     */
    public final int animationDuration = 200; // ms

    /**
     * The view last passed to or inflated by setContentView. The animations and the title and root
     * lookups all act on it, so nothing visible happens on show or dismiss until it is set.
     */
    public View contentView;

    /**
     * True from the moment the exit animation is started until it ends. While it is set, dismiss
     * returns at once, so repeated dismiss calls during the exit collapse into one.
     */
    public boolean isAnimating = false; // 判断是否动画
    public QMBottomDialog.OnDismissListener dismissListener;
    public QMBottomDialog.OnShowListener showListener;
    /**
     * When set, it is asked on each back press; returning true consumes the press and leaves the
     * dialog open.
     */
    public Func0<Boolean> backPressedInterceptor = null;

    public QMBottomDialog(Context context)
    {
        // The window takes its look from the bottom dialog theme style.
        super(context, StyleRes.bottom_dialog_theme);
    }

    public final void animateShow()
    {
        // With no content there is nothing to animate, so the window simply appears.
        if (contentView == null) {
            return;
        }

        // Y starts one full content height below the final position and moves to zero, so the
        // content rises from the bottom edge; X does not move.
        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                                       Animation.RELATIVE_TO_SELF, 1.0F,
                                       Animation.RELATIVE_TO_SELF, 0.0F);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);

        // Passing true makes the set's interpolator apply to both child animations; fillAfter
        // keeps the final, fully visible state once the set ends.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(animationDuration);
        animationSet.setFillAfter(true);
        contentView.startAnimation(animationSet);
    }

    public final void animateDismiss()
    {
        if (contentView == null) {
            return;
        }

        // The reverse of the enter motion: Y goes from zero to one full height down while alpha
        // drops from 1 to 0.
        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                                       Animation.RELATIVE_TO_SELF, 0.0F,
                                       Animation.RELATIVE_TO_SELF, 1.0F);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(animationDuration);
        // fillAfter keeps the content hidden below the edge until the window is removed, so it
        // does not jump back into view for a frame.
        animationSet.setFillAfter(true);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) { isAnimating = true; }

            public void onAnimationRepeat(Animation animation) {}

            public void onAnimationEnd(Animation animation)
            {
                isAnimating = false;
                // The window dismiss is posted rather than called inside the animation callback,
                // so it runs on a later pass of the UI loop. Any exception it throws is logged
                // instead of propagating.
                contentView.post(new Runnable() {
                    public void run()
                    {
                        try {
                            QMBottomDialog.super.dismiss();
                        } catch (Exception exception) {
                            QMLog.logThrowable(5, "QMBottomDialog", "dismiss error", exception);
                        }
                    }
                });
            }
        });

        // Set here as well as in onAnimationStart, so a dismiss call that arrives before the
        // animation actually begins is already ignored.
        isAnimating = true;
        contentView.startAnimation(animationSet);
    }

    @Override
    public void dismiss()
    {
        // Without this guard, a second call during the exit would start a new animation and post a
        // second window dismiss.
        if (isAnimating) {
            return;
        }

        animateDismiss();
        // The listener fires as soon as the exit animation starts, about 200 ms before the window
        // goes away. It is not called for calls ignored by the guard above.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public TextView getTitleView()
    {
        // Finds the title inside the dialog_container view. This works only for content that holds
        // both ids, such as the layout built by ListDialogBuilder.
        return (TextView) ((QMUILinearLayout) contentView.findViewById(IdRes3.dialog_container)
        ).findViewById(IdRes3.dialog_title);
    }

    public View getRootLayout() { return (QMUILinearLayout) contentView.findViewById(IdRes3.dialog_container); }

    @Override
    public void onBackPressed()
    {
        // Without an interceptor, or when it returns false, the platform's default back handling
        // runs.
        if (backPressedInterceptor != null && backPressedInterceptor.call()) {
            return;
        }

        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Clearing the decor view's padding lets the content reach the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT; gravity 81 is BOTTOM combined with
        // CENTER_HORIZONTAL. Together they make the window full width, as tall as its content, and
        // sitting on the bottom edge.
        layoutParams.height = -2;
        layoutParams.gravity = 81;
        layoutParams.width = -1;
        getWindow().setAttributes(layoutParams);

        // A tap outside cancels the dialog, and the platform's cancel goes through the overridden
        // dismiss, so the exit animation runs.
        setCanceledOnTouchOutside(true);
    }

    public void setContentView(int resId)
    {
        // Inflated without a parent so the view can be handed to the window; the result is kept in
        // contentView for the animations.
        contentView = LayoutInflater.from(getContext()).inflate(resId, null);
        super.setContentView(contentView);
    }

    public void setContentView(View view)
    {
        // Each overload records the view before passing it on, which keeps contentView in step
        // with what the window shows.
        contentView = view;
        super.setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutParams)
    {
        contentView = view;
        super.setContentView(view, layoutParams);
    }

    public void setDismissListener(QMBottomDialog.OnDismissListener onDismissListener)
    {
        dismissListener = onDismissListener;
    }

    public void setShowListener(QMBottomDialog.OnShowListener onShowListener)
    {
        showListener = onShowListener;
    }

    public void show()
    {
        // The window must be shown first so the content is attached before its animation starts.
        // The show listener then runs just after the enter animation begins.
        super.show();
        animateShow();
        if (showListener != null) {
            showListener.onShow();
        }
    }

    public static interface OnCancelListener
    {
        /**
         * Called by ListDialogBuilder's cancel button right after it has cancelled the dialog.
         */
        public abstract void onCancel();
    }

    /**
     * Title + Close(X) + content view Dialog
     */
    public static class CloseableDialogBuilder
    {
        public Context context;
        public View customView;
        public int layoutResId;
        /**
         * Set by build and used by the close button, so the view must be created through build for
         * the button to work.
         */
        public QMBottomDialog dialog;
        /**
         * Only the value 1 swaps in the alternate close icon; any other value keeps the layout's
         * default icon.
         */
        public int iconType = 0;
        public String title;

        public CloseableDialogBuilder(Context context)
        {
            this.context = context;
        }

        public final View createView()
        {
            // Inflates the closable layout, which holds the title and close button, then appends
            // the content as the container's last child.
            LinearLayout v = (LinearLayout) View.inflate(context, LayoutRes3.layout_dialog_closable, null);
            TextView titleView = (TextView) v.findViewById(IdRes3.closable_title);
            ImageView closeView = (ImageView) v.findViewById(IdRes3.close_button);

            if (iconType > 0 && iconType == 1) {
                closeView.setImageResource(DrawableRes3.close_icon_alternate);
            }

            closeView.setOnClickListener(this::onCloseClicked);

            // A null or empty title leaves the layout's own text in place.
            if (title != null && title.length() > 0) {
                titleView.setText(title);
            }

            // customView wins when set. Otherwise layoutResId is inflated using the container's
            // layout parameters, without attaching, and then added.
            if (customView != null) {
                v.addView(customView);
            } else {
                View contentView = LayoutInflater.from(context).inflate(layoutResId, v, false);
                v.addView(contentView);
            }

            return v;
        }

        /**
         * Goes through the overridden dismiss, so closing is animated.
         */
        @SuppressWarnings("unused") private void onCloseClicked(View view) { dialog.dismiss(); }

        public QMBottomDialog build()
        {
            // Every build makes a new dialog, and the dialog field then points at the newest one,
            // which is the one the close button dismisses.
            dialog = new QMBottomDialog(context);
            View view = createView();
            // Full width and content height, matching the window settings from onCreate.
            dialog.setContentView(view, new ViewGroup.LayoutParams(-1, -2));
            return dialog;
        }

        public CloseableDialogBuilder setCustomView(View view)
        {
            customView = view;
            return this;
        }
    }

    public static class GridSheet implements View.OnClickListener
    {
        public Context context;
        public QMBottomDialog dialog;
        /**
         * Receives every grid cell click, because GridSheet registers itself as each cell's click
         * listener.
         */
        public QMBottomDialog.GridSheet.OnGridItemClickListener itemListener;
        /**
         * items fill the first row and otherItems the second.
         */
        public List<QMBottomDialog.GridSheet.GridItem> items;
        public List<QMBottomDialog.GridSheet.GridItem> otherItems;
        public String title;

        public GridSheet(Context context)
        {
            this.context = context;
            items = new ArrayList<>();
            otherItems = new ArrayList<>();
        }

        /**
         * @param count Size (count) of Grid
         */
        public static int getItemWidth(int count)
        {
            // The shorter screen side is used, so the width is the same in portrait and landscape.
            // Example with a 1080 by 1920 screen and a 32 px margin: width = 1080 - 64 = 1016.
            // Three items give 338 each and four give 254; any other count, including 1, 2 or more
            // than 4, gives 1016 / 4 minus 5 dp.
            int i = DensityUtil.getScreenWidth() < DensityUtil.getScreenHeight()
                    ? DensityUtil.getScreenWidth() : DensityUtil.getScreenHeight();

            int width = i - WwUtil.appContext.getResources().getDimensionPixelSize(DimenRes.grid_horizontal_margin) * 2;
            if (count >= 3 && count <= 4) {
                return width / count;
            } else {
                return width / 4 - DensityUtil.dp2px(5);
            }
        }

        private void onCancelClicked(View view)
        {
            // A touch outside before build has created the dialog does nothing.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public final void addItemToList(int itemId, String title, String tag, boolean checked, int pageIndex, boolean clickable)
        {
            // Page 0 adds to the first row and page 1 to the second; any other page index drops
            // the item without notice.
            if (pageIndex != 0) {
                if (pageIndex == 1) {
                    otherItems.add(new GridItem(itemId, title, checked, tag, clickable));
                }
            } else {
                items.add(new GridItem(itemId, title, checked, tag, clickable));
            }
        }

        public final void populateRow(List<QMBottomDialog.GridSheet.GridItem> gridItems, LinearLayout layout, int maxWidth)
        {
            // Each item gets a new cell view tagged with the item's tag, so the shared onClick
            // listener can tell cells apart by their tag.
            Iterator<GridItem> it = gridItems.iterator();

            while (it.hasNext()) {
                GridItem item = it.next();
                BottomSheetGridItemView r = new BottomSheetGridItemView(context);
                r.setOnClickListener(this);
                r.setTag(item.tag);
                r.bind(item.id, item.title, item.checked, item.clickable);
                // This must come after setOnClickListener, which itself makes the view clickable.
                // A false flag here then stops taps from reaching onClick.
                r.setClickable(item.clickable);
                applyItemWidth(r, maxWidth);
                layout.addView(r);
            }
        }

        public QMBottomDialog build()
        {
            // An existing dialog is reused, so a second build replaces its content instead of
            // opening a second window.
            if (dialog == null) {
                dialog = new QMBottomDialog(context);
            }

            View view = createView();
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * Builds the title and the two grid rows.
         */
        public final View createView()
        {
            // The root's outside-touch callback closes the sheet; the inner container holds the
            // title, both rows and the cancel area.
            LandscapeScreenLayout view = (LandscapeScreenLayout) View.inflate(context, LayoutRes3.layout_bottom_sheet_grid, null);
            LinearLayout baseView = (LinearLayout) (view.findViewById(IdRes3.grid_content));
            LinearLayout line = (LinearLayout) baseView.findViewById(IdRes3.grid_first_row);
            LinearLayout otherLins = (LinearLayout) baseView.findViewById(IdRes3.grid_second_row);

            // Deal with Title
            TextView titleView = (TextView) baseView.findViewById(IdRes3.grid_title);
            // A null or empty title hides the title view.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }

            view.setOnTouchOutsiderListener(this::onCancelClicked);

            // Relies on dialog already being set, which build does before calling createView.
            baseView.findViewById(IdRes3.cancel_layout).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) { dialog.dismiss(); }
            });

            // Populate grid rows
            int itemWidth = getColumnWidth();
            // Both rows get the same column width so their cells line up.
            populateRow(items, line, itemWidth);
            populateRow(otherItems, otherLins, itemWidth);

            // Hide empty rows
            boolean hasItems = items.size() > 0;
            boolean hasOtherItems = otherItems.size() > 0;

            // Empty rows are hidden rather than left in place, so they take no space.
            if (!hasItems) {
                line.setVisibility(View.GONE);
            }

            if (!hasOtherItems) {
                otherLins.setVisibility(View.GONE);
            }

            return view;
        }

        public final int getColumnWidth()
        {
            // The longer row sets the width. Example: 4 items in the first row and 2 in the second
            // give getItemWidth(4), a quarter of the usable width, for both rows.
            return getItemWidth(Math.max(items.size(), otherItems.size()));
        }

        @SuppressWarnings("unused")
        public final void applyItemWidth(View view, int width)
        {
            LinearLayout.LayoutParams layoutParams;
            // Existing parameters must belong to a LinearLayout for the cast to hold; otherwise
            // fresh parameters with content height are created and attached.
            if (view.getLayoutParams() != null) {
                layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = width;
            } else {
                layoutParams = new LinearLayout.LayoutParams(width, -2);
                view.setLayoutParams(layoutParams);
            }

            // Top gravity keeps cells of different heights aligned at their top edge within the
            // row.
            layoutParams.gravity = Gravity.TOP;
        }

        public void onClick(View view)
        {
            // The clicked cell is passed on so the listener can read its tag.
            if (itemListener != null) {
                itemListener.onItemClick(dialog, view);
            }
        }

        /**
         * @param pageIndex 0, first row
         *              1, second row
         */
        public void addGridItem(int id, String title, String tag, int pageIndex)
        {
            // Items added this way start unchecked and clickable.
            addItemToList(id, title, tag, false, pageIndex, true);
        }

        /**
         * @param pageIndex 0, first row
         *                  1, second row
         */
        public void addGridItemWithFlag(int id, String title, String tag, int pageIndex, boolean clickable)
        {
            // Same as addGridItem, but the caller chooses whether the cell is clickable.
            addItemToList(id, title, tag, false, pageIndex, clickable);
        }

        public void addSimpleGridItem(String text, String tag, int pageIndex)
        {
            // Uses 0 as the item id.
            addItemToList(0, text, tag, false, pageIndex, true);
        }

        public void setItemListener(QMBottomDialog.GridSheet.OnGridItemClickListener onItemClickedListener)
        {
            itemListener = onItemClickedListener;
        }

        public static class GridItem
        {
            /**
             * checked and clickable are passed to the cell's bind call; clickable also sets
             * whether the cell accepts taps.
             */
            public boolean checked;
            public boolean clickable;
            public int id;
            public String tag;
            public String title;

            public GridItem(int id, String title, boolean checked, String tag, boolean clickable)
            {
                this.id = id;
                this.title = title;
                this.tag = tag;
                this.checked = checked;
                this.clickable = clickable;
            }
        }

        public static interface OnGridItemClickListener
        {
            /**
             * view is the clicked cell, whose tag is the item's tag.
             */
            public abstract void onItemClick(QMBottomDialog dialog, View view);
        }
    }

    /**
     * 纯定制/选择 ListView Dialog
     */
    public static class ListDialogBuilder
    {
        public Context context;
        public QMBottomDialog dialog;
        /**
         * Created in createView; refresh uses it to redraw the list after items change.
         */
        public BaseAdapter adapter;
        public ListView listView;

        public String cancelText;
        public QMBottomDialog.OnCancelListener cancelListener;
        public QMBottomDialog.OnDismissListener dismissListener;
        public QMBottomDialog.ListDialogBuilder.OnItemClickListener itemListener;
        /**
         * Row data in display order; adapter positions index straight into this list.
         */
        public List<QMBottomDialog.ListDialogBuilder.ListItem> items;
        public List<View> headerViews;
        /**
         * When true, the row at selectedIndex shows a check accessory and a click moves the
         * selection. When false, the accessory is hidden on rows without a subtitle.
         */
        public boolean cancelable;
        public String title;

        /**
         * -1 means no row is selected.
         */
        public int selectedIndex = -1;
        /**
         * When nonzero, used as the text color of the selected row's title.
         */
        public int topOffset = 0;
        public boolean singleLine = true;
        public boolean showCancelButton = true;
        public boolean showHeaderIcon = false;
        public boolean titleBold = true;
        /**
         * Applies only when the list needs scrolling: whether it jumps to selectedIndex once the
         * dialog is shown.
         */
        public boolean autoScroll = true;

        //region Stuf Config
        public ListDialogBuilder(Context context)
        {
            // Defaults to the non-selectable mode.
            this(context, false);
        }

        public ListDialogBuilder(Context context, boolean cancelable)
        {
            // The check receives false when context is null, and the context from
            // AppContextProvider is then used instead.
            ErrorReporter2.check("Context is null", context != null, null);
            if (context == null)
                context = AppContextProvider.getInstance().getContext();
            this.context = context;
            items = new ArrayList<>();
            headerViews = new ArrayList<>();
            this.cancelable = cancelable;
        }

        public ListDialogBuilder setTitleRes(int titleRes)
        {
            // The string is resolved immediately, so the resource must exist for this builder's
            // context.
            this.title = context.getResources().getString(titleRes);
            return this;
        }

        public ListDialogBuilder setTitle(String title)
        {
            this.title = title;
            return this;
        }

        /**
         * Passing false for singleLine lets a long title wrap instead of being limited to one
         * line.
         */
        public ListDialogBuilder setTitleWithSingleLine(String title, boolean singleLine)
        {
            this.title = title;
            this.singleLine = singleLine;
            return this;
        }

        public ListDialogBuilder setTitleBold(boolean titleBold)
        {
            this.titleBold = titleBold;
            return this;
        }

        public ListDialogBuilder setAutoScroll(boolean autoScroll)
        {
            this.autoScroll = autoScroll;
            return this;
        }

        public ListDialogBuilder setShowHeaderIcon(boolean showHeaderIcon)
        {
            this.showHeaderIcon = showHeaderIcon;
            return this;
        }

        public void setDismissListener(QMBottomDialog.OnDismissListener dismissListener)
        {
            this.dismissListener = dismissListener;
        }

        public ListDialogBuilder setItemListener(QMBottomDialog.ListDialogBuilder.OnItemClickListener onItemClickedListener)
        {
            itemListener = onItemClickedListener;
            return this;
        }
        //endregion

        //region Adds
        public ListDialogBuilder addItem(String text)
        {
            // The text serves both as the shown title and as the value reported on click.
            items.add(new ListItem(text, text));
            return this;
        }

        public void addItemWithIcon(int iconRes, String title, String value)
        {
            // 0 means no icon; any other id is loaded through ColorResolver.
            Drawable icon = iconRes != 0 ? ColorResolver.getDrawable(context, iconRes) : null;
            items.add(new ListItem(icon, title, value));
        }

        public void addItemWithIconOptions(int iconRes, String title, String value, boolean showArrow, boolean destructive)
        {
            Drawable icon = iconRes != 0 ? ColorResolver.getDrawable(context, iconRes) : null;
            items.add(new ListItem(icon, title, value, showArrow, destructive));
        }

        public void addItemWithValue(String title, int textColor)
        {
            // textColor is a color resource id that getView resolves; a nonzero value takes
            // precedence over the destructive style.
            items.add(new ListItem(title, title, textColor));
        }

        public void addItemWithSubtitle(String title, String subtitle)
        {
            items.add(new ListItem(title, subtitle));
        }

        public void insertItemAtTop(String label, String value)
        {
            List<ListItem> list = items;
            // Inserting at index 0 moves every existing item down by one position.
            list.add(0, new ListItem(label, value));
        }

        /**
         * items is created in both constructors, so this effectively reports whether any row has
         * been added.
         */
        public boolean isEmpty() { return items == null || items.isEmpty(); }
        //endregion

        //region Builders
        public QMBottomDialog build()
        {
            // The field is assigned before createView because the scroll show listener there
            // refers to this.dialog, and row clicks report it too.
            dialog = new QMBottomDialog(context);
            View view = createView(dialog);
            dialog.setContentView(view);
            if (dismissListener != null) {
                // The dialog calls this listener as soon as its exit animation starts.
                dialog.setDismissListener(dismissListener);
            }
            return dialog;
        }

        public final View createView(final Dialog dialog)
        {
            LandscapeScreenLayout rootView = (LandscapeScreenLayout) View.inflate(context, LayoutRes3.layout_dialog_list_buttons, null);

            QMUILinearLayout child = (QMUILinearLayout) rootView.findViewById(IdRes3.dialog_container);
            int radius = context.getResources().getDimensionPixelOffset(DimenRes.dialog_corner_radius);
            // Rounds the container's corners by the dialog corner radius; the second argument is
            // passed to setRadius as is.
            child.setRadius(radius, 3);

            // A touch outside the content area closes the dialog with the exit animation.
            rootView.setOnTouchOutsiderListener(sender -> {
                dismissOnOutsideTouch(dialog, sender);
            });

            // Deal with Title
            TextView titleView = (TextView) child.findViewById(IdRes3.dialog_title);
            listView = (ListView) child.findViewById(IdRes3.dialog_list);
            // A null or empty title hides the title view.
            if (title != null && title.length() != 0) {
                titleView.setSingleLine(singleLine);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);

                // Non-bold mode sets left alignment, a 17 sp size, the list title color and the
                // default typeface.
                if (!titleBold) {
                    titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    titleView.setTextSize(17F);
                    titleView.setTextColor(WwUtil.getColorFallback(ColorRes5.list_title_text));
                    titleView.setTypeface(Typeface.DEFAULT);
                }
            } else {
                titleView.setVisibility(View.GONE);
            }

            // Deal with Header
            if (showHeaderIcon) {
                // The header is only ever made visible here; false leaves the layout's own
                // visibility.
                child.findViewById(IdRes3.dialog_header).setVisibility(View.VISIBLE);
            }

            if (showCancelButton) {
                child.findViewById(IdRes3.cancel_layout).setVisibility(View.VISIBLE);
                TextView cancelView = (TextView) child.findViewById(IdRes3.cancel_text);
                // A null cancelText keeps the layout's default label.
                if (cancelText != null) {
                    cancelView.setText(cancelText);
                }

                cancelView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view)
                    {
                        // cancel goes through the overridden dismiss, so the exit animation has
                        // already started when the cancel listener runs.
                        dialog.cancel();
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                });
            } else {
                child.findViewById(IdRes3.cancel_layout).setVisibility(View.GONE);
            }

            // Header views are added before setAdapter below, the order that older platform
            // ListView versions require.
            if (headerViews.size() > 0) {
                Iterator<View> it = headerViews.iterator();
                while (it.hasNext()) {
                    listView.addHeaderView(it.next());
                }
            }

            // Populate Dialog 主体 List(s) & Enable Scrolling when need
            if (needsScroll()) {
                // Example: on a 1920 px tall screen the cap is 1228 px. With 168 px rows, 8 items
                // need 1344 px and get the cap, while 7 items need 1176 px and do not.
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.height = (int) (DensityUtil.getScreenHeight() * 0.64);
                if (autoScroll) {
                    // The jump to the selected row waits for show, when the list is attached. It
                    // replaces any show listener set earlier on this dialog.
                    this.dialog.setShowListener(new QMBottomDialog.OnShowListener() {
                        public void onShow()
                        {
                            listView.setSelection(selectedIndex);
                        }
                    });
                }
            }

            // Each createView makes a new adapter that reads items directly, so later changes
            // appear after refresh.
            adapter = new QMBottomDialog.ListDialogBuilder.ListAdapter2();
            listView.setAdapter(adapter);
            return rootView;
        }

        public void refresh()
        {
            // Both null checks let refresh be called before build, while adapter and listView are
            // still unset.
            if (adapter != null) adapter.notifyDataSetChanged();
            if (needsScroll() && listView != null) {
                // Applies the 64% cap again in case added items have crossed the threshold since
                // createView.
                listView.getLayoutParams().height = (int) (DensityUtil.getScreenHeight() * 0.64);
                listView.setSelection(selectedIndex);
            }
        }

        public final boolean needsScroll()
        {
            // Counts every item as one standard row height; header views and subtitle rows add
            // nothing beyond that.
            int itemHeight = (int) context.getResources().getDimension(DimenRes.list_item_height);
            int listHeight = items.size() * itemHeight;
            return listHeight > (int) (DensityUtil.getScreenHeight() * 0.64);
        }

        public static void dismissOnOutsideTouch(Dialog dialog, View view)
        {
            // A null dialog is ignored.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public ListDialogBuilder setCancelListener(QMBottomDialog.OnCancelListener onCancelListener)
        {
            cancelListener = onCancelListener;
            return this;
        }

        public void setTopOffset(int color)
        {
            topOffset = color;
        }

        public ListDialogBuilder setSelectedIndex(int newIndex)
        {
            selectedIndex = newIndex;
            return this;
        }

        public ListDialogBuilder setShowCancelButton(boolean isShow)
        {
            showCancelButton = isShow;
            return this;
        }
        //endregion

        //region Inner Types
        public static class ListItem
        {
            public boolean destructive;
            public Drawable icon;
            public String subtitle;
            /**
             * 0 means no custom color.
             */
            public int textColor = 0;
            public boolean showArrow;
            public String title;
            public String value;

            public ListItem(String title, String value)
            {
                // A plain row: no icon, subtitle, arrow or destructive style.
                icon = null;
                subtitle = null;
                textColor = 0;
                showArrow = false;
                destructive = false;
                this.title = title;
                this.value = value;
            }

            public ListItem(Drawable icon, String title, String value, boolean showArrow, boolean destructive)
            {
                subtitle = null;
                textColor = 0;
                this.icon = icon;
                this.title = title;
                this.value = value;
                this.showArrow = showArrow;
                this.destructive = destructive;
            }

            public ListItem(Drawable icon, String title, String value)
            {
                subtitle = null;
                textColor = 0;
                showArrow = false;
                destructive = false;
                this.icon = icon;
                this.title = title;
                this.value = value;
            }

            public ListItem(String title, String value, int textColor)
            {
                icon = null;
                subtitle = null;
                showArrow = false;
                destructive = false;
                this.title = title;
                this.value = value;
                this.textColor = textColor;
            }
        }

        public static class ViewHolder
        {
            /**
             * Holds either the check view or, before its first use in selectable mode, the
             * ViewStub that inflates it.
             */
            public View accessoryView;
            public TextView subtitleView;
            public TextView titleView;
        }

        public class ListAdapter2 extends BaseAdapter
        {
            public int getCount()
            {
                // Header views are not included; ListView places them ahead of the adapter's rows.
                return items.size();
            }

            public QMBottomDialog.ListDialogBuilder.ListItem getItem(int i)
            {
                return items.get(i);
            }

            public long getItemId(int i)
            {
                // Every row reports id 0.
                return 0L;
            }

            public View getView(final int position, View view, ViewGroup parentView)
            {
                ViewHolder holder;
                final QMBottomDialog.ListDialogBuilder.ListItem item = getItem(position);
                // Rows are inflated once and then recycled; the holder stored in the tag saves
                // repeating the lookups.
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(LayoutRes3.bottomdialog_select_item, parentView, false);
                    holder = new ViewHolder();

                    holder.titleView = (TextView) view.findViewById(IdRes3.item_title);
                    holder.accessoryView = view.findViewById(IdRes3.item_check);
                    holder.subtitleView = (TextView) view.findViewById(IdRes3.item_subtitle);
                    view.setTag(holder);
                } else {
                    holder = (QMBottomDialog.ListDialogBuilder.ViewHolder) view.getTag();
                }

                holder.titleView.setText(item.title);
                // An empty subtitle hides its view.
                if (StringUtils2.isEmpty(item.subtitle)) {
                    holder.subtitleView.setVisibility(View.GONE);
                } else {
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.subtitleView.setText(item.subtitle);
                }

                // The arrow is set or cleared on every bind, because a recycled row may still show
                // another item's drawable.
                if (item.showArrow) {
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                                                             parentView.getResources().getDrawable(DrawableRes3.item_indicator),
                                                                             null);
                } else {
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                // Color precedence is explicit textColor, then destructive, then normal. The
                // background is reset in every branch because rows are recycled.
                if (item.textColor != 0) {
                    holder.titleView.setTextColor(context.getResources().getColor(item.textColor));
                    view.setBackgroundResource(DrawableRes3.item_background);
                } else if (item.destructive) {
                    holder.titleView.setTextColor(context.getResources().getColor(ColorRes5.item_text_destructive));
                    view.setBackgroundColor(WwUtil.getColorFallback(ColorRes5.item_background_destructive));
                } else {
                    holder.titleView.setTextColor(context.getResources().getColor(ColorRes5.item_text_normal));
                    view.setBackgroundResource(DrawableRes3.item_background);
                }

                if (!cancelable) {
                    if (holder.subtitleView.getVisibility() == View.GONE) {
                        // With no subtitle, the title's end is tied to the parent's end so it can
                        // use the width the hidden accessory leaves free.
                        ConstraintSet set = new ConstraintSet();

                        set.clone((ConstraintLayout) holder.titleView.getParent());
                        set.connect(holder.titleView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                        set.applyTo((ConstraintLayout) holder.titleView.getParent());

                        holder.accessoryView.setVisibility(View.GONE);
                    }
                } else {
                    // The stub is inflated the first time a selectable row is bound. The holder
                    // keeps the inflated view, so later binds of that row reuse it.
                    if (holder.accessoryView instanceof ViewStub) {
                        holder.accessoryView = ((ViewStub) holder.accessoryView).inflate();
                    }

                    // Example: selectedIndex 2 shows the check only on the third row; with -1 no
                    // row shows it.
                    if (selectedIndex == position) {
                        holder.accessoryView.setVisibility(View.VISIBLE);
                        if (topOffset != 0) {
                            holder.titleView.setTextColor(topOffset);
                        }
                    } else {
                        holder.accessoryView.setVisibility(View.GONE);
                    }
                }

                // Copied into a final local because the anonymous listener below captures it.
                final ViewHolder capturedHolder = holder;
                view.setOnClickListener(new View.OnClickListener() {
                    void onClicked(View view)
                    {
                        // The arrow is removed on the first click and stays off, since the item
                        // itself is changed.
                        if (item.showArrow) {
                            item.showArrow = false;
                            capturedHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }

                        // In selectable mode, the clicked row becomes selected and the list
                        // redraws to move the check before the listener is called.
                        if (cancelable) {
                            setSelectedIndex(position);
                            notifyDataSetChanged();
                        }

                        if (itemListener != null) {
                            // The dialog is not closed here; the listener decides, and it receives
                            // the item's value rather than its title.
                            itemListener.onItemClick(dialog, view, position, item.value);
                        }
                    }

                    public void onClick(View view)
                    {
                        onClicked(view);
                    }
                });

                return view;
            }
        }

        public static interface OnItemClickListener
        {
            /**
             * index is the adapter position and value is the item's value string.
             */
            public abstract void onItemClick(QMBottomDialog dialog, View view, int index, String value);
        }
        //endregion
    }

    public static interface OnDismissListener
    {
        public abstract void onDismiss();
    }

    public static interface OnShowListener
    {
        public abstract void onShow();
    }

    /**
     * 纯定制 Dialog Builder 类
     */
    public static class TitledDialogBuilder
    {
        /**
         * -1 selects the default bottom dialog background.
         */
        public int backgroundRes = -1;
        public Context context;
        public View customView;
        public QMBottomDialog dialog;
        public int layoutResId;
        public String title;

        public TitledDialogBuilder(Context context)
        {
            this.context = context;
        }

        public final View createView()
        {
            // The container is built in code, with the optional title above the content.
            LinearLayout v = new QMUILinearLayout(context);
            v.setOrientation(LinearLayout.VERTICAL);
            v.setBackgroundResource(backgroundRes == -1 ? DrawableRes3.bottom_dialog_background : backgroundRes);

            if (title != null && title.length() > 0) {
                TextView titleView = new TextView(context);
                // The title is full width and fixed height, padded on both sides, and kept to one
                // line with an ellipsis at the end when it is too long.
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(-1, context.getResources().getDimensionPixelSize(DimenRes.dialog_title_height));
                titleView.setBackgroundResource(DrawableRes3.dialog_title_background);
                titleView.setPadding(context.getResources().getDimensionPixelSize(DimenRes.dialog_title_padding), 0,
                                     context.getResources().getDimensionPixelSize(DimenRes.dialog_title_padding), 0);
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                titleView.setTextColor(context.getResources().getColor(ColorRes5.dialog_title_text));
                // Unit 0 is the platform's pixel unit, matching the pixel size read from the
                // dimension.
                titleView.setTextSize(0, (float) context.getResources().getDimensionPixelSize(DimenRes.dialog_title_text_size));
                titleView.setSingleLine(true);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setText(title);
                v.addView(titleView, lp);
            }

            // customView wins when set; otherwise layoutResId is inflated, so it must have been
            // set through setLayoutResId.
            if (customView != null) {
                v.addView(customView);
            } else {
                View contentView = LayoutInflater.from(context).inflate(layoutResId, v, false);
                v.addView(contentView);
            }

            return v;
        }

        public QMBottomDialog build()
        {
            // Every build creates a new dialog and points the dialog field at it.
            dialog = new QMBottomDialog(context);
            View createView = createView();
            // Full width and content height, matching the window settings from onCreate.
            dialog.setContentView(createView, new ViewGroup.LayoutParams(-1, -2));
            return dialog;
        }

        public QMBottomDialog.TitledDialogBuilder setBackgroundRes(int bgRes)
        {
            backgroundRes = bgRes;
            return this;
        }

        public QMBottomDialog.TitledDialogBuilder setCustomView(View view)
        {
            customView = view;
            return this;
        }

        public QMBottomDialog.TitledDialogBuilder setLayoutResId(int layoutResId)
        {
            this.layoutResId = layoutResId;
            return this;
        }
    }
}
