package com.tencent.wework.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import com.google.gson.Gson;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.web.GetCompassJsApi;
import com.tencent.wework.common.web.StartCompassJsApi;
import com.tencent.wework.common.web.StopCompassJsApi;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.jsapi3rd.JSFuncRequestCert;
import com.tencent.wework.common.web.jsapi3rd.JSFuncSendChatMessage;
import com.tencent.wework.common.web.jsapi3rd.JSFuncUploadUserLogToSaas;
import com.tencent.wework.common.web.json.OpenEnterpriseContactParams;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.msg.api.ShowLocationActivity_OpenLocation;
import com.tencent.weworklocal.foundation.callback.IOperateNetWorkDetectCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InterruptMenu;
import unnamed.AgentScopedJsFunc;
import unnamed.LocalContextJsFunc;
import unnamed.MenuBuilderJsFunc;
import unnamed.BridgeJsFunc;
import unnamed.ConversationJsFunc;
import unnamed.ViewStateJsFunc;
import unnamed.ContactJsFunc;
import unnamed.DataJsFunc;
import unnamed.WebViewScopedJsFunc;
import unnamed.ProxyChecker;
import unnamed.IdentityJsFunc;
import unnamed.EventJsFunc;
import unnamed.FeatureJsFunc;
import unnamed.ContextFirstJsFunc;
import unnamed.OpenUrlFunction;
import unnamed.SystemContextJsFunc;
import unnamed.InternalJsFunc;
import unnamed.AgentContextJsFunc;
import unnamed.UserJsFunc;
import unnamed.ColorUtils;
import unnamed.IWebView;
import unnamed.ConfigManager2;
import unnamed.AgentContextExtraJsFunc;
import unnamed.HostActivityJsFunc;
import unnamed.BaseJsApi;
import unnamed.EnvJsFunc;
import unnamed.MenuJsApi;
import unnamed.ActivityStack;
import unnamed.AgentConfigJsFunc;
import unnamed.PageStateJsFunc;
import unnamed.SyncJsApi;
import unnamed.MessageHelper;
import unnamed.SessionJsFunc;
import unnamed.MessageJsFunc;
import unnamed.WwappOpenUrlFunction;
import unnamed.DeviceContextJsFunc;
import unnamed.AudioPlayer;
import unnamed.BundleJsApi;
import unnamed.AppContextJsFunc;
import unnamed.SecurityJsFunc;
import unnamed.DialogHelper;
import unnamed.JsApiHandler;
import unnamed.PrivateJsFunc;
import unnamed.ModernContextJsFunc;
import unnamed.AppConfig;
import unnamed.ImageLoadCallback3;
import unnamed.FileLocalId;
import unnamed.SelectExternalContactJsFunc;
import unnamed.StringRes6;
import unnamed.LegacyContextJsFunc;
import unnamed.Logger3;
import unnamed.AgentContactJsFunc;
import unnamed.DrawableRes;
import unnamed.JsBridgeConfig;
import unnamed.ImageLocalId;
import unnamed.HostPageJsFunc;
import unnamed.JsApiRegistry;
import unnamed.ChooseVideoApi;
import unnamed.FragmentAgentJsFunc;
import unnamed.SuperActivityJsFunc;
import unnamed.ColorRes;
import unnamed.AccountJsFunc;
import unnamed.WindowJsFunc;
import unnamed.NavigationJsFunc;
import unnamed.VoicePlayer;
import unnamed.FileCacheManager2;
import unnamed.StringChecks;
import unnamed.DownloadVideoJsFunc;
import unnamed.AccountManager3;
import unnamed.AttendanceHelper;
import unnamed.JsUpdateMomentsSetting;

/**
 * Web page host that wires a JavaScript bridge to native features. It also listens for top bar
 * button presses, long clicks and notifications.
 */
public class JsWebFragment extends SuperFragment implements TopBarView.TopBarButtonListener, View.OnLongClickListener, INotificationObserver {
    /**
     * App id passed to every report() timing call in this class. It starts at 0, so reports carry
     * 0 until something assigns it.
     */
    private long configAppId = 0;

    public Activity mActivity;
    public Context mContext;
    public Bundle mBundle;
    public JsWebHandler mJsApiHandler = null;
    public boolean mOpenWaterMask;
    public TopBarView mTopBar = null;
    public WebViewMenuBuilder mMenuBuilder = null;
    public IWebView mWebView = null;
    private AgentConfigManager mAgentConfigMgr;
    /**
     * Passed by value when the bridge functions are registered, so a later change here does not
     * reach the function already built.
     */
    private long mCurExternalVid = 0;
    /**
     * Copied into ConversationJsFunc at registration time in the same way, so later assignments
     * are not seen by it.
     */
    private long mConvId = 0;
    private BaseJsApi choseMedia = null;
    private BaseJsApi mCallBackJsapiInterface = null;

    /**
     * setShareType stores the ordinal, not the constant. Reordering these values changes what is
     * stored for a share that is already in progress.
     */
    public enum ShareType {
        WWLT, WX, WWSC
    }

    /**
     * Registers every JS API this page exposes. mJsApiHandler, mTopBar, mMenuBuilder and mWebView
     * are all dereferenced here, so each must be set before this runs. mMenuBuilder is used for
     * the item listener and mWebView for its hashCode. The rule for report codes below is 0 for
     * success and 1 for failure.
     */
    public void init3rdJsApi() {
        this.mJsApiHandler.addJsInterface("wwapp.showWebviewRightMenu",
                new BaseJsApi(this.mJsApiHandler, "wwapp.showWebviewRightMenu") {
                    @Override
                    public void run(JsApiHandler handler, String apiName, Bundle args) {
                        // All branches read from args, so a call with no arguments fails at once
                        // and leaves the top bar untouched.
                        if (args == null) {
                            notifyFail(apiName);
                            return;
                        }
                        String menuKey = args.getString("menuKey");
                        // "hide" clears both button slots. Every other accepted key clears slot 32
                        // and puts its content in slot 128.
                        if (TextUtils.equals(menuKey, "hide")) {
                            mTopBar.setButton(128, 0, 0);
                            mTopBar.setButton(32, 0, 0);
                            notifySuccess(apiName, null);
                        } else if (TextUtils.equals(menuKey, "sysShare")) {
                            mTopBar.setButton(32, 0, 0);
                            mTopBar.setButton(128, DrawableRes.topBarShareIcon, 0);
                        } else if (TextUtils.equals(menuKey, "text")) {
                            mTopBar.setButton(32, 0, 0);
                            // menuInfo is used as the button's label text.
                            mTopBar.setButton(128, 0, args.getString("menuInfo"));
                            notifySuccess(apiName, null);
                        } else if (TextUtils.equals(menuKey, "image")) {
                            // The drawable may come back from the cache at once and also later
                            // through the callback. Both paths tint it in hosted mode and set the
                            // same slot, so the button ends up the same either way.
                            BitmapDrawable drawable = FileCacheManager2.getInstance().loadDrawable(args.getString("menuInfo"), 3, null, new ImageLoadCallback3() {
                                @Override
                                public void onCallBack(Object param, int type, BitmapDrawable bitmap) {
                                    if (WwUtil.isHostedMode) {
                                        JsWebFragment.tintTopBarDrawable(JsWebFragment.this, bitmap, ColorRes.topBarIconTint);
                                    }
                                    mTopBar.setButton(128, bitmap, "", "", -1);
                                }
                            });
                            if (drawable != null) {
                                if (WwUtil.isHostedMode) {
                                    JsWebFragment.tintTopBarDrawable(JsWebFragment.this, drawable, ColorRes.topBarIconTint);
                                }
                                mTopBar.setButton(128, drawable, "", "", -1);
                            }
                            mTopBar.setButton(32, 0, 0);
                            // Success is sent without waiting for the image, so the page hears
                            // back before an uncached icon appears.
                            notifySuccess(apiName, null);
                        } else {
                            notifyFail(apiName, "menuKey invalid");
                        }
                        // This runs after every branch, including the invalid-key one, so the
                        // stored key always follows the last request.
                        JsWebFragment.setRightMenuKey(JsWebFragment.this, menuKey);
                        onTopBarButtonUpdated();
                    }
                });
        this.mJsApiHandler.addJsInterface("wwapp.closeCurrentWebview", new BundleJsApi() {
            @Override
            public boolean execute(Bundle params) {
                JsWebFragment.this.finish();
                return true;
            }
        });
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "operateNetWorkDetect") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle args) {
                // An empty or blank operateInfo is refused before parsing. The page then gets that
                // same blank value back in the failure.
                String operateInfo = args.getString("operateInfo");
                if (!StringChecks.isBlank(operateInfo)) {
                    try {
                        Map map = JsWebFragment.parseOperateInfo(JsWebFragment.this, operateInfo);
                        Logger3.debug("I3rdJsInterface", "EVENT_NETWORK_DETECT operateInfo ===  " + map);
                        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().getNetworkService().OperateNetWorkDetect(map, new IOperateNetWorkDetectCallback() {
                            @Override
                            public void onResult(int retval, HashMap<String, Object> result) {
                                Logger3.debug("I3rdJsInterface", result);
                                // retval 0 is the only success value. Any other code sends the
                                // result map back as the failure payload.
                                if (retval == 0) {
                                    notifySuccess(apiName, result);
                                } else {
                                    notifyFail(apiName, result);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        Logger3.info("I3rdJsInterface", "OperateNetWorkDetect JSONException :" + e);
                    }
                } else {
                    notifyFail(apiName, operateInfo);
                }
            }
        });
        // Writes the page's message to the native log and always answers success.
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "log") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws JSONException {
                long startTime = System.currentTimeMillis();
                Logger3.print("Wx3rdJsApi_LOG", args.getString("msg"));
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new EnvJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new AgentConfigJsFunc(this.mJsApiHandler, this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "checkJsApi") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws JSONException {
                long startTime = System.currentTimeMillis();
                // The result is one JSON string keyed by API name, such as
                // {"log":true,"foo":false}. It is not a nested map.
                String[] jsApiList = args.getStringArray("jsApiList");
                if (jsApiList == null || jsApiList.length <= 0) {
                    setErrMsg("checkJsApi param is empty");
                    report(configAppId, startTime, 1);
                    return SyncJsApi.FAIL;
                }
                JSONObject retJson = new JSONObject();
                for (String key : jsApiList) {
                    retJson.put(key, isSupported(key));
                }
                Map<String, Object> ret = new HashMap<>();
                ret.put("checkResult", retJson.toString());
                report(configAppId, startTime, 0);
                return ret;
            }

            // A name counts as supported only if it is non-empty, passes the allow list and is not
            // one of the share menu items. Share names are answered false even when allowed.
            public final boolean isSupported(String s) {
                if (StringChecks.isNullOrEmpty(s)) {
                    return false;
                }
                if (!JsBridgeConfig.shareMenuItems.contains(s) && JsWebFragment.getJsApiChecker(JsWebFragment.this).getAllowList().allows(s)) {
                    return true;
                }
                return false;
            }
        });
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "getLocalResPath") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle args) {
                long startTime = System.currentTimeMillis();
                String localId = args.getString("localId");
                Logger3.debug("I3rdJsInterface", "getLocalResPath localId : ", localId);
                // Accepts a localId sent as a one-element JSON array with escaped slashes. For
                // example ["a\/b.jpg"] becomes a/b.jpg.
                if (localId != null && localId.startsWith("[\"") && localId.endsWith("\"]")) {
                    localId = localId.substring(2, localId.length() - 2).replace("\\/", "/");
                }
                Logger3.debug("I3rdJsInterface", "getLocalResPath localId after fix : ", localId);
                String localIdPath = ImageLocalId.toImagePath(localId);
                Logger3.debug("I3rdJsInterface", "localId toImagePath : ", localIdPath);
                // A conversion that returns its input unchanged means the id was not recognised.
                // The file-path mapping is tried only after the image mapping fails that way.
                if (localIdPath == null || localIdPath.equals(localId)) {
                    localIdPath = FileLocalId.toFilePath(localId);
                    Logger3.debug("I3rdJsInterface", "localId toFilePath : ", localIdPath);
                }
                // Success needs a non-empty path that differs from the localId. An id that maps to
                // itself is treated as bad.
                if (localIdPath != null && !localIdPath.isEmpty() && !localIdPath.equals(localId)) {
                    notifySuccess(apiName, JsWebFragment.this.newParam("localResPath", localIdPath));
                    report(configAppId, startTime, 0);
                    return;
                }
                // The loading indicator is dismissed only on the failure path.
                DialogHelper.hideLoading(JsWebFragment.this.mContext);
                notifyFail(apiName, "bad localId : " + localId);
                report(configAppId, startTime, 1);
            }
        });
        // One instance is registered under both previewImage and imagePreview, so both names
        // behave the same.
        SyncJsApi imagePreviewApi = new SyncJsApi(this.mJsApiHandler, "imagePreview") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws JSONException {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_previewImage", 1);
                String currentImg = args.getString("current");
                String[] imgs = args.getStringArray("urls");
                String[] hidePreviewMenuList = args.getStringArray("hidePreviewMenuList");
                if (imgs == null || imgs.length <= 0) {
                    setErrMsg("previewImage urls is empty");
                    return SyncJsApi.FAIL;
                }
                int position = 0;
                // The match ignores case. When current is missing or not in urls, preview opens at
                // index 0.
                for (int i = 0; i < imgs.length && currentImg != null; i++) {
                    if (currentImg.equalsIgnoreCase(imgs[i])) {
                        position = i;
                        break;
                    }
                }
                String[] imgs2 = ImageLocalId.toImagePaths(imgs);
                // The header map is created lazily and kept on the fragment. User-Agent is added
                // only while the map is empty, so headers set earlier are never replaced by it.
                if (JsWebFragment.getImageHeaders(JsWebFragment.this) == null) {
                    JsWebFragment.setImageHeaders(JsWebFragment.this, new HashMap<>());
                }
                if (JsWebFragment.getImageHeaders(JsWebFragment.this).isEmpty()) {
                    JsWebFragment.getImageHeaders(JsWebFragment.this).put("User-Agent", JsWebFragment.getUserAgent(JsWebFragment.this));
                }
                String headers = new Gson().toJson(JsWebFragment.getImageHeaders(JsWebFragment.this));
                MessageHelper.getInstance().startActivityFromJsApi_ShowImageController(hidePreviewMenuList, imgs2, headers, position, 11, JsWebFragment.this.mOpenWaterMask);
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        };
        this.mJsApiHandler.addJsInterface("previewImage", imagePreviewApi);
        this.mJsApiHandler.addJsInterface("imagePreview", imagePreviewApi);
        this.mJsApiHandler.addJsInterface("previewFile", new BundleJsApi() {
            @Override
            public boolean execute(Bundle params) {
                long startTime = System.currentTimeMillis();
                String url = params.getString("url");
                String displayFileName = params.getString("name");
                String[] hidePreviewMenuList = params.getStringArray("hidePreviewMenuList");
                // showPreviewMenuList arrives as a JSON string and is parsed with Gson.
                // hidePreviewMenuList is read directly as a string array.
                String[] showPreviewMenuList = new Gson().fromJson(params.getString("showPreviewMenuList"), String[].class);
                int fileSize = JsUtil.getInt(params, "size", 0);
                int isLocalUrl = JsUtil.getInt(params, "isLocalUrl", 0);
                Logger3.info("JsWebFragment", "previewFile url=", url, " name=", displayFileName, " size=", fileSize, " isLocalUrl=", isLocalUrl);
                if (StringChecks.isNullOrEmpty(url)) {
                    report(JsWebFragment.getAppId(JsWebFragment.this), "previewFile", startTime, 1);
                    return false;
                } else if (fileSize <= 0) {
                    report(JsWebFragment.getAppId(JsWebFragment.this), "previewFile", startTime, 1);
                    return false;
                } else {
                    if (StringChecks.isNullOrEmpty(displayFileName)) {
                        displayFileName = url.substring(url.lastIndexOf(47) + 1);
                    } else {
                        int idx = displayFileName.lastIndexOf(47);
                        if (idx >= 0) {
                            displayFileName = displayFileName.substring(idx + 1);
                        }
                    }
                    String referer = JsWebFragment.this.mWebView.getUrl();
                    // When isLocalUrl is 1, the url is passed through untouched and the http check
                    // below is skipped.
                    if (isLocalUrl != 1) {
                        if (!url.startsWith("http")) {
                            try {
                                URL refererUrl = new URL(referer);
                                url = new URL(refererUrl.getProtocol(), refererUrl.getHost(), url).toString();
                            } catch (Exception e) {
                            }
                        }
                        Logger3.info("JsWebFragment", "previewFile url=", url, " referer=", referer);
                        // A failed resolve is swallowed above, so this check is what turns it into
                        // a failure.
                        if (!url.startsWith("http")) {
                            report(JsWebFragment.getAppId(JsWebFragment.this), "previewFile", startTime, 1);
                            return false;
                        }
                    }
                    ActivityStack.getInstance().startFilePreview(JsWebFragment.this.getActivity(), displayFileName, url, fileSize, url, referer,
                            JsWebFragment.this.mOpenWaterMask, hidePreviewMenuList, showPreviewMenuList, false, true, isLocalUrl == 1);
                    Logger3.info("JsWebFragment", "previewFile halfway done.");
                    report(JsWebFragment.getAppId(JsWebFragment.this), "previewFile", startTime, 0);
                    return true;
                }
            }
        });
        this.mJsApiHandler.addJsInterface(new HostActivityJsFunc(this.mJsApiHandler, getActivity()));
        this.mJsApiHandler.addJsInterface(new NavigationJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "closeWindow") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_closeWindow", 1);
                if (JsWebFragment.this.isMainTabH5App()) {
                    // A page shown as a main tab cannot be finished, so its history is unwound
                    // back to the first entry instead.
                    while (JsWebFragment.this.mWebView.canGoBackOrForward(-1)) {
                        JsWebFragment.this.mWebView.goBackOrForward(-1);
                        Logger3.print("I3rdJsInterface", "MainTabH5App, webView go back");
                    }
                } else {
                    JsWebFragment.this.finish();
                }
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "openLocation") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_openLocation", 1);
                ShowLocationActivity_OpenLocation params = new ShowLocationActivity_OpenLocation();
                params.latitude = JsUtil.getFloat(args, "latitude", 0.0f);
                params.longitude = JsUtil.getFloat(args, "longitude", 0.0f);
                params.name = args.getString("name");
                params.address = args.getString("address");
                // A missing or non-positive scale falls back to 15. It is then converted by
                // AttendanceHelper before use.
                params.scale = JsUtil.getInt(args, "scale", 15);
                if (params.scale <= 0) {
                    params.scale = 15;
                }
                params.scale = AttendanceHelper.getInstance().mapZoomMapController2TencentMap_ShowLocationActivity(params.scale);
                params.infoUrl = args.getString("infoUrl");
                if (params.isInvalid()) {
                    setErrMsg("check latitude, longitude or scale first?");
                }
                Activity activity = JsWebFragment.this.getActivity();
                activity.startActivity(AttendanceHelper.getInstance().obtainIntent_ShowLocationActivity(activity, AttendanceHelper.getInstance().get_FROM_JSAPI_ShowLocationActivity(), params));
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "hideOptionMenu") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_hideOptionMenu", 1);
                // hideOptionMenu and hideAllNonBaseMenuItem do the same work. Likewise
                // showOptionMenu and showAllNonBaseMenuItem do the same work.
                JsWebFragment.this.mMenuBuilder.removeDynamicItems();
                // Slot 0 of the cached dropdown is cleared after each menu change, so a menu built
                // before the change is not shown again.
                JsWebFragment.getCachedDropdownMenu(JsWebFragment.this)[0] = null;
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "showOptionMenu") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_showOptionMenu", 1);
                JsWebFragment.this.mMenuBuilder.addDefaultItems();
                JsWebFragment.getCachedDropdownMenu(JsWebFragment.this)[0] = null;
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "hideAllNonBaseMenuItem") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_hideAllNonBaseMenuItem", 1);
                JsWebFragment.this.mMenuBuilder.removeDynamicItems();
                JsWebFragment.getCachedDropdownMenu(JsWebFragment.this)[0] = null;
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "showAllNonBaseMenuItem") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_showAllNonBaseMenuItem", 1);
                JsWebFragment.this.mMenuBuilder.addDefaultItems();
                JsWebFragment.getCachedDropdownMenu(JsWebFragment.this)[0] = null;
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "showMenuItems") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_showMenuItems", 1);
                String[] menuList = args.getStringArray("menuList");
                // Menu names from the page are mapped to menu ids by JsBridgeConfig before they
                // are shown or hidden.
                JsWebFragment.this.mMenuBuilder.showItems(JsBridgeConfig.toMenuIds(menuList));
                JsWebFragment.getCachedDropdownMenu(JsWebFragment.this)[0] = null;
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        this.mJsApiHandler.addJsInterface(new SyncJsApi(this.mJsApiHandler, "hideMenuItems") {
            @Override
            public Map<String, Object> execute(JsApiHandler handler, String apiName, Bundle args) throws Exception {
                long startTime = System.currentTimeMillis();
                StatisticsUtil.reportCount(78502671, "JSAPI_hideMenuItems", 1);
                String[] menuList = args.getStringArray("menuList");
                JsWebFragment.this.mMenuBuilder.hideItems(JsBridgeConfig.toMenuIds(menuList));
                JsWebFragment.getCachedDropdownMenu(JsWebFragment.this)[0] = null;
                report(configAppId, startTime, 0);
                return SyncJsApi.SUCCESS;
            }
        });
        // This one-element array gives the item listener below access to the handler assigned in
        // the same statement.
        MenuJsApi[] favoriteHandlers = {null};
        this.mJsApiHandler.addJsInterface(favoriteHandlers[0] = new SendAppMessageHandler(this, this.mJsApiHandler, "sendAppMessage", this.mMenuBuilder,
                "menu:share:appmessage"));
        // When the page has registered sendAppMessage, the item is routed to the page with share
        // type WWSC. Otherwise onFavorite handles it natively. Returning true consumes the click
        // in both cases.
        this.mMenuBuilder.setItemListener(2003, new InterruptMenu.ItemClickListener() {
            @Override
            public boolean onInterruptMenuItemClick(InterruptMenu menu, int item) {
                if (favoriteHandlers[0].canJsCall("sendAppMessage")) {
                    JsWebFragment.setShareType(JsWebFragment.this, ShareType.WWSC.ordinal());
                    favoriteHandlers[0].sendEvent();
                } else {
                    onFavorite();
                }
                return true;
            }
        });
        this.mJsApiHandler.addJsInterface(new WeChatShareHandler(this, this.mJsApiHandler, "shareWechat", this.mMenuBuilder, "menu:share:wechat"));
        this.mJsApiHandler.addJsInterface(new ShareTimelineHandler(this, this.mJsApiHandler, "shareTimeline", this.mMenuBuilder, "menu:share:timeline"));
        // QQ, QZone and Weibo sharing only log the share fields. The page is always told the share
        // was cancelled, while report() records code 0.
        this.mJsApiHandler.addJsInterface(new MenuJsApi(this.mJsApiHandler, "shareQQ", this.mMenuBuilder, "menu:share:qq") {
            @Override
            public void onMenuItemClick(JsApiHandler handler, String apiName, Bundle args, WebViewMenuBuilder menu) {
                long startTime = System.currentTimeMillis();
                Logger3.info("JsWebFragment", "menu:share:qq", this.link, this.title, this.desc, this.imgUrl);
                notifyCancel(apiName);
                report(configAppId, startTime, 0);
            }
        });
        this.mJsApiHandler.addJsInterface(new MenuJsApi(this.mJsApiHandler, "shareQZone", this.mMenuBuilder, "menu:share:QZone") {
            @Override
            public void onMenuItemClick(JsApiHandler handler, String apiName, Bundle args, WebViewMenuBuilder menu) {
                long startTime = System.currentTimeMillis();
                Logger3.info("JsWebFragment", "menu:share:QZone", this.link, this.title, this.desc, this.imgUrl);
                notifyCancel(apiName);
                report(configAppId, startTime, 0);
            }
        });
        this.mJsApiHandler.addJsInterface(new MenuJsApi(this.mJsApiHandler, "shareWeiboApp", this.mMenuBuilder, "menu:share:weiboApp") {
            @Override
            public void onMenuItemClick(JsApiHandler handler, String apiName, Bundle args, WebViewMenuBuilder menu) {
                long startTime = System.currentTimeMillis();
                Logger3.info("JsWebFragment", "menu:share:weiboApp", this.link, this.title, this.desc, this.imgUrl);
                notifyCancel(apiName);
                report(configAppId, startTime, 0);
            }
        });
        // This instance is kept in a local because stopRecord reads its voiceMsgName to find the
        // file just recorded.
        StartRecordJsApi startRecordApi = new StartRecordJsApi(this.mJsApiHandler, "startRecord");
        this.mJsApiHandler.addJsInterface(startRecordApi);
        this.mJsApiHandler.addJsInterface(new StartRecordVoiceBufferJsApi(this.mJsApiHandler, "startRecordVoiceBuffer"));
        this.mJsApiHandler.addJsInterface(new StopRecordVoiceBufferJsApi(this.mJsApiHandler, "stopRecordVoiceBuffer"));
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "stopRecord") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle bundle) {
                long startTime = System.currentTimeMillis();
                Logger3.info("Wx3rdJsApi", "stopRecord");
                StatisticsUtil.reportCount(78502671, "JSAPI_stopRecord", 1);
                AudioPlayer.getInstance().stopRecord();
                String fullName = AudioPlayer.getInstance().getVoiceMsgFilePath(startRecordApi.voiceMsgName);
                // If no file exists for that name, stopRecord fails with an empty message. This is
                // also what happens when startRecord did not run.
                if (!FileUtil.fileExists(fullName)) {
                    notifyFail(apiName, "");
                    report(configAppId, startTime, 1);
                    return;
                }
                Map<String, Object> retObj = new HashMap<>();
                retObj.put("localId", fullName);
                notifySuccess(apiName, retObj);
                report(configAppId, startTime, 0);
            }
        });
        // pauseVoice and stopVoice both return the localId last stored on this instance, not one
        // passed in their own args.
        final VoicePlayJsApi playVoiceApi = new VoicePlayJsApi(this.mJsApiHandler, "playVoice");
        this.mJsApiHandler.addJsInterface(playVoiceApi);
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "pauseVoice") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle bundle) {
                long startTime = System.currentTimeMillis();
                Logger3.info("Wx3rdJsApi", "pauseVoice");
                StatisticsUtil.reportCount(78502671, "JSAPI_pauseVoice", 1);
                VoicePlayer.getInstance().pausePlay();
                Map<String, Object> retObj = new HashMap<>();
                retObj.put("localId", playVoiceApi.localId);
                notifySuccess(apiName, retObj);
                report(configAppId, startTime, 0);
            }
        });
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "stopVoice") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle bundle) {
                long startTime = System.currentTimeMillis();
                Logger3.info("Wx3rdJsApi", "stopVoice");
                StatisticsUtil.reportCount(78502671, "JSAPI_stopVoice", 1);
                VoicePlayer.getInstance().stopPlay(true, false);
                Map<String, Object> retObj = new HashMap<>();
                retObj.put("localId", playVoiceApi.localId);
                notifySuccess(apiName, retObj);
                report(configAppId, startTime, 0);
            }
        });
        this.mJsApiHandler.addJsInterface("uploadVoice", new UploadVoiceHandler(this, this.mJsApiHandler, "uploadVoice"));
        this.mJsApiHandler.addJsInterface("downloadVoice", new DownloadVoiceHandler(this, this.mJsApiHandler, "downloadVoice"));
        final BaseJsApi openEnterpriseContactJsApi = new BaseJsApi(this.mJsApiHandler, "openEnterpriseContact") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle args) {
                long startTime = System.currentTimeMillis();
                try {
                    args.getString("groupId");
                    args.getString("timestamp");
                    args.getString("nonceStr");
                    args.getString("signature");
                    long pc = SystemClock.uptimeMillis();
                    String jsonParams = args.getString("params");
                    OpenEnterpriseContactParams params = new Gson().fromJson(jsonParams, OpenEnterpriseContactParams.class);
                    Logger3.info("I3rdJsInterface", "openEnterpriseContact", "parse params cost in ms:", SystemClock.uptimeMillis() - pc, params);
                    notifyFail(apiName, "not handled");
                    report(configAppId, startTime, 0);
                } catch (Exception e) {
                    Logger3.info("I3rdJsInterface", "openEnterpriseContact", e);
                    notifyFail(apiName);
                    report(configAppId, startTime, 1);
                }
            }
        };
        this.mJsApiHandler.addJsInterface(openEnterpriseContactJsApi);
        JsApiRegistry.registerAll(myActivity(), this.mJsApiHandler, this.mAgentConfigMgr);
        choseMedia = new ChooseVideoApi(this.mJsApiHandler, "chooseVideo", this.mActivity, this.mBundle);
        this.mJsApiHandler.addJsInterface(choseMedia);
        // Which context function is registered depends on the boolean from getWifiManager(). Only
        // one of the two is ever added.
        if (WwUtil.appService.getWifiManager()) {
            this.mJsApiHandler.addJsInterface(new ModernContextJsFunc(this.mJsApiHandler, this.mContext));
        } else {
            this.mJsApiHandler.addJsInterface(new LegacyContextJsFunc(this.mJsApiHandler, this.mContext));
        }
        this.mJsApiHandler.addJsInterface(new DownloadVideoJsFunc(this.mJsApiHandler, "downloadVideo", this.mContext));
        BaseJsApi addCalendarEvent = new BaseJsApi(this.mJsApiHandler, "addCalendarEvent") {
            @Override
            public void run(JsApiHandler handler, String callBackName, Bundle args) {
                long startTime = System.currentTimeMillis();
                // Calendar events use request type 2 and phone contacts use type 1. The report is
                // made as soon as requestSystemData returns.
                JsWebFragment.requestSystemData(JsWebFragment.this, this, callBackName, 2, args);
                report(configAppId, startTime, 0);
            }
        };
        this.mJsApiHandler.addJsInterface(addCalendarEvent);
        BaseJsApi getAllPhoneContacts = new BaseJsApi(this.mJsApiHandler, "getAllPhoneContacts") {
            @Override
            public void run(JsApiHandler handler, String callBackName, Bundle args) {
                long startTime = System.currentTimeMillis();
                JsWebFragment.requestSystemData(JsWebFragment.this, this, callBackName, 1, args);
                report(configAppId, startTime, 0);
            }
        };
        this.mJsApiHandler.addJsInterface(getAllPhoneContacts);
        this.mJsApiHandler.addJsInterface(new StepCountHandler(this, this.mJsApiHandler, "getStepCount"));
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "showWatermark") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle args) {
                long startTime = System.currentTimeMillis();
                JsWebFragment.setWatermarkVisible(JsWebFragment.this, true);
                notifySuccess(apiName, null);
                report(configAppId, startTime, 0);
            }
        });
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "hideWatermark") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle args) {
                long startTime = System.currentTimeMillis();
                JsWebFragment.setWatermarkVisible(JsWebFragment.this, false);
                notifySuccess(apiName, null);
                report(configAppId, startTime, 0);
            }
        });
        // The web view's hashCode is the key for state that belongs to this page. changeNaviColor
        // below stores its colors in ConfigManager2 under the same key.
        this.mJsApiHandler.addJsInterface(new WebViewScopedJsFunc(this.mJsApiHandler, this.mContext, this.mWebView.hashCode()));
        this.mJsApiHandler.addJsInterface(new OpenUrlFunction("openUrl", this.mJsApiHandler, this.mContext, this.mWebView.hashCode()));
        this.mJsApiHandler.addJsInterface(new WwappOpenUrlFunction("wwapp.openUrl", this.mJsApiHandler, this.mWebView, this.mWebView.hashCode()));
        this.mJsApiHandler.addJsInterface(new AgentContextJsFunc(this.mJsApiHandler, this.mContext, this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new AgentContextExtraJsFunc(this.mJsApiHandler, this.mContext, this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new AppContextJsFunc(this.mJsApiHandler, this.mContext));
        this.mJsApiHandler.addJsInterface(new DeviceContextJsFunc(this.mJsApiHandler, this.mContext));
        this.mJsApiHandler.addJsInterface(new SystemContextJsFunc(this.mJsApiHandler, this.mContext));
        this.mJsApiHandler.addJsInterface(new PageStateJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new MenuBuilderJsFunc(this.mJsApiHandler, this.mMenuBuilder));
        this.mJsApiHandler.addJsInterface(new ViewStateJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new ConversationJsFunc(this.mJsApiHandler, this.mConvId, this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new FragmentAgentJsFunc(this.mJsApiHandler, this, this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new LocalContextJsFunc(this.mJsApiHandler, this.mContext));
        this.mJsApiHandler.addJsInterface(new GetCompassJsApi(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new StartCompassJsApi(this.mJsApiHandler, getActivity()));
        this.mJsApiHandler.addJsInterface(new StopCompassJsApi(this.mJsApiHandler, getActivity()));
        this.mJsApiHandler.addJsInterface(new SecurityJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new JSFuncRequestCert(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new IdentityJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new AccountJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new UserJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new SessionJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new ContextFirstJsFunc(this.mContext, this.mJsApiHandler));
        FragmentActivity activity = getActivity();
        // This function needs a SuperActivity, so it is left out for any other host activity.
        if (activity instanceof SuperActivity) {
            this.mJsApiHandler.addJsInterface(new SuperActivityJsFunc(this.mJsApiHandler, (SuperActivity) activity));
        }
        this.mJsApiHandler.addJsInterface(new EventJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new MessageJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "checkIsGesturePwdSet") {
            @Override
            public void run(JsApiHandler handler, String name, Bundle args) {
                // Success means a gesture password is set. An unset password is reported as
                // failure.
                if (!ProxyChecker.isGesturePwdUnset()) {
                    notifySuccess(name, null);
                } else {
                    notifyFail(name);
                }
            }
        });
        // Kept in a field, not only registered. The name in save_key_callback_id lets the result
        // of request 2000 be answered on this API.
        this.mCallBackJsapiInterface = new BaseJsApi(this.mJsApiHandler, "verifyGesturePwd") {
            @Override
            public void run(JsApiHandler handler, String name, Bundle args) {
                String tag;
                // mBundle may be null here. It is created so the callback name can be saved before
                // the activity starts.
                if (JsWebFragment.this.mBundle == null) {
                    JsWebFragment.this.mBundle = new Bundle();
                }
                if (args != null) {
                    tag = args.getString("isMultiFactor");
                } else {
                    tag = "";
                }
                // Only the exact string "true" turns on multi-factor. A missing value, any other
                // text or absent args all mean false.
                boolean isMultiFactor = !StringUtil.isEmpty(tag) && tag.equals("true");
                JsWebFragment.this.mBundle.putString("save_key_callback_id", name);
                // When no password is set, the user is asked first. Both paths use request code
                // 2000, so one result handler covers verifying and setting.
                if (ProxyChecker.isGesturePwdUnset()) {
                    DialogHelper.showConfirmDialog(JsWebFragment.this.getActivity(),
                            JsWebFragment.this.getString(StringRes6.gestureDialogTitle),
                            JsWebFragment.this.getString(StringRes6.gestureDialogMessage),
                            JsWebFragment.this.getString(StringRes6.gestureDialogConfirm),
                            JsWebFragment.this.getString(StringRes6.gestureDialogCancel),
                            (dialog, which) -> onGestureDialogClick(dialog, which));
                } else {
                    JsWebFragment.this.startActivityForResult(AccountManager3.getInstance().createIntent_SettingGesturePwdActivity(AccountManager3.getInstance().get_PAGE_TYPE_VERIFY_GESTURE_BY_JSAPI_GestureDefine(), isMultiFactor), 2000);
                }
            }

            // Opens the gesture password setting page when the dialog's positive button is pressed
            private void onGestureDialogClick(DialogInterface dialog, int which) {
                // -1 is DialogInterface.BUTTON_POSITIVE, so cancelling starts nothing and leaves
                // the callback id saved but unused.
                if (which == -1) {
                    JsWebFragment.this.startActivityForResult(AccountManager3.getInstance().createIntent_SettingGestureActivity(AccountManager3.getInstance().get_PAGE_TYPE_SETTING_PWD_GestureDefine()), 2000);
                }
            }
        };
        this.mJsApiHandler.addJsInterface(this.mCallBackJsapiInterface);
        this.mJsApiHandler.addJsInterface(new HostPageJsFunc(this.mJsApiHandler, this.mActivity));
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "changeNaviColor") {
            @Override
            public void run(JsApiHandler handler, String apiName, Bundle args) {
                // Both values default to "" when args is absent.
                String barColor = "";
                if (args != null) {
                    barColor = args.getString("navbar_color");
                }
                String statusType = "";
                if (args != null) {
                    statusType = args.getString("status_type");
                }
                Logger3.log(4, "JsWebFragment.Url", "changeNaviColor navbarColor " + barColor + ", statusType " + statusType);
                JsWebFragment.setStatusType(JsWebFragment.this, Integer.parseInt(statusType));
                // An unparseable color falls back to the defaultNavbarColor resource.
                int bc = ColorUtils.parseColor(barColor, JsWebFragment.this.getResources().getColor(ColorRes.defaultNavbarColor));
                JsWebFragment.setNavbarColor(JsWebFragment.this, bc);
                // The status type and bar color are stored per web view. They are applied only
                // after both fragment fields are updated.
                ConfigManager2.getInstance().setWebStatusType(JsWebFragment.this.mWebView.hashCode(), JsWebFragment.getStatusType(JsWebFragment.this));
                ConfigManager2.getInstance().setWebColorResource(JsWebFragment.this.mWebView.hashCode(), JsWebFragment.getNavbarColor(JsWebFragment.this));
                JsWebFragment.this.updatePageColor(false);
            }
        });
        this.mJsApiHandler.addJsInterface(new AgentScopedJsFunc(this.mJsApiHandler, this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new WindowJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new BridgeJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new SelectExternalContactJsFunc(this.mJsApiHandler, "selectExternalContact", this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new ContactJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(ActivityStack.getInstance().initJsApiJSFuncGetCurExternalContact(this.mJsApiHandler, getActivity(), this.mAgentConfigMgr, this.mCurExternalVid));
        this.mJsApiHandler.addJsInterface(new JSFuncSendChatMessage(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new AgentContactJsFunc(this.mJsApiHandler, this.mAgentConfigMgr));
        this.mJsApiHandler.addJsInterface(new JsUpdateMomentsSetting(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new FeatureJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "setFloatWindow") {
            @Override
            public void run(JsApiHandler handler, String s, Bundle bundle) {
                String tipStr = JsWebFragment.getFloatWindowErrorTip(JsWebFragment.this);
                // A non-empty error tip wins over every other state. The page gets the tip as the
                // failure message.
                if (!StringUtil.isEmpty(tipStr)) {
                    notifyFail(s, tipStr);
                } else if (JsWebFragment.getFloatSavedUrl(JsWebFragment.this) != null) {
                    Logger3.debug("I3rdJsInterface", "mFloatSavedUrl not null, already set float window");
                    notifySuccess(s, null);
                } else if (JsWebFragment.requestFloatWindow(JsWebFragment.this)) {
                    notifySuccess(s, null);
                } else {
                    // requestFloatWindow returning false is reported as needing permission.
                    notifyFail(s, "have to request permission");
                }
            }
        });
        this.mJsApiHandler.addJsInterface(new BaseJsApi(this.mJsApiHandler, "cancelFloatWindow") {
            @Override
            public void run(JsApiHandler handler, String s, Bundle bundle) {
                String tipStr = JsWebFragment.getFloatWindowErrorTip(JsWebFragment.this);
                if (!StringUtil.isEmpty(tipStr)) {
                    notifyFail(s, tipStr);
                } else if (JsWebFragment.getFloatSavedUrl(JsWebFragment.this) == null) {
                    Logger3.debug("I3rdJsInterface", "mFloatSavedUrl is null, already cancel float window");
                    notifySuccess(s, null);
                } else {
                    JsWebFragment.cancelFloatWindow(JsWebFragment.this);
                    notifySuccess(s, null);
                }
            }
        });
        this.mJsApiHandler.addJsInterface(new DataJsFunc(this.mJsApiHandler));
        this.mJsApiHandler.addJsInterface(new JSFuncUploadUserLogToSaas(this.mJsApiHandler));
        // The common private APIs are always added. InternalJsFunc and PrivateJsFunc are added
        // only when AppConfig.extraJsFuncEnabled is set.
        initCommonPrivateJsApi(this.mJsApiHandler);
        if (AppConfig.extraJsFuncEnabled) {
            this.mJsApiHandler.addJsInterface(new InternalJsFunc(this.mJsApiHandler));
            this.mJsApiHandler.addJsInterface(new PrivateJsFunc(this.mJsApiHandler));
        }
    }
}
