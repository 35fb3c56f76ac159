/*
 * Builds a horizontal row of text entries from a list of MenuItem values and passes taps on
 * enabled entries to one OnItemClickListener. setItems copies the items into its own list and
 * rebuilds every child view, so each call replaces the previous menu entirely. The listener field
 * is read at tap time, so it may be set before or after setItems. This view does not use the
 * boolean the listener returns.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The float menu over a message: one row of entries (icon + title); a tap on an enabled entry goes to the listener. */
public class CommonFloatMenuView extends LinearLayout {
    private final List<Companion.MenuItem> items = new ArrayList<>();
    private Companion.OnItemClickListener listener;

    public CommonFloatMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClickListener(Companion.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<Companion.MenuItem> menuItems) {
        // Views and items are cleared together so child i always matches items.get(i); a null
        // menuItems throws at addAll after the old menu is already gone.
        removeAllViews();
        items.clear();
        items.addAll(menuItems);
        for (int i = 0; i < items.size(); i++) {
            // position and item are captured per iteration, so each handler reports its own entry;
            // the third entry reports position 2.
            final int position = i;
            final Companion.MenuItem item = items.get(i);
            TextView view = new TextView(getContext());
            view.setText(item.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setEnabled(item.isEnabled());
            // An iconRes of 0 means no resource icon; iconUrl is not used by this view.
            if (item.getIconRes() != 0) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enabled is read from the item again at tap time, so a later
                    // setEnabled(false) on the item still blocks the callback even though the view
                    // itself was enabled when built.
                    if (item.isEnabled() && listener != null) {
                        listener.onItemClick(position, item);
                    }
                }
            });
            addView(view);
        }
    }

    /**
     * Returns the live internal list, not a copy; changing it does not rebuild the views.
     */
    public List<Companion.MenuItem> getItems() {
        return items;
    }

    public static class Companion {
        /** One entry: icon (url or resource), title, enabled. */
        public static class MenuItem {
            /**
             * Defaults are an empty url and title, no resource icon (0) and enabled.
             */
            private String iconUrl = "";
            private int iconRes;
            private String title = "";
            private boolean enabled = true;

            public void setIcon(String url, int res) {
                iconUrl = url;
                iconRes = res;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public int getIconRes() {
                return iconRes;
            }

            public String getTitle() {
                return title;
            }

            public boolean isEnabled() {
                return enabled;
            }
        }

        /** True when the tap was handled (the menu then closes). */
        public interface OnItemClickListener {
            boolean onItemClick(int position, MenuItem item);
        }
    }
}
