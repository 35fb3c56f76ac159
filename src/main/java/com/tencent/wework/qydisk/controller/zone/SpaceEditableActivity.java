/*
 * Loads a disk space by the id in EXTRA_SPACE_ID, then hosts SpaceEditableFragment over it,
 * serving as both its data source and its save handler. The onCreate callback keeps the space and
 * its member list, builds SpaceEditableParams, and places the fragment. Until that callback runs,
 * the data-source methods give empty, null or false answers. onSave turns the edited list into
 * AuthInfo records, writes them to the service, and closes with RESULT_OK when the write succeeds.
 */
package com.tencent.wework.qydisk.controller.zone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.FolderInfo;
import unnamed.QyDiskFile;
import unnamed.StringRes2;
import unnamed.ToastUtil;

/**
 * A disk space's members and their rights (extra "extra_space_id"): its managers change them, add and remove
 * members and save; the others see them read-only. The space's members are the editor's data source.
 */
public class SpaceEditableActivity extends SuperActivity
        implements SpaceEditableFragment.SpaceSaveHandler, SpaceEditableFragment.SpaceDataSource {
    public static final String EXTRA_SPACE_ID = "extra_space_id";

    /** How the editor shows: read-only, creating a space, its title, confirm text, notice and the rights offered. */
    public static class SpaceEditableParams {
        public boolean isReadOnly;
        public boolean isCreateMode;
        public String title = "";
        public String confirmText = "";
        public String notice = "";
        public int permissionFilter;
        public boolean disallowFullAuth;
    }

    private QyDiskFile space;
    /**
     * Starts as an empty list, so getMembers and getOwnerItem have something to iterate before the
     * space loads.
     */
    private List<FolderInfo> members = new ArrayList<>();

    public static Intent createIntent(Context context, String spaceId) {
        return new Intent(context, SpaceEditableActivity.class).putExtra(EXTRA_SPACE_ID, spaceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QyDiskService.getService().GetSpaceById(getIntent().getStringExtra(EXTRA_SPACE_ID), (code, msg, items) -> {
            // Any failure, or a null or empty answer, closes the screen. Only the first item is
            // used.
            if (code != 0 || items == null || items.length == 0) {
                finish();
                return;
            }
            space = QyDiskFile.fromSpaceItem(items[0]);
            members = space.getAuthList(true);
            SpaceEditableParams params = new SpaceEditableParams();
            // Only auth 3 opens the editor for changes; any other right shows it read-only.
            params.isReadOnly = items[0].auth != 3;
            params.title = WwUtil.getString(StringRes2.qydisk_members);
            params.confirmText = WwUtil.getString(StringRes2.confirm);
            // commitNowAllowingStateLoss places the fragment at once, even when the callback
            // arrives after the activity's state was saved.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                    SpaceEditableFragment.newInstance(params, this, this)).commitNowAllowingStateLoss();
        });
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    /** Saves the members with their rights; a refusal is told and the screen stays. */
    @Override
    public void onSave(String name, List<FolderInfo> list) {
        // One AuthInfo per edited member, in list order.
        QyDiskProto.AuthInfo[] infos = new QyDiskProto.AuthInfo[list.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = list.get(i).getInfo();
        }
        // A nonzero answer shows the memberNotEditable toast and keeps the screen, with its edits,
        // open.
        if (QyDiskService.getService().setSpaceMembers(space.getSpaceId(), infos) != 0) {
            ToastUtil.showToast(WwUtil.getString(StringRes2.memberNotEditable));
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    /** A space keeps at least one manager. */
    @Override
    public boolean canSave(String name, List<FolderInfo> list) {
        // For example, an empty list, or one where isAdmin is false for every member, cannot be
        // saved.
        for (FolderInfo member : list) {
            if (member.isAdmin()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<FolderInfo> getMembers() {
        return members;
    }

    /** The signed-in person among the members. */
    @Override
    public FolderInfo getOwnerItem() {
        for (FolderInfo member : members) {
            // Matches a user member whose id equals the signed-in account's vid; the first match
            // wins.
            if (member.isUser() && member.hasId(AccountManager.getInstance().getVid())) {
                return member;
            }
        }
        return null;
    }

    @Override
    public QyDiskFile getSpaceInfo() {
        return space;
    }

    @Override
    public FolderInfo getCurrentItem() {
        // Null while the space is not loaded, or when the signed-in account is not among the
        // members.
        return getOwnerItem();
    }

    @Override
    public boolean isReady() {
        return space != null;
    }

    @Override
    public String getDefaultName() {
        return space == null ? "" : space.getName();
    }
}
