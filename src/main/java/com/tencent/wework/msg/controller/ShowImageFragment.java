/*
 * Shows a swipeable full-screen pager of images and videos that can come from chat messages, mail
 * attachments, QyDisk files, URL arrays or favorites, with a top-bar "more" menu for forwarding,
 * favoriting, saving, sharing and QyDisk file actions. initData copies the launch Bundle into
 * fields and uses launchActionType and imageFromType to pick one of several
 * ShowImageViewPagerAdapter constructors. initView then wires the top bar and the ViewPager, and
 * getCurrentPosition chooses the starting page. onPageSelected keeps currentShowIndex and
 * currentData in step with the visible page, and for launchActionType 4 it also rewrites the
 * per-message fields that the menu actions read. Chooser, editor and move screens report back
 * through onActivityResult, and event topics subscribed in initData and dropped in onDestroy
 * deliver forward, replay and download signals.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.intent.PendingMethod;
import com.tencent.wework.common.model.DocForwardParams;
import com.tencent.wework.common.model.ResourceBaseKey;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.ShareApproveCardProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.WechatImageData;
import com.tencent.wework.msg.api.WechatVideoData;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageBaseItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.views.ShowImageViewPager;
import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wedoc.api.IOnDocForwardParamsReady;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.MailService;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountManager3;
import unnamed.BottomButtonCallback;
import unnamed.CalendarHelper;
import unnamed.CloudDiskManager;
import unnamed.CloudObjectEntry;
import unnamed.ChatBriefHelper;
import unnamed.CollectUrlChecker;
import unnamed.CollectionItem;
import unnamed.ColorRes10;
import unnamed.ContactChooseService;
import unnamed.CorpManager;
import unnamed.DialogHelper;
import unnamed.DialogHelper2;
import unnamed.DimenRes2;
import unnamed.DrawableRes5;
import unnamed.EncryptionChecker;
import unnamed.FeatureSwitch;
import unnamed.FileImageShowData;
import unnamed.FileTransferEngine;
import unnamed.FlutterIntentFactory;
import unnamed.ForwardIntentHelper;
import unnamed.IdRes4;
import unnamed.ImageDataItem;
import unnamed.ImageDataListBuilder;
import unnamed.LayoutRes5;
import unnamed.Logger3;
import unnamed.MediaStoreHelper;
import unnamed.MessageCacheManager;
import unnamed.MessageHelper;
import unnamed.PageItemEventListener;
import unnamed.PermissionHelper;
import unnamed.PlayerManager;
import unnamed.SendOptions;
import unnamed.ImageMessageInfo;
import unnamed.StringRes10;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewUtil;
import unnamed.WwLog;

/**
 * The fragment is its own page-change listener, pager item listener, top-bar listener, Handler
 * callback and load-failure listener, so all of these callbacks read and write the same fields.
 * The handler is built on the main looper, so handleMessage also runs on the main thread.
 */
public class ShowImageFragment extends SuperFragment
        implements ViewPager.OnPageChangeListener, PageItemEventListener, TopBarView.TopBarButtonListener, Handler.Callback, ShowImageViewPagerAdapter.PagerItemLoadFailedListener {
    private static final String TAG = "ShowImageFragment";

    /**
     * initData subscribes to exactly these topics and onDestroy unsubscribes them.
     * onTPFEvent(String, ...) has one branch per string, so a topic added here also needs a branch
     * there.
     */
    public static final String[] TOPIC_NAMES = {
            "topic_message_list_message_forward",
            "ShowVideoViewPagerItemView_TOPIC_VIDEO_RE_PLAY",
            "topic_show_image_file_downloader"
    };

    /**
     * Static, so every instance shares it and it outlives any single fragment. onPageSelected
     * writes it through setCurrentIndex. The locals named currentIndex in editCurrentImage and
     * getImageMessagePosition shadow it.
     */
    public static int currentIndex = 0;

    public View rootView = null;

    public TopBarView topBar = null;

    public ShowImageViewPagerAdapter adapter = null;

    /**
     * Filled in initData from the viewPager that bindView found, and viewPager is reassigned from
     * it straight away, so bindView must already have run when initData starts.
     */
    public WeakReference<ShowImageViewPager> viewPagerRef = null;
    public ShowImageViewPager viewPager = null;
    public DropdownMenu dropdownMenu = null;

    /**
     * Text of top-bar button 2. It is set by formatUrl, onPageSelected (launch type 4), the rename
     * callback and downloadFile's fallback, and saveFile and downloadFile use it as the file name.
     */
    public String title = null;

    /**
     * Main-looper handler whose callback is this fragment. handleMessage acts only on message 100,
     * which onPageSelected posts after a delay.
     */
    public Handler handler = null;

    // 通用启动参数
    public long conversationId = -1L;
    /**
     * When arguments are present, initData overwrites these -1 defaults with 0 for any missing
     * key. Several branches test messageId <= 0 to mean "not tied to a chat message".
     */
    public long messageId = -1L;
    public long messageRemoteId = -1L;
    public long messageSubId = -1L;

    /**
     * Read with getInt and no default, so a missing key gives 0 rather than 2. initData branches
     * on 1, 4 and an image-list condition involving 2 and 5. Value 4 also makes onPageSelected
     * copy the visible item's ids into the fields.
     */
    public int launchActionType = 2;
    /**
     * Origin code that drives adapter choice, menu items, watermarking, allowed actions and start
     * position throughout the class. It defaults to 1 both here and in the Bundle read.
     */
    public int imageFromType = 1;
    /**
     * When false, initView skips all top-bar setup and a single tap on an item closes the activity
     * instead of toggling the bar.
     */
    public boolean hasTopBar = false;

    // 展示视频需要的参数
    public String videoPath = null;
    public String videoId = null;

    // 展示文件图片需要的参数
    public String fileName = null;
    /**
     * File size, encrypted size, keys, session id and content type are passed unchanged into the
     * adapter constructors. fileContentType also selects how matchesCurrentKey and onItemLoadState
     * compare load keys.
     */
    public long fileLength;
    public long fileEncryptLength;
    public byte[] fileAesKey;
    public byte[] fileEncryptKey;
    public byte[] fileRandomKey;
    public byte[] fileSessionId;
    public int fileContentType;

    // 需要显示的第几张图片的path
    public String localUrl = null;
    // 需要显示的图片path list
    public String[] urlArray = null;
    // 需要隐藏的菜单，只针对urlArray有效
    public String[] hidePreviewMenuList = null;
    // 需要显示的urlArray的第几张图片
    public int urlArrayInitIndex = 0;

    // 图片id
    public String imageId = null;

    /**
     * Thumbnail ids are passed to the adapters. midThumbnailFileId also stands in for imageId
     * wherever imageId is empty.
     */
    public String thumbnailFileId;

    public String midThumbnailFileId;

    public boolean hasHd = false;

    /**
     * True from initData until the first onPageSelected. Only that first selection schedules the
     * delayed video-start message, so later swipes never auto-play.
     */
    public boolean firstLoad = true;

    /**
     * Mirrors the top bar's visibility. updateBackground paints the root white while it is true
     * and black while it is false.
     */
    public boolean barVisible = true;

    // 是否已经收藏
    public boolean favorited = false;

    // 文件id
    public String objectId = null;

    /**
     * Parsed from the "object_entry" bytes. If parsing fails, it stays null. onActivityResult
     * passes it to the cloud-disk forward for type 12.
     */
    public CloudObjectEntry cloudObjectEntry = null;

    // 从云盘里打开
    public IQyDiskFile qyDiskFile = null;

    // 是否开启图片水印, 部分业务可以用open_water_mask字段来决定要不要开启图片水印
    public boolean watermarkEnabled = false;

    /**
     * When set, initData skips the shared image-list branch and uses the URL-array adapter that
     * also takes requestHeaders.
     */
    public boolean fromJsapi = false;

    // 在删除视频文件的时候询问一下是否需要确定
    public boolean videoShowDeleteConfirmDialog = false;
    /**
     * Passed to the adapter as delete-button visibility. A tap on that button ends the activity
     * with RESULT_OK.
     */
    public boolean videoShowDeleteBtn = false;

    public Mail mail = null;
    /**
     * -1 means no attachment. initData only derives localUrl from the mail when the index is not
     * -1.
     */
    public int mailAttachmentIndex = -1;

    /**
     * Forces isNeedWatermark to true and removes the forward and WeChat-share menu items.
     */
    public boolean secret = false;
    // 是否是saas消息弹出大图
    public boolean saasMessage = false;
    /**
     * buildMoreMenu matches tokens with Arrays.toString(...).contains. A null array becomes the
     * text "null" and hides nothing, and a token matches anywhere inside an element as a
     * substring.
     */
    public String[] extraHidePreviewMenuList;

    /**
     * If either of the two WeChat data objects is non-null, initData uses the WeChat adapter
     * constructor ahead of every other non-list case.
     */
    public WechatImageData wechatImageData = null;
    public WechatVideoData wechatVideoData = null;
    public String originalFileName;

    /**
     * Set in onPageSelected. managePermissions and getShareUrl read its fileId and decryptedPath
     * outside QyDisk file mode, so they need a page to have been selected first.
     */
    public ImageMessageInfo currentData = null;

    public boolean showIndex = false;
    public TextView pageIndexText = null;
    /**
     * When true, the first successful load whose key matches the current item opens the image
     * editor. It is cleared after that, and by any pager scroll-state change.
     */
    public boolean navToEdit;

    /**
     * Survives recreation through onSaveInstanceState and onCreate. saveFile uses it to find the
     * current item, and getCurrentPosition returns it when restoreIndexPending is set.
     */
    public int currentShowIndex = 0;
    /**
     * Set by onConfigurationChanged. The next getCurrentPosition call returns currentShowIndex
     * instead of recomputing, then clears this flag.
     */
    public boolean restoreIndexPending = false;

    public int imageActionType = 0;
    /**
     * True only when image_message_action_type is 1. The downloader topic's message 262 calls
     * downloadFile only while this is set.
     */
    public boolean shouldDownload = false;
    public String bottomBtnTitle = "";
    /**
     * Restored from the Bundle through PendingMethod. onBottomButtonClick invokes it with a
     * FileImageShowData built from the tapped item and the host activity.
     */
    public BottomButtonCallback<ImageDataItem, Activity> bottomBtnCallback = null;

    /**
     * 图片请求的时候添加的请求header
     */
    public HashMap<String, String> requestHeaders;
    public boolean videoSilentPlay = false;

    /**
     * Lets onPageScrolled fire onPageSelected once, when the pager first reports a resting offset,
     * so the index, currentData and the first-load video message are set up on first display.
     */
    public boolean firstScroll = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state. The restored index is what saveFile uses
        // until a page is selected again.
        if (savedInstanceState != null) {
            currentShowIndex = savedInstanceState.getInt("current_show_index");
            WwLog.debug(TAG, "ShowImageFragment.onCreate", "mCurrentShowIndex", currentShowIndex);
        }
    }

    @Override
    public View initLayout(LayoutInflater layoutInflater) {
        // Inflated without a parent. initLayout's caller owns attaching the returned root.
        rootView = layoutInflater.inflate(LayoutRes5.show_image_fragment, null);
        return rootView;
    }

    @Override
    public void bindView() {
        // bindView must run before initData, which wraps this viewPager in viewPagerRef, and
        // before initView, which uses topBar.
        topBar = (TopBarView) rootView.findViewById(IdRes4.top_bar);
        viewPager = (ShowImageViewPager) rootView.findViewById(IdRes4.view_pager);
        pageIndexText = (TextView) rootView.findViewById(IdRes4.page_index);
    }

    @Override
    public void initData(Context context, AttributeSet attributeSet) {
        super.initData(context, attributeSet);

        this.viewPagerRef = new WeakReference<ShowImageViewPager>(viewPager);
        this.viewPager = this.viewPagerRef.get();

        // Built here rather than in a field initializer so each initData call gets a handler bound
        // to this fragment as its callback.
        handler = new Handler(Looper.getMainLooper(), this);
        firstLoad = true;

        Bundle bundle = getArguments();
        // Without arguments, no adapter is created. initView and later callbacks expect adapter to
        // be non-null.
        if (bundle != null) {
            conversationId = bundle.getLong("image_conversation_id", 0L);
            messageId = bundle.getLong("image_message_id", 0L);
            messageRemoteId = bundle.getLong("image_message_remote_id", 0L);
            messageSubId = bundle.getLong("image_message_subid", 0L);
            urlArray = bundle.getStringArray("image_url_array");
            hidePreviewMenuList = bundle.getStringArray("hide_preview_menu_list");
            urlArrayInitIndex = bundle.getInt("image_url_array_init_index");
            // A non-empty URL array wins over the single local URL, which is only read when the
            // array is missing or empty.
            if (urlArray == null || urlArray.length == 0) {
                localUrl = bundle.getString("image_message_local_url", null);
            }
            launchActionType = bundle.getInt("launch_action_type");
            imageFromType = bundle.getInt("image_message_from_type", 1);
            hasTopBar = bundle.getBoolean("has_top_bar");

            videoPath = bundle.getString("video_path", null);
            videoId = bundle.getString("video_id", null);
            fileName = bundle.getString("file_name", null);
            fileLength = bundle.getLong("file_length", 0L);
            fileEncryptLength = bundle.getLong("file_encrypt_length", 0L);
            fileAesKey = bundle.getByteArray("file_aeskey");
            fileEncryptKey = bundle.getByteArray("file_encryptkey");
            fileRandomKey = bundle.getByteArray("file_randomkey");
            fileSessionId = bundle.getByteArray("file_sessionid");
            fileContentType = bundle.getInt("file_contenttype", 0);

            imageId = bundle.getString("image_id", null);
            thumbnailFileId = bundle.getString("thumbnail_fileid", null);
            midThumbnailFileId = bundle.getString("midthumbnail_fileid", null);
            hasHd = bundle.getBoolean("image_has_hd", false);
            this.navToEdit = bundle.getBoolean("extra_nav_to_edit", this.navToEdit);
            this.originalFileName = bundle.getString("original_file_name", "");

            this.videoShowDeleteBtn = bundle.getBoolean("video_show_delete_btn", this.videoShowDeleteBtn);
            this.videoShowDeleteConfirmDialog = bundle.getBoolean("video_show_delete_confirm_dialog", this.videoShowDeleteConfirmDialog);
            secret = bundle.getBoolean("is_secret", false);
            fromJsapi = bundle.getBoolean("is_from_jsapi", false);
            // A missing key yields an empty string. Gson returns null for empty input, so
            // requestHeaders stays null unless the caller supplied a JSON object.
            String extraRequestHeader = bundle.getString("request_header", "");
            Type type = new TypeToken<HashMap<String, String>>(){}.getType();
            requestHeaders = new Gson().fromJson(extraRequestHeader, type);

            mail = (Mail) bundle.getParcelable("mail");
            mailAttachmentIndex = bundle.getInt("mail_attachment_index", -1);
            saasMessage = bundle.getBoolean("is_saas_message", false);
            wechatImageData = (WechatImageData) bundle.getParcelable("wechat_image_data");
            wechatVideoData = (WechatVideoData) bundle.getParcelable("wechat_video_data");
            showIndex = bundle.getBoolean("show_index", showIndex);
            extraHidePreviewMenuList = bundle.getStringArray("extra_hide_preview_menu_list");
            bottomBtnTitle = bundle.getString("bottom_btn_title", "");
            // Unchecked cast of whatever PendingMethod restored. A callback of another type only
            // fails when onBottomButtonClick invokes it.
            bottomBtnCallback = (BottomButtonCallback<ImageDataItem, Activity>) PendingMethod.restoreFromBundle(bundle, "bottom_btn_action_callback");
            videoSilentPlay = bundle.getBoolean("video_silent_play");

            // For a mail attachment, localUrl is replaced by the attachment's save path,
            // overriding any image_message_local_url from the Bundle.
            if (mail != null) {
                if (mailAttachmentIndex != -1) {
                    localUrl = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(mail.getInfo().attachList[mailAttachmentIndex]);
                }
            }

            objectId = bundle.getString("object_id");
            imageActionType = bundle.getInt("image_message_action_type", 0);
            if (imageActionType == 1) {
                shouldDownload = true;
            }

            // Parse errors are logged and swallowed, leaving cloudObjectEntry null.
            if (bundle.containsKey("object_entry")) {
                try {
                    cloudObjectEntry = CloudObjectEntry.parseFrom(bundle.getByteArray("object_entry"));
                } catch (Exception e) {
                    Logger3.error(TAG, "get CloudObjectEntry error");
                }
            }

            // For type 17, the selected QyDisk file comes from the FlutterIntentFactory singleton,
            // not the Bundle. onPageSelected later replaces it per page when the launch type is 4.
            if (imageFromType == 17) {
                qyDiskFile = FlutterIntentFactory.getInstance().getSelectCloudDiskFile();
            }

            // Must follow the imageFromType read, which it branches on, and precede
            // adapter.setOpenWaterMask further down, which reads the result.
            initWatermark(bundle);

            Logger3.debug(TAG, "initData",
                    conversationId,
                    messageId,
                    messageSubId,
                    launchActionType,
                    imageFromType,
                    localUrl,
                    imageId,
                    " mAesKey: ", fileAesKey != null);

            // Launch type 1 builds a message-backed adapter from MessageManager. Type 19 also
            // binds the shared image list, and type 5 uses the chat-brief selection instead.
            if (launchActionType == 1) {
                if (imageFromType == 19) {
                    List<ImageMessageInfo> dataList = buildCurrentImageDataList();
                    adapter = new ShowImageViewPagerAdapter(context, MessageManager.getInstance().getMessageItems(conversationId, messageId, videoSilentPlay), imageFromType);
                    adapter.bindData(dataList);
                } else if (imageFromType == 5) {
                    adapter = new ShowImageViewPagerAdapter(context,
                            MessageItem.safeCastList(ChatBriefHelper.getInstance().getSelectedChatImageList()), imageFromType);
                } else {
                    adapter = new ShowImageViewPagerAdapter(context, MessageManager.getInstance().getMessageItems(conversationId, messageId, videoSilentPlay), imageFromType);
                }
            } else if (launchActionType == 4) {
                // For type 20, the local file is decrypted to the cache, keyed by imageId or, when
                // that is empty, midThumbnailFileId. localUrl switches to the decrypted copy only
                // if that file really exists.
                if (!TextUtils.isEmpty(localUrl) && imageFromType == 20) {
                    String eachPath = WwFileCrypto.decryptToCache(TextUtils.isEmpty(imageId) ? midThumbnailFileId : imageId, localUrl);
                    if (!TextUtils.isEmpty(eachPath) && FileUtil.fileExists(eachPath)) {
                        localUrl = eachPath;
                    }
                }
                adapter = new ShowImageViewPagerAdapter(context,
                        localUrl, conversationId, messageId, messageRemoteId
                        , messageSubId, imageFromType
                        , TextUtils.isEmpty(imageId) ? midThumbnailFileId : imageId
                        , midThumbnailFileId, thumbnailFileId
                        , fileLength, fileEncryptLength, fileAesKey, hasHd, objectId
                        , launchActionType, fileEncryptKey, fileRandomKey
                        , fileSessionId, fileContentType, originalFileName, saasMessage);
                // For QyDisk launches, the whole selected file list replaces the adapter data,
                // filtered to images by convertQyDiskFiles. getCurrentPosition applies the same
                // filter so positions line up.
                if (imageFromType == 17 && FlutterIntentFactory.getInstance().getSelectCloudDiskFileList() != null) {
                    adapter.bindData(convertQyDiskFiles(FlutterIntentFactory.getInstance().getSelectCloudDiskFileList(), imageFromType, launchActionType));
                }
            } else if (!fromJsapi && !ImageDataListBuilder.getInstance().getImageList(launchActionType).isEmpty() && imageFromType != 7
                    && (launchActionType == 5 && (imageFromType == 19 || imageFromType == 129)
                    || launchActionType == 2 && localUrl == null
                    || launchActionType == 5 && !TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(localUrl))) {
                List<ImageMessageInfo> dataList = buildCurrentImageDataList();
                adapter = new ShowImageViewPagerAdapter(context, MessageManager.getInstance().getMessageItems(conversationId, messageId, videoSilentPlay), imageFromType);
                adapter.bindData(dataList);
            } else {
                // The else-chain order sets precedence: WeChat data, then videoPath, then videoId,
                // then a URL array, then type 7, then the single-file fallback.
                if (wechatImageData != null || wechatVideoData != null) {
                    adapter = new ShowImageViewPagerAdapter(context, conversationId, messageId, messageRemoteId, messageSubId, imageFromType, fileContentType, localUrl, TextUtils.isEmpty(imageId) ? midThumbnailFileId : imageId, videoPath, midThumbnailFileId, thumbnailFileId, fileLength, fileAesKey, wechatImageData, wechatVideoData, saasMessage);
                } else if (!TextUtils.isEmpty(videoPath)) {
                    adapter = new ShowImageViewPagerAdapter(context,
                            localUrl, videoPath, conversationId, messageId, messageSubId,
                            imageFromType, fileLength, fileEncryptLength);
                } else if (videoId != null) {
                    adapter = new ShowImageViewPagerAdapter(context,
                            localUrl, conversationId, messageId, messageSubId, videoId,
                            thumbnailFileId, fileName, imageFromType, fileLength,
                            fileEncryptLength, fileAesKey, fileContentType,
                            fileEncryptKey, fileRandomKey, fileSessionId, saasMessage, videoSilentPlay);
                } else if (urlArray != null && urlArray.length != 0) {
                    if (fromJsapi) {
                        adapter = new ShowImageViewPagerAdapter(context, hidePreviewMenuList, urlArray, requestHeaders, urlArrayInitIndex, imageFromType);
                    } else {
                        adapter = new ShowImageViewPagerAdapter(context, hidePreviewMenuList, urlArray, urlArrayInitIndex, imageFromType);
                    }
                } else if (imageFromType == 7) {
                    adapter = createEmptyAdapter();
                    List<ImageDataItem> dataItems = ImageDataListBuilder.getInstance().getImageList(2);
                    adapter.bindData(buildImageDataList(dataItems));
                } else {
                    adapter = new ShowImageViewPagerAdapter(context,
                            localUrl, conversationId, messageId, messageRemoteId
                            , messageSubId, imageFromType
                            , TextUtils.isEmpty(imageId) ? midThumbnailFileId : imageId
                            , midThumbnailFileId, thumbnailFileId
                            , fileLength, fileEncryptLength, fileAesKey, hasHd, objectId
                            , launchActionType, fileEncryptKey, fileRandomKey
                            , fileSessionId, fileContentType, saasMessage);
                }
                // Only the adapters built in this else-branch are told the launch type as their
                // source type.
                adapter.setSourceType(launchActionType);
            }

            // Runs for every branch above. Each branch assigns adapter, so listeners, watermark
            // and bottom-button title are always applied to the adapter actually used.
            adapter.setOnPagerItemEventListener(this);
            adapter.setPageItemLoadFailedListener(this);
            adapter.setDeleteBtnVisible(videoShowDeleteBtn);
            adapter.setOpenWaterMask(isNeedWatermark());
            adapter.setBottomBtnTitle(bottomBtnTitle);

            // The sub id is narrowed to int here, as in every MessageManager lookup in this class.
            setRelativeMessageID(messageId, (int) messageSubId);
        }

        // Evaluated even without arguments. buildMoreMenu uses it to offer "cancel favorite"
        // instead of "favorite" for type 3.
        favorited = ChatBriefHelper.getInstance().checkSelectMessageFavoriteState(messageId);
        dropdownMenu = new DropdownMenu(getActivity(), WwUtil.getDimensionPixelSize3(DimenRes2.dropdown_menu_offset));

        WwUtil.getSingletonHelper().subscribe(this, TOPIC_NAMES);
    }

    /**
     * 此方法只是初始化一部分变量, 其他变量在{@link #initData(Context, AttributeSet)} 中赋值
     */
    public final void initWatermark(Bundle bundle) {
        // Types 9 and 11 take the caller's open_water_mask flag. Every other type follows the
        // corporate image-watermark setting.
        if (imageFromType != 11 && imageFromType != 9) {
            this.watermarkEnabled = CorpManager.getInstance().isImageWatermarkEnabled();
        } else {
            this.watermarkEnabled = bundle.getBoolean("open_water_mask", false);
        }
    }

    /**
     * Either the watermark setting or the secret flag turns on watermarking, so secret images are
     * always marked.
     */
    public boolean isNeedWatermark() {
        return watermarkEnabled || secret;
    }

    public ShowImageViewPagerAdapter createEmptyAdapter() {
        return new ShowImageViewPagerAdapter(getActivity());
    }

    /**
     * The 25dp top margin is adjusted for the status bar, because setBarVisible lays content out
     * full-screen under it.
     */
    public final void initTopBar() {
        ((ViewGroup.MarginLayoutParams) topBar.getLayoutParams()).topMargin = ViewUtil.adjustForStatusBar(WwUtil.dpToPxInt(25.0F));
        topBar.setButton(1, DrawableRes5.icon_top_bar_back, "");
        topBar.setButton(2, 0, title);
        topBar.setButtonMiddleEllipsize(2);
        topBar.setButton(8, DrawableRes5.icon_top_bar_more, 0);
        adjustSystemStatusBar(null, WwUtil.getColorFallback(ColorRes10.status_bar_color), Boolean.TRUE);
        topBar.setBarStyle(2);
        topBar.setOnButtonClickedListener(this);
        topBar.setVisibility(View.VISIBLE);
        topBar.bringToFront();
        // Called last because buildMoreMenu sets the visibility of button 8, which must already
        // exist.
        buildMoreMenu();
    }

    /**
     * Rebuilt each time the more button is pressed, so the items follow the current favorite
     * state, qyDiskFile and page. Item ids 256 to 273 are the keys the click listener switches on.
     */
    public final void buildMoreMenu() {
        dropdownMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger3.trace(TAG, "onItemClick", position);
                int itemId = (int) id;
                switch (itemId) {
                    case 256:
                        forwardAction(ShowImageFragment.this);
                        break;
                    case 257:
                        openMessageListAction(ShowImageFragment.this);
                        break;
                    case 258:
                        addToFavoritesAction(ShowImageFragment.this);
                        break;
                    case 259:
                        saveImageAction(ShowImageFragment.this);
                        break;
                    case 260:
                        downloadFileAction(ShowImageFragment.this);
                        break;
                    case 261:
                        openCloudDiskCommentAction(ShowImageFragment.this);
                        break;
                    case 262:
                        saveToQyDiskAction(ShowImageFragment.this);
                        break;
                    case 263:
                        // Rename, delete and move re-check QyDisk file mode at click time, because
                        // qyDiskFile can change or be null by the time the item is tapped.
                        if (isQyDiskFileModeAction(ShowImageFragment.this)) {
                            renameFileAction(ShowImageFragment.this, getQyDiskFile(ShowImageFragment.this));
                        }
                        break;
                    case 264:
                        if (isQyDiskFileModeAction(ShowImageFragment.this)) {
                            deleteFileAction(ShowImageFragment.this, getQyDiskFile(ShowImageFragment.this));
                        }
                        break;
                    case 265:
                        if (isQyDiskFileModeAction(ShowImageFragment.this)) {
                            moveFileAction(ShowImageFragment.this, getQyDiskFile(ShowImageFragment.this));
                        }
                        break;
                    case 272:
                        getShareUrlAction(ShowImageFragment.this);
                        break;
                    case 273:
                        managePermissionsAction(ShowImageFragment.this);
                        break;
                    default:
                        break;
                }
            }
        });

        List<DropdownMenu.ItemData> items = new ArrayList<>();
        // Forward is hidden for type 6, for secret content, or when the caller's hide list
        // contains the share-to-app-message token.
        if (imageFromType != 6 && !secret && !Arrays.toString(extraHidePreviewMenuList).contains("previewMenuItem:share:appMessage")) {
            items.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_forward, WwUtil.getStringRes(StringRes10.forward), 256));
        }
        // For type 3 that is already favorited, the same id 258 is labelled "cancel favorite".
        // addToFavorites then toggles based on favorited. Type 6 gets no favorite entry at all.
        if (!saasMessage && imageFromType != 4 && imageFromType != 13
                && !Arrays.toString(extraHidePreviewMenuList).contains("previewMenuItem:favorite")) {
            if (imageFromType == 3 && favorited) {
                items.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_favorite, WwUtil.getStringRes(StringRes10.cancel_favorite), 258));
            } else if (imageFromType != 6) {
                items.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_favorite, WwUtil.getStringRes(StringRes10.favorite), 258));
            }
        }
        if (CorpManager.getInstance().isSecureAllowSave() && !Arrays.toString(extraHidePreviewMenuList).contains("previewMenuItem:saveImage")) {
            items.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_save_image, WwUtil.getStringRes(StringRes10.save_image), 259));
        }
        if (isCloudDiskActionAllowed()) {
            items.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_save_to_disk,
                    FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(WwUtil.getStringRes(StringRes10.save_to_disk)), 262));
        }
        if (imageFromType == 12 && FeatureSwitch.commentEnabled) {
            items.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_comment, WwUtil.getStringRes(StringRes10.comment), 261));
        }
        // Id 260 is wired to downloadFileAction, which shares the file through WXSDKEngine. It
        // needs WeChat installed, corporate permission, non-secret content and no hide token.
        if (WXSDKEngine.getInstance().isWechatAvailable() && CorpManager.getInstance().isSecureAllowShareToWx() && !secret
                && !Arrays.toString(extraHidePreviewMenuList).contains("previewMenuItem:share:wechat")) {
            items.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_share_wechat, WwUtil.getStringRes(StringRes10.share_to_wechat), 260));
        }
        if (imageFromType == 2) {
            items.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_locate_message, WwUtil.getStringRes(StringRes10.locate_in_chat), 257));
        }
        // Rename, delete and move appear only for type 17 with a file the user may edit.
        if (imageFromType == 17 && qyDiskFile != null && qyDiskFile.isEditableAuth()) {
            items.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_rename, WwUtil.getStringRes(StringRes10.rename), 263));
            items.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_delete, WwUtil.getStringRes(StringRes10.delete), 264));
            items.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_move, WwUtil.getStringRes(StringRes10.move), 265));
        }
        // Share-link and permission items apply to QyDisk files and to chat messages carrying
        // QyDisk files. Type 20 gets neither, and types 1 and 2 get no permission item.
        if (isQyDiskFileMode() || isFromQyDiskMessage()) {
            if (imageFromType != 20) {
                items.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_share_link, WwUtil.getStringRes(StringRes10.share_link), 272));
            }
            if (imageFromType != 1 && imageFromType != 2 && imageFromType != 20) {
                items.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_permission, WwUtil.getStringRes(StringRes10.manage_permission), 273));
            }
        }
        dropdownMenu.setItems(items);
        // With no items the more button is hidden entirely, and doMore also refuses to show an
        // empty menu.
        topBar.getButton(8).setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
    }

    public final void setupViewPager() {
        // The adapter must be attached before setCurrentItem, or the start position would be
        // applied to an empty pager.
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // getCurrentPosition also consumes restoreIndexPending, so it is called once per setup.
        viewPager.setCurrentItem(getCurrentPosition());
        viewPager.setPageMargin(WwUtil.getDimensionPixelSize3(DimenRes2.show_image_page_margin));
    }

    @Override
    public void initView() {
        if (hasTopBar) {
            // Only sets title as a side effect, and only for absolute paths. initTopBar right
            // after uses that title.
            formatUrl(localUrl);
            setBarVisible(true);
            initTopBar();
            updateBackground();
        }
        setupViewPager();
    }

    /**
     * Locks this instance while writing the shared static index.
     */
    public synchronized void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public final void updatePageIndicator() {
        if (pageIndexText == null) return;
        if (!showIndex) {
            pageIndexText.setVisibility(View.GONE);
            return;
        }
        pageIndexText.setVisibility(View.VISIBLE);
        // Both numbers are zero-padded to two digits. Page 3 of 12 reads "03/12", and page 10 of
        // 120 reads "10/120".
        pageIndexText.setText((viewPager.getCurrentItem() + 1 >= 10 ? "" : "0") + (viewPager.getCurrentItem() + 1) + "/" + (adapter.getCount() >= 10 ? "" : "0")+ adapter.getCount());
    }

    /**
     * Decides whether a load callback's key belongs to the given item. File-id pictures compare
     * fileId, FTN pictures also accept the thumbnail id, and anything else compares localPath.
     * Empty keys and null data never match.
     */
    public final boolean matchesCurrentKey(String key, ImageMessageInfo data) {
        if (TextUtils.isEmpty(key) || data == null) {
            return false;
        }

        if (MessageItem.isFileIdModePic(fileContentType)) {
            if (MessageItem.isFtnPic(fileContentType)) {
                return TextUtils.equals(key, data.fileId) || TextUtils.equals(key, data.thumbnailFileId);
            }
            return TextUtils.equals(key, data.fileId);
        }

        return TextUtils.equals(key, data.localPath);
    }

    @Override
    public void onItemLoadState(final String key, int errorCode) {
        int currentItem = viewPager.getCurrentItem();
        ImageMessageInfo imageData = adapter.getItemData(currentItem);
        // Keys longer than the current fileId are cut to its length when the prefix matches. For
        // example, fileId "ab12" and key "ab12_mid" become "ab12", while key "ac12_mid" is kept as
        // is.
        String currentKey = key;
        // 加载回调的key可能带有后缀，截断到fileId长度后再比较
        if (!TextUtils.isEmpty(currentKey) && !TextUtils.isEmpty(imageData.fileId)) {
            int fileIdLength = imageData.fileId.length();
            if (currentKey.length() > fileIdLength) {
                String shortenedKey = currentKey.substring(0, fileIdLength);
                if (TextUtils.equals(shortenedKey, imageData.fileId)) {
                    currentKey = shortenedKey;
                }
            }
        }

        Logger3.debug(TAG, "onItemLoadState", "errorCode", errorCode, "key", currentKey);
        // Success or an empty key ends here without any toast. On success, navToEdit opens the
        // editor only for the current item and only once a decrypted path exists.
        if (errorCode == 0 || TextUtils.isEmpty(currentKey)) {
            if (navToEdit && errorCode == 0) {
                if (matchesCurrentKey(currentKey, imageData)) {
                    if (imageData.decryptedPath != null) {
                        editCurrentImage();
                        navToEdit = false; // don't edit again when page slides to the picture
                    }
                }
            }

            return;
        }

        // Failure toasts are shown only when the key belongs to the page on screen, so errors from
        // neighbouring preloaded pages stay silent. Code 3000 on an FTN picture shows the expired
        // message instead.
        if (MessageItem.isFileIdModePic(fileContentType)) {
            if (MessageItem.isFtnPic(fileContentType)) {
                if (3000 == errorCode) {
                    ToastUtil.showToastText(WwUtil.getStringRes(StringRes10.image_expired));
                } else if (TextUtils.equals(currentKey, imageData.fileId)) {
                    ToastUtil.showResourceToast(StringRes10.image_load_failed);
                } else if (TextUtils.equals(currentKey, imageData.thumbnailFileId)) {
                    ToastUtil.showResourceToast(StringRes10.image_load_failed);
                }
            } else if (TextUtils.equals(currentKey, imageData.fileId)) {
                // A download progress equal to this specific value shows the canceled message. Any
                // other value counts as a load failure.
                int progress = FileTransferEngine.getInstance().getDownloadProgress(imageData.fileId);
                if (progress != -5103059) {
                    ToastUtil.showResourceToast(StringRes10.image_load_failed);
                } else {
                    ToastUtil.showResourceToast(StringRes10.image_download_canceled);
                }
            }
        } else if (TextUtils.equals(currentKey, imageData.localPath)) {
            ToastUtil.showResourceToast(StringRes10.image_load_failed);
        }
    }

    /**
     * False whenever the message cannot be found by conversation, message and sub id, for example
     * for non-chat sources with ids of 0.
     */
    public final boolean isFromQyDiskMessage() {
        final MessageItem mi = MessageManager.getInstance().getMessageItemBySub(conversationId, messageId, (int) messageSubId);
        if (mi != null) {
            return mi.isFromQyDiskFileMessage();
        }
        return false;
    }

    /**
     * True only when the current page has data and that data is marked invalid.
     */
    public final boolean isCurrentItemFlagged() {
        int currentItem = viewPager.getCurrentItem();
        ImageMessageInfo imageData = adapter.getItemData(currentItem);
        return imageData != null && imageData.isInvalid;
    }

    @Override
    public boolean onItemImageLongClick(View v) {
        // Each long press first pushes saasMessage into every attached item view's local-mode
        // flag.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View selectView = viewPager.getChildAt(i);
            if (selectView instanceof ShowImageViewPagerItemView) {
                ((ShowImageViewPagerItemView) selectView).isLocalMode = saasMessage;
            }
        }

        // 只有已下载的邮件图片才弹出操作菜单
        if (this.mail != null && !StringUtil.isNullOrEmpty(localUrl) && !isCurrentItemFlagged()) {
            CustomDialog.MenuBuilder builder = new CustomDialog.MenuBuilder();

            builder.addItem(WwUtil.getStringRes(StringRes10.forward), new Runnable() {
                @Override
                public void run() {
                    forwardAction(ShowImageFragment.this);
                }
            });

            builder.addItem(WwUtil.getStringRes(StringRes10.favorite), new Runnable() {
                @Override
                public void run() {
                    addToFavoritesAction(ShowImageFragment.this);
                }
            });
            if (CorpManager.getInstance().isSecureAllowSave()) {
                builder.addItem(WwUtil.getStringRes(StringRes10.save_image), new Runnable() {
                    @Override
                    public void run() {
                        saveImageAction(ShowImageFragment.this);
                    }
                });
            }

            if (isCloudDiskActionAllowed()) {
                builder.addItem(FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(WwUtil.getStringRes(StringRes10.save_to_disk)), new Runnable() {
                    @Override
                    public void run() {
                        saveToQyDiskAction(ShowImageFragment.this);
                    }
                });
            }

            DialogHelper.showMenuDialog(getActivity(), null, builder);
            return true;
        }
        return false;
    }

    public final boolean isCloudDiskActionAllowed() {
        // Needs the cloud-disk app enabled and the file not already in QyDisk file mode. SaaS
        // messages are always refused, and everything else defers to canPerformCurrentAction.
        if (FlutterIntentFactory.getInstance().isCloudDiskAppEnabled() && !isQyDiskFileMode()) {
            if (saasMessage) {
                return false;
            }
            return canPerformCurrentAction();
        }
        return false;
    }

    public final boolean canPerformCurrentAction() {
        boolean allowed = false;
        int fromType = this.imageFromType;
        // Chat-related types 1, 2 and 7 are allowed only while message encryption is off. Types 3,
        // 4, 13, 9 and 11 are always allowed, and any other type is refused.
        if (fromType == 2 || fromType == 1 || fromType == 7) {
            allowed = !EncryptionChecker.isEncryptionEnabled();
        } else if (fromType == 3 || fromType == 4 || fromType == 13 || fromType == 9 || fromType == 11) {
            allowed = true;
        } else if (fromType == 9) {
            int index = viewPager.getCurrentItem();
            ImageMessageInfo imageData = adapter.getItemData(index);
            if (imageData != null && !StringUtil.isNullOrEmpty(imageData.localPath)) {
                allowed = true;
            }
        }
        return allowed;
    }

    // ============ 云盘业务 Start ============

    public final void openCloudDiskComment() {
        Intent intent = CloudDiskManager.getInstance().obtainIntent_CloudDiskCommentActivity(getActivity(), objectId);
        WwUtil.startActivitySimple(getActivity(), intent);
    }

    public final void managePermissions() {

        // In file mode the QyDisk file's own id and space id are used. Otherwise the current
        // page's fileId is sent with an empty space id and no file object.
        if (isQyDiskFileMode()) {
            FlutterIntentFactory.getInstance().startQyDiskPermissionManagePage(getActivity(),
                    qyDiskFile.getFileId(),
                    qyDiskFile.getSpaceId(),
                    1,
                    qyDiskFile);
        } else {
            final String mObjectId = this.currentData.fileId;
            WwLog.debug(TAG, "onFilePermissionManage mObjectId " + mObjectId);
            FlutterIntentFactory.getInstance().startQyDiskPermissionManagePage(getActivity(),
                    mObjectId,
                    "",
                    1,
                    null);
        }
    }

    public void forwardToCloudDisk() {
        WwLog.info(TAG, "onMessageToQyDisk");
        // Both branches look up the same message. Only the QyDisk-message branch shows the
        // not-found toast when the lookup fails.
        if (isFromQyDiskMessage()) {
            MessageItem mi = MessageManager.getInstance().getMessageItemBySub(conversationId, messageId, (int) messageSubId);
            if (mi != null) {
                FlutterIntentFactory.getInstance().forwardToCloudDisk(getActivity(), mi);
            } else {
                ToastUtil.showToastText(WwUtil.getStringRes(StringRes10.message_not_found));
            }
        } else {
            final MessageItem mi = MessageManager.getInstance().getMessageItemBySub(conversationId, messageId, (int) messageSubId);
            FlutterIntentFactory.getInstance().forwardToCloudDisk(getActivity(), mi);
        }
    }

    public final void getShareUrl() {
        // In file mode, the file is also stored as the factory's selected file before the share
        // URL is requested. Otherwise the current page's decrypted path and fileId identify it.
        if (isQyDiskFileMode()) {
            FlutterIntentFactory.getInstance().setSelectCloudDiskFile(qyDiskFile);
            FlutterIntentFactory.getInstance().getFileShareUrl(qyDiskFile);
        } else {
            final String mObjectId = this.currentData.fileId;
            WwLog.debug(TAG, "onGetShareUr image mObjectId " + mObjectId);
            FlutterIntentFactory.getInstance().getFileShareUrlByPathAndStoreId(this.currentData.decryptedPath, mObjectId);
        }
    }

    public final boolean isCloudDiskSource() {
        // True for type 17 or content type 221. saveFile then prefers the current page's decrypted
        // path over localUrl.
        return (imageFromType == 17 || fileContentType == 221);
    }

    public final boolean isQyDiskFileMode() {
        return (imageFromType == 17 && qyDiskFile != null);
    }

    /**
     * 删除云盘上的文件
     *
     * @param file
     */
    public final void deleteQyDiskFile(IQyDiskFile file) {
        if (file == null) {
            return;
        }
        // Returns early without reporting when offline, so the statistic counts only attempted
        // deletes.
        if (!WeworkUtil.checkNetworkAndWarn(getActivity())) {
            return;
        }

        SS.report(78502971, "netdisc_file_delete", 1);

        file.delete(getActivity(),
                new IQyDiskFile.ResultCallback() {
                    @Override
                    public void onResult(int error, String message, IQyDiskFile result) {
                        // Success needs both error 0 and a result. The activity result 3 and the
                        // list-update event (102) let the QyDisk list refresh before this screen
                        // closes. Anything else shows the server message.
                        if (error == 0 && result != null) {
                            getActivity().setResult(3);
                            WwUtil.getSingletonHelper().publish("event_topic_qy_disk_list_update",
                                    102, 0, 0, null);
                            finish();
                            return;
                        }
                        DialogHelper2.showMessageDialog(getActivity(), null, message,
                                WwUtil.getStringRes(StringRes10.confirm), null);
                    }
                }
        );
    }

    public final void moveQyDiskFile(IQyDiskFile file) {
        if (file == null) {
            return;
        }

        SS.report(78502971, "netdisc_file_move", 1);

        // The move dialog starts in the folder of the qyDiskFile field. The menu always passes
        // that same object as file. The result comes back under request code 108.
        Intent obtainMoveIntent = FlutterIntentFactory
                .getInstance()
                .obtainMoveIntent_MainActivity(getActivity(), qyDiskFile.getRootId(), qyDiskFile.getParentId(), "", file);
        startActivityForResult(obtainMoveIntent, 108);
    }

    public final void renameQyDiskFile(IQyDiskFile file) {
        if (file == null) {
            return;
        }

        SS.report(78502971, "netdisc_file_rename", 1);

        file.rename(getActivity(),
                new IQyDiskFile.ResultCallback() {
                    @Override
                    public void onResult(int error, String message, IQyDiskFile result) {
                        // On success, a list-update event (103) is published and the local file
                        // object takes the renamed data. The title is updated and the top bar is
                        // rebuilt so the new name appears.
                        if (error == 0 && result != null) {
                            WwUtil.getSingletonHelper().publish("event_topic_qy_disk_list_update",
                                    103, 0, 0, null);
                            file.copyFrom(result);
                            setTitleAction(ShowImageFragment.this, result.getFileName());
                            restoreTopBarAction(ShowImageFragment.this);
                            return;
                        }
                        DialogHelper2.showMessageDialog(getActivity(), null, message,
                                WwUtil.getStringRes(StringRes10.confirm), null);
                    }
                }
        );
    }

    public final void restoreTopBar() {
        // Redraws the bar with the current title. Without a top bar nothing happens, since none
        // was ever built.
        if (hasTopBar) {
            setBarVisible(true);
            initTopBar();
            updateBackground();
        }
    }
    // ============ 云盘业务　End ============

    public final void forwardMessage3() {
        String title = WwUtil.getStringRes(StringRes10.forward_default_summary);
        Intent extraIntent = new Intent();
        if (isFromQyDiskMessage()) {
            extraIntent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);
            extraIntent.putExtra("select_extra_key_is_wedrive", true);
        }

        if (imageFromType == 3 || imageFromType == 2) {
            ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti(getActivity(),
                    102, 1,
                    0L, messageId, null, "", title, extraIntent);
        } else if (imageFromType == 4) {
            ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti(getActivity(),
                    103, 1,
                    0L, messageId, null, "", title, extraIntent);
        } else if (launchActionType == 4) {
            forwardCurrentMessage();
        } else {
            ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti(getActivity(),
                    101, 1,
                    conversationId, messageId, String.valueOf(messageSubId), "", title, extraIntent);
        }
    }

    /**
     * Unpacks the card's forward info into a temporary file message. The content type is 20 or 221
     * depending on the feature switch. A missing forward info or any parse error yields null.
     */
    public final MessageItem buildFromApproveCard(ShareApproveCardProto.ShareApproveCard card) {
        if (card != null) {
            try {
                if (card.fileForwardInfo != null) {
                    QyDiskProto.QyFileForwardInfo info = QyDiskProto.QyFileForwardInfo.parseFrom(card.fileForwardInfo);

                    WwRichmessage.FileMessage msg = new WwRichmessage.FileMessage();
                    msg.fileId = info.storeInfo.storeId;
                    msg.extra = info.storeInfo.fileId;
                    msg.fileName = info.storeInfo.name;
                    msg.size = info.storeInfo.size;
                    msg.md5 = info.storeInfo.md5;
                    msg.qyFileLinkCoverUrl = info.linkInfo.coverUrl;
                    msg.qyFileForwardInfo = card.fileForwardInfo;

                    return MessageItem.buildTemp(FeatureSwitch.qyDiskCardAsFile ? 20 : 221, msg);
                }
            } catch (Exception exception) {
                WwLog.warn(TAG, "updateDataItem() parse Exception. ", exception);
            }
        }
        return null;
    }

    public final MessageItem buildFromShareApproveCard() {
        // Only share-approve conversations whose message entity is an approve card produce an
        // item. Everything else returns null.
        ConversationItem conv = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conv != null && conv.isShareApproveConversation()) {
            MessageItem item = MessageManager.getInstance().getMessageItem(conversationId, messageId);
            if (item != null && item.getMessageEntity() instanceof ShareApproveCardProto.ShareApproveCard) {
                return buildFromApproveCard((ShareApproveCardProto.ShareApproveCard) item.getMessageEntity());
            }
        }
        return null;
    }

    /**
     * Builds a temporary file message from the current page. Null strings and arrays become empty
     * byte arrays, and a content type of 0 falls back to 7. The local URL is attached only if that
     * file exists, and the sender is the current account.
     */
    public final MessageItem buildCurrentMessage() {
        WwRichmessage.FileMessage msg = new WwRichmessage.FileMessage();
        ImageMessageInfo item = adapter.getItemData(getCurrentPosition());

        msg.fileId = stringToBytes(item.fileId);
        msg.fileName = stringToBytes(item.fileName);
        msg.size = item.fileSize;
        msg.aesKey = bytesOrEmpty(item.aesKey);
        msg.encryptKey = bytesOrEmpty(item.fileEncryptKey);
        msg.randomKey = bytesOrEmpty(item.fileRandomKey);
        msg.sessionId = bytesOrEmpty(item.fileSessionId);
        msg.encryptSize = item.fileEncryptSize;

        if (FileUtil.fileExists(localUrl)) {
            msg.url = localUrl.getBytes();
        }

        WwMessage.Message message = new WwMessage.Message();
        message.id = item.messageId;
        message.remoteId = item.remoteId;
        message.content = MessageNano.toByteArray(msg);
        message.contentType = item.contentType == 0 ? 7 : item.contentType;

        Message mergeMessage = Message.NewMessage();
        mergeMessage.setInfo(message);

        MessageItem messageItem = MessageItem.buildTemp(mergeMessage);
        if (messageItem != null) {
            messageItem.setConversationId(conversationId);
            messageItem.setSenderId(MK.service(IAccount.class).getVid());
        }
        return messageItem;
    }

    public final MessageItem buildMessageFromIntent() {
        try {
            // The parameters arrive as an Intent nested under "extra_data" in the activity's own
            // intent. A missing nested intent or any exception gives null.
            Intent intent = (Intent) getActivity().getIntent().getParcelableExtra("extra_data");
            if (intent == null) {
                return null;
            }

            long paramConversationId = intent.getLongExtra("extra_key_conversation_id", 0L);
            long paramSenderId = intent.getLongExtra("extra_key_sender_id", 0L);
            long paramMessageId = intent.getLongExtra("extra_key_message_id", 0L);
            long paramMessageRemoteId = intent.getLongExtra("extra_key_message_remote_id", 0L);
            String paramFileName = intent.getStringExtra("extra_key_file_name");
            long paramFileSize = intent.getLongExtra("extra_key_file_size", 0L);
            long paramEncryptFileSize = intent.getLongExtra("extra_key_encrypt_file_size", 0L);
            String paramFileId = intent.getStringExtra("extra_key_file_id");
            String paramFileAesKey = intent.getStringExtra("extra_key_file_aeskey");
            byte[] paramFileEncryptKey = intent.getByteArrayExtra("extra_key_file_encryptkey");
            byte[] paramFileRandomKey = intent.getByteArrayExtra("extra_key_file_random");
            byte[] paramFileSessionId = intent.getByteArrayExtra("extra_key_file_sessionid");
            byte[] paramFileMd5 = intent.getByteArrayExtra("extra_key_file_md5");
            int paramContentType = intent.getIntExtra("extra_key_msg_type", 0);

            WwRichmessage.FileMessage msg = new WwRichmessage.FileMessage();
            msg.fileId = stringToBytes(paramFileId);
            msg.fileName = stringToBytes(paramFileName);
            msg.size = paramFileSize;
            // The AES key arrives as a string and is stored as its default-charset bytes, unlike
            // the other keys, which arrive as byte arrays.
            msg.aesKey = stringToBytes(paramFileAesKey);
            msg.encryptKey = bytesOrEmpty(paramFileEncryptKey);
            msg.randomKey = bytesOrEmpty(paramFileRandomKey);
            msg.sessionId = bytesOrEmpty(paramFileSessionId);
            msg.md5 = bytesOrEmpty(paramFileMd5);
            msg.encryptSize = paramEncryptFileSize;

            WwMessage.Message message = new WwMessage.Message();
            message.id = paramMessageId;
            message.remoteId = paramMessageRemoteId;
            message.content = MessageNano.toByteArray(msg);
            message.contentType = paramContentType;

            Message mergeMessage = Message.NewMessage();
            mergeMessage.setInfo(message);

            MessageItem messageItem = MessageItem.buildTemp(mergeMessage);
            if (messageItem != null) {
                messageItem.setConversationId(paramConversationId);
                // A sender id of 0 means none was supplied, so the current account's vid is used.
                messageItem.setSenderId(0L == paramSenderId ? MK.service(IAccount.class).getVid() : paramSenderId);
            }
            return messageItem;
        } catch (Exception exception) {
            return null;
        }
    }

    public final void openMessageList() {
        MessageListActivity.startAndLocate(conversationId, messageId, messageRemoteId, false);
    }

    public final void saveImage() {
        checkStoragePermissionAndSave();
    }

    public final void checkStoragePermissionAndSave() {
        // The save can start from two places: immediately when requestPermission returns true, or
        // from the callback once it reports permission. A denial only shows a toast.
        boolean shouldSave = PermissionHelper.requestPermission(getActivity(), new PermissionHelper.PermissionCallback() {
            @Override
            public void call(boolean hasPermission) {
                if (hasPermission) {
                    saveFileAction(ShowImageFragment.this);
                } else {
                    ToastUtil.showToastWithDuration(WwUtil.getStringRes(StringRes10.storage_permission_denied), 1);
                }
            }
        });

        if (shouldSave) {
            saveFile();
        }
    }

    public final void saveFile() {
        // Runs off the main thread. Any Throwable is logged and dropped, so a failure before the
        // copy shows no toast.
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // For cloud-disk sources with a decrypted copy, localUrl is overwritten with
                    // that path, and the new value stays in effect after the save.
                    if (checkCloudDiskSource(ShowImageFragment.this) && getAdapter(ShowImageFragment.this) != null
                            && !TextUtils.isEmpty(getAdapter(ShowImageFragment.this).getItemData(getCurrentShowIndex(ShowImageFragment.this)).decryptedPath)) {
                        setLocalUrl(ShowImageFragment.this, getAdapter(ShowImageFragment.this).getItemData(getCurrentShowIndex(ShowImageFragment.this)).decryptedPath);
                    }
                    String savePath = buildSaveFilePathAction(ShowImageFragment.this, getLocalUrl(ShowImageFragment.this), getTitle(ShowImageFragment.this));

                    // The target name comes from title. With an empty title buildSaveFilePath
                    // falls back to the source file name, and a clash with the source path gets an
                    // underscore.
                    boolean ok = FileUtil.copyFile(getLocalUrl(ShowImageFragment.this), savePath);
                    if (ok) {
                        MediaStoreHelper.scanFile(savePath, WwUtil.appContext);
                        ToastUtil.showToastWithDuration(WwUtil.getStringRes(StringRes10.save_success), 1);
                    } else {
                        ToastUtil.showToastWithDuration(WwUtil.getStringRes(StringRes10.save_failed), 1);
                    }
                } catch (Throwable ex) {
                    Logger3.error(TAG, "goSaveFile: ", ex);
                }
            }
        });
    }

    public final void forwardCurrentMessage() {
        ResourceBaseKey key = null;
        int result;
        MessageItem temp;

        // Type 20 forwards the approve card as a file (chooser code 111). Other non-4 launches
        // forward a mail attachment path or the message described by the launch intent (code 101).
        // Launch 4 forwards a message rebuilt from the current page (code 101).
        if (imageFromType == 20) {
            temp = buildFromShareApproveCard();

            ResourceKey resourceKey = new ResourceKey(temp);
            // The built item is cached so the chooser result handled under request code 999 can
            // find it again.
            MessageCacheManager.getInstance().cacheMessageItem(resourceKey.mMessageItem);
            resourceKey.mMessageType = 1;

            String shareUrl = localUrl;
            if (!StringUtil.isNullOrEmpty(shareUrl) && FileUtil.fileExists(shareUrl)) {
                resourceKey.mPath = shareUrl;
            }
            result = 111;
            key = resourceKey;
        } else if (launchActionType != 4) {
            if (mail != null) {
                try {
                    MailService mailService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService();
                    key = new ResourceKey(7, "");
                    key.mPath = mailService.GetMailAttachmentSavePath(mail.getInfo().attachList[mailAttachmentIndex]);
                    temp = null;
                    result = 101;
                } catch (Exception exception) {
                    temp = null;
                    result = 0;
                }
            } else {
                temp = buildMessageFromIntent();
                result = 101;
            }
        } else {
            temp = buildCurrentMessage();

            ResourceKey resourceKey = new ResourceKey(temp);
            MessageCacheManager.getInstance().cacheMessageItem(resourceKey.mMessageItem);
            resourceKey.mMessageType = 1;

            String shareUrl = localUrl;
            if (!StringUtil.isNullOrEmpty(shareUrl) && FileUtil.fileExists(shareUrl)) {
                resourceKey.mPath = shareUrl;
            }
            result = 101;
            key = resourceKey;
        }
        Intent forward = ContactChooseService.getInstance().fillForwardIntent(new Intent(), key);
        CharSequence summary = MessageItem.generateForwardSingleMessageSummaryForMulti(
                conversationId,
                temp);
        if (isQyDiskFileMode() || isFromQyDiskMessage()) {
            forward.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);
            forward.putExtra("select_extra_key_is_wedrive", true);
        }
        // A null message is treated as content type 0 when adjusting the chooser intent.
        ForwardIntentHelper.getInstance().modifySelectIntentForMessageForward(conversationId, (temp == null ? 0 : temp.getContentType()), forward);
        final MessageBaseItem item = MessageManager.getInstance().getMessageItemBySub(conversationId, messageId, (int) messageSubId);
        // 需要追踪文件时，先获取文档转发参数再打开选择页
        if ((MessageHelper.getInstance().isSupportFileTracing() && item != null && MessageItem.isFileMessage(item.getContentType()))
                || (WwUtil.appService.isQyDiskFileTracingEnabled() && (qyDiskFile != null || item != null && MessageHelper.getInstance().isQyDiskFile(item.getContentType())))
        ) {
            DocForwardParams params = new DocForwardParams();
            params.docId = "";
            params.docCreatorVid = AccountManager3.getInstance().getCurrentVid();
            params.thumbUrl = "";
            params.isFile = true;
            // The message's file name wins. For QyDisk messages the file id is taken from the
            // message's extra bytes, and otherwise the QyDisk file supplies both.
            if (item != null) {
                WwRichmessage.FileMessage info = MessageItem.parseAsFileMessage(item.getMessageInfo());
                params.docTitle = StringUtil.toUtf8String(info.fileName);
                if (MessageHelper.getInstance().isQyDiskFile(item.getContentType())) {
                    params.fileId = StringUtil.bytesToString(info.extra);
                }
            } else if (qyDiskFile != null) {
                params.docTitle = qyDiskFile.getFileName();
                params.fileId = qyDiskFile.getFileId();
            }
            Logger3.verbose(TAG, "ww306_support_file_tracing fileId", params.fileId);
            // Copied into finals so the asynchronous callback can capture them.
            final int id = result;
            final CharSequence finalSummary = summary;
            CollectUrlChecker.getInstance().getDocForwardParams(params, new IOnDocForwardParamsReady() {
                @Override
                public void onReady(DocForwardParams readyParams) {
                    forward.putExtra("select_extra_key_forward_is_doc_permission", true);
                    forward.putExtra("select_extra_key_forward_doc_permission_msg", readyParams);
                    ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti(ShowImageFragment.this.getActivity(),
                            id, 1,
                            getConversationId(ShowImageFragment.this), getMessageId(ShowImageFragment.this), String.valueOf(getMessageSubId(ShowImageFragment.this)),
                            "", TextUtils.isEmpty(finalSummary) ? WwUtil.getStringRes(StringRes10.forward_default_summary) : finalSummary,
                            forward);
                }
            });
        } else {
            ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti(getActivity(),
                    result, 1,
                    conversationId, messageId, String.valueOf(messageSubId),
                    "", TextUtils.isEmpty(summary) ? WwUtil.getStringRes(StringRes10.forward_default_summary) : summary, forward);
        }
    }

    public final void saveToQyDisk() {
        WwLog.info(TAG, "goSaveToQyDisk()");
        // QyDisk messages are forwarded as messages. Types 9 and all others upload the local file
        // when one exists, and only the default branch falls back to forwarding the chat message
        // when there is no local path.
        if (isFromQyDiskMessage()) {
            MessageItem mi = MessageManager.getInstance().getMessageItemBySub(conversationId, messageId, (int) messageSubId);
            if (mi != null) {
                FlutterIntentFactory.getInstance().forwardToCloudDisk(getActivity(), mi);
            } else {
                ToastUtil.showToastText(WwUtil.getStringRes(StringRes10.message_not_found));
            }
        } else if (imageFromType == 9) {
            if (!StringUtil.isNullOrEmpty(localUrl)) {
                FlutterIntentFactory.getInstance().forwardToCloudDisk(getActivity(), localUrl, "");
            }
        } else {
            if (!StringUtil.isNullOrEmpty(localUrl)) {
                FlutterIntentFactory.getInstance().forwardToCloudDisk(getActivity(), localUrl, "");
            } else {
                forwardToCloudDisk();
            }
        }

    }

    public final void addToFavorites() {
        // Type 3 toggles: cancelling removes the favorite by local id and closes the activity, and
        // otherwise the selected entity is added.
        if (imageFromType == 3) {
            CollectionItem selectedEntity = ChatBriefHelper.getInstance().getSelectedMessageEntity();
            if (selectedEntity == null) {
                Logger3.verbose(TAG, "invalid entity!");
                return;
            }

            if (favorited) {
                ChatBriefHelper.getInstance().cancelFavoriteByLocalId((int) selectedEntity.getLocalId());
                if (imageFromType == 3) {
                    getActivity().finish();
                }
            } else {
                ChatBriefHelper.getInstance().addSingleFavoriteItem(selectedEntity, 1, getActivity());
            }
        } else if (imageFromType == 17) {
            FlutterIntentFactory.getInstance().addCloudDiksFileToCollection(getActivity(), qyDiskFile, null);

        } else if (mail != null) {
            CalendarHelper.getInstance().collectMailAttach(getActivity(), mail, mailAttachmentIndex);
        } else {
            // Without a positive message id, the file itself is added by path, using the download
            // path in QyDisk file mode. Otherwise the chat message is added.
            if (messageId <= 0L) {
                FileTransferEngine.addFileToFavorite((SuperActivity) getContext(), isQyDiskFileMode() ? FileDownloadEngine.getDownloadPath(imageId, title, true) : localUrl);
            } else {
                ChatBriefHelper.getInstance().addSingleFavoriteItem(conversationId, messageId, (int) messageSubId, null);
            }
        }
    }

    @Override
    public void doWhenMessageRevoked(long messageId) {
        super.doWhenMessageRevoked(messageId);
        // A revoked message must not stay visible, so the screen closes regardless of which
        // message was revoked.
        finish();
    }

    public final void releaseVideoPlayer() {
        // Errors from stopping the player are swallowed so the remaining cleanup calls still run.
        try {
            PlayerManager.getInstance().player.stop(0L);
        } catch (Throwable e) {
        }
        JZVideoPlayer.b();
        JZVideoPlayer.G();
    }

    public final void updateBackground() {
        if (barVisible) {
            rootView.setBackgroundColor(Color.WHITE);
        } else {
            rootView.setBackgroundColor(Color.BLACK);
        }
    }

    public final void clearSelectedCloudDiskFiles() {
        if (FlutterIntentFactory.getInstance().getSelectCloudDiskFileList() != null) {
            FlutterIntentFactory.getInstance().clearSelectCloudDiskFileList();
        }
    }

    public final void setBarVisible(boolean visible) {
        // The bar's visibility and barVisible are updated together.
        topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        Activity activity = getActivity();
        if (activity != null) {
            if (visible) {
                // Layout-stable and full-screen layout are kept in both states so content does not
                // jump. Only the hidden state adds FULLSCREEN, which also hides the status bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
        barVisible = visible;
    }

    @Override
    public void onItemImageSingleTapEvent(View v) {
        // The video delete button ends the activity with RESULT_OK, after a confirmation dialog if
        // requested. Only the positive button closes it.
        if (v.getId() == IdRes4.video_delete_button) {
            if (videoShowDeleteConfirmDialog) {
                DialogHelper2.showConfirmDialog(getActivity(), WwUtil.getStringRes(StringRes10.delete_video_confirm), null,
                        WwUtil.getStringRes(StringRes10.confirm), WwUtil.getStringRes(StringRes10.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            }
                        });
            } else {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        } else {
            // Without a top bar, a tap closes the screen, but only while the fragment is attached.
            // With one, a tap toggles the bar and the background colour.
            if (!hasTopBar && isAdded()) {
                getActivity().finish();
            }
            if (hasTopBar) {
                setBarVisible(!barVisible);
                updateBackground();
            }
        }

    }

    public void onItemImageScaleEvent(View view, boolean flag, float nowScale) {
        // While an item reports it is scaled, paging is disabled so pan gestures are not taken as
        // swipes.
        viewPager.setEnabled(!flag);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 首次进入该页面手动触发onPageSelected来设置页面索引和图片下载时的进度显示
        if (firstScroll && positionOffset == 0f && positionOffsetPixels == 0) {
            onPageSelected(0);
            firstScroll = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any drag or settle cancels a pending edit-on-load. Event 261 on the video topic lets
        // item views react to the page change.
        navToEdit = false;

        WwUtil.getSingletonHelper().publish("topic_show_image_video_selected", 261, 0, 0, null);
    }

    @Override
    public void onPageSelected(int position) {
        // Reads the pager's own current item rather than the argument, which keeps the manual call
        // from onPageScrolled correct.
        final int mCurrentIndex = viewPager.getCurrentItem();
        currentShowIndex = mCurrentIndex;
        currentData = adapter.getItemData(mCurrentIndex);
        Logger3.info(TAG, "onPageSelected index " + mCurrentIndex + ",isLoadSuccess:" + currentData.isLoadSuccess);
        // Shows a failure toast for pages already known to have failed. Code 3000 gives the
        // expired message.
        if (!currentData.isLoadSuccess) {
            if (3000 == currentData.errorCode) {
                ToastUtil.showTextToast(WwUtil.getStringRes(StringRes10.image_expired), 1);
            } else {
                ToastUtil.showTextToast(WwUtil.getStringRes(StringRes10.image_load_failed), 1);
            }
        }

        adapter.setCurrentPosition(mCurrentIndex);
        setCurrentIndex(mCurrentIndex);
        if (firstLoad) {
            // On the first display of a video, message 100 is posted after 200 ms, with any
            // earlier one removed, so playback starts once the page has settled.
            if (currentData.isVideo) {
                // 首次进入是视频时，延迟通知开始播放
                handler.removeMessages(100);
                handler.sendEmptyMessageDelayed(100, 200L);
            }
        }
        firstLoad = false;

        if (launchActionType == 4) {
            // Keeps the old title only when the new file name is empty and a title already exists.
            // For example, "a.jpg" over "x" gives "a.jpg", "" over "x" gives "x", and "" over ""
            // gives "".
            title = !TextUtils.isEmpty(currentData.fileName) || TextUtils.isEmpty(title) ? currentData.fileName : title;
            localUrl = currentData.localPath;
            conversationId = currentData.conversationId;
            messageId = currentData.messageId;
            messageRemoteId = currentData.remoteId;
            messageSubId = currentData.subId;
            imageId = currentData.fileId;
            topBar.setButton(2, 0, title);

            if (imageFromType == 17) {
                // In QyDisk multi-file mode, each page carries its own file object, so menu
                // actions follow the visible file.
                qyDiskFile = (IQyDiskFile) currentData.extraObject;
            } else if (imageFromType == 2) {
                // 设置点击的Msg对象
                CollectionItem entity = ChatBriefHelper.getInstance().getSelectedMessageEntity();
                if (entity == null) {
                    WwLog.error(TAG, "onPageSelected get entity == null");
                    // Returning here skips the page indicator and title refresh for this
                    // selection.
                    return;
                }
                ChatBriefHelper.getInstance().setSelectedImageItem(entity.getImageItem());
                ChatBriefHelper.getInstance().setSelectedMessageEntity(entity);
            }
        }
        updatePageIndicator();
        topBar.setButton(2, 0, title);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any error from the video player call is swallowed so pausing the fragment never
            // fails.
            JZVideoPlayer.i();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDestroy() {
        // The pager is emptied and detached before the player is released and the shared QyDisk
        // selection cleared. Unsubscribing before super stops topic events reaching a dead
        // fragment.
        adapter.notifyDataSetChanged();
        viewPager.removeAllViews();
        viewPager.setAdapter(null);
        releaseVideoPlayer();
        clearSelectedCloudDiskFiles();
        WwUtil.getSingletonHelper().unsubscribe(TOPIC_NAMES, this);
        super.onDestroy();
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        // Hands typed events to the dispatcher. String events arrive through the overload below.
        TpfEventDispatcher.dispatch(this, event);
    }

    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object obj) {

        super.onTPFEvent(topic, msgCode, arg1, arg2, obj);

        if (TextUtils.equals(topic, "topic_message_list_message_forward")) {
            // A send-success toast only for forward result 107 with arg1 0. A replay hides the
            // bar, and download message 262 runs only if download was requested at launch.
            if (msgCode == 107 && arg1 == 0) {
                ToastUtil.showToastThrottled(StringRes10.send_success);
            }
        } else if (TextUtils.equals(topic, "ShowVideoViewPagerItemView_TOPIC_VIDEO_RE_PLAY")) {
            setBarVisible(false);
        } else if (TextUtils.equals(topic, "topic_show_image_file_downloader")) {
            if (msgCode == 262) {
                if (shouldDownload) {
                    downloadFile();
                }
            }
        }
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int button) {
        // Button 1 is back and closes the host activity. Button 8 is the more menu. The title
        // button does nothing.
        if (button == 1) {
            getActivity().finish();
        } else if (button == 8) {
            doMore(view);
        }
    }

    public final List<ImageMessageInfo> buildCurrentImageDataList() {
        // Passing null makes buildImageDataList read the shared list for the current launch type.
        return buildImageDataList(null);
    }

    /**
     * Keeps only files whose type is image and whose extension the downloader treats as an image.
     * Local copies are replaced by decrypted cache copies keyed by fileId. A null input gives an
     * empty list.
     */
    public static List<ImageMessageInfo> convertQyDiskFiles(List<IQyDiskFile> files, int imageFromType, int launchActionType) {
        List<ImageMessageInfo> list = new ArrayList<ImageMessageInfo>();
        if (files == null) {
            return list;
        }
        for (IQyDiskFile file : files) {
            if (FileUtil.FileType.image == FileUtil.getFileType(file.getFileName()) &&
                    FileDownloadEngine.isImageExt(FileUtil.getFileExtension(file.getFileName()))) {
                ImageMessageInfo data = FlutterIntentFactory.getInstance().newQyDiskShowImageData(file, imageFromType, launchActionType);
                if (!TextUtils.isEmpty(data.localPath) && FileUtil.fileExists(data.localPath)) {
                    String decriptFileAndUpdateEntry = WwFileCrypto.decryptToCache(data.fileId, data.localPath);
                    data.localPath = decriptFileAndUpdateEntry;
                    Logger3.verbose(TAG, "convertQyDiskFileToShowImageData decriptFileAndUpdateEntry: ", decriptFileAndUpdateEntry);
                }
                list.add(data);
            }
        }
        return list;
    }

    public final List<ImageMessageInfo> buildImageDataList(List<ImageDataItem> dataItems) {
        if (dataItems == null) {
            // A null argument means the shared list stored under the current launch type.
            dataItems = ImageDataListBuilder.getInstance().getImageList(launchActionType);
        }
        List<ImageMessageInfo> list = new ArrayList<>();
        for (ImageDataItem imageItem : dataItems) {
            ImageMessageInfo showImageData = new ImageMessageInfo();
            showImageData.conversationId = imageItem.getConversationId();
            showImageData.messageId = imageItem.getMessageId();
            showImageData.remoteId = imageItem.getMessageRemoteId();
            showImageData.subId = imageItem.getMessageSubId();
            showImageData.fileSize = imageItem.getFileSize();
            showImageData.fileEncryptSize = imageItem.getEncryptFileSize();
            showImageData.picHeight = imageItem.getImageHeight();
            showImageData.picWidth = imageItem.getImageWidth();
            showImageData.fileUrl = imageItem.getImageUrl();
            showImageData.sourceType = imageItem.getSourceType();
            showImageData.contentType = imageItem.getContentType();
            showImageData.localPath = imageItem.getPath();
            showImageData.videoPath = imageItem.getVideoPath();
            showImageData.fileId = imageItem.getFileId();
            showImageData.midThumbnailFileId = imageItem.getMidThumbnailFileId();
            showImageData.thumbnailFileId = imageItem.getThumbnailFileId();
            showImageData.aesKey = imageItem.getAesKey();
            // When the raw key is absent but key info exists, the AES key is taken from the key
            // info's string as default-charset bytes.
            if (imageItem.getRawAesKey() == null && imageItem.getFileKeyInfo() != null) {
                showImageData.aesKey = imageItem.getFileKeyInfo().mAesKey.getBytes();
            }
            showImageData.videoDuration = imageItem.getVideoDuration();
            showImageData.thumbnailPath = imageItem.getThumbnailPath();
            showImageData.extraData = imageItem.getExtraData();
            showImageData.isVideo = imageItem.isVideo();
            showImageData.md5 = imageItem.getMd5();

            // Type 19, restricted items and SaaS messages are all marked restricted, and
            // restricted videos are marked as such too.
            if (imageFromType == 19 || imageItem.isRestricted() || saasMessage) {
                showImageData.isRestricted = true;
                if (imageItem.isVideo()) {
                    showImageData.isRestrictedVideo = true;
                }
            }
            list.add(showImageData);
        }
        return list;
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        // Only message 100 is consumed. It publishes event 260 with the current index and that
        // page's video path so the item view starts playback.
        boolean handle = false;
        switch (msg.what) {
            case 100:
                int mCurrentIndex = viewPager.getCurrentItem();
                ImageMessageInfo mData = adapter.getItemData(mCurrentIndex);
                WwUtil.getSingletonHelper().publish("topic_show_image_video_selected", 260, mCurrentIndex, 0, mData.videoPath);
                handle = true;
                break;
            default:
                break;
        }

        return handle;
    }

    @Override
    public void onConfigurationChanged(Configuration keyNew) {
        super.onConfigurationChanged(keyNew);
        Logger3.info(TAG, TAG + ".onConfigurationChanged", "dropMenu is showing", dropdownMenu.isShowing());
        // Makes the next getCurrentPosition return the page shown before rotation.
        restoreIndexPending = true;
        // Attached item views get the local-mode flag again and a delayed bottom-button refresh.
        // In landscape, every view the adapter holds is refreshed too.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View selectView = viewPager.getChildAt(i);
            if (selectView instanceof ShowImageViewPagerItemView) {
                ((ShowImageViewPagerItemView) selectView).isLocalMode = saasMessage;
                refreshItemView((ShowImageViewPagerItemView) selectView);
            }
        }

        if (keyNew.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            List<View> viewList = adapter.getItemViews();
            for (int i = 0, length = viewList.size(); i < length; i++) {
                View view = viewList.get(i);
                if (view instanceof ShowImageViewPagerItemView) {
                    refreshItemView((ShowImageViewPagerItemView) view);
                }
            }
        }
        // An open menu is dismissed and re-shown 300 ms later at the more button, so it is placed
        // against the rotated layout. It is skipped if the bar or button is gone.
        if (dropdownMenu != null && dropdownMenu.isShowing()) {
            dropdownMenu.dismiss();
            if (rootView != null) {
                // 旋转后重新在更多按钮处弹出菜单
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ShowImageFragment.getTopBar(ShowImageFragment.this) != null && ShowImageFragment.getTopBar(ShowImageFragment.this).getButton(8) != null) {
                            ShowImageFragment.getDropdownMenu(ShowImageFragment.this).show(ShowImageFragment.getTopBar(ShowImageFragment.this).getButton(8));
                        }
                    }
                }, 300L);
            }
        }
    }

    public final void refreshItemView(final ShowImageViewPagerItemView view) {
        // Delayed 100 ms so the button updates after the item view has been laid out in the new
        // configuration.
        rootView.postDelayed(view::updateBottomButton, 100L);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WwLog.debug(TAG, "ShowImageFragment.onSaveInstanceState", "mCurrentShowIndex", currentShowIndex);
        // Restored in onCreate under the same key.
        outState.putInt("current_show_index", currentShowIndex);

    }

    @Override
    public void onItemLoadFailed(int position, int errorCode) {
        // Only failures of the visible page produce a toast. Error 0 is ignored, and 3000 shows
        // the expired message.
        final int mCurrentIndex = viewPager.getCurrentItem();
        Logger3.info(TAG, "onItemLoadFailed position:currentIndex " + position + ":" + mCurrentIndex + " errorCode:" + errorCode);
        if (position == mCurrentIndex) {
            if (errorCode != 0) {
                if (3000 == errorCode) {
                    ToastUtil.showToastText(WwUtil.getStringRes(StringRes10.image_expired));
                } else {
                    ToastUtil.showToastText(WwUtil.getStringRes(StringRes10.image_load_error));
                }
            }
        }
    }

    public final void doMore(View v) {
        // Rebuilding first makes the menu reflect the current page and favorite state.
        buildMoreMenu();

        if (dropdownMenu.getItemCount() <= 0) {
            return;
        }
        dropdownMenu.show(v);
    }

    public final void editCurrentImage() {
        int currentIndex = viewPager.getCurrentItem();
        // A missing decrypted path becomes an empty string. The conversation id falls back to a
        // bare ConversationID when the conversation is not loaded.
        String path = StringUtil.nullToEmpty(adapter.getItemData(currentIndex).decryptedPath);
        ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(this.conversationId);
        ConversationID id;
        if (conversation == null) {
            id = new ConversationID(this.conversationId);
        } else {
            id = conversation.getConversationID();
        }

        ImageEditActivity.startForResult(getActivity(), id, path, 105);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger3.debug(TAG, "onActivityResult", requestCode, resultCode, data);

        // A saved edit (request 105, RESULT_OK) closes this screen, and any other edit result just
        // returns.
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                finishWithIntent(data);
            }
            return;
        }
        // Request 999 forwards the item cached by forwardCurrentMessage, whatever the result code.
        if (requestCode == 999) {
            MessageItem cachedItem = MessageCacheManager.getInstance().getCachedMessageItem();
            MessageManager.forwardCachedMessage(getActivity(), data, cachedItem);
            return;
        }

        switch (requestCode) {
            // Request 101 has several handlers in turn: real chat messages (not mail), type 12
            // cloud objects, QyDisk file mode, and finally sending a local file path to the chosen
            // contacts.
            case 101: {
                if (data == null) {
                    break;
                }
                if (messageId > 0L && mail == null) {
                    forwardConversationMessage(data);
                    break;
                }
                if (imageFromType == 12) {
                    CloudDiskManager.getInstance().forwardMessage(getActivity(), data, cloudObjectEntry);
                    break;
                }
                if (isQyDiskFileMode()) {
                    QyDiskService.getService().QyDiskReport(4, new String[]{
                            qyDiskFile.getFileId()
                    });
                    FlutterIntentFactory.getInstance().forwardCloudDiskFile(this, qyDiskFile, data,
                            new IQyDiskFile.ResultCallback() {
                                @Override
                                public void onResult(int code, String errorMsg, IQyDiskFile file) {
                                    WwLog.warn(TAG, "forwardCloudDiskFile()->onResult:", code, errorMsg);
                                    // -999 means no forward permission and shows a confirm-only
                                    // dialog. Other non-zero codes show the server message.
                                    if (code == -999) {
                                        DialogHelper2.showConfirmDialog(getActivity(), WwUtil.getStringRes(StringRes10.no_forward_permission), null,
                                                WwUtil.getStringRes(StringRes10.confirm), "", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                    } else if (code != 0) {
                                        DialogHelper2.showMessageDialog(getActivity(), null, errorMsg,
                                                WwUtil.getStringRes(StringRes10.confirm), null);
                                    }
                                }
                            });
                    break;
                }

                // A one-element array, so the conversation callbacks below can read a path decided
                // after they were declared.
                final String[] path = {null};

                if (mail != null) {
                    path[0] = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(mail.getInfo().attachList[mailAttachmentIndex]);
                } else {
                    // The current page's decrypted path is preferred over its local path. Nothing
                    // is sent if both are empty.
                    int currentItem = viewPager.getCurrentItem();
                    ImageMessageInfo item = adapter.getItemData(currentItem);
                    if (item != null) {
                        path[0] = item.decryptedPath;

                        if (TextUtils.isEmpty(path[0])) {
                            path[0] = item.localPath;
                        }
                    }
                }
                if (TextUtils.isEmpty(path[0])) {
                    break;
                }
                IContactItem[] items = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
                int type = ContactChooseService.getInstance().getForwardOpTypeFromIntent(data);
                final List<User> users = new ArrayList<>();
                final SendOptions sendOptions = new SendOptions(MessageManager.parseRichMessageExtra(data));
                for (IContactItem item : items) {
                    // Single contacts (type 1) are collected for a new conversation. Group chats
                    // (type 3) are sent to at once, mail attachments as files and others with the
                    // chooser's send options.
                    switch (item.getType()) {
                        case 1: {
                            // 转发到单个联系人
                            users.add(item.getUser());
                            break;
                        }
                        case 3: {
                            // 转发到群聊
                            if (mail != null) {
                                MessageManager.getInstance().sendFile(item.getItemId(), path[0], false);
                            } else {
                                MessageManager.getInstance().sendMessageWithOp(item.getItemId(), path[0], sendOptions);
                            }
                            ToastUtil.showToastThrottled(StringRes10.send_success);
                            break;
                        }
                        default:
                            break;
                    }

                }
                if (!WwUtil.isCollectionEmpty(users)) {
                    // An operation type other than 0 or -1 creates one conversation per contact.
                    // Otherwise one conversation is created for all collected users. Error codes 0
                    // and 6 both count as success.
                    if (type != 0 && type != -1) {
                        // 逐个联系人创建会话并发送
                        for (User user : users) {
                            User[] usersSingle = {user};
                            ConversationEngine.getInstance().createConversationWithUsers(usersSingle, new ICommonConversationOperateCallback() {
                                @Override
                                public void onResult(int errorCode, Conversation convInfo, String errMsg) {
                                    Logger3.verbose(TAG, "users create conv erro:", errorCode);
                                    if (errorCode == 0 || errorCode == 6) {
                                        if (convInfo != null) {
                                            Conversation[] convs = {convInfo};
                                            ConversationEngine.getInstance().addConversations(convs);
                                            if (getMail(ShowImageFragment.this) != null) {
                                                MessageManager.getInstance().sendFile(ConversationItem.getConversationIdOf(convInfo), path[0], false);
                                            } else {
                                                MessageManager.getInstance().sendMessageWithDefault(ConversationItem.getConversationIdOf(convInfo), path[0]);
                                            }
                                            ToastUtil.showToastThrottled(StringRes10.send_success);
                                        }
                                    } else {
                                        Logger3.error(TAG, "new conv err " + errorCode);
                                        ToastUtil.showToastResourceWithDuration(StringRes10.create_conversation_failed, 1);
                                    }
                                }
                            });
                        }
                        break;
                    }
                    User[] usersArray = users.toArray(new User[users.size()]);
                    ConversationEngine.getInstance().createConversationWithUsers(usersArray, new ICommonConversationOperateCallback() {
                        @Override
                        public void onResult(int errorCode, Conversation convInfo, String errMsg) {
                            Logger3.verbose(TAG, "users create conv erro:", errorCode);
                            if (errorCode == 0 || errorCode == 6) {
                                if (convInfo != null) {
                                    if (getMail(ShowImageFragment.this) != null) {
                                        MessageManager.getInstance().sendFile(ConversationItem.getConversationIdOf(convInfo), path[0], false);
                                    } else {
                                        MessageManager.getInstance().sendMessageWithDefault(ConversationItem.getConversationIdOf(convInfo), path[0]);
                                    }
                                    ToastUtil.showToastThrottled(StringRes10.send_success);
                                }
                            } else {
                                Logger3.error(TAG, "new conv err " + errorCode);
                                ToastUtil.showToastResourceWithDuration(StringRes10.create_conversation_failed, 1);
                            }
                        }
                    });
                }
                break;
            }

            // Codes 102 and 103 hand the result to ChatBriefHelper. 103 passes true as well.
            case 102: {
                if (data == null) {
                    break;
                }
                ChatBriefHelper.getInstance().forwardMessage(data);
                break;
            }

            case 103: {
                if (data == null) {
                    break;
                }
                ChatBriefHelper.getInstance().forwardMessage(data, true);
                break;
            }

            default: {
                break;
            }
        }
    }

    public void forwardConversationMessage(Intent data) {
        final int op = ContactChooseService.getInstance().getForwardOpTypeFromIntent(data);
        Logger3.debug(TAG, "onConversationMessageForward(): ", op);
        // Operation types 0 and -1 use the plain forward, and any other type uses the
        // operation-aware forward.
        if (op != 0 && op != -1) {
            MessageManager.forwardMessagesWithOpType(getActivity(), data, null, false);
        } else {
            MessageManager.forwardMessages(getActivity(), data, null, false, -1);
        }
    }

    public final void finishWithIntent(Intent data) {
        // The edit result is ignored. Finishing is the only effect.
        finish();
    }

    /**
     * Static wrappers let the anonymous listeners and callbacks call the instance methods
     * explicitly on the enclosing fragment.
     */
    public static void forwardAction(ShowImageFragment fragment) {
        fragment.forwardMessage3();
    }

    public static void saveToQyDiskAction(ShowImageFragment fragment) {
        fragment.saveToQyDisk();
    }

    public static void saveImageAction(ShowImageFragment fragment) {
        fragment.saveImage();
    }

    public static void openCloudDiskCommentAction(ShowImageFragment fragment) {
        fragment.openCloudDiskComment();
    }

    public static void openMessageListAction(ShowImageFragment fragment) {
        fragment.openMessageList();
    }

    public static void downloadFileAction(ShowImageFragment fragment) {
        fragment.downloadFile();
    }

    public static void addToFavoritesAction(ShowImageFragment fragment) {
        fragment.addToFavorites();
    }

    public static void restoreTopBarAction(ShowImageFragment fragment) {
        fragment.restoreTopBar();
    }

    /**
     * Default-charset bytes, with null turned into an empty array so protobuf fields are never
     * null.
     */
    public static byte[] stringToBytes(String value) {
        if (value == null) {
            return new byte[0];
        }
        return value.getBytes();
    }

    public static byte[] bytesOrEmpty(byte[] value) {
        return value == null ? new byte[0] : value;
    }

    public final void downloadFile() {
        // 10485760 bytes is 10 × 1024 × 1024, matching the 10 passed to the size message. Larger
        // files only get an alert.
        if (FileUtil.getFileLength(localUrl) > 10485760L) {
            DialogHelper.showAlertDialog(getActivity(), WwUtil.formatStringRes(StringRes10.file_too_large_format, 10L), null,
                    WwUtil.getStringRes(StringRes10.confirm), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            return;
        }

        // Missing titles come from the QyDisk file name, or else from the last path segment of
        // localUrl. For example, "/a/b/c.png" gives "c.png".
        if (TextUtils.isEmpty(title)) {
            if (qyDiskFile != null) {
                title = qyDiskFile.getFileName();
            } else if (!TextUtils.isEmpty(localUrl)) {
                title = localUrl.substring(localUrl.lastIndexOf("/") + 1);
            }
        }
        // QyDisk files share their download path. Other files are first copied to a temporary path
        // by the download engine.
        String remoteUrl = isQyDiskFileMode() ? FileDownloadEngine.getDownloadPath(imageId, title, true)
                : FileDownloadEngine.copyDataPathToTemp(localUrl);

        WXSDKEngine.getInstance().shareFile(getActivity(), remoteUrl, title, FileUtil.formatSizeWithUnit(FileUtil.getFileLength(localUrl)),
                DrawableRes5.icon_share_file_thumb, false, null);
    }

    public final String formatUrl(String url) {
        Logger3.debug(TAG, "formatUrl", url);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = "";
        if (url.startsWith("/")) {
            path = path.concat("file://").concat(url);
            title = FileUtil.getFileName(StringUtil.parseUrl(path).toString());
        }
        return path;
    }

    public final int getCurrentPosition() {
        int currentPos;
        // Type 5 scans the selected chat images without breaking, so the last match wins, and no
        // match gives 0.
        if (imageFromType == 5) {
            List<MessageItem> selectedImage = MessageItem.safeCastList(ChatBriefHelper.getInstance().getSelectedChatImageList());
            currentPos = 0;

            for (int i = 0; i < selectedImage.size(); i++) {
                MessageItem imageItem = selectedImage.get(i);
                if (imageItem.getId() == messageId && imageItem.getSubId() == messageSubId) {
                    currentPos = i;
                }
            }
        } else if (imageFromType == 17) {
            if (launchActionType == 4) {
                List<IQyDiskFile> list = FlutterIntentFactory.getInstance().getSelectCloudDiskFileList();
                if (list == null || list.size() == 0) {
                    WwLog.info(TAG, "getCurrentPosition in TYPE_FROM_CLOUD_DISK", list == null);
                    return urlArrayInitIndex;
                }
                // 只统计图片文件的序号
                int count = 0;
                boolean find = false;
                for (IQyDiskFile file : list) {
                    if (FileUtil.FileType.image == FileUtil.getFileType(file.getFileName())
                            && FileDownloadEngine.isImageExt(FileUtil.getFileExtension(file.getFileName()))) {
                        if (StringUtil.isEqual(file.getObjectId(), objectId)) {
                            find = true;
                            break;
                        }
                        count++;
                    }
                }
                currentPos = count;
                if (!find) {
                    currentPos = 0;
                }
            } else {
                currentPos = urlArrayInitIndex;
            }
        } else if (imageFromType != 7 && imageFromType != 22) {
            // For message-based types, a non-positive message id falls back to the caller's
            // initial index.
            if (messageId <= 0L) {
                return urlArrayInitIndex;
            }
            currentPos = getImageMessagePosition();
        } else if (launchActionType == 4) {
            List<ImageDataItem> list = ImageDataListBuilder.getInstance().getImageList(4);
            if (list == null || list.size() == 0) {
                WwLog.error(TAG, "getCurrentPosition in TYPE_FROM_CONVERSATIO_MULTI_RECORD", list == null);
                return urlArrayInitIndex;
            }
            currentPos = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFileId() != null && list.get(i).getFileId().equals(imageId)) {
                    currentPos = i;
                    break;
                }
            }
        } else if (launchActionType == 2) {
            List<ImageDataItem> list = ImageDataListBuilder.getInstance().getImageList(2);
            if (list == null || list.size() == 0) {
                WwLog.error(TAG, "getCurrentPosition in TYPE_FROM_CONVERSATIO_MULTI_RECORD", list == null);
                return urlArrayInitIndex;
            }
            currentPos = 0;
            for (int i = 0; i < list.size(); i++) {
                ImageDataItem imageDataItem = list.get(i);
                if (imageDataItem != null) {
                    if ((!TextUtils.isEmpty(imageId) && TextUtils.equals(imageDataItem.getFileId(), imageId))
                            ||
                            (!TextUtils.isEmpty(localUrl) && StringUtil.isEqual(imageDataItem.getPath(), localUrl))) {
                        currentPos = i;
                        break;
                    }
                }
            }
        } else {
            currentPos = getImageMessagePosition();
        }
        // 屏幕旋转后恢复到之前展示的位置
        if (restoreIndexPending) {
            currentPos = currentShowIndex;
            restoreIndexPending = false;
        }
        return currentPos;
    }

    /**
     * Scans the conversation's message list for the matching message and sub id. The last match
     * wins, and a missing list or no match keeps urlArrayInitIndex.
     */
    public final int getImageMessagePosition() {
        int currentIndex = urlArrayInitIndex;

        List<MessageItem> messages = MessageManager.getInstance().getMessageList2(conversationId);

        if (messages == null) {
            return currentIndex;
        }

        WwLog.verbose(TAG, "getImageMessageListPosition", messages.size());
        for (int i = 0; i < messages.size(); i++) {
            MessageItem messageItem = messages.get(i);
            if (messageItem.getId() == messageId && messageItem.getSubId() == messageSubId) {
                currentIndex = i;
            }
        }
        return currentIndex;
    }

    /**
     * Static accessors and setters give the anonymous callbacks and lambdas direct access to
     * fragment fields.
     */
    public static String getLocalUrl(ShowImageFragment fragment) {
        return fragment.localUrl;
    }

    public static void setLocalUrl(ShowImageFragment fragment, String localUrl) {
        fragment.localUrl = localUrl;
    }

    public static String getTitle(ShowImageFragment fragment) {
        return fragment.title;
    }

    public static long getMessageId(ShowImageFragment fragment) {
        return fragment.messageId;
    }

    public static long getMessageSubId(ShowImageFragment fragment) {
        return fragment.messageSubId;
    }

    public static IQyDiskFile getQyDiskFile(ShowImageFragment fragment) {
        return fragment.qyDiskFile;
    }

    public static int getCurrentShowIndex(ShowImageFragment fragment) {
        return fragment.currentShowIndex;
    }

    public static ShowImageViewPagerAdapter getAdapter(ShowImageFragment fragment) {
        return fragment.adapter;
    }

    public static long getConversationId(ShowImageFragment fragment) {
        return fragment.conversationId;
    }

    public static boolean isQyDiskFileModeAction(ShowImageFragment fragment) {
        return fragment.isQyDiskFileMode();
    }

    public static boolean checkCloudDiskSource(ShowImageFragment fragment) {
        return fragment.isCloudDiskSource();
    }

    public static Mail getMail(ShowImageFragment fragment) {
        return fragment.mail;
    }

    public static TopBarView getTopBar(ShowImageFragment fragment) {
        return fragment.topBar;
    }

    public static DropdownMenu getDropdownMenu(ShowImageFragment fragment) {
        return fragment.dropdownMenu;
    }

    public static void setTitleAction(ShowImageFragment fragment, String title) {
        fragment.title = title;
    }

    public static void deleteFileAction(ShowImageFragment fragment, IQyDiskFile file) {
        fragment.deleteQyDiskFile(file);
    }

    public static void moveFileAction(ShowImageFragment fragment, IQyDiskFile file) {
        fragment.moveQyDiskFile(file);
    }

    public static void renameFileAction(ShowImageFragment fragment, IQyDiskFile file) {
        fragment.renameQyDiskFile(file);
    }

    public static void managePermissionsAction(ShowImageFragment fragment) {
        fragment.managePermissions();
    }

    public static void getShareUrlAction(ShowImageFragment fragment) {
        fragment.getShareUrl();
    }

    public static void saveFileAction(ShowImageFragment fragment) {
        fragment.saveFile();
    }

    public static String buildSaveFilePathAction(ShowImageFragment fragment, String sourcePath, String fileName) {
        return fragment.buildSaveFilePath(sourcePath, fileName);
    }

    public final String buildSaveFilePath(String sourcePath, String fileName) {
        // The name comes from fileName, or from the source path's file name when fileName is null
        // or empty, appended to the media save directory.
        String filePath = MediaStoreHelper.getSaveDirectory().concat(fileName == null || fileName.length() == 0 ? FileUtil.getFileName(sourcePath) : fileName);
        // 目标路径与源文件相同时，在扩展名前加下划线
        if (sourcePath.equals(filePath)) {
            int index = filePath.lastIndexOf(".");
            if (index != -1) {
                filePath = filePath.substring(0, index) + "_" + filePath.substring(index);
            }
        }
        return filePath;
    }

    @Override
    public void onBottomButtonClick(ImageMessageInfo data) {
        // Without a callback from the launch Bundle, the tap does nothing.
        if (bottomBtnCallback != null) {
            bottomBtnCallback.onClick(toMessageItem(data), getActivity());
        }
    }

    public final ImageDataItem toMessageItem(ImageMessageInfo data) {
        // A null page gives null. Otherwise only ids, sizes, content type, md5 and source type are
        // copied, with a fresh MsgEncryptPack.
        if (data == null) {
            return null;
        }
        return new FileImageShowData(data.fileId, data.midThumbnailFileId, data.thumbnailFileId, data.fileSize, data.fileEncryptSize, true, data.contentType,
                new com.tencent.wework.msg.api.MsgEncryptPack(), data.md5, data.sourceType);
    }
}
