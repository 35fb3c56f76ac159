package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.utils.IDialogDelegate;

/**
 * A screen of its own for an input dialog that a message row opens (a meeting card's password): the
 * row hands over the dialog, the screen shows it and closes when the dialog is dismissed.
 */
public class MessageListInputDialogHelperActivity extends SuperActivity {
    public static final Companion Companion = new Companion();

    /** The dialog of the screen being started (a delegate can't travel in an intent). */
    private static IDialogDelegate sPendingDelegate;

    public static final class Companion {
        public void start(Context context, IDialogDelegate delegate) {
            MessageListInputDialogHelperActivity.start(context, delegate);
        }
    }

    public static void start(Context context, IDialogDelegate delegate) {
        sPendingDelegate = delegate;
        Intent intent = new Intent(context, MessageListInputDialogHelperActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IDialogDelegate delegate = sPendingDelegate;
        sPendingDelegate = null;
        Dialog dialog = delegate == null ? null : delegate.showDialog(this);
        if (dialog == null) {
            finish();
            return;
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
    }
}
