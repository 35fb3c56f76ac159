// Stand-in for the mini-program SDK's profile button (com.tencent.mm.plugin.appbrand.ui): a button and its text.
package com.tencent.mm.plugin.appbrand.ui;

import android.view.View;
import android.widget.TextView;

public class AppBrandProfileFooterItemViewHolder {
    public TextView button;

    public void bind(TextView button) {
        this.button = button;
    }

    public void bindClick(View.OnClickListener listener) {
        if (button != null) button.setOnClickListener(listener);
    }

    public void setVisible(boolean visible) {
        if (button != null) button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateContent(CharSequence content) {
        if (button != null) button.setText(content);
    }
}
