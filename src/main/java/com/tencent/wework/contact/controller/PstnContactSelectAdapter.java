/*
 * Backs a selectable contact list that shows optional header entries, a frequent ("hot") section
 * and a device phone-contact section, and switches to a search layout while the header is hidden.
 * Source lists arrive through updatePhoneContacts, updatePstnContacts and updatePstnHotContacts,
 * which turn each phone number of a contact into its own row. refreshDataList then flattens
 * headers, section markers and rows into the inherited dataList. Searches run on two LoaderManager
 * loaders, PHONE_LOADER_ID and PSTN_LOADER_ID, and their results are applied only while
 * searchMode2 is set and the result key matches the latest keyword. Server lookups by phone or
 * user id fill shared avatar caches and the itemByPhone map, which later rebuilds of the hot list
 * read.
 */
package com.tencent.wework.contact.controller;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.views.CommonListItemView;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AvatarCache;
import unnamed.ContactItem2;
import unnamed.ContactKeyUtil;
import unnamed.ContactSearchLoader;
import unnamed.ContactSearchMatcher;
import unnamed.ContactSearchResult;
import unnamed.ContactSelection;
import unnamed.CorpManager;
import unnamed.DimenResId;
import unnamed.FileCacheManager;
import unnamed.FrequentContact;
import unnamed.IndexTitleUtil;
import unnamed.Logger3;
import unnamed.PhoneContactHelper;
import unnamed.PhoneContactItemInfo;
import unnamed.PstnConfig;
import unnamed.PstnContactUtil;
import unnamed.StringChecks;
import unnamed.StringIds2;
import unnamed.UserService;
import unnamed.ViewIds6;
import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;

public class PstnContactSelectAdapter
        extends CommonSelectAdapter
        implements LoaderManager.LoaderCallbacks<ContactSearchResult>
{
    private static final String TAG = "PstnContactSelectAdapter";

    // above this size the contact list is not filtered
    private static final int HANK_PST_MAX_COUNT = 540;

    /**
     * The loader ids also go to ContactSearchListener.onSearchFinished, and they decide which row
     * list a search result replaces.
     */
    public static final int PHONE_LOADER_ID = ViewIds6.phone_contact_loader;
    public static final int PSTN_LOADER_ID = ViewIds6.pstn_contact_loader;

    public final FragmentActivity activity;

    /**
     * pstnContacts feeds the hot section through updatePstnContacts and feeds the PSTN search
     * loader. phoneContacts holds the device contacts after filterPstnContacts and feeds the phone
     * section and the phone loader.
     */
    public List<ContactItem2> pstnContacts = new ArrayList<>();
    public List<ContactItem2> phoneContacts = new ArrayList<>();

    /**
     * Index letters of contacts that produced at least one phone row; getIndexTitles reads them.
     */
    public Set<String> sectionTitles = new HashSet<>();
    public List<ContactItem> headerItems = new ArrayList<>();
    /**
     * Row lists that refreshDataList stitches together. In hotItems and phoneItems each
     * ContactItem is one phone number, so a contact with three numbers yields three rows.
     */
    public List<ContactItem> hotItems = new ArrayList<>();
    public List<ContactItem> phoneItems = new ArrayList<>();
    /**
     * Group rows from the outside search; only entries of view type 2 are shown, and only in
     * search mode.
     */
    public List<ContactItem> searchItems = new ArrayList<>();

    /**
     * True while the header is hidden. In this mode the update methods store their input but do
     * not rebuild rows.
     */
    public boolean searchMode2 = false;
    public boolean showNewFriendHeader = false;

    public String searchKeyword;
    public ContactSearchListener searchListener;

    /**
     * Accepting means the row is excluded: a null item, a null phone or a phone that normalizes to
     * null all count as blank.
     */
    public static ContactFilter BLANK_PHONE_FILTER = new ContactFilter() {

        @Override
        public boolean accept(ContactItem entity) {
            if (entity != null && entity.getPhone() != null) {
                return isEmptyPhone(entity.getPhone());
            }
            return true;
        }
    };

    /**
     * This is also an exclusion filter: it drops null items and rows for which isSelfPhone reports
     * true.
     */
    public ContactFilter pstnFilter = new ContactFilter() {

        @Override
        public boolean accept(ContactItem entity) {
            if (entity == null) {
                return true;
            }
            return isSelfPhone(entity.getPhone());
        }
    };

    /**
     * Loaders created by onCreateLoader, cached by id so repeated searches reuse one instance per
     * id.
     */
    public SparseArray<ContactSearchLoader> loaders = new SparseArray<>();

    public List<FrequentContact> frequentContacts = new ArrayList<>();

    /**
     * Maps each phone to its highlight decision. isItemHighlighted fills it for every number of a
     * contact at once, and it is emptied whenever frequentContacts is replaced.
     */
    public Map<String, Boolean> frequentPhoneChecked = new HashMap<>();

    /**
     * Header rows are built here from corp settings; this class calls buildHeaderItems nowhere
     * else.
     */
    public PstnContactSelectAdapter(FragmentActivity activity, boolean showNewFriendHeader) {
        super(activity);
        this.activity = activity;

        this.showNewFriendHeader = showNewFriendHeader;

        buildHeaderItems();
    }

    /**
     * Among the numbers of a multi-number contact, marks the one that appears earliest in
     * frequentContacts. Example: phones [a, b, c] with frequent list [x, c, b] give b index 2 and
     * c index 1, so c is chosen. The cache then holds a=false, b=false, c=true, and each row
     * answers by its own getPhone().
     */
    @Override
    public boolean isItemHighlighted(ContactItem item) {
        if (frequentContacts.isEmpty()) {
            return false;
        }

        // contact with several phone numbers
        if (item == null || item.isFrequentContact || item.mPhoneContactBaseInfo == null) {
            return false;
        }

        List<String> phones = item.mPhoneContactBaseInfo.getPhones();
        if (phones == null || phones.size() <= 1) {
            return false;
        }

        String mainPhone = item.mPhoneContactBaseInfo.getPhone();
        // This answer was cached on an earlier call for any number of the same contact.
        if (frequentPhoneChecked.get(mainPhone) != null) {
            return frequentPhoneChecked.get(mainPhone);
        }

        int highlightIndex = -1;
        int highlightFrequencyIndex = -1;

        // Keeps the position whose phone has the smallest frequent index; because the comparison
        // is strict, the earlier position wins a tie.
        for (int i = 0; i != phones.size(); ++i) {
            int frequentIndex = indexOfFrequentPhone(phones.get(i));
            if (frequentIndex < 0) {
                continue;
            }
            if (highlightIndex < 0 || frequentIndex < highlightFrequencyIndex) {
                highlightIndex = i;
                highlightFrequencyIndex = frequentIndex;
            }
        }

        // Writes an answer for every number so sibling rows hit the cache; with no frequent match,
        // all of them are false.
        for (int i = 0; i != phones.size(); ++i) {
            String itemPhone = phones.get(i);
            if (highlightIndex < 0) {
                frequentPhoneChecked.put(itemPhone, false);
            } else {
                frequentPhoneChecked.put(itemPhone, i == highlightIndex);
            }
        }

        return frequentPhoneChecked.get(mainPhone);
    }

    /**
     * Returns the linear position of phone in frequentContacts, or -1. phone must be non-null
     * because equals is called on it.
     */
    public final int indexOfFrequentPhone(String phone) {
        int i = 0;
        for (FrequentContact contact : frequentContacts) {
            if (phone.equals(contact.getPhone())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * A null list clears both caches without notifying. A non-null list is stored by reference,
     * the highlight cache is reset and the view is redrawn.
     */
    public void setFrequentContacts(List<FrequentContact> frequentContacts) {
        if (frequentContacts == null) {
            this.frequentContacts.clear();
            frequentPhoneChecked.clear();
        } else {
            frequentPhoneChecked.clear();
            this.frequentContacts = frequentContacts;
            notifyDataSetChanged();
        }
    }

    /**
     * A phone counts as blank when ContactKeyUtil normalizes it to null.
     */
    public static boolean isEmptyPhone(String mobile) {
        return ContactKeyUtil.normalizePhone(mobile) == null;
    }

    /**
     * Used in search mode, where no letter headings are shown.
     */
    public final void clearSectionIndexes() {
        for (ContactItem item : phoneItems) {
            item.mSectionIndex = null;
        }
    }

    /**
     * Gives each index title to the first phone row that carries that letter. The scan only moves
     * forward, so phoneItems must already be in title order. Example: titles [A, B, D] and rows A,
     * A, B, D give rows 0, 2 and 3 their headings. A title with no matching row leaves the scan
     * start where it was.
     */
    public final void updateSectionIndexes() {
        if (phoneItems.isEmpty()) {
            return;
        }

        String[] indexes = getIndexTitles();
        int indexEnd = phoneItems.size();
        int contactEnd = 0;

        for (int i = 0; i != indexes.length; ++i) {
            int k = contactEnd;
            while (k < indexEnd) {
                if (phoneItems.get(k).mPhoneContactBaseInfo.getIndexLetter().equals(indexes[i])) {
                    phoneItems.get(k).mSectionIndex = indexes[i];
                    break;
                }
                k++;
            }
            if (k != indexEnd) {
                contactEnd = k;
            }
        }
    }

    /**
     * Rebuilds phoneItems and sectionTitles from device contacts, one row per number. When the
     * list is selectable, blank numbers and own numbers are dropped.
     */
    public void updatePhoneContacts(List<ContactItem2> phoneContacts, boolean bNeedUpdateView) {
        if (phoneContacts == null) {
            phoneContacts = new ArrayList<>();
        }

        // Filtering runs only when a different list instance arrives, so passing the stored list
        // back, as setHeaderHidden does, only rebuilds the rows.
        if (this.phoneContacts != phoneContacts) {
            // Two ids come from PhoneContactHelper, one for the PSTN side and one for the corp
            // user. Contacts with either id are dropped.
            Long filteredPstnContactId = PhoneContactHelper.getFilteredContactId(true);
            Long filteredCorpUserId = PhoneContactHelper.getFilteredContactId(false);

            filterPstnContacts(phoneContacts, filteredPstnContactId, filteredCorpUserId);
        }

        // In search mode the filtered source is kept for later, and the rows come from the loader
        // instead.
        if (searchMode2) {
            return;
        }

        phoneItems = new ArrayList<>(this.phoneContacts.size());

        Set<String> phoneSections = new HashSet<String>();

        for (ContactItem2 contact : this.phoneContacts) {
            int size = contact.phones.size();
            if (size <= 0) {
                continue;
            }

            boolean isNoData = true;

            for (int i = 0; i != size; ++i) {
                // The index i ties the row to one number of the contact.
                ContactItem item = new ContactItem(5, new PhoneContactItemInfo(contact, i), false);
                if (isSelectable() && (pstnFilter.accept(item) || BLANK_PHONE_FILTER.accept(item))) {
                    continue;
                }

                phoneItems.add(item);
                isNoData = false;
            }

            // A letter is kept only if at least one of the contact's numbers passed the filters.
            if (!isNoData) {
                phoneSections.add(contact.getIndexLetter());
            }
        }

        // Contacts without an index letter get no entry in the index.
        phoneSections.remove("");
        this.sectionTitles = phoneSections;

        updateSectionIndexes();

        if (bNeedUpdateView) {
            refreshDataList();
        }
    }

    /**
     * Used for phone search results, which are already ContactItems. It applies the same exclusion
     * filters but builds no sections and does not refresh.
     */
    public final void updateContactsWithoutFilter(List<ContactItem> list) {
        if (list == null) {
            phoneItems = new ArrayList<>();
            return;
        }

        phoneItems = new ArrayList<>(list.size());

        for (ContactItem item : list) {

            if (isSelectable() && (pstnFilter.accept(item) || BLANK_PHONE_FILTER.accept(item))) {
                continue;
            }

            phoneItems.add(item);
        }
    }

    /**
     * Writes its result into phoneContacts, whatever the argument is named. With no ids, or with
     * more than HANK_PST_MAX_COUNT contacts, the list is stored unchanged and by reference.
     */
    public final void filterPstnContacts(List<ContactItem2> pstnContacts, Long... filteredPstnContactIds) {
        if (pstnContacts == null) {
            return;
        }

        if (filteredPstnContactIds.length == 0 || pstnContacts.size() > HANK_PST_MAX_COUNT) {
            this.phoneContacts = pstnContacts;
            return;
        }

        List<ContactItem2> newList = new ArrayList<>();
        List<Long> ignores = Arrays.asList(filteredPstnContactIds);
        for (ContactItem2 pstnContact : pstnContacts) {
            if (ignores.contains(pstnContact.contactId)) {
                Logger3.v(TAG, "updatePhoneContactsWithFilter pstnContactId: ", pstnContact.contactId);
                continue;
            }
            newList.add(pstnContact);
        }

        this.phoneContacts = newList;
    }

    /**
     * Builds hot-section rows from PSTN contacts, one per number and without filters.
     * updatePstnHotContacts also writes hotItems, so whichever runs last decides the section.
     */
    public void updatePstnContacts(List<ContactItem2> contactItems, boolean needNotify) {

        if (contactItems == null) {
            contactItems = new ArrayList<>();
        }

        if (pstnContacts != contactItems) {
            pstnContacts = contactItems;
        }

        if (searchMode2) {
            return;
        }

        hotItems = new ArrayList<>(pstnContacts.size());

        for (ContactItem2 contact : contactItems) {
            int size = contact.phones.size();
            if (size <= 0) {
                continue;
            }
            for (int i = 0; i != size; ++i) {
                ContactItem item = new ContactItem(5, new PhoneContactItemInfo(contact, i), false);
                hotItems.add(item);
            }
        }

        if (needNotify) {
            refreshDataList();
        }
    }

    public int getPstnCount() {
        return pstnContacts == null ? 0 : pstnContacts.size();
    }

    /**
     * Counts phone rows only in search mode; outside it, returns 0.
     */
    public int getContactCount() {
        return searchMode2 ? phoneItems.size() : 0;
    }

    /**
     * Search group rows; a null list becomes empty, and the view refreshes every time.
     */
    @Override
    public void updateDataList(List<ContactItem> list) {
        searchItems = list == null ? new ArrayList<>() : list;
        refreshDataList();
    }

    @Override
    public void setHeaderHidden(boolean isHidden) {
        super.setHeaderHidden(isHidden);

        // A hidden header means search mode. Setting the same state again only calls super.
        if (searchMode2 == isHidden) {
            return;
        }
        searchMode2 = isHidden;

        if (!isHidden) {
            // Leaving search restores rows from the stored sources. It then rebuilds the hot list
            // from the last frequent records, which replaces the hotItems just set by
            // updatePstnContacts.
            updatePhoneContacts(phoneContacts, false);
            updatePstnContacts(pstnContacts, false);

            updatePstnHotContacts(this.frequentContactRecords, this.pstnByPhone, false);
        } else {
            // Entering search empties the rows until the loaders deliver results.
            clearContactLists(false);
        }
        refreshDataList();
    }

    /**
     * Selection state lives in ContactSelection, keyed by item id, not on the item itself.
     */
    public final boolean isItemChecked2(ContactItem item) {
        if (item == null) {
            return false;
        }

        return ContactSelection.isSelected(item.getItemId());
    }

    /**
     * Rebuilds the flat list from scratch, so a change to any source reaches the view only through
     * here.
     */
    public final void refreshDataList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();

        if (searchMode2) {
            buildContactsWithSections();
        } else {
            buildNormalList();
        }

        notifyDataSetChanged();
    }

    /**
     * Negative ids mark header entries of view type 2. Each one is added only when CorpManager
     * enables it, always in this fixed order.
     */
    public final void buildHeaderItems() {
        headerItems.clear();

        ContactItem headerItem;
        if (CorpManager.getInstance().isShowOpenDepartmentFolder()) {
            headerItem = new ContactItem(-200002, 2);
            headerItems.add(headerItem);
        }

        if (CorpManager.getInstance().isShowOutFriend()) {
            headerItem = new ContactItem(-200007, 2);
            headerItems.add(headerItem);
        }

        if (CorpManager.getInstance().isShowWorkmate()) {
            headerItem = new ContactItem(-200009, 2);
            headerItems.add(headerItem);
        }

        if (showNewFriendHeader) {
            headerItem = new ContactItem(-200014, 2);
            headerItems.add(headerItem);
        }
    }

    /**
     * Layout is headers, then a -1000 marker with the hot rows, then a -1007 marker with the phone
     * rows. A marker appears only when rows follow it.
     */
    public final void buildNormalList() {
        //header
        dataList.addAll(headerItems);

        //hot
        if (!hotItems.isEmpty()) {
            ContactItem hotSection = new ContactItem(-1000, 0);
            dataList.add(hotSection);
            dataList.addAll(hotItems);
        }

        //phone
        if (!phoneItems.isEmpty()) {
            ContactItem phoneSection = new ContactItem(-1007, 0);
            dataList.add(phoneSection);
            dataList.addAll(phoneItems);
        }

        // Index headings are recomputed after every rebuild, because a hot section adds a title to
        // the list.
        updateSectionIndexes();
    }

    /**
     * Search layout has no headers. A type 3 divider (-11004) goes between any two non-empty
     * groups.
     */
    public final void buildContactsWithSections() {
        boolean hasValidData = false;

        //hot
        if (!hotItems.isEmpty()) {
            ContactItem hotSection = new ContactItem(-1000, 0);
            dataList.add(hotSection);
            dataList.addAll(hotItems);
            hasValidData = true;
        }

        //phone
        if (!phoneItems.isEmpty()) {
            if (hasValidData) {
                ContactItem headerFit = new ContactItem(-11004, 3);
                dataList.add(headerFit);
            }

            ContactItem phoneSection = new ContactItem(-1007, 0);
            dataList.add(phoneSection);
            dataList.addAll(phoneItems);
            hasValidData = true;
        }

        // Search results are flat, so letter headings left over from normal mode are removed.
        clearSectionIndexes();

        List<ContactItem> dataGroups = new ArrayList<>();
        // Heading row for the group results; it carries the hint text.
        dataGroups.add(new ContactItem(-1108, 0, getEmptyHint()));

        for (ContactItem item : searchItems) {
            if (2 == item.getViewType()) {
                dataGroups.add(item);
            }
        }

        // The heading sits at index 0, so a size above 1 means at least one group row matched.
        if (dataGroups.size() > 1) {
            if (hasValidData) {
                ContactItem headerFit = new ContactItem(-11004, 3);
                dataList.add(headerFit);
            }

            dataList.addAll(dataGroups);
        }
    }

    public final String getEmptyHint() {
        return WwUtil.appContext.getString(StringIds2.contact_search_group_title);
    }

    /**
     * Returns the sorted section letters, with the frequent title put first when a hot section
     * exists. Example: letters {C, A} with hot rows give [frequentTitle, A, C] if indexComparator
     * puts A before C.
     */
    public String[] getIndexTitles() {
        List<String> indexTitles = new ArrayList<>();

        indexTitles.addAll(sectionTitles);
        Collections.sort(indexTitles, IndexTitleUtil.indexComparator);

        if (!hotItems.isEmpty()) {
            indexTitles.add(0, IndexTitleUtil.frequentTitle);
        }

        String[] indexes = indexTitles.toArray(new String[indexTitles.size()]);

        Logger3.d("PstnContactSelectAdapter", "getIndexTitles: ", Arrays.toString(indexes));
        return indexes;
    }

    @Override
    public void sortByAZ() {
        ;
    }

    @Override
    public void updateDataListWithNotify(List<ContactItem> list, boolean needNotify) {
        updateDataList(list);
    }

    /**
     * The first time an id is used, initLoader calls onCreateLoader, which also stores the loader
     * in loaders. Later calls take the loader straight from that cache.
     */
    public final void startContactLoader(String key, int loaderId, List<ContactItem2> contacts) {
        ContactSearchLoader loader = loaders.get(loaderId);
        if (loader == null) {
            loader = (ContactSearchLoader) activity.getSupportLoaderManager().initLoader(loaderId, null, this);
        }
        loader.search(key, contacts);
    }

    /**
     * The keyword and listener are stored first, so updateContactSearchResult can reject results
     * for older keys. An empty key clears both row lists and refreshes.
     */
    public void requestContactSearch(String key, ContactSearchListener searchListener) {
        Logger3.d(TAG, "requestContactSearch", key);
        searchKeyword = key;
        this.searchListener = searchListener;
        if (StringChecks.isEmpty(key)) {
            clearContactLists(true);
            return;
        }

        // Both sources are searched with the same key, and each loader reports under its own id.
        startContactLoader(key, PHONE_LOADER_ID, phoneContacts);
        startContactLoader(key, PSTN_LOADER_ID, pstnContacts);
    }

    @Override
    public Loader<ContactSearchResult> onCreateLoader(int i, Bundle bundle) {
        ContactSearchLoader gLoader = loaders.get(i);
        if (gLoader == null) {
            gLoader = new ContactSearchLoader(activity, new ContactSearchMatcher());
            loaders.put(i, gLoader);
        }
        return gLoader;
    }

    @Override
    public void onLoadFinished(Loader<ContactSearchResult> loader, ContactSearchResult data) {
        if (data == null || loader == null) {
            return;
        }
        updateContactSearchResult(loader.getId(), data);
    }

    /**
     * The listener hears every result, even one that is then ignored. A result is applied only in
     * search mode, with a non-empty keyword and a key equal to the latest keyword, so late answers
     * to earlier typing are dropped.
     */
    public void updateContactSearchResult(int id, ContactSearchResult result) {
        if (searchListener != null) {
            searchListener.onSearchFinished(result.key, id);
        }
        if (!searchMode2) {
            Logger3.v(TAG, "updateContactSearchResult no search, ContactSearchResult");
            return;
        }
        if (StringChecks.isEmpty(searchKeyword)) {
            Logger3.v(TAG, "updateContactSearchResult empty search, ContactSearchResult");
            clearContactLists(true);
            return;
        }
        if (result.key == null || !result.key.equals(searchKeyword)) {
            Logger3.v(TAG, "updateContactSearchResult bad ContactSearchResult for ", searchKeyword, result.key);
            return;
        }
        if (id == PHONE_LOADER_ID) {
            // Phone results pass through the exclusion filters; PSTN results replace hotItems
            // exactly as delivered.
            updateContactsWithoutFilter(result.items);
            refreshDataList();
        } else if (id == PSTN_LOADER_ID) {
            hotItems = result.items;
            refreshDataList();
        }
    }

    @Override
    public void onLoaderReset(Loader<ContactSearchResult> loader) {
        // Releasing is left to ContactSearchLoader, and the entry in loaders is kept.
        if (loader == null) {
            return;
        }
        if (loader instanceof ContactSearchLoader) {
            ((ContactSearchLoader) loader).release();
        }
    }

    /**
     * Clears the row lists in place. Sources such as phoneContacts stay, so leaving search can
     * rebuild from them.
     */
    public final void clearContactLists(boolean isNotifyDataSetResetted) {
        hotItems.clear();
        phoneItems.clear();

        if (isNotifyDataSetResetted) {
            refreshDataList();
        }
    }

    /**
     * Compares the raw phones first, then the normalized forms. A search phone that normalizes to
     * null skips the second check, so it can only match exactly.
     */
    public ContactItem findContactByPhone(String phone) {
        for (ContactItem item : getDataList()) {
            if (StringUtil.isEqual(item.getPhone(), phone)) {
                return item;
            }
            // try normalize
            String itemPhone = ContactKeyUtil.normalizePhone(item.getPhone());
            String searchPhone = ContactKeyUtil.normalizePhone(phone);
            if (searchPhone == null) {
                continue;
            }

            if (StringUtil.isEqual(itemPhone, searchPhone)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returning true means the item is filtered out, as updatePhoneContacts uses it.
     */
    public static abstract interface ContactFilter {

        public boolean accept(ContactItem item);

    }

    /**
     * type is the id of the loader that finished, PHONE_LOADER_ID or PSTN_LOADER_ID.
     */
    public static abstract interface ContactSearchListener {

        public abstract void onSearchFinished(String key, int type);

    }

    /**
     * Phones already sent to the server lookup. Nothing in this class removes entries, so each
     * phone is queried once per adapter.
     */
    public Set<String> pendingSearchPhones = new HashSet<>();
    /**
     * Reused buffer for the single avatar passed to setPhotoList.
     */
    public List<String> photoList = new ArrayList<>();

    /**
     * Phone-contact rows (view type 2, type 5) get an avatar from the cache or start a server
     * lookup. Any other row only gets its checked state.
     */
    @Override
    public void bindView(View view, int position, int itemViewType) {
        super.bindView(view, position, itemViewType);

        ViewHolder holder;
        ContactItem item = (ContactItem) getItem(position);
        if (item == null) {
            return;
        }

        int viewType = item.getViewType();
        if (viewType == 2 && item.mType == 5) {
            String phone = item.mPhoneContactBaseInfo.getPhoneKey();
            long contactId = item.mPhoneContactBaseInfo.getContactId();

            // Rows with no contact id, or with source 1, keep the default look.
            if (0 == contactId || 1 == item.mPhoneContactBaseInfo.getSource()) {
                return;
            }

            // The holder records the phone and contact id the view now shows, and
            // holder.userCallback receives the lookup result.
            holder = (ViewHolder) view.getTag();
            holder.expectedAvatarKey = phone;
            holder.cachedId = contactId;

            // Lookup order is the id cache, then the phone cache. A phone hit is copied into the
            // id cache, so the next bind finds it by id.
            String avatarKey = AvatarCache.idKeys.get(contactId);

            if (avatarKey == null) {
                avatarKey = AvatarCache.phoneKeys.get(phone);
                if (avatarKey != null) {
                    AvatarCache.idKeys.put(contactId, avatarKey);
                }
            }

            // Only one server query is sent per phone; its result reaches cacheUserPhone through
            // UserLookupCallback.
            if (null == avatarKey && !pendingSearchPhones.contains(phone)) {
                pendingSearchPhones.add(phone);
                // search phone to get server side information
                Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                        .GetDepartmentService().SearchUserByMobileNumber(phone, 1,
                                UserLookupCallback.obtain(contactId, phone, holder.userCallback));
            }

            if (avatarKey != null) {
                ContactItem lastItem = null;
                // At position 0 there may be no previous item; the exception then leaves lastItem
                // null.
                try {
                    lastItem = (ContactItem) getItem(position - 1);
                } catch (Exception e) {
                }
                int beforeType = getDividerType(lastItem, item);
                // A divider type of 0 is the only case in which the avatar is shown.
                if (beforeType == 0) {
                    // When the avatar came only from the id cache, it is shown only if the next
                    // row belongs to the same contact phone.
                    if (!AvatarCache.phoneKeys.containsKey(phone)) {
                        ContactItem currentItem;
                        try {
                            currentItem = (ContactItem) getItem(position + 1);
                        } catch (Exception e) {
                            currentItem = null;
                        }

                        if (!isSameContactPhone(item, currentItem)) {
                            // Stop showing photo
                            return;
                        }

                    }
                    // clear photo list
                    photoList.clear();
                    photoList.add(avatarKey);
                    ((CommonListItemView) view).setPhotoList(photoList, DimenResId.avatar_size, false, -1);

                    FileCacheManager.getInstance().loadImage(activity, item.mPhoneContactBaseInfo.getHeadUrl(),
                            -1, false, null);
                }
            }

        } else if (isItemChecked2(item)) {
            // A view that is not a CommonListItemView throws on the cast and is left unchanged.
            try {
                CommonListItemView listItemView = (CommonListItemView) view;
                listItemView.setItemCheckedRes(item.getCheckedRes());
                listItemView.setItemChecked(true);
            } catch (Exception e) {
                // ClassCastException
            }
        }
    }

    /**
     * The last PSTN map passed to updatePstnHotContacts, reused when a lookup result forces a
     * rebuild; it is null until that first call.
     */
    public Map<String, ContactItem2> pstnByPhone = null;
    /**
     * Hot rows keyed by formatted phone. Lookup callbacks share it, access is guarded by
     * synchronizing on the map itself, and entries outlive rebuilds.
     */
    public Map<String, ContactItem> itemByPhone = new HashMap<>();

    /**
     * Applies a user found for a hot phone; only the first non-null user counts, and a non-zero
     * code or empty array is ignored. An existing row becomes type 1 with that user: if its attr
     * has bit 4 set, the hot list is rebuilt, which drops the row, and otherwise a redraw is
     * enough. If no row exists, a new type 1 row is stored and the hot list is rebuilt.
     */
    public final void handleHotContactSearchResult(int code, User[] users, String phone) {
        Logger3.d(TAG, "handleHotContactSearchResult: ", phone);
        if (code != 0 || users == null || users.length <= 0) {
            return;
        }

        for (User user : users) {

            if (user == null) {
                continue;
            }

            ContactItem item;
            synchronized (itemByPhone) {
                item = itemByPhone.get(phone);
            }
            if (item != null) {
                item.mType = 1;
                item.mUser = user;

                if (WwUtil.hasLongBits(item.mUser.getInfo().attr, 4L)) {
                    updatePstnHotContacts(frequentContactRecords, pstnByPhone, true);
                } else {
                    notifyDataSetChanged();
                }
            } else {
                item = new ContactItem(1, user, false);

                synchronized (itemByPhone) {
                    itemByPhone.put(phone, item);
                }

                updatePstnHotContacts(frequentContactRecords, pstnByPhone, true);
            }
            break;
        }

    }

    /**
     * Caches the user's head url under both the given id and the user's mobile; an empty url
     * stores nothing.
     */
    public static void cacheUserPhone(long vid, User user) {
        if (user == null) {
            return;
        }
        UserInfoModel info = UserInfoModel.createUserInfo(user, null);
        if (info == null) {
            return;
        }

        String avatarId = info.headUrl;

        if (!StringChecks.isEmpty(avatarId)) {
            AvatarCache.idKeys.put(vid, avatarId);
            // also cache by phone number
            AvatarCache.phoneKeys.put(info.mobile, avatarId);
        }
    }

    /**
     * Pooled callback for the phone lookups in bindView. obtain takes a pooled instance or makes a
     * new one, and onResult returns it to the pool, so the instance must not be used after
     * onResult.
     */
    public static class UserLookupCallback implements IGetUserByIdCallback {
        public static List<UserLookupCallback> sPool = new LinkedList<>();

        public long userId;
        public IGetUserByIdCallback callback;

        public static UserLookupCallback obtain(long id, String phone, IGetUserByIdCallback callback) {
            UserLookupCallback ret = null;
            try {
                synchronized (sPool) {
                    // An empty LinkedList throws on remove(0), and the catch turns that into a new
                    // instance.
                    ret = sPool.remove(0);
                }
            } catch (Exception e) {
                ret = null;
            }
            if (ret == null) {
                ret = new UserLookupCallback();
            }
            ret.userId = id;
            ret.callback = callback;
            return ret;
        }

        public final void reset() {
            userId = 0;
            callback = null;
        }

        public void recycle() {
            // At most 20 instances are kept; any more are simply dropped.
            if (sPool.size() < 20) {
                reset();
                synchronized (sPool) {
                    sPool.add(this);
                }
            }
        }

        @Override
        public void onResult(int code, User[] users) {
            if (callback != null) {
                callback.onResult(code, users);
            }

            if (code == 0 && users != null && users.length > 0) {
                // just cache result
                for (User user : users) {

                    if (user == null) {
                        continue;
                    }
                    PstnContactSelectAdapter.cacheUserPhone(userId, user);

                    break;
                }
            }
            recycle();
        }
    }

    /**
     * The last frequent records passed to updatePstnHotContacts, kept so setHeaderHidden and
     * lookup results can rebuild the hot list.
     */
    public List<FrequentContact> frequentContactRecords = new ArrayList<>();


    /**
     * Builds up to six hot rows from frequent records and scans at most four records per slot.
     * Example: 30 records give itemCount 6 and a scan of 24; 3 records give 3 and 3. A null record
     * list leaves everything unchanged.
     */
    public void updatePstnHotContacts(List<FrequentContact> frequentContacts, Map<String, ContactItem2> pstnContacts, boolean needNotify) {
        if (frequentContacts == null) {
            return;
        }
        this.frequentContactRecords = frequentContacts;
        this.pstnByPhone = pstnContacts;

        // hotItems is emptied even in search mode, where the method stops right after storing its
        // inputs.
        hotItems.clear();
        if (searchMode2) {
            return;
        }

        List<ContactItem> validItems = new ArrayList<>();

        Set<String> validPhones = new HashSet<String>();
        int maxCount = 6;
        int itemCount = Math.min(maxCount, frequentContacts.size());
        int loopCount = Math.min(itemCount * 4, frequentContacts.size());

        for (int i = 0; i < loopCount; ++i) {

            FrequentContact record = frequentContacts.get(i);
            if (record == null) {
                continue;
            }
            // Phones are trimmed and formatted so the same number matches across records and
            // itemByPhone keys.
            String phone = ContactKeyUtil.formatPhone(ContactKeyUtil.trimPhone(record.getPhone()));
            if (isSelfPhone(phone)) {
                continue;
            }
            if (validPhones.contains(phone)) {
                continue;
            }
            validPhones.add(phone);

            //search pstn
            ContactItem2 phoneContact = null;
            ContactItem contactItem;
            synchronized (itemByPhone) {
                contactItem = itemByPhone.get(phone);
            }

            // Only phones without a cached row are resolved; cached rows are reused as they are.
            if (contactItem == null) {
                int searchIndex = 0;
                // try get existed ContactItem2
                if (record.getVid() == 0) {
                    phoneContact = null;
                    if (pstnContacts != null) {
                        phoneContact = pstnContacts.get(phone);
                    }
                    if (phoneContact == null) {
                        phoneContact = PhoneContactHelper.findContactByPhone(activity, phone);
                    }

                    if (phoneContact != null) {
                        int phoneCount = phoneContact.phones.size();
                        for (int k = 0; k < phoneCount; ++k) {
                            if (phone.equals(phoneContact.phones.get(k))) {
                                searchIndex = k;
                                break;
                            }
                        }
                    }

                    try {
                        String number = ContactKeyUtil.trimPhone(phone);
                        number = ContactKeyUtil.formatPhone(number);

                        // Only 11-character numbers go to the server lookup, and any exception
                        // there is swallowed.
                        if (11 == number.length()) {
                            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().SearchUserByMobileNumber(number,
                                    1, new IGetUserByIdCallback() {
                                        @Override
                                        public void onResult(int i, User[] users) {
                                            handleHotContactSearchResult(i, users, phone);
                                        }
                                    });
                        }
                    } catch (Exception e) {
                    }
                    // With no local contact the record is skipped, though the server lookup may
                    // still store a row that a later rebuild uses.
                    if (phoneContact == null) {
                        continue;
                    }
                } else {
                    // A record with a user id builds its contact from the record and fetches that
                    // user with scene 14.
                    phoneContact = PstnContactUtil.fromFrequentContact(record);
                    UserService.getInstance().getUserByIdWithScene(new long[]{record.getVid()}, 14, PstnConfig.getInstance().getStoreId(record), new IGetUserByIdCallback() {

                        @Override
                        public void onResult(int i, User[] users) {
                            handleHotContactSearchResult(i, users, phone);
                        }
                    });
                }

                // Checked again because a lookup callback may already have stored a row for this
                // phone.
                synchronized (itemByPhone) {
                    contactItem = itemByPhone.get(phone);
                }

                if (contactItem == null) {
                    contactItem = new ContactItem(5, new PhoneContactItemInfo(phoneContact, searchIndex), false);
                    synchronized (itemByPhone) {
                        itemByPhone.put(phone, contactItem);
                    }
                }
            }

            Logger3.d(TAG, "updatePstnHotContacts count: ", record.getCount(), phone, contactItem.getItemId());

            // Rows are flagged frequent, so isItemHighlighted skips them. Rows whose user has attr
            // bit 4 set are left out and do not count toward itemCount.
            contactItem.isFrequentContact = true;
            if (contactItem.mUser == null || !WwUtil.hasLongBits(contactItem.mUser.getInfo().attr, 4L)) {
                validItems.add(contactItem);
                if (validItems.size() >= itemCount) {
                    break;
                }
            }
        }

        // The new list replaces hotItems instead of filling the one cleared above.
        hotItems = validItems;

        if (needNotify) {
            refreshDataList();
        }
    }
}
