package com.tencent.wework.foundation.logic.search;

import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

/** What a search of the conversations and users found: the conversations whose name holds the word, and the users. */
public class SearchConversationResult {
    public Conversation[] conversations = new Conversation[0];
    public User[] users = new User[0];
}
