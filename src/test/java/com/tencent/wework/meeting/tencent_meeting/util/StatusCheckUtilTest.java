package com.tencent.wework.meeting.tencent_meeting.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.engine.EngineStore;
import unnamed.AudioManagerHolder;

@RunWith(RobolectricTestRunner.class)
public class StatusCheckUtilTest {

    @Test
    public void spamAccountIsStoppedWithANoticeAnOrdinaryOneGoesOn() {
        TestAccounts.signIn(1001, 2001);
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertFalse(StatusCheckUtil.checkMeetingSpam("test", activity, null));
        assertNull(ShadowDialog.getLatestDialog());

        EngineStore.get().putSetting("meeting.status.spam", "true");
        assertTrue(StatusCheckUtil.checkMeetingSpam("test", activity, null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(StatusCheckUtil.checkMeetingExceed("test", activity, null));
        assertFalse(StatusCheckUtil.checkMeetingNoPermission("test", activity, null));
    }

    @Test
    public void createRightIsHeldByTheMeetingDeviceFirstThenByACall() {
        TestAccounts.signIn(1001, 2001);
        assertTrue(StatusCheckUtil.isStatusIdle());
        AudioManagerHolder.get().acquireLocked(1);
        try {
            assertEquals(StatusCheckUtil.IN_VOIP, StatusCheckUtil.checkHasCreateRight(true));
            assertEquals(StatusCheckUtil.FREE, StatusCheckUtil.checkHasCreateRight(false));
            EngineStore.get().putSetting("meeting.status.incloud", "true");
            assertEquals(StatusCheckUtil.IN_CLOUD, StatusCheckUtil.checkHasCreateRight(true));
            assertFalse(StatusCheckUtil.isStatusIdle());
        } finally {
            AudioManagerHolder.get().releaseLocked();
        }
    }
}
