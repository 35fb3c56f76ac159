/*
 * Holds the users one search found and hands them out through a forward-only PageIterator,
 * PAGE_SIZE at a time. Each iterator keeps its own cursor, so several can walk the same list
 * independently.
 */
package com.tencent.weworklocal.foundation.logic.search;

import com.tencent.wework.foundation.api.logic.search.PageIterator;

import java.util.Arrays;
import java.util.List;

/** The users a search found, handed out a page (PAGE_SIZE users) at a time. */
public class SearchUserResult {
    public static final int PAGE_SIZE = 20;
    private final List<SearchedUser> users;

    public SearchUserResult(List<SearchedUser> users) {
        this.users = users;
    }

    public PageIterator<SearchedUser> iterator() {
        return new PageIterator<SearchedUser>() {
            private int next = 0;

            @Override
            public boolean hasNext() {
                return next < users.size();
            }

            @Override
            public SearchedUser[] nextPage() {
                int end = Math.min(next + PAGE_SIZE, users.size());
                // With 45 users, the pages cover 0–20, 20–40 and 40–45. min(next, end) keeps the
                // start at or below the end, so a call past the end yields an empty array.
                SearchedUser[] page = users.subList(Math.min(next, end), end).toArray(new SearchedUser[0]);
                next = end;
                return page;
            }
        };
    }

    @Override
    public String toString() {
        return Arrays.toString(users.toArray());
    }
}
