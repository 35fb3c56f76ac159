/*
 * Checks the message documents tab of the documents home page. Two group chats get new notices:
 * one points at a document URL and mentions the signed-in account, and the other has no URL. The
 * home page is opened as a Workbench tap would open it and the tab's texts are read; tapping the
 * document row must start the document screen with that URL. After a short wait, the stored group
 * notice must have its mention cleared to 0.
 */
package com.tencent.wework.qydisk.feature.messagedoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.qydisk.feature.homepage.QyDiskHomePageActivity;
import com.tencent.wework.qydisk.flutter.DiskPages;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.OpenApiEngine;

/** The message documents tab of the documents home page: the groups whose notice is a document, and one opened. */
@RunWith(RobolectricTestRunner.class)
public class MessageDocListTest {
    /**
     * The URL that the Planning notice points at; the started document screen must receive exactly
     * this in key_url.
     */
    private static final String PLAN_URL = "http://127.0.0.1/doc/plan";

    @After
    public void tearDown() {
        DiskPages.releaseOfficeModule();
    }

    @Test
    public void aGroupDocumentTappedOpensItAndClearsTheMention() {
        TestAccounts.signIn(820L, 9020L);
        DiskPages.officeModuleWhenAbsent();
        // qydisk.highVersion is set before the page opens, so the page is built with it on.
        EngineStore.get().putSetting("qydisk.highVersion", "true");
        // Planning's notice mentions 820, the id passed to signIn. Lunch's notice has an empty URL
        // and no mention, and must not be listed.
        group(8501L, "Planning", notice("Plan", PLAN_URL, 820L));
        group(8502L, "Lunch", notice("Pizza on Friday", "", 0L));

        Activity workbench = Robolectric.buildActivity(SuperActivity.class).setup().get();
        OpenApiEngine.onAppItemClick(workbench, new AppItemData(11005, 0, "Docs", true));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QyDiskHomePageActivity home = Robolectric.buildActivity(QyDiskHomePageActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View tab = messageDocTab(home).getView();
        List<String> shown = texts(tab);
        assertTrue(shown.toString(), shown.contains("Plan") && shown.contains("Planning"));
        // A notice without a document URL is left out, so its text must not show.
        assertFalse(shown.toString(), shown.contains("Pizza on Friday"));

        assertTrue(click(tab, "Plan"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(com.tencent.wework.office.common.OfficeCommonActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PLAN_URL, opened.getStringExtra("key_url"));

        // Advances the looper clock by 600 ms, so delayed work after the tap can run before the
        // stored mention is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        WwConversation.Conversation planning = EngineStore.get().find(Conversation.TABLE, 8501L);
        // The mention on the saved conversation must be cleared to 0 once the document has been
        // opened.
        assertEquals(0L, planning.extras.newNotice.items[0].mentionToVid);
    }

    private static RoomDocNoticeProto.RoomDocNotice notice(String text, String url, long mention) {
        RoomDocNoticeProto.RoomDocNoticeItem item = new RoomDocNoticeProto.RoomDocNoticeItem();
        item.text = text;
        item.url = url;
        item.mentionToVid = mention;
        RoomDocNoticeProto.RoomDocNotice notice = new RoomDocNoticeProto.RoomDocNotice();
        notice.items = new RoomDocNoticeProto.RoomDocNoticeItem[]{item};
        return notice;
    }

    /**
     * Saves a group conversation with the same number as both local and remote id, then sets its
     * new group notice through the service. It idles afterwards so the notice is stored before the
     * page opens.
     */
    private static void group(long id, String name, RoomDocNoticeProto.RoomDocNotice notice) {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = id;
        info.remoteId = id;
        info.name = name;
        Conversation.save(info);
        ConversationService.getService().SetNewGroupNotification(new Conversation(info), notice, false, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The activity's first fragment hosts the tabs as child fragments; the first child of this
     * tab's type is returned, and finding none fails the test.
     */
    private static MessageDocListFragment messageDocTab(QyDiskHomePageActivity home) {
        Fragment page = home.getSupportFragmentManager().getFragments().get(0);
        for (Fragment tab : page.getChildFragmentManager().getFragments()) {
            if (tab instanceof MessageDocListFragment) return (MessageDocListFragment) tab;
        }
        throw new AssertionError("no message documents tab");
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * Finds a TextView whose text equals the given text exactly, walks up from it to the first
     * view that has a click listener and clicks that view. The search stops at the first success
     * and returns false when no such view exists.
     */
    private static boolean click(View v, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        } else if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) return p.performClick();
            }
        }
        return false;
    }
}
