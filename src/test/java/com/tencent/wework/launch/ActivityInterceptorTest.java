/*
 * Checks three things. Installing ActivityInterceptor routes activity starts through its static
 * interceptor callback. An IntentInterceptor whose matches and intercept both return true stops a
 * start. MultiTaskInterceptor.shouldBlock decides main-screen starts from the two ids in a
 * MultiTaskState. Both hooks are static fields, so tearDown uninstalls the interceptor and clears
 * them after every test.
 */
package com.tencent.wework.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.launch.multitask.MultiTaskInterceptor;
import com.tencent.wework.launch.multitask.MultiTaskState;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Once installed, every activity start passes the interceptor; an intent interceptor may take one over. (Robolectric's
 * teardown finishes whatever Instrumentation is installed, so the test puts the original back.)
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityInterceptorTest {
    /**
     * Clearing the static hooks keeps a callback or intent interceptor set by one test from seeing
     * the starts of the next.
     */
    @After
    public void tearDown() throws Exception {
        ActivityInterceptor.create(RuntimeEnvironment.getApplication()).uninstall();
        ActivityInterceptor.interceptor = null;
        IntentInterceptor.Holder.instance = null;
    }

    @Test
    public void startsPassTheInterceptorAndAnInterceptedOneStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // installInterceptor returns true once the interceptor is in place; the hooks are set only
        // after it.
        assertTrue(ActivityInterceptor.installInterceptor(app));
        List<String> seen = new ArrayList<>();
        // Records the target class of the first intent of each start that passes the interceptor.
        ActivityInterceptor.interceptor = (context, target, intents) -> seen.add(intents[0].getComponent().getClassName());
        IntentInterceptor.Holder.instance = new IntentInterceptor() {
            @Override
            public boolean matches(Context context, Intent intent) {
                // Only FinancialTipsActivity starts match, and intercept returning true takes them
                // over.
                return intent.getComponent().getClassName().endsWith("FinancialTipsActivity");
            }

            @Override
            public boolean intercept(Context context, Intent intent) {
                return true;
            }
        };
        TestAccounts.signIn(1001, 2001);
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();

        main.startActivity(new Intent(main, AppSchemeLaunchActivity.class));
        // The unmatched start goes through and reaches the application shadow.
        assertEquals(AppSchemeLaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.startActivity(new Intent(main, FinancialTipsActivity.class));
        // The intercepted start never reached the application.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The callback saw both starts, the intercepted one included.
        assertEquals(2, seen.size());
        assertTrue(seen.contains(FinancialTipsActivity.class.getName()));
    }

    @Test
    public void mainScreenStartFromASideTaskIsBlockedUnlessTheIntentSaysNever() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(app, WwMainActivity.class);
        // Differing ids (9, 7) block a WwMainActivity start and equal ids (7, 7) don't; a
        // different target is not blocked even with differing ids.
        assertTrue(MultiTaskInterceptor.shouldBlock(new MultiTaskState(9, 7), app, main));
        assertFalse(MultiTaskInterceptor.shouldBlock(new MultiTaskState(7, 7), app, main));
        assertFalse(MultiTaskInterceptor.shouldBlock(new MultiTaskState(9, 7), app, new Intent(app, FinancialTipsActivity.class)));
        // EXTRA_NEVER set to true lifts the block for the same differing-id state.
        main.putExtra(MultiTaskInterceptor.EXTRA_NEVER, true);
        assertFalse(MultiTaskInterceptor.shouldBlock(new MultiTaskState(9, 7), app, main));
    }
}
