package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.logic.search.SearchUserResult;

/** Engine callback: the users a search found (errorcode 0: done). */
public interface ISearchUserCallback {
    void onResult(int errorcode, SearchUserResult result);
}
