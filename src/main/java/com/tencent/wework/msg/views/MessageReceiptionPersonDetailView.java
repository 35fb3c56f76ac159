package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;

import unnamed.IdRes4;
import unnamed.StringRes10;

/**
 * The receipt of a message in a single chat: the other side's avatar and name (with a work-status icon) and
 * whether they have read it.
 */
public class MessageReceiptionPersonDetailView extends LinearLayout {
    private long remoteId;
    private PhotoImageView photoView;
    private TextView nameView;
    private ImageView suffixView;
    private TextView stateView;

    public MessageReceiptionPersonDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        photoView = (PhotoImageView) findViewById(IdRes4.receipt_person_photo);
        nameView = (TextView) findViewById(IdRes4.receipt_person_name);
        suffixView = (ImageView) findViewById(IdRes4.receipt_person_suffix);
        stateView = (TextView) findViewById(IdRes4.receipt_person_state);
    }

    /** The view now shows the conversation of that remote id: not read until told otherwise. */
    public void bindRemoteId(long remoteId) {
        this.remoteId = remoteId;
        setHasRead(false);
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setPhotoImage(String url) {
        photoView.setImage(url);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    /** The icon after the name; 0 shows none. */
    public void setSuffixIcon(int drawableRes) {
        if (drawableRes == 0) {
            suffixView.setImageDrawable(null);
            suffixView.setVisibility(GONE);
        } else {
            suffixView.setImageResource(drawableRes);
            suffixView.setVisibility(VISIBLE);
        }
    }

    public void setHasRead(boolean hasRead) {
        stateView.setText(WwUtil.getString(hasRead ? StringRes10.receipt_person_read : StringRes10.receipt_person_unread));
    }
}
