package com.tencent.wework.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jump links to the attendance and work-journal tools open their screens; another tool opens nothing here. */
@RunWith(RobolectricTestRunner.class)
public class ToolJumpTest {
    private static Intent jump(String target) {
        Application app = RuntimeEnvironment.getApplication();
        AppInteractHelper.handleJumpUri(app, Uri.parse("wxwork://jump?target=" + target));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void checkinAndReportToolsOpenTheirScreens() {
        TestAccounts.signIn(1001, 2001);
        assertEquals("com.tencent.wework.enterprise.attendance.controller.AttendanceActivity2",
                jump("jump_to_checkin").getComponent().getClassName());
        assertEquals("com.tencent.wework.enterprise.worklog.controller.LogListActivity",
                jump("jump_to_report").getComponent().getClassName());
        // the approvals tool has no screen of its own here
        assertNull(jump("jump_to_apply"));
    }
}
