/*
 * Checks that a local corp verification returns a pending promise, hands that same promise to a
 * second call made while it is pending, and resolves once the main looper runs, leaving
 * FaceVerifyManager with a sequence and a four-character pin.
 */
package com.tencent.wework.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.weworklocal.foundation.logic.IDVerifyServiceDispatcher;

import org.jdeferred.Promise;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CorpVerifyControllerTest {
    @Test
    public void verifyResolvesOnceTheServerHandedOutSequenceAndPin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CorpVerifyController controller = new CorpVerifyController(IDVerifyServiceDispatcher.IDVerifyType.LOCAL);
        Promise<Void, Void, Void> promise = controller.verify(activity);
        // A second call while pending hands back the same check.
        assertTrue(promise == controller.verify(activity));
        assertTrue(promise.isPending());

        // The check completes through queued main-looper work, which idling runs.
        ShadowLooper.idleMainLooper();
        assertTrue(promise.isResolved());
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        assertFalse(manager.sequence.isEmpty());
        assertEquals(4, manager.getPin().length());
    }
}
