package com.tencent.pb.collectionfile.controller;

import com.tencent.weworklocal.foundation.callback.ICollectionFavoriteListCallack;

/** The next page of favourites after the list's cursor: appended to the list (a first page replaces it). */
public class MyFavoriteListFragment$NextListCallback implements ICollectionFavoriteListCallack {
    private final MyFavoriteListFragment fragment;
    private final int requestLocalId;

    public MyFavoriteListFragment$NextListCallback(MyFavoriteListFragment fragment, int requestLocalId) {
        this.fragment = fragment;
        this.requestLocalId = requestLocalId;
    }

    @Override
    public void onResult(int resultCode, boolean isEnd, byte[] data) {
        fragment.onFavoriteDataLoaded(requestLocalId, resultCode, data, true, !isEnd);
    }
}
