/*
 * Starts the program through AppStartTest.startProgram and walks the main screen's tabs and the Me
 * tab's pages by tapping views found by their shown text. The workbench test seeds EngineStore
 * with an app, a notices app and one announcement, then checks the screens and extras each tap
 * starts. The launch-API test checks what ILaunch reports as the shown tab. The Me test goes
 * through the general, storage, account and about pages and checks the settings and files they
 * change. Each tap pops the next start of the activity it was made on, and that intent is built
 * into the next activity, so taps and builds must follow the order shown.
 */
package com.tencent.wework.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.setting.controller.EnterpriseAppFragment;
import com.tencent.wework.setting.controller.MainSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.SettingEngine;

/** The main screen's tabs and the "Me" tab's pages, reached from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Depth-first search, each view before its children, for the first TextView whose whole text
     * equals text exactly; returns null when nothing matches, so a partial or differently spaced
     * label is not found.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing text on the activity's screen; the screen it starts, if any. */
    public static Intent tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Searches the whole window and fails with the label as the message when nothing shows
        // that text, rather than with a later null pointer.
        assertNotNull(text, view);
        view.performClick();
        // Runs what the click posted to the main thread before the start is read.
        ShadowLooper.idleMainLooper();
        // Null when the click started nothing; each start is returned once, so a second call sees
        // the next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Same depth-first walk as find, returning the first EditText, or null if the tree has none.
     */
    static android.widget.EditText findEditText(View v) {
        if (v instanceof android.widget.EditText) {
            return (android.widget.EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText found = findEditText(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void workbenchTabListsTheAppsAndToolsAndOpensThem() {
        TestAccounts.signIn(1001, 2001);
        com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail app = new com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail();
        app.appId = 7;
        app.appOpen = true;
        app.name = "Expenses".getBytes();
        app.urlMobile = "https://apps.example/expenses".getBytes();
        // The app's name and mobile URL are stored as bytes; tapping its row later must give the
        // URL back as the same string in extra_web_url.
        stubs.engine.EngineStore.get().put(com.tencent.weworklocal.foundation.logic.OpenApiService.TABLE_APP, 7L, app);
        // the corp's announcements app (a system app) and one announcement
        com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail notices = new com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail();
        notices.appId = 8;
        notices.id = 10001;
        notices.appFlag = 64;
        notices.appOpen = true;
        notices.name = "Notices".getBytes();
        stubs.engine.EngineStore.get().put(com.tencent.weworklocal.foundation.logic.OpenApiService.TABLE_APP, 8L, notices);
        com.tencent.wework.foundation.model.pb.WwAnnouncement.AnnounceInfo move = new com.tencent.wework.foundation.model.pb.WwAnnouncement.AnnounceInfo();
        move.announceid = 31;
        move.subject = "Office move".getBytes();
        move.sendername = "Admin";
        // Stored under key 31, its announceid; the list shows the subject and sender joined by " —
        // ", as in "Office move — Admin".
        stubs.engine.EngineStore.get().put(unnamed.AnnouncementDataManager.TABLE, 31L, move);
        WwMainActivity main = AppStartTest.startProgram();
        tap(main, "Workbench");
        assertTrue(main.getCurFragment() instanceof EnterpriseAppFragment);
        assertTrue(MK.service(ILaunch.class).isAppFragmentSelected(main));
        assertEquals("https://apps.example/expenses", tap(main, "Expenses").getStringExtra("extra_web_url"));
        Activity announcements = Robolectric.buildActivity(com.tencent.wework.setting.controller.AnnouncementListActivity.class,
                tap(main, "Notices")).setup().get();
        assertNotNull(find(announcements.getWindow().getDecorView(), "Office move — Admin"));
        // The tool rows need no seeded data; each tap must start the named screen class.
        assertEquals("com.tencent.wework.enterprise.attendance.controller.AttendanceActivity2",
                tap(main, "Check-in").getComponent().getClassName());
        assertEquals("com.tencent.wework.enterprise.worklog.controller.LogEditActivity",
                tap(main, "Journals").getComponent().getClassName());
        assertEquals("com.tencent.wework.enterprise.redenvelopes.controller.RedEnvelopePersonalStatisticsActivity",
                tap(main, "Red envelope").getComponent().getClassName());
    }

    @Test
    public void theLaunchApiSeesWhichTabShows() {
        WwMainActivity main = AppStartTest.startProgram();
        ILaunch launch = MK.service(ILaunch.class);
        // No tab is tapped before this, so the message tab is the one shown at start.
        assertTrue(launch.isMessageTabSelected());
        tap(main, "Contacts");
        assertTrue(launch.isContactListFragmentSelected());
        assertFalse(launch.isMessageTabSelected());
    }

    @Test
    public void theMePagesHoldTheirRows() {
        TestAccounts.signIn(1001, 2001);
        WwMainActivity main = AppStartTest.startProgram();
        tap(main, "Me");
        MainSettingFragment me = (MainSettingFragment) main.getCurFragment();

        // General: language opens its list; the earpiece switch turns the setting on
        me.openItem(0);
        Activity general = Robolectric.buildActivity(com.tencent.wework.setting.controller.GeneralSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = general.findViewById(R.id.setting_general_list);
        // Laying the list out at a fixed 1080 by 1920 makes it create its row views; before layout
        // getChildAt returns null, and the clicks and checkbox search below need rows 0, 1 and 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent languages = shadowOf(general).getNextStartedActivity();
        assertEquals("com.tencent.wework.setting.controller.SettingLanguageListActivity", languages.getComponent().getClassName());
        tap(Robolectric.buildActivity(com.tencent.wework.setting.controller.SettingLanguageListActivity.class, languages).setup().get(), "English");
        // Choosing English must set the language type to 1 at once, without leaving the list
        // screen.
        assertEquals(1, com.tencent.wework.common.utils.WeworkUtil2.getLanguageType());
        // Storage: the cached pictures by their size, cleared
        java.io.File picture = new java.io.File(com.tencent.wework.common.utils.FileUtil.getSubDirPath("imagecache"), "p.jpg");
        // Writes 2048 zero bytes, so the storage page should show that size for pictures before
        // clearing and zero after.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            out.write(new byte[2048]);
        } catch (java.io.IOException e) {
            // Turns a write failure into a test failure, since the test method declares no checked
            // exceptions.
            throw new AssertionError(e);
        }
        list.performItemClick(list.getChildAt(1), 1, 0);
        Activity storage = Robolectric.buildActivity(com.tencent.wework.setting.controller.SettingStorageCleanMainListActivity.class,
                shadowOf(general).getNextStartedActivity()).setup().get();
        // The expected row text is built with formatFileSize itself, so the check depends only on
        // the two-space join and not on how sizes are written.
        assertNotNull(find(storage.getWindow().getDecorView(), "Pictures  " + com.tencent.wework.common.utils.FileUtil.formatFileSize(2048)));
        tap(storage, "Clear");
        assertFalse(picture.exists());
        assertNotNull(find(storage.getWindow().getDecorView(), "Pictures  " + com.tencent.wework.common.utils.FileUtil.formatFileSize(0)));
        // Reads the setting first so the check below holds whichever way it starts.
        boolean earpiece = SettingEngine.getInstance().isReceiverMode();
        ViewGroup earpieceRow = (ViewGroup) list.getChildAt(3);
        // Clicks every CheckBox in row 3; the assert below expects the setting flipped once, so
        // the row must hold exactly one.
        for (int i = 0; i < earpieceRow.getChildCount(); i++) {
            if (earpieceRow.getChildAt(i) instanceof android.widget.CheckBox) {
                earpieceRow.getChildAt(i).performClick();
            }
        }
        assertEquals(!earpiece, SettingEngine.getInstance().isReceiverMode());

        // Account and security: the face check
        me.openItem(1);
        Activity account = Robolectric.buildActivity(com.tencent.wework.setting.controller.SettingAccountActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("com.tencent.wework.setting.controller.IdentityRecognitionAgreementActivity",
                tap(account, "Face check").getComponent().getClassName());
        // the mobile number: an empty one is refused, a new one kept on the profile
        Activity mobile = Robolectric.buildActivity(com.tencent.wework.setting.controller.LocalPhoneNumberModifyActivity.class,
                tap(account, "Change mobile number")).setup().get();
        android.widget.EditText number = findEditText(mobile.getWindow().getDecorView());
        number.setText("");
        tap(mobile, "Save");
        assertEquals("Enter a mobile number", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so later toast checks, including the wait after the update
        // check, see only newer ones.
        ShadowToast.reset();
        number.setText("13800000001");
        tap(mobile, "Save");
        assertEquals("13800000001", unnamed.AccountManager3.get().getLoginUserMobile());
        // the real-name check shows the member's state
        Activity realName = Robolectric.buildActivity(com.tencent.wework.setting.controller.UserRealNameCheckActivity.class,
                tap(account, "Real-name check")).setup().get();
        assertNotNull(find(realName.getWindow().getDecorView(), "Your real name is not verified"));

        // About: the version, and the upgrade check the user asks for
        me.openItem(3);
        Activity about = Robolectric.buildActivity(com.tencent.wework.setting.controller.AboutRTXActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(find(about.getWindow().getDecorView(), "4.1.0.12345"));
        tap(about, "Check for updates");
        // The update check answers later; the main looper is idled 100 ms at a time, at most 600
        // times (up to 60 seconds of looper time), stopping at the first toast.
        for (int i = 0; i < 600 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals("This is the latest version", ShadowToast.getTextOfLatestToast());
    }
}
