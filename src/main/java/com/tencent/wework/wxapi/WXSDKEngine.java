/*
 * Wraps the WeChat open SDK in one lazily built singleton that sends share, login, payment, card,
 * scan, mini program and webview requests and routes WeChat's responses back to callers. Most
 * share methods build a WXMediaMessage with a JPEG thumbnail from compressThumbnail and hand it to
 * sendRequest. sendRequest fills a blank transaction with the request type, stores the callback
 * under that key in pendingCallbacks, checks that WeChat is installed, registers the app and
 * sends. onResp rebuilds the same key from the response type, and dispatchResult looks up the
 * stored callback, so callbacks are matched by request type rather than per request. Login,
 * payment and mini program launches keep their own callback fields instead, which the notify
 * methods read; the payment and mini program fields are cleared after one use.
 */
package com.tencent.wework.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.HandleScanResult;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.annotation.Export;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;

import oicq.wlogin_sdk.tools.util;

import unnamed.AppConfig;
import unnamed.AppLogger;
import unnamed.DebugToggles;
import unnamed.DialogHelper;
import unnamed.DrawableIds;
import unnamed.MessageDialogHelper;
import unnamed.ReportLogger;
import unnamed.StringChecks;
import unnamed.StringIds;
import unnamed.TextJoiner;
import unnamed.ThreadUtil;

/**
 * Exported singleton; obtain it through getInstance so every caller shares one IWXAPI and one
 * callback table.
 */
@Export(types = { "mail", "local" })
public class WXSDKEngine {
    // Held weakly, so the login callback must be kept alive elsewhere; once it is collected,
    // notifyAuthOk and notifyAuthFail drop the result silently.
    public WeakReference<AuthCallback> authCallbackRef = null;
    public WeakReference<PayCallback> payCallbackRef = null;
    // Strong reference set by launchMiniProgram and cleared by notifyMiniProgramResult after
    // delivering one result.
    public ResultCallback miniProgramCallback = null;
    // Strong reference to the payment callback, kept until notifyPayResult delivers a result and
    // clears it.
    public PayCallback payCallback = null;
    public IWXAPI wxApi = null;
    // Keyed by transaction string, which is the request type as text because transactionId returns
    // its prefix unchanged. A later request of the same type replaces the earlier entry. Values
    // are soft references, so a callback may be reclaimed before its response arrives.
    public HashMap<String, SoftReference<WxSdkCallback>> pendingCallbacks;
    // Set only for request type 5 in registerCallback and cleared again in dispatchResult when a
    // type 5 response is dispatched.
    public WxSdkCallback lastCallback;
    // Volatile so the double-checked locking in getInstance never publishes a partly built engine
    // to another thread.
    public volatile static WXSDKEngine instance ;
    // When non-null, this value replaces the SDK's install check in isWxInstalled, and therefore
    // in every install check in this class.
    public static Boolean wxInstalledOverride = null;
    public static int initCount;
    
    // Runs once, from getInstance. WwUtil.appContext must already be set, because both the IWXAPI
    // creation and the log line read it.
    public WXSDKEngine() {
        super();
        this.pendingCallbacks = new HashMap<>();
        this.lastCallback = null;
        this.wxApi = WXAPIFactory.createWXAPI(WwUtil.appContext, AppConfig.appId, false);
        AppLogger.logVerbose("WXSDK", "init", WwUtil.appContext.getPackageName(), AppConfig.appId);
    }

    // The first null check skips locking on the common path. The second check, made under the
    // class lock, stops two threads that both saw null from building two engines.
    public static WXSDKEngine getInstance() {
        if (instance == null) {
            synchronized (WXSDKEngine.class) {
                if (instance == null) {
                    instance = new WXSDKEngine();
                }
            }
        }

        return instance;
    }

    // Casts the drawable to BitmapDrawable, so the resource must be a bitmap or a
    // ClassCastException is thrown.
    public static Bitmap getAltBitmap() {
        return ((BitmapDrawable) WwUtil.appContext.getResources().getDrawable(DrawableIds.altThumbnail)).getBitmap();
    }

    // Safe to call repeatedly; senders call it before each send, and a false result is only
    // logged, never returned.
    public void registerApp() {
        if (!wxApi.registerApp(AppConfig.appId)) {
            AppLogger.logVerbose("gray", "api.registerApp false");
        }
    }

    // Registers the app before the install check. Returns false without storing the callback when
    // WeChat is missing. A null callback keeps whatever callback was stored earlier.
    public boolean sendAuthRequest(AuthCallback callback) {
        registerApp();

        if (!isWxInstalled()) {
            return false;
        }

        if (callback != null) {
            authCallbackRef = new WeakReference<>(callback);
        }

        SendAuth.Req req = new SendAuth.Req();
        // Requests five scopes in one comma-joined string.
        req.scope = "snsapi_userinfo,"
                + "snsapi_contact,"
                + "snsapi_message,"
                + "snsapi_runtime_sdk,"
                + "snsapi_channels_watchstream";
        req.state = "none";
        // The transaction is the literal "auth", which getTransactionType maps to
        // TransactionType.Auth.
        req.transaction = transactionId("auth");
        boolean ret = wxApi.sendReq(req);
        AppLogger.logDebug("WXSDKEngine", "send req:", req, "ret:", ret);
        return ret;
    }

    // Returns false with code -101 when the file is missing, or with -102 when the SDK rejects the
    // file object. Otherwise the result is that of sendRequest, which reports -100 asynchronously
    // if WeChat is absent.
    public boolean shareFile(Context ctx, String filePath, String title, String description, int thumbRes, boolean toMoments, WxSdkCallback callback) {
        AppLogger.logVerbose("WXSDKEngine", "filePath: ", filePath, " title: ", title, " description", description);

        File file = new File(filePath);
        if (!file.exists()) {
            ReportLogger.logAssert("WXSDKEngine", "sendFileToWX", "file do not exist!");
            if (callback != null) {
                callback.onWxSdkRespCallback(-101, "sendFileToWX file do not exist!");
            }

            return false;
        }

        WXFileObject fileObj = new WXFileObject(filePath);
        if (!fileObj.checkArgs()) {
            // Shows the over-size dialog only when the calling context is an Activity and the file
            // exceeds 10 MB; other argument failures return without any dialog.
            checkFileSizeLimit(ctx, filePath, null);
            if (callback != null) {
                callback.onWxSdkRespCallback(-102, "sendFileToWX file exceed limit!");
            }

            return false;
        }

        // On Android N and later, when WeChat accepts content URIs, the path is swapped for a
        // shareable URI and read access (flag 1) is granted to the WeChat package. Any failure is
        // swallowed and the plain path is kept.
        if (supportsFileSharing() && isNougatOrLater()) {
            try {
                Uri fileUri = FileUtil.getShareUri(filePath);
                WwUtil.appContext.grantUriPermission("com.tencent.mm", fileUri, 1);
                fileObj.setFilePath(fileUri.toString());
            } catch (Throwable ignored) {
            }
        }

        WXMediaMessage msg = new WXMediaMessage(fileObj);
        msg.title = title == null ? "" : title;
        msg.description = description == null ? "" : description;

        // Falls back to the default thumbnail when the resource id does not decode to a bitmap.
        Bitmap thumb = BitmapFactory.decodeResource(WwUtil.getAppResources(), thumbRes);
        msg.thumbData = compressThumbnail(thumb == null ? getDefaultThumbnail() : thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Scene 1 sends to moments; scene 0 sends to a chat.
        if (toMoments) {
            req.scene = 1;
        } else {
            req.scene = 0;
        }

        return sendRequest(req, callback);
    }

    // Returns false on a rejected image without calling the callback; only sendRequest reports
    // through the callback on this path.
    public boolean shareBitmap(Context ctx, Bitmap bitmap, String title, String description, boolean toMoments, WxSdkCallback callback) {
        WXImageObject imageObj = new WXImageObject(bitmap);
        if (!imageObj.checkArgs()) {
            checkFileSizeLimit(ctx, null, bitmap);
            return false;
        }

        WXMediaMessage msg = new WXMediaMessage(imageObj);
        msg.title = title == null ? "" : title;
        msg.description = description == null ? "" : description;
        // The shared image itself is also the source of its thumbnail, scaled and compressed by
        // compressThumbnail.
        msg.thumbData = compressThumbnail(bitmap == null ? getDefaultThumbnail() : bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        if (toMoments) {
            req.scene = 1;
        } else {
            req.scene = 0;
        }

        return sendRequest(req, callback);
    }

    // Takes the scene as a raw int rather than a moments flag. The thumbnail comes from thumbPath
    // when it decodes, otherwise from the default drawable.
    public boolean shareImageFile(Context ctx, String imagePath, String thumbPath, String title, String description, int scene, WxSdkCallback callback) {
        WXImageObject imageObj = new WXImageObject();
        imageObj.setImagePath(imagePath);
        if (!imageObj.checkArgs()) {
            checkFileSizeLimit(ctx, imagePath, null);
            return false;
        }

        // Same URI swap and read grant as in shareFile; on failure the original image path is
        // kept.
        if (supportsFileSharing() && isNougatOrLater()) {
            try {
                Uri fileUri = FileUtil.getShareUri(imagePath);
                WwUtil.appContext.grantUriPermission("com.tencent.mm", fileUri, 1);
                imageObj.setImagePath(fileUri.toString());
            } catch (Throwable ignored) {
            }
        }

        WXMediaMessage msg = new WXMediaMessage(imageObj);
        msg.title = title == null ? "" : title;
        msg.description = description == null ? "" : description;

        Bitmap thumb = getDefaultThumbnail();
        if (!StringUtil.isEmpty(thumbPath)) {
            // Decodes the thumbnail at a 300 target size, the same factor compressThumbnail scales
            // by.
            Bitmap loaded = ImageUtils.decodeBitmapFromPath(thumbPath, 300.0F / 1, null);
            if (loaded != null) {
                thumb = loaded;
            }
        }

        msg.thumbData = compressThumbnail(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;

        return sendRequest(req, callback);
    }

    // Bypasses sendRequest, so no callback is registered and registerApp is not called here. A
    // missing WeChat is reported only through the false return.
    public boolean shareImage(Bitmap bitmap, String title, String description, boolean toMoments) {
        AppLogger.logVerbose("WXSDKEngine", " title: ", title, " description", description);
        if (!isWxInstalled()) {
            AppLogger.logVerbose("WXSDKEngine", "reason: wechat not installed, fail: ");
            return false;
        }

        WXImageObject imageObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(imageObj);
        msg.title = title == null ? "" : title;
        msg.description = description == null ? "" : description;

        final int THUMB_SIZE = 150;
        // Forces a 150 by 150 bitmap regardless of the source aspect ratio.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        if (thumb == null) {
            thumb = getDefaultThumbnail();
        }

        // Tries a lossless PNG first. Only when that exceeds 20 KB (20480 bytes) is it replaced by
        // a quality-20 JPEG, for example a 45000-byte PNG falls back to JPEG.
        byte[] bytes = ImageUtils.compressToBytes(Bitmap.CompressFormat.PNG, thumb, 100);
        msg.thumbData = bytes;
        if (msg.thumbData != null && msg.thumbData.length > 1024 * 20) {
            AppLogger.logVerbose("WXSDKEngine", "sendImageToWX compress", msg.thumbData.length);
            msg.thumbData = ImageUtils.compressToBytes(Bitmap.CompressFormat.JPEG, thumb, 20);
        }

        if (msg.thumbData != null) {
            AppLogger.logVerbose("WXSDKEngine", "sendImageToWX", "msg.thumbData png : ", msg.thumbData.length);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the literal "img", which matches no key in pendingCallbacks, so
        // onResp finds no callback for this share.
        req.transaction = transactionId("img");
        req.message = msg;
        if (toMoments) {
            req.scene = 1;
        } else {
            req.scene = 0;
        }

        boolean ret = wxApi.sendReq(req);
        AppLogger.logDebug("WXSDKEngine", "sendImageToWX return", Boolean.valueOf(ret));
        return ret;
    }

    // The bitmap is passed to compressThumbnail as is; a null bitmap yields null thumbData rather
    // than the default thumbnail.
    public boolean shareWebpage(String url, String title, String description, Bitmap bitmap, boolean toMoments, WxSdkCallback callback) {
        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webObj);
        msg.title = title == null ? "" : title;
        msg.description = description == null ? "" : description;
        msg.thumbData = compressThumbnail(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        if (toMoments) {
            req.scene = 1;
        } else {
            req.scene = 0;
        }

        return sendRequest(req, callback);
    }

    // Always sends to a chat (scene 0). A live thumbnail is set through setThumbImage; a null or
    // recycled one is replaced by the compressed default drawable.
    public boolean shareMiniProgram(String url, String originId, String path, String title, String desc, Bitmap thumb, WxSdkCallback callback, int miniType) {
        WXMiniProgramObject miniObj = new WXMiniProgramObject();
        miniObj.webpageUrl = url;
        miniObj.userName = originId;
        miniObj.path = path;
        miniObj.miniprogramType = miniType;

        WXMediaMessage msg = new WXMediaMessage(miniObj);
        msg.title = title == null ? "" : title;
        msg.description = desc == null ? "" : desc;
        if (thumb != null && !thumb.isRecycled()) {
            msg.setThumbImage(thumb);
        } else {
            msg.thumbData = compressThumbnail(getLegacyThumbnail());
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = 0;

        return sendRequest(req, callback);
    }

    // Picks type 2 only when the build is a debug build and alt is true; every other case uses
    // type 0.
    public boolean shareMiniProgramAuto(String url, String originId, String path, String title, String desc, Bitmap thumb, WxSdkCallback callback, boolean alt) {
        int type;
        if (DebugToggles.isDebugBuild() && alt) {
            type = 2;
        } else {
            type = 0;
        }

        return shareMiniProgram(url, originId, path, title, desc, thumb, callback, type);
    }

    public boolean shareMiniProgramDefault(String url, String originId, String path, String title, String desc, Bitmap thumb, WxSdkCallback callback) {
        return shareMiniProgramAuto(url, originId, path, title, desc, thumb, callback, false);
    }

    // Descriptions longer than 100 characters are cut. For example, a 130-character description
    // becomes its first 100 characters followed by TextJoiner.ellipsis; 100 characters or fewer
    // pass through unchanged.
    public boolean shareWebpageTruncated(String url, String title, String desc, Bitmap thumb, boolean toMoments, WxSdkCallback callback) {
        String finalDesc = desc;
        if (desc != null && desc.length() > 100) {
            finalDesc = desc.substring(0, 100) + TextJoiner.ellipsis;
        }

        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webObj);
        msg.title = title == null ? "" : title;
        msg.description = finalDesc == null ? "" : finalDesc;
        // A null or recycled thumbnail is replaced by the default drawable before compression.
        msg.thumbData = compressThumbnail(thumb == null || thumb.isRecycled() ? getDefaultThumbnail() : thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        if (toMoments) {
            req.scene = 1;
        } else {
            req.scene = 0;
        }

        return sendRequest(req, callback);
    }

    // Central send path. The callback is registered before the install check so that the key
    // exists even when the send is refused. A non-blank transaction already on the request is kept
    // and used as the key.
    public boolean sendRequest(BaseReq baseReq, WxSdkCallback callback) {
        if (baseReq == null) {
            // A null request is reported synchronously with -103, whereas a missing WeChat is
            // reported later on the main thread with -100.
            callback.onWxSdkRespCallback(-103, "Req Null");
            return false;
        }

        // A blank transaction becomes the type number as text, for example a request of type 5
        // gets the transaction "5".
        baseReq.transaction = StringChecks.isBlank(baseReq.transaction) ? transactionId("" + baseReq.getType()) : baseReq.transaction;
        registerCallback(baseReq.getType(), baseReq.transaction, callback);
        if (!ensureWxInstalled(callback)) {
            return false;
        }

        // Registration happens only after the install check passes.
        registerApp();
        boolean ret = wxApi.sendReq(baseReq);
        AppLogger.logDebug("WXSDKEngine", "sendWxReq fail :", baseReq, "ret:", Boolean.valueOf(ret));
        return ret;
    }

    // Sends the scan result with the transaction "qrcode" and registers no callback, so the
    // outcome is only the boolean return.
    public boolean sendScanResult(String result) {
        AppLogger.logVerbose("WXSDKEngine", "scanResult: ", result);
        if (!isWxInstalled()) {
            AppLogger.logVerbose("WXSDKEngine", "reason: wechat not installed, fail: ");
            return false;
        }

        HandleScanResult.Req req = new HandleScanResult.Req();
        req.transaction = transactionId("qrcode");
        req.scanResult = result;

        boolean ret = wxApi.sendReq(req);
        AppLogger.logDebug("WXSDKEngine", "sendScanResultToWx return", Boolean.valueOf(ret));
        return ret;
    }

    // Registers the app even when the request is null. The callback is stored only after the
    // install check passes, and a null callback keeps any earlier one.
    public boolean sendPayRequest(PayReq payReq, PayCallback callback) {
        registerApp();
        if (payReq == null) {
            return false;
        }

        if (!isWxInstalled()) {
            AppLogger.logDebug("WXSDKEngine", "on wxPayReq error, WX not installed");
            return false;
        }

        if (callback != null) {
            payCallback = callback;
        }

        return wxApi.sendReq(payReq);
    }

    // Measures the file at path when one is given, otherwise the bitmap re-encoded as JPEG at
    // quality 85. A dialog appears only above 10485760 bytes (10 MB) and only for an Activity
    // context. If the encoding throws, size stays 0 and no dialog is shown.
    public final void checkFileSizeLimit(Context ctx, String path, Bitmap bitmap) {
        if (!(ctx instanceof Activity)) {
            return;
        }

        long size = 0;
        if (!TextUtils.isEmpty(path)) {
            size = util.getFileSize(path);
        } else if (bitmap != null) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
                size = bos.size();
            } catch (Exception e) {
                Log.e("MicroMsg.SDK.WXImageObject", "WXImageObject <init>, exception:" + e.getMessage());
            }
        }

        long limit = 1024 * 1024 * 10L;
        if (size <= limit) {
            return;
        }

        // Passes 10 into the string resource so the message shows the same megabyte limit used in
        // the check above.
        MessageDialogHelper.show(ctx, WwUtil.formatStringRes(StringIds.fileSizeLimitText, 10L), null, WwUtil.getStringRes(StringIds.confirmButton), null);
    }

    public void showMessage(Context context, CharSequence message) {
        DialogHelper.show(context, null, message, WwUtil.getStringRes(StringIds.confirmButton), null);
    }

    public void showInstallTip(Context context) {
        // The install tip string is parsed as HTML, so markup in the resource is rendered in the
        // dialog.
        Spanned html = Html.fromHtml(WwUtil.getStringRes(StringIds.installTipText));
        DialogHelper.show(context, null, html, WwUtil.getStringRes(StringIds.confirmButton), null);
    }

    // Stores the callback under its transaction even when it is null, which overwrites any earlier
    // callback kept under the same key.
    public final void registerCallback(int type, String transaction, WxSdkCallback callback) {
        pendingCallbacks.put(transaction, new SoftReference<>(callback));
        if (type == 5) {
            lastCallback = callback;
        }
    }

    // Scales by a factor of 300, then compresses as JPEG at quality 90. Above 20480 bytes it
    // retries at quality 20, and above that at quality 10. For example, 35000 bytes at 90 and
    // 18000 at 20 stops at 20. The quality-10 result is returned even if it is still over the
    // limit. A null bitmap returns null and logs 0.
    public final byte[] compressThumbnail(Bitmap bitmap) {
        byte[] out = null;
        if (bitmap != null) {
            final float THUMB_SIZE = 300.0F;
            Bitmap scaled = ImageUtils.scaleBitmapBy(bitmap, THUMB_SIZE / 1);
            out = ImageUtils.compressToBytes(Bitmap.CompressFormat.JPEG, scaled, 90);
            if (out != null && out.length > 1024 * 20) {
                out = ImageUtils.compressToBytes(Bitmap.CompressFormat.JPEG, scaled, 20);
                if (out != null && out.length > 1024 * 20) {
                    out = ImageUtils.compressToBytes(Bitmap.CompressFormat.JPEG, scaled, 10);
                }
            }
        }

        AppLogger.logVerbose("WXSDKEngine", "msg.thumbData jpg : ", out != null ? out.length : 0);
        return out;
    }

    // The -100 report is posted to the main looper, so the callback runs on the UI thread after
    // the caller has already received false.
    public final boolean ensureWxInstalled(final WxSdkCallback callback) {
        if (!isWxInstalled()) {
            AppLogger.logDebug("WXSDKEngine", "checkWxInstall, WX not installed");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onWxSdkRespCallback(-100, "");
                    }
                }
            });
            return false;
        }

        return true;
    }

    // Asks for invoices with multiple selection allowed. The selected items come back as the extra
    // string in onResp.
    public boolean chooseCard(String appId, String signType, String timeStamp, String nonceStr, String cardSign, WxSdkCallback callback) {
        ChooseCardFromWXCardPackage.Req req = new ChooseCardFromWXCardPackage.Req();
        req.appId = appId;
        req.signType = signType;
        req.timeStamp = timeStamp;
        req.nonceStr = nonceStr;
        req.cardSign = cardSign;
        req.cardType = "INVOICE";
        req.canMultiSelect = "1";

        return sendRequest(req, callback);
    }

    // The callback first gets onWxSdkRespCallback with the extra string and, if it is a
    // BaseRespCallback, also gets the full response. The entry stays in pendingCallbacks after
    // dispatch, so a later response with the same key reaches the same callback while it remains
    // reachable.
    public final void dispatchResult(int requestType, String transaction, int errCode, String extra, BaseResp resp) {
        if (transaction != null) {
            SoftReference<WxSdkCallback> ref = pendingCallbacks.get(transaction);
            if (ref != null && ref.get() != null) {
                ref.get().onWxSdkRespCallback(errCode, extra);
                if (ref.get() instanceof BaseRespCallback) {
                    ((BaseRespCallback) ref.get()).onRespResult(errCode, resp);
                }
            }
        }

        if (requestType == 5) {
            lastCallback = null;
        }
    }

    // Classifies by transaction prefix. For example, "auth" and "auth1" give Auth, "agin_auth"
    // gives AuthAgain, and null, empty or any other prefix gives Unknown.
    public TransactionType getTransactionType(BaseResp resp) {
        if (resp.transaction == null || resp.transaction.length() == 0) {
            return TransactionType.Unknown;
        }

        if (resp.transaction.indexOf("auth") == 0) {
            return TransactionType.Auth;
        }

        if (resp.transaction.indexOf("agin_auth") == 0) {
            return TransactionType.AuthAgain;
        }

        return TransactionType.Unknown;
    }

    // Like getAltBitmap, this casts to BitmapDrawable and throws if the resource is not a bitmap.
    public final Bitmap getDefaultThumbnail() {
        return ((BitmapDrawable) WwUtil.appContext.getResources().getDrawable(DrawableIds.defaultThumbnail)).getBitmap();
    }

    @Deprecated
    public final Bitmap getLegacyThumbnail() {
        // Loads the same drawable as getDefaultThumbnail.
        return ((BitmapDrawable) WwUtil.appContext.getResources().getDrawable(DrawableIds.defaultThumbnail)).getBitmap();
    }

    // A null callback keeps any earlier mini program callback. The URL-encoded app label is
    // appended directly to path, so path must end where the label belongs. For example,
    // "pages/home?from=" becomes "pages/home?from=" plus the encoded label. Encoding failure
    // appends nothing.
    public boolean launchMiniProgram(String originId, String path, ResultCallback callback) {
        if (callback != null) {
            miniProgramCallback = callback;
        }

        String appName;
        try {
            appName = URLEncoder.encode(WwUtil.getAppLabel(WwUtil.appLabelKey), "utf-8");
        } catch (UnsupportedEncodingException e) {
            appName = "";
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId;
        req.path = path + appName;
        // No install check and no app registration happen on this path; the result is the SDK's
        // own send return.
        req.miniprogramType = 0;

        return wxApi.sendReq(req);
    }

    // Does nothing, and never calls the callback, when WeChat has no launch intent. Otherwise it
    // brings WeChat to the front and sends the mini program launch 500 ms later from a posted
    // task.
    public void openWechatAndLaunch(final String originId, final String path, final ResultCallback callback) {
        Intent intent = WwUtil.appContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            return;
        }
        WwUtil.appContext.startActivity(intent);
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                launchMiniProgram(originId, path, callback);
            }
        }, 500L);
    }

    public boolean isWxInstalled() {
        return wxInstalledOverride == null ? wxApi.isWXAppInstalled() : wxInstalledOverride.booleanValue();
    }

    // The lookup key comes from the response type, not from resp.transaction, so it matches
    // callbacks registered under the default type key by sendRequest. Pay, card and auth responses
    // are dispatched in their own branches; all other types reach the final dispatch with an empty
    // extra.
    public void onResp(BaseResp resp) {
        String transaction = transactionId("" + resp.getType());
        if (resp.errCode != 0) {
            AppLogger.logVerbose("WXSDKEngine", "onResp ", resp.transaction, Integer.valueOf(resp.errCode), resp.errStr);
        }

        String extra = "";
        if (resp instanceof PayResp) {
            PayResp payResp = (PayResp) resp;
            extra = payResp.prepayId;
            // The generic callback is dispatched before the pay callback is notified and cleared.
            dispatchResult(resp.getType(), transaction, resp.errCode, extra, resp);
            notifyPayResult(payResp);
        } else if (resp instanceof ChooseCardFromWXCardPackage.Resp) {
            extra = ((ChooseCardFromWXCardPackage.Resp) resp).cardItemList;
            dispatchResult(resp.getType(), transaction, resp.errCode, extra, resp);
        } else if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            extra = authResp.code;
            int type;
            // Only an exact SendAuth.Resp reports its own type. A subclass is keyed by the type of
            // a fresh SendAuth.Resp, with 1 as the fallback if creating one throws.
            if (resp.getClass() == SendAuth.Resp.class) {
                type = resp.getType();
            } else {
                type = 1;
                try {
                    type = new SendAuth.Resp().getType();
                } catch (Throwable ignored) {
                }
            }

            String tx = transactionId("" + type);
            dispatchResult(type, tx, resp.errCode, extra, resp);
        } else if (resp instanceof WXOpenBusinessWebview.Resp) {
            WXOpenBusinessWebview.Resp webResp = (WXOpenBusinessWebview.Resp) resp;
            extra = webResp.resultInfo;
            int businessType = webResp.businessType;
            // Business webview results are posted as an event carrying the business type and
            // result info. This type also falls through to the final dispatch below.
            WwUtil.getSingletonHelper().postEvent("TOPIC_STATIC_EVENT", 2, businessType, 0, extra);
        }

        // Runs for every response type not already dispatched above, with an empty extra.
        if (!(resp instanceof PayResp || resp instanceof ChooseCardFromWXCardPackage.Resp || resp instanceof SendAuth.Resp)) {
            dispatchResult(resp.getType(), transaction, resp.errCode, "", resp);
        }
    }

    // Called from outside the response path; onResp never invokes it. Returns silently when no
    // login callback is stored or it has been collected.
    public void notifyAuthFail(boolean canceled) {
        AppLogger.logDebug("WXSDKEngine", "onWxAuthFail canceled:" + canceled);
        if (authCallbackRef == null) {
            return;
        }
        AuthCallback callback = authCallbackRef.get();
        if (callback == null) {
            return;
        }
        callback.onWxAuthFail(canceled);
    }

    // Same guards as notifyAuthFail; code is the authorization code WeChat returned for a
    // successful login.
    public void notifyAuthOk(String code) {
        AppLogger.logDebug("WXSDKEngine", "onWxAuthOK code:" + code);
        if (authCallbackRef == null) {
            return;
        }
        AuthCallback callback = authCallbackRef.get();
        if (callback == null) {
            return;
        }
        callback.onWxAuthOK(code);
    }

    // Delivers at most once per launch because the field is cleared right after the call.
    public void notifyMiniProgramResult(String result) {
        if (miniProgramCallback != null) {
            miniProgramCallback.onResult(result);
            miniProgramCallback = null;
        }
    }

    // On success (errCode 0) the detail is returnKey, otherwise errStr. The callback is cleared so
    // one payment result is delivered once.
    public void notifyPayResult(PayResp payResp) {
        if (payCallback == null) {
            return;
        }

        String orderId = payResp.prepayId;
        int errCode = payResp.errCode;
        String detail = errCode == 0 ? payResp.returnKey : payResp.errStr;
        payCallback.onPayResult(orderId, errCode, detail);
        payCallback = null;
    }

    public boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public IWXAPI getApi() {
        return wxApi;
    }

    // WeChat at or above this API level takes shared files as content URIs
    public boolean supportsFileSharing() {
        return wxApi.getWXAppSupportAPI() >= 654314752;
    }

    // Returns the raw WeChat API level that supportsFileSharing compares against.
    public int getWxAppSupportApi() {
        return wxApi.getWXAppSupportAPI();
    }

    // Bypasses sendRequest: no install check, no registration and no callback. The outcome arrives
    // through the event posted in onResp.
    public boolean openBusinessWebview(int businessType, HashMap<String, String> infoMap) {
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        req.businessType = businessType;
        req.queryInfo = infoMap;

        return wxApi.sendReq(req);
    }

    // Goes through sendRequest, so the callback is keyed by this request's type and receives -100
    // when WeChat is missing.
    public boolean openWebview(String url, WxSdkCallback callback) {
        OpenWebview.Req req = new OpenWebview.Req();
        req.url = url;

        return sendRequest(req, callback);
    }

    // Opens WeChat's launcher activity by explicit class name, after checking that WeChat is
    // installed.
    public boolean launchWechat() {
        if (!isWxInstalled()) {
            return false;
        }

        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");

        return WwUtil.startActivityDefault(intent);
    }

    // The image file also serves as its own thumbnail source.
    public boolean shareImageFileToScene(Context ctx, String filePath, String title, String desc, boolean toMoments, WxSdkCallback callback) {
        int scene = toMoments ? 1 : 0;
        return shareImageFile(ctx, filePath, filePath, title, desc, scene, callback);
    }

    // Returns the prefix unchanged, so every transaction key equals its prefix and requests of the
    // same kind share one key.
    public final String transactionId(String prefix) {
        return prefix;
    }

    // Receives the prepay id, the error code, and on success the return key or on failure the
    // error string.
    public static interface PayCallback {
        void onPayResult(String orderId, int errCode, String detail);
    }

    public static interface ResultCallback {
        void onResult(String result);
    }

    public static interface AuthCallback {
        void onWxAuthOK(String code);
        void onWxAuthFail(boolean canceled);
    }

    // Negative codes come from this class (-100 to -103); other codes are the SDK's errCode from
    // the response.
    public static interface WxSdkCallback {
        void onWxSdkRespCallback(int errCode, String extra);
    }

    // Subclasses receive only onRespResult with the full response, because the string callback
    // here is final and does nothing.
    public static abstract class BaseRespCallback implements WxSdkCallback {
        @Override
        public final void onWxSdkRespCallback(int errCode, String extra) {
        }

        public abstract void onRespResult(int errCode, BaseResp resp);
    }

    public static enum TransactionType {
        Unknown,
        Auth,
        AuthAgain
    }

    public boolean isWXAppInstalled() {
        return isWxInstalled();
    }

    public boolean isWechatAvailable() {
        return isWxInstalled();
    }

    /** WeChat is here to share to. */
    public boolean isWechatShareAvailable() {
        return isWechatAvailable();
    }

    /** Shares the image to a WeChat chat or the moments; false when WeChat can't take it. */
    public boolean shareImage(Context ctx, Bitmap bitmap, String title, String description, boolean toMoments, WxSdkCallback callback) {
        // Delegates to the four-argument overload, so this share registers no callback and never
        // invokes the one passed in.
        return shareImage(bitmap, title, description, toMoments);
    }
}
