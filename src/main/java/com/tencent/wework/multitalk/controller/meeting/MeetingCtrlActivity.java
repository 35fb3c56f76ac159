/*
 * Lists the current call's members as a fixed RecyclerView with one MeetingMemberCell per member.
 * The cells are built once in initLayout from the call model. Every cell shares one didInvite map
 * and gets the same host and video flags.
 */
package com.tencent.wework.multitalk.controller.meeting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.list.BaseRecyclerAdapter;
import com.tencent.wework.multitalk.model.BaseTalkModel;
import com.tencent.wework.multitalk.model.MultiTalkController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ContactItem3;
import unnamed.MeetingMemberCell;

/** The members of the meeting in progress, a row each; its host opens a member's controls from the row. */
public class MeetingCtrlActivity extends SuperActivity {
    /**
     * The process-wide call model. Both the member list and the host check come from it.
     */
    private final BaseTalkModel talk = MultiTalkController.INSTANCE;
    /** The members invited from this list, until their invitation runs out. */
    private final LinkedHashMap<Long, Long> didInvite = new LinkedHashMap<>();

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MeetingCtrlActivity.class));
    }

    @Override
    public View initLayout(android.view.LayoutInflater inflater) {
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.meeting_ctrl_members);
        list.setLayoutManager(new LinearLayoutManager(this));
        BaseRecyclerAdapter<MeetingMemberCell> adapter = new BaseRecyclerAdapter<>();
        // Read once when the list is built. It is true only when the call's owner vid is non-zero
        // and equals this account's vid.
        boolean isHostman = talk.isMeetingOwner();
        List<ContactItem3> members = talk.getMembers();
        List<MeetingMemberCell> cells = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            // The last argument is false only for the final row. With three members it is true,
            // true, false. Every cell gets the same didInvite instance, so an invite recorded by
            // one row is visible to all rows.
            cells.add(new MeetingMemberCell(members.get(i), isHostman, didInvite, true, talk.isVideoMode(), i < members.size() - 1));
        }
        adapter.setAll(cells, true);
        list.setAdapter(adapter);
        return list;
    }
}
