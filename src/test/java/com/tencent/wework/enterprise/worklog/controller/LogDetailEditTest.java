/*
 * Drives the journal screens under Robolectric against the stub engine store. putJournal writes
 * journal entries straight into the journal table, open builds an activity from an intent and
 * idles the main looper, and each test reads its results back from the store or from views. The
 * first test goes list, detail, edit; the second goes new journal, colleague picker, post; the
 * third checks the paged list's order and footer.
 */
package com.tencent.wework.enterprise.worklog.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.controller.CommonSelectFragment;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.enterprise.worklog.model.JournalEntryId;
import com.tencent.weworklocal.foundation.logic.WorkflowApplyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.engine.EngineStore;
import unnamed.Ids;
import unnamed.LogListIds;
import unnamed.ViewIds;

/**
 * A journal of the day's list opens its detail; its edit screen saves the new text into the engine's
 * journal store (an emptied text can't be posted). The paged list lists the journals newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class LogDetailEditTest {
    /**
     * Each entry is created by member 1001 with journal type 1, and its text is encoded through
     * WorkLogJournalUtil so extractText can read it back.
     */
    private static void putJournal(long id, int createTime, String text) {
        WwJournal.JournalEntry entry = new WwJournal.JournalEntry();
        entry.journalid = id;
        entry.journaltype = 1;
        entry.createvid = 1001;
        entry.createtime = createTime;
        entry.content = WorkLogJournalUtil.toContentBytes(text);
        EngineStore.get().put(WorkflowApplyService.TABLE_JOURNAL, id, entry);
    }

    /**
     * setup() runs the activity to resumed, and idling lets its posted loads finish before the
     * caller reads views.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void journalOpensItsDetailAndItsEditSavesTheText() {
        TestAccounts.signIn(1001, 2001);
        // Journal times are seconds since the epoch, so the current millisecond time is divided by
        // 1000.
        int now = (int) (System.currentTimeMillis() / 1000L);
        putJournal(21, now - 60, "plan the week");
        putJournal(22, now - 30, "review the release");

        // The list is started from the application context, so its intent is captured by the
        // application's shadow.
        WorkLogJournalUtil.openLogListPage(now, 1001);
        LogListActivity list = open(LogListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView rows = list.findViewById(ViewIds.journal_list);
        // measure(0, 0) passes UNSPECIFIED specs; the layout at 1080 by 1920 then attaches the
        // rows so position 0 has a view holder.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail is started for a result, so its intent is taken from the for-result queue.
        Intent detailIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(LogDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        LogDetailActivity detail = open(LogDetailActivity.class, detailIntent);
        assertTrue(((TextView) detail.findViewById(Ids.title)).getText().toString().startsWith("My "));
        // The journal has no receivers, so the receiver line shows the no-one text.
        assertEquals("Not reported to anyone", ((TextView) detail.findViewById(Ids.cc_list_name)).getText().toString());
        String shown = ((TextView) detail.findViewById(Ids.content)).getText().toString();
        // Either journal may sit at position 0, so the text is only checked to be one of the two.
        assertTrue(shown, shown.equals("plan the week") || shown.equals("review the release"));

        JournalEntryId id = detailIntent.getParcelableExtra("extra_id");
        LogEditActivity edit = open(LogEditActivity.class, LogEditActivity.createIntentForEdit(id));
        EditText input = edit.findViewById(ViewIds.contentInput);
        assertEquals(shown, input.getText().toString());
        android.view.View post = edit.findViewById(ViewIds.postButton);
        // Post stays disabled while the text is unchanged or only whitespace, and is enabled by a
        // real change.
        assertFalse(post.isEnabled());
        input.setText("   ");
        assertFalse(post.isEnabled());
        input.setText("ship the release");
        assertTrue(post.isEnabled());
        post.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The saved entry is read back by the journal id the detail intent carried.
        WwJournal.JournalEntry saved = EngineStore.get().find(WorkflowApplyService.TABLE_JOURNAL, id.journalid);
        assertEquals("ship the release", WorkLogJournalUtil.extractText(saved));
    }

    /** A new journal's "who receives it" picker lists the colleagues; the two picked and its OK are the journal's receivers. */
    @Test
    public void theColleaguesPickedReceiveTheNewJournal() {
        TestAccounts.signIn(1001, 2001);
        // Both colleagues are saved in department 7, so the picker is expected to list exactly
        // these two.
        com.tencent.wework.foundation.model.pb.WwDepartment.Department sales = new com.tencent.wework.foundation.model.pb.WwDepartment.Department();
        sales.remoteId = 7;
        sales.name = "Sales";
        EngineStore.get().put(com.tencent.weworklocal.foundation.model.Department.TABLE, 7L, sales);
        for (long vid = 1002; vid <= 1003; vid++) {
            com.tencent.wework.foundation.model.pb.WwUser.User u = new com.tencent.wework.foundation.model.pb.WwUser.User();
            u.remoteId = vid;
            u.corpid = 2001;
            u.isValid = true;
            u.name = (vid == 1002 ? "Ann" : "Bob").getBytes();
            com.tencent.wework.foundation.model.pb.WwUser.UserDepartmentInfo info = new com.tencent.wework.foundation.model.pb.WwUser.UserDepartmentInfo();
            info.partyid = 7;
            u.userDeptInfoList = new com.tencent.wework.foundation.model.pb.WwUser.UserDepartmentInfo[]{info};
            com.tencent.weworklocal.foundation.model.User.save(u);
        }
        // Jumping to this tool id is expected to start the new-journal edit screen from the
        // application.
        com.tencent.wework.launch.AppInteractHelper.jumpToToolId(RuntimeEnvironment.getApplication(), "10041");
        LogEditActivity edit = open(LogEditActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        edit.findViewById(ViewIds.ccContainer).performClick();
        CommonSelectActivity picker = open(CommonSelectActivity.class, shadowOf(edit).getNextStartedActivity());
        CommonSelectFragment page = picker.getRootFragment();
        assertEquals(2, page.adapter.getDataList().size());
        for (int i = 0; i < 2; i++) {
            // ListView positions include header rows, so the header count is added to each data
            // index.
            page.onItemClick(page.listView, null, page.listView.getHeaderViewsCount() + i, page.adapter.getItemId(i));
        }
        page.topBar.getButton(8).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the pick finishes the picker and fills the edit screen's receiver names and
        // count.
        assertTrue(picker.isFinishing());
        String shown = ((TextView) edit.findViewById(ViewIds.ccListName)).getText().toString();
        assertTrue(shown, shown.contains("Ann"));
        assertEquals("2 people", ((TextView) edit.findViewById(ViewIds.ccCountText)).getText().toString());

        ((EditText) edit.findViewById(ViewIds.contentInput)).setText("weekly notes");
        edit.findViewById(ViewIds.postButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The posted journal is found by its text, since its id is assigned on posting; exactly
        // one must match.
        java.util.List<WwJournal.JournalEntry> saved = EngineStore.get().select(WorkflowApplyService.TABLE_JOURNAL,
                (WwJournal.JournalEntry e) -> "weekly notes".equals(WorkLogJournalUtil.extractText(e)));
        assertEquals(1, saved.size());
        // Receivers are stored in the order they were picked: 1002, then 1003.
        assertEquals(java.util.Arrays.asList(1002L, 1003L), java.util.Arrays.asList(saved.get(0).reportvids[0], saved.get(0).reportvids[1]));
        // The posted journal is removed so it does not stay in the engine's journal table after
        // the test.
        EngineStore.get().remove(WorkflowApplyService.TABLE_JOURNAL, saved.get(0).journalid);
    }

    @Test
    public void pagedListShowsTheJournalsNewestFirst() {
        TestAccounts.signIn(1001, 2001);
        int now = (int) (System.currentTimeMillis() / 1000L);
        // Times are 3 days, 60 seconds and 1 day back (86400 seconds a day), put out of order, so
        // only newest-first sorting puts id 32 at position 0.
        putJournal(31, now - 3 * 86400, "older journal");
        putJournal(32, now - 60, "newest journal");
        putJournal(33, now - 86400, "yesterday's journal");

        LogListActivity2 page = open(LogListActivity2.class,
                LogListActivity2.createIntent(RuntimeEnvironment.getApplication(), null));
        RecyclerView rows = page.findViewById(LogListIds.journalList);
        // three journals and the "no more" footer
        assertEquals(4, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        assertEquals("newest journal", ((unnamed.JournalAdapter.JournalViewHolder) first).content.getText().toString());

        // a pull to refresh keeps the footer after the journals
        android.view.View pull = page.findViewById(LogListIds.refreshLayout);
        // A drag from y 100 to 700 in two moves, then a release, is the pull that starts a
        // refresh.
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_MOVE, 100, 700, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 30, android.view.MotionEvent.ACTION_UP, 100, 700, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // After the refresh the count is still the three journals plus the footer.
        assertEquals(4, rows.getAdapter().getItemCount());
    }
}
