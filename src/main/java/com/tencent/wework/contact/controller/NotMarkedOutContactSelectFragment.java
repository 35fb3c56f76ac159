/*
 * Shows a contact picker filled from ContactService.GetMarkableContacts and lets the user switch
 * among three orderings held in lastMode: 1 alphabetical, 2 by user kind, 3 by time with group
 * headers, which the two-argument constructor picks. loadDataNoneSearchMode fetches asynchronously
 * and rebuilds the adapter list for the current mode, leaving out the user whose remote id equals
 * the current account's vid. Mode 3 also fills outFriendCreateTimes, and addSearchResults later
 * uses it to admit search hits. The top bar's more button opens the mode dialog, and tapping a
 * header row folds or unfolds its group.
 */
package com.tencent.wework.contact.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.login.api.IAccount;
import com.tencent.weworklocal.foundation.callback.IGetMarkableContactsCallback;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DialogHelper2;
import unnamed.DialogItem;
import unnamed.DimenResId;
import unnamed.ContactItemComparator;
import unnamed.ToastUtil;
import unnamed.TimeFormatUtil2;
import unnamed.CorpContactSorter;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.WwConfig;
import unnamed.StringIds2;
import unnamed.WechatContactManager;
import unnamed.CorpManager;
import unnamed.WwLog;

@SuppressLint({"ValidFragment"})
public class NotMarkedOutContactSelectFragment extends CommonSelectFragment {
    // Time cut-offs taken once when the fragment is created and never refreshed here.
    // addGroupHeaders tests them from first to fourth, so an item lands in the first bucket whose
    // threshold it reaches, and anything below the fourth goes to the other bucket.
    public long firstTimeThreshold = TimeFormatUtil2.firstThreshold();
    public long secondTimeThreshold = TimeFormatUtil2.secondThreshold();
    public long thirdTimeThreshold = TimeFormatUtil2.thirdThreshold();
    public long fourthTimeThreshold = TimeFormatUtil2.fourthThreshold();
    // Maps a user's remote id to the time returned with that user; in this class only mode 3 loads
    // add entries, and addSearchResults reads them.
    public LongSparseArray<Long> outFriendCreateTimes = new LongSparseArray<>();
    // Taken from the select params, and 0 when they are null; only the value 1 passes true to
    // GetMarkableContacts.
    public int markableMode = 0;
    private static final String TAG = "NotMarkedOutContactSelectFragment";

    // Sets neither currentType nor lastMode; markableMode keeps its initializer of 0.
    public NotMarkedOutContactSelectFragment() {
    }

    public NotMarkedOutContactSelectFragment(SuperActivity activity, CommonSelectFragment_CommonSelectParams params) {
        super(activity, params);
        // Entry type 4 with mode 3, so the first load is ordered by time with headers.
        this.currentType = 4;
        this.lastMode = 3;
        this.markableMode = params != null ? params.markableMode : 0;
    }

    // Walks the input once and puts a header item (id -1116, type 5, bucket title) just before the
    // first item of each bucket, and tags each item with its bucket's title resource. Each bucket
    // gets a header only the first time it is seen, so groups stay contiguous only if the input is
    // already in descending time order. Example: a and b at or above the first cut-off, then c
    // between the second and the first, give [H1, a, b, H2, c]. Null or empty input comes back as
    // the same reference, and the input items are changed in place.
    public final List<ContactItem> addGroupHeaders(List<ContactItem> input) {
        if (input == null || input.size() == 0) {
            return input;
        }
        List<ContactItem> outList = new ArrayList<>();
        boolean firstContactVisible = false;
        boolean secondContactVisible = false;
        boolean thirdContactVisible = false;
        boolean fourthContactVisible = false;
        boolean otherContactVisible = false;
        for (ContactItem item : input) {
            if (item.getOutFriendCreateTime() >= this.firstTimeThreshold) {
                if (!firstContactVisible) {
                    firstContactVisible = true;
                    ContactItem headerItem = new ContactItem(-1116, 5, WwUtil.getStringRes(StringIds2.firstTimeGroupTitle));
                    headerItem.setGroupTitleRes(StringIds2.firstTimeGroupTitle);
                    outList.add(headerItem);
                }
                item.setGroupTitleRes(StringIds2.firstTimeGroupTitle);
                outList.add(item);
            } else if (item.getOutFriendCreateTime() >= this.secondTimeThreshold) {
                if (!secondContactVisible) {
                    secondContactVisible = true;
                    ContactItem headerItem = new ContactItem(-1116, 5, WwUtil.getStringRes(StringIds2.secondTimeGroupTitle));
                    headerItem.setGroupTitleRes(StringIds2.secondTimeGroupTitle);
                    outList.add(headerItem);
                }
                item.setGroupTitleRes(StringIds2.secondTimeGroupTitle);
                outList.add(item);
            } else if (item.getOutFriendCreateTime() >= this.thirdTimeThreshold) {
                if (!thirdContactVisible) {
                    thirdContactVisible = true;
                    ContactItem headerItem = new ContactItem(-1116, 5, WwUtil.getStringRes(StringIds2.thirdTimeGroupTitle));
                    headerItem.setGroupTitleRes(StringIds2.thirdTimeGroupTitle);
                    outList.add(headerItem);
                }
                item.setGroupTitleRes(StringIds2.thirdTimeGroupTitle);
                outList.add(item);
            } else if (item.getOutFriendCreateTime() >= this.fourthTimeThreshold) {
                if (!fourthContactVisible) {
                    fourthContactVisible = true;
                    ContactItem headerItem = new ContactItem(-1116, 5, WwUtil.getStringRes(StringIds2.fourthTimeGroupTitle));
                    headerItem.setGroupTitleRes(StringIds2.fourthTimeGroupTitle);
                    outList.add(headerItem);
                }
                item.setGroupTitleRes(StringIds2.fourthTimeGroupTitle);
                outList.add(item);
            } else {
                if (!otherContactVisible) {
                    otherContactVisible = true;
                    ContactItem headerItem = new ContactItem(-1116, 5, WwUtil.getStringRes(StringIds2.otherTimeGroupTitle));
                    headerItem.setGroupTitleRes(StringIds2.otherTimeGroupTitle);
                    outList.add(headerItem);
                }
                item.setGroupTitleRes(StringIds2.otherTimeGroupTitle);
                outList.add(item);
            }
        }
        return outList;
    }

    @Override
    public void updateIndexView() {
        super.updateIndexView();
        // Only the time mode hides the index title (8 is View.GONE); the other modes keep whatever
        // the superclass set.
        if (this.lastMode == 3) {
            this.indexTitleView.setVisibility(8);
        }
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
    }

    @Override
    public void applyViewOptions() {
        // A new adapter is built and passed to bindAdapter on each call. The header fold listener
        // is then attached to this.adapter only if that field is non-null.
        super.applyViewOptions();
        MarkableContactAdapter adapter = new MarkableContactAdapter(getActivity());
        if (CorpManager.getInstance().isContactWatermarkEnabled() && hasDepartment() && this.currentType != 4) {
            adapter.setCompact(true);
            CorpManager.getInstance().setConfigurableTextWaterMask(this.listView, true);
        }
        if (WwConfig.toggle27 && isSelectable2()) {
            adapter.setCheckClickListener(this);
            adapter.setSelectionListener(this);
        }
        bindAdapter(adapter);
        if (this.adapter != null) {
            this.adapter.setActionListener(this.headerRightButtonListener);
        }
    }

    @Override
    public boolean canConfirm() {
        return false;
    }

    @Override
    public boolean canSelectMore() {
        return false;
    }

    @Override
    public void loadDataNoneSearchMode() {
        WwLog.logDebug(TAG, "loadDataNoneSearchMode()", Integer.valueOf(this.markableMode));
        // Results arrive through the callback. A non-zero ret skips every branch, including
        // refreshView, so the list on screen is left as it was.
        ContactService.getService().GetMarkableContacts(this.markableMode == 1, new IGetMarkableContactsCallback() {
            /* class com.tencent.wework.contact.controller.NotMarkedOutContactSelectFragment.AnonymousClass1 */

            @Override // com.tencent.weworklocal.foundation.callback.IGetMarkableContactsCallback
            public void onResult(int ret, User[] userIds, long[] timeArray) {
                if (ret == 0) {
                    WwLog.logAssert(NotMarkedOutContactSelectFragment.TAG, "loadDataNoneSearchMode", Integer.valueOf(WwUtil.getArraySize(userIds)), Integer.valueOf(NotMarkedOutContactSelectFragment.this.lastMode));
                    // Missing arrays empty the list, but this path returns before refreshView.
                    if (userIds == null || timeArray == null) {
                        NotMarkedOutContactSelectFragment.this.adapter.updateDataListWithNotify(null, false);
                        NotMarkedOutContactSelectFragment.this.adapter.notifyDataSetChanged();
                        return;
                    }
                    // Users and times are paired by index, so arrays of different length are
                    // rejected and the old list stays.
                    if (userIds.length != timeArray.length) {
                        WwLog.logAssert(NotMarkedOutContactSelectFragment.TAG, "GetMarkableContacts", "users.length != timeArray.length");
                        return;
                    }
                    // Mode 2: users for which isWeixinXidUser is true are sorted A to Z, the rest
                    // go through the corp sorter, and the two lists are joined with the first
                    // group in front. selectedItems keeps the joined list unfiltered while the
                    // adapter gets the filtered one.
                    if (NotMarkedOutContactSelectFragment.this.lastMode == 2) {
                        List<ContactItem> userList = new ArrayList<>();
                        List<ContactItem> corpList = new ArrayList<>();
                        long selfId = MK.service(IAccount.class).getCurrentVid();
                        for (User user : userIds) {
                            if (user.getRemoteId() != selfId) {
                                ContactItem contactItem = new ContactItem(1, user, false);
                                if (user.isWeixinXidUser()) {
                                    userList.add(contactItem);
                                } else {
                                    corpList.add(contactItem);
                                }
                            }
                        }
                        WechatContactManager.getInstance().sortByAZComparator(userList);
                        CorpContactSorter.getInstance().sort_ContactItemCorpComparator(ContactItem.asSortableList(corpList));
                        List<ContactItem> data = new ArrayList<>();
                        data.addAll(userList);
                        data.addAll(corpList);
                        NotMarkedOutContactSelectFragment.this.adapter.setSortType(NotMarkedOutContactSelectFragment.this.lastMode);
                        NotMarkedOutContactSelectFragment.this.adapter.setEntryMode(NotMarkedOutContactSelectFragment.this.currentType);
                        NotMarkedOutContactSelectFragment.this.selectedItems = data;
                        // The sort type is set a second time, ending at 2, which is what lastMode
                        // already holds in this branch.
                        NotMarkedOutContactSelectFragment.this.adapter.setSortType(2);
                        NotMarkedOutContactSelectFragment.this.adapter.setEntryMode(NotMarkedOutContactSelectFragment.this.currentType);
                        NotMarkedOutContactSelectFragment.this.adapter.updateDataListWithNotify(NotMarkedOutContactSelectFragment.this.filterContactItems(data), false);
                        NotMarkedOutContactSelectFragment.this.adapter.notifyDataSetChanged();
                        NotMarkedOutContactSelectFragment.this.updateListState();
                    } else if (NotMarkedOutContactSelectFragment.this.lastMode == 3) {
                        List<ContactItem> contactItemList = new ArrayList<>();
                        long selfId = MK.service(IAccount.class).getCurrentVid();
                        for (int i = 0; i < userIds.length; i++) {
                            User user = userIds[i];
                            long authTime = timeArray[i];
                            // The current account is skipped, so its time is never recorded and
                            // addSearchResults never admits it.
                            if (user.getRemoteId() != selfId) {
                                ContactItem contactItem = new ContactItem(1, user, false);
                                contactItem.mOutFriendCreateTime = authTime;
                                NotMarkedOutContactSelectFragment.this.outFriendCreateTimes.put(user.getRemoteId(), Long.valueOf(authTime));
                                contactItemList.add(contactItem);
                            }
                        }
                        Collections.sort(contactItemList, new ContactItemComparator());
                        NotMarkedOutContactSelectFragment.this.selectedItems = NotMarkedOutContactSelectFragment.this.filterContactItems(contactItemList);
                        NotMarkedOutContactSelectFragment.this.adapter.setSortType(3);
                        NotMarkedOutContactSelectFragment.this.adapter.setEntryMode(NotMarkedOutContactSelectFragment.this.currentType);
                        NotMarkedOutContactSelectFragment.this.selectedItems = NotMarkedOutContactSelectFragment.this.addGroupHeaders(NotMarkedOutContactSelectFragment.this.selectedItems);
                        NotMarkedOutContactSelectFragment.this.adapter.updateDataListWithNotify(NotMarkedOutContactSelectFragment.this.selectedItems, false);
                        NotMarkedOutContactSelectFragment.this.adapter.notifyDataSetChanged();
                    } else {
                        List<ContactItem> userList = new ArrayList<>();
                        long selfId = MK.service(IAccount.class).getCurrentVid();
                        for (User user : userIds) {
                            if (user.getRemoteId() != selfId) {
                                userList.add(new ContactItem(1, user, false));
                            }
                        }
                        WechatContactManager.getInstance().sortByAZComparator(userList);
                        NotMarkedOutContactSelectFragment.this.selectedItems = userList;
                        NotMarkedOutContactSelectFragment.this.adapter.setSortType(1);
                        NotMarkedOutContactSelectFragment.this.adapter.setEntryMode(NotMarkedOutContactSelectFragment.this.currentType);
                        NotMarkedOutContactSelectFragment.this.adapter.updateDataListWithNotify(NotMarkedOutContactSelectFragment.this.filterContactItems(NotMarkedOutContactSelectFragment.this.selectedItems), false);
                        NotMarkedOutContactSelectFragment.this.adapter.notifyDataSetChanged();
                        NotMarkedOutContactSelectFragment.this.updateListState();
                    }
                    // Reached only after one of the three branches has rebuilt the list.
                    NotMarkedOutContactSelectFragment.this.refreshView();
                }
            }
        });
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    @Override
    public void hideEmptyView2() {
        // 8 hides and 0 shows (View.GONE and View.VISIBLE). The empty view appears only when the
        // adapter has no items outside edit mode, and its text and image are set again each time
        // it is shown.
        if (this.adapter.getCount() > 0 || this.inEditMode) {
            this.emptyView.setVisibility(8);
            return;
        }
        this.emptyView.setDescText(WwUtil.getStringRes(StringIds2.emptyContactsDesc));
        this.emptyView.setEmptyImage(WwUtil.getDrawableSafe(DimenResId.emptyContactsImage));
        this.emptyView.setVisibility(0);
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int item) {
        // The codes match the buttons set in showTopBar: 1 back, 16 the mode dialog, 64 search;
        // other codes are ignored.
        switch (item) {
            case 1:
                goBack();
                return;
            case 16:
                showModeSelectDialog();
                return;
            case 64:
                startSearch();
                return;
            default:
                return;
        }
    }

    // Offers time (3), type (2) and letter (1), and passes lastMode along with the items. Picking
    // the mode already in use does nothing. Picking another sets lastMode before reloading, so the
    // fetch builds the new ordering, and then a toast confirms it.
    public void showModeSelectDialog() {
        List<DialogItem> dataList = new ArrayList<>();
        DialogItem outItem = new DialogItem(WwUtil.getStringRes(StringIds2.sortByTimeOption), 3);
        DialogItem staffItem = new DialogItem(WwUtil.getStringRes(StringIds2.sortByTypeOption), 2);
        DialogItem alphabetItem = new DialogItem(WwUtil.getStringRes(StringIds2.sortByLetterOption), 1);
        dataList.add(outItem);
        dataList.add(staffItem);
        dataList.add(alphabetItem);
        DialogHelper2.showListDialog(getActivity(), null, dataList, false, this.lastMode, DimenResId.listDialogStyle, new CustomListDialog.OnListItemClickListener() {
            /* class com.tencent.wework.contact.controller.NotMarkedOutContactSelectFragment.AnonymousClass2 */

            @Override // com.tencent.wework.common.views.dialog.CustomListDialog.OnListItemClickListener
            public void onListItemClick(DialogItem item) {
                switch (item.id) {
                    case 1:
                        if (1 != NotMarkedOutContactSelectFragment.this.lastMode) {
                            NotMarkedOutContactSelectFragment.this.lastMode = 1;
                            NotMarkedOutContactSelectFragment.this.loadDataNoneSearchMode();
                            ToastUtil.showImageToast(WwUtil.getStringRes(StringIds2.sortedByLetterToast), DimenResId.toastDoneIcon);
                            return;
                        }
                        return;
                    case 2:
                        if (2 != NotMarkedOutContactSelectFragment.this.lastMode) {
                            NotMarkedOutContactSelectFragment.this.lastMode = 2;
                            NotMarkedOutContactSelectFragment.this.loadDataNoneSearchMode();
                            ToastUtil.showImageToast(WwUtil.getStringRes(StringIds2.sortedByTypeToast), DimenResId.toastDoneIcon);
                            return;
                        }
                        return;
                    case 3:
                        if (3 != NotMarkedOutContactSelectFragment.this.lastMode) {
                            NotMarkedOutContactSelectFragment.this.lastMode = 3;
                            NotMarkedOutContactSelectFragment.this.loadDataNoneSearchMode();
                            ToastUtil.showImageToast(WwUtil.getStringRes(StringIds2.sortedByTimeToast), DimenResId.toastDoneIcon);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        });
    }

    @Override // com.tencent.wework.contact.controller.CommonSelectFragment
    public void startSearch() {
        // Empties the adapter list with true as the second argument, unlike the false used by
        // normal loads, before the superclass search begins.
        this.adapter.updateDataListWithNotify(null, true);
        super.startSearch();
    }

    @Override // com.tencent.wework.contact.controller.CommonSelectFragment
    public void showTopBar() {
        // Buttons are set only outside edit mode; without checkable items the search slot gets
        // icon 0 instead of the search icon.
        if (!this.inEditMode) {
            this.topBar.setButton(1, DimenResId.topBarBackIcon, null);
            this.topBar.setButton(2, -1, this.title);
            if (isCheckable()) {
                this.topBar.setButton(64, DimenResId.topBarSearchIcon, null);
            } else {
                this.topBar.setButton(64, 0, null);
            }
            this.topBar.setButton(16, DimenResId.topBarMoreIcon, -1);
            updateSelectedCountButton();
        }
    }

    @Override // com.tencent.wework.contact.controller.CommonSelectFragment
    public void addSearchResults(List<ContactItem> resultItems, int rank_strategy) {
        // Only filtered hits whose user has a time in outFriendCreateTimes are kept. Each takes
        // that time before being appended to dataList, and hits without a user are dropped.
        // Example: a hit for remote id 42 with 1000 stored is added with time 1000, while a user
        // never loaded in time mode is left out.
        List<ContactItem> filterContactItems = filterContactItems(resultItems);
        if (filterContactItems != null && filterContactItems.size() > 0) {
            for (ContactItem contactItem : filterContactItems) {
                if (!(contactItem.mUser == null || this.outFriendCreateTimes.get(contactItem.mUser.getRemoteId()) == null)) {
                    contactItem.mOutFriendCreateTime = this.outFriendCreateTimes.get(contactItem.mUser.getRemoteId()).longValue();
                    this.dataList.add(contactItem);
                }
            }
        }
    }

    // Acts only on header rows (id -1116) and flips the fold state of the group keyed by the
    // header's title resource; taps on ordinary rows are only logged.
    public CommonSelectAdapter.ItemActionListener headerRightButtonListener = new CommonSelectAdapter.ItemActionListener() {
        /* class com.tencent.wework.contact.controller.NotMarkedOutContactSelectFragment.AnonymousClass3 */

        @Override // com.tencent.wework.contact.controller.CommonSelectAdapter.ItemActionListener
        public void onItemAction(View v, int pos, ContactItem item) {
            WwLog.logDebug(NotMarkedOutContactSelectFragment.TAG, "onHeaderRightButtonClick()", Integer.valueOf(pos), item == null ? "null" : item.getDisplayName());
            if (item != null && item.getItemId() == -1116) {
                MarkableContactAdapter markableContactAdapter = (MarkableContactAdapter) NotMarkedOutContactSelectFragment.this.adapter;
                if (!markableContactAdapter.isGroupFolded(item.getGroupTitleRes())) {
                    ((MarkableContactAdapter) NotMarkedOutContactSelectFragment.this.adapter).setGroupFolded(null, item.getGroupTitleRes(), true, NotMarkedOutContactSelectFragment.this.mRootView);
                } else {
                    markableContactAdapter.setGroupFolded(null, item.getGroupTitleRes(), false, NotMarkedOutContactSelectFragment.this.mRootView);
                }
            }
        }
    };
}
