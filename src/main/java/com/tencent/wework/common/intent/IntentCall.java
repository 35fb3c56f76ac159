/*
 * Starts activities from a held context: simple() wraps the context and start() launches the
 * intent.
 */
package com.tencent.wework.common.intent;

import android.content.Context;
import android.content.Intent;

/** Starts intents from a context (a plain start). */
public final class IntentCall {
    private final Context context;

    private IntentCall(Context context) {
        this.context = context;
    }

    public static IntentCall simple(Context context) {
        return new IntentCall(context);
    }

    public void start(Intent intent) {
        // A context that is not an Activity cannot start an activity without a new task, so the
        // flag is added to the caller's own intent.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
