package com.tencent.wework.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.common.views.dialog.ShareDialog;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;
import com.tencent.wework.msg.MediaSendData;
import com.tencent.wework.msg.api.AbstractVoipSdkApi;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatWindowUtils;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.IGetApprovalSessionCallback;
import com.tencent.weworklocal.foundation.callback.IPostApprovalImageCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.WorkflowApplyService;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.ContactChooseService;
import unnamed.ProxyChecker;
import unnamed.DialogItem;
import unnamed.ToastUtil;
import unnamed.ThreadUtil;
import unnamed.IWebView;
import unnamed.ConfigManager2;
import unnamed.QrDecoder;
import unnamed.EnterpriseAppMainHelper;
import unnamed.MessageHelper;
import unnamed.DialogHelper;
import unnamed.AppEventReporter;
import unnamed.BitmapFileSaver;
import unnamed.StringRes6;
import unnamed.Logger3;
import unnamed.CorpManager;
import unnamed.WwLog;
import unnamed.StringChecks;
import unnamed.AccountManager3;
import unnamed.ConversationManager;

public class JsWebFragment extends SuperFragment implements TopBarView.TopBarButtonListener,
        View.OnLongClickListener, INotificationObserver {
    private long mMessageId;
    private int mMessageSubId;
    public WebViewMenuBuilder mMenuBuilder = null;
    public IWebView mWebView = null;
    public JsWebHandler mJsApiHandler = null;
    private String mUrl = null;
    private String mTitle = null;
    public Bitmap mPageReceivedIcon = null;
    private boolean mReqestSessionKey = false;
    private long mConvId = 0;
    private long mOpenId = 0;
    private String mFloatSavedUrl = null;
    private String mLastLookUrl = null;
    private Bitmap mExtraBitmap = null;
    private String mExtraTitle = null;
    private String mLishiH5CollectCallbackId;
    private String mPath;
    public Bundle mBundle;
    private EnterpriseAppMainHelper mEnterpriseAppMainHelper;
    public Context mContext;
    private FrameLayout mParent;
    /**
     * Shared by all instances through a static field.
     */
    private static FloatWindowUtils mFloatWindowUtils = FloatWindowUtils.getInstance();

    public static JsWebFragment newInstance(Bundle data) {
        final JsWebFragment fragment = new JsWebFragment();
        fragment.setArguments(data);
        return fragment;
    }

    public static class JsEvent {
        public String mEventName = null;
        public Map<String, Object> mParam = null;

        public Map<String, Object> getParam() {
            return mParam;
        }

        public void setEventName(String name) {
            mEventName = name;
        }

        public void setParam(Map<String, Object> param) {
            mParam = param;
        }

        @Override
        public String toString() {
            return StringUtil.toKeyValueString("mEventName", mEventName
                    , "mParam", mParam);
        }
    }

    private void onCheckUrlBeforeLoad(int checkSpecialUrlResult) {
        Logger3.debug("JsWebFragment", "checkUrlBeforeLoad errorCode: ", checkSpecialUrlResult, "  mUrl: ", mUrl);

        // 检验结果非法
        if (checkSpecialUrlResult == 1) {
            setErrorPageMode(4, -12, null, null, null);

            return;
        }

        // 判断是否为 OpenAPI 重定向地址
        boolean openApi = AppEventReporter.getInstance().IsOpenAPIRedirectURL(mUrl);
        // Cookies are synced before either branch, so the direct load and the OAuth path both see
        // them.
        syncCookies(mUrl);
        if (!openApi) {
            loadUrl();
            return;
        }

        // 需要验证手势密码
        if (needVerifyGesutre(mUrl)) {
            if (ProxyChecker.needSetupGesture()) {
                showSetupGestureDialog();
            } else {
                final Intent intent = AccountManager3
                        .getInstance().createIntent_SettingGesturePwdActivity(AccountManager3.getInstance().get_PAGE_TYPE_VERIFY_OAUTH_GestureDefine());
                startActivityForResult(intent, 1108);
            }

            return;
        }

        checkOAuth();
    }

    // 下载附加图片
    private void downloadExtraBitmap(final String url) {
        // Performs blocking network I/O on the calling thread. An I/O failure leaves mExtraBitmap
        // unchanged. A stream that cannot be decoded sets it to null.
        InputStream is = null;
        try {
            URL imageUrl = new URL(url);
            URLConnection conn = imageUrl
                    .openConnection();
            conn.connect();
            is = conn.getInputStream();
            mExtraBitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }

    private void dialNumber(final String num) {
        try {
            // Exceptions, for example when no activity handles ACTION_DIAL, are logged rather than
            // thrown.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num)));
        } catch (final Throwable e) {
            Logger3.logException(5, "JsWebFragment", "dial num exception", e);
        }
    }

    private static void copyAndShowToast(final String text) {
        StringChecks.copyToClipboard(text);
        ToastUtil.showRes(StringRes6.copy_success, Toast.LENGTH_SHORT);
    }

    private void onMeetingLoginCodeResult(final String url
            , final ICommonStringCallback callback, final TencentMeetingProtocol.GetMeetingLoginCodeRsp rsp) {
        final String code = StringChecks.bytesToString(rsp.code);
        final Uri newUri = urlAppendMeetingCode(Uri.parse(url), code);
        Logger3.info("JsWebFragment", "shouldAddParamMatchMeetingPrefix suc", newUri.toString());
        // Code 0 carries the URL with the meeting code appended. The error path answers code 1
        // with the unchanged URL.
        callback.onResult(0, newUri.toString());
    }

    private static void onMeetingLoginCodeError(final String url
            , final ICommonStringCallback callback, final CgiError e) {
        Logger3.info("JsWebFragment", "shouldAddParamMatchMeetingPrefix fail", url);
        callback.onResult(1, url);
    }

    private void onRoundRectAnimationEnd() {
        // The fragment-saved flag ensures float info is added only once per fragment.
        if (!isFragmentSave()) {
            final String contactUid = ((SuperActivity) getActivity()).mReportUid;
            final String topTitle;
            if (mOpenId == 0) {
                if (mMessageId == 0) {
                    topTitle = this.mTitle;
                } else {
                    // A message-based page prefers the extra title when it is non-empty.
                    topTitle = (TextUtils.isEmpty(mExtraTitle)) ? this.mTitle : mExtraTitle;
                }
            } else {
                // 通过openApi启动的对话
                topTitle = getTopBarWebTitle(this.mTitle);
            }
            // 调用浮窗工具类往栈顶存图标地址
            AbstractVoipSdkApi.ReportInfo reportInfo = AbstractVoipSdkApi.getInstance().getReportInfo(contactUid);
            // App type is reported only for conversations opened through OpenAPI, and -1
            // otherwise.
            int type =  mOpenId > 0 ? reportInfo.appType : -1 ;
            mFloatWindowUtils.addFloatInfo(this, mFloatWindowUtils
                    .createFloatInfo(mFloatSavedUrl, TextUtils.isEmpty(topTitle) ? mLastLookUrl : topTitle
                            , mPageReceivedIcon, System.currentTimeMillis(), mOpenId, type)
                    , getActivity().getWindow());

            this.setFragmentSave(true);
        }
        FloatWindowUtils.overlayEnabled = false;
        // The container is hidden before finish. After 1000 ms the root view and full opacity are
        // restored.
        mParent.setAlpha(0f);
        // 销毁资源
        finish();
        new Handler().postDelayed(() -> {
            mRootView.setVisibility(View.VISIBLE);
            mParent.setAlpha(1f);
        }, 1000);
    }

    private void loadUrl()
    {
        // Checks run in order: empty URL, then missing WebView, then network error. Each one stops
        // the load.
        if (TextUtils.isEmpty(mUrl)) {
            Logger3.warn("JsWebFragment.Url", "loadUrl empty url");
            setErrorPageMode(2, -12, null, null, null);
            return;
        }

        if (mWebView == null) {
            Logger3.error("JsWebFragment.Url", "loadUrl mWebView == null");
            setErrorPageMode(1, -1, null, null, null);

            return;
        }

        if (checkNetworkError()) {
            return;
        }

        // A non-empty saved URL in the bundle takes precedence over mUrl.
        final boolean isUrlFromSavedKey = mBundle != null && !TextUtils.isEmpty(mBundle.getString("save_key_url"));
        final String originalUrl = isUrlFromSavedKey ? mBundle.getString("save_key_url") : mUrl;
        Logger3.info("JsWebFragment.Url", "loadUrl", isUrlFromSavedKey, mUrl, originalUrl);


        // 要申请 URL 的 Ticket
        if (mReqestSessionKey) {
            showLoadingCircleView(getString(StringRes6.loading));
            WorkflowApplyService.getService().GetApprovalSessionReq(false, new IGetApprovalSessionCallback() {
                @Override
                public void onResult(final boolean succ, final String key) {
                    Logger3.trace("JsWebFragment", "startWebActivityForWorkflow GetApprovalSessionReq succ:", succ,
                            " key:", TextUtils.isEmpty(key) ? key : "***");

                    String url = originalUrl;
                    do {
                        if (!succ) {
                            break;
                        }

                        Uri uri = Uri.parse(url);
                        Set<String> queryParameterNames = uri.getQueryParameterNames();
                        if (queryParameterNames == null || queryParameterNames.isEmpty()) {
                            url += "?sessionkey=" + key;
                            break;
                        }
                        // An existing sessionkey parameter is kept as is and nothing is appended.
                        if (!queryParameterNames.contains("sessionkey")) {
                            url += "&sessionkey=" + key;
                        }
                    } while (false);

                    // Reference comparison: url is a different object only if a key was appended.
                    // Only then is the request flag cleared. After a failure, or when the key was
                    // already present, the next load asks for a session key again.
                    if (url != originalUrl) {
                        Logger3.trace("JsWebFragment", "startWebActivityForWorkflow GetApprovalSessionReq: ",
                                TextUtils.isEmpty(key) ? url : url.replace(key, "***"));
                        url = debugReplaceUrl(url, getDebugRegex(), getDebugReplaceString());
                        // A URL restored from saved state is not written back into mUrl.
                        if (!isUrlFromSavedKey) {
                            JsWebFragment.setUrl(JsWebFragment.this, url);
                        }
                        JsWebFragment.setReqestSessionKey(JsWebFragment.this, false);
                    }

                    JsWebFragment.invokeHideLoading(JsWebFragment.this);
                    JsWebFragment.invokeCheckProxyAndLoadUrl(JsWebFragment.this, url);
                }
            });

            return;
        }

        final String url = originalUrl;
        Logger3.log(4, "JsWebFragment", "loadUrl ddurl:" + url);
        checkProxyAndLoadUrl(url);
    }

    private boolean needTransferWebInnerForward(String url){
        Uri uri = Uri.parse(url);
        String  host =  uri.getHost();
        String current =  WwUtil.getDeviceCode();
        // Returns true whenever the host differs from the device code, ignoring case.
        if(!host.equalsIgnoreCase(current)){
            return true;
        }

        return false;
    }

    /*
     * 仅部分应用在oauth的回调中会验证手势密码，借助openSendAuth字段来识别
     */
    private boolean needVerifyGesutre(final String url) {
        final Uri uri = Uri.parse(url);
        final String agentid = uri.getQueryParameter("agentid");

        // A URL without agentid never needs gesture verification.
        if (!TextUtils.isEmpty(agentid)) {
            final List<AppItemData> appItemList = mEnterpriseAppMainHelper.getAppItemList();
            for (final AppItemData appItemData : appItemList) {
                // agentid is compared with the decimal string of appOpenId, and only apps with
                // openSendAuth set qualify.
                if (appItemData.openSendAuth && agentid.equals(appItemData.appOpenId + "")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**********************************
     * intent-in
     *********************************/
    public static Intent newCommonIntent(Context context, String title, String url) {
        // A null context falls back to the application context.
        if (context == null) {
            context = WwUtil.appContext;
        }

        Intent intent = new Intent(context, JsWebFragment.class);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", url);

        return intent;
    }

    private boolean notifyWebViewEvent(final Bundle data) {
        if (data == null) {
            return false;
        }

        final String eventName = data.getString("eventName");
        final String info = data.getString("info");

        final JsEvent jsEvent = new JsEvent();
        jsEvent.setEventName(eventName);
        // The event parameters carry only the event name.
        jsEvent.setParam(newParam("eventName", eventName));

        WwUtil.getSingletonHelper().postEvent("topic_web_view_event", 0, 0
                , 0, jsEvent);

        return true;
    }

    public static Bundle obtainBundle(final String title, final String url, final long agentId) {
        final Bundle result = new Bundle();
        result.putInt("extra_tab_nav_bar_color", ConfigManager2.getInstance().getWw230TabNavbarColor(
                WwUtil.appContext, true, 0)
        );
        result.putString("extra_web_title", title);
        result.putString("extra_web_url", url);
        result.putLong("extra_open_app_id", agentId);

        return result;
    }

    /*
     * 生成图片后直接触发长按事件
     */
    private Bitmap mLongClickBitmap;

    private boolean onBase64ImageLongClick(final String codeText) {
        // Handles data URIs only. 7 is the length of "base64,". Example: in
        // "data:image/png;base64,AAAA" the marker is at 15 and the payload starts at 22. The
        // length check rejects an empty payload.
        if (codeText.startsWith("data:image/")) {
            int marker = codeText.indexOf("base64,");
            int index = marker + 7;
            if (marker >= 0 && index < codeText.length()) {
                byte[] decode = Base64.decode(codeText.substring(index), Base64.DEFAULT);
                mLongClickBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                // Undecodable data returns false so the caller can fall back to other handling.
                if (mLongClickBitmap != null) {
                    onImageLongPress(mLongClickBitmap);
                    return true;
                }
            }
        }
        return false;
    }

    private void onForwardMsg() {
        // A page URL takes precedence: forward the page through the multi-select picker (113).
        // Otherwise forward the message (102) only if a message id is set.
        if(TextUtils.isEmpty(mWebView.getUrl()) == false){
            Intent  intent = new Intent();
            intent.putExtra("select_extra_key_filter_cross_deploy_data",false); //跨企信息是否过滤
            intent.putExtra("select_extra_key_is_filter_external_group", false); // 是否过滤对外群
            ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti(getActivity(), 113,
                    1, 0L, 1L,null, "", getShareTips(),intent);
        }
        else if (mMessageId > 0) {
            ContactChooseService.getInstance().openSelectForMsgForward(getActivity(), 102,
                    1, mConvId, mMessageId
                    , String.valueOf(mMessageSubId), "", getShareTips());
            return;
        } else {
            Logger3.warn("JsWebFragment", "onForwardMsg do nothing");
        }
    }

    private void onImageLongPress(Bitmap bitmap) {
        ToastUtil.showText("on long press", Toast.LENGTH_LONG);
        // Cleared first so a path from an earlier long press is never reused.
        mPath = null;
        if (bitmap == null) {
            return;
        }
        // Send and favorite are always offered. Save and share to WeChat depend on corp policy,
        // and share also needs WeChat installed.
        List<DialogItem> items = new ArrayList<>(2);
        items.add(new DialogItem(WwUtil.getStringRes(StringRes6.send_to_chat), 1));
        items.add(new DialogItem(WwUtil.getStringRes(StringRes6.favorite), 4)); //收藏
        if (CorpManager.getInstance().isSecureAllowSave()) {
            items.add(new DialogItem(WwUtil.getStringRes(StringRes6.save_image), 2));
        }
        if (WXSDKEngine.getInstance().isWxInstalled() && CorpManager.getInstance().isSecureAllowShareToWx()) { //分享到微信
            items.add(new DialogItem(WwUtil.getStringRes(StringRes6.share_to_wechat), 7));
        }
        CustomListDialog dialog = DialogHelper.showListDialog(mContext, null, items, new CustomListDialog.OnListItemClickListener() {
            @Override
            public void onListItemClick(DialogItem item) {
                switch (item.itemId) {
                    case 1: {
                        showProgress("");
                        ThreadUtil.runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                // The bitmap is saved on a background thread. The forward picker
                                // opens on the main thread only if saving produced a path. The
                                // progress is dismissed either way.
                                String path = BitmapFileSaver.saveBitmap(bitmap);
                                if (!TextUtils.isEmpty(path)) {
                                    setPath(JsWebFragment.this, path);
                                    ThreadUtil.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ContactChooseService.getInstance().openSelectForMsgForward(getActivity(), 101, 0L, 1L, null);
                                        }
                                    });
                                }
                                dismissProgress();
                            }
                        });
                        break;
                    }
                    case 2: {
                        invokeGoSaveImage(JsWebFragment.this, bitmap);
                        break;
                    }
                    case 4: {
                        invokeHandleCollect(JsWebFragment.this, bitmap);
                        break;
                    }
                    case 6: {
                        invokeOnQrCodeReginze(JsWebFragment.this, getQrContent(JsWebFragment.this));
                        break;
                    }
                    case 7: {
                        invokeOnShareImageToWx(JsWebFragment.this, bitmap);
                        break;
                    }
                }
            }
        });
        // The QR option (id 6) is added only after decoding finds content, by updating the dialog
        // that is already showing. The contains check keeps it from appearing twice.
        QrDecoder.decode(bitmap, new QrDecoder.QrResultCallback() {
            @Override
            public void onQrResult(String url, String origin) {
                setQrContentType(JsWebFragment.this, StringUtil.nullToEmpty(url));
                setQrContent(JsWebFragment.this, origin);
                if (!StringUtil.isBlank(origin)) {
                    DialogItem dialogItem = new DialogItem(WwUtil.getStringRes(StringRes6.recognize_qr_code), 6);
                    if (!items.contains(dialogItem)) {
                        items.add(dialogItem);
                        dialog.setItems(items);
                    }
                }
            }
        });
    }

    private void onJsPreviewImageResult(int resultCode, Intent data) {
        if (data == null){
            Logger3.warn("JsWebFragment", "onJsSelectContactResult null data");
            return;
        }
        try {
            final Bundle bundle = data.getBundleExtra("extra_key_saved_data");
            final String id = bundle.getString("extra_js_callback_id");
            // Result mapping for JS: cancelled gives 1, OK gives 0, anything else gives 2. If
            // reading the result throws, it is only logged and no JS callback is made.
            if (resultCode == Activity.RESULT_CANCELED) {
                mJsApiHandler.notifyJsMessageHandled(id, 1, null);
            } else if (Activity.RESULT_OK == resultCode){
                Map<String, Object> userInfoMap = new HashMap<>();
                String[] urls = data.getStringArrayExtra("extra_key_image_urls");
                // A missing list is sent as an empty array, so JS always receives an array.
                userInfoMap.put("imageUrls", urls == null ? new String[0] : urls);
                mJsApiHandler.notifyJsMessageHandled(id, 0, userInfoMap);
            } else  {
                mJsApiHandler.notifyJsMessageHandled(id, 2, null);
            }
        } catch (Throwable e) {
            Logger3.warn("JsWebFragment", "onJsSelectContactResult err: ", e);
            return;
        }
    }

    private void onJsSelectImageResult(int resultCode, Intent data) {
        if (data == null){
            Logger3.warn("JsWebFragment", "onJsSelectImageResult null data");
            return;
        }
        try {
            final Bundle bundle = data.getBundleExtra("extra_saved_data");
            final String id = bundle.getString("extra_js_callback_id");
            if (resultCode == Activity.RESULT_CANCELED) {
                mJsApiHandler.notifyJsMessageHandled(id, 1, null);
            } else if (Activity.RESULT_OK == resultCode){
                final List<MediaSendData> extra_data = (List)data
                        .getSerializableExtra("album_extra_key_extra_data");
                final int selectCnt = (extra_data == null ? 0 : extra_data.size());

                final ArrayList<String> medias = new ArrayList<>();
                if (extra_data != null) {
                    for (MediaSendData item : extra_data) {
                        final String path = item.getContentPath();
                        // Only type 3 items whose file still exists are uploaded. Everything else
                        // counts only towards selectCnt.
                        if (item.getType() != 3 || !FileUtil.fileExists(path)) {
                            continue;
                        }
                        medias.add(path);
                    }
                }

                final int uploadCnt = medias.size();
                // Nothing uploadable: reply with code 2 and report every picked item as failed,
                // without starting any upload.
                if (uploadCnt < 1) {
                    Map<String, Object> userInfoMap = new HashMap<>();
                    userInfoMap.put("uploadFailCnt", selectCnt);
                    mJsApiHandler.notifyJsMessageHandled(id, 2, userInfoMap);
                } else {

                    IPostApprovalImageCallback callback = new IPostApprovalImageCallback() {
                        // Fixed-size lists pre-filled with null, indexed like medias, so results
                        // keep the order the images were picked in.
                        List<String> imageUrls = Arrays.asList(new String[uploadCnt]);
                        List<String> fileIds = Arrays.asList(new String[uploadCnt]);
                        int resultCount = 0;
                        @Override
                        public void onResult(final boolean succ, final String img_url, final String key
                                , final String file_id) {
                            Logger3.trace("JsWebFragment", "onJsSelectImageResult: ", succ, img_url, key, file_id, resultCount);

                            try {
                                // Temporary album-cache copies are deleted whether or not the
                                // upload succeeded. Errors here are ignored so the result is still
                                // counted.
                                if (key != null && key.startsWith(MessageHelper.getInstance().get_TEMP_IMAGE_CACHE_ROOT_PATH_CustomAlbumEngine())) {
                                    FileUtil.deleteFilePath(key);
                                }
                            }catch (Exception ex) {

                            }

                            if (succ) {
                                int cnt = 0;
                                for (String path : medias) {
                                    // Find the first slot whose path equals the uploaded key and
                                    // is still empty in both lists. Two picks of the same file
                                    // therefore fill different slots. If nothing matches, cnt ends
                                    // at uploadCnt and the bounds check below drops the result.
                                    if (path.equals(key) && imageUrls.get(cnt) == null && fileIds.get(cnt) == null) {
                                        break;
                                    }
                                    cnt++;
                                }
                                if (cnt >= 0 && cnt < uploadCnt) {
                                    imageUrls.set(cnt, img_url);
                                    fileIds.set(cnt, file_id);
                                }
                            }

                            // Every callback counts, failed ones too, so the JS reply is built
                            // only after the last of the uploadCnt results arrives, whatever their
                            // order.
                            if (++resultCount < uploadCnt) {
                                return;
                            }

                            String[] urls = toUrlArray(imageUrls);
                            String[] ids = toUrlArray(fileIds);
                            Logger3.trace("JsWebFragment", "onJsSelectImageResult: ",
                                    urls.length, Arrays.toString(urls),
                                    ids.length, Arrays.toString(ids));

                            Map<String, Object> userInfoMap = new HashMap<>();
                            if (urls.length > 0) {
                                userInfoMap.put("imageUrls", urls);
                                userInfoMap.put("fileIds", ids);
                                // selectCnt counts every picked item, including those skipped at
                                // the type and file check. Example: 5 picked and 3 URLs returned
                                // gives uploadFailCnt 2.
                                userInfoMap.put("uploadFailCnt", selectCnt - urls.length);
                                mJsApiHandler.notifyJsMessageHandled(id, 0, userInfoMap);
                            } else {
                                userInfoMap.put("uploadFailCnt", selectCnt);
                                mJsApiHandler.notifyJsMessageHandled(id, 2, userInfoMap);
                            }

                            DialogHelper.dismissProgress(getActivity());
                        }
                    };

                    for (String path : medias) {
                        Logger3.trace("JsWebFragment", "onJsSelectImageResult upload: ", path);
                        WorkflowApplyService.getService().PostApprovalImage(FileUtil.readFileBytesByPath(path),
                                path.getBytes(), callback);
                    }
                    // The progress dialog is shown after all uploads are posted. The last callback
                    // dismisses it.
                    DialogHelper.showProgress(mContext, WwUtil.getStringRes(StringRes6.uploading));
                }
            } else {
                mJsApiHandler.notifyJsMessageHandled(id, 2, null);
            }
        } catch (Throwable e) {
            Logger3.warn("JsWebFragment", "onJsSelectImageResult err: ", e);
        }
    }

    private void onLishiH5BtnRefresh() { // 历史 H5
        if (mLishiH5CollectCallbackId != null && mJsApiHandler != null) {
            try {
                mJsApiHandler.notifyJsMessageHandled(mLishiH5CollectCallbackId, 0,
                        null);
            } catch (final Throwable e) {
                Logger3.warn("JsWebFragment", "onLishiH5BtnRefresh err:", e.getMessage());
            }
        }
    }

    private void onMenuClick(View v) {
        String host = null;
        int port = -1;
        try {
            URL url = new URL(getTargetUrl());
            host = url.getHost();
            port = url.getPort();
            if (port == -1) {
                port = url.getDefaultPort();
            }
        } catch (Exception e) {

        }
        Logger3.debug("JsWebFragment", "onMenuClick: ", WwLog.urlEncode(getTargetUrl()), host, port);
        ShareDialog dialog = mMenuBuilder.buildShareDialog();
        // If the URL could not be parsed, host stays null: neither the host nor the proxy tag is
        // shown.
        if (host != null) {
            // The dialog gets the bare host before the port is appended.
            dialog.setHost(host);
            host += (port != -1 ? ":" + port : "");

            if (Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetProxySrvice()
                    .checkUseSmartProxyByAgentDomain(host)) {
                dialog.showSmartProxyTag();
            }
        }
        dialog.show();
    }

    private void onOpenApp() {
        if (mBundle == null) {
            return;
        }
        long agentId = mBundle.getLong("extra_open_app_id", 0);
        Logger3.debug("JsWebFragment", "onOpenApp", "appId", agentId);
        // Only a positive app id starts an OpenAPI conversation. A missing bundle or id does
        // nothing.
        if (agentId > 0) {
            ConversationManager.getInstance().startOpenApiConversation(agentId);
        }
    }
}
