/*
 * Builds an empty-list placeholder in code as a centred vertical stack: an image, a description
 * line, and a link under them that is created on first use. Each text or image setter also sets
 * its view's visibility from its input, so an empty text or a 0 or null image takes that part out
 * of the layout.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** What a list shows when it has nothing: a picture and a line of text, centred. */
public class EmptyView extends LinearLayout {
    private final ImageView mImage;
    private final TextView mDesc;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        addView(mImage);
        mDesc = new TextView(context);
        mDesc.setGravity(Gravity.CENTER);
        addView(mDesc);
    }

    public void setEmptyImage(Drawable drawable) {
        mImage.setImageDrawable(drawable);
        // A null drawable hides the image, so the text moves up to take its place.
        mImage.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setEmptyImage(int res) {
        // A resource id of 0 goes through the null-drawable path and hides the image; any other id
        // shows it.
        if (res == 0) setEmptyImage((Drawable) null); else { mImage.setImageResource(res); mImage.setVisibility(VISIBLE); }
    }

    public void setDescText(String text) {
        mDesc.setText(text);
        // An empty or null text hides the line; setDescTextShow can later override this either
        // way.
        mDesc.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public CharSequence getDescText() {
        return mDesc.getText();
    }

    public void setDescColor(int color) {
        mDesc.setTextColor(color);
    }

    /** colorRes: a colour resource id. */
    public void setEmptyBackgrundColor(int colorRes) {
        // The argument is a colour resource id, resolved through the resources, not a colour
        // value.
        setBackgroundColor(getResources().getColor(colorRes));
    }

    private TextView mLink;

    /** The link under the text, made on first use. */
    private TextView link() {
        // The link is added last, below the description, and is visible from the moment it is
        // created. Styling it through any of the link setters before setLinkText therefore already
        // shows an empty link.
        if (mLink == null) {
            mLink = new TextView(getContext());
            mLink.setGravity(Gravity.CENTER);
            addView(mLink);
        }
        return mLink;
    }

    public void setDescTextShow(boolean show) {
        mDesc.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows the link with this text; a click on it goes to the listener. */
    public void setLinkText(String text, OnClickListener listener) {
        TextView link = link();
        link.setText(text);
        link.setOnClickListener(listener);
        link.setVisibility(VISIBLE);
    }

    public void setLinkTextBackground(int drawableRes) {
        link().setBackgroundResource(drawableRes);
    }

    public void setLinkTextPadding(int left, int top, int right, int bottom) {
        link().setPadding(left, top, right, bottom);
    }

    public void setsLinkTextColor(int color) {
        link().setTextColor(color);
    }

    public void hideLinkText() {
        // When no link was ever created there is nothing to hide, and no link is created just to
        // hide it.
        if (mLink != null) {
            mLink.setVisibility(GONE);
        }
    }

    /** The text size of the description, in sp. */
    public void setDescTextSize(float sizeSp) {
        // TextView.setTextSize(float) takes its size in sp, so the text scales with the user's
        // font setting.
        mDesc.setTextSize(sizeSp);
    }
}
