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
        JsDeferred<Map<String, Object>, CgiError, Void> empty = new JsDeferred<>();
        empty.fail(e -> code[0] = e.errcode);
        ConfigManager2.get().run_JsFuncBioassayAuthentication(page, empty, "t", "", new Bundle());
        assertEquals(-100, code[0]);

        Bundle bad = new Bundle();
        bad.putString("name", "Li Lei");
        bad.putString("idcard", "110105194912310029");
        JsDeferred<Map<String, Object>, CgiError, Void> invalid = new JsDeferred<>();
        invalid.fail(e -> code[0] = e.errcode);
        ConfigManager2.get().run_JsFuncBioassayAuthentication(page, invalid, "t", "", bad);
        assertEquals(-97, code[0]);
        assertFalse(org.robolectric.Shadows.shadowOf(page).getNextStartedActivity() != null);
    }

    @Test
    public void theStartRegistersTheActivityLifecycleManager() {
        TestAccounts.signIn(1001, 2001);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(page, ActivityLifecycleManager.getTopActivity());
    }
}
