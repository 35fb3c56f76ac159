package com.tencent.wework.multitalk.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.model.MultiTalkController;
import com.tencent.wework.multitalk.viewmodel.HostmanReadyViewModel;

import unnamed.MeetingSeeMemberItem;
import unnamed.VoipAnswerCallViewModel;

/**
 * The call screen: the call's state (ringing, talking and for how long, ended), its members, and the answer and
 * hang-up buttons; a meeting's host gets the bar that starts it. It shows the call in progress and closes when the
 * call ends.
 */
public class VoipCallActivity extends SuperActivity implements IOnVoipEventLisnter {
    private static final String EXTRA_FROM = "extra_from";

    /** Whether a call screen is in front. */
    public static volatile boolean mVisibleToUser;

    private final MultiTalkController talk = MultiTalkController.INSTANCE;
    /** The VoIP SDK API of the call: the screen hears the call's events through it and lists its members. */
    private final com.tencent.wework.multitalk.model.AbstractVoipSdkApi sdkApi = unnamed.VoipServiceManager.getSdkApi();
    private unnamed.CallUiController callUiController;
    private TextView stateView;
    private LinearLayout membersView;
    private unnamed.VoipMeetingAdapter memberGrid;
    private VoipAnswerCallViewModel answerViewModel;
    private HostmanReadyViewModel hostmanReadyViewModel;
    private MeetingSeeMemberItem seeMemberItem;
    /** A video call's layout of its members' tiles; null for a voice call. */
    private com.tencent.wework.multitalk.viewmodel.VoipLayoutViewModel layoutViewModel;
    /** A remote-control call's small window while the screen is left. */
    unnamed.IFloatingView floatingView;

    /** The call screen, opened from (a word for the logs: "out-call", "notify" …). */
    public static Intent buildIntent(Context context, String from) {
        return new Intent(context != null ? context : WwUtil.appContext, VoipCallActivity.class).putExtra(EXTRA_FROM, from);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.voip_call_activity, null);
    }

    @Override
    public void bindView() {
        stateView = findViewById(R.id.voip_call_state);
        membersView = findViewById(R.id.voip_call_members);
        answerViewModel = new VoipAnswerCallViewModel(talk);
        Button answer = findViewById(R.id.voip_call_answer);
        answerViewModel.bindView(answer);
        answer.setOnClickListener(v -> answerViewModel.onAnswer(talk));
        hostmanReadyViewModel = new HostmanReadyViewModel(talk);
        hostmanReadyViewModel.bindView(findViewById(R.id.voip_hostman_ready));
        seeMemberItem = new MeetingSeeMemberItem(talk);
        seeMemberItem.bindView(findViewById(R.id.voip_see_members));
        findViewById(R.id.voip_call_hangup).setOnClickListener(v -> talk.hangUp());
        if (talk.isVideoCall()) {
            showVideoLayout();
        }
        callState = new unnamed.VoipCallState(layoutViewModel, new unnamed.ShareInfoHelper());
    }

    /** A video call shows its members' tiles in the call's video layout, in place of their names. */
    private void showVideoLayout() {
        membersView.removeAllViews();
        android.widget.RelativeLayout video = new android.widget.RelativeLayout(this);
        video.setId(R.id.voip_call_video_layout);
        membersView.addView(video, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layoutViewModel = new com.tencent.wework.multitalk.viewmodel.VoipLayoutViewModel(talk, new unnamed.LayoutPolicy());
        layoutViewModel.bindView(video);
        bindTileTaps(video);
        video.getViewTreeObserver().addOnGlobalLayoutListener(() -> bindTileTaps(video));
    }

    /** A member's tile opens that member's video full screen when tapped. */
    private void bindTileTaps(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof com.tencent.wework.multitalk.view.VideoTileLayout) {
                child.setOnClickListener(v -> com.tencent.wework.multitalk.controller.meeting.MeetingVideoFullScreen.launch(this,
                        ((com.tencent.wework.multitalk.view.VideoTileLayout) v.getTag()).memberId));
            } else if (child instanceof android.view.ViewGroup) {
                bindTileTaps((android.view.ViewGroup) child);
            }
        }
    }

    @Override
    public void initView() {
        callUiController = sdkApi.bindCallUiController(this);
        refresh();
        showShareDoc();
        stateView.postDelayed(tick, 1000);
    }

    /** Redraws the call's running time each second while the call works. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            refresh();
            if (talk.isWorking()) {
                stateView.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mVisibleToUser = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdkApi.hideTalkFloatingView();
        if (floatingView != null) {
            floatingView.dismiss();
            floatingView = null;
        }
    }

    /** Leaving the screen of a remote-control call keeps the call's floating window (with its menu) on top. */
    @Override
    protected void onStop() {
        super.onStop();
        if (talk.isWorking() && talk.getRemoteCtrl().isActive() && !isFinishing()) {
            floatingView = new unnamed.CustomerServiceFloatingFactory(talk).createFloatingView(getApplicationContext());
            floatingView.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVisibleToUser = false;
    }

    @Override
    protected void onDestroy() {
        stateView.removeCallbacks(tick);
        callUiController.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        answerViewModel.onVoipEvent(event);
        hostmanReadyViewModel.onVoipEvent(event);
        seeMemberItem.onVoipEvent(event);
        if (layoutViewModel != null) {
            layoutViewModel.onVoipEvent(event);
            bindTileTaps(findViewById(R.id.voip_call_video_layout));
        }
        refresh();
        callState.notifyEvent(event);
        if (VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC == event) {
            showShareDoc();
        }
        if (VoipEvent.STATE_EXIT_ROOM == event) {
            finish();
        }
    }

    private void refresh() {
        long seconds = talk.getTalkSeconds();
        if (talk.isEnded() || !talk.isWorking()) {
            stateView.setText(R.string.voip_call_state_ended);
        } else if (talk.isTalking()) {
            stateView.setText(getString(R.string.voip_call_state_talking, seconds / 60, seconds % 60));
        } else {
            stateView.setText(R.string.voip_call_state_calling);
        }
        answerViewModel.refresh();
        seeMemberItem.refresh();
        if (layoutViewModel != null) {
            return;
        }
        if (talk.isMultiTalkType()) {
            showMemberGrid();
            return;
        }
        membersView.removeAllViews();
        for (com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember member : sdkApi.getPvMemberList(false)) {
            TextView name = new TextView(this);
            name.setTextColor(0xFFFFFFFF);
            name.setText(member.username != null && !member.username.isEmpty() ? member.username : String.valueOf(member.vid));
            membersView.addView(name);
        }
    }

    /** A call of several shows its members in the member grid, built again when they change. */
    private void showMemberGrid() {
        if (memberGrid == null) {
            membersView.removeAllViews();
            androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(this);
            list.setId(R.id.voip_call_member_grid);
            membersView.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            memberGrid = new unnamed.VoipMeetingAdapter(talk);
            memberGrid.attachRecyclerView(list);
        }
        if (memberGrid.checkChanged()) {
            memberGrid.updateData();
        }
    }

    /** The screen's pages as the call code asks them: which of them share a document. */
    public static final class DocPages {
        /** A page that shows a shared document (a BaseShareDocFragment kind). */
        public boolean isShareDocPage(Class<?> page) {
            for (Class<?> c = page; c != null; c = c.getSuperclass()) {
                if ("BaseShareDocFragment".equals(c.getSimpleName())) {
                    return true;
                }
            }
            return false;
        }
    }

    private final DocPages docPages = new DocPages();

    public DocPages getDocManager() {
        return docPages;
    }

    /** The page shown now: the top fragment, or the call screen itself when it shows none. */
    public Object getCurrentPage() {
        java.util.List<androidx.fragment.app.Fragment> fragments = getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? this : fragments.get(fragments.size() - 1);
    }

    /** The screen is about to make room for another: the call's listeners hear its state once more. */
    public void dispatchMiniEvent() {
        com.tencent.wework.multitalk.model.BaseTalkModel call = unnamed.CallTypeProvider.getCurrentCall();
        if (call != null) {
            call.notifyState(VoipEvent.STATE_MEMBER_CHANGE);
        }
    }

    /** Leaves the screen; the call goes on, and its notification opens the screen again. */
    public void switchToMinimized() {
        sdkApi.refreshNotification();
        finish();
    }

    /** Back leaves the screen as the call's minimizing does: the call goes on. */
    @Override
    public void onBackClick() {
        unnamed.VoipInCallMessageHandler.INSTANCE.switchCurrentVoipCallActivityToMinimized();
    }

    /** The kind of place a call layout in this context shows in. */
    public static unnamed.CallTypeHelper getCallTypeHelper(Context context) {
        return new unnamed.CallTypeHelper(context);
    }

    /** The state of the call screen that its pages bind: its areas' view models and its listeners. */
    private unnamed.VoipCallState callState;

    public unnamed.VoipCallState getCallState() {
        return callState;
    }

    public boolean isInMeeting() {
        return talk.isMeeting();
    }

    /** The shared document's page shows over the call while a document is shared into it, and goes when it ends. */
    private void showShareDoc() {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.Fragment page = fm.findFragmentByTag(VoipShareDocFragment.TAG);
        if (talk.isShareDocRunning() && page == null && !isFinishing()) {
            fm.beginTransaction().add(android.R.id.content, new VoipShareDocFragment(), VoipShareDocFragment.TAG).commitAllowingStateLoss();
        } else if (!talk.isShareDocRunning() && page != null) {
            fm.beginTransaction().remove(page).commitAllowingStateLoss();
        }
    }
}
