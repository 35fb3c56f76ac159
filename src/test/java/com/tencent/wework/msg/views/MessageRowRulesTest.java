/*
 * Checks three static helpers the message rows rely on: image sizing in
 * MessageListImageBaseItemView, blank-line trimming in MultipleMessageItem, and the item class
 * SpecialMessageHelper builds for a content type. Each test calls its helper directly, without
 * building any activity.
 */
package com.tencent.wework.msg.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.tencent.wework.msg.model.GroupNotificationCardMessageItem;
import com.tencent.wework.msg.model.MultipleMessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SpecialMessageHelper;

/** Rules the message API's rows rest on: picture sizes within a limit, record text, items of a content type. */
@RunWith(RobolectricTestRunner.class)
public class MessageRowRulesTest {
    @Test
    public void aPictureFitsTheLimitKeepingItsAspect() {
        Point shown = MessageListImageBaseItemView.getDisplaySize(2000, 1000);
        // The limit is half the shown width, so both sides should halve. For 2000x1000, the width
        // is exactly shown.x / 2, and the height is shown.y / 2 rounded, with a delta of 1.
        Point fitted = MessageListImageBaseItemView.getScaledSize(2000, 1000, shown.x / 2, shown.y);
        assertEquals(shown.x / 2, fitted.x);
        assertEquals(Math.round(shown.y / 2f), fitted.y, 1);
        // no limit: the shown size
        assertEquals(shown, MessageListImageBaseItemView.getScaledSize(2000, 1000, 0, 0));
    }

    @Test
    public void recordTextDropsBlankLines() {
        assertEquals("A\nB", MultipleMessageItem.formatDisplayText("\n\nA\n\n\nB\n").toString());
        // A null input gives an empty text rather than null, since toString is called on the
        // result without a check.
        assertEquals("", MultipleMessageItem.formatDisplayText(null).toString());
    }

    @Test
    public void aGroupNoticeTypeMakesItsCardItem() {
        assertTrue(SpecialMessageHelper.createMessageItem(570) instanceof GroupNotificationCardMessageItem);
        // Type 1 is compared by exact class, so a subclass of MessageItem would fail here.
        assertEquals(com.tencent.wework.msg.model.MessageItem.class, SpecialMessageHelper.createMessageItem(1).getClass());
    }
}
