/*
 * Feeds jump links through AppInteractHelper.handleJumpUri for a signed-in account and checks the
 * screen each one starts. The check-in link starts the attendance screen, and the report link
 * starts LogEditActivity. On that screen the top-bar button starts the journal list, and the post
 * button, once confirmed, writes one journal entry to EngineStore and starts the detail screen.
 * The approvals link must start nothing.
 */
package com.tencent.wework.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.enterprise.worklog.controller.LogEditActivity;
import com.tencent.wework.enterprise.worklog.controller.LogListActivity2;
import com.tencent.wework.enterprise.worklog.controller.WorkLogJournalUtil;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.weworklocal.foundation.logic.WorkflowApplyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.engine.EngineStore;

import unnamed.ViewIds;

/** The jump links to the attendance and work-journal tools open their screens; another tool opens nothing here. */
@RunWith(RobolectricTestRunner.class)
public class ToolJumpTest {
    /**
     * Returns the oldest start the application recorded, or null when none is left, so each call
     * also consumes that start.
     */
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
        // the journal tool opens a new journal; its top bar's list button opens the list of journals
        Intent report = jump("jump_to_report");
        assertEquals(LogEditActivity.class.getName(), report.getComponent().getClassName());
        LogEditActivity edit = Robolectric.buildActivity(LogEditActivity.class, report).setup().get();
        ((TopBarView) edit.findViewById(ViewIds.topBar)).getButton(8).performClick();
        assertEquals(LogListActivity2.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        ((EditText) edit.findViewById(ViewIds.contentInput)).setText("visit the client");
        // The typed text must be set before posting, as it is what the stored entry is later
        // checked for.
        edit.findViewById(ViewIds.postButton).performClick();
        // posted to no one, after confirming
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        List<String> written = new ArrayList<>();
        // Reads every stored journal entry back as text; exactly one entry with the typed text
        // prints as "[visit the client]".
        for (Object entry : EngineStore.get().list(WorkflowApplyService.TABLE_JOURNAL)) {
            written.add(WorkLogJournalUtil.extractText((WwJournal.JournalEntry) entry));
        }
        assertEquals("[visit the client]", written.toString());
        assertEquals("com.tencent.wework.enterprise.worklog.controller.LogDetailActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // the approvals tool has no screen of its own here
        assertNull(jump("jump_to_apply"));
    }
}
