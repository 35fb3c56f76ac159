package com.tencent.pb.collectionfile.controller;

import com.tencent.weworklocal.foundation.callback.ICollectionFavoriteListCallack;

/** The favourites up to the list's cursor, read again after a change: they replace the list. */
public class MyFavoriteListFragment$RefreshListCallback implements ICollectionFavoriteListCallack {
    private final MyFavoriteListFragment fragment;
    private final int requestLocalId;

    public MyFavoriteListFragment$RefreshListCallback(MyFavoriteListFragment fragment, int requestLocalId) {
        this.fragment = fragment;
        this.requestLocalId = requestLocalId;
    }

    @Override
    public void onResult(int resultCode, boolean isEnd, byte[] data) {
        fragment.onFavoriteDataLoaded(requestLocalId, resultCode, data, false, !isEnd);
    }
}
