package com.tencent.wework.setting.controller;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The plain body of a settings page: its title on top, then one line per text given. */
public class SettingPageViews {
    public static View page(Context context, int titleRes, CharSequence... lines) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setId(com.tencent.wework.R.id.setting_page_title);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        title.setText(titleRes);
        layout.addView(title);
        for (CharSequence line : lines) {
            TextView text = new TextView(context);
            text.setText(line);
            layout.addView(text);
        }
        return layout;
    }

    /** Adds a row under a page made by page(): its title, and what a tap on it opens. */
    public static TextView addRow(View page, int titleRes, View.OnClickListener onClick) {
        TextView row = new TextView(page.getContext());
        row.setText(titleRes);
        row.setPadding(0, 24, 0, 24);
        row.setOnClickListener(onClick);
        ((LinearLayout) page).addView(row);
        return row;
    }
}
