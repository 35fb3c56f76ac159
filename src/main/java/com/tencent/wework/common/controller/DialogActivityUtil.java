package com.tencent.wework.common.controller;

/** A page that only carries a dialog over whatever is below it (see-through); the app lock looks for it. */
public class DialogActivityUtil extends SuperActivity {

    /** A dialog shown over this page: asked first, told when the page is there, and when it goes. */
    public interface DialogCallback {
        boolean canShowDialog(SuperActivity activity);

        void onDialogShow(SuperActivity activity);

        void onActivityDestroy(SuperActivity activity);
    }

    private static final String EXTRA_CALLBACK_ID = "dialog_callback_id";
    private static final java.util.Map<Integer, DialogCallback> sPendingCallbacks = new java.util.HashMap<>();
    private static int sNextCallbackId;
    private DialogCallback mDialogCallback;

    /** Opens this page (over whatever shows, from any context) for the callback's dialog. */
    public static void showInDialogActivity(DialogCallback callback) {
        if (callback == null) {
            return;
        }
        int id;
        synchronized (sPendingCallbacks) {
            id = ++sNextCallbackId;
            sPendingCallbacks.put(id, callback);
        }
        android.content.Intent intent = new android.content.Intent(com.tencent.wework.common.utils.WwUtil.appContext,
                DialogActivityUtil.class);
        intent.putExtra(EXTRA_CALLBACK_ID, id);
        com.tencent.wework.common.utils.WwUtil.startActivitySafely(null, -1, intent, true);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (sPendingCallbacks) {
            mDialogCallback = sPendingCallbacks.remove(getIntent().getIntExtra(EXTRA_CALLBACK_ID, 0));
        }
        if (mDialogCallback == null || !mDialogCallback.canShowDialog(this)) {
            finish();
            return;
        }
        mDialogCallback.onDialogShow(this);
    }

    @Override
    protected void onDestroy() {
        if (mDialogCallback != null) {
            mDialogCallback.onActivityDestroy(this);
            mDialogCallback = null;
        }
        super.onDestroy();
    }

    /** Told when the page is there to carry the dialog. */
    public interface OnDialogShowListener {
        void onDialogShow(SuperActivity activity);
    }

    /** Opens this page (from any context) and shows the listener's dialog over it. */
    public static void showInDialogActivity(android.content.Context context, final OnDialogShowListener listener) {
        showInDialogActivity(new DialogCallback() {
            @Override
            public boolean canShowDialog(SuperActivity activity) {
                return listener != null;
            }

            @Override
            public void onDialogShow(SuperActivity activity) {
                listener.onDialogShow(activity);
            }

            @Override
            public void onActivityDestroy(SuperActivity activity) {
            }
        });
    }
}
