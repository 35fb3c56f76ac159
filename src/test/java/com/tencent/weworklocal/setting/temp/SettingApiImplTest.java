/*
 * Tests the settings module's ISetting as ConfigManager2 hands it out. The tests cover a config
 * option read from the engine's system config and a web page's face check. That check rejects
 * missing or invalid arguments before any screen opens, and a valid request walks through the
 * agreement, face and recorded-check screens. They also cover the common edit-text fragment and
 * registration of the activity lifecycle manager at start. Robolectric builds each activity, and
 * the tests follow the flow by pulling the next started intent and feeding results back.
 */
package com.tencent.weworklocal.setting.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.weworklocal.foundation.logic.Profile;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;
import unnamed.ActivityLifecycleManager;
import unnamed.ConfigManager2;
import unnamed.JsDeferred;

@RunWith(RobolectricTestRunner.class)
public class SettingApiImplTest {
    @Test
    public void configManagerAnswersFromTheSettingsModule() {
        // One option is stored under the current corp id in Profile's system-config table; its
        // value "1" is read back as int 1 and turns on the consulting entrance.
        WwAllconfig.systemconfig config = new WwAllconfig.systemconfig();
        Corpinfo.config_option option = new Corpinfo.config_option();
        option.key = "service_consulting_entrance";
        option.value = "1";
        config.options = new Corpinfo.config_option[]{option};
        EngineStore.get().put(Profile.TABLE_SYSTEM_CONFIG, Profile.getInstance().corpId(), config);

        ISetting setting = ConfigManager2.get();
        assertTrue(setting instanceof SettingApiImpl);
        assertEquals(1, setting.getConfigOptionIntValue("service_consulting_entrance"));
        assertTrue(setting.needShowServiceConsulting());
    }

    @Test
    public void faceCheckFromAWebPageRejectsMissingOrInvalidIdsFirst() {
        // signed in, with the corp the engine keeps for the account: the page is not sent to the login screen
        TestAccounts.signIn(1001, 2001);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] code = {0};
        // The fail handler copies errcode out; an empty Bundle with no name or id ends with -100.
        JsDeferred<Map<String, Object>, CgiError, Void> empty = new JsDeferred<>();
        empty.fail(e -> code[0] = e.errcode);
        ConfigManager2.get().run_JsFuncBioassayAuthentication(page, empty, "t", "", new Bundle());
        assertEquals(-100, code[0]);

        // The name and id are present but rejected, giving -97, and the page starts no activity,
        // so the check stops before any screen opens.
        Bundle bad = new Bundle();
        bad.putString("name", "Li Lei");
        bad.putString("idcard", "110105194912310029");
        JsDeferred<Map<String, Object>, CgiError, Void> invalid = new JsDeferred<>();
        invalid.fail(e -> code[0] = e.errcode);
        ConfigManager2.get().run_JsFuncBioassayAuthentication(page, invalid, "t", "", bad);
        assertEquals(-97, code[0]);
        // Asserting that the intent is not non-null amounts to asserting that no activity was
        // started.
        assertFalse(org.robolectric.Shadows.shadowOf(page).getNextStartedActivity() != null);
    }

    @Test
    public void aPagesFaceCheckRunsTheSettingsModulesCheckAndGetsItsResult() {
        TestAccounts.signIn(1001, 2001);
        // An identity stored under key 1 holds the same name and id that the page sends, and a
        // front camera is declared so the face check can be offered.
        EngineStore.get().put(com.tencent.weworklocal.foundation.logic.IDVerifyService.TABLE_IDENTITY, 1L,
                new com.tencent.weworklocal.foundation.logic.IDVerifyService.Identity("Li Lei", "11010519491231002X"));
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FRONT, true);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The bridge collects the page's answers; launch resolves the third-party JS interface for
        // the bioassay class and runs it with callback id "1".
        com.tencent.wework.common.web.jsapi3rd.wifi.JsApiWifiTest.Page bridge = new com.tencent.wework.common.web.jsapi3rd.wifi.JsApiWifiTest.Page();
        com.tencent.wework.launch.api.ILaunch launch = com.tencent.wecomponent.MK.service(com.tencent.wework.launch.api.ILaunch.class);
        Bundle args = new Bundle();
        args.putString("name", "Li Lei");
        args.putString("idcard", "11010519491231002X");
        launch.getI3rdJsInterface(launch.getBioassayAuthenticationClass(), bridge, page).run(bridge, "1", args);

        // the agreement screen, then the face check itself
        android.content.Intent agreement = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        // Ticking the checkbox and then pressing agree starts the face check for a result.
        assertEquals("com.tencent.wework.setting.controller.IdentityRecognitionAgreementActivity", agreement.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(com.tencent.wework.setting.controller.IdentityRecognitionAgreementActivity.class, agreement).setup().get();
        screen.findViewById(unnamed.ViewIds.agree_checkbox).performClick();
        screen.findViewById(unnamed.ViewIds.agree_button).performClick();
        android.content.Intent face = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity check = Robolectric.buildActivity(com.tencent.wework.setting.controller.IdentityRecognitionAGAndPoseYoutuActivity.class, face).setup().get();
        // Idling lets the check's posted work run; it ends finishing with RESULT_CANCELED, and no
        // ":ok" answer reaches the page.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // the face SDK has no licence here: the check ends cancelled and no pass reaches the page
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(check).getResultCode());
        assertFalse(bridge.answers.toString().contains(":ok"));

        // with the camera allowed the agreement falls back to the recorded check, which shows the pin to read out
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        org.robolectric.Shadows.shadowOf(screen).receiveResult(face, Activity.RESULT_CANCELED, null);
        android.content.Intent record = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(com.tencent.wework.setting.controller.IdentityRecognitionRecordActivity.class.getName(), record.getComponent().getClassName());
        Activity recording = Robolectric.buildActivity(com.tencent.wework.setting.controller.IdentityRecognitionRecordActivity.class, record).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The pin is read from the second child of the title's parent and must be exactly four
        // digits.
        android.view.ViewGroup body = (android.view.ViewGroup) recording.findViewById(com.tencent.wework.R.id.setting_page_title).getParent();
        assertTrue(((android.widget.TextView) body.getChildAt(1)).getText().toString().matches("[0-9]{4}"));
    }

    @Test
    public void theSettingsModulesEditFieldOpensWithTheValueToChange() {
        // The validator refuses empty text and records each confirmation as old->new.
        final java.util.List<String> confirmed = new java.util.ArrayList<>();
        unnamed.EditTextValidator validator = new unnamed.EditTextValidator() {
            public boolean isValid(String value) {
                return !value.isEmpty();
            }

            public String getInvalidTip() {
                return "empty";
            }

            public void onConfirm(androidx.fragment.app.Fragment fragment, String oldValue, String newValue) {
                confirmed.add(oldValue + "->" + newValue);
            }

            public void onCancel(androidx.fragment.app.Fragment fragment) {
            }
        };
        // The cast to the concrete fragment class reaches its editText and topBar fields;
        // commitNow attaches it synchronously so its views exist before the checks.
        com.tencent.wework.setting.controller.SettingCommonEditTextFragment field = (com.tencent.wework.setting.controller.SettingCommonEditTextFragment)
                ConfigManager2.get().createSettingCommonEditTextFragment("Name", "Bob", 0, validator);
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, field).commitNow();
        assertEquals("Bob", field.editText.getText().toString());
        // Button 128 of the top bar carries the confirm label; pressing it after the text is
        // edited calls onConfirm with the initial and new values.
        assertEquals(host.getString(unnamed.StringIds.confirm), field.topBar.getButton(128).getText().toString());
        field.editText.setText("Alice");
        field.topBar.getButton(128).performClick();
        assertEquals("[Bob->Alice]", confirmed.toString());
    }

    @Test
    public void theStartRegistersTheActivityLifecycleManager() {
        // After sign-in, a freshly built activity is reported as the top activity, showing the
        // lifecycle manager was registered at start.
        TestAccounts.signIn(1001, 2001);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(page, ActivityLifecycleManager.getTopActivity());
    }
}
