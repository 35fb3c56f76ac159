package com.tencent.weworklocal.foundation.observer;

/** Told whenever the colleague board's post list changed. */
public interface IPostListChangeListener {
    void onPostListChanged();
}
