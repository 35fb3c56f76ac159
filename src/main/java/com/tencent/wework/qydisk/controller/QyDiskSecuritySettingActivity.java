/*
 * Lets the member toggle four security switches of a disk space and hands them back to the opener.
 * createIntent puts a serializable Param under "param". initLayout reads it back, builds one check
 * box per switch from the current value, and wires a save button. On save, the four box states are
 * written into that same Param object, which goes back under "param" with result code 19, and the
 * screen closes.
 */
package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import java.io.Serializable;

import unnamed.StringRes2;

/**
 * A disk space's security switches (watermark, who adds members, share links and their approval). Saving answers
 * result code 19 with the changed {@link Param}; the watermark and add-member switches change only where the Param
 * allows it.
 */
public class QyDiskSecuritySettingActivity extends SuperActivity {
    private Param param;
    private CheckBox watermark;
    private CheckBox onlyAdmin;
    private CheckBox shareUrl;
    private CheckBox noApprove;

    public static Intent createIntent(Param param, Activity activity) {
        return new Intent(activity, QyDiskSecuritySettingActivity.class).putExtra("param", param);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        // Param is read before any box is built, because each box takes its initial state and its
        // enabled flag from it.
        param = Param.fromIntent(getIntent());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Enabled only when enableEditWatermark is true. A disabled box keeps its initial state,
        // so saving copies the unchanged value back.
        watermark = box(root, StringRes2.qds_watermark, param.enableWatermark, param.enableEditWatermark);
        // Enabled only when enableAddMember is true. When disabled, addMemberOnlyAdmin comes back
        // as it arrived.
        onlyAdmin = box(root, StringRes2.qds_add_member_only_admin, param.addMemberOnlyAdmin, param.enableAddMember);
        // Both share-link boxes are always enabled, whatever the Param holds.
        shareUrl = box(root, StringRes2.qds_enable_share_url, param.enableShareUrl, true);
        noApprove = box(root, StringRes2.qds_share_url_no_approve, param.shareUrlNoApprove, true);
        Button save = new Button(this);
        save.setText(WwUtil.getString(StringRes2.qds_save));
        save.setOnClickListener(v -> {
            param.enableWatermark = watermark.isChecked();
            param.addMemberOnlyAdmin = onlyAdmin.isChecked();
            param.enableShareUrl = shareUrl.isChecked();
            param.shareUrlNoApprove = noApprove.isChecked();
            // The result code is 19, not RESULT_OK, so the opener must test for 19 before reading
            // the "param" extra.
            setResult(19, new Intent().putExtra("param", param));
            finish();
        });
        root.addView(save);
        return root;
    }

    /**
     * Appends each box to root in call order, which fixes the on-screen order: watermark,
     * add-member, share link, no-approve.
     */
    private CheckBox box(LinearLayout root, int text, boolean checked, boolean enabled) {
        CheckBox box = new CheckBox(this);
        box.setText(WwUtil.getString(text));
        box.setChecked(checked);
        box.setEnabled(enabled);
        root.addView(box);
        return box;
    }

    /** The space's security as the settings hand it over, and what the caller may change. */
    public static class Param implements Serializable {
        /**
         * The final fields stay fixed for this screen. Only the four non-final booleans are
         * overwritten on save.
         */
        final boolean enableEditWatermark;
        boolean enableWatermark;
        final boolean enablePreview;
        final boolean isOwner;
        boolean addMemberOnlyAdmin;
        final boolean enableAddMember;
        boolean enableShareUrl;
        boolean shareUrlNoApprove;
        final int shareUrlNoApproveDefaultAuth;
        final String name;
        final int authType;
        final long opInfo;

        public Param(boolean enableEditWatermark, boolean enableWatermark, boolean enablePreview, boolean isOwner,
                boolean addMemberOnlyAdmin, boolean enableAddMember, boolean enableShareUrl, boolean shareUrlNoApprove,
                int shareUrlNoApproveDefaultAuth, String name, int authType, long opInfo) {
            this.enableEditWatermark = enableEditWatermark;
            this.enableWatermark = enableWatermark;
            this.enablePreview = enablePreview;
            this.isOwner = isOwner;
            this.addMemberOnlyAdmin = addMemberOnlyAdmin;
            this.enableAddMember = enableAddMember;
            this.enableShareUrl = enableShareUrl;
            this.shareUrlNoApprove = shareUrlNoApprove;
            this.shareUrlNoApproveDefaultAuth = shareUrlNoApproveDefaultAuth;
            this.name = name;
            this.authType = authType;
            this.opInfo = opInfo;
        }

        /**
         * A null intent gives null. Otherwise the "param" extra is cast, which is also null when
         * the extra is absent.
         */
        public static Param fromIntent(Intent data) {
            return data == null ? null : (Param) data.getSerializableExtra("param");
        }

        public boolean isEnableWatermark() {
            return enableWatermark;
        }

        public boolean isAddMemberOnlyAdmin() {
            return addMemberOnlyAdmin;
        }

        public boolean isEnableShareUrl() {
            return enableShareUrl;
        }

        public boolean isShareUrlNoApprove() {
            return shareUrlNoApprove;
        }

        public int getShareUrlNoApproveDefaultAuth() {
            return shareUrlNoApproveDefaultAuth;
        }
    }
}
