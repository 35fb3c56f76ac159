/*
 * Checks BridgeActivity.launch, which starts BridgeActivity from the given context and ties the
 * listener to the first instance created. That instance reports onStarted and then onResumed to
 * the listener. A further instance built from the same intent finishes at once without reporting,
 * and a touch finishes the first.
 */
package com.tencent.wework.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeActivityTest {

    @Test
    public void launchHandsTheScreensLifecycleToTheListenerOnce() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        // The expected "resumed1" shows that the listener's visibleCount reads 1 by the time
        // onResumed runs.
        BridgeActivity.ActivityListener listener = new BridgeActivity.ActivityListener() {
            @Override
            public void onResumed(SuperActivity activity) {
                events.add("resumed" + visibleCount);
            }

            @Override
            public void onStarted(SuperActivity activity) {
                events.add("started");
            }
        };
        BridgeActivity.launch(app, listener);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), started.getComponent().getClassName());

        BridgeActivity first = Robolectric.buildActivity(BridgeActivity.class, started).setup().get();
        assertEquals("[started, resumed1]", events.toString());

        // the listener went to that one screen: a second one started without launch closes at once
        BridgeActivity second = Robolectric.buildActivity(BridgeActivity.class, started).setup().get();
        assertTrue(second.isFinishing());
        // The event list is still two long, so the second instance reported nothing.
        assertEquals(2, events.size());

        // a touch anywhere closes the bridge
        first.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(first.isFinishing());
    }
}
