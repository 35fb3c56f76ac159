/*
 * Routes in-app links and outside share requests into the app's messaging screens. Link handling
 * starts at handleAnyUrl or the jump handlers. A url is checked against supportedSchemes and its
 * host picks a handler, while a "jump" host is dispatched by its target or page value through
 * dispatchJumpTarget. Sharing runs in two steps through the static shareItem:
 * updateShareItemFromIntent, updateShareItemFromMessage or decryptBufferMessage first build and
 * store a ShareRequest, then a contact-selection result sends it through shareCurrentContent. The
 * static richMessage holds an optional follow-up text that is attached by createSendParam and sent
 * once, then cleared, by sendPostShareText or shareContentToConversation, so it must be set before
 * the share is sent.
 */
package com.tencent.wework.launch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.api.model.WWMediaBufferMessage;
import com.tencent.wework.api.model.WWMediaConversation;
import com.tencent.wework.api.model.WWMediaFile;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaLocation;
import com.tencent.wework.api.model.WWMediaMergedConvs;
import com.tencent.wework.api.model.WWMediaMessage;
import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.api.model.WWMediaText;
import com.tencent.wework.api.model.WWMediaVideo;
import com.tencent.wework.common.build.BuildConfig;
import com.tencent.wework.common.controller.AppShemeTransferActivity;
import com.tencent.wework.common.controller.PendingMethod;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.UtilActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.common.views.dialog.WwDialog;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.callback.ICommonPbParsedDataCallback;
import com.tencent.wework.foundation.callback.IGetDockerListCallback;
import com.tencent.wework.foundation.logic.AppBrandNativeService;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.FileSecurityService;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.ICreateConversationCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.MeetingPluginService;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import conv_proto.ConvProto;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

import unnamed.AbilityManager;
import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.ActivityLifecycleManager;
import unnamed.ActivityStack;
import unnamed.AlbumHelper;
import unnamed.AppEventReporter;
import unnamed.AppLogger;
import unnamed.AppointmentManager;
import unnamed.AudioManagerHolder;
import unnamed.BitmapOptionsUtil;
import unnamed.BooleanCallback;
import unnamed.BrowserUtil;
import unnamed.ByteCipher;
import unnamed.Callback3;
import unnamed.ColorResIds;
import unnamed.ConfigManager2;
import unnamed.ContactChooseService;
import unnamed.ContactSelectListener;
import unnamed.ConversationHelper;
import unnamed.ConversationIdsCallback;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.CreateConversationCallback;
import unnamed.DialogHelper2;
import unnamed.DimenResIds;
import unnamed.DoneCallback;
import unnamed.DrawableResIds;
import unnamed.FeedbackService;
import unnamed.FileDownloadManager;
import unnamed.FlutterIntentFactory;
import unnamed.ForwardResult;
import unnamed.IntentFactory;
import unnamed.LayoutResIds;
import unnamed.ListUtil;
import unnamed.LiveManager;
import unnamed.Logger3;
import unnamed.LoginDeviceGoHandler;
import unnamed.LoginDeviceSuccessHandler;
import unnamed.MeetingHomeLauncher;
import unnamed.MessageHelper;
import unnamed.OnResultCallback;
import unnamed.ResultHolder;
import unnamed.SendOptions;
import unnamed.ShareEntryHelper;
import unnamed.ShareHandler;
import unnamed.ShareRequest;
import unnamed.ShareResultCallback;
import unnamed.SpaceCheckCallback;
import unnamed.SslCallbackHolder;
import unnamed.StringChecks;
import unnamed.StringReplacer;
import unnamed.StringRes4;
import unnamed.StringUtil2;
import unnamed.ThirdShareCallback;
import unnamed.ThirdShareListener;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.UpgradeResIds;
import unnamed.UriPathResolver;
import unnamed.UrlHelper;
import unnamed.UserService;
import unnamed.WwLog;

/**
 * Mostly static helpers. The instance from getInstance adds callbackRef and the select-result
 * methods, while shareItem and richMessage are static and therefore shared by every caller and
 * every instance.
 */
public class AppInteractHelper {
    /**
     * Lazily created by getInstance; it holds no share state of its own because shareItem and
     * richMessage are static.
     */
    public static AppInteractHelper instance;
    /**
     * The pending share. It is written by updateShareItemFromIntent, updateShareItemFromMessage,
     * decryptBufferMessage and setShareItem, read by shareCurrentContent and the select-result
     * handlers, and cleared by clearShareItem. buildFileMessageFromPath and several
     * shareCurrentContent branches read its fields directly, so it must be non-null before they
     * run.
     */
    public static ShareRequest shareItem;
    /**
     * Optional text sent after the shared content. createSendParam returns null while this is
     * null, and sendPostShareText and shareContentToConversation reset it to null after sending it
     * once.
     */
    public static WwRichmessageBase.RichMessage richMessage;
    /**
     * Lowercase scheme names accepted by isSupportedScheme; filled once in the static block below.
     */
    public static final Set<String> supportedSchemes = new HashSet<>();
    /**
     * Weak reference to an SDK callback registered by the share-to-selection methods.
     * doShareToConversation calls its commonCallback with zeros and nulls and then drops the
     * reference, so each registration fires at most once.
     */
    public WeakReference<SslCallbackHolder.AbstractVoipSdkApi> callbackRef = null;

    static {
        // Entries are lowercased here and isSupportedScheme lowercases its input, so matching
        // ignores case: "WXWork" and "wxwork" both hit the same entry.
        supportedSchemes.add("wxworklocal".toLowerCase());
        supportedSchemes.add("wxwork".toLowerCase());
        supportedSchemes.add("wework".toLowerCase());
        supportedSchemes.add("wxworkgovernment".toLowerCase());
        supportedSchemes.add("wxworkenterprise".toLowerCase());
        supportedSchemes.add("wxworklocaluniform".toLowerCase());
        supportedSchemes.add("wxworklocalcustomized".toLowerCase());

        // One extra scheme may come from the manifest meta-data key below. It is added only when
        // non-empty, so an absent key leaves the set unchanged.
        String wxCustomScheme = WwUtil.getMetaDataValue("APP_WX_CUSTOM_SCHEME");
        if (!StringUtil.isEmpty(wxCustomScheme)) {
            supportedSchemes.add(wxCustomScheme.toLowerCase());
        }
    }

    /**
     * Prepares a mini-program link for one conversation. It copies disallowForward from the
     * request, then looks up the share key issued for that conversation by fetchWxaShareInfo. Any
     * missing piece returns early with the link left without a key, and any exception is
     * swallowed, so the card is still sent.
     */
    public static void applyShareKey(LinkMessageProto.LinkMessage linkMsg, ShareRequest shareRequest, long conversationLocalId) {
        try {
            WeAppMessageProto.WeAppMessage weAppMsg = linkMsg.getExtension(LinkMessageProto.wEAPPMESSAGE);
            weAppMsg.disallowForward = shareRequest.disallowForward;

            // No share infos means no per-recipient key lookup was made; disallowForward is
            // already copied at this point.
            if (shareRequest.wxaShareInfos == null) {
                return;
            }

            final ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationLocalId);
            if (item == null) {
                return;
            }

            // The response entries are matched by remote id, so a remote id of 0 cannot be matched
            // and the key is left unset.
            final long convRemoteId = item.getRemoteId();
            if (0 == convRemoteId) {
                return;
            }

            // The first entry whose remoteId equals this conversation's remote id supplies the
            // key. For example, with entries for ids 11 and 42 and a conversation remote id of 42,
            // the second entry's key is used and the loop stops.
            for (WwWeapp.GetWxaShareInfoResp.ShareInfo shareInfo : shareRequest.wxaShareInfos) {
                if (shareInfo.remoteId == convRemoteId) {
                    weAppMsg.wwShareKey = shareInfo.shareKey;
                    return;
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Starts the main screen before finishing, so the user lands on it. A context that is not an
     * Activity makes the cast throw, which is swallowed, and then only the main screen starts.
     */
    public static void finishActivity(Context context) {
        WwUtil.startActivityDefault(IntentFactory.buildMainIntent(false, false));
        try {
            ((Activity) context).finish();
        } catch (Throwable e) {
        }
    }

    /**
     * Asks the customer-service tool for its personal activation message and reports needThrow
     * through the callback; an error code or a null response reports false.
     */
    public static void checkCrmActivation(final ICommonBooleanCallback callback) {
        CustomerServiceToolService.getService().GetCrmPersonalActivateMsg(new WwCustomer.GetCrmPersonalActivateMsgReq(), new CustomerServiceToolService.IGetCrmPersonalActivateMsgCallback() {
            @Override
            public void onResult(int errCode, String errMsg, WwCustomer.GetCrmPersonalActivateMsgRsp rspData) {
                if (errCode != 0 || rspData == null) {
                    callback.onResult(false);
                    return;
                }
                WwLog.debug("AppInteractHelper", "checkShowDialog", rspData.needThrow);
                callback.onResult(rspData.needThrow);
            }
        });
    }

    /**
     * Handles one jump target name. It returns true when the name is consumed and false to let the
     * caller try its next option. Several names are consumed with no action, "mail" always returns
     * false, and a null uri or url returns false. itemId only matters for "jump_to_tool", where a
     * non-empty value lets handleToolCard toast for an unsupported tool.
     */
    public static boolean dispatchJumpTarget(final Context context, final Uri uri, String url, final String itemId) {
        if (!(url == null || uri == null)) {
            if ("hb_history".equals(url)) {
                WwUtil.startActivitySimple(context, new Intent(context, com.tencent.wework.enterprise.redenvelopes.controller.RedEnvelopePersonalStatisticsActivity.class));
                return true;
            } else if ("wedrive_preview_normal_share_link_file".equals(url)) {
                Uri fixedUri = StringUtil.replaceUriParam(uri, "+", "%2B");
                final String fileId = fixedUri.getQueryParameter("file_id");
                final String fileName = fixedUri.getQueryParameter("file_name");
                final String encryKey = fixedUri.getQueryParameter("encry_key");
                String fileSizeStr = fixedUri.getQueryParameter("file_size");
                // A missing or non-numeric file_size becomes 0, and 0 blocks the preview below.
                // For example, file_size=abc fails to parse, falls back to 0, and no request is
                // sent, yet the target still returns true.
                long _fileSize;
                if (TextUtils.isEmpty(fileSizeStr)) {
                    _fileSize = 0;
                } else {
                    try {
                        _fileSize = Long.parseLong(fileSizeStr);
                    } catch (NumberFormatException e) {
                        _fileSize = 0;
                    }
                }
                if (!(TextUtils.isEmpty(fileId) || TextUtils.isEmpty(encryKey) || _fileSize == 0)) {
                    final long fileSize = _fileSize;
                    // Asks the disk service for a download storage id for this file;
                    // onFileForwardResult opens the preview once the id arrives, so a failed
                    // request opens nothing.
                    QyDiskService.getService().ChangeStorageIdForDownload(fileId, 2,
                            (errCode, errMsg, storageId, extra) -> onFileForwardResult(encryKey, context, fileName, fileSize, errCode, errMsg, storageId, extra));
                }
                return true;
            } else if ("hb_wxa".equals(url)) {
                // These targets are accepted and return true with no action, so handleJumpUri
                // stops here instead of opening the main screen.
                return true;
            } else if ("member_join_qrcode_page".equals(url)) {
                return true;
            } else if (url.equals("education")) {
                return true;
            } else if (url.equals("wexin_invite_colleagues_actionsheet")) {
                return true;
            } else if (url.equals("flow_exchange_second_confirm")) {
                return true;
            } else if (url.equals("recod_corp_register_actionsheet")) {
                return true;
            } else if (url.equals("open_h5")) {
                // open_h5 opens only redirect targets on the fixed host or a subdomain of it; an
                // empty value or any other host returns false so the caller can fall back.
                String redirectUrl = uri.getQueryParameter("redirecturl");
                if (StringUtil.isEmpty(redirectUrl)) {
                    WwLog.error("AppInteractHelper", "checkFuliUrlAndReflex OPEN_H5 redirectUrl is empty");
                    return false;
                }
                Uri redirUri = Uri.parse(redirectUrl);
                String redirHost = redirUri == null ? null : redirUri.getHost();
                // The subdomain test requires a leading dot, so only the exact host or a name
                // ending in a dot plus the host passes; a host that merely shares the trailing
                // letters without the dot is refused.
                if (redirHost == null || !(redirHost.equals("work.weixin.qq.com") || redirHost.endsWith(".work.weixin.qq.com"))) {
                    WwLog.error("AppInteractHelper", "checkFuliUrlAndReflex OPEN_H5 redirectUrl is not inside host");
                    return false;
                }
                JsWebLauncher.openUrl(context, "", UrlHelper.fixUrl(redirectUrl));
                return true;
            } else if (url.equals("jump_to_connect_wechat")) {
                // Tool ids go through jumpToTool, which starts screens only for 10011 and 10041.
                // For other ids such as this one nothing opens, but the target still counts as
                // handled.
                jumpToToolId(context, String.valueOf(10064));
                return true;
            } else if (url.equals("jump_to_pstn")) {
                jumpToToolId(context, String.valueOf(10007));
                return true;
            } else if (url.equals("jump_to_enterprise_email")) {
                jumpToToolId(context, String.valueOf(10004));
                return true;
            } else if (url.equals("jump_to_checkin")) {
                jumpToToolId(context, String.valueOf(10011));
                return true;
            } else if (url.equals("jump_to_apply")) {
                jumpToToolId(context, String.valueOf(10040));
                return true;
            } else if (url.equals("jump_to_report")) {
                jumpToToolId(context, String.valueOf(10041));
                return true;
            } else if (url.equals("jump_to_announcement")) {
                jumpToToolId(context, String.valueOf(10001));
                return true;
            } else if (url.equals("jump_to_third_app")) {
                return true;
            } else if (url.equals("jump_to_personal_card")) {
                return true;
            } else if (url.equals("jump_to_add_out_friend")) {
                return true;
            } else if (url.equals("exclusive_consulting_service")) {
                return true;
            } else if (url.equals("auth_corp")) {
                // Opens a fixed admin page in the in-app web view; the target is consumed whether
                // or not the page loads.
                JsWebLauncher.openUrl(context, "", "https://work.weixin.qq.com/wework_admin/auth_center_for_mobile?verify_status=1");
                return true;
            } else if (url.equals("disk")) {
                // Opens the cloud-disk main screen, or the launch intent used by "workbench" when
                // the cloud-disk app is disabled.
                openCloudDisk(context);
                return true;
            } else if (url.equals("workbench")) {
                // Opens the launch intent with arguments false, true and 3, the same intent
                // openCloudDisk falls back to.
                WwUtil.startActivitySimple(context, IntentFactory.buildLaunchIntent(false, true, 3));
                return true;
            } else if (url.equals("moments")) {
                jumpToToolId(context, String.valueOf(10086));
                return true;
            } else if (url.equals("bind_mail")) {
                return true;
            } else if (url.equals("mail")) {
                // Returning false here lets handleJumpUri try the page value and then fall back to
                // the main screen.
                return false;
            } else if (url.equals("mail_tab")) {
                // Delegates wholly to the tab handler, whose result becomes this method's result.
                return new unnamed.MailTabSchemeHandler().handle(context, uri, null, null);
            } else if (TextUtils.equals(url, "FuliList")) {
                return true;
            } else if (url.equals("search_mail")) {
                return true;
            } else if (url.equals("wedrive_save_file")) {
                // Returns the synchronous result of openXidFileItem; its later failures only show
                // toasts and finish the context.
                return openXidFileItem(context, uri);
            } else if (url.equals("wedrive_invited_enterspace")) {
                // space_id must be present before any network work starts; a missing value returns
                // false at once.
                final String spaceId = uri.getQueryParameter("space_id");
                if (TextUtils.isEmpty(spaceId)) {
                    WwLog.warn("AppInteractHelper", "wedrive_invited_enterspace space_id is null");
                    return false;
                }
                // The space list is refreshed first so containSpace checks current data;
                // containSpace runs whatever error code the refresh returns.
                FlutterIntentFactory.getInstance().FetchSpaceList(new ICommonStringCallback() {
                    @Override
                    public void onResult(int errCode, String errMsg) {
                        FlutterIntentFactory.getInstance().containSpace(spaceId, new SpaceCheckCallback() {
                            @Override
                            public void onResult(boolean found, String resultSpaceId) {
                                // Checks run in order: a disabled cloud-disk app, missing
                                // authorization, then whether the space exists. Only the last
                                // opens the folder, and the first two show a toast naming the
                                // administrator.
                                if (!FlutterIntentFactory.getInstance().isCloudDiskAppEnabled()) {
                                    ToastUtil.showToastText(FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(StringRes4.cloud_disk_disabled_tip));
                                    WwLog.warn("AppInteractHelper", "wedrive_invited_enterspace isCloudDiskAppEnabled is false");
                                } else if (!FlutterIntentFactory.getInstance().isQyDiskAuthorized()) {
                                    ToastUtil.showToastText(FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(StringRes4.qydisk_unauthorized_tip));
                                    WwLog.warn("AppInteractHelper", "wedrive_invited_enterspace isQyDiskAuthorized is false");
                                } else if (found) {
                                    FlutterIntentFactory.getInstance().jumpToFolder(context, resultSpaceId, null, null);
                                    WwLog.info("AppInteractHelper", "wedrive_invited_enterspace spaceId:" + resultSpaceId);
                                } else {
                                    WwLog.warn("AppInteractHelper", "wedrive_invited_enterspace error :" + resultSpaceId + " not exist");
                                }
                            }
                        });
                    }
                });
                return true;
            } else if ("jump_to_tool".equals(url)) {
                // Without a top activity there is no task to wait on, so the target is consumed
                // with no action.
                final Activity topActivity = WwUtil.getTopActivity();
                if (topActivity == null) {
                    return true;
                }
                // The transfer activity defers the tool card until the app resumes in the top
                // activity's task. handleToolCard then runs with the current top context rather
                // than the context passed in here.
                AppShemeTransferActivity.startTransfer(new AppShemeTransferActivity.TransferCallback() {
                    @Override
                    public int getTaskId() {
                        return topActivity.getTaskId();
                    }

                    @Override
                    public boolean onTaskSwap(Activity activity) {
                        return true;
                    }

                    @Override
                    public void onAppResume() {
                        AppInteractHelper.handleToolCard(AppInteractHelper.getContext(), uri, itemId);
                    }

                    @Override
                    public void onInterrupt() {
                    }
                });
                WwUtil.startActivityDefault(new Intent(context, AppShemeTransferActivity.class));
                return true;
            } else if ("wwkcalendarbookshare".equals(url)) {
                // A blank cal_id is logged but opens nothing; the target still returns true.
                String calId = uri.getQueryParameter("cal_id");
                WwLog.info("AppInteractHelper", "wwkcalendarbookshare calId:" + calId + " uri:" + uri.toString());
                if (!StringUtil.isBlank(calId)) {
                    AppointmentManager.getInstance().startCalendarBookDetailFragment(context, calId);
                }
                return true;
            } else if ("checklogindevicesucc".equals(url)) {
                // Both login-device targets hand the uri to their handler and return true
                // regardless of what the handler does.
                new LoginDeviceSuccessHandler().handle(context, uri, null, null);
                return true;
            } else if (!"checklogindevicego".equals(url)) {
                return false;
            } else {
                new LoginDeviceGoHandler().handle(context, uri, null, null);
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves a share uri to a readable path, passing the share directory path to the resolver.
     * Any failure is logged and yields null, which callers treat as a signal to try the raw path
     * next.
     */
    public static String getRealSharePath(Uri uri) {
        try {
            return UriPathResolver.resolvePath(WwUtil.appContext, uri, FileUtil.getShareDirPath());
        } catch (Throwable e) {
            WwLog.error("AppInteractHelper", "getRealSharePath", e);
            return null;
        }
    }

    /**
     * Completion of the storage-id request made by dispatchJumpTarget. The preview opens only on
     * error code 0 with a non-empty storage id; otherwise only the warning log is written.
     */
    public static void onFileForwardResult(String encryKey, Context context, String fileName, long fileSize, int errCode, String errMsg, String storageId, String extra) {
        WwLog.warn("AppInteractHelper", "handleFileForward()->ChangeStorageIdForDownload()->onResult:", errCode, errMsg, storageId, extra);
        if (errCode == 0 && !StringUtil.isEmpty(storageId)) {
            byte[] keyBytes = StringUtil.toByteArray(encryKey);
            // A key of exactly 16 bytes is run through ByteCipher.transform with mode 2 before
            // use; keys of any other length, including empty ones, are passed unchanged.
            byte[] key = keyBytes.length == 16 ? ByteCipher.transform(keyBytes, 2) : keyBytes;
            FileDownloadManager.getInstance().openPreviewForJs(context, storageId, fileName, key, fileSize);
        }
    }

    /**
     * Validates login and the file_buff parameter synchronously and returns false if either fails.
     * Otherwise it returns true at once, and the rest happens in the callback.
     */
    public static boolean openXidFileItem(final Context context, Uri uri) {
        if (!MK.service(IAccount.class).isCurrentProfileLogin()) {
            WwLog.warn("AppInteractHelper", "getXidFileItem isCurrentProfileLogin is false");
            return false;
        }
        String fileBuff = uri.getQueryParameter("file_buff");
        if (TextUtils.isEmpty(fileBuff)) {
            WwLog.warn("AppInteractHelper", "getXidFileItem file_buff is null");
            return false;
        }
        QyDiskService.getService().getXidFileItem(fileBuff, new ICommonPbDataCallback() {
            @Override
            public void onResult(int errCode, String message, byte[] datas) {
                // Each failure path shows an optional toast and calls finishActivityStatic, which
                // starts the main screen and finishes the context.
                if (errCode != 0) {
                    WwLog.warn("AppInteractHelper", "getXidFileItem errCode is fail: ", errCode);
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showToastText(message);
                    }
                    AppInteractHelper.finishActivityStatic(context);
                } else if (!FlutterIntentFactory.getInstance().isCloudDiskAppEnabled()) {
                    ToastUtil.showToastText(FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(StringRes4.cloud_disk_disabled_tip));
                    WwLog.warn("AppInteractHelper", "getXidFileItem isCloudDiskAppEnabled is false");
                    AppInteractHelper.finishActivityStatic(context);
                } else if (!FlutterIntentFactory.getInstance().isQyDiskAuthorized()) {
                    ToastUtil.showToastText(FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(StringRes4.qydisk_unauthorized_tip));
                    WwLog.warn("AppInteractHelper", "getXidFileItem isQyDiskAuthorized is false");
                    AppInteractHelper.finishActivityStatic(context);
                } else {
                    try {
                        // Parsing may throw for malformed data; the catch below finishes the
                        // context the same way the other failures do.
                        QyDiskProto.FileItem fileItem = QyDiskProto.FileItem.parseFrom(datas);
                        if (fileItem == null) {
                            WwLog.warn("AppInteractHelper", "getXidFileItem fileItem is null");
                            AppInteractHelper.finishActivityStatic(context);
                            return;
                        }
                        QyDiskFragmentActivity_Params param = new QyDiskFragmentActivity_Params();
                        // extraFlag 1 marks that the request came through the scheme launch
                        // activity; other contexts keep the default.
                        if (context instanceof AppSchemeLaunchActivity) {
                            param.extraFlag = 1;
                        }
                        // The context is cast to Activity here; a non-Activity context throws and
                        // ends in the catch, which finishes it.
                        FlutterIntentFactory.getInstance().forwardToCloudDisk((Activity) context, fileItem, param);
                    } catch (Throwable th) {
                        AppInteractHelper.finishActivityStatic(context);
                        WwLog.warn("AppInteractHelper", "getXidFileItem ", th);
                    }
                }
            }
        });
        return true;
    }

    // Returns the still-encoded value of the query parameter, "" if it has no value, null if absent.
    public static String getQueryValue(Uri uri, String key) {
        // Works on the encoded query, so values come back undecoded; an empty key or an empty
        // query gives null.
        String query = uri.getEncodedQuery();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(query)) {
            return null;
        }
        // Scans one &-separated pair at a time. start is the pair's first character, end is the
        // next ampersand or the query end, and equalsPos is the first = inside that pair, or end
        // when the pair has none.
        int length = query.length();
        int start = 0;
        while (true) {
            int ampersandPos = query.indexOf('&', start);
            int end = ampersandPos != -1 ? ampersandPos : length;
            int equalsPos = query.indexOf('=', start);
            // An = found past end belongs to a later pair, so it is clamped to end. In "flag&b=2"
            // with start 0, the = at 6 lies past end 4, which makes the pair "flag" value-less.
            if (equalsPos > end || equalsPos == -1) {
                equalsPos = end;
            }
            // The pair's name must match in length as well as in characters, so key "id" does not
            // match "idx=3". Example: query "a=1&key" with key "key" skips "a" (name length 1),
            // moves start to 4, finds no = so equalsPos is 7, and returns "".
            if (equalsPos - start == key.length() && query.regionMatches(start, key, 0, key.length())) {
                if (equalsPos == end) {
                    return "";
                }
                return query.substring(equalsPos + 1, end);
            } else if (ampersandPos == -1) {
                return null;
            } else {
                start = ampersandPos + 1;
            }
        }
    }

    /**
     * Text bundle for the contact-invite flow built by shareToContacts. sendInviteLink reads title
     * and description, and showForwardDialogForShare reads forwardContent.
     */
    public static class ShareParams {
        public String title;
        public String description;
        public String shareTitle;
        public String shareDescription;
        public String inviteText;
        public String forwardContent;
        public boolean handled = false;
    }

    /**
     * Sends the contact selection left in ResultHolder to the main screen with a
     * create-conversation flag. It returns early when data is null or nothing was stored.
     */
    public final void handleCreateConversation(Activity activity, Intent data) {
        if (data == null) {
            return;
        }
        Parcelable[] contactItem = null;
        try {
            // A stored value of another type makes the cast throw; the error is logged and treated
            // as no selection.
            contactItem = (Parcelable[]) ResultHolder.getInstance().get("extra_key_select_result");
        } catch (Exception e) {
            Logger3.warn("AppInteractHelper", "handleCreateConversation:", e);
        }
        if (contactItem == null) {
            return;
        }
        Intent intent = IntentFactory.buildMainIntent(false, false);
        intent.putExtra("extra_key_create_conversation", true);
        // The selection is stored again under the same key before the main screen starts, so it is
        // there for the screen launched with the flag.
        ResultHolder.getInstance().put("extra_key_select_result", contactItem);
        WwUtil.startActivityDefault(intent);
    }

    /**
     * Returns the chosen contacts' display names and emails as two parallel string lists. A
     * contact lacking a user, a name or an email is left out of both lists, so index i in one list
     * matches index i in the other.
     */
    public final void returnSelectedEmails(Activity activity, Intent data) {
        if (data != null && activity != null) {
            IContactItem[] items = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
            if (items != null) {
                ArrayList<String> nameList = new ArrayList<>();
                ArrayList<String> emailList = new ArrayList<>();
                for (IContactItem item : items) {
                    if (item.getUser() != null) {
                        UserInfoModel userInfo = UserInfoModel.createBasicFromUser(item.getUser());
                        String userName = userInfo.getDisplayNameDefault(false);
                        String emailAddress = userInfo.email;
                        if (emailAddress != null && userName != null) {
                            nameList.add(userName);
                            emailList.add(emailAddress);
                        }
                    }
                }
                // The result is set only when at least one pair was collected; otherwise the
                // activity's result is left as it was. -1 is Activity.RESULT_OK.
                if (nameList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("nickname", nameList);
                    intent.putStringArrayListExtra("email", emailList);
                    activity.setResult(-1, intent);
                }
            }
        }
    }

    /**
     * Action comparisons here ignore case, and a null action compares false.
     */
    public static boolean isSendMultipleIntent(Intent intent) {
        return "android.intent.action.SEND_MULTIPLE".equalsIgnoreCase(intent.getAction());
    }

    public static boolean isSendIntent(Intent intent) {
        return isActionSend(intent) || isSendMultipleIntent(intent);
    }

    public static boolean isActionSend(Intent intent) {
        return "android.intent.action.SEND".equalsIgnoreCase(intent.getAction());
    }

    public static boolean isActionView(Intent intent) {
        return "android.intent.action.VIEW".equalsIgnoreCase(intent.getAction());
    }

    /**
     * Opens the cloud-disk main screen when that app is enabled, otherwise the same launch intent
     * that the "workbench" target uses.
     */
    public static void openCloudDisk(Context context) {
        if (FlutterIntentFactory.getInstance().isCloudDiskAppEnabled()) {
            WwUtil.startActivitySimple(context, FlutterIntentFactory.getInstance().obtainIntent_EnterpriseDiskMainActivity());
        } else {
            WwUtil.startActivitySimple(context, IntentFactory.buildLaunchIntent(false, true, 3));
        }
    }

    /**
     * Same dispatch as dispatchJumpTarget with no item id, so "jump_to_tool" never shows the
     * unsupported-tool toast from this entry.
     */
    public static boolean handleJumpTarget(Context context, Uri uri, String url) {
        return dispatchJumpTarget(context, uri, url, null);
    }

    /**
     * Convenience entry with no extra data; jumpToTool does not read extra in any branch.
     */
    public static void jumpToToolId(Context context, String toolId) {
        jumpToTool(context, toolId, null);
    }

    /**
     * Ids other than the two below start nothing and report nothing back.
     */
    public static void jumpToTool(Context context, String toolId, String extra) {
        // The tools whose screens are this app's own: attendance (10011) and work journals (10041: a new journal).
        if (String.valueOf(10011).equals(toolId)) {
            WwUtil.startActivitySimple(context, com.tencent.wework.enterprise.attendance.controller.AttendanceActivity2.buildIntent(context, new unnamed.AttendanceLaunchParams()));
        } else if (String.valueOf(10041).equals(toolId)) {
            WwUtil.startActivitySimple(context, new Intent(context, com.tencent.wework.enterprise.worklog.controller.LogEditActivity.class).putExtra("extra_create", true));
        }
    }

    /**
     * Reads a base64 meeting-action message from params and a tm_code value. Action 1 enters the
     * meeting by its code, and the code is then reported for any action. A missing or malformed
     * params value throws before either step, and the catch only logs.
     */
    public static void enterTencentMeetingByCode(Context context, Uri uri) {
        Logger3.logInfo("AppInteractHelper", "enterTencentMeetingByCode");
        String params = uri.getQueryParameter("params");
        String code = uri.getQueryParameter("tm_code");
        try {
            // Flag 0 is Base64.DEFAULT.
            TencentMeetingProtocol.TmMeetingActionParams actionParams = TencentMeetingProtocol.TmMeetingActionParams.parseFrom(Base64.decode(params, 0));
            if (actionParams.action == 1) {
                MeetingHomeLauncher.getInstance().enterMeeting(context, actionParams.meetingCode, 0L);
            }
            TencentMeetingProtocol.ReportTxhyShareInfoReq reportTxhyShareInfoReq = new TencentMeetingProtocol.ReportTxhyShareInfoReq();
            reportTxhyShareInfoReq.code = code;
            MeetingPluginService.getService().ReportTxhyShareInfo(reportTxhyShareInfoReq);
        } catch (Exception e) {
            Logger3.error("AppInteractHelper", "TENCENT_MEETING_STATUS_CARD", e.toString());
        }
    }

    /**
     * Entry for the tool-card target. A blank toolid does nothing, and only 10160000 continues.
     * For other ids a toast appears only when argOption is non-empty, which happens when
     * handleJumpUriWithParam passes a non-empty item id through jump_to_tool.
     */
    public static void handleToolCard(final Context context, final Uri uri, String argOption) {
        String toolid = uri.getQueryParameter("toolid");
        if (!StringUtil.isBlank(toolid)) {
            if (Integer.parseInt(toolid) != 10160000) {
                if (StringChecks.isNotEmpty(argOption)) {
                    ToastUtil.showResourceToast(StringRes4.tool_unsupported_tip);
                }
                return;
            }
            Logger3.logInfo("AppInteractHelper", "TENCENT_MEETING_STATUS_CARD", uri.toString());
            // Meeting availability is checked first; when the check returns false, only a log line
            // is written here.
            if (!MeetingHomeLauncher.getInstance().checkMeetingEnableAndNotice()) {
                Logger3.logInfo("AppInteractHelper", "TENCENT_MEETING_STATUS_CARD NOTICE");
            } else if (handleJumpCode((Activity) context, uri)) {
                Logger3.logInfo("AppInteractHelper", "TENCENT_MEETING_STATUS_CARD JUMP CODE");
            } else {
                Logger3.logInfo("AppInteractHelper", "TENCENT_MEETING_STATUS_CARD enter");
                // With no jump_code the meeting is entered at once. A jump_code that got past
                // handleJumpCode belongs to the current account, and entry is then posted 2000 ms
                // later instead.
                if (StringUtil.isEmpty(UrlHelper.parseUrlString(uri.toString()).getParam("jump_code"))) {
                    enterTencentMeetingByCode(context, uri);
                } else {
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppInteractHelper.enterMeetingByCode(context, uri);
                        }
                    }, 2000L);
                }
            }
        }
    }

    /**
     * Runnable target for the delayed entry in handleToolCard; it does the same as the method it
     * calls.
     */
    public static void enterMeetingByCode(Context context, Uri uri) {
        enterTencentMeetingByCode(context, uri);
    }

    public interface InviteContentCallback {
        void onResult(String text);
    }

    /**
     * Requests the invite link with fixed arguments 17 and 4 and forwards the reply through
     * onInviteContentResult; the callback runs only on success.
     */
    public static void fetchInviteContent(final InviteContentCallback callback) {
        CorpManager.getInstance().getTeamService().GetInviteContent(17, 4,
                (errCode, inviteUrl, qrcode, message, extra) -> onInviteContentResult(callback, errCode, inviteUrl, qrcode, message, extra));
    }

    /**
     * Error code 0 passes inviteUrl to the callback. Any other code shows a fixed failure toast
     * and the callback is never called, so callers must not wait on it.
     */
    public static void onInviteContentResult(InviteContentCallback callback, int errCode, String inviteUrl, String qrcode, String message, String extra) {
        WwLog.debug("AppInteractHelper", "GetInviteContent", errCode, inviteUrl);
        if (errCode == 0) {
            callback.onResult(inviteUrl);
        } else {
            // The toast text is fixed in code rather than taken from a resource.
            ToastUtil.showCenterToast("\u83b7\u53d6\u94fe\u63a5\u5931\u8d25");
        }
    }

    public static WwRichmessageBase.RichMessage getRichMessage() {
        return richMessage;
    }

    public static void setRichMessage(WwRichmessageBase.RichMessage richMsg) {
        richMessage = richMsg;
    }

    /**
     * Builds send options carrying the pending rich message, or returns null when none is pending;
     * callers pass that null straight to the send calls.
     */
    public static SendOptions createSendParam() {
        if (getRichMessage() == null) {
            return null;
        }
        SendOptions param = new SendOptions();
        param.setRichMessage(getRichMessage());
        // Rich-text sending is switched on exactly when a rich message is attached, which is
        // always the case past the null check above.
        param.setSendRichText(param.getRichMessage() != null);
        return param;
    }

    /**
     * Builds an invite link card with the bundled icon and forwards it to the chosen conversation.
     * On success it toasts, reports, and may chain into the full-activation check; on failure it
     * shows only a send-failed toast.
     */
    public static void sendInviteLink(final ShareParams shareParams, final ForwardResult forwardResult, final Context context, final ConversationItem2 conversationItem, final String url) {
        final String title = shareParams.title;
        String desc = shareParams.description;
        BitmapDrawable drawable = (BitmapDrawable) WwUtil.getDrawableSafe(DrawableResIds.invite_link_icon);
        // The drawable is cast to BitmapDrawable and its bitmap compressed to PNG bytes for the
        // card image.
        byte[] iconData = ImageUtils.compressToBytes(Bitmap.CompressFormat.PNG, drawable.getBitmap());
        LinkMessageProto.LinkMessage linkMsg = MessageHelper.getInstance().buildLinkMessage(url, title, desc, "", iconData);
        // A null link message ends the method with nothing sent.
        if (linkMsg != null) {
            linkMsg.setExtension(LinkMessageProto.cRMINVITEWECHATMESSAGE, new WwRichmessage.CrmCustomerStatisticInviteWechatMessage());
            SendOptions options = new SendOptions(forwardResult.getRichMessage());
            IMsgItem item = MessageHelper.getInstance().initMsgItem();
            // 13 is the link content type, the same value shareCurrentContent uses for link
            // shares.
            item.setContentType(13);
            item.setLinkMessages(linkMsg);
            // Turns off the generic result toast because the callback below shows its own success
            // or failure toast.
            options.showResultToast = false;
            MessageHelper.getInstance().forwardMessage(context, conversationItem.getId(), item, -1L, options, new ISendMessageCallback() {
                @Override
                public void onResult(int errCode, Conversation conversation, Message message) {
                    if (errCode != 0) {
                        ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes4.send_failed_tip), 0);
                        return;
                    }
                    ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes4.invite_sent_tip));
                    SS.report(79505994, "release_invite_workweixin_adm", 1);
                    // The activation dialog is considered only when the ability manager allows it,
                    // and shown only when checkCrmActivation then reports true.
                    if (AbilityManager.getInstance().shouldShowFullActivation()) {
                        AppInteractHelper.checkShowFullActivation(isFullActivation -> onActivationChecked(context, isFullActivation));
                    }
                }

                public static void onActivationChecked(Context activationContext, boolean isFullActivation) {
                    if (isFullActivation) {
                        AppInteractHelper.showFullActivation(activationContext);
                    }
                }

                @Override
                public void onProgress(Message message, long progress, long total) {
                }
            });
        }
    }

    /**
     * Reports the exposure, then shows a confirm/cancel dialog whose positive button opens the
     * full-activation screen with argument 1.
     */
    public static void showFullActivationDialog(final Context context) {
        SS.report(79505994, "allnotice_exposure", 1);
        CustomDialog customDialog = DialogHelper2.showCustomDialog(context, WwUtil.getStringRes(StringRes4.full_activation_title), WwUtil.getStringRes(StringRes4.full_activation_message), WwUtil.getStringRes(StringRes4.full_activation_confirm), WwUtil.getStringRes(StringRes4.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -1 is DialogInterface.BUTTON_POSITIVE; the cancel button falls through with no
                // action.
                if (which == -1) {
                    AbilityManager.getInstance().start_CustomerFullActivationActivity(context, 1);
                }
            }
        });
        // The helper may return null, in which case no background color is set.
        if (customDialog != null) {
            customDialog.setBackgroundColor(WwUtil.getColorFallback(ColorResIds.dialog_background));
        }
    }

    public static void showFullActivation(Context context) {
        showFullActivationDialog(context);
    }

    public static void checkShowFullActivation(ICommonBooleanCallback callback) {
        checkCrmActivation(callback);
    }

    /**
     * Continues the invite only when the forward dialog returned -1 (Activity.RESULT_OK): it
     * fetches the invite url and sends it. The selector activity is finished at once, without
     * waiting for the async send, so sendInviteLink works with the context captured earlier.
     */
    public static void onForwardDialogResult(ShareParams shareParams, Context context, ConversationItem2 conversationItem, Activity activity, ForwardResult forwardResult) {
        if (forwardResult.resultCode == -1) {
            fetchInviteContent(inviteUrl -> sendInviteLink(shareParams, forwardResult, context, conversationItem, inviteUrl));
            activity.finish();
        }
    }

    /**
     * Builds the invite texts for the logged-in user and opens the conversation selector. The
     * chosen conversation then goes through the forward dialog and sendInviteLink.
     */
    public static void shareToContacts() {
        ShareParams shareParams = new ShareParams();
        shareParams.title = WwUtil.formatStringRes(StringRes4.invite_title_format, AccountManager3.getInstance().getLoginUserName());
        int descriptionRes = StringRes4.invite_description;
        shareParams.description = WwUtil.getStringRes(descriptionRes);
        shareParams.shareTitle = WwUtil.formatStringRes(StringRes4.invite_share_title_format, AccountManager3.getInstance().getLoginUserName());
        shareParams.shareDescription = WwUtil.getStringRes(descriptionRes);
        shareParams.inviteText = StringReplacer.getLocalizedString(StringRes4.invite_text);
        shareParams.forwardContent = WwUtil.getStringRes(StringRes4.invite_forward_prefix) + StringReplacer.getLocalizedString(StringRes4.invite_forward_content);
        // getTopContext falls back to the application context, so the selector may start from a
        // non-activity context.
        showShareSelector(getTopContext(), shareParams);
    }

    /**
     * Prefers the top activity so that screens and dialogs start from a visible activity; falls
     * back to the application context when none is on top.
     */
    public static Context getTopContext() {
        Context context = WwUtil.getTopActivity();
        if (context == null) {
            context = WwUtil.appContext;
        }
        return context;
    }

    public static Context getContext() {
        return getTopContext();
    }

    /**
     * Opens a single-choice conversation selector with group creation hidden and mode 2048. The
     * listener turns the pick into a ConversationItem2, creating a new group from the picked users
     * plus the logged-in user when the pick carries no conversation, and then shows the forward
     * dialog.
     */
    public static void showShareSelector(final Context context, final ShareParams params) {
        CommonSelectFragment_CommonSelectParams selectParams = ContactChooseService.getInstance().obtainSelectConversationParam();
        selectParams.showCreateGroupEntry = false;
        selectParams.enableMultiSelect = false;
        selectParams.selectMode = 2048;
        selectParams.selectListener = new ContactSelectListener() {
            @Override
            public boolean onSelected(final Activity activity, boolean isConversation, boolean isMulti, IContactItem[] list) {
                // Returning false leaves a conversation pick or an empty list to the selector's
                // own handling.
                if (isConversation || WwUtil.isEmptyArray(list)) {
                    return false;
                }
                // Only the first entry decides the path, since multi-select is off.
                ConversationItem2 conversationItem = (ConversationItem2) list[0].getData();
                if (conversationItem != null) {
                    AppInteractHelper.showForwardDialog2(activity, context, conversationItem, params);
                } else {
                    List<User> users = new ArrayList<>();
                    for (IContactItem contactItem : list) {
                        if (contactItem.getType() == 1 && contactItem.getUser() != null) {
                            users.add(contactItem.getUser());
                        }
                    }
                    if (!WwUtil.isCollectionEmpty(users)) {
                        // The logged-in user is appended so the new conversation includes the
                        // sender.
                        users.add(AccountManager3.getInstance().getLoginUser());
                        ConversationManager.getInstance().createConversation(users.toArray(new User[0]), new ICommonConversationOperateCallback() {
                            @Override
                            public void onResult(int errCode, Conversation conversation, String msg) {
                                // A failed create shows its message when it has one, but the cache
                                // update and the forward dialog still run with whatever
                                // conversation came back.
                                if (errCode != 0 && !TextUtils.isEmpty(msg)) {
                                    ToastUtil.showCenterToastWithDuration(msg, 3);
                                }
                                ConversationManager.getInstance().updateConversationCache(new Conversation[]{conversation});
                                // The created conversation is looked up by its id after the cache
                                // update, so the forward dialog gets the cached item.
                                AppInteractHelper.showForwardDialog2(activity, context, ConversationManager.getInstance().getConversationItem(ConversationID.toConversationId(conversation)), params);
                            }
                        });
                    }
                }
                return true;
            }
        };
        WwUtil.startActivitySimple(context, ContactChooseService.getInstance().obtainIntent(context, selectParams));
    }

    public static void showForwardDialog2(Activity activity, Context context, ConversationItem2 conversationItem, ShareParams params) {
        showForwardDialogForShare(activity, context, conversationItem, params);
    }

    /**
     * Sends a list of prepared messages from a merged-conversation share to one conversation, then
     * the pending rich text, then notifies the share handler with -1 and an empty message. It
     * returns false without sending when the conversation is unknown, confirmSelect is true, the
     * list is empty, or the send validity check fails.
     */
    public static boolean shareContentToConversation(boolean confirmSelect, List<Message> list, Context context, long conversationLocalId) {
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationLocalId);
        boolean sent = true;
        if (item == null) {
            WwLog.warn("AppInteractHelper", "shareContent2Conversation", "conversation is nul");
            return false;
        }
        if (!confirmSelect && !ListUtil.isEmptyList(list) && MessageHelper.getInstance().checkMessageSendValidity(context, conversationLocalId)) {
            SendOptions sendOption = new SendOptions(getRichMessage());
            // Options are built from the pending rich message once and shared by every message in
            // the loop and by the follow-up text.
            sendOption.setSendRichText(true);
            for (Message message : list) {
                if (message == null) {
                    continue;
                }
                MessageHelper.getInstance().sendMessage(context, item.getConversationId(), message, sendOption, null);
            }
            // The follow-up text is sent after the loop and the pending rich message is cleared,
            // so a second call sends no extra text.
            MessageHelper.getInstance().sendTextualMessage(null, item.getLocalId(), sendOption.getRichMessage(), sendOption, null);
            setRichMessage(null);
            ShareRequest request = shareItem;
            if (request != null) {
                ShareHandler handler = request.shareHandler;
                if (handler != null) {
                    handler.onShareDone(-1, "");
                }
            }
        } else {
            sent = false;
        }
        return sent;
    }

    /**
     * Shows the forward confirmation for the invite text to the chosen conversation; a null
     * conversation shows nothing. The result continues in onForwardDialogResult.
     */
    public static void showForwardDialogForShare(final Activity activity, final Context context, final ConversationItem2 conversationItem, final ShareParams params) {
        if (conversationItem != null) {
            String content = params.forwardContent;
            Parcelable param = MessageHelper.getInstance().makeForwardParam(WwUtil.getStringRes(StringRes4.forward_dialog_title), ConversationID.toConversationId(conversationItem.getConversationId()), content, "", WwUtil.getStringRes(StringRes4.forward_confirm_send), WwUtil.getStringRes(StringRes4.forward_confirm_option), WwUtil.getStringRes(StringRes4.cancel));
            MessageHelper.getInstance().showForwardDialog(activity, param, result -> onForwardDialogResult(params, context, conversationItem, activity, result));
        }
    }

    /**
     * Empty or null schemes are rejected; others match case-insensitively against
     * supportedSchemes.
     */
    public static boolean isSupportedScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        return supportedSchemes.contains(scheme.toLowerCase());
    }

    /**
     * Alias of finishActivity used by the cloud-disk callbacks.
     */
    public static void finishActivityStatic(Context context) {
        finishActivity(context);
    }

    /**
     * Parses the url, rejects unknown schemes, and hands known ones to handleSupportedScheme.
     * Parse failures are logged and return false.
     */
    public static boolean handleSchemeUrl(Activity activity, String url, boolean isFromChat) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            Logger3.logInfo("AppInteractHelper", "handleScheme scheme: " + scheme);
            // scheme is null for relative urls; both null and unsupported schemes return false.
            if (scheme == null || !isSupportedScheme(scheme)) {
                Logger3.warn("AppInteractHelper", "handleScheme unsupported scheme: " + scheme);
                return false;
            }
            return handleSupportedScheme(activity, scheme, uri, isFromChat);
        } catch (Throwable e) {
            Logger3.error("AppInteractHelper", "handleScheme parse uri fail", e);
            return false;
        }
    }

    /**
     * Returns true when size is above the limit, after showing a too-large toast worded for the
     * share type. Sizes up to and including 2147483648 bytes (2 GiB) return false. Example:
     * 2147483649 bytes with type 2 shows the video wording and returns true.
     */
    public static boolean checkFileSizeLimit(long size, int type) {
        if (size <= 2147483648L) {
            return false;
        }
        // Type values follow the share types set in updateShareItemFromIntent: 3 gets the image
        // wording, 2 the video wording, and anything else the file wording.
        if (type == 3) {
            ToastUtil.showCenterToastWithDuration(WwUtil.formatStringRes(StringRes4.file_too_large_format, WwUtil.getStringRes(StringRes4.file_type_image)), 2);
        } else if (type == 2) {
            ToastUtil.showCenterToastWithDuration(WwUtil.formatStringRes(StringRes4.file_too_large_format, WwUtil.getStringRes(StringRes4.file_type_video)), 2);
        } else {
            ToastUtil.showCenterToastWithDuration(WwUtil.formatStringRes(StringRes4.file_too_large_format, WwUtil.getStringRes(StringRes4.file_type_file)), 2);
        }
        return true;
    }

    /**
     * Same check, applied to the length FileUtil reports for the path.
     */
    public static boolean checkFileSizeLimitByPath(String filePath, int type) {
        return checkFileSizeLimit(FileUtil.getFileLength(filePath), type);
    }

    /**
     * Only the wxworklocal scheme is acted on, and only for the onlogin and onverify hosts; every
     * other case returns false.
     */
    public static boolean handleSupportedScheme(Activity activity, String scheme, Uri uri, boolean isFromChat) {
        if (scheme.equalsIgnoreCase("wxworklocal")) {
            // The login result is posted as event 20 with the code, or as event 21 with an empty
            // string when the code is missing; the activity is finished in both cases.
            if ("onlogin".equalsIgnoreCase(uri.getHost())) {
                String loginCode = uri.getQueryParameter("code");
                Logger3.logInfo("AppInteractHelper", "handleSupportedScheme getLoginCode: " + loginCode);
                if (TextUtils.isEmpty(loginCode)) {
                    WwUtil.getSingletonHelper().postEvent("weworklocal.login.event", 21, 0, 0, "");
                } else {
                    WwUtil.getSingletonHelper().postEvent("weworklocal.login.event", 20, 0, 0, loginCode);
                }
                activity.finish();
                return true;
            } else if ("onverify".equalsIgnoreCase(uri.getHost())) {
                // onverify is honored only on the verify page of the JS web activity; elsewhere it
                // logs and returns false.
                if (FeedbackService.getInstance().isJsWebActivity(activity) && FeedbackService.getInstance().isVerifyWebPage(activity)) {
                    WwLoginKeys.DomainsInfo domainsInfo = null;
                    // Local login info may be absent; then domainsInfo stays null and the code
                    // path below runs.
                    WwLoginKeys.LocalLoginInfo localLoginInfo = Application.getInstance().GetLoginConfigManager().getLocalLoginInfo();
                    if (localLoginInfo != null) {
                        domainsInfo = localLoginInfo.domainsInfo;
                    }
                    // Without a stored local-login file for a positive corp id, the code is posted
                    // as event 24. An empty code posts nothing, but the link is still consumed.
                    if (domainsInfo == null || domainsInfo.corpid <= 0 || !ConfigManager2.getInstance().isLocalLoginFileExist(String.valueOf(domainsInfo.corpid))) {
                        String code = uri.getQueryParameter("code");
                        Logger3.logInfo("AppInteractHelper", "handleSupportedScheme getVerifyCode: " + code);
                        if (!TextUtils.isEmpty(code)) {
                            WwUtil.getSingletonHelper().postEvent("wework.verify.event", 24, 0, 0, code);
                        }
                        return true;
                    }
                    Logger3.logInfo("AppInteractHelper", "local third verify page, no need to check the code");
                    // With local login data on disk, the code is not checked and verification is
                    // marked successful directly.
                    ConfigManager2.getInstance().handleVerifySuccess(activity);
                    return true;
                }
                Logger3.logInfo("AppInteractHelper", "not third verify page, skip");
            }
        }
        return false;
    }

    /**
     * Opens the url carried by an sso link in the web view. When not logged in it returns false
     * after a toast, and a wrong scheme or host returns false. Any other case, including a refused
     * or missing url, returns true, so the link counts as consumed.
     */
    public static boolean handleSsoUri(Uri uri) {
        if (!AccountManager2.isAuthed()) {
            Logger3.warn("AppInteractHelper", "jump ignored: not authed");
            ToastUtil.showToastResourceWithDuration(StringRes4.not_authed_tip, 3);
            return false;
        } else if (uri == null || uri.getScheme() == null || !isSupportedScheme(uri.getScheme())) {
            return false;
        } else {
            if (uri.getHost() == null || !uri.getHost().equalsIgnoreCase("sso")) {
                return false;
            }
            try {
                // getQueryParameter already decodes the value, and URLDecoder decodes it a second
                // time: a raw "%2541" becomes "%41" and then "A". A missing url parameter makes
                // decode throw, and the empty catch turns that into a true result.
                String url = URLDecoder.decode(uri.getQueryParameter("url"));
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                String urlHost = Uri.parse(url).getHost();
                // Only the fixed host or a subdomain of it is opened; other hosts are consumed
                // without opening anything.
                if (urlHost == null || !(urlHost.equals("work.weixin.qq.com") || urlHost.endsWith(".work.weixin.qq.com"))) {
                    return true;
                }
                // Opened from the application context with flag 1 and a final true argument.
                JsWebLauncher.openUrlWithFlags(WwUtil.appContext, "", url, 1, true);
            } catch (Throwable th) {
            }
            return true;
        }
    }

    /**
     * Handles jsapi links that report results back through the topic_jsapi event. When not logged
     * in it returns false after a toast, and a wrong scheme or host returns false. Any jsapi link
     * returns true, even with an unknown path or unparseable numbers.
     */
    public static boolean handleJsApiUri(Uri uri) {
        if (!AccountManager2.isAuthed()) {
            ToastUtil.showToastResourceWithDuration(StringRes4.not_authed_tip, 0);
            return false;
        } else if (uri == null || uri.getScheme() == null || !isSupportedScheme(uri.getScheme())) {
            return false;
        } else {
            if (uri.getHost() == null || !uri.getHost().equalsIgnoreCase("jsapi")) {
                return false;
            }
            try {
                String path = uri.getLastPathSegment();
                if ("vpn_result".equals(path)) {
                    // The build flag picks which SDK manager processes the vpn result before the
                    // event is posted.
                    if (BuildConfig.BUILT_IN_VPN) {
                        FeedbackService.getInstance().YZYMiniSDKMgr_processVpnResult(uri);
                    } else {
                        FeedbackService.getInstance().MiniSDKManager_processVpnResult(uri);
                    }
                    // resultCode must be numeric. A missing or bad value throws after processing
                    // but before the event is posted, and the catch swallows the error.
                    int resultCode = Integer.parseInt(uri.getQueryParameter("resultCode"));
                    WwUtil.getSingletonHelper().postEvent("topic_jsapi", 100, resultCode, 0, 0);
                } else if ("requst3rdapp_result".equals(path)) {
                    int resultCode = Integer.parseInt(uri.getQueryParameter("errcode"));
                    // String.valueOf turns a missing seq into the text "null" rather than a null
                    // entry.
                    String seq = String.valueOf(uri.getQueryParameter("seq"));
                    String data = uri.getQueryParameter("data");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("seq", seq);
                    // data is added only when non-empty, so listeners must accept a map holding
                    // just seq.
                    if (!StringUtil.isEmpty(data)) {
                        map.put("data", data);
                    }
                    WwUtil.getSingletonHelper().postEvent("topic_jsapi", 1001, resultCode, 0, map);
                }
            } catch (Throwable th) {
            }
            return true;
        }
    }

    /**
     * Responds to a test host by uploading logs and showing the outcome. When logged in, it also
     * writes account and device details and a copy of the log zip under the public Downloads
     * directory. It returns whether uploadLog returned 0.
     */
    public static boolean handleUploadLogUri(Uri uri) {
        boolean returnValue = false;
        // Any host other than the test host returns false without uploading.
        if (uri == null || !"weworklocaltestuploadlog".equalsIgnoreCase(uri.getHost())) {
            return returnValue;
        }
        // uploadLog returning 0 counts as success; the toast and the return value both follow
        // that.
        returnValue = ActivityStack.getInstance().uploadLog() == 0;
        if (returnValue) {
            ToastUtil.showToastText("\u65e5\u5fd7\u4e0a\u4f20 ok");
        } else {
            ToastUtil.showToastText("\u65e5\u5fd7\u4e0a\u4f20 error");
        }
        // The extra debug file is written only for logged-in users.
        if (AccountManager2.isAuthed()) {
            final StringBuilder builder = new StringBuilder();
            // The anonymous callback is invoked directly with code 0 and an empty array, so the
            // file writes happen during this call.
            new IGetDockerListCallback() {
                @Override
                public void onResult(int errCode, WwAllconfig.DockerData[] dockerDataArr) {
                    String currentDockerId = com.tencent.wework.foundation.logic.Application.getInstance().GetSettingManager().getCurrentDockerId();
                    builder.append("Docker:");
                    if (StringUtil.isEmptyOrNull(currentDockerId)) {
                        builder.append("none");
                    } else {
                        builder.append(currentDockerId);
                    }
                    builder.append(StringUtil.lineSeparator());
                    builder.append("Vid:").append(AccountManager2.getVid()).append(StringUtil.lineSeparator());
                    builder.append("SaaS Vid:").append(AccountManager2.getSaasVid()).append(StringUtil.lineSeparator());
                    builder.append("CorpId:").append(AccountManager2.getCorpId()).append(StringUtil.lineSeparator());
                    builder.append("CorpName:").append(CorpManager.getInstance().getCorpName(AccountManager2.getCorpId())).append(StringUtil.lineSeparator());
                    builder.append("Name:").append(AccountManager3.getInstance().getLoginUser().getDisplayName("", true, StringRes4.display_name_fallback)).append(StringUtil.lineSeparator());
                    builder.append("RealName:").append(AccountManager3.getInstance().getLoginUser().getRealName()).append(StringUtil.lineSeparator());
                    builder.append("Version:").append(WwUtil.getAppBaseName()).append(' ').append(WwUtil.getBuildCode()).append(' ').append(WwUtil.versionSuffix).append(' ').append(BuildConfig.LANDUN_CI_BUILD_NUM).append(StringUtil.lineSeparator());
                    builder.append("Manufaturer:").append(WwUtil.getManufacturer() + " " + WwUtil.getDeviceModel()).append(StringUtil.lineSeparator());
                    builder.append("role:").append(CorpManager.getInstance().isCurrentEnterpriseAdmin() ? "Manager" : AccountManager3.getInstance().isCurrentUserEnterpriseSubAdmin() ? "subManager" : "Member").append(StringUtil.lineSeparator());
                    builder.append("MeetingType:").append(AudioManagerHolder.getInstance().getTmMeetingDataType() == 1 ? "\u817e\u8baf\u4f1a\u8bae" : "\u81ea\u7814\u4f1a\u8bae").append(StringUtil.lineSeparator());
                    builder.append("MeetingId:" + AudioManagerHolder.getInstance().getMeetingId()).append(StringUtil.lineSeparator());
                    builder.append("LivingId:").append(LiveManager.getInstance().getLivingId()).append(StringUtil.lineSeparator());
                    builder.append("MobilePhoneNum:").append(AccountManager3.getInstance().getLoginUserMobile()).append(StringUtil.lineSeparator());
                    // The info file and the zip copy live in a wework_debug folder under
                    // Downloads; the old zip is deleted first so the copy replaces it.
                    FileUtil.writeFileBytes(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/wework_debug/test_debug_info.txt", builder.toString().getBytes());
                    String fullPath = Application.getInstance().getWeworkServiceApi().getZipFileContent(5);
                    String toPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/wework_debug/log.zip";
                    FileUtil.deleteRecursively(new File(toPath));
                    Logger3.logInfo("AppInteractHelper", "LogZip: zipFileContent", fullPath, "copySuccess", FileUtil.copyFile(fullPath, toPath), "copyLegalLogFile", toPath);
                    ToastUtil.showToastText("debug info write to file");
                }
            }.onResult(0, new WwAllconfig.DockerData[0]);
        }
        return returnValue;
    }

    /**
     * Decrypts a multi-forward buffer from another app into message infos and stores them as a
     * type 6 share. The callback gets true on success and false for invalid input, non-buffer
     * messages, errors or an empty result. A null callback returns immediately without any work.
     */
    public void decryptBufferMessage(WWMediaMessage message, final String openId, String appId, final Callback3<Boolean> callback) {
        if (callback == null) {
            return;
        }
        if (message == null || !message.checkArgs()) {
            WwLog.error("AppInteractHelper", "msg is invalid");
            callback.call(Boolean.FALSE);
        } else if (message instanceof WWMediaBufferMessage) {
            WWMediaBufferMessage msg = (WWMediaBufferMessage) message;
            ConvProto.DecryptMutiForwardMsgReq req = new ConvProto.DecryptMutiForwardMsgReq();
            req.encryptMsgContent = msg.buffer;
            ConversationService.getService().decryptMutiForwardMsg(req, new ICommonPbParsedDataCallback<ConvProto.DecryptMutiForwardMsgRsp>() {
                @Override
                public void onResult(int errCode, String referer, ConvProto.DecryptMutiForwardMsgRsp reps) {
                    if (errCode != 0 || reps == null || ListUtil.isEmptyArray(reps.msgList)) {
                        callback.call(Boolean.FALSE);
                    } else {
                        // Null result items are skipped, so the list can be shorter than msgList.
                        final List<WwMessage.Message> msgs = new ArrayList<>(reps.msgList.length);
                        int index = 0;
                        while (true) {
                            if (index >= reps.msgList.length) {
                                break;
                            }
                            ConvProto.SingleForwardMsgResultItem item = reps.msgList[index];
                            if (item != null) {
                                WwMessage.Message message = new WwMessage.Message();
                                // appinfo is converted to bytes, with a null appinfo first
                                // replaced by a safe string.
                                message.appinfo = StringUtil.toBytes(StringUtil.safeString(item.appinfo));
                                message.content = item.content;
                                message.contentType = item.contenttype;
                                // A malformed extraContent is logged and left unset; the message
                                // is still kept.
                                if (item.extraContent != null && item.extraContent.length > 0) {
                                    try {
                                        message.extraContent = WwMessage.ExtraContent.parseFrom(item.extraContent);
                                    } catch (Throwable th) {
                                        WwLog.error("AppInteractHelper", th);
                                    }
                                }
                                msgs.add(message);
                            }
                            index++;
                        }
                        // A new request replaces any earlier pending share, and shareType 6 routes
                        // it through the merged-conversation branch of shareCurrentContent.
                        ShareRequest shareRequest = new ShareRequest();
                        shareRequest.messages = msgs;
                        AppInteractHelper.setShareItem(shareRequest);
                        AppInteractHelper.getShareItem().shareType = 6;
                        callback.call(Boolean.TRUE);
                    }
                }
            });
        } else {
            callback.call(Boolean.FALSE);
        }
    }

    /**
     * Consumes the exact scan-QR url, compared without regard to case, and shows a toast when
     * WXSDKEngine reports its app missing; when the app is installed, nothing else happens here.
     */
    public static boolean handleScanQrUrl(Activity activity, String url) {
        if (!"weixin://scanqrcode".equalsIgnoreCase(url)) {
            return false;
        }
        if (!WXSDKEngine.getInstance().isWxInstalled()) {
            ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes4.wechat_not_installed), 3);
        }
        return true;
    }

    /**
     * Sends feedback, showing a progress indicator on the current activity when it is a
     * SuperActivity; other activities get no indicator. When not logged in it returns false after
     * a toast.
     */
    public static boolean sendFeedback() {
        if (!AccountManager2.isAuthed()) {
            Logger3.warn("AppInteractHelper", "jump ignored: not authed");
            ToastUtil.showToastResourceWithDuration(StringRes4.not_authed_tip, 3);
            return false;
        }
        Activity activity = ActivityLifecycleManager.getCurrentActivity();
        SuperActivity superActivity = null;
        if (activity instanceof SuperActivity) {
            superActivity = (SuperActivity) activity;
            superActivity.showProgress(null);
        }
        // Final copy captured so the callback dismisses the progress on the same activity that
        // showed it.
        final SuperActivity progressActivity = superActivity;
        ConfigManager2.getInstance().sendFeedback(new Action1<String>() {
            @Override
            public void call(String result) {
                if (progressActivity != null) {
                    progressActivity.dismissProgress();
                }
            }
        });
        return true;
    }

    /**
     * Consumes feedback links of a supported scheme; it returns true even when sendFeedback
     * refuses because the user is not logged in.
     */
    public static boolean handleFeedbackUrl(Activity activity, String url) {
        boolean result = false;
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // uri.getScheme may be null; isSupportedScheme then returns false.
        if (uri != null && isSupportedScheme(uri.getScheme()) && "feedback".equalsIgnoreCase(uri.getHost())) {
            sendFeedback();
            result = true;
        }
        return result;
    }

    /**
     * Returns handleOpenConversation's result for the parsed url, so it consumes only
     * openconversation links and reports false for everything else.
     */
    public static boolean isSupportedSchemeUrl(String url) {
        if (url == null) {
            return false;
        }
        return handleOpenConversation(Uri.parse(url));
    }

    /**
     * Handles preview links: fname, fid, size and src must all be present, and safeflag "1" marks
     * the file secret. Once the scheme and host match, the link is consumed even when a parameter
     * is missing or size is not numeric.
     */
    public static boolean handleFilePreviewUrl(Activity activity, String url, boolean isFromChat) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri == null || !isSupportedScheme(uri.getScheme()) || !"preview".equalsIgnoreCase(uri.getHost())) {
            return false;
        }
        String fileName = uri.getQueryParameter("fname");
        String xid = uri.getQueryParameter("fid");
        String fileSize = uri.getQueryParameter("size");
        String srcUrl = uri.getQueryParameter("src");
        String safeFalgStr = uri.getQueryParameter("safeflag");
        // Only the exact text "1" marks a secret file; values such as "true" or "01" do not.
        boolean isSecret = safeFalgStr != null && safeFalgStr.equals("1");
        Logger3.debug("AppInteractHelper", "handleFilePreview fileName: ", fileName, " fieldId: ", xid, " fileSize: ", fileSize, " srcUrl: ", srcUrl, " safeFlag: " + safeFalgStr);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(xid) || TextUtils.isEmpty(fileSize) || TextUtils.isEmpty(srcUrl)) {
            return true;
        }
        try {
            long size = 0;
            // fileSize is non-empty by this point; a value like "12kb" throws in valueOf and lands
            // in the catch.
            if (fileSize != null) {
                size = Long.valueOf(fileSize).longValue();
            }
            startFilePreview(activity, fileName, xid, size, srcUrl, null, isFromChat, null, isSecret);
            return true;
        } catch (Exception e) {
            Logger3.debug("AppInteractHelper", "handleFilePreview: ", e);
            return true;
        }
    }

    /**
     * businessId must be present and numeric. Unlike most handlers here, the host comparison is
     * case-sensitive.
     */
    public static boolean handleEnterpriseAppUrl(Activity activity, String url) {
        if (url == null) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            if (isSupportedScheme(uri.getScheme()) && "openenterpriseapp".equals(uri.getHost())) {
                String businessIdStr = uri.getQueryParameter("businessId");
                // An invalid id string returns false before parsing.
                if (StringUtil.isInvalid(businessIdStr)) {
                    return false;
                }
                long businessId = Long.parseLong(businessIdStr);
                AppEventReporter.getInstance().openEnterpriseApp(activity, businessId);
                return true;
            }
        } catch (Exception e) {
            Logger3.error("AppInteractHelper", e);
        }
        return false;
    }

    /**
     * The host match is case-sensitive. Matching links are handed to the scheme launch activity
     * together with the uri rather than handled here.
     */
    public static boolean handleAuthGuideUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!isSupportedScheme(uri.getScheme()) || !"weworkauthguide".equals(uri.getHost())) {
            return false;
        }
        // The intent is started from the application context.
        WwUtil.startActivitySimple(WwUtil.appContext, ActivityStack.getInstance().buildIntent_AppSchemeLaunchActivity(uri));
        return true;
    }

    /**
     * Opens the conversation whose remote id is in roomid. A locally known conversation opens at
     * once. Otherwise it is fetched by a key built from type 1, 0 and the id, and a fetch miss
     * opens the main screen. Any exception also opens the main screen and returns true.
     */
    public static boolean handleOpenConversation(Uri uri) {
        if (!AccountManager2.isAuthed()) {
            Logger3.warn("AppInteractHelper", "jump ignored: not authed");
            ToastUtil.showToastResourceWithDuration(StringRes4.not_authed_tip, 3);
            return false;
        } else if (uri == null || uri.getScheme() == null) {
            return false;
        } else {
            if (!isSupportedScheme(uri.getScheme())) {
                return false;
            }
            if (uri.getHost() == null || !uri.getHost().equalsIgnoreCase("openconversation")) {
                return false;
            }
            try {
                // A missing roomid makes parseLong throw, which the catch turns into opening the
                // main screen.
                long roomId = Long.parseLong(uri.getQueryParameter("roomid"));
                ConversationItem2 item = ConversationManager.getInstance().getConversationItemByRemoteId(roomId);
                if (item != null) {
                    MessageHelper.getInstance().startActivityByConversation_MessageListActivity(null, item.getId(), true);
                } else {
                    Logger3.logInfo("AppInteractHelper", "[OnGetConversation] handleConvScheme item is null");
                    // Fallback when the conversation is not cached; the callback either opens it
                    // or opens the main screen.
                    ConversationManager.getInstance().fetchLocalConversationByKey(ConversationID.createKey(1, 0L, roomId), new ICreateConversationCallback() {
                        @Override
                        public void onResult(int errCode, Conversation conv) {
                            if (conv != null) {
                                Logger3.logInfo("AppInteractHelper", "[OnGetConversation] handleConvScheme get success");
                                MessageHelper.getInstance().startActivityByConversation_MessageListActivity(null, conv.getInfo().id, true);
                                return;
                            }
                            Logger3.logInfo("AppInteractHelper", "[OnGetConversation] handleConvScheme get error");
                            WwUtil.startActivityDefault(new Intent(WwUtil.appContext, WwMainActivity.class));
                        }
                    });
                }
                return true;
            } catch (Throwable th) {
                WwUtil.startActivityDefault(new Intent(WwUtil.appContext, WwMainActivity.class));
                return true;
            }
        }
    }

    /**
     * Decides whether a jump_code belongs elsewhere. It returns false when there is no code or the
     * code maps to the current account's vid, so the caller proceeds normally. A vid of 0 or less
     * shows an invalid-code toast, and any other account's vid is only logged; both return true.
     */
    public static boolean handleJumpCode(Activity activity, Uri uri) {
        String jumpCode = UrlHelper.parseUri(uri).getParam("jump_code");
        Logger3.logInfo("AppInteractHelper", "jumpCode: ", jumpCode);
        if (StringUtil.isEmpty(jumpCode)) {
            return false;
        }
        // The service maps the code to a vid, and the comparison with the current vid decides
        // whether the link is meant for this account.
        long vid = GrandProfileService.getService().GetVidFromSchemaCode(jumpCode);
        Logger3.logInfo("AppInteractHelper", "GetVidFromSchemaCode: ", vid);
        if (vid == AccountManager3.getInstance().getVid()) {
            return false;
        }
        if (vid <= 0) {
            Logger3.logInfo("AppInteractHelper", "shouldHandleJumpCode vid invalid : ", vid);
            ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes4.jump_code_invalid_tip));
            return true;
        }
        Logger3.logInfo("AppInteractHelper", "handleSchemeAfterChangeEnterprise, not handled");
        return true;
    }

    /**
     * Logs the url and parses it; an empty url returns false.
     */
    public static boolean handleJumpUrl(Context context, String url) {
        Logger3.logInfo("AppInteractHelper", "handleSchemeJumpTo url " + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return handleJumpUri(context, Uri.parse(url));
    }

    /**
     * Handles the "jump" host. The target parameter is tried first, then page, and when neither is
     * consumed the main screen opens. Every jump link returns true. Example: target=mail is
     * refused by dispatchJumpTarget, so with no page value the main screen opens.
     */
    public static boolean handleJumpUri(Context context, Uri uri) {
        if (uri.getHost() == null || !"jump".equals(uri.getHost())) {
            return false;
        }
        String schemeJumpTo = uri.getQueryParameter("target");
        String pageFromTarget = uri.getQueryParameter("page");
        Logger3.logInfo("AppInteractHelper", "handleSchemeJumpTo value:" + schemeJumpTo + ",page:" + pageFromTarget);
        if (schemeJumpTo != null && handleJumpTarget(context, uri, schemeJumpTo)) {
            return true;
        }
        if (pageFromTarget != null && handleJumpTarget(context, uri, pageFromTarget)) {
            return true;
        }
        WwUtil.startActivityDefault(IntentFactory.buildMainIntent(false, false));
        return true;
    }

    /**
     * Same as handleJumpUri without the log line, passing itemId on to dispatchJumpTarget.
     */
    public static boolean handleJumpUriWithParam(Context context, Uri uri, String itemId) {
        if (uri.getHost() == null || !"jump".equals(uri.getHost())) {
            return false;
        }
        String schemeJumpTo = uri.getQueryParameter("target");
        String pageFromTarget = uri.getQueryParameter("page");
        if (schemeJumpTo != null && dispatchJumpTarget(context, uri, schemeJumpTo, itemId)) {
            return true;
        }
        if (pageFromTarget != null && dispatchJumpTarget(context, uri, pageFromTarget, itemId)) {
            return true;
        }
        WwUtil.startActivityDefault(IntentFactory.buildMainIntent(false, false));
        return true;
    }

    /**
     * Preview without extra params, with apk files not allowed and the file assumed not yet
     * downloaded.
     */
    public static void startFilePreview(Activity activity, String fileName, String xid, long fileSize, String srcUrl, String referer, boolean isFromChat, String[] fileKeys, boolean isSecret) {
        startDownloadOrView(activity, fileName, xid, fileSize, srcUrl, referer, isFromChat, fileKeys, null, isSecret, false, false);
    }

    /**
     * Previews in the app when the name is usable and the source is local or http(s); otherwise it
     * hands the url to an outside viewer. Example: "setup.apk" with allowApk false fails the first
     * test, so a non-null srcUrl goes to the VIEW intent.
     */
    public static void startDownloadOrView(Activity activity, String fileName, String xid, long fileSize, String srcUrl, String referer, boolean isFromChat, String[] fileKeys, String[] params, boolean isSecret, boolean allowApk, boolean knownDownloaded) {
        // The name must be non-empty and must not end in .bin. It may end in .apk only when
        // allowApk is set. srcUrl must be empty, start with "/", or start with http in any case,
        // which includes https.
        if (!TextUtils.isEmpty(fileName) && (!fileName.toLowerCase().endsWith(".apk") || allowApk) && !fileName.toLowerCase().endsWith(".bin")
                && (TextUtils.isEmpty(srcUrl) || srcUrl.startsWith("/") || srcUrl.toLowerCase().startsWith("http"))) {
            if (knownDownloaded) {
                // knownDownloaded skips the download screen and previews from srcUrl with the file
                // keys.
                FileDownloadManager.getInstance().previewKnownFile(activity, isFromChat, isSecret, 11, fileKeys, srcUrl);
            } else {
                try {
                    // fileSize is passed for two size arguments; a throw while starting the
                    // preview shows a failure toast.
                    FileDownloadManager.getInstance().startFileDownloadPreviewActivity(activity, fileName, xid, fileSize, fileSize, srcUrl, referer, null, 11, isFromChat, fileKeys, params, isSecret);
                } catch (Throwable th) {
                    ToastUtil.showResourceToast(StringRes4.file_preview_failed);
                    Logger3.debug("AppInteractHelper", "onDownloadStart: ", th);
                }
            }
            return;
        }
        // A null srcUrl ends here with nothing opened.
        if (srcUrl != null) {
            // For blob: urls the referer page is opened instead of the url itself.
            Uri uri = Uri.parse(srcUrl.toLowerCase().startsWith("blob:") ? referer : srcUrl);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addCategory("android.intent.category.BROWSABLE");
            // When the resolved handler is the downloads UI and BrowserUtil reports that the fix
            // is needed, the intent is pinned to the stock browser activity.
            if ("com.android.providers.downloads.ui".equals(intent.resolveActivity(activity.getPackageManager()).getPackageName()) && BrowserUtil.needsBrowserFix()) {
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Builds the pending share from a SEND, SEND_MULTIPLE or VIEW intent that has a mime type, and
     * returns whether the share is ready to send. For SEND and VIEW, shareItem is already replaced
     * before the checks that can return false.
     */
    public boolean updateShareItemFromIntent(Intent intent, String packageName) {
        // A null intent or a missing mime type returns false before anything changes.
        if (intent == null || intent.getType() == null) {
            return false;
        }
        if (!isSendIntent(intent) && !isActionView(intent)) {
            return false;
        }
        String mimeType = intent.getType();
        ShareRequest item = new ShareRequest();
        // The app label is looked up only for another package; a lookup failure leaves it null and
        // is logged.
        if (!TextUtils.equals(packageName, WwUtil.appContext.getPackageName())) {
            try {
                // 128 is PackageManager.GET_META_DATA.
                PackageInfo packageInfo = WwUtil.appContext.getPackageManager().getPackageInfo(packageName, 128);
                item.appLabel = WwUtil.appContext.getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
            } catch (Throwable th) {
                Logger3.warn("AppInteractHelper", th);
            }
        }
        item.mimeType = intent.getType();
        item.packageName = packageName;
        // share_from_id defaults to 0, and a missing share_name becomes an empty string.
        item.shareFromId = intent.getIntExtra("share_from_id", 0);
        item.shareName = intent.getStringExtra("share_name");
        if (item.shareName == null) {
            item.shareName = "";
        }
        // The mime prefix sets the type: text gives 1, image 3, video 2, and everything else 4.
        // Example: application/pdf becomes 4.
        if (mimeType.startsWith("text")) {
            item.shareType = 1;
        } else if (mimeType.startsWith("image")) {
            item.shareType = 3;
        } else if (mimeType.startsWith("video")) {
            item.shareType = 2;
        } else {
            item.shareType = 4;
        }
        if (isActionSend(intent) || isActionView(intent)) {
            // VIEW takes the uri from the intent data, SEND from EXTRA_STREAM.
            item.text = intent.getStringExtra("android.intent.extra.TEXT");
            if (isActionView(intent)) {
                item.uri = intent.getData();
            } else {
                item.uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
            }
            // The resolved path is tried first; when no file exists there, the uri's path is
            // rewritten by replaceExternalStoragePath.
            item.filePath = AppInteractHelper.getRealSharePath(item.uri);
            if (!FileUtil.fileExists(item.filePath) && item.uri != null && item.uri.getPath() != null) {
                item.filePath = AppInteractHelper.replaceExternalStoragePath(item.uri.getPath());
            }
            if (item.filePath != null) {
                item.filePaths.add(item.filePath);
            }
            shareItem = item;
            // A text share without text falls back to a file share, so it then needs a path and
            // must pass the size check.
            if (item.shareType == 1 && StringUtil.isEmpty(item.text)) {
                item.shareType = 4;
            }
            // The share is ready when it is text, or when a path exists and is within the size
            // limit; a 3 GB video returns false after the too-large toast.
            if (item.shareType == 1 || (item.filePath != null && !checkFileSizeLimitByPath(item.filePath, item.shareType))) {
                return true;
            }
            return false;
        } else if (AppInteractHelper.isSendMultipleIntent(intent)) {
            // Every stream must resolve to an image file; the first non-image shows a toast and
            // rejects the whole share.
            ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
            item.shareType = 3;
            item.text = intent.getStringExtra("android.intent.extra.TEXT");
            if (imageUris != null) {
                for (Uri imageUri : imageUris) {
                    String imageFilePath = AppInteractHelper.getRealSharePath(imageUri);
                    if (!WwUtil.isImageFile(imageFilePath)) {
                        ToastUtil.showToastResourceWithDuration(StringRes4.share_not_image_tip, 2);
                        return false;
                    }
                    // The first uri and path are kept as the primary ones; every path also goes
                    // into filePaths.
                    if (item.uri == null) {
                        item.uri = imageUri;
                    }
                    if (item.filePath == null) {
                        item.filePath = imageFilePath;
                    }
                    if (imageFilePath != null) {
                        item.filePaths.add(imageFilePath);
                        // Each image is size-checked as type 3, and a single oversized image
                        // rejects the share.
                        if (AppInteractHelper.checkFileSizeLimitByPath(imageFilePath, item.shareType)) {
                            return false;
                        }
                    }
                }
            }
            // At most 9 images are allowed: 10 paths show a toast and return false.
            if (item.filePaths.size() > 9) {
                ToastUtil.showToastResourceWithDuration(StringRes4.share_too_many_images, 2);
                return false;
            }
            // Only here, after all checks pass, is the global share replaced; it is ready when a
            // primary path was found.
            shareItem = item;
            if (item.filePath != null) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Builds the pending share from an SDK message from another app. When fillShareItem gives the
     * request a share handler, the handler takes over and its startShare result is returned.
     * Otherwise the SDK type picks the share type: 1 to 1, 2 to 3, 7 to 2, 6 to 4, 9 to 6, 10 to
     * 7, 11 to 8, while 8 unwraps to its inner message. The result says whether the share is
     * ready.
     */
    public boolean updateShareItemFromMessage(WWMediaMessage message, String appLabel, String packageName) {
        boolean result = false;
        if (message == null) {
            return false;
        }
        int type = message.getType();
        ShareRequest item = new ShareRequest();
        item.appLabel = appLabel;
        item.packageName = packageName;
        item.mediaMessage = message;
        MessageHelper.getInstance().fillShareItem(item);
        ShareHandler handler = item.shareHandler;
        if (handler != null) {
            shareItem = item;
            // The handler starts from the top activity, and its result is returned without the
            // type checks below.
            return handler.startShare(WwUtil.getTopActivity());
        }
        Logger3.logInfo("AppInteractHelper", "updateShareItemFromIntent, from: " + appLabel + ", appPkg: " + packageName + ", msg: " + message);
        if (type == 1) {
            // Shares from the package checked here are counted per type before the item is built.
            if (TextUtils.equals(packageName, "com.tencent.mm")) {
                StatisticsUtil.reportCount(78502564, "wechat_other_share_to_wxwork", 1);
            }
            item.shareType = 1;
            WWMediaText text = (WWMediaText) message;
            // Expression codes in the text are converted before the text is stored.
            item.text = MessageHelper.getInstance().convertToCH_ExpressionManager(text.text);
        } else if (type == 2) {
            if (TextUtils.equals(packageName, "com.tencent.mm")) {
                StatisticsUtil.reportCount(78502564, "wechat_pic_share_to_wxwork", 1);
            }
            item.shareType = 3;
            WWMediaFile file = (WWMediaImage) message;
            try {
                // The path lookup has three tiers: the resolved uri path, then the raw filePath,
                // then the inline bytes written to a temp download file named after fileName or,
                // when that is empty, after the current time in ms.
                item.uri = Uri.parse(file.filePath);
                item.filePath = getRealSharePath(item.uri);
            } catch (Throwable e) {
            }
            if (TextUtils.isEmpty(item.filePath)) {
                item.filePath = file.filePath;
            }
            if (TextUtils.isEmpty(item.filePath)) {
                byte[] fileData = file.fileData;
                if (fileData != null && fileData.length > 0) {
                    item.filePath = FileDownloadManager.getInstance().getTempDownloadFilePath(TextUtils.isEmpty(file.fileName) ? "" + System.currentTimeMillis() : file.fileName);
                    FileUtil.writeFileBytes(item.filePath, file.fileData);
                }
            }
        } else if (type == 7) {
            if (TextUtils.equals(packageName, "com.tencent.mm")) {
                StatisticsUtil.reportCount(78502564, "wechat_other_share_to_wxwork", 1);
            }
            item.shareType = 2;
            WWMediaFile file = (WWMediaVideo) message;
            // The same three-tier path lookup as the image branch, for video.
            try {
                item.uri = Uri.parse(file.filePath);
                item.filePath = getRealSharePath(item.uri);
            } catch (Throwable e) {
            }
            if (TextUtils.isEmpty(item.filePath)) {
                item.filePath = file.filePath;
            }
            if (TextUtils.isEmpty(item.filePath)) {
                byte[] fileData = file.fileData;
                if (fileData != null && fileData.length > 0) {
                    item.filePath = FileDownloadManager.getInstance().getTempDownloadFilePath(TextUtils.isEmpty(file.fileName) ? "" + System.currentTimeMillis() : file.fileName);
                    FileUtil.writeFileBytes(item.filePath, file.fileData);
                }
            }
        } else if (type == 6) {
            if (TextUtils.equals(packageName, "com.tencent.mm")) {
                StatisticsUtil.reportCount(78502564, "wechat_file_share_to_wxwork", 1);
            }
            item.shareType = 4;
            WWMediaFile file = (WWMediaFile) message;
            // The same three-tier path lookup; the SDK file name is also kept as the title.
            try {
                item.title = file.fileName;
                item.uri = Uri.parse(file.filePath);
                item.filePath = getRealSharePath(item.uri);
            } catch (Throwable e) {
            }
            if (TextUtils.isEmpty(item.filePath)) {
                item.filePath = file.filePath;
            }
            if (TextUtils.isEmpty(item.filePath)) {
                byte[] fileData = file.fileData;
                if (fileData != null && fileData.length > 0) {
                    item.filePath = FileDownloadManager.getInstance().getTempDownloadFilePath(TextUtils.isEmpty(file.fileName) ? "" + System.currentTimeMillis() : file.fileName);
                    FileUtil.writeFileBytes(item.filePath, file.fileData);
                }
            }
        } else {
            if (type == 8) {
                // A conversation wrapper is unwrapped and handled as its inner message with the
                // same label and package.
                return updateShareItemFromMessage(((WWMediaConversation) message).message, appLabel, packageName);
            }
            if (type == 9) {
                if (TextUtils.equals(packageName, "com.tencent.mm")) {
                    StatisticsUtil.reportCount(78502564, "wechat_record_share_to_wxwork", 1);
                }
                WWMediaMergedConvs convs = (WWMediaMergedConvs) message;
                List<WWMediaConversation> messages = convs.messages;
                // An empty merged record is rejected before any work.
                if (messages == null || messages.size() <= 0) {
                    return false;
                }
                List<ForwardMessageProto.ForwardMessage> list = new ArrayList<>();
                List<WWMediaConversation> conversations = new ArrayList<>();
                for (WWMediaConversation conversation : convs.messages) {
                    ForwardMessageProto.ForwardMessage forwardMessage = buildForwardMessage(item, conversation);
                    if (forwardMessage == null) {
                        continue;
                    }
                    if (TextUtils.equals(packageName, "com.tencent.mm")) {
                        // Records from the package checked here are marked with confidentType 2.
                        forwardMessage.confidentType = 2;
                    }
                    list.add(forwardMessage);
                    conversations.add(conversation);
                }
                // If no entry produced a record, the share is rejected.
                if (list.isEmpty()) {
                    return false;
                }
                // forwardType 1 sends the records as separate plain messages through
                // convertForwardMessages and leaves forwardMessages empty; any other value sends
                // one merged record.
                if (convs.forwardType == 1) {
                    item.forwardMessages = new ArrayList<>();
                    item.messages = convertForwardMessages(list);
                } else {
                    item.forwardMessages = list;
                }
                String title = convs.title;
                if (title != null) {
                    int suffixRes = StringRes4.merged_title_suffix;
                    // A trailing localized suffix is stripped from the title, writing back into
                    // the SDK message: a title of "Team" plus the suffix becomes "Team".
                    if (title.endsWith(WwUtil.getStringRes(suffixRes))) {
                        String fullTitle = convs.title;
                        convs.title = fullTitle.substring(0, fullTitle.length() - WwUtil.getStringRes(suffixRes).length());
                    }
                }
                item.title = convs.title;
                item.shareType = 6;
            } else if (type == 10) {
                if (TextUtils.equals(packageName, "com.tencent.mm")) {
                    StatisticsUtil.reportCount(78502564, "wechat_other_share_to_wxwork", 1);
                }
                WWMediaLocation location = (WWMediaLocation) message;
                WwRichmessage.LocationMessage locationMessage = new WwRichmessage.LocationMessage();
                item.locationMessage = locationMessage;
                String title = location.title;
                if (title != null) {
                    // Title and address are stored as bytes and missing ones stay unset;
                    // coordinates and zoom are copied as they are.
                    locationMessage.title = title.getBytes();
                    item.title = location.title;
                }
                String address = location.address;
                if (address != null) {
                    item.locationMessage.address = address.getBytes();
                }
                WwRichmessage.LocationMessage target = item.locationMessage;
                target.latitude = location.latitude;
                target.longitude = location.longitude;
                target.zoom = location.zoom;
                item.shareType = 7;
            } else {
                if (type != 11) {
                    return result;
                }
                if (TextUtils.equals(packageName, "com.tencent.mm")) {
                    SS.reportCount(78502564, "wechat_other_share_to_wxwork", 1);
                }
                WWMediaMiniProgram program = (WWMediaMiniProgram) message;
                // For mini programs filePath holds the page path and text holds the program
                // username, so the size check at the end runs on the page path.
                item.filePath = program.path;
                item.text = program.username;
                // The thumbnail path is named after the program's hash and matches the temp file
                // that buildForwardMessage writes for the same object.
                item.thumbPath = FileDownloadManager.getInstance().getTempDownloadFilePath("wxatemp_" + program.hashCode());
                item.title = program.title;
                // When there is no title, the config switch is 0 and the path parses as a document
                // link, a fallback title is written to program.title. item.title was already
                // copied, so the fallback reaches only the forward message built below.
                if (TextUtils.isEmpty(item.title)
                        && CorpManager.getInstance().getSystemInfo("tencent_doc_trans_to_h5_close") == 0
                        && !StringUtil.isBlank(MessageHelper.getInstance().parseTencentDocumentUrl(message.appId, item.text, item.filePath))) {
                    program.title = WwUtil.toTitleText(WwUtil.getStringRes(StringRes4.tencent_doc_title));
                }
                item.description = program.name;
                WWMediaConversation conversation = new WWMediaConversation();
                conversation.message = program;
                item.forwardMessages = new ArrayList<>();
                // A single forward message wraps the program; shareCurrentContent reads its link
                // extension for type 8.
                item.forwardMessages.add(buildForwardMessage(item, conversation));
                item.shareType = 8;
            }
        }
        // The primary path is also added to filePaths, so single-path shares look like multi-path
        // ones to the senders.
        String filePath = item.filePath;
        if (filePath != null) {
            item.filePaths.add(filePath);
        }
        shareItem = item;
        int shareType = item.shareType;
        // Text, merged and location shares need no file; all other types need a non-null path
        // within the size limit.
        if (shareType != 1 && shareType != 6 && shareType != 7) {
            String checkPath = item.filePath;
            if (checkPath == null || checkFileSizeLimitByPath(checkPath, shareType)) {
                return result;
            }
        }
        return true;
    }

    /**
     * Asks the server for per-recipient share keys of a secret mini program. Conversation
     * selections (type 3) send their conversation type, remote id and fwId, and user selections
     * (type 1) send type 0 and the user's remote id; other types are skipped. The response is
     * stored on the request that was pending at call time, and callback runs after it.
     */
    public final void fetchWxaShareInfo(String appId, String activityId, IContactItem[] selectItems, final Runnable callback) {
        WwWeapp.GetWxaShareInfoReq req = new WwWeapp.GetWxaShareInfoReq();
        // Fixed request fields: source type 1 with the secret-message flag set.
        req.sourceType = 1;
        req.isSecretmsg = true;
        req.appid = appId;
        req.activityId = activityId;
        List<WwWeapp.GetWxaShareInfoReq.Item> items = new LinkedList<>();
        for (IContactItem selectItem : selectItems) {
            WwWeapp.GetWxaShareInfoReq.Item item = new WwWeapp.GetWxaShareInfoReq.Item();
            if (3 == selectItem.getType()) {
                ConversationItem2 conversation2 = (ConversationItem2) selectItem.getData();
                item.convType = conversation2.getConversationType();
                item.remoteId = conversation2.getRemoteId();
                item.fwId = conversation2.getFwId();
            } else {
                if (1 != selectItem.getType()) {
                    continue;
                }
                item.convType = 0;
                item.remoteId = selectItem.getUser().getRemoteId();
            }
            items.add(item);
        }
        req.items = items.toArray(new WwWeapp.GetWxaShareInfoReq.Item[items.size()]);
        // Captured now, so a reply arriving after shareItem changes still lands on the request it
        // was made for.
        final ShareRequest request = shareItem;
        AppBrandNativeService.getService().GetWeAppShareInfo(req).done(new DoneCallback<WwWeapp.GetWxaShareInfoResp>() {
            @Override
            public void onDone(WwWeapp.GetWxaShareInfoResp rsp) {
                if (request != null) {
                    request.wxaShareInfos = rsp.shareItems;
                }
                // callback runs after the response is stored, so the send it triggers sees the
                // share keys through applyShareKey.
                callback.run();
            }
        });
    }

    /**
     * Processes a contact-selection result for the pending share. It first notifies the request's
     * shareCallback, passing the chosen conversations' remote ids when the callback takes them. A
     * secret mini program is then routed through handleSecretMiniProgram with forwarding disabled;
     * anything else is sent according to selection count and type.
     */
    public final void handleSelectResultInternal(Intent data, SslCallbackHolder.AbstractVoipSdkApi api, Activity activity, ForwardResult result, int type, boolean showOpenConversation) {
        if (data == null) {
            return;
        }
        IContactItem[] selectedItems = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
        ShareRequest request = shareItem;
        if (request != null) {
            ShareResultCallback shareCallback = request.shareCallback;
            if (shareCallback != null) {
                if (shareCallback instanceof ConversationIdsCallback) {
                    ArrayList<Long> conversationIds = new ArrayList<>();
                    for (IContactItem selectedItem : selectedItems) {
                        // Only selections carrying a ConversationItem2 contribute ids; user
                        // selections are left out.
                        if (selectedItem != null && selectedItem.getData() instanceof ConversationItem2) {
                            conversationIds.add(((ConversationItem2) selectedItem.getData()).getRemoteId());
                        }
                    }
                    ((ConversationIdsCallback) shareItem.shareCallback).onConversationIds(conversationIds);
                }
                // onSuccess fires for every result that reaches this point, before any send
                // happens.
                shareItem.shareCallback.onSuccess();
            }
        }
        ShareRequest current = shareItem;
        if (current != null) {
            WWMediaMessage mediaMessage = current.mediaMessage;
            if (mediaMessage instanceof WWMediaMiniProgram && ((WWMediaMiniProgram) mediaMessage).isSecretMessage) {
                // Forwarding is turned off before the share-key lookup, so applyShareKey copies it
                // into the sent card.
                current.disallowForward = true;
                handleSecretMiniProgram(data, api, activity, result, type);
                return;
            }
        }
        if (selectedItems != null) {
            // With type 1 and more than one selection, the items go to shareToSelectedItems.
            // Inside this branch type is 1, so the last argument evaluates to false and each item
            // is sent one by one. An empty type 1 selection sends nothing; a single selection or
            // any other type goes to shareToSingleOrMulti.
            if (selectedItems.length != 1 && type == 1) {
                if (selectedItems.length > 1) {
                    shareToSelectedItems(activity, selectedItems, result, api, type == 0 || type == -1);
                }
            } else {
                shareToSingleOrMulti(selectedItems, result, api);
            }
        }
    }

    /**
     * Same flow as handleSelectResultInternal, except that the secret mini-program branch leaves
     * disallowForward as it is.
     */
    public void handleSelectResult(Intent data, SslCallbackHolder.AbstractVoipSdkApi api, Activity activity, ForwardResult result, int type) {
        if (data == null) {
            return;
        }
        IContactItem[] selectedItems = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
        ShareRequest request = shareItem;
        if (request != null) {
            ShareResultCallback shareCallback = request.shareCallback;
            if (shareCallback != null) {
                if (shareCallback instanceof ConversationIdsCallback) {
                    ArrayList<Long> conversationIds = new ArrayList<>();
                    for (IContactItem selectedItem : selectedItems) {
                        if (selectedItem != null && selectedItem.getData() instanceof ConversationItem2) {
                            conversationIds.add(((ConversationItem2) selectedItem.getData()).getRemoteId());
                        }
                    }
                    ((ConversationIdsCallback) shareItem.shareCallback).onConversationIds(conversationIds);
                }
                shareItem.shareCallback.onSuccess();
            }
        }
        ShareRequest current = shareItem;
        if (current != null) {
            WWMediaMessage mediaMessage = current.mediaMessage;
            if (mediaMessage instanceof WWMediaMiniProgram && ((WWMediaMiniProgram) mediaMessage).isSecretMessage) {
                handleSecretMiniProgram(data, api, activity, result, type);
                return;
            }
        }
        if (selectedItems != null) {
            if (selectedItems.length != 1 && type == 1) {
                if (selectedItems.length > 1) {
                    shareToSelectedItems(activity, selectedItems, result, api, type == 0 || type == -1);
                }
            } else {
                shareToSingleOrMulti(selectedItems, result, api);
            }
        }
    }

    /**
     * Shares a secret mini program, which needs an activity id in the message extras; without one,
     * or without a selection, nothing is sent. One selection fetches share keys and then sends
     * through shareToSingleOrMulti. Types 0 and -1 with several selections first create a group
     * conversation. Other multi selections fetch keys and then send to each item.
     */
    public final void handleSecretMiniProgram(Intent data, final SslCallbackHolder.AbstractVoipSdkApi api, final Activity activity, final ForwardResult result, int type) {
        ShareRequest request = shareItem;
        if (request == null) {
            return;
        }
        // The cast relies on the caller having checked that mediaMessage is a WWMediaMiniProgram.
        final WWMediaMiniProgram msg = (WWMediaMiniProgram) request.mediaMessage;
        final String activityId = msg.getExtra("_wx_mini_program_key_activity_id", "");
        if (TextUtils.isEmpty(activityId)) {
            return;
        }
        final IContactItem[] selectItems = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
        if (selectItems == null) {
            return;
        }
        final boolean multiTypeSelect = type == 0 || type == -1;
        if (selectItems.length == 1) {
            fetchWxaShareInfo(msg.appId, activityId, selectItems, new Runnable() {
                @Override
                public void run() {
                    AppInteractHelper.forwardShareSingleOrMulti(AppInteractHelper.this, selectItems, result, api);
                }
            });
        } else if (multiTypeSelect) {
            createConversationForMulti(selectItems, "", new SecretShareConversationCallback(this, msg, activityId, result, api));
        } else {
            fetchWxaShareInfo(msg.appId, activityId, selectItems, new Runnable() {
                @Override
                public void run() {
                    AppInteractHelper.forwardShareToSelected(AppInteractHelper.this, activity, selectItems, result, api, false);
                }
            });
        }
    }

    /**
     * Creates a conversation from the user selections (type 1 only) with convKey, then fetches its
     * info. The callback gets the fetch's error code and the new conversation's local id, or 0
     * when none came back. A user lookup error is only logged, and the callback is never called.
     */
    public final void createConversationForMulti(IContactItem[] currItems, final String convKey, final CreateConversationCallback callback) {
        List<Long> userIdList = new ArrayList<>();
        for (IContactItem currItem : currItems) {
            if (currItem.getType() == 1) {
                userIdList.add(currItem.getItemId());
            }
        }
        // The id list is copied into a primitive array for the service call.
        long[] userIds = new long[userIdList.size()];
        for (int i = 0; i < userIdList.size(); i++) {
            userIds[i] = userIdList.get(i);
        }
        // Scene 8 with a 0 argument is the same lookup shareToSelectedItems uses.
        UserService.getInstance().getUserByIdWithScene(userIds, 8, 0L, new IGetUserByIdCallback() {
            @Override
            public void onResult(int errCode, User[] users) {
                if (errCode != 0) {
                    AppLogger.logInfo("AppInteractHelper", "tryToShareForMulti getUserByIdWithScene err", errCode);
                    return;
                }
                ConversationManager.getInstance().createConversation(users, convKey, new ICommonConversationOperateCallback() {
                    @Override
                    public void onResult(int createErrCode, final Conversation conv, String message) {
                        ConversationHelper.fetchConversationInfo(ConversationManager.getInstance().getConversationItem(conv), new ICommonStringCallback() {
                            @Override
                            public void onResult(int fetchErrCode, String fetchMessage) {
                                if (callback != null) {
                                    long convId = conv != null && conv.getInfo() != null ? conv.getInfo().id : 0L;
                                    callback.onComplete(fetchErrCode, convId);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Tries each url handler in order and stops at the first that consumes the url, so order
     * matters: preview, scan QR, feedback, open conversation, auth guide, enterprise app,
     * login/verify schemes, and jump links last. A handler that toasts but returns false, such as
     * open conversation when not logged in, lets later handlers run.
     */
    public static boolean handleAnyUrl(Activity activity, String url, boolean isFromChat) {
        return handleFilePreviewUrl(activity, url, isFromChat) || handleScanQrUrl(activity, url) || handleFeedbackUrl(activity, url)
                || isSupportedSchemeUrl(url) || handleAuthGuideUrl(url) || handleEnterpriseAppUrl(activity, url)
                || handleSchemeUrl(activity, url, isFromChat) || handleJumpUrl(activity, url);
    }

    /**
     * Lazy singleton guarded by the class lock; the instance holds only callbackRef, and all other
     * share state is static.
     */
    public static synchronized AppInteractHelper getInstance() {
        if (instance == null) {
            instance = new AppInteractHelper();
        }
        return instance;
    }

    /**
     * Instance accessor for the same static field that getShareItem returns.
     */
    public ShareRequest getCurrentShareItem() {
        return shareItem;
    }

    public static ShareRequest getShareItem() {
        return shareItem;
    }

    public static void setShareItem(ShareRequest request) {
        shareItem = request;
    }

    public void clearShareItem() {
        shareItem = null;
    }

    /**
     * Shows the third-party share dialog for one conversation. On success with a valid send target
     * it shares, showing the post-send dialog unless the pending request has isPendingConfirm set.
     */
    public void handleThirdShareCallbackResult(final Activity activity, final long convLocalId) {
        ShareEntryHelper.getInstance().showThirdShareDialog(activity, convLocalId, null, shareItem, new ThirdShareListener() {
            @Override
            public void onShareResult(boolean isSuccess, ForwardResult forwardResult) {
                if (isSuccess && MessageHelper.getInstance().checkMessageSendValidity(activity, convLocalId)) {
                    AppInteractHelper.this.doShareToConversation(activity, convLocalId, AppInteractHelper.getShareItem() == null || !AppInteractHelper.getShareItem().isPendingConfirm);
                }
            }
        });
    }

    /**
     * Passes the pending share and the selection to the message helper, which decides, and
     * returns, whether it handled the pick.
     */
    public boolean handleThirdShareSelect(Activity activity, int selectType, IContactItem[] selectItems, ThirdShareCallback callback) {
        return MessageHelper.getInstance().handleThirdShareSelectConfirmNew(activity, shareItem, selectItems, selectType, callback);
    }

    /**
     * Routes activity results: 100 sends the share to the selection with type -1, 101 returns
     * selected emails, and 1000 starts conversation creation; other codes are ignored.
     */
    public void handleActivityResult(Activity activity, int requestCode, Intent intent) {
        if (requestCode == 100) {
            handleSelectResult(intent, null, activity, new ForwardResult(), -1);
        } else if (requestCode == 101) {
            returnSelectedEmails(activity, intent);
        } else if (requestCode == 1000) {
            handleCreateConversation(activity, intent);
        }
    }

    /**
     * Shows the post-share dialog: a tip, a button to return to the source app and, when
     * showCancelButton is set, a button to stay. With no pending share, only a warning is logged.
     */
    public void showShareConfirmDialog(final Activity activity, String confirmTips, boolean showCancelButton, final BooleanCallback callback) {
        if (shareItem == null) {
            Logger3.warn("AppInteractHelper", "doshare", "mShareItem is null");
        } else if (activity != null) {
            int appNameRes = StringRes4.app_name;
            final WwDialog loadingDialog = new WwDialog(activity);
            // 1 is Window.FEATURE_NO_TITLE. The dialog can be cancelled with back but not by
            // touching outside it.
            loadingDialog.requestWindowFeature(1);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
            View view = LayoutInflater.from(activity).inflate(LayoutResIds.share_confirm_dialog, null);
            // The width comes from a dimension resource; -2 is WRAP_CONTENT for the height.
            loadingDialog.setContentView(view, new ViewGroup.LayoutParams(WwUtil.getDimensionPixelSize3(DimenResIds.share_confirm_dialog_width), -2));
            TextView tipView = (TextView) view.findViewById(UpgradeResIds.share_confirm_tip);
            if (!StringUtil.isEmpty(confirmTips)) {
                tipView.setText(confirmTips);
            }
            TextView shareExitTxt = (TextView) view.findViewById(UpgradeResIds.share_confirm_return);
            ShareRequest request = shareItem;
            // A null label is replaced with an empty string so the format call never prints
            // "null".
            if (request.appLabel == null) {
                request.appLabel = "";
            }
            shareExitTxt.setText(WwUtil.formatStringRes(StringRes4.return_to_app_format, request.appLabel));
            shareExitTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a callback the choice is reported as true; without one the whole task
                    // moves to the background.
                    if (callback != null) {
                        callback.onResult(true);
                    } else {
                        activity.moveTaskToBack(true);
                    }
                    loadingDialog.dismiss();
                }
            });
            if (showCancelButton) {
                TextView shareCancelTxt = (TextView) view.findViewById(UpgradeResIds.share_confirm_stay);
                // The stay button names this app using the app_name resource.
                shareCancelTxt.setText(WwUtil.formatStringRes(StringRes4.stay_in_app_format, WwUtil.getStringRes(appNameRes)));
                shareCancelTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        loadingDialog.dismiss();
                    }
                });
            }
            loadingDialog.show();
        }
    }

    /**
     * Sends the pending share to one conversation without the post-send dialog, once the send
     * validity check passes.
     */
    public final void shareToConversation(Activity activity, long convLocalId, ForwardResult result) {
        if (MessageHelper.getInstance().checkMessageSendValidity(activity, convLocalId)) {
            Logger3.debug("AppInteractHelper", "checkAndShowShareConfirmTips", getInstance().getCurrentShareItem() != null);
            getInstance().doShareToConversation(activity, convLocalId, false);
        }
    }

    /**
     * Fires and drops any registered SDK callback, sends the pending share, and shows the
     * post-send dialog when asked and something was sent. Shares with shareFromId 1 never get the
     * dialog. A send exception is logged and counts as not sent.
     */
    public void doShareToConversation(Activity activity, long convLocalId, boolean showConfirmDialog) {
        final ShareRequest requestItem = shareItem;
        if (requestItem == null) {
            Logger3.warn("AppInteractHelper", "doshare", "mShareItem is null");
            return;
        }
        boolean isSend = false;
        if (!(this.callbackRef == null || this.callbackRef.get() == null)) {
            // The SDK callback is told with zeros and nulls before the send starts, whatever the
            // send's outcome.
            this.callbackRef.get().commonCallback(0, 0, 0, null, null);
        }
        this.callbackRef = null;
        try {
            isSend = shareCurrentContent(activity, convLocalId, false);
        } catch (Throwable th) {
            Logger3.warn("AppInteractHelper", "doshare", th);
        }
        ShareRequest current = shareItem;
        if (current.shareFromId != 1) {
            if (current.appLabel == null) {
                current.appLabel = "";
            }
            if (isSend && showConfirmDialog) {
                showShareConfirmDialog(activity, WwUtil.getStringRes(StringRes4.share_sent_tip), true, null);
            }
        }
    }

    /**
     * Gates the selection result behind file-security notices when the pending share has a file.
     * In the gray branch the notice is shown once and the share continues at once. In the other
     * branch the share waits until the notice's button is pressed. Without a file, or with no
     * notice due, it goes straight to handleSelectResultInternal.
     */
    public void handleShareWithFileSecurity(final Intent data, final SslCallbackHolder.AbstractVoipSdkApi api, final Activity activity, final ForwardResult result, final int type, final boolean showOpenConversation) {
        if (FeedbackService.getInstance().isShareItemHasFile()) {
            if (FileSecurityService.getService().IsWWFileSecurityGray()) {
                if (FileSecurityService.getService().IsNeedShowWWFileSecurityAlert()) {
                    FileSecurityService.getService().updateWWFileSecurityAlertShow(true);
                    // The dialog runs later on a utility activity passed in as args[0]. Its button
                    // dismisses the dialog and finishes that activity, while this method falls
                    // through and sends the share right away.
                    UtilActivity.runPending(new PendingMethod() {
                        public static void dismissAndFinish(Activity dialogActivity, DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialogActivity.finish();
                        }

                        @Override
                        public void call(Object... args) {
                            Activity dialogActivity = (Activity) args[0];
                            DialogHelper2.showAlertDialog(dialogActivity, WwUtil.getDrawableSafe(DrawableResIds.file_security_alert_icon), WwUtil.getStringRes(StringRes4.ww_file_security_alert_title), WwUtil.getStringRes(StringRes4.ww_file_security_alert_message),
                                    Integer.MAX_VALUE, WwUtil.getStringRes(StringRes4.i_know), "", false, false, (dialog, which) -> dismissAndFinish(dialogActivity, dialog, which));
                        }
                    }, true);
                }
            } else if (QyDiskService.getService().isNeedShowFileSecurityAlert()) {
                QyDiskService.getService().updateFileSecurityAlertShow(true);
                SS.report(79506103, "exposure_first_popup", 1);
                // Here the send is moved into the dialog's button handler and the method returns,
                // so nothing is sent until the user confirms.
                UtilActivity.runPending(new PendingMethod() {
                    @Override
                    public void call(Object... args) {
                        DialogHelper2.showAlertDialog((Activity) args[0], WwUtil.getDrawableSafe(DrawableResIds.file_security_alert_icon), WwUtil.getStringRes(StringRes4.file_security_alert_title), WwUtil.getStringRes(StringRes4.file_security_alert_message),
                                Integer.MAX_VALUE, WwUtil.getStringRes(StringRes4.i_know), "", false, false,
                                (dialog, which) -> onDialogConfirm(data, api, activity, result, type, showOpenConversation, dialog, which));
                    }

                    private void onDialogConfirm(Intent intent, SslCallbackHolder.AbstractVoipSdkApi sdkApi, Activity confirmActivity, ForwardResult forwardResult, int selectType, boolean openConversation, DialogInterface dialog, int which) {
                        AppInteractHelper.forwardHandleSelectResult(AppInteractHelper.this, intent, sdkApi, confirmActivity, forwardResult, selectType, openConversation);
                    }
                }, true);
                return;
            }
        }
        // Reached when there is no file, after the gray branch queues its notice, or when no
        // notice is due.
        handleSelectResultInternal(data, api, activity, result, type, showOpenConversation);
    }

    /**
     * True only while a pending share has a non-empty source app label.
     */
    public boolean isDefaultShareValid() {
        ShareRequest request = shareItem;
        if (request != null) {
            return !StringUtil.isEmpty(request.appLabel);
        }
        return false;
    }

    /**
     * Compares the whole data string, case-sensitively, against one fixed login-config url.
     */
    public static boolean isLoginConfigIntent(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null && data.toString().equals("wxworklocal://qrscan/loginconfig")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rewrites the first matching placeholder segment of a share uri path to the app's directory
     * from FileUtil. The longer names are tested before "/external" because it is their prefix.
     * "/external_files/a.jpg" becomes the directory plus "/a.jpg", while testing "/external" first
     * would leave "_files" behind. A null path gives "".
     */
    public static String replaceExternalStoragePath(String path) {
        if (path == null) {
            return "";
        }
        if (path.contains("/device_storage")) {
            path = path.replace("/device_storage", FileUtil.getDirPath(-1, "", ""));
        } else if (path.contains("/external_files")) {
            path = path.replace("/external_files", FileUtil.getDirPath(-1, "", ""));
        } else if (path.contains("/external_path")) {
            path = path.replace("/external_path", FileUtil.getDirPath(-1, "", ""));
        } else if (path.contains("/external")) {
            path = path.replace("/external", FileUtil.getDirPath(-1, "", ""));
        }
        return path;
    }

    /**
     * Builds an image file message for one path, setting flag bit 1 when the pending share came
     * from source id 1, and returns null when the file message cannot be built. shareItem must be
     * set.
     */
    public static Message buildFileMessageFromPath(String path) {
        int shareFromId = shareItem.shareFromId;
        int originFlag = 1;
        if (shareFromId != 1) {
            originFlag = 0;
        }
        Point imgSize = ImageUtils.getBitmapSizeFromFile(path);
        WwRichmessage.FileMessage fileMessage = MessageHelper.getInstance().buildFileMessage(path, imgSize.x, imgSize.y, 0);
        if (fileMessage == null) {
            return null;
        }
        // The flag is OR-ed in, so bits already set by buildFileMessage are kept.
        fileMessage.flags |= originFlag;
        WwMessage.Message cur = new WwMessage.Message();
        // The content type comes from the file message, so images get an image type rather than a
        // plain file type.
        cur.contentType = MessageHelper.getInstance().transformImageMessageType(fileMessage);
        cur.content = MessageNano.toByteArray(fileMessage);
        Message message = Message.NewMessage();
        message.setInfo(cur);
        return message;
    }

    /**
     * True for image, file and video messages, and for a merged record that is sent as one merged
     * message (forwardType not 1) and holds only those three kinds; type and packageName are not
     * consulted.
     */
    public boolean isFileShareMessage(WWMediaMessage msg, String type, String packageName) {
        if (msg == null) {
            return false;
        }
        switch (msg.getType()) {
            case 2:
            case 6:
            case 7:
                return true;
            case 9:
                WWMediaMergedConvs mergeConvs = (WWMediaMergedConvs) msg;
                if (mergeConvs.forwardType == 1) {
                    return false;
                }
                if (mergeConvs.messages == null || mergeConvs.messages.size() <= 0) {
                    return false;
                }
                Iterator<WWMediaConversation> it = mergeConvs.messages.iterator();
                while (it.hasNext()) {
                    int childType = it.next().message.getType();
                    if (childType != 2 && childType != 7 && childType != 6) {
                        return false;
                    }
                }
                return true;
            default:
                return false;
        }
    }

    public static String normalizeUrl(String url) {
        try {
            if (TextUtils.isEmpty(Uri.parse(url).getScheme()) && !url.contains("://")) {
                url = "http://" + url;
            }
        } catch (Throwable e) {
            WwLog.info("AppInteractHelper", "transUrl", e.getMessage());
        }
        return url;
    }

    /**
     * Converts merged records into plain messages; an empty input or a conversion failure gives
     * null.
     */
    public static List<WwMessage.Message> convertForwardMessages(List<ForwardMessageProto.ForwardMessage> forwardMessages) {
        if (ListUtil.isEmptyList(forwardMessages)) {
            return null;
        }
        try {
            return MessageHelper.getInstance().convertForwardMessagesToMessages(forwardMessages);
        } catch (Throwable th) {
            WwLog.warn("AppInteractHelper", th);
            return null;
        }
    }

    /**
     * Turns one SDK conversation entry into a forward record: header fields first, then content
     * chosen by SDK type with a matching content type (text 0, image by file type, link 13, file
     * 8, video 5, merged 4, location 6, mini program 78). An entry without a message, or of an
     * unknown type, keeps only the header.
     */
    public static ForwardMessageProto.ForwardMessage buildForwardMessage(ShareRequest shareRequest, WWMediaConversation wwMediaConv) {
        String realPath;
        ForwardMessageProto.ForwardMessage forwardMessage = new ForwardMessageProto.ForwardMessage();
        // Avatar data, avatar path and name are copied only when non-null.
        if (wwMediaConv.avatarData != null) {
            forwardMessage.avatarData = wwMediaConv.avatarData;
            Logger3.logInfo("AppInteractHelper", "buildForwardMessage, avatarData: " + wwMediaConv.avatarData.length);
        }
        if (wwMediaConv.avatarPath != null) {
            forwardMessage.avatarUrl = wwMediaConv.avatarPath;
            Logger3.logInfo("AppInteractHelper", "buildForwardMessage, avatarPath: " + wwMediaConv.avatarPath);
        }
        if (wwMediaConv.name != null) {
            forwardMessage.name = wwMediaConv.name;
            Logger3.logInfo("AppInteractHelper", "buildForwardMessage, name: " + wwMediaConv.name);
        }
        // The date is in ms and the record stores whole seconds: 1500 ms becomes 1.
        forwardMessage.time = (int) (wwMediaConv.date / 1000L);
        if (wwMediaConv.message == null) {
            return forwardMessage;
        }
        switch (wwMediaConv.message.getType()) {
            case 1:
                forwardMessage.contenttype = 0;
                WWMediaText textMessage = (WWMediaText) wwMediaConv.message;
                // Text passes through expression conversion and formatting before it becomes rich
                // text.
                WwRichmessageBase.RichMessage richMessage = MessageHelper.getInstance().buildTextualMessage(MessageHelper.getInstance().formatExpressionText(MessageHelper.getInstance().convertToCH_ExpressionManager(textMessage.text)));
                forwardMessage.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                return forwardMessage;
            case 2:
                // Images use the same three-tier path lookup as updateShareItemFromMessage, then
                // read the image size for the file message.
                WWMediaFile fileMessage = (WWMediaImage) wwMediaConv.message;
                realPath = "";
                try {
                    realPath = getRealSharePath(Uri.parse(fileMessage.filePath));
                } catch (Throwable th) {
                }
                if (TextUtils.isEmpty(realPath)) {
                    realPath = fileMessage.filePath;
                }
                if (TextUtils.isEmpty(realPath) && fileMessage.fileData != null && fileMessage.fileData.length > 0) {
                    realPath = FileDownloadManager.getInstance().getTempDownloadFilePath(TextUtils.isEmpty(fileMessage.fileName) ? "" + System.currentTimeMillis() : fileMessage.fileName);
                    FileUtil.writeFileBytes(realPath, fileMessage.fileData);
                }
                Point imgSize = ImageUtils.getBitmapSizeFromFile(realPath);
                WwRichmessage.FileMessage ob = MessageHelper.getInstance().buildFileMessage(realPath, imgSize.x, imgSize.y, 0);
                // The SDK file name overrides the one taken from the path; if no file message can
                // be built, the record keeps only its header.
                if (ob != null && !TextUtils.isEmpty(fileMessage.fileName)) {
                    ob.fileName = fileMessage.fileName.getBytes();
                }
                if (ob == null) {
                    return forwardMessage;
                }
                forwardMessage.contenttype = MessageHelper.getInstance().transformImageMessageType(ob);
                forwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, ob);
                return forwardMessage;
            case 5:
                WWMediaLink wwMediaLink = (WWMediaLink) wwMediaConv.message;
                LinkMessageProto.LinkMessage linkMsg = new LinkMessageProto.LinkMessage();
                if (wwMediaLink.title != null) {
                    linkMsg.title = wwMediaLink.title.getBytes();
                }
                if (wwMediaLink.webpageUrl != null) {
                    linkMsg.linkUrl = wwMediaLink.webpageUrl.getBytes();
                }
                if (wwMediaLink.description != null) {
                    linkMsg.description = wwMediaLink.description.getBytes();
                }
                if (wwMediaLink.thumbUrl != null) {
                    linkMsg.imageUrl = wwMediaLink.thumbUrl.getBytes();
                }
                if (wwMediaLink.thumbData != null) {
                    linkMsg.imageData = wwMediaLink.thumbData;
                }
                // Only non-null link fields are copied, as bytes, and thumbData is stored as the
                // same array.
                forwardMessage.contenttype = 13;
                forwardMessage.setExtension(ForwardMessageProto.lINKMESSAGE, linkMsg);
                return forwardMessage;
            case 6:
                WWMediaFile fileMessage2 = (WWMediaFile) wwMediaConv.message;
                realPath = "";
                try {
                    realPath = getRealSharePath(Uri.parse(fileMessage2.filePath));
                } catch (Throwable th2) {
                }
                if (TextUtils.isEmpty(realPath)) {
                    realPath = fileMessage2.filePath;
                }
                if (TextUtils.isEmpty(realPath) && fileMessage2.fileData != null && fileMessage2.fileData.length > 0) {
                    realPath = FileDownloadManager.getInstance().getTempDownloadFilePath(TextUtils.isEmpty(fileMessage2.fileName) ? "" + System.currentTimeMillis() : fileMessage2.fileName);
                    FileUtil.writeFileBytes(realPath, fileMessage2.fileData);
                }
                // Files are built without image dimensions, unlike images.
                WwRichmessage.FileMessage ob2 = MessageHelper.getInstance().buildFileMessage(realPath, 0, 0, 0);
                if (ob2 != null && !TextUtils.isEmpty(fileMessage2.fileName)) {
                    ob2.fileName = fileMessage2.fileName.getBytes();
                }
                if (ob2 == null) {
                    return forwardMessage;
                }
                // 8 is the file content type.
                forwardMessage.contenttype = 8;
                forwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, ob2);
                return forwardMessage;
            case 7:
                WWMediaFile fileMessage3 = (WWMediaVideo) wwMediaConv.message;
                realPath = "";
                try {
                    realPath = getRealSharePath(Uri.parse(fileMessage3.filePath));
                } catch (Throwable th3) {
                }
                if (TextUtils.isEmpty(realPath)) {
                    realPath = fileMessage3.filePath;
                }
                if (TextUtils.isEmpty(realPath) && fileMessage3.fileData != null && fileMessage3.fileData.length > 0) {
                    realPath = FileDownloadManager.getInstance().getTempDownloadFilePath(TextUtils.isEmpty(fileMessage3.fileName) ? "" + System.currentTimeMillis() : fileMessage3.fileName);
                    FileUtil.writeFileBytes(realPath, fileMessage3.fileData);
                }
                // The thumbnail is named after the current time in ms, so each call makes a new
                // thumbnail name.
                String videoThumbPath = AlbumHelper.getThumbPath("" + System.currentTimeMillis(), realPath, AccountManager3.getInstance().getVid());
                WwRichmessage.VideoMessage videoMessage = MessageHelper.getInstance().buildVideoMessage(realPath, videoThumbPath);
                // 5 marks video, as in shareCurrentContent.
                forwardMessage.contenttype = 5;
                forwardMessage.setExtension(ForwardMessageProto.vIDEOMESSAGE, videoMessage);
                return forwardMessage;
            case 9:
                WWMediaMergedConvs mergedConvs = (WWMediaMergedConvs) wwMediaConv.message;
                if (mergedConvs.messages == null || mergedConvs.messages.size() <= 0) {
                    return forwardMessage;
                }
                List<ForwardMessageProto.ForwardMessage> mergeForwards = new ArrayList<>();
                // Nested merged records recurse; an empty or missing list keeps only the header.
                for (WWMediaConversation childConv : mergedConvs.messages) {
                    ForwardMessageProto.ForwardMessage child = buildForwardMessage(shareRequest, childConv);
                    if (child != null) {
                        mergeForwards.add(child);
                    }
                }
                // If no child produced a record, the wrapper keeps only its header.
                if (mergeForwards.size() < 1) {
                    return forwardMessage;
                }
                ForwardMessageProto.ForwardMessages forwardMessages = new ForwardMessageProto.ForwardMessages();
                ForwardMessageProto.ForwardMessage[] fms = new ForwardMessageProto.ForwardMessage[mergeForwards.size()];
                for (int i = 0; i < mergeForwards.size(); i++) {
                    fms[i] = mergeForwards.get(i);
                }
                forwardMessages.messages = fms;
                if (mergedConvs.title != null) {
                    int suffixRes = StringRes4.merged_title_suffix;
                    // The localized suffix is stripped from the title on the SDK message itself,
                    // the same way updateShareItemFromMessage does it.
                    if (mergedConvs.title.endsWith(WwUtil.getStringRes(suffixRes))) {
                        String fullTitle = mergedConvs.title;
                        mergedConvs.title = fullTitle.substring(0, fullTitle.length() - WwUtil.getStringRes(suffixRes).length());
                    }
                    forwardMessages.messageTitle = mergedConvs.title.getBytes();
                }
                forwardMessage.contenttype = 4;
                forwardMessage.setExtension(ForwardMessageProto.fORWARDMESSAGES, forwardMessages);
                return forwardMessage;
            case 10:
                WWMediaLocation location = (WWMediaLocation) wwMediaConv.message;
                WwRichmessage.LocationMessage lcm = new WwRichmessage.LocationMessage();
                if (location.title != null) {
                    lcm.title = location.title.getBytes();
                }
                if (location.address != null) {
                    lcm.address = location.address.getBytes();
                }
                lcm.latitude = location.latitude;
                lcm.longitude = location.longitude;
                lcm.zoom = location.zoom;
                forwardMessage.contenttype = 6;
                forwardMessage.setExtension(ForwardMessageProto.lOCATIONMESSAGE, lcm);
                return forwardMessage;
            case 11:
                // 78 is the mini-program content type, the same value shareCurrentContent sends
                // for type 8 shares.
                forwardMessage.contenttype = 78;
                WWMediaMiniProgram wWMiniProgramMessage = (WWMediaMiniProgram) wwMediaConv.message;
                WeAppMessageProto.WeAppMessage weAppMessage = new WeAppMessageProto.WeAppMessage();
                if (wWMiniProgramMessage.username != null) {
                    weAppMessage.username = wWMiniProgramMessage.username;
                }
                if (wWMiniProgramMessage.path != null) {
                    weAppMessage.pagepath = wWMiniProgramMessage.path;
                }
                if (wWMiniProgramMessage.iconUrl != null) {
                    weAppMessage.weappIconUrl = wWMiniProgramMessage.iconUrl;
                }
                if (wWMiniProgramMessage.title != null) {
                    weAppMessage.title = wWMiniProgramMessage.title;
                }
                if (wWMiniProgramMessage.name != null) {
                    weAppMessage.appName = wWMiniProgramMessage.name;
                }
                weAppMessage.type = 2;
                if (wWMiniProgramMessage.description != null) {
                    weAppMessage.desc = wWMiniProgramMessage.description;
                }
                try {
                    // The hd image is written to a temp file named after the message's hash. It is
                    // used as the thumbnail only when its decoded width and height are both
                    // positive, and any failure leaves the thumbnail unset.
                    String pathWechat = FileDownloadManager.getInstance().getTempDownloadFilePath("wxatemp_" + wWMiniProgramMessage.hashCode());
                    FileUtil.writeFileBytes(pathWechat, wWMiniProgramMessage.hdImageData);
                    BitmapFactory.Options opts = BitmapOptionsUtil.decodeBounds(pathWechat);
                    if (opts.outWidth > 0 && opts.outHeight > 0) {
                        weAppMessage.thumbWidth = opts.outWidth;
                        weAppMessage.thumbHeight = opts.outHeight;
                        weAppMessage.thumbUrl = pathWechat;
                    }
                } catch (Throwable th4) {
                }
                // The pkginfo type is copied only while the config option is empty or "0"; any
                // other value leaves it at its default.
                String wxaPkgTypeConfig = ConfigManager2.getInstance().getConfigOption("disable_weapp_pkginfo_type");
                String wxaPkgType = "0";
                if (!StringUtil.isEmpty(wxaPkgTypeConfig)) {
                    wxaPkgType = wxaPkgTypeConfig;
                }
                if (StringUtil.equalsSafe(wxaPkgType, "0")) {
                    weAppMessage.pkginfoType = wWMiniProgramMessage.miniProgramType;
                    // Types 2 and 1 each add one count to a report; other values report nothing.
                    if (weAppMessage.pkginfoType == 2) {
                        SS.report(79505997, "demo_minipro_from_Sdk", 1);
                    } else if (weAppMessage.pkginfoType == 1) {
                        SS.report(79505997, "dev_minipro_from_Sdk", 1);
                    }
                }
                LinkMessageProto.LinkMessage link = new LinkMessageProto.LinkMessage();
                link.setExtension(LinkMessageProto.wEAPPMESSAGE, weAppMessage);
                // The web fallback url is stored as bytes on the wrapping link, and the weapp data
                // travels as its extension.
                link.linkUrl = StringUtil2.encodeToBytes(wWMiniProgramMessage.webpageUrl);
                forwardMessage.setExtension(ForwardMessageProto.lINKMESSAGE, link);
                AppLogger.debug("AppInteractHelper", "buildForwardMessage WWMediaMiniProgram type", wWMiniProgramMessage.miniProgramType, wWMiniProgramMessage.username);
                AppLogger.debug("AppInteractHelper", "buildForwardMessage WeAppMessage", weAppMessage);
                return forwardMessage;
            default:
                return forwardMessage;
        }
    }

    /**
     * Builds one message from the pending share and sends it to the conversation with local id
     * convLocalId. A share handler's content wins; otherwise the share type selects the builder.
     * Returns whether a send was started, except that multi-image shares send but return false,
     * and merged shares with plain messages go through shareContentToConversation.
     */
    public static boolean shareCurrentContent(Context context, long convLocalId, boolean isInForwardPage) {
        ShareRequest request = shareItem;
        boolean isSent = false;
        if (request == null) {
            return false;
        }
        String filePath = request.filePath;
        String thumbPath = "";
        String fileType = ImageUtils.getImageFileType(filePath);
        // webp images are refused with a toast naming the type before anything is built.
        if (fileType != null && fileType.equals("webp")) {
            ToastUtil.showCenterToastWithDuration(String.format(WwUtil.getStringRes(StringRes4.unsupported_file_type_format), fileType), 1);
            return false;
        }
        ShareHandler shareHandler = shareItem.shareHandler;
        MessageNano content;
        boolean fromFile;
        Message message;
        if (shareHandler != null && (content = shareHandler.buildContent()) != null) {
            WwMessage.Message cur = new WwMessage.Message();
            cur.contentType = shareItem.shareHandler.getContentType();
            cur.content = MessageNano.toByteArray(content);
            // Link content carrying a vote extension gets a fixed source-app name and icon in
            // extraContent.
            if (cur.contentType == 13 && content instanceof LinkMessageProto.LinkMessage
                    && ((LinkMessageProto.LinkMessage) content).hasExtension(LinkMessageProto.vOTECRDMESSAGE)) {
                WwMessage.ExtraSourceApp app = new WwMessage.ExtraSourceApp();
                app.name = WwUtil.getStringRes(StringRes4.smart_collect_app_name);
                app.iconurl = "https://rescdn.qqmail.com/qqmail/images/smart_collect_2gya@3x.png";
                if (cur.extraContent == null) {
                    cur.extraContent = new WwMessage.ExtraContent();
                }
                cur.extraContent.setExtension(WwMessage.sOURCEAPP, app);
            }
            message = Message.NewMessage();
            message.setInfo(cur);
            // For handler content, isForwardable decides whether it is sent through the file path
            // below.
            fromFile = shareItem.shareHandler.isForwardable();
        } else {
            message = null;
            fromFile = false;
        }
        // The send options carry the pending rich message, or are null when none is pending.
        SendOptions sendParam = createSendParam();
        List<Message> list = null;
        if (message == null) {
            int shareType = shareItem.shareType;
            if (shareType == 1) {
                SendOptions textOptions = new SendOptions();
                // Text is formatted for expressions and sent as rich text with content type 0.
                WwRichmessageBase.RichMessage richMsg = MessageHelper.getInstance().buildTextualMessage(MessageHelper.getInstance().formatExpressionText(shareItem.text), textOptions);
                WwMessage.Message cur2 = new WwMessage.Message();
                cur2.contentType = 0;
                cur2.content = MessageNano.toByteArray(richMsg);
                message = Message.NewMessage();
                if (message != null) {
                    message.setInfo(cur2);
                }
            } else if (shareType == 3) {
                // An image share without any path returns false before anything is built.
                List<String> filePaths = shareItem.filePaths;
                if (filePaths == null || filePaths.size() <= 0) {
                    return false;
                }
                int originFlag = shareItem.shareFromId == 1 ? 1 : 0;
                // Several images are sent one by one as file messages followed by the pending
                // text, and the method returns false even though they were sent.
                if (shareItem.filePaths.size() > 1) {
                    for (String path : shareItem.filePaths) {
                        Message imageMessage = buildFileMessageFromPath(path);
                        MessageHelper.getInstance().sendFileMessage(context, convLocalId, imageMessage, path, "", sendParam);
                    }
                    sendPostShareText(convLocalId);
                    return false;
                }
                filePath = shareItem.filePaths.get(0);
                Point imgSize = ImageUtils.getBitmapSizeFromFile(filePath);
                WwRichmessage.FileMessage fileMessage = MessageHelper.getInstance().buildFileMessage(filePath, imgSize.x, imgSize.y, 0);
                // Flag bit 1 is set when the share came from source id 1, as in
                // buildFileMessageFromPath.
                fileMessage.flags = originFlag | fileMessage.flags;
                WwMessage.Message cur3 = new WwMessage.Message();
                cur3.contentType = MessageHelper.getInstance().transformImageMessageType(fileMessage);
                cur3.content = MessageNano.toByteArray(fileMessage);
                message = Message.NewMessage();
                message.setInfo(cur3);
                fromFile = true;
            } else if (shareType == 2) {
                // The thumbnail name is the last path segment without its extension:
                // ".../video/clip.mp4" gives "clip". No slash after the first character, or a
                // blank name, leaves the thumbnail path empty.
                String uriStr = shareItem.uri != null ? shareItem.uri.toString() : filePath;
                if (!StringUtil.isEmpty(uriStr)) {
                    int slashIndex = uriStr.lastIndexOf("/");
                    if (slashIndex > 0) {
                        String fileName = uriStr.substring(slashIndex + 1);
                        int dotIndex = fileName.lastIndexOf('.');
                        if (dotIndex > 0) {
                            fileName = fileName.substring(0, dotIndex);
                        }
                        if (!StringUtil.isBlank(fileName)) {
                            thumbPath = AlbumHelper.getThumbPath(fileName, filePath, AccountManager3.getInstance().getVid());
                        }
                    }
                }
                WwRichmessage.VideoMessage videoMessage = MessageHelper.getInstance().buildVideoMessage(filePath, thumbPath);
                WwMessage.Message cur4 = new WwMessage.Message();
                cur4.contentType = 5;
                cur4.content = MessageNano.toByteArray(videoMessage);
                message = Message.NewMessage();
                message.setInfo(cur4);
                fromFile = true;
            } else if (shareType == 4) {
                // Generic files are built straight from the path.
                message = MessageHelper.getInstance().buildFileMessage(filePath);
                fromFile = true;
            } else if (shareType == 5) {
                IMsg msgHelper = MessageHelper.getInstance();
                ShareRequest linkRequest = shareItem;
                // For link shares filePath holds the url.
                LinkMessageProto.LinkMessage linkMessage = msgHelper.buildLinkMessage(filePath, linkRequest.title, linkRequest.description, linkRequest.thumbPath, linkRequest.thumbData);
                WwMessage.Message cur5 = new WwMessage.Message();
                cur5.contentType = 13;
                cur5.content = MessageNano.toByteArray(linkMessage);
                message = Message.NewMessage();
                message.setInfo(cur5);
            } else if (shareType == 6) {
                try {
                    // Plain messages from a forwardType 1 record fill list, which makes the method
                    // send them through shareContentToConversation instead of the merged message
                    // built next.
                    if (!ListUtil.isEmptyList(shareItem.messages)) {
                        list = new ArrayList<>(shareItem.messages.size());
                        for (WwMessage.Message info : shareItem.messages) {
                            Message msg = Message.NewMessage();
                            msg.setInfo(info);
                            list.add(msg);
                        }
                    }
                    IMsg msgHelper = MessageHelper.getInstance();
                    ShareRequest convsRequest = shareItem;
                    message = msgHelper.buildForwardMessage(convsRequest.forwardMessages, convsRequest.title, false);
                    // A failure while building the merged message is logged, and message stays
                    // null, so nothing is sent below unless list has entries.
                    message.getInfo().contentType = 36;
                } catch (Throwable th) {
                    Logger3.warn("AppInteractHelper", "sendMessage", "SHARE_TYPE_CONVS", th);
                }
            } else if (shareType == 7) {
                WwMessage.Message cur6 = new WwMessage.Message();
                cur6.contentType = 6;
                // The stored location message is serialized as content type 6.
                cur6.content = MessageNano.toByteArray(shareItem.locationMessage);
                message = Message.NewMessage();
                message.setInfo(cur6);
            } else if (shareType == 8) {
                WwMessage.Message cur7 = new WwMessage.Message();
                // The mini-program link comes from the single forward record built in
                // updateShareItemFromMessage, and the share key for this conversation is applied
                // first.
                LinkMessageProto.LinkMessage linkMessage2 = shareItem.forwardMessages.get(0).getExtension(ForwardMessageProto.lINKMESSAGE);
                applyShareKey(linkMessage2, shareItem, convLocalId);
                cur7.contentType = 78;
                cur7.content = MessageNano.toByteArray(linkMessage2);
                message = Message.NewMessage();
                message.setInfo(cur7);
                // A success count is reported for shares from the package checked here.
                if (TextUtils.equals(shareItem.packageName, "com.tencent.mm")) {
                    SS.reportCount(78502564, "wechat_other_share_to_wxwork_success", 1);
                }
            }
        }
        if (!ListUtil.isEmptyList(list)) {
            return shareContentToConversation(isInForwardPage, list, context, convLocalId);
        }
        if (message != null) {
            // A source-app tag from the SDK message, when present, is added to extraContent before
            // sending.
            WwMessage.ExtraSourceApp sourceApp = FeedbackService.getInstance().getSourceApp(shareItem.mediaMessage);
            if (sourceApp != null) {
                if (message.getInfo().extraContent == null) {
                    message.getInfo().extraContent = new WwMessage.ExtraContent();
                }
                message.getInfo().extraContent.setExtension(WwMessage.sOURCEAPP, sourceApp);
                message.setInfo(message.getInfo());
            }
            // The validity check gates the send; when it fails nothing is sent and false is
            // returned.
            if (MessageHelper.getInstance().checkMessageSendValidity(context, convLocalId)) {
                // File-backed content goes through sendFileMessage with the path and thumbnail,
                // and its return value becomes the result. Other content needs the conversation to
                // be known and counts as sent once queued.
                if (fromFile) {
                    isSent = MessageHelper.getInstance().sendFileMessage(context, convLocalId, message, filePath, thumbPath, sendParam);
                } else {
                    ConversationItem2 conv = ConversationManager.getInstance().getConversationItem(convLocalId);
                    if (conv == null) {
                        AppLogger.logInfo("AppInteractHelper", "shareContent2Conversation", "conversation is nul");
                        return false;
                    }
                    MessageHelper.getInstance().sendMessage(context, conv.getConversationId(), message, sendParam, null);
                    isSent = true;
                }
                // The pending rich text follows any attempted send, even a failed file send.
                sendPostShareText(convLocalId);
            }
        }
        return isSent;
    }

    /**
     * Sends and clears the pending rich text for a known conversation; with no conversation or no
     * pending text it does nothing.
     */
    public static void sendPostShareText(long convLocalId) {
        ConversationItem2 conv = ConversationManager.getInstance().getConversationItem(convLocalId);
        if (conv != null && getRichMessage() != null) {
            SendOptions sendParam2 = createSendParam();
            MessageHelper.getInstance().sendTextualMessage(null, conv.getLocalId(), sendParam2.getRichMessage(), sendParam2, null);
            setRichMessage(null);
        }
    }

    /**
     * Static forwarders to instance methods, used from callbacks and helper classes that hold an
     * AppInteractHelper.
     */
    public static void forwardShareToConversation(AppInteractHelper helper, Activity activity, long convLocalId, ForwardResult result) {
        helper.shareToConversation(activity, convLocalId, result);
    }

    public static void forwardFetchWxaShareInfo(AppInteractHelper helper, String appId, String activityId, IContactItem[] selectItems, Runnable callback) {
        helper.fetchWxaShareInfo(appId, activityId, selectItems, callback);
    }

    public static void forwardHandleSelectResult(AppInteractHelper helper, Intent data, SslCallbackHolder.AbstractVoipSdkApi api, Activity activity, ForwardResult result, int type, boolean showOpenConversation) {
        helper.handleSelectResultInternal(data, api, activity, result, type, showOpenConversation);
    }

    public static void forwardShareToSelected(AppInteractHelper helper, Activity activity, IContactItem[] selectItems, ForwardResult result, SslCallbackHolder.AbstractVoipSdkApi api, boolean isMutli) {
        helper.shareToSelectedItems(activity, selectItems, result, api, isMutli);
    }

    public static void forwardShareSingleOrMulti(AppInteractHelper helper, IContactItem[] selectItems, ForwardResult selectForwardResult, SslCallbackHolder.AbstractVoipSdkApi fsdkApi) {
        helper.shareToSingleOrMulti(selectItems, selectForwardResult, fsdkApi);
    }

    /**
     * Sends the pending share to a selection: conversation items share directly, while user items
     * open a chat with those users. The pending rich text is first taken from the forward result,
     * so each send path attaches it.
     */
    public final void shareToSingleOrMulti(IContactItem[] selectItems, ForwardResult selectForwardResult, SslCallbackHolder.AbstractVoipSdkApi fsdkApi) {
        List<User> users = new ArrayList<>();
        setRichMessage(selectForwardResult == null ? null : selectForwardResult.getRichMessage());
        for (final IContactItem item : selectItems) {
            int type = item.getType();
            if (type == 1) {
                users.add(item.getUser());
            } else if (type == 3) {
                if (fsdkApi != null) {
                    this.callbackRef = new WeakReference<>(fsdkApi);
                }
                ShareRequest request = shareItem;
                // An unsent share is sent after the conversation info is fetched, using the item
                // id as the local conversation id; an already-shared request only opens the
                // conversation.
                if (request != null && !request.alreadyShared) {
                    ConversationHelper.fetchConversationInfo((ConversationItem2) item.getData(), new ICommonStringCallback() {
                        @Override
                        public void onResult(int errCode, String errMsg) {
                            try {
                                if (AppInteractHelper.shareCurrentContent(WwUtil.getTopActivity(), item.getItemId(), false)) {
                                    ToastUtil.showToastResourceWithDuration(StringRes4.share_success_tip, 0);
                                }
                            } catch (Throwable th) {
                                AppLogger.logInfo("AppInteractHelper", "tryToShareForSingle", th);
                            }
                            // The pending share is cleared 200 ms after the attempt, whether or
                            // not it succeeded.
                            ThreadUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppInteractHelper.this.clearShareItem();
                                }
                            }, 200L);
                        }
                    });
                } else {
                    MessageHelper.getInstance().startActivityByConversation_MessageListActivity(item.getItemId(), 2, true);
                }
            }
        }
        if (!WwUtil.isCollectionEmpty(users)) {
            User[] userArray = users.toArray(new User[users.size()]);
            if (fsdkApi != null) {
                this.callbackRef = new WeakReference<>(fsdkApi);
            }
            // All user selections open one chat with those users under the request's shareName;
            // mode 2 is passed on unchanged.
            MessageHelper.getInstance().startActivityByUser_MessageListActivity(null, shareItem.shareName, userArray, 0L, new OnResultCallback() {
                @Override
                public void onResult(int resultCode, String message) {
                }
            }, 2);
        }
    }

    /**
     * Sends the pending share to each selected item. Multi mode resolves all user items in one
     * lookup and hands the result to MultiUserShareCallback, while single mode sends to each item
     * in turn. The SDK callback is registered after the sends have started.
     */
    public final void shareToSelectedItems(Activity activity, IContactItem[] selectItems, ForwardResult selectForwardResult, SslCallbackHolder.AbstractVoipSdkApi fsdkApi, boolean isMutli) {
        if (selectItems != null && selectItems.length >= 1) {
            if (isMutli) {
                setRichMessage(selectForwardResult != null ? selectForwardResult.getRichMessage() : null);
                List<Long> shareUsers = new ArrayList<>();
                for (IContactItem item : selectItems) {
                    if (item.getType() == 1) {
                        shareUsers.add(item.getItemId());
                    }
                }
                long[] shareUserItems = new long[shareUsers.size()];
                for (int i = 0; i < shareUsers.size(); i++) {
                    shareUserItems[i] = shareUsers.get(i);
                }
                // Scene 8 with 0 is the same lookup createConversationForMulti uses.
                UserService.getInstance().getUserByIdWithScene(shareUserItems, 8, 0L, new MultiUserShareCallback(this, activity, selectForwardResult));
            } else {
                for (IContactItem item2 : selectItems) {
                    // The pending rich text is reset on each pass because each send clears it;
                    // without this, only the first recipient would get the text.
                    setRichMessage(selectForwardResult == null ? null : selectForwardResult.getRichMessage());
                    int type = item2.getType();
                    if (type == 1) {
                        // User items reuse an existing chat found by the user's remote id, or look
                        // the user up and continue in SingleUserShareCallback.
                        ConversationItem2 conv = ConversationManager.getInstance().getConversationItemByRemoteId(item2.getItemId());
                        if (conv != null) {
                            shareToConversation(activity, conv.getLocalId(), selectForwardResult);
                        } else {
                            UserService.getInstance().getUserByIdWithScene(new long[]{item2.getItemId()}, 8, 0L, new SingleUserShareCallback(this, activity, selectForwardResult));
                        }
                    } else if (type == 3) {
                        // Conversation items carry their local id as the item id.
                        shareToConversation(activity, item2.getItemId(), selectForwardResult);
                    }
                }
            }
            if (fsdkApi != null) {
                this.callbackRef = new WeakReference<>(fsdkApi);
            }
        }
    }

    /**
     * Same as openCloudDisk.
     */
    public static void openCloudDiskOrWorkbench(Context context) {
        openCloudDisk(context);
    }
}
