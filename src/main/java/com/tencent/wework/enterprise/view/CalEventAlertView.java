/*
 * Builds the reminder dialog's content in code: a centred title, a list of event rows, and a row
 * of two equal-width buttons, done first and view second. setTitle and setData fill the content.
 * setListener wires both buttons and list taps, and passes the dialog it is given back to the
 * button listeners.
 */
package com.tencent.wework.enterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalEventRemindItem;
import unnamed.CalendarTimeFormatter;

/** The calendar's reminder dialog: a title, the reminded events (subject and start), and a view and a done button. */
public class CalEventAlertView extends LinearLayout {
    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }

    public interface OnDoneListener {
        void onDone(Dialog dialog);
    }

    private final TextView titleView;
    private final ListView listView;
    private final Button confirmButton;
    private final Button doneButton;

    public CalEventAlertView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        listView = new ListView(context);
        addView(listView);
        LinearLayout buttons = new LinearLayout(context);
        doneButton = new Button(context);
        doneButton.setText(R.string.common_ok);
        // Zero width with weight 1 splits the button row evenly between the two buttons.
        buttons.addView(doneButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        confirmButton = new Button(context);
        confirmButton.setText(R.string.calendar_alert_view);
        buttons.addView(confirmButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** One row an event: its subject and when it starts. */
    public void setData(List<CalEventRemindItem> items) {
        List<String> rows = new ArrayList<>();
        if (items != null) {
            for (CalEventRemindItem item : items) {
                // Each row is the item's content, two spaces, then its formatted fire time; one
                // item gives exactly one row.
                rows.add(item.getContent() + "  " + CalendarTimeFormatter.formatRemindTime(false, item.getFireTimeMillis()));
            }
        }
        // A new adapter is set on each call, so the rows replace earlier ones rather than adding
        // to them; null items give an empty list.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Calling this again replaces the handlers. A null listener makes its button do nothing here.
     */
    public void setListener(Dialog dialog, OnConfirmListener confirmListener, OnDoneListener doneListener,
            AdapterView.OnItemClickListener onItemClickListener) {
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm(dialog);
        });
        doneButton.setOnClickListener(v -> {
            if (doneListener != null) doneListener.onDone(dialog);
        });
        // The item listener goes straight to the list, null included, and gets row positions in
        // the order setData built the rows.
        listView.setOnItemClickListener(onItemClickListener);
    }
}
