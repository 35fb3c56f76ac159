package unnamed;

import com.tencent.wework.multitalk.data.VoipEvent;

/** A piece of the call screen: it binds its view and redraws it on the call's events. */
public interface ViewBinder<V extends android.view.View> {
    void bindView(V view);

    void onVoipEvent(VoipEvent event);
}
