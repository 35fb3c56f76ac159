/*
 * Shows one video or audio message as a pager page and drives the embedded player for it.
 * setVideoInfo copies the message fields into this view and draws a thumbnail, or a placeholder
 * for audio. A play tap goes through onPlayButtonClick, which asks getFileState whether a local
 * file exists (257) or what the download engine reports. If no file exists, it starts a download;
 * progress, finish and failure come back as events to onTPFEvent, which updates the icon and
 * progress bar through updateDownloadState and finally calls prepareAndPlay. Nearly every method
 * reads the fields filled by setVideoInfo, so that call has to come before play, long-press and
 * save actions.
 */
package com.tencent.wework.msg.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.DownloadProgressBar;
import com.tencent.wework.common.views.JZVideoPlayerStandard2;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.views.RoundProgressBar;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.notification.WeworkNotificationListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatBriefHelper;
import unnamed.CollectionItem;
import unnamed.ContactChooseService;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.CustomAlbumEngine;
import unnamed.DefaultPlayerCallback;
import unnamed.DialogHelper;
import unnamed.DialogItem;
import unnamed.DrawableRes5;
import unnamed.FeedbackService;
import unnamed.FileCacheManager;
import unnamed.FileTransferEngine;
import unnamed.FlutterIntentFactory;
import unnamed.ForwardIntentHelper;
import unnamed.IdRes4;
import unnamed.ImageFileId;
import unnamed.ImageMessageInfo;
import unnamed.LayoutRes5;
import unnamed.Logger3;
import unnamed.MessageDelegate;
import unnamed.MessageItemFactory;
import unnamed.PageItemEventListener;
import unnamed.PermissionHelper;
import unnamed.PlayerManager;
import unnamed.StringRes10;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewUtil;
import unnamed.WwLog;

/**
 * Implementing MessageDelegate lets the page receive download and page-selection topics through
 * onTPFEvent. Implementing DownloadProgressBar.OnBackClickListener routes a back click into
 * pausing the download.
 */
public class ShowVideoViewPagerItemView extends RelativeLayout implements OnClickListener, DownloadProgressBar.OnBackClickListener, MessageDelegate {
    public ImageView playIcon;
    public RoundProgressBar progressBar;
    public PhotoImageView photoView;
    public TextView deleteButton;
    public JZVideoPlayerStandard2 videoPlayer;

    /**
     * Thumbnail source copied from fileUrl. It may be a URL, a local file path or a value used as
     * a file id when loading from cache.
     */
    public String imagePath = null;
    /**
     * Local path from the message info. getVideoPath prefers it when the file exists and the path
     * contains "/decript/".
     */
    public String videoPath = null;
    /**
     * File id used as the download-engine key and compared with the data of download events to
     * decide whether an event belongs to this page.
     */
    public String videoId = null;
    public String ftnFileId;
    public long msgId;
    public byte[] fileHash;
    public byte[] aesKey;
    public long fileSize;
    /**
     * Size passed to thumbnail loading and to the downloads. setVideoInfo replaces zero with
     * fileSize.
     */
    public long thumbnailSize;
    public int width;
    public int height;
    /**
     * Page index compared with p1 of selection event 260, so that only the matching page starts
     * playing.
     */
    public int position;
    public Context context;

    public long durationMs;
    public byte[] fileKey;

    /**
     * When true, downloadVideo takes the downloadEncryptedVideo path instead of the plain
     * download.
     */
    public boolean isFtnFile = false;

    public long conversationId;
    public long msgSeq;
    public long senderId;
    public boolean openWaterMask;
    public PageItemEventListener itemEventListener = null;

    public ImageMessageInfo videoInfo;
    /**
     * Selects which long-press actions appear, how the conversation id is resolved, how encryption
     * is checked and how cloud-disk forwarding is done. Values 1 to 5 and 9 are tested in this
     * class.
     */
    public int sceneType;
    public byte[] thumbnailKey;
    public byte[] thumbnailIv;

    public boolean silentPlay = false;

    /**
     * When true the player shows audioName and a placeholder drawable instead of a thumbnail, and
     * file names come from MessageItem.getAudioName.
     */
    public boolean audioViewType = false;
    public String audioName = "";
    public int messageType;

    public WeworkNotificationListener notificationListener = null;

    /**
     * Set by checkNetworkState: 0 when not connected, 1 on Wi-Fi, 2 when connected some other way.
     * Only zero versus non-zero decides whether a download starts.
     */
    public int networkState = 0;
    /**
     * Last state passed to setCurrentState. The player view is visible only while this is 256 or
     * 257.
     */
    public int currentState = 256;
    /**
     * Counts player errors whose what is 1. When it reaches exactly three, the cached files are
     * deleted.
     */
    public int retryCount = 0;

    public ShowVideoViewPagerItemView(Context context) {
        this(context, null);
    }

    /**
     * initView runs here, so every child view and the player are bound before any setter or
     * setVideoInfo call.
     */
    public ShowVideoViewPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Looks the message up with resolveId, so scene 5 maps the id through the conversation engine
     * first. context must be an Activity, or the cast throws ClassCastException.
     */
    public void onMessageToQyDisk() {
        Logger3.d("ShowVideoViewPagerItemView", "onMessageToQyDisk");
        FlutterIntentFactory.get().forwardToCloudDisk((Activity) this.context, MessageManager.getInstance().getMessageItemBySub(resolveId(conversationId), msgId, (int) msgSeq));
    }

    /**
     * Inflates the layout with this view as its attached parent, binds the photo, play icon,
     * progress bar and delete button, then hands the player setup to initPlayer.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(LayoutRes5.item_show_photo, this, true);

        photoView = findViewById(IdRes4.item_show_photo_image);
        // 播放按钮
        playIcon = findViewById(IdRes4.item_show_photo_play_icon);
        // 播放进度
        progressBar = findViewById(IdRes4.item_show_photo_download_progress);
        photoView.setCircularMode(false);
        // 删除按钮
        deleteButton = findViewById(IdRes4.item_show_photo_delete);
        deleteButton.setOnClickListener(this);

        initPlayer();
    }

    /**
     * Clears the message identity so a recycled page cannot match events for its old video.
     * videoPath becomes "" rather than null, which the isEmpty checks treat as absent. Keys,
     * hashes, sceneType and audioViewType keep their old values.
     */
    public void resetState() {
        videoInfo = null;
        imagePath = null;
        videoId = null;
        videoPath = "";
        conversationId = 0;
        msgId = 0;
        msgSeq = 0;
        fileSize = 0;
        thumbnailSize = 0;
        width = 0;
        height = 0;
        durationMs = 0;
    }

    /**
     * Stores the info and copies its fields, then redraws. When fileUrl, imageSource and
     * videoSource are all null, it returns right after storing videoInfo, leaving the other fields
     * from the previous message and the view unchanged.
     */
    public void setVideoInfo(ImageMessageInfo info) {
        videoInfo = info;

        imagePath = videoInfo.fileUrl;
        if (imagePath == null && videoInfo.imageSource == null && videoInfo.videoSource == null) {
            return;
        }

        videoId = videoInfo.fileId;
        ftnFileId = videoInfo.ftnFileId;
        videoPath = videoInfo.videoPath;
        Logger3.d("ShowVideoViewPagerItemView", "setVideoInfo mImagePath: ", imagePath, " mVideoPath: ", videoPath);
        conversationId = videoInfo.conversationId;
        msgId = videoInfo.messageId;
        senderId = videoInfo.senderId;
        msgSeq = videoInfo.msgSeq;
        fileSize = videoInfo.fileSize;
        thumbnailSize = videoInfo.thumbnailSize;
        height = videoInfo.picHeight;
        width = videoInfo.picWidth;
        durationMs = videoInfo.durationMs;
        sceneType = videoInfo.sceneType;

        fileHash = videoInfo.fileHash;
        fileKey = videoInfo.fileKey;
        isFtnFile = videoInfo.isFtnFile;
        aesKey = videoInfo.aesKey;
        // The thumbnail key arrives as a string and is turned into UTF-8 bytes, while the IV is
        // already a byte array.
        thumbnailKey = StringUtil.toUtf8Bytes(videoInfo.thumbnailKey);
        thumbnailIv = videoInfo.thumbnailIv;
        messageType = videoInfo.messageType;

        silentPlay = videoInfo.silentPlay;

        // Decides audio versus video in order of preference: the stored message item, then the
        // extension of videoPath, then the info's fileName. If none applies, the previous
        // audioViewType and audioName stay.
        MessageItem item = MessageManager.getInstance().findMessageItem(conversationId, senderId, msgId, (int) msgSeq);
        if (item != null) {
            audioViewType = item.isAudioViewType();
            audioName = item.getName();
        } else if (!TextUtils.isEmpty(videoPath)) {
            audioViewType = FileUtil.getFileType(videoPath) == FileUtil.FileType.audio;
            audioName = FileUtil.getNameWithoutSuffix(videoPath);
        } else if (!TextUtils.isEmpty(videoInfo.fileName)) {
            audioViewType = FileUtil.getFileType(videoInfo.fileName) == FileUtil.FileType.audio;
            audioName = videoInfo.fileName;
        }
        // Example: a thumbnailSize of 0 with a fileSize of 5,000,000 makes later thumbnail loads
        // and downloads use 5,000,000 as the size.
        if (thumbnailSize == 0) {
            thumbnailSize = fileSize;
        }

        updateImageView();
    }

    /**
     * Picks the photo source in priority order: file-id mode when videoId is set and the message
     * type allows it, then a URL, then imagePath as a file id for video only. An audio item with a
     * non-URL path therefore gets no photo. After that it attaches the listeners and sets up the
     * player and the play icon.
     */
    public final void updateImageView() {
        if (!TextUtils.isEmpty(videoId) && MessageItem.isFileIdModeVideoThumbnailPic(messageType)) {
            if (MessageItem.isFtnVideoThumbnailPic(messageType)) {
                // The FTN variant loads by ftnFileId with business type 0; the other variant uses
                // videoId with business type 1.
                photoView.setImageByFileId(ftnFileId, thumbnailSize, fileHash, 0, aesKey, thumbnailKey, thumbnailIv);
            } else {
                photoView.setImageByFileId(videoId, thumbnailSize, fileHash, 1, aesKey, thumbnailKey, thumbnailIv);
            }
        } else if (StringUtil.isUrl(imagePath)) {
            photoView.setImage(imagePath, PhotoImageView.defaultImageRes);
        } else if(!audioViewType) {
            photoView.setImageByFileId(-1, imagePath, 0L, fileHash, 3, null, null, null,null, false);
        }
        photoView.setFromType(sceneType);
        photoView.setOnClickListener(this);
        // Each redraw attaches a new long-press listener instance; it reads the current fields
        // when the press happens.
        photoView.setOnLongClickListener(new ItemLongClickListener());
        setupPlayer();
        setupPlayIconClick();
    }

    public final void setupPlayIconClick() {
        playIcon.setOnClickListener(this);
    }

    /**
     * Resolves the path through getVideoPath and hands it to the player even when no file exists
     * yet, which is only logged. Audio gets the name text and a placeholder; video gets the
     * thumbnail.
     */
    public final void setupPlayer() {
        String path = getVideoPath();
        boolean isExist = FileUtil.isFileExist(path);
        Logger3.d("ShowVideoViewPagerItemView", "is video exist " + isExist + ", videoPath: " + path);

        if (silentPlay) {
            videoPlayer.setSilentPlay();
        }
        videoPlayer.setUp(path, 0);
        if (audioViewType) {
            // The audio name is prefixed with six spaces before being set as the text.
            videoPlayer.A0.setText("      " + audioName);
            loadPlaceholder();
        } else {
            loadThumbnail();
        }
        /** 不允许进入全屏播放 */
        videoPlayer.setFullScreenShow(false);
        videoPlayer.h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When n() is true, the state codes listed below decide the action; otherwise the
                // tap is treated like the play icon and may start a download.
                if (videoPlayer.n()) {
                    // 3: 播放中，5: 暂停，6: 播放完成
                    if (videoPlayer.currentState == 3) {
                        videoPlayer.m0();
                    } else if (videoPlayer.currentState == 5) {
                        videoPlayer.n0();
                    } else if (videoPlayer.currentState == 6) {
                        // For a finished video the source is set up again before restarting: the
                        // raw videoPath when there is no videoId, otherwise the decrypted download
                        // path.
                        String replayPath = isVideoIdEmpty() ? videoPath : getDownloadFilePath(true);
                        videoPlayer.setUp(replayPath, 0);
                        videoPlayer.P();
                    }
                    videoPlayer.q0();
                } else {
                    onPlayButtonClick();
                }
                // The re-play event is sent after every tap on this view, whichever branch ran.
                WwUtil.getSingletonHelper().sendEvent("ShowVideoViewPagerItemView_TOPIC_VIDEO_RE_PLAY", 0, 0, 0, null);
            }
        });
        // Acts only in the error state 7, pointing the player at the decrypted download path again
        // and restarting it.
        videoPlayer.J0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 7: 播放出错
                if (videoPlayer.currentState == 7) {
                    String filePath = getDownloadFilePath(true);
                    videoPlayer.setUp(filePath, 0);
                    videoPlayer.P();
                }
            }
        });
    }

    /**
     * Binds the player and its click and error callbacks. It also makes sure PlayerManager's
     * shared mediaInterface is a DefaultPlayerCallback; that object is a process-wide singleton
     * used by seekTo in onClick.
     */
    public final void initPlayer() {
        videoPlayer = findViewById(IdRes4.item_video_play);
        videoPlayer.setSelfViewClickListener(this);
        videoPlayer.setOnUIClickListener(new JZVideoPlayerStandard2.OnUIClickListener() {
            @Override
            public void onClick(int pos) {
                switch (pos) {
                    case 1:
                        WwUtil.getSingletonHelper().sendEvent("ShowVideoViewPagerItemView_TOPIC_VIDEO_RE_PLAY", 0, 0, 0, null);
                        break;
                    default:
                        break;
                }
            }
        });
        // Replaces the callback only when it is not already a DefaultPlayerCallback, so an
        // existing instance is kept.
        if (!(PlayerManager.get().mediaInterface instanceof DefaultPlayerCallback)) {
            PlayerManager.get().mediaInterface = new DefaultPlayerCallback();
        }

        // One listener instance is shared by B0 and p; each is attached only if it is non-null.
        OnLongClickListener onLongClickListener = new ItemLongClickListener();
        if (videoPlayer.B0 != null) {
            videoPlayer.B0.setOnLongClickListener(onLongClickListener);
        }
        if (videoPlayer.p != null) {
            videoPlayer.p.setOnLongClickListener(onLongClickListener);
        }

        videoPlayer.setPlayCallback(new JZVideoPlayerStandard2.PlayCallback() {

            @Override
            public void onError(int what, int extra) {
                Logger3.log(4, "ShowVideoViewPagerItemView", "onError, what: " + what + ", extra: " + extra);
                // Only errors with what equal to 1 count. Example: three such errors bring
                // retryCount to 3, which deletes both the still-encrypted download file and
                // videoPath. A fourth error makes it 4, so the equality check does not delete
                // again.
                if (what == 1) {
                    retryCount += 1;
                }

                if (retryCount == 3) {
                    FileUtil.deleteFile(getDownloadFilePath(false));
                    FileUtil.deleteFile(videoPath);
                }
            }

        });
    }

    /**
     * Hides the photo for states 256 to 259. Nothing here shows it again, and other states leave
     * it untouched.
     */
    public final void updateImageVisibility(int state) {
        switch (state) {
            case 256:
            case 257:
            case 258:
            case 259:
                ViewUtil.hide(photoView);
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackClick() {
        // A back click on the progress bar is handled like any other interruption of the download.
        onDownloadInterrupt();
    }

    /**
     * 下载过程中被中断
     */
    public final void onDownloadInterrupt() {
        // Pauses the engine's transfer first, then switches to 259 so the play icon comes back and
        // the progress bar hides.
        Logger3.d("ShowVideoViewPagerItemView", "onDownloadInterupt onBackClick");
        suspendDownload();
        setDownloadState(259);
    }

    /**
     * States 258 and 259 hide the player, so the play icon and the progress bar are what remain
     * visible.
     */
    public final void setCurrentState(int state) {
        currentState = state;
        if (currentState != 256 && currentState != 257) {
            ViewUtil.hide(videoPlayer);
        } else {
            ViewUtil.show(videoPlayer);
        }
    }

    public final void setDownloadState(int state) {
        updateDownloadState(state, -1);
    }

    /**
     * Matches event data against videoId with equals. Null data gives false, and so does a null
     * videoId with non-null data.
     */
    public boolean isCurrentVideo(Object path) {
        return path != null ? path.equals(videoId) : false;
    }

    /**
     * 更新下载状态
     *
     * @param state   下载状态
     * @param percent 展示百分比的状态
     */
    public final void updateDownloadState(int state, float percent) {
        // The state is stored and the player and photo visibility applied before the icon and
        // progress bar are switched, so every state path updates all four views.
        setCurrentState(state);
        updateImageVisibility(state);
        switch (state) {
            case 256:
            case 257:
            case 259:
                ViewUtil.show(this.playIcon);
                ViewUtil.hide(this.progressBar);
                break;
            case 258:
                ViewUtil.hide(this.playIcon);
                ViewUtil.show(this.progressBar);
                // setDownloadState passes -1, which skips the update, and a value of exactly 1.0
                // is skipped as well. Example: 0.42 sets the progress to 42.
                if (percent >= 0 && percent < 1.0f) {
                    this.progressBar.setProgress((int) (percent * 100));
                }
                break;
            default:
                break;
        }
    }

    public void setDeleteBtnVisiable(boolean v) {
        ViewUtil.setVisible(deleteButton, v);
    }

    /**
     * Used for audio items instead of a thumbnail; the drawable resource is passed as the default
     * image to loadImageByUrl.
     */
    public void loadPlaceholder() {
        FileCacheManager.get().loadImageByUrl(getContext(), "", DrawableRes5.audio_output, false, this.videoPlayer.B0, null);
    }

    /**
     * Follows the same source choice as updateImageView but loads into the player's B0 view. The
     * FTN branch passes a null hash. The fallback tries a URL first, then an existing local file
     * through the app context, then a cache lookup keyed by imagePath with -1 as the default
     * resource.
     */
    public void loadThumbnail() {
        if (!TextUtils.isEmpty(videoId) && MessageItem.isFileIdModeVideoThumbnailPic(messageType)) {
            if (MessageItem.isFtnVideoThumbnailPic(messageType)) {
                ImageFileId viewId = new ImageFileId.Builder().setFileId(ftnFileId).setFileSize(thumbnailSize).setFileHash(null)
                        .setAesKey(aesKey).setThumbnailKey(thumbnailKey).setThumbnailIv(thumbnailIv).setExtraInfo(null).setBusinessType(0).setOriginal(false).build();
                FileCacheManager.get().loadImage(getContext(), viewId, PhotoImageView.defaultImageRes, this.videoPlayer.B0, null);
            } else {
                ImageFileId viewId = new ImageFileId.Builder().setFileId(videoId).setFileSize(thumbnailSize).setFileHash(fileHash)
                        .setAesKey(aesKey).setThumbnailKey(thumbnailKey).setThumbnailIv(thumbnailIv).setExtraInfo(null).setBusinessType(1).setOriginal(false).build();
                FileCacheManager.get().loadImage(getContext(), viewId, PhotoImageView.defaultImageRes, this.videoPlayer.B0, null);
            }
        } else {
            ImageFileId viewId = new ImageFileId.Builder().setFileId(imagePath).build();
            if (StringUtil.isUrl(imagePath)) {
                FileCacheManager.get().loadImageByUrl(getContext(), imagePath, PhotoImageView.defaultImageRes, false, this.videoPlayer.B0, null);
            } else if (FileUtilLocal.isLocalFile(imagePath) && FileUtil.isFileExist(imagePath)) {
                FileCacheManager.get().loadLocalImage(WwUtil.appContext, imagePath, this.videoPlayer.B0);
            } else {
                FileCacheManager.get().loadImage(getContext(), viewId, -1, this.videoPlayer.B0, null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id: the play icon, the photo, action_btn from the player, and the
        // delete button.
        if (view.getId() == IdRes4.item_show_photo_play_icon) {
            onPlayButtonClick();
        } else if (view.getId() == IdRes4.item_show_photo_image) {
            // Tapping the photo interrupts any transfer unless the file is already downloaded
            // (257). The listener receives the tap only while the player is hidden.
            int downloadState = getFileState();
            if (downloadState != 257) {
                onDownloadInterrupt();
            }
            if (videoPlayer.getVisibility() != View.VISIBLE) {
                if (itemEventListener != null) {
                    itemEventListener.onItemImageSingleTapEvent(view);
                }
            }
        } else if (view.getId() == IdRes4.action_btn) {
            // The shared media is rewound and F() called inside a catch-all, so a failure there
            // still lets the listener receive the tap. Nothing happens when no listener is set.
            if (itemEventListener != null) {
                try {
                    PlayerManager.get().mediaInterface.seekTo(0);
                    videoPlayer.F();
                } catch (Throwable e) {
                }
                itemEventListener.onItemImageSingleTapEvent(view);
            }
        } else if (view.getId() == IdRes4.item_show_photo_delete) {
            if (itemEventListener != null) {
                itemEventListener.onItemImageSingleTapEvent(view);
            }
        }
    }

    /**
     * Builds the long-press menu from the current fields and runs the chosen action. Dialog item
     * ids map to actions: 0 forward, 1 save, 2 favorite, 3 locate, 4 DMR play, 6 cloud disk.
     */
    public class ItemLongClickListener implements OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ToastUtil.logError("on long press", 1);
            // In scene 1 a zero conversation id gets no menu at all.
            if (conversationId == 0 && sceneType == 1) {
                return false;
            }
            // 收藏设置index
            if (sceneType == 5) {
                ChatBriefHelper.get().setSelectedChatImageEntity(msgId, msgSeq);
            }
            // 收藏判断是否收藏过
            boolean isFavo = ChatBriefHelper.get().checkSelectMessageFavoriteState(msgId);

            List<DialogItem> dialogItems = new ArrayList<>(2);

            // Forward is the only action added unconditionally.
            dialogItems.add(new DialogItem(WwUtil.getStringRes(StringRes10.forward), 0));
            ConversationItem2 conversationItem = ConversationManager.get().getConversationItem(conversationId);
            boolean isCrossDeploy = conversationItem != null && conversationItem.isCrossDeploy();
            // videoInfo is dereferenced here, so setVideoInfo must have run before a long press.
            // Favorites are left out in scene 4, when the info disables them, and for cross-deploy
            // conversations.
            if (sceneType != 4 && !videoInfo.disableFavorite && !isCrossDeploy) {
                // The cancel label appears only in scene 3 for an item already marked favorite;
                // every other case offers add.
                if (sceneType == 3 && isFavo) {
                    dialogItems.add(new DialogItem(WwUtil.getStringRes(StringRes10.cancelFavorite), 2));
                } else {
                    dialogItems.add(new DialogItem(WwUtil.getStringRes(StringRes10.addFavorite), 2));
                }
            }

            if (WwUtil.appService.isDmrEnabled()) {
                dialogItems.add(new DialogItem(WwUtil.getStringRes(StringRes10.dmrPlay), 4));
            }

            if (isCloudDiskForwardable()) {
                dialogItems.add(new DialogItem(FlutterIntentFactory.get().ReplaceNameWithAdministrator(WwUtil.getStringRes(StringRes10.saveToCloudDisk)), 6));
            }

            if ((
                    sceneType == 2 || sceneType == 5)) {
                dialogItems.add(new DialogItem(WwUtil.getStringRes(StringRes10.locateMessage), 3));
            }

            // Audio is gated by isSecureAllowToOtherAgent and video by isSecureAllowSave.
            if ((audioViewType && CorpManager.get().isSecureAllowToOtherAgent())
                    || (!audioViewType && CorpManager.get().isSecureAllowSave())) {
                dialogItems.add(new DialogItem(WwUtil.getStringRes(StringRes10.saveVideo), 1));
            }
            DialogHelper.showListDialog(context, null, dialogItems, new CustomListDialog.OnListItemClickListener() {
                @Override
                public void onListItemClick(DialogItem item) {
                    int action = item.id;
                    switch (action) {
                        case 0:
                            openForwardSelect();
                            break;
                        case 1:
                            requestSaveVideo();
                            break;
                        case 2:
                            // Scene 3 works on the selected collection entity. Cancelling finishes
                            // the host activity and sends a detail-page refresh event; adding
                            // needs getContext to be an Activity.
                            if (sceneType == 3) {
                                CollectionItem collectionItem = ChatBriefHelper.get().getSelectedMessageEntity();
                                if (collectionItem == null) {
                                    Logger3.v("ShowVideoViewPagerItemView", "invalid entity!");
                                    return;
                                }

                                if (isFavo) {
                                    ChatBriefHelper.get().cancelFavoriteByLocalId((int) collectionItem.getLocalId());
                                    if (context instanceof Activity) {
                                        ((Activity) context).finish();
                                        WwUtil.getSingletonHelper().sendEvent("topic_refresh_detail_page", 100, 0, 0, null);
                                    }
                                } else {
                                    ChatBriefHelper.get().addSingleFavoriteItem(collectionItem, 1, (Activity) getContext());
                                }
                            } else {
                                // Other scenes add the favorite by conversation, message id and
                                // sequence, and show the success toast right after the call.
                                ChatBriefHelper.get().addSingleFavoriteItem(conversationId, msgId, (int) msgSeq, null);
                                ToastUtil.showToastResourceWithDuration(StringRes10.favoriteSuccess, 3);
                            }
                            break;
                        case 3:
                            // Uses resolveId, so scene 5 locates through the mapped conversation
                            // id.
                            MessageListActivity.startAndLocate(resolveId(conversationId), msgId, senderId, false);
                            break;
                        case 4:
                            FeedbackService.get().startDMRSearchListActivity(context, videoId, fileHash, fileSize, FileUtil.getFileName(videoPath));
                            break;
                        case 6:
                            forwardSelectedToCloudDisk();
                            break;
                    }
                }
            });
            // Returning false reports the long press as not consumed, even when the dialog was
            // shown.
            return false;
        }
    }

    /**
     * The parameter is overwritten: the result is the found item's id, or 0 when the engine has no
     * such conversation.
     */
    public final long getConversationId(long conversationId) {
        ConversationItem item = ConversationEngine.getInstance().findConversationItem(conversationId);
        if (item != null) {
            conversationId = item.getId();
        } else {
            conversationId = 0;
        }
        return conversationId;
    }

    /**
     * Only scene 5 maps the id; every other scene returns it unchanged.
     */
    public final long resolveId(long id) {
        return sceneType == 5 ? getConversationId(id) : id;
    }

    /**
     * Both the cloud-disk app switch and the encryption check must pass for the menu entry to
     * appear.
     */
    public final boolean isCloudDiskForwardable() {
        if (!FlutterIntentFactory.get().isCloudDiskAppEnabled()) {
            return false;
        }
        return isNotEncrypted();
    }

    /**
     * In scenes 1, 2 and 5 a missing message counts as not encrypted, and so does a missing entity
     * or message in scenes 3 and 4. Scene 9 needs videoInfo and a non-empty videoPath. Any other
     * scene, for example 6, returns false.
     */
    public final boolean isNotEncrypted() {
        if (sceneType == 2 || sceneType == 5 || sceneType == 1) {
            MessageItem item = MessageManager.getInstance().getMessageItemBySub(conversationId, msgId, (int) msgSeq);
            return item == null || !item.isEncryptMessage() && !item.isEncryptFileMessage();
        } else if (sceneType == 3 || sceneType == 4) {
            CollectionItem itemEntity = ChatBriefHelper.get().getSelectedMessageEntity();
            return itemEntity == null || itemEntity.getMessageItem() == null || !itemEntity.getMessageItem().isEncryptFileMessage();
        }
        return sceneType == 9 && videoInfo != null && !StringUtil.isNullOrEmpty(this.videoPath);
    }

    /**
     * Routes by scene: scene 3 forwards a message built from the selected collection entity; scene
     * 4 rebuilds a video-file message from the selected item's video message; scene 9 forwards the
     * local videoPath; all others use onMessageToQyDisk.
     */
    public final void forwardSelectedToCloudDisk() {
        if (sceneType == 3) {
            CollectionItem selectedMessageEntity = ChatBriefHelper.get().getSelectedMessageEntity();
            if (selectedMessageEntity != null) {
                FlutterIntentFactory.get().forwardToCloudDisk((Activity) context, selectedMessageEntity.buildMessageItem());
            }
        } else if (sceneType == 4) {
            MessageItem selectedImageItem = (MessageItem) ChatBriefHelper.get().getSelectedImageItem();
            if (selectedImageItem != null) {
                WwRichmessage.VideoMessage videoMessage = selectedImageItem.getVideoMessage();
                MessageItem item = (MessageItem) MessageItemFactory.get().buildVideoFileMessageItem(
                        StringUtil.bytesToUtf8(videoMessage.videoId), videoMessage, selectedImageItem.getContentType());
                FlutterIntentFactory.get().forwardToCloudDisk((Activity) context, item);
            }
        } else if (sceneType == 9) {
            if (!StringUtil.isNullOrEmpty(videoPath)) {
                FlutterIntentFactory.get().forwardToCloudDisk((Activity) context, videoPath, "");
            }
        } else {
            onMessageToQyDisk();
        }
    }

    @Override
    public void onTPFEvent(String topic, int notifyType, int p1, int p2, Object data) {
        if (TextUtils.equals(topic, "topic_show_image_video_download")) {
            switch (notifyType) {
                case 256:
                    if (isCurrentVideo(data)) {
                        // Progress is p1 divided by p2 in float. Example: 30 of 120 gives 0.25,
                        // which shows 25%. If p2 is zero the result is NaN or infinite, the range
                        // check in updateDownloadState rejects it, and the bar keeps its old
                        // value.
                        updateDownloadState(258, (float) p1 / (float) p2);
                    }
                    break;
                case 257:
                    if (isCurrentVideo(data)) {
                        // Playback is prepared before switching to 257, and that switch is what
                        // makes the player visible again.
                        prepareAndPlay();
                        setDownloadState(257);
                    }
                    break;
                case 258:
                    Logger3.log(4, "ShowVideoViewPagerItemView", " video downLoadFail errorCode: " + p1);
                    // For failure and pause events, data must be a String or the cast throws
                    // ClassCastException.
                    String path = (String) data;
                    if (TextUtils.equals(path, videoId)) {
                        // Error code 3000 marks the file as expired in the conversation service
                        // and shows the expiry toast. Other failures report either the missing
                        // network or a generic failure.
                        if (p1 == 3000) {
                            ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes10.fileExpired), 1);
                            ConversationService.getService().SetFileExpired(new String[]{videoId});
                        } else if (!NetworkUtil.isNetworkConnected()) {
                            ToastUtil.showToastResourceWithDuration(StringRes10.downloadFailNoNetwork, 1);
                        } else {
                            ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes10.downloadFailed), 1);
                        }
                        setDownloadState(259);
                    }
                    break;
                case 259:
                    path = (String) data;
                    if (TextUtils.equals(path, videoId)) {
                        setDownloadState(259);
                    }
                    break;
                default:
                    break;
            }
        } else if (TextUtils.equals(topic, "topic_show_image_video_selected")) {
            switch (notifyType) {
                case 260:
                    if (position == p1) {
                        onPlayButtonClick();
                    }
                    break;
                case 261:
                    pauseVideo();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        // The typed event form is handed to the dispatcher, which decides how it reaches this
        // delegate.
        TpfEventDispatcher.onTPFEvent(this, event);
    }

    @Override
    public boolean useNewMode() {
        return TpfEventDispatcher.useNewMode(this);
    }

    /**
     * Encrypted variant: it uses the legacy file-type mapping and passes fileKey as a string.
     * Progress and completion are re-sent as topic_download events.
     */
    public final void downloadEncryptedVideo() {
        FileDownloadEngine.getInstance().downloadEncryptedFile(videoId, getFileName(videoId), FileTransferEngine.contentTypeToFileTypeLegacy(messageType), thumbnailSize, fileHash, aesKey,
                thumbnailKey, thumbnailIv, "",
                StringUtil.bytesToString(fileKey), new FileTransferEngine.DownloadListener() {
                    @Override
                    public void onDownloadProgressChanged(String path, long downloaded, long total) {
                        int progress;
                        int max;
                        // Totals above Integer.MAX_VALUE are scaled into int range in float math.
                        // Example: 1,500,000,000 of 3,000,000,000 becomes a progress of about
                        // 1,073,741,824 with a max of Integer.MAX_VALUE. Smaller totals are passed
                        // through unchanged.
                        if (total > Integer.MAX_VALUE) {
                            progress = Long.valueOf((long) (downloaded * 1.0f / total * Integer.MAX_VALUE)).intValue();
                            max = Integer.MAX_VALUE;
                        } else {
                            progress = Long.valueOf(downloaded).intValue();
                            max = Long.valueOf(total).intValue();
                        }
                        WwUtil.getSingletonHelper().sendEvent("topic_download", 1, progress, max, path);
                    }

                    @Override
                    public void onFileDownloaded(String path, int code) {
                        WwUtil.getSingletonHelper().sendEvent("topic_download", 2, code, 0, path);
                        // The completion event is sent for every result. The error is logged only
                        // for a non-zero code in scenes 3 and 4.
                        if (code != 0 && (sceneType == 3
                                || sceneType == 4)) {
                            WwLog.error("ShowVideoViewPagerItemView", "FILE_LOAD_OR_DOWNLOAD video item error, callback null, and src key", path);
                        }
                    }
                });
    }

    /**
     * FTN files go to the encrypted download. Everything else uses the current file-type mapping
     * with empty strings in the last two key arguments.
     */
    public void downloadVideo() {
        if (isFtnFile) {
            downloadEncryptedVideo();
            return;
        }

        FileDownloadEngine.getInstance().downloadFile(videoId, getFileName(videoId), FileTransferEngine.contentTypeToFileType(messageType), thumbnailSize, fileHash, aesKey,
                thumbnailKey, thumbnailIv, "", "",
                new FileTransferEngine.DownloadListener() {
                    @Override
                    public void onDownloadProgressChanged(String path, long downloaded, long total) {
                        int progress;
                        int max;
                        if (total > Integer.MAX_VALUE) {
                            progress = Long.valueOf((long) (downloaded * 1.0f / total * Integer.MAX_VALUE)).intValue();
                            max = Integer.MAX_VALUE;
                        } else {
                            progress = Long.valueOf(downloaded).intValue();
                            max = Long.valueOf(total).intValue();
                        }
                        WwUtil.getSingletonHelper().sendEvent("topic_download", 1, progress, max, path);
                    }

                    @Override
                    public void onFileDownloaded(String path, int code) {
                        WwUtil.getSingletonHelper().sendEvent("topic_download", 2, code, 0, path);
                        if (code != 0 && (sceneType == 3
                                || sceneType == 4)) {
                            Logger3.error("ShowVideoViewPagerItemView", "FILE_LOAD_OR_DOWNLOAD video item error, callback null, and src key", path);
                        }
                    }
                });
    }

    /**
     * Acts only while the player reports state 3. Anything thrown is caught, so the pause event
     * cannot crash a page.
     */
    public final void pauseVideo() {
        // 3: 播放中
        if (videoPlayer != null && videoPlayer.currentState == 3) {
            try {
                videoPlayer.m0();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * setupPlayer runs again so the path is resolved anew, which picks up a file that has just
     * finished downloading.
     */
    public final void prepareAndPlay() {
        setupPlayer();
        videoPlayer.P();
    }

    public final void onPlayButtonClick() {
        // States 256 and 259 start a download only when connected, and show a toast otherwise.
        // State 257 plays. Any other state, including 258, does nothing.
        switch (getFileState()) {
            case 256:
            case 259:
                checkNetworkState();
                if (networkState != 0) {
                    downloadVideo();
                } else {
                    ToastUtil.showToastResourceWithDuration(StringRes10.networkUnavailable, 1);
                }

                break;
            case 257:
                prepareAndPlay();
                break;
            default:
                break;
        }
    }

    public boolean isVideoIdEmpty() {
        return StringUtil.isNullOrEmpty(videoId);
    }


    /**
     * @return 文件状态：本地视频存在时返回 257（已下载），否则返回下载引擎记录的状态
     */
    public int getFileState() {
        String path = getVideoPath();
        Logger3.info("checkVideoPath", "checkVideoPath: " + path);
        if (!StringUtil.isNullOrEmpty(path) && FileUtil.isFileExist(path)) {
            Logger3.info("checkVideoPath", "EXIST  ");
            return 257;
        }
        Logger3.info("checkVideoPath", "not EXIST  ");

        // The engine is queried with videoId as both id arguments and with the full fileSize
        // rather than thumbnailSize.
        return FileDownloadEngine.getInstance().getDownloadState(videoId, videoId, getFileName(videoId), fileSize, fileHash);
    }

    /**
     * Only records the network type; callers read networkState afterwards.
     */
    public final void checkNetworkState() {
        if (NetworkUtil.isNetworkConnected()) {
            if (NetworkUtil.isWifiOn()) {
                networkState = 1;
            } else {
                networkState = 2;
            }
        } else {
            networkState = 0;
        }
    }


    public final void openForwardSelect() {
        // Request codes: scene 4 keeps 103 and scenes 2, 3 and 5 use 102, both with the collection
        // forward intent. Other scenes use 101 when conversationId is non-zero, else 103, and also
        // pass the conversation id and msgSeq as a string.
        String title = WwUtil.getStringRes(audioViewType ? StringRes10.forwardAudioTitle : StringRes10.forwardVideoTitle);
        Intent intent = new Intent();
        long fwdConversationId = 0;
        String fileJson = null;
        int requestCode = 103;
        if (sceneType == 4) {
            //收藏
            ForwardIntentHelper.get().modifySelectIntentForCollectionMessageForward(messageType, intent);
        } else if (sceneType == 2 || sceneType == 3 || sceneType == 5) {
            requestCode = 102;
            ForwardIntentHelper.get().modifySelectIntentForCollectionMessageForward(messageType, intent);
        } else {
            if (conversationId != 0) {
                requestCode = 101;
            }
            fileJson = String.valueOf(msgSeq);
            fwdConversationId = conversationId;
            ForwardIntentHelper.get().modifySelectIntentParamsForCrossDeployAndExternalSceneByConversationItem(conversationId, intent);
        }
        ContactChooseService.get().openSelectForMsgForwardSurpportMulti((Activity) context, requestCode, 1, fwdConversationId, msgId, fileJson, "", title, intent);
    }

    public final String getDecryptedFilePath(String fileId, String fileName, boolean isDecripted) {
        return FileDownloadEngine.getDownloadFilePath(fileId, fileName, isDecripted);
    }

    /**
     *
     * @param needDecrypt 是否解密文件
     * @return 返回下载文件的路径
     */
    public String getDownloadFilePath(boolean needDecrypt) {
        // The name is derived from videoId first. When videoId is empty, the stored message's file
        // id and name are used if it is found; otherwise the empty id and the derived name are
        // passed on.
        String fileId = videoId;
        String fileName = getFileName(videoId);
        if (TextUtils.isEmpty(videoId)) {
            MessageItem info = MessageManager.getInstance().findMessageItem(conversationId, senderId, msgId, (int) msgSeq);
            if (info != null) {
                fileId = info.getFileId();
                fileName = info.getName();
            }
        }
        Logger3.log(3, "ShowVideoViewPagerItemView", "getDownloadFilePath, mVideoId: " + videoId + ", videoName: " + fileName + ", needDecript: " + needDecrypt);
        if (isFtnFile) {
            return getDecryptedFilePath(fileId, fileName, needDecrypt);
        }
        return FileDownloadEngine.getDownloadFilePath(fileId, fileName, needDecrypt);
    }

    /**
     * Resolution order: an existing videoPath containing "/decript/", then the decrypted download
     * path if that file exists, then a non-empty videoPath, then the download path even when it is
     * missing. Example: with no download and videoPath "/x/v.mp4", the result is "/x/v.mp4".
     */
    public String getVideoPath() {
        if (!TextUtils.isEmpty(videoPath) && FileUtil.isFileExist(videoPath)
                && videoPath.contains("/decript/")) {
            return videoPath;
        }
        String path = getDownloadFilePath(true);
        return !FileUtil.isFileExist(path) && !TextUtils.isEmpty(videoPath) ? videoPath : path;
    }

    /**
     * Audio names combine audioName with the id; video names come from the id alone.
     */
    public String getFileName(String videoId) {
        if (audioViewType) {
            return MessageItem.getAudioName(audioName, videoId);
        }
        return MessageItem.getVideoName(videoId);
    }

    public void suspendDownload() {
        // The pause uses the same non-legacy file-type mapping as downloadVideo.
        FileDownloadEngine.getInstance().pauseDownload(videoId, "", FileTransferEngine.contentTypeToFileType(messageType));
    }

    public void saveVideoToMediaStore() {
        // Starts from the decrypted download path and falls back to videoPath when that file is
        // missing.
        String filePath = getDownloadFilePath(true);
        Logger3.d("ShowVideoViewPagerItemView", "saveVideoToMediaStroe tempPath", filePath);

        if (!FileUtil.isFileExist(filePath)) {
            filePath = videoPath;
            Logger3.d("ShowVideoViewPagerItemView", "saveVideoToMediaStroe mVideoPath", filePath);
        }

        String realPath = StringUtil.normalizePath(filePath);
        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Existence is checked again on the background thread before copying, otherwise
                // the normalized videoPath is copied. A non-null result counts as success, and the
                // toast is posted back on the UI thread.
                final boolean isSuccess = CustomAlbumEngine.copyVideoToMediaStore(FileUtil.isFileExist(realPath) ? realPath : StringUtil.normalizePath(videoPath)) != null;
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            ToastUtil.showToastResourceWithDuration(StringRes10.saveSuccess, 1);
                        } else {
                            ToastUtil.showToastResourceWithDuration(StringRes10.saveFailed, 1);
                        }
                    }
                });
            }
        });
    }

    public final void requestSaveVideo() {
        // Saves right away when the check returns true. Otherwise the callback saves on a granted
        // result and shows a permission-denied toast on a refusal.
        if (PermissionHelper.checkStoragePermission(getContext(), new PermissionHelper.Callback() {
            @Override
            public void call(boolean result) {
                if (result) {
                    saveVideoToMediaStore();
                } else {
                    ToastUtil.showToastWithDuration(WwUtil.getStringRes(StringRes10.permissionDenied), 1);
                }
            }
        })) {
            saveVideoToMediaStore();
        }
    }

    public void setOpenWaterMask(boolean openWaterMask) {
        this.openWaterMask = openWaterMask;
    }

    public void setOnPagerItemEventListener(PageItemEventListener listener) {
        this.itemEventListener = listener;
    }

    /**
     * Must match the pager index, because selection event 260 compares it with p1.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
