package com.tencent.wework.multitalk.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The document shared into a call, laid over the screen that shows it; one at a time, gone when the call ends. */
public class ShareDocOverlayView extends FrameLayout {
    private static ShareDocOverlayView current;

    public ShareDocOverlayView(Context context) {
        super(context);
    }

    /** Lays the overlay over the parent, in place of the one before. */
    public static ShareDocOverlayView show(ViewGroup parent) {
        dismiss();
        current = new ShareDocOverlayView(parent.getContext());
        parent.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return current;
    }

    public static boolean isShowing() {
        return current != null;
    }

    public static void dismiss() {
        ShareDocOverlayView view = current;
        current = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
