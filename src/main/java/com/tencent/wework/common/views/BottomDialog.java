/*
 * Shows a dialog anchored to the bottom of the screen with slide and fade animations, plus a
 * Builder that fills it with a titled list of items. onCreate sizes the window; show starts the
 * slide-in; dismiss plays the slide-out and closes the window only when that animation ends, using
 * the animating flag to ignore calls while it runs. The Builder gathers the title, items and
 * header views. create then builds the dialog and its list. Its ItemAdapter binds each ItemData to
 * a recycled row and routes clicks through the single-choice state to the item click listener.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.android.support.view.WwBaseDialog;
import com.tencent.wework.common.utils.WwUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorConstants;
import unnamed.ColorResolver;
import unnamed.DimenConstants;
import unnamed.ImageConstants;
import unnamed.LayoutConstants;
import unnamed.ResourceIds;
import unnamed.StyleConstants;
import unnamed.ThemeResources;

/**
 * 底部弹出菜单
 */
public class BottomDialog extends WwBaseDialog {

    // 内容View
    public View contentView;

    // 动画长度
    public final int animDuration = 200;

    /**
     * The dialog uses the bottom dialog style constant for its theme.
     */
    public BottomDialog(Context context) {
        super(context, StyleConstants.BOTTOM_DIALOG);
    }

    /**
     * 当前是否正在显示或隐藏动画
     */
    public boolean animating = false;

    /**
     * Dismiss事件监听器
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Show事件监听器
     */
    public interface OnShowListener {
        void onShow();
    }

    /**
     * dismiss calls this when the hide animation starts, before the window is removed, not after
     * it closes.
     */
    public OnDismissListener dismissListener;
    public OnShowListener showListener;

    public void setDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setShowListener(OnShowListener listener) {
        showListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Zero decor padding lets the content reach the window edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // The width is the shorter screen side: 1080x2340 and 2340x1080 both give 1080, so the
            // sheet keeps its portrait width in landscape.
            lp.width = WwUtil.getScreenWidth() < WwUtil.getScreenHeight()
                    ? WwUtil.getScreenWidth() : WwUtil.getScreenHeight();
            window.setAttributes(lp);

            // Touching outside the sheet cancels the dialog, which goes through this class's
            // dismiss.
            setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root's layout_ attributes; the two-argument
        // setContentView keeps caller parameters instead.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(view, params);
    }

    /**
     * 显示菜单
     */
    @Override
    public void show() {
        // super.show creates the window and runs onCreate on first use, so the window is sized
        // before the animation starts.
        super.show();

        startShowAnimation();

        // 调用OnShow事件
        if (showListener != null) {
            // onShow runs synchronously, right after the slide-in begins and before it finishes.
            showListener.onShow();
        }
    }

    /**
     * 隐藏菜单
     */
    @Override
    public void dismiss() {

        // 正在动画中直接返回
        if (animating) {
            // While the hide animation runs, repeated dismiss calls are ignored, so the listener
            // fires only once for that animation.
            return;
        }

        // 启动隐藏动画
        startHideAnimation();

        // 调用onDismiss事件
        if (this.dismissListener != null) {
            // The listener fires as soon as hiding begins, about 200 ms before the window closes.
            dismissListener.onDismiss();
        }

        // 有内容View时由隐藏动画结束后关闭
        if (contentView == null) {
            // With no content view there is no animation to wait for, so the window closes at once
            // and any Throwable is dropped.
            try {
                super.dismiss();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 开始显示动画
     */
    private void startShowAnimation() {

        if (contentView == null) return;

        TranslateAnimation translateAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);

        // Together these move the view up from one own height below its place to its resting
        // position while fading from 0 to 1 over 200 ms.
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);

        AnimationSet set = new AnimationSet(true);

        set.addAnimation(translateAnim);

        set.addAnimation(alphaAnim);

        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(animDuration);
        // fillAfter keeps the end frame applied after the animation stops.
        set.setFillAfter(true);
        contentView.startAnimation(set);
    }

    /**
     * 开始隐藏动画
     */
    private void startHideAnimation() {

        if (contentView == null) return;

        TranslateAnimation translateAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,TranslateAnimation.RELATIVE_TO_SELF, 1);

        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnim);
        set.addAnimation(alphaAnim);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(animDuration);
        set.setFillAfter(true);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The flag is only set once the animation actually starts, not when
                // startHideAnimation is called.
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;

                // post出Dialog的关闭
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Qualified super skips this class's dismiss, which would otherwise start
                        // the hide animation again.
                        BottomDialog.super.dismiss();
                    }
                });
            }
        });

        contentView.startAnimation(set);
    }

    /**
     * 针对此BottomDialog构建好以下内容即可显示
     */
    public static class Builder {

        /**
         * 默认标题最大显示行数为1，TextView默认设置{@link TextView#setMaxLines(int)}
         */
        public int maxTitleLines = 1;

        /**
         * 默认标题的文字size
         */
        public float titleTextSize = 16;

        /**
         * Item点击事件监听器
         */
        public interface OnItemClickListener {
            /**
             * The text argument receives the item's subText, which addItem fills with its tag, not
             * the text shown in the row.
             */
            void onClick(BottomDialog dialog, View view, int position, String text);
        }

        /**
         * Item的结构
         */
        public static class ItemData {

            public Drawable icon;

            public String text;

            /**
             * The adapter never displays subText; it only reaches the click listener.
             */
            public String subText;

            /**
             * 是否选中
             */
            public boolean selected = false;

            /**
             * 是否被勾选
             */
            public boolean checked = false;

            /**
             * selected and checked start false; only the caller sets them.
             */
            public ItemData(Drawable icon, String text, String subText) {
                super();
                this.icon = icon;
                this.text = text;
                this.subText = subText;
            }
        }

        /**
         * 设置是否显示分隔符
         */
        public void setDividerVisible(boolean visible) {
            // Only hiding has an effect, and only after createContentView has set listView and
            // titleView; passing true changes nothing.
            if (visible != true) {
                if (listView != null) {
                    listView.setDivider(null);
                    titleView.setBackgroundColor(
                            WwUtil.getThemeColor(context, ColorConstants.TITLE_BACKGROUND));
                }
            }
        }

        /**
         * Stored in each row view's tag so a recycled row skips the findViewById calls.
         */
        public class ViewHolder {
            public ImageView iconView;

            public TextView textView;

            public View selectedView;

            public View checkedView;
        }

        public Context context;

        public boolean singleChoice;

        public String title;

        public List<ItemData> items;

        /**
         * Defaults to 0, so in single-choice mode the first item shows the selection mark until
         * set otherwise.
         */
        public int selectedIndex;

        /**
         * Added as ListView headers, but needsScrolling ignores them.
         */
        public List<View> headerViews;

        public BaseAdapter adapter;

        public OnDismissListener dismissListener;

        public OnItemClickListener itemClickListener;

        public TextView titleView;

        public ListView listView;

        /**
         * Assigned by create before createContentView runs, which relies on it when the list needs
         * scrolling.
         */
        public BottomDialog dialog;

        public void setItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }

        public Builder(Context context) {
            // Defaults to a list without single-choice marks.
            this(context, false);
        }

        public Builder(Context context, boolean singleChoice) {
            super();
            this.context = context;
            this.items = new ArrayList<ItemData>();
            this.headerViews = new ArrayList<View>();
            this.singleChoice = singleChoice;
        }

        /**
         * 添加Item，需在此Builder被建造成{@link BottomDialog}之前调用
         *
         * @param iconResId 应用为item显示的图标资源，为0时不显示图标
         * @param text 应用为item显示的文本
         * @param tag  里面包含一些隐藏的信息，点击回调事件会回调此tag
         */
        public void addItem(int iconResId, String text, String tag) {
            ItemData item = null;
            Drawable icon = null;
            // An icon id of 0 leaves the icon null, and the adapter then hides the icon view.
            if (iconResId != 0) {
                icon = ColorResolver.resolveDrawable(context, iconResId);
            }
            // The tag is stored as subText.
            item = new ItemData(icon, text, tag);
            items.add(item);
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        public BottomDialog create() {
            // The dialog must exist before createContentView, because the scrolling branch
            // registers a show listener on it.
            dialog = new BottomDialog(context);
            View view = createContentView();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // MATCH_PARENT width fills the window, whose width onCreate limits to the shorter
            // screen side.
            dialog.setContentView(view, lp);

            // The listener is copied only here; setting it on the Builder after create does not
            // reach the dialog.
            if (dismissListener != null) dialog.setDismissListener(dismissListener);

            return dialog;
        }

        public final View createContentView() {

            View view = View.inflate(this.context, LayoutConstants.BOTTOM_DIALOG, null);

            titleView = (TextView) view.findViewById(ResourceIds.BOTTOM_DIALOG_TITLE);
            listView = (ListView) view.findViewById(ResourceIds.BOTTOM_DIALOG_LIST);
            // The divider is always removed, so setDividerVisible(false) afterwards only changes
            // the title background.
            listView.setDivider(null);
            listView.setBackgroundColor(
                    WwUtil.getThemeColor(context, ColorConstants.LIST_BACKGROUND));
            // A null or empty title hides the title view completely.
            if (title != null && title.length() != 0) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
                titleView.setMaxLines(maxTitleLines);
                titleView.setTextSize(titleTextSize);
            } else {
                titleView.setVisibility(View.GONE);
            }

            adapter = new ItemAdapter();

            // Header views are added before the adapter is set below.
            if (headerViews.size() > 0) {
                for (View headerView : headerViews) {
                    listView.addHeaderView(headerView);
                }
            }

            if (this.needsScrolling()) {
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                // The list is capped at the same 64% of screen height that needsScrolling compares
                // against.
                layoutParams.height = (int) (WwUtil.getScreenHeight() * 0.64);
                this.dialog.setShowListener(new OnShowListener() {
                    @Override
                    public void onShow() {
                        // Header rows come first in the list, so with 2 headers and selectedIndex
                        // 5 the list jumps to position 7.
                        listView.setSelection(selectedIndex + listView.getHeaderViewsCount());
                    }
                });
            }

            listView.setAdapter(adapter);

            return view;
        }

        public final boolean needsScrolling() {
            Resources resources = this.context.getResources();
            // With a 100 px item height and a 2000 px screen, the limit is 1280 px, so 13 items
            // (1300 px) need scrolling but 12 do not.
            int listItemHeight = (int) resources.getDimension(DimenConstants.LIST_ITEM_HEIGHT);
            int sumItemHeight = this.items.size() * listItemHeight;
            int maxListHight = (int) (WwUtil.getScreenHeight() * 0.64);
            return sumItemHeight > maxListHight;
        }

        // 内部适配器
        public class ItemAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public ItemData getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;

                final ItemData itemData = getItem(position);
                // A new row is inflated only when there is no recycled view; otherwise the cached
                // holder is reused.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(LayoutConstants.ITEM, parent, false);
                    holder = new ViewHolder();
                    holder.iconView = (ImageView) convertView.findViewById(ResourceIds.ITEM_ICON);
                    holder.textView = (TextView) convertView.findViewById(ResourceIds.ITEM_TEXT);
                    holder.selectedView = convertView.findViewById(ResourceIds.ITEM_SELECTED_MARK);
                    holder.checkedView = convertView.findViewById(ResourceIds.ITEM_CHECK_MARK);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                if (itemData.icon != null) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageDrawable(itemData.icon);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }

                holder.textView.setText(itemData.text);

                // Visibility is set both ways because a recycled row may still show the previous
                // item's state.
                if (itemData.checked) {
                    holder.checkedView.setVisibility(View.VISIBLE);
                } else {
                    holder.checkedView.setVisibility(View.GONE);
                }

                // Text color and background follow the item's own selected flag, while the
                // selection mark below follows selectedIndex.
                if (itemData.selected) {
                    holder.textView.setTextColor(WwUtil.getThemeColor(
                            context, ThemeResources.SELECTED_TEXT_COLOR));
                    convertView.setBackgroundResource(ThemeResources.SELECTED_BACKGROUND);
                } else {
                    holder.textView.setTextColor(WwUtil.getThemeColor(
                            context, ColorConstants.UNSELECTED_TEXT));
                    convertView.setBackgroundResource(
                            ImageConstants.ITEM_BACKGROUND);
                }

                // 如果是单选，则初始化选中标识的ImageView
                if (singleChoice) {
                    // The stub is inflated on first use, and the holder keeps the inflated view so
                    // later binds skip inflating it again.
                    if (holder.selectedView instanceof ViewStub) {
                        holder.selectedView = ((ViewStub) holder.selectedView).inflate();
                    }

                    // 当前选中的Item的索引
                    if (selectedIndex == position) {
                        holder.selectedView.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedView.setVisibility(View.GONE);
                    }
                } else {
                    // Outside single-choice mode the mark stays hidden whether or not it is still
                    // a stub.
                    holder.selectedView.setVisibility(View.GONE);
                }

                final ViewHolder clickedHolder = holder;
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click can clear a checked item but never checks one.
                        if (itemData.checked) {
                            itemData.checked = false;
                            clickedHolder.checkedView.setVisibility(View.GONE);
                        }

                        // 单选时
                        if (singleChoice) {
                            // Storing the new index and refreshing the list moves the selection
                            // mark to the clicked row.
                            setSelectedIndex(position);
                            notifyDataSetChanged();
                        }

                        // The listener is read at click time, so one set after the dialog is built
                        // still receives clicks.
                        if (getItemClickListener(Builder.this) != null) {
                            getItemClickListener(Builder.this).onClick(dialog, view, position, itemData.subText);
                        }
                    }
                });
                return convertView;
            }
        }

        /**
         * Static accessor used by the adapter's click handler to read the builder's current
         * listener.
         */
        public static OnItemClickListener getItemClickListener(Builder builder) {
            return builder.itemClickListener;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
