package com.tencent.wework.customerservice.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import androidx.collection.ArrayMap;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Key;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.foundation.logic.ProductAlbumService;
import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.ProductAlbum;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IDynamicExpressionMessageItem;
import com.tencent.wework.msg.api.IFileMessageItem;
import com.tencent.wework.msg.api.IForwardMessageItem;
import com.tencent.wework.msg.api.IImageMessageItem;
import com.tencent.wework.msg.api.ILinkMessageItem;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.IRichTextMessageItem;
import com.tencent.wework.msg.api.IVideoMessageItem;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultArrayDataBooleanCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultArrayDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringsCallback;
import com.tencent.weworklocal.foundation.callback.IFetchGroupMessageByIdCallback;
import com.tencent.weworklocal.foundation.callback.IFetchMessageListByTypeCallback;
import com.tencent.weworklocal.foundation.callback.IGetBehaviorDataDetail2Callback;
import com.tencent.weworklocal.foundation.callback.IGetBehaviorDataDetailCallback;
import com.tencent.weworklocal.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.weworklocal.foundation.callback.IGetCorpNewestCustomerInfoCallback;
import com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListAndSearachHintCallback;
import com.tencent.weworklocal.foundation.callback.IGetMassSendListCallback;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.ExternalPayService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IEnterpriseCustomerServiceObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import unnamed.AccountManager3;
import unnamed.ContactApi;
import unnamed.CustomerListCallbackHolder;
import unnamed.CustomerListItem;
import unnamed.DebugFlags;
import unnamed.DepartmentApi;
import unnamed.GroupOutContactListCallback;
import unnamed.IExtendedMessageItem;
import unnamed.Logger4;
import unnamed.MessageHelper;
import unnamed.Pair2;
import unnamed.ResultCallback2;
import unnamed.SendCompletionListener;
import unnamed.StringRes9;
import unnamed.StringUtil2;
import unnamed.ToastUtil;

public class EnterpriseCustomerManageEngine extends CustomerManageDefine implements IEnterpriseCustomerServiceObserver, Handler.Callback {
    public ArrayList<CustomerTagItem> customerTagItems;
    public WwCustomer.GetCrmConfigRsp crmConfig;
    public Boolean enabled = Boolean.TRUE;
    public boolean forceFetch = false;
    /**
     * Paging starts with no member info and counts of 0 and -1.
     */
    public Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> kfPagingInfo = new Pair2<>(null, new Pair2<>(0, -1));
    public int currentIndex;
    public int retryCount;
    public int itemCount;
    public int pendingCount;
    public boolean hasSendResult;
    public boolean isNewestLoaded;
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> myCustomerCache;
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> searchCustomerCache;
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> groupCustomerCache;
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> corpCustomerCache;
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> staffCustomerCache;
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> kfCustomerCache;
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> massSendCustomerCache;
    public ArrayMap<String, CustomerManageDefine_Customer> pendingCustomerMap;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendDrafts;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendFailed;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendCancelled;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendItems;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendPending;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendScheduled;
    public Set<Long> hiddenIds;
    public Set<Long> blockedIds;
    public Set<Long> selectedIds;
    public Set<Long> corpIds;
    public Set<Long> excludedIds;
    public ArrayList<WwUserLabelid.ContactCustomerLabelId> labelIds;
    public Set<Long> inviteIds;
    public LongSparseArray<LongSparseArray<String>> customerRecordIndex;
    public Collection<Long> recordedIds;
    public LongSparseArray<Department> departmentMap;
    public Set<Long> excludedCorpIds;
    public LongSparseArray<Long> idMap;
    public LongSparseArray<String> nameMap;

    /**
     * Passes null as the second argument to toContactItems.
     */
    public static List<IContactItem> toContactItemsSimple(Collection<CustomerManageDefine_Customer> customers) {
        return toContactItems(customers, null);
    }

    /**
     * Runs the keyword filter on the content first and only queues the group-send task when the
     * check returns 0. completionListener is called exactly once on every path: after a failed
     * check, or after the send result toast.
     */
    public static void checkAndSendGroupMessage(
            Context context,
            final SendCompletionListener completionListener,
            final boolean isConfirmSend,
            final long id,
            final Collection<WwCustomer.GroupSendData> sendData,
            long jobId,
            final boolean isSelfSelect,
            final ArrayList<Long> selectedIds,
            CharSequence content) {
        // sensitive-word check of the content before the task is queued
        MessageHelper.get().check_KeyWordsFilterHelper(null, StringUtil2.safeToString(content), 5, new ICommonStringsCallback() {
            @Override
            public void onResult(int code, String[] words) {
                // A nonzero check result ends the flow without a toast or a send; the listener is
                // still notified so the caller is not left waiting.
                if (code != 0) {
                    completionListener.onComplete();
                } else {
                    // The count is reported once the check passes and before the send outcome is
                    // known, so failed sends are counted too.
                    SS.reportCount(SS.EmCountReportItem.SEND_NOTIFY_CORP_GM, 1);
                    addGroupSendTask(id, sendData, selectedIds, isConfirmSend, new ICommonStringCallback() {
                        @Override
                        public void onResult(int sendCode, String errMsg) {
                            if (sendCode == 0) {
                                if (isConfirmSend) {
                                    ToastUtil.showToastRes(StringRes9.send_confirm_success);
                                } else {
                                    ToastUtil.showToastRes(StringRes9.send_success);
                                }
                            } else if (sendCode == 10001) {
                                ToastUtil.showToastRes(StringRes9.send_error_10001);
                            } else if (sendCode == 7700) {
                                ToastUtil.showToastRes(StringRes9.send_error_7700);
                            } else if (sendCode == 7701) {
                                ToastUtil.showToastRes(StringRes9.send_error_7701);
                            } else {
                                ToastUtil.showToast(TextUtils.isEmpty(errMsg)
                                        ? WwUtil.getString(StringRes9.send_failed_default) : errMsg);
                            }
                            // Reached for success and every failure code alike, after the toast
                            // has been shown.
                            completionListener.onComplete();
                        }
                    }, isSelfSelect);
                }
            }
        }, "", "");
    }

    /**
     * Registers with the shared service. Pair it with unregisterObserver so callbacks stop
     * reaching the singleton.
     */
    public void registerObserver() {
        CustomerServiceToolService.getService().addObserver(this);
    }

    @Override
    public void OnQuickReplyV2ListChange(boolean reason) {
        Logger4.info("EnterpriseCustomerManageEngine", "Observer OnQuickReplyV2ListChange");
    }

    @Override
    public void OnCorpRightBannerListChange(byte[] products) {
        // Empty observer callback for corp right banner list change.
    }

    @Override
    public void OnMergedPersonalRightBannerListChange(byte[] products) {
        // Empty observer callback for merged personal right banner list change.
    }

    @Override
    public void OnKFCorpRightBannerListChange(byte[] products) {
        // Empty observer callback for kf corp right banner list change.
    }

    @Override
    public void OnKFMergedPersonalRightBannerListChange(byte[] products) {
        // Empty observer callback for kf merged personal right banner list change.
    }

    public void unregisterObserver() {
        CustomerServiceToolService.getService().removeObserver(this);
    }

    /**
     * Self-selection follows hasSendResult directly.
     */
    public final boolean isSelfSelectEnabled() {
        return hasSendResult;
    }

    /**
     * The profile is checked first, so the ERP query is skipped when no profile exists.
     */
    public boolean isErpBusinessEnabled() {
        if (!AccountManager3.get().isProfileExist() || !ExternalPayService.getService().IsERPBusinessManage()) {
            return false;
        }
        return true;
    }

    public void setCustomerTagItems(ArrayList<CustomerTagItem> customerTagItems) {
        this.customerTagItems = customerTagItems;
    }

    public ArrayList<CustomerTagItem> getCustomerTagItems() {
        return customerTagItems;
    }

    /**
     * Builds the same handler that getMyCustomerList uses inline. Results are written into
     * searchCustomerCache, not myCustomerCache, so getSearchCustomers reflects them and
     * getMyCustomers does not.
     */
    public final IGetEnterpriseCustomerListAndSearachHintCallback createCustomerListCallback(final CustomerListCallbackHolder callback) {
        return new IGetEnterpriseCustomerListAndSearachHintCallback() {
            @Override
            public void onResult(int errorCode, long[][] keys, byte[][] data, byte[] searchHintData) {
                Logger4.info("EnterpriseCustomerManageEngine", "getMyCustomerList onResult errorCode", errorCode,
                        "keys size", WwUtil.getArraySize(keys), "data size", WwUtil.getArraySize(data),
                        "searchHintData size", WwUtil.byteArrayLength(searchHintData));
                // The cache is updated and a refresh is scheduled before the null check on
                // callback, so these happen even when nobody listens.
                transformCustomerData(keys, data, searchCustomerCache, false);
                scheduleDelayedRefresh();
                LocalJNI.CustomerSearchHint ch;
                // Missing or malformed hint bytes fall back to an empty hint, so onCustomerList
                // always receives a non-null hint.
                try {
                    ch = LocalJNI.CustomerSearchHint.parseFrom(searchHintData);
                } catch (Exception e) {
                    Logger4.error("EnterpriseCustomerManageEngine", "getMyCustomerList", e);
                    ch = new LocalJNI.CustomerSearchHint();
                }
                if (callback != null) {
                    List<CustomerManageDefine_Customer> customers =
                            WwUtil.copyToList(WwUtil.valuesToList(searchCustomerCache.first));
                    // The list is taken from searchCustomerCache at the time of the reply. This
                    // path passes -1 as the second argument, where loadGroupOutContacts passes 0.
                    callback.onCustomerList(errorCode, -1, ch, CustomerManageDefine_Customer.toListItems(customers), customers.size());
                }
            }
        };
    }

    public void refreshCustomerList(CustomerListCallbackHolder callback) {
        loadTemplateNotiMassSendableCustomers(true, callback);
    }

    public void loadGroupOutContacts(final CustomerListCallbackHolder callback) {
        ContactApi.get().getGroupOutContactList(18, new GroupOutContactListCallback() {
            @Override
            public void onResult(int code, List<IContactItem> resp, List<String> errorMessages) {
                List<CustomerListItem> customerItems = new ArrayList<>();
                // On a nonzero code or a null resp, nothing is cached and no refresh is scheduled,
                // but the callback still gets the code with an empty list.
                if (code == 0 && resp != null) {
                    for (IContactItem item : resp) {
                        User user_ = item.getUser();
                        // The id is the decimal remote id followed directly by the vid with no
                        // separator. For example, remote id 123 and vid 45 give "12345".
                        CustomerManageDefine_Key key = new CustomerManageDefine_Key(user_.getRemoteId(), AccountManager3.get().getVid());
                        key.setId(
                                String.valueOf(user_.getRemoteId()) + AccountManager3.get().getVid()
                        );
                        CustomerManageDefine_Customer customer = new CustomerManageDefine_Customer(key);
                        customer.setUser(user_);
                        customerItems.add(customer);
                        collectLabelIds(user_, customer);

                        // The map is keyed by mId, so a contact seen again replaces the earlier
                        // entry rather than adding a second one.
                        getGroupOutContactMap(EnterpriseCustomerManageEngine.this).put(key.mId, customer);
                    }
                    // A refresh is scheduled only after a successful load.
                    scheduleDelayedRefresh();
                }

                if (callback != null) {
                    callback.onCustomerList(
                            code, 0, new LocalJNI.CustomerSearchHint(),
                            customerItems, customerItems.size());
                }
            }
        });
    }

    public void loadCustomers(CustomerListCallbackHolder callback) {
        fetchMassSendableCustomers(0, false, callback);
    }

    /**
     * Same as loadCustomers except the flag passed is true.
     */
    public void loadCustomerListNoCache(CustomerListCallbackHolder callback) {
        fetchMassSendableCustomers(0, true, callback);
    }

    /**
     * Same loader as refreshCustomerList, with the flag passed as false.
     */
    public void loadCustomerListOnce(CustomerListCallbackHolder callback) {
        loadTemplateNotiMassSendableCustomers(false, callback);
    }

    /**
     * The instance is created eagerly with a null argument when the holder class is initialized,
     * and every caller shares it.
     */
    public static class SingletonHolder {
        public static EnterpriseCustomerManageEngine instance = new EnterpriseCustomerManageEngine(null);

        public static EnterpriseCustomerManageEngine getInstance() {
            return instance;
        }
    }

    public List<CustomerManageDefine_Customer> getMyCustomers() {
        return WwUtil.valuesToList(myCustomerCache.first);
    }

    public List<CustomerManageDefine_Customer> getGroupCustomers() {
        return WwUtil.valuesToList(groupCustomerCache.first);
    }

    public List<CustomerManageDefine_Customer> getSearchCustomers() {
        return WwUtil.valuesToList(searchCustomerCache.first);
    }

    public List<CustomerManageDefine_Customer> getStaffCustomers() {
        return WwUtil.valuesToList(staffCustomerCache.first);
    }

    public List<CustomerManageDefine_Customer> getPendingCustomers() {
        return WwUtil.valuesToList(pendingCustomerMap);
    }

    /**
     * True only when idMap holds a non-null value for id.
     */
    public boolean hasCustomerId(long id) {
        return idMap.get(id) != null;
    }

    public void recordId(long id) {
        recordedIds.add(id);
    }

    public Department getDepartment(long id) {
        return departmentMap.get(id);
    }

    public static boolean isEnterpriseAdmin() {
        return MK.service(IAccount.class).isCurrentUserEnterpriseAdmin();
    }

    /**
     * Sendable only when data is non-null, status is not 5 and sendtype is 0.
     */
    public static boolean isSendableGroupMsg(WwCustomer.GroupMsgListData data) {
        if (data == null) {
            return false;
        }
        return data.status != 5 && data.sendtype == 0;
    }

    /**
     * Only these message kinds count as attachments; any other IMsgItem, including null, returns
     * false.
     */
    public static boolean isAttachmentMessage(IMsgItem item) {
        return item instanceof IVideoMessageItem
                || item instanceof IExtendedMessageItem
                || item instanceof IFileMessageItem
                || item instanceof IRichTextMessageItem
                || item instanceof ILinkMessageItem
                || item instanceof IDynamicExpressionMessageItem
                || item instanceof IForwardMessageItem
                || item instanceof IImageMessageItem;
    }

    public static boolean isDebugBuild() {
        return DebugFlags.debug;
    }

    /**
     * Debug builds cap a batch at 3 items, release builds at 200.
     */
    public static int getMaxBatchSize() {
        return DebugFlags.debug ? 3 : 200;
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Integer.MAX_VALUE is used as the "no limit" count.
     */
    public static int getUnlimitedCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Returns the shared count pair itself, starting as 0 and -1, not a snapshot.
     */
    public Pair2<Integer, Integer> getKfPagingCounts() {
        return kfPagingInfo.second;
    }

    public void getBehaviorData(ProductAlbum.AlbumMetaInfo[] items, final ProductAlbumService.GetBehaviorDataCallback c) {
        ProductAlbumService.getService().GetBehaviorData(
                items,
                (errCode, val, resp) -> onFetchAlbumBehaviorData(c, errCode, val, resp));
    }

    public void operateServiceGroup(
            final Activity activity,
            final int operateType,
            final WwCustomer.ServiceGroupData data,
            final long targetId,
            final boolean isPrivateMessage,
            int count,
            final com.tencent.wework.foundation.logic.CustomerServiceToolService.IServiceGroupDataCallback callback) {
        // A null data returns before any service call, so the callback is never invoked; callers
        // waiting on it must not rely on a reply in that case.
        if (data == null) {
            return;
        }
        //操作服务群
        CustomerServiceToolService.getService().OperateServiceGroup(
                operateType,
                data,
                targetId,
                isPrivateMessage,
                count,
                (errCode, val, resp) -> onOperateServiceGroup(data, operateType, targetId, isPrivateMessage, callback, errCode, val, resp));
    }

    /**
     * Any nonzero subRetCode is reported as 1 with an empty list. Parsing stops at the first entry
     * that fails, yet the entries already parsed are still delivered with code 0. The callback is
     * not null-checked here, so it must be non-null.
     */
    public void getCorpNewestCustomerInfo(final IGetCorpNewestCustomerInfoCallback callback) {
        // 获取企业内最新的客户信息
        CustomerServiceToolService.getService().GetCorpNewestCustomerInfo(new ICommonResultArrayDataCallback() {
            @Override
            public void onResult(int subRetCode, byte[][] data) {
                List<WwCustomer.Newestcustomerinfo> res = new ArrayList<>();
                Logger4.debug("EnterpriseCustomerManageEngine", "GetCorpNewestCustomerInfo onResult", subRetCode, WwUtil.getArraySize(data));
                if (subRetCode == 0) {
                    int len = WwUtil.getArraySize(data);
                    int i = 0;
                    try {
                        while (i < len) {
                            res.add(WwCustomer.Newestcustomerinfo.parseFrom(data[i]));
                            i++;
                        }
                    } catch (Exception ex) {
                        Logger4.info("EnterpriseCustomerManageEngine", "GetCorpNewestCustomerInfo onResult Exception", ex);
                    }
                    callback.onResult(0, res);
                    return;
                }
                callback.onResult(1, res);
            }
        });
    }

    /**
     * A payload that fails to parse is reported as a null result together with the original
     * subRetCode, so callers must handle null even when the code is 0.
     */
    public void fetchGroupMessageById(long msgId, int fetchType, final IFetchGroupMessageByIdCallback callback) {
        CustomerServiceToolService.getService().FetchGroupMessageById(msgId, fetchType, new ICommonResultDataCallback() {
            @Override
            public void onResult(int subRetCode, byte[] data) {
                if (callback != null) {
                    WwCustomer.GroupMsgListData res = null;
                    try {
                        res = WwCustomer.GroupMsgListData.parseFrom(data);
                    } catch (InvalidProtocolBufferNanoException e) {
                    }
                    callback.onResult(subRetCode, res);
                }
            }
        });
    }

    /**
     * Entries that fail to parse are skipped, so the list may be shorter than the array that
     * arrived. hasMore is passed through unchanged.
     */
    public final void fetchMessageListByType(int type, WwCustomer.MsgListFilterCondition condition, WwCustomer.GroupMsgListData data, int limit, final IFetchMessageListByTypeCallback callback) {
        CustomerServiceToolService.getService().FetchMessageListByType(type, condition, data, limit, new ICommonResultArrayDataBooleanCallback() {
            @Override
            public void onResult(int subRetCode, byte[][] dataArray, boolean hasMore) {
                if (callback != null) {
                    ArrayList<WwCustomer.GroupMsgListData> list = new ArrayList<>();
                    int n = WwUtil.getArraySize(dataArray);
                    for (int i = 0; i < n; i++) {
                        try {
                            list.add(WwCustomer.GroupMsgListData.parseFrom(dataArray[i]));
                        } catch (InvalidProtocolBufferNanoException e) {
                        }
                    }
                    callback.onResult(subRetCode, list, hasMore);
                }
            }
        });
    }

    /**
     * Same tolerant parsing as fetchMessageListByType: bad entries are dropped and the original
     * code is kept.
     */
    public final void getCacheMessageListByType(int type, final IGetMassSendListCallback callback) {
        CustomerServiceToolService.getService().GetCacheMessageListByType(type, new ICommonResultArrayDataCallback() {
            @Override
            public void onResult(int subRetCode1, byte[][] dataArray) {
                if (callback != null) {
                    ArrayList<WwCustomer.GroupMsgListData> list = new ArrayList<>();
                    int n = WwUtil.getArraySize(dataArray);
                    for (int i = 0; i < n; i++) {
                        try {
                            list.add(WwCustomer.GroupMsgListData.parseFrom(dataArray[i]));
                        } catch (InvalidProtocolBufferNanoException e) {
                        }
                    }
                    callback.onResult(subRetCode1, list);
                }
            }
        });
    }

    /**
     * On success each department is cached on its own before the callback runs. On failure the
     * callback receives whatever array came back, which may be null.
     */
    public void loadDepartments(final long[] ids, final ResultCallback2<Department[]> callback) {
        DepartmentApi.get().getDepartmentManager()
                // 根据ids  获取 部门
                .getDepartmentsByIds(ids, new IGetChildDepartmentsCallback() {
            @Override
            public void onResult(int retCode, Department[] data) {
                if (retCode == 0 && data != null) {
                    for (Department department : data) {
                        cacheDepartments(new Department[]{department});
                    }
                    if (callback != null) {
                        callback.call(data);
                    }
                } else if (callback != null) {
                    callback.call(data);
                }
            }
        });
    }

    public void getBehaviorDataDetail(
            long customerId,
            long[] staffIds,
            long[] groupIds,
            boolean isGroup,
            int type,
            int startIndex,
            int endIndex,
            int count,
            boolean reverse,
            final IGetBehaviorDataDetail2Callback callback) {
        // Any parse exception leaves the list null. pageIndex and pageSize are forwarded as
        // received, whatever retCode is.
        CustomerServiceToolService.getService().GetBehaviorDataDetail(customerId, staffIds, groupIds, isGroup, type, startIndex, endIndex, count, reverse, new IGetBehaviorDataDetailCallback() {
            @Override
            public void onResult(int retCode, byte[] data, int pageIndex, int pageSize) {
                WwCustomer.BehaviorDataVidItemList behaviorDataVidItemList = null;
                try {
                    behaviorDataVidItemList = WwCustomer.BehaviorDataVidItemList.parseFrom(data);
                } catch (Exception e) {
                }
                if (callback != null) {
                    callback.onResult(retCode, behaviorDataVidItemList, pageIndex, pageSize);
                }
            }
        });
    }

    /**
     * Fetches the customer list and fills searchCustomerCache. Parse handling and reply match
     * createCustomerListCallback.
     */
    public void getMyCustomerList(final CustomerListCallbackHolder callback) {
        //获取客户列表
        CustomerServiceToolService.getService().GetMyCustomerList(new IGetEnterpriseCustomerListAndSearachHintCallback() {
            @Override
            public void onResult(int code,
                                 long[][] keys, byte[][] data, byte[] searchHintData) {
                Logger4.info("EnterpriseCustomerManageEngine", "getMyCustomerList onResult errorCode", code, "keys size", WwUtil.getArraySize(keys), "data size", WwUtil.getArraySize(data), "searchHintData size", WwUtil.byteArrayLength(searchHintData));
                // This runs before the callback check, so the cache changes even when callback is
                // null.
                transformCustomerData(keys, data, searchCustomerCache, false);
                scheduleDelayedRefresh();
                LocalJNI.CustomerSearchHint hint;
                try {
                    // A bad hint payload is logged and replaced by an empty hint, so the reply
                    // still goes out.
                    hint = LocalJNI.CustomerSearchHint.parseFrom(searchHintData);
                } catch (Exception ex) {
                    Logger4.error("EnterpriseCustomerManageEngine", "getMyCustomerList", ex);
                    hint = new LocalJNI.CustomerSearchHint();
                }
                if (callback != null) {
                    List<CustomerManageDefine_Customer> list =
                            WwUtil.copyToList(
                                    WwUtil.valuesToList(searchCustomerCache.first));
                    callback.onCustomerList(code, -1, hint, CustomerManageDefine_Customer.toListItems(list), list.size());
                }
            }
        });
    }

    /**
     * Always passes Boolean.TRUE for the flag.
     */
    public void getMerchantStatus(Externalpay.GetMerchantStautsReq req, ICommonPbParsedDataCallback<Externalpay.GetMerchantStautsRsp> cc) {
        requestMerchantStatus(req, Boolean.TRUE, cc);
    }
}
