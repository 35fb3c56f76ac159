/*
 * Robolectric tests for the face-verification manager and the ID-number validator. The first test
 * seeds one identity record in the stub engine store, queues three name checks and then idles the
 * main looper, so the callbacks run in call order. The second test resets the manager, registers a
 * listener and starts a live check for a name with no record. The third test calls the validator
 * directly.
 */
package com.tencent.wework.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.weworklocal.foundation.logic.IDVerifyService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.engine.EngineStore;
import unnamed.IdCardValidator;

@RunWith(RobolectricTestRunner.class)
public class FaceVerifyManagerTest {
    @Test
    public void nameCheckMapsTheServersAnswer() {
        // The only record pairs this name with this number, so only the first check below is an
        // exact match.
        EngineStore.get().put(IDVerifyService.TABLE_IDENTITY, 1L, new IDVerifyService.Identity("Li Lei", "11010519491231002X"));
        final List<Integer> results = new ArrayList<>();
        // Answers come through the main looper, so results stays empty until the looper is idled.
        FaceVerifyManager.getInstance().checkCredName(0, "Li Lei", "11010519491231002X", results::add);
        FaceVerifyManager.getInstance().checkCredName(0, "Han Meimei", "11010519491231002X", results::add);
        FaceVerifyManager.getInstance().checkCredName(0, "Li Lei", "110105194912310029", results::add);
        // Runs the posted answers; the list ends up in the order the three checks were made.
        ShadowLooper.idleMainLooper();
        // 0 (match) → 4, 1 (ID known under another name) → 3, unknown → 5.
        assertEquals(java.util.Arrays.asList(4, 3, 5), results);
    }

    @Test
    public void aFailedCheckReachesTheCallersListenerWithItsError() {
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        // The manager comes from getInstance, so reset clears any state an earlier test left;
        // afterwards isStarted is false.
        manager.reset();
        assertFalse(manager.isStarted());
        final int[] failed = {0};
        manager.addListener(new FaceVerifyManager.Listener() {
            public void onDone() {
            }

            public void onFail() {
                failed[0]++;
            }

            public void onPrepareDone(String seq) {
            }

            public void onPinCodeReady(String pin) {
            }
        });
        manager.setUserInfo("Nobody", "11010519491231002X");
        // The failure arrives synchronously: onFail has already run once when startLiveVerify
        // returns, with no looper idle needed.
        manager.startLiveVerify();
        assertTrue(manager.isStarted());
        assertEquals(1, failed[0]);
        assertEquals(191328005, manager.getErrorCode());
        // This error code maps to a non-empty message in this mode.
        assertFalse(FaceVerifyManager.getErrorMessage(191328005, Boolean.TRUE).isEmpty());
    }

    @Test
    public void idNumbersNeedTheirCheckCharacterAndARealBirthDate() {
        IdCardValidator validator = new IdCardValidator();
        assertTrue(validator.isValid("11010519491231002X"));
        // A lowercase check character is accepted as well.
        assertTrue(validator.isValid("11010519491231002x"));
        // Same digits as the accepted number but with another last character, so the check
        // character fails.
        assertFalse(validator.isValid("110105194912310029"));
        assertFalse(validator.isValid("110105194902310026"));
        // Sixteen characters is too short to be accepted.
        assertFalse(validator.isValid("1101051949123100"));
    }
}
