package com.tencent.wework.contact.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the member results of a search across its batches: each batch adds the members not yet
 * there (by vid), so local and server answers show once each.
 */
public class UserDataHelper {
    /** What the search serves: the picker (SELECT) or the contact search screen. */
    public enum SearchType {
        SELECT, CONTACT
    }

    private final Context context;
    private final SearchType searchType;
    private final Map<Long, ContactItem> results = new LinkedHashMap<>();

    public UserDataHelper(Context context, SearchType searchType) {
        this.context = context;
        this.searchType = searchType;
    }

    /** The members so far with the batch's new ones added (none kept when the results are not to be shown). */
    public List<ContactItem> processSearchResult(List<ContactItem> users, int resultFrom, boolean isFinished, int type, boolean show) {
        if (users != null) {
            for (ContactItem item : users) {
                if (item != null && !results.containsKey(item.getItemId())) results.put(item.getItemId(), item);
            }
        }
        return show ? new ArrayList<>(results.values()) : new ArrayList<>();
    }

    public void clear() {
        results.clear();
    }

    public SearchType getSearchType() {
        return searchType;
    }
}
