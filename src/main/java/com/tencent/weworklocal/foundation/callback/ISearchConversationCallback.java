package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.logic.search.SearchConversationResult;

/** Answers a search of the conversations and users. */
public interface ISearchConversationCallback {
    void onResult(int errorCode, SearchConversationResult result);
}
