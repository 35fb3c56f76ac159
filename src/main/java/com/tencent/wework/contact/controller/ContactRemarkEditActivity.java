/*
 * Lets the user edit the remark shown for one contact. The intent carries a User parcel under
 * EXTRA_USER. initLayout reads that parcel first, then builds a vertical layout with a text field
 * filled with the current remark and a confirm button. Tapping the button trims the text and
 * passes it to ContactManager.updateRemark. The callback decides the outcome: code 0 sets
 * RESULT_OK and closes the screen, and any other code shows a toast and leaves the screen open.
 */
package com.tencent.wework.contact.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.model.ContactManager;
import com.tencent.weworklocal.foundation.model.User;

import unnamed.StringIds2;
import unnamed.ToastUtil;

/**
 * Edits the remark the account gives a contact. Saving hands the text to the engine and closes
 * the screen with RESULT_OK, which makes the detail screen reload the user.
 */
public class ContactRemarkEditActivity extends SuperActivity {
    public static final String EXTRA_USER = "extra_key_user_info";

    public User mUser;
    public EditText mInput;

    /**
     * Hands off to the overload that takes a class, so the intent holds just the user extra.
     */
    public static Intent obtainIntent(Context context, User user, int friendTypeCome, boolean fromSearch,
                                      boolean fromScan, boolean showAddFriend, String mobile,
                                      boolean fromConversation, boolean fromGroup) {
        return obtainIntent(context, ContactRemarkEditActivity.class, user);
    }

    public static void start(Context context, User user, int friendTypeCome, boolean fromSearch,
                             boolean fromScan, boolean showAddFriend, int requestCode) {
        // From this entry point the mobile is always null, and the conversation and group flags
        // are always false.
        WwUtil.startActivityForResult(context, requestCode, obtainIntent(context, user, friendTypeCome,
                fromSearch, fromScan, showAddFriend, null, false, false));
    }

    static Intent obtainIntent(Context context, Class<?> cls, User user) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_USER, user);
        return intent;
    }

    /** Reads the screen's parameter from the intent; initLayout needs it. */
    private void readParams() {
        // mUser stays null when the extra is missing; currentRemark and save both handle that
        // case.
        mUser = getIntent().getParcelableExtra(EXTRA_USER);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        // This must come first, because currentRemark below reads mUser.
        readParams();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mInput = new EditText(this);
        mInput.setHint(WwUtil.getString(StringIds2.setRemarkTitle));
        mInput.setText(currentRemark());
        root.addView(mInput);
        Button save = new Button(this);
        save.setText(WwUtil.getString(StringIds2.confirm));
        // The text is trimmed before saving, so "  Ann " is stored as "Ann".
        save.setOnClickListener(v -> save(mInput.getText().toString().trim()));
        root.addView(save);
        return root;
    }

    public String currentRemark() {
        // Falls back to an empty string when the user, its info or its extras is null.
        return mUser == null || mUser.getInfo() == null || mUser.getInfo().extras == null
                ? "" : mUser.getInfo().extras.remarks;
    }

    /** Hands the remark to the engine; the screen closes once it answers. */
    public void save(String remark) {
        // With no user the screen closes without setting a result, so the caller gets
        // RESULT_CANCELED.
        if (mUser == null) {
            finish();
            return;
        }
        ContactManager.updateRemark(mUser, remark, true, result -> {
            // On a non-zero code the screen stays open with the typed text, so the user can try
            // again.
            if (result == 0) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastUtil.show(WwUtil.getString(StringIds2.permissionDenied));
            }
        });
    }
}
