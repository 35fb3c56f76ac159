package com.tencent.wework.enterprise.todo.detail;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A calendar book's detail offers a subscriber who does not get the book yet to subscribe, and no one who gets it by range. */
@RunWith(RobolectricTestRunner.class)
public class CalendarBookDetailStateTest {
    @Test
    public void onlyASubscriberWhoDoesNotGetTheBookIsOfferedToSubscribe() {
        CalendarBookDetailState outside = new CalendarBookDetailState();
        assertEquals(CalendarBookDetailState.ButtonAction.SUBSCRIBE, outside.getButtonAction());

        CalendarBookDetailState inRange = new CalendarBookDetailState();
        inRange.setInPublicRange(true);
        assertEquals(CalendarBookDetailState.ButtonAction.NONE, inRange.getButtonAction());
    }
}
