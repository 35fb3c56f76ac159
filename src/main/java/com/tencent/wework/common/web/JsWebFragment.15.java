package com.tencent.wework.common.web;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.WwWebView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatWindowUtils;
import com.tencent.wework.setting.api.STATUS_TEXT_COLOR;
import com.tencent.weworklocal.foundation.callback.CheckUriOAuth2Callback2;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import unnamed.JsHost;
import unnamed.JsLoader;
import unnamed.IWebView;
import unnamed.ConfigManager2;
import unnamed.BaseJsApi;
import unnamed.AppEventReporter;
import unnamed.Logger3;
import unnamed.DatePickerHelper;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.ViewUtil;
import unnamed.WebSchemeInterface;
import unnamed.ViewResIds;

public class JsWebFragment extends SuperFragment implements TopBarView.TopBarButtonListener, View.OnLongClickListener, INotificationObserver {
    private static final String TAG = "JsWebFragment";
    private String mTitle = null;
    public TopBarView mTopBar = null;
    public ConfigurableTextView mTopBarLeftView;
    private ViewGroup mWebPageLayout = null;
    public IWebView mWebView = null;
    private DropdownMenu[] mDropdownMenu = new DropdownMenu[]{null};
    private JsLoader mJsLoader = null;
    private String mUrl = null;
    private boolean mOnlyShowLeftCloseButton = false;
    private boolean mCloseOnBack = false;
    private int mAuthType = -1;
    private boolean mEnableRefreshTitle = true;
    private boolean mLoadingUrl = false;
    private int jsapiStatusType = 0;
    private int jsapiColorResource = 0;
    private int mFromType;
    private boolean isHidden;
    private String mBanner = "";
    private JsHost.LocalFileManager localFileManager;
    private DatePickerHelper mDatePickerHelper;
    private String mMenuKey = "";
    private String mFloatSavedUrl = null;
    private String mLastLookUrl = null;
    private int mLocalPort;
    private boolean mShowBottomSelect;
    public View mBottomSelectView;
    private Corpinfo.CorpConfig mCorpConfig;
    private boolean mNeedBlock = true;
    private boolean isLoadQytdSaasH5FailNeedReloadLocalH5;
    private boolean isTestingUrlBlank;
    private int mCurrentShareType;
    private static boolean haveReport = false;

    private boolean mIsStartRecordVoiceBufferInterfaceSuccess;
    private String mFailUrl;
    private String mLishiH5CollectCallbackId;
    private LinkMessageProto.LinkMessage mCustomForwadMsg;

    public void updateBottomBar() {
        if (!mShowBottomSelect) {
            return;
        }
        mBottomSelectView = ViewUtil.inflateViewStub(mRootView,
                ViewResIds.bottomSelectStub, ViewResIds.bottomSelectView, LayoutIds.bottomSelectLayout);
        if (mBottomSelectView == null) return;
        mBottomSelectView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mWebPageLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ABOVE, ViewResIds.bottomSelectView);
        mBottomSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSelectViewClick();
            }
        });
    }

    public void updateNavbarColor(boolean isH5Tab) {
        int color = ConfigManager2.get().getWw230TabNavbarColor(getActivity(), isH5Tab, mWebView.hashCode());
        WwUtil.setStatusBarColor(getActivity().getWindow(), color);

        boolean statusBarColByColor = ConfigManager2.get().getStatusColor(isH5Tab, mWebView.hashCode()) != STATUS_TEXT_COLOR.COLOR_DEFAULT ||
                WwUtil.isHostedMode;
        boolean statusBarColDark = ConfigManager2.get().getStatusColor(isH5Tab, mWebView.hashCode()) == STATUS_TEXT_COLOR.COLOR_DARK
                || (ConfigManager2.get().getStatusColor(isH5Tab, mWebView.hashCode()) == STATUS_TEXT_COLOR.COLOR_DEFAULT && WwUtil.isHostedMode);
        if (statusBarColByColor) {
            adjustSystemStatusBar(null, color, statusBarColDark);
        }
    }

    public void updatePageColor(boolean isH5Tab) {
        if (canUpdatePageColor()) {
            Logger3.info(TAG, "updatePageColor isH5Tab=" + isH5Tab);

            updateNavbarColor(isH5Tab);
            updateTopbarIconColor(isH5Tab);
        } else {
            Logger3.warn(TAG, "updatePageColor, page is not visible, will not update");
        }
    }

    public void updateTitleString(String title) {
        if (!TextUtils.isEmpty(title))
            mTitle = title;
        if (!mOnlyShowLeftCloseButton) {
            if (!TextUtils.isEmpty(title) && mTopBar != null) {
                setTopBarViewMainTitlePosition(mWebView.canGoBackOrForward(-1), title);
                ensureTopBarViewGobackButtonStatus();
                enableTopBarViewCloseButton(mWebView.canGoBackOrForward(showClosePageIndex()));
                if (!isHidden) {
                    updatePageColor(isH5Tab());
                }
            }
        }
    }

    public void updateTopbarIconColor(boolean isH5Tab) {
        TextView iconBtn;
        iconBtn = mTopBar.getButton(1);
        boolean iconBtnVisible = iconBtn != null && iconBtn.getVisibility() == View.VISIBLE;
        // 背景色
        mTopBar.setBackgroundColor(ConfigManager2.get().getWw230TabNavbarColor(getActivity(), isH5Tab, mWebView.hashCode()));
        // 前景色
        if (ConfigManager2.get().getStatusColor(isH5Tab, mWebView.hashCode()) == STATUS_TEXT_COLOR.COLOR_DARK) {
            // 深色状态栏，则文字和icon均为黑色
            if (!isHideMoreBtn()) {
                mTopBar.setButton(32, DrawableIds.moreIconDark, 0, false);
            }
            if (mWebView.canGoBackOrForward(-1)) {
                // 可以回退
                mTopBar.getButton(2).setTextColor(Color.BLACK);
            } else {
                mTopBar.getButton(80).setTextColor(Color.BLACK);
            }
            mTopBarLeftView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.leftIconDark, 0, 0, 0);

            if (iconBtnVisible) {
                mTopBar.setButton(1, DrawableIds.rightIconDark, -1);
            }
        } else if (ConfigManager2.get().getStatusColor(isH5Tab, mWebView.hashCode()) == STATUS_TEXT_COLOR.COLOR_LIGHT) {
            // 浅色状态栏，则文字和icon均为白色
            if (!isHideMoreBtn()) {
                mTopBar.setButton(32, DrawableIds.moreIconLight, 0, false);
            }
            if (mWebView.canGoBackOrForward(-1)) {
                // 可以回退
                mTopBar.getButton(2).setTextColor(Color.WHITE);
            } else {
                mTopBar.getButton(80).setTextColor(Color.WHITE);
            }
            mTopBarLeftView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.leftIconLight, 0, 0, 0);

            if (iconBtnVisible) {
                mTopBar.setButton(1, DrawableIds.rightIconLight, -1);
            }
        }
    }

    public void setFloatWindow(boolean fromFloatWindow) {
        mFloatWindowUtils.setHasFloatWindow2(fromFloatWindow);
    }

    private void checkOAuth() {
        Logger3.log(4, TAG, "initweb checkOAuth start");
        AppEventReporter.get().CheckOAuth2URL(mUrl, new CheckUriOAuth2Callback2() {
            @Override
            public void onResult(int errCode, byte[] bytes) {
                JsWebFragment.setBanner(JsWebFragment.this, "");
                String redirectUrl = null;
                try {
                    WwOpenapi.CheckOAuthRsp checkOAuth = WwOpenapi.CheckOAuthRsp.parseFrom(bytes);
                    redirectUrl = StringUtil.bytesToString(checkOAuth.redirecturl);
                    if (checkOAuth.filterType == 2) {
                        JsWebFragment.setBanner(JsWebFragment.this, checkOAuth.bannerMsg);
                    }
                } catch (Throwable th) {
                    // unparseable response: fall back to mUrl below
                }

                invokeUpdatebanner(JsWebFragment.this);
                String url = TextUtils.isEmpty(redirectUrl) ? getUrl(JsWebFragment.this) : redirectUrl;
                if (TextUtils.isEmpty(url)) {
                    url = getUrl(JsWebFragment.this);
                }

                if (url != null && url.contains("open.work.weixin.qq.com/wwopen/uriconfirm?err_type=continue_visit")) {
                    JsWebFragment.setNeedBlock(JsWebFragment.this, false);
                }
                String responseRedirectUri = Uri.parse(redirectUrl != null ? Uri.decode(redirectUrl) : "").getQueryParameter("redirect_uri");
                boolean isRemoveWxUa = false;
                if (redirectUrl != null) {
                    isRemoveWxUa = redirectUrl.contains("open.work.weixin.qq.com") && redirectUrl.contains("err_type=param_err");
                }
                Logger3.log(4, TAG, "initweb CheckOAuth2URL result, errorCode: " + errCode
                        + ", mBanner: " + getBanner(JsWebFragment.this) + ", mNeedBlock: " + JsWebFragment.isNeedBlock(JsWebFragment.this) +
                        ", isHaveWeixinUa: " + invokeIsHaveWeixinUa(JsWebFragment.this) + ", isRemoveWxUa: " + isRemoveWxUa +
                        "\nredirecturl: " + redirectUrl + "\nresponseRedirectUri: " + responseRedirectUri + "\nmUrl: " +
                        getUrl(JsWebFragment.this) + "\nurl:" + url);

                if ((errCode == 1100 || isRemoveWxUa) &&
                        invokeIsHaveWeixinUa(JsWebFragment.this)) {
                    mWebView.getSettings().setUserAgentString(
                            WwWebView.getCustomUserAgentWithoutWx(getOriginalUserAgent(JsWebFragment.this)));
                    Logger3.info(TAG, "init checkOAuth", "SetUserAgent", mWebView.getSettings().getUserAgentString());
                    mWebView.stopLoading();
                    Logger3.log(4, TAG, "init Oauth url "
                            + getUrl(JsWebFragment.this));
                    invokeCheckProxyAndLoadUrl(JsWebFragment.this, getUrl(JsWebFragment.this));
                    return;
                }
                if (errCode != 0) {
                    invokeSetErrorPageMode(JsWebFragment.this, 1, -1, null, null, null);
                    Logger3.log(4, TAG, "initweb checkOAuth "
                            + url);
                    return;
                }
                JsWebFragment.setUrl2(JsWebFragment.this, url);
                JsWebFragment jsWebFragment = JsWebFragment.this;
                JsWebFragment.setUrl2(jsWebFragment, JsWebFragment.invokeGetValidUrl(jsWebFragment, getUrl(jsWebFragment)));
                JsWebFragment jsWebFragment2 = JsWebFragment.this;
                JsWebFragment.setCode(jsWebFragment2, JsWebFragment.invokeParseCode(getUrl(jsWebFragment2)));
                mWebView.stopLoading();
                JsWebFragment jsWebFragment3 = JsWebFragment.this;
                JsWebFragment.invokeHandleST(jsWebFragment3, getUrl(jsWebFragment3), new ICommonStringCallback() {
                    @Override
                    public void onResult(int i, String str2) {
                        JsWebFragment.setUrl2(JsWebFragment.this, str2);
                        JsWebFragment.invokeLoadUrl(JsWebFragment.this);
                    }
                });
            }
        });
    }

    private HashSet<String> mNoAuthUrlSet;
    private Map<Integer, OAuthTask> mOAuthTasks;
    private String mQrContent;
    private String mCode;
    private String mPath;
    private static FloatWindowUtils mFloatWindowUtils = FloatWindowUtils.getInstance();
    private static List<WebSchemeInterface> iWebSchemeInterfaces = new ArrayList<>();
    private static HashSet<String> sslSkips = new HashSet<>();

    private static boolean isSkipSsl(String url) {
        HttpsURLConnection con = null;
        try {
            URL orl = new URL(url);
            con = (HttpsURLConnection) orl.openConnection();
            TrustManager[] trustManagerArray = {new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    Logger3.log(4, TAG, "checkClientTrusted, authType: " + authType);
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    Logger3.log(4, TAG, "checkServerTrusted, authType: " + authType);
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagerArray, new SecureRandom());
            SSLSocketFactory ssf = sslContext.getSocketFactory();
            con.setHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    Logger3.log(4, TAG, "verify, hostname: " + hostname);
                    return true;
                }
            });
            con.setSSLSocketFactory(ssf);
            con.setConnectTimeout(3000);
            con.setRequestMethod("GET");
            int responseCode = con.getResponseCode();
            String contentType = con.getContentType().toLowerCase();
            Logger3.debug(TAG, "isSkipSsl", responseCode, contentType);
            return contentType.startsWith("image") || contentType.startsWith("application/x-javascript") || contentType.startsWith("text/css");
        } catch (Throwable e) {
            Logger3.debug(TAG, "isSkipSsl", e);
            return false;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    public static boolean isLoadQytdSaasH5FailNeedReloadLocalH5(JsWebFragment fragment) {
        return fragment.isLoadQytdSaasH5FailNeedReloadLocalH5;
    }

    public static void setLoadQytdSaasH5FailNeedReloadLocalH5(JsWebFragment fragment, boolean z) {
        fragment.isLoadQytdSaasH5FailNeedReloadLocalH5 = z;
    }

    public static void invokeHandleCollect(JsWebFragment fragment, Bitmap bitmap) {
        fragment.handleCollect(bitmap);
    }

    public static void invokeGoSaveImage(JsWebFragment fragment, Bitmap bitmap) {
        fragment.goSaveImage(bitmap);
    }

    public static void invokeDoSaveImage(JsWebFragment fragment, Bitmap bitmap) {
        fragment.doSaveImage(bitmap);
    }

    public static void invokeWriteCalendar(JsWebFragment fragment, BaseJsApi jc, String methodName, Bundle fd) {
        fragment.writeCalendar(jc, methodName, fd);
    }

    public static void invokeUpdateWaterMask(JsWebFragment fragment, boolean z2) {
        fragment.updateWaterMask(z2);
    }

    public static boolean isTestingUrlBlank(JsWebFragment fragment) {
        return fragment.isTestingUrlBlank;
    }

    public static void invokeUpdatebanner(JsWebFragment fragment) {
        fragment.updatebanner();
    }

    public static void invokeEnableTopBarViewCloseButton(JsWebFragment fragment, boolean z2) {
        fragment.enableTopBarViewCloseButton(z2);

    }

    public static void invokeWaitingForProxyCompleted(JsWebFragment fragment) {
        fragment.waitingForProxyCompleted();
    }

    public static void invokeEndWaitingProxy(JsWebFragment fragment) {
        fragment.endWaitingProxy();
    }

    public static void invokeWebViewOnScrollChange(JsWebFragment fragment) {
        fragment.webViewOnScrollChange();
    }

    public static void invokeEnsureTopBarViewGobackButtonStatus(JsWebFragment fragment) {
        fragment.ensureTopBarViewGobackButtonStatus();
    }

    public static boolean isHaveReport() {
        return haveReport;
    }

    public static void setHaveReport(boolean z) {
        haveReport = z;
    }

    public static DropdownMenu[] getDropdownMenu(JsWebFragment fragment) {
        return fragment.mDropdownMenu;
    }

    public static JsLoader getJsLoader(JsWebFragment fragment) {
        return fragment.mJsLoader;
    }

    public static int getAuthType(JsWebFragment fragment) {
        return fragment.mAuthType;
    }

    public static void setCloseOnBack(JsWebFragment fragment, boolean z) {
        fragment.mCloseOnBack = z;
    }

    public static boolean isEnableRefreshTitle(JsWebFragment fragment) {
        return fragment.mEnableRefreshTitle;
    }

    public static void setMenuKey(JsWebFragment fragment, String str) {
        fragment.mMenuKey = str;
    }

    public static String getFailUrl(JsWebFragment fragment) {
        return fragment.mFailUrl;
    }

    public static void setLishiH5CollectCallbackId(JsWebFragment fragment, String str) {
        fragment.mLishiH5CollectCallbackId = str;
    }

    public static void setLastLookUrl(JsWebFragment fragment, String str) {
        fragment.mLastLookUrl = str;
    }

    public static void setLoadingUrl(JsWebFragment fragment, boolean z) {
        fragment.mLoadingUrl = z;
    }

    public static int getFromType(JsWebFragment fragment) {
        return fragment.mFromType;
    }

    public static String getFloatSavedUrl(JsWebFragment fragment) {
        return fragment.mFloatSavedUrl;
    }

    public static int getJsapiStatusType(JsWebFragment fragment) {
        return fragment.jsapiStatusType;
    }

    public static void setJsapiStatusType(JsWebFragment fragment, int i2) {
        fragment.jsapiStatusType = i2;
    }

    public static void setLocalPort(JsWebFragment fragment, int i2) {
        fragment.mLocalPort = i2;
    }

    public static String getBanner(JsWebFragment fragment) {
        return fragment.mBanner;
    }

    public static void setBanner(JsWebFragment fragment, String str) {
        fragment.mBanner = str;
    }

    public static boolean isNeedBlock(JsWebFragment fragment) {
        return fragment.mNeedBlock;
    }

    public static void setNeedBlock(JsWebFragment fragment, boolean z) {
        fragment.mNeedBlock = z;
    }

    public static String invokeGetWebInnerForwardUrl(JsWebFragment fragment, String str, String str2) {
        return fragment.getWebInnerForwardUrl(str, str2);
    }

    public static LinkMessageProto.LinkMessage invokeGetCurPageLinkMessage(JsWebFragment fragment) {
        return fragment.getCurPageLinkMessage();
    }

    public static String invokeGetWebDescription(JsWebFragment fragment) {
        return fragment.getWebDescription();
    }

    public static String invokeGetWebTitle(JsWebFragment fragment) {
        return fragment.getWebTitle();
    }

    public static void invokeGetLinkMessageAndFinish(JsWebFragment fragment, LinkMessageProto.LinkMessage linkMessage) {
        fragment.getLinkMessageAndFinish(linkMessage);
    }

    public static String invokeGetImageUrl(JsWebFragment fragment) {
        return fragment.getImageUrl();
    }

    public static void invokeGetStepCount(JsWebFragment fragment, BaseJsApi jc, String str) {
        fragment.getStepCount(jc, str);
    }

    public static Map getOAuthTasks(JsWebFragment fragment) {
        return fragment.mOAuthTasks;
    }

    public static HashSet getNoAuthUrlSet(JsWebFragment fragment) {
        return fragment.mNoAuthUrlSet;
    }

    public static void setCode(JsWebFragment fragment, String str) {
        fragment.mCode = str;
    }

    public static void setPath(JsWebFragment fragment, String str) {
        fragment.mPath = str;
    }

    public static void setQrContent(JsWebFragment fragment, String str) {
        fragment.mQrContent = str;
    }

    public static List getWebSchemeInterfaces() {
        return iWebSchemeInterfaces;
    }

    public static FloatWindowUtils getFloatWindowUtils() {
        return mFloatWindowUtils;
    }

    public static HashSet getSslSkips() {
        return sslSkips;
    }

    public static String invokeGetOfflineAppAgentId(JsWebFragment fragment) {
        return fragment.getOfflineAppAgentId();
    }

    public static String invokeParseCode(String url) {
        return parseCode(url);
    }

    public static boolean invokeIsSkipSsl(String str) {
        return isSkipSsl(str);
    }

    public static String invokeGetNotSupportFloatWindowMsg(JsWebFragment fragment) {
        return fragment.getNotSupportFloatWindowMsg();
    }

    public static String invokeGetValidUrl(JsWebFragment fragment, String str) {
        return fragment.getValidUrl(str);
    }

    public static Corpinfo.CorpConfig getCorpConfig(JsWebFragment fragment) {
        return fragment.mCorpConfig;
    }

    public static int getCurrentShareType(JsWebFragment fragment) {
        return fragment.mCurrentShareType;
    }

    public static void setIsStartRecordVoiceBufferInterfaceSuccess(JsWebFragment fragment, boolean z) {
        fragment.mIsStartRecordVoiceBufferInterfaceSuccess = z;
    }

    public static void setCustomForwadMsg(JsWebFragment fragment, LinkMessageProto.LinkMessage linkMessage) {
        fragment.mCustomForwadMsg = linkMessage;
    }

    public static DatePickerHelper getDatePickerHelper(JsWebFragment fragment) {
        return fragment.mDatePickerHelper;
    }

    public static void setJsapiColorResource(JsWebFragment fragment, int i2) {
        fragment.jsapiColorResource = i2;
    }

    public static LinkMessageProto.LinkMessage getCustomForwadMsg(JsWebFragment fragment) {
        return fragment.mCustomForwadMsg;
    }

    public static JsHost.LocalFileManager getLocalFileManager(JsWebFragment fragment) {
        return fragment.localFileManager;
    }

    public static void setCurrentShareType(JsWebFragment fragment, int i2) {
        fragment.mCurrentShareType = i2;
    }

    public static void setLocalFileManager(JsWebFragment fragment, JsHost.LocalFileManager localFileManager2) {
        fragment.localFileManager = localFileManager2;
    }

    public static void setDatePickerHelper(JsWebFragment fragment, DatePickerHelper datePickerHelper) {
        fragment.mDatePickerHelper = datePickerHelper;
    }

    public static int getJsapiColorResource(JsWebFragment fragment) {
        return fragment.jsapiColorResource;
    }

    public static String invokeGetTargetUrl(JsWebFragment fragment) {
        return fragment.getTargetUrl();
    }

    public static class JsEvent {
        public String mEventName = null;
        public Map<String, Object> mParam = null;

        public Map<String, Object> getParam() {
            return mParam;
        }

        public void setEventName(String value) {
            mEventName = value;
        }

        public void setParam(Map<String, Object> value) {
            mParam = value;
        }

        @Override
        public String toString() {
            return StringUtil.formatPairs("mEventName", mEventName, "mParam", mParam);
        }
    }

}
