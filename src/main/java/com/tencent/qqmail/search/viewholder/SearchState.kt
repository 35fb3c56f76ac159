package com.tencent.qqmail.search.viewholder

/** Where a remote search stands: still loading, more to load, all loaded, or failed. */
enum class SearchState {
    LOADING,
    LOAD_MORE,
    LOAD_DONE,
    LOAD_ERROR
}
