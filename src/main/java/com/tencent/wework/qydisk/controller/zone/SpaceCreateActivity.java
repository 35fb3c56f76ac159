/*
 * Creates a disk space from a typed name and returns its id. initLayout wires a name field and a
 * create button to createSpace. That method trims the name, refuses an empty one with a toast, and
 * asks the disk service for a space of type TEAM_SPACE. It then returns RESULT_OK with the new
 * space's id under EXTRA_SPACE_ID.
 */
package com.tencent.wework.qydisk.controller.zone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import unnamed.StringRes2;
import unnamed.ToastUtil;

/** Names a new team space of the disk and makes it, the member its manager; an empty name is refused. */
public class SpaceCreateActivity extends SuperActivity {
    public static final String EXTRA_SPACE_ID = "extra_space_id";
    /**
     * The space type code handed to createSpace.
     */
    private static final int TEAM_SPACE = 4;

    public static Intent obtainIntent(Context context) {
        return new Intent(context, SpaceCreateActivity.class);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint(StringRes2.spaceNameHint);
        Button create = new Button(this);
        create.setText(StringRes2.spaceCreateButton);
        create.setOnClickListener(v -> createSpace(name.getText().toString()));
        root.addView(name);
        root.addView(create);
        return root;
    }

    /**
     * Package-private, so other classes in this package can call it with a name directly, without
     * the button.
     */
    void createSpace(String name) {
        String trimmed = name.trim();
        // For example, "  " trims to empty: the toast shows, no result is set, and the screen
        // stays open.
        if (trimmed.isEmpty()) {
            ToastUtil.showToastResource(StringRes2.spaceNameEmpty);
            return;
        }
        // The service answers with the created item directly; there is no error code to inspect
        // here.
        QyDiskProto.SpaceItem space = QyDiskService.getService().createSpace(TEAM_SPACE, trimmed);
        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_SPACE_ID, space.spaceId));
        finish();
    }
}
