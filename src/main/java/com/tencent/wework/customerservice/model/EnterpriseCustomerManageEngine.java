package com.tencent.wework.customerservice.model;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LongSparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.wework.foundation.model.pb.ProductAlbum;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ICustomerMassSendMessageNotifyMessageItem;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.IRichTextMessageItem;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.callback.ICommonLongArrayCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringLongCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.ModelConverterUtil;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IEnterpriseCustomerServiceObserver;
import com.tencent.weworklocal.foundation.utils.VidConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import unnamed.CrmRoomServiceManagerHelper;
import unnamed.Pair2;
import unnamed.ToastUtil;
import unnamed.ThreadUtil;
import unnamed.EventBus3;
import unnamed.AdminListManager;
import unnamed.MessageHelper;
import unnamed.ContactNavigator;
import unnamed.AppToggles;
import unnamed.MassSendTask;
import unnamed.Logger4;
import unnamed.StringRes9;
import unnamed.MessageCastUtil;
import unnamed.CorpManager;
import unnamed.StringUtil2;
import unnamed.ConversationManager;
import unnamed.DialogHelper2;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Key;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.logic.ProductAlbumService;
import com.tencent.wework.foundation.model.pb.CorpIndustry;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.weworklocal.foundation.callback.ICommonResultArrayDataBooleanStringCallback;
import com.tencent.weworklocal.foundation.callback.IConversationListCallback;
import com.tencent.weworklocal.foundation.callback.IGetWelcomeMessageV2ListCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import java.util.Iterator;
import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.BuildFlags;
import unnamed.EncryptionChecker;
import unnamed.FeatureConfig;
import unnamed.MeetingSettings;
import unnamed.ProgressController;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.weworklocal.foundation.callback.ICommonCallback2;
import com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListPagerCallback2;
import com.tencent.weworklocal.foundation.callback.ISuccessCallback;
import com.tencent.weworklocal.foundation.logic.ExternalPayService;
import java.util.Random;
import unnamed.ConfigManager2;
import unnamed.CustomerListCallbackHolder;
import unnamed.CustomerRefreshRequest;
import unnamed.RapidReplyCache;
import unnamed.RefreshCallback;
import androidx.collection.ArrayMap;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer_keys;
import com.tencent.wework.foundation.model.pb.CustomerCgi;
import com.tencent.weworklocal.foundation.callback.ICommonThreeIntCallback;
import com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListAndSearachHintCallback;
import com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListCallback;
import com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListPagerCallback;
import unnamed.DebugConfig;
import unnamed.StringChecks;
import com.google.common.primitives.Longs;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.weworklocal.foundation.callback.IFetchMessageListByTypeCallback;
import com.tencent.weworklocal.foundation.callback.IFetchOnlineStatusCallback;
import com.tencent.weworklocal.foundation.logic.ContactService;
import unnamed.AccountManager;
import unnamed.CacheReadyCallback;
import unnamed.CustomerTagManageHelper;
import unnamed.FeatureFlags;
import unnamed.ICustomerItem;
import unnamed.IUser;
import unnamed.SslCallbackHolder;
import com.tencent.weworklocal.foundation.callback.ICommonResult2DataCallback;
import com.tencent.weworklocal.foundation.callback.IFetchPersonalSendableCustomerCountCallback;
import com.tencent.weworklocal.foundation.callback.IGetBehaviorDataMainPageCallBack;
import com.tencent.weworklocal.foundation.callback.IGetMassSendListCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import unnamed.ResultCallback2;
import unnamed.WwLog;
import com.tencent.wework.customerservice.controller.MassMessageAssistantSetEditActivity;
import com.tencent.wework.customerservice.controller.MassMessageAssistantSetFragment;
import com.tencent.wework.foundation.logic.HomeworkService;
import com.tencent.weworklocal.foundation.logic.WxTimelineService;
import unnamed.ConstructorTag;
import unnamed.UserAbstract;
import unnamed.DebugSwitches;
import android.app.Activity;
import com.tencent.wework.msg.api.IDynamicExpressionMessageItem;
import com.tencent.wework.msg.api.IFileMessageItem;
import com.tencent.wework.msg.api.IForwardMessageItem;
import com.tencent.wework.msg.api.IImageMessageItem;
import com.tencent.wework.msg.api.ILinkMessageItem;
import com.tencent.wework.msg.api.IVideoMessageItem;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonResultArrayDataBooleanCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultArrayDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringsCallback;
import com.tencent.weworklocal.foundation.callback.IFetchGroupMessageByIdCallback;
import com.tencent.weworklocal.foundation.callback.IGetBehaviorDataDetail2Callback;
import com.tencent.weworklocal.foundation.callback.IGetBehaviorDataDetailCallback;
import com.tencent.weworklocal.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.weworklocal.foundation.callback.IGetCorpNewestCustomerInfoCallback;
import unnamed.ContactApi;
import unnamed.CustomerListItem;
import unnamed.DebugFlags;
import unnamed.DepartmentApi;
import unnamed.GroupOutContactListCallback;
import unnamed.IExtendedMessageItem;
import unnamed.SendCompletionListener;

/**
 * 客户管理引擎
 *
 * Customer-service engine. Besides its own requests, it turns each observer callback into an
 * "enterprise_customer_update" event, with a distinct code per change kind, so listeners only need
 * that one event name.
 *
 * Also acts as a Handler.Callback. Only message 100 is handled: it drains pending user ids in
 * batches, refreshes selected users and loads parties for blocked ids.
 */
public class EnterpriseCustomerManageEngine extends CustomerManageDefine implements IEnterpriseCustomerServiceObserver, Handler.Callback {

    /**
     * Both the holder's getInstance and the engine's own static getInstance return the object held
     * here, so every caller shares one set of pages, id sets and one Handler.
     */
    public static class SingletonHolder {
        /**
         * Created eagerly, with a null argument, the first time SingletonHolder is loaded, so every
         * getInstance() call returns this same object.
         */
        public static EnterpriseCustomerManageEngine instance = new EnterpriseCustomerManageEngine(null);

        public static EnterpriseCustomerManageEngine getInstance() {
            return instance;
        }
    }

    /**
     * Null means no override. When set, resolveMassSendEnabled returns its value instead of the
     * build check and the server switch.
     */
    public static Boolean massSendEnabledOverride;
    /**
     * The SaaS corp id seen by the last getDefaultOwnerAdminGroupId call. That method logs only
     * when the current corp id differs from it, so the log appears once per corp change; it starts
     * at 0, so the first call with a nonzero corp logs.
     */
    public static long lastSaasCorpId;
    public static boolean sEnabled = true;
    /**
     * Computed once at class load, so loading this class also calls
     * ConversationManager.getInstance(). It is twice the fetch interval; an interval of 30 gives
     * 60. Later changes to the fetch interval are not picked up.
     */
    public static final int USER_INFO_REFRESH_DELAY = ConversationManager.getInstance().get_USER_INFO_FECTCH_INTERVAL() * 2;
    /**
     * Only read by isEnterpriseToolsPanelSupport, which logs it and returns true whatever it
     * holds.
     */
    public static Boolean defaultTrue = Boolean.TRUE;
    /**
     * Held for callers through setCustomerTagItems and getCustomerTagItems; null until set, and
     * clearAll leaves it as it is.
     */
    public ArrayList<CustomerTagItem> customerTagItems;
    /**
     * Written by onFetchGroupSendConfigWording with each answer, including a null one from a
     * failed fetch. Every wording and limit getter checks it and its parts for null and then falls
     * back to an empty string, 1, 4 or BATCH_LIMIT_DEFAULT.
     */
    public WwCustomer.GetCrmConfigRsp crmConfig;
    /**
     * Only reset, to false, by clearAll in this class.
     */
    public boolean hasPendingRequest;
    /**
     * The once-only guard of firstRefresh: true until the first call, which schedules the delayed
     * refresh and sets it false. Being a Boolean, it is unboxed by that check.
     */
    public Boolean enabled = Boolean.TRUE;
    /**
     * Set by fetchCustomers and read through getSortReversed: while it is true,
     * fetchCustomersByKeys stores its answers in the template cache (customerCache) instead of the
     * tag filter page. Only clearAll sets it back to false, so one fetchCustomers call redirects
     * every later fetchCustomersByKeys until then.
     */
    public boolean forceFetch = false;
    public Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> filterPair = new Pair2<>(null, new Pair2<>(0, -1));
    /**
     * Starts at 1; getMerchantStatus overwrites it with the answer's status through setPageStart,
     * and clearAll puts it back to 1. getCurrentIndex reads it.
     */
    public int currentIndex;
    /**
     * The length of the applying list in the last parsed merchant-status answer, set through
     * setPageCount; 0 when the list is missing or the answer fails to parse.
     */
    public int itemCount;
    /**
     * Written through setSelectedTab: getMerchantStatus resets it to 0 and adds one per applying
     * merchant whose mchType is not 1001.
     */
    public int pendingCount;
    /**
     * Set through setDisplayMode to the merchant-status answer's suclistCnt.
     */
    public int retryCount;
    /**
     * True when the last successful OperUserMerchantInfo answer listed at least one merchant; read
     * back by isSelfSelectEnabled and getSelfSelectEnabled, and it gates the small-merchant count
     * in queryOperUserMerchantInfo.
     */
    public boolean hasSendResult;
    /**
     * Set by queryOperUserMerchantInfo to whether the answer's isInDefaultMch is nonzero.
     */
    public boolean isResignLoaded;
    /**
     * Reset to null at the start of each getMerchantStatus call, then set to a success-list entry
     * applied by the current vid with applyState 1. With several such entries the last one in the
     * list wins.
     */
    public Externalpay.MerchantInfo merchantInfo;
    /**
     * True only when the member has at least one merchant and every one of them has mchType 1001;
     * read back by getSearching.
     */
    public boolean isNewestLoaded;
    /**
     * Starts true and is set true again by clearAll; initAssignableList sends the pay-business
     * request only while it is true and then clears it, so the request goes out once per session.
     */
    public boolean isSwitchLoaded;
    /**
     * One entry per (albumtype, picId) pair: onFetchAlbumBehaviorData replaces the data of a
     * matching entry or appends a new one, and findAlbumBehavioralData searches it. clearAll does
     * not empty it.
     */
    public List<Pair2<ProductAlbum.AlbumMetaInfo, ProductAlbum.AlbumBehavioralData>> albumBehaviorList;
    /**
     * Set true when requestStatisticsTopRankSwitch sends its request, and set false when that
     * answer has enableSet or the add-customer switch answer is open.
     */
    public boolean isEnabledFlag;
    /**
     * Each page pairs a map from string key to customer with an Integer marker.
     * transformCustomerData and transformRecordData empty the map before filling when the marker
     * is null or 0 and add to it otherwise. This one is the my-customer page and starts at 1, so
     * its fills add up until something clears it.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> customerCacheA;
    /**
     * The template cache that fetchCustomersByKeys fills while forceFetch is set. It starts with a
     * null marker, and clearAll restores null, so every fill replaces what the previous one
     * stored.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> customerCache;
    /**
     * Aliased as searchCustomerCache, the page the mass-sendable, template-notification, timeline
     * and my-customer lists load into; findCustomer looks here second.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> customerAltCache;
    /**
     * Aliased as corpCustomerCache and included in the user scan of applyUsersFirst; clearAll
     * leaves it as it is.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> customerCacheD;
    /**
     * Returned by getTagFilterPage: search results and all-customer pages are copied into it entry
     * by entry, so it gathers customers across fetches until clearAll.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> allCustomerCache;
    /**
     * Aliased as kfCustomerCache and massSendCustomerCache. Unlike the other pages, findCustomer
     * and findCustomerById look it up by record id, and clearAll does not empty it.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> customerCacheE;
    /**
     * The group page, also reachable as groupCustomerPage and groupCustomerCache. Its null marker
     * makes each fill replace the map's contents.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> customerCacheG;
    /**
     * The staff page, also reachable as staffCustomerPage and staffCustomerCache;
     * getAssignedCustomerList fills it, clearMassSendCache and releaseDistributedCustomers empty
     * it.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> customerCacheH;
    // 客户列表缓存
    public ArrayMap<String, CustomerManageDefine_Customer> customerMap;
    /**
     * Keyed by group message id; returned by getGroupSendItemsAll, it takes the type-0 answers of
     * dispatchMessageListByType and loadCacheMessageList.
     */
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendItems;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendDrafts;
    /**
     * Returned by getGroupSendItemsDraft; it takes answers of types other than 0 and 1 from
     * dispatchMessageListByType and loadCacheMessageList.
     */
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendItemsDraft;
    /**
     * The constructor points groupSendFailed at this same map. It takes type-0 answers of
     * fetchGroupMsgListByType and answers of types other than 0 and 1 from
     * fetchGroupMessageListByType and getCacheGroupMessageListByType.
     */
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendItemsFailed;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendCancelled;
    /**
     * Returned by getGroupSendItemsSent; it takes the type-1 answers of dispatchMessageListByType
     * and loadCacheMessageList.
     */
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendItemsOther;
    /**
     * Customer ids whose user was not known when their customer was built. handleMessage requests
     * them in batches, applyUsersSecond removes those that came back, and refreshCustomers
     * schedules another run while any remain.
     */
    public Set<Long> pendingUserIds;
    /**
     * Follower ids met while filling pages, plus ids added by addSelectedId. handleMessage
     * force-updates those not in hiddenIds and then empties the set.
     */
    public Set<Long> selectedIds;
    /**
     * Corp ids of users met while filling pages and not yet refreshed. refreshBriefCorpInfo sends
     * them all and then moves them into excludedCorpIds.
     */
    public Set<Long> corpIds;
    /**
     * Corp ids whose brief info was already requested; recordUserCorpId skips them, so each corp
     * is requested once until clearAll.
     */
    public Set<Long> excludedCorpIds;
    /**
     * Label ids already placed in labelIds; collectLabelIds checks it so each label is kept once.
     * clearAll does not empty it.
     */
    public Set<Long> excludedIds;
    /**
     * The distinct customer labels gathered by collectLabelIds, in the order first met;
     * refreshCorpUsers hands them to the tag cache refresh.
     */
    public ArrayList<WwUserLabelid.ContactCustomerLabelId> labelIds;
    /**
     * Customer ids already sent in a handleMessage batch. Each run removes them from
     * pendingUserIds first, so an id is requested at most once until clearAll, whether or not its
     * answer arrived.
     */
    public Set<Long> hiddenIds;
    // customer id -> (follow vid -> unique key)
    public LongSparseArray<LongSparseArray<String>> customerRecordIndex;
    /**
     * sendInviteCustomer sends an invite only for an id found here and removes it before sending,
     * so a second call for the same id does nothing.
     */
    public Collection<Long> inviteIds;
    /**
     * Departments by remote id, filled by cacheDepartments (through loadDepartments) and read by
     * excludeDepartmentIds, getDepartment, getDepartmentById and getDepartmentDisplayName2.
     * clearAll does not empty it.
     */
    public LongSparseArray<Department> departmentMap;
    /**
     * Follower ids met while filling pages. Each handleMessage run sends the whole set to
     * GetDismissUserParty; only clearAll empties it, so the set grows through the session.
     */
    public Set<Long> blockedIds;
    /**
     * Maps a vid from the dismissed-user answer to the first party id listed for it; hasCustomerId
     * checks it.
     */
    public LongSparseArray<Long> idMap;
    public LongSparseArray<String> nameMap;
    /**
     * Built on the main looper with this engine as callback, so message 100 is handled on the main
     * thread whatever thread calls scheduleDelayedRefresh.
     */
    public Handler handler;
    private static final String TAG = "EnterpriseCustomerManageEngine";
    public static final String EVENT_UPDATE_ENTERPRISE_CUSTOMER_LIST = "enterprise_customer_update";
    /**
     * Codes carried by the update event: 101 after pages change (refreshCustomers,
     * reportConfirmCustomers) and 104 after refreshCustomer; other spots post the literal codes
     * 100, 102, 103, 104, 105, 106 and 108 instead of named constants.
     */
    public static final int UPDATE_MY_CUSTOMER_LIST = 101;
    public static final int UPDATE_REFRESH_LIST = 104;

    // 客服类型相关信息
    public Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> kfMemInfoPair = new Pair2<>(null, new Pair2<>(0, -1));
    /**
     * The unassigned page (unassignedPage); its marker starts at 1, so getAssignedCustomerList
     * adds pages to it until a refresh with a null start empties it.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> customerCache2;
    /**
     * Points at the same map as groupSendItemsFailed, so writes through either name land in one
     * map and clearAll's clear of this name empties both.
     */
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendFailed;

    /**
     * The room group-send batch limit used when the CRM config carries none.
     */
    static final int BATCH_LIMIT_DEFAULT = 200;
    /**
     * Starts as no range with (0, -1); a count of -1 means no count has arrived yet. Count
     * fetches record their range and result in kfPagingInfo.
     */
    public Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> countResult = new Pair2<>(null, new Pair2<>(0, -1));

    public Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> pagingState = new Pair2<>(null, new Pair2<>(0, -1));
    public Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> sendableCountPair = new Pair2<>(null, new Pair2<>(0, -1));
    /**
     * The constructor sets this and groupCustomerCache to customerCacheG, so a fill through any of
     * the three names is seen under all of them.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> groupCustomerPage;
    /**
     * Points at customerCache2 from the constructor on.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> unassignedPage;
    /**
     * Points at customerCacheH, as staffCustomerCache does, so both names read one page.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> staffCustomerPage;
    public Collection<Long> userIds;
    /**
     * The only message code handleMessage acts on; scheduleDelayedRefresh posts it with
     * USER_INFO_REFRESH_DELAY and clearMessage removes it.
     */
    private static final int CMD_RELOAD_USER_INFO = 100;
    /**
     * Set false through setInitialized by fetchCustomersByKeys just before it fills the template
     * cache.
     */
    public boolean mInitialized = false;
    public Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> kfMemInfoPage = new Pair2<>(null, new Pair2<>(0, -1));
    public Set<Long> customerIdSet;
    public Set<Long> followerIdSet;
    /**
     * Maps an id to a department id for getMappedDepartmentName and
     * getDepartmentDisplayNameOrDefault; with no entry those return an empty string and the
     * fallback wording.
     */
    public LongSparseArray<Long> departmentIdMap;
    public LongSparseArray<String> departmentNameMap;
    /**
     * The range and result of the latest mass-sendable count fetch: first holds the KFMemInfo
     * sent, second holds (errorCode, count). Each fetch resets second to (0, -1), and an answer is
     * stored only while first is still the object of its own request.
     */
    public Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> kfPagingInfo = new Pair2<>(null, new Pair2<>(0, -1));
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> myCustomerCache;
    /**
     * Points at customerAltCache, so findCustomer's second lookup sees what the list loads put
     * here.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> searchCustomerCache;
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> groupCustomerCache;
    /**
     * Points at customerCacheD from the constructor on.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> corpCustomerCache;
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> staffCustomerCache;
    /**
     * Both this and massSendCustomerCache point at customerCacheE.
     */
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> kfCustomerCache;
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> massSendCustomerCache;
    /**
     * Points at customerMap; loadGroupOutContacts writes into it through getGroupOutContactMap,
     * and getPendingCustomers reads it.
     */
    public ArrayMap<String, CustomerManageDefine_Customer> pendingCustomerMap;
    /**
     * Returned by getGroupSendItemsPending; it takes type-2 and default-type answers of
     * fetchGroupMsgListByType and type-0 answers of fetchGroupMessageListByType and
     * getCacheGroupMessageListByType.
     */
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendPending;
    /**
     * Returned by getGroupSendItemsScheduled; it takes type-1 answers of fetchGroupMsgListByType,
     * fetchGroupMessageListByType and getCacheGroupMessageListByType.
     */
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendScheduled;
    /**
     * recordId adds to it.
     */
    public Collection<Long> recordedIds;

    /**
     * Builds every cache empty. Page markers are 1 except for customerCache and customerCacheG,
     * which start null and so are replaced on each fill. The alias fields are assigned after the
     * maps they point to; assigned earlier, they would stay null.
     */
    public EnterpriseCustomerManageEngine() {
        // The one boxed 1 shared as the starting marker of most pages.
        Integer integer = 1;
        currentIndex = 1;
        itemCount = 0;
        pendingCount = 0;
        retryCount = 0;
        hasSendResult = false;
        isResignLoaded = false;
        merchantInfo = null;
        isNewestLoaded = false;
        // Starts true so the first initAssignableList call sends the pay-business request.
        isSwitchLoaded = true;
        albumBehaviorList = new ArrayList<>();
        isEnabledFlag = true;
        customerCacheA = new Pair2<>(new ArrayMap<>(), integer);
        customerCache = new Pair2<>(new ArrayMap<>(), null);
        customerAltCache = new Pair2<>(new ArrayMap<>(), integer);
        customerCacheD = new Pair2<>(new ArrayMap<>(), integer);
        allCustomerCache = new Pair2<>(new ArrayMap<>(), integer);
        customerCacheE = new Pair2<>(new ArrayMap<>(), integer);
        customerCacheG = new Pair2<>(new ArrayMap<>(), null);
        customerCacheH = new Pair2<>(new ArrayMap<>(), integer);
        customerMap = new ArrayMap<>();
        groupSendItems = new LongSparseArray<>();
        groupSendDrafts = new LongSparseArray<>();
        groupSendItemsDraft = new LongSparseArray<>();
        groupSendItemsFailed = new LongSparseArray<>();
        groupSendCancelled = new LongSparseArray<>();
        groupSendItemsOther = new LongSparseArray<>();
        pendingUserIds = new HashSet<>();
        selectedIds = new HashSet<>();
        corpIds = new HashSet<>();
        excludedCorpIds = new HashSet<>();
        excludedIds = new HashSet<>();
        labelIds = new ArrayList<>();
        hiddenIds = new HashSet<>();
        customerRecordIndex = new LongSparseArray<>();
        inviteIds = new HashSet<>();
        departmentMap = new LongSparseArray<>();
        blockedIds = new HashSet<>();
        idMap = new LongSparseArray<>();
        nameMap = new LongSparseArray<>();
        // Passing this as callback routes the handler's messages to handleMessage below.
        handler = new Handler(Looper.getMainLooper(), this);
        // The pages and sets under the names their callers read them by.
        customerCache2 = new Pair2<>(new ArrayMap<>(), integer);
        myCustomerCache = customerCacheA;
        searchCustomerCache = customerAltCache;
        groupCustomerPage = customerCacheG;
        groupCustomerCache = customerCacheG;
        staffCustomerPage = customerCacheH;
        staffCustomerCache = customerCacheH;
        unassignedPage = customerCache2;
        corpCustomerCache = customerCacheD;
        kfCustomerCache = customerCacheE;
        massSendCustomerCache = customerCacheE;
        pendingCustomerMap = customerMap;
        groupSendFailed = groupSendItemsFailed;
        groupSendPending = new LongSparseArray<>();
        groupSendScheduled = new LongSparseArray<>();
        userIds = new HashSet<>();
        customerIdSet = new HashSet<>();
        followerIdSet = new HashSet<>();
        departmentIdMap = new LongSparseArray<>();
        departmentNameMap = new LongSparseArray<>();
        recordedIds = new HashSet<>();
    }

    // Checks bit 0x200 of the default owner admin group's rights
    public static boolean hasDefaultGroupRight200() {
        boolean profileExist = MK.service(IAccount.class).isProfileExist();
        boolean hasRight = false;
        if (profileExist) {
            WwCustomer.ServiceGroupData defaultOwnerAdminGroup = CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
            if (defaultOwnerAdminGroup != null && defaultOwnerAdminGroup.groupId > 0L
                    && (defaultOwnerAdminGroup.ownerRight & 0x200L) > 0L) {
                hasRight = true;
            }
        }
        return hasRight;
    }

    // Checks bit 0x2000 of the default owner admin group's rights
    public static boolean hasDefaultGroupRight2000() {
        boolean profileExist = MK.service(IAccount.class).isProfileExist();
        boolean hasRight = false;
        if (profileExist) {
            WwCustomer.ServiceGroupData defaultOwnerAdminGroup = CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
            if (defaultOwnerAdminGroup != null && defaultOwnerAdminGroup.groupId > 0L
                    && (defaultOwnerAdminGroup.ownerRight & 0x2000L) > 0L) {
                hasRight = true;
            }
        }
        return hasRight;
    }

    // Without a default owner admin group, falls back to the enterprise admin check
    public static boolean hasDefaultGroupRight(int flag) {
        boolean hasRight = false;
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        WwCustomer.ServiceGroupData defaultOwnerAdminGroup = CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
        if (defaultOwnerAdminGroup == null || defaultOwnerAdminGroup.groupId <= 0) {
            return CorpManager.getInstance().isCurrentEnterpriseAdmin();
        }
        if ((defaultOwnerAdminGroup.ownerRight & flag) > 0) {
            hasRight = true;
        }
        return hasRight;
    }

    /**
     * The debug-sized toggle gives 4; otherwise the corp's resign select limit, and any value
     * below 1 becomes 50. A limit of 0 therefore yields 50, a limit of 120 yields 120.
     */
    public static int getMaxSendBatchSize() {
        int maxSendBatchSize;
        if (AppToggles.smallMassSendBatch) {
            maxSendBatchSize = 4;
        } else {
            maxSendBatchSize = getResignAllSelectLimit();
            if (maxSendBatchSize < 1) {
                maxSendBatchSize = 50;
            }
        }
        return maxSendBatchSize;
    }

    /**
     * Without a profile, or with a null request, the listener, when given, hears code 1 with an
     * empty message and id 0 on the UI thread.
     */
    public static void createB2BMassMessage(WwCustomer.B2BSendMassMsgReq req, Message[] messageList, ICommonStringLongCallback listener) {
        Logger4.debug("EnterpriseCustomerManageEngine", "createB2BMassMessage");
        if (MK.service(IAccount.class).isProfileExist() && req != null) {
            Logger4.debugProto("EnterpriseCustomerManageEngine", "createB2BMassMessage createGroupMsg", req);
        } else if (listener != null) {
            ThreadUtil.runOnUi(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(1, "", 0L);
                }
            });
        }
    }

    /**
     * Fails the same way as createB2BMassMessage; otherwise the request is encoded and sent
     * through CreateMassSend, and the service's code, message and message id reach the listener
     * unchanged.
     */
    public static void createEnterpriseMassMessage(WwCustomer.CreateGroupMsgReq req, ICommonStringLongCallback listener) {
        Logger4.debug("EnterpriseCustomerManageEngine", "createEnterpriseMassMessage");
        if (!MK.service(IAccount.class).isProfileExist() || req == null) {
            if (listener != null) {
                ThreadUtil.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(1, "", 0L);
                    }
                });
            }
            return;
        }
        Logger4.debug("EnterpriseCustomerManageEngine", "createEnterpriseMassMessage createGroupMsg groupsendtype", req.groupsendtype, "contentlist size", WwUtil.getArraySize(req.contentlist));
        Logger4.debugProto("EnterpriseCustomerManageEngine", "createEnterpriseMassMessage createGroupMsg", req);
        ICommonStringLongCallback iCommonStringLongCallback = listener;
        CustomerServiceToolService.getService().CreateMassSend(MessageNano.toByteArray(req), new ICommonStringLongCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, long msgId) {
                Logger4.debug("EnterpriseCustomerManageEngine", "createEnterpriseMassMessage onResult errorCode", errorCode, errorMsg);
                if (iCommonStringLongCallback != null) {
                    iCommonStringLongCallback.onResult(errorCode, errorMsg, msgId);
                }
            }
        });
    }

    /** A new mass message of the text and these messages (each kept as a part of it), as the group-send screen creates one. */
    public static void createMassMessage(WwCustomer.CreateGroupMsgReq req, com.tencent.weworklocal.foundation.model.Message[] messageList, ICommonStringLongCallback listener) {
        // Only when there are messages: each one with info adds a part after the request's
        // existing content, so one text part plus two messages gives three parts. Messages without
        // info are skipped.
        if (req != null && messageList != null && messageList.length > 0) {
            // Arrays.asList is fixed-size and cannot take add, so the content is copied into an
            // ArrayList first.
            java.util.List<WwCustomer.GroupSendData> parts = new ArrayList<>(java.util.Arrays.asList(req.contentlist));
            for (com.tencent.weworklocal.foundation.model.Message message : messageList) {
                if (message != null && message.getInfo() != null) {
                    WwCustomer.GroupSendData part = new WwCustomer.GroupSendData();
                    part.contentType = message.getInfo().contentType;
                    part.content = message.getInfo().content;
                    parts.add(part);
                }
            }
            req.contentlist = parts.toArray(new WwCustomer.GroupSendData[0]);
        }
        // The original messages are still passed on, so createMassMessageNew also converts them
        // and sends them with the request.
        createMassMessageNew(req, messageList, listener);
    }

    /**
     * Without a profile or with a null request, the listener hears code 1 on the UI thread.
     * Otherwise the request's mode.groupid is converted before encoding, so req.mode must be
     * non-null.
     */
    public static void createMassMessageNew(WwCustomer.CreateGroupMsgReq req, com.tencent.weworklocal.foundation.model.Message[] messageList, ICommonStringLongCallback listener) {
        Logger4.debug("EnterpriseCustomerManageEngine", "createMassMessageNew");
        if (!MK.service(IAccount.class).isProfileExist() || req == null) {
            if (listener != null) {
                ThreadUtil.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(1, "", 0L);
                    }
                });
            }
            return;
        }
        Logger4.debug("EnterpriseCustomerManageEngine", "createEnterpriseMassMessage createGroupMsg groupsendtype", req.groupsendtype, "contentlist size", WwUtil.getArraySize(req.contentlist));
        Logger4.debugProto("EnterpriseCustomerManageEngine", "createEnterpriseMassMessage createGroupMsg", req);
        // The conversion must happen before toByteArray below, since the encoded bytes carry the
        // field as it is at that moment.
        req.mode.groupid = VidConverter.INSTANCE.convertCorpIdToSaas(req.mode.groupid);
        ICommonStringLongCallback iCommonStringLongCallback = listener;
        ConversationService.getService().SendMassMessage(MessageNano.toByteArray(req), ModelConverterUtil.convertToSaasModelMessageList(messageList), new ICommonStringLongCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, long msgId) {
                Logger4.debug("EnterpriseCustomerManageEngine", "createEnterpriseMassMessage onResult errorCode", errorCode, errorMsg, msgId);
                if (iCommonStringLongCallback != null) {
                    iCommonStringLongCallback.onResult(errorCode, errorMsg, msgId);
                }
            }
        });
    }

    /**
     * With a profile and a customer, the service's code reaches the listener and code 0 is
     * followed by update event 104, posted after the listener ran. Otherwise the listener hears 1
     * on the UI thread after 5 ms.
     */
    public static void deleteCustomer(WwCustomer.CustomerRelationInfo customer, ICommonResultCallback listener) {
        if (MK.service(IAccount.class).isProfileExist() && customer != null) {
            Logger4.debug("EnterpriseCustomerManageEngine", "deleteCustomer customer", customer);
            CustomerServiceToolService.getService().DeleteCustomer(MessageNano.toByteArray(customer), new ICommonResultCallback() {
                @Override
                public void onResult(int errorCode) {
                    Logger4.debug("EnterpriseCustomerManageEngine", "deleteCustomer errorCode", errorCode);
                    if (listener != null) {
                        listener.onResult(errorCode);
                    }
                    if (errorCode == 0) {
                        EventBus3.getInstance().post("enterprise_customer_update", 104, 0, 0, null);
                    }
                }
            });
        } else {
            Logger4.info("EnterpriseCustomerManageEngine", "deleteCustomer args error");
            ThreadUtil.runOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    ICommonResultCallback iCommonResultCallback = listener;
                    if (iCommonResultCallback != null) {
                        iCommonResultCallback.onResult(1);
                    }
                }
            }, 5L);
        }
    }

    /** Sends the mass message to the customers of the relation keys. */
    public static void sendEnterpriseMassMessage(long massMessageId, Collection<WwCustomer.GroupSendData> massMessageDatas, CustomerManageDefine_Key[] keys, boolean isConfirmSend, ICommonStringCallback listener, boolean isSelfSelect) {
        // Only the customer ids are kept; follow vids are dropped, so two keys of one customer add
        // its id twice. keys must be non-null.
        List<Long> customerIds = new ArrayList<>();
        for (CustomerManageDefine_Key key : keys) {
            customerIds.add(key.mCustomerId);
        }
        sendEnterpriseMassMessage(massMessageId, massMessageDatas, customerIds, isConfirmSend, listener, isSelfSelect);
    }

    /**
     * Without a profile, or with no content or no customer ids, the listener is answered at once,
     * on the calling thread, with 1 and the failure text. With isSelfSelect the same ids are also
     * sent as the self-selected vids; a null text from the service reaches the listener as "".
     */
    public static void sendEnterpriseMassMessage(long massMessageId, Collection<WwCustomer.GroupSendData> massMessageDatas, Collection<Long> customerIds, boolean isConfirmSend, ICommonStringCallback listener, boolean isSelfSelect) {
        Logger4.debug("EnterpriseCustomerManageEngine", "sendEnterpriseMassMessage massMessage size", WwUtil.getCollectionSize(massMessageDatas), "customerIds size", WwUtil.getCollectionSize(customerIds));
        if (!MK.service(IAccount.class).isProfileExist() || WwUtil.isCollectionEmpty(massMessageDatas) || WwUtil.isCollectionEmpty(customerIds)) {
            if (listener != null) {
                listener.onResult(1, WwUtil.getStringRes(StringRes9.massSendFailed));
            }
            return;
        }
        WwCustomer.GroupSendMsgForCustomerReq req = new WwCustomer.GroupSendMsgForCustomerReq();
        req.id = massMessageId;
        req.contentlist = massMessageDatas.toArray(new WwCustomer.GroupSendData[massMessageDatas.size()]);
        req.customerList = WwUtil.toLongArray(customerIds);
        req.isConfirmSend = isConfirmSend;
        if (isSelfSelect) {
            req.selectvid = new WwCustomer.GroupSendSelfSelectVidItem();
            req.selectvid.isSelfSelect = isSelfSelect;
            req.selectvid.vids = WwUtil.toLongArray(customerIds);
        }
        Logger4.debugProto("EnterpriseCustomerManageEngine", "sendEnterpriseMassMessage req", req);
        CustomerServiceToolService service = CustomerServiceToolService.getService();
        byte[] byteArray = MessageNano.toByteArray(req);
        final ICommonStringCallback iCommonStringCallback = listener;
        service.PerformMassSend(byteArray, new ICommonStringCallback() {
            @Override
            public void onResult(int errorCode, String data) {
                Logger4.debug("EnterpriseCustomerManageEngine", "sendEnterpriseMassMessage onResult errorCode", errorCode, "data", data);
                if (iCommonStringCallback != null) {
                    iCommonStringCallback.onResult(errorCode, StringUtil2.nullToEmpty(data));
                }
            }
        });
    }

    /**
     * Sends to customer groups: the room ids go in roomidlist, conversationType is 1 and
     * isConfirmSend is always false. The answer picks a toast: 0 succeeds, 7700, 7701 and 10001
     * have their own texts, and any other code shows the service's text or the generic failure
     * text when that is empty; task.hideLoading runs in every case.
     */
    public static void sendGroupMassMessage(Context context, final MassSendTask task, final boolean isLoadIndeterminate, long msgId, Collection<WwCustomer.GroupSendData> massMessageDatas, long roomId, long[] customerRoomIds) {
        WwCustomer.GroupSendMsgForCustomerReq req = new WwCustomer.GroupSendMsgForCustomerReq();
        req.id = msgId;
        req.roomidlist = customerRoomIds;
        req.contentlist = massMessageDatas.toArray(new WwCustomer.GroupSendData[massMessageDatas.size()]);
        req.isConfirmSend = false;
        req.conversationType = 1;
        CustomerServiceToolService.getService().PerformMassSend(MessageNano.toByteArray(req), new ICommonStringCallback() {
            @Override
            public void onResult(int errorCode, String data) {
                Logger4.debug("EnterpriseCustomerManageEngine", "sendEnterpriseMassMessage onResult errorCode", errorCode, "data", data);
                if (errorCode == 0) {
                    ToastUtil.showRes(StringRes9.massSendSuccess);
                } else if (errorCode == 7700) {
                    ToastUtil.showRes(StringRes9.massSendError7700);
                } else if (errorCode == 7701) {
                    ToastUtil.showRes(StringRes9.massSendError7701);
                } else if (errorCode == 10001) {
                    ToastUtil.showRes(StringRes9.massSendError10001);
                } else {
                    if (TextUtils.isEmpty(data)) {
                        data = WwUtil.getStringRes(StringRes9.massSendFailed);
                    }
                    ToastUtil.showText(data);
                }
                task.hideLoading();
            }
        });
    }

    /**
     * A corp that does not allow outside friends gets a dialog and nothing else, before loading
     * starts.
     */
    public static void fetchAndSendMassMessage(final Context context, final MassSendTask task, final boolean isLoadIndeterminate, final long msgId, int conversationType, final Collection<WwCustomer.GroupSendData> massMessageDatas, final long roomId, final boolean isSelfSelect) {
        if (!CorpManager.getInstance().isCorpAllowOutFriend()) {
            DialogHelper2.showDialog(context, WwUtil.getStringRes(StringRes9.outFriendNotAllowedTitle), "", WwUtil.getStringRes(StringRes9.dialogConfirm), null, null);
            return;
        }
        CharSequence title = "";
        // The header text is taken from the last rich text item
        for (WwCustomer.GroupSendData massMessage : massMessageDatas) {
            if (massMessage != null) {
                // A part that fails to build is logged and skipped, so title keeps the content of
                // the last rich text item that did build.
                try {
                    IMsgItem item = MessageHelper.getInstance().buildTemp(massMessage.contentType, massMessage.content);
                    if (item instanceof IRichTextMessageItem) {
                        title = item.getContent();
                    }
                } catch (Exception exception) {
                    Logger4.debug("EnterpriseCustomerManageEngine", "initHeaderView", exception);
                }
            }
        }
        task.showLoading();
        final ArrayList allCustomers = new ArrayList<>();
        final CharSequence charSequence = title;
        // An answer with corpId above 0 ends the send with the unavailable toast. Otherwise every
        // vid goes into allCustomers and checkAndSendGroupMessage runs with the gathered title as
        // the text to check; any other error hides loading and shows a debug toast with the code.
        CustomerContactHelper.Companion.enterpriseCustomerMassMessageSendFetchTarget(msgId, conversationType, true, new ICommonLongArrayCallback() {
            @Override
            public void onResult(int errorCode, String data, long corpId, long[] vids) {
                if (errorCode == 0) {
                    if (corpId > 0) {
                        task.hideLoading();
                        ToastUtil.showRes(StringRes9.massSendUnavailable);
                        return;
                    }
                    if (vids != null) {
                        for (long vid : vids) {
                            allCustomers.add(Long.valueOf(vid));
                        }
                    }
                    Logger4.info("EnterpriseCustomerManageEngine", "FetchConvTypeSendStateListByMsgId allCustomers size", allCustomers.size());
                    EnterpriseCustomerManageEngine.checkAndSendGroupMessage(context, task, isLoadIndeterminate, msgId, massMessageDatas, roomId, isSelfSelect, allCustomers, charSequence);
                    return;
                }
                task.hideLoading();
                ToastUtil.showDebug("FetchMassSendState error " + errorCode);
            }
        });
    }

    /**
     * Acts only when the item's entity is a GroupSendNotifyMsg; its msgid and sendtype drive
     * fetchAndSendMassMessage with the item's group-send data.
     */
    public static void sendMassMessageNotify(Context context, MassSendTask task, boolean isLoadIndeterminate, ICustomerMassSendMessageNotifyMessageItem massMessageNotifyMsg, long roomId, boolean isSelfSelect) {
        if (massMessageNotifyMsg != null && massMessageNotifyMsg.getMessageEntity() != null) {
            if (massMessageNotifyMsg.getMessageEntity() instanceof WwCustomer.GroupSendNotifyMsg) {
                WwCustomer.GroupSendNotifyMsg notifyMsg = MessageCastUtil.cast(massMessageNotifyMsg.getMessageEntity(), WwCustomer.GroupSendNotifyMsg.class);
                if (notifyMsg != null) {
                    fetchAndSendMassMessage(context, task, isLoadIndeterminate, notifyMsg.msgid, notifyMsg.sendtype, massMessageNotifyMsg.getGroupSendDatas(), roomId, isSelfSelect);
                }
            }
        }
    }

    /**
     * Needs a profile, a customer and a server. The service's code and text (null as "") reach the
     * listener, and code 0 is followed by update event 104; bad arguments give 1 and the
     * share-failed text after 5 ms on the UI thread.
     */
    public static void shareCustomerToServer(final WwCustomer.CustomerRelationInfo customer, User server, final ICommonStringCallback listener) {
        if (MK.service(IAccount.class).isProfileExist() && customer != null && server != null) {
            Logger4.debug("EnterpriseCustomerManageEngine", "shareCustomerToServer customer", customer.customerId, "server", server.getRemoteId());
            CustomerServiceToolService.getService().ShareCustomerToKf(customer, server, new ICommonStringCallback() {
                @Override
                public void onResult(int errorCode, String data) {
                    Logger4.debug("EnterpriseCustomerManageEngine", "shareCustomerToServer errorCode", errorCode, "data", data);
                    ICommonStringCallback iCommonStringCallback = listener;
                    if (iCommonStringCallback != null) {
                        iCommonStringCallback.onResult(errorCode, StringUtil2.nullToEmpty(data));
                    }
                    if (errorCode == 0) {
                        EventBus3.getInstance().post("enterprise_customer_update", 104, 0, 0, null);
                    }
                }
            });
        } else {
            Logger4.info("EnterpriseCustomerManageEngine", "shareCustomerToServer args error");
            ThreadUtil.runOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    ICommonStringCallback iCommonStringCallback = listener;
                    if (iCommonStringCallback != null) {
                        iCommonStringCallback.onResult(1, WwUtil.getStringRes(StringRes9.shareCustomerFailed));
                    }
                }
            }, 5L);
        }
    }

    /**
     * Returns false without showing anything when the current member is a customer-service staff
     * member or context is null. Admins and members see different texts and actions.
     */
    public static boolean showAdminSwitchDialog(final SuperActivity context, final ICommonBooleanCallback listener) {
        if (isSelfCustomerServer2() || context == null) {
            return false;
        }
        final boolean isAdmin = CorpManager.getInstance().isCurrentEnterpriseAdmin();
        int title = isAdmin ? StringRes9.adminSwitchTipForAdmin : StringRes9.adminSwitchTipForMember;
        int action = isAdmin ? StringRes9.adminSwitchActionForAdmin : StringRes9.adminSwitchActionForMember;
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which == -1 is the positive button. Admins get a progress dialog and the server
                // list update, and the listener hears true once it returns, whatever its code;
                // members are sent to the admin list with mode 3 and the listener is not called.
                // Any other button gives false.
                if (which == -1) {
                    if (isAdmin) {
                        DialogHelper2.showProgress(context, WwUtil.getStringRes(StringRes9.loadingTip));
                        CrmRoomServiceManagerHelper.getInstance().updateCustomerServerList(new ICommonResultCallback() {
                            @Override
                            public void onResult(int i) {
                                DialogHelper2.dismissProgress(context);
                                ICommonBooleanCallback iCommonBooleanCallback = listener;
                                if (iCommonBooleanCallback != null) {
                                    iCommonBooleanCallback.onResult(true);
                                }
                            }
                        });
                    } else {
                        AdminListManager.getInstance().openSelectAdminList(context, 3, "");
                    }
                } else if (listener != null) {
                    listener.onResult(false);
                }
            }
        };
        DialogHelper2.showDialog(context, null, WwUtil.getStringRes(title), WwUtil.getStringRes(action), WwUtil.getStringRes(StringRes9.dialogCancel), onClickListener);
        return true;
    }

    /**
     * Null when there is no customer or it has no contact user; otherwise a friend item of type 1
     * built from the user, customer and corp info.
     */
    public static IContactItem toContactItem(CustomerManageDefine_Customer customer) {
        if (customer == null || customer.getContactUser() == null) {
            return null;
        }
        return ContactNavigator.getInstance().initCustomerFriendItem(1, customer.getContactUser(), customer.getCustomerInfo(), customer.getCorpInfo(), false);
    }

    /**
     * Walks a copy of customers in order. Customers with a contact user become items; the rest go
     * into unmatches when it is given. Three customers of which one lacks a user give two items
     * and one unmatched entry.
     */
    public static List<IContactItem> toContactItems(Collection<CustomerManageDefine_Customer> customers, Collection<CustomerManageDefine_Customer> unmatches) {
        List<IContactItem> items = new ArrayList<>();
        for (CustomerManageDefine_Customer customer : WwUtil.copyToList(customers)) {
            if (customer.getContactUser() != null) {
                items.add(ContactNavigator.getInstance().initCustomerFriendItem(1, customer.getContactUser(), customer.getCustomerInfo(), customer.getCorpInfo(), false));
            } else if (unmatches != null) {
                unmatches.add(customer);
            }
        }
        return items;
    }

    /**
     * Collected in a HashSet, so relations sharing a customer id count once and the order is not
     * kept.
     */
    public static Collection<Long> toCustomerIds(Collection<CustomerManageDefine_Customer> customers) {
        Collection<Long> ids = new HashSet<>();
        for (CustomerManageDefine_Customer customer : WwUtil.copyToList(customers)) {
            ids.add(customer.getRelation().getId());
        }
        return ids;
    }

    public static boolean isCustomerServiceAvailable() {
        return MK.service(IAccount.class).isProfileExist() && CustomerServiceToolService.getService().IsCustomerServiceEnabled();
    }

    /**
     * Always true; the log records defaultTrue only.
     */
    public static boolean isEnterpriseToolsPanelSupport() {
        Logger4.warn("EnterpriseCustomerManageEngine", "isEnterpriseToolsPanelSupport  ", defaultTrue.booleanValue());
        return true;
    }

    /**
     * Any positive industryCaseType counts; a Throwable anywhere along the profile chain is taken
     * as false.
     */
    public static boolean isRetailIndustry() {
        try {
            int industryCaseType = Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo().industryCaseType;
            Logger4.info("EnterpriseCustomerManageEngine", "isRetailIndustry ", industryCaseType);
            return industryCaseType > 0;
        } catch (Throwable ignored) {
            return false;
        }
    }

    // The override, when set, wins over the server switch; some builds always allow mass send.
    public static boolean resolveMassSendEnabled() {
        boolean massSendEnabled = (BuildFlags.isDebug() || BuildFlags.isInternal()) ? true : CustomerServiceToolService.getService().IsMassSendEnabled();
        Boolean override = massSendEnabledOverride;
        return override != null ? override.booleanValue() : massSendEnabled;
    }

    /**
     * All four must hold: mass send resolved on, the member is staff, the encryption checker is
     * off, and the corp is not in the education industry.
     */
    public static boolean canUseMassSend() {
        return resolveMassSendEnabled() && CustomerServiceToolService.getService().isCustomerServiceStaff() && !EncryptionChecker.isEnabled() && !CorpManager.getInstance().isCurrentCorpEducationIndustry();
    }

    /**
     * 0 without a profile or without a default owner admin group; otherwise that group's id.
     */
    public static long getDefaultOwnerAdminGroupId() {
        WwCustomer.ServiceGroupData defaultOwnerAdminGroup;
        long groupId = 0;
        if (MK.service(IAccount.class).isProfileExist() && (defaultOwnerAdminGroup = CustomerServiceToolService.getService().DefaultOwnerAdminGroup()) != null) {
            groupId = defaultOwnerAdminGroup.groupId;
        }
        if (MK.service(IAccount.class).getSaasCorpId() != lastSaasCorpId) {
            Logger4.info("EnterpriseCustomerManageEngine", "getDefaultOwnerAdminGroupId", groupId, "isAdmin", CorpManager.getInstance().isCurrentEnterpriseAdmin());
            lastSaasCorpId = MK.service(IAccount.class).getSaasCorpId();
        }
        return groupId;
    }

    public static long getSelfOpWelcomeMsgGroupId() {
        if (AccountManager2.isLoggedIn()) {
            return CustomerServiceToolService.getService().GetSelfOpWelcomeMsgGroupId();
        }
        return 0L;
    }

    /**
     * The answer is kept in crmConfig before the caller hears it, even on error, so the wording
     * and limit getters reflect the last answer.
     */
    private void onFetchGroupSendConfigWording(com.tencent.wework.foundation.logic.CustomerServiceToolService.FetchGroupSendConfigWordingCallback callback, int resultCode, String errMsg, WwCustomer.GetCrmConfigRsp getCrmConfigRsp) {
        Logger4.debug("EnterpriseCustomerManageEngine", "FetchGroupSendConfigWording", resultCode, getCrmConfigRsp);
        this.crmConfig = getCrmConfigRsp;
        if (callback != null) {
            callback.onResult(resultCode, errMsg, getCrmConfigRsp);
        }
    }

    /**
     * Merges each returned entry into albumBehaviorList by albumtype and picId. For example, with
     * a stored entry (type 1, pic 5), a returned (1, 5) replaces its data and a returned (2, 5) is
     * appended. The callback is always called and must be non-null.
     */
    private void onFetchAlbumBehaviorData(ProductAlbumService.GetBehaviorDataCallback getBehaviorDataCallback, int resultCode, String errMsg, ProductAlbum.GetAlbumBehavioralDataRsp getAlbumBehavioralDataRsp) {
        boolean found;
        if (resultCode == 0 && getAlbumBehavioralDataRsp != null) {
            for (ProductAlbum.AlbumBehavioralData albumBehavioralData : getAlbumBehavioralDataRsp.datas) {
                Iterator<Pair2<ProductAlbum.AlbumMetaInfo, ProductAlbum.AlbumBehavioralData>> it = this.albumBehaviorList.iterator();
                while (true) {
                    // found is reset before every step and set true only right before the break,
                    // so after the loop it tells whether this entry matched.
                    found = false;
                    if (!it.hasNext()) {
                        break;
                    }
                    Pair2<ProductAlbum.AlbumMetaInfo, ProductAlbum.AlbumBehavioralData> next = it.next();
                    ProductAlbum.AlbumMetaInfo albumMetaInfo = albumBehavioralData.metainfo;
                    ProductAlbum.AlbumMetaInfo storedMetaInfo = next.first;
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
        getBehaviorDataCallback.onResult(resultCode, errMsg, getAlbumBehavioralDataRsp);
    }

    /**
     * An open switch clears isEnabledFlag; a closed switch or a failure leaves it as it is.
     */
    private void onGetAddCustomerSwitch(int resultCode, String errMsg, WwCustomer.GetAddCustomerSwitchRsp getAddCustomerSwitchRsp) {
        Logger4.debug("EnterpriseCustomerManageEngine", "GetAddCustomerSwitch", getAddCustomerSwitchRsp);
        if (resultCode == 0 && getAddCustomerSwitchRsp != null && getAddCustomerSwitchRsp.isOpen) {
            this.isEnabledFlag = false;
        }
    }

    /**
     * A set top-rank switch is stored for the current gid and clears isEnabledFlag; parse errors
     * are ignored. The add-customer switch is requested next in every case, so both answers can
     * clear the flag.
     */
    private void onGetStatisticsTopRankSwitch(int resultCode, String errMsg, byte[] data) {
        try {
            WwCustomer.GetStatisticsTopRankSwitchRsp switchRsp = WwCustomer.GetStatisticsTopRankSwitchRsp.parseFrom(data);
            Logger4.debug("EnterpriseCustomerManageEngine", "GetStatisticsTopRankSwitch", switchRsp);
            if (switchRsp.enableSet) {
                MeetingSettings.setTopRankSwitch(AccountManager3.getInstance().getGid(), true);
                this.isEnabledFlag = false;
            }
        } catch (Throwable ignored) {
        }
        CustomerServiceToolService.getService().GetAddCustomerSwitch(new WwCustomer.GetAddCustomerSwitchReq(), (switchCode, switchMsg, addCustomerSwitchRsp) -> onGetAddCustomerSwitch(switchCode, switchMsg, addCustomerSwitchRsp));
    }

    /**
     * Logs the operation and hands the service's code, text and group data to the callback;
     * serviceGroupData must be non-null since its id is logged.
     */
    public static void onOperateServiceGroup(WwCustomer.ServiceGroupData serviceGroupData, int operation, long targetId, boolean flag, com.tencent.wework.foundation.logic.CustomerServiceToolService.IServiceGroupDataCallback callback, int resultCode, String errMsg, WwCustomer.ServiceGroupData resultGroupData) {
        Logger4.info("EnterpriseCustomerManageEngine", "OperateServiceGroup()", resultCode, serviceGroupData.groupId, operation, targetId, flag);
        if (callback != null) {
            callback.onResult(resultCode, errMsg, resultGroupData);
        }
    }

    /**
     * Does nothing at all when callback is null. When not logged in it answers 1, no list, cursor
     * "0" and no more after 5 ms.
     */
    public static void fetchWelcomeMsgV2List(final int type, int offset, String cursor, final int limit, final IGetWelcomeMessageV2ListCallback callback) {
        Logger4.info("EnterpriseCustomerManageEngine", "FetchWelcomeMsgV2List");
        if (callback != null) {
            if (!AccountManager2.isLoggedIn()) {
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
                        // Parsing stops at the first entry that fails, keeping those before it,
                        // and the call still reports 0; a failed fetch reports 1 with an empty
                        // list but the service's cursor and more flag.
                        if (resultCode == 0) {
                            try {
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

    /**
     * When not logged in, callback must be non-null since it is answered 1 after 5 ms. A null list
     * is sent as null bytes, and the callback goes straight to the service.
     */
    public static void addOrUpdateWelcomeMsgV2(final int type, final long groupId, WwCustomer.WelcomeMsgDataV2List welcomeMsgDataV2List, final ICommonResultCallback callback) {
        Logger4.info("EnterpriseCustomerManageEngine", "AddOrUpdateWelcomeMsgV2", groupId);
        if (!AccountManager2.isLoggedIn()) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(1);
                }
            }, 5L);
        } else {
            CustomerServiceToolService.getService().AddOrUpdateWelcomeMsgV2(groupId, welcomeMsgDataV2List != null ? MessageNano.toByteArray(welcomeMsgDataV2List) : null, callback, type);
        }
    }

    /**
     * The same login rule as addOrUpdateWelcomeMsgV2: 1 after 5 ms, otherwise the service answers
     * the callback directly.
     */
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

    /**
     * Continues fetchSendStateAndDispatch. An error code hides progress and logs it; an
     * already-sent message hides progress and shows the state tip. Otherwise the sendable groups
     * under the keyword filter are fetched, their conversations cached and their remote ids
     * appended to groupIds before sendGroupMassMessage runs; stateData, hasMore and total are not
     * used.
     */
    public static void fetchMassSendableGroupsAndSend(final ProgressController progress, final WwCrmRoom.CRMRoomFilterKeywordList keywordList, final long massMsgId, final ArrayList<Long> groupIds, final Context context, final boolean sendFlag, final Collection<WwCustomer.GroupSendData> sendDatas, final long extraId, int errorCode, byte[][] stateData, boolean hasMore, boolean alreadySent, int total) {
        if (errorCode == 0) {
            if (alreadySent) {
                progress.hideProgress();
                ToastUtil.showResourceToast(StringRes9.mass_send_state_tip);
                return;
            }
            CustomerServiceToolService.getService().FetchMassSendableGroupListWithFilter(keywordList, true, massMsgId, true, new IConversationListCallback() {
                @Override
                public void onResult(int resultCode, Conversation[] conversations) {
                    if (resultCode == 0) {
                        if (conversations != null) {
                            ConversationManager.getInstance().updateConversationCache(conversations);
                            for (Conversation conversation : conversations) {
                                if (conversation != null && conversation.getInfo() != null) {
                                    groupIds.add(Long.valueOf(conversation.getInfo().remoteId));
                                }
                            }
                        }
                        EnterpriseCustomerManageEngine.sendGroupMassMessage(context, progress, sendFlag, massMsgId, sendDatas, extraId, WwUtil.toLongArray(groupIds));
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

    /**
     * False without a profile; the result is logged on each call.
     */
    public static boolean isSelfCustomerServer() {
        boolean customerServiceStaff = false;
        if (MK.service(IAccount.class).isProfileExist()) {
            customerServiceStaff = CustomerServiceToolService.getService().isCustomerServiceStaff();
        }
        Logger4.info("EnterpriseCustomerManageEngine", "isSelfCustomerServer()", customerServiceStaff);
        return customerServiceStaff;
    }

    /**
     * False without a profile; the result is logged on each call.
     */
    public static boolean isSelfRuleGroupOwner() {
        boolean ruleGroupCharger = false;
        if (MK.service(IAccount.class).isProfileExist()) {
            ruleGroupCharger = CustomerServiceToolService.getService().IsRuleGroupCharger();
        }
        Logger4.info("EnterpriseCustomerManageEngine", "isSelfRuleGroupOwner()", ruleGroupCharger);
        return ruleGroupCharger;
    }

    /**
     * Collects each customer's key into a HashSet, so equal keys count once and the order is lost.
     */
    public static Collection<CustomerManageDefine_Key> toCustomerKeys(Collection<CustomerManageDefine_Customer> collection) {
        Collection<CustomerManageDefine_Key> keys = new HashSet<>();
        for (CustomerManageDefine_Customer customer : WwUtil.nonNullCollection(collection)) {
            keys.add(customer.getKey());
        }
        return keys;
    }

    /**
     * Needs a profile, a non-empty collection and a user; otherwise the callback hears 1 and the
     * argument-error text after 5 ms. No extra followers are sent (an empty array), and code 0 is
     * followed by update event 104 after the callback ran.
     */
    public static void batchResignCustomers(final Collection<WwCustomer.CustomerRelationInfo> collection, User user, boolean flag, final ICommonStringCallback callback) {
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
        CustomerServiceToolService.getService().BatchResignCustomerToKf(collection.toArray(new WwCustomer.CustomerRelationInfo[collection.size()]), new long[0], user, flag, new ICommonStringCallback() {
            @Override
            public void onResult(int resultCode, String data) {
                Logger4.info("EnterpriseCustomerManageEngine", "batchResignCustomerToServer errorCode", resultCode, "data", data);
                ICommonStringCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onResult(resultCode, StringUtil2.nullToEmpty(data));
                }
                if (resultCode == 0) {
                    EventBus3.getDefault().post("enterprise_customer_update", 104, 0, 0, null);
                }
            }
        });
    }

    /**
     * Shows progress, then asks for the first 200 send-state entries from offset 0. A fresh
     * groupIds list is made per call and handed on, so the group ids of one dispatch never mix
     * with another's.
     */
    public static void fetchSendStateAndDispatch(final Context context, final ProgressController progress, final boolean sendFlag, final long massMsgId, int sendType, final Collection<WwCustomer.GroupSendData> sendDatas, final WwCrmRoom.CRMRoomFilterKeywordList keywordList, final long extraId) {
        progress.showProgress();
        final ArrayList<Long> groupIds = new ArrayList<>();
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
        fileMessage.aesKey = "b7f97605888be3867b1724a9c11eb40d".getBytes();
        fileMessage.size = 7970L;
        fileMessage.md5 = "c711875edc87715119182b97adb8a66e".getBytes();
        fileMessage.width = 96;
        fileMessage.height = 96;
        fileMessage.fileName = "66b434e9ff9097cfc38c85d6d32e7893.png".getBytes();
        groupSendDataArr[1].content = MessageNano.toByteArray(fileMessage);
        return groupSendDataArr;
    }

    /**
     * Acts only for a GroupSendNotifyMsg entity: its keywords become the room filter and its
     * sendtype the send type, with the item's mass message id and data.
     */
    public static void dispatchGroupSendNotify(Context context, ProgressController progress, boolean sendFlag, ICustomerMassSendMessageNotifyMessageItem item, long extraId) {
        if (item != null && item.getMessageEntity() != null && (item.getMessageEntity() instanceof WwCustomer.GroupSendNotifyMsg)) {
            WwCustomer.GroupSendNotifyMsg groupSendNotifyMsg = (WwCustomer.GroupSendNotifyMsg) item.getMessageEntity();
            WwCrmRoom.CRMRoomFilterKeywordList keywordList = new WwCrmRoom.CRMRoomFilterKeywordList();
            keywordList.keywordList = groupSendNotifyMsg.keywords;
            Collection<WwCustomer.GroupSendData> groupSendDatas = item.getGroupSendDatas();
            fetchSendStateAndDispatch(context, progress, sendFlag, item.getMassMessageId(), groupSendNotifyMsg.sendtype, groupSendDatas, keywordList, extraId);
        }
    }

    /**
     * Null data gives an empty list. Each entry is parsed on its own, so one bad entry is logged
     * and skipped while later entries are still read.
     */
    public static ArrayList<WwCustomer.GroupMsgMessageSendData> parseSendDataList(byte[][] data) {
        ArrayList<WwCustomer.GroupMsgMessageSendData> sendDataList = new ArrayList<>();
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

    /**
     * Only the two industry ids listed count; a missing config or industry info leaves -1, which
     * never matches.
     */
    public static boolean isK12Industry() {
        CorpIndustry.CorpIndustryInfo corpIndustryInfo;
        Corpinfo.CorpConfig config = AccountManager2.getCorpConfig();
        int industryId = -1;
        if (!(config == null || (corpIndustryInfo = config.industryInfo) == null)) {
            industryId = corpIndustryInfo.id;
        }
        Logger4.debug("isK12", "industryInfo id = " + industryId);
        return industryId == 1007000 || industryId == 1007001;
    }

    /**
     * Both the service's show check for that app id and the feature config must agree.
     */
    public static boolean isOpenApiAppVisible() {
        return OpenApiService.getService().isShouldShowApp(10088L) && FeatureConfig.isAppEnabled();
    }

    /**
     * A null range counts as empty, as does one whose vids, tag ids, party ids, item list and room
     * ids are all empty; any one non-empty array makes it non-empty.
     */
    public static boolean isEmptyKfMemInfo(WwCustomer.KFMemInfo kfMemInfo) {
        return kfMemInfo == null || ((WwUtil.isEmptyArray(kfMemInfo.vids) && WwUtil.isEmptyArray(kfMemInfo.tagid) && WwUtil.isEmptyArray(kfMemInfo.partyids) && WwUtil.isEmptyItemArray(kfMemInfo.itemlist)) && WwUtil.isEmptyArray(kfMemInfo.roomids));
    }

    /**
     * Needs login and a request; otherwise the callback, when given, is answered after 5 ms. The
     * service's answer is parsed in the shared callback below, and a parse failure leaves the
     * response null with the service's code.
     */
    public void fetchHisPayInfo(final Externalpay.SpGetHisPayInfoReq req, final ICommonPbParsedDataCallback<Externalpay.SpGetHisPayInfoRsp> callback) {
        if (AccountManager2.isLoggedIn() && req != null) {
            Logger4.log(TAG, "getHisSpPayInfo req", req);

            final ICommonPbDataCallback dataCallback = new ICommonPbDataCallback() {
                @Override
                public void onResult(int errCode, String reason, byte[] data) {
                    Externalpay.SpGetHisPayInfoRsp rsp = null;
                    try {
                        rsp = Externalpay.SpGetHisPayInfoRsp.parseFrom(data);
                    } catch (final Exception e) {}

                    // Debug builds replace whatever was parsed with a response built here: two day
                    // summaries one day (86400 s) apart, eight items of which the first two fall
                    // on the first day, and the error code and text forced to 0 and "".
                    if (isDebugBuild()) {
                        rsp = new Externalpay.SpGetHisPayInfoRsp();
                        // hasMore only while req.offset is below 1, so a request for a later page
                        // receives the last one.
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
                            // Money lands in 1000..100999, payTime goes back 0 to 9 whole days,
                            // and a refund below 10000 is set when nextInt is divisible by 4,
                            // about one item in four.
                            rsp.infos[i].money = Math.abs(rnd.nextInt()) % 100000 + 1000;
                            rsp.infos[i].payTime = (int) (System.currentTimeMillis() / 1000 - Math.abs(rnd.nextInt()) % 10 * 86400L);
                            rsp.infos[i].refundMoney = (rnd.nextInt() % 4 == 0 ? Math.abs(rnd.nextInt()) % 10000 : 0L);
                        }
                        // The offset becomes 8, so a follow-up request passes the hasMore test
                        // above no more.
                        rsp.offset = rsp.infos.length;

                        errCode = 0;
                        reason = "";
                    }

                    Logger4.log(TAG, "getHisSpPayInfo onResult errCode", errCode, "errMsg", reason, "resp", rsp == null ? "null" : StringUtil2.join("offset", rsp.offset, "hasMore", rsp.hasMore, "dayinfos", WwUtil.getArraySize(rsp.dayinfos), "infos", WwUtil.getArraySize(rsp.infos)));
                    if (callback != null) {
                        callback.onResult(errCode, reason, rsp);
                    }
                }
            };

            // Debug builds skip the service: the shared callback is posted with null data, whose
            // failed parse is caught before the built response takes over.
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
            // Without login or request, debug builds answer 0 with a response of the same shape as
            // above, other builds answer 1 and null.
            if (callback != null) {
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
     * The operation type is forced to 0. A successful answer sets the merchant flags before the
     * callback, which hears the raw answer in every case. For example merchants of types [1001,
     * 1001] make isNewestLoaded true, [1001, 2] false, and an empty list leaves hasSendResult
     * false and thus isNewestLoaded false too.
     */
    public void queryOperUserMerchantInfo(final Externalpay.OperUserMerchantInfoReq req, final ExternalPayService.OperUserMerchantInfoCallback callback) {
        if (AccountManager2.isLoggedIn() && req != null) {
            req.opType = 0;
            ExternalPayService.getService().OperUserMerchantInfo(req, new ExternalPayService.OperUserMerchantInfoCallback() {
                @Override
                public void onResult(int errorCode, String reason, Externalpay.OperUserMerchantInfoRsp operUserMerchantInfoRsp) {
                    if (errorCode == 0 && operUserMerchantInfoRsp != null) {
                        setCustomerLoading(EnterpriseCustomerManageEngine.this, WwUtil.arrayLength(operUserMerchantInfoRsp.mchList) > 0);
                        setResignLoaded(EnterpriseCustomerManageEngine.this, operUserMerchantInfoRsp.isInDefaultMch != 0);
                        int smallMchSize = 0;
                        // The count runs only while the member has a merchant, so with none
                        // smallMchSize stays 0.
                        for (int i = 0; getSelfSelectEnabled(EnterpriseCustomerManageEngine.this) && i < WwUtil.arrayLength(operUserMerchantInfoRsp.mchList); i++) {
                            if (operUserMerchantInfoRsp.mchList[i].mchType == 1001) {
                                smallMchSize++;
                            }
                        }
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

    /** Refreshes a customer of the lists: the request is made from its relation (its customer id, under its key). */
    public void refreshCustomer(unnamed.ICustomer customer, RefreshCallback refreshCallback) {
        if (customer instanceof CustomerManageDefine_Customer) {
            CustomerManageDefine_Customer managedCustomer = (CustomerManageDefine_Customer) customer;
            // A customer without a key is refreshed as id 0 with a null external id; a customer of
            // any other type is ignored and the callback is never called.
            long customerId = managedCustomer.getKey() == null ? 0L : managedCustomer.getKey().getCustomerId();
            String externalId = managedCustomer.getKey() == null ? null : managedCustomer.getKey().getUniqueKey();
            refreshCustomer(new CustomerRefreshRequest(new CustomerRefreshRequest.Key(0L, customerId, externalId)), refreshCallback);
        }
    }

    /** Marks the member (an invitation sent to them): the id joins the selected set. */
    public void addSelectedId(long id) {
        selectedIds.add(id);
    }

    /**
     * Needs a profile and a request; otherwise the callback, when given, hears 1 after 5 ms. The
     * answer is processed only when refreshCallback is non-null, so with none the fetched data is
     * dropped and no page changes.
     */
    public void refreshCustomer(final CustomerRefreshRequest request, final RefreshCallback refreshCallback) {
        if (MK.service(IAccount.class).isProfileExist() && request != null) {
            Logger4.log(TAG, "refreshCustomer", request);
            CustomerServiceToolService.getService().RefreshCustomers(request.getKey().getCorpId(), request.getKey().getUserId(), new ICommonResultDataCallback() {
                @Override
                public void onResult(final int errorCode, final byte[] data) {
                    Logger4.log(TAG, "refreshCustomer onResult errorCode", errorCode, "data length", WwUtil.byteArrayLength(data));
                    if (refreshCallback != null) {
                        try {
                            // The parsed relation is stored in the request, then the my-customer
                            // page entry under its external id is updated or created, and update
                            // event 104 follows. A parse failure is logged and the callback still
                            // hears the service's code.
                            WwCustomer.CustomerRelationInfo info = WwCustomer.CustomerRelationInfo.parseFrom(data);
                            request.setRelationInfo(info);

                            CustomerManageDefine_Customer customer = (CustomerManageDefine_Customer) ((ArrayMap) getMyCustomerPage(EnterpriseCustomerManageEngine.this).first).get(request.getKey().getExternalId());
                            if (customer == null) {
                                ((ArrayMap) getMyCustomerPage(EnterpriseCustomerManageEngine.this).first).put(request.getKey().getExternalId(), CustomerManageDefine_Customer.fromRefreshRequest(request));
                            } else {
                                customer.setRelationInfo(info);
                            }
                            EventBus3.getDefault().post(EVENT_UPDATE_ENTERPRISE_CUSTOMER_LIST, UPDATE_REFRESH_LIST, 0, 0, null);
                        } catch (final Exception e) {
                            Logger4.logError(TAG, "refreshCustomer onResult", e);
                        }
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

    /**
     * Answers at once on the calling thread: 0 for a staff member, 1 for anyone else or when not
     * logged in.
     */
    public void checkProductAlbum(final ICommonResultCallback callback) {
        if (AccountManager2.isLoggedIn()) {
            Logger4.log(TAG, "checkProductAlbum");
            if (callback != null) {
                callback.onResult(!isSelfCustomerServer2() ? 1 : 0);
            }
        } else {
            if (callback != null) {
                callback.onResult(1);
            }
        }
    }

    /**
     * The wrapper logs and forwards. Without a profile, and only when a callback is given, the
     * wrapper hears (1, 1) after 5 ms.
     */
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
                        finalRefreshMyCustomerStatCallback.onResult(1, 1);
                    }
                }, 5L);
            }
        }
    }

    /**
     * Resets the pages to their starting markers (customerCache and customerCacheG back to null,
     * the rest to 1), the id sets, the group-send maps and the flags. It does not touch
     * customerCacheD, customerCacheE, departmentMap, excludedIds, labelIds, inviteIds,
     * albumBehaviorList or crmConfig.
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

        // The customer class's static cache is emptied too, which affects every holder of that
        // class, not just this engine.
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
        groupSendPending.clear();
        groupSendScheduled.clear();
        groupSendItemsOther.clear();

        currentIndex = 1;
        isSwitchLoaded = true;

        hasPendingRequest = false;

        // Drops a pending message 100, so no user batch runs against the emptied sets.
        clearMessage();

        RapidReplyCache.clearCaches();
    }

    /**
     * The government-industry key is read for government corps; a value of 0 or below becomes 5.
     */
    public int getAutoCreateRoomNums() {
        final int autoCreateRoomNums = CorpManager.getInstance().isCurrentCorpGovIndustry() ? ConfigManager2.getInstance().getSaasIntValueFromSystemConfigOptions("lipai_max_autocreate_room_nums_gov") : ConfigManager2.getInstance().getSaasIntValueFromSystemConfigOptions("lipai_max_autocreate_room_nums");
        return autoCreateRoomNums > 0 ? autoCreateRoomNums : 5;
    }

    /**
     * Asks to open the pay business (operation 1) for the current vid and corp. The role is
     * returned at once, before the answer, and the callback hears only the error code.
     */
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
        return getCustomerRole();
    }

    /**
     * A null token removes every pending callback and message of this handler.
     */
    public void clearMessage() {
        Logger4.log(TAG, "clearMessage");
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The first call after construction or clearAll sends the pay-business request; later calls
     * answer 0 after 5 ms. The flag is cleared in both cases, so a second call right after the
     * first does not send again.
     */
    public void initAssignableList(final ISuccessCallback callback) {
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

    /**
     * The government-industry option is read for government corps; a value of 0 or below becomes
     * 200.
     */
    public int getRoomMemberMaxCount() {
        final int roomMemberMaxCount = CorpManager.getInstance().isCurrentCorpGovIndustry() ? ConfigManager2.getInstance().getConfigOptionIntValue("lipai_room_member_max_cnt_gov") : ConfigManager2.getInstance().getConfigOptionIntValue("lipai_room_member_max_cnt");
        return roomMemberMaxCount > 0 ? roomMemberMaxCount : 200;
    }

    /**
     * Each unconfirmed but confirmable customer of the search page with relation info is modified
     * with type 2, and each success posts update event 101, so n confirmed customers give n
     * events.
     */
    public void reportConfirmCustomers() {
        List<CustomerManageDefine_Customer> sendList = getSearchCustomers();
        Logger4.log(TAG, "reportConfirmCustomer myCustomerList size", WwUtil.getCollectionSize(sendList));
        for (final CustomerManageDefine_Customer customer : sendList) {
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
            // Admins fetch with group 0; others with their default owner admin group.
            long groudId = !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin() ? getDefaultOwnerAdminGroupId() : 0L;
            Logger4.log(TAG, "requestAssignableCustomerList groudId", groudId);
            Integer startIndex = 0;
            // A null or zero index starts from the beginning and empties the group page first. A
            // negative index is logged and dropped, and the handler is never called.
            if (index == null || index.intValue() == 0) {
                groupCustomerPage.first.clear();
            } else if (index < 0) {
                Logger4.logError(TAG, "requestAssignableCustomerList startIndex", index);
                return;
            } else {
                startIndex = index;
            }

            // Arguments in the order fetchAllCustomerList uses: group, range, page size 0, start,
            // relation type 2 and reset true.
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
                            // The answer goes into the group page whatever the code, then
                            // refreshCustomers announces it; the handler receives every customer
                            // the group page holds, with totalSize as the count.
                            applyCustomerPageSecond(EnterpriseCustomerManageEngine.this, keys, data, getGroupCustomerPage(EnterpriseCustomerManageEngine.this), false);
                            refreshCustomers(EnterpriseCustomerManageEngine.this);

                            if (handler != null) {
                                handler.onCustomerList(errorCode, nextStartIndex, new LocalJNI.CustomerSearchHint(), CustomerManageDefine_Customer.toCustomerList(WwUtil.copyToList(WwUtil.collectValues((ArrayMap) getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first))), totalSize);
                            }
                        }
                    }
            );
        } else {
            // Without a profile the handler, when given, hears 1, start -1, an empty hint and
            // list, and 0 after 5 ms.
            if (handler != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.onCustomerList(1, -1, new LocalJNI.CustomerSearchHint(), new ArrayList<>(), 0);
                    }
                }, 5L);
            }
        }
    }

    /**
     * isSucList must be non-null since it is unboxed: true asks for success list type 2, false for
     * 1. merchantInfo is cleared before the request, so it stays null unless this answer names
     * one.
     */
    public void getMerchantStatus(Externalpay.GetMerchantStautsReq req, final Boolean isSucList, final ICommonPbParsedDataCallback<Externalpay.GetMerchantStautsRsp> callback) {
        merchantInfo = null;
        if (AccountManager2.isProfileExist() && req != null) {
            req.suclistType = isSucList ? 2 : 1;
            Logger4.log(TAG, "getMerchantStauts req", req);
            ExternalPayService.getService().GetMerchantStauts(MessageNano.toByteArray(req), new ICommonPbDataCallback() {
                @Override
                public void onResult(int errorCode, String errorMsg, byte[] data) {
                    try {
                        // A parsed answer sets currentIndex from its status, itemCount and
                        // pendingCount from the applying list, merchantInfo from the success list,
                        // and retryCount from suclistCnt. Applying types [1001, 5, 7], for
                        // example, give itemCount 3 and pendingCount 2.
                        Externalpay.GetMerchantStautsRsp rsp = Externalpay.GetMerchantStautsRsp.parseFrom(data);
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
                        // A failed parse sets itemCount to 0 and passes a null answer; the other
                        // fields keep their values.
                        setPageCount(EnterpriseCustomerManageEngine.this, 0);
                        if (callback != null) {
                            callback.onResult(errorCode, errorMsg, null);
                        }
                    }

                    Logger4.log(TAG, "getMerchantStauts errCode", errorCode, "errMsg", errorMsg);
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

    /**
     * Without a profile nothing is sent and the callback is never called. The results of each
     * search land in a fresh local page with a null marker and are then copied into the tag filter
     * page, so the callback sees only this search while that page keeps gathering.
     */
    public void searchCustomerList(int groupSendType, long ownerId, int type, final String keywords, WwCustomer.KFMemInfo KFMemInfo, LocalJNI.CustomerSearchHint hint, final CustomerListCallbackHolder callback) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Logger4.log(TAG, "searchCustomerList groupSendType", groupSendType
                    , "groupId", ownerId
                    , "relationType", type
                    , "key", keywords);

            final Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> results = new Pair2<>(new ArrayMap<String, CustomerManageDefine_Customer>(), null);
            // A non-zero send type searches the member's own customers with the given hint (an
            // empty one when null) and reports start -1.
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
                                if (callback != null) {
                                    final List<CustomerManageDefine_Customer> list = WwUtil.copyToList(WwUtil.sparseValuesToList(results.first));
                                    callback.onResult(errorCode, -1, new LocalJNI.CustomerSearchHint(), CustomerManageDefine_Customer.toArray(list), list.size());
                                }
                            }
                        });
            } else {
                // Send type 0 searches by relation type, owner group and range; results are kept
                // only with non-empty keywords, so empty keywords answer an empty list with the
                // service's next start.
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

    /**
     * reset fetches from the server from start 0; otherwise the service's current list is read.
     * Both answers go into the search page through createCustomerListCallback; without a profile
     * nothing is sent.
     */
    public final void fetchMassSendableCustomers(int groupSendType, boolean reset, CustomerListCallbackHolder callback) {
        if (MK.service(IAccount.class).isProfileExist()) {
            IGetEnterpriseCustomerListAndSearachHintCallback cb = createCustomerListCallback(callback);
            Logger4.log(TAG, "getMyCustomerList isRequest", reset);
            if (reset) {
                CustomerServiceToolService.getService().FetchMassSendableCustomerList(groupSendType, 0, cb);
            } else {
                CustomerServiceToolService.getService().GetMassSendableCustomerList(groupSendType, cb);
            }
        }
    }

    /**
     * Sends the invite only for an id still waiting in inviteIds and with a profile; the id is
     * removed first, so each id is sent once.
     */
    public void sendInviteCustomer(long id) {
        if (inviteIds.contains(id) && MK.service(IAccount.class).isProfileExist()) {
            inviteIds.remove(id);
            CustomerServiceToolService.getService().SetSendInviteCustomer(id);
        }
    }

    /**
     * 1 for an enterprise admin, 2 for an ERP business manager, 3 for anyone else.
     */
    public int getCustomerRole() {
        return AccountManager3.getInstance().isCurrentUserEnterpriseAdmin()
                ? 1
                : isErpBusinessEnabled()
                ? 2
                : 3;
    }

    /**
     * Sets forceFetch before fetching, so this and every later fetchCustomersByKeys store into the
     * template cache.
     */
    public void fetchCustomers(CustomerManageDefine_Customer_keys keys, ICommonResultCallback callback) {
        this.forceFetch = true;
        fetchCustomersByKeys(keys, callback);
    }

    /**
     * Needs a profile and a request; otherwise the callback, when given, hears 1 and null after 5
     * ms. A parse failure passes a null answer, except in debug builds, which force code 0 and
     * build a one-item range of one party and three vids.
     */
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
        EventBus3.getInstance().post(
                "enterprise_customer_update",
                104,
                0, 0, null);
    }

    @Override
    public void OnCustomerStaffListChange() {
        Logger4.log(TAG, "Observer OnCustomerStaffListChange");
        EventBus3.getInstance().post(
                "enterprise_customer_update",
                103,
                0, 0, null);
    }

    @Override
    public void OnMyAdminServiceGroupsChanged() {
        Logger4.log(TAG, "Observer OnMyAdminServiceGroupsChanged");
        EventBus3.getInstance().post(
                "enterprise_customer_update",
                106,
                0, 0, null);
    }

    /**
     * Only the change from state 2 to 1 marks customer-service authorization as shut; every change
     * posts event 102.
     */
    @Override
    public void OnMyCustomerStatChange(int oldstat, int newstat) {
        Logger4.log(TAG, "Observer OnMyCustomerStatChange oldState", oldstat, "newState", newstat);
        if (2 == oldstat && 1 == newstat) {
            ConfigManager2.getInstance().setCustomerServiceAuthShut(true);
        }
        EventBus3.getInstance().post(
                "enterprise_customer_update",
                102,
                0, 0, null);
    }

    /**
     * Only logged; unlike the other list callbacks it posts no event.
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

    /**
     * Keys findCustomer already resolves are skipped; when none remain the callback hears 1 at
     * once. With three keys of which one is cached, two pairs of customer id and vid are fetched.
     */
    public void fetchCustomersByKeys(CustomerManageDefine_Customer_keys keys, final ICommonResultCallback callback) {
        if (keys != null && keys.size() >= 1) {
            final List<Long> ll = new ArrayList<>();
            final List<Long> vids = new ArrayList<>();
            for (CustomerManageDefine_Key item : keys.getKeys()) {
                // findCustomer may rewrite the key's string from the record index, so the keys
                // passed in can change.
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
                        // On success the answer goes into the template cache while forceFetch is
                        // set, or into the tag filter page otherwise; the callback hears the code
                        // in both cases.
                        if (errorCode == 0) {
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
            // Null or empty keys answer 1 after 5 ms.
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
     * Empty when no config or no room group-send part was fetched; a null wording also becomes
     * empty.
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

    /**
     * Asks the service to refresh the service group list from 0; without a profile nothing is
     * sent.
     */
    public void syncServiceGroups() {
        Logger4.log(TAG, "sync");
        if (MK.service(IAccount.class).isProfileExist()) {
            CustomerServiceToolService.getService().RefreshServiceGroupMetaList(0);
        }
    }

    /**
     * Counts for the whole corp for admins, otherwise for the default owner admin group. A null
     * range is sent as an empty KFMemInfo, and kfPagingInfo takes the range with (0, -1) until the
     * answer.
     */
    public void fetchMassSendableCustomerCount(final WwCustomer.KFMemInfo range,
                                               int includeSubDepartment,
                                               long servicePartyId,
                                               final ICommonCallback2 callback) {
        Logger4.log(TAG, "fetchMassSendableCustomerCount isProfileExist", AccountManager2.isProfileExist()
                , "KFMemInfo is null", range == null
                , " laterTime:", includeSubDepartment);
        if (AccountManager2.isProfileExist()) {
            final long orgPartyId = CorpManager.getInstance().isCurrentEnterpriseAdmin() ? CorpManager.getInstance().getCurrentCorpId() : getDefaultOwnerAdminGroupId();
            final WwCustomer.KFMemInfo kfmemberInMass = range == null ? new WwCustomer.KFMemInfo() : range;
            final WwCustomer.KFMemInfo kfmemberInMassCope = kfmemberInMass;
            kfPagingInfo.first = kfmemberInMassCope;
            kfPagingInfo.second.first = 0;
            kfPagingInfo.second.second = -1;
            final ICommonCallback2 innerCallback = new ICommonCallback2() {
                @Override
                public void onResult(int errorCode, int count) {
                    Logger4.log(TAG, "fetchMassSendableCustomerCount onResult errorCode", errorCode, "count", count);
                    // The identity test keeps a late answer from overwriting a newer request:
                    // after calls A and B, A's answer reaches A's callback but kfPagingInfo keeps
                    // B's range and waits for B.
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
                            // The answer is reposted after 1 ms, or 3000 ms when callback delays
                            // are on for debugging.
                            ThreadUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    innerCallback.onResult(errorCode, count);
                                }
                            }, DebugConfig.delayCallbacks ? 3000 : 1);
                        }
                    });
        } else if (callback != null) {
            // Without a profile, and only when a callback is given, kfPagingInfo's result becomes
            // (1, -1) and the callback hears those two numbers; its range is left unchanged.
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

    /**
     * The government-industry key is read for government corps; a value of 0 or below becomes 5.
     */
    public int getShareQrcodeMaxGroupCount() {
        int defValue;
        if (CorpManager.getInstance().isCurrentCorpGovIndustry()) {
            defValue = ConfigManager2.getInstance().getSaasIntValueFromSystemConfigOptions("share_qrcode_max_group_count_gov");
        } else {
            defValue = ConfigManager2.getInstance().getSaasIntValueFromSystemConfigOptions("share_qrcode_max_group_count");
        }

        if (defValue <= 0) {
            defValue = 5;
        }
        return defValue;
    }

    /**
     * Works on a copy, so the caller's list stays as it was; ids cached in departmentMap are
     * removed, the others kept in order.
     */
    public List<Long> excludeDepartmentIds(List<Long> list) {
        List<Long> result = WwUtil.copyToList(list);
        Iterator<Long> iterator = result.iterator();
        while (iterator.hasNext()) {
            Long item = iterator.next();
            if (departmentMap.indexOfKey(item) > -1) {
                iterator.remove();
            }
        }
        return result;
    }

    /**
     * Runs once per engine: the first call posts update event 104 after 16 * 65 + 10 = 1050 ms,
     * and later calls return at once.
     */
    public void firstRefresh() {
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

    /**
     * The configured room group-send batch limit, or BATCH_LIMIT_DEFAULT (200) without one.
     */
    public int getRoomGroupSendBatchLimit() {
        if (crmConfig != null && crmConfig.roomGroupSendBatchlimit != null) {
            return crmConfig.roomGroupSendBatchlimit.limit;
        }
        return BATCH_LIMIT_DEFAULT;
    }

    /**
     * Empties the staff page and resets its marker to 1, so the next fill adds to an empty page.
     */
    public void clearMassSendCache() {
        customerCacheH.first.clear();
        customerCacheH.second = 1;
    }

    /**
     * Returns before anything else when corpIds is empty, so the users' corp ids are only added
     * when some are already waiting. Whatever the answer's code, every id sent moves to
     * excludedCorpIds and event 108 is posted.
     */
    public final void refreshBriefCorpInfo(User[] users) {
        if ((this.corpIds == null) || (this.corpIds.size() <= 0)) {
            return;
        }

        if (users != null) {
            for (User user: users) {
                this.corpIds.add(user.getCorpId());
            }
        }

        AccountManager.getInstance().updateBriefCorpInfo(Longs.toArray(this.corpIds), new SslCallbackHolder.Callback() {
            @Override
            public void commonCallback(int errCode, int scene, int count, String errMsg, Object cookie) {
                EnterpriseCustomerManageEngine.getExcludedCorpIds(EnterpriseCustomerManageEngine.this).addAll(EnterpriseCustomerManageEngine.getCorpIds(EnterpriseCustomerManageEngine.this));
                EnterpriseCustomerManageEngine.getCorpIds(EnterpriseCustomerManageEngine.this).clear();
                WwUtil.getSingletonHelper().dispatch("enterprise_customer_update", 108, 0, 0, null);
            }
        });
    }

    public final void transformCustomerData(long[][] keys, byte[][] datas, Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> result, boolean loadState) {
        // Null data is read as an empty array; keys may be null too.
        if (datas == null) {
            datas = new byte[0][];
        }

        if (result != null) {
            CustomerManageDefine_Customer customer = null;
            int len, i;
            IFetchOnlineStatusCallback fetchOnlineStatusCallback = null;


            // With loadState, each stored customer also gets a both-way-friend check whose answer
            // is kept in the customer class's shared map (true on code 0) and posts event 100, one
            // event per customer.
            if (loadState) {
                fetchOnlineStatusCallback = new IFetchOnlineStatusCallback() {

                    @Override
                    public void onResult(int errorCode, long imId, int onlineStatus) {
                        if (errorCode != 0) {
                            CustomerManageDefine_Customer.bothWayFriendMap.put(imId, Boolean.valueOf(false));
                        } else {
                            CustomerManageDefine_Customer.bothWayFriendMap.put(imId, Boolean.valueOf(true));
                        }
                        EventBus3.getInstance().post("enterprise_customer_update", 100, 0, 0, null);
                    }
                };
            }

            // A null or zero page marker in result.second means a first page, so earlier entries are
            // dropped; any other value appends to the map.
            if ((result.second == null) || ((result.second != null) && (((Integer) result.second).intValue() == 0))) {
                ((ArrayMap) result.first).clear();
            }

            Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"transformData begin", Integer.valueOf(result.hashCode())});
            len = WwUtil.arrayLength(datas);
            for (i = 0; i < len; i++) {
                customer = null;

                try {
                    // Keys are used only when their count equals the data count; otherwise every
                    // entry is built from its data alone.
                    if (len == WwUtil.arrayLength(keys)) {
                        long[] key = keys[i];
                        // A usable key has exactly six longs: customer id at 1, follow vid at 2,
                        // extra value at 3, shift time at 4 and an apply flag at 5. The unique key
                        // joins the two ids as decimal text, so ids 123 and 45 give "12345".
                        if (6 == WwUtil.longArrayLength(key)) {
                            CustomerManageDefine_Key k = CustomerManageDefine_Key.of(key[1], key[2]);
                            k.setUniqueKey(String.valueOf(key[1]) + String.valueOf(key[2]));

                            // A customer already cached under that key is reused as it is, without
                            // reading this entry's data again.
                            customer = findCustomer(k);
                            if (customer == null) {
                                customer = new CustomerManageDefine_Customer(new CustomerManageDefine_Key(k.getCustomerId(), k.getFollowVid()));
                                customer.getKey().setUniqueKey(k.getUniqueKey());

                                customer.parseData(datas[i]);
                                customer.setExtraValue(keys[i][3]);
                                customer.setShiftTime(keys[i][4]);

                                // A positive flag at index 5 applies the parsed info to the new
                                // customer.
                                if (keys[i][5] > 0L) {
                                    customer.applyInfo(customer.getInfo());
                                }
                            }

                        }
                    }
                    if (customer == null) {
                        customer = new CustomerManageDefine_Customer();

                        customer.parseData(datas[i]);
                        // entries without parsable info are skipped
                        if (customer.getInfo() == null) {
                            continue;
                        }

                        customer.applyInfo(customer.getInfo());
                    }

                    // The customer id doubles as the user id for the lookup below.
                    long imId = customer.getKey().getCustomerId();

                    IUser user = ConversationManager.getInstance().getUser(imId);
                    // Unknown users are queued in pendingUserIds. Known users with a corp id below
                    // 1 are asked to refresh first, and their labels and corp id are still
                    // collected from the current data. A known user is given to the customer at once.
                    if (user == null) {
                        this.pendingUserIds.add(Long.valueOf(imId));
                    } else {
                        customer.setUser(user.getUser());
                        if (user.getCorpId() < 1L) {
                            ConversationManager.getInstance().updateUser(user.getRemoteId(), new UserSceneType(24, 0L), true);
                        }
                        collectLabelIds(user.getUser(), customer);
                        recordUserCorpId(user.getUser());
                    }

                    // Every stored customer's follower joins selectedIds and blockedIds, so the
                    // next message 100 refreshes those users and asks for their dismissed parties.
                    this.selectedIds.add(Long.valueOf(customer.getFollowerId()));
                    this.blockedIds.add(Long.valueOf(customer.getFollowerId()));

                    if (fetchOnlineStatusCallback != null) {
                        ContactService.getService().IsBothWayFriend(imId, fetchOnlineStatusCallback);
                    }

                    ((ArrayMap) result.first).put(customer.getKey().getUniqueKey(), customer);

                    // Records customer id, then follow vid, to the unique key, which findCustomer
                    // uses to find the entry again under its stored key.
                    LongSparseArray ra = (LongSparseArray) this.customerRecordIndex.get(customer.getKey().getCustomerId());
                    if (ra == null) {
                        ra = new LongSparseArray();
                        this.customerRecordIndex.put(customer.getKey().getCustomerId(), ra);
                    }
                    ra.put(customer.getKey().getFollowVid(), customer.getKey().getUniqueKey());
                }


                catch (Exception e) {
                    // A failing entry is logged and skipped; the loop goes on with the next one.
                    Logger4.error("EnterpriseCustomerManageEngine", "transformData", e);
                }
            }

            Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"transformData end mTodoFollowerIds size", Integer.valueOf(WwUtil.getCollectionSize(this.selectedIds))});
        }
    }

    /**
     * filter must be non-null since it is logged. Type 0 answers go to the failed map, 1 to the
     * scheduled map, and 2 or any other type to the pending map; types 0 and 2 also show senders.
     */
    public void fetchGroupMsgListByType(int type, WwCustomer.MsgListFilterCondition filter, WwCustomer.GroupMsgListData start, int count, final CustomerManageDefine.GroupSendListWithFlagCallback cb) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"FetchCombineMessageListByType type", Integer.valueOf(type), "filter", filter.toString()});

            CustomerServiceToolService.getService().FetchCombineMessageListByType(type, filter, start, count, new IFetchMessageListByTypeCallback() {

                @Override
                public void onResult(int errorCode, List<WwCustomer.GroupMsgListData> data, boolean finish) {
                    Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"FetchCombineMessageListByType onResult errorCode", Integer.valueOf(errorCode), "data size", Integer.valueOf(WwUtil.getCollectionSize(data)), "isEnd", Boolean.valueOf(finish)});

                    ArrayList<CustomerManageDefine.GroupSendListCommonItem> groupSendItems = new ArrayList();
                    if (errorCode == 0) {
                        LongSparseArray ra = EnterpriseCustomerManageEngine.getGroupSendItemsPending(EnterpriseCustomerManageEngine.this);

                        switch (type) {
                            case 0:
                                ra = EnterpriseCustomerManageEngine.getGroupSendItemsFailed(EnterpriseCustomerManageEngine.this);
                                break;
                            case 1:
                                ra = EnterpriseCustomerManageEngine.getGroupSendItemsScheduled(EnterpriseCustomerManageEngine.this);
                                break;
                            case 2:
                                ra = EnterpriseCustomerManageEngine.getGroupSendItemsPending(EnterpriseCustomerManageEngine.this);
                                break;
                        }


                        for (WwCustomer.GroupMsgListData item : WwUtil.copyToList(data)) {
                            if (item != null) {
                                CustomerManageDefine.GroupSendListCommonItem gsi = new CustomerManageDefine.GroupSendListCommonItem(item, 2);
                                gsi.displayType = type;
                                if ((type == 2) || (type == 0)) {
                                    gsi.showSenders = true;
                                }
                                ra.put(item.id, gsi);
                                groupSendItems.add(gsi);
                            }
                        }
                    }
                    if (cb != null) {
                        cb.onListLoaded(errorCode, groupSendItems, finish);
                    }
                }
            });
        } else if (cb != null) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Without a profile the callback, when given, hears 1, an empty list and end
                    // after 5 ms.
                    cb.onListLoaded(1, new ArrayList(), true);
                }
            }, 5L);
        }
    }

    /**
     * The users argument is not read; the tag cache is refreshed from the gathered labelIds and
     * event 104 is posted when it is ready.
     */
    public final void refreshCorpUsers(User[] users) {
        CustomerTagManageHelper.getInstance().refreshAllTagCache(this.labelIds, new CacheReadyCallback() {
            @Override
            public void onCacheReady(boolean isCacheEmpty) {
                WwUtil.getSingletonHelper().dispatch("enterprise_customer_update", 104, 0, 0, null);
            }
        });
    }

    /**
     * Works like transformCustomerData but keyed by record: the key also carries the shift time,
     * the lookup and the storing use the record id (key[0]), and users are not attached to the
     * customers. For customer 123, vid 45 and shift time 6 the unique key is "123456".
     */
    public final void transformRecordData(long[][] keys, byte[][] datas, Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> result, boolean loadState) {
        if (datas == null) {
            datas = new byte[0][];
        }

        if (result != null) {
            CustomerManageDefine_Customer customer = null;
            int len, i;
            IFetchOnlineStatusCallback fetchOnlineStatusCallback = null;

            if (loadState) {
                fetchOnlineStatusCallback = new IFetchOnlineStatusCallback() {
                    @Override
                    public void onResult(int errorCode, long imId, int onlineStatus) {
                        if (errorCode != 0) {
                            CustomerManageDefine_Customer.bothWayFriendMap.put(imId, Boolean.valueOf(false));
                        } else {
                            CustomerManageDefine_Customer.bothWayFriendMap.put(imId, Boolean.valueOf(true));
                        }
                        EventBus3.getInstance().post("enterprise_customer_update", 100, 0, 0, null);
                    }
                };
            }

            if ((result.second == null) || ((result.second != null) && (((Integer) result.second).intValue() == 0))) {
                ((ArrayMap) result.first).clear();
            }
            Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"transformRecordData begin", Integer.valueOf(result.hashCode())});
            len = WwUtil.arrayLength(datas);
            for (i = 0; i < len; i++) {
                customer = null;
                try {
                    if (len == WwUtil.arrayLength(keys)) {
                        long[] key = keys[i];
                        if (6 == WwUtil.longArrayLength(key)) {
                            CustomerManageDefine_Key k = new CustomerManageDefine_Key(key[1], key[2], key[4]);
                            k.setUniqueKey(String.valueOf(key[1]) + key[2] + key[4]);
                            Logger4.error("EnterpriseCustomerManageEngine", new Object[]{"transformRecordData key ", k.getUniqueKey(), k.mId});
                            // A customer already cached in customerCacheE under this record id is
                            // reused as it is.
                            customer = findCustomerById(String.valueOf(key[0]));
                            if (customer == null) {
                                customer = new CustomerManageDefine_Customer(new CustomerManageDefine_Key(k.getCustomerId(), k.getFollowVid(), k.mShiftTime));
                                customer.parseData(datas[i]);
                                customer.setExtraValue(keys[i][3]);
                                customer.setShiftTime(keys[i][4]);

                                if (keys[i][5] > 0L) {
                                    customer.applyInfo(customer.getInfo());
                                }
                                customer.getKey().setUniqueKey(k.getUniqueKey());
                                customer.getKey().mRecordId = String.valueOf(key[0]);
                            }
                        }
                    }
                    if (customer == null) {
                        customer = new CustomerManageDefine_Customer();
                        customer.parseData(datas[i]);
                        // entries without parsable info are skipped
                        if (customer.getInfo() == null) {
                            continue;
                        }

                        customer.applyInfo(customer.getInfo());
                        // Without a usable key the unique key is built from the parsed info's
                        // customer id, follow vid and shift time, and the record id from its
                        // infoId.
                        customer.getKey().setUniqueKey(String.valueOf(customer.getInfo().customerId) + customer.getInfo().followVid + customer.getInfo().shiftTime);
                        customer.getKey().mRecordId = String.valueOf(customer.getInfo().infoId);
                    }

                    long imId = customer.getKey().getCustomerId();
                    IUser user = ConversationManager.getInstance().getUser(imId);

                    if (user == null) {
                        this.pendingUserIds.add(Long.valueOf(imId));
                    } else {
                        if (user.getCorpId() < 1L) {
                            ConversationManager.getInstance().updateUser(user.getRemoteId(), new UserSceneType(24, 0L), true);
                        }
                        collectLabelIds(user.getUser(), customer);
                        recordUserCorpId(user.getUser());
                    }

                    this.selectedIds.add(Long.valueOf(customer.getFollowerId()));
                    this.blockedIds.add(Long.valueOf(customer.getFollowerId()));

                    if (fetchOnlineStatusCallback != null) {
                        ContactService.getService().IsBothWayFriend(imId, fetchOnlineStatusCallback);
                    }

                    ((ArrayMap) result.first).put(customer.getKey().mRecordId, customer);

                    LongSparseArray ra = (LongSparseArray) this.customerRecordIndex.get(customer.getKey().getCustomerId());
                    if (ra == null) {
                        ra = new LongSparseArray();
                        this.customerRecordIndex.put(customer.getKey().getCustomerId(), ra);
                    }
                    ra.put(customer.getKey().getFollowVid(), customer.getKey().getUniqueKey());
                } catch (Exception e) {
                    Logger4.error("EnterpriseCustomerManageEngine", "transformData", e);
                }
            }

            Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"transformData end mTodoFollowerIds size", Integer.valueOf(WwUtil.getCollectionSize(this.selectedIds))});
        }
    }

    /** Hears a page of customer records: the error code, the next start, the search hint, the records and the total. */
    public interface CustomerRecordListener {
        void onResult(int errorCode, int nextStart, LocalJNI.CustomerSearchHint hint, List<unnamed.CustomerRelationRecord> records, int total);
    }

    /** The same fetch, its page handed on as the records themselves. */
    public void fetchCustomerRecordList(CustomerCgi.GetCustomerRelationRecordReq request, final CustomerRecordListener listener) {
        fetchCustomerRecordList(request, new CustomerListCallbackHolder() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int errorCode, int nextStart, LocalJNI.CustomerSearchHint hint, List<?> customers, int total) {
                listener.onResult(errorCode, nextStart, hint, (List<unnamed.CustomerRelationRecord>) customers, total);
            }
        });
    }

    /**
     * The records are parsed one by one, bad ones skipped, and handed on without entering any
     * page. The listener hears the service's code, next start and total with an empty hint;
     * without a profile it hears 1, -1, an empty list and 0 after 5 ms.
     */
    public void fetchCustomerRecordList(CustomerCgi.GetCustomerRelationRecordReq request, final CustomerListCallbackHolder listener) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"FetchCustomerRecordList groudId", request});
            CustomerServiceToolService.getService().FetchCustomerRecordList2(request, new IGetEnterpriseCustomerListPagerCallback2() {
                @Override
                public void onResult(int errorCode, long[][] keys, byte[][] datas, int next, int total) {
                    Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"FetchCustomerRecordList2 onResult errorCode", Integer.valueOf(errorCode), "keys size", Integer.valueOf(WwUtil.getArraySize(keys)), "data size", Integer.valueOf(WwUtil.getArraySize(datas)), "nextStart", Integer.valueOf(next), "totalCount", Integer.valueOf(total)});

                    List<ICustomerItem> customerRecords = new ArrayList();

                    if (datas != null) {
                        for (byte[] b : datas) {
                            try {
                                WwCustomer.CustomerRelationInfo record = WwCustomer.CustomerRelationInfo.parseFrom(b);

                                customerRecords.add(new CustomerManageDefine_Customer(record));
                            } catch (InvalidProtocolBufferNanoException e) {
                            }
                        }
                    }

                    if (listener != null) {
                        listener.onResult(errorCode, next, new LocalJNI.CustomerSearchHint(), customerRecords, total);
                    }
                }
            });
        } else if (listener != null) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(1, -1, new LocalJNI.CustomerSearchHint(), new ArrayList(), 0);
                }
            }, 5L);
        }
    }

    /**
     * Each department is stored under its remote id, replacing an earlier one of the same id;
     * departs must be non-null.
     */
    public void cacheDepartments(Department[] departs) {
        for (Department depart : departs) {
            this.departmentMap.put(depart.getRemoteId(), depart);
        }
    }

    /**
     * A null start means a first page: start 0, page size 12, and the my-customer page emptied
     * when the answer comes; a given start asks for 3. The page size is sent only with toggle 23
     * on, otherwise 200; reset is passed on as the service's refresh flag.
     */
    public void fetchAllCustomerList(Integer startIndex, int scene, long contextId, WwCustomer.KFMemInfo following, boolean reset, final CustomerListCallbackHolder listener) {
        Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"getAllCustomerList startIndex", startIndex, "relationType", Integer.valueOf(scene), "groupId", Long.valueOf(contextId), "refreshCache", Boolean.valueOf(reset)});

        int pageSize = 3;
        boolean clearCache = false;
        if (startIndex == null) {
            startIndex = 0;
            pageSize = 12;
            clearCache = true;
        }

        if (MK.service(IAccount.class).isProfileExist()) {
            Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"getAllCustomerList groupId", Long.valueOf(contextId)});

            final boolean finalReset = clearCache;
            final IGetEnterpriseCustomerListPagerCallback2 callback = new IGetEnterpriseCustomerListPagerCallback2() {
                @Override
                public void onResult(int errorCode, long[][] keys, byte[][] data, int position, int unreadCount) {
                    Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"getAllCustomerList errorCode", Integer.valueOf(errorCode), "keys size", Integer.valueOf(WwUtil.arrayLength(keys)), "data size", Integer.valueOf(WwUtil.arrayLength(data)), "nextIndex", Integer.valueOf(position), "totalCount", Integer.valueOf(unreadCount)});

                    if (finalReset) {
                        ((ArrayMap) EnterpriseCustomerManageEngine.getMyCustomerPage(EnterpriseCustomerManageEngine.this).first).clear();
                    }

                    // On success the answer is added to the my-customer page, whose marker of 1
                    // keeps earlier pages, and every entry is copied into the tag filter page. The
                    // listener receives the whole my-customer page with the service's position and
                    // count even on error.
                    if (errorCode == 0) {
                        EnterpriseCustomerManageEngine.applyCustomerPageSecond(EnterpriseCustomerManageEngine.this, keys, data, EnterpriseCustomerManageEngine.getMyCustomerPage(EnterpriseCustomerManageEngine.this), false);

                        for (int i = 0; i < ((ArrayMap) EnterpriseCustomerManageEngine.getMyCustomerPage(EnterpriseCustomerManageEngine.this).first).size(); i++) {
                            ((ArrayMap) EnterpriseCustomerManageEngine.getTagFilterPage(EnterpriseCustomerManageEngine.this).first).put(((ArrayMap) EnterpriseCustomerManageEngine.getMyCustomerPage(EnterpriseCustomerManageEngine.this).first).keyAt(i), ((ArrayMap) EnterpriseCustomerManageEngine.getMyCustomerPage(EnterpriseCustomerManageEngine.this).first).valueAt(i));
                        }
                        EnterpriseCustomerManageEngine.refreshCustomers(EnterpriseCustomerManageEngine.this);
                    }
                    if (listener != null) {
                        listener.onResult(errorCode, position, new LocalJNI.CustomerSearchHint(), CustomerManageDefine_Customer.asItemList(WwUtil.copyToList(WwUtil.valuesOf((ArrayMap) EnterpriseCustomerManageEngine.getMyCustomerPage(EnterpriseCustomerManageEngine.this).first))), unreadCount);
                    }
                }
            };

            // Without a profile nothing is sent and the listener is never called; a null range
            // becomes an empty KFMemInfo.
            if (following == null) {
                following = new WwCustomer.KFMemInfo();
            }

            CustomerServiceToolService.getService().FetchCustomerList(contextId, following, (FeatureFlags.toggle23) ? pageSize : 200, startIndex.intValue(), scene, reset, new IGetEnterpriseCustomerListPagerCallback2() {
                @Override
                public void onResult(int errorCode, long[][] keys, byte[][] data, int position, int unreadCount) {
                    Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"getAllCustomerList onResult errorCode", Integer.valueOf(errorCode), "keys size", Integer.valueOf(WwUtil.getArraySize(keys)), "data size", Integer.valueOf(WwUtil.getArraySize(data)), "nextStart", Integer.valueOf(position)});

                    callback.onResult(errorCode, keys, data, position, unreadCount);
                }
            });
        }
    }

    /**
     * Loads the outside contacts only while customerMap is empty, with no callback.
     */
    public void ensureCustomersLoaded() {
        if (this.customerMap.size() > 0) {
            return;
        }
        loadGroupOutContacts(null);
    }

    /**
     * The configured daily limit only when the new group-send limit is open; 1 when the config,
     * the part or the open flag is missing.
     */
    public int getLimitPerDay() {
        WwCustomer.GetCrmConfigRsp crmConfigRsp = crmConfig;
        if (crmConfigRsp != null) {
            WwCustomer.NewGroupSendConfig newGroupSendConfig = crmConfigRsp.newGroupSendLimit;
            if (newGroupSendConfig != null) {
                if (newGroupSendConfig.bOpen) {
                    return newGroupSendConfig.limitPerDay;
                }
            }
        }
        return 1;
    }

    /**
     * The wording only when the new group-send limit is open; otherwise, or when it is null, an
     * empty string.
     */
    public String getRoomGroupSendCreateWording() {
        WwCustomer.GetCrmConfigRsp crmConfigRsp = crmConfig;
        if (crmConfigRsp != null) {
            WwCustomer.NewGroupSendConfig newGroupSendConfig = crmConfigRsp.newGroupSendLimit;
            if (newGroupSendConfig != null) {
                if (newGroupSendConfig.bOpen) {
                    return StringChecks.nullToEmpty(newGroupSendConfig.roomGroupSendCreateWording);
                }
            }
        }
        return "";
    }

    /**
     * Same rule as getRoomGroupSendCreateWording, for the choose wording.
     */
    public String getRoomGroupSendChooseWording() {
        WwCustomer.GetCrmConfigRsp crmConfigRsp = crmConfig;
        if (crmConfigRsp != null) {
            WwCustomer.NewGroupSendConfig newGroupSendConfig = crmConfigRsp.newGroupSendLimit;
            if (newGroupSendConfig != null) {
                if (newGroupSendConfig.bOpen) {
                    return StringChecks.nullToEmpty(newGroupSendConfig.roomGroupSendChooseWording);
                }
            }
        }
        return "";
    }

    /**
     * Same rule as getRoomGroupSendCreateWording, for the combine wording.
     */
    public String getCombineWording() {
        WwCustomer.GetCrmConfigRsp crmConfigRsp = crmConfig;
        if (crmConfigRsp != null) {
            WwCustomer.NewGroupSendConfig newGroupSendConfig = crmConfigRsp.newGroupSendLimit;
            if (newGroupSendConfig != null) {
                if (newGroupSendConfig.bOpen) {
                    return StringChecks.nullToEmpty(newGroupSendConfig.combineWording);
                }
            }
        }
        return "";
    }

    /**
     * 4 without the official person group-send part of the config.
     */
    public int getOfficialPersonGroupSendLimit() {
        WwCustomer.GetCrmConfigRsp crmConfigRsp = crmConfig;
        if (crmConfigRsp != null && crmConfigRsp.officialPersonGroupSend != null) {
            return crmConfigRsp.officialPersonGroupSend.limit;
        }
        return 4;
    }

    /**
     * 4 without the official room group-send part of the config.
     */
    public int getOfficialRoomGroupSendLimit() {
        WwCustomer.GetCrmConfigRsp crmConfigRsp = crmConfig;
        if (crmConfigRsp != null && crmConfigRsp.officialRoomGroupSend != null) {
            return crmConfigRsp.officialRoomGroupSend.limit;
        }
        return 4;
    }

    /**
     * A parse failure passes a null answer with the service's code; without cb the answer is not
     * read.
     */
    public void fetchPersonalSendableCustomerCount(int tabType, long[] todoFollowerVids, long rangeChatId, final IFetchPersonalSendableCustomerCountCallback cb) {
        CustomerServiceToolService.getService().FetchPersonalSendableCustomerCount(tabType, todoFollowerVids, rangeChatId, new ICommonResultDataCallback() {
            @Override
            public void onResult(int type, byte[] buffer) {
                if (cb != null) {
                    WwCustomer.QueryCustomerCanGroupSendRsp rsp = null;
                    try {
                        rsp = WwCustomer.QueryCustomerCanGroupSendRsp.parseFrom(buffer);
                    } catch (InvalidProtocolBufferNanoException e) {
                        // ignore
                    }
                    cb.onResult(type, rsp);
                }
            }
        });
    }

    /**
     * Asks for all six parts of the CRM config, so one answer fills every wording and limit
     * getter.
     */
    public void fetchGroupSendConfigWording(final com.tencent.wework.foundation.logic.CustomerServiceToolService.FetchGroupSendConfigWordingCallback callback) {
        WwCustomer.GetCrmConfigReq req = new WwCustomer.GetCrmConfigReq();
        req.bGetPersonGroupSend = true;
        req.bGetRoomGroupSend = true;
        req.bGetOfficialPersonGroupSend = true;
        req.bGetOfficialRoomGroupSend = true;
        req.bGetRoomGroupSendBatchlimit = true;
        req.bGetNewGroupSendLimit = true;

        CustomerServiceToolService.getService().FetchGroupSendConfigWording(req, (errCode, errMsg, rsp) -> {
            onFetchGroupSendConfigWording(callback, errCode, errMsg, rsp);
        });
    }

    //获取可分配的客户列表
    public void getAssignableCustomerList(CustomerListCallbackHolder cbHolder) {
        // Reads the service's cached list rather than fetching: admins use group 0, others their
        // default owner admin group, and relation type 2 fills the group page.
        boolean isProfileExit = MK.service(IAccount.class).isProfileExist();
        if (isProfileExit) {
            boolean isAdmin = MK.service(IAccount.class).isCurrentUserEnterpriseAdmin();
            long groudId = isAdmin ? 0 : getDefaultOwnerAdminGroupId();
            Logger4.info("EnterpriseCustomerManageEngine", "getAssignableCustomerList groudId", groudId);
            loadCachedCustomerListByGroup(groudId, 2, new WwCustomer.KFMemInfo(), new CustomerListCallback() {
                @Override
                public void onCustomerListLoaded(int errorCode, List<CustomerManageDefine_Customer> customerList, int nextStart) {
                    Logger4.info("EnterpriseCustomerManageEngine", "getAssignableCustomerList onGetCustomerListCallback errorCode", errorCode, "data size", WwUtil.getCollectionSize(customerList), "nextStart", nextStart);
                    if (cbHolder != null) {
                        // The holder hears the list 5 ms later, with its size as the count and the
                        // service's next start.
                        ThreadUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cbHolder.notifyCustomerList(errorCode, nextStart, new LocalJNI.CustomerSearchHint(), CustomerManageDefine_Customer.convertList(customerList), WwUtil.getCollectionSize(customerList));
                            }
                        }, 5L);
                    }
                }
            });
        } else {
            // Without a profile the holder, when given, hears 1, -1, an empty hint and list, and 0
            // after 5 ms.
            if (cbHolder != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cbHolder.notifyCustomerList(1, -1, new LocalJNI.CustomerSearchHint(), new ArrayList<>(), 0);
                    }
                }, 5L);
            }
        }
    }

    /** The customers handed over from one member to another, a page from nextIndex (null: the first, the pages emptied). */
    public void loadDistributedCustomers(CustomerListCallbackHolder holder, Integer nextIndex) {
        getAssignedCustomerList(holder, nextIndex);
    }

    /** The handed-over customers loaded so far. */
    public List<CustomerManageDefine_Customer> getDistributedCustomers() {
        return WwUtil.snapshotValues(staffCustomerPage.first);
    }

    /** Lets go of the handed-over customers' pages. */
    public void releaseDistributedCustomers() {
        unassignedPage.first.clear();
        staffCustomerPage.first.clear();
    }

    ///拉取企业下大家的客户列表
    public void getAssignedCustomerList(CustomerListCallbackHolder cbHolder, Integer pageStart) {
        boolean isProfileExit = MK.service(IAccount.class).isProfileExist();
        if (isProfileExit) {
            Logger4.info("EnterpriseCustomerManageEngine", "getAssignedCustomerList");
            if (pageStart == null) { //如果是刷新，则重置cache,　加载更多不需要先清空缓存
                unassignedPage.first.clear();
                staffCustomerPage.first.clear();
                pageStart = 0;
            }

            WwCustomer.KFMemInfo kfMemInfo = new WwCustomer.KFMemInfo();
            boolean isAdmin = MK.service(IAccount.class).isCurrentUserEnterpriseAdmin();
            long groudId = isAdmin ? 0 : getDefaultOwnerAdminGroupId();
            Logger4.info("EnterpriseCustomerManageEngine", "getAssignedCustomerList groudId", groudId);
            // Admins use group 0 and others their default owner admin group; the answer is a page
            // of customer records from pageStart.
            CustomerServiceToolService.getService().FetchCustomerRecordList(groudId, kfMemInfo, 0, pageStart, new IGetEnterpriseCustomerListPagerCallback2() {
                @Override
                public void onResult(int errorCode, long[][] vids, byte[][] groupIds, int nextStart, int totalCount) {
                    Logger4.info("EnterpriseCustomerManageEngine", "getAssignedCustomerList onResult errorCode", errorCode,
                            "keys size", WwUtil.getArraySize(vids), "data size", WwUtil.getArraySize(groupIds), "nextStart",
                            nextStart, "totalCount", totalCount);
                    // The same keys and data fill both the unassigned and the staff page, both
                    // with marker 1, so pages add up until a null pageStart empties them.
                    applyCustomerPageFirst(EnterpriseCustomerManageEngine.this, vids, groupIds, getUnassignedPage(EnterpriseCustomerManageEngine.this), false);
                    applyCustomerPageSecond(EnterpriseCustomerManageEngine.this, vids, groupIds, getStaffCustomerPage(EnterpriseCustomerManageEngine.this), false);
                    refreshCustomers(EnterpriseCustomerManageEngine.this);

                    if (cbHolder != null) {
                        // The holder receives the values of the staff customer page with
                        // totalCount as the count. This happens whatever errorCode was returned.
                        cbHolder.notifyCustomerList(errorCode, nextStart, new LocalJNI.CustomerSearchHint(), CustomerManageDefine_Customer.convertList(WwUtil.copyToList(WwUtil.snapshotValues((ArrayMap) getStaffCustomerPage(EnterpriseCustomerManageEngine.this).first))), totalCount);
                    }
                }
            });
        } else {
            if (cbHolder != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cbHolder.notifyCustomerList(1, -1, new LocalJNI.CustomerSearchHint(), new ArrayList<>(), 0);
                    }
                }, 5L);
            }
        }
    }

    /**
     * filterCondition must be non-null. Type 0 answers go to the pending map, 1 to the scheduled
     * map, and any other type to the failed map; types 0 and 2 show senders.
     */
    public void fetchGroupMessageListByType(int type, WwCustomer.MsgListFilterCondition filterCondition, WwCustomer.GroupMsgListData lastDataInfo, int count, final GroupSendListWithFlagCallback callback) {
        boolean isProfileExit = MK.service(IAccount.class).isProfileExist();
        if (isProfileExit) {
            Logger4.info("EnterpriseCustomerManageEngine", "FetchGroupMessageListByType type", type, "filter", filterCondition.toString());
            CustomerServiceToolService.getService().FetchGroupMessageListByType(type, filterCondition, lastDataInfo, count, new IFetchMessageListByTypeCallback() {
                @Override
                public void onResult(int errorCode, List<WwCustomer.GroupMsgListData> dataList, boolean isEnd) {
                    Logger4.info("EnterpriseCustomerManageEngine", "FetchGroupMessageListByType onResult errorCode", errorCode, "data size", WwUtil.getCollectionSize(dataList), "isEnd", isEnd);
                    List<GroupSendListCommonItem> ret = new ArrayList<>();
                    if (errorCode == 0) {
                        LongSparseArray target = type != 0
                                ? type != 1 ? getGroupSendItemsFailed(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsScheduled(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsPending(EnterpriseCustomerManageEngine.this);
                        List<WwCustomer.GroupMsgListData> localDataList = WwUtil.copyToList(dataList);
                        for (WwCustomer.GroupMsgListData groupMsgListData : localDataList) {
                            if (groupMsgListData != null) {
                                GroupSendListCommonItem item = new GroupSendListCommonItem(groupMsgListData, 2);
                                item.displayType = type;
                                if (type == 2 || type == 0) {
                                    item.showSenders = true;
                                }
                                target.put(groupMsgListData.id, item);
                                ret.add(item);
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onListLoaded(errorCode, ret, isEnd);
                    }
                }
            });
        } else {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onListLoaded(1, new ArrayList<>(), true);
                    }
                }, 5L);
            }
        }
    }

    /**
     * Type 0 answers go to the all-items map, 1 to the sent map, and any other type to the draft
     * map. The raw answer is parsed by fetchMessageListByType before it reaches this callback.
     */
    public void dispatchMessageListByType(int type, WwCustomer.MsgListFilterCondition filterCondition, WwCustomer.GroupMsgListData lastDataInfo, int count, final GroupSendListWithFlagCallback callback) {
        boolean isProfileExit = MK.service(IAccount.class).isProfileExist();
        if (isProfileExit) {
            Logger4.info("EnterpriseCustomerManageEngine", "FetchMessageListByType type", type, "filter", filterCondition.toString());
            IFetchMessageListByTypeCallback emp = new IFetchMessageListByTypeCallback() {
                @Override
                public void onResult(int errorCode, List<WwCustomer.GroupMsgListData> dataList, boolean isEnd) {
                    Logger4.info("EnterpriseCustomerManageEngine", "FetchMessageListByType onResult errorCode", errorCode, "data size", WwUtil.getCollectionSize(dataList), "isEnd", isEnd);
                    List<GroupSendListCommonItem> ret = new ArrayList<>();
                    if (errorCode == 0) {
                        LongSparseArray target = type != 0
                                ? type != 1 ? getGroupSendItemsDraft(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsSent(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsAll(EnterpriseCustomerManageEngine.this);
                        List<WwCustomer.GroupMsgListData> localDataList = WwUtil.copyToList(dataList);
                        for (WwCustomer.GroupMsgListData groupMsgListData : localDataList) {
                            if (groupMsgListData != null) {
                                GroupSendListCommonItem item = new GroupSendListCommonItem(groupMsgListData, 2);
                                item.displayType = type;
                                if (type == 2 || type == 0) {
                                    item.showSenders = true;
                                }

                                target.put(groupMsgListData.id, item);

                                ret.add(item);
                            }
                        }

                    }
                    if (callback != null) {
                        callback.onListLoaded(errorCode, ret, isEnd);
                    }
                }
            };
            fetchMessageListByType(type, filterCondition, lastDataInfo, count, emp);
        } else {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onListLoaded(1, new ArrayList<>(), true);
                    }
                }, 5L);
            }
        }
    }

    /**
     * Reads the service's cached list by type into the same maps as fetchGroupMessageListByType: 0
     * pending, 1 scheduled, others failed.
     */
    public void getCacheGroupMessageListByType(int type, final GroupSendListCallback callback) {
        boolean isProfileExit = MK.service(IAccount.class).isProfileExist();
        if (isProfileExit) {
            Logger4.info("EnterpriseCustomerManageEngine", "GetCacheGroupMessageListByType type", type);
            IGetMassSendListCallback emp = new IGetMassSendListCallback() {
                @Override
                public void onResult(int errorCode, List<WwCustomer.GroupMsgListData> dataList) {
                    Logger4.info("EnterpriseCustomerManageEngine", "GetCacheGroupMessageListByType onResult errorCode", errorCode, "data size", WwUtil.getCollectionSize(dataList));
                    List<GroupSendListCommonItem> ret = new ArrayList<>();
                    if (errorCode == 0) {
                        LongSparseArray target = type != 0
                                ? type != 1 ? getGroupSendItemsFailed(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsScheduled(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsPending(EnterpriseCustomerManageEngine.this);
                        List<WwCustomer.GroupMsgListData> localDataList = WwUtil.copyToList(dataList);
                        for (WwCustomer.GroupMsgListData groupMsgListData : localDataList) {
                            if (groupMsgListData != null) {
                                GroupSendListCommonItem item = new GroupSendListCommonItem(groupMsgListData, 2);
                                item.displayType = type;
                                if (type == 2 || type == 0) {
                                    item.showSenders = true;
                                }
                                target.put(groupMsgListData.id, item);
                                ret.add(item);
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onListLoaded(errorCode, ret);
                    }
                }
            };

            CustomerServiceToolService.getService().GetCacheGroupMessageListByType(type, emp);
        } else {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onListLoaded(1, new ArrayList<>());
                    }
                }, 5L);
            }
        }
    }

    //加载缓存的群发消息列表
    public void loadCacheMessageList(int type, final GroupSendListCallback callback) {
        // Reads the cached list through getCacheMessageListByType into the same maps as
        // dispatchMessageListByType: 0 all, 1 sent, others draft.
        boolean isProfileExit = MK.service(IAccount.class).isProfileExist();
        if (isProfileExit) {
            Logger4.info("EnterpriseCustomerManageEngine", "GetCacheMessageListByType type", type);
            IGetMassSendListCallback emp = new IGetMassSendListCallback() {
                @Override
                public void onResult(int errorCode, List<WwCustomer.GroupMsgListData> dataList) {
                    Logger4.info("EnterpriseCustomerManageEngine", "GetCacheMessageListByType onResult errorCode", errorCode, "data size", WwUtil.getCollectionSize(dataList));
                    List<GroupSendListCommonItem> ret = new ArrayList<>();
                    if (errorCode == 0) {
                        LongSparseArray target = type != 0
                                ? type != 1 ? getGroupSendItemsDraft(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsSent(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsAll(EnterpriseCustomerManageEngine.this);
                        List<WwCustomer.GroupMsgListData> localDataList = WwUtil.copyToList(dataList);
                        for (WwCustomer.GroupMsgListData groupMsgListData : localDataList) {
                            if (groupMsgListData != null) {
                                GroupSendListCommonItem item = new GroupSendListCommonItem(groupMsgListData, 2);
                                item.displayType = type;
                                if (type == 2 || type == 0) {
                                    item.showSenders = true;
                                }

                                target.put(groupMsgListData.id, item);

                                ret.add(item);
                            }
                        }

                    }
                    if (callback != null) {
                        callback.onListLoaded(errorCode, ret);
                    }
                }
            };
            getCacheMessageListByType(type, emp);
        } else {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onListLoaded(1, new ArrayList<>());
                    }
                }, 5L);
            }
        }
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 100:
                Set<Long> temp = new HashSet<>();
                // Ids sent in an earlier batch leave the queue first, whether or not their answer
                // came.
                pendingUserIds.removeAll(hiddenIds);
                for (Long userId : pendingUserIds) {
                    // At most 6000 ids per run, in the set's iteration order. With 15000 waiting
                    // ids, successive runs request 6000, 6000 and then 3000.
                    if (temp.size() < 6000) {
                        temp.add(userId);
                    } else {
                        break;
                    }
                }

                // The batch is marked as sent before its answer, so a failed batch is not
                // requested again until clearAll.
                hiddenIds.addAll(temp);

                WwLog.devLog("EnterpriseCustomerManageEngine", "handleMessage " + "updateUsers begin");
                // The answer posts user event 122, removes the returned users from the queue and
                // gives them to the customers. An empty batch instead refreshes the tag cache and
                // the corp brief info.
                if (!temp.isEmpty()) {
                    ConversationManager.getInstance().updateUsers(temp, new UserSceneType(24, 0L), new IGetUserByIdCallback() {
                        @Override
                        public void onResult(int errorCode, User[] users) {
                            WwUtil.getSingletonHelper().notifyEvent("event_topic_user_info", 122, 0, 0, null);

                            applyUsersSecond(EnterpriseCustomerManageEngine.this, users);
                            applyUsersFirst(EnterpriseCustomerManageEngine.this, users);

                        }
                    });
                } else {
                    refreshCorpUsers(null);
                    refreshBriefCorpInfo(null);
                }
                WwLog.devLog("EnterpriseCustomerManageEngine", "handleMessage " + "updateUsers end");
                // 递归添加, 确保所有数据都能添加
                if (pendingUserIds.size() > 0) {
                    scheduleDelayedRefresh();
                }

                // Followers already sent in a batch are dropped; the rest are force-updated with
                // scene 11. The answer adds the returned users' ids into selectedIds and announces
                // the change, and the set is emptied after the request is made.
                selectedIds.removeAll(hiddenIds);
                Logger4.info("EnterpriseCustomerManageEngine", "handleMessage OBTAIN_USER mTodoFollowerIds size", selectedIds.size());
                if (!selectedIds.isEmpty()) {
                    UserSceneType type = new UserSceneType(11, 0L);
                    ConversationManager.getInstance().forceUpdateUsers(selectedIds, type, new IGetUserByIdCallback() {
                        @Override
                        public void onResult(int errorCode, User[] users) {
                            Logger4.info("EnterpriseCustomerManageEngine", "handleMessage OBTAIN_USER mTodoFollowerIds onResult errorCode", errorCode, "user size", WwUtil.getArraySize(users));
                            List<User> userList = WwUtil.arrayToList(users);
                            for (User user : userList) {
                                if (user != null) {
                                    getSelectedIds(EnterpriseCustomerManageEngine.this).add(user.getRemoteId());
                                }
                            }
                            refreshCustomers(EnterpriseCustomerManageEngine.this);
                        }
                    });
                    selectedIds.clear();
                }

                // The whole blocked set goes out on every run. For each dismissed user with
                // parties, its first party is recorded against its vid, and those parties are
                // loaded so cacheDepartments keeps them in departmentMap.
                long[] dimissionList = WwUtil.toLongArray(blockedIds);
                CustomerServiceToolService.getService().GetDismissUserParty(dimissionList, new ICommonPbDataCallback() {
                    @Override
                    public void onResult(int ret, String errMsg, byte[] result) {
                        if (ret == 0) {
                            try {
                                Set<Long> idsWithoutDept = new HashSet<>();
                                WwCustomer.DimissUserItemList dimissUserItemList = WwCustomer.DimissUserItemList.parseFrom(result);
                                WwCustomer.DimissUserItem[] infoList = dimissUserItemList.infoList;
                                for (WwCustomer.DimissUserItem info : infoList) {
                                    if (info.partylist != null && info.partylist.length > 0) {
                                        getIdMap(EnterpriseCustomerManageEngine.this).put(info.vid, info.partylist[0]);
                                        idsWithoutDept.add(info.partylist[0]);
                                    }
                                }
                                long[] dimissionPartyIds = WwUtil.toLongArray(idsWithoutDept);
                                loadDepartments(dimissionPartyIds, new ResultCallback2<Department[]>() {
                                    @Override
                                    public void call(Department[] departments) {
                                        // The loaded departments are not used here.
                                    }
                                });
                            } catch (Exception e) {
                                Logger4.warn("EnterpriseCustomerManageEngine", "GetDismissUserParty parseFrom error ", e.getMessage());
                            }
                        } else {
                            Logger4.warn("EnterpriseCustomerManageEngine", "GetDismissUserParty error code ", ret, " err msg ", errMsg);
                        }
                    }
                });

                return true;

            default:
                // Other message codes are left to the handler.
                return false;
        }
    }

    /**
     * A linear search on albumtype and picId; null when no fetched entry matches.
     */
    public ProductAlbum.AlbumBehavioralData findAlbumBehavioralData(ProductAlbum.AlbumMetaInfo info) {
        for (Pair2<ProductAlbum.AlbumMetaInfo, ProductAlbum.AlbumBehavioralData> pair : albumBehaviorList) {
            if (pair.first.albumtype == info.albumtype && pair.first.picId == info.picId) {
                return pair.second;
            }
        }
        return null;
    }

    /**
     * Each part is parsed on its own, so a failure leaves only that part null; the callback is
     * skipped when null.
     */
    public void getBehaviorDataMainPage(long uid, long[] albumVids, long[] dateArray, boolean needMember, int sortType, int idType, IGetBehaviorDataMainPageCallBack callBack) {
        Logger4.debug("EnterpriseCustomerManageEngine", "GetBehaviorDataMainPage", uid, albumVids, dateArray, needMember, sortType, idType);
        CustomerServiceToolService.getService().GetBehaviorDataMainPage(uid, albumVids, dateArray, needMember, sortType, idType, new ICommonResult2DataCallback() {
            @Override
            public void onResult(int resultCode, byte[] mainPageData, byte[] eachDateBehaviorData) {
                WwCustomer.BehaviorDataItem consumeDetail = null;
                try {
                    consumeDetail = WwCustomer.BehaviorDataItem.parseFrom(mainPageData);
                } catch (Exception e) {
                    //ignore
                }

                WwCustomer.BehaviorDataTimeItemList behaviorList = null;
                try {
                    behaviorList = WwCustomer.BehaviorDataTimeItemList.parseFrom(eachDateBehaviorData);
                } catch (Exception e) {
                    //ignore
                }

                if (callBack != null) {
                    callBack.onResult(resultCode, consumeDetail, behaviorList);
                }
            }
        });
    }

    /** The members' customer behaviour from begin to end (seconds): the totals and the days, parsed as the main page's. */
    public void getBehaviorData(long groupId, long[] vids, long[] partyIds, boolean selectAll, int begin, int end, IGetBehaviorDataMainPageCallBack callBack) {
        CustomerServiceToolService.getService().GetBehaviorData(groupId, vids, partyIds, selectAll, begin, end, (resultCode, mainPageData, eachDateBehaviorData) -> {
            WwCustomer.BehaviorDataItem total = null;
            WwCustomer.BehaviorDataTimeItemList days = null;
            try {
                total = WwCustomer.BehaviorDataItem.parseFrom(mainPageData);
                // Both parses share one try, so a failed first parse leaves both null, while a
                // failed second keeps the totals. callBack must be non-null.
                days = WwCustomer.BehaviorDataTimeItemList.parseFrom(eachDateBehaviorData);
            } catch (Exception e) {
                // answered as none
            }
            callBack.onResult(resultCode, total, days);
        });
    }

    /**
     * The wording only when the new group-send limit is open; otherwise an empty string.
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

    /**
     * Reads the service's cache at once on this thread. Parsing stops at the first bad entry,
     * keeping the ones before it.
     */
    public List<WwCustomer.Newestcustomerinfo> getCorpNewestCustomerInfoList() {
        byte[][] data = CustomerServiceToolService.getService().GetCachedCorpNewestCustomerInfo();
        List<WwCustomer.Newestcustomerinfo> retList = new ArrayList<>();
        int size = WwUtil.getArraySize(data);
        try {
            for (int i = 0; i < size; i++) {
                retList.add(WwCustomer.Newestcustomerinfo.parseFrom(data[i]));
            }
        } catch (Exception e) {
            Logger4.debug(TAG, "GetCorpNewestCustomerInfo onResult Exception", e);
        }
        return retList;
    }

    /**
     * Searches the pages in a fixed order and returns the first hit: the my-customer page by key,
     * then, through the record index, by the key stored for this customer and follow vid. When
     * that index holds a key, it is written into k, so the caller's key changes and all later
     * lookups use it.
     */
    public CustomerManageDefine_Customer findCustomer(CustomerManageDefine_Key k) {
        if (k == null) {
            return null;
        } else {
            CustomerManageDefine_Customer ret = (CustomerManageDefine_Customer) this.customerCacheA.first.get(k.getKey());
            if (ret == null) {
                LongSparseArray<String> keysByFollowVid = (LongSparseArray) this.customerRecordIndex.get(k.getCustomerId());
                String key = null;
                if (keysByFollowVid != null) {
                    key = keysByFollowVid.get(k.getFollowVid());
                }

                if (key != null) {
                    k.setKey(key);
                    ret = (CustomerManageDefine_Customer) this.customerCacheA.first.get(key);
                }
            }

            // Then the search page, tag filter page, template cache, group page, staff page and
            // unassigned page by key, customerCacheE by record id, and customerMap last.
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
                ret = (CustomerManageDefine_Customer) this.customerCacheE.first.get(k.mRecordId);
            }

            if (ret == null) {
                ret = (CustomerManageDefine_Customer) this.customerMap.get(k.getKey());
            }

            return ret;
        }
    }

    /**
     * Relation type 1 fills the my-customer page, 2 the group page, and any other the search page;
     * a null range is sent empty. The answer is applied whatever its code, and the callback
     * receives every customer of that page.
     */
    public void loadCachedCustomerListByGroup(long groupId, int relationType, WwCustomer.KFMemInfo kfMemInfo, final CustomerManageDefine.CustomerListCallback itf) {
        Logger4.debug(TAG, "GetCachedCustomerList groupId", groupId, "kfMemInfo is null", kfMemInfo == null, "relationType", relationType);
        CustomerServiceToolService.getService().GetCachedCustomerListByGroup(groupId, relationType, MessageNano.toByteArray(kfMemInfo == null ? new WwCustomer.KFMemInfo() : kfMemInfo), new IGetEnterpriseCustomerListPagerCallback() {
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
                    itf.onCustomerListLoaded(errorCode, WwUtil.copyToList(WwUtil.mapValues((ArrayMap) resultSize.first)), nextStart);
                }

            }
        });
    }

    /**
     * A cached customer's name wins; otherwise the user's display name; otherwise, or with a null
     * key, an empty string.
     */
    public String getCustomerDisplayName(CustomerManageDefine_Key k) {
        CharSequence displayName = "";
        if (k != null) {
            CustomerManageDefine_Customer customer = this.findCustomer(k);
            if (customer == null) {
                UserAbstract user = ConversationManager.getInstance().getUser(k.getCustomerId());
                if (user != null) {
                    displayName = user.getDisplayName();
                }
            } else {
                displayName = customer.getName();
            }
        }
        return StringUtil2.toSafeString(displayName);
    }

    /**
     * Looks only in customerCacheE, by record id; an empty id gives null.
     */
    public CustomerManageDefine_Customer findCustomerById(String targetId) {
        if (StringUtil2.isEmpty(targetId)) {
            return null;
        } else {
            CustomerManageDefine_Customer ret = (CustomerManageDefine_Customer) this.customerCacheE.first.get(targetId);
            return ret;
        }
    }

    /**
     * request fetches from the server, otherwise the service's current list is read; both fill the
     * search page. A hint that fails to parse becomes an empty hint, and without a profile nothing
     * is sent.
     */
    public void loadTimelineSendableList(boolean request, final CustomerListCallbackHolder get) {
        boolean profile = MK.service(IAccount.class).isProfileExist();
        if (profile) {
            IGetEnterpriseCustomerListAndSearachHintCallback listCallback = new IGetEnterpriseCustomerListAndSearachHintCallback() {
                public void onResult(int result, long[][] keys, byte[][] data, byte[] searchHintData) {
                    Logger4.debug(TAG, "GetMyTimelineSendableList onResult errorCode", result, "keys size", WwUtil.getArraySize(keys), "data size", WwUtil.getArraySize(data), "searchHintData size", WwUtil.byteArrayLength(searchHintData));
                    EnterpriseCustomerManageEngine.applyCustomerPageSecond(EnterpriseCustomerManageEngine.this, keys, data, EnterpriseCustomerManageEngine.getSearchPage(EnterpriseCustomerManageEngine.this), false);
                    EnterpriseCustomerManageEngine.refreshCustomers(EnterpriseCustomerManageEngine.this);
                    LocalJNI.CustomerSearchHint searchHintObject = new LocalJNI.CustomerSearchHint();

                    try {
                        searchHintObject = LocalJNI.CustomerSearchHint.parseFrom(searchHintData);
                    } catch (Exception e) {
                        Logger4.warn(TAG, "GetMyTimelineSendableList", e);
                    }

                    if (get != null) {
                        List customers = WwUtil.copyToList(WwUtil.mapValues((ArrayMap) EnterpriseCustomerManageEngine.getSearchPage(EnterpriseCustomerManageEngine.this).first));
                        get.onCustomerListResult(result, -1, searchHintObject, CustomerManageDefine_Customer.toCustomerArray(customers), customers.size());
                    }

                }
            };
            Logger4.debug(TAG, "GetMyTimelineSendableList isRequest", request);
            if (request) {
                WxTimelineService.getWxTimelineService().FetchMyTimelineSendableList(listCallback);
            } else {
                WxTimelineService.getWxTimelineService().GetMyTimelineSendableList(listCallback);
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
            // A cached department without info counts as not visible and gives an empty string.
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
        // Recreates corpIds if it was null; ids in excludedCorpIds are skipped, so a corp already
        // refreshed is not sent again. Any Throwable is swallowed.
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

    /**
     * Same callback and page as fetchMassSendableCustomers: request fetches from the server,
     * otherwise the cached list is read.
     */
    private void loadTemplateNotiMassSendableCustomers(boolean request, CustomerListCallbackHolder get) {
        IGetEnterpriseCustomerListAndSearachHintCallback listCallback = this.createCustomerListCallback(get);
        if (request) {
            CustomerServiceToolService.getService().FetchTemplateNotiMassSendableCustomerList(listCallback);
        } else {
            CustomerServiceToolService.getService().GetTemplateNotiMassSendableCustomerList(listCallback);
        }
    }

    /**
     * Gathers the user's labels first, then the relation's current tags, keeping each label id
     * once. User labels A and B with relation labels B and C add A, B and C. Any Throwable is
     * swallowed.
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

    /**
     * Proceeds only with a receiver and with at least one customer or one new follower; since &&
     * binds tighter than ||, no customers with two followers still passes.
     */
    public void batchResignCustomerToKf2(List<WwCustomer.CustomerRelationInfo> customers1, final Collection<Long> newFollowers, final User customerReceiver, final boolean isResignAll, final ICommonStringCallback callback) {
        WwLog.logInfo(TAG, "batchResignCustomerToKf customerList size", WwUtil.getCollectionSize(customers1), "follower count", WwUtil.getCollectionSize(newFollowers), "user is null", customerReceiver == null);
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

        // Customers whose follow vid is already one of the new followers are left out of the set.
        Set<WwCustomer.CustomerRelationInfo> customerInputSet = new HashSet<>(WwUtil.copyToList(customers1));
        for (Iterator<WwCustomer.CustomerRelationInfo> it = customerInputSet.iterator(); it.hasNext(); ) {
            if (WwUtil.copyToList(newFollowers).contains(it.next().followVid)) {
                it.remove();
            }
        }
        WwLog.logInfo(TAG, "batchResignCustomerToKf filtered customer size", WwUtil.getCollectionSize(customerInputSet));

        // On code 0 or 6205 the group page loses every entry the record index names for the
        // original customers and every entry followed by a new follower. The callback hears the
        // code and text either way, then update event 104 follows.
        final ICommonStringCallback callback1 = new ICommonStringCallback() {
            @Override
            public void onResult(int errorCode, String msg) {
                WwLog.logWarnDev(TAG, "batchResignCustomerToKf() onResult errorCode", errorCode, "msg", msg);
                if (errorCode == 0 || errorCode == 6205) {
                    // The original list is walked here, not the filtered set.
                    for (WwCustomer.CustomerRelationInfo info : customers1) {
                        if (info != null) {
                            LongSparseArray ws = (LongSparseArray) EnterpriseCustomerManageEngine.getNameMap(EnterpriseCustomerManageEngine.this).get(info.customerId);
                            if (ws != null) {
                                String key = (String) ws.get(info.followVid);
                                if (key != null) {
                                    Logger4.debug(TAG, "batchResignCustomerToKf onResult customerId", info.customerId, "followVid", info.followVid, "L", key, "old size", ((ArrayMap) EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first).size());
                                    ((ArrayMap) EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first).remove(key);
                                }
                            }
                        }
                    }
                    Logger4.debug(TAG, "batchResignCustomerToKf onResult result size", ((ArrayMap) EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first).size());

                    Set<String> removeIds = new HashSet<>();
                    for (int i = 0; i < ((ArrayMap) EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first).size(); ++i) {
                        CustomerManageDefine_Customer customer = (CustomerManageDefine_Customer) ((ArrayMap) EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first).valueAt(i);
                        if (customer != null && WwUtil.copyToList(newFollowers).contains(customer.getFollowVid())) {
                            removeIds.add(customer.getCustomerKey().getKey());
                        }
                    }
                    Logger4.debug(TAG, "batchResignCustomerToKf onResult removeIds size", removeIds.size());
                    for (String removeId : removeIds) {
                        ((ArrayMap) EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first).remove(removeId);
                    }
                    Logger4.debug(TAG, "batchResignCustomerToKf onResult result2 size", ((ArrayMap) EnterpriseCustomerManageEngine.getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first).size());
                }
                if (callback != null) {
                    callback.onResult(errorCode, StringUtil2.toSafeString(msg));
                }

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
            result = departmentNameMap.get(departmentId, "");
        }

        return result;
    }

    /**
     * 按映射到的部门id取部门显示名，没有映射时返回默认文案
     */
    public String getDepartmentDisplayNameOrDefault(long customerReceiving) {

        String result;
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
        // The modify type is passed through as given; reportConfirmCustomers uses 2. With a null
        // relation or no profile the callback hears 1 after 5 ms.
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
     * The wording only when the new group-send limit is open; otherwise an empty string.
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
     * Posts message 100 only when none is waiting, so several calls within USER_INFO_REFRESH_DELAY
     * give one run; three list fills in a row, for example, lead to a single batch.
     */
    private void scheduleDelayedRefresh() {
        if (!this.handler.hasMessages(CMD_RELOAD_USER_INFO)) {
            this.handler.sendEmptyMessageDelayed(CMD_RELOAD_USER_INFO, (long) USER_INFO_REFRESH_DELAY);
        }
    }

    /**
     * Does nothing when the gid's setting says disabled. Otherwise isEnabledFlag is set true
     * before the type-1 request, and the answers may clear it again.
     */
    public void requestStatisticsTopRankSwitch() {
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

    /**
     * A material that yields no data list sends nothing and leaves the callback uncalled;
     * otherwise the data and a post id for the current vid are sent.
     */
    public void createGroupSendMaterial(final MassMessageAssistantSetEditActivity.EditModel.MaterialItem m, CustomerServiceToolService.CreateGroupSendMaterialRspCallback callback) {
        List<WwCustomer.GroupSendData> dataList = MassMessageAssistantSetFragment.Helper.toGroupSendDataList(m);

        if (dataList != null) {
            WwCustomer.CreateGroupSendMaterialReq req = new WwCustomer.CreateGroupSendMaterialReq();
            req.dataList = dataList.toArray(new WwCustomer.GroupSendData[0]);//转换数组
            req.appinfo = HomeworkService.getService().GeneratePostId(AccountManager3.getInstance().getCurrentVid());
            CustomerServiceToolService.getService().CreateGroupSendMaterial(req, callback);
        }
    }

    /**
     * The tag is not read; SingletonHolder passes null.
     */
    public EnterpriseCustomerManageEngine(ConstructorTag tag) {
        this();
    }

    public static ArrayMap getCustomerMap(EnterpriseCustomerManageEngine engine) {
        return engine.customerMap;
    }

    public static Pair2 getCustomerCacheH(EnterpriseCustomerManageEngine engine) {
        return engine.customerCacheH;
    }

    public static EnterpriseCustomerManageEngine getInstance() {
        return SingletonHolder.getInstance();
    }

    public static Set getCorpIds(EnterpriseCustomerManageEngine engine) {
        return engine.corpIds;
    }

    public static Set getExcludedCorpIds(EnterpriseCustomerManageEngine engine) {
        return engine.excludedCorpIds;
    }

    /**
     * The corp's system value, cast to int; getMaxSendBatchSize replaces values below 1.
     */
    public static int getResignAllSelectLimit() {
        return (int) CorpManager.getInstance().getSystemInfo("resign_customer_all_select_limit");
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

    public static List<IContactItem> toContactItemsSimple(Collection<CustomerManageDefine_Customer> customers) {
        return toContactItems(customers, null);
    }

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
                // A non-zero code from the check only calls onComplete: nothing is sent and no
                // toast is shown.
                if (code != 0) {
                    completionListener.onComplete();
                } else {
                    SS.reportCount(SS.EmCountReportItem.SEND_NOTIFY_CORP_GM, 1);
                    // After a clean check the send is counted and the selected ids are sent. Code
                    // 0 shows the confirm or plain success toast by isConfirmSend, 10001, 7700 and
                    // 7701 have their own texts, and others show the service's text or a default;
                    // onComplete follows each result.
                    sendEnterpriseMassMessage(id, sendData, selectedIds, isConfirmSend, new ICommonStringCallback() {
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
                            completionListener.onComplete();
                        }
                    }, isSelfSelect);
                }
            }
        }, "", "");
    }

    /**
     * Pairs with unregisterObserver; between the two, the service's change callbacks reach this
     * engine and become update events.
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
     * Reads hasSendResult, which queryOperUserMerchantInfo sets when the member has at least one
     * merchant.
     */
    public final boolean isSelfSelectEnabled() {
        return hasSendResult;
    }

    public boolean isErpBusinessEnabled() {
        // False without a profile; otherwise the pay service's ERP business check decides.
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
     * Fills the search page and schedules a user batch even with nothing waiting; such a run with
     * an empty queue refreshes the tag cache and corp info. A hint that fails to parse becomes
     * empty, and the callback gets the whole search page with start -1.
     */
    public final IGetEnterpriseCustomerListAndSearachHintCallback createCustomerListCallback(final CustomerListCallbackHolder callback) {
        return new IGetEnterpriseCustomerListAndSearachHintCallback() {
            @Override
            public void onResult(int errorCode, long[][] keys, byte[][] data, byte[] searchHintData) {
                Logger4.info("EnterpriseCustomerManageEngine", "getMyCustomerList onResult errorCode", errorCode,
                        "keys size", WwUtil.getArraySize(keys), "data size", WwUtil.getArraySize(data),
                        "searchHintData size", WwUtil.byteArrayLength(searchHintData));
                transformCustomerData(keys, data, searchCustomerCache, false);
                scheduleDelayedRefresh();
                LocalJNI.CustomerSearchHint ch;
                try {
                    ch = LocalJNI.CustomerSearchHint.parseFrom(searchHintData);
                } catch (Exception e) {
                    Logger4.error("EnterpriseCustomerManageEngine", "getMyCustomerList", e);
                    ch = new LocalJNI.CustomerSearchHint();
                }
                if (callback != null) {
                    List<CustomerManageDefine_Customer> customers =
                            WwUtil.copyToList(WwUtil.valuesToList(searchCustomerCache.first));
                    callback.onCustomerList(errorCode, -1, ch, CustomerManageDefine_Customer.toListItems(customers), customers.size());
                }
            }
        };
    }

    /**
     * Fetches the template-notification list from the server into the search page.
     */
    public void refreshCustomerList(CustomerListCallbackHolder callback) {
        loadTemplateNotiMassSendableCustomers(true, callback);
    }

    /**
     * Scene 18 of the outside-contact list. Each contact becomes a customer keyed by its remote id
     * with the current vid, whose id string joins the two in decimal, and is stored in customerMap
     * under that id; its labels are gathered. Success also schedules a user batch.
     */
    public void loadGroupOutContacts(final CustomerListCallbackHolder callback) {
        ContactApi.get().getGroupOutContactList(18, new GroupOutContactListCallback() {
            @Override
            public void onResult(int code, List<IContactItem> resp, List<String> errorMessages) {
                List<CustomerListItem> customerItems = new ArrayList<>();
                if (code == 0 && resp != null) {
                    for (IContactItem item : resp) {
                        User user_ = item.getUser();
                        CustomerManageDefine_Key key = new CustomerManageDefine_Key(user_.getRemoteId(), AccountManager3.get().getVid());
                        key.setId(
                                String.valueOf(user_.getRemoteId()) + AccountManager3.get().getVid()
                        );
                        CustomerManageDefine_Customer customer = new CustomerManageDefine_Customer(key);
                        customer.setUser(user_);
                        customerItems.add(customer);
                        collectLabelIds(user_, customer);

                        getGroupOutContactMap(EnterpriseCustomerManageEngine.this).put(key.mId, customer);
                    }
                    scheduleDelayedRefresh();
                }

                // The callback hears the service's code with next start 0 and only this answer's
                // customers.
                if (callback != null) {
                    callback.onCustomerList(
                            code, 0, new LocalJNI.CustomerSearchHint(),
                            customerItems, customerItems.size());
                }
            }
        });
    }

    /** Hears the customers loaded, as CustomerListCallbackHolder.onResult. */
    public interface CustomersLoaded {
        void onResult(int errorCode, int nextStart, LocalJNI.CustomerSearchHint hint, List<?> customers, int total);
    }

    /** Loads the customers, told to the listener. */
    public void loadCustomers(CustomersLoaded loaded) {
        loadCustomers(new CustomerListCallbackHolder() {
            @Override
            public void onResult(int errorCode, int nextStart, LocalJNI.CustomerSearchHint hint, List<?> customers, int total) {
                loaded.onResult(errorCode, nextStart, hint, customers, total);
            }
        });
    }

    /**
     * Reads the service's current mass-sendable list of type 0 into the search page.
     */
    public void loadCustomers(CustomerListCallbackHolder callback) {
        fetchMassSendableCustomers(0, false, callback);
    }

    /**
     * Fetches the mass-sendable list of type 0 from the server into the search page.
     */
    public void loadCustomerListNoCache(CustomerListCallbackHolder callback) {
        fetchMassSendableCustomers(0, true, callback);
    }

    /**
     * Reads the service's current template-notification list into the search page.
     */
    public void loadCustomerListOnce(CustomerListCallbackHolder callback) {
        loadTemplateNotiMassSendableCustomers(false, callback);
    }

    public List<CustomerManageDefine_Customer> getMyCustomers() {
        return WwUtil.valuesToList(myCustomerCache.first);
    }

    /** The assignable customers loaded so far (the group page that requestAssignableCustomerList fills). */
    public List<CustomerManageDefine_Customer> getAssignableCustomerList() {
        return getGroupCustomers();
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
     * True only for vids for which a dismissed-user answer listed a party.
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
     * Null is not sendable; otherwise status must differ from 5 and sendtype must be 0.
     */
    public static boolean isSendableGroupMsg(WwCustomer.GroupMsgListData data) {
        if (data == null) {
            return false;
        }
        return data.status != 5 && data.sendtype == 0;
    }

    /**
     * True for the eight message item kinds listed and false for anything else, null included.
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
     * 3 in debug builds, 200 otherwise.
     */
    public static int getMaxBatchSize() {
        return DebugFlags.debug ? 3 : 200;
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public static int getUnlimitedCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * The (errorCode, count) pair of the latest count fetch; (0, -1) while it is waiting, and (1,
     * -1) after a fetch without profile.
     */
    public Pair2<Integer, Integer> getKfPagingCounts() {
        return kfPagingInfo.second;
    }

    /**
     * Each answer is merged into albumBehaviorList before c hears it, so findAlbumBehavioralData
     * sees the new data inside the callback.
     */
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
        // A null group returns at once and the callback is never called.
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
     * Parsing stops at the first bad entry, keeping those before it, and still reports 0; a failed
     * fetch reports 1 with an empty list. callback must be non-null.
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
     * A parse failure passes a null message with the service's code; without a callback the answer
     * is not read.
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
     * Each entry is parsed on its own and bad ones are skipped; the service's flag is passed on
     * unchanged as the callback's boolean.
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
     * Each entry is parsed on its own and bad ones are skipped before the callback hears the
     * service's code.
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
     * On success with data every department is cached before the callback; on failure the callback
     * still hears whatever the manager returned, possibly null.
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

    /**
     * A parse failure passes a null list with the service's code and page values; without a
     * callback the answer is not read.
     */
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
     * The same flow as createCustomerListCallback for the member's own list, without a profile
     * check: search page filled, user batch scheduled, hint parsed or empty, and the whole page
     * passed with start -1.
     */
    public void getMyCustomerList(final CustomerListCallbackHolder callback) {
        //获取客户列表
        CustomerServiceToolService.getService().GetMyCustomerList(new IGetEnterpriseCustomerListAndSearachHintCallback() {
            @Override
            public void onResult(int code,
                                 long[][] keys, byte[][] data, byte[] searchHintData) {
                Logger4.info("EnterpriseCustomerManageEngine", "getMyCustomerList onResult errorCode", code, "keys size", WwUtil.getArraySize(keys), "data size", WwUtil.getArraySize(data), "searchHintData size", WwUtil.byteArrayLength(searchHintData));
                transformCustomerData(keys, data, searchCustomerCache, false);
                scheduleDelayedRefresh();
                LocalJNI.CustomerSearchHint hint;
                try {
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
     * Asks with success list type 2.
     */
    public void getMerchantStatus(Externalpay.GetMerchantStautsReq req, ICommonPbParsedDataCallback<Externalpay.GetMerchantStautsRsp> cc) {
        getMerchantStatus(req, Boolean.TRUE, cc);
    }

    // ---- the engine's caches as its callbacks name them ----

    public static boolean isSelfCustomerServer2() {
        return isSelfCustomerServer();
    }

    public static boolean isSelfRuleGroupOwner2() {
        return isSelfRuleGroupOwner();
    }

    /** Whether the member has a merchant account (read back by getSelfSelectEnabled and isSelfSelectEnabled). */
    public static void setCustomerLoading(EnterpriseCustomerManageEngine engine, boolean value) {
        engine.hasSendResult = value;
    }

    public static boolean getSelfSelectEnabled(EnterpriseCustomerManageEngine engine) {
        return engine.hasSendResult;
    }

    /** Whether every merchant account of the member is a small one (set by setNewestLoaded). */
    public static boolean getSearching(EnterpriseCustomerManageEngine engine) {
        return engine.isNewestLoaded;
    }

    /**
     * Writes currentIndex, the merchant status of the last answer.
     */
    public static void setPageStart(EnterpriseCustomerManageEngine engine, int value) {
        engine.currentIndex = value;
    }

    public static void setPageCount(EnterpriseCustomerManageEngine engine, int value) {
        engine.itemCount = value;
    }

    public static int getSelectedTab(EnterpriseCustomerManageEngine engine) {
        return engine.pendingCount;
    }

    public static void setSelectedTab(EnterpriseCustomerManageEngine engine, int value) {
        engine.pendingCount = value;
    }

    /**
     * Writes retryCount, the success list count of the last merchant-status answer.
     */
    public static void setDisplayMode(EnterpriseCustomerManageEngine engine, int value) {
        engine.retryCount = value;
    }

    public static Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> getMyCustomerPage(EnterpriseCustomerManageEngine engine) {
        return engine.myCustomerCache;
    }

    public static Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> getGroupCustomerPage(EnterpriseCustomerManageEngine engine) {
        return engine.groupCustomerPage;
    }

    /**
     * Returns allCustomerCache, the page searches and all-customer loads gather into.
     */
    public static Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> getTagFilterPage(EnterpriseCustomerManageEngine engine) {
        return engine.allCustomerCache;
    }

    public static Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> getSearchPage(EnterpriseCustomerManageEngine engine) {
        return engine.searchCustomerCache;
    }

    public static Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> getUnassignedPage(EnterpriseCustomerManageEngine engine) {
        return engine.unassignedPage;
    }

    public static Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> getStaffCustomerPage(EnterpriseCustomerManageEngine engine) {
        return engine.staffCustomerPage;
    }

    /**
     * Returns customerCache, the page fetchCustomersByKeys fills while forceFetch is set.
     */
    public static Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> getCustomerTemplateCache(EnterpriseCustomerManageEngine engine) {
        return engine.customerCache;
    }

    /** Set by fetchCustomers: the next fetched customers go to the template cache. */
    public static boolean getSortReversed(EnterpriseCustomerManageEngine engine) {
        return engine.forceFetch;
    }

    public static Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> getKfMemberPaging(EnterpriseCustomerManageEngine engine) {
        return engine.kfPagingInfo;
    }

    public static Set<Long> getSelectedIds(EnterpriseCustomerManageEngine engine) {
        return engine.selectedIds;
    }

    public static LongSparseArray<Long> getIdMap(EnterpriseCustomerManageEngine engine) {
        return engine.idMap;
    }

    /**
     * Returns customerRecordIndex: customer id, then follow vid, to the unique key.
     */
    public static LongSparseArray<LongSparseArray<String>> getNameMap(EnterpriseCustomerManageEngine engine) {
        return engine.customerRecordIndex;
    }

    /**
     * Returns customerMap under its alias, where loadGroupOutContacts stores contacts.
     */
    public static ArrayMap<String, CustomerManageDefine_Customer> getGroupOutContactMap(EnterpriseCustomerManageEngine engine) {
        return engine.pendingCustomerMap;
    }

    public static LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> getGroupSendItemsPending(EnterpriseCustomerManageEngine engine) {
        return engine.groupSendPending;
    }

    public static LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> getGroupSendItemsScheduled(EnterpriseCustomerManageEngine engine) {
        return engine.groupSendScheduled;
    }

    public static LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> getGroupSendItemsFailed(EnterpriseCustomerManageEngine engine) {
        return engine.groupSendFailed;
    }

    public static LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> getGroupSendItemsAll(EnterpriseCustomerManageEngine engine) {
        return engine.groupSendItems;
    }

    public static LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> getGroupSendItemsSent(EnterpriseCustomerManageEngine engine) {
        return engine.groupSendItemsOther;
    }

    public static LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> getGroupSendItemsDraft(EnterpriseCustomerManageEngine engine) {
        return engine.groupSendItemsDraft;
    }

    /**
     * The last argument is the transform's loadState; applyCustomerPageFirst and
     * applyCustomerPageSecond pass theirs the same way, so true starts both-way-friend checks
     * rather than replacing the page.
     */
    public static void applyCustomerResults(EnterpriseCustomerManageEngine engine, long[][] keys, byte[][] data,
                                            Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> page, boolean loadState) {
        engine.transformCustomerData(keys, data, page, loadState);
    }

    public static void applyCustomerPageFirst(EnterpriseCustomerManageEngine engine, long[][] keys, byte[][] data,
                                              Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> page, boolean replace) {
        applyCustomerResults(engine, keys, data, page, replace);
    }

    public static void applyCustomerPageSecond(EnterpriseCustomerManageEngine engine, long[][] keys, byte[][] data,
                                               Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> page, boolean replace) {
        applyCustomerResults(engine, keys, data, page, replace);
    }

    /** Gives the fetched users to the customers that stand for them, in every page. */
    public static void applyUsersFirst(EnterpriseCustomerManageEngine engine, User[] users) {
        // For each user, ten maps are scanned and every customer whose customer id equals the
        // user's remote id gets the user, so the work grows with users times stored customers.
        for (User user : users == null ? new User[0] : users) {
            if (user == null) continue;
            for (ArrayMap<String, CustomerManageDefine_Customer> page : java.util.Arrays.asList(engine.customerCacheA.first,
                    engine.customerAltCache.first, engine.allCustomerCache.first, engine.customerCache.first, engine.customerCacheD.first,
                    engine.customerCacheE.first, engine.customerCacheG.first, engine.customerCacheH.first, engine.customerCache2.first, engine.customerMap)) {
                for (int i = 0; i < page.size(); i++) {
                    CustomerManageDefine_Customer c = page.valueAt(i);
                    if (c != null && c.getKey() != null && c.getKey().getCustomerId() == user.getRemoteId()) {
                        c.setUser(user);
                    }
                }
            }
        }
        refreshCustomers(engine);
    }

    /** The fetched users are no longer waited for. */
    public static void applyUsersSecond(EnterpriseCustomerManageEngine engine, User[] users) {
        for (User user : users == null ? new User[0] : users) {
            if (user != null) {
                engine.pendingUserIds.remove(user.getRemoteId());
            }
        }
    }

    /** Tells the customer lists that the engine's customers changed. */
    public static void refreshCustomers(EnterpriseCustomerManageEngine engine) {
        // Schedules a user batch while ids still wait, then always posts event 101.
        if (!engine.pendingUserIds.isEmpty()) {
            engine.scheduleDelayedRefresh();
        }
        EventBus3.getDefault().post(EVENT_UPDATE_ENTERPRISE_CUSTOMER_LIST, UPDATE_MY_CUSTOMER_LIST, 0, 0, null);
    }

    /** The department of the remote id as cached by cacheDepartments; null when it isn't cached. */
    public Department getDepartmentById(long remoteId) {
        return departmentMap.get(remoteId);
    }

    /** The tip over the groups a mass message may go to: the room group-send wording of the CRM config. */
    public String getGroupTipWording() {
        return getRoomGroupSendWording();
    }

    /** How many groups one mass message may go to. */
    public int getSendBatchLimit() {
        return getRoomGroupSendBatchLimit();
    }

    /** The wording under an empty list of chats a mass message may go to. */
    public String getConvEmptyWording() {
        return getPersonGroupSendWording();
    }

    /** The wording under an empty list of groups a mass message may go to. */
    public String getGroupEmptyWording() {
        return getRoomGroupSendChooseWording();
    }

    /** The CRM config (the group-send limits and wordings), fetched as fetchGroupSendConfigWording does and kept. */
    public void getCrmConfig(com.tencent.wework.foundation.logic.CustomerServiceToolService.FetchGroupSendConfigWordingCallback callback) {
        fetchGroupSendConfigWording(callback);
    }

    /** The tip under a mass message to the member's own customers. */
    public String getPersonalGroupSendTips() {
        return getPersonGroupSendWording();
    }

    /** The tip under a mass message of the corp to its customers. */
    public String getCorpGroupSendTips() {
        return getSingleGroupSendCreateWording();
    }

    /** The tip under a mass message to the member's own customer groups. */
    public String getPersonalRoomSendTips() {
        return getRoomGroupSendWording();
    }

    /** The tip under a mass message of the corp to its customer groups. */
    public String getCorpRoomSendTips() {
        return getRoomGroupSendCreateWording();
    }

    /** How many mass messages of the corp a customer may get a day. */
    public int getCorpCustomerSendLimit() {
        // Same value as getLimitPerDay: the configured daily limit when open, 1 otherwise.
        return getLimitPerDay();
    }

    /** How many mass messages of the corp a customer group may get a day. */
    public int getCorpGroupSendLimit() {
        // Same value as getLimitPerDay, shared with the customer limit.
        return getLimitPerDay();
    }

    /** The count the send-limit wording names. */
    public int getSendLimitCount() {
        return getLimitPerDay();
    }

    /** The wording of the combined mass message's limit (empty when the config has none). */
    public String getSendLimitWording() {
        return getCombineWording();
    }

    /** The corp the member's customers belong to: the current corp. */
    public static long getCustomerCorpId() {
        return CorpManager.getInstance().getCurrentCorpId();
    }

    /** Answers every customer a mass message of the member may go to, as search items. */
    public interface SearchAllCustomersCallback {
        void onResult(int errorCode, int retSize, LocalJNI.CustomerSearchHint hint, List<?> customers, int currSize);
    }

    /**
     * Fetches the mass-sendable list from the server. Each CustomerManageDefine_Customer becomes a
     * search item of its relation info and anything else is skipped, so retSize may be below
     * total; callback must be non-null.
     */
    public void searchAllCustomers(final SearchAllCustomersCallback callback) {
        fetchMassSendableCustomers(0, true, new CustomerListCallbackHolder() {
            @Override
            public void onResult(int errorCode, int nextStart, LocalJNI.CustomerSearchHint hint, List<?> customers, int total) {
                List<unnamed.CustomerSearchItem> items = new ArrayList<>();
                for (Object customer : customers == null ? new ArrayList<>() : customers) {
                    if (customer instanceof CustomerManageDefine_Customer) {
                        items.add(new unnamed.CustomerSearchItem(((CustomerManageDefine_Customer) customer).getRelationInfo()));
                    }
                }
                callback.onResult(errorCode, items.size(), hint, items, total);
            }
        });
    }

    public interface SendableCountCallback {
        void onResult(int errorCode, int count);
    }

    /** How many customers a corp mass message of the range reaches (the saved message's id when it is edited). */
    public void fetchCorpSendableCustomerCount(WwCustomer.KFMemInfo range, int sendTime, long savedMsgId, final SendableCountCallback callback) {
        // Counts for the whole corp with sub-departments included; a null range is sent as empty
        // bytes. Unlike fetchMassSendableCustomerCount, it leaves kfPagingInfo as it is and passes
        // the answer straight on.
        byte[] data = range == null ? new byte[0] : MessageNano.toByteArray(range);
        CustomerServiceToolService.getService().FetchMassSendableCustomerCount(0L, data, 1, 0L, (errorCode, count, unused) -> callback.onResult(errorCode, count));
    }

    public interface CanGroupSendCallback {
        void onResult(int errorCode, WwCustomer.QueryCustomerCanGroupSendRsp rsp);
    }

    /** Of the customers picked, those a mass message of the member may go to. */
    public void queryCustomerCanGroupSend(int sendTime, long[] customerIds, long savedMsgId, final CanGroupSendCallback callback) {
        // The method reference is taken when the call is made, so a null callback throws there.
        CustomerServiceToolService.getService().QueryCustomerCanGroupSend(sendTime, customerIds, savedMsgId, callback::onResult);
    }

    /** Whether the customer pages load their web parts from the offline package (corp setting "cs.offlineWeb"). */
    public static boolean isOfflineWebEnabled() {
        // False while the store holds no value for the key.
        return stubs.engine.EngineStore.get().getBool("cs.offlineWeb", false);
    }

    /** The customer tags the statistics range was narrowed to (null: none). */
    public ArrayList<com.tencent.wework.customerservice.api.CustomerTagItem> statisticsLabelRange;

    public void setStatisticsLabelRange(ArrayList<com.tencent.wework.customerservice.api.CustomerTagItem> labels) {
        statisticsLabelRange = labels;
    }
}
