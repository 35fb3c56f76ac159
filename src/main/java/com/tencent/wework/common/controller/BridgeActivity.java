/*
 * A short-lived activity with no transition animations that reports its lifecycle to a listener
 * given to launch. The listener passes through the static sharedRef, which onCreate copies into
 * selfRef and clears, so each listener goes to the next created BridgeActivity only. If no
 * listener arrived, onStart finishes at once. Any touch also finishes the activity. Callback gives
 * subclasses a single onCreate(BridgeActivity) call when the window is attached.
 */
package com.tencent.wework.common.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import unnamed.ActivityConfig;
import unnamed.AnimIds;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.WwLog;

@ActivityConfig(1)
public class BridgeActivity extends SuperActivity {
    private final static String TAG = "BridgeActivity";
    private ActivityListener selfRef = null;
    /**
     * Static hand-off slot. A second launch before the first onCreate replaces the first listener.
     */
    private static ActivityListener sharedRef = null;

    public static void launch(Context context, ActivityListener notify) {
        Intent intent;
        intent = new Intent(context, BridgeActivity.class);
        sharedRef = notify;
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            WwLog.logWarnDev(TAG, "connect startActivity err:", e.getMessage());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static abstract class ActivityListener {
        /**
         * Incremented on every onResume and logged when the enter animation completes.
         */
        public int visibleCount = 0;

        public void onResumed(final SuperActivity activity) {
        }

        public void onAttached(final SuperActivity activity) {
        }

        public void onStarted(final SuperActivity activity) {
        }

        public void onPaused(final SuperActivity activity) {
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onEnterAnimationDone(final SuperActivity activity) {
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (selfRef != null) {
            selfRef.onStarted(this);
        } else {
            // With no listener there is nothing to report to, so the bridge closes itself.
            finish();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selfRef != null) {
            selfRef.onAttached(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfRef = sharedRef;
        // Cleared so a later BridgeActivity cannot receive a stale listener.
        sharedRef = null;
        overridePendingTransition(AnimIds.noAnim, AnimIds.noAnim);
        adjustSystemStatusBar(null, 0, Boolean.FALSE);
    }

    @Override
    public void onEnterAnimationComplete() {
        if (selfRef != null) {
            WwLog.logWarnDev(TAG, "onEnterAnimationComplete, visibleToUserCount=", selfRef.visibleCount);
            selfRef.onEnterAnimationDone(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (selfRef != null) {
            selfRef.onPaused(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (selfRef != null) {
            selfRef.visibleCount++;
            selfRef.onResumed(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish so that the exit also runs without animation.
        overridePendingTransition(AnimIds.noAnim, AnimIds.noAnim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //任何情况下, 点击屏幕, 都退出.
        try {
            finish();
            WwLog.logWarnDev(TAG, "onTouchEvent finish self");
        } catch (Exception e) {
            WwLog.logWarnDev(TAG, "onTouchEvent finish self, fail:", e.getMessage());
        }
        // The touch still reaches the base handler after the finish request.
        return super.onTouchEvent(event);
    }

    @Override
    public void onTPFEvent(final TpfEvent e) {
        TpfEventDispatcher.dispatch(this, e);
    }

    /** A listener told once, with the bridge itself, as soon as the bridge's window is attached (a popup needs it). */
    public static abstract class Callback extends ActivityListener {
        /**
         * Makes sure onCreate runs once even if the window is attached again.
         */
        private boolean created;

        public abstract void onCreate(BridgeActivity activity);

        @Override
        public void onAttached(final SuperActivity activity) {
            if (!created) {
                created = true;
                onCreate((BridgeActivity) activity);
            }
        }

        @Override
        public void onResumed(final SuperActivity activity) {
        }
    }
}
