/*
 * Exercises RedPointManager against the RedPointSink singleton: the listener registered for a
 * point type records each visibility it is handed, and data pushed to the sink drives those calls.
 * The first test runs register, update with data, consume, unregister and update again, in that
 * order; the second reads the sink's visibility directly.
 */
package com.tencent.wework.enterprise.todo.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.tencent.wework.enterprise.todo.tips.entity.RedPointType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RedPointSink;

/** A red point shows while its strategy has data, and hides once read or consumed. */
@RunWith(RobolectricTestRunner.class)
public class RedPointManagerTest {
    @Test
    public void pointShowsWithDataAndHidesWhenConsumed() {
        List<Integer> seen = new ArrayList<>();
        RedPointManager.register(RedPointType.CALENDAR_SETTINGS, true, (visibility, id) -> seen.add(visibility));
        RedPointSink.Companion.getInstance().update(RedPointType.CALENDAR_SETTINGS, Collections.singletonList("tip"));
        RedPointManager.consume(RedPointType.CALENDAR_SETTINGS);
        RedPointManager.unregister(RedPointType.CALENDAR_SETTINGS);
        RedPointSink.Companion.getInstance().update(RedPointType.CALENDAR_SETTINGS, "again");

        // Three calls are expected: GONE on registering with no data, VISIBLE once data arrives,
        // GONE after consume; the update made after unregister reaches no listener.
        assertEquals(3, seen.size());
        assertEquals(View.GONE, (int) seen.get(0));
        assertEquals(View.VISIBLE, (int) seen.get(1));
        assertEquals(View.GONE, (int) seen.get(2));
    }

    @Test
    public void emptyDataDoesNotShow() {
        // An empty string is pushed as the data, and the sink must not count it as something to
        // show.
        RedPointSink.Companion.getInstance().update(RedPointType.MAIL_FLOATING_BAR, "");
        assertFalse(RedPointSink.Companion.getInstance().isVisible(RedPointType.MAIL_FLOATING_BAR));
    }
}
