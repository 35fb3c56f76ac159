/*
 * A Robolectric test of the limit popup that MeetingJoinLimitCheckListener shows for a join-check
 * response whose inaccessible reason is FunctionNotAccessible. The listener is given to
 * DialogActivityUtil, which starts a dialog page. The test builds that page from the recorded
 * intent, idles so the popup shows, and then clicks the popup's text button. The deferred handed
 * to the listener must then hold a bundle with the meeting id and reason code the listener was
 * built with, and both the popup and the page must close.
 */
package com.tencent.wework.meeting.tencent_meeting.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.DialogActivityUtil;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;

import com.tencent.wework.launch.TestAccounts;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Deferred2;

@RunWith(RobolectricTestRunner.class)
public class MeetingJoinLimitCheckListenerTest {

    @Test
    public void limitDialogPageShowsThePopupAndAnswersTheSdkOnce() {
        TestAccounts.signIn(1001, 2001);
        TencentMeetingProtocol.MeetingLimitMsg msg = new TencentMeetingProtocol.MeetingLimitMsg();
        // The popup's content text is expected to equal this title. The message carries a single
        // button.
        msg.title = "Meetings of the free version last 40 minutes";
        TencentMeetingProtocol.MeetingLimitMsg.ButtonItem button = new TencentMeetingProtocol.MeetingLimitMsg.ButtonItem();
        button.actionType = 2;
        button.title = "Got it";
        msg.buttonList = new TencentMeetingProtocol.MeetingLimitMsg.ButtonItem[] {button};
        TencentMeetingProtocol.TmMeetingJoinCheckRsp rsp = new TencentMeetingProtocol.TmMeetingJoinCheckRsp();
        rsp.inaccessibleReason = InaccessibleReason.FunctionNotAccessible.get();
        rsp.limitMsg = msg;
        // The bundle that resolves the deferred is captured here, so the assertions can read the
        // fields the listener put in it.
        Deferred2<Bundle, CgiError, Void> defer = new Deferred2<>();
        AtomicReference<Bundle> answer = new AtomicReference<>();
        defer.done(answer::set);

        // Meeting id 7 and reason 2 given here are the values expected back in the bundle under
        // meeting_id and reason_code.
        DialogActivityUtil.showInDialogActivity(new MeetingJoinLimitCheckListener(new Ref.BooleanRef(), rsp, defer, 7L, 2));
        Application app = RuntimeEnvironment.getApplication();
        // The started intent is taken from the shadow application and used to build the dialog
        // page, so the page's lifecycle runs the listener's UI.
        Intent started = shadowOf(app).getNextStartedActivity();
        DialogActivityUtil page = Robolectric.buildActivity(DialogActivityUtil.class, started).setup().get();
        // Runs main-looper work due within 400 ms, so a delayed showing of the popup happens
        // before the popup is looked up.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals(msg.title, ((TextView) popup.getContentView().findViewById(R.id.meeting_intro_popup_content))
                .getText().toString());
        // Clicking the text button should resolve the deferred and close both the popup and the
        // page, as the assertions below check.
        popup.getContentView().findViewById(R.id.meeting_intro_popup_text_button).performClick();

        assertEquals(7L, answer.get().getLong("meeting_id"));
        assertEquals(2, answer.get().getInt("reason_code"));
        assertFalse(popup.isShowing());
        assertTrue(page.isFinishing());
    }
}
