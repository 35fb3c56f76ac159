package com.tencent.wework.contact.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;

/**
 * A contact row of the lists that add or hand on contacts: an optional header title above it, the photo, the name
 * (with a coloured suffix), a sub text and a sub description on the left, a right text (or an "added" mark) and a
 * detail arrow on the right, and a divider below.
 */
public class CommonListAddItemView extends LinearLayout {
    private final TextView headerTitle;
    private final ImageView photo;
    private final TextView mainText;
    private final TextView leftSub;
    private final TextView leftSubDesc;
    private final TextView rightText;
    private final TextView detailIcon;
    private final View divider;
    private final LinearLayout row;
    private String photoUrl;

    public CommonListAddItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerTitle = text(context, 13f, Color.GRAY);
        headerTitle.setPadding(WwUtil.dip2px(16f), WwUtil.dip2px(8f), 0, WwUtil.dip2px(4f));
        headerTitle.setVisibility(GONE);
        addView(headerTitle);
        row = new LinearLayout(context);
        row.setPadding(WwUtil.dip2px(16f), WwUtil.dip2px(10f), WwUtil.dip2px(16f), WwUtil.dip2px(10f));
        photo = new ImageView(context);
        photo.setBackgroundColor(0xFFB0C4DE);
        row.addView(photo, new LayoutParams(WwUtil.dip2px(40f), WwUtil.dip2px(40f)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(WwUtil.dip2px(12f), 0, 0, 0);
        mainText = text(context, 16f, Color.BLACK);
        leftSub = text(context, 13f, Color.GRAY);
        leftSubDesc = text(context, 12f, Color.GRAY);
        texts.addView(mainText);
        texts.addView(leftSub);
        texts.addView(leftSubDesc);
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightText = text(context, 14f, Color.GRAY);
        row.addView(rightText);
        detailIcon = text(context, 16f, Color.GRAY);
        detailIcon.setText(">");
        detailIcon.setVisibility(GONE);
        row.addView(detailIcon);
        addView(row);
        divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private static TextView text(Context context, float sp, int color) {
        TextView t = new TextView(context);
        t.setTextSize(sp);
        t.setTextColor(color);
        return t;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** The photo's address (the row keeps it; the placeholder shows while no loader draws it). */
    public void setHeadPhotoImage(String url) {
        photoUrl = url;
    }

    public String getHeadPhotoUrl() {
        return photoUrl;
    }

    public void setMainText(CharSequence text) {
        mainText.setText(text);
    }

    /** The name followed by a suffix in the colour given. */
    public void setMainText(CharSequence text, CharSequence suffix, int color) {
        SpannableStringBuilder b = new SpannableStringBuilder(text == null ? "" : text);
        if (!TextUtils.isEmpty(suffix)) {
            int start = b.length();
            b.append(' ').append(suffix);
            b.setSpan(new ForegroundColorSpan(color), start, b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mainText.setText(b);
    }

    public CharSequence getMainText() {
        return mainText.getText();
    }

    public void setLeftSubTv(String text) {
        show(leftSub, text);
    }

    public void setLeftSubDescTv(String text) {
        show(leftSubDesc, text);
    }

    public void setHeaderTitleTv(String title) {
        show(headerTitle, title);
    }

    public void setLeftPadding(int padding) {
        row.setPadding(padding, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
    }

    /** The divider below: shown with an indent of the row's left padding (withMargin), or flush. */
    public void setDividerBottom(boolean withMargin, int height) {
        LayoutParams lp = (LayoutParams) divider.getLayoutParams();
        lp.height = Math.max(1, height);
        lp.leftMargin = withMargin ? row.getPaddingLeft() : 0;
        divider.setLayoutParams(lp);
    }

    public void setRightText(String text) {
        show(rightText, text);
    }

    /** The right text reads as a mark of a contact already added (grey, not a button). */
    public void setRightAddedMode() {
        rightText.setTextColor(Color.GRAY);
        rightText.setBackground(null);
    }

    public void setRightDetailIconVisible(boolean visible) {
        detailIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public TextView getRightAddTextView() {
        return rightText;
    }
}
