/*
 * Opens the older board list with two freshly created posts and follows a tap on its first post to
 * the detail screen. The posts are created through ColleagueBbsManager after signing in and
 * clearing its cache. The list is built from an explicit intent with extra_data_source 0, and its
 * adapter and list view are reached through the activity's static accessors.
 */
package com.tencent.wework.colleague.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.wework.colleague.controller.postdetail.PostDetailActivity;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ColleaguePostListBakActivityTest {
    @Test
    public void listsTheBoardAndOpensAPost() {
        TestAccounts.signIn(42, 0);
        ColleagueBbsManager.getInstance().clearCache();
        ColleagueBbsManager.getInstance().createPost("Lunch", "Noodles at noon", null, null, false, null, null);
        ColleagueBbsManager.getInstance().createPost("Books", "Swap on Friday", null, null, false, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColleaguePostListBakActivity.class)
                .putExtra("extra_data_source", 0);
        ColleaguePostListBakActivity board = Robolectric.buildActivity(ColleaguePostListBakActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ColleaguePostListBakActivity.getListAdapter(board).getCount());

        ListView list = ColleaguePostListBakActivity.getPostListView(board);
        // A ListView counts its header views before the posts in its positions, so the header
        // count is the position of the first post.
        int first = list.getHeaderViewsCount();
        list.performItemClick(null, first, 0);
        // Tapping a post starts PostDetailActivity; the detail title is compared with whichever
        // post the adapter holds at index 0, since the order of the two posts is not asserted.
        Intent detail = shadowOf(board).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());

        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ColleaguePostListBakActivity.getListAdapter(board).getPost(0).getTitle(), post.mTitle.getText().toString());
    }
}
