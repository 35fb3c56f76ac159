/*
 * Binds one cell of the attachment grid by switching between two sibling sections, the add section
 * and the item section; showAddView and showItemView each leave exactly one of them visible.
 * bindItem prefers a decoded local image when the item's image url names an existing file, and
 * then blanks the title. Otherwise it shows the item's icon resource and its title.
 */
package com.tencent.wework.msg.views;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.utils.FileUtil;

import unnamed.ChatMessageData;
import unnamed.IdRes4;

/**
 * The grid's square cell (layout media_grid_item): the add button's placeholder, or an attachment's thumbnail
 * (a local picture), else its type icon with its title.
 */
public class GridItemViewHolder extends MediaViewHolder {
    private final View addView;
    private final ImageView addIcon;
    private final ImageView addText;
    private final View itemContent;
    private final ImageView thumb;
    private final TextView title;

    public GridItemViewHolder(View itemView) {
        super(itemView);
        addView = itemView.findViewById(IdRes4.media_grid_add_view);
        addIcon = itemView.findViewById(IdRes4.media_grid_add_icon);
        addText = itemView.findViewById(IdRes4.media_grid_add_text);
        itemContent = itemView.findViewById(IdRes4.media_grid_item_view);
        thumb = itemView.findViewById(IdRes4.media_grid_thumb);
        title = itemView.findViewById(IdRes4.media_grid_title);
    }

    @Override
    public void setPlaceholder(int iconRes, int textRes) {
        addIcon.setImageResource(iconRes);
        // addText is an ImageView, so the text placeholder is set as a drawable resource.
        addText.setImageResource(textRes);
    }

    @Override
    public void showAddView() {
        addView.setVisibility(View.VISIBLE);
        itemContent.setVisibility(View.GONE);
    }

    @Override
    public void showItemView() {
        addView.setVisibility(View.GONE);
        itemContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindItem(ChatMessageData item) {
        String url = item.getImageUrl();
        // The emptiness check comes first, so fileExists is asked only about a real path. A url
        // that does not exist as a local file falls to the icon branch.
        if (!TextUtils.isEmpty(url) && FileUtil.fileExists(url)) {
            thumb.setImageBitmap(BitmapFactory.decodeFile(url));
            // Holders are reused, so without this a thumbnail cell could keep the title of the
            // item bound to it before.
            title.setText("");
        } else {
            thumb.setImageResource(item.getIconRes());
            title.setText(item.getTitle());
        }
    }
}
