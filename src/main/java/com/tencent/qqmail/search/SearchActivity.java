package com.tencent.qqmail.search;

import com.tencent.qqmail.search.viewholder.SearchItemType;

import unnamed.SearchMailResult;
import unnamed.SearchResult;

/**
 * The mail search of every kind of item. A tap on a kind opens its own search (SearchSubActivity) with the keyword,
 * starting from what this search found; the global search's result is kept here (cleared when a global search ends).
 */
public class SearchActivity extends SearchBaseActivity {

    private static SearchMailResult globalSearchData;
    private static SearchResult lastSearchResult;

    public static void setGlobalSearchData(SearchMailResult data) {
        globalSearchData = data;
    }

    /** What the last search of every kind found, for the search of one kind that it opens. */
    public static SearchResult getLastSearchResult() {
        return lastSearchResult;
    }

    @Override
    protected void onItemAction(SearchItemType itemType) {
        lastSearchResult = getSearchResult();
        startActivity(SearchSubActivity.SearchIntentFactory.createIntent(this, itemType, getSearchKey()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lastSearchResult = null;
    }
}
