package com.tencent.wework.customerservice.model;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import androidx.collection.ArrayMap;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer_keys;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Key;
import com.tencent.wework.foundation.model.pb.CustomerCgi;
import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.login.api.IAccount;
import com.tencent.weworklocal.foundation.callback.ICommonCallback2;
import com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonThreeIntCallback;
import com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListAndSearachHintCallback;
import com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListCallback;
import com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListPagerCallback;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.ExternalPayService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.observer.IEnterpriseCustomerServiceObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import unnamed.Pair2;
import unnamed.CustomerListCallbackHolder;
import unnamed.ThreadUtil;
import unnamed.EventBus3;
import unnamed.ConfigManager2;
import unnamed.AccountManager2;
import unnamed.DebugConfig;
import unnamed.Logger4;
import unnamed.CorpManager;
import unnamed.StringUtil2;
import unnamed.StringChecks;
import unnamed.AccountManager3;

/**
 * Customer-service engine. Besides its own requests, it turns each observer callback into an
 * "enterprise_customer_update" event, with a distinct code per change kind, so listeners only need
 * that one event name.
 */
public class EnterpriseCustomerManageEngine extends CustomerManageDefine implements IEnterpriseCustomerServiceObserver, Handler.Callback {
    private String TAG = "EnterpriseCustomerManageEngine";

    static final int BATCH_LIMIT_DEFAULT = 200;
    public Boolean enabled = true;
    public boolean forceFetch = false;
    public Handler handler;

    public ArrayMap<String, CustomerManageDefine_Customer> customerMap;

    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> customerCache2;

    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> customerCacheG;

    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> customerCacheH;
    /**
     * Starts as no range with (0, -1); a count of -1 means no count has arrived yet. Each count
     * fetch resets it to this same shape before it sends its request.
     */
    public Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> countResult = new Pair2<>(null, new Pair2<>(0, -1));

    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> customerAltCache;
    public LongSparseArray<GroupSendListCommonItem> groupSendItems;
    public LongSparseArray<GroupSendListCommonItem> groupSendFailed;

    public Externalpay.MerchantInfo merchantInfo;
    public Set<Long> selectedIds;
    public Set<Long> excludedIds;
    public Collection<Long> inviteIds;

    public WwCustomer.GetCrmConfigRsp crmConfig;

    public LongSparseArray<Department> departmentMap;
    public LongSparseArray<String> nameMap;

    /**
     * The request is only sent when a profile exists and req is non-null; otherwise the callback
     * gets error 1 and a null response.
     */
    public void getMerchantStatus(Externalpay.GetMerchantStautsReq req, final Boolean isSucList, final ICommonPbParsedDataCallback<Externalpay.GetMerchantStautsRsp> callback) {
        // Cleared first, so a response with no matching success item leaves merchantInfo null
        // rather than stale.
        merchantInfo = null;
        if (AccountManager2.isProfileExist() && req != null) {
            // The suclist type is 2 when a success list is wanted and 1 otherwise.
            req.suclistType = isSucList ? 2 : 1;
            Logger4.log(TAG, "getMerchantStauts req", req);
            ExternalPayService.getService().GetMerchantStauts(MessageNano.toByteArray(req), new ICommonPbDataCallback() {
                @Override
                public void onResult(int errorCode, String errorMsg, byte[] data) {
                    try {
                        Externalpay.GetMerchantStautsRsp rsp = Externalpay.GetMerchantStautsRsp.parseFrom(data);
                        // The selected tab is reset to 0 and then counts the applying items whose
                        // mchType is not 1001. For example, three items with one of type 1001 end
                        // at 2.
                        setPageStart(EnterpriseCustomerManageEngine.this, rsp.status);
                        setSelectedTab(EnterpriseCustomerManageEngine.this, 0);
                        if (rsp.applyingList != null) {
                            setPageCount(EnterpriseCustomerManageEngine.this, rsp.applyingList.length);
                            for (Externalpay.MerchantInfo item : rsp.applyingList) {
                                if (item.mchType != 1001) {
                                    setSelectedTab(EnterpriseCustomerManageEngine.this, getSelectedTab(EnterpriseCustomerManageEngine.this) + 1);
                                }
                            }
                        } else {
                            setPageCount(EnterpriseCustomerManageEngine.this, 0);
                        }
                        if (rsp.successList != null) {
                            for (Externalpay.MerchantInfo item : rsp.successList) {
                                // Only a success item applied by the current vid with applyState 1
                                // is kept. If several match, the last one in the list wins.
                                if (item.applyVid == AccountManager3.getInstance().getVid()
                                        && item.applyState == 1) {
                                    setMerchantInfo(EnterpriseCustomerManageEngine.this, item);
                                }
                            }
                        }
                        setDisplayMode(EnterpriseCustomerManageEngine.this, rsp.suclistCnt);
                        if (callback != null) {
                            callback.onResult(
                                    errorCode,
                                    errorMsg,
                                    rsp);
                        }
                    } catch (Exception e) {
                        setPageCount(EnterpriseCustomerManageEngine.this, 0);
                    }

                    Logger4.log(TAG, "getMerchantStauts errCode", errorCode, "errMsg", errorMsg);
                }
            });
        } else if (callback != null) {
            // Posted with a 5 ms delay so the failure reaches the caller asynchronously, like a
            // service reply would.
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(1, "", null);
                }
            }, 5);
        }
    }

    /**
     * A non-zero groupSendType searches through SearchCustomerList with a hint. Zero sends a
     * relation request built from type, ownerId and range. Without a profile nothing is sent and
     * the callback is never called.
     */
    public void searchCustomerList(int groupSendType, long ownerId, int type, final String keywords, WwCustomer.KFMemInfo KFMemInfo, LocalJNI.CustomerSearchHint hint, final CustomerListCallbackHolder callback) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Logger4.log(TAG, "searchCustomerList groupSendType", groupSendType
                    , "groupId", ownerId
                    , "relationType", type
                    , "key", keywords);

            // A fresh map per call, so the callback lists only this search's hits. Those hits are
            // also merged into the tag-filter page, replacing entries with the same key.
            final Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> results = new Pair2<>(new ArrayMap<String, CustomerManageDefine_Customer>(), null);
            if (groupSendType != 0) {
                if (hint == null) {
                    hint = new LocalJNI.CustomerSearchHint();
                }
                CustomerServiceToolService.getService().SearchCustomerList(MK.service(IAccount.class).getVid(), StringUtil2.normalize(keywords),
                        MessageNano.toByteArray(hint), new IGetEnterpriseCustomerListCallback() {
                            @Override
                            public void onResult(int errorCode, long[][] keys, byte[][] data) {
                                Logger4.log(TAG,
                                        "searchCustomerList errorCode", errorCode,
                                        "keys", WwUtil.arrayLength(keys),
                                        "data", WwUtil.arrayLength(data)
                                );
                                if (errorCode == 0) {
                                    applyCustomerResults(EnterpriseCustomerManageEngine.this, keys, data, results, false);

                                    for (int i = 0; i < results.first.size(); i++) {
                                        ((ArrayMap<String, CustomerManageDefine_Customer>) getTagFilterPage(EnterpriseCustomerManageEngine.this).first).put(results.first.keyAt(i), results.first.valueAt(i));
                                    }
                                    refreshCustomers(EnterpriseCustomerManageEngine.this);
                                }
                                // Called on every reply, errors included. After an error the list
                                // is empty because nothing was applied.
                                if (callback != null) {
                                    final List<CustomerManageDefine_Customer> list = WwUtil.copyToList(WwUtil.sparseValuesToList(results.first));
                                    // This path has no paging, so -1 is passed as the next start.
                                    callback.onResult(errorCode, -1, new LocalJNI.CustomerSearchHint(), CustomerManageDefine_Customer.toArray(list), list.size());
                                }
                            }
                        });
            } else {
                final CustomerCgi.GetCustmerRelationInfoReq custmerRelationInfoReq = new CustomerCgi.GetCustmerRelationInfoReq();
                custmerRelationInfoReq.keywords = StringUtil2.normalize(keywords);
                custmerRelationInfoReq.custmerRelationType = type;
                custmerRelationInfoReq.groupId = ownerId;
                custmerRelationInfoReq.range = KFMemInfo;
                CustomerServiceToolService.getService().SearchCustomer(MessageNano.toByteArray(custmerRelationInfoReq), new IGetEnterpriseCustomerListPagerCallback() {
                            @Override
                            public void onResult(int errorCode, long[][] keys, byte[][] data, int nextStart) {
                                Logger4.log(TAG,
                                        "searchCustomerList errorCode", errorCode,
                                        "keys", WwUtil.arrayLength(keys),
                                        "data", WwUtil.arrayLength(data),
                                        "nextStart", nextStart);
                                // An empty keyword applies nothing and reports an empty list, but
                                // the server's nextStart is still passed on.
                                if (errorCode == 0 && !TextUtils.isEmpty(keywords)) {
                                    applyCustomerResults(EnterpriseCustomerManageEngine.this, keys, data, results, false);

                                    for (int i = 0; i < results.first.size(); i++) {
                                        ((ArrayMap<String, CustomerManageDefine_Customer>) getTagFilterPage(EnterpriseCustomerManageEngine.this).first).put(results.first.keyAt(i), results.first.valueAt(i));
                                    }
                                    refreshCustomers(EnterpriseCustomerManageEngine.this);
                                }
                                if (callback != null) {
                                    final List<CustomerManageDefine_Customer> list = WwUtil.copyToList(WwUtil.sparseValuesToList(results.first));
                                    callback.onResult(errorCode, nextStart, new LocalJNI.CustomerSearchHint(), CustomerManageDefine_Customer.toArray(list), list.size());
                                }
                            }
                        }
                );

            }
        }

    }

    public final void fetchMassSendableCustomers(int groupSendType, boolean reset, CustomerListCallbackHolder callback) {
        if (MK.service(IAccount.class).isProfileExist()) {
            IGetEnterpriseCustomerListAndSearachHintCallback cb = createCustomerListCallback(callback);
            Logger4.log(TAG, "getMyCustomerList isRequest", reset);
            // reset restarts the list fetch from offset 0; otherwise the Get call is used without
            // an offset.
            if (reset) {
                CustomerServiceToolService.getService().FetchMassSendableCustomerList(groupSendType, 0, cb);
            } else {
                CustomerServiceToolService.getService().GetMassSendableCustomerList(groupSendType, cb);
            }
        }
    }

    public void sendInviteCustomer(long id) {
        // The id is removed before sending, so repeated calls for the same id send at most one
        // invite.
        if (inviteIds.contains(id) && MK.service(IAccount.class).isProfileExist()) {
            inviteIds.remove(id);
            CustomerServiceToolService.getService().SetSendInviteCustomer(id);
        }
    }

    /**
     * Admin takes precedence (1), then an enabled ERP business (2); everyone else gets 3.
     */
    public int getCustomerRole() {
        return AccountManager3.getInstance().isCurrentUserEnterpriseAdmin()
                ? 1
                : isErpBusinessEnabled()
                ? 2
                : 3;
    }

    public void fetchCustomers(CustomerManageDefine_Customer_keys keys, ICommonResultCallback callback) {
        // Set before delegating and not cleared anywhere in this method.
        this.forceFetch = true;
        fetchCustomersByKeys(keys, callback);
    }

    public void getPayBusinessManage(Externalpay.InnerOpSpPayBusinessManageReq req, final ICommonPbParsedDataCallback<Externalpay.InnerOpSpPayBusinessManageRsp> callback) {
        if (AccountManager2.isProfileExist() && req != null) {
            Logger4.log(TAG, "getPayBusinessManage req", req);
            ExternalPayService.getService().GetPayBusinessManage(MessageNano.toByteArray(req), new ICommonPbDataCallback() {
                @Override
                public void onResult(int errorCode, String errorMsg, byte[] data) {
                    Externalpay.InnerOpSpPayBusinessManageRsp rsp = null;
                    try {
                        rsp = Externalpay.InnerOpSpPayBusinessManageRsp.parseFrom(data);
                    } catch (Exception e) {
                        // In debug builds a failed parse is replaced by a fixed one-item response
                        // and error 0. Other builds pass a null response with the original error
                        // code.
                        if (isDebugBuild()) {
                            errorCode = 0;
                            rsp = new Externalpay.InnerOpSpPayBusinessManageRsp();
                            rsp.items = new Externalpay.InnerSpPayBusinessManageItem[1];
                            rsp.items[0] = new Externalpay.InnerSpPayBusinessManageItem();
                            rsp.items[0].manageRange = new Externalpay.InnerSpPayBusinessRange();
                            rsp.items[0].manageRange.partyids = new long[1];
                            rsp.items[0].manageRange.partyids[0] = 1688851610354869l;
                            rsp.items[0].manageRange.vids = new long[3];
                            rsp.items[0].manageRange.vids[0] = 1688852743272973l;
                            rsp.items[0].manageRange.vids[1] = 1688852743439708l;
                            rsp.items[0].manageRange.vids[2] = 1688852743313325l;
                        }
                    }
                    Logger4.log(TAG, "getPayBusinessManage onResult errCode", errorCode,
                            "errMsg", errorMsg,
                            "resp", rsp);
                    if (callback != null) {
                        callback.onResult(
                                errorCode,
                                errorMsg,
                                rsp);
                    }
                }
            });
        } else if (callback != null) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(1, "", null);
                }
            }, 5);
        }
    }

    @Override
    public void OnCustomerListChange() {
        Logger4.log(TAG, "Observer OnCustomerListChange");
        // Code 104 means the customer list changed. firstRefresh dispatches the same code.
        EventBus3.getInstance().post(
                "enterprise_customer_update",
                104,
                0, 0, null);
    }

    @Override
    public void OnCustomerStaffListChange() {
        Logger4.log(TAG, "Observer OnCustomerStaffListChange");
        // Code 103 means the staff list changed.
        EventBus3.getInstance().post(
                "enterprise_customer_update",
                103,
                0, 0, null);
    }

    @Override
    public void OnMyAdminServiceGroupsChanged() {
        Logger4.log(TAG, "Observer OnMyAdminServiceGroupsChanged");
        // Code 106 means the admin service groups changed.
        EventBus3.getInstance().post(
                "enterprise_customer_update",
                106,
                0, 0, null);
    }

    @Override
    public void OnMyCustomerStatChange(int oldstat, int newstat) {
        Logger4.log(TAG, "Observer OnMyCustomerStatChange oldState", oldstat, "newState", newstat);
        // Only the move from state 2 to state 1 sets the auth-shut flag. The event below is posted
        // for every change.
        if (2 == oldstat && 1 == newstat) {
            ConfigManager2.getInstance().setCustomerServiceAuthShut(true);
        }
        EventBus3.getInstance().post(
                "enterprise_customer_update",
                102,
                0, 0, null);
    }

    /**
     * Only logs; no event is posted for quick-reply changes.
     */
    @Override
    public void OnQuickReplyListChange(String[] quickReplyList, boolean isActive) {
        Logger4.log(TAG, "Observer OnQuickReplyListChange quickReplyList"
                , WwUtil.getArraySize(quickReplyList)
                , "passive", isActive
        );
    }

    @Override
    public void OnServiceGroupListChanged() {
        Logger4.log(TAG, "Observer OnServiceGroupListChanged");
        EventBus3.getInstance().post(
                "enterprise_customer_update",
                105, 0, 0, null);
    }

    public void fetchCustomersByKeys(CustomerManageDefine_Customer_keys keys, final ICommonResultCallback callback) {
        // Null or empty keys report error 1 after 5 ms. When every key is already known, error 1
        // is reported synchronously instead.
        if (keys != null && keys.size() >= 1) {
            final List<Long> ll = new ArrayList<>();
            final List<Long> vids = new ArrayList<>();
            // Only keys that findCustomer cannot resolve are requested. The two lists are filled
            // together so index i pairs a customer id with its vid.
            for (CustomerManageDefine_Key item : keys.getKeys()) {
                if (findCustomer(item) == null) {
                    ll.add(item.getCustomerId());
                    vids.add(item.getVid());
                }
            }
            Logger4.log(TAG, "fetchCustomers customerIds size", ll.size());
            if (ll.size() > 0) {
                CustomerServiceToolService.getService().FetchCustomerListByPairs(WwUtil.toLongArray(ll), WwUtil.toLongArray(vids), new IGetEnterpriseCustomerListCallback() {
                    @Override
                    public void onResult(int errorCode, long[][] keys, byte[][] data) {
                        Logger4.log(TAG, "fetchCustomers onResult errorCode", errorCode);
                        if (errorCode == 0) {
                            // With sort reversed, results go to the template cache and initialized
                            // is cleared first; otherwise they merge into the tag-filter page.
                            if (getSortReversed(EnterpriseCustomerManageEngine.this)) {
                                setInitialized(EnterpriseCustomerManageEngine.this, false);
                                applyCustomerResults(EnterpriseCustomerManageEngine.this,
                                        keys, data, getCustomerTemplateCache(EnterpriseCustomerManageEngine.this),
                                        false);
                            } else {
                                applyCustomerResults(EnterpriseCustomerManageEngine.this,
                                        keys, data, getTagFilterPage(EnterpriseCustomerManageEngine.this),
                                        false);
                            }

                        }
                        if (callback != null) {
                            callback.onResult(errorCode);
                        }
                    }
                });
            } else if (callback != null) {
                callback.onResult(1);
            }
        } else {
            Logger4.log(TAG, "fetchCustomers keys", keys);
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(1);
                    }
                }
            }, 5);
        }
    }

    /**
     * Never returns null: a missing config or section gives "".
     */
    public String getRoomGroupSendWording() {
        if (crmConfig != null
                && crmConfig.roomGroupSend != null) {
            return StringChecks.nullToEmpty(crmConfig.roomGroupSend.groupsendWording);
        }
        return "";
    }

    public String getPersonGroupSendWording() {
        if (crmConfig != null
                && crmConfig.personGroupSend != null) {
            return StringChecks.nullToEmpty(crmConfig.personGroupSend.groupsendWording);
        }
        return "";
    }

    public void syncServiceGroups() {
        Logger4.log(TAG, "sync");
        if (MK.service(IAccount.class).isProfileExist()) {
            // The service-group metadata refresh starts from 0.
            CustomerServiceToolService.getService().RefreshServiceGroupMetaList(0);
        }
    }

    /**
     * Without a profile, error 1 and count -1 are stored in the paging pair and then reported, 1
     * ms later.
     */
    public void fetchMassSendableCustomerCount(final WwCustomer.KFMemInfo range,
                                               int includeSubDepartment,
                                               long servicePartyId,
                                               final ICommonCallback2 callback) {
        Logger4.log(TAG, "fetchMassSendableCustomerCount isProfileExist", AccountManager2.isProfileExist()
                , "KFMemInfo is null", range == null
                , " laterTime:", includeSubDepartment);
        if (AccountManager2.isProfileExist()) {
            // An enterprise admin counts against the corp id; anyone else counts against the
            // default owner admin group.
            final long orgPartyId = CorpManager.getInstance().isCurrentEnterpriseAdmin() ? CorpManager.getInstance().getCurrentCorpId() : getDefaultOwnerAdminGroupId();
            // A null range is sent as an empty KFMemInfo.
            final WwCustomer.KFMemInfo kfmemberInMass = range == null ? new WwCustomer.KFMemInfo() : range;
            final WwCustomer.KFMemInfo kfmemberInMassCope = kfmemberInMass;
            // Records this call's range object and resets the result to (0, -1) before the request
            // goes out.
            countResult.first = kfmemberInMassCope;
            countResult.second.first = 0;
            countResult.second.second = -1;
            final ICommonCallback2 innerCallback = new ICommonCallback2() {
                @Override
                public void onResult(int errorCode, int count) {
                    Logger4.log(TAG, "fetchMassSendableCustomerCount onResult errorCode", errorCode, "count", count);
                    // A reference comparison: the result is stored only while the paging still
                    // holds this call's range object. A newer call with another range makes the
                    // older reply skip the store, though its callback still runs.
                    if (getKfMemberPaging(EnterpriseCustomerManageEngine.this).first == kfmemberInMassCope) {
                        ((Pair2) getKfMemberPaging(EnterpriseCustomerManageEngine.this).second).first = errorCode;
                        ((Pair2) getKfMemberPaging(EnterpriseCustomerManageEngine.this).second).second = count;
                    }
                    if (callback != null) {
                        callback.onResult(errorCode, count);
                    }
                }
            };

            CustomerServiceToolService.getService().FetchMassSendableCustomerCount(
                    orgPartyId,
                    MessageNano.toByteArray(kfmemberInMass),
                    includeSubDepartment, servicePartyId, new ICommonThreeIntCallback() {
                        @Override
                        public void onResult(final int errorCode, final int count, int arg3) {
                            // Re-posted through ThreadUtil, 3000 ms later when
                            // DebugConfig.delayCallbacks is set and 1 ms later otherwise.
                            ThreadUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    innerCallback.onResult(errorCode, count);
                                }
                            }, DebugConfig.delayCallbacks ? 3000 : 1);
                        }
                    });
        } else if (callback != null) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Pair2) getKfMemberPaging(EnterpriseCustomerManageEngine.this).second).first = 1;
                    ((Pair2) getKfMemberPaging(EnterpriseCustomerManageEngine.this).second).second = -1;

                    Logger4.log(TAG, "fetchMassSendableCustomerCount onResult", getKfMemberPaging(EnterpriseCustomerManageEngine.this).second);

                    callback.onResult(
                            (Integer) ((Pair2) getKfMemberPaging(EnterpriseCustomerManageEngine.this).second).first,
                            (Integer) ((Pair2) getKfMemberPaging(EnterpriseCustomerManageEngine.this).second).second
                    );
                }
            }, 1);
        }
    }

    public int getShareQrcodeMaxGroupCount() {
        int defValue;
        if (CorpManager.getInstance().isCurrentCorpGovIndustry()) {
            defValue = ConfigManager2.getInstance().getSaasIntValueFromSystemConfigOptions("share_qrcode_max_group_count_gov");
        } else {
            defValue = ConfigManager2.getInstance().getSaasIntValueFromSystemConfigOptions("share_qrcode_max_group_count");
        }

        // A non-positive config value, including an unset one, falls back to 5. Gov-industry corps
        // read their own key.
        if (defValue <= 0) {
            defValue = 5;
        }
        return defValue;
    }

    /**
     * Returns the list without ids that are keys of departmentMap; departmentMap must be non-null.
     */
    public List<Long> excludeDepartmentIds(List<Long> list) {
        List<Long> result = WwUtil.copyToList(list);
        Iterator<Long> iterator = result.iterator();
        while (iterator.hasNext()) {
            Long item = iterator.next();
            if (departmentMap.indexOfKey(item) > -1) {
                // Removing through the iterator keeps the loop valid while entries are deleted.
                iterator.remove();
            }
        }
        return result;
    }

    public void firstRefresh() {
        // One-shot: enabled is turned off below, so later calls return here.
        if (!enabled) {
            return;
        }
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger4.log(TAG, "firstRefresh");
                WwUtil.getEventDispatcher()
                        .dispatch("enterprise_customer_update", 104, 0, 0, null);
            }
        }, 16 * 65 + 10);
        enabled = false;
    }

    public int getRoomGroupSendBatchLimit() {
        if (crmConfig != null && crmConfig.roomGroupSendBatchlimit != null) {
            // Without a config limit, the default of 200 applies.
            return crmConfig.roomGroupSendBatchlimit.limit;
        }
        return BATCH_LIMIT_DEFAULT;
    }

    public void clearMassSendCache() {
        customerCacheH.first.clear();
        // Clears the cached customers and sets the pair's second value to 1.
        customerCacheH.second = 1;
    }
}
