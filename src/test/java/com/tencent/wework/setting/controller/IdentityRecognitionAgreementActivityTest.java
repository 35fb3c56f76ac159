/*
 * Robolectric tests for the identity-recognition agreement screen. The first test seeds an
 * identity, sets the shared FaceVerifyManager's user info, and then follows the agree button to
 * the face-check activity. That activity hosts the SDK fragment but ends cancelled, and the
 * cancelled result is handed back to the agreement screen. The test then opens the ID-card upload
 * page, whose entered number is checked against the seeded record. The second test checks that a
 * business id in the launch intent selects its own header text.
 */
package com.tencent.wework.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.weworklocal.foundation.logic.IDVerifyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import stubs.engine.EngineStore;
import unnamed.IdentityRecognitionFragment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdentityRecognitionAgreementActivityTest {
    @Test
    public void agreeingOpensTheFaceCheckWhichWithoutTheSdkLicenceFails() {
        // The upload page at the end matches its number against this record, so the name and
        // number here must agree with what is typed there.
        EngineStore.get().put(IDVerifyService.TABLE_IDENTITY, 1L, new IDVerifyService.Identity("Li Lei", "11010519491231002X"));
        // Clears state that other tests left on the shared manager before this test's user info is
        // set.
        FaceVerifyManager.getInstance().reset();
        FaceVerifyManager.getInstance().setUserInfo("Li Lei", "11010519491231002X");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent open = new Intent(caller, IdentityRecognitionAgreementActivity.class).putExtra("key_verify_type", 2);
        IdentityRecognitionAgreementActivity screen =
                Robolectric.buildActivity(IdentityRecognitionAgreementActivity.class, open).setup().get();
        View agree = screen.findViewById(unnamed.ViewIds.agree_button);
        // The agree button starts disabled; ticking the checkbox is what enables it, so the click
        // below starts the face check.
        assertFalse(agree.isEnabled());
        screen.findViewById(unnamed.ViewIds.agree_checkbox).performClick();
        agree.performClick();

        // The face check is started for a result; Robolectric only records it, so the test builds
        // that activity itself from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(IdentityRecognitionAGAndPoseYoutuActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<IdentityRecognitionAGAndPoseYoutuActivity> check =
                Robolectric.buildActivity(IdentityRecognitionAGAndPoseYoutuActivity.class, started.intent).setup();
        // Lets the work posted during setup run, which is where the check gives up and finishes.
        ShadowLooper.idleMainLooper();

        // the face screen is the SDK's fragment; the SDK has no licence here, so the check ends cancelled
        assertTrue(check.get().getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof IdentityRecognitionFragment);
        assertTrue(check.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check.get()).getResultCode());
        // The manager's flag stays cleared after the cancelled check.
        assertFalse(FaceVerifyManager.getInstance().hasFlag(1048576));

        // Hands the cancelled result back by hand; on receiving it the agreement screen finishes
        // too.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());

        // the ID-card page the failed check offers: the ID number given is checked against the name
        Activity upload = Robolectric.buildActivity(UserRealNameUploadIdActivity.class,
                UserRealNameUploadIdActivity.createIntent(check.get(), "Li Lei", true)).setup().get();
        // The fields are found by position under the title's parent: child 2 is the number field
        // and child 3 submits, so changing that layout's order breaks this test.
        android.view.ViewGroup body = (android.view.ViewGroup) upload.findViewById(com.tencent.wework.R.id.setting_page_title).getParent();
        ((android.widget.EditText) body.getChildAt(2)).setText("11010519491231002X");
        body.getChildAt(3).performClick();
        // The answer to the submitted number is posted, so the looper is idled before the result
        // is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(upload.isFinishing());
        // The typed number matches the record seeded for the name passed to createIntent, so the
        // page closes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
    }

    @Test
    public void theSixthBusinessOpensWithItsOwnHeader() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the business id is set here, with no verify type and no seeded identity.
        Intent open = new Intent(caller, IdentityRecognitionAgreementActivity.class).putExtra("key_business_id", 6);
        IdentityRecognitionAgreementActivity screen =
                Robolectric.buildActivity(IdentityRecognitionAgreementActivity.class, open).setup().get();
        // The header shows the text for that business instead of the default one.
        assertEquals("Confirm your identity with a face check to continue.",
                ((android.widget.TextView) screen.findViewById(unnamed.ViewIds.header_text)).getText().toString());
    }
}
