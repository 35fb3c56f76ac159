package com.tencent.wework.trtc;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;

import unnamed.Ids;
import unnamed.LogUtil;
import unnamed.Strings;
import unnamed.ToastUtil;

/**
 * The anchor's room of a new live: it opens on the camera's preview with the new live's form; the anchor names the
 * live and starts it, and the room enters it (the intent's extras, as TRTCVideoRoomActivity reads them, give the
 * conversation, who may watch and the category).
 */
public class LiveRoomNewActivity extends TRTCVideoRoomActivity {
    private static final String TAG = "LiveRoomNewActivity";

    private EditText titleEdit;

    /** Whether a create request is waiting for its answer. */
    private boolean creatingLiving;

    @Override
    public void parseIntentExtras() {
        super.parseIntentExtras();
        // the account starts the live, so it holds the room as its anchor
        isRoleAnchor = true;
        haveOpenLiving = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageMode = PAGE_MODE_NEW;
        mNewRoomToolLayout.setVisibility(View.VISIBLE);
        titleEdit = findViewById(Ids.new_room_title_edit);
        findViewById(Ids.new_room_start_btn).setOnClickListener(view -> startLive());
    }

    /** Creates the live under the title entered and enters its room; an empty title is refused. */
    public void startLive() {
        if (creatingLiving) {
            return;
        }
        String title = titleEdit.getText().toString().trim();
        if (title.isEmpty()) {
            ToastUtil.showText(WwUtil.getStringRes(Strings.live_new_title_empty));
            return;
        }
        roomName = title;
        creatingLiving = true;
        GroupLiveService.getGroupLiveService().CreateLiving(title, mLiveCategory, mInitAuthType, mConversationId,
                (errCode, errMsg, rsp) -> onLivingCreated(errCode, errMsg, rsp));
    }

    private void onLivingCreated(int errCode, String errMsg, GroupliveCgi.GetLivingDetailRsp rsp) {
        LogUtil.info(TAG, "onLivingCreated", errCode, errMsg);
        creatingLiving = false;
        if (isFinishing()) {
            return;
        }
        if (errCode != 0 || rsp == null || rsp.liveConfig == null) {
            onFatalError(WwUtil.getStringRes(Strings.live_enter_room_failed));
            return;
        }
        haveOpenLiving = true;
        mPageMode = PAGE_MODE_NORMAL;
        mNewRoomToolLayout.setVisibility(View.GONE);
        mRoomToolLayout.setVisibility(View.VISIBLE);
        mTopBarView.setButton(TopBarView.BUTTON_TITLE, 0, roomName);
        TrtcManager.getInstance().setLivingDetail(rsp);
        doEnterRoom(rsp.liveConfig.livingId, rsp.liveConfig);
        refreshSalesBottomBar();
        bindCommentsButton();
    }
}
