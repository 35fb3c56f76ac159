/*
 * A full-screen dialog pinned to the top of the window, plus a Builder that fills it with a
 * titled, optionally single-choice list of items and a cancel row. Builder.create makes the
 * dialog, builds the content with buildContent, hands it to setContentView and then attaches the
 * dismiss listener. The inner ItemAdapter reads the Builder's items, selectedIndex and listeners
 * each time it draws a row, so these are state shared between the Builder and the rows it shows.
 * On top of Dialog, the dialog adds its own show and dismiss callbacks, a dismiss lock and an
 * optional back-press interceptor.
 */
package com.tencent.qqmail.utilities.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.mailplugin.qmui.layout.QMUILinearLayout;
import com.tencent.wework.common.utils.WwUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func0;

import unnamed.AppHolder;
import unnamed.DensityUtil;
import unnamed.DimenRes;
import unnamed.ErrorReporter;
import unnamed.ColorRes5;
import unnamed.ColorResolver;
import unnamed.DrawableRes3;
import unnamed.IdRes3;
import unnamed.LayoutRes3;
import unnamed.StringUtils;
import unnamed.StyleRes;

public class QMTopDialog extends Dialog {

    /**
     * Holds the last view handed to any setContentView overload, including the one inflated from a
     * layout id.
     */
    public View contentView;
    public OnDismissListener dismissListener;
    public OnShowListener showListener;

    /**
     * While true, dismiss() does nothing and the custom dismiss listener is not called either.
     * Dialog.cancel, which back press and touch outside use, ends in dismiss(), so those are held
     * open as well.
     */
    public boolean dismissLocked;

    public final int defaultHeight = 200;

    public QMTopDialog(Context context) {
        super(context, StyleRes.top_dialog);
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnShowListener {
        void onShow();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout parameters of the layout's root element;
        // the view is kept in contentView before it is set.
        View view = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        contentView = view;
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        super.setContentView(view);
    }

    @Override
    public void dismiss() {
        // while locked, dismiss requests are ignored
        if (dismissLocked) {
            return;
        }
        // The listener runs after super.dismiss(), and only for dismissals that get past the lock.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Consulted on each back press; returning true consumes the press, so Dialog's own back
     * handling, which cancels, is skipped and the dialog stays open.
     */
    public Func0<Boolean> backInterceptor = null;
    @Override
    public void onBackPressed() {
        if (backInterceptor != null && backInterceptor.call()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero decor padding together with MATCH_PARENT width and height lets the content cover
        // the whole window, and the gravity pins it to the top centre.
        getWindow().getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The system-bar flag is needed for setStatusBarColor to take effect; the light status bar
        // flag exists only from API 23, hence the version check.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Changes made to lp take effect only once they are written back here.
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // The show listener fires after the window is shown; the Builder uses it to scroll the
        // list to the selected row.
        super.show();
        if (null != showListener) {
            showListener.onShow();
        }
    }

    /**
     * Options are collected in public fields and setters, and create() then builds the dialog.
     * Fields that buildContent reads must be set before create(), while the adapter reads items
     * and selectedIndex again each time it draws a row.
     */
    public static class Builder {
        public Context context;
        public List<Item> items;
        public List<View> headerViews;
        /**
         * Index into items of the checked row; -1 means no row is checked.
         */
        public int selectedIndex = -1;
        /**
         * A raw color int, not a resource id, applied to the checked row's title in single-choice
         * mode; 0 keeps the title color chosen for the row.
         */
        public int textColor = 0;
        public String title;
        public QMTopDialog dialog;
        public boolean singleChoice;
        public OnCancelListener cancelListener;
        public OnItemClickListener itemClickListener;
        public boolean titleSingleLine = true;
        public boolean showCancel = true;
        public String cancelText;
        public boolean showExtraLine = false;
        public ListView listView;
        public boolean titleTopGravity = true;
        public boolean scrollToSelected = true;
        public OnDismissListener dismissListener;
        public BaseAdapter adapter;

        /**
         * One row of the list. The icon constructor leaves subtitle null and value empty, so both
         * of those views are hidden for such rows; description is the string the item-click
         * listener receives.
         */
        public static class Item {
            public String title;
            public String subtitle;
            public String description;
            public String value = "";
            public Drawable icon = null;
            public int textColorRes = 0;
            public boolean showArrow = false;
            public boolean highlighted = false;

            public Item(Drawable icon, String title, String description) {
                this.icon = icon;
                this.title = title;
                this.description = description;
            }

            public Item(String title, String subtitle, String description, String value) {
                this.title = title;
                this.subtitle = subtitle;
                this.description = description;
                this.value = value;
            }
        }

        /**
         * Caches a row's views in the row's tag so recycled rows skip findViewById;
         * titleLayoutParams is a copy of the title's inflated parameters and is kept only in
         * multi-choice mode.
         */
        public static class ViewHolder {
            public TextView titleView;
            public View checkView;
            public TextView subtitleView;
            public TextView valueView;
            public ConstraintLayout.LayoutParams titleLayoutParams;
        }

        public Builder(Context context, boolean singleChoice) {
            // A null context is reported through the check and replaced by the context from
            // AppHolder, so inflation still has a context to use.
            ErrorReporter.check("Context is null", context != null, null);
            this.context = context == null ? AppHolder.getInstance().getContext() : context;
            items = new ArrayList<>();
            headerViews = new ArrayList<>();
            this.singleChoice = singleChoice;
        }

        public Builder setSelectedIndex(int index) {
            selectedIndex = index;
            return this;
        }

        public QMTopDialog create() {
            // The dialog field is assigned before buildContent runs, because buildContent attaches
            // the scroll-to-selected show listener to this.dialog when the list overflows.
            dialog = new QMTopDialog(context);
            View layout = buildContent(dialog);
            dialog.setContentView(layout);
            if (dismissListener != null) {
                dialog.setDismissListener(dismissListener);
            }
            return dialog;
        }

        public final View buildContent(final Dialog dialog) {
            // The root of the layout must be a LandscapeScreenLayout, or this cast throws
            // ClassCastException.
            LandscapeScreenLayout contentView = (LandscapeScreenLayout) View.inflate(context, LayoutRes3.landscape_dialog,
                    null);
            contentView.findViewById(IdRes3.dialog_root);
            // Touches that no child consumes fall through to the root and dismiss the dialog;
            // returning true consumes them.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return true;
                }
            });

            QMUILinearLayout container = contentView.findViewById(IdRes3.dialog_container);
            contentView.setOnTouchOutsiderListener(view -> {
                dismissDialog(dialog, view);
            });
            TextView titleView = container.findViewById(IdRes3.title_view);
            listView = container.findViewById(IdRes3.list_view);
            // A null or empty title hides the title view entirely.
            if (title == null || title.length() == 0) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setSingleLine(titleSingleLine);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
                if (!titleTopGravity) {
                    titleView.setGravity(Gravity.CENTER_VERTICAL);
                }
            }
            if (showExtraLine) {
                container.findViewById(IdRes3.extra_line).setVisibility(View.VISIBLE);
            }
            if (showCancel) {
                container.findViewById(IdRes3.cancel_container).setVisibility(View.VISIBLE);
                TextView cancelTextView = container.findViewById(IdRes3.cancel_text_view);
                if (cancelText != null) {
                    cancelTextView.setText(cancelText);
                }
                // cancel() ends in dismiss(), so the dialog's dismiss listener fires before
                // cancelListener does.
                cancelTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                });
            } else {
                container.findViewById(IdRes3.cancel_container).setVisibility(View.GONE);
            }

            // Header views are added before setAdapter, which ListView requires on platform
            // versions before API 19.
            if (headerViews.size() > 0) {
                for (View view : headerViews) {
                    listView.addHeaderView(view);
                }
            }
            // For example, a screen 2000 px tall gives a cap of 1280 px; with an item height of
            // 150 px, 9 items need 1350 px, so the list is fixed at 1280 px and scrolls. Header
            // views are not counted in this check.
            if (isOverflowing()) {
                ViewGroup.LayoutParams lp = listView.getLayoutParams();
                lp.height = (int) (DensityUtil.getScreenHeight() * 0.64); // 最大高度不超过屏幕64%
                if (scrollToSelected) {
                    this.dialog.setShowListener(new OnShowListener() {
                        @Override
                        public void onShow() {
                            // List positions include the header views, so their count is added:
                            // selectedIndex 5 with 2 headers selects list position 7.
                            listView.setSelection(selectedIndex + listView.getHeaderViewsCount());
                        }
                    });
                }
            }
            adapter = new ItemAdapter();
            listView.setAdapter(adapter);

            return contentView;
        }

        public static void dismissDialog(Dialog dialog, View view) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * Compares the total row height, the item count times the item_height dimension, with 64%
         * of the screen height; only the items present at the time of the call are counted.
         */
        public final boolean isOverflowing() {
            int height = (int) (context.getResources().getDimension(DimenRes.item_height));
            return items.size() * height > (int) (DensityUtil.getScreenHeight() * 0.64);
        }

        public Builder setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public void setDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
        }

        public interface OnItemClickListener {
            void onItemClick(QMTopDialog dialog, View view, int which, String value);
        }

        public void addItem(String title, String subtitle, String description, String value) {
            Item item = new Item(title, subtitle, description, value);
            items.add(item);
        }

        /**
         * Icon resource 0 means no icon; any other value is resolved to a Drawable at once, using
         * the Builder's context.
         */
        public void addIconItem(int icon, String title, String description) {
            Drawable iconDrawable = null;
            if (icon != 0) {
                iconDrawable = ColorResolver.getDrawable(context, icon);
            }
            Item item;
            item = new Item(iconDrawable, title, description);
            items.add(item);
        }

        public Builder setShowCancel(boolean cancel) {
            this.showCancel = cancel;
            return this;
        }

        public class ItemAdapter extends BaseAdapter {
            @Override
            public Item getItem(int i) {
                return items.get(i);
            }

            @Override
            public long getItemId(int i) {
                // Every row reports id 0.
                return 0;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public View getView(final int position, View view, ViewGroup viewGroup) {
                final Item item = getItem(position);

                ViewHolder holder;
                // New rows are inflated and their views cached in a ViewHolder, while recycled
                // rows reuse the tag. Every per-item property below is therefore set in each
                // branch, or a recycled row would keep the previous item's state.
                if (view == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(context);

                    view = layoutInflater.inflate(LayoutRes3.layout_dialog_item, viewGroup, false);
                    holder = new ViewHolder();
                    holder.titleView = view.findViewById(IdRes3.item_title);
                    holder.checkView = view.findViewById(IdRes3.item_check);
                    holder.subtitleView = view.findViewById(IdRes3.item_subtitle);
                    holder.valueView = view.findViewById(IdRes3.item_value);
                    if (!singleChoice) {
                        // Copies the title's inflated layout parameters so they can be restored
                        // after a ConstraintSet change made on a row without a subtitle.
                        holder.titleLayoutParams = new ConstraintLayout.LayoutParams(
                                (ConstraintLayout.LayoutParams) holder.titleView.getLayoutParams());
                    }
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                holder.titleView.setText(item.title);
                if (StringUtils.isEmpty(item.subtitle)) {
                    holder.subtitleView.setVisibility(View.GONE);
                } else {
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.subtitleView.setText(item.subtitle);
                }
                if (StringUtils.isEmpty(item.value)) {
                    holder.valueView.setVisibility(View.GONE);
                } else {
                    holder.valueView.setVisibility(View.VISIBLE);
                    holder.valueView.setText(item.value);
                }

                if (item.showArrow) {
                    Drawable drawable = viewGroup.getResources().getDrawable(DrawableRes3.ic_arrow_black);
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // Title color precedence is an explicit textColorRes first, then highlighted, then
                // the normal color; each branch also resets the background because rows are
                // recycled.
                if (item.textColorRes != 0) {
                    holder.titleView.setTextColor(
                            context.getResources().getColor(item.textColorRes)
                    );
                    view.setBackgroundResource(DrawableRes3.row_background);
                } else if (item.highlighted) {
                    holder.titleView.setTextColor(
                            context.getResources().getColor(ColorRes5.highlightColor)
                    );
                    view.setBackgroundColor(WwUtil.getColorFallback(ColorRes5.highlight_bg));
                } else {
                    holder.titleView.setTextColor(
                            context.getResources().getColor(ColorRes5.normalTextColor)
                    );
                    view.setBackgroundResource(DrawableRes3.row_background);
                }
                if (singleChoice) {
                    // The check view starts out as a ViewStub; the first bind inflates it and
                    // stores the inflated view in the holder, so later binds reuse it. The stub's
                    // layout must inflate an ImageView for the casts below to work.
                    if (holder.checkView instanceof ViewStub) {
                        holder.checkView = ((ViewStub)holder.checkView).inflate();
                    }
                    // The checked row shows the checked image and, when textColor is set,
                    // overrides the title color chosen above.
                    if (selectedIndex == position) {
                        holder.checkView.setVisibility(View.VISIBLE);
                        ((ImageView) holder.checkView).setImageResource(DrawableRes3.checked);
                        if (textColor != 0)
                            holder.titleView.setTextColor(textColor);
                    } else {
                        holder.checkView.setVisibility(View.GONE);
                        // Unchecked rows reuse the check view to show the item's icon when the
                        // item has one.
                        if (item.icon != null) {
                            holder.checkView.setVisibility(View.VISIBLE);
                            ((ImageView)holder.checkView).setImageDrawable(item.icon);
                        } else {
                            holder.checkView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // In multi-choice rows without a subtitle the title's end is constrained to
                    // the parent's end; rows with a subtitle get the saved parameters back, which
                    // undoes that change on recycled rows.
                    if (holder.subtitleView.getVisibility() == View.GONE) {
                        ConstraintSet set = new ConstraintSet();
                        ConstraintLayout layout = (ConstraintLayout) holder.titleView.getParent();
                        set.clone(layout);
                        set.connect(holder.titleView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                        set.applyTo(layout);
                    } else if (holder.titleLayoutParams != null) {
                        holder.titleView.setLayoutParams(new ConstraintLayout.LayoutParams(holder.titleLayoutParams));
                    }
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The arrow shows only until the first click; the flag is cleared on the
                        // item itself, so rebinding the row does not bring the arrow back.
                        if (item.showArrow) {
                            item.showArrow = false;
                            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
                        }
                        // In single-choice mode a click moves selectedIndex and redraws all rows
                        // so the check mark moves; the dialog is not dismissed here.
                        if (singleChoice) {
                            selectedIndex = position;
                            ItemAdapter.this.notifyDataSetChanged();
                        }
                        if (itemClickListener != null) {
                            // The listener's value argument receives the item's description, and
                            // which is the item index without header views.
                            itemClickListener.onItemClick(dialog, view, position, item.description);
                        }
                    }
                });
                return view;
            }
        }
    }
}
