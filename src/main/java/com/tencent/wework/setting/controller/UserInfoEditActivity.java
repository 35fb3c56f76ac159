package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

import java.util.regex.Pattern;

import unnamed.ActivityHolder;

/**
 * Edits one of the user's fields (name, mobile, phone, e-mail, gender, job …); the edit type and the current
 * values come in "extra_key_edit_*" extras, or a title/value/hint for a free value (startActivityByValueType).
 */
public class UserInfoEditActivity extends SuperActivity {
    public static final String EXTRA_TITLE = "extra_key_edit_title";
    public static final String EXTRA_VALUE = "extra_key_edit_value";
    public static final String EXTRA_HINT = "extra_key_edit_hint";
    public static final String EXTRA_VALUE_TYPE = "extra_key_edit_value_type";

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** Whether the text is a well-formed e-mail address (local part, "@", a domain with a dot). */
    public static boolean checkEmailAddress(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** Opens the editor over the top screen for a free value; the top screen gets the result under requestCode. */
    public static void startActivityByValueType(String title, String value, String hint, int valueType, int requestCode) {
        Activity top = ActivityHolder.getCurrentActivity();
        if (top == null) {
            return;
        }
        Intent intent = new Intent(top, UserInfoEditActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_VALUE, value);
        intent.putExtra(EXTRA_HINT, hint);
        intent.putExtra(EXTRA_VALUE_TYPE, valueType);
        top.startActivityForResult(intent, requestCode);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        String text = getIntent().getStringExtra(EXTRA_TITLE);
        title.setText(text == null ? getString(com.tencent.wework.R.string.setting_page_user_info_edit_activity) : text);
        layout.addView(title);
        EditText edit = new EditText(this);
        String value = getIntent().getStringExtra(EXTRA_VALUE);
        edit.setText(value == null ? getIntent().getStringExtra("extra_key_edit_name") : value);
        edit.setHint(getIntent().getStringExtra(EXTRA_HINT));
        layout.addView(edit);
        return layout;
    }
}
