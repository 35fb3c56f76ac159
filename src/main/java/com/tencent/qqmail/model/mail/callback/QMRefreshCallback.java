package com.tencent.qqmail.model.mail.callback;

/** Told when a cursor has reread its rows. */
public abstract class QMRefreshCallback {
    public abstract void onRefreshComplete();
}
