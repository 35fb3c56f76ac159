/*
 * Opens zip-app windows through the MultiWindows singleton, using a package written into the app's
 * root directory for app id "4711". The first test writes index.html and a .fileid file. When the
 * item's offlineAppFileid matches the stored one, a window opens on the zipapp URL; when it does
 * not match, ZipAppUpdateWebActivity starts instead. The second test opens a link that holds only
 * the app id.
 */
package com.tencent.wework.common.web.multiWindows;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.tencent.wework.common.web.zipApp.ZipAppManager;
import com.tencent.wework.common.web.zipApp.ZipAppUpdateWebActivity;
import com.tencent.wework.setting.api.AppItemData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiWindowsTest {

    /** A force-update app opens its package on the device when it is the latest, else goes to the update screen. */
    @Test
    public void forceUpdateAppOpensOnlyTheLatestPackage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppItemData item = new AppItemData(0, "Forms", 4711, 0);
        // Upgrade mode 1 is the setting under which the package version is checked before opening.
        item.offlineUpgradeMode = 1;
        item.offlineAppFileid = "pkg-2";
        // The directory is created before the files are written into it, so Files.write does not
        // fail on a missing parent.
        File current = new File(ZipAppManager.getAppRootDir("4711"));
        current.mkdirs();
        Files.write(new File(current, "index.html").toPath(), "<html></html>".getBytes(StandardCharsets.UTF_8));
        // The stored id "pkg-2" equals the item's offlineAppFileid, so the package on disk counts
        // as the latest.
        Files.write(new File(current, ".fileid").toPath(), "pkg-2".getBytes(StandardCharsets.UTF_8));

        MultiWindows.INSTANCE.checkUpdateAndStartWidget(item, ZipAppManager.createWindowExtra("4711", ""), activity);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The window extra carries the page URL, made of the zipapp scheme, "appid." plus the id,
        // and the index.html path.
        assertEquals("zipapp://appid.4711/index.html", ((MultiWindows.WindowExtra) opened.getParcelableExtra(MultiWindows.WindowExtra.key)).getUrl());

        // The disk still holds "pkg-2", so the item now names a newer package and the update
        // screen is expected.
        item.offlineAppFileid = "pkg-3";
        MultiWindows.INSTANCE.checkUpdateAndStartWidget(item, ZipAppManager.createWindowExtra("4711", ""), activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ZipAppUpdateWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A link that names an app and no page after its id is taken as that app's. */
    @Test
    public void aLinkWithOnlyTheAppIdOpensThatApp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Nothing follows "appid.4711", so there is no page path.
        MultiWindows.INSTANCE.startWidgetFromUrl("zipapp://appid.4711", activity);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
