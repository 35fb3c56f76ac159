package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request for a page of favorites (whether it is the last page, the page's data). */
public interface ICollectionFavoriteListCallack {
    void onResult(int resultCode, boolean isEnd, byte[] data);
}
