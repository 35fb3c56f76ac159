package com.tencent.wework.customerservice.model;
import android.content.Context;
import android.os.Handler;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Key;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.logic.ProductAlbumService;
import com.tencent.wework.foundation.model.pb.CorpIndustry;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.ProductAlbum;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ICustomerMassSendMessageNotifyMessageItem;
import com.tencent.weworklocal.foundation.callback.ICommonResultArrayDataBooleanStringCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.IConversationListCallback;
import com.tencent.weworklocal.foundation.callback.IGetWelcomeMessageV2ListCallback;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IEnterpriseCustomerServiceObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.BuildFlags;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.EncryptionChecker;
import unnamed.EventBus3;
import unnamed.FeatureConfig;
import unnamed.Logger4;
import unnamed.MeetingSettings;
import unnamed.MessageHelper;
import unnamed.Pair2;
import unnamed.ProgressController;
import unnamed.StringRes9;
import unnamed.StringUtil2;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;

public class EnterpriseCustomerManageEngine extends CustomerManageDefine implements IEnterpriseCustomerServiceObserver, Handler.Callback {
    public static Boolean massSendEnabledOverride;
    public static long lastSaasCorpId;
    public static Boolean defaultTrue = Boolean.TRUE;

    public List<Pair2<ProductAlbum.AlbumMetaInfo, ProductAlbum.AlbumBehavioralData>> albumBehaviorList;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCache;
    public WwCustomer.GetCrmConfigRsp crmConfig;
    public boolean hasSendResult;
    public boolean isEnabledFlag;
    public int pendingCount;
    public int retryCount;
    public Boolean enabled = true;
    public Set<Long> selectedIds;

    /**
     * The JVM runs this initializer once, when SingletonHolder is first used, so every caller gets
     * the same instance.
     */
    public static class SingletonHolder {
        public static EnterpriseCustomerManageEngine instance = new EnterpriseCustomerManageEngine(null);

        public static EnterpriseCustomerManageEngine getInstance() {
            return instance;
        }
    }

    public static boolean isCustomerServiceAvailable() {
        // The service is only queried once a profile exists, because && short-circuits.
        return MK.service(IAccount.class).isProfileExist() && CustomerServiceToolService.getService().IsCustomerServiceEnabled();
    }

    public static boolean isEnterpriseToolsPanelSupport() {
        Logger4.warn("EnterpriseCustomerManageEngine", "isEnterpriseToolsPanelSupport  ", defaultTrue.booleanValue());
        return true;
    }

    public static boolean isRetailIndustry() {
        try {
            // Any exception on this chain, such as a missing profile, makes the method return
            // false.
            int industryCaseType = Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo().industryCaseType;
            Logger4.info("EnterpriseCustomerManageEngine", "isRetailIndustry ", industryCaseType);
            // Any positive case type counts as retail; 0 and negatives do not.
            return industryCaseType > 0;
        } catch (Throwable ignored) {
            return false;
        }
    }

    // The override, when set, wins over the server switch; some builds always allow mass send.
    public static boolean resolveMassSendEnabled() {
        // The override is read after this, so an override of false disables mass send even in
        // debug and internal builds.
        boolean massSendEnabled = (BuildFlags.isDebug() || BuildFlags.isInternal()) ? true : CustomerServiceToolService.getService().IsMassSendEnabled();
        Boolean override = massSendEnabledOverride;
        return override != null ? override.booleanValue() : massSendEnabled;
    }

    public static boolean canUseMassSend() {
        // All four checks must pass; an encrypted environment or an education-industry corp
        // disables mass send even for service staff.
        return resolveMassSendEnabled() && CustomerServiceToolService.getService().isCustomerServiceStaff() && !EncryptionChecker.isEnabled() && !CorpManager.getInstance().isCurrentCorpEducationIndustry();
    }

    public static long getDefaultOwnerAdminGroupId() {
        WwCustomer.ServiceGroupData defaultOwnerAdminGroup;
        long groupId = 0;
        // Returns 0 when there is no profile or no default owner admin group.
        if (MK.service(IAccount.class).isProfileExist() && (defaultOwnerAdminGroup = CustomerServiceToolService.getService().DefaultOwnerAdminGroup()) != null) {
            groupId = defaultOwnerAdminGroup.groupId;
        }
        // lastSaasCorpId is static, so the line is logged once per change of corp, not on every
        // call. It starts at 0, so the first call with a non-zero corp id always logs.
        if (MK.service(IAccount.class).getSaasCorpId() != lastSaasCorpId) {
            Logger4.info("EnterpriseCustomerManageEngine", "getDefaultOwnerAdminGroupId", groupId, "isAdmin", CorpManager.getInstance().isCurrentEnterpriseAdmin());
            lastSaasCorpId = MK.service(IAccount.class).getSaasCorpId();
        }
        return groupId;
    }

    public static long getSelfOpWelcomeMsgGroupId() {
        // Returns 0 when not logged in, without querying the service.
        if (AccountManager2.isLoggedIn()) {
            return CustomerServiceToolService.getService().GetSelfOpWelcomeMsgGroupId();
        }
        return 0L;
    }

    private void onFetchGroupSendConfigWording(com.tencent.wework.foundation.logic.CustomerServiceToolService.FetchGroupSendConfigWordingCallback callback, int resultCode, String errMsg, WwCustomer.GetCrmConfigRsp getCrmConfigRsp) {
        Logger4.debug("EnterpriseCustomerManageEngine", "FetchGroupSendConfigWording", resultCode, getCrmConfigRsp);
        // The last response is cached even when resultCode signals failure, so crmConfig may
        // become null.
        this.crmConfig = getCrmConfigRsp;
        if (callback != null) {
            callback.onResult(resultCode, errMsg, getCrmConfigRsp);
        }
    }

    private void onFetchAlbumBehaviorData(ProductAlbumService.GetBehaviorDataCallback getBehaviorDataCallback, int resultCode, String errMsg, ProductAlbum.GetAlbumBehavioralDataRsp getAlbumBehavioralDataRsp) {
        boolean found;
        // Merges the response into albumBehaviorList keyed by (albumtype, picId): a matching pair
        // gets its second replaced, otherwise a new pair is appended. albumBehaviorList must be
        // non-null before a successful response arrives.
        if (resultCode == 0 && getAlbumBehavioralDataRsp != null) {
            for (ProductAlbum.AlbumBehavioralData albumBehavioralData : getAlbumBehavioralDataRsp.datas) {
                Iterator<Pair2<ProductAlbum.AlbumMetaInfo, ProductAlbum.AlbumBehavioralData>> it = this.albumBehaviorList.iterator();
                while (true) {
                    found = false;
                    if (!it.hasNext()) {
                        break;
                    }
                    Pair2<ProductAlbum.AlbumMetaInfo, ProductAlbum.AlbumBehavioralData> next = it.next();
                    ProductAlbum.AlbumMetaInfo albumMetaInfo = albumBehavioralData.metainfo;
                    ProductAlbum.AlbumMetaInfo storedMetaInfo = next.first;
                    // The stored metainfo of a matched pair is kept as first seen; only the
                    // behavioral data is replaced. Two response entries with the same key end as
                    // one pair holding the later data.
                    if (storedMetaInfo.albumtype == albumMetaInfo.albumtype && storedMetaInfo.picId == albumMetaInfo.picId) {
                        next.second = albumBehavioralData;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    this.albumBehaviorList.add(new Pair2<>(albumBehavioralData.metainfo, albumBehavioralData));
                }
            }
        }
        // Runs on every outcome, including failure and a null response, so getBehaviorDataCallback
        // must not be null.
        getBehaviorDataCallback.onResult(resultCode, errMsg, getAlbumBehavioralDataRsp);
    }

    private void onGetAddCustomerSwitch(int resultCode, String errMsg, WwCustomer.GetAddCustomerSwitchRsp getAddCustomerSwitchRsp) {
        Logger4.debug("EnterpriseCustomerManageEngine", "GetAddCustomerSwitch", getAddCustomerSwitchRsp);
        if (resultCode == 0 && getAddCustomerSwitchRsp != null && getAddCustomerSwitchRsp.isOpen) {
            // Only a successful reply with isOpen set changes the flag; failure or a closed switch
            // leaves it unchanged.
            this.isEnabledFlag = false;
        }
    }

    private void onGetStatisticsTopRankSwitch(int resultCode, String errMsg, byte[] data) {
        try {
            // resultCode is not checked here; a parse failure is swallowed. The
            // add-customer-switch request below is sent whether or not parsing or the status check
            // succeeds.
            WwCustomer.GetStatisticsTopRankSwitchRsp switchRsp = WwCustomer.GetStatisticsTopRankSwitchRsp.parseFrom(data);
            Logger4.debug("EnterpriseCustomerManageEngine", "GetStatisticsTopRankSwitch", switchRsp);
            if (switchRsp.status) {
                // Stored against the current gid, so the setting is kept per account.
                MeetingSettings.setTopRankSwitch(AccountManager3.getInstance().getGid(), true);
                this.isEnabledFlag = false;
            }
        } catch (Throwable ignored) {
        }
        CustomerServiceToolService.getService().GetAddCustomerSwitch(new WwCustomer.GetAddCustomerSwitchReq(), (switchCode, switchMsg, addCustomerSwitchRsp) -> onGetAddCustomerSwitch(switchCode, switchMsg, addCustomerSwitchRsp));
    }

    public static void onOperateServiceGroup(WwCustomer.ServiceGroupData serviceGroupData, int operation, long targetId, boolean flag, com.tencent.wework.foundation.logic.CustomerServiceToolService.IServiceGroupDataCallback callback, int resultCode, String errMsg, WwCustomer.ServiceGroupData resultGroupData) {
        // serviceGroupData is read for the log, so it must be non-null even when callback is null.
        Logger4.info("EnterpriseCustomerManageEngine", "OperateServiceGroup()", resultCode, serviceGroupData.groupId, operation, targetId, flag);
        if (callback != null) {
            callback.onResult(resultCode, errMsg, resultGroupData);
        }
    }

    public static void fetchWelcomeMsgV2List(final int type, int offset, String cursor, final int limit, final IGetWelcomeMessageV2ListCallback callback) {
        Logger4.info("EnterpriseCustomerManageEngine", "FetchWelcomeMsgV2List");
        if (callback != null) {
            if (!AccountManager2.isLoggedIn()) {
                // The logged-out failure (code 1, null list, cursor "0", no more pages) is posted
                // with a delay of 5 rather than called inline, so the caller is not called back
                // from inside this method.
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(1, null, "0", false);
                    }
                }, 5L);
            } else {
                CustomerServiceToolService.getService().FetchWelcomeMsgV2List(type, offset, cursor, limit, new ICommonResultArrayDataBooleanStringCallback() {
                    @Override
                    public void onResult(int resultCode, byte[][] data, boolean hasMore, String nextCursor) {
                        Logger4.info("EnterpriseCustomerManageEngine", "FetchWelcomeMsgV2List onResult", resultCode, hasMore, nextCursor, WwUtil.arrayLength(data));
                        List<WwCustomer.GroupWelcomeMsgData> welcomeMsgs = new ArrayList<>();
                        if (resultCode == 0) {
                            try {
                                // One bad entry ends parsing, yet the entries parsed before it are
                                // still delivered with result 0. Any non-zero resultCode is
                                // reported as 1 with an empty list.
                                int count = WwUtil.arrayLength(data);
                                for (int index = 0; index < count; index++) {
                                    welcomeMsgs.add(WwCustomer.GroupWelcomeMsgData.parseFrom(data[index]));
                                }
                            } catch (Exception e) {
                                Logger4.info("EnterpriseCustomerManageEngine", "FetchWelcomeMsgV2List onResult Exception", e);
                            }
                            callback.onResult(0, welcomeMsgs, nextCursor, hasMore);
                            return;
                        }
                        callback.onResult(1, welcomeMsgs, nextCursor, hasMore);
                    }
                });
            }
        }
    }

    public static void addOrUpdateWelcomeMsgV2(final int type, final long groupId, WwCustomer.WelcomeMsgDataV2List welcomeMsgDataV2List, final ICommonResultCallback callback) {
        Logger4.info("EnterpriseCustomerManageEngine", "AddOrUpdateWelcomeMsgV2", groupId);
        // Unlike fetchWelcomeMsgV2List there is no null check on callback, so callers must pass
        // one.
        if (!AccountManager2.isLoggedIn()) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(1);
                }
            }, 5L);
        } else {
            // A null list is passed on as null bytes rather than an empty message.
            CustomerServiceToolService.getService().AddOrUpdateWelcomeMsgV2(groupId, welcomeMsgDataV2List != null ? MessageNano.toByteArray(welcomeMsgDataV2List) : null, callback, type);
        }
    }

    public static void delWelcomeMsgV2(final int type, final long groupId, final ICommonResultCallback callback) {
        Logger4.info("EnterpriseCustomerManageEngine", "DelWelcomeMsgV2", groupId);
        if (!AccountManager2.isLoggedIn()) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(1);
                }
            }, 5L);
        } else {
            CustomerServiceToolService.getService().DelWelcomeMsgV2(groupId, callback, type);
        }
    }

    public static void fetchMassSendableGroupsAndSend(final ProgressController progress, final WwCrmRoom.CRMRoomFilterKeywordList keywordList, final long massMsgId, final ArrayList<Long> groupIds, final Context context, final boolean sendFlag, final Collection<WwCustomer.GroupSendData> sendDatas, final long extraId, int errorCode, byte[][] stateData, boolean hasMore, boolean alreadySent, int total) {
        if (errorCode == 0) {
            // When the message was already sent, the user gets a tip and no group list is fetched.
            if (alreadySent) {
                progress.hideProgress();
                ToastUtil.showResourceToast(StringRes9.mass_send_state_tip);
                return;
            }
            // Group ids are appended to the list created by fetchSendStateAndDispatch. A failed
            // fetch only hides progress, with no toast.
            CustomerServiceToolService.getService().FetchMassSendableGroupListWithFilter(keywordList, true, massMsgId, true, new IConversationListCallback() {
                @Override
                public void onResult(int resultCode, Conversation[] conversations) {
                    if (resultCode == 0) {
                        if (conversations != null) {
                            // The conversation cache is updated before the ids are collected. A
                            // null array still goes on to send, with an empty id list.
                            ConversationManager.getInstance().updateConversationCache(conversations);
                            for (Conversation conversation : conversations) {
                                if (conversation != null && conversation.getInfo() != null) {
                                    groupIds.add(Long.valueOf(conversation.getInfo().remoteId));
                                }
                            }
                        }
                        EnterpriseCustomerManageEngine.sendMassMessageToGroups(context, progress, sendFlag, massMsgId, sendDatas, extraId, WwUtil.toLongArray(groupIds));
                        return;
                    }
                    progress.hideProgress();
                }
            });
            return;
        }
        progress.hideProgress();
        ToastUtil.logWarn("FetchMassSendState error " + errorCode);
    }

    public static boolean isSelfCustomerServer() {
        boolean customerServiceStaff = false;
        if (MK.service(IAccount.class).isProfileExist()) {
            customerServiceStaff = CustomerServiceToolService.getService().isCustomerServiceStaff();
        }
        Logger4.info("EnterpriseCustomerManageEngine", "isSelfCustomerServer()", customerServiceStaff);
        return customerServiceStaff;
    }

    public static boolean isSelfRuleGroupOwner() {
        boolean ruleGroupCharger = false;
        if (MK.service(IAccount.class).isProfileExist()) {
            ruleGroupCharger = CustomerServiceToolService.getService().IsRuleGroupCharger();
        }
        Logger4.info("EnterpriseCustomerManageEngine", "isSelfRuleGroupOwner()", ruleGroupCharger);
        return ruleGroupCharger;
    }

    public static Collection<CustomerManageDefine_Key> toCustomerKeys(Collection<CustomerManageDefine_Customer> collection) {
        // A HashSet, so customers with equal keys give one entry and order is lost. A null
        // collection gives an empty set.
        Collection<CustomerManageDefine_Key> keys = new HashSet<>();
        for (CustomerManageDefine_Customer customer : WwUtil.nonNullCollection(collection)) {
            keys.add(customer.getKey());
        }
        return keys;
    }

    public static void batchResignCustomers(final Collection<WwCustomer.CustomerRelationInfo> collection, User user, boolean flag, final ICommonStringCallback callback) {
        // Bad arguments are reported as code 1 with a localized message, posted with a delay of 5.
        // Here the callback may be null.
        if (!MK.service(IAccount.class).isProfileExist() || WwUtil.isEmpty(collection) || user == null) {
            Logger4.warn("EnterpriseCustomerManageEngine", "batchResignCustomerToServer args error");
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ICommonStringCallback resultCallback = callback;
                    if (resultCallback != null) {
                        resultCallback.onResult(1, WwUtil.getString(StringRes9.resign_args_error_tip));
                    }
                }
            }, 5L);
            return;
        }
        Logger4.info("EnterpriseCustomerManageEngine", "batchResignCustomerToServer customers count", collection.size(), "first customer", WwUtil.firstOf(collection).customerId, "server", user.getRemoteId());
        // The customers go over as an array with an empty long array. On success the callback runs
        // first, then the enterprise_customer_update event (104) is posted.
        CustomerServiceToolService.getService().BatchResignCustomerToKf(collection.toArray(new WwCustomer.CustomerRelationInfo[collection.size()]), new long[0], user, flag, new ICommonStringCallback() {
            @Override
            public void onResult(int resultCode, String data) {
                Logger4.info("EnterpriseCustomerManageEngine", "batchResignCustomerToServer errorCode", resultCode, "data", data);
                ICommonStringCallback resultCallback = callback;
                if (resultCallback != null) {
                    // Null data is passed to the callback as an empty string.
                    resultCallback.onResult(resultCode, StringUtil2.nullToEmpty(data));
                }
                if (resultCode == 0) {
                    EventBus3.getDefault().post("enterprise_customer_update", 104, 0, 0, null);
                }
            }
        });
    }

    public static void fetchSendStateAndDispatch(final Context context, final ProgressController progress, final boolean sendFlag, final long massMsgId, int sendType, final Collection<WwCustomer.GroupSendData> sendDatas, final WwCrmRoom.CRMRoomFilterKeywordList keywordList, final long extraId) {
        progress.showProgress();
        final ArrayList<Long> groupIds = new ArrayList<>();
        // Progress is shown before the request; every failure path in
        // fetchMassSendableGroupsAndSend hides it again.
        CustomerServiceToolService.getService().FetchConvTypeSendStateListByMsgId(massMsgId, sendType, true, 0L, 0, 200, 1,
                (errorCode, stateData, hasMore, alreadySent, total) -> fetchMassSendableGroupsAndSend(progress, keywordList, massMsgId, groupIds, context, sendFlag, sendDatas, extraId, errorCode, stateData, hasMore, alreadySent, total));
    }

    // Sample group send data: one text message and one file message.
    public static WwCustomer.GroupSendData[] buildGroupSendTestData() {
        WwCustomer.GroupSendData[] groupSendDataArr = {new WwCustomer.GroupSendData(), new WwCustomer.GroupSendData()};
        groupSendDataArr[0].contentType = 2;
        groupSendDataArr[0].content = MessageNano.toByteArray(MessageHelper.getInstance().buildTextualMessage("textxxxxxx"));
        groupSendDataArr[1].contentType = 14;
        WwRichmessage.FileMessage fileMessage = new WwRichmessage.FileMessage();
        fileMessage.fileId = "30680201020461305f0201000204a2e4581f02030f59b102045c9b547702045c45dbcd042430386262623637312d323438362d343738662d383462302d35383637336163646462346602010002021f300410c711875edc87715119182b97adb8a66e0201020201000400".getBytes();
        fileMessage.aesKey = "b7f28b531f2e5170dffa95ccc77ce79b".getBytes();
        fileMessage.size = 7970L;
        fileMessage.md5 = "c711875edc87715119182b97adb8a66e".getBytes();
        fileMessage.width = 96;
        fileMessage.height = 96;
        fileMessage.fileName = "66b434e9ff9097cfc38c85d6d32e7893.png".getBytes();
        groupSendDataArr[1].content = MessageNano.toByteArray(fileMessage);
        return groupSendDataArr;
    }

    public static void dispatchGroupSendNotify(Context context, ProgressController progress, boolean sendFlag, ICustomerMassSendMessageNotifyMessageItem item, long extraId) {
        // Items whose entity is not a GroupSendNotifyMsg are ignored without showing progress or
        // notifying anyone.
        if (item != null && item.getMessageEntity() != null && (item.getMessageEntity() instanceof WwCustomer.GroupSendNotifyMsg)) {
            WwCustomer.GroupSendNotifyMsg groupSendNotifyMsg = (WwCustomer.GroupSendNotifyMsg) item.getMessageEntity();
            WwCrmRoom.CRMRoomFilterKeywordList keywordList = new WwCrmRoom.CRMRoomFilterKeywordList();
            keywordList.keywordList = groupSendNotifyMsg.keywords;
            Collection<WwCustomer.GroupSendData> groupSendDatas = item.getGroupSendDatas();
            fetchSendStateAndDispatch(context, progress, sendFlag, item.getMassMessageId(), groupSendNotifyMsg.sendtype, groupSendDatas, keywordList, extraId);
        }
    }

    public static ArrayList<WwCustomer.GroupMsgMessageSendData> parseSendDataList(byte[][] data) {
        ArrayList<WwCustomer.GroupMsgMessageSendData> sendDataList = new ArrayList<>();
        // Each bad entry is skipped and logged on its own, so one corrupt item does not drop the
        // rest. Null data gives an empty list, never null.
        if (data != null) {
            int count = WwUtil.arrayLength(data);
            Logger4.info("EnterpriseCustomerManageEngine", "getSendDataList size", count);
            for (int index = 0; index < count; index++) {
                try {
                    sendDataList.add(WwCustomer.GroupMsgMessageSendData.parseFrom(data[index]));
                } catch (Throwable th) {
                    Logger4.warn("EnterpriseCustomerManageEngine", th);
                }
            }
        }
        return sendDataList;
    }

    public static boolean isK12Industry() {
        CorpIndustry.CorpIndustryInfo corpIndustryInfo;
        Corpinfo.CorpConfig config = AccountManager2.getCorpConfig();
        // Stays -1 when there is no corp config or industry info, so the check below returns
        // false.
        int industryId = -1;
        if (!(config == null || (corpIndustryInfo = config.industryInfo) == null)) {
            industryId = corpIndustryInfo.id;
        }
        Logger4.debug("isK12", "industryInfo id = " + industryId);
        // Only these two industry ids count; any other id, including -1, gives false.
        return industryId == 1007000 || industryId == 1007001;
    }

    public static boolean isOpenApiAppVisible() {
        return OpenApiService.getService().isShouldShowApp(10088L) && FeatureConfig.isAppEnabled();
    }

    public static boolean isEmptyKfMemInfo(WwCustomer.KFMemInfo kfMemInfo) {
        // Null counts as empty; otherwise every one of the five lists must be empty.
        return kfMemInfo == null || ((WwUtil.isEmptyArray(kfMemInfo.vids) && WwUtil.isEmptyArray(kfMemInfo.tagid) && WwUtil.isEmptyArray(kfMemInfo.partyids) && WwUtil.isEmptyItemArray(kfMemInfo.itemlist)) && WwUtil.isEmptyArray(kfMemInfo.roomids));
    }
}
