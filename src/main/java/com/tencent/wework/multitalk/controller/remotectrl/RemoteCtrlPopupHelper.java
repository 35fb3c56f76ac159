/*
 * Shows a host-supplied menu as a popup beside a target view and sends item clicks back to the
 * host. show needs an Activity window: when the view's context is not one, it launches a
 * BridgeActivity and builds the popup from its onCreate, finishing that activity once the popup
 * goes away. showInternal measures the host's menu view and wires clicks for the host's item ids,
 * then MenuPopupWindow places the popup toward the screen center and picks a matching background.
 * The click, outside-touch, dismiss, detached and failure paths all end in one run-once runnable
 * that clears the popup field.
 */
package com.tencent.wework.multitalk.controller.remotectrl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.wework.common.controller.BridgeActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.WwBasePopWindow;

import unnamed.DrawableRes2;
import unnamed.InvertedOffsetView;
import unnamed.ViewUtil;
import unnamed.WwLog;

public class RemoteCtrlPopupHelper {

    /**
     * Scratch buffers shared by every isTouchInside and fillScreenBounds call, so each result
     * holds only until the next call.
     */
    public static final Rect tempBounds = new Rect();
    public static final int[] screenLocation = new int[2];

    /**
     * Compares the touch's raw screen coordinates with the view's on-screen rectangle; any
     * exception, such as from a null view, counts as outside.
     */
    public static boolean isTouchInside(View v, MotionEvent ev) {
        try {
            Rect tempRect = tempBounds;
            fillScreenBounds(v, tempRect);
            return tempRect.contains((int)ev.getRawX(), (int)ev.getRawY());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Example: a 50x40 view whose top-left is at screen (100, 200) gives the rectangle (100, 200,
     * 150, 240).
     */
    public static void fillScreenBounds(View v, Rect out) {
        v.getLocationOnScreen(screenLocation);
        out.left = screenLocation[0];
        out.top = screenLocation[1];
        out.right = out.left + v.getWidth();
        out.bottom = out.top + v.getHeight();
    }

    public static class MenuPopupWindow extends WwBasePopWindow {

        public final Rect anchorBounds = new Rect();
        public int offsetX;
        public int offsetY;

        public MenuPopupWindow(View contentView) {
            // The size is the measured content size, but at least 125x128 dp, so the content view
            // must be measured before this; an unmeasured view (0x0) gets the minimum.
            super(contentView,
                    Math.max(contentView.getMeasuredWidth(), WwUtil.dpToPxInt(125.0F)),
                    Math.max(contentView.getMeasuredHeight(), WwUtil.dpToPxInt(128.0F)));
        }

        /**
         * Opens toward the screen center. Example: screen 1080x1920 and anchor (100, 1400, 200,
         * 1500): centerX 150 < 540 gives LEFT and x = 100 + offsetX; centerY 1450 >= 960 gives TOP
         * and y = 1400 - height - offsetY. gravity starts at 0, so it always ends as exactly one
         * horizontal and one vertical flag.
         */
        public final PopupPosition computePosition(Rect screenBounds, Rect anchorBounds) {
            final PopupPosition ret = new PopupPosition();
            if (anchorBounds.centerX() < screenBounds.centerX()) {
                ret.gravity |= Gravity.LEFT;
                ret.x = anchorBounds.left + offsetX;
            } else {
                ret.gravity |= Gravity.RIGHT;
                ret.x = anchorBounds.right - getWidth() - offsetX;
            }
            if (anchorBounds.centerY() < screenBounds.centerY()) {
                ret.gravity |= Gravity.BOTTOM;
                ret.y = anchorBounds.bottom + offsetY;
            } else {
                ret.gravity |= Gravity.TOP;
                ret.y = anchorBounds.top - getHeight() - offsetY;
            }
            return ret;
        }

        public final void setBackgroundRes(int resId) {
            View content = getContentView();
            if (content == null) {
                return;
            }
            content.setBackgroundResource(resId);
        }

        /**
         * The anchorBounds field receives the parent's screen rectangle here, while the parameter
         * is the anchor. The computed gravity only picks the background. The window is shown with
         * LEFT|TOP, so pos.x and pos.y are absolute offsets from the top-left.
         */
        public void showAt(View parent, Rect anchorBounds) {
            fillScreenBounds(parent, this.anchorBounds);
            final PopupPosition pos = computePosition(this.anchorBounds, anchorBounds);
            switch (pos.gravity) {
                case Gravity.LEFT | Gravity.BOTTOM:
                    setBackgroundRes(DrawableRes2.voip_btn_group_popbg_rb);
                    break;
                case Gravity.RIGHT | Gravity.BOTTOM:
                    setBackgroundRes(DrawableRes2.voip_btn_group_popbg_lb);
                    break;
                case Gravity.LEFT | Gravity.TOP:
                    setBackgroundRes(DrawableRes2.voip_btn_group_popbg_rt);
                    break;
                case Gravity.RIGHT | Gravity.TOP:
                    setBackgroundRes(DrawableRes2.voip_btn_group_popbg_lt);
                    break;
                default:
                    break;
            }
            super.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, pos.x, pos.y);
        }

        /**
         * Result of computePosition: gravity flags for background choice plus top-left pixel
         * coordinates.
         */
        public static class PopupPosition {

            public int gravity;
            public int x;
            public int y;

        }

        /**
         * Offsets push the popup away from the anchor edge it is aligned to; a negative value
         * pulls it back over the anchor.
         */
        public void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
        }

        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }

    }

    /**
     * Callbacks the helper uses: building the menu view, listing the clickable item ids, handling
     * a click by view id, and reporting a popup that could not be shown.
     */
    public interface PopupHost {
        View createMenuView(Activity ownerActivity, ViewGroup screenContent, View targetView);
        int[] getMenuItemIds();
        void onMenuItemClick(int itemId);
        void onShowFailed();
    }

    /**
     * Non-null only while a popup created by showInternal is live; cleared by dismiss, by the
     * run-once runnable, or on a construction failure.
     */
    public MenuPopupWindow popup;
    public final PopupHost host;

    public RemoteCtrlPopupHelper(PopupHost host) {
        this.host = host;
    }

    /**
     * popup.dismiss fires the dismiss listener, which runs the cleanup runnable and may finish the
     * bridge activity.
     */
    public void dismiss() {
        final WwBasePopWindow popup = this.popup;
        if (popup != null) {
            popup.dismiss();
            this.popup = null;
        }
    }

    /**
     * A popup needs an Activity window token, so a non-Activity context is bridged through a
     * BridgeActivity.
     */
    public void show(final View targetView) {
        final Context ctx = targetView.getContext();
        if (ctx instanceof Activity) {
            showInternal((Activity)ctx, targetView, false);
        } else {
            BridgeActivity.launch(ctx, new BridgeActivity.Callback() {
                @Override
                public void onCreate(BridgeActivity activity) {
                    showInternal(activity, targetView, true);
                }
            });
        }
    }

    /**
     * finishActivity is true only for the bridge activity, which must be finished when the popup
     * ends so it does not stay on screen.
     */
    public final void showInternal(Activity startActivity, View targetView, boolean finishActivity) {
        final ViewGroup screenContent = (ViewGroup) startActivity.getWindow().getDecorView();
        // Runs only once: drops the popup and finishes the bridge activity if one was started for it.
        final Runnable dismissRunnable = new Runnable() {
            private boolean done = false;
            @Override
            public void run() {
                if (done) {
                    return;
                }
                done = true;
                if (popup != null) {
                    popup.dismiss();
                    popup = null;
                }
                if (finishActivity) {
                    startActivity.finish();
                }
            }
        };
        // A view without a window token cannot anchor a popup; cleanup runs at once so a bridge
        // activity is finished too.
        if (targetView != null && null == targetView.getWindowToken()) {
            WwLog.logWarnDev("RemoteCtrlPopupHelper", "showInternal but targetView detached");
            dismissRunnable.run();
            return;
        }
        final View menuView = host.createMenuView(startActivity, screenContent, targetView);
        // AT_MOST bounds the menu to the decor size. If measuring throws, the window falls back to
        // its minimum size.
        try {
            menuView.measure(
                    View.MeasureSpec.makeMeasureSpec(screenContent.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(screenContent.getHeight(), View.MeasureSpec.AT_MOST)
            );
        } catch (Exception x) {
            // ignored
        }
        // Each listed item id reports its own id to the host, then the popup closes.
        ViewUtil.attachClickListener(menuView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onMenuItemClick(v.getId());
                dismissRunnable.run();
            }
        }, host.getMenuItemIds());
        try {
            final MenuPopupWindow popMenu = new MenuPopupWindow(menuView);
            this.popup = popMenu;
            // ACTION_OUTSIDE touches are consumed. The popup closes only when the touch also
            // misses the target view, so a tap on the target is left to the target's own handling.
            popMenu.setOutsideTouchable(true);
            popMenu.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEvent.ACTION_OUTSIDE == (event.getAction() & MotionEvent.ACTION_MASK)) {
                        if ( ! isTouchInside(targetView, event)) {
                            popMenu.dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });
            popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dismissRunnable.run();
                }
            });
            // 8 dp keeps the popup clear of the anchor's edge; an InvertedOffsetView gets -10 dp
            // vertically, pulling the popup 10 dp back over the anchor.
            popMenu.setOffsetX(WwUtil.dpToPxInt(8.0F));
            if (targetView instanceof InvertedOffsetView) {
                popMenu.setOffsetY(-WwUtil.dpToPxInt(10.0F));
            } else {
                popMenu.setOffsetY(WwUtil.dpToPxInt(8.0F));
            }
            fillScreenBounds(targetView, anchorBounds);
            popMenu.showAt(screenContent, anchorBounds);
        } catch (Exception x) {
            // Any failure while building or showing leaves popup null, which the next check
            // reports.
            this.popup = null;
        }
        // Reports the failure to the host and runs cleanup so a bridge activity is not left open.
        if (null == this.popup) {
            WwLog.logWarnDev("RemoteCtrlPopupHelper", "onShowMenuItemFail");
            host.onShowFailed();
            dismissRunnable.run();
        }
    }

    /**
     * Scratch rectangle holding the target view's screen bounds for the current showInternal call.
     */
    public final Rect anchorBounds = new Rect();

    /** Closes the popup (as dismiss). */
    public void dismiss3() {
        dismiss();
    }

    /**
     * True only when a popup exists and the window reports it is still displayed.
     */
    public boolean isShowing() {
        final PopupWindow popup = this.popup;
        return ((popup != null) && popup.isShowing());
    }

}
