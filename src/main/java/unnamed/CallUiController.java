package unnamed;

import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.model.AbstractVoipSdkApi;

import java.lang.ref.WeakReference;

/** Ties the call screen to the VoIP SDK API: the screen it is bound to hears the call's events while it lives. */
public class CallUiController {
    private final AbstractVoipSdkApi api;
    private WeakReference<VoipCallActivity> screen;

    public CallUiController(AbstractVoipSdkApi api) {
        this.api = api;
    }

    /** The screen now showing the call (a new screen takes the place of the last). */
    public void bind(VoipCallActivity activity) {
        screen = new WeakReference<>(activity);
        AppLogger.logDebug("CallUiController", "bind", activity, api.getType());
    }

    /** The screen is gone: it hears no more. */
    public void unbind(VoipCallActivity activity) {
        if (screen != null && screen.get() == activity) {
            screen = null;
        }
    }

    public void onVoipEvent(VoipEvent event) {
        VoipCallActivity activity = screen == null ? null : screen.get();
        if (activity != null && !activity.isDestroyed()) {
            activity.onVoipEvent(event);
        }
    }

    /** The call is over: the controller lets its screen go. */
    public void release() {
        screen = null;
    }
}
