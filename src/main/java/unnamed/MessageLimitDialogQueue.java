/*
 * Keeps at most one limit dialog on screen through a single shared instance. show queues a
 * listener, and showNext takes listeners from the queue until one can be shown. The dialog's
 * button callback clears the showing slot, runs the listener's choice and pulls the next listener.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.WwUtil;

import java.util.ArrayDeque;

/**
 * Shows the limit dialogs one at a time: a listener queued while another's dialog shows waits its turn; a listener
 * whose check result was cleared meanwhile is skipped.
 */
public final class MessageLimitDialogQueue {
    private static final MessageLimitDialogQueue INSTANCE = new MessageLimitDialogQueue();
    private final ArrayDeque<MessageLimitDialogListener> waiting = new ArrayDeque<>();
    private MessageLimitDialogListener showing;

    public static MessageLimitDialogQueue getInstance() {
        return INSTANCE;
    }

    public void show(MessageLimitDialogListener listener) {
        // Drops duplicates, so a listener is never both showing and waiting.
        if (listener == null || listener == showing || waiting.contains(listener)) {
            return;
        }
        waiting.add(listener);
        showNext();
    }

    public boolean isShowing(MessageLimitDialogListener listener) {
        return listener != null && listener == showing;
    }

    private void showNext() {
        // Loops so that skipped listeners (no check result, or an activity that is gone or
        // finishing) don't stall the queue. Stops once one is shown.
        while (showing == null && !waiting.isEmpty()) {
            final MessageLimitDialogListener next = waiting.poll();
            Activity activity = next.getActivity();
            if (next.getCheckResult() == null || activity == null || activity.isFinishing()) {
                continue;
            }
            showing = next;
            DialogHelper.showDialog(activity, null, null, WwUtil.getString(StringRes.message_limit_tip), 0,
                    WwUtil.getString(StringRes.message_limit_continue), WwUtil.getString(StringRes.message_limit_retry),
                    false, false, (dialog, which) -> {
                        // Cleared before the listener runs, so a show from onContinue or onRetry
                        // is queued and the next dialog can appear.
                        showing = null;
                        if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
                            next.onContinue();
                        } else {
                            next.onRetry();
                        }
                        showNext();
                    });
        }
    }
}
