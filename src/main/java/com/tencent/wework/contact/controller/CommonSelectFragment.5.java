package com.tencent.wework.contact.controller;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CollectionFileListLoadMoreView;
import com.tencent.wework.common.views.CommonSelectListHeaderView;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.DataSearchParams;
import com.tencent.wework.contact.api.SelectFactoryConstant;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.model.DataSearchHelper;
import com.tencent.wework.contact.model.UnitGroupService;
import com.tencent.wework.contact.model.UserDataHelper;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountManager3;
import unnamed.AudioManagerHolder;
import unnamed.Callback3;
import unnamed.ClearListeners;
import unnamed.ContactIntents;
import unnamed.ContactListSource;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.DialogHelper;
import unnamed.FlagUtil;
import unnamed.ListEventCallbacks;
import unnamed.Logger;
import unnamed.LoginSaasCallback;
import unnamed.LoginSaasCallbacks;
import unnamed.MessageHelper;
import unnamed.PstnConfig;
import unnamed.SaasLoginManager;
import unnamed.SearchCallbacks;
import unnamed.SelectionManager;
import unnamed.StringChecks;
import unnamed.StringIds;
import unnamed.StringRes;
import unnamed.ToastUtil;
import unnamed.UserAbstract;

/**
 * 公共选人界面
 */
@SuppressLint("ValidFragment")
public class CommonSelectFragment extends SuperFragment implements AdapterView.OnItemClickListener, TopBarView.TopBarButtonListener, ContactListSource<ContactItem>, TopBarView.TopBarCallback, SearchCallbacks, ListEventCallbacks.Listener, View.OnClickListener, CommonSelectAdapter.ItemCallback {
    public static String searchKey;
    public ImageView headerImage;
    public UnitGroupService unitGroupService;
    public CollectionFileListLoadMoreView loadMoreView;
    public boolean isDepartmentPending;
    public List<ContactItem> cachedItems;
    public int currentType;
    public LinearLayout bottomBar;
    public long conversationId;
    public CommonSelectListHeaderView headerView;
    public TextView confirmView;
    public String[] eventTopics = {"event_topic_department_updata", "event_topic_conversation_list_updata"};
    public List<ContactItem> allDepartmentItems;
    public boolean hasPendingUpdate = false;
    public SelectionManager selectionManager = new SelectionManager();
    public SuperListView listView = null;
    public CommonSelectAdapter adapter = null;
    public Department currentDepartment = null;
    public int mSelectedCount;
    public boolean hasPendingLoad = false;
    public TopBarView topBar = null;
    public String title = null;
    public SelectListener selectListener = null;
    public CommonSelectFragment_CommonSelectParams selectParams = null;
    public int flags = 0;
    public List<ContactItem> dataList = new ArrayList<>(10);
    public boolean inEditMode = false;
    public DataSearchHelper searchHelper = null;
    public ListController listController = null;
    public UserDataHelper userDataHelper = null;

    /**
     * Guards run in a fixed order and each one ends the click. Header rows are ignored. A
     * pre-select check or an interrupt hook that returns true takes the click over. Outside
     * friends and locked positions are refused before any dispatch.
     */
    public final void handleItemSelect(ContactItem contactItem, int position, long id) {
        Logger.log(4, "CommonSelectFragment", "onItemClick2 start");
        if (contactItem == null || contactItem.isListHeaderContact()) {
            Logger.log(4, "CommonSelectFragment", "isListHeaderContact");
            return;
        }
        // A true result ends the click here; only a log line is written.
        if (checkSelectionAllowed(WwUtil.wrapInList(contactItem), contactItem.mType)) {
            Logger.log(4, "CommonSelectFragment", "handleContactItemPreSelected");
        } else if (contactItem.getUser() != null && contactItem.getUser().isOutFriend() && !CorpManager.get().isCloudServiceOpenOutContact() && !contactItem.getUser().isGroupCorpFriend() && !isOuterMode()) {
            Logger.log(4, "CommonSelectFragment", "isOutFriend");
        } else if (this.adapter.isPositionLocked(position) && contactItem.mType != 2 && !contactItem.isEntryItem()) {
            // The fixed-item toast shows only for select types 108 and 124, and not when
            // hideFixedItemTip is set.
            if (!this.selectParams.hideFixedItemTip && (this.selectParams.selectType == 108 || this.selectParams.selectType == 124)) {
                ToastUtil.show(StringRes.text_toast_item_fixed, 0);
            }
            Logger.log(4, "CommonSelectFragment", "isItemSelectedFixed & CONTACT_TYPE_DEPARTMENT");
        } else if (isItemSelectable(contactItem, position, id)) {
            Logger.log(4, "CommonSelectFragment", "onInterruptItemClick");
        } else {
            Logger.logPairs("CommonSelectFragment", "type", contactItem.mType, "itemId", contactItem.getItemId());
            // Entry items return before the end log.
            if (contactItem.isEntryItem()) {
                openSelectWithLogin(contactItem);
                return;
            }
            if (this.selectParams.conversationMode && contactItem.mType == 3) {
                // In conversation mode, type 3 items are opened directly unless their data is a
                // ConversationItem2 needing SaaS login. In that case they are selected only on
                // login result 0.
                if (contactItem.getData() == null || !(contactItem.getData() instanceof ConversationItem2) || !((ConversationItem2) contactItem.getData()).needsSaasLogin()) {
                    openConversation(contactItem);
                } else {
                    SaasLoginManager.get().checkSaasLoginWithSence(getActivity(), getItemType(contactItem), new LoginSaasCallback() {
                        @Override
                        public void onLoginResult(int result, int code, String message, LoginSaasParm loginSaasParm) {
                            if (result == 0) {
                                CommonSelectFragment.selectItem(CommonSelectFragment.this, contactItem);
                            }
                        }

                        @Override
                        public void onLoginCallback(LoginSaasParm loginSaasParm, LoginSaasCallback loginSaasCallback) {
                            LoginSaasCallbacks.forwardLoginResult(this, loginSaasParm, loginSaasCallback);
                        }
                    });
                }
                return;
            } else if (contactItem.mType == 2) {
                // The soft keyboard is hidden before the department check while searching.
                if (this.inEditMode) {
                    WwUtil.hideSoftInputForActivity(getActivity());
                }
                this.adapter.checkItemSelectable(contactItem, new RefreshRunnable(this, contactItem, position));
            } else if (handleSpecialItemClick2(contactItem)) {
                Logger.log(4, "CommonSelectFragment", "handleSpecialItemClick");
            } else {
                // This is the state before the click, so false means the click adds the item. It
                // is final so the login callback below acts on the same pre-click value.
                final boolean isItemSelected = this.adapter.isItemSelected(position);
                if (!checkCanSelect(contactItem, this.adapter.getSelectedItems(), !isItemSelected)) {
                    Logger.log(4, "CommonSelectFragment", "checkAddMultiForwardValid");
                    return;
                } else if (this.adapter.canSelectAny(this.selectParams.selectType) && !isItemSelected) {
                    // An overlimit count is reported only for types 100, 104, 107, 110 and 1000.
                    if (104 == this.selectParams.selectType || 107 == this.selectParams.selectType || 110 == this.selectParams.selectType || 100 == this.selectParams.selectType || 1000 == this.selectParams.selectType) {
                        StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.PSTN_MULTI_OTHER_OVERLIMIT, 1);
                    }
                    if (2001 == this.selectParams.selectType) {
                        showGroupAdminLimitDialog(getContext());
                    } else {
                        ToastUtil.showWithType(getSelectedCountTitle(contactItem.mType), 3);
                    }
                    Logger.log(4, "CommonSelectFragment", "isExceedMaxSelect");
                    return;
                } else if ((107 == this.selectParams.selectType || (104 == this.selectParams.selectType && isMultiPstnCall())) && !isItemSelected) {
                    User user = contactItem.getUser();
                    // With no user, the click stops only if the permission toast was shown;
                    // otherwise selection continues.
                    if (user == null) {
                        if (PstnConfig.get().toastPstnPermLimitForMulti(getActivity())) {
                            return;
                        }
                    } else {
                        UserAbstract temp = ConversationManager.get().getTemp(user);
                        // Hidden-number and VoIP-only users get an alert and are not added.
                        // VoIP-only picks the VoIP message text.
                        if (temp.isNumberHidden() || temp.isVoipOnly()) {
                            DialogHelper.showAlert(getActivity(), null, WwUtil.getStringRes((!temp.isVoipOnly()) ? StringRes.pstn_call_limit_content_with_label : StringRes.pstn_call_limit_content_with_label_for_voip), WwUtil.getStringRes(StringRes.open_supper_vip_via_minip_label), null, null);
                            return;
                        }
                        // A mobile number is required only when the user cannot be called without
                        // one. An empty number or a blank-phone match blocks the add.
                        if (!temp.canCallWithoutMobile()) {
                            if (StringChecks.isEmpty(contactItem.getMobile())) {
                                ToastUtil.show(StringRes.text_toast_no_mobile_pstn, 0);
                                return;
                            } else if (PstnContactSelectAdapter.BLANK_PHONE_FILTER.matches(contactItem)) {
                                ToastUtil.show(StringRes.text_toast_blank_phone, 0);
                                return;
                            }
                        }
                    }
                } else if (104 == this.selectParams.selectType && !isItemSelected) {
                    UserAbstract temp2 = ConversationManager.get().getTemp(contactItem.getUser());
                    // A hidden number hands off to a VoIP call; the fragment finishes only when
                    // the callback reports true. The click ends either way.
                    if (temp2.isNumberHidden()) {
                        AudioManagerHolder.get().pstnToVoipCallHideNumberForUser(getActivity(), temp2.getUser(), new Callback3<Boolean>() {
                            @Override
                            public void call(Boolean bool) {
                                if (bool) {
                                    CommonSelectFragment.this.finish();
                                }
                            }
                        });
                        return;
                    } else if (!temp2.canCallWithoutMobile() && StringChecks.isEmpty(contactItem.getMobile())) {
                        ToastUtil.show(StringRes.text_toast_no_mobile, 0);
                        return;
                    }
                }
                boolean skipSaasLogin = true;
                // Login is skipped only if a positive conversation id maps to an existing
                // conversation that itself skips SaaS login. Any missing piece leaves
                // skipSaasLogin false.
                if (this.selectParams == null || this.selectParams.conversationId <= 0 || ConversationManager.get().getConversationItem(this.selectParams.conversationId) == null || !ConversationManager.get().getConversationItem(this.selectParams.conversationId).skipsSaasLogin()) {
                    skipSaasLogin = false;
                }
                // Outside friends change state only after a login result of 0. Any other result
                // drops the click without touching the selection.
                if (contactItem.isOutFriend() && !skipSaasLogin) {
                    SaasLoginManager.get().checkSaasLoginWithSence(getActivity(), getItemType(contactItem), new LoginSaasCallback() {
                        @Override
                        public void onLoginResult(int result, int code, String message, LoginSaasParm loginSaasParm) {
                            if (result == 0) {
                                CommonSelectFragment.onItemStateChanged(CommonSelectFragment.this, position, isItemSelected, contactItem);
                            }
                        }

                        @Override
                        public void onLoginCallback(LoginSaasParm loginSaasParm, LoginSaasCallback loginSaasCallback) {
                            LoginSaasCallbacks.forwardLoginResult(this, loginSaasParm, loginSaasCallback);
                        }
                    });
                } else {
                    onItemSelected(position, isItemSelected, contactItem);
                }
            }
            Logger.log(4, "CommonSelectFragment", "onItemClick end");
        }
    }

    /**
     * Returns a new list and never null; null or empty input gives an empty list. Null items are
     * kept. Only department items that are cross-deploy nodes are dropped, and only when
     * excludeCrossDeploy is set.
     */
    public final List<ContactItem> filterDepartmentItems(List<ContactItem> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null && list.size() > 0) {
            for (ContactItem contactItem : list) {
                if (contactItem == null || contactItem.mType != 2 || !this.selectParams.excludeCrossDeploy || contactItem.mDepartment == null || !contactItem.mDepartment.isCrossDeployNode()) {
                    arrayList.add(contactItem);
                }
            }
        }
        return arrayList;
    }

    /**
     * Null counts as invalid. Only type 3 items are checked for send validity; every other type is
     * valid.
     */
    public final boolean isMessageSendInvalid(ContactItem contactItem) {
        if (contactItem == null) {
            return true;
        }
        if (contactItem.mType == 3) {
            long itemId = contactItem.getItemId();
            if (!MessageHelper.get().checkMessageSendValidity(getActivity(), itemId)) {
                return true;
            }
        }
        return false;
    }

    public void showBottomBar() {
        // 0 is View.VISIBLE and 8 is View.GONE, so the confirm view is hidden while the bottom bar
        // shows.
        this.bottomBar.setVisibility(0);
        this.headerImage.setVisibility(0);
        this.confirmView.setVisibility(8);
    }

    public List<ContactItem> filterSelectableItems(List<ContactItem> list) {
        boolean crossDeployConversation;
        ContactItem contactItem = null;
        // At most one entry is removed from the caller's list. For the listed select types it is
        // the first login contact. For 9999 with option flag 128 it is the first self contact.
        if (list == null || !(this.selectParams.selectType == 103 || this.selectParams.selectType == 105 || this.selectParams.selectType == 107 || this.selectParams.selectType == 116 || this.selectParams.selectType == 118 || this.selectParams.selectType == 119 || this.selectParams.selectType == 120 || this.selectParams.selectType == 109 || this.selectParams.selectType == 2001 || this.selectParams.selectType == 2002)) {
            if (list != null && this.selectParams.selectType == 9999 && FlagUtil.hasFlag(this.selectParams.optionFlags, 128)) {
                Iterator<ContactItem> it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        ContactItem next = it.next();
                        if (ContactIntents.isSelfContact(next)) {
                            contactItem = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        } else {
            Iterator<ContactItem> it2 = list.iterator();
            while (true) {
                if (it2.hasNext()) {
                    ContactItem next2 = it2.next();
                    if (AccountManager3.get().isLoginContact(next2)) {
                        contactItem = next2;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (contactItem != null) {
            // This removes from the passed-in list itself, so the caller's list loses the entry
            // too.
            list.remove(contactItem);
        }
        // May be null when selectParams has no matching conversation.
        ConversationItem2 conversationItem = ConversationManager.get().getConversationItem(this.selectParams.conversationId);
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (ContactItem contactItem2 : list) {
                // Users of another enterprise pass only with allowOtherCorpUsers, or with cloud
                // contacts open for select types other than 100 and 102. Items without a user
                // always pass this gate.
                if (this.selectParams.allowOtherCorpUsers || contactItem2.mUser == null || AccountManager3.get().isCurrentEnterpriseUser(contactItem2.mUser) || (isCloudContactOpen() && !(this.selectParams.selectType == 102 || this.selectParams.selectType == 100))) {
                    // Type 9999 adds a second gate. It passes for group-member index data,
                    // other-corp permission, no user, or a current enterprise user. Group or
                    // circle corp friends pass only when allowCorpFriends is set.
                    if (this.selectParams.selectType != 9999 || this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.GroupMember.ordinal() || this.selectParams.allowOtherCorpUsers || contactItem2.getUser() == null || MK.service(IAccount.class).isCurrentEnterpriseUser(contactItem2.getUser()) || (this.selectParams.allowCorpFriends && contactItem2.getUser() != null && (contactItem2.getUser().isGroupCorpFriend() || contactItem2.getUser().isCircleCorpFriend()))) {
                        // With the group admin filter on, types 2001 and 2002 drop outside friends
                        // and group robots.
                        if (!WwUtil.Config.isGroupAdminFilterEnabled() || ((this.selectParams.selectType != 2001 && this.selectParams.selectType != 2002) || (!contactItem2.getUser().isOutFriend() && !contactItem2.getUser().isGroupRobot()))) {
                            // When a conversation is known, select types 2001, 2002, 116, 118 and
                            // 120 keep only current members. 2001 also drops existing sub-admins
                            // and robots, 2002 keeps only sub-admins, 118 drops the owner and
                            // sub-admins, 116 drops the owner, and 120 drops sub-admins. With no
                            // conversation, these member checks are skipped.
                            if (conversationItem == null || ((this.selectParams.selectType != 2001 && this.selectParams.selectType != 2002 && this.selectParams.selectType != 118 && this.selectParams.selectType != 120 && this.selectParams.selectType != 116) || ((this.selectParams.selectType != 2001 || !conversationItem.isGroupSubAdmin(contactItem2.getUser().getRemoteId())) && ((this.selectParams.selectType != 2001 || !contactItem2.getUser().isGroupRobot()) && ((this.selectParams.selectType != 2002 || conversationItem.isGroupSubAdmin(contactItem2.getUser().getRemoteId())) && ((this.selectParams.selectType != 118 || (conversationItem.getOwnerId() != contactItem2.getUser().getRemoteId() && !conversationItem.isGroupSubAdmin(contactItem2.getUser().getRemoteId()))) && ((this.selectParams.selectType != 116 || conversationItem.getOwnerId() != contactItem2.getUser().getRemoteId()) && ((this.selectParams.selectType != 120 || !conversationItem.isGroupSubAdmin(contactItem2.getUser().getRemoteId())) && conversationItem.containsMember(contactItem2.getUser().getRemoteId()))))))))) {
                                if (conversationItem != null) {
                                    crossDeployConversation = conversationItem.isCrossDeploy();
                                } else {
                                    crossDeployConversation = false;
                                }
                                // When excludeCrossDeploy is set, a cross-deploy conversation
                                // drops every item. Otherwise only cross-deploy users are dropped.
                                if (!crossDeployConversation || !this.selectParams.excludeCrossDeploy) {
                                    User user = contactItem2.mUser;
                                    if (user == null || !user.isCrossDeployUser() || !this.selectParams.excludeCrossDeploy) {
                                        arrayList.add(contactItem2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The result is a new list; a null input ends up as an empty list here.
        return filterContactItems(arrayList);
    }

    public void startSearch() {
        this.selectionManager.setSearching(true);
        if (isOuterMode()) {
            StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.ADD_CONTACT_SEARCH_CLICK, 1);
        }
        this.inEditMode = true;
        this.adapter.setRestrictDepartments(true);
        // searchKey is static, so clearing it affects every instance of this fragment.
        searchKey = null;
        // Flags are reset on each new search mode before any keyword arrives.
        this.flags = 0;
        int searchHint = StringIds.defaultSearchHint;
        if (this.selectParams.selectType == 109) {
            searchHint = StringIds.alternateSearchHint;
        }
        this.topBar.setSearchMode(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String keyword = editable.toString();
                // The check runs before the keyword is passed on, but its result is applied after.
                // So a true result still records the keyword, then stops before any reset or
                // search.
                boolean checkSearchAllowed = CommonSelectFragment.checkSearchAllowed(CommonSelectFragment.this, keyword);
                CommonSelectFragment.this.onKeywordChanged(keyword);
                if (checkSearchAllowed) {
                    return;
                }
                // Old results and pending items are cleared before the new search, so entries from
                // the previous keyword are not mixed in.
                CommonSelectFragment.this.listController.reset();
                CommonSelectFragment.this.isDepartmentPending = true;
                CommonSelectFragment.getPendingItems(CommonSelectFragment.this).clear();
                CommonSelectFragment.getFilteredItems(CommonSelectFragment.this).clear();
                CommonSelectFragment.this.userDataHelper.clear();
                CommonSelectFragment.this.refreshView();
                // These params are read only by the searchWithParams branches below. Other
                // branches ignore the department id and the SaaS refresh flag.
                DataSearchParams dataSearchParams = new DataSearchParams();
                if (CommonSelectFragment.this.selectParams.refreshSaasUser) {
                    dataSearchParams.setRefreshSaasUser(true);
                }
                dataSearchParams.setDeptId(CommonSelectFragment.getFilterId(CommonSelectFragment.this));
                switch (CommonSelectFragment.this.selectParams.selectType) {
                    case 102:
                        CommonSelectFragment.this.searchHelper.setSearchFilter(CommonSelectFragment.getSearchFilter(CommonSelectFragment.this));
                        CommonSelectFragment.this.searchHelper.search(keyword, 102);
                        break;
                    case 103:
                        CommonSelectFragment.updateTopBar(CommonSelectFragment.this);
                        break;
                    case 105:
                    case 107:
                    case 109:
                    case 116:
                    case 118:
                    case 2001:
                    case 2002:
                        CommonSelectFragment.loadDepartments(CommonSelectFragment.this);
                        break;
                    // Type 110 returns here, so the second switch on currentType never runs for
                    // it.
                    case 110:
                        CommonSelectFragment.loadDepartments(CommonSelectFragment.this);
                        CommonSelectFragment.this.isDepartmentPending = true;
                        CommonSelectFragment.getPendingItems(CommonSelectFragment.this).clear();
                        CommonSelectFragment.getFilteredItems(CommonSelectFragment.this).clear();
                        CommonSelectFragment.this.refreshView();
                        return;
                    case 119:
                        CommonSelectFragment.setSearchVisible(CommonSelectFragment.this, true);
                        break;
                    case 120:
                        CommonSelectFragment.setSearchVisible(CommonSelectFragment.this, false);
                        break;
                    case 129:
                        CommonSelectFragment.this.searchHelper.search(keyword, 111);
                        break;
                    case 126:
                        // Flags are tested in order. Zero flags gives search type 103, flag 16
                        // gives 104, flag 8 gives 112, so 16 wins when both 16 and 8 are set.
                        if (CommonSelectFragment.this.selectParams.optionFlags == 0) {
                            CommonSelectFragment.this.updateFlags(keyword, 1);
                            CommonSelectFragment.this.searchHelper.search(keyword, 103);
                            break;
                        }
                        if (FlagUtil.hasFlag(CommonSelectFragment.this.selectParams.optionFlags, 16)) {
                            CommonSelectFragment.this.updateFlags(keyword, 1);
                            CommonSelectFragment.this.searchHelper.search(keyword, 104);
                            break;
                        }
                        if (FlagUtil.hasFlag(CommonSelectFragment.this.selectParams.optionFlags, 8)) {
                            CommonSelectFragment.this.updateFlags(keyword, 1);
                            CommonSelectFragment.this.searchHelper.search(keyword, 112);
                            break;
                        }
                        // otherwise searched by the current type and index data type below
                    case 9999: {
                        // currentType is checked before indexDataType, so recent, conversation and
                        // department views override the index data choice.
                        int type = CommonSelectFragment.this.currentType;
                        if (type == 100) {
                            CommonSelectFragment.this.searchHelper.searchInItems(keyword, CommonSelectFragment.getRecentItems(CommonSelectFragment.this));
                        } else if (type == 21 && CommonSelectFragment.this.selectParams.conversationMode) {
                            CommonSelectFragment.this.searchHelper.setSearchFilter(CommonSelectFragment.getSearchFilter(CommonSelectFragment.this));
                            CommonSelectFragment.this.searchHelper.search(keyword, 121);
                        } else if (type == -3 && CommonSelectFragment.this.selectParams.conversationMode) {
                            CommonSelectFragment.loadDepartments(CommonSelectFragment.this);
                        } else if (type == -9) {
                            CommonSelectFragment.loadDepartments(CommonSelectFragment.this);
                        } else if (CommonSelectFragment.useExtendedSearch(CommonSelectFragment.this)) {
                            CommonSelectFragment.this.searchHelper.search(keyword, 111);
                        } else if (CommonSelectFragment.this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.WechatFriend.ordinal()) {
                            CommonSelectFragment.this.searchHelper.search(keyword, 113);
                        } else if (CommonSelectFragment.this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.GroupMember.ordinal()) {
                            if (CommonSelectFragment.this.selectParams.searchGroupMembers) {
                                CommonSelectFragment.this.updateFlags(keyword, 1);
                                CommonSelectFragment.this.searchHelper.search(keyword, 104);
                            } else {
                                CommonSelectFragment.loadDepartments(CommonSelectFragment.this);
                            }
                        } else if (CommonSelectFragment.this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.RawUsers.ordinal()) {
                            int searchType = CommonSelectFragment.this.selectParams.searchType;
                            // Search types 100 and 104 search the supplied raw users locally
                            // instead of asking the helper with a type.
                            if (searchType != 100 && searchType != 104) {
                                CommonSelectFragment.this.updateFlags(keyword, 1);
                                CommonSelectFragment.this.searchHelper.search(keyword, CommonSelectFragment.this.selectParams.searchType);
                            } else {
                                CommonSelectFragment.this.searchHelper.searchRawUsers(CommonSelectFragment.searchKey, ContactItem.fromRawUsers(CommonSelectFragment.this.selectParams.rawUsers));
                            }
                        } else if (CommonSelectFragment.this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.Conversation.ordinal()) {
                            CommonSelectFragment.this.searchHelper.setSearchFilter(CommonSelectFragment.getSearchFilter(CommonSelectFragment.this));
                            CommonSelectFragment.this.searchHelper.search(keyword, 121);
                        } else {
                            // Recent-contact search needs recentSearchEnabled and must not be
                            // disabled. It uses searchType without updating flags.
                            if (CommonSelectFragment.this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.RecentContact.ordinal()
                                    && CommonSelectFragment.this.selectParams.recentSearchEnabled && !CommonSelectFragment.this.selectParams.disableRecentSearch) {
                                CommonSelectFragment.this.searchHelper.setSearchFilter(CommonSelectFragment.getSearchFilter(CommonSelectFragment.this));
                                CommonSelectFragment.this.searchHelper.search(keyword, CommonSelectFragment.this.selectParams.searchType);
                                break;
                            }
                            if (FlagUtil.hasFlag(CommonSelectFragment.this.selectParams.optionFlags, 64)) {
                                CommonSelectFragment.this.updateFlags(keyword, 1);
                                int searchType = CommonSelectFragment.this.selectParams.searchType;
                                // With option flag 64, only search type 118 is kept; any other
                                // type is replaced by 103.
                                if (searchType == 118) {
                                    CommonSelectFragment.this.searchHelper.searchWithParams(keyword, searchType, dataSearchParams);
                                } else {
                                    CommonSelectFragment.this.searchHelper.searchWithParams(keyword, 103, dataSearchParams);
                                }
                            } else {
                                CommonSelectFragment.this.updateFlags(keyword, 1);
                                CommonSelectFragment.this.searchHelper.searchWithParams(keyword, CommonSelectFragment.this.selectParams.searchType, dataSearchParams);
                            }
                        }
                        break;
                    }
                    default:
                        if (CommonSelectFragment.this.currentType == 100) {
                            CommonSelectFragment.this.searchHelper.searchInItems(keyword, CommonSelectFragment.getRecentItems(CommonSelectFragment.this));
                            break;
                        } else if (CommonSelectFragment.this.currentType != -3 && CommonSelectFragment.this.currentType != 21 && CommonSelectFragment.this.currentType != 101) {
                            CommonSelectFragment.this.updateFlags(keyword, 1);
                            // searchScope 1 means a local search with type 120; otherwise a forced
                            // search with type 103.
                            if (CommonSelectFragment.this.selectParams.searchScope == 1) {
                                CommonSelectFragment.this.searchHelper.searchLocal(keyword, 120, false, true);
                                break;
                            } else {
                                // A fresh params object is used, so refreshSaasUser is not carried
                                // into this forced search.
                                DataSearchParams forceParams = new DataSearchParams();
                                forceParams.setForceSearch(true);
                                forceParams.setDeptId(CommonSelectFragment.getFilterId(CommonSelectFragment.this));
                                CommonSelectFragment.this.searchHelper.searchWithParams(keyword, 103, forceParams);
                                break;
                            }
                        }
                        break;
                }
                // This runs after the first switch for every select type except 110.
                switch (CommonSelectFragment.this.currentType) {
                    case -3:
                        if (CommonSelectFragment.this.selectParams.conversationMode) {
                            CommonSelectFragment.loadDepartments(CommonSelectFragment.this);
                            return;
                        }
                        return;
                    case 21:
                        if (CommonSelectFragment.this.selectParams.conversationMode) {
                            CommonSelectFragment.this.searchHelper.setSearchFilter(CommonSelectFragment.getSearchFilter(CommonSelectFragment.this));
                            CommonSelectFragment.this.searchHelper.search(keyword, 122);
                            return;
                        }
                        return;
                    case 101:
                        CommonSelectFragment.this.searchHelper.searchLocal(CommonSelectFragment.searchKey, 110, false, true);
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        }, "", StringRes.text_common_search, searchHint);
        // The search view may be absent, so the clear listener is set only when it exists.
        if (this.topBar.getSearchView() != null) {
            this.topBar.getSearchView().setOnClearClickListener(ClearListeners.DEFAULT);
        }
        this.topBar.clearSearchKey();
        this.dataList.clear();
        showTopBar();
        updateData();
        refreshView();
        // inEditMode is true at this point, so searching stays on after the refresh.
        this.selectionManager.setSearching(this.inEditMode);
    }
}
