package com.tencent.qqmail.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.mailplugin.MailPluginManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AccountManager;

/** The mail developer screen, as the mail plug-in opens it: its cache row clears the cache, its account row drops the local accounts. */
@RunWith(RobolectricTestRunner.class)
public class UserDeveloperActivityTest {

    @Test
    public void clearsTheCacheAndTheLocalAccounts() throws Exception {
        TestAccounts.signIn(1001, 2001);
        MailPluginManager.login("dev@mail.example", false, false, null, r -> kotlin.Unit.INSTANCE);
        assertNotNull(AccountManager.getInstance().getAccountList().getAccountByEmail("dev@mail.example"));

        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        MailPluginManager.goUserDevelopActivity(main);
        UserDeveloperActivity screen = Robolectric.buildActivity(UserDeveloperActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // the cache row opens the cache screen, which shows the cache's size and clears it
        find(screen.getWindow().getDecorView(), screen.getString(R.string.cacheClear)).performClick();
        Intent cacheIntent = shadowOf(screen).getNextStartedActivity();
        File cached = new File(screen.getCacheDir(), "page.bin");
        Files.write(cached.toPath(), new byte[1234]);
        SettingCacheClearActivity cache = Robolectric.buildActivity(SettingCacheClearActivity.class, cacheIntent).setup().get();
        View root = cache.getWindow().getDecorView();
        assertNotNull(find(root, "Cache: 1234 bytes"));
        ((Button) find(root, cache.getString(R.string.cacheClear))).performClick();
        assertFalse(cached.exists());
        assertNotNull(find(root, "Cache: 0 bytes"));

        // the account row asks first; confirming drops the address's account
        find(screen.getWindow().getDecorView(), "清除邮箱本地账号").performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), screen.getString(R.string.confirm)).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(AccountManager.getInstance().getAccountList().getAccountByEmail("dev@mail.example"));
    }

    private static View find(View v, String text) {
        List<View> all = new ArrayList<>();
        collect(v, all);
        for (View view : all) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
