/*
 * Tests showMeetingAdvancedLimitDialog. The param helper builds a MeetingJoinParam with a limit
 * message, one button of action type 2, and a callback that appends each result to a list. With
 * only the limit message, a popup shows the title and button text, and a click passes 2 to the
 * callback and dismisses the popup. When a join-check response with the free-version concurrency
 * reason is added, a dialog is shown and no popup.
 */
package com.tencent.wework.meeting.tencent_meeting.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;

import com.tencent.wework.launch.TestAccounts;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MeetingJoinParam;

@RunWith(RobolectricTestRunner.class)
public class MeetingAdvancedFuncCheckManagerTest {

    private static MeetingJoinParam param(Activity activity, List<Integer> results) {
        TencentMeetingProtocol.MeetingLimitMsg msg = new TencentMeetingProtocol.MeetingLimitMsg();
        msg.title = "Recording needs the full version";
        TencentMeetingProtocol.MeetingLimitMsg.ButtonItem button = new TencentMeetingProtocol.MeetingLimitMsg.ButtonItem();
        button.actionType = 2;
        button.title = "Got it";
        msg.buttonList = new TencentMeetingProtocol.MeetingLimitMsg.ButtonItem[] {button};
        MeetingJoinParam param = new MeetingJoinParam();
        param.setContext(activity);
        param.setLimitMsg(msg);
        // The method reference appends each value the callback receives, so the list shows both
        // how many calls came and what they carried.
        param.setCallback(results::add);
        return param;
    }

    @Test
    public void limitPopupShowsTheMessageAndHandsOnTheChosenButton() {
        TestAccounts.signIn(1001, 2001);
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Integer> results = new ArrayList<>();
        MeetingAdvancedFuncCheckManager.INSTANCE.showMeetingAdvancedLimitDialog(param(activity, results));
        // Advances the main looper clock by 300 ms, running any display that is posted with a
        // delay up to then.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        // The application shadow keeps the latest popup window shown, or null if there has been
        // none.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View content = popup.getContentView();
        assertEquals("Recording needs the full version",
                ((TextView) content.findViewById(R.id.meeting_intro_popup_content)).getText().toString());
        TextView button = content.findViewById(R.id.meeting_intro_popup_text_button);
        assertEquals("Got it", button.getText().toString());
        button.performClick();
        // Exactly one call, carrying the button's action type.
        assertEquals(List.of(2), results);
        assertTrue(!popup.isShowing());
    }

    @Test
    public void concurrencyLimitShowsTheFreeVersionNoticeInstead() {
        TestAccounts.signIn(1001, 2001);
        Activity activity = Robolectric.setupActivity(Activity.class);
        MeetingJoinParam param = param(activity, new ArrayList<>());
        TencentMeetingProtocol.TmMeetingJoinCheckRsp rsp = new TencentMeetingProtocol.TmMeetingJoinCheckRsp();
        rsp.inaccessibleReason = InaccessibleReason.FreeMeetingConcurrencyLimit.get();
        // The same limit message is still set, so the absent popup shows that the join-check
        // reason takes its place.
        param.setJoinCheckRsp(rsp);
        MeetingAdvancedFuncCheckManager.INSTANCE.showMeetingAdvancedLimitDialog(param);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertNull(org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
