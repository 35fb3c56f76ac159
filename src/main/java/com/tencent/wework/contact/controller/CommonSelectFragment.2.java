package com.tencent.wework.contact.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrezo.ydpt.wxapi.WXEntryActivity;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.model.DataSearchHelper;
import com.tencent.wework.contact.model.UnitGroupService;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.Callback2;
import com.tencent.weworklocal.foundation.logic.CorpGroupService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.observer.IDepartmentServiceObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.SearchController;
import unnamed.ConversationItem2;
import unnamed.SaasUtil;
import unnamed.SaasLoginCallback;
import unnamed.ContactItemHelper;
import unnamed.SaasLoginManager;
import unnamed.ConfigManager2;
import unnamed.MessageHelper;
import unnamed.DialogHelper;
import unnamed.ToggleConfig;
import unnamed.Logger3;
import unnamed.StringIds2;
import unnamed.CorpManager;
import unnamed.ConversationManager;
import unnamed.ItemSelectListener;
import unnamed.ContactDataObserver;
import unnamed.SelectionManager;

@SuppressLint({"ValidFragment"})
public class CommonSelectFragment extends SuperFragment implements AdapterView.OnItemClickListener, TopBarView.TopBarButtonListener,
        ItemSelectListener<ContactItem>, TopBarView.TitleClickListener, ContactDataObserver, SearchController.SearchListener,
        View.OnClickListener, CommonSelectAdapter.SelectionListener {
    // Static, so the key is shared by every instance of this fragment.
    public static String searchKey;
    public ArrayList<String> departmentPath;
    public int mSelectedCount;
    public ContactItem currentItem;
    public long departmentId;
    public boolean hasPendingUpdate = false;
    public SelectionManager selectionManager = new SelectionManager();
    public SuperListView listView = null;
    public CommonSelectAdapter adapter = null;
    public Department currentDepartment = null;//当前所属部门
    public boolean hasPendingLoad = false;
    public TopBarView topBar = null;
    public String title = null;
    public int fragmentContainerId = 0;
    public SelectListener selectListener = null;
    public CommonSelectFragment_CommonSelectParams selectParams = null;
    public SelectOptions filter = null;
    public boolean needsReload = false;
    public List<ContactItem> selectedItems = null;
    public List<ContactItem> dataList = new ArrayList<>(10);
    public boolean inEditMode = false;
    public DataSearchHelper searchHelper = null;
    public List<ContactItem> preselectedItems = null;
    public long[] preselectedIds = null;
    public long[] disabledIds = null;
    public String[] filterIds = null;
    public String[] eventTopics = new String[]{
            "event_topic_department_updata",
            "event_topic_conversation_list_updata"};
    public TextView headerText = null;
    public boolean indexVisible = false;
    public final int delayMillis;
    public LinearLayout bottomBar;
    public boolean isBusy;
    public int currentType;
    /**
     * 会话id
     */
    public long conversationId;
    /**
     * 是否第一次加载
     */
    public boolean isFirstLoad;
    public ImageView headerImage;
    public List<ContactItem> cachedItems;
    public UnitGroupService unitGroupService;
    public SelectCallback callback;
    public boolean allowSelect;
    public int lastMode;
    /**
     * 监听部门变化的观察者
     */
    public IDepartmentServiceObserver departmentObserver;
    public List<ContactItem> allItems;
    public Runnable pendingRunnable;
    public boolean confirming;
    public Handler handler;

    // Holds an implicit reference to the enclosing fragment for as long as it is queued.
    public final class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            CommonSelectFragment.this.hideHeader();
        }
    }

    // Applies the result of a contact and department load. Result 10509 only refreshes the search
    // state and returns before isFirstLoad is cleared. A result with no parent, no data and no id
    // list shows the empty placeholder and leaves isBusy set. Results that arrive in edit mode are
    // dropped.
    private void onContactsLoaded2(long startTime, int result, Department parent, List<IContactItem> data, long[] list1) {

        Logger3.info("CommonSelectFragment", "loadDataNoneSerachModeSub", "onGetContactAndDepartments", "isFirst cost", System.currentTimeMillis() - startTime, result, parent, (data == null ? "null" : data.size()), (list1 == null) ? "null" : list1.length);

        if (result == 10509) {
            refreshSearchState();
            return;
        }

        isFirstLoad = false;

        if (parent == null && data == null && list1 == null) {
            showEmptyPlaceholder();
            return;
        }

        isBusy = false;

        if (inEditMode) {
            return;
        }

        // Identity check against the department shown now, so a reply for a department the user
        // has already left is ignored.
        if (parent == currentDepartment) {
            if (parent != null) {
                parent.forceRefreshInfo();
            }

            boolean scrollToPosition = false;
            // At the top level with autoEnterSingleDepartment, a single entry that has a
            // department is entered directly and reloaded. The list from this reply is then not
            // shown.
            if ((selectParams.autoEnterSingleDepartment && currentDepartment == null) && (data != null && data.size() == 1)) {
                IContactItem cur = data.get(0);
                if (cur.getDepartment() != null) {
                    setCurrentDepartment(cur.getDepartment());
                    updateData();
                    scrollToPosition = true;
                }
            }

            // In group-corp mode at the top level, the first entry becomes currentItem and the
            // rest are rebuilt into cachedItems. cachedItems must be non-null on this path because
            // it is cleared unconditionally.
            if (!scrollToPosition && (WwUtil.appService.isGroupCorpMode() || WwUtil.appService.getGroupCorpId() != 0) && currentDepartment == null && data != null && !data.isEmpty()) {
                IContactItem cur = data.get(0);
                if (!selectParams.autoEnterSingleDepartment) {
                    // Without auto-enter, the first entry must carry a department, since its name
                    // becomes the display name.
                    cur.setDisplayName(data.get(0).getDepartment().getName());
                }
                currentItem = ContactItem.fromContactItem(data.get(0));
                cachedItems.clear();

                // Starts at 1 because index 0 was taken as currentItem above.
                for (int i = 1; i < data.size(); i++) {
                    IContactItem contactItem = data.get(i);
                    ContactItem fromContactItem = ContactItem.fromContactItem(contactItem);

                    // 如果配置了不显示跨部署测部门 并且是跨部署测部门，不把他加入到cachedItems
                    if (selectParams.hideCrossDeployNodes && (fromContactItem.mDepartment.isCrossDeployNode() || fromContactItem.mDepartment.isCrossDeployRootNode())) {
                        Logger3.info("CommonSelectFragment", "过滤跨部署节点", fromContactItem.mDepartment.toString());
                        continue;
                    }

                    ContactItem fromContactItem2 = ContactItem.fromContactItem(data.get(i));
                    cachedItems.add(fromContactItem2);
                }

                // The siblings are cached before descending, so they are still available to the
                // adapter after entering the first department.
                if (selectParams.autoEnterSingleDepartment && cur.getDepartment() != null) {
                    setCurrentDepartment(cur.getDepartment());
                    updateData();
                    scrollToPosition = true;
                }
            }

            // Runs on every matching reply, so cachedItems from an earlier load are passed again
            // when the branch above did not run.
            adapter.setMoreItems(cachedItems);

            if (!scrollToPosition) {

                List<ContactItem> lastList = new ArrayList<>();

                lastList.addAll(ContactItem.fromContactItems(data));

                // 如果有缓存数据，把缓存数据添加到末尾
                if ((WwUtil.appService.isGroupCorpMode() || WwUtil.appService.getGroupCorpId() != 0) && hasPendingLoad) {
                    if (cachedItems != null) {
                        lastList.removeAll(cachedItems);  // 去掉重复的
                        lastList.addAll(cachedItems); // 添加到末尾
                    }
                }

                showContactList(lastList);
            }
        }
    }

    // Falls back from switchable multi-select to single choice outside department types, and tells
    // the callback about the changed params.
    public final void resetJumpState() {
        if (selectParams.multiSelectEnabled && selectParams.choiceMode == 1 && selectParams.canSwitchChoiceMode
                && !isDepartmentCode(currentType)) {
            selectParams.multiSelectEnabled = false;
            selectParams.choiceMode = 0;
            if (this.callback != null) {
                this.callback.onParamsChanged(selectParams);
            }
        }
    }

    // needsReload is consumed once, so only the first refresh after it is set scrolls back to the
    // top.
    public final void refreshAndReset() {
        refreshView();
        if (needsReload) {
            needsReload = false;
            scrollToPosition(0);
        }
    }

    // Limits only apply in choice mode 1. A disabled item is refused even when it is being
    // unchecked. Checking with 9 items already selected shows the limit dialog and refuses, so at
    // most 9 can be selected. Unchecking is never blocked by the count.
    public boolean checkCanSelect(ContactItem contactItem, List<ContactItem> existsItems, boolean isItemChecked) {
        // 是否不是多选框模式
        if (selectParams.choiceMode != 1) {
            return true;
        }

        // 是否被禁用了
        if (isItemDisabled(contactItem)) {
            return false;
        }

        if (existsItems != null && existsItems.size() >= 9 && isItemChecked) {
            DialogHelper.showDialog(getActivity(),
                    null, WwUtil.getString(
                            StringIds2.selectLimitTip),
                    WwUtil.getString(StringIds2.confirm),
                    null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
            return false;
        }
        return true;
    }

    // Always returns a new list, empty for null or empty input, with null items and type 2 items
    // removed.
    public final List<ContactItem> filterValidItems(List<ContactItem> items) {
        List<ContactItem> result = new ArrayList<>();
        if (items == null || items.size() == 0) {
            return result;
        }

        for (ContactItem item : items) {
            if (item == null || item.mType == 2) {
                continue;
            }
            result.add(item);
        }

        return result;
    }

    // The "%" key leaves the header text unchanged but still scrolls to its section. adapter must
    // be set whenever listView is.
    public void applySearchText(String key) {
        if (this.listView == null) {
            return;
        }
        if (headerText != null && !"%".equals(key)) {
            headerText.setText(key);
        }
        scrollToPosition(adapter.findSectionPosition(key));
    }

    // Runs synchronously: it stores the flag and reports it back before returning, and both
    // callback arguments carry the same value.
    public final void queryCheckStateAsync(boolean okMethod, Callback2<Boolean, Boolean> callback) {
        filter.checked = okMethod;
        if (null != callback) {
            callback.onResult(okMethod, filter.checked);
        }
    }

    // A disabled state with a tip shows the tip and stops. A disabled state without a tip falls
    // through. Nothing happens when SaaS login is not needed.
    public final void openSelectWithLogin(ContactItem item) {
        if (selectParams.externalSelectDisabled && selectParams.externalSelectDisabledTip != null) {
            DialogHelper.showDialog(getContext(),
                    null, selectParams.externalSelectDisabledTip,
                    WwUtil.getString(StringIds2.ok),
                    null, null);
            return;
        }

        if (WwUtil.appService.needSaasLogin()) {
            SaasLoginManager.get().checkSaasLoginWithSence(getActivity(),
                    getItemType(item), new SaasLoginCallback() {
                        @Override
                        public void onResult(int resultCode, int extraCode,
                                             String resultString,
                                             LoginSaasParm params) {
                            if (resultCode != 0) {
                                return;
                            }
                            // Works on a clone, so the title change does not alter this fragment's
                            // params.
                            CommonSelectFragment_CommonSelectParams newParams = CommonSelectFragment.this.selectParams.clone();
                            if (!ToggleConfig.isNotSpecialVersion() && ConfigManager2.get().canStartCustomerService()) {
                                newParams.title = WwUtil.getString(StringIds2.customerServiceTitle);
                            } else {
                                newParams.title = WwUtil.getString(StringIds2.serviceTitle);
                            }
                            CommonSelectFragment fragment = CommonSelectFragment.this;
                            // Type 21 opens with request 998, and every other type opens with 999.
                            if (fragment.currentType == 21) {
                                fragment.openDepartmentWithParams(null, 998, newParams);
                            } else {
                                fragment.openDepartmentWithParams(null, 999, newParams);
                            }
                        }
                    });
        }
    }

    public final void loadDepartmentList() {
        // The fragment's own conversationId is used only when useCurrentConversation is set and
        // the id is non-zero. Otherwise the id from the params is used.
        ConversationItem2 conversationItem2 = ConversationManager.get().getConversationItem((!selectParams.useCurrentConversation || this.conversationId == 0) ?
                selectParams.conversationId : this.conversationId);

        if (conversationItem2 != null) {
            searchHelper.reportSearchAction(searchKey, conversationItem2.getConversationInfo(), 100);
        }
    }

    // Only answers while hosted in CommonSelectActivity. An empty data list returns false. Types 4
    // and 19 check every item id. Type 7 checks through isIdSetSelected. Other types check the
    // current department.
    public final boolean checkSelectedState() {
        if (getActivity() instanceof CommonSelectActivity) {
            if (currentType != 4
                    && currentType != 19) {
                if (currentType == 18) {
                    List<ContactItem> items = adapter.getDataList();
                    HashSet<Long> ids = new HashSet<>();
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            ContactItem item = items.get(i);
                            // Locked items and entry -200047 are not part of the set. Entry
                            // -200032 with subtype 9 stands for the ids already selected under
                            // type 19.
                            if (adapter.isLocked(item)) continue;
                            if (item.getItemId() == -200047L) continue;
                            if (item.getItemId() == -200032L && item.getSubType() == 9) {
                                Set<Long> upIds = ContactItemHelper.getSelectedIds(19);
                                if (WwUtil.collectionSize(upIds) > 0) {
                                    ids.addAll(upIds);
                                }
                            } else {
                                ids.add(item.getItemId());
                            }
                        }
                        return checkSelectedSet(ids);
                    }
                } else if (currentType != 7) {
                    CommonSelectActivity selectActivity = (CommonSelectActivity) getActivity();
                    if (selectActivity != null) {
                        return selectActivity.isDepartmentSelected(currentDepartment);
                    } else {
                        Logger3.log(4,
                                "CommonSelectFragment", "checkDepartmentSelectedState , selectActivity is null  ");
                    }

                } else {
                    List<ContactItem> items = adapter.getDataList();
                    HashSet<Long> ids = new HashSet<>();
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            ContactItem item = items.get(i);
                            ids.add(item.getItemId());
                        }
                        return checkIdsSelected(ids);
                    }
                }
            } else {
                List<ContactItem> items = adapter.getDataList();
                HashSet<Long> ids = new HashSet<>();
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        ContactItem item = items.get(i);
                        ids.add(item.getItemId());
                    }
                    return checkSelectedSet(ids);
                }
            }
        }
        return false;
    }

    public final void reportConversationAction() {
        // Same conversation choice as loadDepartmentList, but reported with action 117 instead of
        // 100.
        ConversationItem2 conversationItem2 = ConversationManager.get().getConversationItem((!selectParams.useCurrentConversation || this.conversationId == 0) ?
                selectParams.conversationId : this.conversationId);

        if (conversationItem2 != null) {
            searchHelper.reportSearchAction(searchKey, conversationItem2.getConversationInfo(), 117);
        }
    }

    // Returns true when the click was consumed by a special entry, and false for null or ordinary
    // items. Entry -200014 is consumed without any action.
    public final boolean handleSpecialItemClick2(final ContactItem item) {
        if (item == null) {
            return false;
        }

        Logger3.d("CommonSelectFragment", "handleSpecialItemClick() type", item.mType,
                "itemId", item.getItemId());

        if (ContactItemHelper.isCreateChatEntry(item)) {
            if (ContactRouter.isForwardIntent(getActivity().getIntent())) {
                StatisticsUtil.report(78502618, "forward_to_newchat", 1);
            }

            // A negative conversation id falls back to fallbackConversationId.
            long conversationID = selectParams.conversationId < 0 ? selectParams.fallbackConversationId :
                    selectParams.conversationId;
            ContactRouter.startDepartmentSelect(getActivity(),
                    2008,
                    ((this.selectParams.resultFlags
                            & 4) != 0)
                            ? 6 : this.selectParams.resultFlags,
                    conversationID, this.selectParams);

        } else if (ContactItemHelper.isPublicAccountEntry(item)) { // 选择公共号
            Intent intent = null;
            if (getActivity().getIntent() == null) {
                intent = new Intent(getActivity(), CommonSelectActivity.class);
            } else {
                CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
                intent = getActivity().getIntent();
                String selectTipTitle = intent.getStringExtra("extra_key_select_tips_title");
                String selectTips = intent.getStringExtra("extra_key_select_tips");
                int confirmType = intent.getIntExtra("extra_key_select_confirm_type", -1);

                if (selectTipTitle != null) {
                    params.selectTipsTitle = selectTipTitle;
                }

                if (selectTips != null) {
                    params.selectTips = selectTips;
                }

                params.selectConfirmType = confirmType;

                params.showSelectGuide = true;
                params.multiSelectEnabled = true;
                params.action = 100;
                params.pageTitle = WwUtil.getString(StringIds2.selectPublicAccountTitle);
                params.choiceMode = selectParams.choiceMode;
                params.canSwitchChoiceMode = false;
                params.listMode = 10;
                params.publicAccountMode = true;

                List<ContactItem> selectedUserList = adapter.getSelectedItems();
                List<Long> conversationIdList = new ArrayList<>();
                //记录已经选择的成员和群
                if (null != selectedUserList && selectedUserList.size() > 0) {
                    for (ContactItem selectedItem : selectedUserList) {
                        if (conversationIdList.contains(selectedItem.getItemId())) {
                            continue;
                        }

                        switch (selectedItem.mType) {
                            case 1:
                            case 8:
                            case 5:
                            case 9:
                                conversationIdList.add(selectedItem.getItemId());
                                break;
                            case 3:
                                //群就取到remoteid
                                long conversationId = selectedItem.getItemId();
                                ConversationItem2 con = ConversationManager.get().getConversationItem(conversationId);
                                if (con != null) {
                                    conversationIdList.add(con.getRemoteId());
                                }
                                break;
                            default:
                                break;

                        }
                    }

                    // Unboxes the collected ids into the primitive array the params expect.
                    long[] array = new long[conversationIdList.size()];
                    int index = 0;
                    for (Long chatId : conversationIdList) {
                        array[index++] = chatId;
                    }
                    params.selectedRemoteIds = array;

                    params.selectedItems = (IContactItem[]) selectedUserList.toArray(new ContactItem[selectedUserList.size()]);
                }

                Intent reqIntent = ContactRouter.buildSelectIntent(getActivity(), params,
                        new ContactRouter.SelectResultCallback() {
                            @Override
                            public void onSelectResult(Activity activity, boolean ok, final ContactItem[] selected) {
                                Logger3.v("CommonSelectFragment", "handleSpecialItemClick() isCreateSelectFromSysContact ", (selected != null ? selected.length : 0));
                                if (CommonSelectFragment.getListener(CommonSelectFragment.this) != null) {
                                    CommonSelectFragment.getListener(CommonSelectFragment.this).onSelectionChanged(ok, selected);
                                }
                            }
                        }, intent);
                getActivity().startActivityForResult(reqIntent, 2010);
            }
        } else if (ContactItemHelper.isDepartmentEntry(item)) {
            // 部门
            if ((item.getItemId() == -200002L)) {
                selectParams.otherEnterpriseMode = false;
                openDepartment(null, 0);
            } else if ((item.getItemId() == -200007L)) {
                // With external selection disabled, this entry always shows a dialog and stops. It
                // uses the configured tip, or a default text when none is set.
                if (this.selectParams.externalSelectDisabled) {
                    if (this.selectParams.externalSelectDisabledTip != null) {
                        DialogHelper.showDialog(getContext(),
                                null, selectParams.externalSelectDisabledTip,
                                WwUtil.getString(StringIds2.ok),
                                null, null);
                        return true;
                    } else {
                        DialogHelper.showDialog(getContext(),
                                null, WwUtil.getString(StringIds2.externalSelectDisabledTip),
                                WwUtil.getString(StringIds2.ok),
                                null, null);
                        return true;
                    }
                }
                SaasLoginManager.get().checkSaasLoginWithSence(getContext(), getItemType(item), new SaasLoginCallback() {
                    @Override
                    public void onResult(int resultCode, int ext1, String ext2, LoginSaasParm params) {
                        if (resultCode != 0) {
                            return;
                        }
                        try {
                            CorpManager.get().syncFriendContactList();
                            CommonSelectFragment.this.openDepartment(null, 4);
                        } catch (Exception e) {
                        }
                    }

                });
            } else if (item.getItemId() == -200009L) {
                openDepartment(null, 7);
            } else if (item.getItemId() == -1998L) {

                if (SaasUtil.isLoginRequired()) {
                    SaasLoginManager.get().checkSaasLoginWithSence(getActivity(),
                            getItemType(item), new SaasLoginCallback() {
                                @Override
                                public void onResult(int resultCode, int ext, String ext2, LoginSaasParm params) {
                                    if (resultCode != 0) {
                                        return;
                                    }
                                    CommonSelectFragment.this.openDepartment(null, 100);
                                }

                            });
                } else {
                    openDepartment(null, 100);
                }
            } else if (item.getItemId() == -200015L) {
                ensureSaasLoginThenOpen();
            } else if (item.getItemId() == -200039L) {
                if (CorpManager.get().isForbiddenToEnterDepartmentForNotCorpAuthed(getActivity())) {
                    return true;
                }
                Department[] departments = CorpGroupService.getService().GetCachedGroupRootList();
                // A single cached group root is entered directly with mode 0. Otherwise the list
                // is opened with mode -8 and no department.
                if (WwUtil.arrayLength(departments) == 1) {
                    Department department = departments[0];
                    setCurrentDepartment(departments[0]);
                    openDepartmentWith(department, 0, item.getItemId());
                } else {
                    openDepartmentWith(null, -8, item.getItemId());
                }
            } else if (item.getItemId() == -200037L) {
                selectParams.otherEnterpriseMode = true;
                openDepartmentWith(null, 21, item.getItemId());
            } else if (item.getItemId() == -200031L) {
                // Unlike -200007, a disabled state without a tip does not stop here, and the login
                // check still runs.
                if (this.selectParams.externalSelectDisabled) {
                    if (this.selectParams.externalSelectDisabledTip != null) {
                        DialogHelper.showDialog(getContext(),
                                null, selectParams.externalSelectDisabledTip,
                                WwUtil.getString(StringIds2.ok),
                                null, null);
                        return true;
                    }
                }

                if (this.selectParams.scene == 100) {
                    ((SS.Reporter) null).report("oldstartchat_click_showmyclient");
                }

                SaasLoginManager.get().checkSaasLoginWithSence(getContext(), getItemType(item), new SaasLoginCallback() {
                    @Override
                    public void onResult(int resultCode, int ext1, String ext2, LoginSaasParm params) {
                        if (resultCode != 0) {
                            return;
                        }
                        try {
                            CommonSelectFragment.this.openDepartmentWith(null, 18, item.getItemId());
                        } catch (Exception e) {
                        }
                    }

                });
            }
        } else if (item.getItemId() == -200032L) {
            if (item.getSubType() == 9) {
                openDepartmentWith(null, 19, item.getItemId());
            }
        } else if (ContactItemHelper.isSpecialItem(item, -200005)) {
            Logger3.v(
                    "CommonSelectFragment", "onItemClick WXEntryActivity.isSuccessFlag=", WXEntryActivity.isSuccessFlag,
                    ", set wait");
            // Setting the flag to -2 marks a result as pending, so checkWxShareResult acts on it
            // when the user comes back.
            WXEntryActivity.isSuccessFlag = -2;
            dispatchSpecialItemClick(item.getItemId());
        } else if (ContactItemHelper.isSelectAllEntry(item)) {
            toggleAllSelection(item);
        } else if (ContactItemHelper.isToggleEntry(item)) {
            if (selectListener != null) {
                selectListener.onItemToggled(this, item, true);
            }
        } else if (ContactItemHelper.isSpecialItem(item, -200010)) {
            WXEntryActivity.isSuccessFlag = -2;
            ConversationManager.get().inviteMemberFromWx((SuperActivity) getActivity(), 0L);
        } else if (item.isCustomerServiceEntry()) { // 选择客服
            openCustomerServiceSelect();
        } else if (item.isAllMembersEntry()) { // 选择全部成员
            openAllMembersPicker();
        } else if (ContactItemHelper.isSpecialItem(item, -200014)) {
            return true;
        } else {
            return false;
        }
        return true;
    }

    public final void reportConversationClick(boolean isSwitchOn) {

        // Always uses the params' conversation id. A switch that is on reports 108, and off
        // reports 109.
        ConversationItem2 conversationItem2 = ConversationManager.get().getConversationItem(selectParams.conversationId);

        if (conversationItem2 != null) {
            searchHelper.reportSearchAction(searchKey, conversationItem2.getConversationInfo(), isSwitchOn ? 108 : 109);
        }

    }

    // Returns false when the host is not CommonSelectActivity.
    public final boolean checkSelectedSet(HashSet<Long> ids) {
        if (getActivity() instanceof CommonSelectActivity) {
            return ((CommonSelectActivity) getActivity()).isSetSelected(ids);
        } else {
            return false;
        }
    }

    // Pushes the fragment's current state into a newly bound adapter. The department tree setting
    // is applied only when params exist.
    public final void bindAdapter(CommonSelectAdapter adapter) {
        this.adapter = adapter;
        adapter.setHideHeaders(CommonSelectFragment.this.isConversationMuted());
        this.adapter.setGroupService(unitGroupService);
        this.adapter.setDepartment(currentDepartment);
        this.adapter.setPresetItems(preselectedItems, preselectedIds, disabledIds);
        if (selectParams != null) {
            this.adapter.setDeptTreeEnabled(selectParams.deptTreeEnabled);
        }
    }

    // Returns true when selection is not allowed, or when any item is not a guidance unit or
    // guidance path department. An empty list returns false. Type 2 items must have a department.
    public final boolean hasNonGuidanceItems() {
        if (!allowSelect) {
            return true;
        }
        for (ContactItem item : allItems) {
            if (item.getType() == 2) {
                if ((item.getDepartment().getNodeType() == Department.NodeType.GuidanceUnit
                        || item.getDepartment().getNodeType() == Department.NodeType.GuidancePath)) {
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    public void hideEmptyView() {
        bottomBar.setVisibility(View.GONE);
        headerImage.setVisibility(View.GONE);
    }

    // Returns false when the host is not CommonSelectActivity.
    public final boolean checkIdsSelected(HashSet<Long> ids) {
        if (getActivity() instanceof CommonSelectActivity) {
            return ((CommonSelectActivity) getActivity()).isIdSetSelected(ids);
        } else {
            return false;
        }
    }

    // hasPendingLoad is true for a null department or one whose parent remote id is 0, meaning the
    // top level. departmentId is updated last, once the field and the adapter hold the new
    // department.
    public void setCurrentDepartment(Department department) {
        currentDepartment = department;
        hasPendingLoad = department == null || 0 == department.getInfo().parentDepartmentRemoteId;
        if (adapter != null) {
            adapter.setDepartment(department);
        }
        this.departmentId = getTargetDepartmentId();
    }

    // A flag of -1 means no share or invite is pending. The finally block resets the flag to -1 on
    // every path, so a result is acted on only once even if opening the conversation or finishing
    // throws.
    public final void checkWxShareResult() {
        try {
            if (WXEntryActivity.isSuccessFlag == -1) {
                return;
            }

            Logger3.v("CommonSelectFragment",
                    "checkWxShareResult WXEntryActivity.isSuccessFlag=", WXEntryActivity.isSuccessFlag);
            // A pending invite conversation is opened and this screen closed. A flag of 0 also
            // closes it.
            Conversation sInviteConv = ConversationManager.get().sInviteConv();
            if (sInviteConv != null) {
                MessageHelper.get().startActivityByConversation_MessageListActivity(
                        ConversationManager.get().getLocalId(sInviteConv.getInfo()), true);
                finish();
            }

            if (WXEntryActivity.isSuccessFlag == 0) {
                finish();
            }
        } finally {
            WXEntryActivity.isSuccessFlag = -1;
        }
    }

    public interface SelectCallback {

        void onParamsChanged(CommonSelectFragment_CommonSelectParams params);

        void onSelectionChanged(boolean isChecked, ContactItem[] selectedItems);
    }

    // The toggle entry always reports isChecked as true.
    public interface SelectListener {

        void onItemsLoaded(List<ContactItem> members, boolean isLoadMore);

        void onItemToggled(CommonSelectFragment fragment, ContactItem item, boolean isChecked);
    }

}
