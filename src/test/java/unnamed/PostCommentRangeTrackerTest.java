/*
 * Tests a tracker of which comment id ranges of a post are loaded. Each added batch of comments
 * becomes one range from its lowest to its highest id. mergeRanges joins ranges that share ids.
 * isRangeLoaded and trimRange then answer queries against the merged set. Every test calls
 * mergeRanges after adding or extending ranges and before querying, the order these checks rely
 * on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.RangeCompat;

import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.PostCommentId;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.PostCommentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostCommentRangeTrackerTest {

    /**
     * Builds comment infos that carry only an id, in the order given, since the tracker reads
     * nothing else from a comment.
     */
    private static List<PostCommentInfo> comments(long... ids) {
        List<PostCommentInfo> list = new ArrayList<>();
        for (long id : ids) {
            PostCommentInfo info = new PostCommentInfo();
            info.id = new PostCommentId();
            info.id.commentId = id;
            list.add(info);
        }
        return list;
    }

    @Test
    public void backwardEndExtendsTheRangeDownToZero() {
        // As ReplyListLoader.fetchFromServer does when the server reports the backward end.
        PostCommentRangeTracker tracker = new PostCommentRangeTracker();
        // Ids 9, 5, 7 arrive unsorted, yet the range spans the lowest 5 to the highest 9, so input
        // order does not matter.
        RangeCompat<Long> backward = tracker.addCommentRange(comments(9, 5, 7));
        assertEquals("[5, 9]", backward.toString());
        // Ids 1 to 4 are not covered yet, so [1, 9] is not loaded.
        assertFalse(tracker.isRangeLoaded(1, 9));
        // extendSelf(0L) stretches the low end to 0, giving [0, 9]; mergeRanges runs again before
        // the query.
        backward.extendSelf(0L);
        tracker.mergeRanges();
        assertTrue(tracker.isRangeLoaded(1, 9));
        // 10 lies past the high end 9, so a query reaching it is still not loaded.
        assertFalse(tracker.isRangeLoaded(1, 10));
    }

    @Test
    public void overlappingRangesMergeAndDisjointStay() {
        PostCommentRangeTracker tracker = new PostCommentRangeTracker();
        tracker.addCommentRange(comments(20, 30));
        tracker.addCommentRange(comments(1, 10));
        tracker.addCommentRange(comments(10, 15));
        tracker.mergeRanges();
        // [1, 10] and [10, 15] share id 10 and join as [1, 15]; [20, 30] stays apart, and output
        // is ordered by start although [20, 30] was added first.
        assertEquals("[[1, 15], [20, 30]]", tracker.toString());
        // An empty batch gives null, not an empty range.
        assertNull(tracker.addCommentRange(new ArrayList<PostCommentInfo>()));
    }

    @Test
    public void trimSkipsLoadedEnds() {
        PostCommentRangeTracker tracker = new PostCommentRangeTracker();
        tracker.addCommentRange(comments(1, 10));
        tracker.mergeRanges();
        // With [1, 10] loaded, [5, 20] loses its loaded front and becomes [10, 20]; the shared end
        // id 10 is kept.
        assertEquals("[10, 20]", tracker.trimRange(5, 20).toString());
        assertEquals("[5, 8]", tracker.trimRange(5, 8).toString());
        // [12, 20] touches no loaded id, so it comes back unchanged.
        assertEquals("[12, 20]", tracker.trimRange(12, 20).toString());
    }
}
