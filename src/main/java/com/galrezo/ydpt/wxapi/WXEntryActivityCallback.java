/*
 * Keeps a static list of hooks that inspect intents arriving at the WeChat entry activity.
 * register and unregister change a copy-on-write list, so dispatch can iterate over it while other
 * code changes it. dispatch calls the hooks in the order they were registered.
 */
package com.galrezo.ydpt.wxapi;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

public interface WXEntryActivityCallback {

    class WXEntryCallbackInterruptedException extends InterruptedException {}

    void onIntentReceived(Context ctx, Intent intent) throws WXEntryCallbackInterruptedException;

    class CallbackRegistry {
        public static CopyOnWriteArrayList<WXEntryActivityCallback> callbacks = new CopyOnWriteArrayList<WXEntryActivityCallback>();

        public static void register(WXEntryActivityCallback callback) {
            callbacks.add(callback);
        }

        public static void unregister(WXEntryActivityCallback callback) {
            callbacks.remove(callback);
        }

        public static boolean dispatch(Context ctx, Intent intent) {
            try {
                for (WXEntryActivityCallback callback : callbacks)
                    callback.onIntentReceived(ctx, intent);
            } catch (WXEntryActivityCallback.WXEntryCallbackInterruptedException ex) {
                // True means a callback stopped the chain. False means every callback ran.
                return true;
            }
            return false;
        }
    }

}
