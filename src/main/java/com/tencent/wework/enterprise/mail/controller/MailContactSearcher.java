/*
 * Finds mail contacts for a keyword by querying two sources, department users and the mail address
 * book, and merging their hits into one list per search, identified by a sequence number. search
 * registers the state, starts both queries and then marks the search ready; whichever of the two
 * callbacks or the ready step comes last calls finishSearch, which drops every map entry for that
 * number and hands the deduplicated, heat-sorted list to the caller's callback. Starting a new
 * search copies every still-pending callback into previousCallbacks, and the source callbacks of
 * those older searches stop adding results as soon as they see their number there.
 */
package com.tencent.wework.enterprise.mail.controller;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.api.logic.search.PageIterator;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.weworklocal.foundation.callback.ISearchMailContactHeatCallback;
import com.tencent.weworklocal.foundation.callback.ISearchUserCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.search.SearchUserResult;
import com.tencent.weworklocal.foundation.logic.search.SearchedUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CalendarHelper;
import unnamed.Logger3;
import unnamed.MailContact;

public class MailContactSearcher {

    /**
     * searchSeq is the value search returned, letting callers tell which request a result belongs
     * to.
     */
    public static interface SearchCallback {

        void onResult(int searchSeq, List<MailContact> contacts);
    }

    /**
     * Completion flags for one search; isComplete needs all three.
     */
    public final class SearchState2 {

        public boolean mailSearchDone;

        public boolean departmentSearchDone;

        /**
         * Set by search only after both queries were started, so a source answering inside its own
         * call cannot finish the search before the other source has begun.
         */
        public boolean ready;

        public SearchState2() {
            mailSearchDone = false;
            departmentSearchDone = false;
            ready = false;
        }

        public boolean isComplete() {
            return departmentSearchDone && mailSearchDone && ready;
        }
    }

    /**
     * Counter for the next sequence number; nextSeq post-increments, so the first search gets 0.
     */
    public int searchSeq = 0;
    public HashMap<Integer, SearchCallback> pendingCallbacks;
    public HashMap<Integer, List<MailContact>> pendingResults;
    public HashMap<Integer, SearchState2> pendingStates;
    /**
     * Marks superseded searches by number; only containsKey is ever checked, the stored callback
     * values are not used.
     */
    public HashMap<Integer, SearchCallback> previousCallbacks;

    /**
     * All four entries are removed before the callback runs, so the search cannot be finished
     * twice and no state is left behind for that number.
     */
    public final void finishSearch(final int searchSeq) {
        final SearchCallback callback = pendingCallbacks.get(searchSeq);
        final List<MailContact> results = pendingResults.get(searchSeq);
        pendingCallbacks.remove(searchSeq);
        pendingResults.remove(searchSeq);
        pendingStates.remove(searchSeq);
        previousCallbacks.remove(searchSeq);
        if (callback != null) {
            callback.onResult(searchSeq, sortAndDedupe(results));
        }
    }

    public final void registerSearch(final int searchSeq, final SearchCallback callback) {
        // Searches still running when a new one starts stop collecting results
        previousCallbacks.putAll(pendingCallbacks);
        pendingCallbacks.put(searchSeq, callback);
        pendingResults.put(searchSeq, new ArrayList<MailContact>());
        pendingStates.put(searchSeq, new SearchState2());
    }

    /**
     * Duplicates are decided by MailContact's equals and hashCode. Sorting puts higher heat first,
     * then breaks ties by lowercased email ascending, with a null email treated as empty: lhs heat
     * 5 and rhs heat 3 give hotDiff -2, so -1 places lhs first.
     */
    public final List<MailContact> sortAndDedupe(List<MailContact> from) {
        Set<MailContact> dedupe = new HashSet<MailContact>();
        for (MailContact contact : from) {
            dedupe.add(contact);
        }
        final List<MailContact> arr = new ArrayList<MailContact>(dedupe);
        Collections.sort(arr, new Comparator<MailContact>() {
            @Override
            public int compare(MailContact lhs, MailContact rhs) {
                long hotDiff = rhs.heat - lhs.heat;
                if (hotDiff > 0) {
                    return 1;
                } else if (hotDiff < 0) {
                    return -1;
                } else {
                    String ln = lhs.email != null ? lhs.email.toLowerCase() : "";
                    String rn = rhs.email != null ? rhs.email.toLowerCase() : "";
                    return ln.compareTo(rn);
                }
            }
        });
        return arr;
    }

    public int search(String text, final SearchCallback callback) {
        final int searchSeq = nextSeq();
        // Registration must come before the queries, since their callbacks read pendingResults and
        // pendingStates for this number.
        registerSearch(searchSeq, callback);
        searchDepartment(text, searchSeq);
        searchMailAddressBook(text, searchSeq);
        // Both sources are started: the search is ready to finish once both have answered.
        final SearchState2 state = pendingStates.get(searchSeq);
        state.ready = true;
        if (state.isComplete()) {
            finishSearch(searchSeq);
        }
        return searchSeq;
    }

    public final void searchDepartment(final String keyword, final int searchSeq) {
        Logger3.info("SearchContactForMail", "searchInDepartment begin: keyword = " + keyword);
        // All users are loaded into memory before the nickname search runs.
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().FetchAllUserToMemory();
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().SearchEmailNick(keyword,
                new ISearchUserCallback() {
                    @Override
                    public void onResult(int errorcode, SearchUserResult result) {
                        if (errorcode == 0 && result != null) {
                            final List<MailContact> contacts = pendingResults.get(searchSeq);
                            PageIterator<SearchedUser> iterator = result.iterator();
                            while (iterator.hasNext()) {
                                final SearchedUser[] users = iterator.nextPage();
                                for (SearchedUser user : users) {
                                    // A user qualifies only with a highlight on name or email, a
                                    // non-empty alias that contains the keyword as typed
                                    // (case-sensitive), and an alias that passes the email check;
                                    // the user's mHot becomes the heat.
                                    final boolean matchName = (user.getHighlightsOnName() != null && user
                                            .getHighlightsOnName().length > 0)
                                            || (user.getHighlightsOnEmail() != null && user
                                            .getHighlightsOnEmail().length > 0);
                                    if (matchName) {
                                        final String address = (user.getUser() != null && user
                                                .getUser().getInfo().alias != null) ? user
                                                .getUser().getInfo().alias : "";
                                        if (!address.isEmpty() && address.indexOf(keyword) != -1 && CalendarHelper.getInstance().validEmailAddress(address)) {
                                            contacts.add(new MailContact(user.getUser().getDisplayName(), address, user.mHot));
                                        }
                                    }

                                    // Once superseded, the inner break stops this page and the
                                    // check below stops further pages.
                                    if (previousCallbacks.containsKey(searchSeq)) {
                                        break;
                                    }
                                }

                                if (previousCallbacks.containsKey(searchSeq)) {
                                    break;
                                }
                            }
                        }
                        Logger3.info("SearchContactForMail", "searchInDepartment end: keyword = " + keyword + ", errorcode = " + errorcode);
                        // The entry still exists here because finishSearch runs only after both
                        // done flags and ready are set.
                        final SearchState2 state = pendingStates.get(searchSeq);
                        // Set even on error or when superseded, so the search always reaches
                        // completion.
                        state.departmentSearchDone = true;
                        if (state.isComplete()) {
                            finishSearch(searchSeq);
                        }
                    }
                });
    }

    public final void searchMailAddressBook(final String keyword, final int searchSeq) {
        Logger3.info("SearchContactForMail", "searchInMailAddressBook begin: keyword = " + keyword);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().SearchContacts(keyword,
                new ISearchMailContactHeatCallback() {
                    @Override
                    public void onResult(int errcode, WwMail.ContactHeat[] contactHeats) {
                        // Only valid email addresses are kept, with the entry's heat carried over
                        // for sorting.
                        if (errcode == 0 && contactHeats != null) {
                            final List<MailContact> contacts = pendingResults.get(searchSeq);
                            for (WwMail.ContactHeat ch : contactHeats) {
                                String nick = StringUtil.toText(ch.nick);
                                String email = StringUtil.toText(ch.email);
                                if (CalendarHelper.getInstance().validEmailAddress(email)) {
                                    contacts.add(new MailContact(nick, email, ch.heat));
                                }
                                // Stops collecting as soon as a newer search has marked this one
                                // superseded.
                                if (previousCallbacks.containsKey(searchSeq)) {
                                    break;
                                }
                            }
                        }
                        Logger3.info("SearchContactForMail", "searchInMailAddressBook end: keyword = " + keyword + ", errorcode = " + errcode);
                        final SearchState2 state = pendingStates.get(searchSeq);
                        // As with the department source, marked done whatever the error code, so
                        // completion never waits on a failed source.
                        state.mailSearchDone = true;
                        if (state.isComplete()) {
                            finishSearch(searchSeq);
                        }
                    }
                });
    }

    public MailContactSearcher() {
        this.searchSeq = 0;
        this.pendingCallbacks = new HashMap<Integer, SearchCallback>();
        this.pendingResults = new HashMap<Integer, List<MailContact>>();
        this.pendingStates = new HashMap<Integer, SearchState2>();
        this.previousCallbacks = new HashMap<Integer, SearchCallback>();
    }

    public final int nextSeq() {
        return searchSeq++;
    }
}
