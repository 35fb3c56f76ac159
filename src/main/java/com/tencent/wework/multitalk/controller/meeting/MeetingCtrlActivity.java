package com.tencent.wework.multitalk.controller.meeting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.multitalk.model.BaseTalkModel;
import com.tencent.wework.multitalk.model.MultiTalkController;
import com.tencent.weworklocal.foundation.model.User;

/** The members of the meeting in progress, its host marked. */
public class MeetingCtrlActivity extends SuperActivity {
    private final BaseTalkModel talk = MultiTalkController.INSTANCE;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MeetingCtrlActivity.class));
    }

    @Override
    public View initLayout(android.view.LayoutInflater inflater) {
        LinearLayout list = new LinearLayout(this);
        list.setId(R.id.meeting_ctrl_members);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        java.util.List<Long> members = talk.getMemberVidList();
        for (int i = 0; i < members.size(); i++) {
            User user = User.find(members.get(i));
            String name = user != null ? user.getDisplayName() : String.valueOf(members.get(i));
            TextView row = new TextView(this);
            row.setText(i == 0 ? getString(R.string.meeting_ctrl_host, name) : name);
            long vid = members.get(i);
            row.setOnClickListener(v -> MeetingMemberCtrlActivity.start(this, vid));
            list.addView(row);
        }
        return scroll;
    }
}
