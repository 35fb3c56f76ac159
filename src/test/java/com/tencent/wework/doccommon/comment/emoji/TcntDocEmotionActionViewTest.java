/*
 * Tests the row of emoji reactions under a document comment. The row is given JSON holding emoji
 * counts, the users behind them and the selected key. It is laid out at a fixed size so its list
 * creates item views. Each item has the emoji as child 0 and its count as child 1. A tap on an
 * emoji toggles it, changes its count by one, passes the item to the listener and adds one to a
 * statistics counter. A tap on the count starts the user list page with the users encoded as an
 * extra.
 */
package com.tencent.wework.doccommon.comment.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.doccommon.comment.model.CommentType;
import com.tencent.wework.statistics.SS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmotionActionListener;
import unnamed.EmotionItemData;

/**
 * Each test builds its own activity and row, so the picked list starts empty in every test.
 */
@RunWith(RobolectricTestRunner.class)
public class TcntDocEmotionActionViewTest {
    /**
     * Emoji A has a count of 2 and emoji B a count of 0. The only user, Ann, reacted with A, and
     * no emoji is selected.
     */
    private static final String DATA = "{\"emotions\":[{\"key\":\"A\",\"count\":2},{\"key\":\"B\",\"count\":0}],"
            + "\"users\":[{\"vid\":7,\"name\":\"Ann\",\"key\":\"A\"}],\"selectedKey\":\"\"}";

    /**
     * Collects every item the listener reports, in tap order, so a test can compare a tap's state
     * with the next.
     */
    private final List<EmotionItemData> picked = new ArrayList<>();

    /**
     * WwUtil is set up before the view is built. Measuring exactly 1080 wide and at most 400 high,
     * then laying out, makes the RecyclerView create its item views, which emojiOf reads back.
     */
    private TcntDocEmotionActionView showRow(Activity activity) {
        WwUtil.init(activity.getApplication());
        TcntDocEmotionActionView view = new TcntDocEmotionActionView(activity, new EmotionActionListener() {
            @Override
            public void onEmotionSelected(View v, EmotionItemData data) {
                picked.add(data);
            }
        }, null);
        view.setData(DATA, CommentType.Word);
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 400);
        return view;
    }

    /**
     * Takes the item view at the given index and returns its child 0, the emoji. Child 1 is the
     * count, which another test taps.
     */
    private View emojiOf(TcntDocEmotionActionView view, int index) {
        RecyclerView list = view.findViewById(com.tencent.wework.R.id.emotion_action_list);
        return ((ViewGroup) list.getChildAt(index)).getChildAt(0);
    }

    @Test
    public void tappingAnEmotionSelectsItCountsTheUserAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TcntDocEmotionActionView view = showRow(activity);
        // Reads the counter first, because a statistics count may already be above zero. The test
        // then expects exactly one more.
        long before = SS.getCount(79505456, "doc_bubble_reaction_publish_m_B");

        // Tapping B, which has a count of 0, selects it and raises its count to 1.
        emojiOf(view, 1).performClick();
        assertEquals(1, picked.size());
        assertEquals("B", picked.get(0).getKey());
        assertTrue(picked.get(0).getSelected());
        assertEquals(1, picked.get(0).getCount());
        assertEquals(before + 1, SS.getCount(79505456, "doc_bubble_reaction_publish_m_B"));
    }

    @Test
    public void tappingTheCountOpensTheListOfUsers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TcntDocEmotionActionView view = showRow(activity);
        RecyclerView list = view.findViewById(com.tencent.wework.R.id.emotion_action_list);
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TcntDocEmotionUserListActivity.class.getName(), started.getComponent().getClassName());
        // The users extra decodes to one user, the only entry in the test data.
        assertEquals(1, TcntDocEmotionUserListActivity.Companion.parseUsers(
                started.getStringExtra(TcntDocEmotionUserListActivity.EXTRA_USERS)).size());
    }

    @Test
    public void tappingTheSelectedEmotionAgainDropsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TcntDocEmotionActionView view = showRow(activity);
        // A starts at a count of 2 and unselected. The first tap selects it and gives 3, and the
        // second tap below unselects it and gives 2 again.
        emojiOf(view, 0).performClick();
        assertTrue(picked.get(0).getSelected());
        assertEquals(3, picked.get(0).getCount());
        // the tap's shake must be over before the next tap counts
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        // Clears the emoji's animation so the next tap is not ignored while it is still running.
        emojiOf(view, 0).clearAnimation();
        emojiOf(view, 0).performClick();
        assertEquals(2, picked.size());
        assertFalse(picked.get(1).getSelected());
        assertEquals(2, picked.get(1).getCount());
    }
}
