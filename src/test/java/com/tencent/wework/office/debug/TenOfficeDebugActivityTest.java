/*
 * Signs in, stores one docker entry in the engine's DockerService table, and opens the debug page.
 * Clicking the row found by its label must start DebugDockerListActivity. Clicking the entry there
 * sets the current docker id, and a freshly built list marks that entry with a check.
 */
package com.tencent.wework.office.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.setting.controller.debug.DebugDockerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.engine.EngineStore;
import unnamed.DockerService;

/** The office debug page's rows. */
@RunWith(RobolectricTestRunner.class)
public class TenOfficeDebugActivityTest {
    /**
     * Depth-first search, in child order, for the first TextView whose whole text equals the given
     * string; returns null when none matches.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The docker row opens the test environments the engine knows; picking one connects to it. */
    @Test
    public void dockerRowPicksATestEnvironment() {
        TestAccounts.signIn(1001, 2001);
        EngineStore.get().put(DockerService.TABLE, 1L, "docker-17");
        Activity debug = Robolectric.buildActivity(TenOfficeDebugActivity.class).setup().visible().get();
        View row = find(debug.getWindow().getDecorView(), "Docker切换");
        assertNotNull(row);
        // The label itself may not be the clickable view, so this climbs to the nearest ancestor
        // with a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Runs the main looper work the click posted before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent docker = shadowOf(debug).getNextStartedActivity();
        assertEquals(DebugDockerListActivity.class.getName(), docker.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(DebugDockerListActivity.class, docker).setup().get();
        find(list.getWindow().getDecorView(), "docker-17").performClick();
        assertEquals("docker-17", DockerService.getInstance().getCurrentDockerId());
        // A new list screen shows the picked entry with a trailing check mark.
        assertNotNull(find(Robolectric.buildActivity(DebugDockerListActivity.class, docker).setup().get().getWindow().getDecorView(), "docker-17 ✓"));
    }
}
