/*
 * Tests the list of sent notices for a training school, end to end. Notice tasks are stored first.
 * Then the app's main activity is set up, the notices page is started and its sent-records entry
 * is tapped to open the list. The list shows the parent notices, newest first, but not the student
 * notice. Confirming a custom date range without an end date shows a toast and keeps the picker
 * open. A tap on a row opens the notice's detail with its text and receivers. find and texts
 * search the window's view tree for shown text.
 */
package com.tencent.wework.edutrain.notification.contronller;

import static com.tencent.qqmail.fragment.base.MailTabActivityTest.collectText;
import static com.tencent.qqmail.fragment.base.MailTabActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.edutrain.notification.model.NotificationTask;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.engine.EngineStore;

/**
 * The training school's sent notices, opened from its notices page: the notices to parents are listed newest first,
 * a custom time range without an end is refused, and a row opens the notice.
 */
@RunWith(RobolectricTestRunner.class)
public class EduTrainNotificationSendRecordFragmentTest {

    @Test
    public void listsTheSentNoticesAndOpensOne() throws Exception {
        TestAccounts.signIn(1001, 2001);
        // The send times are set relative to the current time, so their order does not depend on
        // when the test runs.
        long now = System.currentTimeMillis();
        EngineStore store = EngineStore.get();
        // Sends "Sports day" three days ago, at 3 × 86,400,000 ms. "Fees due" below was sent one
        // minute ago, at 60,000 ms, so it is newer and must be listed first.
        store.put(CustomerServiceToolService.TABLE_NOTIFICATION_TASK, 1, new NotificationTask(1, 1, 1001, "Alice", "Sports day",
                "Bring trainers on Friday", now - 3 * 86_400_000L, List.of("Parent A", "Parent B")));
        store.put(CustomerServiceToolService.TABLE_NOTIFICATION_TASK, 2, new NotificationTask(2, 1, 1002, "Bob", "Fees due",
                "Term fees are due", now - 60_000L, List.of("Parent C")));
        // a notice to students is not among those to parents
        store.put(CustomerServiceToolService.TABLE_NOTIFICATION_TASK, 3, new NotificationTask(3, 2, 1001, "Alice", "Quiz",
                "Quiz on Monday", now - 120_000L, List.of("Student D")));

        // The main activity is set up before the notices page is started.
        Robolectric.buildActivity(WwMainActivity.class).setup();
        EduTrainNotificationMainActivity.start(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(EduTrainNotificationMainActivity.class, started).setup().get();
        main.findViewById(R.id.edutrain_send_record_entry).performClick();
        Activity list = Robolectric.buildActivity(BaseContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The list fills in asynchronously, so the test waits until a notice title appears before
        // it reads the order.
        waitFor(() -> texts(list).contains("Sports day"));
        List<String> shown = texts(list);
        // indexOf returns the first position in the collected text, so a smaller index means the
        // notice is higher in the list.
        assertTrue(shown.indexOf("Fees due") < shown.indexOf("Sports day"));
        assertFalse(shown.contains("Quiz"));

        // the custom range is confirmed without an end: refused, the picker stays
        EduTrainNotificationSendRecordFragment fragment = (EduTrainNotificationSendRecordFragment)
                ((BaseContentActivity) list).getSupportFragmentManager().getFragments().get(0);
        // Opens the date picker directly through the fragment and confirms with no end date
        // chosen.
        fragment.showDatePicker();
        list.findViewById(R.id.date_confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(list.getString(R.string.end_date_empty_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.date_picker_layout).getVisibility());

        // Hides the picker so that it is not covering the list rows when one is tapped.
        fragment.hideDatePicker();
        ((View) find(list.getWindow().getDecorView(), "Fees due").getParent()).performClick();
        Activity detail = Robolectric.buildActivity(BaseContentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(texts(detail).contains("Term fees are due"));
        assertTrue(texts(detail).contains("Parent C"));
    }

    /**
     * Searches depth first and returns the first view in pre-order whose text equals the given
     * text, or null if none matches. A null match makes the caller's getParent throw.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        // The instanceof check is in the loop condition, so a leaf view skips the loop and the
        // search returns null for it.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects every text under the activity's decor view, in the order collectText visits them,
     * which the order checks above depend on.
     */
    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collectText(activity.getWindow().getDecorView(), out);
        return out;
    }
}
