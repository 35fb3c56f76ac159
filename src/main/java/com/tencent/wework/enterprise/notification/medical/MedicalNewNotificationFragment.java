/*
 * Builds a plain form in code: a heading, title and content fields, and a button whose click calls
 * send(). send trims both fields and refuses with a toast if either is blank. Otherwise it takes a
 * fresh id from the shared EngineStore and stores a Notice under that id in TABLE_NOTIFICATION,
 * stamped with the account's vid and the current wall-clock time. It then clears both fields and
 * returns the id. initLayout must run before send, because send reads the EditText fields that
 * initLayout creates.
 */
package com.tencent.wework.enterprise.notification.medical;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperFragment;

import stubs.engine.EngineStore;
import unnamed.ToastUtil;

/**
 * A new notice of the medical notification app: its title and text; "send" keeps it with the account's sent
 * notices (the store's table "medical.notification", newest id last). A notice without a title or a text is
 * not sent.
 */
public class MedicalNewNotificationFragment extends SuperFragment {
    /**
     * The table key passed to EngineStore.put for every sent notice.
     */
    public static final String TABLE_NOTIFICATION = "medical.notification";

    /** One sent notice. */
    public static final class Notice {
        public final String title;
        public final String content;
        /**
         * The vid that EngineStore.accountVid returned at send time.
         */
        public final long senderVid;
        /**
         * Milliseconds since the epoch, from System.currentTimeMillis when send stored the notice.
         */
        public final long time;

        /**
         * Package-private and all fields final, so a notice is fixed once send builds it.
         */
        Notice(String title, String content, long senderVid, long time) {
            this.title = title;
            this.content = content;
            this.senderVid = senderVid;
            this.time = time;
        }
    }

    /**
     * Created by initLayout and null until it runs; send dereferences it without a check.
     */
    private EditText titleInput;
    private EditText contentInput;

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView heading = new TextView(inflater.getContext());
        heading.setText(com.tencent.wework.R.string.medical_new_notification_title);
        root.addView(heading);
        titleInput = new EditText(inflater.getContext());
        titleInput.setHint(com.tencent.wework.R.string.medical_new_notification_title_hint);
        root.addView(titleInput);
        contentInput = new EditText(inflater.getContext());
        contentInput.setHint(com.tencent.wework.R.string.medical_new_notification_content_hint);
        root.addView(contentInput);
        Button send = new Button(inflater.getContext());
        send.setText(com.tencent.wework.R.string.medical_new_notification_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(send);
        return root;
    }

    /** The sent notice's id; 0 when it lacks a title or a text. */
    public long send() {
        // Trimming makes a field of only spaces count as empty, so "  " becomes "" and the notice
        // is refused.
        String title = titleInput.getText().toString().trim();
        String content = contentInput.getText().toString().trim();
        if (title.isEmpty() || content.isEmpty()) {
            ToastUtil.showToastResource(com.tencent.wework.R.string.medical_new_notification_incomplete);
            // 0 means nothing was stored; no store id is taken on this path, because nextId runs
            // only after validation.
            return 0;
        }
        EngineStore store = EngineStore.get();
        // The id is taken before put and returned, so the caller gets the exact key the notice was
        // stored under.
        long id = store.nextId();
        store.put(TABLE_NOTIFICATION, id, new Notice(title, content, store.accountVid(), System.currentTimeMillis()));
        // Clearing after storing means a repeated click finds empty fields and only shows the
        // incomplete toast.
        titleInput.setText("");
        contentInput.setText("");
        return id;
    }
}
