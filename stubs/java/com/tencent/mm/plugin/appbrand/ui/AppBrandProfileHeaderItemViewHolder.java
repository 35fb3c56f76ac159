// Stand-in for the mini-program SDK's profile row (com.tencent.mm.plugin.appbrand.ui): a row and its text.
package com.tencent.mm.plugin.appbrand.ui;

import android.view.View;
import android.widget.TextView;

public class AppBrandProfileHeaderItemViewHolder {
    public View itemView;
    public TextView contentView;

    public void bind(View itemView, TextView contentView) {
        this.itemView = itemView;
        this.contentView = contentView;
    }

    public void bindClick(View.OnClickListener listener) {
        if (itemView != null) itemView.setOnClickListener(listener);
    }

    public void setVisible(boolean visible) {
        if (itemView != null) itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateContent(CharSequence content) {
        if (contentView != null) contentView.setText(content);
    }
}
