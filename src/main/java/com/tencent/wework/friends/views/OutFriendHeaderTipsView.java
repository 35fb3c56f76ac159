/*
 * Builds a horizontal, vertically centred row of contact avatars followed by a title. setPhotoList
 * rebuilds the avatar row from scratch on each call, and setTitle changes only the text.
 */
package com.tencent.wework.friends.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import java.util.List;

import unnamed.DrawableResId;

/** The tip above the external contacts: the avatars of a few new contacts and a title. */
public class OutFriendHeaderTipsView extends LinearLayout {
    private final LinearLayout photos;
    private final TextView titleView;

    public OutFriendHeaderTipsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        photos = new LinearLayout(context);
        addView(photos);
        titleView = new TextView(context);
        addView(titleView);
    }

    public void setPhotoList(List<String> urls) {
        // Clearing first makes a repeated call replace the avatars rather than add to them. A null
        // list leaves the row empty.
        photos.removeAllViews();
        if (urls == null) return;
        // This is 24 dp converted to pixels and rounded: at density 2.0 each avatar is 48 px
        // square, and at 1.5 it is 36 px.
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        for (String url : urls) {
            PhotoImageView photo = new PhotoImageView(getContext());
            photo.setContact(url, DrawableResId.defaultAvatar);
            photos.addView(photo, new LayoutParams(size, size));
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
