package com.tencent.weworklocal.foundation.observer;

/** Engine observer: told of changes the engine makes. */
public interface ICollectionFavoriteServiceObserver {
    void OnCollectionEmotionChanged();
    void OnCollectionFavoriteUsageChanged();
    void OnCollectionFavoriteDataChanged();
    void OnGetServerHistoryFinished();
}
