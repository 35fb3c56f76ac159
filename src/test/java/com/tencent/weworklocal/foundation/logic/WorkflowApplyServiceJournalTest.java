/*
 * Checks the journal rules of WorkflowApplyService through its callback methods on a store cleared
 * before each test. The submit helper sends a journal request of type 2 with a given operation, id
 * and text, and yields the returned entry on success or null on any error. The tests check adding,
 * modifying and deleting entries, errors for unknown ids and operations, and that detail lists and
 * per-day summaries include only entries inside the requested time range.
 */
package com.tencent.weworklocal.foundation.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.weworklocal.enterprise.worklog.model.JournalEntryId;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import stubs.engine.EngineStore;

/** The engine's journal rules: add, modify, delete, lists by time, summaries by day, unknown ids. */
public class WorkflowApplyServiceJournalTest {
    private final WorkflowApplyService service = WorkflowApplyService.getService();

    @Before
    public void setUp() {
        EngineStore.get().clear();
    }

    /**
     * Returning null for any nonzero code lets the error cases check failure without knowing the
     * codes.
     */
    private WwJournal.JournalEntry submit(int optype, long id, String text) {
        WwJournal.SubmitJournalReq req = new WwJournal.SubmitJournalReq();
        req.optype = optype;
        req.journalid = id;
        req.journaltype = 2;
        req.content = text.getBytes();
        WwJournal.JournalEntry[] out = new WwJournal.JournalEntry[1];
        int[] code = {-1};
        service.operateWorkLog(req, (errcode, entry) -> {
            code[0] = errcode;
            out[0] = entry;
        });
        return code[0] == 0 ? out[0] : null;
    }

    @Test
    public void addModifyDeleteChangeTheStore() {
        // Operation 1 with id 0 adds a new entry, and two adds give two rows in the journal table.
        WwJournal.JournalEntry first = submit(1, 0, "plan");
        WwJournal.JournalEntry second = submit(1, 0, "review");
        assertEquals(2, EngineStore.get().list(WorkflowApplyService.TABLE_JOURNAL).size());

        // Operation 2 replaces the text of an existing id; the detail query by JournalEntryId
        // reads the new text back.
        submit(2, first.journalid, "plan done");
        List<WwJournal.JournalEntry> got = new ArrayList<>();
        service.getWorkLogDetail(0, 0, new JournalEntryId(first.journalid), 0, 1, (c, list) -> got.addAll(list));
        assertEquals("plan done", new String(got.get(0).content));

        // Operation 3 deletes the second entry, leaving only the first in the table.
        submit(3, second.journalid, "");
        assertEquals(1, EngineStore.get().list(WorkflowApplyService.TABLE_JOURNAL).size());
    }

    @Test
    public void unknownJournalIsAnError() {
        // Modify and delete of an id that was never added, and operation 9, all end in an error.
        assertNull(submit(2, 424242L, "x"));
        assertNull(submit(3, 424242L, ""));
        assertNull(submit(9, 0, "bad optype"));
    }

    @Test
    public void listAndSummaryCoverOnlyTheirTimeRange() {
        WwJournal.JournalEntry entry = submit(1, 0, "today");
        // The entry's createtime anchors both windows: a range of now minus 10 to now plus 10
        // includes it, while now plus 10 to plus 20 excludes it.
        int now = entry.createtime;
        List<WwJournal.JournalEntry> inRange = new ArrayList<>();
        service.getWorkLogDetail(now - 10, now + 10, null, 1, 1, (c, list) -> inRange.addAll(list));
        List<WwJournal.JournalEntry> outOfRange = new ArrayList<>();
        service.getWorkLogDetail(now + 10, now + 20, null, 1, 1, (c, list) -> outOfRange.addAll(list));
        assertEquals(1, inRange.size());
        assertEquals(0, outOfRange.size());

        List<WwJournal.JournalSummary> summary = new ArrayList<>();
        // A window of one day either side yields one summary, stamped with the entry's createtime.
        service.getWorkLogSummary(now - 86400, now + 86400, (c, data) -> summary.addAll(data));
        assertEquals(1, summary.size());
        assertEquals(now, summary.get(0).journaltime);
    }
}
