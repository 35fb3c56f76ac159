package com.tencent.wework.common.list.easy;

import com.tencent.wework.common.list.LoadMoreDirection;

import java.util.List;

import unnamed.ListCell;

/**
 * What an easy list screen makes of one page of its view model. The page comes in as the
 * screens declare it, with or without a null allowed.
 */
public interface EasyListPage<R> {
    /** The rows of a page (a first page replaces the list, a load-more page adds to it). */
    List<? extends ListCell<?>> createCells(R data, boolean isLoadMore);

    /** Whether the page was the last (no load-more after it). */
    default boolean checkNoMore(R data, boolean fromLoadMore, LoadMoreDirection scrollDirection) {
        return true;
    }

    /** A page that left the list empty: the empty cell shows. */
    default void showEmpty(R data) {
        showEmptyCell();
    }

    void showEmptyCell();
}
