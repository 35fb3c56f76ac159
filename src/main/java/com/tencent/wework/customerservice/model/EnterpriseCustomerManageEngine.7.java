package com.tencent.wework.customerservice.model;
import android.os.Handler;
import android.util.LongSparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Key;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.customerservice.controller.MassMessageAssistantSetEditActivity;
import com.tencent.wework.customerservice.controller.MassMessageAssistantSetFragment;
import com.tencent.wework.foundation.logic.HomeworkService;
import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;
import com.tencent.wework.login.api.IAccount;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListAndSearachHintCallback;
import com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListPagerCallback;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.WxTimelineService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IEnterpriseCustomerServiceObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.ConstructorTag;
import unnamed.Pair2;
import unnamed.MeetingSettings;
import unnamed.UserAbstract;
import unnamed.CustomerListCallbackHolder;
import unnamed.ThreadUtil;
import unnamed.EventBus3;
import unnamed.ContactNavigator;
import unnamed.DebugSwitches;
import unnamed.Logger4;
import unnamed.StringRes9;
import unnamed.CorpManager;
import unnamed.StringUtil2;
import unnamed.WwLog;
import unnamed.StringChecks;
import unnamed.AccountManager3;
import unnamed.ConversationManager;

public class EnterpriseCustomerManageEngine extends CustomerManageDefine implements IEnterpriseCustomerServiceObserver, Handler.Callback {
    public static boolean sEnabled = true;
    /**
     * Read once when the class is initialized, so later changes to the fetch interval are not
     * picked up. The delay is twice that interval.
     */
    public static final int USER_INFO_REFRESH_DELAY = ConversationManager.getInstance().get_USER_INFO_FECTCH_INTERVAL() * 2;
    private static final String TAG = "EnterpriseCustomerManageEngine";
    private static final int CMD_RELOAD_USER_INFO = 100;

    public ArrayList<CustomerTagItem> customerTagItems;
    public WwCustomer.GetCrmConfigRsp crmConfig;
    public boolean mInitialized = false;
    public Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> kfMemInfoPage = new Pair2<>(null, new Pair2<>(0, -1));
    public int currentIndex;
    public int itemCount;
    public boolean isNewestLoaded;
    public boolean isResignLoaded;
    public Externalpay.MerchantInfo merchantInfo;
    public boolean hasSendResult;
    public boolean isSwitchLoaded;
    public boolean isEnabledFlag;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCacheA;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCache;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerAltCache;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> allCustomerCache;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCacheE;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCache2;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCacheG;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCacheH;
    public androidx.collection.a<String, CustomerManageDefine_Customer> customerMap;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendItems;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendDrafts;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendItemsDraft;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendFailed;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendItemsFailed;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendCancelled;
    public Set<Long> customerIdSet;
    public Set<Long> corpIds;
    public Set<Long> excludedCorpIds;
    public Set<Long> excludedIds;
    public ArrayList<WwUserLabelid.ContactCustomerLabelId> labelIds;
    public Set<Long> followerIdSet;
    public LongSparseArray<LongSparseArray<String>> customerRecordIndex;
    public LongSparseArray<Department> departmentMap;
    public LongSparseArray<Long> departmentIdMap;
    public LongSparseArray<String> departmentNameMap;
    public Handler handler;

    /**
     * Returns the empty string until crmConfig is loaded and the new group-send limit is open.
     * orEmpty maps a null wording to the empty string too.
     */
    public String getSingleGroupSendCreateWording() {
        if (crmConfig != null) {
            if (crmConfig.newGroupSendLimit != null) {
                if (crmConfig.newGroupSendLimit.bOpen) {
                    return StringChecks.orEmpty(crmConfig.newGroupSendLimit.singleGroupSendCreateWording);
                }
            }
        }
        return "";
    }

    public List<WwCustomer.Newestcustomerinfo> getCorpNewestCustomerInfoList() {
        byte[][] data = CustomerServiceToolService.getService().GetCachedCorpNewestCustomerInfo();
        List<WwCustomer.Newestcustomerinfo> retList = new ArrayList<>();
        int size = WwUtil.getArraySize(data);
        try {
            // A parse failure ends the loop, so the list holds only the entries before the bad
            // one, not an empty list.
            for (int i = 0; i < size; i++) {
                retList.add(WwCustomer.Newestcustomerinfo.parseFrom(data[i]));
            }
        } catch (Exception e) {
            Logger4.debug(TAG, "GetCorpNewestCustomerInfo onResult Exception", e);
        }
        return retList;
    }

    /**
     * Searches the caches in a fixed order and returns the first hit, or null when the key is null
     * or no cache holds it. Moving a cache earlier changes which copy wins when several hold the
     * same key.
     */
    public CustomerManageDefine_Customer findCustomer(CustomerManageDefine_Key k) {
        if (k == null) {
            return null;
        } else {
            CustomerManageDefine_Customer ret = (CustomerManageDefine_Customer) this.customerCacheA.first.get(k.getKey());
            if (ret == null) {
                LongSparseArray<String> l = (LongSparseArray) this.customerRecordIndex.get(k.getCustomerId());
                String key = null;
                if (l != null) {
                    key = (String) l.get(k.getFollowVid());
                }

                // When the primary cache misses but the record index maps customerId and followVid
                // to a key, that key is written back into k. Every lookup after this one, and the
                // caller, then use the rewritten key.
                if (key != null) {
                    k.setKey(key);
                    ret = (CustomerManageDefine_Customer) this.customerCacheA.first.get(key);
                }
            }

            if (ret == null) {
                ret = (CustomerManageDefine_Customer) this.customerAltCache.first.get(k.getKey());
            }

            if (ret == null) {
                ret = (CustomerManageDefine_Customer) this.allCustomerCache.first.get(k.getKey());
            }

            if (ret == null) {
                ret = (CustomerManageDefine_Customer) this.customerCache.first.get(k.getKey());
            }

            if (ret == null) {
                ret = (CustomerManageDefine_Customer) this.customerCacheG.first.get(k.getKey());
            }

            if (ret == null) {
                ret = (CustomerManageDefine_Customer) this.customerCacheH.first.get(k.getKey());
            }

            if (ret == null) {
                ret = (CustomerManageDefine_Customer) this.customerCache2.first.get(k.getKey());
            }

            if (ret == null) {
                // This cache is looked up by the record id rather than by getKey(), which matches
                // findCustomerById.
                ret = (CustomerManageDefine_Customer) this.customerCacheE.first.get(k.mRecordId);
            }

            if (ret == null) {
                ret = (CustomerManageDefine_Customer) this.customerMap.get(k.getKey());
            }

            return ret;
        }
    }

    public void loadCachedCustomerListByGroup(long groupId, int relationType, WwCustomer.KFMemInfo kfMemInfo, final CustomerManageDefine.CustomerPageCallback itf) {
        Logger4.debug(TAG, "GetCachedCustomerList groupId", groupId, "kfMemInfo is null", kfMemInfo == null, "relationType", relationType);
        // A null kfMemInfo is sent as an empty message so serialization always has an object to
        // encode.
        CustomerServiceToolService.getService().GetCachedCustomerListByGroup(groupId, relationType, MessageNano.toByteArray(kfMemInfo == null ? new WwCustomer.KFMemInfo() : kfMemInfo), new IGetEnterpriseCustomerListPagerCallback() {
            // relationType picks the page the results are merged into: 1 for my customers, 2 for
            // the group page, anything else for the search page. The callback gets a copy of that
            // page's values after merging and refreshing, not just this batch.
            public void onResult(int errorCode, long[][] keys, byte[][] extra, int nextStart) {
                Logger4.debug(TAG, "GetCachedCustomerList onResult errorCode", errorCode, "keys", WwUtil.getArraySize(keys), "data size", WwUtil.getArraySize(extra), "nextStart", nextStart);
                Pair2 resultSize = null;
                switch (relationType) {
                    case 1:
                        resultSize = EnterpriseCustomerManageEngine.getMyCustomerPage(EnterpriseCustomerManageEngine.this);
                        break;
                    case 2:
                        resultSize = EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this);
                        break;
                    default:
                        resultSize = EnterpriseCustomerManageEngine.getSearchPage(EnterpriseCustomerManageEngine.this);
                }

                EnterpriseCustomerManageEngine.applyCustomerPageSecond(EnterpriseCustomerManageEngine.this, keys, extra, resultSize, false);
                EnterpriseCustomerManageEngine.refreshCustomers(EnterpriseCustomerManageEngine.this);
                if (itf != null) {
                    itf.onResult(errorCode, WwUtil.copyToList(WwUtil.mapValues((androidx.collection.a) resultSize.first)), nextStart);
                }

            }
        });
    }

    /**
     * Falls back to the conversation user's display name when no cached customer matches. The
     * result is always passed through toSafeString.
     */
    public String getCustomerDisplayName(CustomerManageDefine_Key k) {
        CharSequence displayName = "";
        if (k != null) {
            CustomerManageDefine_Customer c = this.findCustomer(k);
            if (c == null) {
                UserAbstract user = ConversationManager.getInstance().getUser(k.getCustomerId());
                if (user != null) {
                    displayName = user.getDisplayName();
                }
            } else {
                displayName = c.getName();
            }
        }
        return StringUtil2.toSafeString(displayName);
    }

    /**
     * Empty or null ids return null without touching the cache.
     */
    public CustomerManageDefine_Customer findCustomerById(String targetId) {
        if (StringUtil2.isEmpty(targetId)) {
            return null;
        } else {
            CustomerManageDefine_Customer ret = (CustomerManageDefine_Customer) this.customerCacheE.first.get(targetId);
            return ret;
        }
    }

    public void loadTimelineSendableList(boolean request, final CustomerListCallbackHolder get) {
        // Without a profile nothing is requested and the callback is never invoked.
        boolean profile = MK.service(IAccount.class).isProfileExist();
        if (profile) {
            IGetEnterpriseCustomerListAndSearachHintCallback s = new IGetEnterpriseCustomerListAndSearachHintCallback() {
                public void onResult(int result, long[][] keys, byte[][] data, byte[] searchHintData) {
                    Logger4.debug(TAG, "GetMyTimelineSendableList onResult errorCode", result, "keys size", WwUtil.getArraySize(keys), "data size", WwUtil.getArraySize(data), "searchHintData size", WwUtil.byteArrayLength(searchHintData));
                    EnterpriseCustomerManageEngine.applyCustomerPageSecond(EnterpriseCustomerManageEngine.this, keys, data, EnterpriseCustomerManageEngine.getSearchPage(EnterpriseCustomerManageEngine.this), false);
                    EnterpriseCustomerManageEngine.refreshCustomers(EnterpriseCustomerManageEngine.this);
                    LocalJNI.CustomerSearchHint searchHintObject = new LocalJNI.CustomerSearchHint();

                    try {
                        // If parsing fails the empty hint created above is kept, so the callback
                        // never receives a null hint.
                        searchHintObject = LocalJNI.CustomerSearchHint.parseFrom(searchHintData);
                    } catch (Exception e) {
                        Logger4.warn(TAG, "GetMyTimelineSendableList", e);
                    }

                    if (get != null) {
                        List customers = WwUtil.copyToList(WwUtil.mapValues((androidx.collection.a) EnterpriseCustomerManageEngine.getSearchPage(EnterpriseCustomerManageEngine.this).first));
                        // The list built from the whole search page is passed with -1 in the
                        // second position.
                        get.onCustomerListResult(result, -1, searchHintObject, CustomerManageDefine_Customer.toCustomerArray(customers), customers.size());
                    }

                }
            };
            Logger4.debug(TAG, "GetMyTimelineSendableList isRequest", request);
            // request chooses FetchMyTimelineSendableList, otherwise GetMyTimelineSendableList.
            // Both feed the same callback and merge into the search page.
            if (request) {
                WxTimelineService.getWxTimelineService().FetchMyTimelineSendableList(s);
            } else {
                WxTimelineService.getWxTimelineService().GetMyTimelineSendableList(s);
            }
        }
    }

    /**
     * 获取部门显示名字，部门不可见时返回空串
     *
     * @param customerDepartmentId 部门id
     */
    public String getDepartmentDisplayName2(long customerDepartmentId) {
        String result = "";

        Department customerDepartment = departmentMap.get(customerDepartmentId);
        if (customerDepartment != null) {
            if (customerDepartment.getInfo() != null) {
                // 部门可见时取其显示名
                result = ContactNavigator.getInstance().getDepartmentDisplayName(customerDepartment);
            }
        }

        return result;
    }

    /**
     * 记录user的corpId
     */
    private void recordUserCorpId(User user) {
        // Creates corpIds on first use. Corp ids listed in excludedCorpIds are never added. Any
        // throwable is swallowed so recording never interrupts the caller.
        try {
            if (corpIds == null) {
                corpIds = new HashSet<>();
            }
            if (user != null) {
                if (!excludedCorpIds.contains(user.getCorpId())) {
                    corpIds.add(user.getCorpId());
                }
            }
        } catch (Throwable throwable) {
        }
    }

    private void loadTemplateNotiMassSendableCustomers(boolean request, CustomerListCallbackHolder get) {
        IGetEnterpriseCustomerListAndSearachHintCallback s = this.createCustomerListCallback(get);
        if (request) {
            CustomerServiceToolService.getService().FetchTemplateNotiMassSendableCustomerList(s);
        } else {
            CustomerServiceToolService.getService().GetTemplateNotiMassSendableCustomerList(s);
        }
    }

    /**
     * Gathers the user's label ids first, then the customer's current tag labels. excludedIds
     * tracks ids already seen, so labelIds keeps only the first occurrence of each id, in
     * encounter order. Null entries are skipped and throwables are swallowed.
     */
    private void collectLabelIds(User user, CustomerManageDefine_Customer customer) {
        try {
            if (user != null) {
                if (user.getInfo() != null) {
                    if (user.getInfo().extras != null) {
                        if (user.getInfo().extras.labelIds != null) {
                            if (user.getInfo().extras.labelIds.length > 0) {
                                for (WwUserLabelid.ContactCustomerLabelId labelId : user.getInfo().extras.labelIds) {
                                    if (labelId != null) {
                                        if (!excludedIds.contains(labelId.labelId)) {
                                            excludedIds.add(labelId.labelId);
                                            labelIds.add(labelId);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (customer != null) {
                if (customer.getRelationInfo() != null) {
                    if (customer.getRelationInfo().curTagInfo != null) {
                        if (customer.getRelationInfo().curTagInfo.labelId != null) {
                            if (customer.getRelationInfo().curTagInfo.labelId.length > 0) {
                                for (WwUserLabelid.ContactCustomerLabelId labelId : customer.getRelationInfo().curTagInfo.labelId) {
                                    if (labelId != null) {
                                        if (!excludedIds.contains(labelId.labelId)) {
                                            excludedIds.add(labelId.labelId);
                                            labelIds.add(labelId);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
        }
    }

    public void batchResignCustomerToKf2(List<WwCustomer.CustomerRelationInfo> customers1, final Collection<Long> newFollowers, final User customerReceiver, final boolean isResignAll, final ICommonStringCallback callback) {
        WwLog.logInfo(TAG, "batchResignCustomerToKf customerList size", WwUtil.getCollectionSize(customers1), "follower count", WwUtil.getCollectionSize(newFollowers), "user is null", customerReceiver == null);
        // Precedence makes this "both lists empty, or no receiver". One non-empty list plus a
        // receiver is enough to go on. Rejections report 1 through a 5 ms post, so the callback
        // always runs later, never inside this call.
        if (WwUtil.getCollectionSize(customers1) < 1 && WwUtil.getCollectionSize(newFollowers) < 1 || customerReceiver == null) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(1, "");
                    }
                }
            }, 5L);
            return;
        }

        // Copying into a set drops repeated relation objects. Entries already followed by one of
        // the new followers are then removed.
        Set<WwCustomer.CustomerRelationInfo> customerInputSet = new HashSet<>(WwUtil.copyToList(customers1));
        for (Iterator<WwCustomer.CustomerRelationInfo> it = customerInputSet.iterator(); it.hasNext(); ) {
            if (WwUtil.copyToList(newFollowers).contains(it.next().followVid)) {
                it.remove();
            }
        }
        WwLog.logInfo(TAG, "batchResignCustomerToKf filtered customer size", WwUtil.getCollectionSize(customerInputSet));

        final ICommonStringCallback callback1 = new ICommonStringCallback() {
            @Override
            public void onResult(int errorCode, String msg) {
                WwLog.logWarnDev(TAG, "batchResignCustomerToKf() onResult errorCode", errorCode, "msg", msg);
                // 6205 is handled the same as 0: both prune the group customer page. Any other
                // code leaves the page untouched, but the caller's callback and the update event
                // still fire.
                if (errorCode == 0 || errorCode == 6205) {
                    // Walks the unfiltered input list, not the filtered set. Entries are found
                    // through the name map (customerId, then followVid) and removed by the key
                    // stored there. Pairs with no mapping are skipped.
                    for (WwCustomer.CustomerRelationInfo info : customers1) {
                        if (info != null) {
                            LongSparseArray ws = (LongSparseArray) EnterpriseCustomerManageEngine.getNameMap(EnterpriseCustomerManageEngine.this).get(info.customerId);
                            if (ws != null) {
                                String key = (String) ws.get(info.followVid);
                                if (key != null) {
                                    Logger4.debug(TAG, "batchResignCustomerToKf onResult customerId", info.customerId, "followVid", info.followVid, "L", key, "old size", ((androidx.collection.a) EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first).size());
                                    ((androidx.collection.a) EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first).remove(key);
                                }
                            }
                        }
                    }
                    Logger4.debug(TAG, "batchResignCustomerToKf onResult result size", ((androidx.collection.a) EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first).size());

                    // Keys are gathered first and removed afterwards because removing inside the
                    // index loop would shift valueAt positions and skip entries.
                    Set<String> removeIds = new HashSet<>();
                    for (int i = 0; i < ((androidx.collection.a) EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first).size(); ++i) {
                        CustomerManageDefine_Customer customer = (CustomerManageDefine_Customer) ((androidx.collection.a) EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first).valueAt(i);
                        if (customer != null && WwUtil.copyToList(newFollowers).contains(customer.getFollowVid())) {
                            removeIds.add(customer.getCustomerKey().getKey());
                        }
                    }
                    Logger4.debug(TAG, "batchResignCustomerToKf onResult removeIds size", removeIds.size());
                    for (String removeId : removeIds) {
                        ((androidx.collection.a) EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first).remove(removeId);
                    }
                    Logger4.debug(TAG, "batchResignCustomerToKf onResult result2 size", ((androidx.collection.a) EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first).size());
                }
                if (callback != null) {
                    callback.onResult(errorCode, StringUtil2.toSafeString(msg));
                }

                // Posted on every result, including errors, so listeners refresh whatever the
                // outcome.
                EventBus3.getInstance().post("enterprise_customer_update", 104, 0, 0, null);
            }
        };

        if (DebugSwitches.toggle23) {
            ThreadUtil.postDelayed(new Runnable() {
                public void run() {
                    if (callback1 != null) {
                        callback1.onResult(6205, "error");
                    }
                }
            }, 1500L);
        }
    }

    /**
     * 按映射到的部门id取部门名，没有映射时返回空串
     */
    public String getMappedDepartmentName(long customerReceiving) {
        String result = "";

        Long departmentId = departmentIdMap.get(customerReceiving);
        if (departmentId != null) {
            // A mapped id with no stored name also yields the empty string.
            result = departmentNameMap.get(departmentId, "");
        }

        return result;
    }

    /**
     * 按映射到的部门id取部门显示名，没有映射时返回默认文案
     */
    public String getDepartmentDisplayNameOrDefault(long customerReceiving) {

        String result;
        // A mapped id whose department is missing or has no info yields the empty string from
        // getDepartmentDisplayName2, not the fallback text. The fallback is used only when there
        // is no mapping.
        Long departmentId = departmentIdMap.get(customerReceiving);
        if (departmentId != null) {
            result = getDepartmentDisplayName2(departmentId);
        } else {
            result = WwUtil.getStringRes(StringRes9.department_fallback);
        }
        return result;
    }

    /**
     * 修改客户信息
     */
    public void modifyCustomerRelationInfo(WwCustomer.CustomerRelationInfo relation, int modifyType, final ICommonResultCallback callback) {
        // Needs both a relation and an existing profile. Otherwise the callback gets 1 after a 5
        // ms post instead of running immediately.
        if (relation != null && MK.service(IAccount.class).isProfileExist()) {
            Logger4.debug(TAG, "modifyCustomer id", relation.customerId);
            CustomerServiceToolService.getService().ModifyCustmerRelationInfo(MessageNano.toByteArray(relation), modifyType, new ICommonResultCallback() {
                @Override
                public void onResult(int errorCode) {
                    Logger4.debug(TAG, "modifyCustomer errorCode", errorCode);
                    if (callback != null) {
                        callback.onResult(errorCode);
                    }
                }
            });
        } else {
            Logger4.warn(TAG, "modifyCustomer invalid");
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(1);
                    }
                }
            }, 5L);
        }
    }

    /**
     * Same rule as the other wording getters: empty unless crmConfig and its open group-send limit
     * are present.
     */
    public String getRoomGroupSendIntroWording() {
        if (crmConfig != null) {
            if (crmConfig.newGroupSendLimit != null) {
                if (crmConfig.newGroupSendLimit.bOpen) {
                    return StringChecks.orEmpty(crmConfig.newGroupSendLimit.roomGroupSendIntroWording);
                }
            }
        }
        return "";
    }

    /**
     * hasMessages collapses repeated calls into one pending reload. With a fetch interval of 30
     * 000 ms, the first call schedules a reload at 60 000 ms, and later calls before it fires add
     * nothing.
     */
    private void scheduleDelayedRefresh() {
        if (!this.handler.hasMessages(CMD_RELOAD_USER_INFO)) {
            this.handler.sendEmptyMessageDelayed(CMD_RELOAD_USER_INFO, (long) USER_INFO_REFRESH_DELAY);
        }
    }

    public void requestStatisticsTopRankSwitch() {
        // A true result skips the request and leaves isEnabledFlag untouched. Otherwise the flag
        // is set before the request is sent, whatever its outcome.
        boolean spotsOpen = MeetingSettings.isDisabled(AccountManager3.getInstance().getGid());
        if (spotsOpen) {
            return;
        } else {
            this.isEnabledFlag = true;

            WwCustomer.GetStatisticsTopRankSwitchReq req = new WwCustomer.GetStatisticsTopRankSwitchReq();
            req.type = 1;
            CustomerServiceToolService.getService().GetStatisticsTopRankSwitch(req, (i, s, bs) -> onGetStatisticsTopRankSwitch(i, s, bs));
        }
    }

    public String getSingleGroupSendIntroWording() {
        if (crmConfig != null) {
            if (crmConfig.newGroupSendLimit != null) {
                if (crmConfig.newGroupSendLimit.bOpen) {
                    return StringChecks.orEmpty(crmConfig.newGroupSendLimit.singleGroupSendIntroWording);
                }
            }
        }
        return "";
    }

    public void createGroupSendMaterial(final MassMessageAssistantSetEditActivity.EditModel.MaterialItem m, CustomerServiceToolService.CreateGroupSendMaterialRspCallback callback) {
        List<WwCustomer.GroupSendData> dataList = MassMessageAssistantSetFragment.Helper.toGroupSendDataList(m);

        // When conversion yields null, no request is sent and callback is never invoked.
        if (dataList != null) {
            WwCustomer.CreateGroupSendMaterialReq req = new WwCustomer.CreateGroupSendMaterialReq();
            req.dataList = dataList.toArray(new WwCustomer.GroupSendData[0]);//转换数组
            // appinfo is a post id generated for the current vid, so each material request carries
            // its own id.
            req.appinfo = HomeworkService.getService().GeneratePostId(AccountManager3.getInstance().getCurrentVid());
            CustomerServiceToolService.getService().CreateGroupSendMaterial(req, callback);
        }
    }

    public EnterpriseCustomerManageEngine(ConstructorTag tag) {
        this();
    }

    public static androidx.collection.a getCustomerMap(EnterpriseCustomerManageEngine engine) {
        return engine.customerMap;
    }

    public static Pair2 getCustomerCacheH(EnterpriseCustomerManageEngine engine) {
        return engine.customerCacheH;
    }

    /**
     * The instance is built when SingletonHolder is first initialized, which happens on the first
     * call here.
     */
    public static EnterpriseCustomerManageEngine getInstance() {
        return SingletonHolder.getInstance();
    }

    public static Set getCorpIds(EnterpriseCustomerManageEngine engine) {
        return engine.corpIds;
    }

    public static Set getExcludedCorpIds(EnterpriseCustomerManageEngine engine) {
        return engine.excludedCorpIds;
    }

    public static int getResignAllSelectLimit() {
        return CorpManager.getInstance().getSystemInfo("resign_customer_all_select_limit");
    }

    public static void setMerchantInfo(EnterpriseCustomerManageEngine engine, Externalpay.MerchantInfo info) {
        engine.merchantInfo = info;
    }

    public static void setNewestLoaded(EnterpriseCustomerManageEngine engine, boolean value) {
        engine.isNewestLoaded = value;
    }

    public static void setResignLoaded(EnterpriseCustomerManageEngine engine, boolean value) {
        engine.isResignLoaded = value;
    }

    public static void setHasSendResult(EnterpriseCustomerManageEngine engine, boolean value) {
        engine.hasSendResult = value;
    }

    public static void setInitialized(EnterpriseCustomerManageEngine engine, boolean value) {
        engine.mInitialized = value;
    }

    public static void setItemCount(EnterpriseCustomerManageEngine engine, int value) {
        engine.itemCount = value;
    }

    public static void setCurrentIndex(EnterpriseCustomerManageEngine engine, int value) {
        engine.currentIndex = value;
    }

    public static class SingletonHolder {
        public static EnterpriseCustomerManageEngine instance = new EnterpriseCustomerManageEngine(null);

        public static EnterpriseCustomerManageEngine getInstance() {
            return instance;
        }
    }
}
