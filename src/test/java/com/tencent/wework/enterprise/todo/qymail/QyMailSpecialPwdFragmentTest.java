/*
 * Checks the corp mail special password list by storing password items straight into the engine's
 * table and opening the screen the way its launcher does. open captures the launcher's intent from
 * a settings activity, builds the BaseContentActivity host and takes its first fragment; rows
 * idles the looper, lays the fragment's RecyclerView out and reads each row as a TextView. The
 * second test posts the password topic's event to make the already open screen reload.
 */
package com.tencent.wework.enterprise.todo.qymail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CalendarService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;
import unnamed.CalendarPrefs;

/** The corp mail account's special passwords, as the screen's launcher opens them, listed from the engine. */
@RunWith(RobolectricTestRunner.class)
public class QyMailSpecialPwdFragmentTest {
    /**
     * Writes a password item keyed by its id; an empty remark is how a password without a remark
     * is stored here.
     */
    private static void putPassword(long id, String remark, long createTime) {
        CalendarCgi.QYTKSpecialPwdItem item = new CalendarCgi.QYTKSpecialPwdItem();
        item.id = id;
        item.remark = remark;
        item.createTime = createTime;
        EngineStore.get().put(CalendarService.TABLE_QYTK_SPECIAL_PWD, id, item);
    }

    private static List<String> rows(QyMailSpecialPwdFragment page) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.recyclerView;
        // A measure spec of 0 means UNSPECIFIED with size 0, so the list sizes to its content; the
        // 4000-pixel-tall layout leaves room to attach every row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is expected to be a bare TextView; any other row view would fail this cast.
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static QyMailSpecialPwdFragment open() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        QyMailSpecialPwdFragment.Launcher.launch(settings, 5);
        Intent started = shadowOf(settings).getNextStartedActivity();
        BaseContentActivity host = Robolectric.buildActivity(BaseContentActivity.class, started).setup().get();
        // The hosted fragment is the first one in the host's fragment manager.
        return (QyMailSpecialPwdFragment) host.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void listsThePasswordsOldestFirstWithTheirRemarkOrWhenTheyWereMade() {
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        putPassword(2, "", 1_700_000_000L);
        putPassword(1, "Phone mail app", 1_600_000_000L);

        // The newer password is put first, yet the older one (createTime 1600000000) is expected
        // first, so order follows createTime, not insertion.
        List<String> texts = rows(open());

        assertEquals(2, texts.size());
        assertEquals("Phone mail app", texts.get(0));
        // Only a prefix of the made-time text is compared, so the rest of the formatted time is
        // not pinned.
        assertTrue(texts.get(1), texts.get(1).startsWith("Special password, made 2023-11-1"));
    }

    @Test
    public void theOnlyPasswordWithoutRemarkGetsTheTipUntilARemarkIsSetAndTheListReloadsOnItsEvent() {
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        putPassword(1, "", 1_600_000_000L);
        QyMailSpecialPwdFragment page = open();

        List<String> texts = rows(page);
        assertEquals(2, texts.size());
        // A lone password without a remark gets a tip row after it, making two rows.
        assertEquals("Give this password a remark to tell where it is used", texts.get(1));

        // a remark comes in, and the password topic's event reloads the list: the tip is gone for good
        putPassword(1, "Laptop", 1_600_000_000L);
        WwUtil.getSingletonHelper().postEvent("QY_MAIL_PWD", 100, 0, 0, null);
        texts = rows(page);
        assertEquals(1, texts.size());
        assertEquals("Laptop", texts.get(0));
        // Once a remark has been set the tip stays off, which getCanShowShortCutRemark reports as
        // false.
        assertFalse(CalendarPrefs.CalendarHelper.getCanShowShortCutRemark());
    }
}
