/*
 * Exercises the colleague board screens against the in-memory EngineStore. Each test starts from
 * an empty store, account 42 and a cleared manager cache. It then creates posts through
 * ColleagueBbsManager and reads them back from each list activity's adapter. The tests cover the
 * main list and the editor, the followed and created lists reached from the board's menu, and the
 * search screen. The manager and the screens share the store, so a post one writes is seen by the
 * next screen built.
 */
package com.tencent.wework.colleague.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.CommonAppConvMenuActivity;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;

import java.util.Arrays;
import java.util.HashSet;

import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.engine.EngineStore;
import unnamed.ColleagueManager;

@RunWith(RobolectricTestRunner.class)
public class ColleaguePostListActivityTest {
    /**
     * Clearing the store and the manager's cache before each test keeps posts from an earlier test
     * out of the counts.
     */
    @Before
    public void setUp() {
        EngineStore.get().clear();
        TestAccounts.signIn(42, 0);
        ColleagueBbsManager.getInstance().clearCache();
    }

    /**
     * Creates a post with only a title and content; the other arguments are left null or false,
     * and no callback is passed.
     */
    private void post(String title, String content) {
        ColleagueBbsManager.getInstance().createPost(title, content, null, null, false, null, null);
    }

    @Test
    public void listsTheStoredPostsAndCreatesANewOne() {
        post("Lunch", "Noodles at noon");
        post("Books", "Swap on Friday");
        // The list is opened through the intent the colleague manager builds; the post order is
        // not asserted, so the titles are compared as a set.
        Intent intent = ColleagueManager.getInstance().obtainIntent_ColleaguePostListActivity(0, null, false);
        ColleaguePostListActivity list = Robolectric.buildActivity(ColleaguePostListActivity.class, intent).setup().get();
        assertEquals(2, list.mListAdapter.getCount());
        assertEquals(new HashSet<>(Arrays.asList("Lunch", "Books")),
                new HashSet<>(Arrays.asList(list.mListAdapter.getPost(0).getTitle(), list.mListAdapter.getPost(1).getTitle())));

        ActivityController<ColleagueNewPostActivity> c = Robolectric.buildActivity(ColleagueNewPostActivity.class).setup();
        ColleagueNewPostActivity editor = c.get();
        // With no content typed, sendPost refuses, and the store still holds just the two posts.
        assertFalse(editor.sendPost());
        assertEquals(2, EngineStore.get().list(ColleagueBbsService.TABLE_POST).size());
        editor.mContentView.setText("Who has a spare charger?");
        // Once content is set, sendPost succeeds, finishes the editor and adds a third stored
        // post; the list already open shows it only after onRefresh.
        assertTrue(editor.sendPost());
        assertTrue(editor.isFinishing());
        assertEquals(3, EngineStore.get().list(ColleagueBbsService.TABLE_POST).size());
        list.onRefresh();
        assertEquals(3, list.mListAdapter.getCount());
    }

    @Test
    public void theBoardMenuOpensTheFollowedAndOwnPosts() {
        post("Mine", "My own post");
        // The second post is created while the account.vid setting reads 7, and the setting is set
        // back to 42 afterwards; the callback hands out the created info so its id can be looked
        // up.
        EngineStore.get().putSetting("account.vid", "7");
        final ColleagueBbsProtocol.PostCompleteInfo[] theirs = new ColleagueBbsProtocol.PostCompleteInfo[1];
        ColleagueBbsManager.getInstance().createPost("Theirs", "A colleague's post", null, null, false, null,
                (status, errorCode, info) -> theirs[0] = info);
        shadowOf(Looper.getMainLooper()).idle();
        EngineStore.get().putSetting("account.vid", "42");
        // As the server hands it to member 42: a colleague's post.
        ColleagueBbsProtocol.PostCompleteInfo stored = EngineStore.get().find(ColleagueBbsService.TABLE_POST, theirs[0].id.postId);
        // isPostCreater is cleared and the record written back, so the stored post is no longer
        // marked as made by the current member.
        stored.isPostCreater = false;
        EngineStore.get().put(ColleagueBbsService.TABLE_POST, stored.id.postId, stored);
        // operatePostType3 is applied to the colleague's post, and the looper is drained so its
        // result is stored before the menu opens.
        ColleagueBbsManager.getInstance().operatePostType3(theirs[0].id, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The menu is opened with business id 10034; its followed and created entries each start a
        // list activity, whose intent is taken and built here.
        CommonAppConvMenuActivity menu = Robolectric.buildActivity(CommonAppConvMenuActivity.class,
                new Intent().putExtra(CommonAppConvMenuActivity.EXTRA_BUSINESS_ID, 10034L)).setup().get();
        menu.findViewById(R.id.app_conv_menu_followed_posts).performClick();
        Intent followed = shadowOf(menu).getNextStartedActivity();
        assertEquals(ColleagueFollowedPostListActivity.class.getName(), followed.getComponent().getClassName());
        ColleagueFollowedPostListActivity followedList = Robolectric.buildActivity(ColleagueFollowedPostListActivity.class, followed).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only Theirs appears as followed and only Mine as created, since Theirs no longer carries
        // the creator flag.
        assertEquals(1, followedList.mListAdapter.getCount());
        assertEquals("Theirs", followedList.mListAdapter.getPost(0).getTitle());

        menu.findViewById(R.id.app_conv_menu_created_posts).performClick();
        Intent created = shadowOf(menu).getNextStartedActivity();
        ColleagueCreatedPostListActivity createdList = Robolectric.buildActivity(ColleagueCreatedPostListActivity.class, created).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, createdList.mListAdapter.getCount());
        assertEquals("Mine", createdList.mListAdapter.getPost(0).getTitle());
    }

    @Test
    public void searchFindsPostsByTheirWords() {
        post("Lunch", "Noodles at noon");
        post("Books", "Swap on Friday");
        SearchPostActivity search = Robolectric.buildActivity(SearchPostActivity.class).setup().get();
        // Setting the text and draining the looper runs the search; "noon" appears only in Lunch's
        // content, not in any title, so the search reaches into post bodies.
        search.mSearchInput.setText("noon");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, search.mListAdapter.getCount());
        assertEquals("Lunch", search.mListAdapter.getPost(0).getTitle());
        // A word found in no post empties the adapter and shows the empty view.
        search.mSearchInput.setText("holiday");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, search.mListAdapter.getCount());
        assertEquals(android.view.View.VISIBLE, search.mEmptyView.getVisibility());
    }
}
