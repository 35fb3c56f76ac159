/*
 * showValuePicker keeps the callback in a static field and starts the screen from the application
 * context, passing the title, items, values and current value as extras. initLayout builds one row
 * per pair of items[i] and values[i]. pick takes the callback out, clears the field, calls the
 * callback with the value and finishes the screen.
 */
package com.tencent.wework.setting.controller;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.ResultCallback2;

/**
 * Picks one of a few values: the items are listed, the current one marked; a tap hands the item's value to the
 * callback and closes the page. Only one picker waits at a time (a newer one replaces the callback).
 */
public class SettingCommonPickerActivity extends SuperActivity {
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_ITEMS = "extra_items";
    public static final String EXTRA_VALUES = "extra_values";
    public static final String EXTRA_CURRENT = "extra_current";
    public static final String EXTRA_CURRENT_TEXT = "extra_current_text";
    public static final String EXTRA_LM_UPDATE = "extra_lm_update";

    /**
     * Static because an intent cannot carry a callback object; it is shared by every instance and
     * holds the callback until a pick clears it or another showValuePicker overwrites it, so a
     * picker closed without a tap leaves it in place.
     */
    private static ResultCallback2<Integer> pendingCallback;

    public static void showValuePicker(String title, String[] items, int[] values, int currentValue, String currentValueStr,
            ResultCallback2<Integer> callback) {
        // Passes false for the update flag.
        showValuePicker(title, items, values, currentValue, currentValueStr, false, callback);
    }

    public static void showValuePicker(String title, String[] items, int[] values, int currentValue, String currentValueStr,
            boolean isLMUpdateRequired, ResultCallback2<Integer> callback) {
        // The callback is stored before the screen starts, so it is already in place by the time
        // any row can be tapped.
        pendingCallback = callback;
        Intent intent = new Intent(WwUtil.appContext, SettingCommonPickerActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ITEMS, items);
        intent.putExtra(EXTRA_VALUES, values);
        intent.putExtra(EXTRA_CURRENT, currentValue);
        intent.putExtra(EXTRA_CURRENT_TEXT, currentValueStr);
        intent.putExtra(EXTRA_LM_UPDATE, isLMUpdateRequired);
        WwUtil.startActivityDefault(intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        layout.addView(title);
        String[] items = getIntent().getStringArrayExtra(EXTRA_ITEMS);
        final int[] values = getIntent().getIntArrayExtra(EXTRA_VALUES);
        // With no current value in the intent, Integer.MIN_VALUE is used, so no row is marked
        // unless one of the values equals it.
        int current = getIntent().getIntExtra(EXTRA_CURRENT, Integer.MIN_VALUE);
        // Rows stop at the shorter array: items {"A","B","C"} with values {1,2} give two rows, and
        // a null array gives none, leaving only the title. Every row whose value equals the
        // current one gets the check mark, so duplicate values are all marked.
        for (int i = 0; items != null && values != null && i < items.length && i < values.length; i++) {
            // Copied into a final local so that each listener keeps its own row's value.
            final int value = values[i];
            TextView item = new TextView(this);
            item.setText(value == current ? items[i] + " ✓" : items[i]);
            item.setPadding(0, 24, 0, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(value);
                }
            });
            layout.addView(item);
        }
        return layout;
    }

    public final void pick(int value) {
        ResultCallback2<Integer> callback = pendingCallback;
        // The field is cleared before the call, so a second tap finds no callback and only closes
        // the screen, and a picker opened from inside the callback keeps its new callback.
        pendingCallback = null;
        if (callback != null) {
            callback.call(value);
        }
        // finish runs whether or not a callback was waiting.
        finish();
    }
}
