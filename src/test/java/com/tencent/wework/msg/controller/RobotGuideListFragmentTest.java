/*
 * Signs in, saves a group whose only member is the signed-in account, offers three robots in the
 * store, and follows openRobotList from the group's settings to the guide activity. The test
 * counts the RobotCell entries in the adapter of the guide's first fragment. It then enters search
 * mode and types into the first visible EditText, idling the main looper after each change so the
 * filter applies. Leaving search brings the full list back.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.RobotProfileProtocol;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.OpenApiService;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;
import unnamed.RobotCell;

/**
 * A group with no robot: its settings' robot row opens the robot guide (GroupRobotGuideActivity hosting
 * RobotGuideListFragment), which lists the robots the corp offers; its search narrows them, back restores them.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotGuideListFragmentTest {
    /**
     * Stores a robot offer keyed by its robot id, with the name held as UTF-8 bytes.
     */
    private static void offer(long id, String name) {
        WwOpenapi.GetRobotItem item = new WwOpenapi.GetRobotItem();
        item.profile = new RobotProfileProtocol.RobotProfile();
        item.profile.robotId = id;
        item.profile.robotName = name.getBytes(StandardCharsets.UTF_8);
        EngineStore.get().put(OpenApiService.TABLE_ROBOT, id, item);
    }

    @Test
    public void robotRowOfAGroupWithoutRobotsOpensTheGuideList() {
        TestAccounts.signIn(1001, 2001);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 8402L;
        info.remoteId = 8402L;
        info.name = "Ops";
        info.ownerId = 1001L;
        info.extras = new WwConversation.Extras();
        WwConversation.ConvMember me = new WwConversation.ConvMember();
        me.userRemoteId = 1001L;
        info.members = new WwConversation.ConvMember[]{me};
        Conversation.save(info);
        offer(1L, "Weather bot");
        offer(2L, "Build bot");
        offer(3L, "Lunch helper");

        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class,
                GroupSettingActivity.obtainIntent(RuntimeEnvironment.getApplication(), 8402L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.openRobotList();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupRobotGuideActivity.class.getName(), opened.getComponent().getClassName());

        GroupRobotGuideActivity guide = Robolectric.buildActivity(GroupRobotGuideActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RobotGuideListFragment list = (RobotGuideListFragment) guide.getSupportFragmentManager().getFragments().get(0);
        assertEquals(3, robots(list));
        assertTrue(texts(guide.getWindow().getDecorView()).contains("Weather bot"));

        list.searchMode();
        EditText box = find(guide.getWindow().getDecorView(), EditText.class);
        // Matching ignores case: BOT finds Weather bot and Build bot but not Lunch helper, so 2 of
        // the 3 robots remain.
        box.setText("BOT");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, robots(list));

        // A query that matches no robot leaves no RobotCell, and the adapter shows its empty cell
        // instead.
        box.setText("kiosk");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, robots(list));
        assertTrue(list.getAdapter().isEmptyCellShown());

        // The count is taken with no idle in between, so onBackClick itself restores the three
        // robots.
        list.onBackClick();
        assertEquals(3, robots(list));
    }

    /**
     * Counts only RobotCell entries, so the empty cell or any other kind of entry in the adapter's
     * list leaves the number unchanged.
     */
    private static int robots(RobotGuideListFragment list) {
        int n = 0;
        for (Object cell : list.getAdapter().getDataList()) {
            if (cell instanceof RobotCell) {
                n++;
            }
        }
        return n;
    }

    /**
     * Depth-first search for the first view of the given type whose own visibility is VISIBLE, or
     * null; ancestors' visibility is not checked, so a visible child of a hidden parent can still
     * match.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Concatenates in pre-order the text of each TextView at or under view, hidden ones included,
     * each followed by a newline.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
