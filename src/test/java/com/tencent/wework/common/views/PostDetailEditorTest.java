/*
 * Follows the path from the colleague board to a post's comment editor. Two posts are created
 * through the manager, the board activity lists them, and a click on the first post row starts the
 * detail activity. The send button is checked with blank and non-blank text. After sending, the
 * comment is read back through the service to confirm exactly one stored comment with the sent
 * text.
 */
package com.tencent.wework.common.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.wework.colleague.controller.ColleagueBbsManager;
import com.tencent.wework.colleague.controller.ColleaguePostListBakActivity;
import com.tencent.wework.colleague.controller.postdetail.PostDetailActivity;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A post opened from the colleague board takes comments through its editor. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailEditorTest {
    @Test
    public void aPostTakesACommentAndABlankOneCannotBeSent() {
        TestAccounts.signIn(42, 0);
        // Clearing the cache first keeps posts from earlier tests out of the board before the two
        // posts here are created.
        ColleagueBbsManager.getInstance().clearCache();
        ColleagueBbsManager.getInstance().createPost("Lunch", "Noodles at noon", null, null, false, null, null);
        ColleagueBbsManager.getInstance().createPost("Books", "Swap on Friday", null, null, false, null, null);
        // Draining the main looper finishes post creation before the board is opened.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColleaguePostListBakActivity.class)
                .putExtra("extra_data_source", 0);
        ColleaguePostListBakActivity board = Robolectric.buildActivity(ColleaguePostListBakActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ColleaguePostListBakActivity.getPostListView(board);
        // ListView positions count header views, so the header count is the position of the first
        // post row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class,
                shadowOf(board).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PostDetailEditor editor = post.mEditor;

        // Text made only of spaces counts as blank and keeps send disabled.
        editor.setMainText("   ");
        assertFalse(editor.sendButton.isEnabled());

        editor.setMainText("Count me in");
        assertTrue(editor.sendButton.isEnabled());
        editor.sendButton.performClick();

        // After sending, the editor's input is cleared to null.
        assertEquals(null, editor.getInput());
        ColleagueBbsProtocol.PostCommentId from = new ColleagueBbsProtocol.PostCommentId();
        from.postId = post.getPostId();
        final List<String> stored = new ArrayList<>();
        // The callback is expected to run before the assertions below, so the service answers
        // synchronously in this setup.
        ColleagueBbsService.getService().getPostCommentList(from, 0, 0, true,
                (errorCode, startId, comments, forwardEnd, backward, backwardEnd) -> {
                    for (ColleagueBbsProtocol.PostCommentInfo c : comments) {
                        stored.add(c.content);
                    }
                });
        assertEquals(1, stored.size());
        assertEquals("Count me in", stored.get(0));
    }
}
