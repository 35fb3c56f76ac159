/*
 * Picks one permission for a disk item from rows described by a Param. obtainIntent stores the
 * Param as a serializable extra and, when one is given, the options object through PendingMethod.
 * initLayout shows the title and one clickable row per auth type. select notifies the options,
 * returns RESULT_OK with the picked auth type, and closes.
 */
package com.tencent.wework.qydisk.controller.zone;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.intent.PendingMethod;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.PermissionSelectOptions;

/**
 * The disk's permission picker: one row a right (its title and what it allows); the row picked is
 * the answer (its auth type), told to the options and returned to the opener.
 */
public class QyDiskPermissionSelectActivity extends SuperActivity {
    /**
     * Public so that openers can read the picked auth type out of the result intent.
     */
    public static final String EXTRA_SELECTED_AUTH = "extra_selected_auth";
    private static final String EXTRA_PARAM = "extra_permission_param";
    private static final String EXTRA_OPTIONS = "extra_permission_options";

    /** The picker's title, the rights offered with their texts, and the member's own right. */
    public static class Param implements java.io.Serializable {
        public final String title;
        public final int requestCode;
        public final int selectType;
        public final int selfAuth;
        /**
         * authTypes, titleResIds and descResIds are parallel arrays indexed together. Both text
         * arrays must be at least as long as authTypes, or building the rows throws.
         */
        public final int[] authTypes;
        public final int[] titleResIds;
        public final int[] descResIds;
        public final String titleFormat;
        public final boolean isFolder;
        public final boolean readOnly;
        public final boolean isStartEdit;
        public final String fileId;

        public Param(String title, int requestCode, int selectType, int selfAuth, int[] authTypes, int[] titleResIds,
                     int[] descResIds, String titleFormat, boolean isFolder, boolean readOnly, boolean isStartEdit, String fileId) {
            this.title = title;
            this.requestCode = requestCode;
            this.selectType = selectType;
            this.selfAuth = selfAuth;
            this.authTypes = authTypes;
            this.titleResIds = titleResIds;
            this.descResIds = descResIds;
            this.titleFormat = titleFormat;
            this.isFolder = isFolder;
            this.readOnly = readOnly;
            this.isStartEdit = isStartEdit;
            this.fileId = fileId;
        }
    }

    public static Intent obtainIntent(Param param, Context context, PermissionSelectOptions options) {
        Intent intent = new Intent(context, QyDiskPermissionSelectActivity.class).putExtra(EXTRA_PARAM, param);
        if (options != null) {
            // The options are stored only when non-null, and through PendingMethod rather than a
            // plain extra. select reads them back the same way and checks their type.
            PendingMethod.putExtra(intent, EXTRA_OPTIONS, options);
        }
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Param param = (Param) getIntent().getSerializableExtra(EXTRA_PARAM);
        // With no Param, the screen stays empty and no row can return a result.
        if (param == null) {
            return root;
        }
        TextView title = new TextView(this);
        title.setText(param.title);
        root.addView(title);
        for (int i = 0; i < param.authTypes.length; i++) {
            // Copied to a final local so that each row's listener captures its own value. For
            // example, authTypes {1, 2} gives two rows, and tapping the second returns 2.
            final int authType = param.authTypes[i];
            TextView row = new TextView(this);
            // Each row shows its title string and its description string on two lines.
            row.setText(WwUtil.getString(param.titleResIds[i]) + "\n" + WwUtil.getString(param.descResIds[i]));
            row.setOnClickListener(v -> select(authType));
            root.addView(row);
        }
        return root;
    }

    private void select(int authType) {
        // If the options are null or of another type, the notification is skipped; the result is
        // returned either way.
        Object options = PendingMethod.getExtra(getIntent(), EXTRA_OPTIONS);
        if (options instanceof PermissionSelectOptions) {
            ((PermissionSelectOptions) options).onSelect(this, authType);
        }
        // The result goes out after the options hear the pick, so both see the same auth type.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED_AUTH, authType));
        finish();
    }
}
