package com.tencent.qqmail.qmui.dialog;

import android.content.Context;

/**
 * The dialog builders under their short names: x sets the title, i and f add actions, j builds the dialog. Each hands
 * on to BaseDialogBuilder's member of the full name.
 */
public abstract class a<T extends BaseDialogBuilder> extends BaseDialogBuilder<T> {

    public a(Context context) {
        super(context);
    }

    public T x(String title) {
        return setTitle(title);
    }

    /** An action of the default style (1) with listener id 0. */
    public T i(String actionText, QMUIDialogAction.c_2 listener) {
        return addDefaultActionText(actionText, listener);
    }

    public T f(int qmuiActionListenerId, String actionText, int actionStyle, QMUIDialogAction.c_2 listener) {
        return addActionTyped(qmuiActionListenerId, actionText, actionStyle, listener);
    }

    public QMUIDialog j() {
        return build();
    }
}
