/*
 * Builds a member row in code instead of inflating a layout. The row is a horizontal strip holding
 * a 48 by 48 photo, a weighted column of three texts and a trailing text, with a one-pixel divider
 * below. The constructor creates the views and keeps references to those the setters change. The
 * setters then fill them, hiding the subtitle and the description when given null or empty text.
 */
package com.tencent.wework.qydisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import unnamed.IdRes;

/**
 * A member row of a disk space: the photo, the name over the job, the description (who made the space) and the
 * right, with a divider under it.
 */
public class QyDiskMemberItemView extends LinearLayout {
    private final PhotoImageView photo;
    private final TextView name;
    private final TextView subTitle;
    private final TextView desc;
    private final View divider;

    public QyDiskMemberItemView(Context context) {
        this(context, null);
    }

    public QyDiskMemberItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout content = new LinearLayout(context);
        content.setId(IdRes.content);
        photo = new PhotoImageView(context);
        photo.setId(IdRes.photo);
        // The 48s are raw pixels, since LayoutParams takes pixel sizes.
        content.addView(photo, new LayoutParams(48, 48));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        name = text(texts, IdRes.title);
        subTitle = text(texts, IdRes.subtitle);
        desc = text(texts, View.NO_ID);
        desc.setVisibility(GONE);
        // Width 0 with weight 1 lets the text column take all the space the photo and the trailing
        // text leave.
        content.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // The trailing text is kept in no field, so it can be reached only through its id.
        text(content, IdRes.auth);
        addView(content);
        divider = new View(context);
        divider.setId(IdRes.divider);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Adds each view to its parent as soon as it is made, so the order of calls sets the order of
     * the rows.
     */
    private static TextView text(LinearLayout parent, int id) {
        TextView view = new TextView(parent.getContext());
        view.setId(id);
        parent.addView(view);
        return view;
    }

    public View getRoot() {
        return this;
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPhotoImageView(String url, int defaultRes) {
        photo.setContact(url, defaultRes);
    }

    public void setName(CharSequence text) {
        name.setText(text);
    }

    public void setSubTitle(CharSequence text) {
        subTitle.setText(text);
        subTitle.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setDescStr(CharSequence text) {
        desc.setText(text);
        desc.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
