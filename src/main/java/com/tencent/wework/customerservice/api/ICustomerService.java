/*
 * Declares what other code can call on the customer-service module. Most members open a page
 * (start…), return an Intent or Class for the caller to launch, or answer a yes/no question about
 * the current user or corp. Others convert customer tags between CustomerTagItem and the protobuf
 * label types. A set of asynchronous operations report only through the callback passed in, so
 * their results are not ready when the call returns. Many methods come as overloads: one form adds
 * a request code, under which the opened page answers, or adds extra options.
 */
package com.tencent.wework.customerservice.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.ProductAlbum;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwHomeschool;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwUserLabel;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.HelpBarParam;
import com.tencent.wework.msg.api.ICustomerMassSendCombineMessageNotifyMessageItem;
import com.tencent.wework.msg.api.ICustomerMassSendMessageNotifyMessageItem;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.callback.ICommonCallback2;
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringLongCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringWithReturnCallback;
import com.tencent.weworklocal.foundation.callback.ICreateConversationCallback;
import com.tencent.weworklocal.foundation.callback.IGetWelcomeMessageV2ListCallback;
import com.tencent.weworklocal.foundation.callback.ISuccessCallback;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import unnamed.AntiSpamRuleQuery;
import unnamed.CacheReadyCallback;
import unnamed.Callback3;
import unnamed.CancelCallback;
import unnamed.ContactChooseCallback;
import unnamed.ConversationListProvider;
import unnamed.CorpGroupsCallback;
import unnamed.CustomerListCallbackHolder;
import unnamed.CustomerRefreshCallback;
import unnamed.GroupOwnerSettingCallback;
import unnamed.ICustomer;
import unnamed.MassSendStateListener;
import unnamed.Pair2;
import unnamed.PairResultCallback;
import unnamed.PeopleDisplayListListener;
import unnamed.ResultCallback2;
import unnamed.RoomTemplateParams;
import unnamed.ServiceGroupDataCallback;
import unnamed.ServiceListListener;
import unnamed.ServiceListRefreshable;
import unnamed.ServiceTagListCallback;
import unnamed.TimeAndManageScopeListener;

/** The customer-service module's API (found through MK.service). */
public interface ICustomerService {
    /**
     * Opens the page from any Context and hands nothing back to the caller.
     */
    void startCustomerServiceMainActivity(Context context);

    /**
     * Only builds the Intent; the caller chooses how and when to start it.
     */
    Intent obtainIntent_GroupManagementMainActivity(Context context);

    /**
     * Takes an Activity rather than a Context because the request code ties the page's answer to
     * that activity.
     */
    void startResignEntranceActivity(Activity activity, int requestCode);

    /**
     * Returns the fragment class, not an instance, so the caller creates and hosts the fragment
     * itself.
     */
    Class<? extends Fragment> obtainMassMessageAssistantMainFragmentClass();

    /** Opens the confirmation of a group's welcome message (answers under the request code). */
    void startEnterpriseGrpWelcomeMsgConfirmActivity(Activity activity, int requestCode, long conversationId,
            com.tencent.wework.foundation.model.pb.WwCustomer.WelcomMsgDataInfo info);

    /** Opens the auto-reply settings of a customer group (answers under the request code). */
    void startEnterpriseAutoReplyWwbActivity(Activity activity, int requestCode, long conversationId);

    /**
     * Takes the group, its parent and its root as three separate protobufs plus an int scene. The
     * other form of this intent takes the activity class to launch and no scene.
     */
    Intent EnterpriseCustomerServerGroupManageActivity_obtainIntent(Context context, WwCustomer.ServiceGroupData serviceGroupData, WwCustomer.ServiceGroupData parentGroupData, WwCustomer.ServiceGroupData rootGroupData, int scene);

    boolean checkEduTrainSchemeAccepted();

    /**
     * The count is passed in up front, so the page can show a total before it loads its own list.
     */
    Intent EnterpriseDistributableCustomerListActivity_obtainIntent(Context context, int initTotalCount);

    /**
     * This form also names a conversation by its type, local id and remote id. The shorter form
     * takes only the super-manager flag.
     */
    void contactManager(Context context, boolean isSuperManager, int conversationType, long conversationId, long conversationRemoteId);

    void contactManager(Context context, boolean isSuperManager);

    /**
     * Synchronous form: returns the list directly. The overload below delivers its result through
     * a callback holder.
     */
    List<CustomerManageDefine_Customer> getAllCustomerList();

    /**
     * The start index is a boxed Integer, so callers may pass null. The reset flag, scene, context
     * id and member filter travel with each request, and results arrive only through the holder.
     */
    void getAllCustomerList(Integer startIndex, int scene, long contextId, WwCustomer.KFMemInfo kFMemInfo, boolean reset, CustomerListCallbackHolder customerListCallbackHolder);

    /**
     * Reports through the holder. The overload below returns a raw List at once, so its element
     * type is not checked at compile time.
     */
    void getAssignableCustomerList(CustomerListCallbackHolder customerListCallbackHolder);

    List getAssignableCustomerList();

    /**
     * Takes Object, so any contact item compiles here; the caller must pass a type the module
     * accepts.
     */
    WwCustomer.CustomerRelationInfo getCustomInfoFromCustomerFriendItem(Object contactItem);

    /**
     * Both lists are raw ArrayLists, so element types are unchecked. maxLength is the int limit
     * passed through with the ids.
     */
    ArrayList getCustomerTagNameFromLocalCache(ArrayList labelIds, int maxLength);

    void getEducationUserQrCode(CustomerServiceToolService.CreatePluginCallback createPluginCallback);

    String getNickNameSpan(Paint paint, int i);

    /**
     * Owner vids go in as a long array, and the outcome comes back only through the callback.
     */
    void jumpToCustomerServerGroupOwnerSettingActivity(Context context, long[] ownerVids, GroupOwnerSettingCallback callback);

    void launchAntiSpamRuleConfigurationActivity(Activity activity, AntiSpamRuleQuery ruleQuery);

    void launchAntiSpamRuleEntryActivity(Activity activity, int eduType);

    /**
     * Builds the intent around the given list of room data rather than ids.
     */
    Intent obtainGroupBoardDetailActivityIntentForGovernmentIndustry(Activity activity, ArrayList<WwCrmRoom.ServiceRoomData> serviceRoomDataList);

    Intent obtainIntentCustomerDeduplicationRoomCustomerListFragment(Activity activity, String title, int scene, int count);

    /**
     * The time window and creator are passed as longs, alongside an int filter type.
     */
    Intent obtainIntent_AllCombineMassMessageListActivity(Context context, long startTime, long endTime, long creatorVid, int filterType);

    /**
     * Raw ArrayList form. The overload below takes a typed CustomerTagItem list and an extra
     * withExtra flag.
     */
    Intent obtainIntent_CustomerTagSelectConfigNewStyleActivity(Context context, ArrayList selected, boolean singleSelect, boolean filterMode, int range);

    Intent obtainIntent_CustomerTagSelectConfigNewStyleActivity(Context context, ArrayList<CustomerTagItem> selected, boolean singleSelect, boolean filterMode, int range, boolean withExtra);

    Intent obtainIntent_EnterpriseCustomerServerEditScopeRuleActivity(Context context, WwCustomer.ServiceGroupData serviceGroupData, WwCustomer.ServiceGroupData serviceGroupData2);

    /**
     * The param carries the preselected and offered customers as id pairs, and each pair is
     * rebuilt into a CustomerManageDefine_Key when read.
     */
    Intent obtainIntent_MyEnterpriseCustomerSelectListActivity(Context context, EnterpriseCustomerSelectListActivity_Param enterpriseCustomerSelectListActivity_Param);

    /**
     * The overload below also takes a target group id; this form leaves it out.
     */
    Intent obtainIntent_PersonQuickReplyActivity(Context context, boolean autoCreater);

    Intent obtainIntent_PersonQuickReplyActivity(Context context, boolean autoCreater, long targetGroupId);

    Intent obtainIntent_ResignationDistributedListActivity(Activity activity, int pageType);

    Intent obtainIntent_UpDownStreamManagementMainActivity(Context context);

    /**
     * This form adds a chain id; the overload above takes only the Context.
     */
    Intent obtainIntent_UpDownStreamManagementMainActivity(Context context, long chainId);

    Intent obtainProductAlbumCreateAndEditActivityIntent(Context context, int mode, int source, long albumId, int scene, int entryType);

    void put_DrawerManager(HashMap<Class<? extends Activity>, Long> map);

    /**
     * Full form: title, list, add-entry and edit switches, texts and a listener. The short
     * overload below keeps only the title, list and request code.
     */
    void startCommonPeopleDisplayListActivity(Activity activity, String topBarTitle, List<IContactItem> contactItemList, boolean needAddEntry, boolean editBtnEnable, String addEntryText, String listTopTitle, PeopleDisplayListListener listener, int requestCode);

    void startCommonPeopleDisplayListActivity(Activity activity, String topBarTitle, List<IContactItem> contactItemList, int requestCode);

    /**
     * The LinkMessage is the content that starts the new combined mass message, and the request
     * code is for its answer.
     */
    void startCreateSendCombineMassMsgActivity(Context context, LinkMessageProto.LinkMessage linkMessage, boolean z, int requestCode);

    void startCustomerServiceCreatePersonalGroupSendMsgActivityFromWeAppMessage(Context context, LinkMessageProto.LinkMessage linkMessage, int requestCode);

    void startCustomerServiceGroupSendCorpDetailActivity(Context context, ICustomerMassSendMessageNotifyMessageItem iCustomerMassSendMessageNotifyMessageItem);

    void startCustomerServiceGroupSendCorpDetailActivityV2(Context context, ICustomerMassSendCombineMessageNotifyMessageItem iCustomerMassSendCombineMessageNotifyMessageItem, long msgRemoteId);

    void startCustomerServiceGroupSendCreateWebActivity(Context context, int requestCode, String tipStr);

    void startCustomerServiceGroupSendCreateWebActivity(Context context, int requestCode, String initUrl, String tipStr);

    void startCustomerServicePluginSendActivity(Context context, int scene);

    void startCustomerServiceRetailWelcomeActivity(Context context, boolean fromGuide);

    void startCustomerServiceWelcomeMessageListActivity(Context context);

    void startCustomerToolPage(Activity activity);

    /**
     * The chosen range comes back as a Pair of Long values through the callback, not as a return
     * value.
     */
    void startDateRangeSelector(Context context, DateRangeSelectorParam dateRangeSelectorParam, ICommonPbParsedDataCallback<Pair<Long, Long>> iCommonPbParsedDataCallback);

    void startEnterpriseCustomerEnterpriseMassMessageDetailActivity(Context context, ICustomerMassSendMessageNotifyMessageItem iCustomerMassSendMessageNotifyMessageItem, long msgRemoteId);

    void startEnterpriseGrpWelcomeMessageDetailActivity(Context context, WwCustomer.WelcomMsgDataInfo welcomMsgDataInfo, boolean isCreateWelMsg, int isFromWelmsgSet, int grpCount);

    void startGroupDeduplicationEmptyGuildActivity(Context context);

    /**
     * Takes only the link message and creation type, two of the fields that
     * CustomerServiceCreateGroupSendMsgActivity_Param holds. The overload below takes the whole
     * param, which can also carry list data, a file, text and several parts.
     */
    void startGroupManagementCreatePersonalGroupSendMsgActivity(Context context, LinkMessageProto.LinkMessage linkMessage, int createFromType, int requestCode);

    void startGroupManagementCreatePersonalGroupSendMsgActivity(Context context, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param, int requestCode);

    void startGroupManagementEnterpriseMassMessageDetailActivity(Context context, ICustomerMassSendMessageNotifyMessageItem iCustomerMassSendMessageNotifyMessageItem, long msgRemoteId);

    /**
     * maxCount bounds the choice, and excludedRoomIds lists rooms passed in to leave out. The
     * overload below adds a String from before the keyword filter.
     */
    void startGroupManagementMySendableConvListSelectActivity(Activity activity, int requestCode, List<Long> selected, boolean multiPage, String topTip, int maxCount, String title, String emptyWording, String emptyWordingSearch, List<Long> excludedRoomIds, int scene, WwCrmRoom.CRMRoomFilterKeywordList cRMRoomFilterKeywordList);

    void startGroupManagementMySendableConvListSelectActivity(Activity activity, int requestCode, List<Long> selected, boolean multiPage, String topTip, int maxCount, String title, String emptyWording, String emptyWordingSearch, List<Long> excludedRoomIds, int scene, String from, WwCrmRoom.CRMRoomFilterKeywordList cRMRoomFilterKeywordList);

    /**
     * Sends with the given notify message, mass message id and list of send data, and reports
     * progress through the state listener.
     */
    void startGroupOrEnterpriseCustomerMassMessageSendDirect(Context context, MassSendStateListener stateListener, WwCustomer.GroupSendNotifyMsg groupSendNotifyMsg, long massMsgId, ArrayList<WwCustomer.GroupSendData> sendDatas);

    void startHonorCustomerListActivity(Context context, int scene);

    void startMassSendGroupsOrCustomersDetailActivity(Context context, WwCustomer.GroupSendNotifyMsg groupSendNotifyMsg, long msgRemoteId, int i, String refreshKey);

    /**
     * The presenter is typed Object. The preselected contacts go in as an array, and the result
     * comes back only through contactChooseCallback.
     */
    void startMemberChooseActivity(Object presenter, Activity activity, IContactItem[] selected, int maxCount, int scene, String title, WwUserLabelid.ContactCustomerLabelId contactCustomerLabelId, ContactChooseCallback contactChooseCallback);

    void startMiniCustomerServiceRecommendPage(Activity activity, long serviceId);

    void startMiniCustomerServiceRecommendPageFromMiniService(Activity activity);

    void startProductAlbumPage(Context context);

    /**
     * The finish page below takes the same card, message id and conversation id, but no title or
     * description.
     */
    void startResignDetailActivity(Activity activity, int i, WwRichmessage.SucceedCardMsg succeedCardMsg, long msgId, long conversationId, String title, String desc);

    void startResignFinishActivity(Activity activity, int i, WwRichmessage.SucceedCardMsg succeedCardMsg, long msgId, long conversationId);

    void startResignationDistributionDetailActivity(Context context, WwRichmessage.SucceedCardMsg succeedCardMsg, long msgId, boolean fromNotification);

    void startResignationInheritanceCustomerDistributionActivity(Context context, long resignedMemberId);

    void startResignationInheritanceDistributionSuccessActivity(Context context, String taskId);

    void startStaffAnalysisActivity(Context context);

    void start_CustomerFullActivationActivity(Context context, int type);

    void start_CustomerServiceBehaviorDataMemberAnalysisActivity(Context context);

    /**
     * No request code here. The overload below adds one so the page can answer its caller.
     */
    void start_CustomerServiceCreatePersonalGroupSendMsgActivity(Context context, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param);

    void start_CustomerServiceCreatePersonalGroupSendMsgActivity(Context context, int requestCode, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param);

    /**
     * Full form with request code, group and apply flags, and a second User. The overload below
     * takes only the Context and User.
     */
    void start_CustomerTagMarkSettingActivity(Context context, int requestCode, User user, boolean fromGroup, boolean fromApply, User oldUser);

    void start_CustomerTagMarkSettingActivity(Context context, User user);

    void start_WeChatCustomerTagMarkActivity(Activity activity, int requestCode, User user, boolean fromGroup, boolean fromApply);

    /**
     * Raw Collection form. The overload below takes an array of contact items; both return a raw
     * List.
     */
    List transformMemberDataFromContactItem(Collection collection);

    List transformMemberDataFromContactItem(IContactItem[] iContactItemArr);

    void updateList_CommonPeopleDisplayListActivity(Activity activity, List<IContactItem> contactItems);

    Intent CustomerCorpTagListActivity_obtainIntent(Context context);

    Intent CustomerMenuGuideActivity_obtainIntent(Activity activity);

    /**
     * Synchronous and list-based. The cache refresh below works on a long array and reports
     * Department[] through a callback.
     */
    List<Long> EnterpriseCustomerManageEngine_filterNotCachedDeptIds(List<Long> deptIds);

    void EnterpriseCustomerManageEngine_refreshDepartmentCache(long[] departmentIds, ResultCallback2<Department[]> resultCallback2);

    boolean ExPayUtil_hasAddAccountPermission();

    void ExPayUtil_remindMemberTransfer(Context context, long[] jArr, String str);

    /**
     * The conversation for the room arrives only through the callback.
     */
    void FetchConversationByRoomInfo(WwCrmRoom.ServiceRoomData serviceRoomData, ICreateConversationCallback iCreateConversationCallback);

    /**
     * type and offset select what to fetch, and the list comes back through the callback.
     */
    void FetchWelcomeMsgV2List(int type, int offset, IGetWelcomeMessageV2ListCallback iGetWelcomeMessageV2ListCallback);

    Intent ManagerQuickReplyEntryActivity_obtainIntent(Context context);

    Intent PersonQuickReplyActivity_obtainIntent(Context context, boolean autoCreater);

    void adminFirstInCustomerServiceLogic(Context context, Runnable runnable);

    /**
     * Takes a List of relations plus a Collection of Long ids. The server variant below takes only
     * a Collection of relations. Both report through a string callback.
     */
    void batchResignCustomerToKf(List<WwCustomer.CustomerRelationInfo> list, Collection<Long> collection, User user, boolean z, ICommonStringCallback iCommonStringCallback);

    void batchResignCustomerToServer(Collection<WwCustomer.CustomerRelationInfo> collection, User user, boolean z, ICommonStringCallback iCommonStringCallback);

    /**
     * Returns an array of send data built inside the module rather than fetched.
     */
    WwCustomer.GroupSendData[] buildMockData();

    boolean checkAndShowGrpExceedDialog(Activity activity);

    boolean checkNotHasEnterpriseGrpRightForDissloveModNameAndModNotification();

    /**
     * The right to check is passed as an int.
     */
    boolean checkOwnerAdminAuthorityInGroup(int right);

    void clear();

    /**
     * Clears only the tag label cache. makeCustomerTagLabelDataCache fills it again
     * asynchronously.
     */
    void clearCustomerTagLabelDataCache();

    void clearMessage();

    /**
     * Converts the local CustomerTagItem list to the protobuf label list. The next few methods
     * convert in the other direction or between other label types.
     */
    WwUserLabel.WWContactCustomerLabelList converLocalTagListToCustomerLabelList(ArrayList<CustomerTagItem> arrayList);

    WwUserLabel.WWContactCustomerLabelFullInfoList convertLabelFullInfoListFromTagItem(List<CustomerTagItem> list);

    WwUserLabelid.ContactCustomerLabelIdList convertLabelIdListToPb(ArrayList labelIds);

    WwUserLabel.WWContactCustomerLabelGroup convertLocalTagGroupToCustomerLabelGroup(CustomerCorpTagGroupItem customerCorpTagGroupItem);

    /**
     * Two overloads build a CustomerTagItem: one from the short label protobuf, one from the
     * full-info label protobuf.
     */
    CustomerTagItem convertToTagItem(WwUserLabel.WWContactCustomerLabel wWContactCustomerLabel);

    CustomerTagItem convertToTagItem(WwUserLabel.WWContactCustomerLabelFullInfo wWContactCustomerLabelFullInfo);

    /**
     * The outcome arrives through a callback that carries a String and a long.
     */
    void createEnterpriseMassMessage(WwCustomer.CreateGroupMsgReq createGroupMsgReq, ICommonStringLongCallback iCommonStringLongCallback);

    /**
     * Deletion reports only through the result callback.
     */
    void deleteCustomer(WwCustomer.CustomerRelationInfo customerRelationInfo, ICommonResultCallback iCommonResultCallback);

    boolean disableRoomTemplate();

    void doInsertWelcomeMsgAndAttachRoomSilent(Conversation conversation, WwCustomer.WelcomMsgDataInfo welcomMsgDataInfo);

    void doMassSendMsgRemindDirect(Context context, String[] strArr);

    /**
     * Takes the member filter, time filter, the time text for the notice dialog and a group id. A
     * CancelCallback is passed for cancelling.
     */
    void doShowAttributeChannelExportDialog(Activity activity, WwCustomer.KFMemInfo kFMemInfo, WwCustomer.TimeFilter timeFilter, String timeStrInNoticeDialog, long groupId, CancelCallback cancelCallback);

    boolean enableGroupManagement();

    void fetchMyCustomerList(CustomerListCallbackHolder customerListCallbackHolder);

    /**
     * The key pairs a customer id with a following vid, the same pair the select-list param
     * stores.
     */
    ICustomer getCustomer(CustomerManageDefine_Key customerManageDefine_Key);

    /**
     * The group id is a boxed Long; the synchronous lookup returns the group item directly.
     */
    CustomerCorpTagGroupItem getCustomerCorpTagById(Long groupId);

    /**
     * Asynchronous counterpart: the group list comes through the callback.
     */
    void getCustomerCorpTagGrpListAsync(CorpGroupsCallback corpGroupsCallback);

    /**
     * These getters return raw Class objects so callers can target the pages without compiling
     * against them.
     */
    Class getCustomerServiceContactStaffPluginActivityClass();

    Class getCustomerTagFilterActivityClass();

    long getDefaultOwnerAdminGroupId();

    /**
     * Looks up a Department from two long ids and returns it through the callback.
     */
    void getDepartmentByChainIdOrPartyId_UpDownStreamUtils(long j, long j2, ResultCallback2<Department> resultCallback2);

    Department getDepartmentByDepartmentId(long departmentId);

    String getDepartmentNameByDepartmentId(long departmentId);

    Class getEnterpriseCustomerServerGroupManageActivityClass();

    Class getEnterpriseCustomerToolPanelGuideActivityClass();

    Class getEnterpriseDistributableCustomerListActivityClass();

    Class getHomeSchoolParentCollectionInfoSelectListActivityClass();

    int getMerchantBindStatus();

    /**
     * The response protobuf is delivered through the parsed-data callback.
     */
    void getMerchantStauts(Externalpay.GetMerchantStautsReq getMerchantStautsReq, ICommonPbParsedDataCallback<Externalpay.GetMerchantStautsRsp> iCommonPbParsedDataCallback);

    int getMyExternalCollectionIdentity();

    /**
     * These return int resource ids of strings owned by this module, for callers to resolve.
     */
    int getResId_common_continue_send();

    int getResId_customer_service_group_send_confirm_to_send();

    int getResId_external_collection();

    int getResId_group_management_select_customer_group();

    int getRoomCustomerMaxCount();

    Intent getStartIntent_CustomerServiceChatToolsSettingActivity(Context context, HelpBarParam helpBarParam);

    int getStringResId_customer_service_account_title();

    ConfigurableTextView getTagFilterSectionView(Context context);

    String getUserDisplayNameByVid(long vid);

    /**
     * The merchant status reply and the user merchant info reply come back together as the two
     * arguments of the Function2.
     */
    void getUserMerchantStatus(int i, Function2<Externalpay.GetMerchantStautsRsp, Externalpay.OperUserMerchantInfoRsp, Unit> function2);

    /**
     * The label ids are a raw ArrayList, and the full info arrives through the tag list callback.
     */
    void getUserTagFullInfoByIdsAndScene(int scene, ArrayList labelIds, ServiceTagListCallback serviceTagListCallback);

    Class<? extends Activity> getWxKfPersonQuickReplyFromToolPanelActivity();

    /**
     * These getters return the string keys for extras, result keys and event topics, so callers
     * use the module's own values instead of copies.
     */
    String get_EXTRA_DATA_CUSTOMER_TAG_ITEM_SELECTED();

    String get_EnterpriseCustomerServerManageHelper_EventTopic_CUSTOMER_SERVER_LIST_OPERATION();

    String get_EventTopic_QUICK_REPLY();

    String get_HomeSchoolParentCollectionInfoSelectListFragment_ResultKey_SELECT_INPUT_TEXT();

    String get_HomeSchoolWindowFragment_KEY_APP_LIST();

    String get_HomeSchoolWindowFragment_KEY_SCHOOL_CONFIG();

    String get_RESULT_EXTRA_DESC_STR_CustomerServiceGroupSendCreateWebActivity();

    String get_RESULT_EXTRA_IMAGE_STR_CustomerServiceGroupSendCreateWebActivity();

    String get_RESULT_EXTRA_TITLE_STR_CustomerServiceGroupSendCreateWebActivity();

    String get_RESULT_EXTRA_URL_STR_CustomerServiceGroupSendCreateWebActivity();

    int get_SCENE_MINI_CUSTOMER_SERVICE();

    void goToExpansion(Context context, int requestCode);

    void goWelcomePage(Context context);

    void handleTagSameName(ArrayList tags);

    boolean hasAddAccountPermission();

    boolean hasCollectionAccount();

    boolean hasCorpTag();

    boolean hasPersonTag();

    /**
     * Wraps a relation protobuf as an ICustomer.
     */
    ICustomer initCustomerManageDefine_Customer(WwCustomer.CustomerRelationInfo customerRelationInfo);

    /**
     * Returns Object, so callers must cast to the presenter type they expect.
     */
    Object initCustomerTagPresenter(Context context);

    /**
     * The listener is handed in, and the result is the object callers use to refresh the list.
     */
    ServiceListRefreshable initEnterpriseCustomerServerManageHelper(ServiceListListener serviceListListener);

    Object initFolderDebugItem();

    /**
     * Each of these returns a new SuperFragment for the caller to host.
     */
    SuperFragment initHomeSchoolNoticeManageFragment();

    SuperFragment initHomeSchoolNotificationSendGuideFragment();

    SuperFragment initHomeSchoolWindowFragment();

    SuperFragment initMedicalNewNotificationFragment();

    boolean isButtonClicked_CustomerServiceWelcomeActivity();

    boolean isButtonClicked_GroupManagementWelcomeActivity();

    boolean isCustomerServiceNeedShowTencentApplyH5();

    boolean isCustomerServiceStaff();

    boolean isCustomerTransferTaskEnable();

    boolean isEnterpriseCustomerServiceEnabled();

    boolean isEnterpriseToolsPanelSupport();

    /**
     * These predicates classify an int content type. The image and video checks take the same kind
     * of value.
     */
    boolean isFileItem(int contentType);

    boolean isFowardGroupSendPersonalEnable();

    boolean isGroupManagementNeedShowTencentApplyH5();

    boolean isImageItem(int contentType);

    boolean isK12();

    boolean isNeedShowWelcomePage();

    boolean isResignedInheritanceNeedShowTencentApplyH5();

    boolean isSelfCustomerServer();

    boolean isSelfRuleGroupOwner();

    boolean isSupportAutoSucceed();

    /**
     * Decides from the message item itself whether forwarding to a mass send applies.
     */
    boolean isSupportForwardGroupSend(IMsgItem iMsgItem);

    boolean isVideoItem(int contentType);

    void jumpToB2BChainCorpRootContactListFragmentPage_UpDownStreamUtils(Context context, long chainId, long corpId, long groupId);

    void jumpToUpDownStreamChainPage_UpDownStreamUtils(Context context, long chainId, long corpId, long groupId);

    void launchGroupAttachRuleListActivity(Activity activity, long conversationId);

    void launchRoomTemplatePreviewActivity(Activity activity, RoomTemplateParams roomTemplateParams);

    /**
     * The tag id list is raw. The callback signals when the cache is ready, so the cache should
     * not be read before that.
     */
    void makeCustomerTagLabelDataCache(ArrayList tagIdList, CacheReadyCallback cacheReadyCallback);

    /**
     * Works on a collection of conversations and reports through a string callback that has a
     * return value.
     */
    void markCRMRooms(Collection<Conversation> collection, ICommonStringWithReturnCallback iCommonStringWithReturnCallback);

    void markInvitation(long id);

    void markNotSucceed(long j, ICommonStringCallback iCommonStringCallback);

    /**
     * Takes three raw lists for add, modify and delete, so element types are unchecked at compile
     * time.
     */
    void modifyCorpLabelPerson(ArrayList needAddList, ArrayList needModifyList, ArrayList needDeleteList, ICommonStringCallback iCommonStringCallback);

    boolean needShowAddFriendTipsCheckTimestamp(String str);

    /**
     * Takes an int, the Activity and a Function1 that receives a Boolean.
     */
    void newExternalCollectionDataUnbindViewHelper(int i, Activity activity, Function1<Boolean, Unit> function1);

    Intent obtainCustomerMigrationActivityIntent(Context context);

    /**
     * The vids go in as a long array.
     */
    Intent obtainCustomerMigrationNoticeActivityIntent(Context context, long[] vids);

    Intent obtainCustomerMigrationStatisticActivityIntent(Context context);

    Intent obtainCustomerMigrationToolEnableActivityIntent(Context context);

    Intent obtainCustomerMigrationWelcomeActivityIntent(Context context);

    Intent obtainEduTrainAdmissionsPosterPluginPageIntent(Context context, int type);

    Intent obtainEduTrainSMSPluginPageIntent(Context context);

    /**
     * Returns a Runnable for the caller to run, not an Intent.
     */
    Runnable obtainEduTrainWxGroupMigrationRunnable(Context context);

    Intent obtainExPayMyCollectionListFragment(Context context);

    Intent obtainExternalCollectionDetailActivityIntent(Context context);

    /**
     * The multi flag and the deduplication data decide the selection page's mode.
     */
    Intent obtainIntentCustomerGroupDuplicationRoomSelectListFragment(Activity activity, String title, int scene, boolean multi, WwCrmRoom.DeduplicationRoomData deduplicationRoomData);

    Intent obtainIntent_AllEnterpriseCustomeFilterActivity(Context context);

    Intent obtainIntent_AllPersonalCombineMassMsgListActivity(Context context);

    Intent obtainIntent_ChatToolsSettingActivity(Activity activity);

    Intent obtainIntent_CreateSendCombineMassMsgActivity(Context context, CreateSendCombineMassMsgActivity_Param createSendCombineMassMsgActivity_Param);

    Intent obtainIntent_CustomerServiceContactStaffPluginActivity(Activity activity);

    Intent obtainIntent_CustomerServiceIntroActivity(Context context);

    /**
     * Takes the class to launch as a parameter, along with the group, its parent and its root.
     */
    Intent obtainIntent_EnterpriseCustomerServerGroupManageActivity(Context context, Class cls, WwCustomer.ServiceGroupData serviceGroupData, WwCustomer.ServiceGroupData parentGroupData, WwCustomer.ServiceGroupData rootGroupData);

    Intent obtainIntent_EnterpriseGovGrpFilterActivity(Context context, EnterpriseCustomerGrpConvFilterActivity_Param enterpriseCustomerGrpConvFilterActivity_Param);

    Intent obtainIntent_EnterpriseMomentsVisualRangeActivity(Context context);

    Intent obtainIntent_ExPayWithdrawalsRecordListFragment(Context context, String str);

    Intent obtainIntent_GroupManagementWelcomeActivity(Context context);

    Intent obtainIntent_GroupQrCodeIntroActivity(Activity activity);

    /**
     * The listener is passed in beside the Intent, so the page's result reaches it in addition to
     * whatever the Intent carries.
     */
    Intent obtainIntent_HomeSchoolServiceNotificationTeacherSettingActivity(Context context, HomeSchoolServiceNotificationTeacherSettingActivity_Params homeSchoolServiceNotificationTeacherSettingActivity_Params, WwHomeschool.SendMsgAuthRule sendMsgAuthRule, HomeSchoolServiceNotificationTeacherSettingActivity_Params.ResultListener resultListener);

    Intent obtainIntent_MassMessageAssistantMainActivity(Context context);

    Intent obtainIntent_MassMessageAssistantSetEditActivity(Context context);

    Intent obtainProductAlbumDetailActivityIntent(Context context, ProductAlbum.ProductPictureAlbumDetail productPictureAlbumDetail);

    /**
     * The ids are boxed Longs, so callers may pass null.
     */
    Intent obtainRefundDetailActivityIntent(Activity activity, Long l, Long l2, Long l3, String str, String str2, String str3, String str4, String str5);

    Class obtainRoomTemplateActivityClazz();

    Intent obtainSetDailReportIntent(Context context);

    void openChatToolsPage(Activity activity);

    /**
     * Reads the remaining vids as a long array from the page's result Intent.
     */
    long[] parseRemainVidsFromResultIntent_CommonPeopleDisplayListActivity(Intent intent);

    void previewMessageItem_CustomerServiceCreateGroupSendMsgActivity(Context context, IMsgItem iMsgItem, boolean z);

    /**
     * The rule info comes back as a String through the callback.
     */
    void queryGroupAntiSpamRuleInfo(long conversationId, ResultCallback2<String> resultCallback2);

    /**
     * The refreshed customer is reported through refreshCallback.
     */
    void refreshCustomer(ICustomer customer, CustomerRefreshCallback refreshCallback);

    void refreshMyCustomerStat(ICommonCallback2 iCommonCallback2);

    void refreshMyExternalCollectionIdentityOnce();

    void refreshServiceGroupData(WwCustomer.ServiceGroupData serviceGroupData, ServiceGroupDataCallback serviceGroupDataCallback);

    void removeObserver();

    /**
     * The index is a boxed Integer, like the start index of getAllCustomerList.
     */
    void requestAssignableCustomerList(Integer index, CustomerListCallbackHolder customerListCallbackHolder);

    /**
     * The text is sent against a message id and a scene, and success is reported through
     * ISuccessCallback.
     */
    void sendSucceedWelcomeMsg(Activity activity, String text, long msgId, int scene, ISuccessCallback iSuccessCallback);

    void setEnterpriseToolsPanelSupport(boolean support);

    void setFilterForInput(EditText editText);

    void setHeaderTipsTipsDeadline(int i, String str);

    /**
     * Records an int value under a type and a key.
     */
    void setReportItem_EnterpriseCustomerServerManageFragment(int type, String key, int value);

    void setSelfCustomerServer(ICommonResultCallback iCommonResultCallback);

    void setSendInviteCustomer(long id);

    void shareCustomerToServer(WwCustomer.CustomerRelationInfo customerRelationInfo, User user, ICommonStringCallback iCommonStringCallback);

    void shareEducationPoster(Activity activity, String posterUrl);

    void shareWxfinderMenu(Activity activity, WwRichmessage.WechatSphFeedMessage wechatSphFeedMessage);

    boolean shouldShowFullActivation();

    void showCustomerAtTheLimitToAddDialog(Context context, String message, Callback3 callback3);

    void showCustomerAtTheLimitToOperateDialog(Context context, String message, Callback3 callback3);

    void showExportingDialog(Activity activity, String timeStrInNoticeDialog);

    /**
     * The window starts from the given time type, scope type, member vids and department ids, and
     * reports through the listener.
     */
    void showTimeAndManageScopeWindow(Activity activity, int timeType, int scopeType, List<Long> vids, List<Long> partyIds, TimeAndManageScopeListener listener);

    void startAllEnterpriseCustomerListPage(Activity activity);

    void startAntiSpamEntryActivity(Context context);

    void startAttributionBussinessAccountsPage(Context context);

    void startChatToolsSettingActivity(Context context);

    /**
     * The new conversation item comes back through the parsed-data callback.
     */
    void startCreateCustomerConversation(Activity activity, ICommonPbParsedDataCallback<LocalJNI.ConversationItem> iCommonPbParsedDataCallback);

    void startCreateEnterpriseGroupSendMsgActivity(Context context, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param);

    /**
     * Takes both the group-send param and the combined-message param with a request code. The
     * overload below takes only a link message and two ints.
     */
    void startCreateGroupSendCombineMassMsgActivity(Context context, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param, CreateSendCombineMassMsgActivity_Param createSendCombineMassMsgActivity_Param, int requestCode);

    void startCreateGroupSendCombineMassMsgActivity(Context context, LinkMessageProto.LinkMessage linkMessage, int i, int i2);

    void startCreatePersonalGroupSendMsgActivity(Context context, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param);

    void startCreateSendCombineMassMsgActivityFromWeAppMessage(Context context, LinkMessageProto.LinkMessage linkMessage, int i);

    void startCustomerAttributionBoardPage(Context context);

    void startCustomerEduTrainNotificationSendActivity(Context context, CustomerServiceCreateTemplateSendActivity_Params customerServiceCreateTemplateSendActivity_Params, int requestCode);

    void startCustomerListPage(Activity activity);

    void startCustomerServiceBehaviorDataAnalysisActivity(Activity activity);

    void startCustomerServiceCreatePersonalGroupSendMsgActivity(Context context, LinkMessageProto.LinkMessage linkMessage, boolean z, int i);

    void startCustomerServiceHistoryPage(Context context, long serviceId, long customerId);

    void startCustomerServiceOnlineFragment(Context context);

    void startCustomerServiceQueuePage(Context context, long serviceId);

    void startCustomerServiceRecommendActivity(Context context);

    void startCustomerServiceWelcomeActivity(Context context);

    void startCustomerTagListActivity(Context context, int scene);

    void startEduCollectionActivity(Context context, ConversationID conversationID);

    void startEduPayMainPage(Context context);

    void startEduTrainNotificationMainActivity(Context context);

    void startEduTrainNotificationNoPermissionActivity(Context context);

    /**
     * The preselected conversations go in as a list, and the chosen list comes back through the
     * callback.
     */
    void startEnterpriseAllCustomGrpSelectConvListActivity(Activity activity, ArrayList<LocalJNI.ConversationItem> arrayList, int i, int i2, ICommonPbParsedDataCallback<List<LocalJNI.ConversationItem>> iCommonPbParsedDataCallback);

    void startEnterpriseAllCustomerGrpConvListActivity(Activity activity);

    /**
     * Takes a loading flag, the notify item, a room id and a self-select flag, and reports state
     * through the listener.
     */
    void startEnterpriseCustomerEnterpriseMassMessageSendDirect(Context context, MassSendStateListener stateListener, boolean isLoadIndeterminate, ICustomerMassSendMessageNotifyMessageItem iCustomerMassSendMessageNotifyMessageItem, long roomId, boolean isSelfSelect);

    void startEnterpriseDistributableCustomerListWithouPermissionActivity(Context context);

    void startEnterpriseGrpWelcomeMessageSetActivity(Context context);

    void startExPayAddAccountFragment(Context context);

    void startExPayAdminToTransferList(Context context);

    void startExPayCollectionViewModel(Context context, int i, String str, Long l, PairResultCallback<String, String> callback);

    void startExPayDetailFragment(Context context, String str);

    void startExPayMainPage(Context context);

    void startExPayMemberToTransferListViewModel(Context context);

    void startExPayTransferToMerchantFragment(Context context, Uri uri);

    void startExternalC2BCollectionDetailActivity(Context context, int i, Long l, String str, String str2);

    void startExternalCollectionAccountManage(Activity activity);

    void startExternalCollectionByIdentity(Context context);

    void startExternalCollectionMyAccount(Activity activity);

    /**
     * Same inputs as startHomeSchoolTagFilterActivity, plus the hosting activity and fragment.
     */
    void startFromFragment_HomeSchoolTagFilterActivity(FragmentActivity fragmentActivity, Fragment fragment, ArrayList<CustomerTagItem> arrayList, boolean z, boolean z2, long[] jArr, boolean z3, int i);

    void startGroupAppAssignRetiredGroupFragment(Activity activity);

    /**
     * The group-management counterpart: a send flag, the notify item and one extra id.
     */
    void startGroupManagementEnterpriseMassMessageSendDirect(Context context, MassSendStateListener stateListener, boolean sendFlag, ICustomerMassSendMessageNotifyMessageItem iCustomerMassSendMessageNotifyMessageItem, long extraId);

    void startGroupManagementGroupSendGuideActivity(Context context);

    void startGroupManagementStatisticActivity(Context context, boolean fromGuide);

    void startGroupMemberDeduplicationActivity(Context context);

    void startGroupMemberDeduplicationStaffActivity(Context context);

    void startGroupQrCodeIntroActivity(Context context);

    void startGroupSendGuideActivity(Context context);

    void startHomeSchoolTagFilterActivity(Context context, ArrayList<CustomerTagItem> arrayList, boolean z, boolean z2, long[] jArr, boolean z3, int i);

    void startMainPageOrWelcomePage(Context context, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail);

    /**
     * Three boolean flags, the preselected tags, the User and an int go in. It takes an Activity,
     * which is where a result can come back.
     */
    void startMarkForResult_CustomerTagMarkSettingActivity(Activity activity, boolean z, boolean z2, boolean z3, ArrayList<CustomerTagItem> arrayList, User user, int i);

    void startMassMsgAssistantSetActivity(Activity activity);

    void startMessageListToolBarProductAlbumPage(Context context, long remoteId);

    void startMiniCustomerWelcomeActivity(Activity activity);

    void startMyCustomerServiceConversation(int i);

    void startMyCustomerServiceConversationFromOperationEntry(int i);

    void startObserver();

    /**
     * The ids go in as a long array, with a provider typed on long[].
     */
    void startPageFromKFCustomerRecordsFilter(Activity activity, long[] ids, ConversationListProvider<long[]> conversationListProvider);

    /**
     * Like startExPayCollectionViewModel, it takes an int, a String and a boxed Long, and reports
     * through a pair callback of two Strings.
     */
    void startPayQrCodeActivity(Context context, int i, String str, Long l, PairResultCallback<String, String> callback);

    void startPersonalModeGroupSendMsgActivity(Activity activity, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param);

    void startProductAlbumMainPage(Context context, int albumType);

    void startRankNotifySettingPage(Activity activity, boolean rankNotify);

    /**
     * Takes three Strings, an int, a String, a boxed Long and a provider typed on String.
     */
    void startRefundApplyActivity(Context context, String str, String str2, int i, String str3, Long l, ConversationListProvider<String> conversationListProvider);

    void startWechatCustomerServiceQuickReplyConfigActivity(Context context, boolean z);

    /**
     * Takes both params with a request code, in the order combined param, then group-send param.
     */
    void start_CreateSendCombineMassMsgActivity(Context context, int requestCode, CreateSendCombineMassMsgActivity_Param createSendCombineMassMsgActivity_Param, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param);

    void start_TransWxKfBusyActivity(Context context, int requestCode, TransWxkfBusyActivity_Param transWxkfBusyActivity_Param);

    void sync();

    /**
     * Turns the chosen tags into a Pair2 of a Long collection and a String.
     */
    Pair2<Collection<Long>, String> transformTagResult(List<CustomerTagItem> selectedTagItems);

    String trimNameInfo(String name);

    /**
     * Takes departments as an array. The department refresh above fetches them by id instead.
     */
    void updateDepartmentCache(Department[] departmentArr);

    void updateResidentCache();
}
