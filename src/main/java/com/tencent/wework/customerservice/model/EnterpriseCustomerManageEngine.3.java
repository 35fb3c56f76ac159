package com.tencent.wework.customerservice.model;

import android.os.Handler;
import android.util.LongSparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.login.api.IAccount;
import com.tencent.weworklocal.foundation.callback.ICommonCallback2;
import com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListPagerCallback2;
import com.tencent.weworklocal.foundation.callback.ISuccessCallback;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.ExternalPayService;
import com.tencent.weworklocal.foundation.observer.IEnterpriseCustomerServiceObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import unnamed.AccountManager2;
import unnamed.ConfigManager2;
import unnamed.CorpManager;
import unnamed.CustomerListCallbackHolder;
import unnamed.CustomerRefreshRequest;
import unnamed.EventBus3;
import unnamed.Logger4;
import unnamed.Pair2;
import unnamed.RapidReplyCache;
import unnamed.RefreshCallback;
import unnamed.StringUtil2;
import unnamed.ThreadUtil;

public class EnterpriseCustomerManageEngine extends CustomerManageDefine implements IEnterpriseCustomerServiceObserver, Handler.Callback {
    private static final String TAG = "EnterpriseCustomerManageEngine";
    public static final String EVENT_UPDATE_ENTERPRISE_CUSTOMER_LIST = "enterprise_customer_update";
    public static final int UPDATE_MY_CUSTOMER_LIST = 101;
    public static final int UPDATE_REFRESH_LIST = 104;

    public static Boolean defaultTrue = Boolean.TRUE;

    public Boolean enabled = Boolean.TRUE;

    public boolean hasPendingRequest;
    public boolean isSwitchLoaded;
    public Handler handler;

    public boolean forceFetch = false;

    // 客服类型相关信息
    public Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> kfMemInfoPair = new Pair2<>(null, new Pair2<>(0, -1));

    public int currentIndex;

    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCache;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCacheA;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCache2;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCacheH;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCacheG;
    public androidx.collection.a<String, CustomerManageDefine_Customer> customerMap;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerAltCache;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> allCustomerCache;
    public Set<Long> pendingUserIds;
    public Set<Long> selectedIds;
    public Set<Long> hiddenIds;
    public Set<Long> blockedIds;
    public Set<Long> corpIds;
    public Set<Long> excludedCorpIds;

    public LongSparseArray<GroupSendListCommonItem> groupSendItems;
    public LongSparseArray<GroupSendListCommonItem> groupSendItemsDraft;
    public LongSparseArray<GroupSendListCommonItem> groupSendItemsFailed;

    public LongSparseArray<Long> idMap;
    public LongSparseArray<String> nameMap;

    public LongSparseArray<GroupSendListCommonItem> groupSendDrafts;
    public LongSparseArray<GroupSendListCommonItem> groupSendFailed;
    public LongSparseArray<GroupSendListCommonItem> groupSendCancelled;
    public WwCustomer.GetCrmConfigRsp crmConfig;

    public LongSparseArray<LongSparseArray<String>> customerRecordIndex;

    public static class SingletonHolder {
        /**
         * The instance is created eagerly with a null argument when SingletonHolder is first
         * loaded.
         */
        public static EnterpriseCustomerManageEngine instance = new EnterpriseCustomerManageEngine(null);

        public static EnterpriseCustomerManageEngine getInstance() {
            return instance;
        }
    }

    /**
     * Fetches historical pay info for the request. The parsed response, or null, is delivered to
     * the callback together with the service's error code.
     */
    public void fetchHisPayInfo(final Externalpay.SpGetHisPayInfoReq req, final ICommonPbParsedDataCallback<Externalpay.SpGetHisPayInfoRsp> callback) {
        if (AccountManager2.isLoggedIn() && req != null) {
            Logger4.log(TAG, "getHisSpPayInfo req", req);

            final ICommonPbDataCallback dataCallback = new ICommonPbDataCallback() {
                @Override
                public void onResult(int errCode, String reason, byte[] data) {
                    Externalpay.SpGetHisPayInfoRsp rsp = null;
                    // A parse failure is swallowed. In a non-debug build the caller then receives
                    // a null response along with the service's own error code.
                    try {
                        rsp = Externalpay.SpGetHisPayInfoRsp.parseFrom(data);
                    } catch (final Exception e) {}

                    // In a debug build the parsed result is discarded and replaced by a sample
                    // response: two days and eight items, with the first two items in the first
                    // day and the other six in the second. This matches totalCnt 2 and 6.
                    if (isDebugBuild()) {
                        rsp = new Externalpay.SpGetHisPayInfoRsp();
                        // hasMore is true only while the request offset is below 1. The sample
                        // sets offset to 8, so a pager that starts at 0 gets one more page and
                        // then stops. For example, offset 0 gives hasMore true and offset 8, and
                        // offset 8 gives hasMore false.
                        rsp.hasMore = req.offset < 1;
                        rsp.dayinfos = new Externalpay.SpItemDayInfo[2];
                        rsp.dayinfos[0] = new Externalpay.SpItemDayInfo();
                        rsp.dayinfos[0].belongId = (int) (System.currentTimeMillis() / 1000);
                        rsp.dayinfos[0].totalCnt = 2;
                        rsp.dayinfos[0].totalMoney = 12000;
                        rsp.dayinfos[0].totalRefundMoney = 1000;
                        rsp.dayinfos[0].totalMember = 2;

                        rsp.dayinfos[1] = new Externalpay.SpItemDayInfo();
                        rsp.dayinfos[1].belongId = (int) (System.currentTimeMillis() / 1000 - 86400);
                        rsp.dayinfos[1].totalCnt = 6;
                        rsp.dayinfos[1].totalMoney = 260030;
                        rsp.dayinfos[1].totalRefundMoney = 0;
                        rsp.dayinfos[1].totalMember = 6;

                        rsp.infos = new Externalpay.SpItemInfo[8];
                        final long[] payVids = {1688851610273983L, 1688851610281054L, 7881299641898368L, 7881300137898368L, 1688851755470803L};
                        Random rnd = new Random(System.currentTimeMillis());
                        for (int i = 0; i < rsp.infos.length; i++) {
                            rsp.infos[i] = new Externalpay.SpItemInfo();
                            if (i < 2) {
                                rsp.infos[i].belongId = rsp.dayinfos[0].belongId;
                            } else {
                                rsp.infos[i].belongId = rsp.dayinfos[1].belongId;
                            }
                            rsp.infos[i].payVid = payVids[Math.abs(rnd.nextInt()) % 5];
                            rsp.infos[i].money = Math.abs(rnd.nextInt()) % 100000 + 1000;
                            // The 86400L literal makes the day offset a long product before the
                            // cast to int.
                            rsp.infos[i].payTime = (int) (System.currentTimeMillis() / 1000 - Math.abs(rnd.nextInt()) % 10 * 86400L);
                            // A refund is set on roughly one item in four, when the raw random
                            // value is divisible by 4.
                            rsp.infos[i].refundMoney = (rnd.nextInt() % 4 == 0 ? Math.abs(rnd.nextInt()) % 10000 : 0L);
                        }
                        // The offset is returned as the item count, so a following request
                        // continues after these eight items.
                        rsp.offset = rsp.infos.length;

                        if (callback != null) {
                            callback.onResult(0, "", rsp);
                        }
                    }

                    Logger4.log(TAG, "getHisSpPayInfo onResult errCode", errCode, "errMsg", reason, "resp", rsp == null ? "null" : StringUtil2.join("offset", rsp.offset, "hasMore", rsp.hasMore, "dayinfos", WwUtil.getArraySize(rsp.dayinfos), "infos", WwUtil.getArraySize(rsp.infos)));
                    if (callback != null) {
                        callback.onResult(errCode, reason, rsp);
                    }
                }
            };

            // In a debug build no service call is made. The callback is posted with null data, so
            // the parse fails quietly and the sample response above is used instead.
            if (isDebugBuild()) {
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        dataCallback.onResult(0, "", null);
                    }
                });
            } else {
                ExternalPayService.getService().GetHisSpPayInfo(MessageNano.toByteArray(req), dataCallback);
            }
        } else {
            if (callback != null) {
                // When the user is not logged in or there is no request, the result is posted 5 ms
                // later. This keeps delivery asynchronous, as in the service path. A debug build
                // still delivers sample data here, while other builds report code 1 with a null
                // response.
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDebugBuild()) {
                            Externalpay.SpGetHisPayInfoRsp rsp = null;
                            rsp = new Externalpay.SpGetHisPayInfoRsp();
                            rsp.hasMore = req.offset < 1 ? true : false;
                            rsp.dayinfos = new Externalpay.SpItemDayInfo[2];
                            rsp.dayinfos[0] = new Externalpay.SpItemDayInfo();
                            rsp.dayinfos[0].belongId = (int) (System.currentTimeMillis() / 1000);
                            rsp.dayinfos[0].totalCnt = 2;
                            rsp.dayinfos[0].totalMoney = 12000;
                            rsp.dayinfos[0].totalRefundMoney = 1000;
                            rsp.dayinfos[0].totalMember = 2;

                            rsp.dayinfos[1] = new Externalpay.SpItemDayInfo();
                            rsp.dayinfos[1].belongId = (int) (System.currentTimeMillis() / 1000 - 86400);
                            rsp.dayinfos[1].totalCnt = 6;
                            rsp.dayinfos[1].totalMoney = 260030;
                            rsp.dayinfos[1].totalRefundMoney = 0;
                            rsp.dayinfos[1].totalMember = 6;

                            rsp.infos = new Externalpay.SpItemInfo[8];
                            final long[] payVids = {1688851610273983L, 1688851610281054L, 7881299641898368L, 7881300137898368L, 1688851755470803L};
                            Random rnd = new Random(System.currentTimeMillis());
                            for (int i = 0; i < rsp.infos.length; i++) {
                                rsp.infos[i] = new Externalpay.SpItemInfo();
                                if (i < 2) {
                                    rsp.infos[i].belongId = rsp.dayinfos[0].belongId;
                                } else {
                                    rsp.infos[i].belongId = rsp.dayinfos[1].belongId;
                                }
                                rsp.infos[i].payVid = payVids[Math.abs(rnd.nextInt()) % 5];
                                rsp.infos[i].money = Math.abs(rnd.nextInt()) % 100000 + 1000;
                                rsp.infos[i].payTime = (int) (System.currentTimeMillis() / 1000 - Math.abs(rnd.nextInt()) % 10 * 86400L);
                                rsp.infos[i].refundMoney = (rnd.nextInt() % 4 == 0 ? Math.abs(rnd.nextInt()) % 10000 : 0L);
                            }
                            rsp.offset = rsp.infos.length;

                            callback.onResult(0, "", rsp);
                        } else {
                            callback.onResult(1, "", null);
                        }
                    }
                }, 5L);
            }
        }
    }

    /**
     * Queries the user's merchant list and derives the engine's merchant flags from it before
     * passing the result on.
     */
    public void queryOperUserMerchantInfo(final Externalpay.OperUserMerchantInfoReq req, final ExternalPayService.OperUserMerchantInfoCallback callback) {
        if (AccountManager2.isLoggedIn() && req != null) {
            // opType is forced to 0 for every query, overwriting whatever the caller set.
            req.opType = 0;
            ExternalPayService.getService().OperUserMerchantInfo(req, new ExternalPayService.OperUserMerchantInfoCallback() {
                @Override
                public void onResult(int errorCode, String reason, Externalpay.OperUserMerchantInfoRsp operUserMerchantInfoRsp) {
                    // Engine state is only updated on success with a non-null response. The
                    // caller's callback below still receives the raw result in every case.
                    if (errorCode == 0 && operUserMerchantInfoRsp != null) {
                        setCustomerLoading(EnterpriseCustomerManageEngine.this, WwUtil.arrayLength(operUserMerchantInfoRsp.mchList) > 0);
                        setResignLoaded(EnterpriseCustomerManageEngine.this, operUserMerchantInfoRsp.isInDefaultMch != 0);
                        int smallMchSize = 0;
                        // The loop condition re-checks getSelfSelectEnabled on each pass. When it
                        // is false, nothing is counted and smallMchSize stays 0.
                        for (int i = 0; getSelfSelectEnabled(EnterpriseCustomerManageEngine.this) && i < WwUtil.arrayLength(operUserMerchantInfoRsp.mchList); i++) {
                            if (operUserMerchantInfoRsp.mchList[i].mchType == 1001) {
                                smallMchSize++;
                            }
                        }
                        // This flag is true only when the self-select check passes and every
                        // merchant counted has type 1001. An empty list also counts, because 0
                        // equals 0. For example, three merchants all of type 1001 give true, and
                        // three with two of that type give false.
                        setNewestLoaded(EnterpriseCustomerManageEngine.this, getSelfSelectEnabled(EnterpriseCustomerManageEngine.this) && smallMchSize == WwUtil.arrayLength(operUserMerchantInfoRsp.mchList));

                        Logger4.log("OperUserMerchantInfo", "totalSize", WwUtil.arrayLength(operUserMerchantInfoRsp.mchList), "smallMchSize", smallMchSize, "hasAccount", getSelfSelectEnabled(EnterpriseCustomerManageEngine.this), "hasOnlySmallAccount", getSearching(EnterpriseCustomerManageEngine.this));
                    }

                    if (callback != null)
                        callback.onResult(errorCode, reason, operUserMerchantInfoRsp);
                }
            });
        } else {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(1, "", null);
                    }
                }, 5L);
            }
        }
    }

    public void refreshCustomer(final CustomerRefreshRequest request, final RefreshCallback refreshCallback) {
        if (MK.service(IAccount.class).isProfileExist() && request != null) {
            Logger4.log(TAG, "refreshCustomer", request);
            CustomerServiceToolService.getService().RefreshCustomers(request.getKey().getCorpId(), request.getKey().getUserId(), new ICommonResultDataCallback() {
                @Override
                public void onResult(final int errorCode, final byte[] data) {
                    Logger4.log(TAG, "refreshCustomer onResult errorCode", errorCode, "data length", WwUtil.byteArrayLength(data));
                    // The response is parsed and cached only when a callback is supplied. Without
                    // one, the result is logged and dropped.
                    if (refreshCallback != null) {
                        try {
                            WwCustomer.CustomerRelationInfo info = WwCustomer.CustomerRelationInfo.parseFrom(data);
                            request.setRelationInfo(info);

                            // The customer is looked up by external id in the my-customer page. A
                            // missing entry is created from the request, and an existing one has
                            // its relation info replaced in place.
                            CustomerManageDefine_Customer customer = (CustomerManageDefine_Customer) ((androidx.collection.a) getMyCustomerPage(EnterpriseCustomerManageEngine.this).first).get(request.getKey().getExternalId());
                            if (customer == null) {
                                ((androidx.collection.a) getMyCustomerPage(EnterpriseCustomerManageEngine.this).first).put(request.getKey().getExternalId(), CustomerManageDefine_Customer.fromRefreshRequest(request));
                            } else {
                                customer.setRelationInfo(info);
                            }
                            // The update event is posted before onRefreshed, so listeners see the
                            // changed page first. A parse failure skips both the cache update and
                            // the event.
                            EventBus3.getDefault().post(EVENT_UPDATE_ENTERPRISE_CUSTOMER_LIST, UPDATE_REFRESH_LIST, 0, 0, null);
                        } catch (final Exception e) {
                            Logger4.logError(TAG, "refreshCustomer onResult", e);
                        }
                        // This runs even when parsing failed, passing on the service's error code.
                        refreshCallback.onRefreshed(errorCode, request);
                    }
                }
            });
        } else {
            if (refreshCallback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshCallback != null) {
                            refreshCallback.onRefreshed(1, request);
                        }
                    }
                }, 5L);
            }
        }
    }

    public void checkProductAlbum(final ICommonResultCallback callback) {
        if (AccountManager2.isLoggedIn()) {
            Logger4.log(TAG, "checkProductAlbum");
            if (callback != null) {
                // This answers synchronously. Result 0 means isSelfCustomerServer2 is true, and 1
                // means it is not or the user is logged out.
                callback.onResult(!isSelfCustomerServer2() ? 1 : 0);
            }
        } else {
            if (callback != null) {
                callback.onResult(1);
            }
        }
    }

    public void refreshMyCustomerStat(final ICommonCallback2 callback) {
        ICommonCallback2 refreshMyCustomerStatCallback = new ICommonCallback2() {
            @Override
            public void onResult(int errorCode, int stat) {
                Logger4.log(TAG, "refreshMyCustomerStat errorCode", errorCode, "state", stat);
                if (callback != null) {
                    callback.onResult(errorCode, stat);
                }
            }
        };
        Logger4.log(TAG, "refreshMyCustomerStat");
        if (MK.service(IAccount.class).isProfileExist()) {
            CustomerServiceToolService.getService().FetchMyCustomerStat(refreshMyCustomerStatCallback);
        } else {
            if (callback != null) {
                final ICommonCallback2 finalRefreshMyCustomerStatCallback = refreshMyCustomerStatCallback;
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without a profile, both the error code and the stat are 1. They pass
                        // through the logging wrapper like a service result.
                        finalRefreshMyCustomerStatCallback.onResult(1, 1);
                    }
                }, 5L);
            }
        }
    }

    /**
     * This resets the customer pages, the id sets, the group send lists and the lookup maps for a
     * new session. It also drops pending handler messages and the rapid reply caches. Most page
     * pairs restart their second value at 1, while two are set to null.
     */
    public void clearAll() {
        Logger4.log(TAG, "clear");

        customerCacheA.first.clear();
        customerCacheA.second = 1;
        customerCache.first.clear();
        customerCache.second = null;
        customerMap.clear();
        customerAltCache.first.clear();
        customerAltCache.second = 1;
        allCustomerCache.first.clear();
        allCustomerCache.second = 1;
        customerCache2.first.clear();
        customerCache2.second = 1;
        customerCacheG.first.clear();
        customerCacheG.second = null;
        customerCacheH.first.clear();
        customerCacheH.second = 1;

        forceFetch = false;

        customerRecordIndex.clear();

        CustomerManageDefine_Customer.cache.clear();

        pendingUserIds.clear();
        selectedIds.clear();
        hiddenIds.clear();
        corpIds.clear();
        excludedCorpIds.clear();

        groupSendItems.clear();
        groupSendDrafts.clear();
        groupSendItemsDraft.clear();
        blockedIds.clear();
        idMap.clear();
        nameMap.clear();

        groupSendCancelled.clear();
        groupSendFailed.clear();
        groupSendCancelled.clear();

        // Setting isSwitchLoaded back to true lets the next initAssignableList call send the
        // business request again.
        currentIndex = 1;
        isSwitchLoaded = true;

        hasPendingRequest = false;

        clearMessage();

        RapidReplyCache.clearCaches();
    }

    public int getAutoCreateRoomNums() {
        final int autoCreateRoomNums = CorpManager.getInstance().isCurrentCorpGovIndustry() ? ConfigManager2.getInstance().getSaasIntValueFromSystemConfigOptions("lipai_max_autocreate_room_nums_gov") : ConfigManager2.getInstance().getSaasIntValueFromSystemConfigOptions("lipai_max_autocreate_room_nums");
        // A config value of 0 or below is treated as unset and falls back to 5.
        // Government-industry corps read a separate key.
        return autoCreateRoomNums > 0 ? autoCreateRoomNums : 5;
    }

    public int openSpPayBusiness(final ISuccessCallback callback) {
        final Externalpay.InnerOpSpPayBusinessManageReq request = new Externalpay.InnerOpSpPayBusinessManageReq();
        request.opType = 1;
        request.vid = AccountManager2.getVid();
        request.corpid = AccountManager2.getCorpId();
        getPayBusinessManage(request, new ICommonPbParsedDataCallback<Externalpay.InnerOpSpPayBusinessManageRsp>() {
            @Override
            public void onResult(int errorCode, String msg, Externalpay.InnerOpSpPayBusinessManageRsp result) {
                if (callback != null) {
                    callback.onResult(errorCode);
                }
            }
        });
        // This returns the role right away, before the manage request completes. The request's
        // outcome reaches the caller only through the callback.
        return getCustomerRole();
    }

    public void clearMessage() {
        Logger4.log(TAG, "clearMessage");
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void initAssignableList(final ISuccessCallback callback) {
        // Only the first call after clearAll sends the request. The flag is cleared below, so
        // later calls just get result 0 after 5 ms with no request.
        if (isSwitchLoaded) {
            openSpPayBusiness(callback);
        } else {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(0);
                    }
                }, 5L);
            }
        }
        isSwitchLoaded = false;
    }

    public int getRoomMemberMaxCount() {
        final int roomMemberMaxCount = CorpManager.getInstance().isCurrentCorpGovIndustry() ? ConfigManager2.getInstance().getConfigOptionIntValue("lipai_room_member_max_cnt_gov") : ConfigManager2.getInstance().getConfigOptionIntValue("lipai_room_member_max_cnt");
        // A config value of 0 or below falls back to 200. Government-industry corps read a
        // separate key.
        return roomMemberMaxCount > 0 ? roomMemberMaxCount : 200;
    }

    public void reportConfirmCustomers() {
        List<CustomerManageDefine_Customer> sendList = getSearchCustomers();
        Logger4.log(TAG, "reportConfirmCustomer myCustomerList size", WwUtil.getCollectionSize(sendList));
        for (final CustomerManageDefine_Customer customer : sendList) {
            // Only unconfirmed, confirmable customers that have relation info are modified, with
            // value 2. Each successful modification posts its own list update event, so one call
            // can post several.
            if (customer != null && !customer.isConfirmed() && customer.isConfirmable() && customer.getRelationInfo() != null) {
                modifyCustomerRelationInfo(customer.getRelationInfo(), 2, new ICommonResultCallback() {
                    @Override
                    public void onResult(int result) {
                        if (result == 0) {
                            EventBus3.getDefault().post(EVENT_UPDATE_ENTERPRISE_CUSTOMER_LIST, UPDATE_MY_CUSTOMER_LIST, 0, 0, null);
                        }
                    }
                });
            }
        }
    }

    // 企业客服指定客户请求
    public void requestAssignableCustomerList(final Integer index, final CustomerListCallbackHolder handler) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Logger4.log(TAG, "requestAssignableCustomerList");
            WwCustomer.KFMemInfo kfMemInfo = new WwCustomer.KFMemInfo();
            // Enterprise admins query group 0. Everyone else queries their default owner admin
            // group.
            long groudId = !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin() ? getDefaultOwnerAdminGroupId() : 0L;
            Logger4.log(TAG, "requestAssignableCustomerList groudId", groudId);
            Integer startIndex = 0;
            // A null or zero index starts from the beginning and empties customerAltCache first. A
            // negative index is logged and dropped, and the handler is never called.
            if (index == null || index.intValue() == 0) {
                customerAltCache.first.clear();
            } else if (index < 0) {
                Logger4.logError(TAG, "requestAssignableCustomerList startIndex", index);
                return;
            } else {
                startIndex = index;
            }

            CustomerServiceToolService.getService().FetchCustomerList(
                    groudId,
                    kfMemInfo,
                    0,
                    startIndex,
                    2,
                    true,
                    new IGetEnterpriseCustomerListPagerCallback2() {
                        @Override
                        public void onResult(int errorCode, long[][] keys, byte[][] data, int nextStartIndex, int totalSize) {
                            Logger4.log(TAG, "requestAssignableCustomerList onResult errorCode", errorCode, "keys size", WwUtil.getArraySize(keys), "data size", WwUtil.getArraySize(data), "nextStart", nextStartIndex, "totalCount", totalSize);
                            // The batch is merged into the group page. The handler then receives
                            // every value currently in that page, not just this batch.
                            applyCustomerPageSecond(EnterpriseCustomerManageEngine.this, keys, data, getGroupCustomerPage(EnterpriseCustomerManageEngine.this), false);
                            refreshCustomers(EnterpriseCustomerManageEngine.this);

                            if (handler != null) {
                                handler.onCustomerList(errorCode, nextStartIndex, new LocalJNI.CustomerSearchHint(), CustomerManageDefine_Customer.toCustomerList(WwUtil.copyToList(WwUtil.collectValues((androidx.collection.a) getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first))), totalSize);
                            }
                        }
                    }
            );
        } else {
            if (handler != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When no profile exists, the handler gets code 1, next index -1, an empty
                        // list and a total of 0, posted after 5 ms.
                        handler.onCustomerList(1, -1, new LocalJNI.CustomerSearchHint(), new ArrayList<>(), 0);
                    }
                }, 5L);
            }
        }
    }
}
