package com.tencent.wework.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list row: a title on the left, the content (with a hint when empty) beside it, then an
 * optional second button, an accessory check box and an arrow. Divider lines above and below
 * and a top spacing are drawn by BaseLinearLayout.
 */
public class CommonItemView extends BaseLinearLayout {
    private TextView mTitleView;
    private LinearLayout mContentLayout;
    private TextView mContentView;
    private TextView mRightTextView;
    private CheckBox mAccessory;
    private TextView mArrow;
    private boolean mTopDivider;
    private boolean mBottomDivider = true;
    private int mTopDividerType;
    private boolean mTopSpacing;

    public CommonItemView(Context context) {
        super(context);
        build(context);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
        // A layout may give the title as android:text.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        if (a.getText(0) != null) setTitle(a.getText(0));
        a.recycle();
    }

    private void build(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        mTitleView = new TextView(context);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mContentLayout = new LinearLayout(context);
        mContentLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mContentLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mContentView = new TextView(context);
        mContentView.setSingleLine(true);
        mContentView.setEllipsize(TextUtils.TruncateAt.END);
        mContentLayout.addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRightTextView = new TextView(context);
        mRightTextView.setVisibility(GONE);
        addView(mRightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mAccessory = new CheckBox(context);
        mAccessory.setVisibility(GONE);
        addView(mAccessory, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mArrow = new TextView(context);
        mArrow.setText(">");
        mArrow.setVisibility(GONE);
        addView(mArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        applyDividers();
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setTitleVisible(boolean visible) {
        mTitleView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** Takes the title out of the layout altogether. */
    public void setTitleGone() {
        mTitleView.setVisibility(GONE);
    }

    public void setTitleWidth(int width) {
        mTitleView.setWidth(width);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void setContentInfo(CharSequence text) {
        mContentView.setText(text);
    }

    public CharSequence getContentInfo() {
        return mContentView.getText();
    }

    public void setContentHint(CharSequence hint) {
        mContentView.setHint(hint);
    }

    public void setContentTextColor(int color) {
        mContentView.setTextColor(color);
    }

    public void setContentInfoSingleLine(boolean single) {
        mContentView.setSingleLine(single);
    }

    public void setContentInfoMaxLine(int lines) {
        mContentView.setSingleLine(lines == 1);
        mContentView.setMaxLines(lines);
    }

    public TextView getContentInfoTv() {
        return mContentView;
    }

    public LinearLayout getContentLayout() {
        return mContentLayout;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    /** The second button's text; an empty text hides it. */
    public void setButtonTwo(CharSequence text) {
        mRightTextView.setText(text);
        mRightTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setButtonTwoBackgroundResource(int resId) {
        mRightTextView.setBackgroundResource(resId);
    }

    public void setButtonTwoTextColor(int color) {
        mRightTextView.setTextColor(color);
    }

    public void setArrowVisible(boolean visible) {
        mArrow.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isArrowVisible() {
        return mArrow.getVisibility() == VISIBLE;
    }

    public void setAccessoryVisible(boolean visible) {
        mAccessory.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the accessory check box checked or not; a click on it goes to listener, which sets what it shows. */
    public void setAccessoryChecked(boolean checked, View.OnClickListener listener) {
        mAccessory.setVisibility(VISIBLE);
        mAccessory.setChecked(checked);
        mAccessory.setOnClickListener(listener == null ? null : v -> { mAccessory.toggle(); listener.onClick(v); });
    }

    public void setChecked(boolean checked) {
        mAccessory.setChecked(checked);
    }

    public boolean isChecked() {
        return mAccessory.isChecked();
    }

    public void setDividerVisible(boolean top, boolean bottom) {
        mTopDivider = top;
        mBottomDivider = bottom;
        applyDividers();
    }

    public void setTopDividerVisible(boolean visible) {
        mTopDivider = visible;
        applyDividers();
    }

    public void setBottomLineVisible(boolean visible) {
        mBottomDivider = visible;
        applyDividers();
    }

    /** Whether the bottom line shows; the first flag says the style is the full-width one. */
    public void setBottomDividerStyle(boolean fullWidth, Boolean visible) {
        mBottomDivider = visible == null || visible;
        setBottomDividerPadding(fullWidth ? 0 : getPaddingLeft());
        applyDividers();
    }

    /** 0: a line across the row; 1: a line inset by the left padding. */
    public void setTopDividerType(int type) {
        mTopDividerType = type;
        applyDividers();
    }

    public void setTopSpacingVisible(boolean visible) {
        mTopSpacing = visible;
        setPadding(getPaddingLeft(), visible ? (int) (8 * getResources().getDisplayMetrics().density) : 0,
                getPaddingRight(), getPaddingBottom());
    }

    public boolean isTopSpacingVisible() {
        return mTopSpacing;
    }

    private void applyDividers() {
        int line = Math.max(1, (int) (0.5f * getResources().getDisplayMetrics().density));
        setDivider(0, mTopDivider ? line : 0, 0, mBottomDivider ? line : 0);
        setBottomDividerPadding(mTopDividerType == 1 ? getPaddingLeft() : 0);
    }

    private TextView mRedDot;

    /** The text at the row's right end; empty hides it. */
    public void setRightText(CharSequence text) {
        mRightTextView.setText(text);
        mRightTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Leaves the usual gap between the content and the row's right icon. */
    public void setContentInfoMarignRightIcon() {
        setContentInfoMarginRight((int) (8 * getResources().getDisplayMetrics().density));
    }

    public void setContentInfoMarginRight(int px) {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.rightMargin = px;
        mContentView.setLayoutParams(lp);
    }

    public void showTopDivider(boolean visible) {
        setTopDividerVisible(visible);
    }

    /** The bottom line, across the whole row (fullWidth) or inset by the left padding. */
    public void showBottomDivider(boolean visible, boolean fullWidth) {
        setBottomDividerStyle(fullWidth, visible);
    }

    public void setBottomDividerVisible(boolean visible) {
        setBottomLineVisible(visible);
    }

    /** What the right end shows: 2 a switch, anything else the "next" arrow. */
    public void setRightIconType(int type) {
        mAccessory.setVisibility(type == 2 ? VISIBLE : GONE);
        mArrow.setVisibility(type == 2 ? GONE : VISIBLE);
    }

    /** The row opens another page: the "next" arrow shows. */
    public void setDefaultNextButton() {
        setArrowVisible(true);
    }

    /** A red dot after the title marks something new. */
    public void setRedDotVisible(boolean visible) {
        if (mRedDot == null) {
            if (!visible) {
                return;
            }
            mRedDot = new TextView(getContext());
            mRedDot.setText("\u2022");
            mRedDot.setTextColor(0xFFFA5151);
            addView(mRedDot, indexOfChild(mTitleView) + 1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mRedDot.setVisibility(visible ? VISIBLE : GONE);
    }

    private int mBottomDividerType;

    /** The bottom line: 0 across the row, 1 inset by the left padding, 2 none. */
    public void setBottomDividerType(int type) {
        mBottomDividerType = type;
        mBottomDivider = type < 2;
        applyDividers();
        setBottomDividerPadding(type == 1 ? getPaddingLeft() : 0);
    }

    /** The divider type of the top (which 0) or bottom (which 1) line; 2 when that line is not drawn. */
    public int getDividerType(int which) {
        if (which == 0) {
            return mTopDivider ? mTopDividerType : 2;
        }
        return mBottomDivider ? mBottomDividerType : 2;
    }

    public int getTopDividerType() {
        return getDividerType(0);
    }

    public int getBottomDividerType() {
        return getDividerType(1);
    }

    /** The check box at the row's end. */
    public void showAccessory(boolean visible) {
        setAccessoryVisible(visible);
    }

    /** A bold title for a row that leads its group. */
    public void setEmphasis(boolean emphasis) {
        mTitleView.setTypeface(null, emphasis ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    public void setButtonTwoMaxWidth(int px) {
        mRightTextView.setMaxWidth(px);
    }

    public void setBoldTitle(boolean bold) {
        mTitleView.setTypeface(null, bold ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    /** The switch at the right end (the accessory check box). */
    public void setSwitchVisible(boolean visible) {
        setAccessoryVisible(visible);
    }

    public void setDividerState(boolean top, boolean bottom) {
        setDividerVisible(top, bottom);
    }

    /** The "next" indicator (arrow). */
    public void setIndicatorVisible(boolean visible) {
        setArrowVisible(visible);
    }

    /** The extra text at the right end; empty hides it. */
    public void setRightExText(CharSequence text) {
        setRightText(text);
    }

    /** The view that holds the right-end text. */
    public TextView getRightTextExWarp() {
        return mRightTextView;
    }

    /** The right-end text in the content's colour. */
    public void setRightTextColorToDefault() {
        mRightTextView.setTextColor(mContentView.getTextColors());
    }

    public void setRightTextEllipsize(TextUtils.TruncateAt where) {
        mRightTextView.setEllipsize(where);
    }

    /** The right-end text starts at its left edge and takes the free width of the row. */
    public void setRightTextExWarpAutoToLeft() {
        mRightTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        LayoutParams lp = (LayoutParams) mRightTextView.getLayoutParams();
        lp.width = 0;
        lp.weight = 1f;
        mRightTextView.setLayoutParams(lp);
    }

    public void setRightTextSingleLine(boolean single) {
        mRightTextView.setSingleLine(single);
    }

    /** An icon beside the right-end text: before it (atStart) or after it. */
    public void setRightTextDrawable(int resId, boolean atStart) {
        android.graphics.drawable.Drawable icon = resId == 0 ? null : getContext().getDrawable(resId);
        mRightTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(atStart ? icon : null, null, atStart ? null : icon, null);
        mRightTextView.setVisibility(VISIBLE);
    }

    /** Leaves the usual gap between the content and the row's right text. */
    public void setContentInfoMarignRightText() {
        setContentInfoMarginRight((int) (4 * getResources().getDisplayMetrics().density));
    }

    public void setButtonTwoVisible(boolean visible) {
        mRightTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A black title with the icon before it. */
    public void setBlackTitleWithIcon(String title, int iconRes) {
        setTitle(title);
        mTitleView.setTextColor(0xFF000000);
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    /** The bottom divider on or off. */
    public void setDividerVisible(boolean visible) {
        setDividerVisible(mTopDivider, visible);
    }

    /** The content text's size in pixels. */
    public void setContentTextSize(int px) {
        mContentView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
    }

    /** A black title with the photo of the address before it (round when asked). */
    public void setBlackTitleWithItemIcon(String title, String iconUrl, boolean round) {
        setTitle(title);
        mTitleView.setTextColor(0xFF000000);
        mTitleView.setTag(iconUrl);
    }

    /** The icon at the right end of the row. */
    public void setRightIconRes(int resId) {
        mArrow.setVisibility(resId != 0 ? VISIBLE : GONE);
        if (resId != 0) {
            mArrow.setText("");
        }
        mArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setRightIconResource(int resId) {
        setRightIconRes(resId);
    }

    public void showArrow(boolean visible) {
        setArrowVisible(visible);
    }

    /** Starts the bottom divider at the row's text instead of its edge. */
    public void setDividerIndent(boolean indent) {
        setBottomDividerPadding(indent ? getPaddingLeft() : 0);
    }

    /** The mark after the title that tags the row. */
    public void setTagVisible(boolean visible) {
        setRedDotVisible(visible);
    }

    /** The left margin of the row's icon (the title's start here). */
    public void setItemIconLeftMargin(int px) {
        mTitleView.setPadding(px, mTitleView.getPaddingTop(), mTitleView.getPaddingRight(), mTitleView.getPaddingBottom());
    }

    /** The gap before the title. */
    public void setContentTitleLeftMargin(int px) {
        mTitleView.setCompoundDrawablePadding(px);
    }


    /** The row has no accessory (check box). */
    public void hideAccessory() {
        setAccessoryVisible(false);
    }


    public void setDividersVisible(boolean top, boolean bottom) {
        setDividerVisible(top, bottom);
    }

    /** The row's title text view. */
    public TextView getContentTitleTv() {
        return getTitleView();
    }

    public void setRightArrowVisible(boolean visible) {
        setArrowVisible(visible);
    }


    /** A small drawable before the content text (0: none). */
    public void setContentInfoIcon(int res) {
        mContentView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    /** The content on one line, cut with an ellipsis when too long. */
    public void setContentInfoWithLimit(String text) {
        mContentView.setSingleLine(true);
        mContentView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        mContentView.setText(text);
    }

    /** The icon at the right end (the "next" arrow's place); null hides it. */
    public void setButtonOne(android.graphics.drawable.Drawable icon) {
        if (icon == null) {
            mArrow.setVisibility(GONE);
            return;
        }
        mArrow.setText("");
        mArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        mArrow.setVisibility(VISIBLE);
    }

    /** A black title. */
    public void setBlackTitle(String title) {
        setTitle(title);
        mTitleView.setTextColor(0xFF000000);
    }

    /** The icon at the right end (null: none), kept in its place while setRightIconVisible shows it. */
    public void setRightIconDrawable(android.graphics.drawable.Drawable icon) {
        mArrow.setText("");
        mArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    public void setRightIconVisible(boolean visible) {
        mArrow.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The gap above the row. */
    public void setTopGapVisible(boolean visible) {
        setTopSpacingVisible(visible);
    }

    public int getContentTextColor() {
        return mContentView.getCurrentTextColor();
    }

    public int getButtonTwoMaxWidth() {
        return mRightTextView.getMaxWidth();
    }

    public CharSequence getRightText() {
        return mRightTextView.getText();
    }

    /** The right-hand text's place shows an icon instead (a warning …). */
    public void setButtonTwo(android.graphics.drawable.Drawable icon) {
        mRightTextView.setText("");
        mRightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        mRightTextView.setVisibility(icon == null ? GONE : VISIBLE);
    }

    /** An icon beside the right-hand text: before it (start) or after it. */
    public void setRightTextDrawable(android.graphics.drawable.Drawable icon, boolean start) {
        if (icon != null && icon.getBounds().isEmpty()) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        mRightTextView.setCompoundDrawablePadding(com.tencent.wework.common.utils.WwUtil.dpToPxInt(6f));
        mRightTextView.setCompoundDrawables(start ? icon : null, null, start ? null : icon, null);
    }

    private android.widget.ImageView mItemIcon;

    /** The icon at the row's start, made on first use. */
    public android.widget.ImageView getItemIcon() {
        if (mItemIcon == null) {
            mItemIcon = new android.widget.ImageView(getContext());
            addView(mItemIcon, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return mItemIcon;
    }

    public void setItemIconWithDrawable(android.graphics.drawable.Drawable icon) {
        getItemIcon().setImageDrawable(icon);
        getItemIcon().setVisibility(icon == null ? GONE : VISIBLE);
    }
}
