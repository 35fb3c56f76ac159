/*
 * Drives one QMTipsDialog for loading, brief, timed and indefinite tips, and reports cancel and
 * hide events to a TipsListener. Most show methods post a task through BackgroundExecutor that
 * sets the dialog's content, shows it with showTipsDialog and, for timed tips, schedules
 * hideTipsDialog with hideAfter. The hidden and cancelRequested flags, the single pending hideTask
 * and the listener are shared by all these paths. resetTips releases the dialog and sets it to
 * null.
 */
package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.wework.common.utils.WwUtil;

import unnamed.BackgroundExecutor;
import unnamed.LayoutRes3;
import unnamed.StringRes7;
import unnamed.StyleRes;

public class TipsDialogHelper implements QMTipsDialog.OnTipsCancelListener, DialogInterface.OnDismissListener {

    /**
     * Both callbacks have empty defaults, so a subclass may override either one alone.
     */
    public static abstract class TipsListener {
        public void onCancel(TipsDialogHelper tipsDialogHelper) {
        }
        public void onHide(TipsDialogHelper tipsDialogHelper) {
        }
    }

    public QMTipsDialog tipsDialog;

    public TipsListener listener;

    public boolean cancelable;

    public boolean canceledOnTouchOutside;

    public Runnable hideTask;

    public Object tag;

    /**
     * True while no tip is shown; hideAfter does nothing in that state.
     */
    public boolean hidden = true;

    /**
     * Set just before the listener's onCancel runs and cleared by both showTipsDialog and
     * hideTipsDialog. A listener that calls showTipsDialog during onCancel clears it, so the
     * dialog is not hidden afterwards.
     */
    public boolean cancelRequested = false;

    public TipsDialogHelper(Context context) {
        tipsDialog = new QMTipsDialog(context, StyleRes.Dialog_Progress);
        tipsDialog.setContentView(LayoutRes3.tips_layout);
        tipsDialog.init();

        // These setters dereference tipsDialog, so they must run after it is created and must not
        // be called after resetTips.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        tipsDialog.setOnDismissListener(this);
        tipsDialog.setOnTipsCancelListener(this);
    }

    public void showLoading(TipsListener newListener) {
        listener = newListener;
        // The listener is replaced at once, before the posted task shows the loading tip.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (tipsDialog != null) {
                    tipsDialog.showLoading(getString(StringRes7.loading));
                }
                showTipsDialog();
            }
        });
    }

    public void showCountMessage(int count) {
        String messageTip = String.format(getString(StringRes7.count), count);
        updateTipMessage(messageTip);
    }

    // QMTipsDialog.OnTipsCancelListener
    @Override
    public void onCancel(QMTipsDialog qmTipsDialog) {
        if (!cancelable) {
            return;
        }
        cancelRequested = true;
        if (listener != null) {
            listener.onCancel(this);
        }
        if (cancelRequested) {
            hideTipsDialog();
        }
    }

    // DialogInterface.OnDismissListener
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Fires on every dismissal, so a cancel reports onCancel first and then onHide.
        if (listener != null) {
            listener.onHide(this);
        }
    }

    public final void hideTipsDialog() {
        // The flags are updated before dismiss so they hold even if dismiss throws; exceptions
        // from dismiss are swallowed.
        hidden = true;
        cancelRequested = false;
        try {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public final void showTipsDialog() {
        // Cancelling the pending hide first keeps an earlier timed tip from closing the new one:
        // calling showTipShort and then, before its delay runs out, showTipText leaves the
        // two-line tip on screen.
        cancelHideTask();
        hidden = false;
        cancelRequested = false;

        if (tipsDialog != null) {
            try {
                tipsDialog.show();
            } catch (Exception e) {
            }
        }
    }

    public void hideAfter(long delay) {
        if (hidden) {
            return;
        }

        // Only one hide is pending at a time; a later call replaces the earlier delay.
        cancelHideTask();
        hideTask = new Runnable() {
            @Override
            public void run() {
                hideTipsDialog();
            }
        };
        BackgroundExecutor.executeDelayed(hideTask, delay);
    }

    public void replaceListenerOnce() {
        // Installs a listener that swallows the next cancel or hide event and puts the previous
        // listener back when that event comes, then hides the tip; the previous listener is not
        // told about this hide.
        final TipsListener original = getListener();
        setListener(new TipsListener() {
            @Override
            public void onCancel(TipsDialogHelper tipsDialogHelper) {
                super.onCancel(tipsDialogHelper);
                setListener(original);
            }

            @Override
            public void onHide(TipsDialogHelper tipsDialogHelper) {
                super.onHide(tipsDialogHelper);
                setListener(original);
            }
        });
        hideTipsOnUi();
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        tipsDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        tipsDialog.setCancelable(cancelable);
    }

    public void showBriefTip(String tip) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (tipsDialog != null) {
                    tipsDialog.setBriefTip(tip);
                }
                showTipsDialog();
                hideAfter(1000);
            }
        });
    }

    public void showBriefTipRes(int tipId) {
        // Goes through the two-line tip with no subtitle, so no hide is scheduled.
        showTipTwoLines(getString(tipId), null);
    }

    public void showTipText(String content) {
        showTipTwoLines(content, null);
    }

    public void showTipTwoLines(final String title, final String subtitle) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (tipsDialog != null) {
                    tipsDialog.setTwoLineTip(title, subtitle);
                }
                showTipsDialog();
            }
        });
    }

    public void showTipRes(final int tipId) {
        showTipShort(getString(tipId));
    }

    public void showTipResDuration(final int tipId, long duration) {
        showTipWithDuration(getString(tipId), duration);
    }

    public void showTipShort(String tip) {
        showTipWithDuration(tip, 0);
    }

    public void showTipWithDuration(final String tip, final long duration) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (tipsDialog != null) {
                    tipsDialog.setTip(tip);
                }
                showTipsDialog();
                // A duration of zero or less falls back to 1000, the same delay that brief tips
                // use.
                hideAfter(duration <= 0 ? 1000 : duration);
            }
        });
    }

    public void showTipResIndefinite(int tipId) {
        showTipTextIndefinite(getString(tipId));
    }

    public void showTipTextIndefinite(String content) {
        // showTipText schedules no hide, so this tip stays until it is hidden.
        showTipText(content);
    }

    public void showTipAfterDelay(final String content, final long delay) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (tipsDialog != null) {
                    tipsDialog.setTextTip(content);
                }
                showTipsDialog();
                hideAfter(delay <= 0 ? 1000 : delay);
            }
        });
    }

    public void showTipResAfterDelay(final int tipId) {
        // Shows a brief tip at once; no extra delay is added before it appears.
        showBriefTip(getString(tipId));
    }

    public void updateTipTitle(final String title) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (tipsDialog != null) {
                    tipsDialog.updateTitle(title);
                }
            }
        });
    }

    public void updateTipMessage(final String message) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (tipsDialog != null) {
                    tipsDialog.updateMessage(message);
                }
            }
        });
    }

    public void hideTips() {
        hideTipsDialog();
    }

    public TipsListener getListener() {
        return listener;
    }

    public final String getString(int res) {
        return WwUtil.appContext.getString(res);
    }

    public void hideTipsOnUi() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                hideTipsDialog();
            }
        });
    }

    public void dismissTipsDialog() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (tipsDialog != null) {
                    tipsDialog.dismiss();
                }
            }
        });
    }

    public void resetTips() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (tipsDialog != null) {
                    // The listener is cleared before hiding, so this dismissal does not report
                    // onHide; afterwards tipsDialog is null, and the show tasks skip setting
                    // content.
                    listener = null;
                    hideTipsDialog();
                    hideTask = null;
                    tipsDialog.release();
                    tipsDialog = null;
                    tag = null;
                }
            }
        });
    }

    public final void cancelHideTask() {
        BackgroundExecutor.cancel(hideTask);
    }

    public void setListener(TipsListener listener) {
        this.listener = listener;
    }

    /** An information tip (text only), hidden after a second like a brief tip. */
    public void showInfo(final String info) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (tipsDialog != null) {
                    tipsDialog.setTextTip(info);
                }
                // Behaves like showBriefTip but sets the content through setTextTip.
                showTipsDialog();
                hideAfter(1000);
            }
        });
    }

    public void showInfo(int infoId) {
        showInfo(getString(infoId));
    }
}
