/*
 * Shows and edits the settings of one enterprise-disk space, identified by the space id in the
 * launching intent: its name, members, pin and mute switches, invite links, security options,
 * white board, and the exit and delete actions. initData starts several async fetches: the space
 * itself, its member count, the white board and the corp disk flags. Each space result runs
 * updateData, which derives the switch flags and the member list, and then updateView, which
 * configures the rows from mCurrentFolder. Row clicks either call QyDiskService.ManagerSpace
 * directly or open another screen with a request code, and onActivityResult sends each code back
 * to a handler that changes or reloads the space. mCurrentFolder and mMemberList are the state
 * every step reads, and static flags parsed from the corp disk settings are shared by all
 * instances.
 */
package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.common.primitives.Longs;
import com.tencent.wecomponent.MK;
import com.tencent.wework.choosecontact.api.CommonChooseParams;
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CloudDiskMemberInfoView;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.qydisk.api.QyDiskType;
import com.tencent.wework.qydisk.model.SelectResult;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.qydisk.proto.QyDiskWhiteBoardProto;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.weworklocal.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.Department;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AccountManager3;
import unnamed.ChooseScene;
import unnamed.ColorRes11;
import unnamed.ContactChooseService;
import unnamed.ContactNavigator;
import unnamed.CorpManager;
import unnamed.DialogHelper2;
import unnamed.DiskErrorHandler;
import unnamed.DrawableRes8;
import unnamed.FolderInfo;
import unnamed.IdRes;
import unnamed.LayoutRes7;
import unnamed.MessageHelper;
import unnamed.QyDiskFile;
import unnamed.SpanFormatter;
import unnamed.StringChecks;
import unnamed.StringRes2;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.WhiteBoardData;
import unnamed.WwLog;

/**
 * Acts as both the top-bar listener and the view click listener, so one instance handles the back
 * button and the five action views wired in bindView.
 */
public class QyDiskSettingActivity extends SuperActivity implements TopBarView.OnButtonClickedListener, View.OnClickListener {
    private TopBarView mTopBarView = null;
    private CloudDiskMemberInfoView mMemberView = null;
    private CommonItemView mGroupNameView;
    private CommonItemView mWhiteBoardView;
    private CommonItemView mGroupAddMember;
    private CommonItemView mGroupAddMemberFromWx;
    private CommonItemView mCloudDiskSetTop;
    private CommonItemView mCloudDiskSetMute;
    private CommonItemView mCopyInviteLinkBtn;
    private CommonItemView mForwardInviteLinkBtn;
    private CommonItemView mSecuritySettingBtn;
    private TextView mSecuritySettingTips;
    private TextView mExitBtn;
    private TextView mDeleteBtn;
    /**
     * Space id read from the intent extra; every fetch and every space lookup matches against it,
     * while mCurrentFolder holds the item found for it.
     */
    private String mSpaceId;
    /**
     * Stays null until a space lookup finds an item whose spaceId equals mSpaceId; while it is
     * null, updateView sets up only the member header.
     */
    private QyDiskFile mCurrentFolder;
    /**
     * Switch states copied from mCurrentFolder in updateData and flipped after a successful
     * ManagerSpace call, so the toggle listeners always pass the committed state.
     */
    private boolean mIsSetTop = false;
    private boolean mIsSetMute = false;
    private boolean mIsDisableShareUrl = false;
    /**
     * Set by onWhiteBoardContentResult; onWhiteBoardClick does nothing while it is still null.
     */
    private WhiteBoardData mWhiteBoardData;

    /**
     * Visible members: first filtered by buildMemberList, then replaced by the detailed list from
     * loadMemberInfo. The exit button visibility, the admin count and the add-member chooser all
     * read this list.
     */
    private List<FolderInfo> mMemberList;
    private static final String TAG = "QyDiskSettingActivity";
    /**
     * Corp-wide disk settings kept in static fields and shared by every instance. The arrays start
     * empty and the flags start false until a successful fetchEnterpriseDiskSetting fills them.
     */
    private static QyDiskProto.SystemAuthConfig[] sSystemAuthConfig = new QyDiskProto.SystemAuthConfig[0];
    private static QyDiskProto.OperationInfo[] sCustomizeAuthConfigList = new QyDiskProto.OperationInfo[0];
    private static boolean sCorpCapacityVipAcct = false;
    private static boolean sEnablePreview = false;
    private static boolean sEnableCustomizeAuth = false;

    /**
     * Message 1 redraws the member header and then the rows. The handler is bound to the looper of
     * the thread that constructs the activity, so redraws posted from service callbacks run there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    refreshMemberView();
                    updateView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns null when activity is null; otherwise the space id travels as extra_space_id, which
     * initData reads back.
     */
    public static Intent createIntent(Activity activity, String spaceId) {
        if(activity == null) {
            return null;
        }
        Intent i = new Intent(activity, QyDiskSettingActivity.class);
        i.putExtra("extra_space_id", spaceId);
        return i;
    }

    @Override
    public void bindView() {
        mTopBarView= (TopBarView) findViewById(IdRes.top_bar_view);
        mMemberView = (CloudDiskMemberInfoView) findViewById(IdRes.member_info_view);
        mGroupAddMember = (CommonItemView)findViewById(IdRes.group_add_member);
        mGroupAddMemberFromWx = (CommonItemView)findViewById(IdRes.group_add_member_from_wx);
        mGroupNameView = (CommonItemView)findViewById(IdRes.group_name);
        mWhiteBoardView = (CommonItemView)findViewById(IdRes.white_board);
        mCloudDiskSetTop = (CommonItemView)findViewById(IdRes.cloud_disk_set_top);
        mCloudDiskSetMute = (CommonItemView)findViewById(IdRes.cloud_disk_set_mute);
        mExitBtn = (TextView)findViewById(IdRes.exit_btn);
        mDeleteBtn = (TextView)findViewById(IdRes.delete_btn);
        mCopyInviteLinkBtn = (CommonItemView)findViewById(IdRes.copy_invite_link);
        mForwardInviteLinkBtn = (CommonItemView)findViewById(IdRes.forward_invite_link);
        mSecuritySettingBtn = (CommonItemView)findViewById(IdRes.security_setting);
        mSecuritySettingTips = (TextView)findViewById(IdRes.security_setting_tips);

        // Only these five views route to onClick; the name, white board, add-member and switch
        // rows get their listeners in initItemView once the space is known.
        mExitBtn.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        mCopyInviteLinkBtn.setOnClickListener(this);
        mForwardInviteLinkBtn.setOnClickListener(this);
        mSecuritySettingBtn.setOnClickListener(this);
    }

    @Override
    public void initData(Context context, AttributeSet attributeSet) {
        super.initData(context, attributeSet);

        mSpaceId = getIntent().getStringExtra("extra_space_id");
        // This fetch refreshes only sEnablePreview, from the bit with value 2 in opflag; the other
        // static flags are written only by fetchEnterpriseDiskSetting. A parse error is logged and
        // leaves the flag unchanged.
        QyDiskService.getService().FetchEnterpriseDiskSetting(new ICommonResultDataISBsCallback() {
            public void onResult(int resultCode, String errmsg, byte[] data) {
                WwLog.info(TAG, "initData FetchEnterpriseDiskSetting", resultCode, errmsg);
                if (resultCode == 0) {
                    try {
                        QyDiskProto.GetEnterpriseDiskSettingResp resp = QyDiskProto.GetEnterpriseDiskSettingResp.parseFrom(data);
                        boolean enablePreview = (resp.opflag & 2) == 2;
                        sEnablePreview = enablePreview;
                    } catch (Exception e) {
                        WwLog.warn(TAG, "FetchEnterpriseDiskSetting() Exception.", e);
                    }
                }
            }
        });
        // The lookup may return several items; the first whose spaceId matches mSpaceId becomes
        // mCurrentFolder. If none matches, mCurrentFolder keeps its previous value, but updateData
        // and updateView still run so the screen shows whatever is known.
        QyDiskService.getService().GetSpaceById(mSpaceId, new QyDiskService.IQyDiskSpaceListCallback() {
            @Override
            public void onResult(int resultCode, String errmsg, QyDiskProto.SpaceItem[] items) {
                WwLog.info(TAG, "GetSpaceById()", mSpaceId, resultCode, errmsg, WwUtil.lengthOf(items));
                if (WwUtil.lengthOf(items) > 0) {
                    for (QyDiskProto.SpaceItem oldFolder : items) {
                        if (StringUtil.isEqual(mSpaceId, StringChecks.bytesToString(oldFolder.spaceId))) {
                            mCurrentFolder = QyDiskFile.fromSpaceItem(oldFolder);
                            break;
                        }
                    }
                }
                QyDiskSettingActivity.this.updateData();
                QyDiskSettingActivity.this.updateView();
            }
        });
        // Member count and white board load alongside the space lookup, and each updates its own
        // view when it arrives, in no fixed order.
        fetchSpaceInfo();
        fetchWhiteBoardContent();
        // Counts one exposure of this settings screen under the statistics key passed here.
        SS.reportCount(79505456, "wedrive_space_permission_exposure", 1);
    }

    @Override
    public void initView() {
        initTopView();
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        // Sets the content view itself and returns null, so no inflated view is handed back to the
        // base class.
        setContentView(LayoutRes7.qydisk_setting_activity);
        return null;
    }

    @Override
    public void refreshView() {
        // Removing a pending message first means that several calls made before the handler runs
        // produce a single redraw.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void updateData() {
        super.updateData();

        // With no folder loaded, all three flags fall back to false, so the switches show off and
        // both invite-link rows are shown.
        mIsSetTop = mCurrentFolder != null ? mCurrentFolder.isSpaceTop() : false;
        mIsSetMute = mCurrentFolder != null ? mCurrentFolder.isSpaceMuted() : false;
        mIsDisableShareUrl = mCurrentFolder != null ? mCurrentFolder.isShareUrlDisabled() : false;

        WwLog.debug(TAG, "updateData", mIsSetTop, mIsSetMute, mIsDisableShareUrl);

        // Asks for the top-level departments with a null parent and keeps the user count of the
        // first one. An error or an empty result leaves corpMemberCount at its previous value.
        ContactNavigator
                .get()
                .getChildDepartments(null, new IGetChildDepartmentsCallback() {
                    @Override
                    public void onResult(int errCode, Department[] departments) {
                        if (errCode == 0 && departments != null && departments.length > 0) {
                            Department corpBaseDepartment = departments[0];
                            corpMemberCount = corpBaseDepartment.getInfo().userCount;
                            updateAddMemberFromWxView();
                        }
                    }
                });

        // The filtered list is drawn at once; loadMemberInfo then fills in member details and
        // triggers a second redraw through refreshView.
        mMemberList = buildMemberList(mCurrentFolder);
        refreshMemberView();
        loadMemberInfo(mMemberList);
    }

    public final List<FolderInfo> buildMemberList(QyDiskFile folder) {
        // A null folder gives an empty list, but a folder whose getAuthList(true) returns null
        // makes the method return null, and callers pass that null on to the member view and
        // loadMemberInfo.
        List<FolderInfo> mergedMembers = folder == null ? new ArrayList<>() : folder.getAuthList(true);
        if(mergedMembers == null){
            return null;
        }
        // Members marked invalid or hidden are dropped after sorting, and order is kept. Example:
        // five sorted entries with the third one hidden give a four-entry list in the same order.
        List<FolderInfo> members = DiskErrorHandler.sortMembers(mergedMembers);
        List<FolderInfo> tmpList = new ArrayList<>(6);
        if (!members.isEmpty()) {
            for (int index = 0; index < members.size(); index++) {
                FolderInfo info = members.get(index);
                if (!info.isInvalid() && !info.isHidden()) {
                    tmpList.add(info);
                }
            }
        }
        return tmpList;
    }

    public void updateView() {
        // The member header is set up even without a space; the rows and action buttons need
        // mCurrentFolder, so they keep their layout state until a lookup succeeds.
        initMemberView();
        if (mCurrentFolder == null) {
            return;
        }
        initItemView();
        updateActionViews();
    }

    /**
     * Runs on every updateView, so the title, editable state and click listener are reset each
     * time; tapping the header opens the member list with request 257.
     */
    public final void initMemberView() {
        mMemberView.setTitle(WwUtil.getString(StringRes2.qydisk_members));
        mMemberView.init();
        mMemberView.setEditable(false);

        mMemberView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openMemberList(mCurrentFolder);
            }
        });
    }

    /**
     * Each redraw also refetches the member count, so every handler message issues one
     * FetchSpaceInfo request.
     */
    public final void refreshMemberView() {
        mMemberView.setMembers(mMemberList);
        fetchSpaceInfo();
    }

    /**
     * Called only from updateView after its null check, so mCurrentFolder is non-null throughout
     * this method.
     */
    public final void initItemView() {
        mGroupNameView.setBlackTitle(WwUtil.getString(StringRes2.qydisk_space_name));
        mGroupNameView.setButtonTwo(mCurrentFolder.getName());

        // In a personal-mode corp the name is never editable. Elsewhere, managers and holders of
        // editable auth get an arrow and open the name editor with request 258, whose result
        // reaches onNameEdited.
        if (CorpManager.get().isCurrentPersonalModeCorp()) {
            mGroupNameView.setArrowVisible(false);
            mGroupNameView.setOnClickListener(null);
        } else {
            if (mCurrentFolder.isManager() || mCurrentFolder.isEditableAuth()) {
                mGroupNameView.setArrowVisible(true);
                mGroupNameView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SS.reportEvent(79505456, "space_edit_member_list", 1);
                        QyDiskSettingActivity.this.startActivityForResult(
                                QyDiskZoneNameEditActivity.createIntent(QyDiskSettingActivity.this, mCurrentFolder.getName()), 258);
                    }
                });
            } else {
                mGroupNameView.setArrowVisible(false);
                mGroupNameView.setOnClickListener(null);
            }
        }

        mWhiteBoardView.setBlackTitle(WwUtil.getString(StringRes2.qydisk_white_board));
        mWhiteBoardView.setArrowVisible(true);
        // The white board row always gets an arrow and a click handler here; whether it is shown
        // depends on onWhiteBoardContentResult.
        mWhiteBoardView.setOnClickListener(view->{
            this.onWhiteBoardClick(view);
        });
        mGroupAddMember.setBlackTitleWithIcon(WwUtil.getString(StringRes2.qydisk_add_member), DrawableRes8.add_member_icon);
        mGroupAddMember.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onAddMemberClick();
            }
        });
        // addMemberOnlyAdmin defaults to false when the space item, its authList or its
        // secureSetting is missing.
        QyDiskProto.SecureSetting secureSetting = null;
        if (mCurrentFolder != null && mCurrentFolder.getSpaceItem() != null && mCurrentFolder.getSpaceItem().authList != null) {
            secureSetting = mCurrentFolder.getSpaceItem().authList.secureSetting;
        }
        boolean addMemberOnlyAdmin = false;
        if (secureSetting != null) {
            addMemberOnlyAdmin = secureSetting.addMemberOnlyAdmin;
        }
        // In a personal-mode corp the add-member row first needs editable auth. In either mode,
        // when addMemberOnlyAdmin is set, only a manager sees the row. Example: a non-manager with
        // editable auth in a personal-mode corp sees the row while addMemberOnlyAdmin is false and
        // loses it when it is true.
        if (CorpManager.get().isCurrentPersonalModeCorp()) {
            if (mCurrentFolder == null || mCurrentFolder.isEditableAuth()) {
                if (addMemberOnlyAdmin) {
                    if (addMemberOnlyAdmin && mCurrentFolder != null && mCurrentFolder.isManager()) {
                        mGroupAddMember.setVisibility(View.VISIBLE);
                    } else {
                        mGroupAddMember.setVisibility(View.GONE);
                    }
                } else {
                    mGroupAddMember.setVisibility(View.VISIBLE);
                }
            } else {
                mGroupAddMember.setVisibility(View.GONE);
            }
        } else {
            if (addMemberOnlyAdmin) {
                if (addMemberOnlyAdmin && mCurrentFolder != null && mCurrentFolder.isManager()) {
                    mGroupAddMember.setVisibility(View.VISIBLE);
                } else {
                    mGroupAddMember.setVisibility(View.GONE);
                }
            } else {
                mGroupAddMember.setVisibility(View.VISIBLE);
            }
        }

        // Each listener passes the state stored at click time; the do methods flip the switch and
        // commit the new value only when the server call succeeds.
        mCloudDiskSetTop.setAccessoryChecked(mIsSetTop, new View.OnClickListener() {
            public void onClick(View v) {
                doEnterpriseDiskSetTop(mIsSetTop);
            }
        });
        // The pin switch is hidden in personal-mode corps, while the mute switch stays visible in
        // every corp.
        if (CorpManager.get().isCurrentPersonalModeCorp()) {
            mCloudDiskSetTop.setVisibility(View.GONE);
        }
        mCloudDiskSetMute.setAccessoryChecked(mIsSetMute, new View.OnClickListener() {
            public void onClick(View v) {
                doEnterpriseDiskSetMute(mIsSetMute);
            }
        });

        // Hides the row bound to group_add_member_from_wx each time the rows are configured.
        updateAddMemberFromWxView();
    }

    /**
     * Maps auth types 1 through 4 to their display strings; any other value, including 0, gives an
     * empty string.
     */
    public static String getAuthTypeName(int type) {
        switch (type) {
            case 1:
                return WwUtil.getString(StringRes2.qydisk_auth_type_1);
            case 2:
                return WwUtil.getString(StringRes2.qydisk_auth_type_2);
            case 3:
                return WwUtil.getString(StringRes2.qydisk_auth_type_3);
            case 4:
                return WwUtil.getString(StringRes2.qydisk_auth_type_4);
            default:
                return "";
        }
    }

    /**
     * Called only after updateView's null check. Delete is offered to managers, and the exit text
     * colour marks manager status; both are then overridden for non-team spaces in a personal-mode
     * corp.
     */
    public final void updateActionViews() {
        if (mCurrentFolder.isManager()) {
            mDeleteBtn.setVisibility(View.VISIBLE);
            mExitBtn.setTextColor(WwUtil.getColor(ColorRes11.exit_btn_admin));
        } else {
            mDeleteBtn.setVisibility(View.GONE);
            mExitBtn.setTextColor(WwUtil.getColor(ColorRes11.exit_btn_normal));
        }
        boolean bIsPersonalModeCorp = CorpManager.get().isCurrentPersonalModeCorp() && !mCurrentFolder.isTeamSpace();
        // The exit button is hidden when the list has at most one member, or for a non-corp space
        // in a personal-mode corp, and shown otherwise.
        if (WwUtil.sizeOf(mMemberList) <= 1 || bIsPersonalModeCorp) {
            mExitBtn.setVisibility(View.GONE);
        } else {
            mExitBtn.setVisibility(View.VISIBLE);
        }

        if (bIsPersonalModeCorp) {
            mDeleteBtn.setVisibility(View.GONE);
        }
        // The copy and forward rows follow mIsDisableShareUrl as derived in updateData, not the
        // secure setting read below.
        if (mIsDisableShareUrl) {
            mCopyInviteLinkBtn.setVisibility(View.GONE);
            mForwardInviteLinkBtn.setVisibility(View.GONE);
        } else {
            mCopyInviteLinkBtn.setVisibility(View.VISIBLE);
            mForwardInviteLinkBtn.setVisibility(View.VISIBLE);
        }

        // Builds the tips line from the secure setting; when authList or secureSetting is missing,
        // the tips view keeps its previous state. Example: watermark on, admin-only add off, share
        // URL enabled with approval required gives two entries joined by the list_separator
        // string. With none of these set, the view is hidden.
        if (mCurrentFolder.getSpaceItem().authList != null) {
            QyDiskProto.SecureSetting secureSetting = mCurrentFolder.getSpaceItem().authList.secureSetting;
            if (secureSetting != null) {
                List<String> securitySettingList = new ArrayList<>();
                if (secureSetting.enableWatermark) {
                    securitySettingList.add(WwUtil.getString(StringRes2.qydisk_security_watermark));
                }
                if (secureSetting.addMemberOnlyAdmin) {
                    securitySettingList.add(WwUtil.getString(StringRes2.qydisk_security_add_member_only_admin));
                }
                if (!secureSetting.enableShareUrl) {
                    securitySettingList.add(WwUtil.getString(StringRes2.qydisk_security_share_url_disabled));
                }
                // The approval entry is checked only when sharing is enabled, so the disabled
                // entry and the needs-approval entry never appear together.
                if (secureSetting.enableShareUrl) {
                    if (!secureSetting.shareUrlNoApprove) {
                        securitySettingList.add(WwUtil.getString(StringRes2.qydisk_security_share_url_need_approve));
                    }
                }
                if (securitySettingList.size() > 0) {
                    mSecuritySettingTips.setVisibility(View.VISIBLE);
                    mSecuritySettingTips.setText(TextUtils.join(WwUtil.getString(StringRes2.list_separator), securitySettingList));
                } else {
                    mSecuritySettingTips.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void loadMemberInfo(List<FolderInfo> memberList) {
        // The callback replaces mMemberList wholesale and schedules a redraw through the handler,
        // so the detailed list shows on the handler's thread.
        FolderInfo.loadMemberDetail(memberList, new FolderInfo.MemberLoadCallback() {
            public void onLoaded(List<FolderInfo> folderInfos) {
                mMemberList = folderInfos;
                refreshView();
            }
        });
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int button) {
        // Button 1 is the back button set up in initTopView; the title button 2 has no action.
        if (button == 1) {
            onBackClick();
        }
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    public final void initTopView() {
        mTopBarView.setButton(1, DrawableRes8.top_bar_back, 0);
        mTopBarView.setButton(2, 0, WwUtil.getString(StringRes2.qydisk_space_setting));
        mTopBarView.setOnButtonClickedListener(this);
    }

    /**
     * Existing members and the current user are pre-selected, and disableSelected keeps them from
     * being toggled, so the chooser only adds new entries. Department ids and user vids are merged
     * into one id set.
     */
    public final void onAddMemberClick() {
        HashSet<Long> deptSet = new HashSet<>();
        HashSet<Long> vidSet = new HashSet<>();
        splitMemberIds(mMemberList, deptSet, vidSet);
        long[] deptIds = Longs.toArray(deptSet);
        // The current user's vid is added whenever the set lacks it, so the user always appears
        // pre-selected.
        if (vidSet.isEmpty() || !vidSet.contains(MK.service(IAccount.class).getVid())) {
            vidSet.add(MK.service(IAccount.class).getVid());
        }
        long[] selectedVids = Longs.toArray(vidSet);

        WwLog.info(TAG, "onAddMemberClick()");

        final CommonChooseParams params = new CommonChooseParams();
        params.title = WwUtil.getString(StringRes2.qydisk_add_member_title);
        params.isMultiSelectMode = true;
        params.isShowAllSelectBtn = true;
        params.mIsSupportSearch = true;
        params.confirmBtnTextNormal = StringRes2.confirm;
        params.confirmBtnTextWithCount = StringRes2.confirm_with_count;
        params.mItemFilterType = 0x01000000;

        Set<Long> selectedVidSet = new HashSet<>();
        if (!WwUtil.isEmpty(deptIds)) {
            for (long id : deptIds) {
                selectedVidSet.add(id);
            }
        }
        if (!WwUtil.isEmpty(selectedVids)) {
            for (long id : selectedVids) {
                selectedVidSet.add(id);
            }
        }

        final ContactItemChooseDataProvider_Params itemParams = new ContactItemChooseDataProvider_Params();
        itemParams.chooseParams = params;
        itemParams.scene = ChooseScene.QY_DISK_ADD_MEMBER;
        itemParams.selectedIds = selectedVidSet;

        // Both modes show departments and hide external contacts. Personal-mode corps use entrance
        // type 116; otherwise showWxContact is also turned on and the entrance type is 86.
        if (CorpManager.get().isCurrentPersonalModeCorp()) {
            itemParams.showDepartment = true;
            itemParams.showExternal = false;
            itemParams.entranceType = 116;
        } else {
            itemParams.showWxContact = true;
            itemParams.showDepartment = true;
            itemParams.showExternal = false;
            itemParams.entranceType = 86;
        }
        itemParams.disableSelected = true;
        itemParams.indexDataType = ContactItemChooseDataProvider_Params.IndexDataType.RecentContact.ordinal();

        SS.reportEvent(79505456, "space_edit_add_member", 1);


        // The chooser result returns with request 117 and is handled by handleContactSelectResult.
        // A copy of mMemberList is passed, so changes to the passed list leave the screen's list
        // alone.
        DiskErrorHandler.openAddMemberChooser(QyDiskSettingActivity.this, 117, mCurrentFolder,
                new ArrayList<>(mMemberList),
                params, itemParams);
    }

    /**
     * Member type 2 goes to deptSet and type 1 to vidSet; other types are skipped, as is either
     * set when null. Null or empty input leaves both sets untouched.
     */
    public final void splitMemberIds(List<FolderInfo> members, Set<Long> deptSet, Set<Long> vidSet) {
        if (members == null || members.size() <= 0) {
            return;
        }
        for (FolderInfo info : members) {
            if (2 == info.getMember().type) {
                if (deptSet != null) {
                    deptSet.add(info.getMember().id);
                }
            } else if (1 == info.getMember().type) {
                if (vidSet != null) {
                    vidSet.add(info.getMember().id);
                }
            }
        }
    }

    /**
     * A null array does nothing; null entries in the chooser result are dropped before the list is
     * forwarded.
     */
    public void handleContactSelectResult(Intent data) {
        if (data == null) {
            return;
        }
        final IContactItem[] selectItemArray = ContactChooseService.get().getSelectedResultFromIntent(data);
        if (selectItemArray != null) {
            List<IContactItem> list = new ArrayList<>(selectItemArray.length);
            for (IContactItem item : selectItemArray) {
                if (item != null) {
                    list.add(item);
                }
            }
            onContactsSelected(this, false, false, list);
        }
    }

    /**
     * The return value is false on every path, including cancel.
     */
    public boolean onContactsSelected(Activity activity, boolean cancel, boolean hasError, final List<IContactItem> items) {
        if (cancel) {
            return false;
        }
        ArrayList<FolderInfo> list = new ArrayList<>();
        // New members inherit the current user's authority on the space, with 3 lowered to 2, and
        // 0 when no space is loaded. Example: a user with authority 3 who adds two colleagues
        // gives both of them auth 2.
        int authType = mCurrentFolder == null ? 0 : (int) mCurrentFolder.getAuthority();
        if (authType == 3) {
            authType = 2;
        }
        HashMap<Long, Integer> authMap = new HashMap<>();
        if (WwUtil.sizeOf(items) > 0) {
            // Items that are neither a user nor a department get no map entry but still go to
            // convertContactItems with the rest.
            for (IContactItem item : items) {
                if (item.getUser() != null) {
                    authMap.put(item.getUser().getInfo().remoteId, authType);
                } else if (item.getDepartment() != null) {
                    authMap.put(item.getDepartment().getInfo().remoteId, authType);
                }
            }
        }
        FolderInfo.convertContactItems(items, authMap, null, list, false);
        // The converted list opens a confirmation screen with request 259; when that screen
        // returns RESULT_OK, the space is reloaded.
        startActivityForResult(QyDiskMemberAddCheckedActivity.createIntent(this, mCurrentFolder, list), 259);
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.exit_btn) {
            onExitClicked(mCurrentFolder);
        } else if (id == IdRes.delete_btn) {
            onDeleteClicked(mCurrentFolder);
        } else if (id == IdRes.copy_invite_link) {
            onCopyInviteLink(mCurrentFolder);
        } else if (id == IdRes.forward_invite_link) {
            // Only the forward target is chosen here (request 262); the link itself is fetched and
            // sent in handleInviteLinkForward after the chooser returns.
            if(mCurrentFolder != null){
                String title = WwUtil.getFormatString(StringRes2.qydisk_forward_invite_title, mCurrentFolder.getName());
                ContactChooseService.get().openSelectForMsgForwardSurpportMulti(this, 262,
                        1, 0L, 0L, "", null,
                        title, null);
            }
        } else if (id == IdRes.security_setting) {
            onSecuritySetting(mCurrentFolder);
        }
    }

    public final void onExitClicked(final QyDiskFile folder) {
        if (folder == null) {
            return;
        }
        // hasMultipleAdmins counts the current user too, so the branch that leads to the member
        // list needs at least two valid admins in mMemberList.
        if (folder.isManager() && WwUtil.sizeOf(mMemberList) > 1) {
            if (hasMultipleAdmins()) {
                // 还有其他管理员，确认后进入成员列表
                SS.reportEvent(79505456, "space_edit_exit_admin", 1);
                DialogHelper2.showConfirm(this, WwUtil.getString(StringRes2.qydisk_exit_space_title), WwUtil.getString(StringRes2.qydisk_exit_space_admin_message),
                        WwUtil.getString(StringRes2.qydisk_view_members), WwUtil.getString(StringRes2.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    openMemberList(folder);
                                }
                            }
                        });
            } else {
                // 没有其他管理员，仅提示
                DialogHelper2.showConfirm(this, WwUtil.getString(StringRes2.qydisk_exit_space_title), WwUtil.getString(StringRes2.qydisk_exit_space_admin_message),
                        WwUtil.getString(StringRes2.acknowledge), null, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            }
        } else {
            // 非管理员或成员不超过一人，确认后退出
            SS.reportEvent(79505456, "space_edit_exit_nonadmin", 1);
            DialogHelper2.showConfirm(this, WwUtil.getString(StringRes2.qydisk_exit_space_title), WwUtil.getString(StringRes2.qydisk_exit_space_message),
                    WwUtil.getString(StringRes2.confirm), WwUtil.getString(StringRes2.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                SS.reportEvent(79505456, "space_edit_exit_confirm_button", 1);
                                doExitFolder(folder);
                            }
                        }
                    });
        }
    }

    /**
     * Returns with a warning when either the folder or its secure setting is missing, and opens
     * nothing.
     */
    public final void onSecuritySetting(QyDiskFile folder) {
        if (folder == null) {
            WwLog.warn(TAG, "onSecuritySetting file null");
            return;
        }
        QyDiskProto.SecureSetting secureSetting = folder.getSecureSetting();
        if (secureSetting == null) {
            WwLog.warn(TAG, "onSecuritySetting secureSetting null");
            return;
        }
        // Ownership means the current vid equals the creator vid, not manager status; only the
        // owner may edit the watermark and the member-adding options.
        boolean isOwner = AccountManager3.get().getCurrentVid() == folder.getCreaterVid();
        boolean enablePreview = isEnablePreview();
        boolean enableEditWatermark;
        boolean enableWatermark;
        // When the admin watermark lock is set, the watermark is forced on and cannot be edited.
        // Example: a non-owner on a space without the lock sees the current watermark value but
        // cannot change it.
        if (secureSetting.enableWatermarkAdmin) {
            enableEditWatermark = false;
            enableWatermark = true;
        } else {
            enableWatermark = secureSetting.enableWatermark;
            enableEditWatermark = isOwner;
        }
        boolean enableAddMember = isOwner;
        boolean addMemberOnlyAdmin = secureSetting.addMemberOnlyAdmin;
        boolean enabelShareUrl = secureSetting.enableShareUrl;
        boolean shareUrlNoApprove = secureSetting.shareUrlNoApprove;
        int shareUrlNoApproveDefaultAuth = secureSetting.shareUrlNoApproveDefaultAuth;
        String name = folder.getName();
        int authType = (int) folder.getAuthority();
        long opInfo = folder.getSecureFlag();

        WwLog.debug(TAG, "onSecuritySetting all",
                secureSetting.enableWatermark, secureSetting.enableWatermarkAdmin,
                isEnablePreview(), secureSetting.addMemberOnlyAdmin,
                secureSetting.enableShareUrl, secureSetting.shareUrlNoApprove,
                secureSetting.shareUrlNoApproveDefaultAuth, (int) folder.getAuthority());

        QyDiskSecuritySettingActivity.Param mParam = new QyDiskSecuritySettingActivity.Param(enableEditWatermark,
                enableWatermark, enablePreview, isOwner, addMemberOnlyAdmin, enableAddMember,
                enabelShareUrl, shareUrlNoApprove, shareUrlNoApproveDefaultAuth,
                name, authType, opInfo);
        // The security screen answers on request 263 with result code 19 when values changed,
        // which leads to doEnterpriseDiskSetSecureSetting.
        this.startActivityForResult(QyDiskSecuritySettingActivity.createIntent(mParam, this), 263);
    }

    public final void onCopyInviteLink(final QyDiskFile folder) {
        if (folder == null) {
            return;
        }
        // The network check warns the user itself; the method then returns without calling the
        // service.
        if (!WeworkUtil.checkNetworkAndWarn(this)) {
            return;
        }
        // ManagerSpace option 10 returns the share URL and the space item. The copied text
        // combines the URL with the returned item's name, not the locally cached name.
        QyDiskService.getService().ManagerSpace(10, folder.getSpaceItem(), new QyDiskService.IQyManagerSpaceCallback() {
            public void onResult(int errorCode, String errStr, QyDiskProto.SpaceMgrRsp rsp) {
                WwLog.warn(QyDiskSettingActivity.TAG, "onCopyInviteLink()->onResult:", errorCode, errStr);
                if (errorCode == 0) {
                    String url = StringChecks.bytesToString(rsp.shareUrl);
                    WwUtil.copyToClipboard("", SpanFormatter.instance.buildQyDiskShareText(url, StringUtil.fromBytes(rsp.item.name), QyDiskType.SPACE));
                    SS.reportCount(79505456, "space_invite_copy", 1);
                    ToastUtil.showWithIcon(WwUtil.getString(StringRes2.qydisk_invite_link_copied), DrawableRes8.toast_success_icon);
                } else {
                    ToastUtil.showError(StringRes2.qydisk_copy_invite_link_failed);
                }
            }
        });
    }


    /**
     * Asks for the share URL again with option 10 after the forward chooser returns, then sends it
     * as a link message to the targets carried in data.
     */
    public final void handleInviteLinkForward(final QyDiskFile folder, final Intent data) {
        if (folder == null || data == null) {
            return;
        }
        if (!WeworkUtil.checkNetworkAndWarn(this)) {
            return;
        }
        QyDiskService.getService().ManagerSpace(10, folder.getSpaceItem(), new QyDiskService.IQyManagerSpaceCallback() {
            public void onResult(int errorCode, String errStr, QyDiskProto.SpaceMgrRsp rsp) {
                WwLog.warn(QyDiskSettingActivity.TAG, "handleInvateLinkForward()->onResult:", errorCode, errStr);
                if (errorCode == 0) {
                    String url = StringChecks.bytesToString(rsp.shareUrl);
                    LinkMessageProto.LinkMessage linkMsg = new LinkMessageProto.LinkMessage();
                    // String.getBytes() here uses the platform default charset. Any exception
                    // while building the message, for example a drawable that is not a
                    // BitmapDrawable, is logged and ends the callback with no toast.
                    try {
                        linkMsg.title = folder.getName().getBytes();
                        linkMsg.linkUrl = url.getBytes();
                        linkMsg.description = WwUtil.getString(StringRes2.qydisk_invite_link_description).getBytes();
                        Bitmap bmp = ((BitmapDrawable) QyDiskSettingActivity.this.getResources().getDrawable(DrawableRes8.qydisk_link_icon)).getBitmap();
                        linkMsg.imageData = ImageUtils.bitmapToBytes(Bitmap.CompressFormat.PNG, bmp);
                    } catch (Exception e) {
                        WwLog.error(TAG, "handleInviteLinkForward linkMsgBuilder err", e);
                        return;
                    }
                    IMsgItem msg = MessageHelper.get().initMsgItem();
                    msg.setContentType(13);
                    msg.setLinkMessages(linkMsg);
                    // The forward op type comes from the chooser extra and is 0 when missing. The
                    // report and success toast follow only when forwardMessageSingle returns true;
                    // a false return shows nothing.
                    int op;
                    if (data == null) {
                        op = 0;
                    } else {
                        op = data.getIntExtra("select_extra_key_forward_op_type", 0);
                    }
                    boolean ret = MessageHelper.get().forwardMessageSingle(QyDiskSettingActivity.this, data, msg, false, op);
                    if (ret) {
                        SS.reportCount(79505456, "space_invite_forward", 1);
                        ToastUtil.showSuccess(StringRes2.forward_success);
                    }
                    return;
                }
                ToastUtil.showError(StringRes2.qydisk_forward_invite_link_failed);
            }
        });
    }

    /**
     * The network is checked before the dialog, so offline users never see the confirmation.
     */
    public final void onDeleteClicked(final QyDiskFile folder) {
        if (folder == null) {
            return;
        }
        if (!WeworkUtil.checkNetworkAndWarn(this)) {
            return;
        }

        SS.reportEvent(79505456, "space_edit_dismiss", 1);
        DialogHelper2.showConfirm(this, WwUtil.getString(StringRes2.qydisk_delete_space_title), WwUtil.getString(StringRes2.qydisk_delete_space_message),
                WwUtil.getString(StringRes2.confirm), WwUtil.getString(StringRes2.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            SS.reportEvent(79505456, "space_edit_dismiss_confirm_button", 1);
                            doDeleteFolder(folder);
                        }
                    }
                });
    }

    /**
     * Sends option 2. On success the caller receives result code 2 with the space's object id in
     * extra_select_result, and the screen closes; on failure the server's message is shown and the
     * screen stays open.
     */
    public final void doDeleteFolder(final QyDiskFile folder) {
        QyDiskService.getService().ManagerSpace(2, folder.getSpaceItem(), new QyDiskService.IQyManagerSpaceCallback() {
            public void onResult(int errCode, String errStr, QyDiskProto.SpaceMgrRsp rsp) {
                WwLog.warn(QyDiskSettingActivity.TAG, "onDeleteClicked()", errCode, errStr);
                if (errCode != 0) {
                    DialogHelper2.showAlert(QyDiskSettingActivity.this, null, errStr, WwUtil.getString(StringRes2.confirm), null);
                } else {
                    Intent result = new Intent();
                    SelectResult selectResult = new SelectResult();
                    selectResult.objectid = folder.getObjectId();
                    result.putExtra("extra_select_result", selectResult);
                    QyDiskSettingActivity.this.setResult(2, result);
                    QyDiskSettingActivity.this.finish();
                }
            }
        });
    }

    /**
     * setMute is the current muted state. The switch flips at once, option 8 is sent when turning
     * mute on and 9 when turning it off, and the reply either commits the flip or restores
     * mIsSetMute. Example: unmuted (false) checks the switch and sends 8; success sets mIsSetMute
     * true and reports the open event.
     */
    public final void doEnterpriseDiskSetMute(final boolean setMute) {
        WwLog.info(TAG, "doEnterpriseDiskSetMute()", setMute,
                mCurrentFolder == null ? "null" : mCurrentFolder.isSpaceDirectory());
        // Only space directories can be muted; for any other item, or with no folder, the method
        // returns without touching the switch.
        if (mCurrentFolder == null || !mCurrentFolder.isSpaceDirectory()) {
            return;
        }

        mCloudDiskSetMute.setChecked(!setMute);
        int option = !setMute ? 8 : 9;
        QyDiskService.getService().ManagerSpace(option, mCurrentFolder.getSpaceItem(), new QyDiskService.IQyManagerSpaceCallback() {
            public void onResult(int errCode, String errStr, QyDiskProto.SpaceMgrRsp rsp) {
                WwLog.info(TAG, "doEnterpriseDiskSetMute() --> errorCode=", errCode, setMute);
                if (errCode == 0) {
                    mIsSetMute = !setMute;
                    mCloudDiskSetMute.setChecked(mIsSetMute);
                    SS.reportCount(79505456, mIsSetMute ? "wedrive_space_notice_open" : "wedrive_space_notice_close", 1);
                } else {
                    DialogHelper2.showAlert(QyDiskSettingActivity.this, null, errStr, WwUtil.getString(StringRes2.confirm), null);
                    mCloudDiskSetMute.setChecked(mIsSetMute);
                }
            }
        });
    }

    /**
     * Same optimistic pattern as mute: the current pin state comes in, the switch flips, option 6
     * pins and 7 unpins. A failure shows the server message and puts the switch back to mIsSetTop.
     */
    public final void doEnterpriseDiskSetTop(final boolean setTop) {
        WwLog.info(TAG, "doEnterpriseDiskSetTop()", setTop, mCurrentFolder == null ? "null" : mCurrentFolder.isSpaceDirectory());
        if (mCurrentFolder == null || !mCurrentFolder.isSpaceDirectory()) {
            return;
        }

        mCloudDiskSetTop.setChecked(!setTop);
        int option = !setTop ? 6 : 7;
        QyDiskService.getService().ManagerSpace(option, mCurrentFolder.getSpaceItem(), new QyDiskService.IQyManagerSpaceCallback() {
            public void onResult(int errCode, String errStr, QyDiskProto.SpaceMgrRsp rsp) {
                WwLog.info(TAG, "doEnterpriseDiskSetTop() --> errorCode=", errCode, setTop);
                if (errCode == 0) {
                    mIsSetTop = !setTop;
                    mCloudDiskSetTop.setChecked(mIsSetTop);
                } else {
                    DialogHelper2.showAlert(QyDiskSettingActivity.this, null, errStr, WwUtil.getString(StringRes2.confirm), null);
                    mCloudDiskSetTop.setChecked(mIsSetTop);
                }
            }
        });
    }

    /**
     * Managers send option 2, the same code deletion uses, and others send 5. Success closes the
     * screen with result code 4 and the object id; failure shows a toast and keeps the screen
     * open.
     */
    public final void doExitFolder(QyDiskFile folder) {
        if (folder == null) {
            return;
        }
        if (!WeworkUtil.checkNetworkAndWarn(this)) {
            return;
        }
        final QyDiskFile diskFolder = folder;
        int option = folder.isManager() ? 2 : 5;
        QyDiskService.getService().ManagerSpace(option, folder.getSpaceItem(), new QyDiskService.IQyManagerSpaceCallback() {
            public void onResult(int errorCode, String errStr, QyDiskProto.SpaceMgrRsp rsp) {
                WwLog.warn(QyDiskSettingActivity.TAG, "doExitFolder()->onResult:", errorCode, errStr);
                if (errorCode == 0) {
                    Intent result = new Intent();
                    SelectResult selectResult = new SelectResult();
                    selectResult.objectid = diskFolder.getObjectId();
                    result.putExtra("extra_select_result", selectResult);
                    QyDiskSettingActivity.this.setResult(4, result);
                    QyDiskSettingActivity.this.finish();
                    return;
                }
                ToastUtil.showError(StringRes2.qydisk_exit_failed);
            }
        });
    }

    /**
     * Does nothing for non-space items, for items without authList or secureSetting, or when all
     * five values already match.
     */
    public final void doEnterpriseDiskSetSecureSetting(boolean enableWatermark, boolean addMemberOnlyAdmin, boolean enableShareUrl, boolean shareUrlNoApprove, int shareUrlNoApproveDefaultAuth) {
        WwLog.info(TAG, "doEnterpriseDiskSetSecureSetting()",
                mCurrentFolder == null ? "null" : mCurrentFolder.isSpaceDirectory(), enableWatermark,
                addMemberOnlyAdmin, enableShareUrl, shareUrlNoApprove, shareUrlNoApproveDefaultAuth);
        if (mCurrentFolder == null || !mCurrentFolder.isSpaceDirectory()) {
            return;
        }
        QyDiskProto.SpaceItem folder = mCurrentFolder.getSpaceItem();
        if (folder.authList != null && folder.authList.secureSetting != null) {
            QyDiskProto.SecureSetting secureSetting = folder.authList.secureSetting;
            if (secureSetting.enableWatermark == enableWatermark &&
                    secureSetting.addMemberOnlyAdmin == addMemberOnlyAdmin &&
                    secureSetting.enableShareUrl == enableShareUrl &&
                    secureSetting.shareUrlNoApprove == shareUrlNoApprove &&
                    secureSetting.shareUrlNoApproveDefaultAuth == shareUrlNoApproveDefaultAuth) {
                return;
            }
            // The new values are written into the cached space item, which is the same object sent
            // as the op 11 request. The previous values are restored if the request fails.
            final boolean oldEnableWatermark = secureSetting.enableWatermark;
            final boolean oldAddMemberOnlyAdmin = secureSetting.addMemberOnlyAdmin;
            final boolean oldEnableShareUrl = secureSetting.enableShareUrl;
            final boolean oldShareUrlNoApprove = secureSetting.shareUrlNoApprove;
            final int oldShareUrlNoApproveDefaultAuth = secureSetting.shareUrlNoApproveDefaultAuth;
            secureSetting.enableWatermark = enableWatermark;
            secureSetting.addMemberOnlyAdmin = addMemberOnlyAdmin;
            secureSetting.enableShareUrl = enableShareUrl;
            secureSetting.shareUrlNoApprove = shareUrlNoApprove;
            secureSetting.shareUrlNoApproveDefaultAuth = shareUrlNoApproveDefaultAuth;
            // Success rebuilds data and views from the cached item, which now holds the new
            // values; the response body is not read.
            QyDiskService.getService().ManagerSpace(11, folder, new QyDiskService.IQyManagerSpaceCallback() {
                public void onResult(int errCode, String errStr, QyDiskProto.SpaceMgrRsp rsp) {
                    WwLog.info(TAG, "doEnterpriseDiskSetSecureSetting() --> errorCode=", errCode);
                    if (errCode == 0) {
                        QyDiskSettingActivity.this.updateData();
                        QyDiskSettingActivity.this.updateView();
                    } else {
                        secureSetting.enableWatermark = oldEnableWatermark;
                        secureSetting.addMemberOnlyAdmin = oldAddMemberOnlyAdmin;
                        secureSetting.enableShareUrl = oldEnableShareUrl;
                        secureSetting.shareUrlNoApprove = oldShareUrlNoApprove;
                        secureSetting.shareUrlNoApproveDefaultAuth = oldShareUrlNoApproveDefaultAuth;
                        DialogHelper2.showAlert(QyDiskSettingActivity.this, null, errStr, WwUtil.getString(StringRes2.confirm), null);
                    }
                }
            });
        }
    }

    /**
     * Lists with at most one entry return false without counting. The count includes the current
     * user and skips invalid entries; two valid admins, for example the user and one other, give
     * true.
     */
    public final boolean hasMultipleAdmins() {
        if (mMemberList == null || mMemberList.size() <= 1) {
            return false;
        }
        int adminCount = 0;
        for (FolderInfo info : mMemberList) {
            if (info.isAdmin() && !info.isInvalid()) {
                adminCount++;
            }
        }
        return adminCount >= 2;

    }

    /**
     * The member-list screen returns on request 257, and RESULT_OK there reloads the space.
     */
    public final void openMemberList(QyDiskFile folder) {
        startActivityForResult(com.tencent.wework.qydisk.controller.zone.SpaceEditableActivity.createIntent(this, folder.getSpaceId()), 257);
    }

    /**
     * Passes the current member list along; handleZoneModify sends only the renamed space item.
     */
    public final void onNameEdited(String name) {
        handleZoneModify(mCurrentFolder, name, mMemberList);
    }

    /**
     * Writes the new name into the cached space item before the option 1 request, so the screen's
     * folder already carries it while the call is pending.
     */
    public final void handleZoneModify(final QyDiskFile folder, String name, List<FolderInfo> list) {
        final QyDiskProto.SpaceItem space = folder.getSpaceItem();
        final byte[] oldName = space.name;
        space.name = StringUtil.toBytes(name);
        QyDiskService.getService().ManagerSpace(1, space, new QyDiskService.IQyManagerSpaceCallback() {
            public void onResult(int errCode, String errStr, QyDiskProto.SpaceMgrRsp rsp) {
                QyDiskProto.SpaceItem folder = rsp == null ? null : rsp.item;
                WwLog.warn(QyDiskSettingActivity.TAG, "handleZoneModify->onResult:", errCode, errStr, folder != null ? 1 : 0);
                dismissProgress();
                // Success replaces mCurrentFolder with the returned item, rebuilds and redraws,
                // and posts event_topic_qy_disk_list_update. An error, or a success without an
                // item, restores the old name bytes and shows the server message.
                if (errCode == 0 && folder != null) {
                    mCurrentFolder = QyDiskFile.fromSpaceItem(folder);
                    updateData();
                    refreshView();
                    WwUtil.getEventCenter().sendEvent("event_topic_qy_disk_list_update", 100, 0, 0, null);
                } else {
                    space.name = oldName;
                    DialogHelper2.showAlert(QyDiskSettingActivity.this, null, errStr, WwUtil.getString(StringRes2.confirm), null);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 117:
                if (resultCode == Activity.RESULT_OK) {
                    handleContactSelectResult(data);
                }
                break;
            case 258:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    onNameEdited(data.getStringExtra("name"));
                }
                break;
            case 257:
            case 259:
                // -1 equals Activity.RESULT_OK. The engine's current folder replaces
                // mCurrentFolder before the reload, so the reload's branch checks are made on that
                // folder.
                if (resultCode == -1) {
                    mCurrentFolder = QyDiskEngine.getInstance().getCurrentFolder();
                    reloadCurrentFolder();
                }
                break;
            case 262:
                if (resultCode == Activity.RESULT_OK) {
                    handleInviteLinkForward(mCurrentFolder, data);
                }
                break;
            case 263:
                if (resultCode == 19) {
                    QyDiskSecuritySettingActivity.Param param = QyDiskSecuritySettingActivity.Param.fromIntent(data);
                    if (param != null) {
                        doEnterpriseDiskSetSecureSetting(param.isEnableWatermark(), param.isAddMemberOnlyAdmin(),
                                param.isEnableShareUrl(), param.isShareUrlNoApprove(), param.getShareUrlNoApproveDefaultAuth());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Without a folder or a folder id, it only recomputes and redraws from local state. Otherwise
     * it looks the space up again by mSpaceId, not by the folder's own id, and rebuilds from the
     * matching item.
     */
    public final void reloadCurrentFolder() {
        if ((mCurrentFolder == null) || TextUtils.isEmpty(mCurrentFolder.getId())) {
            updateData();
            refreshView();
            return;
        }

        QyDiskService.getService().GetSpaceById(mSpaceId, new QyDiskService.IQyDiskSpaceListCallback() {
            @Override
            public void onResult(int resultCode, String errmsg, QyDiskProto.SpaceItem[] items) {
                WwLog.info(TAG, "GetSpaceById()", mSpaceId, resultCode, errmsg, WwUtil.lengthOf(items));
                if (WwUtil.lengthOf(items) > 0) {
                    for (QyDiskProto.SpaceItem oldFolder : items) {
                        if (StringUtil.isEqual(mSpaceId, StringChecks.bytesToString(oldFolder.spaceId))) {
                            mCurrentFolder = QyDiskFile.fromSpaceItem(oldFolder);
                            break;
                        }
                    }
                }
                QyDiskSettingActivity.this.updateData();
                QyDiskSettingActivity.this.updateView();
            }
        });
    }

    /**
     * Only the member count from the response is used; the space list is ignored, and a failed
     * call leaves the shown count unchanged.
     */
    public final void fetchSpaceInfo() {
        QyDiskService.getService().FetchSpaceInfo(mSpaceId, new QyDiskService.IQyDiskSpaceInfoCallback() {
            public void onResult(int code, String errmsg, QyDiskProto.SpaceItem[] list, int memberCount) {
                WwLog.info(TAG, "FetchSpaceInfo()", mSpaceId, code, errmsg, memberCount);
                if (code == 0) {
                    mMemberView.setCount(memberCount);
                }
            }
        });
    }

    /**
     * User count of the corp's top-level department, -1 until the department query in updateData
     * succeeds.
     */
    public long corpMemberCount = -1;

    /**
     * Hides the row on every call, whatever corpMemberCount holds.
     */
    public final void updateAddMemberFromWxView() {
        mGroupAddMemberFromWx.setVisibility(View.GONE);
    }

    /**
     * Static getters that return the corp-wide values from the last successful
     * fetchEnterpriseDiskSetting, or the starting defaults.
     */
    public static boolean isCorpCapacityVipAcct() {
        return sCorpCapacityVipAcct;
    }

    public static boolean isEnablePreview() {
        return sEnablePreview;
    }

    public static boolean isEnableCustomizeAuth() {
        return sEnableCustomizeAuth;
    }

    public static QyDiskProto.SystemAuthConfig[] getSystemAuthConfig() {
        return sSystemAuthConfig;
    }

    public static QyDiskProto.OperationInfo[] getCustomizeAuthConfigList() {
        return sCustomizeAuthConfigList;
    }

    /**
     * Decodes opflag as bit flags: 2 enables preview, 4 or 16 sets the capacity account flag, and
     * 8 enables customized auth. Example: opflag 10 (8 + 2) turns on preview and customized auth
     * and clears the capacity flag.
     */
    public static void fetchEnterpriseDiskSetting() {
        WwLog.debug(TAG, "FetchEnterpriseDiskSetting");
        QyDiskService.getService().FetchEnterpriseDiskSetting(new ICommonResultDataISBsCallback() {
            public void onResult(int resultCode, String errmsg, byte[] data) {
                WwLog.info(TAG, "initData FetchEnterpriseDiskSetting", resultCode, errmsg);
                if (resultCode == 0) {
                    try {
                        QyDiskProto.GetEnterpriseDiskSettingResp resp = QyDiskProto.GetEnterpriseDiskSettingResp.parseFrom(data);
                        boolean enablePreview = (resp.opflag & 2) == 2;
                        sEnablePreview = enablePreview;

                        boolean corpCapacityVipAcct = (resp.opflag & 4) == 4 || (resp.opflag & 16) == 16;
                        sCorpCapacityVipAcct = corpCapacityVipAcct;

                        boolean enableCustomizeAuth = (resp.opflag & 8) == 8;
                        sEnableCustomizeAuth = enableCustomizeAuth;

                        // The auth config arrays are replaced only when authConfig is present. A
                        // parse failure happens before any assignment, so it leaves every static
                        // as it was.
                        if (resp.authConfig != null) {
                            sSystemAuthConfig = resp.authConfig.systemConfig;
                            sCustomizeAuthConfigList = resp.authConfig.customizeAuthConfigList;
                        }
                    } catch (Exception e) {
                        WwLog.warn(TAG, "FetchEnterpriseDiskSetting() Exception.", e);
                    }
                }
            }
        });
    }

    /**
     * Loads the space's white board; the reply is handled in onWhiteBoardContentResult.
     */
    public final void fetchWhiteBoardContent() {
        QyDiskService.getService().GetWhiteBoardContent(mSpaceId, true, (errCode, errStr, rsp)->{
            this.onWhiteBoardContentResult(errCode, errStr, rsp);
        });
    }

    /**
     * Only records a read for this space, and only after the board content has loaded.
     */
    private void onWhiteBoardClick(View v) {
        if (mWhiteBoardData != null) {
            if (mCurrentFolder != null && !mCurrentFolder.isManager()) {
                mCurrentFolder.isEditableAuth();
            }
            QyDiskService.getService().SetWhiteBoardReadRecord(mSpaceId);

        }
    }

    private void onWhiteBoardContentResult(int errCode, String errStr, QyDiskWhiteBoardProto.GetWhiteBoardRsp rsp) {
        if (errCode == 0 && rsp != null) {
            // Content bytes are decoded with the platform default charset. The row is made visible
            // only when the content is non-empty; an empty board or a failed call leaves the row
            // as it was.
            mWhiteBoardData = new WhiteBoardData(new String(rsp.content), rsp.vid, rsp.time);
            if(!mWhiteBoardData.getContent().isEmpty()){
                mWhiteBoardView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Fetches the corp's disk settings ahead, so that the settings screen opens with them. */
    public static void preFetchSetting() {
        // The callback only logs the result code; no static field changes here.
        QyDiskService.getService().FetchEnterpriseDiskSetting((errorCode, errorMsg, data) ->
                WwLog.logInfo("QyDiskSettingActivity", "preFetchSetting", errorCode));
    }
}
