/*
 * Holds one Context-bound callback and fires it through a main-looper Handler. scheduleCallback
 * cancels any earlier send, stores the new callback and passes the handler, code 9 and 400 to a
 * lazily created DelayedMessageSender. On message 9, CallbackHandler reaches the helper through a
 * weak reference and dispatches whatever callback is stored at that moment. cancelCallback and
 * release clear that field, so a message that still arrives finds null and does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DelayedCallbackHelper {
    public ContextCallback callback;
    public DelayedMessageSender delayedTask = null;
    /**
     * Bound to the main looper, so handleMessage and every onExecute run on the main thread.
     */
    public Handler handler = new CallbackHandler(this, Looper.getMainLooper());

    public void release() {
        cancelCallback();
        this.delayedTask = null;
    }

    public static class ContextCallback {
        public WeakReference<Context> contextRef;

        // Overridden by subclasses with the action to run.
        public void onExecute() {
            throw null;
        }

        public ContextCallback(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        /**
         * Skips onExecute once the Context has been garbage collected, so a callback never
         * outlives its screen.
         */
        public final void dispatch() {
            if (this.contextRef.get() != null) {
                onExecute();
            }
        }
    }

    public static final class CallbackHandler extends Handler {
        public WeakReference<DelayedCallbackHelper> ownerRef;

        public CallbackHandler(DelayedCallbackHelper owner, Looper looper) {
            super(looper);
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            DelayedCallbackHelper owner = this.ownerRef.get();
            // The code 9 must match the one scheduleCallback sends; any other message is ignored.
            if (owner != null && 9 == msg.what && DelayedCallbackHelper.getCallback(owner) != null) {
                DelayedCallbackHelper.getCallback(owner).dispatch();
            }
        }
    }

    public void scheduleCallback(ContextCallback callback2) {
        cancelCallback();
        this.callback = callback2;
        if (this.delayedTask == null) {
            this.delayedTask = new DelayedMessageSender();
        }
        this.delayedTask.sendDelayed(this.handler, 9, 400);
    }

    public void cancelCallback() {
        DelayedMessageSender sender = this.delayedTask;
        if (sender != null) {
            sender.cancel();
        }
        this.callback = null;
    }

    public static ContextCallback getCallback(DelayedCallbackHelper helper) {
        return helper.callback;
    }
}
