/*
 * Builds the to-do editor in code and sends its text to the to-do service. initLayout reads the
 * param, fills the field, and keeps the save button enabled only while the trimmed text is not
 * blank. save builds a to-do record: an edit targets the existing to-do with the content bit,
 * while a new to-do made from a message carries that message's id and conversation name. The
 * screen closes only when the service answers with code 0.
 */
package com.tencent.wework.enterprise.todo.controller;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.enterprise.api.ToDoCreateFragment_ToDoCreateParam;
import com.tencent.wework.foundation.model.pb.WwTodo;
import com.tencent.weworklocal.foundation.logic.IToDoService;

import java.nio.charset.StandardCharsets;

/**
 * Writes a new to-do (or, in edit mode, the text of the to-do todoId) into the to-do service.
 * The text starts as the param's content; a blank text can't be saved.
 */
public class ToDoCreateActivity extends SuperActivity implements TopBarView.OnButtonClickedListener {
    /**
     * The key for the param in the intent; createStartIntent writes it and initLayout reads it.
     */
    private static final String EXTRA_PARAM = "todo_create_param";
    /** OperateTodo's op bit for the content. */
    private static final int OP_CONTENT = 2;

    private ToDoCreateFragment_ToDoCreateParam mParam;
    private TopBarView mTopBar;
    private EditText mContent;

    public static Intent createStartIntent(Context context, ToDoCreateFragment_ToDoCreateParam param) {
        Intent intent = new Intent(context, ToDoCreateActivity.class);
        if (param != null) {
            intent.putExtra(EXTRA_PARAM, param);
        }
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        mParam = (ToDoCreateFragment_ToDoCreateParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTopBar = new TopBarView(this);
        mTopBar.setDefaultStyle(isEdit() ? R.string.todo_edit_title : R.string.todo_create_title);
        mTopBar.setButton(TopBarView.BUTTON_RIGHT, 0, R.string.todo_create_save);
        mTopBar.setOnButtonClickedListener(this);
        root.addView(mTopBar);
        mContent = new EditText(this);
        mContent.setHint(R.string.todo_create_hint);
        if (mParam != null && mParam.content != null) {
            mContent.setText(mParam.content);
        }
        // The button state follows every edit, so it turns off as soon as the text becomes blank.
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });
        root.addView(mContent);
        // Sets the button for the starting text, because the setText above ran before the watcher
        // was added.
        updateSaveButton();
        return root;
    }

    private boolean isEdit() {
        // Edit mode needs both the flag and a positive id; otherwise the page makes a new to-do.
        return mParam != null && mParam.editMode && mParam.todoId > 0;
    }

    private String text() {
        return mContent.getText().toString().trim();
    }

    private void updateSaveButton() {
        mTopBar.setButtonEnabled(TopBarView.BUTTON_RIGHT, !TextUtils.isEmpty(text()));
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int buttonId) {
        if (buttonId == TopBarView.BUTTON_LEFT) {
            finish();
        } else if (buttonId == TopBarView.BUTTON_RIGHT) {
            save();
        }
    }

    /** Saves the text; the screen closes once the service has it. */
    public void save() {
        String text = text();
        // Checked again because save is public and can be called directly, not only from the
        // enabled button.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        WwTodo.TodoRecord record = new WwTodo.TodoRecord();
        record.content = text.getBytes(StandardCharsets.UTF_8);
        // op 0 creates a new record, while an edit sends OP_CONTENT with the record's storeid.
        int op = 0;
        if (isEdit()) {
            record.storeid = mParam.todoId;
            op = OP_CONTENT;
        } else if (mParam != null && mParam.messageRemoteId > 0) {
            record.fromInfo = new WwTodo.TodoFromInfo();
            record.fromInfo.msgid = mParam.messageRemoteId;
            record.fromInfo.name = com.tencent.wework.common.utils.StringUtil.toUtf8BytesOrEmpty(mParam.conversationName);
        }
        IToDoService.getService().OperateTodo(op, record, (retcode, data) -> {
            // On failure the screen stays open with its text, so saving can be tried again.
            if (retcode == 0) {
                finish();
            } else {
                Toast.makeText(this, R.string.todo_create_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
