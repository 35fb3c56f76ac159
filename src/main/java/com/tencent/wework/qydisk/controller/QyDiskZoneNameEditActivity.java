/*
 * Edits one text value and hands it back. createIntent passes the current name as "name".
 * initLayout builds a single-line input and a save button, and initView fills that input, so it
 * relies on initLayout having run first. Save returns RESULT_OK with the input text, trimmed,
 * under the same "name" key.
 */
package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.StringRes2;

/** Edits a disk space's name: starts with extra "name"; saving answers RESULT_OK with the trimmed text as "name". */
public class QyDiskZoneNameEditActivity extends SuperActivity {
    private EditText nameInput;

    public static Intent createIntent(Activity activity, String name) {
        return new Intent(activity, QyDiskZoneNameEditActivity.class).putExtra("name", name);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameInput = new EditText(this);
        nameInput.setSingleLine();
        root.addView(nameInput);
        Button save = new Button(this);
        save.setText(WwUtil.getString(StringRes2.qds_save));
        save.setOnClickListener(v -> {
            // Because of the trim, an input of only spaces comes back as an empty name; nothing
            // here refuses it.
            setResult(RESULT_OK, new Intent().putExtra("name", nameInput.getText().toString().trim()));
            finish();
        });
        root.addView(save);
        return root;
    }

    @Override
    public void initView() {
        String name = getIntent().getStringExtra("name");
        // A missing extra shows an empty field.
        nameInput.setText(name == null ? "" : name);
    }
}
