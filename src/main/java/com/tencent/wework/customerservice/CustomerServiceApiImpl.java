package com.tencent.wework.customerservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.customerservice.api.CreateSendCombineMassMsgActivity_Param;
import com.tencent.wework.customerservice.api.CustomerCorpTagGroupItem;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Key;
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_Param;
import com.tencent.wework.customerservice.api.CustomerServiceCreateTemplateSendActivity_Params;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.customerservice.api.DateRangeSelectorParam;
import com.tencent.wework.customerservice.api.EnterpriseCustomerGrpConvFilterActivity_Param;
import com.tencent.wework.customerservice.api.EnterpriseCustomerSelectListActivity_Param;
import com.tencent.wework.customerservice.api.HomeSchoolServiceNotificationTeacherSettingActivity_Params;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.customerservice.api.TransWxkfBusyActivity_Param;
import com.tencent.wework.customerservice.b2b.utils.UpDownStreamUtils;
import com.tencent.wework.customerservice.controller.AllCombineMassMessageListActivity;
import com.tencent.wework.customerservice.controller.AllEnterpriseCustomeFilterActivity;
import com.tencent.wework.customerservice.controller.AllPersonalCombineMassMessageListActivity;
import com.tencent.wework.customerservice.controller.AttributionBoardBusinessAccountListViewModel;
import com.tencent.wework.customerservice.controller.B2BChatToolsSettingActivity;
import com.tencent.wework.customerservice.controller.ChatToolsSettingActivity;
import com.tencent.wework.customerservice.controller.CommonPeopleDisplayListActivity;
import com.tencent.wework.customerservice.controller.CreateSendCombineMassMsgActivity;
import com.tencent.wework.customerservice.controller.CustomerAttributionBoardMainActivity;
import com.tencent.wework.customerservice.controller.CustomerCorpTagListActivity;
import com.tencent.wework.customerservice.controller.CustomerFullActivationActivity;
import com.tencent.wework.customerservice.controller.CustomerGrpConvData;
import com.tencent.wework.customerservice.controller.CustomerServerGroupOwnerSettingActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceBehaviorAnalysisSettingFragment;
import com.tencent.wework.customerservice.controller.CustomerServiceBehaviorDataAnalysisActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceBehaviorDataMemberAnalysisActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceChatToolsSettingActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceContactStaffPluginActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceCreateEnterpriseGroupSendMsgActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceCreateGroupSendMsgActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceCreatePersonalGroupSendMsgActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceCustomerContactNewFragment;
import com.tencent.wework.customerservice.controller.CustomerServiceGroupSendCorpDetailActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceGroupSendCorpDetailActivityV2;
import com.tencent.wework.customerservice.controller.CustomerServiceGroupSendCorpDetailActivityV2_Param;
import com.tencent.wework.customerservice.controller.CustomerServiceGroupSendCreateWebActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceGroupSendListBaseActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceHistoryFragment;
import com.tencent.wework.enterprise.customerservice.controller.CustomerServiceIntroActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceMainActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceOnlineFragment;
import com.tencent.wework.customerservice.controller.CustomerServicePluginSendActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceQueueFragment;
import com.tencent.wework.customerservice.controller.CustomerServiceRecommendFragment;
import com.tencent.wework.customerservice.controller.CustomerServiceRetailWelcomeActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceWelcomeActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceWelcomeMessageListActivity;
import com.tencent.wework.customerservice.controller.CustomerTagFilterActivity;
import com.tencent.wework.customerservice.controller.CustomerTagListActivity;
import com.tencent.wework.customerservice.controller.CustomerTagMarkSettingActivity;
import com.tencent.wework.customerservice.controller.CustomerTagSelectConfigNewStyleActivity;
import com.tencent.wework.customerservice.controller.DateRangeSelectorActivity;
import com.tencent.wework.customerservice.controller.EnterpriseAllCustomGrpConvListFragment;
import com.tencent.wework.customerservice.controller.EnterpriseAutoReplyWWBActivity;
import com.tencent.wework.customerservice.controller.EnterpriseCustomerEnterpriseMassMessageDetailActivity;
import com.tencent.wework.customerservice.controller.EnterpriseCustomerListBaseFragment;
import com.tencent.wework.customerservice.controller.EnterpriseCustomerManagerGuideActivity;
import com.tencent.wework.customerservice.controller.EnterpriseCustomerServerEditScopeRuleActivity;
import com.tencent.wework.customerservice.controller.EnterpriseCustomerServerGroupManageActivity;
import com.tencent.wework.customerservice.controller.EnterpriseCustomerServerManageFragment;
import com.tencent.wework.customerservice.controller.EnterpriseCustomerToolPanelGuideActivity;
import com.tencent.wework.customerservice.controller.EnterpriseDistributableCustomerListActivity;
import com.tencent.wework.customerservice.controller.EnterpriseDistributableCustomerListWithouPermissionActivity;
import com.tencent.wework.customerservice.controller.EnterpriseGovGrpFilterActivity;
import com.tencent.wework.customerservice.controller.EnterpriseGrpWelcomeMessageDetailActivity;
import com.tencent.wework.customerservice.controller.EnterpriseGrpWelcomeMessageSeleceConfirmActivity;
import com.tencent.wework.customerservice.controller.EnterpriseGrpWelcomeMessageSetActivity;
import com.tencent.wework.customerservice.controller.EnterpriseMomentsVisualRangeActivity;
import com.tencent.wework.customerservice.controller.GroupAppAssignRetiredGroupFragment;
import com.tencent.wework.customerservice.controller.GroupBoardDetailActivity;
import com.tencent.wework.customerservice.controller.GroupManagementEnterpriseMassMessageDetailActivity;
import com.tencent.wework.customerservice.controller.GroupManagementGroupSendGuideActivity;
import com.tencent.wework.customerservice.controller.GroupManagementMainActivity;
import com.tencent.wework.customerservice.controller.GroupManagementMySendableConvListSelectFragment;
import com.tencent.wework.customerservice.controller.GroupManagementPersonalGroupSendMsgActivity;
import com.tencent.wework.customerservice.controller.GroupManagementStatisticActivity;
import com.tencent.wework.customerservice.controller.GroupManagementWelcomeActivity;
import com.tencent.wework.customerservice.controller.GroupQrCodeIntroActivity;
import com.tencent.wework.customerservice.controller.GroupSendGuideActivity;
import com.tencent.wework.customerservice.controller.HonorCustomerShareActivity;
import com.tencent.wework.customerservice.controller.ManagerQuickReplyEntryActivity;
import com.tencent.wework.customerservice.controller.MassMessageAssistantFragment;
import com.tencent.wework.customerservice.controller.MassMessageAssistantSetEditActivity;
import com.tencent.wework.customerservice.controller.MassMessageAssistantSetFragment;
import com.tencent.wework.enterprise.notification.medical.MedicalNewNotificationFragment;
import com.tencent.wework.customerservice.controller.MiniCustomerWelcomeFragment;
import com.tencent.wework.customerservice.controller.MyEnterpriseCustomerListActivity;
import com.tencent.wework.customerservice.controller.MyEnterpriseCustomerSelectListActivity;
import com.tencent.wework.customerservice.controller.PersonQuickReplyActivity;
import com.tencent.wework.customerservice.controller.PersonQuickReplyFromToolPanelActivity;
import com.tencent.wework.customerservice.controller.PersonalModeGroupSendMsgActivity;
import com.tencent.wework.customerservice.controller.ProductAlbumCreateAndEditActivity;
import com.tencent.wework.customerservice.controller.QuickReplyActivity;
import com.tencent.wework.customerservice.controller.ResignationDistributedListActivity;
import com.tencent.wework.customerservice.controller.ResignationDistributionDetailFragment;
import com.tencent.wework.customerservice.controller.SetDailyReportFragment;
import com.tencent.wework.customerservice.controller.StaffAnalysisActivity;
import com.tencent.wework.customerservice.controller.UpDownStreamManagementMainActivity;
import com.tencent.wework.customerservice.controller.WeChatCustomerTagMarkActivity;
import com.tencent.wework.customerservice.controller.WxKfPersonQuickReplyFromToolPanelActivity;
import com.tencent.wework.customerservice.customerMigration.activity.CustomerMigrationToolEnableActivity;
import com.tencent.wework.customerservice.customerMigration.activity.CustomerMigrationWelcomeActivity;
import com.tencent.wework.customerservice.customerMigration.old.activity.CustomerMigrationActivity;
import com.tencent.wework.customerservice.customerMigration.old.activity.CustomerMigrationNoticeActivity;
import com.tencent.wework.customerservice.customerMigration.old.activity.CustomerMigrationStatActivity;
import com.tencent.wework.customerservice.deduplication.controller.CustomerDeduplicationRoomCustomerListFragment;
import com.tencent.wework.customerservice.deduplication.controller.CustomerGroupDuplicationRoomSelectListFragment;
import com.tencent.wework.customerservice.deduplication.controller.GroupDeduplicationEmptyGuildActivity;
import com.tencent.wework.customerservice.deduplication.controller.GroupMemberDeduplicationActivity;
import com.tencent.wework.customerservice.deduplication.controller.GroupMemberDeduplicationStaffActivity;
import com.tencent.wework.customerservice.migration.RoomMigrationRunnable;
import com.tencent.wework.customerservice.model.CustomerContactHelper;
import com.tencent.wework.customerservice.model.CustomerManageDefine;
import com.tencent.wework.customerservice.model.ProductAlbumUtil;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.customerservice.plugin.AdmissionsPosterPluginFragment;
import com.tencent.wework.customerservice.plugin.SmsContactPluginFragment;
import com.tencent.wework.customerservice.recommendMiniCustomerService.MiniCustomerSelectViewModel;
import com.tencent.wework.customerservice.recommendMiniCustomerService.RecommendMiniCustomerServiceViewModel;
import com.tencent.wework.customerservice.resignationInheritance.controller.ResignationInheritanceCustomerDistributionActivity;
import com.tencent.wework.customerservice.resignationInheritance.controller.ResignationInheritanceDistributionSuccessActivity;
import com.tencent.wework.customerservice.resignationInheritance.controller.ResignationInheritanceEntranceActivity;
import com.tencent.wework.customerservice.resignationInheritance.controller.ResignationInheritanceSucceedDetailActivity;
import com.tencent.wework.customerservice.spam.data.AntiSpamRulesListRepo;
import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig;
import com.tencent.wework.customerservice.spam.edit.RuleEditActivity;
import com.tencent.wework.customerservice.spam.main.RuleDataCell;
import com.tencent.wework.customerservice.spam.main.entry.AntiSpamEntryActivity;
import com.tencent.wework.customerservice.spam.main.impl.GroupAttachRuleListImplActivity;
import com.tencent.wework.customerservice.template.RoomTemplateFlutterActivity;
import com.tencent.wework.customerservice.template.RoomTemplateLauncher;
import com.tencent.wework.customerservice.transWxkfBusy.controller.TransWxKfBusyActivity;
import com.tencent.wework.customerservice.workresignation.controller.CustomerMenuGuideActivity;
import com.tencent.wework.edutrain.notification.contronller.EduTrainNotificationMainActivity;
import com.tencent.wework.edutrain.notification.contronller.EduTrainNotificationNoPermissionActivity;
import com.tencent.wework.edutrain.notification.contronller.EduTrainNotificationSendActivity;
import com.tencent.wework.foundation.customer_service_channel.MiniCustomerServiceApi;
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
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.HelpBarParam;
import com.tencent.wework.msg.api.ICustomerMassSendCombineMessageNotifyMessageItem;
import com.tencent.wework.msg.api.ICustomerMassSendMessageNotifyMessageItem;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.statistics.SS;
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
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.AccountManager2;
import unnamed.AntiSpamRuleHelper;
import unnamed.AntiSpamRuleQuery;
import unnamed.BitmapUtil;
import unnamed.CacheReadyCallback;
import unnamed.Callback3;
import unnamed.CancelCallback;
import unnamed.ConfigManager2;
import unnamed.ContactChooseCallback;
import unnamed.ContactNavigator;
import unnamed.ConversationListProvider;
import unnamed.CorpGroupsCallback;
import unnamed.CorpManager;
import unnamed.CrmRoomServiceManagerHelper;
import unnamed.CustomerGroupExportHelper;
import unnamed.CustomerListCallbackHolder;
import unnamed.CustomerRefreshCallback;
import unnamed.CustomerServerGroupManagerHelper;
import unnamed.CustomerServerManageHelper;
import unnamed.CustomerServiceUtils;
import unnamed.CustomerTagManageHelper;
import unnamed.CustomerTagPresenter;
import unnamed.DrawableRes6;
import unnamed.EducationPosterHelper;
import unnamed.FeatureSwitch4;
import unnamed.FeedbackService;
import unnamed.GroupManagementHelper;
import unnamed.GroupMemberItem;
import unnamed.GroupOwnerSettingCallback;
import unnamed.ICustomer;
import unnamed.MassSendStateListener;
import unnamed.MessageHelper;
import unnamed.MessageItemTypeHelper;
import unnamed.Pair2;
import unnamed.PairResultCallback;
import unnamed.PeopleDisplayListListener;
import unnamed.ResultCallback2;
import unnamed.RoomTemplateParams;
import unnamed.SayHiDialogHelper;
import unnamed.ServiceGroupDataCallback;
import unnamed.ServiceListListener;
import unnamed.ServiceListRefreshable;
import unnamed.ServiceTagListCallback;
import unnamed.StringReplacer;
import unnamed.StringRes9;
import unnamed.TimeAndManageScopeListener;
import unnamed.TimeAndManageScopeWindow;
import unnamed.TimeFormatUtil;
import unnamed.ToastUtil;

public class CustomerServiceApiImpl implements ICustomerService {

    private MiniCustomerServiceApi.getImageDataByFileIdResp createImageDataByFileIdResp(int errorCode, BitmapDrawable drawable) {
        byte[] bytes;
        if (drawable != null) {
            bytes = BitmapUtil.toByteArray(drawable.getBitmap());
        } else {
            bytes = null;
        }
        byte[] imageData = bytes == null ? new byte[0] : bytes;
        MiniCustomerServiceApi.getImageDataByFileIdResp resp = new MiniCustomerServiceApi.getImageDataByFileIdResp();
        resp.errorCode = errorCode;
        resp.imageData = imageData;
        return resp;
    }

    /**
     * Passes the concrete EnterpriseCustomerServerGroupManageActivity class together with the
     * scene to obtainIntentWithScene. obtainIntent_EnterpriseCustomerServerGroupManageActivity
     * further down takes the class from the caller and carries no scene, so only this entry lets
     * the page know the scene it was opened from. The three group objects keep their order: the
     * group itself, its parent, then the root.
     */
    @Override
    public Intent EnterpriseCustomerServerGroupManageActivity_obtainIntent(Context context, WwCustomer.ServiceGroupData serviceGroupData, WwCustomer.ServiceGroupData parentGroupData, WwCustomer.ServiceGroupData rootGroupData, int scene) {
        return EnterpriseCustomerServerGroupManageActivity.obtainIntentWithScene(context, EnterpriseCustomerServerGroupManageActivity.class, serviceGroupData, parentGroupData, rootGroupData, scene);
    }

    /**
     * Runs two gates in a fixed order and stops at the first one that fails. Each failure shows
     * its own centered toast and returns false, and only a user who passes both gets true with no
     * toast. Because the industry check comes first, a user who fails both checks sees only the
     * industry tip and the staff lookup is never made.
     */
    @Override
    public boolean checkEduTrainSchemeAccepted() {
        // The corp's industry type is compared with 8 through CorpManager; any other industry type
        // fails here.
        final boolean isEducation = CorpManager.get().checkCurrentCorpIndustryType(8);
        if (!isEducation) {
            ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes9.edu_train_industry_only_tip));
            return false;
        }
        // The staff check reads the same CustomerServiceToolService flag that
        // isCustomerServiceStaff and getCustomerTagNameFromLocalCache use, so all three agree on
        // who counts as staff.
        final boolean isCustomerServiceStaff = CustomerServiceToolService.getService().isCustomerServiceStaff();
        if (!isCustomerServiceStaff) {
            ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes9.edu_train_staff_only_tip));
            return false;
        }
        return true;
    }

    /**
     * initTotalCount is stored in the Param as the starting total before the intent is built, so
     * the list page can show a count before it loads anything itself.
     */
    @Override
    public Intent EnterpriseDistributableCustomerListActivity_obtainIntent(Context context, int initTotalCount) {
        EnterpriseDistributableCustomerListActivity.Param param = new EnterpriseDistributableCustomerListActivity.Param();
        param.mInitTotalCount = initTotalCount;
        return EnterpriseDistributableCustomerListActivity.obtainIntent(context, param);
    }

    /**
     * Both contactManager overloads open the same guide page with request code 136, so an
     * onActivityResult handler cannot tell them apart by code alone. This one also adds the
     * conversation type, local id and remote id extras. The page has to read them under exactly
     * these keys.
     */
    @Override
    public void contactManager(Context context, boolean isSuperManager, int conversationType, long conversationId, long conversationRemoteId) {
        Intent intent = new Intent();
        intent.setClass(context, EnterpriseCustomerManagerGuideActivity.class);
        intent.putExtra("user_is_supermanager", isSuperManager);
        intent.putExtra("conversation_type", conversationType);
        intent.putExtra("conversation_id", conversationId);
        intent.putExtra("conversation_remote_id", conversationRemoteId);
        WwUtil.startActivityForResultSafely(context, 136, intent);
    }

    /**
     * This overload sets only the super-manager flag. The three conversation extras are absent, so
     * the guide page sees whatever default it uses for a missing extra.
     */
    @Override
    public void contactManager(Context context, boolean isSuperManager) {
        Intent intent = new Intent();
        intent.setClass(context, EnterpriseCustomerManagerGuideActivity.class);
        intent.putExtra("user_is_supermanager", isSuperManager);
        WwUtil.startActivityForResultSafely(context, 136, intent);
    }

    /**
     * The no-argument form returns the engine's getMyCustomers list as a typed list. The overload
     * below fetches asynchronously and reports back through the callback holder instead of
     * returning.
     */
    @Override
    public List<CustomerManageDefine_Customer> getAllCustomerList() {
        return EnterpriseCustomerManageEngine.getInstance().getMyCustomers();
    }

    /**
     * All six arguments are forwarded in the same order. startIndex is a boxed Integer and goes
     * through unchanged, so a null start index reaches fetchAllCustomerList as null. reset is
     * passed as given and is not interpreted here.
     */
    @Override
    public void getAllCustomerList(Integer startIndex, int scene, long contextId, WwCustomer.KFMemInfo kFMemInfo, boolean reset, CustomerListCallbackHolder customerListCallbackHolder) {
        EnterpriseCustomerManageEngine.getInstance().fetchAllCustomerList(startIndex, scene, contextId, kFMemInfo, reset, customerListCallbackHolder);
    }

    /**
     * The async form hands the holder to the engine and returns at once; results arrive through
     * the holder. The overload below returns the engine's list directly as a raw List.
     */
    @Override
    public void getAssignableCustomerList(final CustomerListCallbackHolder customerListCallbackHolder) {
        EnterpriseCustomerManageEngine.getInstance().getAssignableCustomerList(customerListCallbackHolder);
    }

    /**
     * Synchronous counterpart of the overload above. It returns the raw, untyped list the engine's
     * no-argument getAssignableCustomerList gives back, so callers cast the elements themselves.
     */
    @Override
    public List getAssignableCustomerList() {
        return EnterpriseCustomerManageEngine.getInstance().getAssignableCustomerList();
    }

    /**
     * contactItem is cast to IContactItem without a check, so any other type throws ClassCastException.
     * The lookup key pairs the item id with its corp id, so the same item id under another corp
     * finds a different customer or none.
     */
    @Override
    public WwCustomer.CustomerRelationInfo getCustomInfoFromCustomerFriendItem(Object contactItem) {
        CustomerManageDefine_Key customerManageDefine_Key = new CustomerManageDefine_Key(((IContactItem) contactItem).getItemId(), ((IContactItem) contactItem).getCorpId());
        CustomerManageDefine_Customer findCustomer = EnterpriseCustomerManageEngine.getInstance().findCustomer(customerManageDefine_Key);
        if (findCustomer == null) {
            return null;
        }
        return findCustomer.getCustomerInfo();
    }

    /**
     * Users who are not customer service staff get a new empty list and the tag cache is not read.
     * Staff get names built from the local tag cache for the given ids and maxLength, so the result is
     * never null on the non-staff side.
     */
    @Override
    public ArrayList getCustomerTagNameFromLocalCache(ArrayList labelIds, int maxLength) {
        return !CustomerServiceToolService.getService().isCustomerServiceStaff() ? new ArrayList() : CustomerTagManageHelper.getInstance().buildTagNameList(labelIds, maxLength);
    }

    /**
     * Builds a member info that holds one vid, the remote id of the logged-in user, and asks
     * CustomerServiceToolService to create the QR code plugin. The result is delivered only
     * through createPluginCallback.
     */
    @Override
    public void getEducationUserQrCode(CustomerServiceToolService.CreatePluginCallback createPluginCallback) {
        WwCustomer.KFMemInfo kFMemInfo = new WwCustomer.KFMemInfo();
        // The vid array has exactly one element: the remote id of the contact item that
        // ContactNavigator builds for the login user with arguments 1 and false.
        kFMemInfo.vids = new long[]{ContactNavigator.get().initContactItem(1, MK.service(IAccount.class).getLoginUser(), false).getUser().getRemoteId()};
        // The fixed 0 and 6 around the member info are passed to CreateQRCodePlugin as they stand;
        // the callback is forwarded unchanged.
        CustomerServiceToolService.getService().CreateQRCodePlugin(0, kFMemInfo, 6, createPluginCallback);
    }

    /**
     * paint and i are not read. The result depends only on FeatureSwitch4.isEnabled(): when the
     * switch is on the enabled string comes from WwUtil.getStringRes, otherwise the default string
     * comes from StringReplacer.getLocalizedString.
     */
    @Override
    public String getNickNameSpan(Paint paint, int i) {
        if (FeatureSwitch4.isEnabled()) {
            return WwUtil.getStringRes(StringRes9.nick_name_span_enabled);
        }
        return StringReplacer.getLocalizedString(StringRes9.nick_name_span_default);
    }

    /**
     * Opens the group owner page in modifiable mode. The owner vids are seeded from ownerVids, and the
     * other page data is left null.
     */
    @Override
    public void jumpToCustomerServerGroupOwnerSettingActivity(Context context, long[] ownerVids, final GroupOwnerSettingCallback callback) {
        CustomerServerGroupOwnerSettingActivity.Params params = new CustomerServerGroupOwnerSettingActivity.Params();
        params.title = WwUtil.getStringRes(StringRes9.customer_server_group_owner_title);
        params.pageType = 0;
        params.canModify = true;
        WwCustomer.ServiceGroupData serviceGroupData = new WwCustomer.ServiceGroupData();
        serviceGroupData.ownerData = new WwCustomer.UsersAndPartiesData();
        serviceGroupData.ownerData.vids = ownerVids;
        WwUtil.startActivityDefault(CustomerServerGroupOwnerSettingActivity.obtainIntent(context, params, serviceGroupData, null, new CustomerServerGroupOwnerSettingActivity.OwnerSettingListener() {
            @Override
            public boolean onConfirm(Activity activity, boolean modified, String title, WwCustomer.UsersAndPartiesData usersAndPartiesData, List<GroupMemberItem> members) {
                // A null callback makes onConfirm return false. Otherwise the callback's return
                // value goes back to the owner page unchanged, together with the modified flag,
                // title, selected users and parties, and member list it received.
                if (callback != null) {
                    return callback.onConfirm(activity, modified, title, usersAndPartiesData, members);
                }
                return false;
            }
        }));
    }

    /**
     * First turns ruleQuery into query params through RuleInfoQueryParams.INSTANCE.from, then asks
     * AntiSpamRulesListRepo for the rule. Nothing opens until the repo calls one of the two
     * lambdas: success opens the rule editor, failure shows a toast. activity is captured by the
     * success lambda, so it is kept until the repo answers.
     */
    @Override
    public void launchAntiSpamRuleConfigurationActivity(final Activity activity, AntiSpamRuleQuery ruleQuery) {
        AntiSpamRulesListRepo.RuleInfoQueryParams queryParams = AntiSpamRulesListRepo.RuleInfoQueryParams.INSTANCE.from(ruleQuery);
        AntiSpamRulesListRepo.INSTANCE.queryRuleInfo(queryParams, new Function1<RuleDataCell, Unit>() {
            @Override
            public Unit invoke(RuleDataCell ruleDataCell) {
                // The editor is configured as reached from a push, for an enterprise rule, in the
                // push-to-configure-enterprise-rule scene. These three settings together tell
                // RuleEditActivity how to present the rule it receives.
                RuleDetailViewConfig ruleDetailViewConfig = new RuleDetailViewConfig();
                ruleDetailViewConfig.setFromPush(true);
                ruleDetailViewConfig.setEnterpriseRule(true);
                ruleDetailViewConfig.setSceneType(RuleDetailViewConfig.SceneType.PUSH_MESSAGE_TO_CONFIG_ENTERPRISE_RULE_SCENE);
                RuleEditActivity.Companion.startEdit(activity, ruleDataCell.getRule(), ruleDetailViewConfig);
                // Returning null satisfies the Kotlin Function1<..., Unit> contract from Java; the
                // value is not used for control flow here.
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // On failure only a centered toast is shown and no page opens.
                ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes9.anti_spam_rule_load_failed));
                return null;
            }
        });
    }

    /**
     * Only 0 and 1 open the entry page, and both use the main-entry launch type with eduType passed on.
     * Any other value does nothing and gives no feedback.
     */
    @Override
    public void launchAntiSpamRuleEntryActivity(Activity activity, int eduType) {
        if (eduType == 0) {
            AntiSpamEntryActivity.Companion.start(activity, AntiSpamEntryActivity.AntiSpamEntryLaunchType.TYPE_MAIN_ENTRY, 0);
        } else if (eduType == 1) {
            AntiSpamEntryActivity.Companion.start(activity, AntiSpamEntryActivity.AntiSpamEntryLaunchType.TYPE_MAIN_ENTRY, 1);
        }
    }

    /**
     * Wraps every room in a CustomerGrpConvData row of type BODY marked read-only and
     * simple-style, then opens the board scene with a fixed title and route tag. An empty list
     * produces an intent with an empty row list. A null list throws NullPointerException in the
     * for-each loop before any intent is built.
     */
    @Override
    public Intent obtainGroupBoardDetailActivityIntentForGovernmentIndustry(Activity activity, ArrayList<WwCrmRoom.ServiceRoomData> serviceRoomDataList) {
        GroupBoardDetailActivity.Param param = new GroupBoardDetailActivity.Param();
        param.setScene(GroupBoardDetailActivity.SCENE_BOARD);
        param.setTitle(WwUtil.getStringRes(StringRes9.gov_group_board_title));
        // The route tag "route_from_gov_guide" is a literal here. The board page can only match it
        // if it compares against the same text.
        param.setRouteFrom("route_from_gov_guide");
        ArrayList<CustomerGrpConvData> arrayList2 = new ArrayList<>();
        for (WwCrmRoom.ServiceRoomData serviceRoomData : serviceRoomDataList) {
            CustomerGrpConvData customerGrpConvData = new CustomerGrpConvData(serviceRoomData, CustomerGrpConvData.ViewType.BODY);
            customerGrpConvData.setReadOnly(true);
            customerGrpConvData.setSimpleStyle(true);
            arrayList2.add(customerGrpConvData);
        }
        return GroupBoardDetailActivity.obtainIntent(activity, param, arrayList2);
    }

    /**
     * Title, scene and count go into the fragment's Param. The third argument to obtainIntent is
     * always null from this entry.
     */
    @Override
    public Intent obtainIntentCustomerDeduplicationRoomCustomerListFragment(Activity activity, String title, int scene, int count) {
        CustomerDeduplicationRoomCustomerListFragment.Param param = new CustomerDeduplicationRoomCustomerListFragment.Param();
        param.setTitle(title);
        param.setScene(scene);
        param.setCount(count);
        return CustomerDeduplicationRoomCustomerListFragment.obtainIntent(activity, param, null);
    }

    /**
     * The four filter values are copied into the page's Param as given. startTime and endTime are
     * not checked against each other here, so a caller may pass an end before the start.
     */
    @Override
    public Intent obtainIntent_AllCombineMassMessageListActivity(Context context, long startTime, long endTime, long creatorVid, int filterType) {
        AllCombineMassMessageListActivity.AllCombineMassMessageListActivity_Param allCombineMassMessageListActivity_Param = new AllCombineMassMessageListActivity.AllCombineMassMessageListActivity_Param();
        allCombineMassMessageListActivity_Param.setStartTime(startTime);
        allCombineMassMessageListActivity_Param.setEndTime(endTime);
        allCombineMassMessageListActivity_Param.setCreatorVid(creatorVid);
        allCombineMassMessageListActivity_Param.setFilterType(filterType);
        return AllCombineMassMessageListActivity.Companion.obtainIntent(context, allCombineMassMessageListActivity_Param);
    }

    /**
     * The raw ArrayList overload goes through obtainIntent. The typed overload below adds the
     * extra flag by way of obtainIntentWithExtra.
     */
    @Override
    public Intent obtainIntent_CustomerTagSelectConfigNewStyleActivity(Context context, ArrayList selected, boolean singleSelect, boolean filterMode, int range) {
        return CustomerTagSelectConfigNewStyleActivity.obtainIntent(context, selected, singleSelect, filterMode, range);
    }

    /**
     * Same page as the overload above. The extra flag withExtra goes through obtainIntentWithExtra.
     */
    @Override
    public Intent obtainIntent_CustomerTagSelectConfigNewStyleActivity(Context context, ArrayList<CustomerTagItem> selected, boolean singleSelect, boolean filterMode, int range, boolean withExtra) {
        return CustomerTagSelectConfigNewStyleActivity.obtainIntentWithExtra(context, selected, singleSelect, filterMode, range, withExtra);
    }

    /**
     * obtainIntent gets the page class, then null in the third position, then the two group
     * objects in the order received.
     */
    @Override
    public Intent obtainIntent_EnterpriseCustomerServerEditScopeRuleActivity(Context context, WwCustomer.ServiceGroupData serviceGroupData, WwCustomer.ServiceGroupData serviceGroupData2) {
        return EnterpriseCustomerServerEditScopeRuleActivity.obtainIntent(context, EnterpriseCustomerServerEditScopeRuleActivity.class, null, serviceGroupData, serviceGroupData2);
    }

    /**
     * The intent comes from MyEnterpriseCustomerListActivity's builder, but the target is
     * MyEnterpriseCustomerSelectListActivity. The selection param is then attached under
     * "extra_key_param", which is the same key startDateRangeSelector uses for its own param.
     */
    @Override
    public Intent obtainIntent_MyEnterpriseCustomerSelectListActivity(Context context, EnterpriseCustomerSelectListActivity_Param enterpriseCustomerSelectListActivity_Param) {
        Intent intent = MyEnterpriseCustomerListActivity.obtainIntent(context, MyEnterpriseCustomerSelectListActivity.class);
        intent.putExtra("extra_key_param", enterpriseCustomerSelectListActivity_Param);
        return intent;
    }

    /**
     * Delegates with targetGroupId 0L, so the quick-reply page opens with no target group.
     */
    @Override
    public Intent obtainIntent_PersonQuickReplyActivity(Context context, boolean autoCreater) {
        return obtainIntent_PersonQuickReplyActivity(context, autoCreater, 0L);
    }

    /**
     * Builds the intent through PersonQuickReplyActivity.Companion.buildIntent, which puts the
     * QuickReplyParams into it. setClass then swaps only the target component, so those extras
     * stay while the page that opens is PersonQuickReplyFromToolPanelActivity.
     * PersonQuickReplyActivity_obtainIntent keeps the original target and uses the one-argument
     * QuickReplyParams.
     */
    @Override
    public Intent obtainIntent_PersonQuickReplyActivity(Context context, boolean autoCreater, long targetGroupId) {
        Intent intent = PersonQuickReplyActivity.Companion.buildIntent(context, new QuickReplyActivity.QuickReplyParams(autoCreater, targetGroupId));
        intent.setClass(context, PersonQuickReplyFromToolPanelActivity.class);
        return intent;
    }

    /**
     * pageType is the only Param field set; the other fields keep the defaults of a new Params.
     */
    @Override
    public Intent obtainIntent_ResignationDistributedListActivity(Activity activity, int pageType) {
        ResignationDistributedListActivity.Params params = new ResignationDistributedListActivity.Params();
        params.pageType = pageType;
        return ResignationDistributedListActivity.obtainIntent(activity, params);
    }

    @Override
    public Intent obtainIntent_UpDownStreamManagementMainActivity(Context context) {
        return UpDownStreamManagementMainActivity.obtainIntent(context);
    }

    /**
     * The chainId overload goes through obtainIntentWithId. The overload above opens the main page
     * with no chain id.
     */
    @Override
    public Intent obtainIntent_UpDownStreamManagementMainActivity(Context context, long chainId) {
        return UpDownStreamManagementMainActivity.obtainIntentWithId(context, chainId);
    }

    /**
     * All five values go into the Param unchanged. mode, source, scene and entryType are not
     * checked here, so their allowed values are whatever ProductAlbumCreateAndEditActivity
     * accepts.
     */
    @Override
    public Intent obtainProductAlbumCreateAndEditActivityIntent(Context context, int mode, int source, long albumId, int scene, int entryType) {
        ProductAlbumCreateAndEditActivity.Param param = new ProductAlbumCreateAndEditActivity.Param();
        param.setMode(mode);
        param.setSource(source);
        param.setAlbumId(albumId);
        param.setScene(scene);
        param.setEntryType(entryType);
        return ProductAlbumCreateAndEditActivity.obtainIntent(context, param);
    }

    /**
     * Maps four activity classes to one shared boxed Long, 10067. HashMap.put replaces any value
     * already stored for these keys, so calling this after another registration for the same
     * classes overwrites it.
     */
    @Override
    public void put_DrawerManager(HashMap<Class<? extends Activity>, Long> map) {
        Long l = 10067L;
        map.put(CustomerServiceWelcomeActivity.class, l);
        map.put(CustomerServiceMainActivity.class, l);
        map.put(GroupSendGuideActivity.class, l);
        map.put(EnterpriseDistributableCustomerListActivity.class, l);
    }

    /**
     * The page's result comes back to activity.onActivityResult under request code requestCode.
     * parseRemainVidsFromResultIntent_CommonPeopleDisplayListActivity reads the remaining vids
     * from that result. The listener is set on the param, not carried by the intent.
     */
    @Override
    public void startCommonPeopleDisplayListActivity(Activity activity, String topBarTitle, List<IContactItem> contactItemList, boolean needAddEntry, boolean editBtnEnable, String addEntryText, String listTopTitle, PeopleDisplayListListener listener, int requestCode) {
        CommonPeopleDisplayListActivity.Param param = new CommonPeopleDisplayListActivity.Param();
        param.topBarTitle = topBarTitle;
        param.contactItemList = contactItemList;
        param.needAddEntry = needAddEntry;
        param.editBtnEnable = editBtnEnable;
        param.addEntryText = addEntryText;
        param.listener = listener;
        param.listTopTitle = listTopTitle;
        activity.startActivityForResult(CommonPeopleDisplayListActivity.obtainIntent(activity, param), requestCode);
    }

    /**
     * The short overload sets only the top-bar title and the contact list. No listener, add entry
     * or edit button is configured, so those Param fields keep their defaults. The result still
     * comes back under requestCode, as in the full overload.
     */
    @Override
    public void startCommonPeopleDisplayListActivity(Activity activity, String topBarTitle, List<IContactItem> contactItemList, int requestCode) {
        CommonPeopleDisplayListActivity.Param param = new CommonPeopleDisplayListActivity.Param();
        param.topBarTitle = topBarTitle;
        param.contactItemList = contactItemList;
        activity.startActivityForResult(CommonPeopleDisplayListActivity.obtainIntent(activity, param), requestCode);
    }

    /**
     * With a link message, the link is stored and createFromType becomes 2 when z is true and 1
     * when it is false. With a null link, the group-send param keeps all its defaults. The combine
     * param is always sent with selectType 1 and sendType 2. Example: a non-null link with z false
     * gives createFromType 1, selectType 1 and sendType 2 under requestCode.
     */
    @Override
    public void startCreateSendCombineMassMsgActivity(Context context, LinkMessageProto.LinkMessage linkMessage, boolean z, int requestCode) {
        CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param = new CustomerServiceCreateGroupSendMsgActivity_Param();
        if (linkMessage != null) {
            customerServiceCreateGroupSendMsgActivity_Param.linkMessage = linkMessage;
            if (z) {
                customerServiceCreateGroupSendMsgActivity_Param.createFromType = 2;
            } else {
                customerServiceCreateGroupSendMsgActivity_Param.createFromType = 1;
            }
        }
        CreateSendCombineMassMsgActivity_Param createSendCombineMassMsgActivity_Param = new CreateSendCombineMassMsgActivity_Param();
        createSendCombineMassMsgActivity_Param.selectType = 1;
        createSendCombineMassMsgActivity_Param.sendType = 2;
        CreateSendCombineMassMsgActivity.startForResult(context, requestCode, createSendCombineMassMsgActivity_Param, customerServiceCreateGroupSendMsgActivity_Param);
    }

    /**
     * createFromType 4 is set only together with a non-null link message. A null link starts the
     * personal page with default param values. requestCode is the request code for the result.
     */
    @Override
    public void startCustomerServiceCreatePersonalGroupSendMsgActivityFromWeAppMessage(Context context, LinkMessageProto.LinkMessage linkMessage, int requestCode) {
        CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param = new CustomerServiceCreateGroupSendMsgActivity_Param();
        if (linkMessage != null) {
            customerServiceCreateGroupSendMsgActivity_Param.linkMessage = linkMessage;
            customerServiceCreateGroupSendMsgActivity_Param.createFromType = 4;
        }
        CustomerServiceCreatePersonalGroupSendMsgActivity.startForResult(context, requestCode, customerServiceCreateGroupSendMsgActivity_Param);
    }

    /**
     * The page only opens for a non-null notify item. A null item does nothing and gives no
     * feedback. The key carries only the mass message id, taken from getMassMessageId.
     */
    @Override
    public void startCustomerServiceGroupSendCorpDetailActivity(Context context, ICustomerMassSendMessageNotifyMessageItem iCustomerMassSendMessageNotifyMessageItem) {
        CustomerServiceGroupSendCorpDetailActivity.Param param = new CustomerServiceGroupSendCorpDetailActivity.Param();
        CustomerManageDefine.GroupSendListCommonItem.Key key = new CustomerManageDefine.GroupSendListCommonItem.Key();
        if (iCustomerMassSendMessageNotifyMessageItem != null) {
            key.mId = iCustomerMassSendMessageNotifyMessageItem.getMassMessageId();
            param.setKey(key);
            CustomerServiceGroupSendCorpDetailActivity.start(context, param);
        }
    }

    @Override
    public void startCustomerServiceGroupSendCorpDetailActivityV2(Context context, ICustomerMassSendCombineMessageNotifyMessageItem iCustomerMassSendCombineMessageNotifyMessageItem, long msgRemoteId) {
        CustomerServiceGroupSendCorpDetailActivityV2_Param param = new CustomerServiceGroupSendCorpDetailActivityV2_Param();
        // The Param comes from Companion.fromItem(item). msgRemoteId is then set on the object
        // fromItem returned, so it is the object that reaches the page.
        param = CustomerServiceGroupSendCorpDetailActivityV2_Param.Companion.fromItem(iCustomerMassSendCombineMessageNotifyMessageItem);
        param.setMsgRemoteId(msgRemoteId);
        CustomerServiceGroupSendCorpDetailActivityV2.start(context, param);
    }

    /**
     * This overload leaves initUrl at the Param default. The overload below also sets initUrl.
     * Both start for a result under requestCode, and the result extras are read back with the
     * get_RESULT_EXTRA_*_CustomerServiceGroupSendCreateWebActivity keys.
     */
    @Override
    public void startCustomerServiceGroupSendCreateWebActivity(Context context, int requestCode, String tipStr) {
        CustomerServiceGroupSendCreateWebActivity.Param param = new CustomerServiceGroupSendCreateWebActivity.Param();
        param.tipStr = tipStr;
        CustomerServiceGroupSendCreateWebActivity.startForResult(context, requestCode, param);
    }

    @Override
    public void startCustomerServiceGroupSendCreateWebActivity(Context context, int requestCode, String initUrl, String tipStr) {
        CustomerServiceGroupSendCreateWebActivity.Param param = new CustomerServiceGroupSendCreateWebActivity.Param();
        param.initUrl = initUrl;
        param.tipStr = tipStr;
        CustomerServiceGroupSendCreateWebActivity.startForResult(context, requestCode, param);
    }

    /**
     * The intent is built through SuperActivity.obtainIntent with the Param carrying only the
     * scene, then started with context.startActivity rather than a WwUtil helper.
     */
    @Override
    public void startCustomerServicePluginSendActivity(Context context, int scene) {
        CustomerServicePluginSendActivity.Param param = new CustomerServicePluginSendActivity.Param();
        param.scene = scene;
        context.startActivity(SuperActivity.obtainIntent(context, CustomerServicePluginSendActivity.class, param));
    }

    /**
     * fromGuide is the only Param field set before start.
     */
    @Override
    public void startCustomerServiceRetailWelcomeActivity(Context context, boolean fromGuide) {
        CustomerServiceRetailWelcomeActivity.Param param = new CustomerServiceRetailWelcomeActivity.Param();
        param.setFromGuide(fromGuide);
        CustomerServiceRetailWelcomeActivity.start(context, param);
    }

    /**
     * Passes null as the SuperActivity param, so the welcome message list opens with no arguments.
     */
    @Override
    public void startCustomerServiceWelcomeMessageListActivity(Context context) {
        WwUtil.startActivitySimple(context, SuperActivity.obtainIntent(context, CustomerServiceWelcomeMessageListActivity.class, null));
    }

    /**
     * Admins open B2BChatToolsSettingActivity. Other users first trigger
     * markRequestB2BWorkBannerList and then open the help-bar setting page from MessageHelper with
     * userIdentity 0. Both branches use the context state "b2b_tools_app_grppage". The banner
     * request runs before the page starts and only on the non-admin branch.
     */
    @Override
    public void startCustomerToolPage(Activity activity) {
        if (AccountManager2.get().isCurrentUserEnterpriseAdmin()) {
            HelpBarParam helpBarParam = new HelpBarParam();
            helpBarParam.contextState = "b2b_tools_app_grppage";
            WwUtil.startActivitySimple(activity, B2BChatToolsSettingActivity.obtainIntent(activity, helpBarParam));
        } else {
            FeedbackService.get().markRequestB2BWorkBannerList();
            HelpBarParam helpBarParam2 = new HelpBarParam();
            helpBarParam2.contextState = "b2b_tools_app_grppage";
            helpBarParam2.userIdentity = 0;
            WwUtil.startActivitySimple(activity, MessageHelper.get().getStartIntent_B2BHelpBarSettingActivity(activity, 0, helpBarParam2));
        }
    }

    /**
     * The callback is handed to DateRangeSelectorActivity through its static setResultCallback,
     * not through the intent. It is set before startActivitySimple so it is in place when the page
     * is started. The selector param travels in the intent under "extra_key_param".
     */
    @Override
    public void startDateRangeSelector(Context context, DateRangeSelectorParam dateRangeSelectorParam, ICommonPbParsedDataCallback<Pair<Long, Long>> iCommonPbParsedDataCallback) {
        Intent intent = new Intent(context, DateRangeSelectorActivity.class);
        DateRangeSelectorActivity.setResultCallback(iCommonPbParsedDataCallback);
        intent.putExtra("extra_key_param", dateRangeSelectorParam);
        WwUtil.startActivitySimple(context, intent);
    }

    @Override
    public void startEnterpriseCustomerEnterpriseMassMessageDetailActivity(Context context, ICustomerMassSendMessageNotifyMessageItem iCustomerMassSendMessageNotifyMessageItem, long msgRemoteId) {
        EnterpriseCustomerEnterpriseMassMessageDetailActivity.Param param = new EnterpriseCustomerEnterpriseMassMessageDetailActivity.Param();
        // The Param comes from Param.fromItem(item), and msgRemoteId is then set on that returned
        // object, as in startCustomerServiceGroupSendCorpDetailActivityV2.
        param = EnterpriseCustomerEnterpriseMassMessageDetailActivity.Param.fromItem(iCustomerMassSendMessageNotifyMessageItem);
        param.msgRemoteId = msgRemoteId;
        EnterpriseCustomerEnterpriseMassMessageDetailActivity.start(context, param);
    }

    /**
     * The four values go into the Param unchanged. isFromWelmsgSet is an int here, not a boolean,
     * so callers pass a number.
     */
    @Override
    public void startEnterpriseGrpWelcomeMessageDetailActivity(Context context, WwCustomer.WelcomMsgDataInfo welcomMsgDataInfo, boolean isCreateWelMsg, int isFromWelmsgSet, int grpCount) {
        EnterpriseGrpWelcomeMessageDetailActivity.Param param = new EnterpriseGrpWelcomeMessageDetailActivity.Param();
        param.groupWelcomeMsgData = welcomMsgDataInfo;
        param.isCreateWelMsg = isCreateWelMsg;
        param.isFromWelmsgSet = isFromWelmsgSet;
        param.grpCount = grpCount;
        EnterpriseGrpWelcomeMessageDetailActivity.start(context, param);
    }

    /**
     * requestCode is stored as the page's scene and conversationId as its message id. The page is
     * started with start, not for a result, so no request code comes back to onActivityResult from
     * this call.
     */
    @Override
    public void startEnterpriseGrpWelcomeMsgConfirmActivity(Activity activity, int requestCode, long conversationId, WwCustomer.WelcomMsgDataInfo info) {
        EnterpriseGrpWelcomeMessageSeleceConfirmActivity.Param param = new EnterpriseGrpWelcomeMessageSeleceConfirmActivity.Param();
        param.setMsgId(conversationId);
        param.setWelcomeMsgData(info);
        param.setScene(requestCode);
        EnterpriseGrpWelcomeMessageSeleceConfirmActivity.start(activity, param);
    }

    /**
     * The title and description come from StringReplacer.getLocalizedString. The tip depends on
     * admin status: the admin tip also uses StringReplacer, while the member tip uses
     * WwUtil.getStringRes.
     */
    @Override
    public void startGroupDeduplicationEmptyGuildActivity(Context context) {
        GroupDeduplicationEmptyGuildActivity.Param param = new GroupDeduplicationEmptyGuildActivity.Param();
        param.setTitle(StringReplacer.getLocalizedString(StringRes9.group_dedup_empty_title));
        param.setIconRes(DrawableRes6.group_dedup_empty_icon);
        param.setDescription(StringReplacer.getLocalizedString(StringRes9.group_dedup_empty_desc));
        if (AccountManager2.get().isCurrentUserEnterpriseAdmin()) {
            param.setTip(StringReplacer.getLocalizedString(StringRes9.group_dedup_empty_admin_tip));
        } else {
            param.setTip(WwUtil.getStringRes(StringRes9.group_dedup_empty_member_tip));
        }
        WwUtil.startActivitySimple(context, GroupDeduplicationEmptyGuildActivity.obtainIntent(context, param, null));
    }

    /**
     * Unlike the other create entries, createFromType is always set to createFromType, even when linkMessage is
     * null. requestCode is the request code and is separate from createFromType.
     */
    @Override
    public void startGroupManagementCreatePersonalGroupSendMsgActivity(Context context, LinkMessageProto.LinkMessage linkMessage, int createFromType, int requestCode) {
        CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param = new CustomerServiceCreateGroupSendMsgActivity_Param();
        if (linkMessage != null) {
            customerServiceCreateGroupSendMsgActivity_Param.linkMessage = linkMessage;
        }
        customerServiceCreateGroupSendMsgActivity_Param.createFromType = createFromType;
        GroupManagementPersonalGroupSendMsgActivity.startForResult(context, requestCode, customerServiceCreateGroupSendMsgActivity_Param);
    }

    /**
     * This overload forwards a Param the caller has already filled, with no createFromType logic
     * of its own.
     */
    @Override
    public void startGroupManagementCreatePersonalGroupSendMsgActivity(Context context, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param, int requestCode) {
        GroupManagementPersonalGroupSendMsgActivity.startForResult(context, requestCode, customerServiceCreateGroupSendMsgActivity_Param);
    }

    @Override
    public void startGroupManagementEnterpriseMassMessageDetailActivity(Context context, ICustomerMassSendMessageNotifyMessageItem iCustomerMassSendMessageNotifyMessageItem, long msgRemoteId) {
        GroupManagementEnterpriseMassMessageDetailActivity.Param param = new GroupManagementEnterpriseMassMessageDetailActivity.Param();
        param = GroupManagementEnterpriseMassMessageDetailActivity.Param.fromItem(iCustomerMassSendMessageNotifyMessageItem);
        param.msgRemoteId = msgRemoteId;
        GroupManagementEnterpriseMassMessageDetailActivity.start(context, param);
    }

    /**
     * All twelve values are forwarded in the same order to the fragment's Companion.start.
     * excludedRoomIds and the keyword list are passed as received.
     */
    @Override
    public void startGroupManagementMySendableConvListSelectActivity(Activity activity, int requestCode, List<Long> selected, boolean multiPage, String topTip, int maxCount, String title, String emptyWording, String emptyWordingSearch, List<Long> excludedRoomIds, int scene, WwCrmRoom.CRMRoomFilterKeywordList cRMRoomFilterKeywordList) {
        GroupManagementMySendableConvListSelectFragment.Companion.start(activity, requestCode, selected, multiPage, topTip, maxCount, title, emptyWording, emptyWordingSearch, excludedRoomIds, scene, cRMRoomFilterKeywordList);
    }

    /**
     * Differs from the overload above by passing fixed 0, an empty string and Boolean.TRUE, and by
     * moving the keyword list ahead of those values and from.
     */
    @Override
    public void startGroupManagementMySendableConvListSelectActivity(Activity activity, int requestCode, List<Long> selected, boolean multiPage, String topTip, int maxCount, String title, String emptyWording, String emptyWordingSearch, List<Long> excludedRoomIds, int scene, String from, WwCrmRoom.CRMRoomFilterKeywordList cRMRoomFilterKeywordList) {
        GroupManagementMySendableConvListSelectFragment.Companion.startWithSource(activity, requestCode, selected, multiPage, topTip, maxCount, title, emptyWording, emptyWordingSearch, excludedRoomIds, scene, cRMRoomFilterKeywordList, 0, "", from, Boolean.TRUE);
    }

    /**
     * Picks the send path from the notify message. Conversation type 1 wraps the message's
     * keywords in a room filter list and goes through fetchSendStateAndDispatch. Every other type
     * goes through fetchAndSendMassMessage, with bAllowSelect turned into a boolean where any
     * non-zero value means true. In both paths the "later" flag is true only when laterTimestamp
     * is above 0, so 0 or a negative value sends as immediate. massMsgId is passed twice, once in each id
     * position. groupSendNotifyMsg is read without a null check, so it must be non-null.
     */
    @Override
    public void startGroupOrEnterpriseCustomerMassMessageSendDirect(Context context, MassSendStateListener stateListener, WwCustomer.GroupSendNotifyMsg groupSendNotifyMsg, long massMsgId, ArrayList<WwCustomer.GroupSendData> sendDatas) {
        if (groupSendNotifyMsg.conversationType == 1) {
            WwCrmRoom.CRMRoomFilterKeywordList cRMRoomFilterKeywordList = new WwCrmRoom.CRMRoomFilterKeywordList();
            cRMRoomFilterKeywordList.keywordList = groupSendNotifyMsg.keywords;
            EnterpriseCustomerManageEngine.fetchSendStateAndDispatch(context, stateListener, groupSendNotifyMsg.laterTimestamp > 0, massMsgId, groupSendNotifyMsg.sendtype, sendDatas, cRMRoomFilterKeywordList, massMsgId);
            return;
        }
        EnterpriseCustomerManageEngine.fetchAndSendMassMessage(context, stateListener, groupSendNotifyMsg.laterTimestamp > 0, massMsgId, groupSendNotifyMsg.sendtype, sendDatas, massMsgId, groupSendNotifyMsg.bAllowSelect != 0);
    }

    /**
     * scene is the only Param field set before HonorCustomerShareActivity.start.
     */
    @Override
    public void startHonorCustomerListActivity(Context context, int scene) {
        HonorCustomerShareActivity.Param param = new HonorCustomerShareActivity.Param();
        param.setScene(scene);
        HonorCustomerShareActivity.start(context, param);
    }

    /**
     * i == 1 opens the group management detail page and returns. Every other value opens the
     * enterprise customer detail page. Both get msgRemoteId as the message remote id and refreshKey as the refresh
     * key.
     */
    @Override
    public void startMassSendGroupsOrCustomersDetailActivity(Context context, WwCustomer.GroupSendNotifyMsg groupSendNotifyMsg, long msgRemoteId, int i, String refreshKey) {
        if (i == 1) {
            GroupManagementEnterpriseMassMessageDetailActivity.Param param = new GroupManagementEnterpriseMassMessageDetailActivity.Param();
            param = GroupManagementEnterpriseMassMessageDetailActivity.Param.fromNotifyMsg(groupSendNotifyMsg);
            param.msgRemoteId = msgRemoteId;
            param.refreshKey = refreshKey;
            GroupManagementEnterpriseMassMessageDetailActivity.start(context, param);
            return;
        }
        EnterpriseCustomerEnterpriseMassMessageDetailActivity.Param param2 = new EnterpriseCustomerEnterpriseMassMessageDetailActivity.Param();
        param2 = EnterpriseCustomerEnterpriseMassMessageDetailActivity.Param.fromNotifyMsg(groupSendNotifyMsg);
        param2.msgRemoteId = msgRemoteId;
        param2.refreshKey = refreshKey;
        EnterpriseCustomerEnterpriseMassMessageDetailActivity.start(context, param2);
        // Only the enterprise customer branch reaches the SS.reportCount call, with a count of 1.
        // The i == 1 branch returns before it.
        SS.reportCount(SS.EmCountReportItem.MASSMSG_CORP_SEND_SURECARD_SEND, 1);
    }

    /**
     * presenter has to be the presenter returned by initCustomerTagPresenter. Any other object,
     * including null, is ignored without calling contactChooseCallback.
     */
    @Override
    public void startMemberChooseActivity(Object presenter, Activity activity, IContactItem[] selected, int maxCount, int scene, String title, WwUserLabelid.ContactCustomerLabelId contactCustomerLabelId, ContactChooseCallback contactChooseCallback) {
        if (presenter instanceof CustomerTagPresenter) {
            ((CustomerTagPresenter) presenter).startMemberChoose(activity, selected, maxCount, scene, title, contactCustomerLabelId, contactChooseCallback);
        }
    }

    /**
     * Source 1 is the default. A positive serviceId switches to source 0 and carries serviceId as the service id.
     * Zero or a negative serviceId keeps source 1 with no service id.
     */
    @Override
    public void startMiniCustomerServiceRecommendPage(Activity activity, long serviceId) {
        RecommendMiniCustomerServiceViewModel.Companion.Param param = new RecommendMiniCustomerServiceViewModel.Companion.Param();
        param.setSource(1);
        if (serviceId > 0) {
            param.setSource(0);
            param.setServiceId(serviceId);
        }
        RecommendMiniCustomerServiceViewModel.Companion.start(activity, param);
    }

    /**
     * Source 2 is fixed for this entry and no service id is set.
     * startMiniCustomerServiceRecommendPage uses source 1 or 0 instead.
     */
    @Override
    public void startMiniCustomerServiceRecommendPageFromMiniService(Activity activity) {
        RecommendMiniCustomerServiceViewModel.Companion.Param param = new RecommendMiniCustomerServiceViewModel.Companion.Param();
        param.setSource(2);
        RecommendMiniCustomerServiceViewModel.Companion.start(activity, param);
    }

    /**
     * The public entry uses remoteId 0 and fromMessageList false.
     * startMessageListToolBarProductAlbumPage goes through the same private method with the
     * caller's remoteId and true.
     */
    @Override
    public void startProductAlbumPage(final Context context) {
        startProductAlbumPage(context, 0L, false);
    }

    /**
     * Nothing opens until checkProductAlbum reports back. errorCode 0 becomes success true and any
     * other code becomes false, for example 0 gives true and -1 gives false. context, remoteId and
     * fromMessageList are captured by the callback, so they are kept until it runs.
     */
    private void startProductAlbumPage(final Context context, final long remoteId, final boolean fromMessageList) {
        EnterpriseCustomerManageEngine.getInstance().checkProductAlbum(new ICommonResultCallback() {
            @Override
            public void onResult(int errorCode) {
                jumpToProductAlbum(context, errorCode == 0, fromMessageList, remoteId);
            }
        });
    }

    private void jumpToProductAlbum(Context context, boolean success, boolean fromMessageList, long remoteId) {
    }

    /**
     * Scene 4 is fixed for this entry, and the page starts with -1 in the request code position.
     * The conversation id is conversationId and the message id is msgId.
     */
    @Override
    public void startResignDetailActivity(Activity activity, int i, WwRichmessage.SucceedCardMsg succeedCardMsg, long msgId, long conversationId, String title, String desc) {
        ResignationInheritanceSucceedDetailActivity.Param param = new ResignationInheritanceSucceedDetailActivity.Param();
        param.setSucceedCardMsg(succeedCardMsg);
        param.setMsgId(msgId);
        param.setConversationId(conversationId);
        param.setTitle(title);
        param.setDesc(desc);
        param.setScene(4);
        ResignationInheritanceSucceedDetailActivity.start(activity, -1, param);
    }

    /**
     * The i argument is not read. Only the succeed card, message id and conversation id are set.
     * Unlike startResignDetailActivity, no title, description or scene is given. The fragment's
     * start takes the Param first and the activity second.
     */
    @Override
    public void startResignFinishActivity(Activity activity, int i, WwRichmessage.SucceedCardMsg succeedCardMsg, long msgId, long conversationId) {
        ResignationDistributionDetailFragment.Param param = new ResignationDistributionDetailFragment.Param();
        param.setSucceedCardMsg(succeedCardMsg);
        param.setMsgId(msgId);
        param.setConversationId(conversationId);
        ResignationDistributionDetailFragment.start(param, activity);
    }

    /**
     * Shares the fragment with startResignFinishActivity but sets fromNotification instead of a
     * conversation id, and accepts any Context rather than an Activity.
     */
    @Override
    public void startResignationDistributionDetailActivity(Context context, WwRichmessage.SucceedCardMsg succeedCardMsg, long msgId, boolean fromNotification) {
        ResignationDistributionDetailFragment.Param param = new ResignationDistributionDetailFragment.Param();
        param.setSucceedCardMsg(succeedCardMsg);
        param.setMsgId(msgId);
        param.setFromNotification(fromNotification);
        ResignationDistributionDetailFragment.start(param, context);
    }

    /**
     * The distribution page gets a one-element vid array holding resignedMemberId and the card scene.
     */
    @Override
    public void startResignationInheritanceCustomerDistributionActivity(Context context, long resignedMemberId) {
        ResignationInheritanceCustomerDistributionActivity.Param param = new ResignationInheritanceCustomerDistributionActivity.Param();
        param.setResignedMemberIds(new long[]{resignedMemberId});
        param.setScene(ResignationInheritanceCustomerDistributionActivity.SceneType.INSTANCE.getCardScene());
        WwUtil.startActivitySimple(context, ResignationInheritanceCustomerDistributionActivity.createIntent(context, param));
    }

    /**
     * The success page is given the card scene from
     * ResignationInheritanceCustomerDistributionActivity.SceneType, the same scene the
     * distribution entry above uses, along with the task id.
     */
    @Override
    public void startResignationInheritanceDistributionSuccessActivity(Context context, String taskId) {
        ResignationInheritanceDistributionSuccessActivity.Param param = new ResignationInheritanceDistributionSuccessActivity.Param();
        param.setTaskId(taskId);
        param.setScene(ResignationInheritanceCustomerDistributionActivity.SceneType.INSTANCE.getCardScene());
        WwUtil.startActivitySimple(context, ResignationInheritanceDistributionSuccessActivity.Companion.obtainIntent(context, param));
    }

    /**
     * The analysis page gets a new, empty KFMemInfo, so no member vids are preselected.
     */
    @Override
    public void startStaffAnalysisActivity(Context context) {
        StaffAnalysisActivity.Param param = new StaffAnalysisActivity.Param();
        param.memInfo = new WwCustomer.KFMemInfo();
        StaffAnalysisActivity.start(context, param);
    }

    /**
     * type is the only Param field set before CustomerFullActivationActivity.start.
     */
    @Override
    public void start_CustomerFullActivationActivity(Context context, int type) {
        CustomerFullActivationActivity.Param param = new CustomerFullActivationActivity.Param();
        param.setType(type);
        CustomerFullActivationActivity.start(context, param);
    }

    /**
     * startTime is the day start from TimeFormatUtil minus 86,400,000 ms, which is 24 × 60 × 60 ×
     * 1000, one day. Example: a day start of T gives T − 86,400,000, the same moment one day
     * earlier. dateStr "yesterday" is set as the matching label.
     */
    @Override
    public void start_CustomerServiceBehaviorDataMemberAnalysisActivity(Context context) {
        CustomerServiceBehaviorDataMemberAnalysisActivity.Param param = new CustomerServiceBehaviorDataMemberAnalysisActivity.Param();
        param.dateStr = "yesterday";
        param.startTime = TimeFormatUtil.getTodayStartTime() - 86400000L;
        CustomerServiceBehaviorDataMemberAnalysisActivity.start(context, param);
    }

    /**
     * This overload starts without a result. The overload below takes a requestCode and uses
     * startForResult.
     */
    @Override
    public void start_CustomerServiceCreatePersonalGroupSendMsgActivity(Context context, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param) {
        CustomerServiceCreatePersonalGroupSendMsgActivity.start(context, customerServiceCreateGroupSendMsgActivity_Param);
    }

    @Override
    public void start_CustomerServiceCreatePersonalGroupSendMsgActivity(Context context, int requestCode, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param) {
        CustomerServiceCreatePersonalGroupSendMsgActivity.startForResult(context, requestCode, customerServiceCreateGroupSendMsgActivity_Param);
    }

    /**
     * All five values go to CustomerTagMarkSettingActivity.start in the same order. oldUser
     * travels next to the user being marked.
     */
    @Override
    public void start_CustomerTagMarkSettingActivity(Context context, int requestCode, User user, boolean fromGroup, boolean fromApply, User oldUser) {
        CustomerTagMarkSettingActivity.start(context, requestCode, user, fromGroup, fromApply, oldUser);
    }

    /**
     * This overload goes through startForUser with only the user, so the source flags and request
     * code are left to that method.
     */
    @Override
    public void start_CustomerTagMarkSettingActivity(Context context, User user) {
        CustomerTagMarkSettingActivity.startForUser(context, user);
    }

    /**
     * Reuses CustomerTagMarkSettingActivity's launcher, passing
     * WeChatCustomerTagMarkActivity.class as the page to open. The last position is a fixed false.
     */
    @Override
    public void start_WeChatCustomerTagMarkActivity(Activity activity, int requestCode, User user, boolean fromGroup, boolean fromApply) {
        CustomerTagMarkSettingActivity.startWithActivityClass(activity, WeChatCustomerTagMarkActivity.class, requestCode, user, fromGroup, false);
    }

    /**
     * The Collection form goes through buildContactItemList. The array form below goes through
     * buildContactItemArrayList, so either input shape ends in the same kind of list.
     */
    @Override
    public List transformMemberDataFromContactItem(Collection collection) {
        return CustomerServerGroupManagerHelper.buildContactItemList(collection);
    }

    @Override
    public List transformMemberDataFromContactItem(IContactItem[] iContactItemArr) {
        return CustomerServerGroupManagerHelper.buildContactItemArrayList(iContactItemArr);
    }

    /**
     * A call with any activity other than CommonPeopleDisplayListActivity does nothing, so it is
     * safe only to the extent that the wrong page is silently ignored.
     */
    @Override
    public void updateList_CommonPeopleDisplayListActivity(Activity activity, List<IContactItem> contactItems) {
        if (activity instanceof CommonPeopleDisplayListActivity) {
            ((CommonPeopleDisplayListActivity) activity).updateList(contactItems);
        }
    }

    @Override
    public Intent CustomerCorpTagListActivity_obtainIntent(Context context) {
        return CustomerCorpTagListActivity.obtainIntent(context);
    }

    @Override
    public Intent CustomerMenuGuideActivity_obtainIntent(Activity activity) {
        return CustomerMenuGuideActivity.obtainIntent(activity);
    }

    /**
     * The ids come back from the engine's excludeDepartmentIds. The refresh method below loads
     * departments by array and reports through the callback.
     */
    @Override
    public List<Long> EnterpriseCustomerManageEngine_filterNotCachedDeptIds(List<Long> deptIds) {
        return EnterpriseCustomerManageEngine.getInstance().excludeDepartmentIds(deptIds);
    }

    /**
     * departmentIds and the callback go to loadDepartments unchanged. The loaded departments
     * arrive only through resultCallback2.
     */
    @Override
    public void EnterpriseCustomerManageEngine_refreshDepartmentCache(long[] departmentIds, ResultCallback2<Department[]> resultCallback2) {
        EnterpriseCustomerManageEngine.getInstance().loadDepartments(departmentIds, resultCallback2);
    }

    @Override
    public boolean ExPayUtil_hasAddAccountPermission() {
        return false;
    }

    @Override
    public void ExPayUtil_remindMemberTransfer(Context context, long[] jArr, String str) {
    }

    /**
     * Forwards to CrmRoomServiceManagerHelper.fetchRoomInfo2. The conversation arrives only
     * through iCreateConversationCallback.
     */
    @Override
    public void FetchConversationByRoomInfo(WwCrmRoom.ServiceRoomData serviceRoomData, ICreateConversationCallback iCreateConversationCallback) {
        CrmRoomServiceManagerHelper.getInstance().fetchRoomInfo2(serviceRoomData, iCreateConversationCallback);
    }

    /**
     * Every call passes the same trailing "0" and 50 after type and offset, so callers cannot change them
     * through this method.
     */
    @Override
    public void FetchWelcomeMsgV2List(int type, int offset, IGetWelcomeMessageV2ListCallback iGetWelcomeMessageV2ListCallback) {
        EnterpriseCustomerManageEngine.fetchWelcomeMsgV2List(type, offset, "0", 50, iGetWelcomeMessageV2ListCallback);
    }

    @Override
    public Intent ManagerQuickReplyEntryActivity_obtainIntent(Context context) {
        return ManagerQuickReplyEntryActivity.Companion.obtainIntent(context);
    }

    @Override
    public Intent PersonQuickReplyActivity_obtainIntent(Context context, boolean autoCreater) {
        return PersonQuickReplyActivity.Companion.buildIntent(context, new QuickReplyActivity.QuickReplyParams(autoCreater));
    }

    /**
     * runnable is handed to CustomerServiceUtils.enterAsAdminFirst along with the context; whether
     * and when it runs is decided there.
     */
    @Override
    public void adminFirstInCustomerServiceLogic(Context context, Runnable runnable) {
        CustomerServiceUtils.enterAsAdminFirst(context, runnable);
    }

    @Override
    public void batchResignCustomerToKf(List<WwCustomer.CustomerRelationInfo> list, Collection<Long> collection, User user, boolean z, ICommonStringCallback iCommonStringCallback) {
    }

    /**
     * The collection, target user, flag z and callback are forwarded unchanged to the engine's
     * static batchResignCustomers.
     */
    @Override
    public void batchResignCustomerToServer(Collection<WwCustomer.CustomerRelationInfo> collection, User user, boolean z, ICommonStringCallback iCommonStringCallback) {
        EnterpriseCustomerManageEngine.batchResignCustomers(collection, user, z, iCommonStringCallback);
    }

    /**
     * The array comes from the engine's static buildGroupSendTestData.
     */
    @Override
    public WwCustomer.GroupSendData[] buildMockData() {
        return EnterpriseCustomerManageEngine.buildGroupSendTestData();
    }

    /**
     * The boolean is what GroupManagementHelper returns; any dialog is shown by that helper on the
     * given activity.
     */
    @Override
    public boolean checkAndShowGrpExceedDialog(Activity activity) {
        return GroupManagementHelper.checkAndShowGrpExceedDialog(activity);
    }

    /**
     * The result is the engine's hasDefaultGroupRight2000 as it stands, with no negation added
     * here.
     */
    @Override
    public boolean checkNotHasEnterpriseGrpRightForDissloveModNameAndModNotification() {
        return EnterpriseCustomerManageEngine.hasDefaultGroupRight2000();
    }

    /**
     * right is passed to the engine's static hasDefaultGroupRight; the check names no group, so it
     * uses whatever default group the engine holds.
     */
    @Override
    public boolean checkOwnerAdminAuthorityInGroup(int right) {
        return EnterpriseCustomerManageEngine.hasDefaultGroupRight(right);
    }

    /**
     * Clears the engine singleton's data through clearAll. Tag cache data is cleared separately
     * through clearCustomerTagLabelDataCache.
     */
    @Override
    public void clear() {
        EnterpriseCustomerManageEngine.getInstance().clearAll();
    }

    @Override
    public void clearCustomerTagLabelDataCache() {
        CustomerTagManageHelper.getInstance().clearTagItemCache();
    }

    @Override
    public void clearMessage() {
        EnterpriseCustomerManageEngine.getInstance().clearMessage();
    }

    @Override
    public WwUserLabel.WWContactCustomerLabelList converLocalTagListToCustomerLabelList(ArrayList<CustomerTagItem> arrayList) {
        return null;
    }

    @Override
    public WwUserLabel.WWContactCustomerLabelFullInfoList convertLabelFullInfoListFromTagItem(List<CustomerTagItem> list) {
        return null;
    }

    /**
     * labelIds is a raw ArrayList. Element types are whatever toLabelIdList accepts.
     */
    @Override
    public WwUserLabelid.ContactCustomerLabelIdList convertLabelIdListToPb(ArrayList labelIds) {
        return CustomerTagManageHelper.getInstance().toLabelIdList(labelIds);
    }

    /**
     * The corp tag group item is turned into a label group by
     * CustomerTagManageHelper.toGroupLabel.
     */
    @Override
    public WwUserLabel.WWContactCustomerLabelGroup convertLocalTagGroupToCustomerLabelGroup(CustomerCorpTagGroupItem customerCorpTagGroupItem) {
        return CustomerTagManageHelper.getInstance().toGroupLabel(customerCorpTagGroupItem);
    }

    @Override
    public CustomerTagItem convertToTagItem(WwUserLabel.WWContactCustomerLabel wWContactCustomerLabel) {
        return null;
    }

    @Override
    public CustomerTagItem convertToTagItem(WwUserLabel.WWContactCustomerLabelFullInfo wWContactCustomerLabelFullInfo) {
        return null;
    }

    /**
     * The request goes to the engine's static createEnterpriseMassMessage. The string and long
     * result come back through the callback.
     */
    @Override
    public void createEnterpriseMassMessage(WwCustomer.CreateGroupMsgReq createGroupMsgReq, ICommonStringLongCallback iCommonStringLongCallback) {
        EnterpriseCustomerManageEngine.createEnterpriseMassMessage(createGroupMsgReq, iCommonStringLongCallback);
    }

    /**
     * Deletion runs through the engine's static deleteCustomer and its outcome is reported as an
     * int through iCommonResultCallback.
     */
    @Override
    public void deleteCustomer(WwCustomer.CustomerRelationInfo customerRelationInfo, ICommonResultCallback iCommonResultCallback) {
        EnterpriseCustomerManageEngine.deleteCustomer(customerRelationInfo, iCommonResultCallback);
    }

    /**
     * True when the current corp's industry type is 2 or 6, checked in that order. The second
     * lookup runs only when the first is false.
     */
    @Override
    public boolean disableRoomTemplate() {
        return CorpManager.get().checkCurrentCorpIndustryType(2) || CorpManager.get().checkCurrentCorpIndustryType(6);
    }

    /**
     * The welcome message is inserted and attached to the room through
     * FeatureSwitch4.insertWelcomeMsgAndAttachRoom; nothing is returned to the caller.
     */
    @Override
    public void doInsertWelcomeMsgAndAttachRoomSilent(Conversation conversation, WwCustomer.WelcomMsgDataInfo welcomMsgDataInfo) {
        FeatureSwitch4.insertWelcomeMsgAndAttachRoom(conversation, welcomMsgDataInfo);
    }

    /**
     * The string array goes to CustomerContactHelper.remindMassSend as received.
     */
    @Override
    public void doMassSendMsgRemindDirect(Context context, String[] strArr) {
        CustomerContactHelper.Companion.remindMassSend(context, strArr);
    }

    @Override
    public void doShowAttributeChannelExportDialog(Activity activity, WwCustomer.KFMemInfo kFMemInfo, WwCustomer.TimeFilter timeFilter, String timeStrInNoticeDialog, long groupId, CancelCallback cancelCallback) {
        // The export dialog gets timeStrInNoticeDialog first, then fixed 8 and 0L, then the member info, time filter
        // and groupId, in that order.
        CustomerGroupExportHelper.Companion.startExport(activity, timeStrInNoticeDialog, 8, 0L, kFMemInfo, timeFilter, groupId, cancelCallback);
    }

    /**
     * The flag comes from GroupManagementHelper.isGroupManagementEnabled, not from the engine.
     */
    @Override
    public boolean enableGroupManagement() {
        return GroupManagementHelper.isGroupManagementEnabled();
    }

    /**
     * Goes through loadCustomerListNoCache, unlike getAllCustomerList, which reads getMyCustomers
     * directly.
     */
    @Override
    public void fetchMyCustomerList(CustomerListCallbackHolder customerListCallbackHolder) {
        EnterpriseCustomerManageEngine.getInstance().loadCustomerListNoCache(customerListCallbackHolder);
    }

    /**
     * Returns the engine's findCustomer result directly. getCustomInfoFromCustomerFriendItem
     * treats that result as possibly null, so callers here should check too.
     */
    @Override
    public ICustomer getCustomer(CustomerManageDefine_Key customerManageDefine_Key) {
        return EnterpriseCustomerManageEngine.getInstance().findCustomer(customerManageDefine_Key);
    }

    /**
     * groupId is a boxed Long passed to getGroupById unchanged.
     */
    @Override
    public CustomerCorpTagGroupItem getCustomerCorpTagById(Long groupId) {
        return CustomerTagManageHelper.getInstance().getGroupById(groupId);
    }

    /**
     * Corp tag groups are delivered only through corpGroupsCallback; nothing is returned.
     */
    @Override
    public void getCustomerCorpTagGrpListAsync(CorpGroupsCallback corpGroupsCallback) {
        CustomerTagManageHelper.getInstance().getCorpLabelGroups(corpGroupsCallback);
    }

    /**
     * Returns the class itself so callers can build their own intents or compare activity types.
     */
    @Override
    public Class getCustomerServiceContactStaffPluginActivityClass() {
        return CustomerServiceContactStaffPluginActivity.class;
    }

    @Override
    public Class getCustomerTagFilterActivityClass() {
        return CustomerTagFilterActivity.class;
    }

    @Override
    public long getDefaultOwnerAdminGroupId() {
        return EnterpriseCustomerManageEngine.getDefaultOwnerAdminGroupId();
    }

    @Override
    public void getDepartmentByChainIdOrPartyId_UpDownStreamUtils(long j, long j2, ResultCallback2<Department> resultCallback2) {
    }

    /**
     * The department comes from the engine's getDepartment. The name lookup below uses
     * getDepartmentDisplayName2 instead.
     */
    @Override
    public Department getDepartmentByDepartmentId(long departmentId) {
        return EnterpriseCustomerManageEngine.getInstance().getDepartment(departmentId);
    }

    @Override
    public String getDepartmentNameByDepartmentId(long departmentId) {
        return EnterpriseCustomerManageEngine.getInstance().getDepartmentDisplayName2(departmentId);
    }

    @Override
    public Class getEnterpriseCustomerServerGroupManageActivityClass() {
        return EnterpriseCustomerServerGroupManageActivity.class;
    }

    @Override
    public Class getEnterpriseCustomerToolPanelGuideActivityClass() {
        return EnterpriseCustomerToolPanelGuideActivity.class;
    }

    @Override
    public Class getEnterpriseDistributableCustomerListActivityClass() {
        return EnterpriseDistributableCustomerListActivity.class;
    }

    @Override
    public Class getHomeSchoolParentCollectionInfoSelectListActivityClass() {
        return null;
    }

    /**
     * The value is the engine's getCurrentIndex, returned unchanged.
     */
    @Override
    public int getMerchantBindStatus() {
        return EnterpriseCustomerManageEngine.getInstance().getCurrentIndex();
    }

    @Override
    public void getMerchantStauts(Externalpay.GetMerchantStautsReq getMerchantStautsReq, ICommonPbParsedDataCallback<Externalpay.GetMerchantStautsRsp> iCommonPbParsedDataCallback) {
    }

    /**
     * The identity is the engine's getCustomerRole. refreshMyExternalCollectionIdentityOnce is the
     * entry that reloads the data behind the engine.
     */
    @Override
    public int getMyExternalCollectionIdentity() {
        return EnterpriseCustomerManageEngine.getInstance().getCustomerRole();
    }

    /**
     * Returns a resource id, not a string, so callers resolve it in their own context.
     */
    @Override
    public int getResId_common_continue_send() {
        return StringRes9.common_continue_send;
    }

    @Override
    public int getResId_customer_service_group_send_confirm_to_send() {
        return StringRes9.customer_service_group_send_confirm_to_send;
    }

    /**
     * K12 corps get the external_collection_k12 string and all others get external_collection,
     * decided by the engine's isK12Industry.
     */
    @Override
    public int getResId_external_collection() {
        return EnterpriseCustomerManageEngine.isK12Industry() ? StringRes9.external_collection_k12 : StringRes9.external_collection;
    }

    @Override
    public int getResId_group_management_select_customer_group() {
        return StringRes9.group_management_select_customer_group;
    }

    /**
     * The limit comes from GroupManagementHelper.getRoomCustomerMaxCount.
     */
    @Override
    public int getRoomCustomerMaxCount() {
        return GroupManagementHelper.getRoomCustomerMaxCount();
    }

    @Override
    public Intent getStartIntent_CustomerServiceChatToolsSettingActivity(Context context, HelpBarParam helpBarParam) {
        return CustomerServiceChatToolsSettingActivity.obtainIntent(context, helpBarParam);
    }

    @Override
    public int getStringResId_customer_service_account_title() {
        return StringRes9.customer_service_account_title;
    }

    /**
     * A new ConfigurableTextView for the section header is created on each call by
     * CustomerTagManageHelper.createTextView.
     */
    @Override
    public ConfigurableTextView getTagFilterSectionView(Context context) {
        return CustomerTagManageHelper.createTextView(context);
    }

    /**
     * The vid is resolved to a display name by
     * CustomerServerGroupManagerHelper.getUserDisplayName.
     */
    @Override
    public String getUserDisplayNameByVid(long vid) {
        return CustomerServerGroupManagerHelper.getInstance().getUserDisplayName(vid);
    }

    @Override
    public void getUserMerchantStatus(int i, Function2<Externalpay.GetMerchantStautsRsp, Externalpay.OperUserMerchantInfoRsp, Unit> function2) {
    }

    /**
     * scene and the raw label id list go to fetchUserTagFullInfo. The tag data comes back only
     * through serviceTagListCallback.
     */
    @Override
    public void getUserTagFullInfoByIdsAndScene(int scene, ArrayList labelIds, ServiceTagListCallback serviceTagListCallback) {
        CustomerTagManageHelper.getInstance().fetchUserTagFullInfo(scene, labelIds, serviceTagListCallback);
    }

    @Override
    public Class<? extends Activity> getWxKfPersonQuickReplyFromToolPanelActivity() {
        return WxKfPersonQuickReplyFromToolPanelActivity.class;
    }

    /**
     * Callers read the selected tag items from result intents with this literal key, so changing
     * the text changes the key they look up.
     */
    @Override
    public String get_EXTRA_DATA_CUSTOMER_TAG_ITEM_SELECTED() {
        return "extra_data_customer_tag_item_selected";
    }

    /**
     * Event topic string for customer server list operations. Publishers and subscribers that use
     * this method share the same text.
     */
    @Override
    public String get_EnterpriseCustomerServerManageHelper_EventTopic_CUSTOMER_SERVER_LIST_OPERATION() {
        return "customer_server_list_operation";
    }

    /**
     * Event topic string for quick replies, returned as a literal.
     */
    @Override
    public String get_EventTopic_QUICK_REPLY() {
        return "quick_reply";
    }

    @Override
    public String get_HomeSchoolParentCollectionInfoSelectListFragment_ResultKey_SELECT_INPUT_TEXT() {
        return null;
    }

    @Override
    public String get_HomeSchoolWindowFragment_KEY_APP_LIST() {
        return null;
    }

    @Override
    public String get_HomeSchoolWindowFragment_KEY_SCHOOL_CONFIG() {
        return null;
    }

    /**
     * The four result keys for the group-send web create page are literals. A caller that starts
     * the page with startCustomerServiceGroupSendCreateWebActivity reads the description, image,
     * title and URL from the result intent with them.
     */
    @Override
    public String get_RESULT_EXTRA_DESC_STR_CustomerServiceGroupSendCreateWebActivity() {
        return "result_extra_desc_str";
    }

    @Override
    public String get_RESULT_EXTRA_IMAGE_STR_CustomerServiceGroupSendCreateWebActivity() {
        return "result_extra_image_str";
    }

    @Override
    public String get_RESULT_EXTRA_TITLE_STR_CustomerServiceGroupSendCreateWebActivity() {
        return "result_extra_title_str";
    }

    @Override
    public String get_RESULT_EXTRA_URL_STR_CustomerServiceGroupSendCreateWebActivity() {
        return "result_extra_url_str";
    }

    /**
     * Returns GroupBoardDetailActivity's SCENE_MINI_CUSTOMER_SERVICE, so callers use the same
     * scene constant the board page defines.
     */
    @Override
    public int get_SCENE_MINI_CUSTOMER_SERVICE() {
        return GroupBoardDetailActivity.SCENE_MINI_CUSTOMER_SERVICE;
    }

    /**
     * The requestCode goes to CustomerServerManageHelper.openCustomerExpansion together with the
     * context.
     */
    @Override
    public void goToExpansion(Context context, int requestCode) {
        CustomerServerManageHelper.openCustomerExpansion(context, requestCode);
    }

    @Override
    public void goWelcomePage(Context context) {
        CustomerServiceUtils.startWelcomeActivity(context);
    }

    /**
     * tags is handed to renameDuplicateTags as given.
     */
    @Override
    public void handleTagSameName(ArrayList tags) {
        CustomerTagManageHelper.getInstance().renameDuplicateTags(tags);
    }

    @Override
    public boolean hasAddAccountPermission() {
        return false;
    }

    /**
     * The result is the engine's isSelfSelectEnabled flag.
     */
    @Override
    public boolean hasCollectionAccount() {
        return EnterpriseCustomerManageEngine.getInstance().isSelfSelectEnabled();
    }

    /**
     * hasCorpTag and hasPersonTag ask CustomerTagManageHelper separately, the first for corp
     * labels and the second for service labels.
     */
    @Override
    public boolean hasCorpTag() {
        return CustomerTagManageHelper.getInstance().hasCorpLabel();
    }

    @Override
    public boolean hasPersonTag() {
        return CustomerTagManageHelper.getInstance().hasServiceLabel();
    }

    /**
     * Each call wraps the relation info in a new CustomerManageDefine_Customer. Two calls with the
     * same info give two separate objects.
     */
    @Override
    public ICustomer initCustomerManageDefine_Customer(WwCustomer.CustomerRelationInfo customerRelationInfo) {
        return new CustomerManageDefine_Customer(customerRelationInfo);
    }

    /**
     * A new CustomerTagPresenter bound to the given context is made on each call and returned as
     * Object.
     */
    @Override
    public Object initCustomerTagPresenter(Context context) {
        return new CustomerTagPresenter(context);
    }

    /**
     * Each call makes a new CustomerServerManageHelper with the listener and returns it as
     * ServiceListRefreshable.
     */
    @Override
    public ServiceListRefreshable initEnterpriseCustomerServerManageHelper(ServiceListListener serviceListListener) {
        return new CustomerServerManageHelper(serviceListListener);
    }

    @Override
    public Object initFolderDebugItem() {
        return null;
    }

    @Override
    public SuperFragment initHomeSchoolNoticeManageFragment() {
        return null;
    }

    @Override
    public SuperFragment initHomeSchoolNotificationSendGuideFragment() {
        return null;
    }

    @Override
    public SuperFragment initHomeSchoolWindowFragment() {
        return null;
    }

    /**
     * Each call returns a new MedicalNewNotificationFragment.
     */
    @Override
    public SuperFragment initMedicalNewNotificationFragment() {
        return new MedicalNewNotificationFragment();
    }

    /**
     * The flag comes from CustomerServiceWelcomeActivity.isButtonClicked. The group management
     * variant below asks GroupManagementWelcomeActivity's Companion instead.
     */
    @Override
    public boolean isButtonClicked_CustomerServiceWelcomeActivity() {
        return CustomerServiceWelcomeActivity.isButtonClicked();
    }

    @Override
    public boolean isButtonClicked_GroupManagementWelcomeActivity() {
        return GroupManagementWelcomeActivity.Companion.isButtonClicked();
    }

    @Override
    public boolean isCustomerServiceNeedShowTencentApplyH5() {
        return CustomerServiceUtils.shouldShowApplyEntry();
    }

    /**
     * Same staff check as checkEduTrainSchemeAccepted and getCustomerTagNameFromLocalCache.
     */
    @Override
    public boolean isCustomerServiceStaff() {
        return CustomerServiceToolService.getService().isCustomerServiceStaff();
    }

    /**
     * True only when the corp config option "tranfercustomer_feature_enable" equals "1".
     * TextUtils.equals handles null, so a missing option gives false instead of throwing; a value
     * such as "0" or "true" also gives false.
     */
    @Override
    public boolean isCustomerTransferTaskEnable() {
        return TextUtils.equals(ConfigManager2.get().getCorpConfigOption("tranfercustomer_feature_enable"), "1");
    }

    @Override
    public boolean isEnterpriseCustomerServiceEnabled() {
        return EnterpriseCustomerManageEngine.isCustomerServiceAvailable();
    }

    @Override
    public boolean isEnterpriseToolsPanelSupport() {
        return EnterpriseCustomerManageEngine.isEnterpriseToolsPanelSupport();
    }

    /**
     * isFileItem, isImageItem and isVideoItem all ask MessageItemTypeHelper.INSTANCE about the
     * same content type code.
     */
    @Override
    public boolean isFileItem(int contentType) {
        return MessageItemTypeHelper.INSTANCE.isFile(contentType);
    }

    /**
     * The flag comes from the engine's canUseMassSend.
     */
    @Override
    public boolean isFowardGroupSendPersonalEnable() {
        return EnterpriseCustomerManageEngine.canUseMassSend();
    }

    @Override
    public boolean isGroupManagementNeedShowTencentApplyH5() {
        return GroupManagementHelper.needShowTencentApplyH5();
    }

    @Override
    public boolean isImageItem(int contentType) {
        return MessageItemTypeHelper.INSTANCE.isImage(contentType);
    }

    /**
     * Same engine check that getResId_external_collection uses to pick its string.
     */
    @Override
    public boolean isK12() {
        return EnterpriseCustomerManageEngine.isK12Industry();
    }

    @Override
    public boolean isNeedShowWelcomePage() {
        return CustomerServiceUtils.isWelcomePageRequired();
    }

    /**
     * This flag comes from SayHiDialogHelper, while the group management variant asks
     * GroupManagementHelper.
     */
    @Override
    public boolean isResignedInheritanceNeedShowTencentApplyH5() {
        return SayHiDialogHelper.needShowTencentApplyH5();
    }

    @Override
    public boolean isSelfCustomerServer() {
        return EnterpriseCustomerManageEngine.isSelfCustomerServer2();
    }

    @Override
    public boolean isSelfRuleGroupOwner() {
        return EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2();
    }

    @Override
    public boolean isSupportAutoSucceed() {
        return CustomerServiceUtils.isAutoSucceedSupported();
    }

    /**
     * A message counts as forwardable by group send when the engine's isAttachmentMessage says so.
     */
    @Override
    public boolean isSupportForwardGroupSend(IMsgItem iMsgItem) {
        return EnterpriseCustomerManageEngine.isAttachmentMessage(iMsgItem);
    }

    @Override
    public boolean isVideoItem(int contentType) {
        return MessageItemTypeHelper.INSTANCE.isVideo(contentType);
    }

    /**
     * chainId, corpId and groupId keep their order in both UpDownStreamUtils jumps. Swapping two
     * long arguments here would compile and open the wrong chain or corp.
     */
    @Override
    public void jumpToB2BChainCorpRootContactListFragmentPage_UpDownStreamUtils(Context context, long chainId, long corpId, long groupId) {
        UpDownStreamUtils.INSTANCE.jumpToChainCorpRootContactList(context, chainId, corpId, groupId);
    }

    @Override
    public void jumpToUpDownStreamChainPage_UpDownStreamUtils(Context context, long chainId, long corpId, long groupId) {
        UpDownStreamUtils.INSTANCE.jumpToUpDownStreamChainPage(context, chainId, corpId, groupId);
    }

    /**
     * conversationId is forwarded to GroupAttachRuleListImplActivity.Companion.start unchanged.
     */
    @Override
    public void launchGroupAttachRuleListActivity(Activity activity, long conversationId) {
        GroupAttachRuleListImplActivity.Companion.start(activity, conversationId);
    }

    /**
     * The template params go to RoomTemplateLauncher.INSTANCE. obtainRoomTemplateActivityClazz
     * returns the Flutter activity class for callers that launch it themselves.
     */
    @Override
    public void launchRoomTemplatePreviewActivity(Activity activity, RoomTemplateParams roomTemplateParams) {
        RoomTemplateLauncher.INSTANCE.launchRoomTemplatePreview(activity, roomTemplateParams);
    }

    /**
     * The tag cache is rebuilt for tagIdList. cacheReadyCallback is how callers learn it is ready,
     * after which getCustomerTagNameFromLocalCache can read names from it.
     */
    @Override
    public void makeCustomerTagLabelDataCache(ArrayList tagIdList, CacheReadyCallback cacheReadyCallback) {
        CustomerTagManageHelper.getInstance().refreshTagCache(tagIdList, cacheReadyCallback);
    }

    /**
     * Conversations are marked through CrmRoomServiceManagerHelper.markCrmRooms. The callback gets
     * the string result.
     */
    @Override
    public void markCRMRooms(Collection<Conversation> collection, ICommonStringWithReturnCallback iCommonStringWithReturnCallback) {
        CrmRoomServiceManagerHelper.markCrmRooms(collection, iCommonStringWithReturnCallback);
    }

    /**
     * The id is added to the engine's selected ids through addSelectedId. setSendInviteCustomer
     * goes through sendInviteCustomer instead.
     */
    @Override
    public void markInvitation(long id) {
        EnterpriseCustomerManageEngine.getInstance().addSelectedId(id);
    }

    @Override
    public void markNotSucceed(long j, ICommonStringCallback iCommonStringCallback) {
    }

    /**
     * The three lists keep their add, modify, delete order when forwarded. Passing them in another
     * order would apply the wrong change to each tag.
     */
    @Override
    public void modifyCorpLabelPerson(ArrayList needAddList, ArrayList needModifyList, ArrayList needDeleteList, ICommonStringCallback iCommonStringCallback) {
        CustomerTagManageHelper.getInstance().modifyPersonalLabels(needAddList, needModifyList, needDeleteList, iCommonStringCallback);
    }

    /**
     * str is handed to CustomerServiceUtils.isNotExpired, so the tips show while that check
     * reports not expired.
     */
    @Override
    public boolean needShowAddFriendTipsCheckTimestamp(String str) {
        return CustomerServiceUtils.isNotExpired(str);
    }

    @Override
    public void newExternalCollectionDataUnbindViewHelper(int i, Activity activity, Function1<Boolean, Unit> function1) {
    }

    @Override
    public Intent obtainCustomerMigrationActivityIntent(Context context) {
        return CustomerMigrationActivity.Companion.obtainIntent(context);
    }

    /**
     * The vid array goes to the notice page's Companion.obtainIntent as received.
     */
    @Override
    public Intent obtainCustomerMigrationNoticeActivityIntent(Context context, long[] vids) {
        return CustomerMigrationNoticeActivity.Companion.obtainIntent(context, vids);
    }

    @Override
    public Intent obtainCustomerMigrationStatisticActivityIntent(Context context) {
        return CustomerMigrationStatActivity.Companion.obtainIntent(context);
    }

    @Override
    public Intent obtainCustomerMigrationToolEnableActivityIntent(Context context) {
        return CustomerMigrationToolEnableActivity.Companion.obtainIntent(context);
    }

    @Override
    public Intent obtainCustomerMigrationWelcomeActivityIntent(Context context) {
        return CustomerMigrationWelcomeActivity.Companion.obtainIntent(context);
    }

    /**
     * type is wrapped in AdmissionsPosterPluginFragment.Params before the intent is built.
     */
    @Override
    public Intent obtainEduTrainAdmissionsPosterPluginPageIntent(Context context, int type) {
        return AdmissionsPosterPluginFragment.Companion.obtainIntent(context, new AdmissionsPosterPluginFragment.Params(type));
    }

    @Override
    public Intent obtainEduTrainSMSPluginPageIntent(Context context) {
        return SmsContactPluginFragment.Companion.obtainIntent(context);
    }

    /**
     * A new RoomMigrationRunnable bound to the context is returned and not run here. The caller
     * decides when and on which thread it runs.
     */
    @Override
    public Runnable obtainEduTrainWxGroupMigrationRunnable(Context context) {
        return new RoomMigrationRunnable(context);
    }

    @Override
    public Intent obtainExPayMyCollectionListFragment(Context context) {
        return null;
    }

    @Override
    public Intent obtainExternalCollectionDetailActivityIntent(Context context) {
        return null;
    }

    /**
     * The five values go to CustomerGroupDuplicationRoomSelectListFragment.obtainIntent in the
     * same order.
     */
    @Override
    public Intent obtainIntentCustomerGroupDuplicationRoomSelectListFragment(Activity activity, String title, int scene, boolean multi, WwCrmRoom.DeduplicationRoomData deduplicationRoomData) {
        return CustomerGroupDuplicationRoomSelectListFragment.obtainIntent(activity, title, scene, multi, deduplicationRoomData);
    }

    /**
     * Plain explicit intent with no extras, so the filter page starts with its own defaults.
     */
    @Override
    public Intent obtainIntent_AllEnterpriseCustomeFilterActivity(Context context) {
        return new Intent(context, AllEnterpriseCustomeFilterActivity.class);
    }

    /**
     * A new default CustomerServiceGroupSendListBaseActivity.Param is used, so the list opens with
     * no filters.
     */
    @Override
    public Intent obtainIntent_AllPersonalCombineMassMsgListActivity(Context context) {
        return AllPersonalCombineMassMessageListActivity.createIntent(context, new CustomerServiceGroupSendListBaseActivity.Param());
    }

    @Override
    public Intent obtainIntent_ChatToolsSettingActivity(Activity activity) {
        return new Intent(activity, ChatToolsSettingActivity.class);
    }

    @Override
    public Intent obtainIntent_CreateSendCombineMassMsgActivity(Context context, CreateSendCombineMassMsgActivity_Param createSendCombineMassMsgActivity_Param) {
        return CreateSendCombineMassMsgActivity.obtainIntent(context, createSendCombineMassMsgActivity_Param);
    }

    @Override
    public Intent obtainIntent_CustomerServiceContactStaffPluginActivity(Activity activity) {
        return new Intent(activity, CustomerServiceContactStaffPluginActivity.class);
    }

    @Override
    public Intent obtainIntent_CustomerServiceIntroActivity(Context context) {
        return CustomerServiceIntroActivity.obtainIntent(context);
    }

    /**
     * The caller picks the activity class, so a subclass of the group manage page can be opened
     * with the same three group objects. No scene is carried, unlike
     * EnterpriseCustomerServerGroupManageActivity_obtainIntent.
     */
    @Override
    public Intent obtainIntent_EnterpriseCustomerServerGroupManageActivity(Context context, Class cls, WwCustomer.ServiceGroupData serviceGroupData, WwCustomer.ServiceGroupData parentGroupData, WwCustomer.ServiceGroupData rootGroupData) {
        return EnterpriseCustomerServerGroupManageActivity.obtainIntent(context, cls, serviceGroupData, parentGroupData, rootGroupData);
    }

    @Override
    public Intent obtainIntent_EnterpriseGovGrpFilterActivity(Context context, EnterpriseCustomerGrpConvFilterActivity_Param enterpriseCustomerGrpConvFilterActivity_Param) {
        return EnterpriseGovGrpFilterActivity.obtainIntent(context, enterpriseCustomerGrpConvFilterActivity_Param);
    }

    @Override
    public Intent obtainIntent_EnterpriseMomentsVisualRangeActivity(Context context) {
        return EnterpriseMomentsVisualRangeActivity.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_ExPayWithdrawalsRecordListFragment(Context context, String str) {
        return null;
    }

    @Override
    public Intent obtainIntent_GroupManagementMainActivity(Context context) {
        return GroupManagementMainActivity.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_GroupManagementWelcomeActivity(Context context) {
        return GroupManagementWelcomeActivity.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_GroupQrCodeIntroActivity(Activity activity) {
        return new Intent(activity, GroupQrCodeIntroActivity.class);
    }

    @Override
    public Intent obtainIntent_HomeSchoolServiceNotificationTeacherSettingActivity(Context context, HomeSchoolServiceNotificationTeacherSettingActivity_Params homeSchoolServiceNotificationTeacherSettingActivity_Params, WwHomeschool.SendMsgAuthRule sendMsgAuthRule, HomeSchoolServiceNotificationTeacherSettingActivity_Params.ResultListener resultListener) {
        return null;
    }

    /**
     * The main mass message assistant page is reached through
     * MassMessageAssistantFragment.obtainIntent. obtainMassMessageAssistantMainFragmentClass
     * returns the same fragment class.
     */
    @Override
    public Intent obtainIntent_MassMessageAssistantMainActivity(Context context) {
        return MassMessageAssistantFragment.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_MassMessageAssistantSetEditActivity(Context context) {
        // The provider given to the edit page forwards each returned material to the engine's
        // createGroupSendMaterial. The intent is built with false and null in the last two
        // positions.
        return MassMessageAssistantSetEditActivity.Companion.obtainIntent(context, new ConversationListProvider<MassMessageAssistantSetEditActivity.EditResult.Material>() {
            @Override
            public void onResult(MassMessageAssistantSetEditActivity.EditResult.Material material) {
                EnterpriseCustomerManageEngine.getInstance().createGroupSendMaterial(material, new CustomerServiceToolService.CreateGroupSendMaterialRspCallback() {
                    @Override
                    public void onResult(int errorCode, String errorMsg, WwCustomer.CreateGroupSendMaterialRsp createGroupSendMaterialRsp) {
                    }
                });
            }
        }, false, null);
    }

    @Override
    public Class<? extends Fragment> obtainMassMessageAssistantMainFragmentClass() {
        return MassMessageAssistantFragment.class;
    }

    @Override
    public Intent obtainProductAlbumDetailActivityIntent(Context context, ProductAlbum.ProductPictureAlbumDetail productPictureAlbumDetail) {
        return null;
    }

    @Override
    public Intent obtainRefundDetailActivityIntent(Activity activity, Long l, Long l2, Long l3, String str, String str2, String str3, String str4, String str5) {
        return null;
    }

    /**
     * Returns the Flutter template activity class for callers that build their own intent.
     */
    @Override
    public Class obtainRoomTemplateActivityClazz() {
        return RoomTemplateFlutterActivity.class;
    }

    /**
     * context is cast to Activity, so passing an application or service context throws
     * ClassCastException.
     */
    @Override
    public Intent obtainSetDailReportIntent(Context context) {
        return SetDailyReportFragment.obtainIntent((Activity) context);
    }

    /**
     * The chat tools setting page is opened through CustomerServiceCustomerContactNewFragment's
     * static openChatToolsSetting, not through an intent built here.
     */
    @Override
    public void openChatToolsPage(Activity activity) {
        CustomerServiceCustomerContactNewFragment.openChatToolsSetting(activity);
    }

    @Override
    public long[] parseRemainVidsFromResultIntent_CommonPeopleDisplayListActivity(Intent intent) {
        return CommonPeopleDisplayListActivity.parseRemainVids(intent);
    }

    /**
     * Preview runs through CustomerServiceCreateGroupSendMsgActivity's static previewMessageItem
     * with the flag z unchanged.
     */
    @Override
    public void previewMessageItem_CustomerServiceCreateGroupSendMsgActivity(Context context, IMsgItem iMsgItem, boolean z) {
        CustomerServiceCreateGroupSendMsgActivity.previewMessageItem(context, iMsgItem, z);
    }

    /**
     * The rule info string comes back only through resultCallback2.
     */
    @Override
    public void queryGroupAntiSpamRuleInfo(long conversationId, ResultCallback2<String> resultCallback2) {
        AntiSpamRuleHelper.INSTANCE.queryGroupRuleInfo(conversationId, resultCallback2);
    }

    /**
     * The customer and its refresh callback go to the engine instance unchanged.
     */
    @Override
    public void refreshCustomer(ICustomer customer, CustomerRefreshCallback refreshCallback) {
        EnterpriseCustomerManageEngine.getInstance().refreshCustomer(customer, refreshCallback);
    }

    @Override
    public void refreshMyCustomerStat(ICommonCallback2 iCommonCallback2) {
        EnterpriseCustomerManageEngine.getInstance().refreshMyCustomerStat(iCommonCallback2);
    }

    /**
     * Calls the same initAssignableList that startExternalCollectionByIdentity uses, but with a
     * null callback, so nothing is told when the load ends.
     */
    @Override
    public void refreshMyExternalCollectionIdentityOnce() {
        EnterpriseCustomerManageEngine.getInstance().initAssignableList(null);
    }

    /**
     * Members of the service group are resolved by CustomerServerGroupManagerHelper and delivered
     * through serviceGroupDataCallback.
     */
    @Override
    public void refreshServiceGroupData(WwCustomer.ServiceGroupData serviceGroupData, ServiceGroupDataCallback serviceGroupDataCallback) {
        CustomerServerGroupManagerHelper.getInstance().resolveServiceGroupMembers(serviceGroupData, serviceGroupDataCallback);
    }

    /**
     * Unregisters the engine observer that startObserver registers. Both act on the same engine
     * singleton, so one component's removeObserver affects every user of it.
     */
    @Override
    public void removeObserver() {
        EnterpriseCustomerManageEngine.getInstance().unregisterObserver();
    }

    /**
     * index is a boxed Integer, forwarded as is, so a null index reaches
     * requestAssignableCustomerList unchanged.
     */
    @Override
    public void requestAssignableCustomerList(Integer index, CustomerListCallbackHolder customerListCallbackHolder) {
        EnterpriseCustomerManageEngine.getInstance().requestAssignableCustomerList(index, customerListCallbackHolder);
    }

    /**
     * The five values go to SayHiDialogHelper.sendSucceedWelcomeMsg in the same order.
     */
    @Override
    public void sendSucceedWelcomeMsg(Activity activity, String text, long msgId, int scene, ISuccessCallback iSuccessCallback) {
        SayHiDialogHelper.sendSucceedWelcomeMsg(activity, text, msgId, scene, iSuccessCallback);
    }

    /**
     * Writes the engine's static field defaultTrue directly, so the value is shared by the whole
     * process rather than kept by this object.
     */
    @Override
    public void setEnterpriseToolsPanelSupport(boolean support) {
        EnterpriseCustomerManageEngine.defaultTrue = support;
    }

    @Override
    public void setFilterForInput(EditText editText) {
        // The EditText is configured in place by CustomerTagManageHelper.setupNameEditText;
        // trimNameInfo uses the same helper for names.
        CustomerTagManageHelper.getInstance().setupNameEditText(editText);
    }

    @Override
    public void setHeaderTipsTipsDeadline(int i, String str) {
        // i and str go to CustomerServiceUtils.warmUpDayStart unchanged.
        CustomerServiceUtils.warmUpDayStart(i, str);
    }

    /**
     * The three values go to EnterpriseCustomerServerManageFragment's static setReportItem, so
     * they are kept at class level rather than in any one fragment instance.
     */
    @Override
    public void setReportItem_EnterpriseCustomerServerManageFragment(int type, String key, int value) {
        EnterpriseCustomerServerManageFragment.setReportItem(type, key, value);
    }

    /**
     * Goes through CrmRoomServiceManagerHelper.updateCustomerServerList, and the outcome comes
     * back as an int through iCommonResultCallback.
     */
    @Override
    public void setSelfCustomerServer(ICommonResultCallback iCommonResultCallback) {
        CrmRoomServiceManagerHelper.getInstance().updateCustomerServerList(iCommonResultCallback);
    }

    @Override
    public void setSendInviteCustomer(long id) {
        EnterpriseCustomerManageEngine.getInstance().sendInviteCustomer(id);
    }

    /**
     * Sharing goes through the engine's static shareCustomerToServer. batchResignCustomerToServer
     * handles a collection of customers in one call.
     */
    @Override
    public void shareCustomerToServer(WwCustomer.CustomerRelationInfo customerRelationInfo, User user, ICommonStringCallback iCommonStringCallback) {
        EnterpriseCustomerManageEngine.shareCustomerToServer(customerRelationInfo, user, iCommonStringCallback);
    }

    /**
     * posterUrl is passed to EducationPosterHelper.INSTANCE.sharePoster unchanged.
     */
    @Override
    public void shareEducationPoster(Activity activity, String posterUrl) {
        EducationPosterHelper.INSTANCE.sharePoster(activity, posterUrl);
    }

    @Override
    public void shareWxfinderMenu(Activity activity, WwRichmessage.WechatSphFeedMessage wechatSphFeedMessage) {
    }

    @Override
    public boolean shouldShowFullActivation() {
        return CustomerFullActivationActivity.Companion.shouldShow();
    }

    /**
     * Both limit dialogs come from CustomerServerManageHelper: this one through
     * showExpansionDialog and the next through showExpansionHintDialog, each with the caller's
     * message and callback3.
     */
    @Override
    public void showCustomerAtTheLimitToAddDialog(Context context, String message, Callback3 callback3) {
        CustomerServerManageHelper.showExpansionDialog(context, message, callback3);
    }

    @Override
    public void showCustomerAtTheLimitToOperateDialog(Context context, String message, Callback3 callback3) {
        CustomerServerManageHelper.showExpansionHintDialog(context, message, callback3);
    }

    /**
     * Shows the exporting dialog through the same CustomerGroupExportHelper that
     * doShowAttributeChannelExportDialog uses to start the export.
     */
    @Override
    public void showExportingDialog(Activity activity, String timeStrInNoticeDialog) {
        CustomerGroupExportHelper.Companion.showExportingDialog(activity, timeStrInNoticeDialog);
    }

    /**
     * The time type, scope type, vids, party ids and listener go to
     * TimeAndManageScopeWindow.INSTANCE in the same order.
     */
    @Override
    public void showTimeAndManageScopeWindow(Activity activity, int timeType, int scopeType, List<Long> vids, List<Long> partyIds, TimeAndManageScopeListener listener) {
        TimeAndManageScopeWindow.INSTANCE.show(activity, timeType, scopeType, vids, partyIds, listener);
    }

    @Override
    public void startAllEnterpriseCustomerListPage(Activity activity) {
        CustomerContactHelper.Companion.openAllEnterpriseCustomerList(activity);
    }

    /**
     * Same launch as launchAntiSpamRuleEntryActivity with eduType 0, but it accepts any Context.
     */
    @Override
    public void startAntiSpamEntryActivity(Context context) {
        AntiSpamEntryActivity.Companion.start(context, AntiSpamEntryActivity.AntiSpamEntryLaunchType.TYPE_MAIN_ENTRY, 0);
    }

    @Override
    public void startAttributionBussinessAccountsPage(Context context) {
        AttributionBoardBusinessAccountListViewModel.Companion.start(context);
    }

    /**
     * context is used only to build the explicit intent. startActivityDefault is not given it, so
     * WwUtil picks the context used to start the page.
     */
    @Override
    public void startChatToolsSettingActivity(Context context) {
        WwUtil.startActivityDefault(new Intent(context, ChatToolsSettingActivity.class));
    }

    @Override
    public void startCreateCustomerConversation(Activity activity, ICommonPbParsedDataCallback<LocalJNI.ConversationItem> iCommonPbParsedDataCallback) {
    }

    @Override
    public void startCreateEnterpriseGroupSendMsgActivity(Context context, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param) {
        CustomerServiceCreateEnterpriseGroupSendMsgActivity.start(context, customerServiceCreateGroupSendMsgActivity_Param);
    }

    /**
     * Same forward as start_CreateSendCombineMassMsgActivity. Here the group-send param comes
     * before the combine param in the signature, but both reach startForResult as combine param
     * then group-send param.
     */
    @Override
    public void startCreateGroupSendCombineMassMsgActivity(Context context, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param, CreateSendCombineMassMsgActivity_Param createSendCombineMassMsgActivity_Param, int requestCode) {
        CreateSendCombineMassMsgActivity.startForResult(context, requestCode, createSendCombineMassMsgActivity_Param, customerServiceCreateGroupSendMsgActivity_Param);
    }

    @Override
    public void startCreateGroupSendCombineMassMsgActivity(Context context, LinkMessageProto.LinkMessage linkMessage, int i, int i2) {
    }

    /**
     * Starts the personal page without a result, unlike
     * startCustomerServiceCreatePersonalGroupSendMsgActivityFromWeAppMessage, which uses
     * startForResult.
     */
    @Override
    public void startCreatePersonalGroupSendMsgActivity(Context context, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param) {
        CustomerServiceCreatePersonalGroupSendMsgActivity.start(context, customerServiceCreateGroupSendMsgActivity_Param);
    }

    @Override
    public void startCreateSendCombineMassMsgActivityFromWeAppMessage(Context context, LinkMessageProto.LinkMessage linkMessage, int i) {
    }

    @Override
    public void startCustomerAttributionBoardPage(Context context) {
        CustomerAttributionBoardMainActivity.start(context);
    }

    /**
     * The template params and requestCode go to EduTrainNotificationSendActivity.start as
     * received.
     */
    @Override
    public void startCustomerEduTrainNotificationSendActivity(Context context, CustomerServiceCreateTemplateSendActivity_Params customerServiceCreateTemplateSendActivity_Params, int requestCode) {
        EduTrainNotificationSendActivity.start(context, customerServiceCreateTemplateSendActivity_Params, requestCode);
    }

    @Override
    public void startCustomerListPage(Activity activity) {
        CustomerContactHelper.Companion.openOutFriendList(activity);
    }

    @Override
    public void startCustomerServiceBehaviorDataAnalysisActivity(Activity activity) {
        CustomerServiceBehaviorDataAnalysisActivity.launch(activity);
    }

    @Override
    public void startCustomerServiceCreatePersonalGroupSendMsgActivity(Context context, LinkMessageProto.LinkMessage linkMessage, boolean z, int i) {
    }

    /**
     * serviceId comes before customerId in the call to the fragment's Companion.start.
     */
    @Override
    public void startCustomerServiceHistoryPage(Context context, long serviceId, long customerId) {
        CustomerServiceHistoryFragment.Companion.start(context, serviceId, customerId);
    }

    /**
     * The main page opens with a new default Params. startMainPageOrWelcomePage also passes a new
     * Params but lets CustomerServiceUtils choose the page.
     */
    @Override
    public void startCustomerServiceMainActivity(Context context) {
        CustomerServiceMainActivity.start(context, new CustomerServiceMainActivity.Params());
    }

    @Override
    public void startCustomerServiceOnlineFragment(Context context) {
        CustomerServiceOnlineFragment.Companion.start(context);
    }

    /**
     * serviceId is the only value given to the queue fragment.
     */
    @Override
    public void startCustomerServiceQueuePage(Context context, long serviceId) {
        CustomerServiceQueueFragment.Companion.start(context, serviceId);
    }

    @Override
    public void startCustomerServiceRecommendActivity(Context context) {
        CustomerServiceRecommendFragment.Companion.start(context);
    }

    @Override
    public void startCustomerServiceWelcomeActivity(Context context) {
        CustomerServiceWelcomeActivity.start(context);
    }

    /**
     * scene is forwarded to CustomerTagListActivity.Companion.start unchanged.
     */
    @Override
    public void startCustomerTagListActivity(Context context, int scene) {
        CustomerTagListActivity.Companion.start(context, scene);
    }

    @Override
    public void startEduCollectionActivity(Context context, ConversationID conversationID) {
    }

    @Override
    public void startEduPayMainPage(Context context) {
    }

    @Override
    public void startEduTrainNotificationMainActivity(Context context) {
        EduTrainNotificationMainActivity.start(context);
    }

    @Override
    public void startEduTrainNotificationNoPermissionActivity(Context context) {
        EduTrainNotificationNoPermissionActivity.start(context);
    }

    @Override
    public void startEnterpriseAllCustomGrpSelectConvListActivity(Activity activity, ArrayList<LocalJNI.ConversationItem> arrayList, int i, int i2, ICommonPbParsedDataCallback<List<LocalJNI.ConversationItem>> iCommonPbParsedDataCallback) {
    }

    @Override
    public void startEnterpriseAllCustomerGrpConvListActivity(Activity activity) {
        EnterpriseAllCustomGrpConvListFragment.Companion.start(activity);
    }

    /**
     * requestCode and conversationId are forwarded in that order to
     * EnterpriseAutoReplyWWBActivity.start.
     */
    @Override
    public void startEnterpriseAutoReplyWwbActivity(Activity activity, int requestCode, long conversationId) {
        EnterpriseAutoReplyWWBActivity.start(activity, requestCode, conversationId);
    }

    /**
     * All six values go to the engine's static sendMassMessageNotify in the same order. roomId
     * sits before isSelfSelect.
     */
    @Override
    public void startEnterpriseCustomerEnterpriseMassMessageSendDirect(Context context, MassSendStateListener stateListener, boolean isLoadIndeterminate, ICustomerMassSendMessageNotifyMessageItem iCustomerMassSendMessageNotifyMessageItem, long roomId, boolean isSelfSelect) {
        EnterpriseCustomerManageEngine.sendMassMessageNotify(context, stateListener, isLoadIndeterminate, iCustomerMassSendMessageNotifyMessageItem, roomId, isSelfSelect);
    }

    @Override
    public void startEnterpriseDistributableCustomerListWithouPermissionActivity(Context context) {
        // Plain explicit intent with no extras, started through startActivitySimple.
        WwUtil.startActivitySimple(context, new Intent(context, EnterpriseDistributableCustomerListWithouPermissionActivity.class));
    }

    @Override
    public void startEnterpriseGrpWelcomeMessageSetActivity(Context context) {
        // The welcome message set page starts with Param(false, 1).
        EnterpriseGrpWelcomeMessageSetActivity.start(context, new EnterpriseGrpWelcomeMessageSetActivity.Param(false, 1));
    }

    @Override
    public void startExPayAddAccountFragment(Context context) {
    }

    @Override
    public void startExPayAdminToTransferList(Context context) {
    }

    @Override
    public void startExPayCollectionViewModel(Context context, int i, String str, Long l, PairResultCallback<String, String> callback) {
    }

    @Override
    public void startExPayDetailFragment(Context context, String str) {
    }

    @Override
    public void startExPayMainPage(Context context) {
    }

    @Override
    public void startExPayMemberToTransferListViewModel(Context context) {
    }

    @Override
    public void startExPayTransferToMerchantFragment(Context context, Uri uri) {
    }

    @Override
    public void startExternalC2BCollectionDetailActivity(Context context, int i, Long l, String str, String str2) {
    }

    @Override
    public void startExternalCollectionAccountManage(Activity activity) {
    }

    /**
     * Loads the assignable list first and opens the main page only once the engine reports back.
     * The result code result is not checked, so the page opens whether or not loading succeeded.
     * context is held until the callback runs.
     */
    @Override
    public void startExternalCollectionByIdentity(final Context context) {
        EnterpriseCustomerManageEngine.getInstance().initAssignableList(new ISuccessCallback() {
            @Override
            public void onResult(int result) {
                CustomerServiceApiImpl.this.startExPayMainPage(context);
            }
        });
    }

    @Override
    public void startExternalCollectionMyAccount(Activity activity) {
    }

    @Override
    public void startFromFragment_HomeSchoolTagFilterActivity(FragmentActivity fragmentActivity, Fragment fragment, ArrayList<CustomerTagItem> arrayList, boolean z, boolean z2, long[] jArr, boolean z3, int i) {
    }

    /**
     * The retired-group assign fragment is opened through its static start with the activity.
     */
    @Override
    public void startGroupAppAssignRetiredGroupFragment(Activity activity) {
        GroupAppAssignRetiredGroupFragment.start(activity);
    }

    /**
     * The group management send goes to the engine's dispatchGroupSendNotify. The enterprise
     * customer variant above goes to sendMassMessageNotify.
     */
    @Override
    public void startGroupManagementEnterpriseMassMessageSendDirect(Context context, MassSendStateListener stateListener, boolean sendFlag, ICustomerMassSendMessageNotifyMessageItem iCustomerMassSendMessageNotifyMessageItem, long extraId) {
        EnterpriseCustomerManageEngine.dispatchGroupSendNotify(context, stateListener, sendFlag, iCustomerMassSendMessageNotifyMessageItem, extraId);
    }

    @Override
    public void startGroupManagementGroupSendGuideActivity(Context context) {
        WwUtil.startActivitySimple(context, new Intent(context, GroupManagementGroupSendGuideActivity.class));
    }

    /**
     * fromGuide is forwarded so the statistic page can tell where it was opened from.
     */
    @Override
    public void startGroupManagementStatisticActivity(Context context, boolean fromGuide) {
        GroupManagementStatisticActivity.start(context, fromGuide);
    }

    @Override
    public void startGroupMemberDeduplicationActivity(Context context) {
        GroupMemberDeduplicationActivity.start(context);
    }

    @Override
    public void startGroupMemberDeduplicationStaffActivity(Context context) {
        // Opened with a plain intent through startActivitySimple, unlike
        // startGroupMemberDeduplicationActivity, which uses the page's own start method.
        WwUtil.startActivitySimple(context, new Intent(context, GroupMemberDeduplicationStaffActivity.class));
    }

    @Override
    public void startGroupQrCodeIntroActivity(Context context) {
        GroupQrCodeIntroActivity.start(context);
    }

    @Override
    public void startGroupSendGuideActivity(Context context) {
        // context is used only to build the intent; startActivityDefault chooses the context that
        // starts it.
        WwUtil.startActivityDefault(new Intent(context, GroupSendGuideActivity.class));
    }

    @Override
    public void startHomeSchoolTagFilterActivity(Context context, ArrayList<CustomerTagItem> arrayList, boolean z, boolean z2, long[] jArr, boolean z3, int i) {
    }

    /**
     * CustomerServiceUtils.openCustomerServiceEntry gets a new default Params, the app detail and
     * the fixed value 3, and decides which page to open.
     */
    @Override
    public void startMainPageOrWelcomePage(Context context, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        CustomerServiceUtils.openCustomerServiceEntry(context, new CustomerServiceMainActivity.Params(), wSNewCorpAppDetail, 3);
    }

    @Override
    public void startMarkForResult_CustomerTagMarkSettingActivity(Activity activity, boolean z, boolean z2, boolean z3, ArrayList<CustomerTagItem> arrayList, User user, int i) {
    }

    /**
     * The mass message assistant settings are opened through MassMessageAssistantSetFragment's
     * Companion.start.
     */
    @Override
    public void startMassMsgAssistantSetActivity(Activity activity) {
        MassMessageAssistantSetFragment.Companion.start(activity);
    }

    /**
     * Goes through the same private product album path as startProductAlbumPage, with the caller's
     * remoteId and fromMessageList true.
     */
    @Override
    public void startMessageListToolBarProductAlbumPage(Context context, long remoteId) {
        startProductAlbumPage(context, remoteId, true);
    }

    /**
     * The mini customer welcome page is opened through MiniCustomerWelcomeFragment's static start.
     */
    @Override
    public void startMiniCustomerWelcomeActivity(Activity activity) {
        MiniCustomerWelcomeFragment.start(activity);
    }

    /**
     * i is forwarded to MessageHelper.startMyCustomerServiceConversation unchanged.
     */
    @Override
    public void startMyCustomerServiceConversation(int i) {
        MessageHelper.get().startMyCustomerServiceConversation(i);
    }

    @Override
    public void startMyCustomerServiceConversationFromOperationEntry(int i) {
    }

    /**
     * Registers the engine observer; removeObserver undoes it on the same engine singleton.
     */
    @Override
    public void startObserver() {
        EnterpriseCustomerManageEngine.getInstance().registerObserver();
    }

    /**
     * The preselected ids and the provider go to MiniCustomerSelectViewModel. The chosen ids come
     * back through conversationListProvider.
     */
    @Override
    public void startPageFromKFCustomerRecordsFilter(Activity activity, long[] ids, ConversationListProvider<long[]> conversationListProvider) {
        MiniCustomerSelectViewModel.Companion.start(activity, ids, conversationListProvider);
    }

    @Override
    public void startPayQrCodeActivity(Context context, int i, String str, Long l, PairResultCallback<String, String> callback) {
    }

    /**
     * The Param the caller filled is passed to PersonalModeGroupSendMsgActivity.start unchanged.
     */
    @Override
    public void startPersonalModeGroupSendMsgActivity(Activity activity, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param) {
        PersonalModeGroupSendMsgActivity.start(activity, customerServiceCreateGroupSendMsgActivity_Param);
    }

    /**
     * albumType is forwarded to ProductAlbumUtil's Companion.startMainPage unchanged.
     */
    @Override
    public void startProductAlbumMainPage(Context context, int albumType) {
        ProductAlbumUtil.Companion.startMainPage(context, albumType);
    }

    /**
     * rankNotify is the initial setting shown by the behavior analysis setting fragment.
     */
    @Override
    public void startRankNotifySettingPage(Activity activity, boolean rankNotify) {
        CustomerServiceBehaviorAnalysisSettingFragment.Companion.start(activity, rankNotify);
    }

    @Override
    public void startRefundApplyActivity(Context context, String str, String str2, int i, String str3, Long l, ConversationListProvider<String> conversationListProvider) {
    }

    /**
     * requestCode goes to ResignationInheritanceEntranceActivity.launch, so the result returns to
     * activity under that code.
     */
    @Override
    public void startResignEntranceActivity(Activity activity, int requestCode) {
        ResignationInheritanceEntranceActivity.launch(activity, requestCode);
    }

    @Override
    public void startWechatCustomerServiceQuickReplyConfigActivity(Context context, boolean z) {
    }

    /**
     * Identical forward to startCreateGroupSendCombineMassMsgActivity, with the combine param
     * listed before the group-send param in this signature.
     */
    @Override
    public void start_CreateSendCombineMassMsgActivity(Context context, int requestCode, CreateSendCombineMassMsgActivity_Param createSendCombineMassMsgActivity_Param, CustomerServiceCreateGroupSendMsgActivity_Param customerServiceCreateGroupSendMsgActivity_Param) {
        CreateSendCombineMassMsgActivity.startForResult(context, requestCode, createSendCombineMassMsgActivity_Param, customerServiceCreateGroupSendMsgActivity_Param);
    }

    /**
     * requestCode and the param go to TransWxKfBusyActivity.start in that order.
     */
    @Override
    public void start_TransWxKfBusyActivity(Context context, int requestCode, TransWxkfBusyActivity_Param transWxkfBusyActivity_Param) {
        TransWxKfBusyActivity.start(context, requestCode, transWxkfBusyActivity_Param);
    }

    /**
     * sync goes through the engine's syncServiceGroups.
     */
    @Override
    public void sync() {
        EnterpriseCustomerManageEngine.getInstance().syncServiceGroups();
    }

    @Override
    public Pair2<Collection<Long>, String> transformTagResult(List<CustomerTagItem> selectedTagItems) {
        // Reuses the selectedTagItems fragment's conversion so both places turn tags into ids and text the
        // same way.
        return EnterpriseCustomerListBaseFragment.transformTagResult(selectedTagItems);
    }

    /**
     * The name is passed to CustomerTagManageHelper.normalizeSpaces, the same helper that
     * setFilterForInput uses.
     */
    @Override
    public String trimNameInfo(String name) {
        return CustomerTagManageHelper.getInstance().normalizeSpaces(name);
    }

    @Override
    public void updateDepartmentCache(Department[] departmentArr) {
    }

    /**
     * The resident cache is brought up to date through the engine's ensureCustomersLoaded.
     */
    @Override
    public void updateResidentCache() {
        EnterpriseCustomerManageEngine.getInstance().ensureCustomersLoaded();
    }
}
