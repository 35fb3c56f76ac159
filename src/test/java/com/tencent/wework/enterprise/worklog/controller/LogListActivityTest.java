/*
 * Checks that the journal list page lists only the journals created on the day it is opened for.
 * putJournal writes entries straight into the engine stub's journal table. openListOf then calls
 * WorkLogJournalUtil.openLogListPage and takes the intent that call started from the application
 * shadow. It builds LogListActivity from that intent, so the page gets the same extras the program
 * passes.
 */
package com.tencent.wework.enterprise.worklog.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.WorkflowApplyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.engine.EngineStore;
import unnamed.ViewIds;

/** The journal list opened the way the program opens it (WorkLogJournalUtil.openLogListPage): the day's journals only. */
@RunWith(RobolectricTestRunner.class)
public class LogListActivityTest {
    /**
     * Every entry gets journaltype 1 and a createtime in epoch seconds, the unit the test computes
     * now in; the text goes through WorkLogJournalUtil.toContentBytes so the page reads content in
     * the form the program stores it.
     */
    private static void putJournal(long id, int createTime, String text) {
        WwJournal.JournalEntry entry = new WwJournal.JournalEntry();
        entry.journalid = id;
        entry.journaltype = 1;
        entry.createtime = createTime;
        entry.content = WorkLogJournalUtil.toContentBytes(text);
        EngineStore.get().put(WorkflowApplyService.TABLE_JOURNAL, id, entry);
    }

    private static RecyclerView openListOf(int dayTime) {
        // 1001 is the same value the test passes first to TestAccounts.signIn.
        WorkLogJournalUtil.openLogListPage(dayTime, 1001);
        // getNextStartedActivity consumes the recorded start, so each openListOf call reads the
        // intent of its own openLogListPage call; a null here means nothing was started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        LogListActivity page = Robolectric.buildActivity(LogListActivity.class, started).setup().get();
        return page.findViewById(ViewIds.journal_list);
    }

    @Test
    public void showsTheJournalsOfTheChosenDayOnly() {
        TestAccounts.signIn(1001, 2001);
        // Seconds since the epoch: ids 11 and 12 lie 60 and 30 seconds back, id 13 lies 3 × 86400
        // = 259200 seconds back.
        int now = (int) (System.currentTimeMillis() / 1000L);
        putJournal(11, now - 60, "plan the week");
        putJournal(12, now - 30, "review the release");
        putJournal(13, now - 3 * 86400, "older journal");

        // 2 counts ids 11 and 12; the three-day-old entry is not listed.
        assertEquals(2, openListOf(now).getAdapter().getItemCount());
        // a day without journals shows none
        assertEquals(0, openListOf(now - 10 * 86400).getAdapter().getItemCount());
    }
}
