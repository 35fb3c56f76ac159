/*
 * Decorates an IQyServiceObserver so every callback reaches it on the main thread: each override
 * wraps its call in a Runnable and hands it to post, which runs it at once on the main looper and
 * otherwise queues it there.
 */
package com.tencent.weworklocal.foundation.observer;

import android.os.Handler;
import android.os.Looper;

/** Hands each of the engine's disk notices on to the wrapped observer on the main thread, where it may touch views. */
public class IQyServiceObserverPbConvertWrapper implements IQyServiceObserver {
    private final IQyServiceObserver mObserver;
    /**
     * Bound to the main looper whatever thread builds the wrapper, so queued runnables run there
     * in posting order.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public IQyServiceObserverPbConvertWrapper(IQyServiceObserver observer) {
        mObserver = observer;
    }

    /**
     * A call from the main thread runs before post returns, so it can overtake runnables that
     * other threads have already queued.
     */
    private void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mMain.post(r);
        }
    }

    @Override
    public void OnUpLoadProgress(String s, long l, long l1) {
        post(() -> mObserver.OnUpLoadProgress(s, l, l1));
    }

    @Override
    public void OnUpLoadFinish(String s1, int code, String msg, byte[] resultData) {
        // The lambda keeps the same resultData array, so the observer sees any change made to it
        // before the main thread runs.
        post(() -> mObserver.OnUpLoadFinish(s1, code, msg, resultData));
    }

    @Override
    public void OnWeDocUpdated() {
        post(mObserver::OnWeDocUpdated);
    }

    @Override
    public void OnFileListChanged(String s1, String s2) {
        post(() -> mObserver.OnFileListChanged(s1, s2));
    }

    @Override
    public void OnFileCreated(String s, byte[] bytes) {
        post(() -> mObserver.OnFileCreated(s, bytes));
    }

    @Override
    public void OnSpaceInfoChanged(String s) {
        post(() -> mObserver.OnSpaceInfoChanged(s));
    }

    @Override
    public void OnSpaceListChanged() {
        post(mObserver::OnSpaceListChanged);
    }

    @Override
    public void OnTocImportNotify() {
        post(mObserver::OnTocImportNotify);
    }

    @Override
    public void OnCooperationDocConversationNewMessageReceived(byte[] messageListNotifyData, String corpId) {
        post(() -> mObserver.OnCooperationDocConversationNewMessageReceived(messageListNotifyData, corpId));
    }
}
