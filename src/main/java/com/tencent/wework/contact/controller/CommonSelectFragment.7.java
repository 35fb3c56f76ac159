package com.tencent.wework.contact.controller;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galrezo.ydpt.wxapi.WXEntryActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ContactIndexTitleView;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.model.ContactManager;
import com.tencent.wework.contact.model.DataSearchHelper;
import com.tencent.wework.contact.model.UnitGroupService;
import com.tencent.wework.contact.utils.ChooseContactUtil;
import com.tencent.wework.contact.views.CommonListItemView;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.weworklocal.foundation.callback.Callback2;
import com.tencent.weworklocal.foundation.callback.ICheckPartyInUnitCallback;
import com.tencent.weworklocal.foundation.callback.IEmergencyIsUserInSendRangeCallBack;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.logic.EmergencyService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IContactServiceObserver;
import com.tencent.weworklocal.foundation.observer.IDepartmentServiceObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountManager2;
import unnamed.AppEventReporter;
import unnamed.ClickFilter;
import unnamed.ContactSelectUtil;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.DataSource;
import unnamed.DialogHelper;
import unnamed.GroupMember;
import unnamed.ItemViewCallback;
import unnamed.ListItemHandler;
import unnamed.Logger3;
import unnamed.MessageHelper;
import unnamed.SelectResult;
import unnamed.SelectionManager;
import unnamed.StringChecks;
import unnamed.StringIds2;
import unnamed.UnitManager;

@SuppressLint("ValidFragment")
public class CommonSelectFragment extends SuperFragment implements AdapterView.OnItemClickListener, TopBarView.TopBarButtonListener,
        ListItemHandler<ContactItem>, TopBarView.OnTopResumeListener, ItemViewCallback, SelectResult.Listener, View.OnClickListener,
        CommonSelectAdapter.SelectionListener {
    public DataSource dataSource;
    public int mSelectedCount;
    public boolean hasPendingUpdate = false;
    public SelectionManager selectionManager = new SelectionManager();
    public SuperListView listView = null;
    public ContactIndexTitleView indexTitleView = null;
    public CommonSelectAdapter adapter = null;
    public Department currentDepartment = null;
    public boolean hasPendingLoad = false;
    public String title = null;
    public int fragmentContainerId = 0;
    public SelectListener selectListener = null;
    public CommonSelectFragment_CommonSelectParams selectParams = null;
    public List<ContactItem> mSelectedItems = null;
    public boolean inEditMode = false;
    public DataSearchHelper searchHelper = null;
    public SelectListController listController = null;
    /**
     * The same topic array is unregistered in onDestroy.
     */
    public String[] eventTopics = {"event_topic_department_updata", "event_topic_conversation_list_updata"};
    public TextView headerText = null;
    public String[] extraNames;
    public int currentType;
    public long conversationId;
    public List<ContactItem> cachedItems;
    public UnitGroupService unitGroupService;
    public SelectCallback callback;
    public IDepartmentServiceObserver departmentObserver;
    public List<ContactItem> allItems;
    public IContactServiceObserver contactObserver;

    public interface SelectCallback {
        void onSelectionChanged(boolean confirmed, ContactItem[] items);

        void onSelectParamsResumed(CommonSelectFragment_CommonSelectParams params);
    }

    public void onSelectResult(Intent intent) {
        selectionManager.updateFromIntent(intent);
        onSelectionUpdated();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a result for request code 45321 with resultCode -1 (Activity.RESULT_OK) updates the
        // selection; every other result is ignored.
        if (requestCode != 100 && requestCode == 45321 && resultCode == -1) {
            onSelectResult(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Fast repeated clicks are dropped. A check box carries its row position as an Integer
        // tag, and an untagged view is ignored.
        if (ClickFilter.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == CommonListItemView.CHECK_BOX_VIEW_ID && view.getTag() != null) {
            onItemCheckClicked((Integer) view.getTag());
        }
    }

    @Override
    public void onConfigChanged() {
        ContactListAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // The flag is logged before it is reset to -1.
        Logger3.warn("CommonSelectFragment", "onDestroy reset NULL WXEntryActivity.isSuccessFlag=",
                WXEntryActivity.isSuccessFlag);
        WXEntryActivity.isSuccessFlag = -1;
        WwUtil.getEventCenter().unregister(eventTopics, this);
        DataSearchHelper helper = searchHelper;
        if (helper != null) {
            helper.release();
        }
        // The forward helper is reset only when this picker was in forward mode.
        if (isForwardMode()) {
            MessageHelper.getInstance().forwardHelperReset();
        }
        unitGroupService.cancel();
        super.onDestroy();
        // The contact observer is removed only while an account is logged in.
        if (AccountManager2.isLoggedIn()) {
            ContactService.getService().removeContactServiceObserver(contactObserver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // UserInfoModel is released only for selectType 126, and the department observer is
        // removed only on large-arch builds.
        if (126 == selectParams.selectType) {
            UserInfoModel.release();
        }
        if (WwUtil.config.isLargeArch()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService()
                    .RemoveObserver(departmentObserver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row carries id -200047 and is handled before the header offset is applied, so
        // it never reaches adapter.getItem.
        if (id == -200047L) {
            onFooterItemClicked();
            return;
        }
        Logger3.log(4, "CommonSelectFragment", "onItemClick start");
        // The list view counts header rows and the adapter does not. With one header, list
        // position 3 is adapter item 2.
        int itemPosition = position - this.listView.getHeaderViewsCount();
        ContactItem item = (ContactItem) adapter.getItem(itemPosition);
        // Type 123 refuses external users outright.
        if (selectParams.selectType == 123 && ConversationManager.getInstance().isExternal(item.getUser())) {
            DialogHelper.showAlert(getContext(), null, WwUtil.getStringRes(StringIds2.externalUserNotSupported),
                    WwUtil.getStringRes(StringIds2.confirmButton), null);
            return;
        }
        // A confirm dialog is shown only when confirmMessage is non-empty and needsItemConfirm
        // agrees.
        if (!StringUtil.isEmpty(selectParams.confirmMessage) && needsItemConfirm(item)) {
            showItemConfirmDialog(item, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button goes on with the selection, any other choice closes the picker.
                    if (which == -1) {
                        CommonSelectFragment.access(CommonSelectFragment.this, item, itemPosition, id);
                    } else {
                        // 0 is Activity.RESULT_CANCELED, so the caller sees the pick as cancelled.
                        CommonSelectFragment.this.getActivity().setResult(0);
                        CommonSelectFragment.this.finish();
                    }
                }
            });
            return;
        }
        handleItemSelect(item, itemPosition, id);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
        updateSelectedCountView();
        refreshSelectionState();
        SelectCallback callback = this.callback;
        if (callback != null) {
            callback.onSelectParamsResumed(selectParams);
        }
    }

    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object data) {
        super.onTPFEvent(topic, msgCode, arg1, arg2, data);
        if (TextUtils.equals(topic, "event_topic_department_updata")) {
            // Message 111 on the department topic only redraws the rows; the data is not reloaded.
            if (msgCode == 111) {
                Logger3.debug("CommonSelectFragment", "onTPFEvent", "EVENT_MSGCODE_FULL_DEPARTMENT_CACHE_UPDATE");
                ContactListAdapter currentAdapter = adapter;
                if (currentAdapter != null) {
                    currentAdapter.notifyDataSetChanged();
                }
            }
        } else if (TextUtils.equals(topic, "event_topic_conversation_list_updata")) {
            // On message 129, a type 102 picker hosted by CommonSelectActivity lets the activity
            // reload when shouldRefreshActivityData agrees. Otherwise only currentType 21 reloads
            // its own data.
            if (msgCode == 129) {
                CommonSelectFragment_CommonSelectParams params = selectParams;
                if (params != null && params.selectType == 102 && getActivity() instanceof CommonSelectActivity
                        && shouldRefreshActivityData()) {
                    ((CommonSelectActivity) getActivity()).refreshData();
                } else if (currentType == 21) {
                    updateData();
                }
            }
        } else if (TextUtils.equals(topic, "topic_refresh_search_result")) {
            refreshView();
        }
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int buttonId) {
        if (interceptTopBarClick(view, buttonId)) {
            return;
        }
        if (buttonId != 1) {
            if (buttonId != 8) {
                if (buttonId != 16) {
                    if (buttonId != 64) {
                        if (buttonId == 128) {
                            onConfirmButtonClicked();
                        }
                    } else {
                        onSecondRightButtonClicked();
                    }
                } else {
                    onRightButtonClicked();
                }
            } else {
                // Button 8 depends on selectType: 104, 126 and 108 close at once, 102 confirms the
                // selection, and all others go back.
                int selectType = selectParams.selectType;
                if (104 == selectType) {
                    finish();
                } else if (126 != selectType && 108 != selectType) {
                    if (102 == selectType) {
                        onConfirmButtonClicked();
                    } else {
                        onBackButtonClicked();
                    }
                } else {
                    finish();
                }
            }
        } else {
            onLeftButtonClicked();
        }
    }

    @Override
    public void onTopResume() {
        updateTopBar();
        ContactListAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
        refreshBottomBar();
    }

    /**
     * Tip precedence is the activity's limitTipText, then the select-all tip, then the scene 1
     * tip, then the activity's positive maxSelectCount, and last the default count for selectType.
     * A host that is not a CommonSelectActivity throws on the cast, and that step is skipped.
     */
    public String getMaxSelectTip() {
        try {
            CommonSelectActivity activity = (CommonSelectActivity) getActivity();
            if (activity != null && !StringChecks.isEmpty(activity.mSelectParams.limitTipText)) {
                return activity.mSelectParams.limitTipText;
            }
        } catch (Exception e) {}
        if (ContactSelectUtil.isSelectAllType(selectParams.selectType)) {
            CommonSelectFragment_CommonSelectParams params = selectParams;
            return getString(params.isSelectAllMembers ? StringIds2.selectAllLimitTip : StringIds2.memberLimitTip,
                    Integer.valueOf(CommonSelectAdapter.getMaxSelectCount(params.selectType, true)));
        }
        if (selectParams.scene == 1) {
            return getString(StringIds2.singleSceneTip);
        }
        try {
            CommonSelectActivity activity = (CommonSelectActivity) getActivity();
            if (activity != null) {
                int maxCount = activity.mSelectParams.maxSelectCount;
                if (maxCount > 0) {
                    return getString(StringIds2.maxSelectTip, Integer.valueOf(maxCount));
                }
            }
        } catch (Exception e) {}
        return getString(StringIds2.maxSelectTip, Integer.valueOf(ContactSelectUtil.getMaxSelectCount(selectParams.selectType, true)));
    }

    /**
     * A null selectParams allows select-all. selectAllPolicy 2 forbids it and 1 allows it, both
     * ahead of any type rule; type 117 never allows it.
     */
    public boolean canSelectAll() {
        CommonSelectFragment_CommonSelectParams params = selectParams;
        boolean result = true;
        if (params == null) {
            return true;
        }
        int policy = params.selectAllPolicy;
        if (policy == 2) {
            return false;
        }
        if (policy == 1) {
            return true;
        }
        int selectType = params.selectType;
        if (selectType == 117) {
            return false;
        }
        // Type 126 allows select-all only in multi-select with flag 32 or flag 16 present; every
        // other type allows it.
        return selectType == 126 && (!params.isMultiSelect || !hasAllFlags(params.selectFlags, 32)
                && !hasAllFlags(selectParams.selectFlags, 16)) ? false : result;
    }

    /**
     * Sorting comes first because the index titles are built from the adapter's list in its sorted
     * order.
     */
    public void updateIndexTitles() {
        boolean sortEnabled = isSortEnabled();
        boolean hasTitles = false;
        if (sortEnabled) {
            if (isConversationOrder()) {
                adapter.sortByConversation();
            } else {
                adapter.sortByName();
            }
            if (isIndexEnabled()) {
                ArrayList list;
                if (isConversationOrder()) {
                    list = ContactSelectUtil.buildConversationIndexTitles(adapter.getDataList(), selectParams.conversationId);
                } else {
                    list = ContactSelectUtil.buildIndexTitles(adapter.getDataList());
                }
                // When no titles are built, extraNames keeps its earlier value, and both
                // setShowIndex and updateIndexView follow that value.
                if (list != null) {
                    String[] titles = extraNames = (String[]) list.toArray(new String[0]);
                    adapter.setIndexTitles(titles);
                }
            }
        }
        if (this instanceof CustomerServiceRuleMemberSelectList2Fragment) {
            List<ContactItem> list = adapter.getDataList();
            // Index titles start at the first member entry; without one the whole list is used.
            int start = 0;
            while (true) {
                if (start >= list.size()) {
                    start = 0;
                    break;
                }
                if (list.get(start).getType() == 1) {
                    break;
                }
                start++;
            }
            List<ContactItem> memberItems = list.subList(start, list.size());
            List titleList = null;
            // Titles are built only for a non-empty member range.
            if (WwUtil.getSize(memberItems) > 0) {
                titleList = ContactSelectUtil.buildTypeIndexTitles(memberItems);
            }
            if (titleList != null) {
                String[] titles = extraNames = (String[]) titleList.toArray(new String[0]);
                adapter.setIndexTitles(titles);
            }
        }
        CommonSelectAdapter currentAdapter = adapter;
        String[] titles = extraNames;
        currentAdapter.setShowIndex(titles != null && titles.length > 0 ? true : hasTitles);
    }

    public void updateIndexView() {
        View indexView = this.indexTitleView;
        if (indexView == null) {
            return;
        }
        String[] titles = extraNames;
        // The index is shown (0, View.VISIBLE) only with titles and outside edit mode; otherwise
        // it is View.GONE (8).
        if (titles != null && titles.length > 0 && !inEditMode) {
            Logger3.info("CommonSelectFragment", "updateIndexView mIndexTitles=" + Arrays.toString(extraNames));
            this.indexTitleView.setTitles(extraNames);
            this.indexTitleView.setVisibility(0);
        } else {
            indexView.setVisibility(8);
        }
    }

    public String getMaxSelectTipForType(int selectMode) {
        if (isSelectAllTitleMode()) {
            return getString(StringIds2.memberLimitTip, Integer.valueOf(CommonSelectAdapter.getMaxSelectCount(selectParams.selectType, true)));
        }
        if (selectParams.scene == 1) {
            return getString(StringIds2.singleSceneTip);
        }
        // A null or non-CommonSelectActivity host throws here, and the tip falls back to the
        // default count. Type 126 gets the member, department or mixed wording.
        try {
            CommonSelectActivity activity = (CommonSelectActivity) getActivity();
            if (!StringChecks.isEmpty(activity.mSelectParams.limitTipText)) {
                return activity.mSelectParams.limitTipText;
            }
            CommonSelectFragment_CommonSelectParams mSelectParams = activity.mSelectParams;
            if (mSelectParams.selectType == 126) {
                return getMaxSelectTipForMixed(activity, selectMode);
            }
            int maxCount = mSelectParams.maxSelectCount;
            if (maxCount > 0) {
                return getString(StringIds2.maxSelectTip, Integer.valueOf(maxCount));
            }
        } catch (Exception e) {}
        return getString(StringIds2.maxSelectTip, Integer.valueOf(CommonSelectAdapter.getMaxSelectCount(selectParams.selectType, true)));
    }

    /**
     * For types 102 and 130 the scene decides: only scenes 0 and -1 count as forward, whatever
     * params.forwardMode says. Whatever the params say, an active contact choice makes this true,
     * including when params is null.
     */
    public final boolean isForwardMode() {
        CommonSelectFragment_CommonSelectParams params = selectParams;
        boolean result = true;
        boolean forward;
        if (params != null) {
            forward = params.forwardMode;
            int selectType = params.selectType;
            if (selectType == 102 || selectType == 130) {
                int scene = params.scene;
                if (scene == 0 || scene == -1) {
                    forward = true;
                } else {
                    forward = false;
                }
            }
        } else {
            forward = false;
        }
        return !forward && !ChooseContactUtil.Companion.isChoosingContact() ? false : result;
    }

    public final void onUserOrConversationItemClick(Integer position, boolean selected, ContactItem item) {
        if (item == null) {
            Logger3.log(6, "CommonSelectFragment", "onUserOrConversationItemClick item is null position " + position);
            return;
        }
        CommonSelectFragment_CommonSelectParams params = selectParams;
        // needWeixinCheck is 0 only while the pick can still end as a one-to-one chat:
        // conversationId is -1, forceCreateGroup is off, and either nothing is selected or exactly
        // one item is selected and this click selects. For example, with one item already selected
        // a selecting click skips the WeChat scan, but with two selected it runs.
        int needWeixinCheck = (params.conversationId == -1L ? 1 : 0) != 0 && !params.forceCreateGroup
                && (adapter.getSelectedItems().size() == 1 && selected || adapter.getSelectedItems().size() == 0) ? 0 : 1;
        int type;
        int weixinRestricted;
        // weixinRestricted is set when config forbids WeChat users and selectType is not 125, 110,
        // 111 or 112. Types 110 to 112 still get the scan below through their own clause.
        if (!WwUtil.config.isWeixinUserSelectAllowed() && (type = selectParams.selectType) != 125 && type != 110
                && type != 111 && type != 112) {
            weixinRestricted = 1;
        } else {
            weixinRestricted = 0;
        }
        int selectType = selectParams.selectType;
        if ((selectType == 110 || selectType == 111 || selectType == 112 || weixinRestricted != 0) && needWeixinCheck != 0) {
            Iterator<ContactItem> iterator = adapter.getSelectedItems().iterator();
            int hasWeixinUser;
            while (true) {
                if (!iterator.hasNext()) {
                    hasWeixinUser = 0;
                    break;
                }
                ContactItem selectedItem = iterator.next();
                if (selectedItem.getUser() != null && selectedItem.getUser().isWeixinXidUser()) {
                    hasWeixinUser = 1;
                    break;
                }
            }
            // The click is blocked if either the clicked item or any item already selected is a
            // WeChat xid user, unless allowWeixinUser is set. The alert text depends on which
            // clause started the scan.
            if ((hasWeixinUser != 0 || item.getUser() != null && item.getUser().isWeixinXidUser()) && !selectParams.allowWeixinUser) {
                if (weixinRestricted != 0) {
                    DialogHelper.showAlert(getContext(), null, WwUtil.getStringRes(StringIds2.weixinUserNotAllowedTip),
                            WwUtil.getStringRes(StringIds2.confirmButton), null);
                } else {
                    DialogHelper.showAlert(getContext(), null, WwUtil.getStringRes(StringIds2.weixinUserNotAllowedInGroupTip),
                            WwUtil.getStringRes(StringIds2.acknowledgeButton), null);
                }
                return;
            }
        }
        // With requireAddedContact, a WeChat xid user has to be an added contact before it can be
        // picked.
        if (selectParams.requireAddedContact && item.getUser() != null && item.getUser().isWeixinXidUser()
                && !ContactService.getService().IsContactAdded(item.getUser().getRemoteId())) {
            DialogHelper.showAlert(getContext(), null, WwUtil.getStringRes(StringIds2.weixinContactNotAddedTip),
                    WwUtil.getStringRes(StringIds2.confirmButton), null);
            return;
        }
        CommonSelectFragment_CommonSelectParams currentParams = selectParams;
        // In type 102, onlyInternal rejects external conversations and outside friends, and
        // onlyExternal rejects internal users and internal conversations. An outer user gets
        // externalForbidTip when one is set.
        if (currentParams.selectType == 102) {
            if (currentParams.onlyInternal && (item.getItemData() instanceof ConversationItem2
                    && ((ConversationItem2) item.getItemData()).isExternal() || item.isOutFriend())) {
                String defaultTip = WwUtil.getStringRes(StringIds2.outerChatNotAllowedTip);
                String message = item.isOuterUser() ? !StringUtil.isEmpty(selectParams.externalForbidTip)
                        ? selectParams.externalForbidTip : WwUtil.getStringRes(StringIds2.outerFriendNotAllowedTip) : defaultTip;
                DialogHelper.showTitledAlert(getContext(), null, message, WwUtil.getStringRes(StringIds2.gotItButton), null, null);
                return;
            }
            if (selectParams.onlyExternal && (item.mType == 1 && !item.isOutFriend()
                    || item.mType == 3 && item.getItemData() != null && item.getItemData() instanceof ConversationItem2
                    && !((ConversationItem2) item.getItemData()).isExternal())) {
                DialogHelper.showTitledAlert(getContext(), null, WwUtil.getStringRes(StringIds2.innerChatNotAllowedTip),
                        WwUtil.getStringRes(StringIds2.gotItButton), null, null);
                return;
            }
        }
        int inSameConversation;
        // When the corp bars outside friends, a user from another corp is still accepted if
        // already a member of the conversation in selectParams.conversationId. A member matches
        // when its saasVid equals the item's remote id or the item's saasVid. A null conversation
        // counts as no match.
        if (!CorpManager.getInstance().isCorpAllowOutFriend() && item.getUser() != null && !item.getUser().isLoginSameCorp()) {
            ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(selectParams.conversationId);
            int found;
            search: {
                if (conversationItem != null) {
                    for (GroupMember member : conversationItem.getMembers()) {
                        long saasVid = member.getUser().getSaasVid();
                        if (saasVid != item.getUser().getRemoteId() && item.getUser().getSaasVid() != saasVid) {
                            continue;
                        }
                        found = 1;
                        break search;
                    }
                }
                found = 0;
            }
            if (found != 0) {
                inSameConversation = 1;
            } else {
                inSameConversation = 0;
            }
        } else {
            inSameConversation = 0;
        }
        if (inSameConversation == 0 && !CorpManager.getInstance().isCorpAllowOutFriend() && item.getUser() != null
                && !item.getUser().isLoginSameCorp()) {
            DialogHelper.showTitledAlert(getContext(), WwUtil.getStringRes(StringIds2.outerFriendDisabledTitle), null,
                    WwUtil.getStringRes(StringIds2.confirmButton), null, null);
            return;
        }
        // Chat permission applies to user items (mType 1) unless selectType is 1129. Flag 1 lets a
        // Deny through, or a RequestChatApply in apply-for-all mode, but outside that mode
        // RequestChatApply always opens the apply dialog.
        if (item.mType == 1 && selectParams.selectType != 1129) {
            if (isApplyChatForAll()) {
                if (ContactManager.checkChatPermission(item.getUser()) == IContactManager.ChatPermissionCheckResult.RequestChatApply
                        && !hasAllFlags(selectParams.selectFlags, 1)) {
                    ContactDetailActivity.showChatApplyDialog(getActivity(), false, item.getItemId());
                    Logger3.log(4, "CommonSelectFragment", "showChatApplyDialog isApplychatForAlll");
                    return;
                }
            } else if (!WwUtil.config.isChatPermissionCheckSkipped()) {
                IContactManager.ChatPermissionCheckResult result = ContactManager.checkChatPermission(item.getUser());
                if (result == IContactManager.ChatPermissionCheckResult.Deny && !hasAllFlags(selectParams.selectFlags, 1)) {
                    String message = String.format(getString(StringIds2.chatDeniedFormat), item.getUser().getName());
                    DialogHelper.showAlert(getActivity(), null, message, WwUtil.getStringRes(StringIds2.confirmButton), null);
                    return;
                }
                if (result == IContactManager.ChatPermissionCheckResult.RequestChatApply) {
                    ContactDetailActivity.showChatApplyDialog(getActivity(), false, item.getUser().getRemoteId());
                    Logger3.log(4, "CommonSelectFragment", "showChatApplyDialog");
                    return;
                }
            }
        }
        // With requireAddedContact, internal group conversations are refused; external and single
        // chats pass on to the checks below.
        if (item.mType == 3 && selectParams.requireAddedContact && item.getItemData() != null
                && item.getItemData() instanceof ConversationItem2 && !((ConversationItem2) item.getItemData()).isExternal()
                && !((ConversationItem2) item.getItemData()).isSingleChat()) {
            DialogHelper.showTitledAlert(getContext(), WwUtil.getStringRes(StringIds2.conversationNotAllowedTitle), null,
                    WwUtil.getStringRes(StringIds2.confirmButton), null, null);
            return;
        }
        // Single chats in type 102 can be checked twice with different options. This first check
        // runs only when requireAddedContact is set, and the second runs for every type 102 single
        // chat.
        if (item.mType == 3) {
            CommonSelectFragment_CommonSelectParams checkParams = selectParams;
            if (checkParams.requireAddedContact && checkParams.selectType == 102) {
                ConversationItem2 mConvsationItem = item.mConvsationItem;
                if (mConvsationItem != null && mConvsationItem.isSingleChat()) {
                    User otherUser = ConversationManager.getInstance().getOtherUser(item.mConvsationItem);
                    if (!WwUtil.config.isChatPermissionCheckSkipped() && ContactManager.checkChatPermissionWithOptions(otherUser, false, true)
                            == IContactManager.ChatPermissionCheckResult.RequestChatApply) {
                        ContactDetailActivity.showChatApplyDialog(getActivity(), false, otherUser.getRemoteId());
                        return;
                    }
                }
            }
        }
        if (item.mType == 3 && selectParams.selectType == 102) {
            ConversationItem2 mConvsationItem = item.mConvsationItem;
            if (mConvsationItem != null && mConvsationItem.isSingleChat()) {
                User otherUser = ConversationManager.getInstance().getOtherUser(item.mConvsationItem);
                if (!WwUtil.config.isChatPermissionCheckSkipped() && ContactManager.checkChatPermissionWithOptions(otherUser, true, false)
                        == IContactManager.ChatPermissionCheckResult.RequestChatApply) {
                    ContactDetailActivity.showChatApplyDialog(getActivity(), false, otherUser.getRemoteId());
                    return;
                }
            }
        }
        // The send-range check runs only when app info 10077 is present, checkEmergencyRange is
        // set, and the user item is not selected yet, so deselecting never waits on it. SaaS-only
        // users are rejected at once without asking the service.
        if (AppEventReporter.getInstance().getAppInfo(10077L) != null && item.mType == 1 && selectParams.checkEmergencyRange
                && !adapter.isItemSelected(item)) {
            if (item.getUser().isOnlySaasUser()) {
                String message = String.format(getString(StringIds2.notInEmergencyRangeFormat), item.getUser().getName());
                DialogHelper.showAlert(getActivity(), null, message, WwUtil.getStringRes(StringIds2.confirmButton), null);
                return;
            }
            // The selection only goes on once the user is confirmed to be in the send range.
            EmergencyService.getService().IsUserInSendRange(item.getUser(), new IEmergencyIsUserInSendRangeCallBack() {
                @Override
                public void onResult(int errorCode, boolean inRange) {
                    if (inRange) {
                        CommonSelectFragment.access(CommonSelectFragment.this, position, selected, item);
                    } else {
                        String message = String.format(CommonSelectFragment.this.getString(StringIds2.notInEmergencyRangeFormat),
                                item.getUser().getName());
                        DialogHelper.showAlert(CommonSelectFragment.this.getActivity(), null, message,
                                WwUtil.getStringRes(StringIds2.confirmButton), null);
                    }
                }
            });
            return;
        }
        applyItemSelection(position, selected, item);
    }

    /**
     * Only a large-arch build with select-all allowed asks the unit service. A missing department
     * or a nonzero errorCode reports false, and every other case reports true.
     */
    public final void updateLargeArchAllowSelectAll(Callback2<Boolean, Boolean> callback) {
        if (WwUtil.config.isLargeArch() && canSelectAll()) {
            Department department = currentDepartment;
            if (department == null) {
                Logger3.warn("CommonSelectFragment", "updateLargeArchAllowSelectAll mCurrentDept is null");
                onAllowSelectAllChecked(false, callback);
                return;
            }
            Logger3.info("CommonSelectFragment", "updateLargeArchAllowSelectAll mCurrentDept ", department);
            UnitManager.getInstance().checkPartyInUnit(department.getRemoteId(), new ICheckPartyInUnitCallback() {
                @Override
                public void onResult(int errorCode, boolean allow) {
                    Logger3.info("CommonSelectFragment",
                            "updateLargeArchAllowSelectAll checkPartyInUnit, departmentRemoteId: " + department.getRemoteId()
                            + ", name: " + department.getName() + ", allow: " + allow + ", errorCode: " + errorCode
                            + ", mSelectParams: " + CommonSelectFragment.this.selectParams + ", this: " + this);
                    if (errorCode == 0) {
                        CommonSelectFragment.access(CommonSelectFragment.this, allow, callback);
                        return;
                    }
                    CommonSelectFragment.access(CommonSelectFragment.this, false, callback);
                }
            });
            return;
        }
        onAllowSelectAllChecked(true, callback);
    }

    public final String getMaxSelectTipForMixed(CommonSelectActivity activity, int selectMode) {
        List<ContactItem> list = activity.getSelectedItems();
        int hasMember;
        int hasParty;
        // selectMode 1 counts as members. Mode 2 counts as members when flag 32 is set and as
        // departments otherwise, and other modes start with neither.
        if (selectMode != 1) {
            if (selectMode != 2) {
                hasMember = 0;
                hasParty = 0;
            } else if (!ContactSelectUtil.hasFlag(selectParams.selectFlags, 32)) {
                hasMember = 0;
                hasParty = 1;
            } else {
                hasMember = 1;
                hasParty = 0;
            }
        } else {
            hasMember = 1;
            hasParty = 0;
        }
        // Selected items of type 1 add members and type 2 add departments; the scan stops once
        // both are found.
        for (ContactItem item : list) {
            if (hasMember != 0 && hasParty != 0) {
                break;
            }
            int type = item.getType();
            if (type != 1) {
                if (type != 2) {
                    continue;
                }
                hasParty = 1;
                continue;
            }
            hasMember = 1;
        }
        int maxCount = activity.mSelectParams.maxSelectCount;
        // A maxSelectCount of zero or less falls back to 2000. For example, mode 0 with one user
        // and one department selected and no limit gives the member-and-department tip with 2000.
        if (maxCount <= 0) {
            maxCount = 2000;
        }
        if (hasMember != 0 && hasParty != 0) {
            return getString(StringIds2.maxSelectMemberAndPartyTip, Integer.valueOf(maxCount));
        }
        if (hasMember != 0) {
            return getString(StringIds2.maxSelectMemberTip, Integer.valueOf(maxCount));
        }
        if (hasParty != 0) {
            return getString(StringIds2.maxSelectPartyTip, Integer.valueOf(maxCount));
        }
        return getString(StringIds2.maxSelectTip, Integer.valueOf(maxCount));
    }

    public final void openAllMembersPicker() {
        // The changes go to a clone, so this fragment's own selectType and title stay as they are.
        CommonSelectFragment_CommonSelectParams params = selectParams.clone();
        params.selectType = 100;
        params.title = WwUtil.getStringRes(StringIds2.allMembersTitle);
        openDepartmentWithParams(null, 997, params);
    }
}
