package com.tencent.wework.common.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.tencent.wework.R;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.weworklocal.foundation.model.Conversation;

import unnamed.ColleagueManager;

/**
 * The settings of an app's conversation (the board, mail ...), named by its business id: stick it
 * on top of the conversation list, mute its new messages. A change is stored on the conversation at
 * once; an app whose conversation isn't stored yet gets one. The colleague board's menu also leads
 * to the posts one follows and to one's own posts.
 */
public class CommonAppConvMenuActivity extends SuperActivity {
    public static final String EXTRA_BUSINESS_ID = "extra_common_app_businessid";
    /** Business id of the colleague board's conversation. */
    public static final long BUSINESS_ID_COLLEAGUE_BBS = 10034L;

    public TopBarView mTopBarView;
    public Switch mStickySwitch;
    public Switch mMuteSwitch;
    public long mBusinessId;

    public static Intent obtainIntent(Activity activity, long businessId) {
        Intent intent = new Intent(activity, CommonAppConvMenuActivity.class);
        intent.putExtra(EXTRA_BUSINESS_ID, businessId);
        return intent;
    }

    public static void start(Activity activity, long businessId) {
        activity.startActivity(obtainIntent(activity, businessId));
    }

    public static void startForResult(Activity activity, long businessId, int requestCode) {
        activity.startActivityForResult(obtainIntent(activity, businessId), requestCode);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        setContentView(inflater.inflate(R.layout.common_app_conv_menu, null));
        mTopBarView = (TopBarView) findViewById(R.id.app_conv_menu_top_bar);
        mStickySwitch = (Switch) findViewById(R.id.app_conv_menu_sticky);
        mMuteSwitch = (Switch) findViewById(R.id.app_conv_menu_mute);
        return null;
    }

    @Override
    public void initView() {
        mBusinessId = getIntent().getLongExtra(EXTRA_BUSINESS_ID, 0L);
        mTopBarView.setButton(1, R.drawable.bbs_icon_back, null);
        mTopBarView.setButton(2, 0, getString(R.string.app_conv_menu_title));
        mTopBarView.setOnButtonClickedListener(new TopBarView.OnButtonClickedListener() {
            @Override
            public void onTopBarViewButtonClicked(View view, int buttonId) {
                if (buttonId == 1) {
                    onBackClick();
                }
            }
        });
        WwConversation.Conversation info = readConversation();
        mStickySwitch.setChecked(info.isStickied);
        mMuteSwitch.setChecked(info.isShield);
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                WwConversation.Conversation conv = readConversation();
                if (button == mStickySwitch) {
                    conv.isStickied = checked;
                } else {
                    conv.isShield = checked;
                }
                Conversation.save(conv);
                setResult(RESULT_OK);
            }
        };
        mStickySwitch.setOnCheckedChangeListener(listener);
        mMuteSwitch.setOnCheckedChangeListener(listener);
        if (mBusinessId == BUSINESS_ID_COLLEAGUE_BBS) {
            bindBoardEntry(R.id.app_conv_menu_followed_posts, 1, R.string.app_conv_menu_followed_posts);
            bindBoardEntry(R.id.app_conv_menu_created_posts, 2, R.string.app_conv_menu_created_posts);
        }
    }

    /** Shows the row viewId, which opens the board's list of that data source. */
    private void bindBoardEntry(int viewId, final int dataSource, final int titleRes) {
        View row = findViewById(viewId);
        row.setVisibility(View.VISIBLE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ColleagueManager.getInstance().obtainIntent_ColleaguePostListActivity(
                        dataSource, getString(titleRes), false));
            }
        });
    }

    /** The stored conversation of the app, or a new app conversation under its business id. */
    public WwConversation.Conversation readConversation() {
        Conversation stored = Conversation.find(mBusinessId);
        if (stored != null && stored.getInfo() != null) {
            return stored.getInfo();
        }
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.remoteId = mBusinessId;
        info.type = Conversation.TYPE_APP;
        return info;
    }
}
