// Stand-in for the mini-program SDK's view helpers (com.tencent.mm.ui.base): called members only.
package com.tencent.mm.ui.base;

import android.view.View;
import android.view.ViewGroup;

public final class WxaUiUtilKt {
    private WxaUiUtilKt() {
    }

    /** The view under root (root itself included) whose id has the resource name given; null when none has. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewByName(View root, String name) {
        if (root == null || name == null) {
            return null;
        }
        if (root.getId() != View.NO_ID) {
            try {
                if (name.equals(root.getResources().getResourceEntryName(root.getId()))) {
                    return (T) root;
                }
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // a generated id has no name
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findViewByName(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
