/*
 * Covers two message-list views built on the application context. The first is the label strip,
 * with its click, check and dot rules. The second is the load-more footer, whose text changes
 * while loading and after it is hidden.
 */
package com.tencent.wework.msg.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationGroupLabelViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clickGoesToListenerAndOnlyRealLabelsCheck() {
        ConversationGroupLabelView view = new ConversationGroupLabelView(context);
        // Click positions follow the children of the scroll view's first row, where index 2 holds
        // the second name given here.
        view.setLabelName("Sales", "Support");
        // No label is checked before any click.
        assertFalse(view.isLabelChecked());
        int[] clicked = {-1};
        view.setGroupLabelListener(new ConversationGroupLabelView.GroupLabelListener() {
            @Override
            public void onItemClicked(ConversationGroupLabelView v, int pos) {
                clicked[0] = pos;
                // The listener itself checks the clicked position, so the checked state asserted
                // below comes from this call.
                v.setCheckedIndex(pos);
            }
        });
        android.view.ViewGroup row = (android.view.ViewGroup) view.getScrollView().getChildAt(0);
        row.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
        assertEquals(2, view.getCheckedLabel());
        assertTrue(view.isLabelChecked());
        assertEquals("Support", view.getLabelName(2).toString());
        // Position 7 is past the labels, so the checked index stays at 2.
        view.setCheckedIndex(7);
        assertEquals(2, view.getCheckedLabel());
        // Dots are kept per position, and clearDot removes the dot that setDot added.
        view.setDot(1);
        assertTrue(view.hasDot(1));
        view.clearDot(1);
        assertFalse(view.hasDot(1));
    }

    @Test
    public void loadMoreFooterShowsProgressAndResetsWhenHidden() {
        ConversationListLoadMoreView footer = new ConversationListLoadMoreView(context);
        footer.setProgress(true);
        assertEquals(context.getString(com.tencent.wework.R.string.msg_loading_wording), footer.getContentText().toString());
        // Hiding the footer also ends its progress and restores the load-more wording.
        footer.setVisible(false);
        assertFalse(footer.isInProgress());
        assertEquals(context.getString(com.tencent.wework.R.string.msg_load_more_wording), footer.getContentText().toString());
    }
}
