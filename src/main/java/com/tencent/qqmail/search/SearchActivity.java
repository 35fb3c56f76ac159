package com.tencent.qqmail.search;

import unnamed.SearchMailResult;

/** The mail search's global result, as the search screens show it (cleared when a global search ends). */
public final class SearchActivity {

    private static SearchMailResult globalSearchData;

    private SearchActivity() {
    }

    public static void setGlobalSearchData(SearchMailResult data) {
        globalSearchData = data;
    }
}
