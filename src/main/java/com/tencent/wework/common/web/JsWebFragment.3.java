package com.tencent.wework.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.web.api.MultiWindows_WindowUri;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.multiWindows.MultiWindows;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatWindowUtils;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.User;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;
import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.ActivityStack;
import unnamed.BackForwardList;
import unnamed.ChatBriefHelper;
import unnamed.CollectionItem;
import unnamed.ContactChooseService;
import unnamed.DrawableIds;
import unnamed.FileChooserCallback;
import unnamed.FileTransferEngine;
import unnamed.ForwardUrlHelper;
import unnamed.HistoryItem;
import unnamed.IWebView;
import unnamed.ImageFileUtil;
import unnamed.Logger3;
import unnamed.MeetingSettings;
import unnamed.MessageHelper;
import unnamed.PermissionHelper;
import unnamed.SendOptions;
import unnamed.StringChecks;
import unnamed.StringIds;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.ViewResIds;
import unnamed.WwLog;
import unnamed.ZipAppContainerUtil;

// 内联网页
public class JsWebFragment extends SuperFragment implements TopBarView.TopBarButtonListener, View.OnLongClickListener,
        INotificationObserver {

    public Activity mActivity;

    public Context mContext;

    private MultiWindows.WindowExtra multiWindowExtra = null;
    private MultiWindows_WindowUri multiWindowUri = null;
    private AppItemData offlineAppItem = null;

    public TopBarView mTopBar = null;
    public IWebView mWebView = null;
    public JsWebHandler mJsApiHandler = null;
    private AgentConfigManager mAgentConfigMgr;


    private String mUrl = null;
    private String mTitle = null;
    public String mIcon = null;
    public android.graphics.Bitmap mPageReceivedIcon = null;

    private int mFromType;

    private long mConvId = 0;
    private long mOpenId = 0;
    private String mExtraTitle = null;
    private String mWebDescription;

    private boolean isGroupSendWeb;
    private LinkMessageProto.LinkMessage mCustomForwadMsg;

    private Mail mMail;
    private int mMailAttachmentIndex;

    /// @brief 转发原消息时用于查找消息的标识
    private long mMessageId;
    private long mMessageRemoteId;
    private int mMessageSubId;


    /**
     * Forwards the current page as a link card to the contacts picked in the chooser result; a
     * null intent does nothing.
     */
    private void doForwardMsg(final Intent intent) {
        if (null == intent) {
            return;
        }
        // The card is built once, before the loop, so every recipient gets the same title, URL,
        // description and image.
        final LinkMessageProto.LinkMessage linkMessage = getCurPageLinkMessage();
        final IContactItem[] selectedContacts = ContactChooseService.get().getSelectedResultFromIntent(intent);
        final int forwardType = ContactChooseService.get().getForwardOpTypeFromIntent(intent);
        IMsgItem msgItem = MessageHelper.get().initMsgItem();
        msgItem.setContentType(13);
        msgItem.setLinkMessages(linkMessage);

        boolean success = false;

        // Stays null when the intent carries no rich message, and the forward calls then get null
        // options.
        SendOptions sO = null;
        WwRichmessageBase.RichMessage richMessage = MessageHelper.get().parseRichMessage(intent);
        if (richMessage != null) {
            sO = new SendOptions();
            sO.setRichMessage(richMessage);
            sO.setKeepRichFormat(true);
        }
        final ArrayList<User> userListForForward = new ArrayList<>();
        if (mFromType == 3) {
            StatisticsUtil.report(78502182, "my_favorite_send", 1);
        }
        // Group entries (type 3) are forwarded at once, each with its own toast; type 1 users are
        // collected for the step below; any other type is ignored.
        for (IContactItem contact : selectedContacts) {
            switch (contact.getType()) {
                case 3: {
                    // Returning here skips the remaining contacts and every collected user, not
                    // just this one.
                    if (MessageHelper.get().checkSelfExit(mContext, contact.getItemId())) {
                        return;
                    }
                    if (MessageHelper.get().forwardMessage(getActivity(), contact.getItemId(), msgItem, sO)) {
                        ToastUtil.showToast(StringIds.worktoast_forward_successful);
                    }
                }
                break;
                case 1: {
                    userListForForward.add(contact.getUser());
                }
                break;
            }
        }
        if (!WwUtil.isEmptyList(userListForForward)) {
            boolean eachForward = false;
            // Any forward type other than 0 or -1 sends to each user in a separate call, and the
            // result counts as success if at least one call succeeded; otherwise all users go in
            // one call.
            if (0 != forwardType && -1 != forwardType) {
                for (User user : userListForForward) {
                    User[] forwardUsers = {user};

                    boolean ret = MessageHelper.get().forwardMessage(getActivity(), forwardUsers, msgItem, sO);
                    if (!eachForward) {
                        eachForward = ret;
                    }
                }
                success = eachForward;
            } else {
                final User[] forwardUsers = userListForForward.toArray(new User[userListForForward.size()]);
                success = MessageHelper.get().forwardMessage(getActivity(), forwardUsers, msgItem, sO);
            }
        }
        // This flag only covers the user forwards; group forwards have already shown their own
        // toast.
        if (success) {
            ToastUtil.showToast(StringIds.worktoast_forward_successful);
        }
    }

    /**
     * Forwards the original message, or the opened mail attachment when mMail is set; a null
     * intent or a null selection does nothing.
     */
    private void doForwardOrginalMsg(Intent data) {
        if (data == null) {
            return;
        }
        boolean success = false;
        IContactItem[] selectedResultFromIntent = ContactChooseService.get().getSelectedResultFromIntent(data);
        if (selectedResultFromIntent == null) {
            return;
        }

        if (mMail == null) {
            // Lookup order: by conversation and message ids, then the selected favorite when
            // mFromType is 3, then the selected image item, and finally a forward built from the
            // intent alone.
            IMsgItem msgItem = MessageHelper.get().getMessageItem(mConvId, mMessageRemoteId, mMessageId, mMessageSubId);
            if (msgItem == null && mFromType == 3) {
                StatisticsUtil.report(78502182, "my_favorite_send", 1);
                CollectionItem messageEntity = ChatBriefHelper.get().getSelectedMessageEntity();
                if (messageEntity != null) {
                    msgItem = messageEntity.getMsgItem();
                }
            }
            if (msgItem == null) {
                msgItem = ChatBriefHelper.get().getSelectedImageItem();
            }
            if (msgItem == null) {
                success = MessageHelper.get().forwardMessage(getActivity(), data);
            } else {
                success = MessageHelper.get().forwardMessage(getActivity(), data, msgItem);
            }
        } else if (selectedResultFromIntent.length > 0) {
            String filePath = Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .getServiceManager().GetMailService().GetMailAttachmentSavePath(mMail.getInfo().attachList[mMailAttachmentIndex]);
            success = MessageHelper.get().sendFileMessage(selectedResultFromIntent[0].getItemId(),
                                                        filePath, false);
        }

        if (success) {
            ToastUtil.showToast(StringIds.worktoast_forward_successful);
        }
    }

    /**
     * Runs only while the web view has no content description. The scripts finish asynchronously,
     * so mWebDescription and mIcon are set after this method returns.
     */
    private void doPageDescriptionAndIconDefault() {
        if (mWebView != null
                && (mWebView.getContentDesc() == null || mWebView.getContentDesc().length() <= 0)) {
            try {
                // Uses the content of the first element named "description", or the whole page
                // text when there is none.
                String description = "var" + ""
                        + " getDescription = function()"
                        + "{var"
                        + " nodeList = document.getElementsByName(\"description\");"
                        + " if(nodeList.length > 0) return nodeList[0].getAttribute(\"content\"); "
                        + " else return   document.documentElement.innerText;"
                        + "};"
                        + " getDescription()";
                mWebView.evaluateJavascript(description, new FileChooserCallback<String>() {
                    @Override
                    public void onReceiveValue(String desc) {
                        if (!StringUtil.isBlank(desc)) {
                            // The result arrives as a JSON string literal, so the text between the
                            // first two quote characters is kept and literal "\n" escapes become
                            // spaces.
                            if (desc.startsWith("\"")) {
                                try {
                                    String[] temp = desc.split("\"");
                                    desc = temp[1].trim();
                                    desc = desc.replace("\\n", " ");
                                    setWebDescription(JsWebFragment.this, desc);
                                } catch (Throwable ignore) {
                                }
                            } else {
                                setWebDescription(JsWebFragment.this, desc);
                            }
                        }
                    }
                });
                // Picks the first image at least 200 pixels wide that is not an inline data URI,
                // or an empty string.
                String imageUrl = "var getImageUrl = function(){" + " var nodeList = document.getElementsByTagName(\"img\");" + "for (var i = 0; i < nodeList.length; i++)" + " { if (nodeList[i].naturalWidth >= 200 && !nodeList[i].src.startsWith(\"data:image/\")) return nodeList[i].src; }" + " return \"\";};" + " getImageUrl()";
                mWebView.evaluateJavascript(imageUrl, new FileChooserCallback<String>() {
                    @Override
                    public void onReceiveValue(String imageUrl) {
                        if (!StringUtil.isBlank(imageUrl)) {
                            // An empty script result arrives as two quote characters; splitting
                            // that yields no elements, temp[1] throws, and mIcon keeps its old
                            // value.
                            if (imageUrl.startsWith("\"")) {
                                try {
                                    String[] temp = imageUrl.split("\"");
                                    mIcon = temp[1].trim();
                                } catch (Throwable ignore) {

                                }
                            } else {
                                mIcon = imageUrl;
                            }
                        }
                        // In group-send mode the result is returned only after the image lookup,
                        // so the card can carry mIcon.
                        if (isGroupSendWeb(JsWebFragment.this)) {
                            invokeGetLinkMessageAndFinish(JsWebFragment.this, invokeGetCurPageLinkMessage(JsWebFragment.this));
                        }
                    }
                });
            } catch (Throwable ignore) {

            }
        } else {
            // When a description already exists, no scripts run and the group-send result is
            // returned at once.
            if (isGroupSendWeb) {
                getLinkMessageAndFinish(getCurPageLinkMessage());
            }
        }
    }

    /**
     * Gives the host as bytes in the platform default charset, or an empty array when the URL is
     * blank or cannot be parsed.
     */
    public static byte[] getDomain(String u) {
        String domain = "";
        if (StringUtil.isBlank(u)) {
            return domain.getBytes();
        }
        try {
            URL url = new URL(u);
            domain = url.getHost();
        } catch (Throwable throwable) {
            WwLog.logWarnDev("JsWebFragment", "getDomain err", throwable.getMessage());
        }
        return domain.getBytes();
    }

    private void endWaitingProxy() {
        hideLoadingCircleView();
        refreshTopBarButton3();
    }

    /**
     * Logs the back/forward history and returns the step count to use. Going back onto the
     * continue-visit confirm page adds one more step, e.g. current index 4 with steps -1 whose
     * target 3 is that page returns -2. At most one extra step is added, and a null web view
     * returns steps unchanged.
     */
    private int dumpHistoryList(IWebView webView, int steps) {
        if (webView == null) {
            return steps;
        }
        BackForwardList historyList = webView.copyBackForwardList();
        if (historyList != null) {
            int currentIndex = historyList.getCurrentIndex();
            int targetIndex = currentIndex + steps;
            int size = historyList.getSize();
            for (int i = 0; i != size; i++) {
                HistoryItem item = historyList.getItemAtIndex(i);
                if (item == null) {
                    Logger3.info("JsWebFragment", String.format("History#%1$d: null url", Integer.valueOf(i)));
                } else {
                    Logger3.info("JsWebFragment",
                            String.format("History#%1$d: %2$s - %3$s", Integer.valueOf(i), item.getTitle(), item.getUrl()));
                    if (i == currentIndex) {
                        Logger3.info("JsWebFragment",
                                String.format("History#%1$d: [current] %2$s", Integer.valueOf(i), item.getUrl()));
                    }
                    if (i == targetIndex) {
                        Logger3.info("JsWebFragment",
                                String.format("History#%1$d: [target] %2$s", Integer.valueOf(i), item.getUrl()));
                        // 后退目标为继续访问确认页时，多退一步
                        if (steps < 0 && item.getUrl() != null
                                && item.getUrl().contains("/wwopen/uriconfirm?err_type=continue_visit")) {
                            steps--;
                        }
                    }
                }
            }
        }
        return steps;
    }

    private void enableTopBarViewCloseButton(boolean enable) {
        TextView closeButton = mTopBar.getButton(1);
        if (closeButton != null) {
            closeButton.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    private void ensureTopBarViewGobackButtonStatus() {
        boolean isMainActivity = ActivityStack.get().instanceofWwMainActivity(getActivity());
        // The back button is hidden only in the main activity when there is no page to go back to.
        boolean showGoback = !(isMainActivity && !mWebView.canGoBackOrForward(-1));
        View gobackView = mTopBar.findViewById(ViewResIds.top_bar_goback);
        if (gobackView != null) {
            gobackView.setVisibility(showGoback ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Prefers the live web view URL; in a multi-window context it is either replaced by the
     * offline app's content URI or rebuilt for forwarding. mUrl is used only when the view has no
     * URL.
     */
    private String getTargetUrl() {
        if (null != mWebView && !TextUtils.isEmpty(mWebView.getUrl())) {
            if (null != multiWindowUri) {
                if (checkNeedReplaceUrl()) {
                    return offlineAppItem.contentUri;
                }
                return ForwardUrlHelper.INSTANCE.buildForwardUrl(multiWindowUri, mWebView.getUrl());
            } else {
                return mWebView.getUrl();
            }

        } else {
            return mUrl;
        }
    }

    private String getTargetHost() {
        String targetUrl = getTargetUrl();
        if (StringUtil.isNullOrEmpty(targetUrl)) {
            return "";
        }
        Uri uri = Uri.parse(targetUrl);
        // Uri.getHost returns null for a URL without an authority, so callers can get null here as
        // well as "".
        return uri.getHost();
    }

    /**
     * Category 3 selects the timeout message and 105 the proxy message; every other category falls
     * back to the common message for the code.
     */
    private String getErrString(int categroy, int code, boolean needPrefix) {
        switch (categroy) {
            case 3:
                return JsUtil.getTimeoutErrString(code, needPrefix);
            case 105:
                return JsUtil.getProxyErrString(needPrefix);
            default:
                return JsUtil.getCommonErrString(code, needPrefix);
        }
    }

    private String getShareTips() {
        try {
            String title = checkNeedReplaceUrl() ? offlineAppItem.appName : mTitle;
            return TextUtils.concat(WwUtil.getString(StringIds.ww_share_description), title).toString();
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Order: the view's content description, then the script-found description, then the target
     * URL. The result is cut to 50 characters, so a 120-character description keeps its first 50.
     */
    private String getWebDescription() {
        if (checkNeedReplaceUrl()) {
            return "";
        }
        String description = "";
        if (mWebView != null && !TextUtils.isEmpty(mWebView.getContentDesc())) {
            description = mWebView.getContentDesc().toString();
        }
        if(StringUtil.isBlank(description)){
            description = mWebDescription;
        }
        if (StringUtil.isBlank(description)) {
            description = getTargetUrl();
        }
        return description.substring(0, Math.min(description.length(), 50));
    }

    private LinkMessageProto.LinkMessage getCurPageLinkMessage() {
        // A custom forward message, when set, replaces the card built from the page.
        if (mCustomForwadMsg != null) {
            return mCustomForwadMsg;
        }
        LinkMessageProto.LinkMessage linkInfo = new LinkMessageProto.LinkMessage();
        try {
            linkInfo.title = getWebTitle().getBytes();
            linkInfo.linkUrl = getUnSupportUrl(getTargetUrl()).getBytes();
            linkInfo.description = getWebDescription().getBytes();
            // An image URL is preferred; the received page icon is sent as PNG bytes only when
            // there is no URL. An exception leaves the fields set before it in place.
            if (!TextUtils.isEmpty(getImageUrl())) {
                linkInfo.imageUrl = getImageUrl().getBytes();
            } else if (null != mPageReceivedIcon) {
                linkInfo.imageData = ImageUtils.bitmapToBytes(android.graphics.Bitmap.CompressFormat.PNG, mPageReceivedIcon);
            }
        } catch (Exception err) {
            Logger3.error("JsWebFragment", "linkMsgBuilder err", err);
        }

        return linkInfo;
    }

    public static String getUnSupportUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("/wwopen/uriconfirm?")) {
            Uri uri = Uri.parse(url);
            if (uri != null){
                String realUrl = uri.getQueryParameter("uri");
                if (!TextUtils.isEmpty(realUrl)) {
                    realUrl = Uri.decode(realUrl);
                    return realUrl;
                }
            }
        }
        return url;
    }

    private String getWebTitle() {
        if (checkNeedReplaceUrl()) {
            return offlineAppItem.appName;
        }
        if (!StringUtil.isBlank(mTitle)) {
            return mTitle;
        }
        return (mWebView != null && mWebView.getTitle() != null) ? mWebView.getTitle() : "";
    }

    private void getLinkMessageAndFinish(LinkMessageProto.LinkMessage linkMessage) {
        Intent intent = new Intent();
        intent.putExtra("extra_key_link_message_result_title", StringChecks.bytesToString(linkMessage.title));
        intent.putExtra("extra_key_link_message_result_desc", StringChecks.bytesToString(linkMessage.description));
        intent.putExtra("extra_key_link_message_result_image", StringChecks.bytesToString(linkMessage.imageUrl));

        // Without an attached activity no result is set and the fragment stays open.
        if (null != mActivity) {
            mActivity.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private long getMatchedAppId() {
        // 0 stands for "no matched app" when there is no config manager.
        return mAgentConfigMgr != null ? mAgentConfigMgr.getConfigAppId() : 0L;
    }

    /**
     * An empty string means a floating window is allowed; otherwise the first failed check, in
     * this order, is reported.
     */
    private String getNotSupportFloatWindowMsg() {
        if (isH5Tab()) {
            return "Home Tab is not support FloatWindow";
        }
        if (!AccountManager3.get().canShowFloatWindow()) {
            return "No permission for FloatWindow, check ww253_show_floating_window config and login status";
        }
        if (!mJsApiHandler.getWebview().isShown()) {
            return "Current webView is not shown, not support FloatWindow";
        }
        if (!FloatWindowUtils.isPortrait()) {
            return "Landscape mode is not support FloatWindow";
        }
        return "";
    }

    private String getOfflineAppAgentId() {
        String extraUrl = multiWindowExtra.getOriginUrl();
        ZipAppContainerUtil zipAppUtil = ZipAppContainerUtil.INSTANCE;
        String appUrl;
        if (extraUrl.startsWith(zipAppUtil.getUrlPrefix())) {
            appUrl = multiWindowExtra.getOriginUrl();
        } else if (mUrl.startsWith(zipAppUtil.getUrlPrefix())) {
            appUrl = mUrl;
        } else {
            appUrl = "";
        }
        if (!StringUtil.isBlank(appUrl)) {
            // The "+ 1" skips the separator after the prefix, and the id is the next segment, e.g.
            // prefix + "/123/index.html" gives "123". There must be a "/" after the id, or
            // substring throws.
            String path = appUrl.substring(zipAppUtil.getUrlPrefix().length() + 1);
            return path.substring(0, path.indexOf("/"));
        }
        return "";
    }

    private void doSaveImage(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        showProgress("");
        // Saving runs off the calling thread; the progress dialog is dismissed after both success
        // and failure.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                String path = ImageFileUtil.saveToAlbum(bitmap);
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.showText(WwUtil.getString(StringIds.save_image_failed), 1);
                } else {
                    ImageFileUtil.scanFile(mContext, path);
                    ToastUtil.showText(WwUtil.getString(StringIds.save_image_succ), 1);
                }
                dismissProgress();
            }
        });
    }

    private void goSaveImage(final Bitmap bitmap) {
        // checkPermission returning true means the image can be saved now; otherwise the save
        // waits for the callback, and a refusal only shows a toast.
        if (PermissionHelper.checkPermission(getActivity(), new PermissionHelper.Callback() {
            @Override
            public void call(boolean granted) {
                if (granted) {
                    invokeDoSaveImage(JsWebFragment.this, bitmap);
                } else {
                    ToastUtil.showText(WwUtil.getString(StringIds.save_image_no_permission), 1);
                }
            }
        })) {
            doSaveImage(bitmap);
        }
    }

    /**
     * webview路径与转发路径同属指定host，且转发路径包含webview路径时，返回webview路径
     *
     * @param webviewUrl webview打开的路径
     * @param url        发送消息的路径
     * @return 正确的url
     */
    private String getWebInnerForwardUrl(String webviewUrl, String url) {
        // Only web view URLs on the fixed host are considered, and the web view URL wins when its
        // path appears inside the forward URL's path.
        Uri webviewPath = Uri.parse(webviewUrl);
        if (webviewPath != null
                && webviewPath.getHost() != null
                && webviewPath.getHost().equals("app-local.example")) {
            Uri forwardPath = Uri.parse(url);
            if (forwardPath != null && forwardPath.getPath() != null && forwardPath.getPath().contains(webviewPath.getPath())) {
                return webviewUrl;
            }
        }
        return url;
    }

    private String getTopBarWebTitle(String title) {
        String topBarWebTitle = "";

        if (!TextUtils.isEmpty(title))
            topBarWebTitle = title;
        else if (!TextUtils.isEmpty(mExtraTitle))
            topBarWebTitle = mExtraTitle;

        return topBarWebTitle;
    }

    /**
     * Copies the extension of src onto dest and drops any "&..." query tail, e.g. src "a.jpg&x=1"
     * with dest "file" gives "file.jpg", and with dest "dl.bin" gives "dl.jpg". A dest that
     * already has another extension is kept as it is.
     */
    private static String fixFileExt(String src, String dest) {
        String format = "%s.%s";
        String[] tmpStrs = dest.split("\\.");
        if(tmpStrs.length >= 2 && tmpStrs[tmpStrs.length - 1].contains("&")) {
            dest = dest.split("&")[0];
        }
        tmpStrs = src.split("\\.");
        if(tmpStrs.length >= 2) {
            String ext = tmpStrs[tmpStrs.length -1];
            ext = ext.split("&")[0];
            tmpStrs = dest.split("\\.");
            if(tmpStrs.length < 2 ) {
                dest = String.format(format, dest, ext);
            } else {
                if(tmpStrs[tmpStrs.length - 1].equals("bin")){
                    String tmp = dest.substring(0, dest.length() - 3);
                    dest = tmp + ext;
                }
            }
        }
        return dest;
    }

    /**
     * Writes the bitmap to a temp file on a worker thread, uploads it, then stores it as a
     * favorite file message.
     */
    private void handleCollect(final Bitmap bitmap){
        if (bitmap == null) {
            return;
        }

        showProgress("");
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final String path = ImageFileUtil.saveToTempFile(bitmap);
                setPath(JsWebFragment.this, path);
                if (!TextUtils.isEmpty(path)) {
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            FileTransferEngine.getInstance().upload(UUID.randomUUID().toString(), FileTransferEngine.toFileType(14),
                                    getPath2(JsWebFragment.this), String.valueOf(AccountManager2.getAccountId()), new FileTransferEngine.UploadCallback() {
                                        @Override
                                        public void onUploadCompleted(int er, String fIleId, byte[] aesKey, String fileMD5) {
                                            dismissProgress();
                                            // Any non-zero code is a failed upload, and nothing is
                                            // added to favorites.
                                            if (er != 0) {
                                                ToastUtil.showTextWithIcon(WwUtil.getString(StringIds.file_upload_failure), DrawableIds.icon_warning);
                                                return;
                                            }
                                            IMsgItem item = MessageHelper.get().initMsgItem();
                                            item.setSenderId(AccountManager3.get().getLoginUserId());
                                            // The send time is stored in whole seconds.
                                            item.setSendTime((int) (System.currentTimeMillis() / 1000));
                                            item.setContentType(14);
                                            WwRichmessage.FileMessage fileMessage = new WwRichmessage.FileMessage();
                                            // If reading the file name or size fails, the upload
                                            // keys and checksum are still set and the item is
                                            // saved without them.
                                            try {
                                                fileMessage.url = path.getBytes();
                                                String name = FileUtil.getFileName(path);
                                                fileMessage.fileName = name.getBytes();
                                                long size = FileUtil.getFileSize(path);
                                                Logger3.info("JsWebFragment", MessageHelper.get().get_TAG_FileMsgSizeAssigned(), "onUploadCompleted size", size);
                                                fileMessage.size = size;
                                            }catch (Throwable throwable){

                                            }
                                            fileMessage.aesKey = aesKey;
                                            fileMessage.fileId = fIleId.getBytes();
                                            fileMessage.md5 = fileMD5.getBytes();
                                            item.setFileContent(fileMessage);
                                            ChatBriefHelper.get().addSingleFavoriteItem(item, getActivity());
                                            ToastUtil.showToastWithType(StringIds.save_as_success, 3);
                                        }

                                        @Override
                                        public void onProgressChanged(int b, int total) {

                                        }
                                    });
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true when the fragment is switched away into the multi-window list instead of
     * finishing; a main-tab H5 app or a saved fragment is never switched.
     */
    private boolean handleFinishByMultiWindows() {
        if (multiWindowExtra != null && mActivity != null && !isMainTabH5App() && !isFragmentSave()) {
            MultiWindows.instance.switchToWindow(String.valueOf(mOpenId), this, (FragmentActivity) mActivity);
            return true;
        }
        return false;
    }

    private void handleMoreBtn() {
        if (isHideMoreBtn()) {
            mTopBar.setButton(32, 0, 0, false);
        }
    }

    /**
     * Gives null unless DEBUG is set; the value is cached and read from preferences again while it
     * is still empty.
     */
    public static String getDebugRegex() {
        if (!DEBUG) {
            return null;
        }
        if (StringChecks.isEmpty(sDebugRegex)) {
            sDebugRegex = MeetingSettings.getInstance().getPreferences().getString("JS_WEB_DEBUG_URL_REGEX");
        }
        return sDebugRegex;
    }

    public static String getDebugReplaceString() {
        if (!DEBUG) {
            return null;
        }
        if (StringChecks.isEmpty(sDebugReplaceString)) {
            sDebugReplaceString = MeetingSettings.getInstance().getPreferences().getString("JS_WEB_DEBUG_URL_REPLACE_STRING", "");
        }
        return sDebugReplaceString;
    }

    public static boolean DEBUG = false;
    public static String sDebugRegex = null;
    public static String sDebugReplaceString = null;
}
