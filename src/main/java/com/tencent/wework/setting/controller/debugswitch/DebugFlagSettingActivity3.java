/*
 * Keeps a process-wide static list of DebugItem rows that other code adds through addDebugItem or
 * addDebugItems, and builds one row per item each time the page is laid out. Access to the list
 * locks on the list itself, and the page reads a copy, so items added later show up only the next
 * time the page is built.
 */
package com.tencent.wework.setting.controller.debugswitch;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.setting.api.DebugItem;

import java.util.ArrayList;
import java.util.List;

/** The debug switches page: lists the rows other modules added (addDebugItem); a tap runs the row's action. */
public class DebugFlagSettingActivity3 extends SuperActivity {
    /**
     * Shared by every instance and never cleared here; duplicates are kept, so adding the same
     * item twice shows two rows.
     */
    private static final List<DebugItem> ITEMS = new ArrayList<>();

    public static void addDebugItem(DebugItem item) {
        synchronized (ITEMS) {
            // Null items are dropped, so initLayout needs no null check per row.
            if (item != null) {
                ITEMS.add(item);
            }
        }
    }

    public static void addDebugItems(List<DebugItem> items) {
        // A null list adds nothing; null entries inside it are dropped one by one by addDebugItem.
        if (items == null) {
            return;
        }
        for (DebugItem item : items) {
            addDebugItem(item);
        }
    }

    public static List<DebugItem> getDebugItems() {
        synchronized (ITEMS) {
            // Returns a copy, so a caller can iterate it while other threads keep adding.
            return new ArrayList<>(ITEMS);
        }
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final DebugItem item : getDebugItems()) {
            TextView row = new TextView(this);
            // With a subtitle the row shows two lines, title then subtitle; without one it shows
            // only the title.
            row.setText(item.subtitle == null ? item.title : item.title + "\n" + item.subtitle);
            row.setPadding(0, 24, 0, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.click(DebugFlagSettingActivity3.this);
                }
            });
            layout.addView(row);
        }
        return layout;
    }
}
