/*
 * Builds intents for the member picker from chooser params, in two ways: one overload copies the
 * params plus a provider's limit, callback and earlier choices into the picker's params; the other
 * offers only the rows a generic callback loads and turns the picker's answer back into rows for
 * that callback. A conversation id swaps the full contact list for that conversation's members,
 * filtered by sub-admin status. Two helpers sort rows A to Z and list their index letters, both
 * keyed by the same first-letter rule, so titles built from sorted rows follow the sort order.
 */
package com.tencent.wework.choosecontact;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.choosecontact.api.CommonChooseParams;
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params;
import com.tencent.wework.choosecontact.api.ICommonChoose;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactChooseItem;
import unnamed.ContactChooseService;

/**
 * The chooser module over the member picker (CommonSelectActivity): the chooser's params become
 * the picker's, and the picker tells the provider's callback what was chosen.
 */
public class CommonChooseImpl implements ICommonChoose {
    @Override
    public Intent obtainIntent(Activity activity, CommonChooseParams params, ContactItemChooseDataProvider_Params provider) {
        CommonSelectFragment_CommonSelectParams selectParams = new CommonSelectFragment_CommonSelectParams();
        // The whole contact list is offered unless a conversation id is set below, which switches
        // the picker to the raw user list instead.
        selectParams.loadAllContacts = true;
        if (params != null) {
            selectParams.title = params.title;
            selectParams.multiSelect = params.isMultiSelectMode;
            selectParams.isAllowSelectAll = params.isShowAllSelectBtn;
            // A department is selectable as itself only when choosing it is not meant to choose
            // its members (value 0); any other value turns this off.
            selectParams.allowDepartmentSelect = params.isSelectDepartmentChildren == 0;
            if (params.mConversationId != 0) {
                selectParams.loadAllContacts = false;
                selectParams.indexDataType = com.tencent.wework.contact.api.SelectFactoryConstant.IndexDataType.RawUsers.ordinal();
                // Only conversation members are offered; the filter type keeps the sub-admins
                // (2002) or the rest.
                selectParams.rawUsers = conversationMembers(params.mConversationId, params.mItemFilterType);
            }
        }
        if (provider != null) {
            selectParams.maxSelectCount = provider.maxSelectCount;
            selectParams.chooseCallback = provider.callback;
            // Earlier choices are kept only if their data is an IContactItem; null items and other
            // data are dropped, so the picker may show fewer preselected rows than the provider
            // holds.
            if (provider.selectedItems != null) {
                List<IContactItem> selected = new ArrayList<>();
                for (ContactChooseItem item : provider.selectedItems) {
                    if (item != null && item.getItemData() instanceof IContactItem) {
                        selected.add((IContactItem) item.getItemData());
                    }
                }
                selectParams.selectedItems = selected.toArray(new IContactItem[0]);
            }
        }
        return ContactChooseService.get().obtainIntent(activity, selectParams);
    }

    @Override
    public <T> Intent obtainIntent(Activity activity, CommonChooseParams params, final unnamed.ChooseCallback<T> callback) {
        final CommonSelectFragment_CommonSelectParams selectParams = new CommonSelectFragment_CommonSelectParams();
        if (params != null) {
            selectParams.title = params.title;
            selectParams.multiSelect = params.isMultiSelectMode;
            selectParams.isAllowSelectAll = params.isShowAllSelectBtn;
            selectParams.allowDepartmentSelect = params.isSelectDepartmentChildren == 0;
        }
        // the picker offers only the members the callback loads (they may come later)
        selectParams.indexDataType = com.tencent.wework.contact.api.SelectFactoryConstant.IndexDataType.RawUsers.ordinal();
        selectParams.rawUsers = new ArrayList<>();
        // Without a callback the picker opens with an empty raw list and no result callback.
        if (callback == null) {
            return ContactChooseService.get().obtainIntent(activity, selectParams);
        }
        callback.loadSelectableItems(null, new ArrayList<T>(), new ArrayList<T>(), 0,
                (errorCode, viewer, items, unselectable, hasMore, showSelectAll, indexTitles) -> {
                    // On an error code or no items the params stay as they were: an empty raw list
                    // and no preselection.
                    if (errorCode != 0 || items == null) {
                        return;
                    }
                    List<IContactItem> selected = new ArrayList<>();
                    for (unnamed.SelectableItem3 item : items) {
                        IContactItem contact = item instanceof unnamed.ContactSelectItem
                                ? ((unnamed.ContactSelectItem) item).getContactItem() : null;
                        if (contact == null) {
                            continue;
                        }
                        // A contact with no user is not offered in the list, but it still counts
                        // as preselected if its row is selected.
                        if (contact.getUser() != null) {
                            selectParams.rawUsers.add(contact.getUser());
                        }
                        if (item.isSelected()) {
                            selected.add(contact);
                        }
                    }
                    selectParams.isAllowSelectAll = showSelectAll;
                    selectParams.selectedItems = selected.toArray(new IContactItem[0]);
                });
        // The picker answers with ContactChooseItem entries; each is turned back into a
        // ContactSelectItem row, skipping any whose data is not an IContactItem, and a cancel
        // becomes a false confirm flag for the caller.
        selectParams.chooseCallback = new unnamed.ChooseCallback<ContactChooseItem>() {
            @Override
            @SuppressWarnings("unchecked")
            public boolean onChooseResult(Activity resultActivity, boolean cancelled, boolean all, List<ContactChooseItem> items) {
                List<unnamed.ContactSelectItem> chosen = new ArrayList<>();
                if (items != null) {
                    for (ContactChooseItem item : items) {
                        if (item != null && item.getItemData() instanceof IContactItem) {
                            chosen.add(new unnamed.ContactSelectItem((IContactItem) item.getItemData()));
                        }
                    }
                }
                // The rows are ContactSelectItem whatever T is; the double cast hands them on as
                // List<T> unchecked.
                return callback.onSelectResult(resultActivity, !cancelled, all, (List<T>) (List<?>) chosen);
            }
        };
        return ContactChooseService.get().obtainIntent(activity, selectParams);
    }

    @Override
    public <T extends unnamed.SelectableItem3> List<T> sortByAZComparator(List<T> items) {
        // Sorting a copy leaves the caller's list unchanged; a null list gives an empty one.
        List<T> sorted = new ArrayList<>();
        if (items != null) {
            sorted.addAll(items);
        }
        java.util.Collections.sort(sorted, (a, b) -> {
            String ka = indexTitle(a), kb = indexTitle(b);
            if (!ka.equals(kb)) {
                // "#" sorts after every letter, so rows titled A, #, B come out as A, B, #.
                if ("#".equals(ka)) return 1;
                if ("#".equals(kb)) return -1;
                return ka.compareTo(kb);
            }
            String na = a.getIndexName(), nb = b.getIndexName();
            // Within one letter names compare case-insensitively, a null name as empty: "bob"
            // comes before "Brian".
            return (na == null ? "" : na).compareToIgnoreCase(nb == null ? "" : nb);
        });
        return sorted;
    }

    @Override
    public List<String> buildIndexTitles(List<? extends unnamed.SelectableItem3> sortedItems) {
        List<String> titles = new ArrayList<>();
        if (sortedItems != null) {
            for (unnamed.SelectableItem3 item : sortedItems) {
                String title = indexTitle(item);
                // Keeping only the first of each title keeps the order of appearance; on rows
                // sorted by sortByAZComparator this gives A, B and so on, then "#" once.
                if (!titles.contains(title)) {
                    titles.add(title);
                }
            }
        }
        return titles;
    }

    /** The conversation's members that the filter type offers: 2002 its sub-admins, 2001 the others but the owner. */
    private static ArrayList<com.tencent.weworklocal.foundation.model.User> conversationMembers(long conversationId, int filterType) {
        ArrayList<com.tencent.weworklocal.foundation.model.User> users = new ArrayList<>();
        com.tencent.wework.msg.model.ConversationItem item = com.tencent.wework.msg.model.ConversationEngine.getInstance().getConversationItem(conversationId);
        // A conversation that is not found, or has no member list, gives an empty list.
        if (item != null && item.getInfo().members != null) {
            for (com.tencent.wework.foundation.model.pb.WwConversation.ConvMember member : item.getInfo().members) {
                long vid = member.userRemoteId;
                boolean subAdmin = item.isGroupSubAdmin(vid);
                com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(vid);
                // Members with no local user are skipped; filter 2002 keeps sub-admins, and any
                // other value keeps the non-sub-admins and drops the owner.
                if (user != null && (filterType == 2002 ? subAdmin : !subAdmin && vid != item.getOwnerId())) {
                    users.add(user);
                }
            }
        }
        return users;
    }

    /** A row's index letter: its name's first letter, upper case, or "#". */
    private static String indexTitle(unnamed.SelectableItem3 item) {
        String name = item == null ? null : item.getIndexName();
        // Only ASCII letters count: a letter above 'z' (such as 'é') gets "#", as do digits and
        // empty names, while "anna" gives "A".
        if (name == null || name.isEmpty() || !Character.isLetter(name.charAt(0)) || name.charAt(0) > 'z') {
            return "#";
        }
        return String.valueOf(Character.toUpperCase(name.charAt(0)));
    }
}
