/*
 * Connects app screens to the native open-API service for corp apps. It fetches app details as
 * protobuf bytes, parses and caches them, turns them into AppItemData for the workbench, opens
 * apps by business id, reports app events and converts ids between app and org namespaces. Most
 * entry points go through getOpenApiService(), which yields null when no profile is loaded, so
 * those methods either skip the request or answer their callback with code 1. Static fields hold
 * the location choices, the last sync time and the hidden-app config. The singleton holds the
 * main-thread Handler and the context and app detail used by the location loop. That loop runs
 * requestLocation, then onLocationResult, then a delayed message 100, which handleMessage turns
 * back into requestLocation.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.mm.api.IdKey_78503230;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.cloudlive.api.ICloudLive;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam;
import com.tencent.wework.foundation.api.notification.NotificationInfo;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.OpenapiDef;
import com.tencent.wework.foundation.model.pb.WorkflowCommapplist;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.wework.msg.api.AppReportTracker;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.wework.msg.controller.OpenApiDetailActivity;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.GroupSettingEngine;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.CheckJSAPIAppConfCallback;
import com.tencent.weworklocal.foundation.callback.CheckJSAPICallback;
import com.tencent.weworklocal.foundation.callback.CheckUriOAuth2Callback2;
import com.tencent.weworklocal.foundation.callback.DownloadMediaCallback;
import com.tencent.weworklocal.foundation.callback.GetAppDetailListCallback;
import com.tencent.weworklocal.foundation.callback.GetAuthSDKCallback;
import com.tencent.weworklocal.foundation.callback.GetCorpAppGroupsCallback;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.callback.ICommonCallback;
import com.tencent.weworklocal.foundation.callback.ICommonCallback3;
import com.tencent.weworklocal.foundation.callback.ICommonDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultWithMessageCallback;
import com.tencent.weworklocal.foundation.callback.ReportAppEventCallback;
import com.tencent.weworklocal.foundation.callback.UploadMediaCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.OpenApiService;
import com.tencent.weworklocal.foundation.logic.Profile;
import com.tencent.weworklocal.foundation.logic.ProfileSettings;
import com.tencent.weworklocal.foundation.model.ModelConverterUtil;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.notification.WeworkNotificationListener;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import moai.oss.local.OssDefine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.wwchromium.base.ThreadUtils;

/**
 * Implements Handler.Callback so that delayed message 100 on the main looper re-enters
 * requestLocation. It implements LocationRequester.Listener to receive location fixes, and
 * INotificationObserver to pass notification type 59 on to its own observers through
 * eventDispatcher.
 */
public class OpenApiEngine implements Handler.Callback, LocationRequester.Listener, INotificationObserver {
    /**
     * Location timeout in milliseconds; Math.round(3000.0f) evaluates to 3000.
     */
    public static final long locationTimeout = Math.round(3000.0f);
    /**
     * Chosen once at class load from WwUtil.isHttpsEnabled(). Changing that setting later alters
     * neither this prefix nor messageListUrlFormat, which is built from it.
     */
    public static final String urlScheme = WwUtil.isHttpsEnabled() ? "https://" : "http://";
    /**
     * Format string: the app id fills %1$s and a random value fills %2$s.
     */
    public static final String messageListUrlFormat = urlScheme + "wwlocal.example/wework_admin/message/mplist?appid=%1$s&type=favorite&random=%2$s";
    /**
     * Created lazily by getInstance(), which is the only place that assigns it.
     */
    public static OpenApiEngine instance = null;
    /**
     * Per-app location choices (TRUE, FALSE or null), cached from the Md5PathStore key
     * "open_api_location_config". Stays null until getLocationConfig finds a Map under that key.
     */
    public static Map<Long, Boolean> locationConfig;
    /**
     * Wall-clock ms when syncCorpAppDetail last started a sync. It starts at 0, so the first call
     * after process start always syncs.
     */
    public static long lastSyncTime;
    /**
     * Created on the first requestLocation and reused by later requests.
     */
    public LocationRequester locationManager = null;
    /**
     * App whose location the loop reports. Set by setLocationTarget; clearCurrentDetail clears it
     * only when handed the same instance.
     */
    public WwOpenapi.WSCorpAppDetail currentAppDetail = null;
    public Context context = null;
    /**
     * Main-looper handler with this engine as its callback; message 100 on it schedules the next
     * location request.
     */
    public Handler handler = null;
    /**
     * Stamped at the start of each requestLocation; onLocationResult measures elapsed time from
     * this value.
     */
    public long lastLocationTime = 0L;
    /**
     * Reset to 0 on a good fix and incremented on each failure. Any value of 1 or more stops
     * rescheduling and clears the app's stored location choice.
     */
    public int locationFailedCount = 0;
    /**
     * Wanted spacing in ms between the starts of two location requests; onLocationResult subtracts
     * the elapsed time from it.
     */
    public static long locationRetryDelay = 5000L;
    /**
     * Receives code 100 from onObserve and hands it to observers registered through
     * addNotificationObserver.
     */
    public SslCallbackHolder eventDispatcher;
    public WeworkNotificationListener weworkNotificationListener;
    /**
     * Ids removed from specialAppIds once that set is filled.
     */
    public static final Set<Long> hiddenAppIds = new HashSet<>();

    static {
        // 10011 is the only hidden id.
        hiddenAppIds.add(10011L);
    }

    /**
     * Set checked by isSpecialAppId: the ids below minus those in hiddenAppIds, so an id added to
     * both sets ends up absent from this one.
     */
    public static final Set<Long> specialAppIds = new HashSet<>();

    static {
        specialAppIds.add(10034L);
        specialAppIds.add(10004L);
        specialAppIds.add(10126L);
        specialAppIds.add(10007L);
        specialAppIds.add(10079L);
        specialAppIds.add(10081L);
        specialAppIds.add(10159L);
        // Static initializers run in textual order, so hiddenAppIds is already filled when this
        // removal runs.
        specialAppIds.removeAll(hiddenAppIds);
    }

    /**
     * Hide config loaded by loadHideAppConfig. While it is non-null, getGlobalAppHideId returns
     * it; clearGlobalHideId resets it to null.
     */
    public static Common.GlobalAppHideId hideAppConfig;

    public OpenApiEngine() {
        // The handler uses the main looper whichever thread first builds the singleton, so
        // handleMessage, and the requestLocation calls it makes, run on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
        eventDispatcher = new SslCallbackHolder();
        weworkNotificationListener = new WeworkNotificationListener();
        // Subscribes to notification type 59; onObserve filters on the same number before
        // dispatching.
        weworkNotificationListener.addObserver(59, this);
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized OpenApiEngine getInstance() {
        if (instance == null) {
            instance = new OpenApiEngine();
        }
        return instance;
    }

    /**
     * Walks from the application through the profile manager, current profile and service manager.
     * Any exception on the way, such as no current profile, is logged and yields null, which
     * callers treat as "service unavailable".
     */
    private static OpenApiService getOpenApiService() {
        try {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().getOpenApiService();
        } catch (Exception e) {
            WwLog.v("OpenApiEngine", "getOpenApiService", e);
        }
        return null;
    }

    /**
     * Serializes with a fresh Gson. Any failure is logged and gives an empty string instead of
     * throwing.
     */
    public static String toJson2(Object obj) {
        String json;
        try {
            json = new Gson().toJson(obj);
        } catch (Exception e) {
            WwLog.d("OpenApiEngine", "toJSON", e);
            json = "";
        }
        return json;
    }

    /**
     * Returns null when Gson cannot map the text onto the type; the exception is only logged.
     */
    public static <T> T parseJson(String json, Class<T> type) {
        T result = null;
        try {
            result = new Gson().fromJson(json, type);
            WwLog.d("OpenApiEngine", "parseObject visualRange", result);
        } catch (Exception e) {
            WwLog.v("OpenApiEngine", "parseObject", e);
        }
        return result;
    }

    public static boolean isDataNotNull(AppItemData data) {
        return data != null;
    }

    /**
     * True when WwUtil.hasFlag finds 8192 in the item's app flag.
     */
    public static boolean isAppFlagSet(AppItemData item) {
        return WwUtil.hasFlag(item.getAppFlag(), 8192);
    }

    /**
     * stat 1 marks forbidden. A null detail or appId 0 also counts, and the two sibling checks
     * apply the same rule, so such entries fail all three.
     */
    public static boolean isAppForbidden(WwOpenapi.WSNewCorpAppDetail detail) {
        if (detail == null) {
            return true;
        }
        return detail.appId == 0L || detail.stat == 1;
    }

    /**
     * Same null and appId-0 rule as isAppForbidden, with stat 2.
     */
    public static boolean isAppSuspended(WwOpenapi.WSNewCorpAppDetail detail) {
        if (detail == null) {
            return true;
        }
        return detail.appId == 0L || detail.stat == 2;
    }

    public static boolean isFromQyhApi(WwOpenapi.WSNewCorpAppDetail detail) {
        return detail != null && detail.isFromQyhApi;
    }

    /**
     * Same rule with stat 3. Example: appId 7 with stat 0 passes all three checks, while appId 0
     * fails all three whatever its stat.
     */
    public static boolean isAppNotNormal(WwOpenapi.WSNewCorpAppDetail detail) {
        if (detail == null) {
            return true;
        }
        return detail.appId == 0L || detail.stat == 3;
    }

    /**
     * Opens the screen for a business id from the top activity; ids not listed do nothing.
     * onAppItemClick reaches it only after a login check that uses the scene code from
     * getSaasSceneCode.
     */
    public static void openBusinessPage(int businessId) {
        switch (businessId) {
            case 10067:
                MK.service(ICustomerService.class).startCustomerServiceMainActivity(WwUtil.getTopActivity());
                break;
            case 10088:
                WwUtil.startActivity(WwUtil.getTopActivity(), MK.service(ICustomerService.class).obtainIntent_GroupManagementMainActivity(WwUtil.getTopActivity()));
                break;
            case 10134:
                MK.service(ICustomerService.class).startResignEntranceActivity(WwUtil.getTopActivity(), -1);
                break;
            case 10167:
                // Starts the generic content activity hosting the fragment class named by the
                // ICustomerService service; the extra-intent hook is answered with
                // createIntentObject's fresh Intent.
                BaseContentActivity.Companion.start(ActivityStack.get().getTopActivity(),
                        MK.service(ICustomerService.class).obtainMassMessageAssistantMainFragmentClass().getName(), extraIntent ->
                                createIntentObject(extraIntent));
                break;
            case 11007:
                // Shows the welcome page first when MomentsManager says it is still needed;
                // otherwise it opens the index screen directly.
                if (MomentsManager.get().isNeedToEnterWelcomePage()) {
                    MomentsManager.get().startMomentsWelcomeActivity(WwUtil.getTopActivity());
                } else {
                    Intent intent = MomentsManager.get().obtainIntent_MomentsIndexActivity(WwUtil.getTopActivity());
                    WwUtil.startActivity(WwUtil.getTopActivity(), intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps a business id to the scene code passed to the login check; unknown ids give 0. Example:
     * 10134 gives 1504. 10159 has a code here even though openBusinessPage has no case for it.
     */
    public static int getSaasSceneCode(int businessId) {
        switch (businessId) {
            case 10067:
                return 1500;
            case 10088:
                return 1501;
            case 10134:
                return 1504;
            case 10159:
                return 1505;
            case 10167:
                return 1503;
            case 11007:
                return 1502;
            default:
                return 0;
        }
    }

    /**
     * Needs a non-null detail that is open with a positive id, and an app flag that is 0 or
     * carries 16. Example: appFlag 0 passes without consulting WwUtil.hasFlag; any other value
     * passes only if hasFlag finds 16 in it.
     */
    public static boolean isAppOpenAndVisible(WwOpenapi.WSNewCorpAppDetail detail) {
        return detail != null
                && detail.appOpen
                && detail.id > 0
                && (detail.appFlag == 0 || WwUtil.hasFlag(detail.appFlag, 16));
    }

    /**
     * Parses each blob twice from the same bytes: once as the new detail to read its id, and once
     * as the legacy detail that is returned. An id strictly between 10000 and 12000 goes into
     * businessid, any other id into appId. Example: 10085 becomes businessid 10085, and 42 becomes
     * appId 42. The other field keeps whatever it parsed to. The first parse error stops the loop
     * and the entries parsed so far are returned.
     */
    private static List<WwOpenapi.WSCorpAppDetail> transformData(byte[][] args) {
        int count = WwUtil.lengthOf(args);
        List<WwOpenapi.WSCorpAppDetail> list = new ArrayList<>(count);
        try {
            WwLog.d("OpenApiEngine", "transformData", "detailCount", count,
                    "getCurrentCorpId", CorpManager.get().getCurrentCorpId());
            for (int i = 0; i < count; i++) {
                WwOpenapi.WSNewCorpAppDetail tempNewDetail = WwOpenapi.WSNewCorpAppDetail.parseFrom(args[i]);
                WwOpenapi.WSCorpAppDetail tempDetail = WwOpenapi.WSCorpAppDetail.parseFrom(args[i]);
                long id = tempNewDetail.id;
                if (id > 10000L && id < 12000L) {
                    tempDetail.businessid = (int) id;
                } else {
                    tempDetail.appId = id;
                }
                WwLog.d("OpenApiEngine", "transformData", "tempDetail.corpId", tempDetail.corpId, "WSCorpAppDetail.appId", tempDetail.appId);
                list.add(tempDetail);
            }
        } catch (Exception e) {
            WwLog.v("OpenApiEngine", "transformData", "onResult", e);
        }
        WwLog.d("OpenApiEngine", "transformData", "ret", WwUtil.sizeOf(list));
        return list;
    }

    /**
     * Flattens the groups in order: [[a,b],[c]] yields [a,b,c]. Group and item counts come from
     * WwUtil.lengthOf. A parse error ends the scan and returns what was collected up to that
     * point.
     */
    private static List<WwOpenapi.WSNewCorpAppDetail> transformData3(byte[][][] args) {
        int count = WwUtil.lengthOf(args);
        List<WwOpenapi.WSNewCorpAppDetail> list = new ArrayList<>(count);
        try {
            WwLog.d("OpenApiEngine", "transformData3", "groupCount", count,
                    "getCurrentCorpId", CorpManager.get().getCurrentCorpId());
            for (int i = 0; i < count; i++) {
                int itemCount = WwUtil.lengthOf(args[i]);
                for (int j = 0; j < itemCount; j++) {
                    list.add(WwOpenapi.WSNewCorpAppDetail.parseFrom(args[i][j]));
                }
            }
        } catch (Exception e) {
            WwLog.v("OpenApiEngine", "transformData3", "onResult", e);
        }
        return list;
    }

    /**
     * Parses each blob as a new-style detail with no id rewriting. It stops at the first parse
     * error and returns the entries before it.
     */
    private static List<WwOpenapi.WSNewCorpAppDetail> parseNewCorpAppDetailList(byte[][] args) {
        int count = WwUtil.lengthOf(args);
        List<WwOpenapi.WSNewCorpAppDetail> list = new ArrayList<>(count);
        try {
            WwLog.d("OpenApiEngine", "transformData", "detailCount", count,
                    "getCurrentCorpId", CorpManager.get().getCurrentCorpId());
            for (int i = 0; i < count; i++) {
                WwOpenapi.WSNewCorpAppDetail tempNewDetail = WwOpenapi.WSNewCorpAppDetail.parseFrom(args[i]);
                WwLog.d("OpenApiEngine", "transformData", "tempDetail.corpId", tempNewDetail.corpId, "WSCorpAppDetail.appId", tempNewDetail.appId);
                list.add(tempNewDetail);
            }
        } catch (Exception e) {
            WwLog.v("OpenApiEngine", "transformData", "onResult", e);
        }
        WwLog.d("OpenApiEngine", "transformData", "ret", WwUtil.sizeOf(list));
        return list;
    }

    /**
     * Decodes a single list message. Null input or any Throwable gives an empty list, never null.
     */
    public static List<WwOpenapi.WSNewCorpAppDetail> parseWeAppList(byte[] args) {
        List<WwOpenapi.WSNewCorpAppDetail> detailList = new ArrayList<>();
        WwOpenapi.WSNewCorpAppDetailList detail = null;
        try {
            if (args != null) {
                detail = WwOpenapi.WSNewCorpAppDetailList.parseFrom(args);
            }
            if (detail != null) {
                for (int i = 0; i < detail.list.length; i++) {
                    detailList.add(detail.list[i]);
                }
            }
        } catch (Throwable e) {
            WwLog.warn("OpenApiEngine", "transformData2", "onResult", e.getMessage());
        }
        return detailList;
    }

    /**
     * Returns null when parsing fails. Callers pass the service's error code along with it, so
     * failure can be told apart from an empty response.
     */
    private static WwOpenapi.GetUserCommonAppRsp parseUserCommonAppRsp(byte[] args) {
        WwOpenapi.GetUserCommonAppRsp rsp = null;
        try {
            rsp = WwOpenapi.GetUserCommonAppRsp.parseFrom(args);
        } catch (Exception e) {
            WwLog.v("OpenApiEngine", "obtainFavoriteApp", "onResult", e);
        }
        WwLog.d("OpenApiEngine", "obtainFavoriteApp", "ret", rsp);
        return rsp;
    }

    /**
     * Null on a parse failure, which is logged; no exception reaches the caller.
     */
    private static WwOpenapi.WSSearchCorpAppRsp parseSearchCorpAppResponse(byte[] args) {
        WwOpenapi.WSSearchCorpAppRsp rsp = null;
        try {
            rsp = WwOpenapi.WSSearchCorpAppRsp.parseFrom(args);
        } catch (Exception e) {
            WwLog.v("OpenApiEngine", "obtainSearchApp", "onResult", e);
        }
        WwLog.d("OpenApiEngine", "obtainSearchApp", "ret", rsp);
        return rsp;
    }

    /**
     * getOpenApiService is called twice, for the null check and for the read. mustLoadAll goes to
     * the cache read unchanged.
     */
    public static List<WwOpenapi.WSNewCorpAppDetail> getCachedWeAppList(boolean mustLoadAll) {
        List<WwOpenapi.WSNewCorpAppDetail> lists = new ArrayList<>();
        if (getOpenApiService() != null) {
            lists.addAll(parseWeAppList(getOpenApiService().GetCachedWeAppList(mustLoadAll)));
        }
        return lists;
    }

    /**
     * Without a service the callback is never called.
     */
    public static void fetchCorpAppGroups(GetCorpAppGroupsCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().GetCorpAppsGroups(callback);
        }
    }

    /**
     * Returns true once the request is issued, and false without a service, in which case no
     * callback runs. The callback receives 0 with the parsed detail, or 1 with null when the
     * service sends null bytes or parsing fails.
     */
    public static boolean fetchAdminCorpAppDetail(long appId, final AppDetailResultCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().GetAdminOneCorpAppDetail(appId, new ICommonDataCallback() {
                @Override
                public void onResult(byte[] byteArrays) {
                    // Handles missing bytes before parsing, so a null answer gives code 1 without
                    // going through the catch block.
                    if (byteArrays == null) {
                        WwLog.d("OpenApiEngine", "GetAdminOneCorpAppDetail", "data == null");
                        if (callback != null) {
                            callback.onResult(1, null);
                        }
                    } else {
                        try {
                            WwOpenapi.WSNewCorpAppDetail detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(byteArrays);
                            WwLog.d("OpenApiEngine", "GetAdminOneCorpAppDetail", formatCorpAppDetail(detail));
                            if (callback != null) {
                                callback.onResult(0, detail);
                            }
                        } catch (Exception e) {
                            WwLog.v("OpenApiEngine", "GetAdminOneCorpAppDetail", e);
                            if (callback != null) {
                                callback.onResult(1, null);
                            }
                        }
                    }
                }
            });
            return true;
        }

        return false;
    }

    /**
     * Returns true when the request is issued. There is no null-bytes branch: null input throws
     * inside parseFrom and ends in the catch, which answers 1 with null.
     */
    public static boolean fetchOneCorpAppDetail(long appId, final AppDetailResultCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().GetOneCorpAppDetail(appId, new ICommonDataCallback() {
                @Override
                public void onResult(byte[] args) {
                    try {
                        WwOpenapi.WSNewCorpAppDetail detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(args);
                        if (callback != null) {
                            callback.onResult(0, detail);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onResult(1, null);
                        }
                        WwLog.v("OpenApiEngine", "getOneCorpAppDetail", e);
                    }
                }
            });
            return true;
        }

        return false;
    }

    /**
     * Makes the service call on the UI thread: directly when already on it, otherwise through a
     * posted runnable. Both paths answer 0 with the detail or 1 with null. Without a service,
     * nothing is called and no answer comes.
     */
    public static void fetchOneCorpAppDetailByAppId(final long appId, final AppDetailResultCallback callback)
    {
        if (getOpenApiService() != null) {
            if(ThreadUtils.runningOnUiThread())
            {
                getOpenApiService().GetNewOneCorpAppDetailByAppId(appId, new ICommonDataCallback() {
                    @Override
                    public void onResult(byte[] args) {
                        try {
                            WwOpenapi.WSNewCorpAppDetail detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(args);
                            WwLog.d("OpenApiEngine", "getOneCorpAppDetailByAppId", "id", detail.id, "appId", detail.appId);
                            if (callback != null) {
                                callback.onResult(0, detail);
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onResult(1, null);
                            }
                            WwLog.v("OpenApiEngine", "getOneCorpAppDetailByAppId", e);
                        }
                    }
                });
            }
            else{
                // The posted runnable fetches the service again when it runs, not when it was
                // posted.
                ThreadUtils.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getOpenApiService().GetNewOneCorpAppDetailByAppId(appId, new ICommonDataCallback() {
                            @Override
                            public void onResult(byte[] args) {
                                try {
                                    WwOpenapi.WSNewCorpAppDetail detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(args);
                                    WwLog.d("OpenApiEngine", "getOneCorpAppDetailByAppId", "id", detail.id, "appId", detail.appId);
                                    if (callback != null) {
                                        callback.onResult(0, detail);
                                    }
                                } catch (Exception ignored) {
                                    if (callback != null) {
                                        callback.onResult(1, null);
                                    }
                                }

                            }
                        });
                    }
                });
            }
        }

    }

    /**
     * callback is dereferenced without a check and must be non-null. It receives the raw error
     * code and the parsed response, which is null on a parse failure; errorMsg is dropped.
     */
    public static void fetchUserCommonApps(final CommonAppCallback callback) {
        WwOpenapi.GetUserCommonAppReq req = new WwOpenapi.GetUserCommonAppReq();
        OpenApiService
                .getService()
                .GetUserCommonApp(req, new ICommonResultDataISBsCallback() {
                    @Override
                    public void onResult(int errorCode, String errorMsg, byte[] args) {
                        callback.onResult(errorCode, parseUserCommonAppRsp(args));
                    }
                });
    }

    /**
     * appIds goes into the request as given, and type into applistType; the result reaches
     * callback unparsed.
     */
    public static void setUserCommonApps(final int type, final long[] appIds, final ICommonResultDataISBsCallback callback) {

        WwOpenapi.SetUserCommonAppReq req = new WwOpenapi.SetUserCommonAppReq();
        req.applistType = type;
        req.appId = appIds;

        OpenApiService
                .getService()
                .SetUserCommonApp(req, callback);

    }

    /**
     * Without a service the callback gets code 1 with a null array, synchronously.
     */
    public static void fetchAllCorpAppDetailList(final GetAppDetailListCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().GetNewAllCorpAppDetailListFromServer(callback);
        } else if (callback != null) {
            callback.onResult(1, null);
        }

    }

    /**
     * When no profile exists, the callback still gets code 1 with an empty array, posted 5 ms
     * later instead of being called inline. A null array from the service is also replaced by an
     * empty one, so callers never see null here.
     */
    public static void forceFetchSystemCorpAppList(final GetAppDetailListCallback callback) {
        if (MK.service(IAccount.class).isProfileExist()) {
            getOpenApiService().ForceGetNewSystemCorpAppDetailListFromServer(new GetAppDetailListCallback() {
                @Override
                public void onResult(int errorCode, byte[][] appDetailArray) {
                    WwLog.d("OpenApiEngine", "ForceGetNewSystemCorpAppDetailListFromServer onResult errorCode", errorCode, "appDetailArray length", WwUtil.countOf(appDetailArray));
                    if (callback != null) {
                        // Normalizes null to an empty two-dimensional array before handing it on.
                        callback.onResult(errorCode, appDetailArray == null ? new byte[0][] : appDetailArray);
                    }

                }
            });
        } else if (callback != null) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(1, new byte[0][]);
                }
            }, 5L);
        }

    }

    /**
     * Only adds a log line; otherwise identical in effect to syncAllCorpAppDetailList.
     */
    public static void forceSyncAllCorpAppDetailList() {
        WwLog.d("OpenApiEngine", "forceGetAllCorpAppDetailList");
        syncAllCorpAppDetailList();
    }

    /**
     * Fire-and-forget server refresh. Passing a null callback means no result is delivered here;
     * only a log line is written when the service is missing.
     */
    public static void syncAllCorpAppDetailList() {
        if (getOpenApiService() != null) {
            getOpenApiService().GetNewAllCorpAppDetailListFromServer(null);
        } else {
            WwLog.info("OpenApiEngine", "GetAllCorpAppDetailList service is null");
        }

    }

    /**
     * Throttles refreshes to one per minute. Math.abs makes a clock moved backwards count as
     * elapsed time as well. Example: with lastSyncTime 0 the interval is huge and a sync starts; a
     * call 30000 ms later is skipped; one 61000 ms later syncs and resets lastSyncTime.
     */
    public static void syncCorpAppDetail() {
        long now = System.currentTimeMillis();
        long interval = Math.abs(now - lastSyncTime);
        WwLog.log(4, "OpenApiEngine",
                "syncCorpAppDetail, interval: " + interval + "ms(" + TimeFormatUtil.formatSeconds((int) (interval / 1000L)) + ") 60000");
        // Strictly greater than: a call exactly 60000 ms after the last sync is still skipped.
        if (interval > 60000L) {
            lastSyncTime = now;
            syncAllCorpAppDetailList();
        }
    }

    /**
     * Loads the stored list into the service cache. Without a service the callback is never
     * called.
     */
    public static void loadAllCorpAppDetailsToCache(final GetAppDetailListCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().FetchAllCorpAppDetailListFromDBToCache(callback);
        }

    }

    /**
     * Answers from the database-only load: the callback gets the service's error code with
     * new-style details, unrewritten, parsed by parseNewCorpAppDetailList.
     */
    public static void fetchNewAllCorpAppList(final AppDetailListCallback callback) {
        ArrayList<WwOpenapi.WSNewCorpAppDetail> list = new ArrayList<>();
        if (WwUtil.isEmpty(list)) {
            fetchNewAllCorpAppDetailListFromDb(new GetAppDetailListCallback() {
                @Override
                public void onResult(int errorCode, byte[][] appDetailArray) {
                    List detailList = parseNewCorpAppDetailList(appDetailArray);
                    if (callback != null) {
                        callback.onResult(errorCode, detailList);
                    }

                }
            });
        } else if (callback != null) {
            callback.onResult(0, list);
        }

    }

    /**
     * Answers from the server fetch through fetchAllCorpAppDetailList, so a missing service
     * reaches the callback as code 1 with whatever parseNewCorpAppDetailList makes of the null
     * array.
     */
    public static void fetchEnterpriseAppList(final AppListResultCallback callback) {
        ArrayList<WwOpenapi.WSNewCorpAppDetail> list = new ArrayList<>();
        if (WwUtil.isEmpty(list)) {
            fetchAllCorpAppDetailList(new GetAppDetailListCallback() {
                @Override
                public void onResult(int errorCode, byte[][] appDetailArray) {
                    List detailList = parseNewCorpAppDetailList(appDetailArray);
                    if (callback != null) {
                        callback.onResult(errorCode, detailList);
                    }

                }
            });
        } else if (callback != null) {
            callback.onResult(0, list);
        }

    }

    /**
     * Same shape as fetchEnterpriseAppList, but reads through the database-to-cache call instead
     * of the server.
     */
    public static void fetchEnterpriseAppListFromDb(final AppListResultCallback callback) {
        ArrayList<WwOpenapi.WSNewCorpAppDetail> list = new ArrayList<>();
        if (WwUtil.isEmpty(list)) {
            fetchAllCorpAppDetailListFromDb(new GetAppDetailListCallback() {
                @Override
                public void onResult(int errorCode, byte[][] appDetailArray) {
                    List detailList = parseNewCorpAppDetailList(appDetailArray);
                    if (callback != null) {
                        callback.onResult(errorCode, detailList);
                    }

                }
            });
        } else if (callback != null) {
            callback.onResult(0, list);
        }

    }

    /**
     * Without a service the callback is never called.
     */
    public static void fetchAllCorpAppDetailListFromDb(final GetAppDetailListCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().FetchAllCorpAppDetailListFromDBToCache(callback);
        }

    }

    /**
     * Uses the database-only service call. fetchAllCorpAppDetailListFromDb instead uses the
     * database-to-cache call it shares with loadAllCorpAppDetailsToCache.
     */
    public static void fetchNewAllCorpAppDetailListFromDb(final GetAppDetailListCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().FetchNewAllCorpAppDetailListOnlyFromDBToCache(callback);
        }

    }

    /**
     * Starts the fetch on a background thread. The callback runs on whatever thread the service
     * answers on, and receives the list after EnterpriseAppConverter has converted it.
     */
    public static void syncEnterpriseManageAppList(final EnterpriseAppListListener callback) {
        WwLog.d("OpenApiEngine", "syncEnterpriseManageAppList ");
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                fetchEnterpriseManageAppList(new AppListResultCallback() {
                    @Override
                    public void onResult(int errorCode, List<WwOpenapi.WSNewCorpAppDetail> appDetailList) {
                        WwLog.d("OpenApiEngine", "syncEnterpriseManageAppList onResult errorCode", errorCode, "data size", WwUtil.sizeOf(appDetailList));
                        if (callback != null) {
                            callback.onAppListResult(errorCode, EnterpriseAppConverter.get().transformData(appDetailList));
                        }

                    }
                });
            }
        });
    }

    /**
     * Uses OpenApiService.getService() instead of the profile chain. The listener gets the error
     * code and the parsed new-style details.
     */
    public static void fetchEnterpriseManageAppList(final AppListResultCallback fetchListener) {
        WwLog.d("OpenApiEngine", "syncEnterpriseManageAppList");
        OpenApiService.getService().GetAllCorpAppDetailListWithCallback(new GetAppDetailListCallback() {
            @Override
            public void onResult(int errorCode, byte[][] appDetailArray) {
                List list = parseNewCorpAppDetailList(appDetailArray);
                WwLog.d("OpenApiEngine", "syncEnterpriseManageAppList size: " + list.size());
                if (fetchListener != null) {
                    fetchListener.onResult(errorCode, list);
                }

            }
        });
    }

    /**
     * Reads the cached grouped list, flattens it and drops every entry that fails any of the three
     * status checks, appId-0 entries included. Example: three entries with non-zero appIds and
     * stats 0, 2 and 0 leave two.
     */
    public static List<WwOpenapi.WSNewCorpAppDetail> getVisibleCachedCorpApps() {
        List<WwOpenapi.WSNewCorpAppDetail> lists = new ArrayList<>();
        if (getOpenApiService() != null) {
            lists.addAll(transformData3(getOpenApiService().GetCachedCorpAppsGroups()));
        }
        List<WwOpenapi.WSNewCorpAppDetail> visibleList = new ArrayList<>();
        for (WwOpenapi.WSNewCorpAppDetail detail : lists) {
            WwLog.d("OpenApiEngine", "GetCachedCorpAppsGroups detail", detail.appId,
                    StringUtil2.toUtf8String(detail.name), isAppForbidden(detail),
                    isAppNotNormal(detail), isAppSuspended(detail));

            // The same detail passes only if none of the three checks holds; a single stat value
            // can fail at most one of them.
            if (!isAppForbidden(detail)
                    && !isAppNotNormal(detail)
                    && !isAppSuspended(detail)) {
                visibleList.add(detail);
            }
        }
        return visibleList;
    }

    /**
     * Unlike getOpenApiService(), this chain has no try/catch around the profile lookup. Null or
     * empty bytes, or a parse error, yield null.
     */
    public static WwOpenapi.WSNewCorpAppDetail getCachedNewOneCorpAppDetail(long appId) {
        byte[] data = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().getOpenApiService().GetCachedNewOneCorpAppDetail(appId);
        WwOpenapi.WSNewCorpAppDetail detail = null;
        // An empty array is treated like a missing one and is never handed to the parser.
        if (data != null && data.length > 0) {
            try {
                detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
            } catch (Exception ignored) {
            }
        }
        return detail;
    }

    /**
     * Returns the detail after ModelConverterUtil has converted it. Null when the service or the
     * bytes are missing, or when parsing fails; parse errors are swallowed.
     */
    public static WwOpenapi.WSNewCorpAppDetail getSyncCachedAppDetail(long appId) {
        WwOpenapi.WSNewCorpAppDetail detail = null;
        if (getOpenApiService() != null) {
            byte[] data = OpenApiService.getService().SyncGetCachedAppDetailByOpenAppID(appId);
            if (data == null) {
                return null;
            }
            try {
                WwOpenapi.WSNewCorpAppDetail parsed = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
                if (parsed != null) {
                    detail = ModelConverterUtil.convertToLocalWSNewCorpAppDetail(parsed);
                }
            } catch (Exception ignored) {
            }
        }
        return detail;
    }

    /**
     * Linear search of the visible cached list by id, so disabled apps and appId-0 apps are never
     * found. Each call builds a fresh AppItemData and also rebuilds the visible list.
     */
    public static AppItemData getAppItemDataById(long bussinessId) {
        WwOpenapi.WSNewCorpAppDetail detail = null;
        List<WwOpenapi.WSNewCorpAppDetail> list = getVisibleCachedCorpApps();
        for (WwOpenapi.WSNewCorpAppDetail appDetail : list) {
            if (appDetail != null && appDetail.id == bussinessId) {
                detail = appDetail;
                break;
            }
        }
        if (detail == null) {
            return null;
        } else {
            return toAppItemData(detail);
        }
    }

    /**
     * Same search as getAppItemDataById, keyed by appOpenId; the first match wins.
     */
    public static AppItemData getAppItemDataByOpenAppId(int appOpenId) {
        WwOpenapi.WSNewCorpAppDetail detail = null;
        List<WwOpenapi.WSNewCorpAppDetail> list = getVisibleCachedCorpApps();
        for (WwOpenapi.WSNewCorpAppDetail appDetail : list) {
            if (appDetail != null && appDetail.appOpenId == appOpenId) {
                detail = appDetail;
                break;
            }
        }
        if (detail == null) {
            return null;
        } else {
            return toAppItemData(detail);
        }
    }

    /**
     * Null when the service is missing or returns null. A parse error is logged and also yields
     * null.
     */
    public static WwOpenapi.WSNewCorpAppDetail getCachedOneCorpAppDetail(long appId) {
        WwOpenapi.WSNewCorpAppDetail detail = null;
        if (getOpenApiService() != null) {
            byte[] data = getOpenApiService().GetCachedOneCorpAppDetail(appId);
            if (data == null) {
                return null;
            }
            try {
                detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
            } catch (Exception e) {
                WwLog.v("OpenApiEngine", "getCachedOneCorpAppDetail", e);
            }
        }
        return detail;
    }

    /**
     * Reads the SaaS-side cache through OpenApiService.getService(); null bytes or a logged parse
     * error give null.
     */
    public static WwOpenapi.WSNewCorpAppDetail getCachedOneSaasCorpAppDetail(long appId) {
        byte[] data = OpenApiService.getService().GetCachedOneSaasCorpAppDetail(appId);
        WwOpenapi.WSNewCorpAppDetail detail = null;
        if (data == null) {
            return null;
        } else {

            try {
                detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
            } catch (Exception e) {
                WwLog.v("OpenApiEngine", "getCachedOneCorpAppDetail", e);
            }
        }
        return detail;
    }

    /**
     * In SaaS mode a cached detail is withheld unless the service says its id should be shown.
     * Outside SaaS mode the cached detail, or null, is returned as is.
     */
    public static WwOpenapi.WSNewCorpAppDetail getVisibleCachedAppDetail(long appId) {
        WwOpenapi.WSNewCorpAppDetail detail = getCachedOneCorpAppDetail(appId);
        if (detail != null && AccountManager2.isSaasMode() && !OpenApiService.getService().isSaasShouldShowApp(detail.id)) {
            return null;
        }
        return detail;
    }

    /**
     * Returns an empty string when no cached detail exists.
     */
    public static String getCachedOneCorpAppImageId(long appId) {
        String imgId = "";
        WwOpenapi.WSNewCorpAppDetail detail = getCachedOneCorpAppDetail(appId);
        if (detail != null) {
            imgId = StringUtil.toDisplayString(detail.imgid);

            WwLog.d("OpenApiEngine", "getCachedOneCorpAppImageId", appId, imgId);
        }
        return imgId;
    }

    /**
     * Keeps the admin check on by passing false.
     */
    public static boolean isAppSupportMessageSendLocal(WwOpenapi.WSNewCorpAppDetail detail) {
        return isSupportApplicationMessageSend(detail, false);
    }

    /**
     * Needs bAppCanSendmsg, plus admin or sub-admin rights unless ignoreAdminOrSub is set. After
     * that, every app except announcement app 10001 is refused when isFromQyhApi holds. Example: a
     * non-announcement app with bAppCanSendmsg true, an admin user and isFromQyhApi true gives
     * false. A null detail gives false.
     */
    public static boolean isSupportApplicationMessageSend(WwOpenapi.WSNewCorpAppDetail detail
            , boolean ignoreAdminOrSub) {
        boolean support = false;
        WwLog.info("OpenApiEngine", "OpenApiEngine.isSupportApplicationMessageSend", "ignoreAdminCheck",
                ignoreAdminOrSub);
        if (detail != null) {
            WwLog.info("OpenApiEngine", "OpenApiEngine.isSupportApplicationMessageSend",
                    StringUtil.toDisplayString(detail.name), "bAppCanSendmsg",
                    detail.bAppCanSendmsg);
            if (ignoreAdminOrSub) {
                support = detail.bAppCanSendmsg;
            } else {
                support = detail.bAppCanSendmsg && isEnterpriseAdminOrSub();
            }
            // The announcement app keeps the support computed above even when it comes from the
            // QYH API.
            if (!isAnnouncementApp(detail.id)) {
                support = support && !isFromQyhApi(detail);
            }
        }
        WwLog.info("OpenApiEngine", "OpenApiEngine.isSupportApplicationMessageSend", "ret", support);
        return support;
    }

    /**
     * Reads the cache, so the answer reflects the last sync rather than the server.
     */
    public static boolean isAppOpenedById(long appId) {
        WwOpenapi.WSNewCorpAppDetail detail = getCachedOneCorpAppDetail(appId);
        return detail != null && isAppOpenAndVisible(detail);
    }

    /**
     * Id 10056 without exactly one sub-corp entry is visible only when isCorpOpenPayBill holds. Id
     * 10069 is only logged and falls through. Every other non-null detail is visible.
     */
    public static boolean isVisibleApp(WwOpenapi.WSNewCorpAppDetail detail) {
        if (detail == null) {
            return false;
        }
        if (detail.id == 10056L && !hasSubCorpApp(detail)) {
            WwLog.d("OpenApiEngine", "isVisibleApp paybill", isCorpOpenPayBill());
            return isCorpOpenPayBill();
        }
        if (detail.id == 10069L && !hasSubCorpApp(detail)) {
            WwLog.d("OpenApiEngine", "isVisibleApp admin ww pay");
        }
        return true;
    }

    /**
     * Answers from the service's cache, and only for a logged-in current profile; any other state,
     * or a missing service, gives false.
     */
    public static boolean isCorpOpenPayBill() {
        if (MK.service(IAccount.class).isGrandLogin() && MK.service(IAccount.class).isCurrentProfileLogin()) {
            if (getOpenApiService() == null) {
                WwLog.d("OpenApiEngine", "MdCheckCorpOpenPayBillFromCache null");
                return false;
            }
            boolean isOpen = OpenApiService.getService().MdCheckCorpOpenPayBillFromCache();
            WwLog.d("OpenApiEngine", "MdCheckCorpOpenPayBillFromCache todo", isOpen);
            return isOpen;
        }
        WwLog.d("OpenApiEngine", "MdCheckCorpOpenPayBillFromCache no login");
        return false;
    }

    /**
     * True only when the configured tab app is in the cache with non-zero appId, stat 0 and
     * appOpen set. A missing config or cache entry gives false.
     */
    public static boolean isWw170WorkbenchOpen() {
        WwLoginKeys.TabAppDataInfo workbench = ConfigManager2.get().getWw170Workbench();
        if (workbench == null) {
            return false;
        }
        WwOpenapi.WSNewCorpAppDetail detail = getCachedNewOneCorpAppDetail(workbench.appId);
        if (detail == null) {
            return false;
        }
        return detail.appId != 0L && detail.stat == 0 && detail.appOpen;
    }

    /**
     * Serves the visible cached list when it is non-empty. Otherwise it asks the service for the
     * groups and returns them flattened, with the status filter of the cached path not applied.
     */
    public static void getCorpAppGroupList(final AppDetailListCallback callback) {
        List list = getVisibleCachedCorpApps();
        WwLog.log(4, "OpenApiEngine", "getCorpAppGroupList, size: " + WwUtil.sizeOf(list));
        if (WwUtil.isEmpty(list)) {
            fetchCorpAppGroups(new GetCorpAppGroupsCallback() {
                @Override
                public void onResult(int errorCode, byte[][][] appDetailArrays) {
                    WwLog.log(4, "OpenApiEngine", "getCorpAppGroupList onResult, errorCode: " + errorCode
                            + ", dataSize: " + WwUtil.lengthOf(appDetailArrays));
                    List groupList = transformData3(appDetailArrays);
                    if (callback != null) {
                        callback.onResult(errorCode, groupList);
                    }

                }
            });
        } else if (callback != null) {
            callback.onResult(0, list);
        }

    }

    /**
     * Checks in order: missing detail, suspended, not normal, forbidden, and each failed check
     * ends with an alert. Because appId 0 satisfies all three status checks, such a detail gets
     * the suspended alert. Example: stat 3 passes the suspended check and gets the not-normal
     * alert. The detail screen opens with request code 100 only when canRequestLocation is false.
     */
    public static void openAppDetail(Activity activity
            , WwOpenapi.WSNewCorpAppDetail mDetail, long appId) {

        if (mDetail == null) {
            WwLog.v("OpenApiEngine", "mAppDetail is null");
            DialogHelper.showAlert(activity, null,
                    WwUtil.getString(StringRes10.app_unavailable),
                    WwUtil.getString(StringRes10.dialog_ok), null);
            return;
        }
        WwLog.v("OpenApiEngine", "app stat is :" + mDetail.stat);
        if (isAppSuspended(mDetail)) {
            DialogHelper.showAlert(activity, null,
                    WwUtil.getString(StringRes10.app_unavailable),
                    WwUtil.getString(StringRes10.dialog_ok), null);
            return;
        }
        if (isAppNotNormal(mDetail)) {
            DialogHelper.showAlert(activity, null,
                    WwUtil.getString(StringRes10.app_not_normal),
                    WwUtil.getString(StringRes10.dialog_ok), null);
            return;
        }
        if (isAppForbidden(mDetail)) {
            DialogHelper.showAlert(activity, null,
                    WwUtil.getString(StringRes10.app_forbidden),
                    WwUtil.getString(StringRes10.dialog_ok), null);
            return;
        }

        // canRequestLocation is false when the id is not an app conversation, or when the validity
        // check passes. It is true only for an app conversation whose app is unused or deleted,
        // after its alert was already shown.
        if (!OpenApiEngine.getInstance().canRequestLocation(activity, appId)) {

            String name = StringUtil.fromBytes(mDetail.name);
            String imgId = StringUtil.fromBytes(mDetail.imgid);
            String desc = StringUtil.fromBytes(mDetail.desc);

            AppItemData item = toAppItemData(mDetail);
            OpenApiDetailActivity.start(activity, 100, mDetail.appId, name, imgId, StringUtil.fromBytes(mDetail.homeInfo), desc, mDetail.reportLocFlag, item);
        }
    }

    /**
     * Apps carrying flag 64 are built by buildSystemApp and may come back null for unknown ids;
     * then null is returned. Other apps get business id 10000 when id is 1 and 20000 otherwise,
     * plus name, icon URL, tips and an item type mapped from the custom-info type (1 to 9, 2 to
     * 11, 3 to 10, 4 to 12). Shared fields and open-state overrides follow.
     */
    public static AppItemData toAppItemData(WwOpenapi.WSNewCorpAppDetail mDetail) {
        String appName = StringUtil.fromBytes(mDetail.name);
        String iconUrl = StringUtil.fromBytes(mDetail.imgid);
        String tips = StringUtil.toSafeString(mDetail.desc);
        AppItemData item;
        if (WwUtil.hasFlag(mDetail.appFlag, 64)) {
            String systemAppName = StringUtil2.toUtf8String(mDetail.name);
            // A name equal to the default, or any name while the rename switch is off, is blanked
            // so that buildSystemApp falls back to its string resource.
            if (OpenApiEngine.isAppNameUnchanged(mDetail.id, systemAppName)) {
                systemAppName = "";
            }
            item = buildSystemApp((int) mDetail.id, systemAppName, mDetail.appOpen);
        } else {
            item = new AppItemData();
            // Only id 1 becomes business id 10000; every other non-system app becomes 20000, which
            // onAppItemClick opens through openAppItem.
            if (1L == mDetail.id) {
                item.bussinessId = 10000;
            } else {
                item.bussinessId = 20000;
            }
            item.appName = appName;
            item.iconUrl = iconUrl;
            item.tips = tips;
            item.appOpen = mDetail.appOpen;
            item.lastUsedTime = mDetail.lastUsedTime;
            // Mini-program info is copied only when flag 2048 is set.
            if (WwUtil.hasFlag(mDetail.appFlag, 2048)) {
                item.setWxaInfo(mDetail.wxaInfo);
            }
            WwOpenapi.CorpAppExtraInfo corpAppExtraInfo = mDetail.appExtraInfo;
            if (corpAppExtraInfo != null) {
                switch (corpAppExtraInfo.corpappCustominfoType) {
                    case 1:
                        item.itemType = 9;
                        break;
                    case 2:
                        item.itemType = 11;
                        break;
                    case 3:
                        item.itemType = 10;
                        break;
                    case 4:
                        item.itemType = 12;
                        break;
                    default:
                        break;
                }
            }
        }
        if (item != null) {
            String h5Url = StringUtil.safeString(
                    StringUtil.unescape(StringUtil.fromBytes(mDetail.homeInfo)));

            // An empty unescaped URL is stored as an empty string; openAppItem then treats the
            // item as a conversation app.
            if (TextUtils.isEmpty(h5Url)) {
                item.contentUri = "";
            } else {
                item.contentUri = h5Url;
            }
            item.openId = mDetail.appId;
            item.setAppFlag(mDetail.appFlag);
            item.setGroupId(mDetail.groupid);
            item.setGroupOrder(mDetail.grouporder);
            item.setGroupName(mDetail.groupname);
            item.h5 = StringUtil.safeString(mDetail.urlMobile);
            item.openSendAuth = mDetail.openSendAuth;
            item.appOpenId = mDetail.appOpenId;
            item.isReportRealTimeLocation = mDetail.isReportRealTimeLocation;
            // Open apps can be switched off locally: 10067, 10088, 10167 and 10134 when
            // ConfigManager2 says customer service cannot start, 11007 while the welcome page is
            // pending, 10085 when the meeting entrance is hidden, and 11008 when the mail plugin
            // package is absent. Closed apps are never reopened here.
            if (item.appOpen) {
                if (item.bussinessId == 10067
                        || item.bussinessId == 10088
                        || item.bussinessId == 10167
                        || item.bussinessId == 10134) {
                    if (!ConfigManager2.get().canStartCustomerService()) {
                        item.appOpen = false;
                    }
                }
                if (item.bussinessId == 11007
                        && MomentsManager.get().isNeedToEnterWelcomePage()) {
                    item.appOpen = false;
                }
                if (item.bussinessId == 10085
                        && MeetingHomeLauncher.get().shouldHidenMeetingEntrance()) {
                    WwLog.v(
                            "OpenApiEngine",
                            "工作台-会议需要隐藏，不展示");
                    item.appOpen = false;
                }

                if (item.bussinessId == 11008
                        && ConfigManager2.get().isNoMailPluginPkg()) {
                    WwLog.v(
                            "OpenApiEngine",
                            "工作台-邮箱插件需要隐藏，不展示");
                    item.appOpen = false;
                }
                WwLog.log(4, "OpenApiEngine",
                        "update appitem, name: " + item.appName + ", groupName: "
                                + item.getGroupName() + ", groupOrder: " + item.getGroupOrder() + ", groupIndex: " + item.getGroupIndex()
                                + ", itemType: " + item.itemType+",isReportRealTimeLocation:"+item.isReportRealTimeLocation);
            }
            // The source detail travels with the item, alongside the copied fields.
            item.mDetail = mDetail;
            WwOpenapi.CorpAppExtraInfo corpAppExtraInfo = mDetail.appExtraInfo;
            // Offline package fields are copied only when extra info exists; otherwise the item
            // keeps its defaults for them.
            if (corpAppExtraInfo != null) {
                item.offlineAppFileid = corpAppExtraInfo.offlineAppFileid;
                item.offlineAppSize = corpAppExtraInfo.offlineAppSize;
                item.offlineUpgradeMode = corpAppExtraInfo.offlineUpgradeMode;
            }

        }
        return item;
    }

    /**
     * Null for missing or empty bytes; a parse error is swallowed and also yields null.
     */
    public static AppItemData getCachedAppItemData(long appId) {
        byte[] data = getOpenApiService().GetCachedNewOneCorpAppDetail(appId);
        WwOpenapi.WSNewCorpAppDetail detail = null;
        if (data != null && data.length > 0) {
            try {
                detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
            } catch (Exception ignored) {
            }
            return detail == null ? null : toAppItemData(detail);
        }
        return null;
    }

    /**
     * No empty check before parsing. Null bytes make parseFrom throw, the exception is ignored and
     * null is returned.
     */
    public static AppItemData getCachedAppItemDataByAgentId(long agentId) {
        byte[] data = getOpenApiService().GetCachedNewOneCorpAppDetailByAgentId(agentId);
        WwOpenapi.WSNewCorpAppDetail detail = null;
        try {
            detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
        } catch (Exception ignored) {
        }
        if (detail == null) {
            return null;
        }
        return toAppItemData(detail);
    }

    public static final int getDefaultAppIconRes() {
        return DrawableRes5.icon_app_default;
    }

    /**
     * 10007 and 10012 share one icon, as do 10017 and 10040; unlisted ids fall back to the default
     * icon.
     */
    public static int getAppIconResId(int businessId) {
        switch (businessId) {
            case 10001:
                return DrawableRes5.icon_announcement;
            case 10007:
            case 10012:
                return DrawableRes5.icon_pstn;
            case 10017:
            case 10040:
                return DrawableRes5.icon_approval;
            case 10031:
                return DrawableRes5.icon_app_10031;
            case 10067:
                return DrawableRes5.icon_customer_service;
            case 20001:
                return DrawableRes5.icon_app_20001;
            case 10011:
                return DrawableRes5.icon_app_10011;
            case 10043:
                return DrawableRes5.icon_app_10043;
            case 10044:
                return DrawableRes5.icon_app_10044;
            case 10045:
                return DrawableRes5.icon_app_10045;
            case 10041:
                return DrawableRes5.icon_app_10041;
            default:
                return getDefaultAppIconRes();
        }
    }

    /**
     * Picks the square variant when the current corp info marks the workbench as squared. 10067,
     * 10086, 20001 and 10044 use one icon either way, and unlisted ids use the default.
     */
    public static int getWorkbenchIconRes(int businessId) {
        boolean isWorkbenchSquared = CorpManager.get().getCurrentCorpInfo() != null
                && CorpManager.get().getCurrentCorpInfo().isWorkbenchSquared;
        switch (businessId) {
            case 10001:
                return isWorkbenchSquared ? DrawableRes5.icon_workbench_announcement_square : DrawableRes5.icon_workbench_announcement;
            case 10004:
                return isWorkbenchSquared ? DrawableRes5.icon_workbench_mail_list_square : DrawableRes5.icon_workbench_mail_list;
            case 10007:
            case 10012:
                return isWorkbenchSquared ? DrawableRes5.icon_workbench_pstn_square : DrawableRes5.icon_workbench_pstn;
            case 10017:
            case 10040:
                return isWorkbenchSquared ? DrawableRes5.icon_workbench_approval_square : DrawableRes5.icon_workbench_approval;
            case 10031:
                return isWorkbenchSquared ? DrawableRes5.icon_workbench_10031_square : DrawableRes5.icon_workbench_10031;
            case 10067:
                return DrawableRes5.icon_customer_service;
            case 10081:
                return isWorkbenchSquared ? DrawableRes5.icon_workbench_disk_list_square : DrawableRes5.icon_workbench_disk_list;
            case 10086:
                return DrawableRes5.icon_workbench_moments;
            case 20001:
                return DrawableRes5.icon_app_20001;
            case 10011:
                return isWorkbenchSquared ? DrawableRes5.icon_workbench_10011_square : DrawableRes5.icon_workbench_10011;
            case 10041:
                return isWorkbenchSquared ? DrawableRes5.icon_workbench_10041_square : DrawableRes5.icon_workbench_10041;
            case 10043:
                return isWorkbenchSquared ? DrawableRes5.icon_app_10043_square : DrawableRes5.icon_app_10043;
            case 10044:
                return DrawableRes5.icon_app_10044;
            case 10045:
                return isWorkbenchSquared ? DrawableRes5.icon_app_10045_square : DrawableRes5.icon_app_10045;
            default:
                return getDefaultAppIconRes();
        }
    }

    /**
     * Loads from Md5PathStore at most once per non-null result. When the stored object is missing
     * or is not a Map, the field stays null and the next call reads the store again.
     */
    public static Map<Long, Boolean> getLocationConfig() {
        if (locationConfig == null) {
            Object configObj = Md5PathStore.get("open_api_location_config");
            Map map = null;
            if (configObj instanceof Map) {
                try {
                    map = (Map) configObj;
                } catch (Exception ex) {
                    WwLog.v("OpenApiEngine", "getLocationConfig", ex);
                }
            }
            locationConfig = map;

            WwLog.d("OpenApiEngine", "getLocationConfig ret=" + map);
        }
        return locationConfig;
    }

    /**
     * True when no choice is stored for the app, including when the whole config is missing. A
     * stored null still counts as entered, because containsKey is used.
     */
    public static boolean isFirstEnter(long appId) {
        Map<Long, Boolean> config = getLocationConfig();
        boolean isFirst = config == null || !config.containsKey(appId);
        WwLog.d("OpenApiEngine", "isFirstEnter appid", appId, "ret", isFirst);
        return isFirst;
    }

    /**
     * Fetches the detail first, then checkAppUsable decides; callback must be non-null.
     */
    public static void checkLocationPermission(long appId, final ICommonBooleanCallback callback) {
        fetchOneCorpAppDetail(appId, (errorCode, detail) -> checkAppUsable(callback, errorCode, detail));
    }

    /**
     * Refuses on a non-zero code, a null detail, or flag 64, 2048 or 32; anything else is usable.
     * callback must be non-null.
     */
    public static void checkAppUsable(final ICommonBooleanCallback callback, int errorCode, WwOpenapi.WSNewCorpAppDetail detail) {
        if (errorCode != 0 || detail == null) {
            callback.onResult(false);
            return;
        }

        if (WwUtil.hasFlag(detail.appFlag, 64)) {
            callback.onResult(false);
        } else if (WwUtil.hasFlag(detail.appFlag, 2048)) {
            callback.onResult(false);
        } else if (WwUtil.hasFlag(detail.appFlag, 32)) {
            callback.onResult(false);
        } else {
            callback.onResult(true);
        }

    }

    /**
     * Stores the context that requestLocation and clearCurrentDetail use.
     */
    public void setDetailContext(
            final Context context, final WwOpenapi.WSNewCorpAppDetail detail) {
        this.context = context;
    }

    /**
     * A null detail is ignored; otherwise the value is saved under the detail's appId.
     */
    public final void saveLocationEnabledForDetail(WwOpenapi.WSCorpAppDetail detail, Boolean enabled) {
        if (detail != null) {
            saveLocationConfig(detail.appId, enabled);
        }

    }

    /**
     * When nothing is cached, a new map goes to the store but is not kept in locationConfig, so
     * the next getLocationConfig reloads it. Otherwise the cached map is changed in place and then
     * stored. A null value marks the choice as unset.
     */
    public final void saveLocationConfig(long appId, Boolean b) {
        Map<Long, Boolean> config = getLocationConfig();
        if (config == null) {
            WwLog.d("OpenApiEngine", "doSetLocationEnabled config==null, new one");
            config = new HashMap<>();
        }

        config.put(appId, b);
        Md5PathStore.put("open_api_location_config", config);
    }

    /**
     * Starts from "GPS on and app allowed"; only when both hold may a stored value replace the
     * result, and that value may be null. Example: GPS on, app allowed and stored FALSE give
     * FALSE; GPS off gives false whatever is stored; no stored entry gives true.
     */
    public static Boolean isLocationEnabled(long appId) {
        Map<Long, Boolean> config = getLocationConfig();
        boolean isGPSSettingOpen = AttendanceHelper.get().isGPSSettingOpen();

        boolean canRequest = isLocationAllowed(appId);
        // Auto-boxed so that the later replacement from the map can carry null.
        Boolean isLocationEnabled = isGPSSettingOpen && canRequest;
        if (isLocationEnabled
                && config != null
                && config.containsKey(appId)) {
            isLocationEnabled = config.get(appId);
        }

        WwLog.d("OpenApiEngine",
                "isLocationEnabled appId", appId,
                "isGPSSettingOpen", isGPSSettingOpen,
                "", "ret", isLocationEnabled);

        return isLocationEnabled;
    }

    /**
     * Pressing Allow while GPS is off opens the system settings and skips the listener. Every
     * other press, Deny included, reaches the listener when it is non-null.
     */
    public static void showGpsDialog(
            final Context context, String appName, final DialogInterface.OnClickListener listener) {
        DialogHelper.showConfirm(context,
                null,
                WwUtil.getFormatString(StringRes10.location_permission_prompt, appName),
                WwUtil.getString(StringRes10.dialog_allow),
                WwUtil.getString(StringRes10.dialog_deny),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean canCallback = true;
                        if (which == DialogInterface.BUTTON_POSITIVE && !AttendanceHelper.get().isGPSSettingOpen()) {
                            GpsSettings.open(context, null);
                            canCallback = false;
                        }

                        if (canCallback && listener != null) {
                            listener.onClick(dialog, which);
                        }

                    }
                });
    }

    /**
     * The service must report the app as used and not deleted; without a service both checks
     * answer false, so the app is not allowed.
     */
    public static boolean isLocationAllowed(long appId) {
        return isThirdAppUsed(appId) && !isThirdAppDeleted(appId);
    }

    /**
     * True only for exactly one sub-corp entry together with a positive subId.
     */
    public static boolean hasSubCorpApp(WwOpenapi.WSNewCorpAppDetail detail) {
        boolean result = false;
        if (detail != null) {
            WorkflowCommapplist.CommAppList[] subCorpDetail = detail.subCorpDetail;
            if (subCorpDetail != null && subCorpDetail.length == 1 && detail.subId > 0) {
                result = true;
            }
        }

        return result;
    }

    public static boolean isThirdAppUsed(long appId) {
        return getOpenApiService() != null ? getOpenApiService().IsUsedThirdApp(appId) : false;
    }

    public static boolean isThirdAppDeleted(long corpAppId) {
        return getOpenApiService() != null ? getOpenApiService().IsDeletedThirdApp(corpAppId) : false;
    }

    /**
     * Reads as (URL non-empty and service present) ? service answer : false.
     */
    public static boolean isOpenApiRedirectUrl(String url) {
        return !TextUtils.isEmpty(url) && getOpenApiService() != null ? getOpenApiService().IsOpenAPIRedirectURL(url) : false;
    }

    /**
     * An app is valid when its appId is positive, it is used and it is not deleted. On failure,
     * and only when a context is given, an alert titled app_deleted (if deleted) or app_not_open
     * (otherwise) appears. A null detail gives appId 0, false, and the app_not_open alert.
     */
    public static boolean canShowDebugFlag(final Context context, WwOpenapi.WSCorpAppDetail detail) {
        long appId = 0;
        if (detail != null) {
            appId = detail.appId;
        }

        boolean ret = false;
        int textid = StringRes10.app_not_open;
        if (appId > 0) {
            boolean isUsed = isThirdAppUsed(appId);
            boolean isDeleted = isThirdAppDeleted(appId);
            ret = isUsed && !isDeleted;
            if (isDeleted) {
                textid = StringRes10.app_deleted;
            }

            WwLog.d("OpenApiEngine", "checkCorpAppValidity", "isOpen", isUsed, "isDeleted", isDeleted, "ret", ret);
        }

        if (!ret && context != null) {
            DialogHelper.showAlert(context, WwUtil.getString(textid),
                    null, WwUtil.getString(StringRes10.dialog_ok), null);
        }

        return ret;
    }

    /**
     * Without a service the listener gets code 1 and an empty string.
     */
    public static void uploadMedia(WwOpenapi.JsApiUploadMediaReq req, final UploadMediaCallback listener) {
        if (getOpenApiService() != null) {
            getOpenApiService().UploadMedia(req, listener);
        } else if (listener != null) {
            listener.onResult(1, "");
        }

    }

    /**
     * Without a service the listener gets code 1 and null.
     */
    public static void downloadMedia(final WwOpenapi.JsApiDownloadMediaReq req, final DownloadMediaCallback listener) {
        if (getOpenApiService() != null) {
            getOpenApiService().DownloadMedia(req, listener);
        } else if (listener != null) {
            listener.onResult(1, null);
        }

    }

    public static void getOAuthCode(String url, String key, ICommonResultWithMessageCallback callback) {
        getOpenApiService().GetOAuthCode(url, key, callback);
    }

    /**
     * Wraps the single open id in a one-element array.
     */
    public static void getUserCorpAppCustomInfo(int appOpenId, final ICommonResultDataISBsCallback callback) {
        WwOpenapi.GetUserCorpAppCustomInfoReq req = new WwOpenapi.GetUserCorpAppCustomInfoReq();
        req.appOpenIds = new int[]{appOpenId};
        OpenApiService.getService().GetUserCorpAppCustomInfo(req, callback);
    }

    public static void getWeAppByAppId(String appId, final ICommonDataCallback callback) {
        getOpenApiService().GetWeAppByAppId(appId, callback);
    }

    /**
     * Without a callback nothing is sent. Empty room and chat lists without the SaaS flag answer 0
     * at once, even when user ids are given. Empty arrays are sent as null.
     */
    public static void transferAppArchNodes(
            long client,
            long[] roomIds, long[] chatIds, long[] userIds,
            ArchTransferParams params, boolean reverseDirection, boolean useSaasCorp, final ICommonCallback callback) {
        if (callback == null) {
            return;
        }
        if (WwUtil.isEmptyLongs(roomIds) && WwUtil.isEmptyLongs(chatIds) && !useSaasCorp) {
            callback.call(0, 0L, 0L, null);
            return;
        }
        // Example: params.corpId 5, account corp 5, SaaS corp 9 and useSaasCorp true send 9;
        // params.corpId 6 sends 6; useSaasCorp false always sends params.corpId.
        long corpId = useSaasCorp && params.corpId == AccountManager3.get().getCorpId()
                ? AccountManager3.get().getSaasCorpId() : params.corpId;
        getOpenApiService().TransferAppArchNodes2QYHArchNodes(
                client
                , (WwUtil.isEmptyLongs(roomIds) ? null : roomIds), (WwUtil.isEmptyLongs(chatIds) ? null : chatIds),
                (WwUtil.isEmptyLongs(userIds) ? null : userIds),
                params.appId, corpId, params.agentId, reverseDirection, useSaasCorp,
                callback);
    }

    /**
     * Answers 0 at once when all three id lists are empty. Always sends reverseDirection false,
     * with empty arrays as null.
     */
    public static void transferQyhArchNodes(
            long client,
            String[] roomIds, String[] chatIds, String[] userIds,
            ArchTransferParams params, final ICommonCallback callback) {
        if (callback == null) {
            return;
        }
        if (WwUtil.isEmptyArray(roomIds) && WwUtil.isEmptyArray(userIds) && WwUtil.isEmptyArray(chatIds)) {
            callback.call(0, 0L, 0L, null);
            return;
        }

        getOpenApiService().TransferQYHArchNodes2AppArchNodes(
                client
                , (WwUtil.isEmptyArray(roomIds) ? null : roomIds), (WwUtil.isEmptyArray(chatIds) ? null : chatIds),
                (WwUtil.isEmptyArray(userIds) ? null : userIds)
                , params.appId, params.corpId, params.agentId, false,
                callback);
    }

    /**
     * The forward direction needs room ids and the reverse one needs chat ids; otherwise the
     * callback gets 0 immediately. In reverse, a blank app id is read from the xcxappid config
     * file, and a zero corp or agent id falls back to WwUtil.localCorpId.
     */
    public static void transferArchNodesWithFlag(
            long client,
            String[] roomIds, String[] chatIds, String[] userIds,
            ArchTransferParams params, boolean reverseDirection, final ICommonCallback callback) {
        if (callback == null) {
            return;
        }
        if (WwUtil.isEmptyArray(roomIds) && !reverseDirection) {
            callback.call(0, 0L, 0L, null);
            return;
        }

        if (WwUtil.isEmptyArray(chatIds) && reverseDirection) {
            callback.call(0, 0L, 0L, null);
            return;
        }

        String appId = params.appId;
        long corpId = params.corpId;
        long agentId = params.agentId;
        if (reverseDirection) {
            appId = StringUtil.isBlank(appId) ? getXcxAppId() : params.appId;
            corpId = (params.corpId == 0L) ? WwUtil.localCorpId : params.corpId;
            agentId = (params.agentId == 0L) ? WwUtil.localCorpId : params.agentId;
        }

        getOpenApiService().TransferQYHArchNodes2AppArchNodes(
                client
                , (WwUtil.isEmptyArray(roomIds) ? null : roomIds), (WwUtil.isEmptyArray(chatIds) ? null : chatIds),
                (WwUtil.isEmptyArray(userIds) ? null : userIds),
                appId, corpId, agentId, reverseDirection,
                callback);
    }

    public static void transferChatIdToRoomId(long vid, String chatId, boolean reverse, final ICommonCallback3 callback) {
        if (callback == null) {
            return;
        }

        getOpenApiService().TransferChatIdToRoomId(vid, chatId, reverse, callback);
    }

    public static void transferRoomIdToChatId(long vid, long roomId, boolean reverse, final ICommonCallback3 callback) {
        if (callback == null) {
            return;
        }

        getOpenApiService().TransferRoomIdToChatId(vid, roomId, reverse, callback);
    }

    public static void transferUserToOpenId(
            long userId, ArchTransferParams params, boolean reverse, final ResultCallback<String> callback) {
        // Converts one user to an open id through the SaaS transfer. The callback receives the
        // first non-null pair's openid, or an empty string when the list is empty. It is not
        // called at all on a non-zero error code or a parse failure.
        transferAppArchNodes(0L, null,
                null, new long[]{userId}, params, reverse, true,
                new ICommonCallback() {
                    @Override
                    public void call(int errorCode, long client, long workingEntityId, byte[] args) {
                        WwLog.info("OpenApiEngine", "call", errorCode, client,
                                workingEntityId);
                        if (errorCode != 0) {
                            return;
                        }

                        try {
                            new HashMap<>();
                            String openId = "";
                            // args is parsed as a Vid2UserIdRsp, whose openidList holds the
                            // converted pairs.
                            WwOpenapi.Vid2OpenIdPair[] openidList = WwOpenapi.Vid2UserIdRsp.parseFrom(args).openidList;
                            if (openidList != null) {
                                for (WwOpenapi.Vid2OpenIdPair pair : openidList) {
                                    if (pair != null) {
                                        openId = StringUtil.fromBytes(pair.openid);
                                        break;
                                    }
                                }
                            }

                            if (callback != null) {
                                callback.call(openId);
                            }

                        } catch (Throwable e) {
                            WwLog.warn("OpenApiEngine", e);
                        }

                    }
                });
    }

    /**
     * Secret pairs take priority: when present, all their vids are added without filtering and
     * plain pairs are ignored. Otherwise plain pairs with a vid above 0 are added. Example: no
     * secret pairs and plain vids 0, 4 and 9 add 4 and 9. Null arguments change nothing.
     */
    public static void collectVids(WwOpenapi.UserId2VidRsp rsp, ArrayList<Long> vids) {
        if (rsp != null && vids != null) {
            if (!WwUtil.isEmptyArray(rsp.secretUseridList)) {
                for (WwOpenapi.Vid2OpenIdPair pair : rsp.secretUseridList) {
                    vids.add(pair.vid);
                }
                return;
            }
            WwOpenapi.Vid2UserIdPair[] useridList = rsp.useridList;
            if (useridList != null) {
                for (WwOpenapi.Vid2UserIdPair pair : useridList) {
                    if (pair != null && pair.vid > 0L) {
                        vids.add(pair.vid);
                    }
                }
            }
        }
    }

    /**
     * The user counts as entrance only when logged in and the current corp id is not 1. Mail users
     * and non-entrance users go through the mail status check; everyone else opens the enterprise
     * app info screen. model must be non-null.
     */
    public static void openEnterpriseApp(final Activity activity, final AppItemData itemData) {
        UserInfoModel model = AccountManager3.get().getLoginUserInfo(null);
        boolean isEntrance = false;
        if (AccountManager2.isLoggedIn()) {
            long corpID = Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo().id;
            isEntrance = 1 != corpID;
        }

        if (model.isMailUser()
                || !isEntrance) {

            CalendarHelper.get().checkMailSatusAndJump(activity, false,
                    ConfigManager2.get().getRequestCodeMail_EnterpriseAppFragment());
        } else {

            AppointmentManager.get().open_EnterpriseAppInfoActivity(activity, itemData);
        }

    }

    /**
     * Without a service nothing happens. For URLs matched by isOAuthAppUrl, the SaaS login check
     * with scene 4 runs first, and CheckOAuth2URL follows whatever the login result was. Other
     * URLs are checked at once with false.
     */
    public static void checkUriOAuth2(final String uri, final CheckUriOAuth2Callback2 callback) {
        if (getOpenApiService() != null) {
            final boolean ret = isOAuthAppUrl(uri);
            if (ret) {
                SaasLoginManager.get().checkSaasLoginWithSence(WwUtil.appContext, 4, new SaasLoginCallback() {
                    @Override
                    public void onResult(int errorCode, int serverCode, String errorMsg, LoginSaasParm loginSaasParm) {
                        getOpenApiService().CheckOAuth2URL(ret, uri, callback);
                    }

                    @Override
                    public void onLoginParam(LoginSaasParm loginSaasParm, SaasLoginCallback next) {
                        SaasLoginCallbackDefaults.handleLoginParm(this, loginSaasParm, next);
                    }
                });
            } else {
                getOpenApiService().CheckOAuth2URL(false, uri, callback);
            }
        }
    }

    /**
     * Looks only at the appid query parameter and matches it by substring against three fixed
     * markers. A URL without appid is not an OAuth app URL.
     */
    public static boolean isOAuthAppUrl(final String url) {
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }
        String appidStr = uri.getQueryParameter("appid");
        if (TextUtils.isEmpty(appidStr)) {
            return false;
        }
        return appidStr.contains("YOUR_APP_ID_1")
                || appidStr.contains("YOUR_APP_ID_2")
                || appidStr.contains("YOUR_APP_ID_3");
    }

    /**
     * Without a service the callback is never called.
     */
    public static void caAuth(String signStr, final ICommonResultDataCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().CaAuth(signStr, callback);
        }
    }

    /**
     * Holds the listener weakly, so a listener collected before the answer arrives gets nothing.
     * Empty bytes and closed apps both produce a null item, and a parse error drops the answer
     * silently. The profile chain is used without the getOpenApiService guard.
     */
    public static void fetchAppInfoByAgentId(long agentId, final AppInfoListener callback) {
        if (callback == null) {
            return;
        }
        final WeakReference<AppInfoListener> ref = new WeakReference<>(callback);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().getOpenApiService().GetNewOneCorpAppDetailByAgentId(agentId, new ICommonDataCallback() {
            @Override
            public void onResult(byte[] args) {
                try {
                    if (ref != null && ref.get() != null) {
                        AppItemData itemData = null;
                        if (args != null && args.length > 0) {
                            WwOpenapi.WSNewCorpAppDetail detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(args);
                            itemData = toAppItemData(detail);
                            if (itemData != null) {
                                WwLog.d("OpenApiEngine", "fetchAppInfo callback，", itemData.appOpen);
                            }
                            // A detail that converts to a closed app is reported as null, the same
                            // as a missing one.
                            if (itemData != null && !itemData.appOpen) {
                                itemData = null;
                            }
                        }

                        ref.get().onAppInfo(itemData);
                    }
                } catch (InvalidProtocolBufferNanoException ignored) {
                }
            }
        });
    }

    public static void openAppUrlWithTitle(final String title, final String uri, final long itemType) {
        // Delegates with no report uid.
        openAppUrlNoIcon("", title, uri, itemType);
    }

    public static void openAppUrlNoIcon(String reportUid, final String title, final String uri, final long itemType) {
        // Passes no context, icon or intent, and withIcon false.
        openAppUrl(reportUid, null, title, uri, "", false, itemType, null);
    }

    public static void openAppUrlInContext(Context context, String title, String uri, String iconUrl, boolean withIcon, long itemType, Intent intent) {
        // Passes an empty report uid.
        openAppUrl("", context, title, uri, iconUrl, withIcon, itemType, intent);
    }

    /**
     * Routes by URL, in order: mail doc URLs log in and open the doc preview; office collect URLs
     * open the doc viewer; the second doc helper's mail URLs open its preview; disk URLs open the
     * disk when that app is enabled; anything else opens in the web screen. An empty URL does
     * nothing.
     */
    public static void openAppUrl(String reportUid, final Context context, final String title, final String uri, final String iconUrl, final boolean withIcon, final long itemType, final Intent intent) {
        WwLog.info("OpenApiEngine",
                "startOpenApiUrl, title: " + title + ", url: " + uri + ", iconUrl: " + iconUrl);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        if (CollectUrlChecker.get().isMailDocUrl(uri)) {
            CollectUrlChecker.get().getWeDocUtil().doLoginAndRefreshSt(uri, fileId -> openMailDocPreview(fileId));

        } else if (CollectUrlChecker.get().isTencentOfficeCollectUrl(uri)) {

            CollectUrlChecker.get().setStartTime(System.currentTimeMillis());

            CollectUrlChecker.get().openDoc(uri, 0L, WwUtil.getTopActivity());
        } else if (CollectUrlChecker.get().getTnctDocUtil().isMailDocUrl(uri)) {
            CollectUrlChecker.get().getTnctDocUtil().doLoginAndRefreshSt(uri, fileId -> openTcntDocPreview(fileId));

        } else if (FlutterIntentFactory.get().isQyDiskUrl(uri) && FlutterIntentFactory.get().isCloudDiskAppEnabled()) {
            FlutterIntentFactory.get().jumpToDiskByUrl(context, uri);
        } else {
            // The host is rewritten only when the feedback service says the URL both needs a
            // ticket and needs its host replaced.
            if (FeedbackService.get().isNeedSt(uri) && FeedbackService.get().isNeedReplaceHost(uri)) {
                // buildUpon keeps path, query and fragment; only the encoded authority changes.
                String newUri = Uri.parse(uri).buildUpon().encodedAuthority("wwlocal.example").build().toString();
                WwLog.log(4, "OpenApiEngine", "replace host, new: " + newUri + ", old: " + uri);
                FeedbackService.get().startWebActivityForCommon_JsWebActivity(
                        reportUid, context, title, newUri, iconUrl, withIcon, null, itemType, false, intent);

            } else {
                FeedbackService.get().startWebActivityForCommon_JsWebActivity(
                        reportUid, context, title, uri, iconUrl, withIcon, null, itemType, false, intent);

            }
        }
    }

    public static void openTcntDocPreview(String fileId) {
        Intent intent = CollectUrlChecker.get().createIntentForMailDoc_TcntDocPreviewActivity(
                WwUtil.appContext, fileId, 0L);
        CollectUrlChecker.get().startTcntDocPreviewActivity(intent, WwUtil.getTopActivity());
    }

    public static void openMailDocPreview(String fileId) {
        Intent intent = CollectUrlChecker.get().createIntentForMailDoc_DocPreviewActivity(
                WwUtil.appContext, fileId, 0L);
        CollectUrlChecker.get().startDocPreviewActivity(intent, WwUtil.getTopActivity());

    }

    /**
     * The response is parsed only on error code 0. The listener always gets the code, the action
     * type and the URL made non-null, with rsp null on error or parse failure. The scan type is
     * converted before sending.
     */
    public static void getUrlActionCode(final String url, final String actionType, final UrlActionCodeCallback listener) {
        WwLog.d("OpenApiEngine", "GetUrlActionCode url", url, "type", actionType);
        getOpenApiService().GetUrlActionCode(StringUtil.safeString(url),
                AccountManager3.get().convertScanType_ScanHelper(actionType),
                new ICommonResultDataCallback() {
                    @Override
                    public void onResult(int errerCode, byte[] dataArray) {
                        WwLog.d("OpenApiEngine", "GetUrlActionCode onResult errorCode", errerCode, "data size", WwUtil.byteLength(dataArray));
                        WwOpenapi.GetUrlActionCodeResp rsp = null;
                        if (errerCode == 0) {

                            try {
                                rsp = WwOpenapi.GetUrlActionCodeResp.parseFrom(dataArray);
                                WwLog.d("OpenApiEngine", "GetUrlActionCode onResult resp", formatUrlActionCode(rsp));
                            } catch (Exception ex) {
                                WwLog.v("OpenApiEngine", "GetUrlActionCode onResult", ex);
                            }
                        }

                        if (listener != null) {
                            listener.onResult(errerCode, actionType, StringUtil.safeString(url), rsp);
                        }

                    }
                });
    }

    /**
     * Runs the queries on a background executor and posts the JSON text to the UI thread; on
     * JSONException the callback gets an empty string. For each contact row, six sub-queries fill
     * the name parts, nickname, phones, emails, organization and addresses.
     */
    public static void readContactsToJson(final ContentResolver resolver, final StringResultCallback callback) {
        ThreadUtil.executeDelayed(new Runnable() {
            @Override
            public void run() {
                Cursor cur = null;

                try {
                    cur = SafeContentResolver.query(resolver, ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                    JSONArray contactsArray = new JSONArray();

                    if (cur != null && cur.moveToFirst()) {
                        do {
                            JSONObject contactObject = new JSONObject();
                            String contactId = cur.getString(cur.getColumnIndex("_id"));
                            // Matches data rows by contact id and the structured-name MIME type;
                            // the data2, data5 and data3 columns fill the three name keys.
                            Cursor nameCur = SafeContentResolver.query(resolver, ContactsContract.Data.CONTENT_URI, null, "contact_id = ? AND mimetype = ?", new String[]{contactId, "vnd.android.cursor.item/name"}, null);

                            // No matching name row leaves the three name keys out of the object
                            // instead of setting them empty.
                            if (nameCur.moveToFirst()) {
                                String displayName = nameCur.getString(nameCur.getColumnIndex("data2"));
                                String middleName = nameCur.getString(nameCur.getColumnIndex("data5"));
                                String lastName = nameCur.getString(nameCur.getColumnIndex("data3"));
                                contactObject.put("firstName", StringUtil.emptyIfNull(displayName));
                                contactObject.put("middleName", StringUtil.emptyIfNull(middleName));
                                contactObject.put("lastName", StringUtil.emptyIfNull(lastName));
                            }

                            nameCur.close();
                            Cursor nickNameCur = SafeContentResolver.query(resolver, ContactsContract.Data.CONTENT_URI, null, "contact_id = ? AND mimetype = ?", new String[]{contactId, "vnd.android.cursor.item/nickname"}, null);

                            // A missing nickname row still writes an empty nickName key, unlike
                            // the name keys.
                            if (nickNameCur.moveToFirst()) {
                                String nickName = nickNameCur.getString(nickNameCur.getColumnIndex("data1"));
                                contactObject.put("nickName", StringUtil.emptyIfNull(nickName));
                            } else {
                                contactObject.put("nickName", "");
                            }

                            nickNameCur.close();
                            JSONArray phoneArray = new JSONArray();
                            Cursor phoneCur = SafeContentResolver.query(resolver, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);

                            if (phoneCur.moveToFirst()) {
                                do {
                                    String phoneNumber = phoneCur.getString(phoneCur.getColumnIndex("data1"));
                                    phoneArray.put(phoneNumber);
                                } while (phoneCur.moveToNext());
                            }

                            phoneCur.close();
                            // The array is stored as its JSON text, so the value is a string
                            // holding ["555"] rather than a nested array. Emails and addresses
                            // follow the same pattern.
                            contactObject.put("mobilePhoneNumber", phoneArray.toString());
                            Cursor emailCur = SafeContentResolver.query(resolver, ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                            JSONArray emailArray = new JSONArray();
                            if (emailCur.moveToFirst()) {
                                do {
                                    String emailAddress = emailCur.getString(emailCur.getColumnIndex("data1"));
                                    emailArray.put(emailAddress);
                                } while (emailCur.moveToNext());
                            }

                            emailCur.close();
                            contactObject.put("email", emailArray.toString());
                            Cursor companyCur = SafeContentResolver.query(resolver, ContactsContract.Data.CONTENT_URI, null, "contact_id = ? AND mimetype = ?", new String[]{contactId, "vnd.android.cursor.item/organization"}, null);
                            if (companyCur.moveToFirst()) {
                                String company = companyCur.getString(companyCur.getColumnIndex("data1"));
                                String title = companyCur.getString(companyCur.getColumnIndex("data4"));
                                String department = companyCur.getString(companyCur.getColumnIndex("data5"));
                                contactObject.put("organization", StringUtil.emptyIfNull(company));
                                contactObject.put("title", StringUtil.emptyIfNull(title));
                                contactObject.put("department", StringUtil.emptyIfNull(department));
                            }

                            companyCur.close();
                            Cursor addressCur = SafeContentResolver.query(resolver, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                            JSONArray addressArray = new JSONArray();
                            if (addressCur.moveToFirst()) {
                                do {
                                    // The address entry is the data7 column of each postal row,
                                    // made non-null before adding.
                                    String address = addressCur.getString(addressCur.getColumnIndex("data7"));
                                    addressArray.put(StringUtil.emptyIfNull(address));
                                } while (addressCur.moveToNext());
                            }

                            addressCur.close();
                            contactObject.put("address", addressArray.toString());
                            contactsArray.put(contactObject);
                        } while (cur.moveToNext());
                    }

                    // Copied into a final local so the posted runnable can read it.
                    final String string = contactsArray.toString();
                    if (callback != null) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(string);
                            }
                        });
                    }
                } catch (JSONException e) {
                    WwLog.error("OpenApiEngine", "readContracts fail ", e.getMessage());
                    if (callback != null) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult("");
                            }
                        });
                    }
                } finally {
                    // Only the outer cursor is closed here; each per-contact cursor is closed
                    // right after its use.
                    if (cur != null && !cur.isClosed()) {
                        cur.close();
                    }

                }

            }
        }, 0L);
    }

    /**
     * Returns a new empty Intent for the content activity's extra-intent hook.
     */
    public static Object createIntentObject(final Intent intent) {
        return new Intent();
    }

    /**
     * Builds the item for a known system business id, using bundleName unless it is empty. 10004,
     * 10067, 10088, 10126, 10134, 10167 and 11007 ignore bundleName. 10012 is folded into 10007,
     * 10031 and 10034 need their feature flags, and any other id yields null.
     */
    public static AppItemData buildSystemApp(int buissnessId, String bundleName, boolean isOpen) {
        WwLog.log(4, "OpenApiEngine",
                "buildSystemApp, businessId: " + buissnessId + ", configName: " + bundleName + ", isOpen" + isOpen);
        AppItemData appItemData = null;
        int iconResId = getSystemAppIconRes(buissnessId);
        switch (buissnessId) {
            case 10001:
                appItemData = new AppItemData(10001, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_announcement) : bundleName, isOpen);
                break;
            case 10004:
                appItemData = new AppItemData(10004, iconResId, getMailAppName(), isOpen);
                break;
            case 10007:
            case 10012:
                appItemData = new AppItemData(10007, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_pstn) : bundleName, isOpen);
                break;
            case 10011:
                appItemData = new AppItemData(10011, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_10011) : bundleName, isOpen);
                break;
            case 10031:
                if (FeatureFlags.app10031Enabled) {
                    appItemData = new AppItemData(10031, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_10031) : bundleName, isOpen);
                }
                break;
            case 10034:
                if (FeatureFlags.colleaguePostEnabled) {
                    appItemData = new AppItemData(10034, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_colleague_post) : bundleName, isOpen);
                }
                break;
            case 10040:
                appItemData = new AppItemData(10040, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_approval) : bundleName, isOpen);
                break;
            case 10041:
                appItemData = new AppItemData(10041, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_10041) : bundleName, isOpen);
                break;
            case 10049:
                appItemData = new AppItemData(10049, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_10049) : bundleName, isOpen);
                break;
            case 10067:
                appItemData = new AppItemData(10067, iconResId, WwUtil.getString(StringRes10.app_name_customer_service), isOpen);
                break;
            case 10077:
                appItemData = new AppItemData(10077, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_medical_notification) : bundleName, isOpen);
                break;
            case 10079:
                appItemData = new AppItemData(10079, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_doc) : bundleName, isOpen);
                break;
            case 10081:
                appItemData = new AppItemData(10081, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_disk) : bundleName, isOpen);
                break;
            case 10084:
                appItemData = new AppItemData(10084, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_calendar) : bundleName, isOpen);
                break;
            case 10085:
                appItemData = new AppItemData(10085, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_meeting) : bundleName, isOpen);
                break;
            case 10088:
                appItemData = new AppItemData(10088, iconResId, WwUtil.getString(StringRes10.app_name_group_management), isOpen);
                break;
            case 10126:
                appItemData = new AppItemData(10126, iconResId, WwUtil.getString(StringRes10.app_name_smart_collect), isOpen);
                break;
            case 10134:
                appItemData = new AppItemData(10134, iconResId, WwUtil.getString(StringRes10.app_name_resign), isOpen);
                break;
            case 10167:
                appItemData = new AppItemData(10167, iconResId, WwUtil.getString(StringRes10.app_name_mass_message), isOpen);
                break;
            case 11005:
                appItemData = new AppItemData(11005, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_qy_disk) : bundleName, isOpen);
                break;
            case 11006:
                appItemData = new AppItemData(11006, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_disk) : bundleName, isOpen);
                break;
            case 11007:
                appItemData = new AppItemData(11007, iconResId, WwUtil.getString(StringRes10.app_name_moments), isOpen);
                break;
            case 11008:
                appItemData = new AppItemData(11008, iconResId, TextUtils.isEmpty(bundleName) ? WwUtil.getString(StringRes10.app_name_mail_plugin) : bundleName, isOpen);
                break;
            default:
                break;
        }

        // Looks the cache up by business id, and does so even when appItemData is null.
        WwOpenapi.WSNewCorpAppDetail detail = getCachedNewOneCorpAppDetail(buissnessId);
        if (detail != null) {
            if (appItemData != null) {
                appItemData.iconUrl = StringUtil2.toUtf8String(detail.imgid);
                // A cached non-empty image id wins over the drawable: iconResId 0 tells the item
                // to use iconUrl.
                if (!TextUtils.isEmpty(appItemData.iconUrl)) {
                    appItemData.iconResId = 0;
                }
            }
        }

        return appItemData;
    }

    /**
     * Unlisted ids keep the default workbench icon. 10085 switches icon when mini meetings are
     * enabled, and 10004 shares the mail icon with 11008.
     */
    public static int getSystemAppIconRes(int appId) {
        int iconResId = DrawableRes5.icon_workbench_default;
        switch (appId) {
            case 10001:
                iconResId = DrawableRes5.icon_announcement;
                break;
            case 10004:
            case 11008:
                iconResId = DrawableRes5.icon_workbench_mail;
                break;
            case 10007:
            case 10012:
                iconResId = DrawableRes5.icon_workbench_pstn;
                break;
            case 10011:
                iconResId = DrawableRes5.icon_workbench_10011;
                break;
            case 10017:
            case 10040:
                iconResId = DrawableRes5.icon_workbench_approval;
                break;
            case 10031:
                iconResId = DrawableRes5.icon_workbench_10031;
                break;
            case 10034:
                iconResId = DrawableRes5.icon_workbench_colleague_post;
                break;
            case 10041:
                iconResId = DrawableRes5.icon_workbench_10041;
                break;
            case 10049:
                iconResId = DrawableRes5.icon_workbench_10049;
                break;
            case 10067:
                iconResId = DrawableRes5.icon_customer_service;
                break;
            case 10077:
                iconResId = DrawableRes5.icon_workbench_medical_notification;
                break;
            case 10079:
                iconResId = DrawableRes5.icon_workbench_doc_list;
                break;
            case 10081:
            case 11006:
                iconResId = DrawableRes5.icon_workbench_disk;
                break;
            case 10084:
                iconResId = DrawableRes5.icon_workbench_calendar;
                break;
            case 10085:
                iconResId = ConfigManager2.get().miniMeetingEnable() ? DrawableRes5.icon_workbench_mini_meeting : DrawableRes5.icon_workbench_meeting;
                break;
            case 10088:
                iconResId = DrawableRes5.icon_workbench_group_management;
                break;
            case 10126:
                iconResId = DrawableRes5.icon_workbench_smart_collect;
                break;
            case 10134:
                iconResId = DrawableRes5.icon_workbench_resign;
                break;
            case 10167:
                iconResId = DrawableRes5.icon_workbench_mass_message;
                break;
            case 11005:
                iconResId = DrawableRes5.icon_workbench_qy_disk;
                break;
            case 11007:
                iconResId = DrawableRes5.icon_workbench_moments;
                break;
            default:
                break;
        }

        return iconResId;
    }

    /**
     * Picks the new-mail or mail string depending on whether the new mail plugin may exist, then
     * compares it with the server name. Example: an empty server name gives the resource string; a
     * server name that differs from the display string is used as is.
     */
    public static String getMailAppName() {
        WwOpenapi.WSNewCorpAppDetail detail = getCachedNewOneCorpAppDetail(10004L);
        String mailAppNameRemote = detail == null ? "" : StringUtil2.toUtf8String(detail.name);
        String mailAppNameLangRes;
        String mailAppNameLangResDisplay;
        boolean isNewMailPlugin = Application.getInstance()
                .GetProfileManager()
                .GetCurrentProfile()
                .getServiceManager()
                .GetMailService()
                .IsNewMailPluginMayExists();

        if (isNewMailPlugin) {
            mailAppNameLangRes = WwUtil.getString(StringRes10.app_name_new_mail);
            mailAppNameLangResDisplay = WwUtil.getStringForContext(WwUtil.appContext, StringRes10.app_name_new_mail);
        } else {
            mailAppNameLangRes = WwUtil.getString(StringRes10.app_name_mail);
            mailAppNameLangResDisplay = WwUtil.getStringForContext(WwUtil.appContext, StringRes10.app_name_mail);
        }
        String mailAppName;
        if (!mailAppNameRemote.isEmpty()) {
            // Prefer the local resource when the server returns the default display name
            if (TextUtils.equals(mailAppNameLangResDisplay, mailAppNameRemote)) {
                mailAppName = mailAppNameLangRes;
            } else {
                mailAppName = mailAppNameRemote;
            }
        } else {
            mailAppName = mailAppNameLangRes;
        }
        return mailAppName;
    }

    /**
     * Returns false only when the rename switch is on and a non-empty new name differs from the
     * default. Ids without a default compare the name with itself, so they always count as
     * unchanged. Example: switch on, default Disk and new name Drive give false; switch off gives
     * true.
     */
    public static boolean isAppNameUnchanged(long buissnessId, String newName) {
        if (TextUtils.isEmpty(newName)) {
            return true;
        }

        boolean docChangeNameEnabled = Profile.getInstance().nativeGetCorpInfoBoolValueByKey("ww2910_docchangename");
        String defaultName = getAppDefaultName((int) buissnessId);
        // With no default for the id, the new name becomes the default, so the comparison below
        // can only be true.
        if (TextUtils.isEmpty(defaultName)) {
            defaultName = newName;
        }

        boolean nameUnchanged = TextUtils.equals(defaultName, newName);
        return nameUnchanged || !docChangeNameEnabled;
    }

    /**
     * Unlisted ids give an empty string; 10081 and 11006 share the disk name.
     */
    public static String getAppDefaultName(int businessId) {
        String defaultName = "";
        switch (businessId) {
            case 10004:
                boolean isNewMailPlugin = Application.getInstance()
                        .GetProfileManager()
                        .GetCurrentProfile()
                        .getServiceManager()
                        .GetMailService()
                        .IsNewMailPluginMayExists();
                defaultName = isNewMailPlugin ? WwUtil.getString(StringRes10.app_name_new_mail) : WwUtil.getString(StringRes10.app_name_mail);
                break;
            case 10034:
                defaultName = WwUtil.getString(StringRes10.app_name_colleague_post);
                break;
            case 10049:
                defaultName = WwUtil.getString(StringRes10.app_name_10049);
                break;
            case 10077:
                defaultName = WwUtil.getString(StringRes10.app_name_medical_notification);
                break;
            case 10079:
                defaultName = WwUtil.getString(StringRes10.app_name_doc);
                break;
            case 10081:
                defaultName = WwUtil.getString(StringRes10.app_name_disk);
                break;
            case 11006:
                defaultName = WwUtil.getString(StringRes10.app_name_disk);
                break;
            case 10085:
                defaultName = WwUtil.getString(StringRes10.app_name_meeting);
                break;
            case 10084:
                defaultName = WwUtil.getString(StringRes10.app_name_calendar);
                break;
            case 11005:
                defaultName = WwUtil.getString(StringRes10.app_name_qy_disk);
                break;
            case 11008:
                defaultName = WwUtil.getString(StringRes10.app_name_mail_plugin);
                break;
            default:
                break;
        }

        return defaultName;
    }

    /**
     * Red-dot keys: 20000 uses the conversation id under openapi, 10000 uses it under third, and
     * any other id uses its own business id under normal. Example: 20000 with conversation 55
     * marks rp.application.openapi.55.
     */
    public static void setItemRedClicked2(int businessId, long conversationId) {
        switch (businessId) {
            case 20000:
                ConfigManager2.get().setItemRedClicked("rp.application.openapi." + conversationId);
                break;
            case 10000:
                ConfigManager2.get().setItemRedClicked("rp.application.third." + conversationId);
                break;
            default:
                ConfigManager2.get().setItemRedClicked("rp.application.normal." + businessId);
                break;
        }
    }

    /**
     * Without a service the callback is never called.
     */
    public static void getSdkAuth(final boolean refresh, WwOpenapi.GetSdkAuthReq req, final GetAuthSDKCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().GetSDKAuth(refresh, req, callback);
        }
    }

    /**
     * Without a service the callback gets code 1, an empty message and null data.
     */
    public static void checkJsApi(final WwOpenapi.CheckJsAPIReq req, final CheckJSAPICallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().CheckJSAPI(req, callback);
        } else if (callback != null) {
            callback.onResult(1, "", null);
        }

    }

    /**
     * Without a service the callback gets code 1 with empty and zero arguments.
     */
    public static void checkJsApiAppConf(final WwOpenapi.CheckJsAPIAppConfReq req, final CheckJSAPIAppConfCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().CheckJSAPIAppConf(req, callback);
        } else if (callback != null) {
            callback.onResult(1, "", 0L, 0L, null);
        }

    }

    /**
     * A null context or info does nothing. A blank path falls back to the info's enter path. The
     * corp's main mini program goes through its own launcher; any other one goes through Router
     * with visit scene 1122.
     */
    public static void openWxaApp(final Context context,
                                  final IdKey_78503230.FromScene fromScene
            , OpenapiDef.CorpAppWxaInfo wxaInfo, String path) {

        if (context == null || wxaInfo == null) return;

        final String userName = StringChecks.nullToEmpty(wxaInfo.userName);
        final String appId = StringChecks.nullToEmpty(wxaInfo.appid);
        String reportPath = StringUtil.isBlank(path)
                ? StringUtil2.toUtf8String(wxaInfo.enterPath)
                : path;

        int pkgType = wxaInfo.versionType;
        int version = wxaInfo.version;

        if (WxaCorpAppLauncher.get().isMyCorpMainApp(userName, appId)) {
            WxaCorpAppLauncher.get().launchMyCorpMainApp(context, "qy_profile")
                    .fail(new FailCallback<Void>() {
                        @Override
                        public void onFail(Void error) {

                            WwLog.v("OpenApiEngine", "onItemClick launchMyCorpMainApp fail");
                        }
                    });
        } else {
            Router
                    .get()
                    .obtain(userName, appId)
                    .enterPath(reportPath)
                    .pkgType(pkgType)
                    .version(version)
                    .fromScene(fromScene)
                    .visitScene(1122)
                    .launch(context);
        }

    }

    /**
     * True when logged in and the hide config has at least one item; read errors give false.
     */
    public static boolean hasHiddenAppsFlag() {
        boolean ret = false;
        if (AccountManager2.isLoggedIn()) {
            try {
                Common.GlobalAppHideId conf = getGlobalAppHideId();
                if (conf != null && conf.item != null && conf.item.length > 0) {
                    ret = true;
                }
            } catch (Exception ignored) {
            }
        }
        return ret;
    }

    /**
     * When a hide config exists, an explicit entry for the app decides. Without an entry, only
     * business ids 10000 and 20000 pass, and only when CorpManager's corp check holds. With no
     * config at all the same corp rule applies. Everything else, and a null item, is unavailable.
     */
    public static boolean isAppAvailableForUser(final AppItemData itemData) {
        if (itemData != null) {
            long appId = itemData.getAppId();
            WwUtil.hasFlag(itemData.getAppFlag(), 64);
            if (hasHiddenAppsFlag()) {
                // Built from a fresh getAppHideConfig map; a null entry means the config says
                // nothing about this app.
                final Boolean configHide = getAppHideConfig().get(appId);
                if (configHide != null) {
                    return configHide;
                }

                if (CorpManager.get().isTencent()) {
                    int bussinessId = itemData.bussinessId;
                    if (bussinessId == 20000 || bussinessId == 10000) {
                        return true;
                    }
                }
            } else if (CorpManager.get().isTencent()) {
                int bussinessId = itemData.bussinessId;
                if (bussinessId == 20000 || bussinessId == 10000) {
                    DebugLog.info("OpenApiEngine", "has no config in tencent",
                            itemData.appName, itemData.getAppId());
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns a new map on each call, empty for logged-out users. A read error is logged and
     * leaves whatever entries were copied before it.
     */
    public static Map<Long, Boolean> getAppHideConfig() {
        Map<Long, Boolean> allConfig = new HashMap<Long, Boolean>();
        if (AccountManager2.isLoggedIn()) {
            try {
                Common.GlobalAppHideId conf = getGlobalAppHideId();
                if (conf != null) {
                    for (Common.AppHideIdItem item : conf.item) {
                        allConfig.put(item.appid, item.ishide);
                    }
                }
            } catch (Exception ex) {
                WwLog.warn("OpenApiEngine", "getAppHideConfig: " + ex);
            }
        }
        return allConfig;
    }

    /**
     * Removing through the key set's iterator deletes map entries, so the returned set holds only
     * ids mapped to true.
     */
    public static Set<Long> getHiddenAppIds() {
        Map<Long, Boolean> allConfig = getAppHideConfig();
        Set<Long> appIds = allConfig.keySet();
        Iterator<Long> iterator = appIds.iterator();
        while (iterator.hasNext()) {
            if (!allConfig.get(iterator.next())) {
                iterator.remove();
            }
        }
        return appIds;
    }

    /**
     * Returns the loaded config when loadHideAppConfig has run; otherwise it reads the setting on
     * every call without caching it. While hideAppConfig is set, writes by saveHideApps are not
     * seen until clearGlobalHideId or loadHideAppConfig runs.
     */
    public static Common.GlobalAppHideId getGlobalAppHideId() {
        if (hideAppConfig != null) {
            return hideAppConfig;
        }

        Common.GlobalAppHideId conf = null;
        try {
            conf = ConfigManager2.get().getProfileSetting().getValue(Common.cMDHIDEAPPID);
        } catch (Exception ignored) {
        }

        return conf;
    }

    /**
     * Merges the new flags into the current config and writes the whole set back. Items fill the
     * array from the last slot down, so three entries land in slots 2, 1 and 0 in map iteration
     * order. Empty input or a logged-out user does nothing; failures are logged.
     */
    public static void saveHideApps(Collection<Long> appIds, boolean hidden) {
        if (WwUtil.isEmpty(appIds)
                || !AccountManager2.isLoggedIn()) {
            return;
        }

        try {
            Common.GlobalAppHideId conf = new Common.GlobalAppHideId();
            Map<Long, Boolean> allConfig = getAppHideConfig();
            // A later value for the same id overwrites the earlier one, so duplicates in appIds
            // leave one entry.
            for (Long appId : appIds) {
                allConfig.put(appId, hidden);
            }
            conf.item = new Common.AppHideIdItem[allConfig.size()];

            int slot = conf.item.length - 1;
            Set<Map.Entry<Long, Boolean>> entrys = allConfig.entrySet();
            for (Map.Entry<Long, Boolean> entry : entrys) {
                Common.AppHideIdItem item = new Common.AppHideIdItem();
                item.appid = entry.getKey();
                item.ishide = entry.getValue();
                conf.item[slot--] = item;
            }
            WwLog.d("OpenApiEngine", "saveHideApp", "appIds", WwUtil.joinIds(appIds),
                    "allConfig", allConfig);
            ConfigManager2.get().getProfileSetting().setValue(Common.cMDHIDEAPPID, conf);
        } catch (Exception ex) {
            WwLog.v("OpenApiEngine", "saveHideApp", ex);
        }

    }

    public static void saveHideApp(long appId, boolean hidden) {
        // Wraps the single id in a list for saveHideApps.
        saveHideApps(WwUtil.toIdList(appId), hidden);
    }

    public static void clearGlobalHideId() {
        hideAppConfig = null;
    }

    public static void loadHideAppConfig() {
        try {
            hideAppConfig = ConfigManager2.get().getProfileSetting().getValue(Common.cMDHIDEAPPID);
        } catch (Exception ignored) {
        }

    }

    /**
     * Reads the database into the cache and returns legacy details, ids rewritten by
     * transformData. Without a service no callback comes.
     */
    public static void getAllCorpAppDetailList(final CorpAppListCallback listener) {
        WwLog.d("OpenApiEngine", "getAllCorpAppDetailList", "callback", listener);
        loadAllCorpAppDetailsToCache(new GetAppDetailListCallback() {
            @Override
            public void onResult(int errorCode, byte[][] data) {
                List list = transformData(data);
                if (listener != null) {
                    listener.onResult(errorCode, list);
                }

            }
        });
    }

    /**
     * A null detail gives FALSE; otherwise the result of isLocationEnabled, which may be null.
     */
    public static Boolean isLocationEnabledForDetail(WwOpenapi.WSCorpAppDetail detail) {
        return detail != null ? isLocationEnabled(detail.appId) : Boolean.FALSE;
    }

    /**
     * Like fetchAppInfoByAgentId, but keyed by app id and holding the listener through a
     * SoftReference; a cleared reference drops the answer.
     */
    public static void fetchAppInfoByAppId(long appId, final AppInfoListener callback) {
        if (callback == null) return;

        final SoftReference<AppInfoListener> ref = new SoftReference<>(callback);

        Application.getInstance().GetProfileManager().GetCurrentProfile()
                .getServiceManager().getOpenApiService()
                .GetNewOneCorpAppDetailByAppId(appId, new ICommonDataCallback() {
                    @Override
                    public void onResult(byte[] args) {
                        try {
                            if (ref == null || ref.get() == null) return;

                            AppItemData itemData = null;
                            if (args != null && args.length > 0) {
                                WwOpenapi.WSNewCorpAppDetail detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(args);
                                itemData = toAppItemData(detail);
                                if (itemData != null && !itemData.appOpen) {
                                    itemData = null;
                                }
                            }

                            ref.get().onAppInfo(itemData);
                        } catch (InvalidProtocolBufferNanoException ignored) {
                        }
                    }
                });
    }

    /**
     * Answers from the database-to-cache list, matching on the detail id rather than appId.
     */
    public static void fetchAppInfoFromCache(long appId, final AppInfoListener callback) {
        if (callback == null) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().getOpenApiService()
                .FetchAllCorpAppDetailListFromDBToCache(new CachedAppDetailCallback(appId, callback));
    }

    /**
     * True for an enterprise admin or sub-admin of the current account.
     */
    public static boolean isEnterpriseAdminOrSub() {
        return MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()
                || MK.service(IAccount.class).isCurrentUserEnterpriseSubAdmin();
    }

    /**
     * Must run before requestLocation, which returns early unless both context and detail are set.
     */
    public void setLocationTarget(Context context, WwOpenapi.WSCorpAppDetail detail) {
        this.context = context;
        currentAppDetail = detail;
    }

    /**
     * Only type 59 is passed on, as code 100 with no arguments.
     */
    @Override
    public void onObserve(int type, NotificationInfo data) {
        if (type == 59) {
            WwLog.d("OpenApiEngine", "onObserve", "type", type, "mWeworkNotificationListener", weworkNotificationListener);
            if (eventDispatcher != null) {
                eventDispatcher.dispatch(100, 0, 0, null, null);
            }
        }
    }

    public void addNotificationObserver(SslCallbackHolder.Observer observer) {
        eventDispatcher.addObserver(observer);
    }

    public void removeNotificationObserver(SslCallbackHolder.Observer observer) {
        eventDispatcher.removeObserver(observer);
    }

    /**
     * Always drops the context, which stops later location requests. The detail is cleared only
     * when it is the same instance, so clearing an older detail keeps a newer target.
     */
    public void clearCurrentDetail(WwOpenapi.WSCorpAppDetail detail) {
        context = null;
        if (detail == currentAppDetail) {
            currentAppDetail = null;
        }
    }

    /**
     * Returns 2 when there is no service.
     */
    public static int getShouldAskUserPermission(long appId, int scope) {
        if (getOpenApiService() != null) {
            return getOpenApiService().GetShouldAskUserPermission(appId, scope);
        }
        return 2;
    }

    public static void setShouldAskUserPermission(long appId, int scope, boolean ask) {
        if (getOpenApiService() != null) {
            getOpenApiService().SetShouldAskUserPermission(appId, scope, ask);
        }
    }

    /**
     * Without a service the call is skipped.
     */
    public static void setNoRecvApiMsgTimeShot(boolean isShowTips) {
        OpenApiService service = getOpenApiService();
        if (service != null) {
            service.setNoRecvApiMsgTimeInternalTimeShot(isShowTips);
        }
    }

    public static boolean isNoRecvApiMsgTimeShot() {
        OpenApiService service = getOpenApiService();
        return service != null ? service.isNoRecvApiMsgTimeInternalTimeShot() : false;
    }

    /**
     * Returns 0 when the setting is missing or cannot be read; hasEnterpriseMessageReceiveType
     * treats 0 as unset.
     */
    public static int getEnterpriseMessageReceiveType() {
        int type = 0;
        try {
            Common.GlobalQYHTips value = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings()
                    .getValue(Common.cMDQYHTIPS);
            if (value != null) {
                type = value.tipstype;
            }
        } catch (Exception e) {
            WwLog.error("OpenApiEngine", "enterpriseMessageReceiveType");
        }
        return type;
    }

    public static boolean hasEnterpriseMessageReceiveType() {
        return getEnterpriseMessageReceiveType() != 0;
    }

    /**
     * Returns the tip only while the pop-up flag is set, and an empty string when tipstype is 2.
     * With consume, the flag is cleared and saved, so the next call returns an empty string,
     * including when tipstype was 2.
     */
    public static String getOnlyReceiveEnterpriseMessageByWeworkTips(boolean consume) {
        String tips = "";
        try {
            ProfileSettings settings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
            Extension tipsKey = Common.cMDQYHTIPS;
            Common.GlobalQYHTips value = (Common.GlobalQYHTips) settings.getValue(tipsKey);
            if (value != null && value.isbombox) {
                if (value.tipstype != 2) {
                    tips = StringUtil.toSafeString(value.boxContent);
                }
                if (consume) {
                    value.isbombox = false;
                    Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings()
                            .setValue(tipsKey, value);
                }
            }
        } catch (Exception e) {
            WwLog.error("OpenApiEngine", "getOnlyReceiveEnterpriseMessageByWeworkTips", e);
        }
        return tips;
    }

    /**
     * Reads, changes and writes back the setting. A missing setting fails inside the try and is
     * only logged.
     */
    public static void setOnlyReceiveEnterpriseMessageByWework(int tipstype) {
        WwLog.d("OpenApiEngine", "setOnlyReceiveEnterpriseMessageByWework", "type", tipstype);
        try {
            ProfileSettings settings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
            Extension tipsKey = Common.cMDQYHTIPS;
            Common.GlobalQYHTips value = (Common.GlobalQYHTips) settings.getValue(tipsKey);
            value.tipstype = tipstype;
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValue(tipsKey, value);
        } catch (Exception e) {
            WwLog.error("OpenApiEngine", "setOnlyReceiveEnterpriseMessageByWework", e);
        }
    }

    /**
     * Receives the error code and the parsed robot response, which is null when parsing failed.
     */
    public interface RobotOperateCallback {
        void onOperateRobotResult(int errorCode, WwOpenapi.OperateRoomRobotRsp rsp);

    }

    /**
     * Like RobotOperateCallback, plus the service's error message.
     */
    public interface RobotDeleteCallback {
        void onDeleteRobotResult(int errorCode, String errorMsg, WwOpenapi.OperateRoomRobotRsp rsp);
    }

    /**
     * Scans for a detail whose id equals appId and converts the first match. The listener is
     * always called, with null when nothing matched or a parse error stopped the scan; it must be
     * non-null.
     */
    public static class CachedAppDetailCallback implements GetAppDetailListCallback {
        private final long appId;

        private final AppInfoListener listener;

        public CachedAppDetailCallback(long appId, final AppInfoListener listener) {
            this.appId = appId;
            this.listener = listener;
        }

        @Override
        public void onResult(int errorCode, byte[][] data) {
            AppItemData itemData = null;
            try {
                if (data != null) {
                    for (byte[] bytes : data) {
                        WwOpenapi.WSNewCorpAppDetail detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(bytes);
                        if (detail.id == appId) {
                            itemData = toAppItemData(detail);
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferNanoException ignored) {
            }
            listener.onAppInfo(itemData);
        }
    }

    @Override
    public void onStatusChanged(int newStatus) {
    }

    /**
     * A good fix resets the failure count and, when the stored choice is null, records TRUE; a
     * report is sent only when location is enabled. Rescheduling requires zero failures: the next
     * request waits locationRetryDelay minus the time since the last request. Any failure clears
     * an enabled choice to null, which also removes pending messages.
     */
    @Override
    public void onLocationResult(TencentLocation tencentLocation, int error, String reason) {
        // Read before the fix is handled, so a TRUE saved below does not change this call's
        // decision: a first fix with a null choice stores TRUE but sends no report.
        Boolean isLocationEnabled = isLocationEnabledForDetail(currentAppDetail);
        if (tencentLocation != null && error == 0) {
            locationFailedCount = 0;
            if (isLocationEnabled == null) {
                saveLocationEnabledForDetail(currentAppDetail, Boolean.TRUE);
            }

            if (isLocationEnabled != null && isLocationEnabled) {
                WwOpenapi.LocationItem item = new WwOpenapi.LocationItem();

                LocationDataItem rst = AttendanceHelper.get().newInstance_LocationListManager(tencentLocation);
                item.scale = rst.getScale();
                item.lng = rst.getLongitude();
                item.lat = rst.getLatitude();
                if (rst.getTitle() != null) {
                    item.locTitle = StringUtil.toBytes(rst.getTitle());
                }

                if (rst.getDetail() != null) {
                    item.locDetail = StringUtil.toBytes(rst.getDetail());
                }

                // Type 12 carries the location item as its payload through reportAppEventInternal.
                reportAppEventWithObject(currentAppDetail.appId, "", 12, item, null);
                if (FeatureFlags.debugToastEnabled) {
                    ToastUtil.show("report location", 0);
                }
            }
        } else {
            ++locationFailedCount;
        }

        long remaining = 0L;
        long delay;
        // Example: a fix 1200 ms after the request gives remaining 3800 and the next request 3800
        // ms later; a fix after 6000 ms gives -1000 and nothing is queued.
        if (locationFailedCount < 1) {
            long elapsed = Math.abs(System.currentTimeMillis() - lastLocationTime);
            remaining = locationRetryDelay - elapsed;
            delay = Math.max(remaining, 0L);

            if (currentAppDetail != null && remaining >= 0L) {
                handler.sendEmptyMessageDelayed(100, delay);
            }
        } else {
            // Clearing to null goes through setLocationEnabled, which removes pending message 100
            // and posts a settings update with 0.
            if (currentAppDetail != null && isLocationEnabled != null && isLocationEnabled) {
                setLocationEnabled(currentAppDetail.appId, null);
            }
            delay = 0L;
        }

        WwLog.d("OpenApiEngine",
                "onLocationResult", "isLocationEnabled", isLocationEnabled,
                "mLocationFailedCount", locationFailedCount,
                "error", error, "reason", reason, "delay", remaining,
                "finalDelay", delay);
    }

    /**
     * Message 100 is the only one handled; any other message returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean isHandled = false;
        switch (msg.what) {
            case 100:
                requestLocation(false);
                isHandled = true;
                break;
            default:
                break;
        }

        return isHandled;
    }

    /**
     * Without a context and a target nothing happens. A stored FALSE blocks non-forced requests,
     * while null or TRUE proceed. lastLocationTime is set before the request, so the retry delay
     * counts from its start.
     */
    public void requestLocation(boolean isForce) {
        if (context == null || currentAppDetail == null) {
            WwLog.d("OpenApiEngine", "requestLocation", "args is null");
            return;
        }
        Boolean isLocationEnabled = isLocationEnabled(currentAppDetail.appId);
        if (!isForce && isLocationEnabled != null && !isLocationEnabled) {
            WwLog.d("OpenApiEngine", "requestLocation disable", currentAppDetail.appId);
            return;
        }
        lastLocationTime = System.currentTimeMillis();
        if (locationManager == null) {
            locationManager = LocationRequester.create(new LocationRequester.Options());
        }
        WwLog.info("OpenApiEngine:kross", "start request location...");
        locationManager.request(this);
    }

    /**
     * Removes pending location messages, ending the loop until the next requestLocation.
     */
    public void hideMessagesOnLocationStop() {
        handler.removeMessages(100);
    }

    /**
     * Needs an app conversation for the id whose remote id matches the current target, or no
     * target at all. It then returns the opposite of the validity check, so a valid app gives
     * false and an invalid one gives true after its alert.
     */
    public boolean canRequestLocation(Context context, long appId) {
        ConversationItem item = ConversationEngine.getInstance().getConversationById(appId);
        boolean canRequest = item != null && item.isAppConversation()
                && (currentAppDetail == null || item.getRemoteId() == currentAppDetail.appId);
        return canRequest ? !canShowDebugFlag(context, currentAppDetail) : false;
    }

    /**
     * Saves the choice, then forces a request on TRUE or stops the loop on FALSE or null. A
     * settings update is posted with 1 or 0 either way.
     */
    public void setLocationEnabled(final long appId, final Boolean isEnable) {
        WwLog.d("OpenApiEngine", "setLocationEnabled appid", appId, "b", isEnable);
        saveLocationConfig(appId, isEnable);
        if (isEnable != null && isEnable) {
            requestLocation(true);
        } else {
            hideMessagesOnLocationStop();
        }

        WwUtil.getEventCenter().post("event_topic_setting_update", 100, isEnable != null && isEnable ? 1 : 0, 0, null);
    }

    /**
     * Empty string for a null response.
     */
    public static String formatUrlActionCode(WwOpenapi.GetUrlActionCodeResp rsp) {
        StringBuilder buf = new StringBuilder();
        if (rsp != null) {
            buf.append(StringUtil.formatPairs("action", rsp.action,
                    "url", rsp.url));
        }

        return buf.toString();
    }

    /**
     * Empty string for null; the app flag is printed in hex.
     */
    public static String formatCorpAppDetail(WwOpenapi.WSNewCorpAppDetail detail) {
        return detail != null
                ? StringUtil.formatPairs("id", detail.id, "appId", detail.appId, "appOpenId",
                detail.appOpenId, "corpId", detail.corpId, "groupid",
                detail.groupid, "grouporder", detail.grouporder, "groupname",
                detail.groupname, "name", StringUtil.fromBytes(detail.name), "appFlag 0x", Integer.toHexString(detail.appFlag),
                "bAppCanSendmsg", detail.bAppCanSendmsg, "isFromQyhApi",
                detail.isFromQyhApi, "appOpen", detail.appOpen, "controlOpenState",
                detail.controlOpenState, "openState", detail.openState, "urlMobile",
                detail.urlMobile, "iconUrl", StringUtil2.toUtf8String(detail.imgid), "homeInfo", StringUtil2.toUtf8String(detail.homeInfo)) : "";
    }

    /**
     * The callback gets the error code with the parsed response, which is null when parsing fails.
     */
    public static void starBot(boolean isStar, long operateOpenId, final RobotOperateCallback callback) {
        OpenApiService.getService().StarBot(
                isStar, operateOpenId, new ICommonResultDataCallback() {
                    @Override
                    public void onResult(int errorCode, byte[] args) {
                        WwOpenapi.OperateRoomRobotRsp resp = null;

                        try {
                            resp = WwOpenapi.OperateRoomRobotRsp.parseFrom(args);
                        } catch (Exception ex) {
                            WwLog.error("OpenApiEngine", "StarBot onResult", ex);
                        }

                        if (callback != null) {
                            callback.onOperateRobotResult(errorCode, resp);
                        }

                    }
                });
    }

    /**
     * Reads the config file named xcxappid as UTF-8 text. A blank path or any error gives an empty
     * string.
     */
    public static String getXcxAppId() {
        try {
            String path = FileUtilLocal.getConfigFilePath("xcxappid");
            if (StringUtil.isBlank(path)) {
                return "";
            }
            return StringUtil2.toUtf8String(FileUtil.readBytes(FileUtil.openFile(path)));
        } catch (Exception ex) {
            DebugLog.logException("OpenApiEngine", ex);
            return "";
        }
    }

    /**
     * Shown only for an open, non-mini-program app that has an open id and a content URI, in a
     * conversation without a corp id that enables masked apps, friendly resources or friendly web.
     */
    public static boolean isAppShownInConversation(AppItemData itemData, long conversationId) {
        boolean isMaskedAppEnable
                = ConversationEngine.getInstance().isMaskedAppEnable(conversationId);
        boolean isFriendlyResEnable
                = ConversationEngine.getInstance().isFriendlyResEnable(conversationId);

        boolean isFriendlyWebEnable
                = ConversationEngine.getInstance().isFriendlyWebEnable(conversationId);

        boolean hasCorpId
                = ConversationEngine.getInstance().hasCorpId(conversationId);

        return itemData != null
                && itemData.openId != 0L
                && !StringUtil.isBlank(itemData.contentUri)
                && !itemData.isWxaApp()
                && itemData.appOpen && !hasCorpId
                && (isMaskedAppEnable || isFriendlyResEnable || isFriendlyWebEnable);
    }

    /**
     * Hashes the user's vid followed by the current time in ms, so two calls in different
     * milliseconds usually differ.
     */
    public static long getWebHashId() {
        long hashId = hashString(String.valueOf(MK.service(IAccount.class).getVid()) + String.valueOf(System.currentTimeMillis()));
        WwLog.d("OpenApiEngine", "getWebHashId ", hashId);
        return hashId;
    }

    /**
     * Same formula as String.hashCode, with int overflow. Example: "ab" gives 97*31+98 = 3105.
     * Null gives 0.
     */
    public static int hashString(String value) {
        if (value == null) {
            return 0;
        }
        int hash = 0;
        int length = value.length();
        for (int i = 0; i < length; i++) {
            hash = hash * 31 + value.charAt(i);
        }
        return hash;
    }

    /**
     * Counts up to 1 and then stays. Example: stored 0 becomes 1 and 1 is returned; stored 1
     * returns 1 with no write.
     */
    public static int incConversationLoadCount() {
        int count = MeetingSettings.getInstance().getUserPreferences().getInt("conversation_load_count", 0);
        if (count < 1) {
            MeetingSettings.Preferences prefs = MeetingSettings.getInstance().getUserPreferences();
            count++;
            prefs.putInt("conversation_load_count", count);
        }
        return count;
    }

    /**
     * Same pattern capped at 2: stored 1 becomes 2; stored 2 returns 2 without writing.
     */
    public static int incOpenAppEnterCount() {
        int count = MeetingSettings.getInstance().getUserPreferences().getInt("open_app_enter_count", 0);
        if (count < 2) {
            MeetingSettings.Preferences prefs = MeetingSettings.getInstance().getUserPreferences();
            count++;
            prefs.putInt("open_app_enter_count", count);
        }
        return count;
    }

    public static int getOpenAppEnterCount() {
        return MeetingSettings.getInstance().getUserPreferences().getInt("open_app_enter_count", 0);
    }

    /**
     * Membership in the static set, after hidden ids were removed.
     */
    public static boolean isSpecialAppId(long openId) {
        return specialAppIds.contains(openId);
    }

    public static boolean isAnnouncementApp(long appId) {
        return 10001L == appId;
    }

    /**
     * appid and businessid are set only when positive. Report info is attached only when
     * landingType is not -1, with enter and leave times converted from ms to s (12345 becomes 12).
     * When recording is asked for, type 3 adds a tracker record and type 1001 removes the record
     * for the report uid.
     */
    public static void reportAppEventInternal(AppReportTracker.ReportArgs args,
                                              final String btnKey,
                                              final int type,
                                              Object eventInfo,
                                              final ReportAppEventCallback callback) {
        WwLog.log(4, "OpenApiEngine", "reportAppEvent, enterPath: " + args.enterPath
                + ", appId: " + args.appId + ", mReportUid: " + args.reportUid
                + ", landingType: " + args.landingType
                + ", businessId: " + args.businessId
                + ", buttonKey: " + btnKey
                + ", type: " + type
                + ", obj: " + eventInfo);

        WwOpenapi.ReportAppEventReq req = new WwOpenapi.ReportAppEventReq();
        if (args.appId > 0L) {
            req.appid = args.appId;
        }

        if (args.businessId > 0L) {
            req.businessid = args.businessId;
        }

        req.btnKey = StringUtil.toBytes(btnKey);
        req.type = type;

        if (args.landingType != -1) {
            WwOpenapi.AppReportInfo appReportInfo = new WwOpenapi.AppReportInfo();
            appReportInfo.enterPath = args.enterPath;
            appReportInfo.landingType = args.landingType;
            appReportInfo.enterTime = args.enterTime / 1000L;
            appReportInfo.leaveTime = args.leaveTime / 1000L;
            appReportInfo.reportUid = args.reportUid;
            req.appReportInfo = appReportInfo;

            if (args.needRecord) {
                if (type == 3) {
                    AppReportTracker.getInstance().addRecord(args);
                } else if (type == 1001) {
                    AppReportTracker.getInstance().removeRecord(args.reportUid);
                }
            }
        }

        // Type 1001 only clears the tracker record. No request is sent and the callback is never
        // called.
        if (type == 1001) {
            return;
        }
        // Only these four payload types are attached. Any other eventInfo, including null, sends the
        // request without a payload.
        if (eventInfo instanceof WwOpenapi.LocationItem) {
            req.location = (WwOpenapi.LocationItem) eventInfo;
        } else if (eventInfo instanceof WwOpenapi.SendPicsInfo) {
            req.picsinfo = (WwOpenapi.SendPicsInfo) eventInfo;
        } else if (eventInfo instanceof WwOpenapi.ScanCodeInfo) {
            req.codeinfo = (WwOpenapi.ScanCodeInfo) eventInfo;
        } else if (eventInfo instanceof WwOpenapi.EventClickTask) {
            req.taskinfo = (WwOpenapi.EventClickTask) eventInfo;
        }

        // Without a service reportAppEvent sends nothing, so the wrapped callback is never called.
        reportAppEvent(req, new ReportAppEventCallback() {
            @Override
            public void onResult(int errorCode) {
                WwLog.log(4, "OpenApiEngine",
                        "reportAppEvent, errorCode: " + errorCode);
                if (callback != null) {
                    callback.onResult(errorCode);
                }

            }
        });

    }

    /**
     * Args carry enter path and landing type -1, so no report info is attached and nothing is
     * recorded.
     */
    public static void reportAppEventForBusiness(long appId, long businessId, final String btnKey, final int type, Object eventInfo, final ReportAppEventCallback callback) {
        AppReportTracker.ReportArgs args = new AppReportTracker.ReportArgs(-1, -1, 0L, 0L, appId, businessId, "", false);
        reportAppEventInternal(args, btnKey, type, eventInfo, callback);
    }

    public static void reportAppEventForApp(long appId, final String btnKey, final int type, final ReportAppEventCallback callback) {
        // No payload object.
        OpenApiEngine.reportAppEventWithObject(appId, btnKey, type, null, callback);
    }

    public static void reportAppEventWithObject(long appId, final String btnKey, final int type, Object eventInfo, final ReportAppEventCallback callback) {
        // Business id 0, so only appid is set in the request.
        OpenApiEngine.reportAppEventForBusiness(appId, 0L, btnKey, type, eventInfo, callback);
    }

    /**
     * Full args with report info; no button key, payload or callback.
     */
    public static void reportAppEventByParams(int entery, int landingType, long startTime, long endTime, long appId, long businessId, String reportId, boolean bMsgCard, int type) {
        AppReportTracker.ReportArgs args = new AppReportTracker.ReportArgs(entery, landingType, startTime, endTime, appId, businessId, reportId, bMsgCard);
        OpenApiEngine.reportAppEventInternal(args, "", type, null, null);
    }

    public static void reportAppEvent(WwOpenapi.ReportAppEventReq req, ReportAppEventCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().ReportAppEvent(req, callback);
        }

    }

    /**
     * callback must be non-null. The response is null on a parse failure and the error message is
     * dropped.
     */
    public static void searchCorpApp(String keyWord, final SearchAppCallback callback) {
        WwOpenapi.WSSearchCorpAppReq req = new WwOpenapi.WSSearchCorpAppReq();
        req.keyWord = keyWord;
        OpenApiService.getService().searchCropApp(req
                , new ICommonResultDataISBsCallback() {
                    @Override
                    public void onResult(int errorCode, String errorMsg, byte[] data) {
                        callback.onResult(errorCode, parseSearchCorpAppResponse(data));
                    }
                });
    }

    /**
     * Error code and message pass through; the response is null on a parse failure.
     */
    public static void deleteGroupBot(
            LocalJNI.ConversationKey key, long operateOpenId, final RobotDeleteCallback callback) {
        OpenApiService.getService()
                .DeleteGroupBot(
                        key, operateOpenId, new ICommonResultDataISBsCallback() {
                            @Override
                            public void onResult(int errorCode, String errorMsg, byte[] args) {
                                WwOpenapi.OperateRoomRobotRsp resp = null;

                                try {

                                    resp = WwOpenapi.OperateRoomRobotRsp.parseFrom(args);
                                } catch (Exception ex) {
                                    WwLog.error("OpenApiEngine", "AddGroupBot onResult", ex);
                                }
                                if (callback != null) {
                                    callback.onDeleteRobotResult(errorCode, errorMsg, resp);
                                }

                            }
                        });
    }

    public static void editGroupBot(
            LocalJNI.ConversationKey key, long operateOpenId, String name, String desc, final RobotOperateCallback callback) {
        OpenApiService.getService()
                .EditGroupBot(
                        key, operateOpenId, name, desc, new ICommonResultDataCallback() {
                            @Override
                            public void onResult(int errorCode, byte[] args) {
                                WwOpenapi.OperateRoomRobotRsp resp = null;
                                try {
                                    resp = WwOpenapi.OperateRoomRobotRsp.parseFrom(args);
                                } catch (Exception ex) {
                                    WwLog.error("OpenApiEngine", "AddGroupBot onResult", ex);
                                }
                                if (callback != null) {
                                    callback.onOperateRobotResult(errorCode, resp);
                                }

                            }
                        });
    }

    /**
     * A parse failure gives false; otherwise the response's canCreate is passed on.
     */
    public static void checkAddGroupBotPrivilege(final ICommonBooleanCallback callback) {
        OpenApiService.getService()
                .CheckAddGroupBotPrivilege(new ICommonResultDataCallback() {
                    @Override
                    public void onResult(int errorCode, byte[] args) {
                        WwOpenapi.CheckRobotPrivilegeResp rsp;
                        try {
                            rsp = WwOpenapi.CheckRobotPrivilegeResp.parseFrom(args);
                        } catch (Exception ex) {
                            if (callback != null) {
                                callback.onResult(false);
                            }
                            return;
                        }

                        if (callback != null) {
                            callback.onResult(rsp.canCreate);
                        }

                    }

                });
    }

    /**
     * The callback gets the error code and the parsed response, which is null on a parse failure.
     */
    public static void inviteGroupBot(LocalJNI.ConversationKey key, long operateOpenId, final RobotOperateCallback callback) {
        WwLog.d("OpenApiEngine", "InviteGroupBot key", key,
                "botId", operateOpenId);
        OpenApiService.getService()
                .InviteGroupBot(
                        key, operateOpenId, new ICommonResultDataCallback() {
                            @Override
                            public void onResult(int errorCode, byte[] args) {
                                WwLog.error("OpenApiEngine", "InviteGroupBot onResult errorCode", errorCode);
                                WwOpenapi.OperateRoomRobotRsp resp = null;

                                try {
                                    resp = WwOpenapi.OperateRoomRobotRsp.parseFrom(args);
                                } catch (Exception ex) {
                                    WwLog.error("OpenApiEngine", "InviteGroupBot onResult", ex);
                                }
                                if (callback != null) {
                                    callback.onOperateRobotResult(errorCode, resp);
                                }

                            }

                        });
    }

    /**
     * Uses login scene 200; the cloud meeting screen opens only after a successful login.
     */
    public static void startMeetingWithLogin(final Context context, final long businessId) {
        SaasLoginManager.get().checkSaasLoginWithSence(context, 200,
                new SaasLoginCallback() {
                    @Override
                    public void onResult(int loginErrorCode, int serverErrorCode, String errorMsg, LoginSaasParm loginParam) {
                        onLoginSaasForCloudMeeting(context, businessId, loginErrorCode, serverErrorCode, errorMsg, loginParam);
                    }

                    @Override
                    public void onLoginParam(LoginSaasParm loginParam, SaasLoginCallback next) {
                        SaasLoginCallbackDefaults.handleLoginParm(this, loginParam, next);
                    }
                });
    }

    public static void startMeetingFromEntrance(Activity activity) {
        // getAppItemDataById may give null when 10085 is not visible; startMeeting uses the item
        // only in its H5 branch.
        startMeeting(activity, false, 10085, getAppItemDataById(10085L));
    }

    /**
     * Takes the first enabled path: the local H5 meeting opens the item, the local meeting opens
     * the meeting home, the SaaS meeting logs in first, and otherwise the cloud meeting opens
     * after login. Returns fromEntrance, except in the last branch, which returns false;
     * onAppItemClick uses it to decide whether to report, since the cloud path reports on its own.
     */
    public static boolean startMeeting(Activity activity, boolean fromEntrance, int buissnessId, AppItemData appItem) {

        if (ConfigManager2.get().localH5MeetingEnable()) {

            WwLog.info("OpenApiEngine", "startMeeting 会议开放会前逻辑，跳转H5");
            openAppItem(activity, appItem);
        } else if (ConfigManager2.get().localTencentMeetingEnable()) {

            MeetingHomeLauncher.get().setEnterMeetingConversation(0L);
            MeetingHomeLauncher.get().startMeetingHomeActivity();
        } else if (ConfigManager2.get().tencentMeetingEnable()) {
            SaasLoginManager.get().checkSaasLoginWithSence(activity, 200, new SaasLoginCallback() {
                @Override
                public void onResult(int loginErrorCode, int serverErrorCode, String errorMsg, LoginSaasParm loginParam) {
                    onLoginSaasForMeeting(loginErrorCode, serverErrorCode, errorMsg, loginParam);
                }

                @Override
                public void onLoginParam(LoginSaasParm loginParam, SaasLoginCallback next) {
                    SaasLoginCallbackDefaults.handleLoginParm(this, loginParam, next);
                }
            });
        } else {
            startMeetingWithLogin(activity, buissnessId);
            fromEntrance = false;
        }
        return fromEntrance;
    }

    /**
     * A non-zero login code is logged and nothing opens.
     */
    public static void onLoginSaasForMeeting(int loginErrorCode, int serverErrorCode, String errorMsg, LoginSaasParm loginParam) {
        if (loginErrorCode != 0) {
            WwLog.error("OpenApiEngine", "Login Saas error :", loginErrorCode);
            return;
        }

        MeetingHomeLauncher.get().startMeetingHomeActivity();

    }

    /**
     * Fetches or creates the single-user conversation with scene 999; the chat opens only when a
     * conversation comes back.
     */
    public static void openChatWithUser(final Activity activity, final long userId, long conversationId) {
        ConversationEngine.getInstance().fetchConversationByUserIds(WwUtil.toIdList(userId), new UserSceneType(999, 0L),
                new OpenChatCallback(userId, conversationId, activity));
    }

    public static class OpenChatCallback implements ItemCallback<ConversationItem> {
        private final long userId;

        private final long conversationId;

        private final Activity activity;

        public OpenChatCallback(long userId, long conversationId, Activity activity) {
            this.userId = userId;
            this.conversationId = conversationId;
            this.activity = activity;
        }

        @Override
        public void call(ConversationItem conv) {
            // A null conversation means the fetch failed, and no chat is started.
            if (conv != null) {
                ConversationEngine.startChat(this.activity, this.userId, 0, true, false);
            }
        }

    }

    /**
     * Looks the conversation up by app id; when none exists, nothing changes.
     */
    public static void setConversationMuted(long conversationId, boolean isMuted) {
        ConversationItem item = ConversationEngine.getInstance()
                .getConversationByAppId(conversationId);
        if (item != null) {
            ConversationEngine.getInstance().setMuted(item.getId(), isMuted, null);
        }

    }

    /**
     * False when no conversation exists for the app.
     */
    public static boolean isConversationMuted(long conversationId) {
        ConversationItem item = ConversationEngine.getInstance()
                .getConversationByAppId(conversationId);
        return item != null ? item.isMuted() : false;
    }

    /**
     * Looks the conversation up by app id; when none exists, nothing changes.
     */
    public static void setConversationPinned(long conversationId, boolean isPinned) {
        ConversationItem item = ConversationEngine.getInstance()
                .getConversationByAppId(conversationId);
        if (item != null) {
            ConversationEngine.getInstance().setStickied(item.getId(), isPinned);
        }

    }

    public static boolean isConversationPinned(long conversationId) {
        ConversationItem item = ConversationEngine.getInstance()
                .getConversationByAppId(conversationId);
        return item != null ? item.isStickied() : false;
    }

    /**
     * Opens the to-do list at index 0 with fromType 8 and returns false.
     */
    public static boolean openCalendarTodo(Activity activity, AppItemData itemData) {
        TodoListFragment_ToDoListParam param = new TodoListFragment_ToDoListParam(2);
        param.forceIndex = 0;
        param.fromType = 8;

        WwUtil.startActivity(activity, AppointmentManager.get().obtainIntent_CalendarActivity(activity, param));
        return false;
    }

    /**
     * An H5 address opens in the workflow web screen; without one the native approval group screen
     * opens.
     */
    public static void openApprovalApp(Activity activity, AppItemData itemData) {
        if (!TextUtils.isEmpty(itemData.h5)) {
            FeedbackService.get().startWebActivityForWorkflow(null, itemData.h5, 0, null);
        } else {
            Intent intent = WorkflowRouteUtil.get().obtainIntent_ApprovalGroupActivity(activity, new ApprovalGroupParam());
            WwUtil.startActivity(activity, intent);
        }

    }

    public static void openThirdApp(Activity activity, AppItemData itemData) {
        // isThird is 1 only when thirdappid equals 1.
        int isThird = 1 == itemData.thirdappid ? 1 : 0;
        FeedbackService.get().startWebActivityForCommon_JsWebActivity(activity, itemData.appName, StringChecks.normalizeUrl(itemData.contentUri), isThird, true);
    }

    /**
     * Non-document URLs open in the web screen. Mail doc, second-helper doc and office URLs open
     * in the doc viewer after the start time is recorded. An empty URL does nothing.
     */
    public static void startOpenApiUrl(Context context, String title, String uri, String iconUrl, boolean withIcon, long itemId, boolean openSendAuth, Intent intent) {
        WwLog.d("OpenApiEngine",
                "startOpenApiUrl, title: " + title + ", url: " + uri + ", iconUrl: " + iconUrl);
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        if ((!CollectUrlChecker.get().isMailDocUrl(uri)) && (!CollectUrlChecker.get().isTcnt2DocUrl(uri)) && (!CollectUrlChecker.get().isTencentOfficeUrl(uri))) {

            FeedbackService.get().startWebActivityForCommon_JsWebActivity(context, title, uri, iconUrl, withIcon, null, itemId, openSendAuth, intent);
            return;
        }
        CollectUrlChecker.get().setStartTime(System.currentTimeMillis());
        CollectUrlChecker.get().openDoc(uri, 0L, WwUtil.getTopActivity());

    }

    /**
     * Without a URL the app's conversation opens: as a chat when enterPath is 100, otherwise
     * through openConversation. With a URL the web page opens and an open event is reported under
     * the same report uid.
     */
    public static void openAppItem(Activity activity, AppItemData itemData) {
        long startTime = System.currentTimeMillis();
        String reportUid = WwUtil.generateReportUid();
        if (TextUtils.isEmpty(itemData.contentUri)) {
            if (itemData.enterPath == 100) {
                ConversationEngine.startChat(activity, itemData.openId, 0, false, false);
            } else {
                ConversationEngine.openConversation(itemData.openId, 1);
            }
        } else {
            OpenApiEngine.startOpenApiUrlWithNav(reportUid, itemData.appName, itemData.contentUri, itemData.openId, itemData.openSendAuth, itemData.onlyShowLeftCloseButton, itemData.convId, itemData.navTopbarColor, itemData.navTopbarStatus);
            // Landing type 2 with needRecord true, so the type-3 report below also adds a tracker
            // record.
            AppReportTracker.ReportArgs args = new AppReportTracker.ReportArgs(1, 2, startTime, 0L, itemData.openId, 0L, reportUid, true);
            reportAppEventInternal(args, "", 3, null, null);

        }

    }

    /**
     * A navTopbarColor of -1 leaves that extra out; the other extras are always set.
     */
    public static void startOpenApiUrlWithNav(String reportUid, String title, String url, long itemType, boolean openSendAuth, boolean onlyShowLeftCloseButton, long convId, int navTopbarColor, int navTopbarStatus) {
        Intent intent = new Intent();
        intent.putExtra("extra_only_show_left_close_button", onlyShowLeftCloseButton);
        intent.putExtra("extra_report_uid", reportUid);
        intent.putExtra("extra_related_conv_id", convId);
        if (navTopbarColor != -1) {
            intent.putExtra("extra_tab_nav_bar_color", navTopbarColor);
        }
        intent.putExtra("extra_tab_nav_status_type", navTopbarStatus);
        OpenApiEngine.startOpenApiUrl(null, title, url, "", false, itemType, openSendAuth, intent);

    }

    /**
     * Mini programs not set to open as H5 launch and report at once. Otherwise the business id
     * picks the action. Afterwards, ids strictly between 10000 and 12000 report an open event
     * unless isReport was cleared. 11005 reports with the activity's report uid, so the activity
     * must be a SuperActivity.
     */
    public static void onAppItemClick(final Activity activity, final AppItemData itemData) {

        if (itemData == null) {
            return;
        }

        if (itemData.isWxaApp()
                && !itemData.isOpenAsH5()) {
            OpenApiEngine.openWxaApp(activity, IdKey_78503230.FromScene.WORKSPACE,
                    itemData.getWxaInfo(), "");
            OpenApiEngine.reportAppEventForApp(itemData.openId, "", 3, null);
            return;
        }

        int bussinessId = itemData.bussinessId;
        boolean isReport = true;
        switch (bussinessId) {
            case 10000:
                setItemRedClicked2(bussinessId, itemData.thirdappid);
                openThirdApp(activity, itemData);
                break;
            case 10001:
                setItemRedClicked2(bussinessId, bussinessId);
                ConfigManager2.get().startAnouncement();
                break;
            case 10004:
                // With the new mail path the case ends here without a red-dot mark; the legacy
                // path marks the red dot and opens the enterprise app.
                if (!WwUtil.config.useLegacyMail()) {
                    if (!MailPluginManager2.get().isMailPluginOpen()) {
                        MailPluginManager2.get().refreshMailPluginOpen();
                    }

                    if (!ActivityStack.get().isTabIndexInMainList(6)) {
                        MessageHelper.get().preLoadBizMailHistoryMessage(false);
                    }

                    MailPluginManager2.get().goMailTabActivity(3);

                    ActivityStack.get().clearMailPluginUnreadCount();
                    break;
                }
                setItemRedClicked2(itemData.bussinessId, itemData.bussinessId);
                openEnterpriseApp(activity, itemData);
                break;
            case 10007:
                setItemRedClicked2(bussinessId, bussinessId);
                PstnConfig.get().startPstnCallLogList(activity, false);
                break;
            case 10015:
                setItemRedClicked2(bussinessId, bussinessId);
                AppointmentManager.get().start_CustomerServiceIntroActivity(activity);
                break;
            case 10018:
                setItemRedClicked2(bussinessId, bussinessId);
                WorkflowRouteUtil.get().start_ApplyVocationActivity(activity);
                break;
            case 10019:
                setItemRedClicked2(bussinessId, bussinessId);
                WorkflowRouteUtil.get().start_ApplyExpenceActivity(activity);
                break;
            case 10034:
                setItemRedClicked2(bussinessId, bussinessId);
                WwUtil.startActivity(activity, ColleagueManager.getInstance().obtainIntent_ColleaguePostListActivity(0, null));
                break;
            case 10040:
                setItemRedClicked2(bussinessId, bussinessId);
                openApprovalApp(activity, itemData);
                break;
            case 10067:
            case 10088:
            case 10134:
            case 10167:
            case 11007:
                // These ids need the SaaS login. openBusinessPage runs only after success, with
                // the scene code from getSaasSceneCode; the generic report below still fires at
                // once.
                SaasLoginManager.get().checkSaasLoginWithSence(
                        activity, getSaasSceneCode(itemData.bussinessId),
                        new SaasLoginCallback() {
                            @Override
                            public void onResult(int errorCode, int loginResultCode, String errorMsg, LoginSaasParm loginParam) {
                                if (errorCode != 0) {
                                    WwLog.d("OpenApiEngine", "saas login error code", errorCode);
                                    return;
                                }
                                openBusinessPage(itemData.bussinessId);
                            }

                            @Override
                            public void onLoginParam(LoginSaasParm loginParam, SaasLoginCallback next) {
                                SaasLoginCallbackDefaults.handleLoginParm(this, loginParam, next);
                            }

                        });
                break;
            case 10077:
                activity.startActivity(AppointmentManager.get().obtainIntent_MedicalNotificationMainActivity(activity));
                break;
            case 10079:
                activity.startActivity(CollectUrlChecker.get().obtainDocListIntent());
                break;
            case 10081:
                SS.reportCount(79505456, "index_view_desk", 1);
                activity.startActivity(FlutterIntentFactory.get().obtainIntent_EnterpriseDiskMainActivity());
                break;
            case 10084:
                openCalendarTodo(activity, itemData);
                break;
            case 10085:
                // False for the cloud-meeting path, which reports on its own after login.
                isReport = startMeeting(activity, true, bussinessId, itemData);
                break;
            case 10126:
                CollectUrlChecker.get().startSmartCollectActivityFromBench(activity);
                OssDefine.CLICK_DRIVE_WORKBENCH_MOBILE.report();
                break;
            case 11003:
                // The login path reports inside its callback, so the generic report below is
                // turned off.
                if (WwUtil.config.needSaasLoginForPlatform()) {
                    SaasLoginManager.get().checkSaasLoginWithSence(activity, 1400, new SaasLoginCallback() {
                        @Override
                        public void onResult(int errorCode, int loginResultCode, String errorMsg, LoginSaasParm loginParam) {
                            if (errorCode != 0) {
                                return;
                            }
                            Intent intent = MK.service(ICloudLive.class).obtainIntent_appWelcomeActivity(activity);
                            WwUtil.startActivity(activity, intent);
                            OpenApiEngine.reportAppEventForBusiness(0L, itemData.bussinessId, "", 3, null, null);
                        }

                        @Override
                        public void onLoginParam(LoginSaasParm loginParam, SaasLoginCallback next) {
                            SaasLoginCallbackDefaults.handleLoginParm(this, loginParam, next);
                        }
                    });
                    isReport = false;
                    break;
                }
                WwUtil.startActivity(activity, MK.service(ICloudLive.class).obtainIntent_appWelcomeActivity(activity));
                break;
            case 11005:
                WwUtil.startActivity(activity,
                        FlutterIntentFactory.get().obtainIntent_QyDiskHomePageActivity(activity));
                OssDefine.CLICK_DOC_WORKBENCH_MOBILE.report();
                break;
            case 11006:
                activity.startActivity(FlutterIntentFactory.get().obtainWeDriveFlutterMainPage());
                OssDefine.CLICK_DRIVE_WORKBENCH_MOBILE.report();
                SS.reportKv(79506360, "opendrivemainpage_client", 1);
                break;
            case 11008:
                if (!MailPluginManager2.get().isMailPluginOpen()) {
                    MailPluginManager2.get().refreshMailPluginOpen();
                }

                if (!ActivityStack.get().isTabIndexInMainList(6)) {
                    MessageHelper.get().preLoadBizMailHistoryMessage(true);
                }

                MailPluginManager2.get().goMailTabActivity(3);

                ActivityStack.get().clearMailPluginUnreadCount();
                break;
            case 20000:
                setItemRedClicked2(bussinessId, itemData.openId);
                // A non-empty offline file id runs the update check and opens the widget instead
                // of the web page; the activity must be a FragmentActivity.
                if (itemData.offlineAppFileid.length() > 0) {
                    FeedbackService.get().checkUpdateAndStartWidget(itemData, (FragmentActivity) activity);
                    break;
                }
                openAppItem(activity, itemData);
                break;
            default:
                break;
        }

        int reportBusinessId = itemData.bussinessId;
        // Example: 10040 reports with businessid 10040, while 10000 and 20000 are outside the
        // range and report nothing here.
        if (reportBusinessId > 10000 && reportBusinessId < 12000 && isReport) {
            if (reportBusinessId == 11005) {
                OpenApiEngine.reportAppEventByParams(1, 1,
                        System.currentTimeMillis(), 0L, 0L, itemData.bussinessId,
                        ((SuperActivity) activity).mReportUid, true,
                        3);
            } else {
                OpenApiEngine.reportAppEventForBusiness(0L, reportBusinessId, "", 3, null,
                        null);
            }
        }

    }

    /**
     * Opens the cloud meeting screen after a successful login and reports business ids of 0 or
     * more.
     */
    public static void onLoginSaasForCloudMeeting(final Context context, long businessId,
                                                  int loginErrorCode, int serverErrorCode,
                                                  String errorMsg, LoginSaasParm loginParam) {
        if (loginErrorCode != 0) {
            WwLog.error("OpenApiEngine", "Login Saas error :", loginErrorCode);
            return;
        }

        context.startActivity(
                AudioManagerHolder.get().obtainIntent_CloudMeetingMainActivity(context));

        if (businessId >= 0L) {
            OpenApiEngine.reportAppEventForBusiness(0L, businessId, "",
                    3,
                    null, null);
        }

    }

    /**
     * With a conversation id, it updates only when that conversation exists, then refreshes its
     * messages; without an id it uses scene 11. Both paths post tpf_robot_updated with the robot
     * profile, or null.
     */
    public static void updateRobotInfo(long robotId, final long conversationId) {
        User robot = GroupSettingEngine.getInstance().getUserById(robotId);
        if (conversationId > 0L) {
            ConversationItem item = ConversationEngine.getInstance()
                    .getConversationById(conversationId);
            if (item != null) {
                UserInfoModel.createUserInfoWithScene(
                        robot, new UserInfoModel.UserInfoUpdateListener() {
                            @Override
                            public void onUserInfoUpdate(User user, UserInfoModel model) {
                                if (user != null) {
                                    ConversationEngine.getInstance()
                                            .updateUser(user, user.getRemoteId());
                                }
                                MessageManager.getInstance().refreshMessageContent(conversationId);

                                WwUtil.getEventCenter().post("tpf_robot_updated", 0, 0, 0, user != null ? user.getRobotProfile() : null);
                            }

                        },

                        new UserSceneType(1, item.getRemoteId()));
            }

        } else {
            UserInfoModel.createUserInfoWithScene(
                    robot, new UserInfoModel.UserInfoUpdateListener() {
                        @Override
                        public void onUserInfoUpdate(User user, UserInfoModel model) {
                            if (user != null) {
                                ConversationEngine.getInstance().updateUser(user, user.getRemoteId());
                            }
                            WwUtil.getEventCenter().post("tpf_robot_updated", 0, 0, 0, user != null ? user.getRobotProfile() : null);
                        }

                    }, new UserSceneType(11L));
        }

    }

    /**
     * An empty key answers 1 with null; otherwise new-style details come back without id
     * rewriting.
     */
    public static void searchNewAppName(String key, final AppDetailListCallback callback) {
        WwLog.d("OpenApiEngine", "searchWebAppName", "key", key, callback);
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onResult(1, null);
            }

            return;
        }

        getOpenApiService().SearchNewAppName(key, new GetAppDetailListCallback() {
            @Override
            public void onResult(int errCode, byte[][] dataArray) {
                if (callback != null) {
                    callback.onResult(errCode, parseNewCorpAppDetailList(dataArray));
                }

            }

        });
    }

    /**
     * Same as searchNewAppName, but returns legacy details through transformData.
     */
    public static void searchWebAppName(String key, final CorpAppListCallback listener) {
        WwLog.d("OpenApiEngine", "searchWebAppName", "key", key, listener);
        if (TextUtils.isEmpty(key)) {
            if (listener != null) {
                listener.onResult(1, null);
            }

            return;
        }

        getOpenApiService().SearchWebAppName(key, new GetAppDetailListCallback() {
            @Override
            public void onResult(int errCode, byte[][] dataArray) {
                if (listener != null) {
                    listener.onResult(errCode, transformData(dataArray));
                }

            }

        });
    }

    // ---- the conversation list's calls (ConversationListFragment) ----------------------------------

    /** Opens the detail page of the app the item stands for. */
    public static void openAppDetail(Activity activity, AppItemData itemData) {
        // Looks the cached detail up by appId; openAppDetail reuses that id for its location
        // check.
        openAppDetail(activity, getCachedOneCorpAppDetail(itemData.appId), itemData.appId);
    }

    /** Hides (or shows again) the app of the id in the workbench. */
    public static void setAppHidden(long appId, boolean hidden) {
        // Does nothing when the app is not cached.
        AppItemData itemData = getCachedAppItemData(appId);
        if (itemData != null) {
            AppEventReporter.get().setHiddenApp(itemData.getHiddenKey(), hidden);
        }
    }

    /** Opens the conversation of the app of the id. */
    public static void openAppConversation(int appId) {
        com.tencent.wework.msg.model.ConversationItem item = com.tencent.wework.msg.model.ConversationEngine.getInstance().findItemByRemoteId(appId);
        if (item != null) {
            com.tencent.wework.msg.controller.MessageListActivity.openAppConversation(item.getId(), 0L, null, false);
        }
    }

    /** The cached app of the business id, handed to the callback (null when it is not among the visible apps). */
    public static void fetchAppItemData(long bussinessId, java.util.function.Consumer<AppItemData> callback) {
        // Synchronous lookup: the callback runs before this method returns.
        AppItemData data = getAppItemDataById(bussinessId);
        if (callback != null) {
            callback.accept(data);
        }
    }

    // ---- the app detail page's calls (OpenApiDetailFragment) ----------------------------------------

    /** The page listing an app's collected messages: app id, then a time stamp (WwUtil.formatString). */
    public static final String COLLECT_MESSAGE_URL = "https://work.weixin.qq.com/wework_admin/collect_message?appid=%1$d&t=%2$d";

    /** The app's conversation is pinned on top. */
    public static boolean isAppSticky(long appId) {
        // False when the app has no conversation.
        ConversationItem item = ConversationEngine.getInstance().getConversationItemByAppId(appId);
        return item != null && item.isStickied();
    }

    /** Pins (or unpins) the app's conversation; the detail pages hear it (conversation topic, code 103). */
    public static void setAppSticky(long appId, boolean sticky) {
        ConversationItem item = ConversationEngine.getInstance().getConversationItemByAppId(appId);
        if (item != null) {
            ConversationEngine.getInstance().setStickied(item.getLocalId(), sticky);
        }
        // The event is posted even when no conversation exists.
        WwUtil.getEventCenter().post("event_topic_conversation_updata", 103, sticky ? 1 : 0, 0, null);
    }

    /** The app's messages notify (its conversation is not muted). */
    public static boolean isMessageSwitchOn(long appId) {
        // False when the app has no conversation.
        ConversationItem item = ConversationEngine.getInstance().getConversationItemByAppId(appId);
        return item != null && !item.getInfo().isShield;
    }

    /** Turns the app's message notices on (unmutes its conversation) or off; the pages hear it (code 107). */
    public static void setMessageSwitch(long appId, boolean on) {
        ConversationItem item = ConversationEngine.getInstance().getConversationItemByAppId(appId);
        if (item != null) {
            ConversationEngine.getInstance().setMuted(item.getLocalId(), !on, null);
        }
        // Posted even when no conversation exists.
        WwUtil.getEventCenter().post("event_topic_conversation_updata", 107, on ? 1 : 0, 0, null);
    }

    /** The visible app of the open app id (null when there is none). */
    public static AppItemData getAppItem(Integer appOpenId) {
        // A null id gives null without searching.
        return appOpenId == null ? null : getAppItemDataByOpenAppId(appOpenId);
    }

    /** The cached app of the id, handed to the callback (null when none is cached). */
    public static void getAppItemAsync(long appId, AppItemCallback callback) {
        // Synchronous: the callback runs before return, with null when nothing is cached.
        AppItemData item = getCachedAppItemData(appId);
        if (callback != null) {
            callback.onAppItem(item);
        }
    }

    /** The apps whose messages go to the app remind folder (setting "openapi.remindApps", ids joined by ","). */
    private static java.util.Set<String> remindApps() {
        // Splitting skips empty parts, and the LinkedHashSet drops repeats while keeping order.
        // Example: "12,,34,12" yields 12 and 34. An empty setting gives an empty set.
        String stored = stubs.engine.EngineStore.get().getSetting("openapi.remindApps", "");
        java.util.Set<String> ids = new java.util.LinkedHashSet<>();
        for (String id : stored.split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    public static boolean isAppRemindOn(AppItemData item) {
        return item != null && remindApps().contains(String.valueOf(item.getAppId()));
    }

    public static boolean isAnyAppRemindOn() {
        return !remindApps().isEmpty();
    }

    /**
     * Rewrites the whole list. Adding an id already present, or removing an absent one, changes
     * nothing.
     */
    public static void setAppRemind(long appId, boolean on) {
        java.util.Set<String> ids = remindApps();
        if (on) {
            ids.add(String.valueOf(appId));
        } else {
            ids.remove(String.valueOf(appId));
        }
        stubs.engine.EngineStore.get().putSetting("openapi.remindApps", android.text.TextUtils.join(",", ids));
    }

    /** The app's location choice: TRUE allowed, FALSE refused, null never chosen. */
    public static Boolean getLocationEnabled(long appId) {
        // Unlike isLocationEnabled, returns the raw stored value without GPS or permission checks.
        Map<Long, Boolean> config = getLocationConfig();
        return config == null ? null : config.get(appId);
    }

    /** Asks whether the app (by its title) may use the location; the listener hears the button (-1 allow). */
    public static void showLocationConfirmDialog(Activity activity, String title, DialogInterface.OnClickListener listener) {
        // A null activity shows nothing and the listener is never called.
        if (activity == null) {
            return;
        }
        DialogHelper.showDialog(activity, title, WwUtil.getString(StringRes10.location_setting), WwUtil.getString(StringRes10.dialog_ok),
                WwUtil.getString(StringRes10.cancel), listener);
    }

    /** Fetches the app's detail; the callback hears 0 with it, or 1 with null. */
    public static void fetchCorpAppDetail(long appId, AppDetailResultCallback callback) {
        // The error code comes from the parse: 1 for empty, null or unparsable bytes, 0 otherwise.
        // The service's own status is not consulted.
        getOpenApiService().GetOneCorpAppDetail(appId, data -> {
            WwOpenapi.WSNewCorpAppDetail detail = null;
            if (data != null && data.length > 0) {
                try {
                    detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
                } catch (Exception e) {
                    WwLog.v("OpenApiEngine", "fetchCorpAppDetail", e);
                }
            }
            if (callback != null) {
                callback.onResult(detail == null ? 1 : 0, detail);
            }
        });
    }

    /** Opens the app's web page (its title and url) in the web screen; the session id goes along for the open report. */
    public static void openWebApp(String sessionId, String title, String url, long appId) {
        // Only title and URL reach the web screen.
        FeedbackService.getInstance().startWebActivityForCommon_JsWebActivity(WwUtil.getTopActivity(), title, url);
    }

    /** Reports the app's opening (kept with the engine's app events). */
    public static void reportAppOpen(com.tencent.wework.msg.api.report.AppOpenReport report, String extra, int source, Object arg1, Object arg2) {
        // Copies scene, time and open type into the report info as given, and sends the request
        // with no callback.
        WwOpenapi.ReportAppEventReq req = new WwOpenapi.ReportAppEventReq();
        WwOpenapi.AppReportInfo info = new WwOpenapi.AppReportInfo();
        info.enterPath = report.scene;
        info.enterTime = report.time;
        info.landingType = report.openType;
        req.appReportInfo = info;
        req.appid = report.appId;
        getOpenApiService().ReportAppEvent(req, null);
    }


    /** Opens the app's mini program (as openWxaApp). */
    public static void openMiniProgram(Context context, IdKey_78503230.FromScene fromScene, OpenapiDef.CorpAppWxaInfo wxaInfo, String path) {
        // Delegates to openWxaApp, including its null checks and path fallback.
        openWxaApp(context, fromScene, wxaInfo, path);
    }

    /** The corp's app of an agent id (its appOpenId); null when the corp has none. */
    public static com.tencent.wework.setting.api.AppItemData getAppInfoFromAgentId(int agentId) {
        // Delegates to AppEventReporter.
        return AppEventReporter.getInstance().getAppInfoFromAgentId(agentId);
    }
}
