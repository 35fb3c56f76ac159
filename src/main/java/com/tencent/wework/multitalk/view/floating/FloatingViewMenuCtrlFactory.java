/*
 * Builds floating stated views whose single tap toggles a remote-control popup, and hooks touch
 * gestures to a shared lock flag. Each view created by `createFloatingView` gets its own
 * `ValueHolder<Boolean>`. `ClickTouchListener` sets it on touch-down and clears it when the
 * gesture turns into a scroll or fling. The view reports the flag through
 * `hasLockedLocationInScreen`. Subclasses supply the popup host and may override `alwaysHide2` and
 * `onViewShown`.
 */
package com.tencent.wework.multitalk.view.floating;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.wework.multitalk.controller.remotectrl.RemoteCtrlPopupHelper;
import com.tencent.wework.multitalk.model.MultiTalkController;

import unnamed.IFloatingView;
import unnamed.IFloatingViewFactory;
import unnamed.Logger3;
import unnamed.ValueHolder;

public abstract class FloatingViewMenuCtrlFactory implements IFloatingViewFactory<FloatingStatedView> {
    
    /**
     * Feeds every touch of the view into a `GestureDetector` and turns its callbacks into
     * lock-flag changes, popup cancelling and single-tap clicks.
     */
    public static class ClickTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
        
        public final View.OnClickListener clickListener;
        
        public final GestureDetector gestureDetector;
        
        /**
         * The view from the latest `onTouch`, passed to the click listener because
         * `onSingleTapConfirmed` receives only the event.
         */
        public View touchedView;
        
        public int deviceId = 0;
        
        public final Runnable cancelAction;
        
        public final ValueHolder<Boolean> lockedHolder;

        public ClickTouchListener(Context context, View.OnClickListener listener, Runnable cancelAction,
                ValueHolder<Boolean> lockedHolder) {
            super();
            this.gestureDetector = new GestureDetector(context, this);
            this.clickListener = listener;
            this.cancelAction = cancelAction;
            this.lockedHolder = lockedHolder;

            // Reads the device id carried by a synthetic event
            try {
                // The obtained event is recycled right away; a failure there is logged and leaves
                // `deviceId` at 0.
                MotionEvent me = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
                deviceId = me.getDeviceId();
                me.recycle();
            } catch (Throwable e) {
                Logger3.log("FloatingViewRemoteCtrlFactory", "mockEvent.recycle err");
            }
        }

        public final void runCancelAction() {
            // The cancel action runs only while the flag is still set. After touch-down, the first
            // scroll or fling runs it and then clears the flag, so later scroll events of the same
            // gesture skip it.
            if (!lockedHolder.value) {
                return;
            }
            if (cancelAction != null) {
                cancelAction.run();
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            runCancelAction();
            lockedHolder.value = false;
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            runCancelAction();
            lockedHolder.value = false;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes the detector report the down as handled, so `onTouch` consumes
            // it and the view keeps receiving the rest of the gesture.
            lockedHolder.value = true;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onClick(touchedView);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchedView = v;
            return gestureDetector.onTouchEvent(event);
        }
    }
    
    /**
     * Registers the same listener both as the plain click listener and inside the touch listener,
     * where it is called on a confirmed single tap.
     */
    public static void setupClickAndTouch(View view, View.OnClickListener listener,
            Runnable cancelAction, ValueHolder<Boolean> lockedHolder) {
        view.setOnClickListener(listener);
        view.setOnTouchListener(new ClickTouchListener(view.getContext(), listener, cancelAction, lockedHolder));
    }

    public final MultiTalkController session;

    public final FloatingStatedIcon icon;

    public FloatingViewMenuCtrlFactory(MultiTalkController session, FloatingStatedIcon icon) {
        this.session = session;
        this.icon = icon;
    }

    public abstract RemoteCtrlPopupHelper.PopupHost getHost();
    
    /**
     * Subclasses return true to keep their view hidden; `show` then sets it GONE instead of
     * showing it.
     */
    public boolean alwaysHide2() {
        return false;
    }
    
    public void onViewShown(IFloatingView view) {};

    @Override
    public FloatingStatedView createFloatingView(Context context) {
        // One holder per created view, shared by the view's `hasLockedLocationInScreen` and its
        // touch listener; it starts unlocked.
        final ValueHolder<Boolean> lockedHolder = ValueHolder.create();
        lockedHolder.value = false;
        
        final FloatingStatedView view = new FloatingStatedView(context, icon) {

            @Override
            public void show() {
                if (alwaysHide2()) {
                    Logger3.log("FloatingViewRemoteCtrlFactory", "show ignored when alwaysHide()");
                    setVisibility(View.GONE);
                } else {
                    // The view is attached on show only while the session is working;
                    // `onViewShown` runs after the base show.
                    if (session.isWorking() && !isAttachedToWindow()) {
                        attachToWindow();
                    }
                    super.show();
                    onViewShown(this);
                }
            }

            @Override
            public boolean hasLockedLocationInScreen() {
                return lockedHolder.value;
            }
        };
        
        RemoteCtrlPopupHelper helper = new RemoteCtrlPopupHelper(getHost());
        // Passed to the touch listener so that dragging the view dismisses any open popup.
        Runnable cancelAction = new Runnable() {

            @Override
            public void run() {
                helper.dismiss3();
            }
        };

        setupClickAndTouch(view, new View.OnClickListener() {
            private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Detaching the view closes its popup so it does not outlive its anchor.
                    helper.dismiss3();
                }
            };

            @Override
            public void onClick(View clickedView) {
                // A tap while the popup is open only closes it, so repeated taps toggle the popup.
                if (helper.isShowing()) {
                    helper.dismiss3();
                    return;
                }

                // Removing before adding keeps exactly one registration however many times the
                // popup is opened.
                clickedView.removeOnAttachStateChangeListener(attachListener);
                clickedView.addOnAttachStateChangeListener(attachListener);

                // The helper is dismissed before `show(view)`, so the popup is always opened
                // fresh.
                helper.dismiss3();
                helper.show(view);
            }
        }, cancelAction, lockedHolder);

        // The view is attached to the window before being returned, regardless of session state.
        view.attachToWindow();
        return view;
    }
}
