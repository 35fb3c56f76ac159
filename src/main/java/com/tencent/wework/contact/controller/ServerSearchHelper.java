package com.tencent.wework.contact.controller;

import android.os.Handler;
import android.os.Looper;

import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.contact.api.DataSearchParams;
import com.tencent.wework.contact.model.DataSearchHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * The second round of a picker search, after the local one: once the keyword has been typed and
 * the local answer is in, it asks again, forced, for the members of the picker's department.
 * Each keyword is asked once; until then checkNeedSearch says a search is still due.
 */
public class ServerSearchHelper {
    /** What the picker tells the helper about its search. */
    public interface SearchCallback {
        boolean isServerSearchEnabled();

        int getItemCount();

        boolean isSearchBarShown();

        long getFilterId();

        String getSearchKey();
    }

    private final DataSearchHelper searchHelper;
    private final SuperListView listView;
    private final SearchCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> searchedKeys = new HashSet<>();
    private Runnable pending;
    /** The second round looks for departments too (a picker that picks departments). */
    private final boolean searchDepartments;

    public ServerSearchHelper(DataSearchHelper searchHelper, SuperListView listView, SearchCallback callback) {
        this(searchHelper, listView, callback, true);
    }

    public ServerSearchHelper(DataSearchHelper searchHelper, SuperListView listView, SearchCallback callback, boolean searchDepartments) {
        this.searchHelper = searchHelper;
        this.listView = listView;
        this.callback = callback;
        this.searchDepartments = searchDepartments;
    }

    public boolean isSearchBarEnabled() {
        return callback.isSearchBarShown();
    }

    public boolean isSearchResultEnabled() {
        return callback.isServerSearchEnabled();
    }

    /** Asks again after delay ms (force: even when the keyword was asked; expand: the list scrolls to the top). */
    public void postRefresh(String reason, long delay, boolean force, boolean expand) {
        final String key = callback.getSearchKey();
        if (key == null || key.isEmpty() || !callback.isServerSearchEnabled() || (!force && searchedKeys.contains(key))) return;
        cancelPending();
        pending = () -> {
            pending = null;
            if (!key.equals(callback.getSearchKey())) return;
            searchedKeys.add(key);
            DataSearchParams params = new DataSearchParams();
            params.setForceSearch(true);
            params.setDeptId(callback.getFilterId());
            searchHelper.searchWithParams(key, 103, params);
            if (expand && listView != null) listView.setSelection(0);
        };
        handler.postDelayed(pending, Math.max(0L, delay));
    }

    /** {members still due, departments still due} for the current keyword. */
    public Boolean[] checkNeedSearch(String reason, long delay, boolean force, boolean expand) {
        String key = callback.getSearchKey();
        boolean due = key != null && !key.isEmpty() && callback.isServerSearchEnabled() && !searchedKeys.contains(key);
        return new Boolean[]{due, due && searchDepartments && callback.getFilterId() == 0};
    }

    public Boolean[] checkNeedServerSearch(String reason, long delay, boolean force, boolean expand) {
        return checkNeedSearch(reason, delay, force, expand);
    }

    public boolean isServerSearching() {
        return pending != null;
    }

    /** The current keyword has had its second round. */
    public boolean isAllFinished() {
        String key = callback.getSearchKey();
        return pending == null && (key == null || key.isEmpty() || searchedKeys.contains(key) || !callback.isServerSearchEnabled());
    }

    public void reset() {
        cancelPending();
        searchedKeys.clear();
    }

    public void release() {
        reset();
    }

    private void cancelPending() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
