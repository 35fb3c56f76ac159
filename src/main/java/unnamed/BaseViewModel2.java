package unnamed;

import android.view.View;

import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.model.BaseTalkModel;

/**
 * One control of the call screen (a button, an icon) over the call's model: whether it shows, what a click and an
 * answer do, and which of the call's events redraw it.
 */
public class BaseViewModel2<V extends View> {
    public final BaseTalkModel model;
    public final BaseTalkModel talkModel;
    public V view;

    public BaseViewModel2(BaseTalkModel model) {
        this.model = model;
        this.talkModel = model;
    }

    public boolean shouldShow() {
        return true;
    }

    public int getVisibility() {
        return shouldShow() ? View.VISIBLE : View.GONE;
    }

    /** Whether this event redraws the control. */
    public boolean isRefreshEvent(VoipEvent event) {
        return false;
    }

    /** Redraws the control when the event is one of its own; whether it did. */
    public boolean onVoipEvent(VoipEvent event) {
        if (!isRefreshEvent(event)) {
            return false;
        }
        refresh();
        return true;
    }

    public void refresh() {
        if (view != null) {
            view.setVisibility(getVisibility());
        }
    }

    public void bindView(V view) {
        this.view = view;
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> onClick(model));
        refresh();
    }

    public void onClick(BaseTalkModel model) {
    }

    /** The call screen's answer: the control that answers does it. */
    public void onAnswer(BaseTalkModel model) {
    }
}
