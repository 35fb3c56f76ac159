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

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdentityRecognitionAgreementActivityTest {
    @Test
    public void agreeingRunsTheFaceCheckAgainstTheKnownPerson() {
        EngineStore.get().put(IDVerifyService.TABLE_IDENTITY, 1L, new IDVerifyService.Identity("Li Lei", "11010519491231002X"));
        FaceVerifyManager.getInstance().reset();
        FaceVerifyManager.getInstance().setUserInfo("Li Lei", "11010519491231002X");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent open = new Intent(caller, IdentityRecognitionAgreementActivity.class).putExtra("key_verify_type", 2);
        IdentityRecognitionAgreementActivity screen =
                Robolectric.buildActivity(IdentityRecognitionAgreementActivity.class, open).setup().get();
        View agree = screen.findViewById(unnamed.ViewIds.agree_button);
        assertFalse(agree.isEnabled());
        screen.findViewById(unnamed.ViewIds.agree_checkbox).performClick();
        assertTrue(agree.isEnabled());
        agree.performClick();

        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(IdentityRecognitionAGAndPoseYoutuActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
        assertEquals(2, started.intent.getIntExtra("key_verify_type", 0));

        ActivityController<IdentityRecognitionAGAndPoseYoutuActivity> check =
                Robolectric.buildActivity(IdentityRecognitionAGAndPoseYoutuActivity.class, started.intent).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(FaceVerifyManager.getInstance().hasFlag(1048576));
        assertFalse(FaceVerifyManager.getInstance().getResultId().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(check.get()).getResultCode());
    }
}
