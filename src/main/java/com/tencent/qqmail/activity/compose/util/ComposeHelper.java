package com.tencent.qqmail.activity.compose.util;

import java.util.ArrayList;

/** Helpers of the mail writer's calendar invitations. */
public final class ComposeHelper {

    private ComposeHelper() {
    }

    /** The days of the month a monthly repeat falls on, from its bit mask (bit 0: the 1st … bit 30: the 31st). */
    public static ArrayList<Integer> getDaysOfMonth(int mask) {
        ArrayList<Integer> days = new ArrayList<>();
        for (int day = 1; day <= 31; day++) {
            if ((mask & (1 << (day - 1))) != 0) {
                days.add(day);
            }
        }
        return days;
    }
}
