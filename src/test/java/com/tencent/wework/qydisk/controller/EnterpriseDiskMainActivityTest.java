package com.tencent.wework.qydisk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.qydisk.flutter.DiskPages;
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity;
import com.tencent.wework.setting.api.AppItemData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.OpenApiEngine;

/** The disk app of the Workbench opens the disk's main screen, which hands on to the disk's main page. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseDiskMainActivityTest {
    @After
    public void tearDown() {
        DiskPages.releaseOfficeModule();
    }

    @Test
    public void theWorkbenchDiskAppOpensTheDiskMainPage() throws Exception {
        TestAccounts.signIn(800L, 9004L);
        DiskPages.officeModuleWhenAbsent();
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        OpenApiEngine.onAppItemClick(workbench, new AppItemData(10081, 0, "Disk", true));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EnterpriseDiskMainActivity.class.getName(), main.getComponent().getClassName());

        EnterpriseDiskMainActivity screen = Robolectric.buildActivity(EnterpriseDiskMainActivity.class, main).setup().get();
        assertTrue(screen.isFinishing());
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(QyDiskFlutterActivity.class.getName(), page.getComponent().getClassName());
        QyDiskFlutterActivity disk = Robolectric.buildActivity(QyDiskFlutterActivity.class, page).setup().get();
        assertEquals(130007, disk.getRouterId());
        assertEquals(1, FlutterEnterpriseDisk.DiskMainPageParam.parseFrom(disk.getRouterParams()).sceneType);
    }
}
