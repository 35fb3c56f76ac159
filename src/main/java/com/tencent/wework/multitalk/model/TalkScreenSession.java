package com.tencent.wework.multitalk.model;

import android.os.Handler;
import android.os.Looper;

import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;

import unnamed.LocalVideoModel;

/**
 * The call in progress as its screens hold it: the account's own camera model, the screens that
 * listen to the call, and the layout's actions (posted to the call's listeners on the main thread).
 */
public class TalkScreenSession {
    private final BaseTalkModel model;
    private final LocalVideoModel videoModel;
    private final LayoutActions layoutActions = new LayoutActions();

    public TalkScreenSession(BaseTalkModel model) {
        this.model = model;
        this.videoModel = new LocalVideoModel(model, true);
    }

    public LocalVideoModel getVideoModel() {
        return videoModel;
    }

    public void addListener(IOnVoipEventLisnter listener) {
        model.addVoipEventListener(listener);
    }

    public void removeListener(IOnVoipEventLisnter listener) {
        model.removeVoipEventListener(listener);
    }

    public LayoutActions getLayoutViewModel() {
        return layoutActions;
    }

    /** What a screen asks of the call's video layout: each action reaches the call's listeners. */
    public class LayoutActions {
        public void postAction(VoipEvent action) {
            new Handler(Looper.getMainLooper()).post(() -> model.notifyEvent(action));
        }
    }
}
