/*
 * Drives an ended course from creation to its sign-in record screen under Robolectric. One account
 * creates a lesson-category living. The test then edits the stored room and detail records in the
 * EngineStore so the living is ended with two published sign-ins. A second account enters the room
 * as a viewer, and the audience activity is built from the intent that entering started. Its
 * record entry is clicked, and the resulting BaseContentActivity's list is laid out by hand so its
 * rows can be counted and read; idle() follows each step whose work is posted to the main looper.
 */
package com.tencent.wework.cloudlive.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.audience.LiveRoomAudienceActivity;
import com.tencent.wework.cloudlive.api.ICloudLive;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;
import unnamed.AbilityChecker;
import unnamed.ViewIdRes;

/**
 * A viewer of an ended course opens its sign-in record from the room's end page: the record lists one row a sign-in
 * the course published, with how many read it and how many did not.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudLiveCourseSignInRecordFragmentTest {
    /**
     * Runs every task queued on the main looper, so callbacks and UI updates posted by the
     * services and activities are done before the next read or assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds one sign-in statistic: begin is the sign-in's server start time, in the same units as
     * the room's liveStart, and read and unread are the counts the record rows show.
     */
    private static GroupliveCgi.LiveSignInStat signIn(int begin, int read, int unread) {
        GroupliveCgi.LiveSignInStat stat = new GroupliveCgi.LiveSignInStat();
        stat.signinInfo = new GroupliveCgi.LiveSignInInfo();
        stat.signinInfo.beginSvrTime = begin;
        stat.readCnt = read;
        stat.unreadCnt = unread;
        return stat;
    }

    @Test
    public void theEndPageOfACourseOpensItsSignInRecord() {
        // Account 42 acts as the teacher; the user record saved next gives that id a name.
        TestAccounts.signIn(42, 1);
        WwUser.User teacher = new WwUser.User();
        teacher.remoteId = 42;
        teacher.name = "Mia Chen".getBytes(StandardCharsets.UTF_8);
        User.save(teacher);
        // A one-element array lets the create callback, a lambda, hand the new living id out; the
        // id is read only after idle() below has let the callback run.
        long[] living = new long[1];
        GroupLiveService.getGroupLiveService().CreateLiving("Algebra", AbilityChecker.CATEGORY_LESSON, 0, 0,
                (code, msg, rsp) -> living[0] = rsp.liveConfig.livingId);
        idle();
        // The stored room record is marked ended: its end lies 3600 after its start and two
        // sign-ins are counted as published.
        GroupliveCgi.GetNativeLivingUrlRsp room = EngineStore.get().find(GroupLiveService.TABLE_ROOM, living[0]);
        room.isend = true;
        room.statinfo.livingStatus = 2;
        room.statinfo.liveEnd = room.statinfo.liveStart + 3600;
        room.statinfo.publishSigninCnt = 2;
        // The detail's summary spans the same start and end as the room, and its two sign-ins
        // begin 600 and 3000 after the start, inside that span, with read/unread pairs of 18/2 and
        // 15/5.
        GroupliveCgi.GetLivingDetailRsp detail = EngineStore.get().find(GroupLiveService.TABLE_DETAIL, living[0]);
        detail.summaryInfo = new GroupliveCgi.SummaryInfo();
        detail.summaryInfo.startTime = room.statinfo.liveStart;
        detail.summaryInfo.endTime = room.statinfo.liveEnd;
        detail.summaryInfo.signinStatList = new GroupliveCgi.LiveSignInStat[]{
                signIn(room.statinfo.liveStart + 600, 18, 2), signIn(room.statinfo.liveStart + 3000, 15, 5)};
        // Switching to account 43 before entering makes the viewer someone other than the creator,
        // 42.
        TestAccounts.signIn(43, 1);

        // A bare host activity is needed to start from: enterLiveRoom starts an activity, and its
        // intent is taken and built by hand below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MK.service(ICloudLive.class).enterLiveRoom(host, living[0]);
        idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        LiveRoomAudienceActivity audience = Robolectric.buildActivity(LiveRoomAudienceActivity.class, intent).setup().get();
        idle();
        // The end page shows the sign-in record block for this ended course, and clicking its
        // entry starts the record screen.
        assertEquals(View.VISIBLE, audience.findViewById(ViewIdRes.end_course_sign_in_record_layout).getVisibility());
        audience.findViewById(ViewIdRes.course_sign_in_record).performClick();

        Intent open = shadowOf(audience).getNextStartedActivity();
        assertEquals(BaseContentActivity.class.getName(), open.getComponent().getClassName());
        BaseContentActivity record = Robolectric.buildActivity(BaseContentActivity.class, open).setup().get();
        idle();
        RecyclerView rows = record.findViewById(com.tencent.wework.R.id.easy_list_recycler_view);
        // Measuring and laying the list out at 1080 by 10000 pixels, a height tall enough for
        // every row, makes the rows exist as children; without a layout getChildCount would find
        // none.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 10000);
        // the summary, the sign-in entry, the figures and the record's entry, then a row a sign-in
        assertEquals(6, rows.getChildCount());
        // Rows 4 and 5 are the two sign-ins in order: the first shows its read count of 18, the
        // second its unread count of 5.
        assertEquals("18", ((TextView) rows.getChildAt(4).findViewById(ViewIdRes.readCount)).getText().toString());
        assertEquals("5", ((TextView) rows.getChildAt(5).findViewById(ViewIdRes.unreadCount)).getText().toString());
    }
}
