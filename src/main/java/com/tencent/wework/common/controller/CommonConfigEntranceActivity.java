/*
 * Hands a caller's two choices to a page without parcelling them. createIntent keeps the Param in
 * a static map under a fresh id and puts only that id in the intent. onCreate takes the Param out
 * of the map under the same lock and builds one button per choice. A click reports that choice's
 * type to the provider and closes the page. Because the map lives only in this process, a page
 * whose id is no longer in the map closes at once without showing anything: for example, after the
 * process restarted, or when onCreate runs a second time for the same intent.
 */
package com.tencent.wework.common.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.ConversationListProvider;

/** Offers two choices as buttons (their icon, title and description); the picked one's type goes to the caller, and the page closes. */
public class CommonConfigEntranceActivity extends Activity {
    private static final String EXTRA_ID = "extra_entrance_id";
    private static final Map<Integer, Param> PENDING = new HashMap<>();
    /**
     * Starts at 1, so 0, which getIntExtra returns when the extra is missing, never names a stored
     * Param.
     */
    private static int nextId = 1;

    /** A choice: its icon, title, description and the type it answers. */
    public static class BtnData {
        public final int icon;
        public final String title;
        public final String desc;
        public final int type;

        public BtnData(int icon, String title, String desc, int type) {
            this.icon = icon;
            this.title = title;
            this.desc = desc;
            this.type = type;
        }
    }

    /** The two choices and who hears the one picked. */
    public static class Param {
        public final BtnData first;
        public final BtnData second;
        public final ConversationListProvider<Integer> provider;

        public Param(BtnData first, BtnData second, ConversationListProvider<Integer> provider) {
            this.first = first;
            this.second = second;
            this.provider = provider;
        }
    }

    public static Intent createIntent(Context context, Param param) {
        int id;
        synchronized (PENDING) {
            // Each call takes the next id under the lock, so two callers get different ids, e.g. 1
            // and then 2.
            id = nextId++;
            PENDING.put(id, param);
        }
        return new Intent(context, CommonConfigEntranceActivity.class).putExtra(EXTRA_ID, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Param param;
        synchronized (PENDING) {
            // Removing rather than reading means each Param serves one page creation only and does
            // not stay in the map after it.
            param = PENDING.remove(getIntent().getIntExtra(EXTRA_ID, 0));
        }
        if (param == null) {
            finish();
            return;
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        for (final BtnData data : new BtnData[] {param.first, param.second}) {
            // A null choice gets no button, so the page may show only one button.
            if (data == null) {
                continue;
            }
            Button button = new Button(this);
            // A title "Chat" with description "Group" shows as two lines, "Chat" then "Group"; a
            // null or empty description shows the title alone.
            button.setText(data.desc == null || data.desc.isEmpty() ? data.title : data.title + "\n" + data.desc);
            button.setCompoundDrawablesWithIntrinsicBounds(data.icon, 0, 0, 0);
            button.setOnClickListener(v -> {
                if (param.provider != null) {
                    param.provider.onResult(data.type);
                }
                finish();
            });
            page.addView(button);
        }
        setContentView(page);
    }
}
