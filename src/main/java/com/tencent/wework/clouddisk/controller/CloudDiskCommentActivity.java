/*
 * Lists the comments stored for one cloud disk object and adds new ones: the object id comes from
 * the intent, each comment is a row in the engine store, and after every add the list is rebuilt
 * from the store.
 */
package com.tencent.wework.clouddisk.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import stubs.engine.EngineStore;
import unnamed.CloudDiskManager;
import unnamed.CloudDiskStringIds;

/**
 * The comments on a cloud disk object (table "clouddisk.comment" of the engine store, each row its object id and
 * text): the ones made so far, and a field to add one. An empty comment is not added.
 */
public class CloudDiskCommentActivity extends SuperActivity {
    public static final String TABLE = "clouddisk.comment";

    private String objectId;
    private LinearLayout list;
    private EditText input;

    public static Intent createIntent(Activity activity, String objectId) {
        return CloudDiskManager.get().obtainIntent_CloudDiskCommentActivity(activity, objectId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves this null, and then no comment can be added.
        objectId = getIntent().getStringExtra(CloudDiskManager.EXTRA_OBJECT_ID);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        Button send = new Button(this);
        send.setText(WwUtil.getStringRes(CloudDiskStringIds.comment));
        // The text is trimmed first, so a comment of only spaces counts as empty.
        send.setOnClickListener(v -> addComment(input.getText().toString().trim()));
        root.addView(list);
        root.addView(input);
        root.addView(send);
        setContentView(root);
        showComments();
    }

    private void addComment(String text) {
        if (text.isEmpty() || objectId == null) {
            return;
        }
        // Each row is keyed by a fresh id from the store and holds the object id at index 0 and
        // the text at index 1, the layout that showComments filters and reads.
        EngineStore.get().put(TABLE, EngineStore.get().nextId(), new String[]{objectId, text});
        input.setText("");
        showComments();
    }

    private void showComments() {
        // Clearing first keeps rows from showing twice when the list is rebuilt after an add.
        list.removeAllViews();
        // Only rows whose first field equals this object's id are shown, in the order the store
        // returns them.
        for (String[] row : EngineStore.get().select(TABLE, (String[] r) -> r[0].equals(objectId))) {
            TextView item = new TextView(this);
            item.setText(row[1]);
            list.addView(item);
        }
    }
}
