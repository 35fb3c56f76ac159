/*
 * Builds the floating call icon and its pop-up menu for a customer-service multi-talk session, on
 * top of FloatingViewMenuCtrlFactory. createFloatingView ties a VoIP event listener to the view's
 * attachment to a window. Talk-ready events repaint the icon through applyState, and exit-room
 * events send an exit text for the current call type to ToastUtil.logVerbose. onViewShown also
 * calls applyState, which picks the normal or loading look from the session status flags. getHost
 * returns a menu whose items switch the two remote-control options, or end remote control and
 * dismiss the icon.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.wework.multitalk.controller.remotectrl.RemoteCtrlPopupHelper;
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.model.MultiTalkController;
import com.tencent.wework.multitalk.view.floating.FloatingStatedIcon;
import com.tencent.wework.multitalk.view.floating.FloatingStatedView;
import com.tencent.wework.multitalk.view.floating.FloatingViewMenuCtrlFactory;

public class CustomerServiceFloatingFactory extends FloatingViewMenuCtrlFactory {
    @Override
    public FloatingView create(Context context) {
        // Delegates so that callers of either method get a view that carries the VoIP listener
        // wiring.
        return createFloatingView(context);
    }

    /**
     * Static bridge that the anonymous VoIP listener calls with the outer instance; it only
     * forwards to applyState.
     */
    public static void refreshView(CustomerServiceFloatingFactory customerServiceFloatingFactory, FloatingStatedView floatingStatedView) {
        customerServiceFloatingFactory.applyState(floatingStatedView);
    }

    /**
     * Passes the controller and the CustomerService icon to the parent; the session field used
     * throughout this class is inherited.
     */
    public CustomerServiceFloatingFactory(MultiTalkController multiTalkController) {
        super(multiTalkController, FloatingStatedIcon.CustomerService);
    }

    @Override
    public FloatingStatedView createFloatingView(Context context) {
        final FloatingStatedView floatingView = super.createFloatingView(context);
        // Reacts to two events only; any other VoipEvent is ignored.
        final IOnVoipEventLisnter voipEventListener = new IOnVoipEventLisnter() {
            @Override
            public void onVoipEvent(VoipEvent voipEvent) {
                if (VoipEvent.STATE_TALK_READY.equals(voipEvent)) {
                    CustomerServiceFloatingFactory.refreshView(CustomerServiceFloatingFactory.this, floatingView);
                } else if (VoipEvent.STATE_EXIT_ROOM.equals(voipEvent)) {
                    // Sends the exit text chosen by the current call type to ToastUtil.logVerbose,
                    // with the argument 1.
                    ToastUtil.logVerbose(CallTypeTexts.exitTip(CallTypeProvider.getCallType()), 1);
                }
            }
        };
        // Stores the listener on the view under voipListenerTag, so it stays reachable from the
        // view itself.
        floatingView.setTag(ViewTags.voipListenerTag, voipEventListener);
        // A view that is already attached gets no attach callback, so it is registered here
        // directly; a detached view waits for onViewAttachedToWindow.
        if (floatingView.isAttachedToWindow()) {
            session.addVoipEventListener(voipEventListener);
        }
        // Keep the listener registered only while the view is attached
        floatingView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                CustomerServiceFloatingFactory.this.session.addVoipEventListener(voipEventListener);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                CustomerServiceFloatingFactory.this.session.removeVoipEventListener(voipEventListener);
            }
        });
        return floatingView;
    }

    @Override
    public void onViewShown(IFloatingView view) {
        // After the parent's handling, a stated view is brought up to date so that a view shown
        // again does not keep a stale look; other IFloatingView types are left as the parent
        // leaves them.
        super.onViewShown(view);
        if (view instanceof FloatingStatedView) {
            applyState((FloatingStatedView) view);
        }
    }

    /**
     * Reads the status flags at call time: if flag 8 is set the view is shown as normal, otherwise
     * as loading. Called on show and on each talk-ready event.
     */
    public final void applyState(FloatingStatedView floatingStatedView) {
        if (FlagUtil.hasFlag(session.getStatusFlags(), 8)) {
            floatingStatedView.setNormal();
        } else {
            floatingStatedView.setLoading();
        }
    }

    @Override
    public RemoteCtrlPopupHelper.PopupHost getHost() {
        return new RemoteCtrlPopupHelper.PopupHost() {
            // Filled in by createMenuView and read by the click and failure handlers, so those
            // handlers see the state as it was when the menu was built.
            public View anchorView;
            public boolean firstOn;
            public boolean secondOn;

            @Override
            public int[] getMenuItemIds() {
                return new int[]{ViewTags.menuFirstToggle, ViewTags.menuSecondToggle, ViewTags.menuClose};
            }

            @Override
            public void onShowFailed() {
                // If the menu cannot be shown, remote control is ended and the icon dismissed, the
                // same as choosing close.
                closeMenu(this.anchorView);
            }

            @Override
            public View createMenuView(Activity ownerActivity, ViewGroup screenContent, View targetView) {
                this.anchorView = targetView;
                // Both option states are read once here; the icons below and the later toggles use
                // these snapshots.
                this.firstOn = CustomerServiceFloatingFactory.this.session.getRemoteCtrl().isFirstEnabled();
                this.secondOn = CustomerServiceFloatingFactory.this.session.getRemoteCtrl().isSecondEnabled();
                // Inflated with attachToRoot false, so the caller decides where the menu is added.
                View menuView = LayoutInflater.from(ownerActivity).inflate(Layouts.floatingMenu, screenContent, false);
                ((ImageView) menuView.findViewById(ViewTags.firstToggleIcon)).setImageResource(this.firstOn ? DrawableRes2.firstOnIcon : DrawableRes2.firstOffIcon);
                ((ImageView) menuView.findViewById(ViewTags.secondToggleIcon)).setImageResource(this.secondOn ? DrawableRes2.secondOnIcon : DrawableRes2.secondOffIcon);
                return menuView;
            }

            @Override
            public void onMenuItemClick(int itemId) {
                // Ids other than the three returned by getMenuItemIds do nothing.
                if (itemId == ViewTags.menuFirstToggle) {
                    toggleFirst(this.firstOn);
                } else if (itemId == ViewTags.menuSecondToggle) {
                    toggleSecond(this.secondOn);
                } else if (itemId == ViewTags.menuClose) {
                    closeMenu(this.anchorView);
                }
            }

            public final void closeMenu(View view) {
                CustomerServiceFloatingFactory.this.session.endRemoteControl();
                // Remote control ends even when the anchor is null or not a FloatingView; only the
                // dismissal depends on the type.
                if (view != null && (view instanceof FloatingView)) {
                    ((FloatingView) view).dismiss();
                }
            }

            // Writes the opposite of the snapshot; for example, firstOn true at menu creation sets
            // the first option to false.
            public final void toggleFirst(boolean wasOn) {
                CustomerServiceFloatingFactory.this.session.getRemoteCtrl().setFirstEnabled(!wasOn);
            }

            public final void toggleSecond(boolean wasOn) {
                CustomerServiceFloatingFactory.this.session.getRemoteCtrl().setSecondEnabled(!wasOn);
            }
        };
    }
}
