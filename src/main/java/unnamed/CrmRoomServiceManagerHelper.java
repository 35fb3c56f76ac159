/*
 * Wraps the customer-group services: it turns filter conditions and paging arguments into protobuf
 * requests, sends them through CrmRoomService or CustomerServiceToolService, parses the byte
 * replies and passes results to the caller's callback. A static filterCondition, built from the
 * service's default when the class loads, holds the main list's type, member range, keywords and
 * order. setFilter, setOrder and setFilterCondition change it and getFilterCondition reads it, so
 * all instances share one filter. Page fetches report 0 with a parsed response, the service's
 * error code, or -1 when the reply can't be parsed.
 */
package unnamed;

import android.widget.Toast;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.search.SearchConversationResult;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCrmRoom.CRMRoomFilterCondition;
import com.tencent.wework.foundation.model.pb.WwCrmRoom.CRMRoomFilterKeywordList;
import com.tencent.wework.foundation.model.pb.WwCrmRoom.GetServiceRoomByPageReq;
import com.tencent.wework.foundation.model.pb.WwCrmRoom.GetServiceRoomByPageRsp;
import com.tencent.wework.foundation.model.pb.WwCrmRoom.GetServiceRoomRecordReq;
import com.tencent.wework.foundation.model.pb.WwCrmRoom.GetServiceRoomRecordRsp;
import com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData;
import com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomDataList;
import com.tencent.wework.foundation.model.pb.WwCustomer.KFMemInfo;
import com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.callback.ICommonCallback2;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringWithReturnCallback;
import com.tencent.weworklocal.foundation.callback.ICommonTwoPbDataCallback;
import com.tencent.weworklocal.foundation.callback.ICreateConversationCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.ISearchConversationCallback;
import com.tencent.weworklocal.foundation.callback.ITwoLongArrCallback;
import com.tencent.weworklocal.foundation.logic.CrmRoomService;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.ModelConverterUtil;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Helper around CrmRoomService
 */
public class CrmRoomServiceManagerHelper {
    private static final String TAG = "CRMRoomServiceManagerHelper";

    public static volatile CrmRoomServiceManagerHelper instance;

    /** 服务CRM群过滤条件 */
    public static CRMRoomFilterCondition filterCondition;

    static {
        // Runs when the class is first used, so loading the class already asks CrmRoomService for
        // the default filter.
        filterCondition = createDefaultFilterCondition();
    }

    /**
     * Lazily creates the shared helper with double-checked locking on the class; the volatile
     * field keeps another thread from seeing a half-built instance.
     */
    public static CrmRoomServiceManagerHelper getInstance() {
        if (instance == null) {
            synchronized (CrmRoomServiceManagerHelper.class) {
                if (instance == null) {
                    instance = new CrmRoomServiceManagerHelper();
                }
            }
        }
        return instance;
    }

    public static String getRoleTitle(int roleType) {
        String roleTitle = WwUtil.getStringRes(StringRes9.defaultRoleTitle);
        // Starts from the default title, and a roleType other than 1, 2 or 3 keeps it.
        switch (roleType) {
            case 2: {
                // For type 2 an enterprise admin gets the admin title; otherwise an owner of a
                // custom rule group gets the group-admin title with its default group's name,
                // keeping the default title when that group is missing or unnamed, and anyone else
                // gets the member title.
                if (CorpManager.getInstance().isCurrentEnterpriseAdmin()) {
                    roleTitle = StringReplacer.getLocalizedString(StringRes9.adminRoleTitle);
                } else {
                    // 自定义的待分配规则群Admin
                    boolean isCustomizeGroupAdmin = EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2();
                    if (isCustomizeGroupAdmin) {
                        ServiceGroupData defaultGroup = CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
                        if (defaultGroup != null && !StringUtil.isEmpty(defaultGroup.groupName)) {
                            roleTitle = StringReplacer.getLocalizedString(StringRes9.groupAdminRoleTitle, defaultGroup.groupName);
                        }
                    } else {
                        roleTitle = StringReplacer.getLocalizedString(StringRes9.memberRoleTitle);
                    }

                }
                break;
            }
            case 1: {
                roleTitle = StringReplacer.getLocalizedString(StringRes9.memberRoleTitle);
                break;

            }
            case 3: {
                roleTitle = StringReplacer.getLocalizedString(StringRes9.externalRoleTitle);
                break;

            }
        }

        return roleTitle;
    }

    /**
     * 默认的空字符串
     * @param input 入参
     * @return 为空时返回默认文案，否则返回原文
     */
    public static String emptyToDefaultText(String input) {
        return StringUtil.isEmpty(input) ? WwUtil.getStringRes(StringRes9.emptyText) : input;
    }

    public static CRMRoomFilterCondition createDefaultFilterCondition() {
        byte[] pb = CrmRoomService.getService().makeDefaultCRMRoomFilterCondition();
        // A reply that fails to parse yields an empty condition instead of an exception, so the
        // static initializer does not throw from a bad reply.
        try {
            return CRMRoomFilterCondition.parseFrom(pb);
        } catch (Throwable e) {
            WwLog.logWarnDev(TAG, "makeDefaultCRMRoomFilterCondition", e.getMessage());
            return new CRMRoomFilterCondition();
        }
    }

    public static void markCrmRooms(Collection<Conversation> crmRoomIds, ICommonStringWithReturnCallback callback) {
        // A null or empty collection sends nothing and never calls back.
        if (crmRoomIds != null && crmRoomIds.size() > 0) {
            // When logged out nothing is sent; the callback still receives code 1 with an empty
            // string, posted 5 ms later rather than run inside this call.
            if (AccountManager2.isLoggedIn() == false) {
                if (callback != null) {
                    // 延迟回调
                    ThreadUtil2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.handleResult(1, "");
                        }
                    }, 5L);
                }
                return;
            }

            WwLog.logDebug(TAG, "markCRMRoom roomIds count", WwUtil.getCollectionSize(crmRoomIds), "first one", WwUtil.getFirstElement(crmRoomIds));
            LocalJNI.ConversationKeyList pb = new LocalJNI.ConversationKeyList();
            // The key array is filled from its last slot backward: for conversations A, B, C in
            // iteration order, A goes to index 2, B to 1 and C to 0. Each skipped invalid id
            // leaves one slot at the front unset.
            int beginIndex = crmRoomIds.size();
            if (crmRoomIds.size() > 0) {
                pb.converationKeyList = new LocalJNI.ConversationKey[crmRoomIds.size()];
                for (Conversation conv : crmRoomIds) {
                    ConversationID convId = new ConversationID(conv);
                    if (convId.isInvalid()) {
                        continue;
                    }
                    LocalJNI.ConversationKey convKey = new LocalJNI.ConversationKey();
                    convKey.type = convId.getType();
                    convKey.remoteId = convId.getRemoteId();
                    pb.converationKeyList[--beginIndex] = convKey;
                }
            }

            CrmRoomService.getService().MarkCRMRoom(MessageNano.toByteArray(pb), new ICommonStringCallback() {
                @Override
                public void onResult(final int errorCode, final String data) {
                    WwLog.logWarnDev(TAG, "markCRMRoom errorCode", errorCode, "data", data);

                    Runnable toastRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (errorCode != 0) {
                                if (StringUtil.isBlank(data)) {
                                    ToastUtil.showToastText(WwUtil.getStringRes(StringRes9.markRoomFailed));
                                } else {
                                    ToastUtil.showToastText(data);
                                }
                            }
                        }
                    };

                    // The callback gets first say: the error toast shows only when there is no
                    // callback or handleResult returns false, and nothing shows for errorCode 0;
                    // blank data falls back to the generic failure text.
                    if (callback == null) {
                        toastRunnable.run();
                    } else {
                        if (callback.handleResult(errorCode, StringUtil.nullToEmpty(data)) == false) {
                            toastRunnable.run();
                        }
                    }
                }
            });
        }
    }

    public GetServiceRoomByPageReq convertConditionToRoomListReq(CRMRoomFilterCondition condition) {
        // The engine converts the condition into a page request; if its bytes don't parse, an
        // empty request is returned instead.
        byte[] byteFilterCondition = CrmRoomService.getService().ConvertConditionToFetchCRMRoomListReq(MessageNano.toByteArray(condition));

        GetServiceRoomByPageReq pbReq = new GetServiceRoomByPageReq();
        try {
            pbReq = GetServiceRoomByPageReq.parseFrom(byteFilterCondition);
        } catch (Throwable e) {
            WwLog.logWarnDev(TAG, "ConvertConditionToFetchCRMRoomListReq", e.getMessage());
        }
        return pbReq;
    }

    public void fetchRoomList(int type, long groupId, KFMemInfo range, int batchlimit, int startIndex, int orderby, boolean asc,
                              String keywords, int origin, long lastPageMaxId, byte[] nextPageBuff, RoomListCallback callback) {
        GetServiceRoomByPageReq pbReq = new GetServiceRoomByPageReq();
        pbReq.type = type;
        pbReq.groupId = groupId;
        pbReq.range = range;
        pbReq.batchlimit = batchlimit;
        pbReq.startIndex = startIndex;
        pbReq.orderby = orderby;
        pbReq.asc = asc;
        // keywords must not be null, since its bytes are taken directly, using the platform
        // default charset.
        pbReq.keywords = keywords.getBytes();
        pbReq.lastPageMaxId = lastPageMaxId;
        pbReq.nextPageBuff = nextPageBuff;

        WwLog.logDebug(TAG, "FetchCRMRoomList req", pbReq.type, pbReq.groupId, pbReq.range, pbReq.batchlimit, pbReq.startIndex,
                pbReq.orderby, pbReq.asc, pbReq.keywords, pbReq.lastPageMaxId);
        CrmRoomService.getService().FetchCRMRoomList(pbReq, new ICommonResultDataCallback() {
            @Override
            public void onResult(int errorCode, final byte[] data) {
                GetServiceRoomByPageRsp pbRspTmp = null;
                if (errorCode != 0) {
                    WwLog.logWarnDev(TAG, "FetchCRMRoomList err", errorCode);
                    if (callback != null) {
                        callback.onRoomListFetched(errorCode, null);
                    }
                    return;
                } else {
                    try {
                        pbRspTmp = GetServiceRoomByPageRsp.parseFrom(data);

                        List<Long> userIds = new ArrayList<>();
                        // Every room's owner id is gathered so the owners' user data is refreshed
                        // before the caller sees the page; a response without room data throws
                        // here and is reported as -1.
                        for (ServiceRoomData serviceRoomData : pbRspTmp.roomdata.datas) {
                            userIds.add(serviceRoomData.ownerVid);
                        }

                        final GetServiceRoomByPageRsp finalPbRspTmp = pbRspTmp;
                        ConversationManager.getInstance().updateUsers(userIds, new UserSceneType(4, 0L), new IGetUserByIdCallback() {
                            @Override
                            public void onResult(int errorCode, User[] items) {
                                if (callback != null) {
                                    // The page is reported with 0 whatever error code the user
                                    // refresh returns.
                                    callback.onRoomListFetched(0, finalPbRspTmp);
                                }
                            }
                        });
                    } catch (Throwable e) {
                        WwLog.logWarnDev(TAG, "FetchCRMRoomList parse err", e.getMessage());
                        if (callback != null) {
                            callback.onRoomListFetched(-1, null);
                        }
                    }
                }

                // Runs after the callback and swallows its own errors; it logs only when a
                // response was parsed.
                try {
                    if (pbRspTmp != null) {
                        WwLog.logDebug(TAG, "FetchCRMRoomList resp", pbRspTmp.totalCount, pbRspTmp.nextStart, pbRspTmp.lastPageMaxId);
                    }
                    if (pbRspTmp != null && pbRspTmp.roomdata != null && pbRspTmp.roomdata.datas != null) {
                        WwLog.logDebug(TAG, "FetchCRMRoomList resp data size", pbRspTmp.roomdata.datas.length);
                    }
                } catch (Throwable e) {
                }
            }
        }, origin);
    }

    public void fetchRoomRecordList(long chatId, KFMemInfo range, int batchlimit, int startIndex, RecordListCallback callback) {
        GetServiceRoomRecordReq pbReq = new GetServiceRoomRecordReq();
        // The chat id travels in the request's groupId field.
        pbReq.groupId = chatId;
        pbReq.range = range;
        pbReq.batchlimit = batchlimit;
        pbReq.startIndex = startIndex;

        WwLog.logDebug(TAG, "FetchCRMRoomRecordList req", chatId, pbReq.range, pbReq.batchlimit, pbReq.startIndex);
        CrmRoomService.getService().FetchCRMRoomRecordList(pbReq, new ICommonResultDataCallback() {
            @Override
            public void onResult(int errorCode, final byte[] data) {
                GetServiceRoomRecordRsp pbRspTmp = null;
                if (errorCode != 0) {
                    WwLog.logWarnDev(TAG, "FetchCRMRoomRecordList err", errorCode);
                    if (callback != null) {
                        callback.onRecordListFetched(errorCode, null);
                    }
                    return;
                } else {
                    try {
                        pbRspTmp = GetServiceRoomRecordRsp.parseFrom(data);
                        // A reply with a nonzero code has already returned, so a parsed reply here
                        // is always reported with 0.
                        if (callback != null) {
                            callback.onRecordListFetched(0, pbRspTmp);
                        }
                    } catch (Throwable e) {
                        WwLog.logWarnDev(TAG, "FetchCRMRoomRecordList parse err", e.getMessage());
                    }
                }

                try {
                    if (pbRspTmp != null) {
                        WwLog.logDebug(TAG, "FetchCRMRoomRecordList resp", pbRspTmp.nextStart);
                    }
                    if (pbRspTmp != null && pbRspTmp.roomdata != null && pbRspTmp.roomdata.datas != null) {
                        WwLog.logDebug(TAG, "FetchCRMRoomRecordList resp data size", pbRspTmp.roomdata.datas.length);
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Admins and creators get the corp id; everyone else gets the id of their default owner-admin
     * service group, or 0 when they have none.
     */
    public long getCurrentCorpOrGroupId() {
        long groupId = 0;
        boolean isEnterpriseService = AccountManager3.getInstance().isCurrentUserEnterpriseAdmin() ||
                AccountManager3.getInstance().isCurrentUserEnterpriseCreator();

        // 管理员或创建者使用企业ID
        if (isEnterpriseService) {
            groupId = AccountManager3.getInstance().getCorpId();

        } else {
            // 否则使用自己作为owner的客服组
            ServiceGroupData enterpriseOwnerGroup = CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
            if (enterpriseOwnerGroup != null) {
                groupId = enterpriseOwnerGroup.groupId;
            }
        }

        return groupId;
    }

    public KFMemInfo toKfMemInfo(CRMRoomFilterCondition condition) {
        KFMemInfo memInfo = new KFMemInfo();
        // A null condition gives an empty range; otherwise the range takes the condition's party
        // ids, member ids and, when present, its keyword list.
        if (condition == null) {
            return memInfo;
        }

        memInfo.partyids = condition.partyids;
        memInfo.vids = condition.vids;
        if (condition.keywords != null) {
            memInfo.keywords = condition.keywords.keywordList;
        }
        return memInfo;
    }

    /** 设置排序 */
    public void setOrder(ValuePair<Integer, Boolean> order) {
        // A null order leaves the current order unchanged; filterCondition must be set, since it
        // is written directly.
        if (order == null) {
            return;
        }

        filterCondition.orderby = order.first;
        filterCondition.asc = order.second;
    }

    /**
     * 设置群列表过滤规则
     * 1. 全量客服群 2. CRM群列表 3. 自定义分组群列表
     * @param isFullGroup 全量整个企业客服列表
     * @param isCrmGroup CRM的群列表
     * @param nodeRange 条件过滤的二级组织范围
     */
    public void setFilter(boolean isFullGroup, boolean isCrmGroup, KFMemInfo nodeRange, ValuePair<Integer, Boolean> order) {
        // A null filter is replaced with an empty one so the fields below can be written.
        if (filterCondition == null) {
            filterCondition = new CRMRoomFilterCondition();
        }

        // 设置参数
        if (isCrmGroup) {
            filterCondition.type = 2;

        } else {
            if (isFullGroup) {
                filterCondition.type = 1;

            } else {
                filterCondition.type = 3;

                if (nodeRange != null) {
                    filterCondition.vids = nodeRange.vids;
                    filterCondition.partyids = nodeRange.partyids;
                }
            }
        }

        // 增加keyword搜索条件
        if (nodeRange != null) {
            CRMRoomFilterKeywordList keywords = new CRMRoomFilterKeywordList();
            keywords.keywordList = nodeRange.keywords;
            filterCondition.keywords = keywords;
        }

        // 设置排序
        filterCondition.orderby = order.first;
        filterCondition.asc = order.second;
    }

    /** 全局搜索 */
    public void searchConversations(String keyword, ISearchConversationCallback callback) {
        // Searches through the current profile's conversation service; notifySearchResult converts
        // the result and skips a null callback.
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService()
                .SearchConversationsAndUsers(keyword, null, (errorCode, data) -> {
                    notifySearchResult(callback, errorCode, data);
                }, null);
    }

    /** 拉取更新客户服务列表 */
    public void updateCustomerServerList(final ICommonResultCallback callback) {
        final List<Long> ownerIdList = new ArrayList<>();
        final List<Long> adminIdList = new ArrayList<>();
        CustomerServiceToolService.getService().RequestCustomerServerList(new ITwoLongArrCallback() {
            @Override
            public void onResult(long[] ownerIdArr, long[] adminIdArr) {
                // Either array may be null or empty; each is copied into its list as is.
                if (ownerIdArr != null && ownerIdArr.length > 0) {
                    for (long owner : ownerIdArr) {
                        ownerIdList.add(owner);
                    }
                }

                if (adminIdArr != null && adminIdArr.length > 0) {
                    for (long admin : adminIdArr) {
                        adminIdList.add(admin);
                    }
                }

                // 拉取完最新的服主列表，要把自己添加进去
                long myUserId = AccountManager2.getCurrentUserId();
                // The current user is always appended to the owners, even if the reply already
                // lists them; owners [5, 7] and user 9 give [5, 7, 9].
                ownerIdList.add(myUserId);
                // 转数组
                long[] convertOwnerIdList = new long[ownerIdList.size()];
                for (int i = 0; i < ownerIdList.size(); i++) {
                    convertOwnerIdList[i] = ownerIdList.get(i);
                }

                long[] convertAdminIdList = new long[adminIdList.size()];
                for (int i = 0; i < adminIdList.size(); i++) {
                    convertAdminIdList[i] = adminIdList.get(i);
                }

                final int fromPage = 1;
                CustomerServiceToolService.getService().UpdateCustomerServerList(convertOwnerIdList, convertAdminIdList, fromPage, new ICommonResultCallback() {
                    @Override
                    public void onResult(int errorCode) {
                        // Success needs both steps: after the list update, the user's own stats
                        // are fetched, and only a 0 result while the user is a customer server
                        // reports 0; any other outcome there reports -1, while a failed list
                        // update reports its own code.
                        if (errorCode == 0) {
                            CustomerServiceToolService.getService().FetchMyCustomerStat(new ICommonCallback2() {
                                @Override
                                public void onResult(int errorCode, int flag) {
                                    if (errorCode == 0 && EnterpriseCustomerManageEngine.isSelfCustomerServer2()) {
                                        ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes9.updateServerListSucceeded), Toast.LENGTH_SHORT);
                                        if (callback != null) {
                                            callback.onResult(0);
                                        }
                                    } else {
                                        ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes9.updateServerListFailed), Toast.LENGTH_SHORT);
                                        if (callback != null) {
                                            callback.onResult(-1);
                                        }
                                    }
                                }
                            });
                        } else {
                            ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes9.updateServerListFailed), Toast.LENGTH_SHORT);
                            if (callback != null) {
                                callback.onResult(errorCode);
                            }
                        }
                    }
                });
            }
        });
    }

    public static void notifySearchResult(ISearchConversationCallback callback, int errorCode, SearchConversationResult result) {
        if (callback == null) {
            return;
        }
        // Converts the service's search result into the local model type before handing it on.
        callback.onResult(errorCode, ModelConverterUtil.convertToLocalModelSearchConversationResult(result));
    }

    public interface RoomListCallback {
        void onRoomListFetched(int resultCode, GetServiceRoomByPageRsp rsp);
    }

    public interface RecordListCallback {
        void onRecordListFetched(int resultCode, GetServiceRoomRecordRsp rsp);
    }

    /**
     * Replaces the filter shared by every instance; a null set here is later replaced only by
     * setFilter.
     */
    public static void setFilterCondition(CRMRoomFilterCondition filterCondition) {
        CrmRoomServiceManagerHelper.filterCondition = filterCondition;
    }

    public void fetchRoomInfo2(ServiceRoomData roomData, ICreateConversationCallback callback) {
        byte[] request = MessageNano.toByteArray(roomData);
        CrmRoomService.getService().fetchRoomInfo(request, callback);
    }

    public void getCrmRoomList(RoomListCallback callback) {
        CrmRoomService.getService().GetCRMRoomList(new ICommonTwoPbDataCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, byte[] firstRspByte, byte[] secondRspByte) {
                // A response object is always passed back, even on error; only the second byte
                // array is read, as the room list, and nextStart is set to 0.
                GetServiceRoomByPageRsp pbRspTmp = new GetServiceRoomByPageRsp();
                int resultCode = errorCode;
                if (errorCode != 0) {
                    WwLog.logWarnDev(TAG, "GetCRMRoomList err", errorCode);
                }

                try {
                    ServiceRoomDataList pbRspList = ServiceRoomDataList.parseFrom(secondRspByte);
                    if (pbRspList != null) {
                        pbRspTmp.roomdata = pbRspList;
                        pbRspTmp.nextStart = 0;
                    }
                } catch (Throwable e) {
                    WwLog.logWarnDev(TAG, "GetCRMRoomList", e.getMessage());
                    // A service error code is kept as is; a parse failure after a 0 code becomes
                    // -1.
                    if (resultCode == 0) {
                        resultCode = -1;
                    }
                }

                if (callback != null) {
                    callback.onRoomListFetched(resultCode, pbRspTmp);
                }
            }
        });
    }

    public CRMRoomFilterCondition getFilterCondition() {
        return filterCondition;
    }

    /** The filter a customer-group list starts with, as the engine makes it. */
    public static CRMRoomFilterCondition makeDefaultCRMRoomFilterCondition() {
        return createDefaultFilterCondition();
    }

    /** A group's name as the lists show it: the default text for a group with no name. */
    public static String getGroupNameForDisply(String name) {
        return emptyToDefaultText(name);
    }

    /** The members and departments a filter keeps to, as the owner range of a page request. */
    public KFMemInfo getMemInfo(CRMRoomFilterCondition condition) {
        // Unlike toKfMemInfo, the condition's keywords are not copied.
        KFMemInfo range = new KFMemInfo();
        if (condition != null) {
            range.vids = condition.vids;
            range.partyids = condition.partyids;
        }
        return range;
    }

    /** The conversation of a customer group, as fetchRoomInfo2 finds it. */
    public void fetchConversationByRoomInfo(ServiceRoomData roomData, ICreateConversationCallback callback) {
        fetchRoomInfo2(roomData, callback);
    }

    /** The filter the main customer-group list shows now. */
    public CRMRoomFilterCondition getCurrentCondition() {
        return getFilterCondition();
    }

    /** The main list's order (sort type, ascending). */
    public void updateSortType(Pair2<Integer, Boolean> sortType) {
        // sortType must not be null; its two values are copied into a ValuePair for setOrder.
        setOrder(new ValuePair<>(sortType.first, sortType.second));
    }

    /** The main list's filter: the user's own groups, all groups, or those of the given members and keywords. */
    public void updateFilter(boolean isSelf, boolean isAll, KFMemInfo filterInfo, Pair2<Integer, Boolean> sortInfo) {
        // isSelf is passed as setFilter's isFullGroup and isAll as its isCrmGroup, so isAll gives
        // type 2 and isSelf alone gives type 1, matching getFilterTitle.
        setFilter(isSelf, isAll, filterInfo, new ValuePair<>(sortInfo.first, sortInfo.second));
    }

    /** The main list's title for its filter type: 1 the user's own groups, 2 all groups, else the filtered groups. */
    public static String getFilterTitle(int type) {
        switch (type) {
            case 1:
                return WwUtil.getStringRes(StringRes9.myGroupsTitle);
            case 2:
                return WwUtil.getStringRes(StringRes9.allGroupsTitle);
            default:
                return WwUtil.getStringRes(StringRes9.filteredGroupsTitle);
        }
    }
}
