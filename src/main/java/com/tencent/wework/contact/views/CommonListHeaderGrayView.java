/*
 * Inflates a layout resource into itself, then keeps the title and the two dividers it finds by
 * id. Each setter changes only one of those three views, so calls may come in any order.
 */
package com.tencent.wework.contact.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;

/** A grey section head of a list: its title between an optional top and bottom divider. */
public class CommonListHeaderGrayView extends LinearLayout {
    private final TextView titleView;
    private final View topDivider;
    private final View bottomDivider;

    public CommonListHeaderGrayView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflating with this view as root adds the layout's children to it, so the findViewById
        // calls below must come after this line or they find nothing.
        LayoutInflater.from(context).inflate(R.layout.cs_list_header_gray, this);
        titleView = findViewById(R.id.cs_header_title);
        topDivider = findViewById(R.id.cs_header_top_divider);
        bottomDivider = findViewById(R.id.cs_header_bottom_divider);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTopDividerVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden divider takes no height.
        topDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBottomDividerVisible(boolean visible) {
        bottomDivider.setVisibility(visible ? VISIBLE : GONE);
    }
}
