package com.tencent.wework.common.controller;

import android.content.Intent;

import com.tencent.wework.common.intent.PendingMethod;

/** Carries a screen's conflict data (which extras cannot hold) in its intent. */
public final class ConflictIntentHelper {
    private static final String EXTRA_CONFLICT = "extra_conflict_info";

    private ConflictIntentHelper() {
    }

    public static void putConflictInfo(Intent intent, Object info) {
        PendingMethod.putExtra(intent, EXTRA_CONFLICT, info);
    }

    public static <T> T getConflictInfo(Intent intent) {
        return PendingMethod.restore(intent, EXTRA_CONFLICT);
    }
}
