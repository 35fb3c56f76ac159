/*
 * Builds a panel in code and anchors it at the bottom of the screen: a hidden host line, a hidden
 * proxy tag, then one clickable text row for each item copied from the given list. A row click
 * sets picked, dismisses the panel and sends the item's id to the listener. The dismiss listener
 * calls onCancel only when no row was picked, so each closing reports either a pick or a cancel,
 * never both.
 */
package com.tencent.wework.common.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.share.BaseShareDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogItem;
import unnamed.MenuItemListener;

/**
 * The page's share panel: the page's host on top (with a tag when the page goes through the smart
 * proxy), then one row per item; picking a row closes the panel and hands its id to the listener,
 * dismissing it without a pick calls onCancel.
 */
public class ShareDialog extends BaseShareDialog {
    private final List<DialogItem> items = new ArrayList<>();
    private final MenuItemListener listener;
    private final TextView hostView;
    private final TextView proxyTag;
    /**
     * Set by a row click before dismissing, so the dismiss listener can tell a pick from a cancel.
     */
    private boolean picked;

    public ShareDialog(Context context, List<DialogItem> items, MenuItemListener listener) {
        super(context);
        this.listener = listener;
        if (items != null) {
            this.items.addAll(items);
        }
        // Window features must be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        hostView = new TextView(context);
        hostView.setVisibility(View.GONE);
        root.addView(hostView);
        proxyTag = new TextView(context);
        proxyTag.setText("Smart proxy");
        proxyTag.setVisibility(View.GONE);
        root.addView(proxyTag);
        for (final DialogItem item : this.items) {
            TextView row = new TextView(context);
            row.setText(item.title);
            // A colour or icon of 0 leaves the row with the TextView defaults.
            if (item.textColor != 0) {
                row.setTextColor(item.textColor);
            }
            if (item.icon != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
            }
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setOnClickListener(v -> {
                picked = true;
                dismiss();
                if (this.listener != null) {
                    this.listener.onItemSelected(item.id);
                }
            });
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        setOnDismissListener(d -> {
            if (!picked && this.listener != null) {
                this.listener.onCancel();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public List<DialogItem> getItems() {
        return items;
    }

    public void setHost(String host) {
        hostView.setText(host);
        // A null or empty host hides the line instead of showing it blank.
        hostView.setVisibility(host == null || host.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showSmartProxyTag() {
        proxyTag.setVisibility(View.VISIBLE);
    }
}
