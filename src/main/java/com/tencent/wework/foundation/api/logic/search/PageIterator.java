package com.tencent.wework.foundation.api.logic.search;

/** Walks a search result a page at a time. */
public interface PageIterator<T> {
    boolean hasNext();

    /** The next page's items (empty once there are none). */
    T[] nextPage();
}
