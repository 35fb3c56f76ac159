/*
 * Lets the user change a group name in a single-line field and returns it. initView prefills the
 * field from the starting intent, and the save button's handler packs the trimmed text into a
 * result intent and finishes.
 */
package com.tencent.wework.msg.controller;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.StringRes10;

/**
 * Edits a group's name: starts with extra "extra_key_group_name"; saving answers RESULT_OK with the
 * trimmed text as extra "name" (the group settings rename the group with it). Leaving without
 * saving answers nothing.
 */
public class GroupNameEditActivity extends SuperActivity {
    public static final String EXTRA_GROUP_NAME = "extra_key_group_name";
    public static final String RESULT_NAME = "name";

    private EditText nameInput;

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameInput = new EditText(this);
        nameInput.setSingleLine();
        root.addView(nameInput);
        Button save = new Button(this);
        save.setText(WwUtil.getStringRes(StringRes10.group_name_save));
        save.setOnClickListener(v -> save());
        root.addView(save);
        return root;
    }

    @Override
    public void initView() {
        String name = getIntent().getStringExtra(EXTRA_GROUP_NAME);
        // A missing extra shows an empty field instead of null.
        nameInput.setText(name == null ? "" : name);
        // Puts the cursor after the last character, so typing adds to the existing name.
        nameInput.setSelection(nameInput.getText().length());
    }

    private void save() {
        Intent data = new Intent();
        // Trimming turns a name of only spaces into an empty string, which is returned like any
        // other name.
        data.putExtra(RESULT_NAME, nameInput.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }
}
