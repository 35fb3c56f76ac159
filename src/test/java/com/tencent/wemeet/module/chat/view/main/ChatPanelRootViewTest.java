/*
 * Puts the chat panel in a plain activity as its content and drives it only through its view
 * model. It sets a title string, a map of tip texts and a false flag, after which the not-ready
 * tip with its retry view appears. Clicking retry must record an action and take the retry view
 * out of the panel.
 */
package com.tencent.wemeet.module.chat.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel;
import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViews;
import com.tencent.wework.R;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-meeting chat panel: title from the view model, the not-ready tip and its retry. */
@RunWith(RobolectricTestRunner.class)
public class ChatPanelRootViewTest {
    @Test
    public void titleNoticeAndNotReadyTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatPanelRootView panel = new ChatPanelRootView(activity);
        // The panel is made the activity's content before its view model is fetched and fed.
        activity.setContentView(panel);
        StatefulViewModel vm = MVVMViews.getViewModel(panel);

        vm.setProperty(799514, "Meeting chat");
        ChatPanelTitleBar bar = panel.findViewById(R.id.chat_title_bar);
        assertEquals("Meeting chat", bar.getTitleText().toString());

        vm.setProperty(858501, Variant.ofMap(
                new Pair<>("ChattingPanelChatNotReadyTipFields_kStringChatNotReadyTipRetryGetKeyTitle", "Retry"),
                new Pair<>("ChattingPanelChatNotReadyTipFields_kStringChatNotReadyTipMessageSaveFail", "Not saved")));
        // After this false value the retry view exists, as the assertNotNull below requires; the
        // map set just before supplies the tip's retry title and message texts.
        vm.setProperty(258748, false);
        View retry = panel.findViewById(R.id.meeting_chat_tip_retry);
        assertNotNull(retry);
        retry.performClick();
        assertTrue(vm.getActions().toString().contains("635143"));
        // After the click the retry view is no longer in the panel's tree, so findViewById finds
        // nothing.
        assertNull(panel.findViewById(R.id.meeting_chat_tip_retry));
    }
}
