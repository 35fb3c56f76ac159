package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A contact row: avatar, title with a coloured suffix (e.g. the person's corp) and a subtitle, a text and an
 * indicator icon on the right, a check box when the row is checkable, and a divider under it.
 */
public class ContactListItemView extends LinearLayout {
    private final CheckBox checkBox;
    private final PhotoImageView avatar;
    private final TextView title;
    private final TextView titleSuffix;
    private final TextView subTitle;
    private final TextView rightDesc;
    private final ImageView rightIndicator;
    private final View divider;
    private final TextView header;

    public ContactListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setVisibility(GONE);
        addView(header);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        checkBox.setVisibility(GONE);
        checkBox.setClickable(false);
        avatar = new PhotoImageView(context);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        row.addView(checkBox);
        row.addView(avatar, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        LinearLayout titleLine = new LinearLayout(context);
        title = new TextView(context);
        titleSuffix = new TextView(context);
        titleLine.addView(title);
        titleLine.addView(titleSuffix);
        subTitle = new TextView(context);
        subTitle.setVisibility(GONE);
        texts.addView(titleLine);
        texts.addView(subTitle);
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightDesc = new TextView(context);
        rightIndicator = new ImageView(context);
        row.addView(rightDesc);
        row.addView(rightIndicator);
        addView(row);
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setAvatarVisible(boolean visible) {
        avatar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCheckable(boolean checkable) {
        checkBox.setVisibility(checkable ? VISIBLE : GONE);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setDividerLeftMargin(int px) {
        ((LayoutParams) divider.getLayoutParams()).leftMargin = px;
        divider.requestLayout();
    }

    /** Shows the default picture, then the one at url when there is one. */
    public void setPhotoImage(String url, int defaultResId) {
        avatar.setImageResource(defaultResId);
        if (!TextUtils.isEmpty(url)) {
            avatar.setImage(url);
        }
    }

    public void setPhotoImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            avatar.setImageBitmap(bitmap);
        }
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /** The text after the title in the colour colorResId; empty hides it. */
    public void setTitleSuffix(CharSequence text, int colorResId) {
        titleSuffix.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        titleSuffix.setText(TextUtils.isEmpty(text) ? "" : " " + text);
        if (colorResId != 0) {
            titleSuffix.setTextColor(getContext().getColor(colorResId));
        }
    }

    public CharSequence getSubTitle() {
        return subTitle.getText();
    }

    /** The title, and after it [suffix] in the colour [colorResId]. */
    public void setTitle(CharSequence text, CharSequence suffix, int colorResId) {
        setTitle(text);
        setTitleSuffix(suffix, colorResId);
    }

    /** The text on the right, with no icon; [color] (when not null) colours it. */
    public void setRightDesc2(CharSequence text, android.content.res.ColorStateList color) {
        setRightDesc(text, null, 0);
        if (color != null) rightDesc.setTextColor(color);
    }

    public void setSubTitle(CharSequence text) {
        subTitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        subTitle.setText(text);
    }

    /** The text on the right, with an icon before it (null: none) padPx away. */
    public void setRightDesc(CharSequence text, Drawable icon, int padPx) {
        rightDesc.setText(text);
        rightDesc.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        rightDesc.setCompoundDrawablePadding(padPx);
    }

    /** As setRightDesc with a padding that may be null (none). */
    public void setRightDesc(CharSequence text, Drawable icon, Integer padPx) {
        setRightDesc(text, icon, padPx == null ? 0 : padPx.intValue());
    }

    /** The line under the title. */
    public TextView getDetailTv() {
        return subTitle;
    }

    /** The icon at the row's end; 0 hides it. */
    public void setRightIndicatorIcon(int resId) {
        rightIndicator.setVisibility(resId == 0 ? GONE : VISIBLE);
        if (resId != 0) {
            rightIndicator.setImageResource(resId);
        }
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public CharSequence getTitleSuffix() {
        return titleSuffix.getText();
    }

    /** The section head over the row; empty hides it. */
    public void setHeader(CharSequence text) {
        header.setText(text);
        header.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setHeaderVisible(boolean visible) {
        header.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A wide divider spans the row (it ends a section); else it starts under the title. */
    public void setDividerWide(boolean wide) {
        setDividerLeftMargin(wide ? 0 : (int) (52 * getResources().getDisplayMetrics().density));
    }

    /** As setPhotoImage(url, defaultResId); the picture is drawn in its round frame either way. */
    public void setPhotoImage(String url, int defaultResId, boolean round) {
        setPhotoImage(url, defaultResId);
    }

    /** The title line. */
    public ContactListItemView getMainTv() {
        return this;
    }

    public TextView getLeftTextView() {
        return title;
    }
}
