package com.tencent.wework.common.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

/**
 * The bar at the top of a screen. Its buttons are named by id: 1 the left (back) button, 2 the
 * title, 4 the sub title; any other id is a button on the right (8 the first). Each button is a
 * text view that may carry an icon; a click on one tells the listener the button's id.
 */
public class TopBarView extends LinearLayout {
    public static final int BUTTON_LEFT = 1;
    public static final int BUTTON_TITLE = 2;
    public static final int BUTTON_SUBTITLE = 4;
    public static final int BUTTON_RIGHT = 8;

    /** Told which button was clicked. */
    public interface OnButtonClickedListener {
        void onTopBarViewButtonClicked(View view, int buttonId);
    }

    public interface TopBarButtonListener extends OnButtonClickedListener {
    }

    public interface TopBarViewButtonListener extends OnButtonClickedListener {
    }

    public interface TopBarViewButtonClickedListener extends OnButtonClickedListener {
    }

    public interface ITopBarViewListener extends OnButtonClickedListener {
    }

    /** Told of a double tap on the bar. */
    public interface OnDoubleClickedListener {
        void onTopBarDoubleClicked();
    }

    /** Marks a listener of the bar's search box. */
    public interface SearchKeyListener {
    }

    private static final long DOUBLE_CLICK_MILLIS = 400;

    private final LinearLayout mLeftGroup;
    private final LinearLayout mMiddleGroup;
    private final LinearLayout mRightGroup;
    private final SparseArray<TextView> mButtons = new SparseArray<>();
    private EditText mSearchBar;
    private TextWatcher mSearchWatcher;
    private boolean mAutoShowSoftInput;
    private OnButtonClickedListener mListener;
    private OnDoubleClickedListener mDoubleClickedListener;
    private long mLastClickTime;
    private int mTitleColor = Color.BLACK;
    private int mBarStyle;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        mLeftGroup = group(HORIZONTAL);
        mMiddleGroup = group(VERTICAL);
        mRightGroup = group(HORIZONTAL);
        addView(mLeftGroup, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutParams middle = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        addView(mMiddleGroup, middle);
        addView(mRightGroup, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBarClicked();
            }
        });
    }

    private LinearLayout group(int orientation) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(orientation);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void onBarClicked() {
        long now = SystemClock.uptimeMillis();
        if (now - mLastClickTime < DOUBLE_CLICK_MILLIS) {
            mLastClickTime = 0;
            if (mDoubleClickedListener != null) {
                mDoubleClickedListener.onTopBarDoubleClicked();
            }
        } else {
            mLastClickTime = now;
        }
    }

    // ---------------------------------------------------------------- buttons

    /** The button of the id, made (hidden) on first use. */
    public TextView getButton(final int id) {
        TextView button = mButtons.get(id);
        if (button != null) {
            return button;
        }
        button = new TextView(getContext());
        button.setId(View.generateViewId());
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setSingleLine(true);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setVisibility(GONE);
        button.setCompoundDrawablePadding(dp(4));
        if (id == BUTTON_TITLE) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            button.setTextColor(mTitleColor);
            mMiddleGroup.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (id == BUTTON_SUBTITLE) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mMiddleGroup.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setPadding(dp(12), 0, dp(12), 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            (id == BUTTON_LEFT ? mLeftGroup : mRightGroup).addView(button, params);
        }
        final TextView clicked = button;
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTopBarViewButtonClicked(clicked, id);
                } else if (id == BUTTON_LEFT && getContext() instanceof Activity) {
                    // a bar without a listener still takes its screen back
                    if (getContext() instanceof SuperActivity) {
                        ((SuperActivity) getContext()).onBackClick();
                    } else {
                        ((Activity) getContext()).onBackPressed();
                    }
                }
            }
        });
        mButtons.put(id, button);
        return button;
    }

    private CharSequence text(int textRes) {
        return textRes > 0 ? getResources().getText(textRes) : null;
    }

    /**
     * Sets a button's icon and text; an icon or text of 0 or -1 means none. A button with neither
     * is hidden.
     */
    public void setButton(int id, int iconRes, int textRes) {
        setButton(id, iconRes, text(textRes));
    }

    public void setButton(int id, int iconRes, CharSequence text) {
        Drawable icon = null;
        if (iconRes > 0) {
            icon = getContext().getDrawable(iconRes);
        }
        setButton(id, icon, text, null, 0);
    }

    /** As setButton(id, icon, text), and enabled as given. */
    public void setButton(int id, int iconRes, int textRes, boolean enabled) {
        setButton(id, iconRes, textRes);
        setButtonEnabled(id, enabled);
    }

    /** Sets a button's icon, its text and after it a second text, and (when not 0) its text colour. */
    public void setButton(int id, Drawable icon, CharSequence text, CharSequence extra, int textColor) {
        TextView button = getButton(id);
        CharSequence shown = TextUtils.isEmpty(extra) ? text : TextUtils.concat(text == null ? "" : text, extra);
        boolean hasText = !TextUtils.isEmpty(shown);
        button.setText(hasText ? shown : null);
        button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        if (textColor != 0) {
            button.setTextColor(textColor);
        }
        button.setVisibility(hasText || icon != null ? VISIBLE : GONE);
    }

    public void setButtonEnabled(int id, boolean enabled) {
        TextView button = getButton(id);
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setButtonColor(int id, int color) {
        getButton(id).setTextColor(color);
    }

    /** A small drawable shown after the button's text (a red dot, an arrow …); 0 removes it. */
    public void setButtonExtraDrawable(int id, int drawableRes) {
        TextView button = getButton(id);
        Drawable[] drawables = button.getCompoundDrawables();
        Drawable extra = drawableRes > 0 ? getContext().getDrawable(drawableRes) : null;
        button.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, extra, null);
    }

    public void setButtonExtraDrawable(int id, int drawableRes, boolean show) {
        setButtonExtraDrawable(id, show ? drawableRes : 0);
    }

    public void setButtonMiddleEllipsize(int id) {
        getButton(id).setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    public void setButtonLeftMargin(int id, int margin) {
        ViewGroup.LayoutParams params = getButton(id).getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).leftMargin = margin;
            getButton(id).setLayoutParams(params);
        }
    }

    /** Sets the sub title's text (its icon given by iconRes, 0 for none). */
    public void setSubTitleButton(int iconRes, CharSequence text) {
        setButton(BUTTON_SUBTITLE, iconRes, text);
    }

    public void setSubTitleButton(int iconRes, int textRes) {
        setButton(BUTTON_SUBTITLE, iconRes, textRes);
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
        getButton(BUTTON_TITLE).setTextColor(color);
    }

    public void setLeftButtonBackground(int drawableRes) {
        getButton(BUTTON_LEFT).setBackgroundResource(drawableRes);
    }

    public void setRightButtonBackground(int drawableRes) {
        getButton(BUTTON_RIGHT).setBackgroundResource(drawableRes);
    }

    /** The plain bar: a back button and the title. */
    public void setDefaultStyle(CharSequence title) {
        setDefaultStyle(title, true);
    }

    public void setDefaultStyle(int titleRes) {
        setDefaultStyle(text(titleRes), true);
    }

    public void setDefaultStyle(CharSequence title, boolean showBack) {
        if (showBack) {
            TextView back = getButton(BUTTON_LEFT);
            back.setText("\u2039");
            back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            back.setContentDescription("back");
            back.setVisibility(VISIBLE);
        } else {
            getButton(BUTTON_LEFT).setVisibility(GONE);
        }
        setButton(BUTTON_TITLE, 0, title);
    }

    /** The plain bar with a line under the title; an empty [subTitle] shows none. */
    public void setDefaultStyle(CharSequence title, CharSequence subTitle) {
        setDefaultStyle(title, true);
        if (subTitle != null && subTitle.length() > 0) {
            setSubTitleButton(0, subTitle);
        }
    }

    /** A bar whose left button closes the screen ("×"), titled with the given text. */
    public void setCloseStyle(int titleRes) {
        setDefaultStyle(text(titleRes), true);
        getButton(BUTTON_LEFT).setText("\u00d7");
        getButton(BUTTON_LEFT).setContentDescription("close");
    }

    /** The bar's colour scheme (0 plain …); kept for the screens that ask. */
    public void setBarStyle(int style) {
        mBarStyle = style;
    }

    public int getBarStyle() {
        return mBarStyle;
    }

    /** Colours the bar and the screen's status bar alike. */
    public void setCustomColorAndStatusBar(Activity activity, int color) {
        setCustomColorAndStatusBar(activity, color, false);
    }

    public void setCustomColorAndStatusBar(Activity activity, int color, boolean darkIcons) {
        setBackgroundColor(color);
        if (activity instanceof SuperActivity) {
            ((SuperActivity) activity).adjustSystemStatusBar(null, color, darkIcons);
        } else if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    // ---------------------------------------------------------------- listeners

    /** Hears a tap on the bar itself. */
    public void setOnTopBarClickListener(final View.OnClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBarClicked();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setOnButtonClickedListener(OnButtonClickedListener listener) {
        mListener = listener;
    }

    public void setOnDoubleClickedListener(OnDoubleClickedListener listener) {
        mDoubleClickedListener = listener;
    }

    /** A double tap on the bar scrolls the list back to its top. */
    public void enableDoubleClickToTop(final AbsListView list) {
        setOnDoubleClickedListener(new OnDoubleClickedListener() {
            @Override
            public void onTopBarDoubleClicked() {
                if (list != null) {
                    list.smoothScrollToPosition(0);
                }
            }
        });
    }

    // ---------------------------------------------------------------- search

    public boolean isSearchMode() {
        return mSearchBar != null && mSearchBar.getVisibility() == VISIBLE;
    }

    public void setSearchMode(TextWatcher watcher) {
        setSearchMode(watcher, "", 0);
    }

    /** Turns the title into a search box, its text handed to the watcher. */
    public void setSearchMode(TextWatcher watcher, String key, int hintRes) {
        if (mSearchBar == null) {
            mSearchBar = new EditText(getContext());
            mSearchBar.setSingleLine(true);
            mSearchBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mMiddleGroup.addView(mSearchBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mSearchWatcher != null) {
            mSearchBar.removeTextChangedListener(mSearchWatcher);
        }
        mSearchWatcher = watcher;
        mSearchBar.setText(key == null ? "" : key);
        mSearchBar.setHint(hintRes > 0 ? getResources().getText(hintRes) : null);
        if (watcher != null) {
            mSearchBar.addTextChangedListener(watcher);
        }
        mSearchBar.setVisibility(VISIBLE);
        getButton(BUTTON_TITLE).setVisibility(GONE);
        if (mAutoShowSoftInput) {
            requestSearchBarFocus();
        }
    }

    /** Back from search: the box is emptied and hidden, the title shows again. */
    public void setNoneSearchMode() {
        if (mSearchBar == null) {
            return;
        }
        clearSearchBarFocus();
        if (mSearchWatcher != null) {
            mSearchBar.removeTextChangedListener(mSearchWatcher);
            mSearchWatcher = null;
        }
        mSearchBar.setText("");
        mSearchBar.setVisibility(GONE);
        TextView title = getButton(BUTTON_TITLE);
        title.setVisibility(TextUtils.isEmpty(title.getText()) ? GONE : VISIBLE);
    }

    public String getSearchKey() {
        if (mSearchBar == null) {
            return "";
        }
        Editable text = mSearchBar.getText();
        return text == null ? "" : text.toString();
    }

    public void clearSearchKey() {
        if (mSearchBar != null) {
            mSearchBar.setText("");
        }
    }

    public void setIsAutoShowSoftInput(boolean auto) {
        mAutoShowSoftInput = auto;
    }

    public void requestSearchBarFocus() {
        if (mSearchBar == null) {
            return;
        }
        mSearchBar.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mSearchBar, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void clearSearchBarFocus() {
        if (mSearchBar == null) {
            return;
        }
        mSearchBar.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSearchBar.getWindowToken(), 0);
        }
    }

    // ---------------------------------------------------------------- the conversation list's bar

    /** The button that opens the corp switch menu. */
    public static final int BUTTON_SWITCH_CORP = 768;

    private final SparseArray<RedPoint> mRedPoints = new SparseArray<>();
    private final SparseArray<android.widget.ImageView> mMiddleIcons = new SparseArray<>();

    /** A count shown next to a button; no count hides it. */
    public static class RedPoint extends TextView {
        public RedPoint(Context context) {
            super(context);
            setTextColor(Color.WHITE);
            setBackgroundColor(Color.RED);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            setVisibility(GONE);
        }

        public void setUnreadNumber(int count) {
            setText(count > 99 ? "99+" : String.valueOf(count));
            setVisibility(count > 0 ? VISIBLE : GONE);
        }
    }

    /** The red point of the button, added after it when create is set; null when it has none. */
    public RedPoint getButtonRedPoint(int id, boolean create) {
        RedPoint point = mRedPoints.get(id);
        if (point == null && create) {
            TextView button = getButton(id);
            ViewGroup parent = (ViewGroup) button.getParent();
            point = new RedPoint(getContext());
            parent.addView(point, parent.indexOfChild(button) + 1);
            mRedPoints.put(id, point);
        }
        return point;
    }

    public void hideSwitchCorpButtonRedPoint() {
        RedPoint point = getButtonRedPoint(BUTTON_SWITCH_CORP, false);
        if (point != null) {
            point.setUnreadNumber(0);
        }
    }

    public void setSwitchCorpView(boolean show) {
        setButton(BUTTON_SWITCH_CORP, 0, show ? getResources().getText(com.tencent.wework.R.string.switch_corp) : null);
    }

    public void setSwitchCorpDefaultStyle() {
        getButton(BUTTON_SWITCH_CORP).setTextColor(mTitleColor);
    }

    public boolean isSwitchCorpVisible() {
        return getButton(BUTTON_SWITCH_CORP).getVisibility() == VISIBLE;
    }

    /** The first icon after the title (0 hides it), with the padding given. */
    public void setMiddleButton1MultiDrawable1(int drawableRes, int width, int height, android.graphics.Rect padding) {
        setMiddleIcon(1, drawableRes, padding, null);
    }

    /** The second icon after the title (0 hides it), with the padding given; a click on it goes to the listener. */
    public void setMiddleButton1MultiDrawable2(int drawableRes, int width, int height, android.graphics.Rect padding,
            OnClickListener listener) {
        setMiddleIcon(2, drawableRes, padding, listener);
    }

    private void setMiddleIcon(int slot, int drawableRes, android.graphics.Rect padding, OnClickListener listener) {
        android.widget.ImageView icon = mMiddleIcons.get(slot);
        if (icon == null) {
            icon = new android.widget.ImageView(getContext());
            mMiddleGroup.addView(icon);
            mMiddleIcons.put(slot, icon);
        }
        icon.setImageResource(drawableRes);
        if (padding != null) {
            icon.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        icon.setOnClickListener(listener);
        icon.setVisibility(drawableRes > 0 ? VISIBLE : GONE);
    }

    // ---- what the member picker's bar does ----
    /** The search box's clear button: it empties the box, then tells its listener. */
    public final class SearchView {
        private View.OnClickListener clearListener;

        public void setOnClearClickListener(View.OnClickListener listener) {
            this.clearListener = listener;
        }

        public void clear() {
            if (mSearchBar != null) mSearchBar.setText("");
            if (clearListener != null) clearListener.onClick(mSearchBar);
        }
    }

    private SearchView mSearchView;

    /** The search box, or null before the bar turned into one. */
    public SearchView getSearchView() {
        if (mSearchBar == null) return null;
        if (mSearchView == null) mSearchView = new SearchView();
        return mSearchView;
    }

    /** The search box with the label of its button (labelRes) and its hint. */
    public void setSearchMode(TextWatcher watcher, String key, int labelRes, int hintRes) {
        setSearchMode(watcher, key, hintRes);
    }

    /** A button showing the text and, after it, a second (a count). */
    public void setButton(int id, int iconRes, CharSequence text, CharSequence extra) {
        CharSequence shown = extra == null || extra.length() == 0 ? text : android.text.TextUtils.concat(text == null ? "" : text, extra);
        setButton(id, iconRes, shown);
    }

    private android.widget.ProgressBar mLoadingView;

    /** A small spinner before the title (a sync running). */
    public void showLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = new android.widget.ProgressBar(getContext());
            mMiddleGroup.addView(mLoadingView, 0, new LinearLayout.LayoutParams(dp(16), dp(16)));
        }
        mLoadingView.setVisibility(VISIBLE);
    }

    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
    }

    /** The group of buttons at the bar's left (back and what a page puts beside it). */
    public LinearLayout getTopBarLeftButtonsLayout() {
        return mLeftGroup;
    }

    /** Hides every button, so that a screen can set up the bar anew. */
    public void resetTopBar() {
        for (int i = 0; i < mButtons.size(); i++) {
            mButtons.valueAt(i).setVisibility(GONE);
        }
    }

    /** The white style: white titles over a dark bar; otherwise black titles over a white bar. */
    public void setWhiteStyle(boolean white) {
        setBackgroundColor(white ? Color.BLACK : Color.WHITE);
        setTitleColor(white ? Color.WHITE : Color.BLACK);
    }
}
