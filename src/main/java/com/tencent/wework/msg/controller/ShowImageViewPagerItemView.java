/*
 * Shows one page of an image viewer pager, turning an ImageMessageInfo into a zoomable picture or
 * an animated emoji. setImageInfo copies the ids and keys into fields and calls onPageLoad.
 * onPageLoad either binds a GIF emoji or starts Glide request chains (thumbnail, mid thumbnail,
 * source) or a cloud-disk download, and each success ends in onImageLoaded, which passes a file
 * path to the SubsamplingScaleImageView. A long press builds a list dialog whose items depend on
 * messageType, previewMenuItems and account switches, and a later QR recognition pass can append a
 * scan item. Dialog choices go through static helper methods back to instance actions such as
 * save, forward, favorite, cloud-disk forward, edit and QR handling. The progress bar is driven by
 * a Handler with delayed runnables, and imageLoadState collects per-request outcomes so a failure
 * reaches pageLoadFailedListener only once the load counts as failed.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.pb.emoji.ui.EmojiGifView;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.imageloader.glide.MainThreadRequestListener;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.bigimage.bigimagenew.subscaleview.DefaultImageEventListener;
import com.tencent.wework.common.views.bigimage.bigimagenew.subscaleview.SubsamplingScaleImageView;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.enterprisemgr.api.LishiBuyAndPayCallback;
import com.tencent.wework.login.api.ScanHelperApi;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageBaseItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.model.CloudProgressStore;
import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.IGetUserOrWeixinCallback;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountUtil;
import unnamed.EmojiGifCallback;
import unnamed.FileTypeHelper;
import unnamed.PayStatusManager;
import unnamed.ContactChooseService;
import unnamed.LocalBitmapLoader;
import unnamed.ConversationItem2;
import unnamed.EncryptionChecker;
import unnamed.EmojiUpdateCallback;
import unnamed.ImageRequestFactory;
import unnamed.PagerItemExtra;
import unnamed.DialogItem;
import unnamed.EmojiViewBinder;
import unnamed.MeetingHomeLauncher;
import unnamed.LinkTextFormatter;
import unnamed.ToastUtil;
import unnamed.PermissionHelper;
import unnamed.FileTransferEngine;
import unnamed.VoipMeetingJumper;
import unnamed.ExpressionConfig;
import unnamed.FeatureSwitch2;
import unnamed.PageItemEventListener;
import com.tencent.wework.msg.controller.ShowImageViewPagerAdapter.PagerItemLoadFailedListener;
import unnamed.QrRecognizer;
import unnamed.ImageMessageInfo;
import unnamed.ContactNavigator;
import unnamed.FileCacheManager;
import unnamed.TpfEvent;
import unnamed.ForwardIntentHelper;
import unnamed.ByteCipher;
import unnamed.DialogHelper;
import unnamed.SaasMessageHelper;
import unnamed.CloudDiskService;
import unnamed.TpfEventDispatcher;
import unnamed.FeatureToggles;
import unnamed.TpfEventHandler;
import unnamed.CloudDiskManager;
import unnamed.VoipMeetingService;
import unnamed.CollectUrlChecker;
import unnamed.DebugLog;
import unnamed.DrawableRes5;
import unnamed.LayoutRes5;
import unnamed.FeedbackService;
import unnamed.WxCodeScanHelper;
import unnamed.ColorRes10;
import unnamed.IdRes4;
import unnamed.ImageFileId;
import unnamed.AccountManager;
import unnamed.StringRes10;
import unnamed.StatusBarUtil;
import unnamed.CollectionItem;
import unnamed.Logger3;
import unnamed.MessageCacheManager;
import unnamed.FileCacheManager2;
import unnamed.ChatBriefHelper;
import unnamed.StringChecks;
import unnamed.AccountManager3;
import unnamed.ConversationManager;
import unnamed.GlideErrorParser;

public class ShowImageViewPagerItemView extends RelativeLayout implements TopBarView.TopBarButtonListener, TpfEventHandler, EmojiUpdateCallback {
  public boolean openWaterMask;

  /**
   * Checked with Arrays.toString(...).contains(marker) before each optional menu item; a null
   * array turns into the text "null", which contains none of the markers, so every item stays
   * allowed.
   */
  public String[] previewMenuItems;

  /**
   * Page index reported back through pageLoadFailedListener.onItemLoadFailed so the adapter knows
   * which page failed.
   */
  public int position;

  /**
   * An empty title hides both the bottom button and its bar in updateBottomButton; a non-empty one
   * shows them and wires the click to pageItemListener.
   */
  public String bottomButtonTitle = "";

  public boolean isOriginalImage = false;

  /**
   * Created on the constructing thread, so the delayed runnables posted to it run on that thread's
   * looper; hideProgress removes pending showProgressRunnable posts from it.
   */
  public Handler handler = new Handler();

  /**
   * Clears showProgressText and hides the download button together, so later progress events no
   * longer rewrite the button text.
   */
  public Runnable hideDownloadRunnable = new Runnable() {
    @Override
    public void run() {
      setDownloadShownOf(ShowImageViewPagerItemView.this, false);
      downloadButton.setVisibility(View.GONE);
    }
  };

  /**
   * Posted with a 500 ms delay by onPageLoad and tryShowGifEmoji, so a load that finishes sooner
   * calls hideProgress first and the spinner never appears.
   */
  public Runnable showProgressRunnable = new Runnable() {
    @Override
    public void run() {
      getProgressBarOf(ShowImageViewPagerItemView.this).setVisibility(View.VISIBLE);
    }
  };

  public PageItemEventListener pageItemListener = null;

  public PagerItemLoadFailedListener pageLoadFailedListener = null;

  /**
   * When true, cloud-disk forwarding is withheld from the menu and a forwarded copied message is
   * converted by SaasMessageHelper and marked as SaaS.
   */
  public boolean isLocalMode = false;

  public Context context = null;

  public RelativeLayout imageContainer = null;

  public ImageView imageView = null;

  public SubsamplingScaleImageView bigImageView = null;

  public DefaultImageEventListener bigImageListener = null;

  public TextView downloadButton = null;

  public ImageView saveIconView = null;

  public ProgressBar progressBar = null;

  public TextView bottomButton = null;

  public View bottomButtonBar = null;

  /**
   * Starts as imageInfo.fileUrl and is replaced by the resolved cache or download path once a file
   * is found or loaded, so later steps read the real file.
   */
  public String localPath = null;

  /**
   * Path of the file last handed to bigImageView; isNotGifImage checks its extension and
   * openImageEditor passes it to the editor.
   */
  public String currentImagePath = null;

  /**
   * When non-null, onPageLoad returns without starting any load.
   */
  public Bitmap bitmap = null;

  public Bitmap bitmapCopy = null;

  public ImageMessageInfo imageInfo = null;

  /**
   * Recycled and cleared by recycleBitmap; the large view is recycled only when this bitmap was
   * still live.
   */
  public Bitmap cachedBitmap = null;

  /**
   * Chooses between the two background colors in updateBackgroundColor for view modes 2, 3 and 4.
   */
  public boolean singleTapped = false;

  public long fileSize;

  public String fileId;

  public int imageWidth;

  public int imageHeight;

  public long mediaSize;

  public String imageKey;

  public byte[] imageMd5Bytes;

  public String thumbnailKey;

  public String midThumbnailKey;

  public int messageType;

  public int contentType;

  public boolean hasSrcImage;

  public int viewMode;

  public String cloudDiskPath = null;

  public boolean isSecureShare = false;

  public String scanSource;

  public String scanCode = null;

  public long conversationId;

  public long messageId;

  public long messageSeqId;

  public long messageLocalId;

  /**
   * The four key arrays below are copied unchanged into every ImageFileId this view builds, so
   * source, mid and thumbnail requests share the same crypto material.
   */
  public byte[] imageAesKey;

  public byte[] imageRandomKey;

  public byte[] imageSessionId;

  public byte[] imageEncryptKey;

  public HashMap<String, String> extraHeaders;

  public CloudProgressStore cloudStore = null;

  public PagerItemExtra pagerItemExtra = null;

  /**
   * Created lazily and reset before each load pass; the listeners record which of the requested
   * loads succeeded or failed so onImageLoadFailed can tell a partial failure from a total one.
   */
  public GlideErrorParser imageLoadState;

  public EmojiGifView emojiView;

  /**
   * Gates updateProgressText: percentage text is written into the download button only while this
   * is true and the button is visible.
   */
  public boolean showProgressText = false;

  public ShowImageViewPagerItemView(Context context) {
    this(context, null);
  }

  /**
   * The progress store is fetched before the views are inflated; both must be set before
   * setImageInfo is called, as loading uses them.
   */
  public ShowImageViewPagerItemView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;

    initCloudStore();

    initViews();
  }

  /**
   * The store is a shared singleton keyed by messageId, so pages for the same message see the same
   * mock progress.
   */
  public final void initCloudStore() {
    this.cloudStore = CloudProgressStore.getInstance();
  }

  /**
   * The layout is inflated with attachToRoot true, so the children become part of this
   * RelativeLayout and findViewById can find them right after. A click on the container counts as
   * a single tap, and the large view starts visible so a page with no emoji shows the picture area
   * at once.
   */
  public final void initViews() {
    LayoutInflater.from(getContext()).inflate(LayoutRes5.show_image_view_pager_item, this, true);

    this.imageContainer = (RelativeLayout) findViewById(IdRes4.image_container);

    this.imageContainer.setOnClickListener(clickView -> onFrameClick(clickView));

    this.imageView = (ImageView) findViewById(IdRes4.image_view);

    this.bigImageView = (SubsamplingScaleImageView) findViewById(IdRes4.big_image_view);

    this.emojiView = (EmojiGifView) findViewById(IdRes4.emoji_view);

    this.downloadButton = (TextView) findViewById(IdRes4.download_button);

    this.saveIconView = (ImageView) findViewById(IdRes4.save_icon);

    this.progressBar = ((ProgressBar) findViewById(IdRes4.progress_bar));

    bigImageView.setVisibility(View.VISIBLE);

    this.bottomButton = (TextView) this.findViewById(IdRes4.bottom_button);

    this.bottomButtonBar = this.findViewById(IdRes4.bottom_button_bar);
  }

  /**
   * Size type 0 is used for the cache lookup in isSrcImageCached and for the cache removal in
   * reloadImageOnDisplay; the method is public and not final, so a subclass can change which cache
   * entry both use.
   */
  public int getImageSizeType() {
    return 0;
  }

  public void setImageInfo(ImageMessageInfo imageMessageInfo) {
    this.imageInfo = imageMessageInfo;

    // localPath is assigned from fileUrl inside the log call's argument list, so it is already set
    // when the check below reads it.
    DebugLog.debug("ShowImageViewPager",
               "setImageInfo url: ", this.localPath = imageMessageInfo.fileUrl, imageMessageInfo.imageKey);
    // With no URL, key, inline data or source there is nothing to load; imageInfo is kept, but
    // every other field keeps the value from any earlier info and no load starts.
    if (this.localPath == null
        && StringUtil.isEmpty(imageMessageInfo.imageKey)
        && imageMessageInfo.imageData == null
        && imageMessageInfo.imageSource == null) {
      return;
    }

    this.conversationId = imageMessageInfo.conversationId;
    this.messageId = imageMessageInfo.messageId;
    this.messageSeqId = imageMessageInfo.messageSeqId;
    this.messageLocalId = imageMessageInfo.messageLocalId;
    this.fileSize = imageMessageInfo.fileSize;
    this.fileId = imageMessageInfo.fileId;
    this.imageWidth = imageMessageInfo.picWidth;
    this.imageHeight = imageMessageInfo.picHeight;
    this.mediaSize = imageMessageInfo.mediaSize;
    this.messageType = imageMessageInfo.messageType;
    this.contentType = imageMessageInfo.contentType;
    this.imageKey = imageMessageInfo.imageKey;

    this.imageMd5Bytes = imageMessageInfo.md5;

    this.thumbnailKey = imageMessageInfo.thumbnailKey;
    this.midThumbnailKey = imageMessageInfo.midThumbnailKey;

    this.imageAesKey = imageMessageInfo.aesKey;
    this.imageRandomKey = imageMessageInfo.fileRandomKey;
    this.imageSessionId = imageMessageInfo.fileSessionId;
    this.imageEncryptKey = imageMessageInfo.fileEncryptKey;

    this.hasSrcImage = imageMessageInfo.hasSrcImage;
    this.viewMode = imageMessageInfo.viewMode;

    this.cloudDiskPath = imageMessageInfo.cloudDiskPath;
    this.isSecureShare = imageMessageInfo.isSecureShare;

    this.previewMenuItems = imageMessageInfo.previewMenuItems;

    this.extraHeaders = imageMessageInfo.headers;

    this.isOriginalImage = imageMessageInfo.isOriginalImage;

    // Called last because onPageLoad and loadImageAsync read the fields copied above.
    onPageLoad();
  }

  /**
   * Builds an id with a null URL and this page's file id and keys; callers set the key field, and
   * sometimes sizeType, on the result before using it, since that is what tells source, mid
   * thumbnail and thumbnail requests apart.
   */
  public ImageFileId getSrcImageFileId() {
    return new ImageFileId.Builder()
           .setUrl(null)
           .setFileId(this.fileId)
           .setAesKey(this.imageAesKey)
           .setRandomKey(this.imageRandomKey)
           .setSessionId(this.imageSessionId)
           .setEncryptKey(this.imageEncryptKey)
           .build();
  }

  public ImageFileId getMidThumbImageFileId() {
    return new ImageFileId.Builder()
           .setUrl(null)
           .setFileId(this.fileId)
           .setAesKey(this.imageAesKey)
           .setRandomKey(this.imageRandomKey)
           .setSessionId(this.imageSessionId)
           .setEncryptKey(this.imageEncryptKey)
           .build();
  }

  public ImageFileId getThumbImageFileId() {
    return new ImageFileId.Builder()
           .setUrl(null)
           .setFileId(this.fileId)
           .setAesKey(this.imageAesKey)
           .setRandomKey(this.imageRandomKey)
           .setSessionId(this.imageSessionId)
           .setEncryptKey(this.imageEncryptKey)
           .build();
  }

  /**
   * Only button id 1 is handled, and it is reported as if the image had been tapped once.
   */
  @Override
  public void onTopBarViewButtonClicked(View view, int buttonId) {
    if (buttonId == 1 && pageItemListener != null) {
      pageItemListener.onItemImageSingleTapEvent(this.bigImageView);
    }
  }

  /**
   * Returns true when the page is shown as an animated emoji; the caller then skips the normal
   * image load. The file is taken from localPath, or from the file cache under imageKey when that
   * path does not exist, and it must be reported as a GIF by FileTypeHelper. For example, an empty
   * localPath returns false at once, while a missing local file whose cached copy is a GIF goes on
   * to the emoji lookup.
   */
  public final boolean tryShowGifEmoji() {
    String targetPath = this.localPath;
    if (StringUtil.isEmpty(targetPath)) {
      return false;
    }
    if (!FileUtil.exists(targetPath)) {
      targetPath = FileCacheManager2.getInstance().getCachedPath(this.imageKey, MessageItem.isFileIdModePic(this.contentType));
      if (!FileUtil.exists(targetPath)) {
        return false;
      }
    }
    if (FileTypeHelper.getImageType(targetPath) != EmojiInfo.TYPE_GIF) {
      return false;
    }
    // The resolved path is written back to both localPath and imageInfo.localPath, so saving,
    // sharing and forwarding later use the file that is actually shown.
    this.localPath = targetPath;
    this.imageInfo.localPath = targetPath;

    // The emoji view is made visible before the emoji lookup. isEmojiShowing reads this
    // visibility, so the menu and save paths treat the page as an emoji unless the lookup fails.
    this.emojiView.setVisibility(View.VISIBLE);

    EmojiInfo emojiInfo = ExpressionConfig.getEmojiInfoByPath(targetPath, true);
    if (emojiInfo == null) {
      this.emojiView.setVisibility(View.GONE);
      return false;
    }

    // The spinner is hidden only when the emoji callback reports success; a failed emoji load
    // leaves it showing.
    this.handler.postDelayed(this.showProgressRunnable, 500);

    // An emoji read from the file alone may not be decoded yet; matching it by MD5 against the
    // stored record fills in the missing data before binding.
    if (!emojiInfo.isDecoded()) {
      EmojiInfo emojiInfoByMD5 = ExpressionConfig.getEmojiInfoByMd5(EmojiInfo.getMd5(emojiInfo));
      if (emojiInfoByMD5 != null) {
        emojiInfo.mergeFormDatabaseItem(emojiInfoByMD5);
      }
    }
    EmojiViewBinder.bind(this.messageType, emojiInfo, this.emojiView);

    this.emojiView.setCallback(new EmojiGifCallback() {
      @Override
      public void onEmojiProgress(EmojiInfo emojiInfo, int progress, int total) {
      }

      @Override
      public void onEmojiLoaded(EmojiInfo emojiInfo, boolean success) {
        if (success) {
          hideProgressForView(ShowImageViewPagerItemView.this);
        }
      }
    });
    // Taps and long presses on the emoji go to the same single-tap and long-press-menu handlers as
    // the large image.
    this.emojiView.setOnClickListener(clicked -> onEmojiClick(clicked));
    this.emojiView.setOnLongClickListener(clicked -> onEmojiLongClick(clicked));

    this.emojiView.setEmojiInfo(emojiInfo);

    // Hiding the large view leaves the emoji as the only visible content of the page.
    this.bigImageView.setVisibility(View.GONE);

    return true;
  }

  /**
   * The ImageView is cleared first so it no longer draws a bitmap that is about to be recycled.
   * The large view is recycled only when cachedBitmap was live; in every case cachedBitmap ends up
   * null.
   */
  public void recycleBitmap() {
    this.imageView.setImageBitmap(null);
    if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
      this.cachedBitmap.recycle();
      this.cachedBitmap = null;
      if (this.bigImageView != null) {
        this.bigImageView.recycle();
      }
      return;
    }
    this.cachedBitmap = null;
  }

  /**
   * 图片是否下载完成，且为非gif图片
   */
  public final boolean isNotGifImage() {
    // An empty path means nothing has been shown yet, so the edit item stays off. The extension
    // check ignores case: "a.GIF" and "a.gif" both count as GIF and return false, while "a.jpg"
    // returns true.
    if (StringUtil.isEmpty(currentImagePath)) {
      return false;
    }
    return !"gif".equalsIgnoreCase(FileUtil.getExtension(currentImagePath));
  }

  /**
   * 显示长按菜单
   */
  public final void showLongPressMenu() {
    ToastUtil.showDebugToast("on long press", 1);

    // The listener may consume the long press by returning true, in which case no menu is built.
    if (this.pageItemListener != null && this.pageItemListener.onItemImageLongClick(this.bigImageView)) {
      return;
    }

    // A page with no conversation and messageType 1 gets no menu at all.
    if ((this.conversationId == 0L) && (this.messageType == 1)) {
      return;
    }

    // For messageType 5 the image is recorded as the selected chat entity first, so the
    // favorite-state check below and later favorite or cloud-disk actions read this message.
    if ((this.messageType == 5)) {
      ChatBriefHelper.getInstance().setSelectedChatImageEntity(this.messageId, this.messageLocalId);
    }
    // 选择消息收藏状态
    boolean isFavorite = ChatBriefHelper.getInstance().checkSelectMessageFavoriteState(this.messageId);

    // 构建长按消息时的命令项
    List<DialogItem> listDataItems = new ArrayList<>(2);

    // Each optional item below is added only when the matching marker is missing from
    // previewMenuItems; the number passed to DialogItem is the id that the click switch below
    // matches on.
    if (!isSecureShare && !Arrays.toString(this.previewMenuItems).contains("previewMenuItem:share:appMessage")) {
      listDataItems.add(new DialogItem(WwUtil.getString(StringRes10.menu_send_to_friend), 1));
    }
    // A missing conversation item also hides the favorite entry, because the favorite condition
    // requires it to be non-null.
    ConversationItem2 conversationItem2 = ConversationManager.getInstance().getConversationItem(this.conversationId);
    boolean isCrossDeploy = false;
    if (conversationItem2 != null) {
      isCrossDeploy = conversationItem2.isCrossDeploy();
    }

    // 添加收藏项
    if (this.messageType != 4 && this.isSecureShare == false && this.imageInfo.hideFavorite == false && conversationItem2 != null && !isCrossDeploy
        && !Arrays.toString(this.previewMenuItems).contains("previewMenuItem:favorite")) {
      if ((this.messageType == 3) && isFavorite) {
        listDataItems.add(new DialogItem(WwUtil.getString(StringRes10.menu_cancel_favorite), 3)); // 取消收藏
      } else {
        listDataItems.add(new DialogItem(WwUtil.getString(StringRes10.menu_favorite), 4)); // 加入收藏
      }
    }
    // Saving needs the account's secure-save switch, no secure share, and no save marker in
    // previewMenuItems.
    if (AccountManager.getInstance().isSecureAllowSave() && !isSecureShare && !Arrays.toString(this.previewMenuItems).contains("previewMenuItem:saveImage")) {
      listDataItems.add(new DialogItem(WwUtil.getString(StringRes10.menu_save_image), 2));
    }
    if (this.messageType == 12 && FeatureToggles.cloudDiskCommentEnabled) {
      listDataItems.add(new DialogItem(WwUtil.getString(StringRes10.menu_comment), 9));
    }
    if (this.messageType == 2 || this.messageType == 5) {
      listDataItems.add(new DialogItem(WwUtil.getString(StringRes10.menu_locate_in_chat), 5));
    }
    // True for a shown non-GIF image whose edit item is not suppressed; in that case the edit item
    // with id 16 is added.
    boolean noEditMenu = isNotGifImage() && !Arrays.toString(this.previewMenuItems).contains("previewMenuItem:editImage");
    if (noEditMenu) {
      listDataItems.add(new DialogItem(WwUtil.getString(StringRes10.menu_edit), 16));
    }
    // 分享到微信
    if (WXSDKEngine.getInstance().isWXAppInstalled() && !this.isSecureShare && AccountManager.getInstance().isSecureAllowShareToWx()
        && !Arrays.toString(this.previewMenuItems).contains("previewMenuItem:share:wechat")) {
      listDataItems.add(new DialogItem(WwUtil.getString(StringRes10.menu_share_to_wechat), 7));
    }

    // Cloud-disk forwarding needs the cloud-disk app, no local mode and a supported messageType;
    // see canForwardToCloudDisk.
    if (this.canForwardToCloudDisk()) {
      listDataItems.add(new DialogItem(CloudDiskService.getInstance().ReplaceNameWithAdministrator(WwUtil.getString(StringRes10.menu_forward_to_cloud_disk)), 20));
    }

    // The reload item appears in debug-log builds or when the reload switch is on; it clears the
    // cached source and loads again.
    if (WwUtil.isDebugLogEnabled || FeatureSwitch2.reloadImageSwitch.getValue().booleanValue()) {
      listDataItems.add(new DialogItem(WwUtil.getString(StringRes10.menu_reload), 21));
    }
    // The dialog is shown with the items known now; the QR recognizer below may add item 6 later
    // through updateItems on this same dialog and list.
    CustomListDialog dialog = DialogHelper.showListDialog(context, null, listDataItems, new CustomListDialog.OnListItemClickListener() {

      // Receives the expiry result for forwarding: an expired file shows a dialog instead of
      // opening the forward picker.
      private void onPrimaryResult(Boolean isExpired) {
        if (isExpired) {
          DialogHelper.showSimpleDialog(getActivity(), WwUtil.getString(StringRes10.file_expired_cannot_forward), null, WwUtil.getString(StringRes10.dialog_ok), null);
        } else {
          forwardSelectedImage(ShowImageViewPagerItemView.this);
        }
      }

      // Same expiry gate as above, but for adding to favorites.
      private void onSecondaryResult(Boolean isExpired) {
        if (isExpired) {
          DialogHelper.showSimpleDialog(getActivity(), WwUtil.getString(StringRes10.file_expired_cannot_favorite), null, WwUtil.getString(StringRes10.dialog_ok), null);
        } else {
          addFavoriteOf(ShowImageViewPagerItemView.this);
        }
      }

      @Override
      public void onListItemClick(DialogItem item) {
        // The message is looked up again on each click from the current ids, so the expiry check
        // uses the stored message for this page.
        MessageItem messageItem = MessageManager.getInstance().getMessageItemBySub(
            getConversationIdOf(ShowImageViewPagerItemView.this),
            getMessageIdOf(ShowImageViewPagerItemView.this),
            (int) getMessageLocalIdOf(ShowImageViewPagerItemView.this));

        switch (item.id) {
          case 1:
            // checkFileExpired returns a reactive stream; subscribe starts it, and the result
            // reaches onPrimaryResult through doOnNext.
            MessageManager.checkFileExpired(messageItem).doOnNext(fileExpired -> onPrimaryResult(fileExpired)).subscribe();
            break;
          case 2:
            requestSaveOf(ShowImageViewPagerItemView.this);
            break;
          case 3: // 取消收藏
            cancelFavoriteAction(ShowImageViewPagerItemView.this);
            break;
          case 4:
            MessageManager.checkFileExpired(messageItem).doOnNext(fileExpired -> onSecondaryResult(fileExpired)).subscribe();
            break;
          case 5: {
            ShowImageViewPagerItemView view = ShowImageViewPagerItemView.this;
            // For messageType 5 the id is mapped from remote to local before opening the message
            // list; other types pass it through.
            long tmpConversationId = getCloudConversationIdOf(view, getConversationIdOf(view));
            MessageListActivity.startAtMessage(tmpConversationId, getMessageIdOf(ShowImageViewPagerItemView.this),
                getMessageSeqIdOf(ShowImageViewPagerItemView.this), false);
            break;
          }
          // Id 6 is added only by addScanCodeMenuItem after a QR code was recognized, so scanCode
          // is set by the time this runs.
          case 6: {
            ShowImageViewPagerItemView view = ShowImageViewPagerItemView.this;
            runScanAction(view, getScanCodeOf(view));
            break;
          }
          case 7:
            shareImageToWx(ShowImageViewPagerItemView.this);
            break;
          case 8:
            // The loading dialog shown here is dismissed in onEmojiUpdateResult, which is the
            // callback passed as the last argument.
            if (ExpressionConfig.canAddExpression((Activity) getContext())) {
              setLoadingForView(ShowImageViewPagerItemView.this, true);
              ExpressionConfig.getInstance().addExpressionFromMessage(getConversationIdOf(ShowImageViewPagerItemView.this),
                  getMessageIdOf(ShowImageViewPagerItemView.this), ShowImageViewPagerItemView.this);
            }
            break;
          case 9:
            addToCloudDiskOf(ShowImageViewPagerItemView.this);
            break;
          case 16:
            openChatImageEditor(ShowImageViewPagerItemView.this);
            break;
          case 20: {
            ConversationItem conversationItem = ConversationEngine.getInstance()
                .getConversationItem(getConversationIdOf(ShowImageViewPagerItemView.this));
            // In admin-only chats the forward is refused with a dialog; the return also skips the
            // break.
            if (conversationItem != null && conversationItem.isAdminOnlyChat()) {
              DialogHelper.showDialog(getContext(), null,
                  CloudDiskService.getInstance().ReplaceNameWithAdministrator(WwUtil.getString(StringRes10.admin_only_forward_tip)),
                  WwUtil.getString(StringRes10.dialog_confirm), null, null);
              return;
            }
            forwardToCloudDiskOf(ShowImageViewPagerItemView.this);
            break;
          }
          case 21:
            reloadImageOf(ShowImageViewPagerItemView.this);
            break;
          default:
            break;
        }
      }

    });
    // Emoji pages get no QR recognition; the dialog stays with its initial items.
    if (isEmojiShowing()) {
      return;
    }
    // The recognizer prefers the bitmap the large view already holds; otherwise the file is
    // decoded within a bound of screen width by twice the screen height.
    Bitmap bitmapForQrCode = bigImageView.getBitmap();
    if (bitmapForQrCode == null) {
      bitmapForQrCode = LocalBitmapLoader.decodeBitmap(imageInfo.localPath, new Point(WwUtil.getScreenWidth(), WwUtil.getScreenHeight() * 2));
    }
    // 识别图片中的二维码，识别到时追加菜单项
    QrRecognizer.recognize(bitmapForQrCode, (sourceText, text) -> addScanCodeMenuItem(listDataItems, dialog, sourceText, text));
  }

  /**
   * Removing the cache entry first makes the next load fetch the source again. onPageLoad still
   * returns early when the page is an emoji or bitmap is already set.
   */
  public final void reloadImageOnDisplay() {
    FileCacheManager.getInstance().removeCache(this.imageKey, getImageSizeType());
    onPageLoad();
  }

  public void setPosition(int position) {
    this.position = position;
  }

  /**
   * Order matters: the emoji check runs first so GIFs never start a Glide load, an existing bitmap
   * stops here, and the spinner is scheduled before the load so hideProgress in any result can
   * cancel it.
   */
  public final void onPageLoad() {
    if (tryShowGifEmoji()) {
      return;
    }
    if (this.bitmap != null) {
      return;
    }
    this.handler.postDelayed(this.showProgressRunnable, 500L);
    updateBackgroundColor();
    loadImageAsync();
  }

  /**
   * Only message types outside 11, 7, 3, 10 and 4 and view modes 2, 3 and 4 change the color;
   * singleTapped picks the secure-share color over the normal image background.
   */
  public final void updateBackgroundColor() {
    if (this.messageType != 11 &&
        this.messageType != 7 &&
        this.messageType != 3 &&
        this.messageType != 10 &&
        this.messageType != 4) {
      if (this.viewMode == 2 || this.viewMode == 4 || this.viewMode == 3) {
        bigImageView.setBackgroundColor(
            WwUtil.getColor(singleTapped ? ColorRes10.secure_share_background : ColorRes10.image_background));
        DebugLog.debug("ShowImageViewPager", "on single tap image file " + singleTapped);
      }
    }
  }

  public final void addToFavorites() {
    // Types 3, 2 and 5 favorite the entity selected earlier in ChatBriefHelper; with none selected
    // the call is logged and dropped without a toast.
    if ((this.messageType == 3)
        || (this.messageType == 2)
        || (this.messageType == 5)) {
      CollectionItem collectionItem = ChatBriefHelper.getInstance().getSelectedMessageEntity();
      if (collectionItem == null) {
        DebugLog.verbose("ShowImageViewPager", "invalid entity!");
        return;
      }
      ChatBriefHelper.getInstance().addSingleFavoriteItem(collectionItem, 1, (Activity) getContext());

      ToastUtil.showToastRes(StringRes10.favorite_success, 3);
    } else if (this.messageType == 7) {
      IMsgItem selectedImageItem = ChatBriefHelper.getInstance().getSelectedImageItem();
      CollectionItem collectionItem = ChatBriefHelper.getInstance().initCollectionEntity(selectedImageItem, 0);
      ChatBriefHelper.getInstance().addSingleFavoriteItem(collectionItem, 0, (Activity) getContext());
    } else {
      // A messageId of zero or less has no server message, so the local file at
      // imageInfo.localPath is favorited instead.
      if (this.messageId <= 0) {
        FileTransferEngine.favoriteLocalFile((SuperActivity) getContext(), imageInfo.localPath);
      } else {
        ChatBriefHelper.getInstance().addSingleFavoriteItem(this.conversationId, this.messageId,
            (int) this.messageLocalId, null);
      }
    }
  }

  /**
   * Removes the selected entity's favorite by its local id; when hosted in an Activity the page
   * closes and a refresh event is published for the detail page.
   */
  public final void cancelFavorite() {
    CollectionItem collectionItem = ChatBriefHelper.getInstance().getSelectedMessageEntity();
    ChatBriefHelper.getInstance().cancelFavoriteByLocalId((int) collectionItem.getLocalId());
    if (context instanceof Activity) {
      ((Activity) context).finish();
      WwUtil.getEventCenter().publish("topic_refresh_detail_page", 100, 0, 0, null);
    }
  }

  /**
   * Picks the picker's select type from messageType: types 2, 3 and 5 give 102 with conversation
   * 0, any other type except 4 and 7 gives 101. For type 101, a positive messageId passes the
   * conversation and local id text; otherwise messageId becomes 1 and conversation 0. Types 4 and
   * 7 skip all this and forward a copied message with select type 999.
   */
  public final void forwardSelectedImageItem() {
    String selectOpText = WwUtil.getString(StringRes10.forward_select_title);
    long messageId = this.messageId;
    Intent intent = new Intent();
    int messageType = this.messageType;
    if (messageType != 4 && messageType != 7) {
      String messageLocalIdText = null;
      int selectType;
      long selectConversationId;
      if (messageType != 2 && messageType != 3) {
        if (messageType == 4) {
          selectType = 103;
          selectConversationId = 0L;
        } else if (messageType != 5) {
          selectType = 101;
          if (this.messageId > 0L) {
            selectConversationId = conversationId;
            messageLocalIdText = String.valueOf(messageLocalId);
          } else {
            ChatBriefHelper.getInstance();
            messageId = 1L;
            selectConversationId = 0L;
          }
        } else {
          selectType = 102;
          selectConversationId = 0L;
        }
      } else {
        selectType = 102;
        selectConversationId = 0L;
      }
      // The lookup uses the field messageId, not the local variable that may have been set to 1
      // above.
      MessageItem messageItem = MessageManager.getInstance().getMessageItemBySub(conversationId, this.messageId, (int) messageLocalId);
      ForwardIntentHelper.getInstance().modifySelectIntentParamsForCrossDeployAndExternalSceneByConversationItem(this.conversationId, intent);
      // Messages that come from a QyDisk file also set an extra that asks the picker to show a tip
      // about forwarding to an external folder.
      if (messageItem != null && messageItem.isFromQyDiskFileMessage()) {
        intent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);
      }
      ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti((Activity) context, selectType, 1,
          selectConversationId, messageId, messageLocalIdText, "", selectOpText, putForwardExtras(intent, messageItem));
      return;
    }
    IMsgItem selectedImageItem = ChatBriefHelper.getInstance().getSelectedImageItem();
    // Forwarding a copy means the picker gets a temporary message with only content type, file
    // content, conversation and sender set.
    MessageItem forwardMsg = copyMessageItem((MessageItem) selectedImageItem);
    if (this.isLocalMode) {
      forwardMsg = SaasMessageHelper.toSaasMessage(forwardMsg);
      forwardMsg.markIsSaas(true);
    }

    MessageCacheManager.getInstance().setForwardMessage(forwardMsg);

    ForwardIntentHelper.getInstance().modifySelectIntentParamsForCrossDeployAndExternalSceneByConversationItem(this.conversationId, intent);

    ContactChooseService.getInstance().openSelectForMsgForward((Activity) context,
        999, 1, 0L, 0L, null, "", selectOpText, putForwardExtras(intent, selectedImageItem), 0, 0);
  }

  /**
   * Adds single-picture extras only for content types 7, 14, 19 and 48; a null item or any other
   * type returns the intent unchanged. Type 7 carries just the URL. The others carry the file id
   * and the encoded AES key joined by a comma, for example "fid" plus "," plus the encoded key
   * text, along with size, encrypt key, random key and session id.
   */
  public final Intent putForwardExtras(Intent intent, IMsgItem messageItem) {
    if (messageItem == null) {
      return intent;
    }
    int messageContentType = messageItem.getContentType();
    boolean isImageMessage = (messageContentType == 7
        || messageContentType == 14
        || messageContentType == 19
        || messageContentType == 48);
    if (!isImageMessage) {
      return intent;
    }

    if (messageContentType == 7) {
      intent.putExtra("select_extra_key_forward_single_pic_msg_url", messageItem.getUrl());
    } else {
      final String urlValue = messageItem.getFileId()
          + "," + StringUtil.bytesToString(ByteCipher.encode(messageItem.getmAesKey(), 2));
      intent.putExtra("select_extra_key_forward_single_pic_msg_size", messageItem.getFileSize());
      intent.putExtra("select_extra_key_forward_single_pic_msg_url", urlValue);
      intent.putExtra("select_extra_key_forward_single_pic_encrypt_enkey", messageItem.getFileEncryptKey());
      intent.putExtra("select_extra_key_forward_single_pic_encrypt_randomkey", messageItem.getFileRandomKey());
      intent.putExtra("select_extra_key_forward_single_pic_encrypt_sessionid", messageItem.getFileSessionId());
    }

    return intent;
  }

  public final void shareToWechat() {
    // The share result is only logged; no toast or fallback follows a failed share.
    DebugLog.debug("ShowImageViewPager", "onShareImageToWx",
               WXSDKEngine.getInstance().shareImageFileToScene(
                   getContext(), getPathForWxShare(), null, null, false, null));
  }

  /**
   * Path priority: imageInfo.localPath, then imageInfo.fileUrl, then the field localPath, and
   * finally an empty string when none is set, resolved through FileUtil.
   */
  private String getPathForWxShare() {
    return FileUtil.resolvePath(
      !TextUtils.isEmpty(imageInfo.localPath) ? imageInfo.localPath
          : (!TextUtils.isEmpty(imageInfo.fileUrl) ? imageInfo.fileUrl
              : (!TextUtils.isEmpty(localPath) ? localPath : "")));
  }

  private void addScanCodeMenuItem(List<DialogItem> menuItems, CustomListDialog commonListDialog, String sourceType, String scanCodeResult) {
    // Source and code are stored even when recognition found nothing, which clears any earlier
    // result; isWxCodeScan and the scan action read these fields.
    this.scanSource = StringUtil.nullToEmpty(sourceType);
    this.scanCode = scanCodeResult;
    if (!StringUtil.isEmpty(scanCodeResult)) {
      int textResId = isWxCodeScan() ? StringRes10.menu_identify_wx_code : StringRes10.menu_identify_qr_code;
      DialogItem scanItem = new DialogItem(WwUtil.getString(textResId), 6);
      // The contains check relies on DialogItem equality, so a repeated recognition callback does
      // not add a second scan item.
      if (!menuItems.contains(scanItem)) {
        menuItems.add(scanItem);
        commonListDialog.updateItems(menuItems);
      }
    }
  }

  /**
   * For file-id pictures not shown as an emoji, an FTN picture whose source is not cached and that
   * has a mid thumbnail key saves the mid thumbnail, and otherwise the source is requested. Other
   * pictures save the local file directly when it exists, and otherwise fall back to a Glide load
   * of that path.
   */
  public final void saveImage() {
    RequestBuilder<File> thumbRequestBuilder = null;
    RequestBuilder<File> srcRequestBuilder;
    if (MessageItem.isFileIdModePic(this.contentType) && !isEmojiShowing()) {
      if (MessageItem.isFtnPic(this.contentType) && !isSrcImageCached()
        && !TextUtils.isEmpty(this.midThumbnailKey)) {
        ImageFileId thumbFileId = getThumbImageFileId();
        thumbFileId.key = this.midThumbnailKey;
        thumbRequestBuilder = FileCacheManager.getInstance().loadByFileId(getContext(), thumbFileId);
      }
      ImageFileId srcFileId = getSrcImageFileId();
      srcFileId.key = this.imageKey;
      srcRequestBuilder = FileCacheManager.getInstance().loadByFileId(getContext(), srcFileId);
    } else {
      srcRequestBuilder = FileCacheManager.getInstance().loadLocal(
                      getContext(), this.localPath, 3);
      if (FileUtilLocal.isFileExist(this.localPath)) {
        saveImageFile(new File(this.localPath), this.localPath);
        return;
      }
    }
    // At most one request is submitted: the mid-thumbnail one when it was built, otherwise the
    // source one; both report success through saveImageFile and failure through a toast.
    if (thumbRequestBuilder != null) {
      thumbRequestBuilder
            .listener(new RequestListener<File>() {
              @Override
              public boolean onResourceReady(
                          File resource, Object model, Target<File> target,
                          DataSource dataSource, boolean isFirstResource) {
                saveImageFileForView(ShowImageViewPagerItemView.this, resource, model);
                return false;
              }

              @Override
              public boolean onLoadFailed(
                            GlideException e, Object model, Target<File> target,
                            boolean isFirstResource) {
                showSaveErrorForView(ShowImageViewPagerItemView.this, e);
                return false;
              }
            }).submit();
    } else {
      srcRequestBuilder
            .listener(new RequestListener<File>() {
              @Override
              public boolean onResourceReady(
                          File resource, Object model, Target<File> target,
                          DataSource dataSource, boolean isFirstResource) {
                saveImageFileForView(ShowImageViewPagerItemView.this, resource, model);
                return false;
              }

              @Override
              public boolean onLoadFailed(
                            GlideException e, Object model, Target<File> target,
                            boolean isFirstResource) {
                showSaveErrorForView(ShowImageViewPagerItemView.this, e);
                return false;
              }
            }).submit();
    }
  }

  public void forwardToQyDisk() {
    Logger3.info("ShowImageViewPager", "onMessageToQyDisk");
    long conversationId = this.conversationId;
    // The first lookup uses the stored conversation id; when it finds nothing, the id is treated
    // as remote and mapped to a local one, falling back to itself if no conversation matches.
    MessageBaseItem messageItem = MessageManager.getInstance().getMessageItemBySub(conversationId, messageId, (int) messageLocalId);
    if (messageItem == null) {
      ConversationItem conv = ConversationEngine.getInstance().getConversationByRemoteId(conversationId);
      long localConversationId = conv != null ? conv.getId() : conversationId;
      messageItem = MessageManager.getInstance().getMessageItemBySub(localConversationId, messageId, (int) messageLocalId);
    }
    CloudDiskService.getInstance().forwardToCloudDisk((Activity) context, messageItem);
  }

  /**
   * Returns 0 when no conversation matches the remote id.
   */
  public final long getLocalConversationId(long conversationId) {
    ConversationItem conversationItem = ConversationEngine.getInstance().getConversationByRemoteId(conversationId);
    if (conversationItem != null) {
      return conversationItem.getId();
    }
    return 0L;
  }

  /**
   * 会话 id 为远程 id 时先转换为本地会话 id
   */
  public final long getConversationIdForKind(long conversationId) {
    // For example, with messageType 5 and remote id 42, the local conversation's id is returned,
    // or 0 if none matches; any other type returns 42 unchanged.
    return messageType == 5 ? getLocalConversationId(conversationId) : conversationId;
  }

  /**
   * Builds a temporary message carrying only content type, file content, conversation and sender;
   * other fields of the original are not carried over.
   */
  public final MessageItem copyMessageItem(MessageItem origMsgItem) {
    MessageItem msgItem = MessageItem.buildTemp(origMsgItem.getContentType(), origMsgItem.getFileContent());
    msgItem.setConversationId(origMsgItem.getConversationId());
    msgItem.setContentType(origMsgItem.getContentType());
    msgItem.setSenderId(origMsgItem.getSenderId());
    return msgItem;
  }

  /**
   * Disabling the button stops repeated taps while the source downloads, and the mock progress
   * feeds the percentage text shown on it.
   */
  public final void disableSaveButton() {
    downloadButton.setEnabled(false);
    startProgressMock();
  }

  public final void startProgressMock() {
    // Clearing first restarts the mock from zero for this messageId, with fileSize as the total;
    // updates arrive through onTPFEvent.
    cloudStore.clearProgress(messageId);
    cloudStore.startMockProgress(messageId, fileSize);
  }

  public final void updateProgressText(int progress) {
    if (downloadButton.getVisibility() == View.VISIBLE && showProgressText) {
      downloadButton.setText(progress + "%");
    }
  }

  /**
   * When requestPermission returns true the image is saved at once; the callback saves on a
   * granted result and shows a toast on denial.
   */
  public final void requestStoragePermission() {
    if (PermissionHelper.requestPermission(getActivity(), new PermissionHelper.PermissionCallback() {
      @Override
      public void call(boolean success) {
        if (success) {
          saveImageOf(ShowImageViewPagerItemView.this);
        } else {
          ToastUtil.showToast(WwUtil.getString(StringRes10.storage_permission_denied), 1);
        }
      }
    })) {
      saveImage();
    }
  }

  public void loadImageAsync() {
    String thumbnailKey;
    String midThumbnailKey;
    String srcKey;
    RequestBuilder<File> srcRequestOptions;
    RequestBuilder<File> midThumbailRequestOptions;
    RequestBuilder<File> thumbnailRequestOptions;
    // Plain local or URL pictures use localPath for all three keys, and original images pass
    // extraHeaders; cloud-file types take this branch only once their local file exists.
    if (!MessageItem.isFileIdModePic(this.contentType)
        && (!isCloudFileType() || FileUtil.exists(this.localPath))) {
      thumbnailKey = this.localPath;
      if (this.isOriginalImage) {
        srcRequestOptions = FileCacheManager.getInstance().loadWithHeaders(getContext(), thumbnailKey, this.extraHeaders, 3);
        midThumbailRequestOptions = FileCacheManager.getInstance().loadWithHeaders(getContext(), thumbnailKey, this.extraHeaders, 2);
        thumbnailRequestOptions = FileCacheManager.getInstance().loadWithHeaders(getContext(), thumbnailKey, this.extraHeaders, 1);
      } else {
        srcRequestOptions = FileCacheManager.getInstance().loadLocal(getContext(), thumbnailKey, 3);
        midThumbailRequestOptions = FileCacheManager.getInstance().loadLocal(getContext(), thumbnailKey, 2);
        thumbnailRequestOptions = FileCacheManager.getInstance().loadLocal(getContext(), thumbnailKey, 1);
      }
      midThumbnailKey = thumbnailKey;
      srcKey = midThumbnailKey;
    } else {
      ImageFileId srcImageFileId = getSrcImageFileId();
      ImageFileId thumbImageFileId = getThumbImageFileId();
      ImageFileId midThumbImageFileId = getMidThumbImageFileId();

      // For FTN pictures the mid key falls back to imageKey when empty, and without a source image
      // the source key equals the mid key, which later removes the separate mid request.
      if (MessageItem.isFtnPic(this.contentType)) {
        midThumbnailKey = TextUtils.isEmpty(this.midThumbnailKey) ? this.imageKey : this.midThumbnailKey;
        srcKey = this.hasSrcImage ? this.imageKey : midThumbnailKey;

        srcImageFileId.key = srcKey;
        midThumbImageFileId.key = midThumbnailKey;
        thumbnailKey = thumbImageFileId.key = this.thumbnailKey;
      } else if (!srcImageFileId.isFileIdMode
          && (StringUtil.isEmpty(this.imageKey)
              || !FileTransferEngine.isValidFileId(this.imageKey))) {
        thumbnailKey = this.imageKey;

        srcImageFileId.key = thumbnailKey;
        midThumbImageFileId.key = thumbnailKey;
        thumbImageFileId.key = thumbnailKey;

        srcKey = thumbnailKey;
        midThumbnailKey = srcKey;
      } else {
        srcImageFileId.key = this.imageKey;
        thumbImageFileId.key = this.imageKey;
        midThumbImageFileId.key = this.imageKey;

        // Only content type 14 sets distinct size types (3, 1 and 4), which makes the three cache
        // keys differ; otherwise all three ids share imageKey and the same cache key.
        if (14 == this.contentType) {
          srcImageFileId.sizeType = 3;
          thumbImageFileId.sizeType = 1;
          midThumbImageFileId.sizeType = 4;
        }

        srcKey = srcImageFileId.getCacheKey();
        thumbnailKey = thumbImageFileId.getCacheKey();
        midThumbnailKey = midThumbImageFileId.getCacheKey();
      }
      srcRequestOptions = FileCacheManager.getInstance().loadByFileId(getContext(), srcImageFileId);
      midThumbailRequestOptions = FileCacheManager.getInstance().loadByFileId(getContext(), midThumbImageFileId);
      thumbnailRequestOptions = FileCacheManager.getInstance().loadByFileId(getContext(), thumbImageFileId);
    }

    // Decided from stored dimensions and size before any request; see shouldAutoDownload.
    boolean isAutoDownload = shouldAutoDownload();

    DebugLog.log(4, "ShowImageViewPager",
        "imageAsyncLoad, isAutoDownload: " + isAutoDownload
        + ", mIsHasSrcImage: " + this.hasSrcImage
        + ", srcKey: " + srcKey
        + ", midThumbnailKey: " + midThumbnailKey
        + ", thumbnailKey: " + thumbnailKey);

    // Files already on disk skip Glide: a present source file is shown as the source, and a
    // present mid file is shown as the mid thumbnail.
    if (FileUtilLocal.isFileExist(srcKey)) {
      onImageLoaded(srcKey, srcKey, 0, false, true);
    } else if (FileUtilLocal.isFileExist(midThumbnailKey)) {
      onImageLoaded(midThumbnailKey, midThumbnailKey, 0, true, false);
    } else if (MessageItem.isFileIdModePic(this.contentType)) {
      if (imageLoadState == null) {
        imageLoadState = new GlideErrorParser();
      }
      imageLoadState.reset();

      // The button is needed when auto-download is off, the source is not on disk and differs from
      // the mid thumbnail; in that case the source request reads only the cache, and a cache miss
      // then reveals the button.
      boolean showDownloadButton = false;
      if ((isAutoDownload == false)
          && !FileUtilLocal.isFileExist(srcKey)
          && !srcKey.equals(midThumbnailKey)) {
        showDownloadButton = true;
      }

      boolean finalShowDownloadButton = showDownloadButton;
      RequestBuilder<File> srcRequest =
        srcRequestOptions
                    .onlyRetrieveFromCache(finalShowDownloadButton)
                    .listener(new MainThreadRequestListener<File>() {
                      @Override
                      public boolean onResourceReadyAtMainThread(
                        File resource, Object model, Target<File> target,
                        DataSource dataSource, boolean isFirstResource) {
                        imageLoadState.setSrcLoaded(true);

                        onImageLoaded(
                          model.toString(),
                          resource.getAbsolutePath(),
                          0, false, true);
                        return false;
                      }

                      @Override
                      public boolean onLoadFailedAtMainThread(
                        GlideException e, Object model, Target<File> target,
                        boolean isFirstResource) {
                        DebugLog.logWithThrowable(4, "ShowImageViewPager", "imageAsyncLoad srcRequest onLoadFailed", e);
                        if (finalShowDownloadButton) {
                          showDownloadButton();
                        }
                        imageLoadState.setSrcLoaded(false);

                        onImageLoadFailed(e);
                        return super.onLoadFailedAtMainThread(e, model, target, isFirstResource);
                      }
                    });
      // The thumbnail request reads only from the cache unless thumbnailKey names an existing
      // file, so it never triggers a network fetch for a key that is not on disk.
      RequestBuilder<File> thumbnailRequest =
        thumbnailRequestOptions
                .onlyRetrieveFromCache(!FileUtilLocal.isFileExist(thumbnailKey))
                .listener(
                  new MainThreadRequestListener<File>() {
                    @Override
                    public boolean onResourceReadyAtMainThread(
                      File resource, Object model, Target<File> target,
                      DataSource dataSource, boolean isFirstResource) {
                      imageLoadState.setThumbLoaded(true);

                      onImageLoaded(
                        model.toString(),
                        resource.getAbsolutePath(),
                        0, false, false);
                      return false;
                    }

                    @Override
                    public boolean onLoadFailedAtMainThread(
                      GlideException e, Object model, Target<File> target,
                      boolean isFirstResource) {
                      DebugLog.logWithThrowable(4, "ShowImageViewPager", "imageAsyncLoad thumbnailRequest onLoadFailed", e);

                      imageLoadState.setThumbLoaded(false);

                      onImageLoadFailed(e);
                      return super.onLoadFailedAtMainThread(e, model, target, isFirstResource);
                    }
                  }
                );

      // With source and mid keys equal, only source and thumbnail are requested; the setRequested
      // flags differ from the three-request case only in the middle argument.
      if (!TextUtils.isEmpty(srcKey) && srcKey.equals(midThumbnailKey)) {
        imageLoadState.setRequested(true, false, true);
        // Glide runs the thumbnail request alongside the source one and shows the first result
        // until the source is ready.
        RequestBuilder<File> requestWithThumbnail = srcRequest.thumbnail(thumbnailRequest);
        requestWithThumbnail.submit();
      } else {
        RequestBuilder<File> midThumbailRequest =
          midThumbailRequestOptions
                      .listener(
                        new MainThreadRequestListener<File>() {
                          @Override
                          public boolean onResourceReadyAtMainThread(
                              File resource, Object model, Target<File> target,
                              DataSource dataSource, boolean isFirstResource) {
                            imageLoadState.setMidThumbLoaded(true);
                            onImageLoaded(
                              model.toString(),
                              resource.getAbsolutePath(),
                              0, true, false);
                            // A mid thumbnail shown without auto-download leaves the source
                            // unloaded, so the button lets the user fetch it.
                            if (!isAutoDownload) {
                              showDownloadButton();
                            }
                            return false;
                          }

                          @Override
                          public boolean onLoadFailedAtMainThread(
                            GlideException e, Object model, Target<File> target,
                            boolean isFirstResource) {
                            DebugLog.logWithThrowable(4, "ShowImageViewPager", "imageAsyncLoad midThumbnailRequest onLoadFailed", e);

                            imageLoadState.setMidThumbLoaded(false);

                            onImageLoadFailed(e);
                            return false;
                          }
                        });

        imageLoadState.setRequested(true, true, true);

        RequestBuilder<File> requestWithMidThumbnail = midThumbailRequest.thumbnail(thumbnailRequest);
        // Nesting gives the chain source, then mid thumbnail, then thumbnail; the smaller loads
        // fill the view while the larger ones are pending.
        RequestBuilder<File> findRuqestWithAll = srcRequest.thumbnail(requestWithMidThumbnail);
        findRuqestWithAll.submit();
      }
    } else if (isCloudFileType()) {
      if (imageLoadState == null) {
        imageLoadState = new GlideErrorParser();
      }
      imageLoadState.reset();

      // Cloud-file pictures are downloaded by FileDownloadEngine instead of Glide, using imageKey
      // as both key and id and the stored file keys.
      FileDownloadEngine.getInstance().downloadFileForCloudDisk(this.imageKey, this.imageKey, imageInfo.fileName,
          FileTransferEngine.getFileType(this.contentType), this.fileId, this.imageAesKey, this.imageRandomKey,
          this.imageSessionId, this.imageEncryptKey, new FileTransferEngine.DownloadListener() {

        @Override
        public void onFileDownloaded(String downloadedFileId, int result) {
          DebugLog.debug("log", "imageAsyncLoad -> downloadFileForCloudDisk fileId: ",
                      downloadedFileId, "errorCode:", result);

          if (result == 0) {
            imageLoadState.setSrcLoaded(true);
            String downPath = FileDownloadEngine.getDownloadPath(downloadedFileId, getImageInfoOf(ShowImageViewPagerItemView.this).fileName);
            // The downloaded file is stored encrypted, so localPath becomes the decrypted cache
            // path before onImageLoaded reads it.
            localPath = WwFileCrypto.getCacheFilePath("filecache", downloadedFileId, downPath);

            String qyFileId = ShowImageViewPagerItemView.this.getQyFileId();
            QyDiskService.getService().QyDiskReport(6, new String[]{qyFileId});

            SS.reportCount(79505456, "file_download_clicked", 1);

            onImageLoaded(downloadedFileId, localPath, result, false, true);
          } else {
            imageLoadState.setSrcLoaded(false);
            onImageLoadFailed(new GlideException("downloadFileForCloudDisk errorCode: " + result));
          }
        }

        @Override
        public void onDownloadProgressChanged(String downloadedFileId, long downloaded, long total) {
          int progress;
          int max;
          // Over Integer.MAX_VALUE the values are scaled to an int range: for total 4,000,000,000
          // and downloaded 2,000,000,000, progress is about MAX_VALUE/2 and the percentage is 50.
          // Smaller totals are used as they are; for 512 of 1024 the percentage is 50.
          if (total > Integer.MAX_VALUE) {
            progress = Long.valueOf((long) (downloaded * 1.0f / total * Integer.MAX_VALUE)).intValue();
            max = Integer.MAX_VALUE;
          } else {
            progress = Long.valueOf(downloaded).intValue();
            max = Long.valueOf(total).intValue();
          }
          // A zero max, which means the total is unknown, sends no update; the percentage is
          // computed in long so progress times 100 cannot overflow.
          if (max > 0) {
            updateProgressForView(ShowImageViewPagerItemView.this, (int) ((long) progress * 100L / max));
          }
        }
      });
      // Only the source download counts as requested for this branch, so its failure alone reports
      // the page as failed.
      imageLoadState.setRequested(true, false, false);
    } else {
      // Other pictures follow the same three-request scheme as the file-id branch above, using the
      // keys chosen earlier.
      if (imageLoadState == null) {
        imageLoadState = new GlideErrorParser();
      }
      imageLoadState.reset();
      boolean showDownloadButton = false;
      if ((isAutoDownload == false)
          && !FileUtilLocal.isFileExist(srcKey)
          && !srcKey.equals(midThumbnailKey)) {
        showDownloadButton = true;
      }

      boolean finalShowDownloadButton = showDownloadButton;
      RequestBuilder<File> srcRequest =
        srcRequestOptions
                    .onlyRetrieveFromCache(finalShowDownloadButton)
                    .listener(
                      new MainThreadRequestListener<File>() {
                        @Override
                        public boolean onResourceReadyAtMainThread(
                          File resource, Object model, Target<File> target,
                          DataSource dataSource, boolean isFirstResource) {
                          imageLoadState.setSrcLoaded(true);
                          onImageLoaded(
                            model.toString(),
                            resource.getAbsolutePath(),
                            0, false, true);
                          return false;
                        }

                        @Override
                        public boolean onLoadFailedAtMainThread(
                          GlideException e, Object model, Target<File> target,
                          boolean isFirstResource) {
                          DebugLog.logWithThrowable(4, "ShowImageViewPager", "imageAsyncLoad srcRequest onLoadFailed", e);
                          if (finalShowDownloadButton) {
                            showDownloadButton();
                          }
                          imageLoadState.setSrcLoaded(false);
                          onImageLoadFailed(e);
                          return false;
                        }
                      });
      RequestBuilder<File> thumbnailRequest =
        thumbnailRequestOptions
                  .onlyRetrieveFromCache(!FileUtilLocal.isFileExist(thumbnailKey))
                  .listener(
                    new MainThreadRequestListener<File>() {
                      @Override
                      public boolean onResourceReadyAtMainThread(
                          File resource, Object model, Target<File> target,
                          DataSource dataSource, boolean isFirstResource) {
                        imageLoadState.setThumbLoaded(true);
                        onImageLoaded(model.toString(), resource.toString(), 0, false, false);
                        return false;
                      }

                      @Override
                      public boolean onLoadFailedAtMainThread(
                          GlideException e, Object model, Target<File> target,
                          boolean isFirstResource) {
                        DebugLog.logWithThrowable(4, "ShowImageViewPager", "imageAsyncLoad thumbnailRequest onLoadFailed", e);

                        imageLoadState.setThumbLoaded(false);

                        onImageLoadFailed(e);
                        return false;
                      }
               });
      if (srcKey.equals(midThumbnailKey)) {
        imageLoadState.setRequested(true, false, true);

        RequestBuilder<File> request = srcRequest.thumbnail(thumbnailRequest);
        request.submit();
      } else {
        RequestBuilder<File> midThumbailRequest = midThumbailRequestOptions.
          listener(
            new MainThreadRequestListener<File>() {
              @Override
              public boolean onResourceReadyAtMainThread(
                  File resource, Object model, Target<File> target,
                  DataSource dataSource, boolean isFirstResource) {

                imageLoadState.setMidThumbLoaded(true);

                onImageLoaded(model.toString(), resource.getAbsolutePath(), 0, true, false);
                if (!isAutoDownload) {
                  showDownloadButton();
                }
                return false;
              }

              @Override
              public boolean onLoadFailedAtMainThread(
                  GlideException e, Object model,
                  Target<File> target, boolean isFirstResource) {

                DebugLog.logWithThrowable(4, "ShowImageViewPager", "imageAsyncLoad midThumbnailRequest onLoadFailed", e);

                imageLoadState.setMidThumbLoaded(false);

                onImageLoadFailed(e);
                return false;
              }
            }
          );
        imageLoadState.setRequested(true, true, true);

        RequestBuilder<File> requestThumbnail = midThumbailRequest.thumbnail(thumbnailRequest);
        RequestBuilder<File> findRuqest = srcRequest.thumbnail(requestThumbnail);
        findRuqest.submit();
      }
    }
  }

  /**
   * Pictures no larger than 1920 on both sides, or under 100 KiB, load their source at once. For
   * example, 1920x1080 is true; 4000x3000 at 2 MB is false; 4000x3000 at 50,000 bytes is true.
   */
  public boolean shouldAutoDownload() {
    return (this.imageWidth <= 1920 && this.imageHeight <= 1920)
        || this.fileSize < 102400L;
  }

  public void showDownloadButton() {
    this.downloadButton.setVisibility(View.VISIBLE);
    // The label shows the file size formatted in the account's locale.
    this.downloadButton.setText(
        String.format(WwUtil.getStringForLocale(null, AccountUtil.getLocale(), StringRes10.view_original_image_format), FileUtil.formatSize(this.fileSize)));
    this.downloadButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The click turns on progress text, disables the button and starts mock progress before
        // the real source load begins.
        setDownloadShownOf(ShowImageViewPagerItemView.this, true);
        disableSaveForView(ShowImageViewPagerItemView.this);
        loadSourceImage();
      }
    });
  }

  /**
   * Visibility of the button and its bar follows whether bottomButtonTitle is empty; the click
   * handler reads the listener at click time, so a listener set later still receives it.
   */
  public final void updateBottomButton() {
    if (StringUtil.isEmpty(bottomButtonTitle)) {
      StatusBarUtil.setViewVisible(bottomButton, false);
      StatusBarUtil.setViewVisible(bottomButtonBar, false);
    } else {
      StatusBarUtil.setViewVisible(bottomButton, true);
      StatusBarUtil.setViewVisible(bottomButtonBar, true);
      bottomButton.setText(bottomButtonTitle);
      bottomButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (getPageItemListenerOf(ShowImageViewPagerItemView.this) != null) {
            getPageItemListenerOf(ShowImageViewPagerItemView.this)
                .onBottomButtonClick(getImageInfoOf(ShowImageViewPagerItemView.this));
          }
        }
      });
    }
  }

  public void setBottomBtnTitle(String title) {
    bottomButtonTitle = title;
    updateBottomButton();
  }

  /**
   * Loads only the source: FTN pictures use imageKey when a source exists and the mid key
   * otherwise, and a failure calls onImageLoaded with error 1, which shows an error toast.
   */
  public void loadSourceImage() {
    DebugLog.log(3, "ShowImageViewPager", "loadSrcImage: " + this.contentType + ", " + this.imageKey);
    MainThreadRequestListener<File> requestListener = new MainThreadRequestListener<File>() {
      @Override
      public boolean onResourceReadyAtMainThread(
          File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        DebugLog.log(4, "ShowImageViewPager", "loadSrcImage onResourceReady: " + StringUtil.objectToString(model));

        onImageLoaded("", resource.getAbsolutePath(), 0, false, true);
        return false;
      }

      @Override
      public boolean onLoadFailedAtMainThread(
          GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        DebugLog.logWithThrowable(4, "ShowImageViewPager", "loadSrcImage", e);
        onImageLoaded("", "", 1, false, true);
        return false;
      }
    };
    if (MessageItem.isFileIdModePic(this.contentType)) {
      ImageFileId srcFileId = getSrcImageFileId();
      if (MessageItem.isFtnPic(this.contentType)) {
        srcFileId.key = this.hasSrcImage ? this.imageKey : this.midThumbnailKey;
      } else {
        srcFileId.key = this.imageKey;
      }
      FileCacheManager.getInstance().loadByFileIdWithListener(getContext(), srcFileId, requestListener).submit();
    } else {
      FileCacheManager.getInstance()
                      .loadLocal(getContext(), this.localPath, 3)
                      .listener(requestListener)
                      .submit();
    }
  }

  /**
   * Without a state object nothing is reported. A failure is reported only when every requested
   * load failed or the parsed code is 3000; partial failures while another request may still
   * succeed are ignored.
   */
  public void onImageLoadFailed(GlideException e) {
    DebugLog.verbose("ShowImageViewPager", "loadFailedCallBack");
    if (imageLoadState == null) {
      DebugLog.verbose("ShowImageViewPager", "loadFailedCallBack  imageLoadState is null. ");
      return;
    }
    int errorCode = imageLoadState.getErrorCode(e);
    DebugLog.verbose("ShowImageViewPager", "loadFailedCallBack  errorCode:" + errorCode);

    if (!imageLoadState.isAllFailed() && 3000 != errorCode) {
      DebugLog.verbose("ShowImageViewPager", "loadFailedCallBack  imageLoadState is not all failed .");
      return;
    }

    // A reported failure hides the spinner and marks imageInfo as not loaded with the error code
    // before telling the adapter.
    hideProgress();
    this.imageInfo.isLoaded = false;
    this.imageInfo.isLoadSuccess = false;
    this.imageInfo.errorCode = errorCode;
    if (this.pageLoadFailedListener != null) {
      pageLoadFailedListener.onItemLoadFailed(this.position, errorCode);
    }
  }

  /**
   * Reflects the emoji view's visibility, which tryShowGifEmoji sets before its lookup and clears
   * when the lookup fails.
   */
  public final boolean isEmojiShowing() {
    return (this.emojiView.getVisibility() == View.VISIBLE);
  }

  public final boolean isSrcImageCached() {
    return FileCacheManager.getInstance().isCached(this.imageKey, getImageSizeType());
  }

  /**
   * Cloud files are messageType 17 or contentType 221; they load through the cloud-disk download
   * branch.
   */
  public final boolean isCloudFileType() {
    return messageType == 17 || contentType == 221;
  }

  /**
   * Returns "" when imageInfo has no QyDisk file; the id is used for the download report.
   */
  public String getQyFileId() {
    String qyFileId = "";
    Object object = imageInfo.qyDiskFile;
    if (object != null) {
      qyFileId = ((IQyDiskFile) object).getFileId();
    }
    DebugLog.verbose("ShowImageViewPager", "ww306_support_file_tracing qyFileId", qyFileId);
    return qyFileId;
  }

  /**
   * Every load result ends here. The large view is shown and the spinner hidden before the error
   * check, so an error shows a toast but keeps the view visible. A result that turns out to be a
   * GIF is switched to the emoji view instead.
   */
  public void onImageLoaded(String path, String localPath, int errorCode, boolean isMid, boolean isSrc) {
    DebugLog.verbose("ShowImageViewPager", "IntensifyImageView", path, localPath, errorCode, isSrc);
    bigImageView.setVisibility(View.VISIBLE);
    hideProgress();
    if (errorCode != 0) {
      ToastUtil.showErrorToast(WwUtil.getString(StringRes10.image_load_failed), 3);
      return;
    }
    this.localPath = localPath;
    if (tryShowGifEmoji()) {
      return;
    }
    // Only a source image removes the download button, progress text and save icon; thumbnails
    // leave them so the user can still fetch the source.
    if (isSrc) {
      downloadButton.setVisibility(View.GONE);
      showProgressText = false;
      saveIconView.setVisibility(View.GONE);
    }
    // Only mid and source results update imageInfo.localPath, so save and share use the better
    // file and not the small thumbnail.
    if (isMid | isSrc) {
      if (imageInfo != null) {
        this.imageInfo.localPath = localPath;
        DebugLog.debug("ShowImageViewPager", "mLocalPath: " + this.imageInfo.localPath);
      }
    }

    String bmpPath = "";
    // The large view is given a non-BMP copy of the file, converted when it does not exist yet; an
    // exception during conversion leaves the path empty and nothing is shown.
    try {
      bmpPath = ImageUtils.getNotBmpPath(localPath);
      if (!FileUtil.exists(bmpPath)) {
        bmpPath = ImageUtils.transToNotBmpFormat(localPath);
      }
    } catch (Throwable err) {
      DebugLog.verbose("ShowImageViewPager", "loadLargeImageCallback getNotBmpPath err", err.getMessage());
    }

    if (StringUtil.isEmpty(bmpPath)) {
      return;
    }
    showLocalImage(path, bmpPath);

    // Published after each shown image so listeners on the downloader topic can react.
    WwUtil.getEventCenter().publish("topic_show_image_file_downloader", 262, 0, 0, null);
  }

  /**
   * The size read from the file is passed to the large view so it can tile without decoding the
   * whole picture; the listener receives 1 while imageInfo is not yet marked as loaded and 0
   * afterwards.
   */
  public final void showLocalImage(String imagePath, String localPath) {
    Point size = ImageUtils.getBitmapSizeFromFile(localPath);
    configureImageView(size);
    bigImageView.setImage(ImageRequestFactory.fromUri(Uri.fromFile(new File(localPath))).withDimensions(size.x, size.y));

    this.currentImagePath = localPath;

    if (null != this.pageItemListener) {
      this.pageItemListener.onImageShown(imagePath, !this.imageInfo.isLoaded ? 1 : 0);
    }
  }

  public final void configureImageView(Point imageSize) {
    // A tile density of 160 sets how finely the large view decodes tiles; the event listener is
    // created once and reused across later loads of the same page.
    bigImageView.setMinimumTileDpi(160);
    if (bigImageListener == null) {
      bigImageListener = new DefaultImageEventListener(bigImageView);
    }

    this.bigImageView.setOnImageEventListener(bigImageListener);
    bigImageView.setMinimumScaleType(1);

    // Tap and long-press handlers are attached again on each shown image, which replaces the
    // earlier ones.
    bigImageView.setOnSingleTapListener(tapped -> onSingleTapImage(tapped));
    bigImageView.setOnLongClickListener(clicked -> onImageLongClick(clicked));
  }

  /**
   * The listener is told first, then the background color is refreshed for the view modes that use
   * it.
   */
  public final void handleSingleTap() {
    if (pageItemListener != null) {
      pageItemListener.onItemImageSingleTapEvent(bigImageView);
    }
    updateBackgroundColor();
  }

  private void onSingleTapImage(boolean tapped) {
    handleSingleTap();
  }

  private boolean onImageLongClick(View view) {
    showLongPressMenu();
    return true;
  }

  private void onEmojiClick(View view) {
    handleSingleTap();
  }

  private boolean onEmojiLongClick(View view) {
    showLongPressMenu();
    return true;
  }

  private void onFrameClick(View view) {
    handleSingleTap();
  }

  /**
   * Removing the pending runnable matters as much as hiding the bar: a load that ends within 500
   * ms would otherwise see the bar appear afterwards.
   */
  public final void hideProgress() {
    handler.removeCallbacks(showProgressRunnable);
    progressBar.setVisibility(View.GONE);
  }

  public void resetImage() {
    bigImageView.reset();
  }

  public final boolean isWxCodeScan() {
    String scanSource = this.scanSource;
    if (scanSource != null && scanSource.toLowerCase().equals("wx_code")) {
      if (StringChecks.isEmpty(scanCode)) {
        return false;
      }
      boolean startsWith;
      try {
        startsWith = scanCode.toLowerCase().startsWith("http");
      } catch (Exception e) {
        return false;
      }
      return !startsWith;
    }
    return false;
  }

  @Override
  public void onTPFEvent(String topic, int type, int arg1, int arg2, Object data) {
    // Mock-progress events carry no value, so the progress for this messageId is read from the
    // store as a fraction and scaled to a percentage; 0 is skipped.
    if (TextUtils.equals(topic, "event_topic_mock_progress") && type == 100) {
      int progress = (int) (CloudProgressStore.getInstance().getProgress(messageId) * 100.0F);
      if (progress > 0) {
        updateProgressText(progress);
      }
    }
  }

  @Override
  public void onTPFEvent(TpfEvent event) {
    // Event-style delivery is handed to the dispatcher, which routes it to this handler.
    TpfEventDispatcher.dispatch(this, event);
  }

  @Override
  public boolean useNewMode() {
    return TpfEventDispatcher.useNewMode(this);
  }

  public void setOnPagerItemEventListener(PageItemEventListener listener) {
    pageItemListener = listener;
  }

  public void setOpenWaterMask(boolean openWaterMask) {
    this.openWaterMask = openWaterMask;
  }

  public void setPageItemLoadFailedListener(PagerItemLoadFailedListener listener) {
    pageLoadFailedListener = listener;
  }

  /**
   * These static helpers give anonymous classes and lambdas above a single entry point to instance
   * methods and fields, each taking the view as its first argument.
   */
  public static void runScanAction(ShowImageViewPagerItemView view, String scanCode) {
    view.handleScanAction(scanCode);
  }

  public static void cancelFavoriteAction(ShowImageViewPagerItemView view) {
    view.cancelFavorite();
  }

  public static void hideProgressForView(ShowImageViewPagerItemView view) {
    view.hideProgress();
  }

  public static void shareImageToWx(ShowImageViewPagerItemView view) {
    view.shareToWechat();
  }

  public static void updateProgressForView(ShowImageViewPagerItemView view, int progress) {
    view.updateProgressText(progress);
  }

  public static void saveImageFileForView(ShowImageViewPagerItemView view, File file, Object model) {
    view.saveImageFile(file, model);
  }

  public static void showSaveErrorForView(ShowImageViewPagerItemView view, GlideException e) {
    view.showSaveError(e);
  }

  public static void setLoadingForView(ShowImageViewPagerItemView view, boolean loading) {
    view.setLoading(loading);
  }

  public static void disableSaveForView(ShowImageViewPagerItemView view) {
    view.disableSaveButton();
  }

  public static Context getContextOf(ShowImageViewPagerItemView view) {
    return view.context;
  }

  public static long getConversationIdOf(ShowImageViewPagerItemView view) {
    return view.conversationId;
  }

  public static ImageMessageInfo getImageInfoOf(ShowImageViewPagerItemView view) {
    return view.imageInfo;
  }

  public static long getMessageIdOf(ShowImageViewPagerItemView view) {
    return view.messageId;
  }

  public static long getMessageSeqIdOf(ShowImageViewPagerItemView view) {
    return view.messageSeqId;
  }

  public static long getMessageLocalIdOf(ShowImageViewPagerItemView view) {
    return view.messageLocalId;
  }

  public static PageItemEventListener getPageItemListenerOf(ShowImageViewPagerItemView view) {
    return view.pageItemListener;
  }

  public static ProgressBar getProgressBarOf(ShowImageViewPagerItemView view) {
    return view.progressBar;
  }

  public static String getScanCodeOf(ShowImageViewPagerItemView view) {
    return view.scanCode;
  }

  public static void setDownloadShownOf(ShowImageViewPagerItemView view, boolean shown) {
    view.showProgressText = shown;
  }

  public static void openChatImageEditor(ShowImageViewPagerItemView view) {
    view.openImageEditor();
  }

  public static void forwardSelectedImage(ShowImageViewPagerItemView view) {
    view.forwardSelectedImageItem();
  }

  public static void handleDecodedUrlOf(ShowImageViewPagerItemView view, String sourceText, String decodedText) {
    view.handleQrRecognized(sourceText, decodedText);
  }

  public static void reloadImageOf(ShowImageViewPagerItemView view) {
    view.reloadImageOnDisplay();
  }

  public static void requestSaveOf(ShowImageViewPagerItemView view) {
    view.requestStoragePermission();
  }

  public static long getCloudConversationIdOf(ShowImageViewPagerItemView view, long conversationId) {
    return view.getConversationIdForKind(conversationId);
  }

  public static void saveImageOf(ShowImageViewPagerItemView view) {
    view.saveImage();
  }

  public static void addToCloudDiskOf(ShowImageViewPagerItemView view) {
    view.openCloudDiskComment();
  }

  public static void addFavoriteOf(ShowImageViewPagerItemView view) {
    view.addToFavorites();
  }

  public static void forwardToCloudDiskOf(ShowImageViewPagerItemView view) {
    view.forwardToCloudDisk3();
  }

  /**
   * The context may be a wrapper, so it is unwrapped to reach the Activity.
   */
  public final Activity getActivity() {
    return (Activity) WwUtil.unwrapActivity(getContext());
  }

  /**
   * A null file is ignored. Otherwise the file is imported into the system gallery with a toast
   * for the result, and any exception is only logged.
   */
  public final void saveImageFile(File file, Object resource) {
    DebugLog.debug("ShowImageViewPager", "goSaveImage, model: " + StringUtil.objectToString(resource));

    if (file == null) return;

    String path = file.getAbsolutePath();
    DebugLog.debug("ShowImageViewPager", path);
    try {
      if (!ImageUtils.importImage(path)) {
        ToastUtil.showToast(WwUtil.getString(StringRes10.save_image_failed), 1);
      } else {
        ToastUtil.showToast(WwUtil.getString(StringRes10.save_image_success), 1);
      }
    } catch (Exception e1) {
      DebugLog.error("ShowImageViewPager", e1);
    }
  }

  public final void showSaveError(GlideException e) {
    ToastUtil.showToast(WwUtil.getString(StringRes10.save_image_failed), 1);
    DebugLog.logWithThrowable(4, "ShowImageViewPager", "goSaveImage", e);
  }

  /**
   * Loading dialogs exist only on SuperActivity hosts; other contexts show nothing.
   */
  private void setLoading(boolean loading) {
    if (!(getContext() instanceof SuperActivity)) {
      return;
    }
    SuperActivity superActivity = (SuperActivity) getContext();
    if (loading) {
      superActivity.showProgress(WwUtil.getString(StringRes10.loading));
      return;
    }
    superActivity.dismissProgress();
  }

  @Override
  public void onEmojiUpdateResult(boolean result, int errorCode, EmojiInfo emoji) {
    setLoading(false);
    if (result) {
      ToastUtil.showSuccessToast(StringRes10.add_expression_success);
      WwUtil.getEventCenter().publish("event_topic_expression_update", 100, 0, 0, null);
    } else {
      ToastUtil.showIconToast(WwUtil.getString(StringRes10.add_expression_failed), DrawableRes5.toast_fail_icon);
    }
  }

  /**
   * Opens the comment screen for the stored cloud-disk path.
   */
  public final void openCloudDiskComment() {
    Intent intent = CloudDiskManager.getInstance()
                            .obtainIntent_CloudDiskCommentActivity(context, cloudDiskPath);
    WwUtil.startActivitySafely(context, intent);
  }

  /**
   * The order of checks is the app switch, then local mode, then the message-type rules in
   * canShowCloudDisk.
   */
  public final boolean canForwardToCloudDisk() {
    if (!CloudDiskService.getInstance().isCloudDiskAppEnabled()) {
      return false;
    }

    if (isLocalMode) {
      return false;
    }

    return canShowCloudDisk();
  }

  public final boolean canShowCloudDisk() {
    // Types 2, 5, 1 and 7 are allowed unless encryption is on; types 3, 4, 10 and 11 are always
    // allowed; every other type returns false.
    if (messageType == 2 || messageType == 5 || messageType == 1 || messageType == 7) {
      if (EncryptionChecker.isEncryptEnabled()) {
        return false;
      }
      MessageManager.getInstance().getMessageItemBySub(conversationId, messageId, (int) messageLocalId);
      return true;
    }
    if (messageType == 3 || messageType == 4 || messageType == 10 || messageType == 11) {
      ChatBriefHelper.getInstance().getSelectedMessageEntity();
      return true;
    }
    return false;
  }

  /**
   * 临时拷贝图片到cloudDisk的缓存图片
   */
  public final String copyToTempCacheImage(String orignImagePath) {
    // An empty source path returns "" without copying. The copy is named from the current time in
    // milliseconds, so two copies made in the same millisecond get the same path.
    if (StringUtil.isEmpty(orignImagePath)) {
      return "";
    }
    long time = System.currentTimeMillis();
    String relativeImageFilePath = CloudDiskManager.getInstance().getTempCacheImagePath(String.valueOf(time));
    FileUtil.copyFile(orignImagePath, relativeImageFilePath);
    return relativeImageFilePath;
  }

  public final void forwardToCloudDisk3() {
    // Types 3 and 5 forward the selected entity's message, falling back to a message lookup when
    // nothing is selected.
    if (messageType == 3 || messageType == 5) {
      CollectionItem selectedItem = ChatBriefHelper.getInstance().getSelectedMessageEntity();
      if (selectedItem != null) {
        CloudDiskService.getInstance().forwardToCloudDisk((Activity) context, selectedItem.getMessage());
      } else {
        forwardToQyDisk();
      }
    } else if (messageType == 4
        || messageType == 7
        || messageType == 10
        || messageType == 11) {
      // Types 4, 7, 10 and 11 forward a file copy, and only when a local path is known; otherwise
      // nothing happens.
      if (imageInfo != null && !StringUtil.isEmpty(imageInfo.localPath)) {
        // 拷贝到缓存再转发
        String copyOrignImagePath = copyToTempCacheImage(imageInfo.localPath);
        CloudDiskService.getInstance().forwardToCloudDisk((Activity) context, copyOrignImagePath,
            CloudDiskManager.getInstance().generateImageFileName(copyOrignImagePath));
      }
    } else {
      forwardToQyDisk();
    }
  }

  /**
   * With no conversation item found, an id wrapper is built from the raw value; 105 is the request
   * code the editor returns with.
   */
  public final void openImageEditor() {
    ConversationItem item = ConversationEngine.getInstance().getConversationItem(this.conversationId);

    ConversationID conversationId = (item == null) ? new ConversationID(this.conversationId) : item.getConversationID();
    ImageEditActivity.start(getActivity(), conversationId, this.currentImagePath, 105);
  }

  public final void handleScanAction(String scanCode) {
    // When the helper handles the code the host Activity closes; otherwise the decoded text is
    // handled locally by handleQrRecognized.
    AccountManager3.getInstance().needGetUrlActionCodeWithCheck_ScanHelper(getContext(), this.scanCode, this.scanSource,
        new ScanHelperApi.UrlActionCallback() {
      @Override
      public boolean onUrlAction(String decodedText, String sourceText, boolean handled, int code) {
        if (handled) {
          if (getContextOf(ShowImageViewPagerItemView.this) instanceof Activity) {
            ((Activity) getContextOf(ShowImageViewPagerItemView.this)).finish();
          }
        } else {
          handleDecodedUrlOf(ShowImageViewPagerItemView.this, sourceText, decodedText);
        }
        return true;
      }
    });
  }

  /**
   * 二维码识别
   */
  public final void handleQrRecognized(String sourceText, String decodedText) {
    // The checks run in order and the first match wins: the code-scan helper, then document links,
    // then web URLs by prefix, and for non-web text a zip-app prefix, the wx scheme, or the
    // generic result page.
    if (TextUtils.isEmpty(decodedText)) {
      return;
    }
    if (WxCodeScanHelper.getInstance().jumpWxCodeScan((Activity) getContext(), sourceText, decodedText, true, null, 3)) {
      return;
    }
    if (CollectUrlChecker.getInstance().isMailDocUrl(decodedText)
        || CollectUrlChecker.getInstance().isTcnt2DocUrl(decodedText)
        || CollectUrlChecker.getInstance().isTencentOfficeUrl(decodedText)
        || CollectUrlChecker.getInstance().isCollectUrl(decodedText)) {
      CollectUrlChecker.getInstance().openDoc(decodedText, 0L, (Activity) getContext());
      return;
    }
    if (WwUtil.isWebUrl(decodedText)) {
      Uri.parse(decodedText).getHost();
      // The two friend-code prefixes are passed to the account helper with a SaaS check.
      if (decodedText.startsWith("https://work.weixin.qq.com/u/")
          || decodedText.startsWith("https://work.weixin.qq.com/ct")) {
        AccountManager3.getInstance().handleFriendQrCodeWithSaasCheck_ScanHelper(null, decodedText);
      } else if (decodedText.startsWith("/wework_admin/hongbao_lishi_pay?param=")) {
        // 38 is the length of the matched prefix, so lishiParam is everything after it; an empty
        // parameter does nothing.
        String lishiParam = decodedText.substring(decodedText.indexOf("/wework_admin/hongbao_lishi_pay?param=") + 38);
        if (!StringUtil.isEmpty(lishiParam)) {
          PayStatusManager.getInstance().sendLishiBuyAndPay(lishiParam, new LishiBuyAndPayCallback() {
            @Override
            public void onLishiBuyResult(int errorCode, String errorMsg) {
              if (errorCode != 0) {
                AccountManager.getInstance().startActivity_BuyLishiFailedActivity(errorCode, errorMsg);
              }
            }
          });
          if (context instanceof Activity) {
            ((Activity) context).finish();
          }
        }
      } else if (decodedText.startsWith("http://weixin.qq.com/r/")
                 || decodedText.startsWith("https://weixin.qq.com/r/")) {
        // Contact lookup needs a profile. A found user opens the contact page and closes this one,
        // a null user shows a not-found dialog, code 10506 shows token verification, and any other
        // code goes through the host check.
        if (AccountManager3.getInstance().isProfileExist()) {
          ContactService.getService().GetContactByWXCode(decodedText,
            new IGetUserOrWeixinCallback() {
              @Override
              public void onResult(int result, User user, byte[] vid) {
                if (result == 0) {
                  if (user != null) {
                    ContactNavigator.getInstance().startByFriendType_ContactDetailActivity(
                        getContextOf(ShowImageViewPagerItemView.this), user, 103);
                    if (getContextOf(ShowImageViewPagerItemView.this) instanceof Activity) {
                      ((Activity) getContextOf(ShowImageViewPagerItemView.this)).finish();
                    }
                  } else {
                    DialogHelper.showDialog(getContextOf(ShowImageViewPagerItemView.this),
                        WwUtil.getString(StringRes10.wx_user_not_found),
                        null,
                        WwUtil.getString(StringRes10.dialog_ok),
                        null,
                        new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialogInterface, int which) {
                          }
                        });
                  }
                } else if (result == 10506) {
                  AccountManager3.getInstance().showTokenVerifyDialog_TokenVerifyJumper(getContextOf(ShowImageViewPagerItemView.this));
                } else {
                  DebugLog.error("ShowImageViewPager", "GetContactByWXCode error ", result);
                  LinkTextFormatter.checkUrlHost(getContextOf(ShowImageViewPagerItemView.this), Uri.parse(decodedText).getHost(),
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialogInterface, int which) {
                        if (getContextOf(ShowImageViewPagerItemView.this) instanceof Activity) {
                          ((Activity) getContextOf(ShowImageViewPagerItemView.this)).finish();
                        }
                      }
                    });
                }
              }
            });
        }
      } else if (decodedText.startsWith("http://weixin.qq.com/g/")
                 || decodedText.startsWith("https://wx.tenpay.com/f2f")) {
        // 微信群二维码与收款码不在此处理
      } else if (decodedText.startsWith("https://open.weixin.qq.com/connect/confirm")) {
        FeedbackService.getInstance()
           .startWebActivity(null, WwUtil.buildUrl("http://wwlocal.qq.com/wework_admin/wechat_scan"));
        if (context instanceof Activity) {
          ((Activity) context).finish();
        }
      } else if (Uri.parse(decodedText).getScheme() == null) {
        if (LinkTextFormatter.checkUrlHost(context, Uri.parse("http://" + decodedText).getHost(), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            if (getContextOf(ShowImageViewPagerItemView.this) instanceof Activity) {
              ((Activity) getContextOf(ShowImageViewPagerItemView.this)).finish();
            }
          }
        })) {
          FeedbackService.getInstance().startWebActivity(null, decodedText);
        }
      } else if (!"http".equalsIgnoreCase(Uri.parse(decodedText).getScheme())
                 && !"https".equalsIgnoreCase(Uri.parse(decodedText).getScheme())) {
        QrScanResultActivity.start(context, decodedText);
      } else {
        DebugLog.debug("ShowImageViewPager", "handleDecode", decodedText);
        // Meeting links are tried before the host check; a match opens the meeting screen and
        // stops here.
        if (VoipMeetingService.getInstance().isVoipMeetingAppointShareUrl(decodedText)) {
          VoipMeetingJumper.getInstance().jumpToVoipMeetingDetailByAppointShareLink(context, decodedText);
          return;
        }
        if (MeetingHomeLauncher.getInstance().checkJumpToMeetingDetail(decodedText)) {
          return;
        }
        if (LinkTextFormatter.checkUrlHost(context, Uri.parse(decodedText).getHost(), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            if (getContextOf(ShowImageViewPagerItemView.this) instanceof Activity) {
              ((Activity) getContextOf(ShowImageViewPagerItemView.this)).finish();
            }
          }
        })) {
          FeedbackService.getInstance().startWebActivity_QRJumpUtil(decodedText);
          if (context instanceof Activity) {
            ((Activity) context).finish();
          }
        }
      }
    } else if (decodedText.startsWith(FeedbackService.getInstance().getZipAppPrefix_ZipAppContainerUtil())) {
      DebugLog.verbose("ShowImageViewPager", "doHandleQrRecognized, is a zipapp url");
      AccountManager3.getInstance().openQrcodeZipapp_ScanHelper(decodedText, (FragmentActivity) context);
    } else if (decodedText.startsWith("wx://")) {
      LinkTextFormatter.handleWxScheme(context);
    } else {
      QrScanResultActivity.start(context, decodedText);
    }
  }
}
