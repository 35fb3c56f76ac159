/*
 * Runs keyword searches over the local engine store on the engine thread and hands the listener
 * one combined batch. Each entry point stores the raw keyword in searchKey, builds a trimmed
 * lowercase copy for matching, and posts the work with Engine.post. When the work finishes,
 * deliver compares the keyword it was given with the current searchKey. A newer search, exitSearch
 * or release therefore silences any answer still pending, and member rows precede conversation
 * rows in the combined list.
 */
package com.tencent.wework.contact.model;

import com.tencent.wework.contact.api.DataSearchParams;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.engine.Engine;
import stubs.engine.EngineStore;
import unnamed.ConversationItem2;
import unnamed.SearchDelegate;

/**
 * The picker's search: members whose name, English name, mobile or mail holds the keyword, and
 * (for the conversation search types 102, 121, 122) the conversations whose name holds it and that
 * the filter accepts. Results reach the listener on the engine's thread, as one finished batch;
 * an answer for a keyword no longer current is dropped.
 */
public class DataSearchHelper {
    /** Which conversations a search may give. */
    public interface ConversationFilter {
        boolean accept(ConversationItem2 conversation);
    }

    private final SearchDelegate.Listener listener;
    private ConversationFilter filter;
    /**
     * Written on the caller's thread and read in deliver on the engine thread, hence volatile;
     * null means no search is current.
     */
    private volatile String searchKey;
    private volatile boolean released;

    public DataSearchHelper(SearchDelegate.Listener listener) {
        this.listener = listener;
    }

    public void setSearchFilter(ConversationFilter filter) {
        this.filter = filter;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void search(String keyword, int type) {
        searchWithParams(keyword, type, new DataSearchParams());
    }

    public void searchWithParams(String keyword, int type, DataSearchParams params) {
        searchKey = keyword;
        // Matching uses the normalized key, but the staleness check uses the raw keyword: " Ann"
        // and "Ann" match the same rows, yet once "Ann" is searched the pending " Ann" answer is
        // dropped.
        final String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        // A null params gives deptId 0, which inDepartment treats as no department limit.
        final long deptId = params == null ? 0L : params.getDeptId();
        Engine.post(() -> {
            List<ContactItem> users = new ArrayList<>();
            List<ContactItem> convs = new ArrayList<>();
            // An empty or blank key skips both queries but still delivers, so the listener
            // receives an empty batch.
            if (!key.isEmpty()) {
                for (WwUser.User u : EngineStore.get().<WwUser.User>select(User.TABLE, (WwUser.User x) -> matches(x, key) && inDepartment(x, deptId))) {
                    ContactItem item = new ContactItem(1, new User(u), false);
                    item.mIsSearchResult = true;
                    item.mSearchResultType = 1;
                    users.add(item);
                }
                if (type == 102 || type == 121 || type == 122) {
                    for (WwConversation.Conversation c : EngineStore.get().<WwConversation.Conversation>select(Conversation.TABLE,
                            (WwConversation.Conversation x) -> x.name != null && x.name.toLowerCase(Locale.ROOT).contains(key))) {
                        ConversationItem2 conversation = new ConversationItem2(new Conversation(c));
                        // With no filter set, every conversation whose name holds the key is kept.
                        if (filter != null && !filter.accept(conversation)) continue;
                        ContactItem item = new ContactItem(3, conversation, false);
                        item.mIsSearchResult = true;
                        convs.add(item);
                    }
                }
            }
            deliver(keyword, users, convs, type);
        });
    }

    /** Searches the given rows (recent contacts) by their shown name. */
    public void searchInItems(String keyword, List<ContactItem> items) {
        searchKey = keyword;
        final String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        // The list is copied before posting, so the engine thread iterates a snapshot that later
        // changes to the caller's list cannot affect.
        final List<ContactItem> source = items == null ? new ArrayList<>() : new ArrayList<>(items);
        Engine.post(() -> {
            List<ContactItem> users = new ArrayList<>();
            for (ContactItem item : source) {
                CharSequence name = item.getDisplayText();
                if (!key.isEmpty() && name != null && name.toString().toLowerCase(Locale.ROOT).contains(key)) users.add(item);
            }
            // No conversations are searched here, and the listener is given type 0.
            deliver(keyword, users, new ArrayList<>(), 0);
        });
    }

    public void searchRawUsers(String keyword, List<ContactItem> users) {
        searchInItems(keyword, users);
    }

    /** A search of the members only (the local store is all there is). */
    public void searchLocal(String keyword, int type, boolean withConversations, boolean force) {
        // withConversations replaces the given type with 121, one of the three types that add
        // conversation results.
        search(keyword, withConversations ? 121 : type);
    }

    public void exitSearch() {
        searchKey = null;
    }

    public void release() {
        released = true;
        searchKey = null;
    }

    /** Records what a search led to (action: 100 opened, 117 picked) for the corp's search report. */
    public void reportSearchAction(String keyword, WwConversation.Conversation conversation, int action) {
        if (conversation == null) return;
        // Every call writes the same setting key, so only the latest action is kept, stored as the
        // action code, a colon and the conversation's remoteId.
        EngineStore.get().putSetting("search.report.last", action + ":" + conversation.remoteId);
    }

    private void deliver(String keyword, List<ContactItem> users, List<ContactItem> convs, int type) {
        // A search started with a null keyword never delivers, because null never equals the
        // stored key.
        if (released || keyword == null || !keyword.equals(searchKey)) return;
        List<ContactItem> all = new ArrayList<>(users);
        all.addAll(convs);
        listener.onDataSearchResult(all, users, convs, new ArrayList<>(), new ArrayList<>(), 0, true, type);
    }

    private static boolean matches(WwUser.User u, String key) {
        return contains(u.name, key) || contains(u.englishName, key) || contains(u.mobile, key) || contains(u.email, key);
    }

    private static boolean contains(Object field, String key) {
        if (field == null) return false;
        // Byte-array fields are decoded as UTF-8 before lowercasing, while any other type is
        // matched through its toString.
        String text = field instanceof byte[] ? new String((byte[]) field, java.nio.charset.StandardCharsets.UTF_8) : field.toString();
        return text.toLowerCase(Locale.ROOT).contains(key);
    }

    private static boolean inDepartment(WwUser.User u, long deptId) {
        // A deptId of zero or less accepts everyone; once a department is set, a user with no
        // department list is excluded.
        if (deptId <= 0) return true;
        if (u.userDeptInfoList == null) return false;
        for (WwUser.UserDepartmentInfo info : u.userDeptInfoList) {
            if (info.partyid == deptId) return true;
        }
        return false;
    }
}
