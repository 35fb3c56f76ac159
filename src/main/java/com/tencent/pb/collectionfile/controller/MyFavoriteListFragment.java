/*
 * Shows the user's saved favourites as a paged list and routes taps and long presses to the
 * preview, send, forward, delete and save-to-cloud-disk flows. Data enters through requestData and
 * refreshData, whose callbacks end in onFavoriteDataLoaded; that method parses the protobuf
 * buffer, filters the items, updates mList and posts message 1 to mHandler, which pushes mList
 * into the adapter. mLastLocalId and mLastTime form the paging cursor, and mIsRequesting keeps
 * scroll-driven loads from overlapping. The launch intent picks the mode: opened from a
 * conversation a tap sends, request code 5 or 700 turns on forward mode, and otherwise a tap
 * previews. The fragment observes the favourite service from onActivityCreated until
 * onDestroyView.
 */
package com.tencent.pb.collectionfile.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.pb.collectionfile.myfile.controller.FilteredListFragment;
import com.tencent.wework.common.model.DocForwardParams;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CollectionFileListLoadMoreView;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.wedoc.api.IOnDocForwardParamsReady;
import com.tencent.weworklocal.foundation.callback.CommonResultCallBack;
import com.tencent.weworklocal.foundation.callback.ICommonStringsCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.CollectionProtocol;
import com.tencent.weworklocal.foundation.logic.FileCheckService;
import com.tencent.weworklocal.foundation.observer.ICollectionFavoriteServiceObserver;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutRes;
import unnamed.AppLogger;
import unnamed.ContactChooseService;
import unnamed.FileTypes;
import unnamed.ViewIds;
import unnamed.FileCheckResult;
import unnamed.SaasLoginCallbackDefaults;
import unnamed.StringRes3;
import unnamed.DialogItem;
import unnamed.SendOptions;
import unnamed.SaasLoginCallback;
import unnamed.ToastUtil;
import unnamed.FavoriteListAdapter;
import unnamed.SaasLoginManager;
import unnamed.CollectionEntity;
import unnamed.JournalManager;
import unnamed.ActivityStack;
import unnamed.MessageHelper;
import unnamed.AudioPlayer;
import unnamed.TpfEvent;
import unnamed.ForwardIntentHelper;
import unnamed.DialogHelper;
import unnamed.FlutterIntentFactory;
import unnamed.TpfEventDispatcher;
import unnamed.BuildFlags;
import unnamed.CollectUrlChecker;
import unnamed.Logger3;
import unnamed.MessageLimitListener;
import unnamed.FeedbackService;
import unnamed.CollectionSendConfirmDialogUtil;
import unnamed.SendConfirmCallback;
import unnamed.MessageFilter;
import unnamed.FavoriteManager;
import unnamed.StringUtil2;
import unnamed.StringChecks;
import unnamed.AccountManager3;
import unnamed.AttendanceHelper;
import unnamed.ConversationManager;
import unnamed.DialogHelper2;

/**
 * The fragment is its own top-bar, item-click, long-click, overscroll and favourite-service
 * listener, so all of these callbacks run on this one instance and share its fields.
 */
public class MyFavoriteListFragment extends FilteredListFragment implements TopBarView.TopBarButtonListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SuperListView.OnOverScrolledListener, ICollectionFavoriteServiceObserver {
    /**
     * The same array is passed to register in initData and to unregister in onDestroyView, so the
     * two calls stay paired.
     */
    public static final String[] TPF_EVENT_NAMES = {"topic_message_list_message_forward"};
    /**
     * Holds the entity that was tapped while a message limit applied; the limit listener's
     * onLimitRelease opens whatever this holds at release time.
     */
    public CollectionEntity mClickPending;
    /**
     * Paging cursor: set to the localId and time of the last item accepted by
     * onFavoriteDataLoaded, so the next requestData continues after it; a zero localId means start
     * from the newest entry.
     */
    public int mLastLocalId = 0;
    public long mLastTime = 0L;
    public SuperListView mListView = null;
    public FavoriteListAdapter mAdapter = null;
    public View mUsage = null;
    public CollectionFileListLoadMoreView mLoadMoreView = null;
    public boolean mFromConv = false;
    public long mConvId = 0L;
    public boolean mForwardMode = false;
    /**
     * Passed as maxCount to both GetFavoriteDataNextList and GetFavoriteDataRefreshList.
     */
    public int mMaxCount = Integer.MAX_VALUE / 2;
    /**
     * Page value from the intent extras; 2 makes a tap ask for confirmation before selecting, and
     * 2 or 3 make filterEntities apply its stricter rules.
     */
    public int mFromPage = 0;
    /**
     * Backing list for the adapter; initView replaces it with a filtered snapshot of the
     * FavoriteManager cache, and onFavoriteDataLoaded clears or extends it.
     */
    public ArrayList<CollectionEntity> mList = new ArrayList<>();
    /**
     * Becomes true when a load reports no more pages; loadMoreIfNeeded requests nothing while it
     * is set.
     */
    public boolean mHasFooterState = false;
    /**
     * Set when an entity is removed locally, so the next data-changed callback calls refreshData
     * even if the cursor is still zero; cleared by a non-append load that reports more pages.
     */
    public boolean mNeedForce = false;
    /**
     * Set only by requestData and cleared at the start of onFavoriteDataLoaded, even on an error
     * result; refreshData leaves it unchanged.
     */
    public boolean mIsRequesting = false;
    /**
     * Text shown in the empty view when the list has no entries; taken from the intent or from a
     * default string in initData.
     */
    public String mEmptyMsg = "";
    /**
     * Created on first use by getMessageLimitListener and reused for every later tap.
     */
    public MessageLimitListener mMessageLimitListener = null;
    // 1: refresh the list, 3: refresh the usage bar
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mAdapter != null) {
                        removeFooter();
                        // Hands the whole current mList to the adapter, so one message covers
                        // appends, removals and full reloads alike.
                        mAdapter.updateDataList(mList);
                        Logger3.d("MyFavoriteListFragment", "onScroll load oldpos", mLastPos, " curtotal", mList.size());
                    }
                    break;
                case 3:
                    // Posted with a one second delay after a delete, so the usage figures are
                    // re-read and redrawn after the deletion has been sent.
                    FavoriteManager.getInstance().refreshUsage();
                    updateUsageView();
                    break;
            }
        }
    };
    /**
     * First visible position when the last scroll-driven load started; a new scroll load needs the
     * list to have moved further down than this.
     */
    public int mLastPos = 0;

    /**
     * Returns null when the buffer fails to parse (the Throwable is only logged), and
     * onFavoriteDataLoaded treats null the same as an empty page.
     */
    public static WwCollection.WWCollectionItem[] parseCollectionItems(byte[] buffer) {
        try {
            WwCollection.WWCollectionItemList parseFrom = WwCollection.WWCollectionItemList.parseFrom(buffer);
            return parseFrom.collectionItemList;
        } catch (Throwable th) {
            Logger3.v("MyFavoriteListFragment", "parse Exception. ", th);
            return null;
        }
    }

    /**
     * True only when the link URL, decoded as UTF-8, starts with the fixed exceed-room join
     * prefix; a null message or URL gives false.
     */
    public static boolean isExceedRoomLink(LinkMessageProto.LinkMessage linkMessage) {
        if (linkMessage == null || linkMessage.linkUrl == null) {
            return false;
        }
        return StringUtil.toUtf8String(linkMessage.linkUrl).startsWith("https://work.example/admin/external_room/join/exceed");
    }

    /**
     * Opens an entity in the viewer that matches its contentType; it is static so detail and other
     * screens can reuse it. The activity is used directly by some branches, while context falls
     * back to the application context when no activity is given. A null entity returns before
     * anything opens. Most branches first store the entity as FavoriteManager's preview entity so
     * the screen they start can read it.
     */
    public static void openCollectionEntity(Activity activity, CollectionEntity collectionEntity) {
        Context context = activity;
        if (activity == null) {
            context = WwUtil.appContext;
        }
        if (collectionEntity == null) {
            return;
        }
        // Content type 7 opens the location viewer built from the first item's location message,
        // with zero ids.
        if (collectionEntity.contentType == 7) {
            FavoriteManager.getInstance().setPreviewEntity(collectionEntity);
            AttendanceHelper.get().startShowLocationActivity(context, 0L, 0L, 0L, 3, LocationDataItem.fromLocationMessage(collectionEntity.firstItem.getLocationMessage()));
        } else if (collectionEntity.contentType == 6) {
            // Content type 6 opens the mixed-message detail screen when the first item is a mixed
            // message, and the multi-message detail screen otherwise; both read the preview entity
            // set just before.
            if (MessageHelper.get().sIsMixedMessageItem(collectionEntity.firstItem)) {
                FavoriteManager.getInstance().setPreviewEntity(collectionEntity);
                MyFavoriteItemMixedMsgDetailActivity.start(context, 4);
                return;
            }
            FavoriteManager.getInstance().setPreviewEntity(collectionEntity);
            MyFavoriteItemMultiDetailActivity.start(context, 0L, 0L, 0L, 4);
        } else if (collectionEntity.firstItem != null && collectionEntity.contentType == 5) {
            FavoriteManager.getInstance().setPreviewEntity(collectionEntity);
            int fileTypeImageId = collectionEntity.firstItem.getFileTypeImageId();
            WwRichmessage.FileMessage fileMessage = new WwRichmessage.FileMessage();
            String fileName = "";
            int senderDevType = 0;
            // When the item has no file content the empty FileMessage created above stays in use,
            // so the later reads get default field values rather than a null.
            if (!(collectionEntity.firstItem == null || collectionEntity.firstItem.getFileContent() == null)) {
                fileMessage = collectionEntity.firstItem.getFileContent();
                fileName = StringUtil.toSafeString(fileMessage.fileName);
                senderDevType = fileMessage.senderDevType;
            }
            long fileSize = collectionEntity.firstItem.getFileSize();
            String fileId = StringUtil.toSafeString(fileMessage.fileId);
            // The key comes from the item itself only for content types 15 and 20; if that is
            // empty, or for any other type, the file message's key is used. For example, type 15
            // with an empty item key falls back to fileMessage.aesKey.
            byte[] aesKey = new byte[0];
            int contentType = collectionEntity.firstItem.getContentType();
            if (contentType == 15 || contentType == 20) {
                aesKey = collectionEntity.firstItem.getmAesKey();
            }
            if (aesKey.length == 0) {
                aesKey = fileMessage.aesKey;
            }
            // Audio is decided by the file name's extension: without a file id it plays from the
            // URL, otherwise by id with the key material.
            if (FileUtil.getFileType(fileName) == FileUtil.FileType.audio) {
                if (StringUtil.isEmpty(fileId)) {
                    MessageHelper.get().startActivityByVideoPath_ShowImageController("", StringUtil.toSafeString(fileMessage.url), fileMessage.size, MessageHelper.get().getFileEncryptSize(fileMessage), 3);
                    return;
                }
                MessageHelper.get().startActivityByAudioId_ShowImageController("", fileId, StringUtil.toSafeString(fileMessage.thumbnailFileId), fileName, fileMessage.size, MessageHelper.get().getFileEncryptSize(fileMessage), aesKey, contentType, 3, fileMessage.encryptKey, fileMessage.randomKey, fileMessage.sessionId);
            } else if (MessageHelper.get().isInstanceOfWechatFileMessageItem(collectionEntity.firstItem)) {
                MessageHelper.get().startWechatFileDownloadPreviewActivityFromCollection_WechatFileDownloadPreviewActivity(collectionEntity.firstItem, activity, 3, null);
            } else {
                int previewFrom;
                // Cloud-disk files are first registered with FlutterIntentFactory as the selected
                // file and previewed with source 17; every other file uses source 3.
                if (MessageHelper.get().isQyDiskFile(collectionEntity.firstItem.getContentType())) {
                    QyDiskProto.FileItem forwardInfoToFileItem = FlutterIntentFactory.get().forwardInfoToFileItem(collectionEntity.firstItem.getQyFileForwardInfo());
                    FlutterIntentFactory.get().setSelectCloudDiskFile(FlutterIntentFactory.get().buildFromFile(forwardInfoToFileItem));
                    previewFrom = 17;
                } else {
                    previewFrom = 3;
                }
                MessageHelper.get().openPreview_FileDownloadPreviewActivity(activity, collectionEntity.firstItem.getConversationId(), collectionEntity.firstItem.getId(), collectionEntity.firstItem.getRemoteId(), collectionEntity.firstItem.getSubId(), fileTypeImageId, fileName, fileSize, collectionEntity.firstItem.getFileEncryptSize(), fileId, previewFrom, aesKey, contentType, collectionEntity.firstItem.getFileEncryptKey(), collectionEntity.firstItem.getFileRandomKey(), collectionEntity.firstItem.getFileSessionId(), fileMessage, senderDevType, false, false);
            }
        } else if (collectionEntity.firstItem != null && collectionEntity.contentType == 4) {
            WwRichmessage.VideoMessage videoMessage = collectionEntity.firstItem.getVideoMessage();
            String videoId = StringUtil.toSafeString(videoMessage.videoId);
            byte[] videoAesKey = new byte[0];
            int videoContentType = collectionEntity.firstItem.getContentType();
            if (videoContentType == 17 || videoContentType == 23) {
                videoAesKey = videoMessage.aesKey;
            }
            if (StringUtil.isEmpty(videoId)) {
                String previewImgUrl = StringUtil.toSafeString(videoMessage.previewImgUrl);
                if (103 == videoContentType) {
                    openImageMessage(collectionEntity);
                } else {
                    MessageHelper.get().startActivityByVideoPath_ShowImageController(previewImgUrl, StringUtil.toSafeString(videoMessage.url), videoMessage.size, MessageHelper.get().getFileEncryptSize(videoMessage), 3);
                }
            } else {
                MessageHelper.get().startActivityByVideoId_ShowImageController(StringUtil.toSafeString(videoMessage.previewImgUrl), videoId, StringUtil.toSafeString(videoMessage.thumbnailFileId), videoMessage.size, MessageHelper.get().getFileEncryptSize(videoMessage), videoAesKey, videoContentType, 3, videoMessage.encryptKey, videoMessage.randomKey, videoMessage.sessionId);
            }
        } else if (collectionEntity.firstItem != null && collectionEntity.contentType == 8) {
            final LinkMessageProto.LinkMessage linkMessage = collectionEntity.firstItem.getLinkMessage();
            if (JournalManager.get().isJournalLinkMessage(linkMessage)) {
                WwJournal.JournalEntry journalEntryFromLinkMsg = JournalManager.get().getJournalEntryFromLinkMsg(linkMessage);
                if (journalEntryFromLinkMsg != null) {
                    JournalManager.get().startLogDetailActivity(journalEntryFromLinkMsg, false);
                }
            } else if (isExceedRoomLink(linkMessage)) {
                // context is reassigned above, so it is not effectively final; the anonymous
                // callback needs this final copy.
                final Context loginContext = context;
                SaasLoginManager.get().checkSaasLoginWithSence(context, 1000, new SaasLoginCallback() {
                    @Override
                    public void onResult(int errorCode, int type, String message, LoginSaasParm loginSaasParm) {
                        // The web page opens only when the login check reports error code 0; any
                        // other result does nothing.
                        if (errorCode == 0) {
                            FeedbackService.get().startWebActivityForAuth_JsWebActivity(loginContext, StringUtil.toSafeString(linkMessage.title), StringUtil.toSafeString(linkMessage.linkUrl), "", true, null);
                        }
                    }

                    @Override
                    public void onLoginParam(LoginSaasParm loginSaasParm, SaasLoginCallback callback) {
                        SaasLoginCallbackDefaults.handleLoginParm(this, loginSaasParm, callback);
                    }
                });
            } else if (!MessageHelper.get().isMailDocumentMessage(linkMessage) && !MessageHelper.get().isTcnt2DocumentMessage(linkMessage) && !MessageHelper.get().isMergedDocumentMessage(linkMessage)) {
                if (FeedbackService.get().isZipForwardUrl(StringUtil.toSafeString(linkMessage.linkUrl))) {
                    String replaceForwardUrl = FeedbackService.get().replaceForwardUrl(StringUtil.toSafeString(linkMessage.linkUrl));
                    FeedbackService.get().fetchAndStartWidget(replaceForwardUrl, FeedbackService.get().getAppContainerByUrl(replaceForwardUrl), activity);
                } else if (StringUtil.toSafeString(linkMessage.linkUrl).startsWith(FeedbackService.get().getZipAppPrefix_ZipAppContainerUtil())) {
                    FeedbackService.get().fetchAndStartWidget(StringUtil.toSafeString(linkMessage.linkUrl), FeedbackService.get().getAppContainerByUrl(StringUtil.toSafeString(linkMessage.linkUrl)), activity);
                } else {
                    FeedbackService.get().startWebActivityForAuth_JsWebActivity(context, StringUtil.toSafeString(linkMessage.title), StringUtil.toSafeString(linkMessage.linkUrl), "", true, null);
                }
            } else {
                // Mail, tcnt2 and merged documents are opened by the document opener, keyed by the
                // entity's conversation and localId.
                CollectUrlChecker.get().openDoc(StringUtil.toSafeString(linkMessage.linkUrl), collectionEntity.conversationId, collectionEntity.localId);
                MessageHelper.get().getDocMsg(linkMessage);
            }
        } else if (collectionEntity.contentType == 12) {
            // Content type 12 is expected to carry a RoomDocNotice entity; its buffer is decoded
            // as UTF-8 and passed to the group notification preview.
            String buffer = StringUtil.toUtf8String(((RoomDocNoticeProto.RoomDocNotice) collectionEntity.firstItem.getMessageEntity()).buffer);
            WwUtil.startActivitySimple(context, MessageHelper.get().obtainIntent_RichGrpNotificationPreviewActivity(context, collectionEntity.conversationId, buffer));
        } else {
            // Every other content type falls through to the generic detail screen, looked up by
            // localId.
            FavoriteManager.getInstance().setPreviewEntity(collectionEntity);
            MyFavoriteItemDetailActivity.start(context, collectionEntity.localId);
        }
    }

    /**
     * Puts just this entity in the display list, so the image viewer started with source 5 shows
     * only this one image.
     */
    public static void openImageMessage(CollectionEntity entity) {
        long id = entity.firstItem.getId();
        long subId = entity.firstItem.getSubId();
        ArrayList<CollectionEntity> entities = new ArrayList<>();
        entities.add(entity);
        FavoriteManager.getInstance().setDisplayEntities(entities);
        MessageHelper.get().startActivityByImageMsgId_ShowImageController(entity.conversationId, id, entity.firstItem.getRemoteId(), subId, 5);
    }

    /**
     * Only link entries (content type 8) can be forbidden; for every other type this returns false
     * and forwarding goes ahead.
     */
    public static boolean isForwardForbidden(Activity activity, CollectionEntity collectionEntity) {
        if (collectionEntity.contentType == 8) {
            return showForbidDialogIfNeeded(activity, collectionEntity.firstItem.getLinkMessage());
        }
        return false;
    }

    /**
     * Returns true and shows a notice when either the link or its mini-app extension disallows
     * forwarding. Any Throwable while reading the extension or showing the dialog yields false, so
     * forwarding is not blocked in that case.
     */
    public static boolean showForbidDialogIfNeeded(Activity activity, LinkMessageProto.LinkMessage linkMessage) {
        try {
            WeAppMessageProto.WeAppMessage extension = linkMessage.getExtension(LinkMessageProto.wEAPPMESSAGE);
            if (!linkMessage.disallowForward && !extension.disallowForward) {
                return false;
            }
            // The OK button has an empty listener, so pressing it only dismisses the dialog.
            DialogHelper2.showMessageDialog(activity, (CharSequence) null, WwUtil.getStringRes(StringRes3.forward_disallowed_tip), WwUtil.getStringRes(StringRes3.ok), (CharSequence) null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Save-to-cloud-disk is offered only for non-null entities of content type 2, 4 or 5, when the
     * cloud-disk app is enabled and the item is not cross-network limited.
     */
    public final boolean isCloudDiskAllowed(CollectionEntity collectionEntity) {
        if (collectionEntity == null) {
            return false;
        }
        if (!FlutterIntentFactory.get().isCloudDiskAppEnabled()) {
            return false;
        }
        return isSupportedEntity(collectionEntity) && !MessageHelper.get().isCrossNetworkLimited(collectionEntity.getMessageItem());
    }

    @Override
    public void bindView() {
        super.bindView();
        this.mListView = (SuperListView) this.mRootView.findViewById(ViewIds.favorite_list_view);
        // The load-more view is created here but stays detached; updateFooterState adds it to and
        // removes it from the activity's footer.
        this.mLoadMoreView = new CollectionFileListLoadMoreView(getActivity());
        this.mUsage = this.mRootView.findViewById(ViewIds.usage_tips);
    }

    /**
     * Removes only the first entry with a matching localId and sets mNeedForce; ids of zero or
     * below are ignored. The adapter is not told, which is why removeEntityAndRefresh posts
     * message 1 afterwards.
     */
    public void removeEntityById(long id) {
        if (id > 0) {
            for (int i = 0; i < this.mList.size(); i++) {
                if (this.mList.get(i).localId == id) {
                    this.mList.remove(i);
                    this.mNeedForce = true;
                    return;
                }
            }
        }
    }

    public void removeEntityAndRefresh(long id) {
        if (id > 0) {
            removeEntityById(id);
            this.mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * With the cursor at zero and no pending local removal, the first page is requested again;
     * otherwise the already loaded range is refreshed. For example, with mLastLocalId 57 a change
     * calls refreshData(57, mMaxCount).
     */
    @Override
    public void OnCollectionFavoriteDataChanged() {
        Logger3.d("requestdata", "OnCollectionFavoriteDataChanged...", Integer.valueOf(this.mLastLocalId), Long.valueOf(this.mLastTime));
        int lastLocalId = this.mLastLocalId;
        if (lastLocalId != 0 || this.mNeedForce) {
            refreshData(lastLocalId, this.mMaxCount);
        } else {
            requestData(lastLocalId, this.mMaxCount);
        }
    }

    @Override
    public void OnCollectionFavoriteUsageChanged() {
        FavoriteManager.getInstance().refreshUsage();
    }

    @Override
    public void OnGetServerHistoryFinished() {
        updateFooterState(false);
    }

    @Override
    public void OnCollectionEmotionChanged() {
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int i) {
    }

    @Override
    public void initData(Context context, AttributeSet attributeSet) {
        super.initData(context, attributeSet);
        if (getActivity() == null) {
            Logger3.d("MyFavoriteListFragment", "initData getActivity is null");
            return;
        }
        this.mFromConv = getActivity().getIntent().getBooleanExtra("Extra_Param_FromConv", false);
        this.mConvId = getActivity().getIntent().getLongExtra("Extra_Param_ConvId", 0);
        this.mFromPage = getActivity().getIntent().getIntExtra("Extra_Param_From_Page", 0);
        this.mAdapter = new FavoriteListAdapter(getActivity());
        // A missing extra gives -1; only request codes 5 and 700 switch on forward mode.
        int requestCode = getActivity().getIntent().getIntExtra("activity_request_code", -1);
        boolean forwardMode = true;
        if (!(requestCode == 5 || requestCode == 700)) {
            forwardMode = false;
        }
        this.mForwardMode = forwardMode;
        if (this.mForwardMode) {
            this.mMaxCount = Integer.MAX_VALUE / 2;
        }
        FavoriteManager.getInstance().checkServerVersion();
        FavoriteManager.getInstance().refreshUsage();
        // A null or empty extra falls back to the default favourite-empty string.
        if (StringChecks.isEmpty(getActivity().getIntent().getStringExtra("Extra_Param_EmptyMsg"))) {
            this.mEmptyMsg = getString(StringRes3.favorite_empty);
        } else {
            this.mEmptyMsg = getActivity().getIntent().getStringExtra("Extra_Param_EmptyMsg");
        }
        WwUtil.getSingletonHelper().register(this, TPF_EVENT_NAMES);
    }

    @Override
    public View initLayout(LayoutInflater layoutInflater) {
        Logger3.d("kadun", "initLayout", Long.valueOf(System.currentTimeMillis()));
        super.initLayout(layoutInflater);
        // Inflated without a parent; the view is stored in mRootView, which bindView then searches
        // for the list and usage bar.
        this.mRootView = layoutInflater.inflate(LayoutRes.my_favorite_list, (ViewGroup) null);
        return this.mRootView;
    }

    @Override
    public void initView() {
        super.initView();
        this.mListView.setAdapter(this.mAdapter);
        this.mListView.setOnItemClickListener(this);
        this.mListView.setOnItemLongClickListener(this);
        updateUsageView();
        // Every onScroll call goes to loadMoreIfNeeded(true), which decides from the first visible
        // position whether to fetch another page.
        this.mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                Logger3.trace("MyFavoriteListFragment", "onScrollStateChanged", Integer.valueOf(scrollState), Integer.valueOf(absListView.getFirstVisiblePosition()), Integer.valueOf(absListView.getLastVisiblePosition()), Integer.valueOf(absListView.getCount()));
                if (scrollState != 0) {
                    return;
                }
                if (absListView.getCount() <= 0) {
                    return;
                }
                if (absListView.getLastVisiblePosition() - MyFavoriteListFragment.this.mListView.getHeaderViewsCount() == absListView.getCount() - 1) {
                    if (MyFavoriteListFragment.this.mList.size() < 100) {
                        boolean needForce = MyFavoriteListFragment.this.mNeedForce;
                    }
                } else {
                    absListView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                MyFavoriteListFragment.this.loadMoreIfNeeded(true);
            }
        });
        this.mListView.setOnOverScrolledListener(this);
        // The list first shows the filtered FavoriteManager cache, before any network result
        // arrives; with an empty cache the loading footer is shown.
        this.mList = getFilteredEntities();
        if (this.mList.size() <= 0) {
            updateFooterState(true);
        } else {
            this.mAdapter.updateDataList(this.mList);
        }
    }

    /**
     * The usage bar is hidden when the total is zero. It shows when more than nine tenths of the
     * space is used, with nine tenths worked out in integer steps, or when the manager reports no
     * space. For example, total 1000 gives a threshold of 900: used 901 shows it, used 900 hides
     * it. Debug builds show the raw numbers instead of the warning text.
     */
    public final void updateUsageView() {
        boolean showUsage;
        long totalSize = FavoriteManager.getInstance().getTotalSize();
        long usedSize = FavoriteManager.getInstance().getUsedSize();
        boolean isNoSpace = FavoriteManager.getInstance().isNoSpace();
        if (totalSize == 0) {
            this.mUsage.setVisibility(8);
            return;
        }
        if (((totalSize / 10) * 9 < usedSize) || isNoSpace) {
            showUsage = true;
        } else {
            showUsage = false;
        }
        if (!showUsage) {
            this.mUsage.setVisibility(8);
            return;
        }
        String string = getString(StringRes3.favorite_space_almost_full);
        if (BuildFlags.isDebug) {
            string = "used:" + usedSize + "| total:" + totalSize;
        }
        ((TextView) this.mUsage.findViewById(ViewIds.usage_tips_text)).setText(string);
        this.mUsage.setVisibility(0);
    }

    /**
     * Asks for the next page of up to 100 items after the cursor; the callback keeps lastLocalId
     * so onFavoriteDataLoaded can tell whether this was the first page (zero).
     */
    public final void requestData(int lastLocalId, int maxCount) {
        Logger3.d("requestdata", "requestData...", Integer.valueOf(this.mLastLocalId), Long.valueOf(this.mLastTime), Boolean.valueOf(this.mIsRequesting));
        this.mIsRequesting = true;
        getCollectionProtocol().GetFavoriteDataNextList(lastLocalId, this.mLastTime, 100, new MyFavoriteListFragment$NextListCallback(this, lastLocalId), maxCount);
    }

    /**
     * Reloads the range up to the given cursor; unlike requestData it does not set mIsRequesting.
     */
    public final void refreshData(int lastLocalId, int maxCount) {
        getCollectionProtocol().GetFavoriteDataRefreshList(lastLocalId, this.mLastTime, new MyFavoriteListFragment$RefreshListCallback(this, lastLocalId), maxCount);
    }

    /**
     * Looked up again on every call through the current profile's service manager.
     */
    public final CollectionProtocol getCollectionProtocol() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetCollectionProtocol();
    }

    /**
     * Shared end point of the next-page and refresh callbacks. An error code returns with the list
     * untouched. isAppend and requestLocalId decide whether the page replaces or extends mList,
     * and hasMore decides whether paging may continue.
     */
    public void onFavoriteDataLoaded(int requestLocalId, int errorCode, byte[] data, boolean isAppend, boolean hasMore) {
        this.mIsRequesting = false;
        if (errorCode != 0) {
            return;
        }
        if (this.mList == null) {
            this.mList = new ArrayList<>();
        }
        // The assignment stores !hasMore in mHasFooterState. On the last page the footer is
        // removed; on a non-append load with more pages it tries one more load at once. That
        // attempt runs before mList is cleared and refilled below, so loadMoreIfNeeded tests the
        // size of the previous contents.
        if (this.mHasFooterState = !hasMore) {
            removeFooter();
        } else if (!isAppend) {
            this.mNeedForce = false;
            loadMoreIfNeeded(false);
        }
        // A refresh or a first page replaces the list; a later appended page adds to it.
        if (!isAppend || requestLocalId == 0) {
            this.mList.clear();
        }
        WwCollection.WWCollectionItem[] items = parseCollectionItems(data);
        if (items != null && items.length > 0) {
            List<CollectionEntity> entities = new ArrayList<>();
            Logger3.d("requestdata", "notifyDataPrepared()...", this.mLastLocalId, this.mLastTime, items.length);
            MessageFilter filter = getMessageFilter();
            // Skips null items, items whose first message is missing or has content type 29, and
            // items the message filter rejects. The cursor moves with each accepted item, so it
            // ends on the last one accepted.
            for (WwCollection.WWCollectionItem item : items) {
                if (item != null) {
                    CollectionEntity entity = new CollectionEntity(item, true);
                    IMsgItem firstItem = entity.firstItem;
                    if (firstItem != null && firstItem.getContentType() != 29 && (filter == null || filter.accept(entity.firstItem))) {
                        entities.add(entity);
                        this.mLastLocalId = (int) item.localId;
                        this.mLastTime = entity.time;
                    }
                }
            }
            // A second pass by launch mode (see filterEntities) before the entries reach mList.
            List<CollectionEntity> filtered = filterEntities(entities);
            this.mList.addAll(filtered);
            int size = this.mList.size();
            // After a first page or a refresh, at most the first 100 entries are cached in
            // FavoriteManager; with 250 entries, subList(0, 100) is stored. getFilteredEntities
            // reads this cache when the screen next opens.
            if ((requestLocalId == 0 || !isAppend) && size > 0) {
                FavoriteManager.getInstance().setEntities(this.mList.subList(0, size > 100 ? 100 : size));
            }
            this.mHandler.sendEmptyMessage(1);
            // Only a first-page load clears the loading footer here; appended pages leave the
            // footer as it is.
            if (requestLocalId == 0) {
                updateFooterState(false);
            }
            return;
        }
        // An empty or unparsable page still posts a redraw, because the list may have just been
        // cleared; the footer is cleared only once the protocol reports that server history is
        // complete.
        this.mHandler.sendEmptyMessage(1);
        if (getCollectionProtocol().IsFinishGetServerHistory()) {
            updateFooterState(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        requestData(this.mLastLocalId, this.mMaxCount);
        getCollectionProtocol().AddFavoriteServiceObserver(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger3.d("MyFavoriteListFragment", "onActivityResult", Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent);
        switch (requestCode) {
            case 2:
                if (this.mFromConv && -1 == resultCode) {
                    long longExtra = getActivity().getIntent().getLongExtra("Extra_Param_ConvId", 0);
                    if (!MessageHelper.get().checkMessageSendValidity(getActivity(), longExtra) || !ConversationManager.get().isSelfExist(longExtra)) {
                        getActivity().setResult(100);
                    } else {
                        FavoriteManager.getInstance().sendEntity(getActivity(), longExtra, FavoriteManager.getInstance().getPreviewEntity());
                    }
                    finish();
                    return;
                } else if (this.mForwardMode && -1 == resultCode) {
                    getActivity().setResult(-1);
                    finish();
                    return;
                } else {
                    return;
                }
            case 3:
                if (isPickMode() && -1 == resultCode) {
                    getActivity().setResult(-1);
                    finish();
                    return;
                }
                return;
            default:
                if ((requestCode == 102 || requestCode == 104) && intent != null && -1 == resultCode) {
                    if (FavoriteManager.getInstance().forwardMessage(getActivity(), intent, false)) {
                        ToastUtil.showToastResourceWithDuration(StringRes3.forward_success, 1);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onDestroyView() {
        // Observer and event registrations are removed before the view goes, matching the
        // registrations in onActivityCreated and initData.
        getCollectionProtocol().RemoveFavoriteServiceObserver(this);
        WwUtil.getSingletonHelper().unregister(TPF_EVENT_NAMES, this);
        super.onDestroyView();
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        if (this.mFromConv || this.mForwardMode) {
            return false;
        }
        final CollectionEntity collectionEntity = (CollectionEntity) this.mAdapter.getItem(position);
        if (collectionEntity == null) {
            return false;
        }
        MessageHelper.get().queryMessageManagerType_FileCheckUtil(0L, new CommonResultCallBack() {
            @Override
            public void onResult(int checkType) {
                MyFavoriteListFragment.this.doOnItemLongClick(adapterView, view, position, id, checkType, collectionEntity);
            }
        }, collectionEntity.firstItem);
        return true;
    }

    /**
     * Menu ids: 0 forward (left out when checkType is 2 or the content type is 3), 1 delete
     * (always shown), 6 save to cloud disk (when checkType is not 2 and the entity is allowed).
     * With checkType 1, forward and save go through checkFileThenClick instead of acting directly.
     */
    public final void doOnItemLongClick(final AdapterView<?> adapterView, final View view, final int position, final long id, final int checkType, final CollectionEntity collectionEntity) {
        List<DialogItem> dialogItems = new ArrayList<>(2);
        if (!(checkType == 2 || collectionEntity.contentType == 3)) {
            dialogItems.add(new DialogItem(WwUtil.getStringRes(StringRes3.forward), 0));
        }
        dialogItems.add(new DialogItem(WwUtil.getStringRes(StringRes3.delete), 1));
        if (checkType != 2 && isCloudDiskAllowed(collectionEntity)) {
            dialogItems.add(new DialogItem(FlutterIntentFactory.get().ReplaceNameWithAdministrator(WwUtil.getStringRes(StringRes3.save_to_cloud_disk)), 6));
        }
        DialogHelper.showListDialog(getActivity(), (String) null, dialogItems, new CustomListDialog.OnListItemClickListener() {
            @Override
            public void onListItemClick(DialogItem dialogItem) {
                int itemId = dialogItem.id;
                if (itemId != 0) {
                    if (itemId != 1) {
                        if (itemId == 6) {
                            if (checkType == 1) {
                                MyFavoriteListFragment.this.checkFileThenClick(adapterView, view, position, id, collectionEntity.firstItem.getContentType(), StringRes3.save_to_cloud_disk);
                                return;
                            }
                            FlutterIntentFactory.get().forwardToCloudDisk(MyFavoriteListFragment.this.getActivity(), collectionEntity.fallbackItem);
                        }
                        return;
                    }
                    // The adapter's item id is used as the localId, narrowed to int for the
                    // protocol. The entry is deleted remotely, removed locally and redrawn, and
                    // the usage bar is refreshed one second later.
                    int[] localIds = new int[1];
                    long adapterItemId = MyFavoriteListFragment.this.mAdapter.getItemId(position);
                    localIds[0] = (int) adapterItemId;
                    MyFavoriteListFragment.this.getCollectionProtocol().DeleteFavoriteCollection(localIds);
                    StatisticsUtil.report(78502182, "my_favorite_del", 1);
                    MyFavoriteListFragment.this.removeEntityAndRefresh(adapterItemId);
                    MyFavoriteListFragment.this.mHandler.sendEmptyMessageDelayed(3, 1000L);
                } else if (!MyFavoriteListFragment.isForwardForbidden(MyFavoriteListFragment.this.getActivity(), collectionEntity)) {
                    if (checkType == 1) {
                        MyFavoriteListFragment.this.checkFileThenClick(adapterView, view, position, id, collectionEntity.firstItem.getContentType(), StringRes3.forward);
                        return;
                    }
                    // The entity is stored as the preview entity and the selector intent is filled
                    // in before the asynchronous validity check calls handleForward.
                    FavoriteManager.getInstance().setPreviewEntity(collectionEntity);
                    final Intent intent = new Intent();
                    intent.putExtra("select_extra_key_forward_summary", MessageHelper.get().getForwardSummary(collectionEntity.firstItem));
                    // Entries isUnforwardable flags get extras that make the selector show the
                    // external-folder tip in its drive mode.
                    if (MyFavoriteListFragment.this.isUnforwardable(collectionEntity)) {
                        intent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);
                        intent.putExtra("select_extra_key_is_wedrive", true);
                    }
                    intent.putExtra("select_extra_key_filter_cross_deploy_data", false);
                    intent.putExtra("select_extra_key_is_filter_external_group", false);
                    ForwardIntentHelper.get().modifySelectIntentForCollectionMessageForward(collectionEntity.firstItem.getContentType(), intent);
                    MessageHelper.get().isFileMessageInValid_MessageManager(collectionEntity.firstItem).doOnNext(isInvalid -> handleForward(collectionEntity, intent, isInvalid)).subscribe();
                }
            }

            // An invalid file gets an alert on the top activity. File messages with file tracing,
            // or cloud-disk files when the drive is enabled, first get document-permission
            // parameters and then open the selector. Document links go through forwardDocEntity.
            // Everything else opens the selector directly with request code 104.
            private void handleForward(final CollectionEntity entity, final Intent intent, Boolean isInvalid) {
                if (isInvalid) {
                    DialogHelper.showAlertDialog(ActivityStack.get().getFirstActivity(), WwUtil.getStringRes(StringRes3.file_invalid_tip), null, WwUtil.getStringRes(StringRes3.ok), null);
                } else if (entity.firstItem != null && MessageHelper.get().isFileMessage(entity.firstItem.getContentType()) && (MessageHelper.get().isSupportFileTracing() || WwUtil.appConfig.isWeDriveEnabled() && MessageHelper.get().isQyDiskFile(entity.firstItem.getContentType()))) {
                    Logger3.v("MyFavoriteListFragment", "ww306_support_file_tracing doOnItemLongClick");
                    WwRichmessage.FileMessage fileContent = entity.firstItem.getFileContent();
                    DocForwardParams docForwardParams = new DocForwardParams();
                    docForwardParams.docId = "";
                    docForwardParams.docCreatorVid = AccountManager3.get().getCurrentVid();
                    docForwardParams.docTitle = StringUtil.toUtf8String(fileContent.fileName);
                    if (MessageHelper.get().isQyDiskFile(entity.firstItem.getContentType())) {
                        // Only cloud-disk files carry a file id, read from the file message's
                        // extra field; other files keep the default value.
                        docForwardParams.fileId = StringUtil.extraToString(fileContent.extra);
                        Logger3.v("MyFavoriteListFragment", "ww306_support_file_tracing fileId", docForwardParams.fileId);
                    }
                    docForwardParams.thumbUrl = "";
                    docForwardParams.isFile = true;
                    CollectUrlChecker.get().getDocForwardParams(docForwardParams, new IOnDocForwardParamsReady() {
                        @Override
                        public void onReady(DocForwardParams readyParams) {
                            intent.putExtra("select_extra_key_forward_is_doc_permission", true);
                            intent.putExtra("select_extra_key_forward_doc_permission_msg", readyParams);
                            ContactChooseService.get().openSelectForMsgForward(MyFavoriteListFragment.this.getActivity(), 104, 1, entity.conversationId, 1L, null, "", "", intent, 0, 1);
                        }
                    });
                } else if (entity.contentType == 8 && MessageHelper.get().isDocMsg(entity.firstItem.getLinkMessage())) {
                    MyFavoriteListFragment.this.forwardDocEntity(entity, new CommonSelectFragment_CommonSelectParams(), intent);
                } else {
                    ContactChooseService.get().openSelectForMsgForward(MyFavoriteListFragment.this.getActivity(), 104, 1, entity.conversationId, 1L, null, "", "", intent, 0, 1);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final CollectionEntity collectionEntity = (CollectionEntity) this.mAdapter.getItem(position);
        if (interceptItemClick(collectionEntity)) {
            return;
        }
        if (isCloseItem(collectionEntity)) {
            finish();
        } else if (collectionEntity != null) {
            if (!this.mFromConv || !isForwardForbidden(getActivity(), collectionEntity)) {
                if (MessageHelper.get().isLimitActionByMessageLimit_MessageLimitManager(collectionEntity.firstItem, true)) {
                    MessageHelper.get().registerListener_MessageLimitListenerManager(getMessageLimitListener(collectionEntity));
                } else {
                    doOnItemClick(collectionEntity);
                }
            }
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (this.mList.size() >= 100) {
            loadHistory(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger3.d("kadun", "onresume fragment", Long.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onStop() {
        // Any audio started from a preview stops when this fragment stops.
        super.onStop();
        AudioPlayer.get().stopPlay();
    }

    /**
     * One listener is kept and retargeted on each call, so only the most recently tapped entity is
     * opened when a limit is released.
     */
    public final MessageLimitListener getMessageLimitListener(CollectionEntity entity) {
        this.mClickPending = entity;
        if (this.mMessageLimitListener == null) {
            (this.mMessageLimitListener = new MessageLimitListener(getActivity()) {
                @Override
                public void onLimitRelease() {
                    // Opens the entity still pending and redraws the rows once the limit is
                    // lifted.
                    MyFavoriteListFragment.this.doOnItemClick(MyFavoriteListFragment.this.mClickPending);
                    MyFavoriteListFragment.this.mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onLimitHold() {
                }
            }).setShowDialog(true);
        }
        this.mMessageLimitListener.setTarget(new FileCheckResult(entity.firstItem.getId(), ""));
        return this.mMessageLimitListener;
    }

    /**
     * In conversation and forward modes a tap refuses content type 3, refuses items
     * isUnforwardable flags when the conversation is external, and in forward mode refuses files
     * of 29360128 bytes (28 MiB) or more; anything else goes to a send confirmation. From page 2 a
     * tap asks to confirm the selection, and otherwise the entity is previewed.
     */
    public final void doOnItemClick(final CollectionEntity collectionEntity) {
        if (this.mFromConv || this.mForwardMode) {
            if (collectionEntity.contentType == 3) {
                DialogHelper.showAlertDialog(getActivity(), (CharSequence) null, WwUtil.getStringRes(StringRes3.cannot_send_type_tip), WwUtil.getStringRes(StringRes3.ok), (CharSequence) null);
            } else if (ConversationManager.get().isExternal(this.mConvId) && isUnforwardable(collectionEntity)) {
                DialogHelper.showMessageDialog(getContext(), (CharSequence) null, WwUtil.getStringRes(StringRes3.cannot_send_to_external_tip), WwUtil.getStringRes(StringRes3.i_know), (CharSequence) null, (DialogInterface.OnClickListener) null);
            } else if (!this.mForwardMode || collectionEntity.fileMessage == null || collectionEntity.fileMessage.size < 29360128) {
                // Conversations that allow fast auth, for a file with file tracing or a cloud-disk
                // file when the drive is enabled, skip the confirmation dialog and go through
                // onFavoriteFileSelected.
                if (this.mFromConv && ConversationManager.get().isConvCanFastAuth(this.mConvId) && collectionEntity.fileMessage != null && (MessageHelper.get().isSupportFileTracing() || (WwUtil.appConfig.isWeDriveEnabled() && MessageHelper.get().isQyDiskFile(collectionEntity.firstItem.getContentType())))) {
                    Logger3.d("MyFavoriteListFragment", "ww306_support_file_tracing doOnItemClick  mIsFromConv");
                    final long longExtra = getActivity().getIntent().getLongExtra("Extra_Param_ConvId", 0);
                    MessageHelper.get().onFavoriteFileSelected(getActivity(), collectionEntity.fileMessage, longExtra, MessageHelper.get().isQyDiskFile(collectionEntity.firstItem.getContentType()), new MyFavoriteListFragment$FileSelectedCallback(this, collectionEntity, longExtra));
                    return;
                }
                // The confirmation dialog has a forward title only in forward mode; in
                // conversation mode the title is empty.
                CollectionSendConfirmDialogUtil.show(getActivity(), collectionEntity, new SendConfirmCallback() {
                    @Override
                    public void onConfirm(boolean confirmed, SendOptions options) {
                        final long longExtra = MyFavoriteListFragment.this.getActivity().getIntent().getLongExtra("Extra_Param_ConvId", 0);
                        if (confirmed) {
                            if (MyFavoriteListFragment.this.mFromConv) {
                                IMsgItem displayMessage = collectionEntity.getDisplayMessage();
                                String quoteSummary = "";
                                if (displayMessage != null && MessageHelper.get().isTextMessage(displayMessage.getContentType())) {
                                    quoteSummary = StringUtil.toPlainString(displayMessage.getQuoteSummary());
                                }
                                // Text messages have their quote summary checked by the keyword
                                // filter, other types an empty string; the entity is sent only
                                // when that check returns 0 and send validity passes, and
                                // otherwise result 100 is set.
                                MessageHelper.get().check_KeyWordsFilterHelper(new ConversationID(longExtra), quoteSummary, 0, new ICommonStringsCallback() {
                                    @Override
                                    public void onResult(int errorCode, String[] strArr) {
                                        if (errorCode == 0) {
                                            if (MessageHelper.get().checkMessageSendValidity(MyFavoriteListFragment.this.getActivity(), longExtra)) {
                                                FavoriteManager.getInstance().sendEntity(MyFavoriteListFragment.this.getActivity(), longExtra, collectionEntity);
                                            } else {
                                                MyFavoriteListFragment.this.getActivity().setResult(100);
                                            }
                                        }
                                    }
                                }, "", "");
                            } else if (MyFavoriteListFragment.this.mForwardMode) {
                                FavoriteManager.getInstance().setPreviewEntity(collectionEntity);
                                MyFavoriteListFragment.this.getActivity().setResult(-1);
                            }
                            // Runs straight after confirmation in both modes without waiting for
                            // the keyword-filter callback; the screen finishes only when the
                            // external-file check passes.
                            if (MessageHelper.get().checkExternalFileMessageAvailable_MessageManager(MyFavoriteListFragment.this.getActivity(), longExtra, collectionEntity)) {
                                MyFavoriteListFragment.this.finish();
                            }
                        }
                    }
                }, this.mForwardMode ? WwUtil.getStringRes(StringRes3.forward_confirm_title) : "", "");
            } else {
                DialogHelper.showAlertDialog(getActivity(), (CharSequence) null, WwUtil.getStringRes(StringRes3.file_too_large_tip), WwUtil.getStringRes(StringRes3.ok), (CharSequence) null);
            }
        } else if (this.mFromPage == 2) {
            DialogHelper2.showMessageDialog(getActivity(), null, FlutterIntentFactory.get().ReplaceNameWithAdministrator(WwUtil.getStringRes(StringRes3.confirm_select_tip)), WwUtil.getStringRes(StringRes3.ok), WwUtil.getStringRes(StringRes3.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // -1 is DialogInterface.BUTTON_POSITIVE, so only the confirm button selects
                    // the entity and returns OK.
                    if (which == -1) {
                        FavoriteManager.getInstance().setPreviewEntity(collectionEntity);
                        MyFavoriteListFragment.this.getActivity().setResult(-1);
                        MyFavoriteListFragment.this.finish();
                    }
                }
            });
        } else {
            // Normal mode: the entity becomes the preview entity and opens through openEntity's
            // cross-network check.
            FavoriteManager.getInstance().setPreviewEntity(collectionEntity);
            openEntity(collectionEntity);
        }
    }

    /**
     * Needs a parsable document message on the link; whether the current user created it decides
     * which share URL getShareUrl fetches, and the callback continues the forward with the intent.
     * Any Throwable is logged and the forward goes no further.
     */
    public final void forwardDocEntity(CollectionEntity collectionEntity, CommonSelectFragment_CommonSelectParams commonSelectFragment_CommonSelectParams, final Intent intent) {
        if (collectionEntity != null) {
            try {
                if (collectionEntity.firstItem != null && collectionEntity.firstItem.getLinkMessage() != null && commonSelectFragment_CommonSelectParams != null) {
                    LinkMessageProto.LinkMessage linkMessage = collectionEntity.firstItem.getLinkMessage();
                    WwRichmessage.TcntDocumentMessage docMsg = MessageHelper.get().getDocMsg(linkMessage);
                    if (docMsg == null) {
                        return;
                    }
                    boolean isCreator = docMsg.creatorId == AccountManager3.get().getCurrentVid();
                    String docId = StringUtil2.decode(docMsg.docId);
                    String docShareCode = StringUtil2.decode(docMsg.docShareCode);
                    CollectUrlChecker.get().getShareUrl(isCreator, docId, docShareCode, new MyFavoriteListFragment$ShareUrlCallback(this, docMsg, docId, intent, collectionEntity));
                }
            } catch (Throwable th) {
                AppLogger.v("MyFavoriteListFragment", "doForwardDocEntity terr", th.getMessage());
            }
        }
    }

    /**
     * Link entries count when they are merged, tcnt2 or collection documents, and content type 12
     * and cloud-disk files always count. Other types count only when their merged forward messages
     * need contact filtering; for example, an entry with no forward messages gives false.
     */
    public final boolean isUnforwardable(CollectionEntity collectionEntity) {
        int contentType = collectionEntity.contentType;
        boolean needFilter = false;
        if (contentType == 8) {
            LinkMessageProto.LinkMessage linkMessage = collectionEntity.firstItem.getLinkMessage();
            return linkMessage != null && (MessageHelper.get().isMergedDocumentMessage(linkMessage) || MessageHelper.get().isTcnt2DocumentMessage(linkMessage) || MessageHelper.get().isCollectionMsg(linkMessage));
        }
        if (contentType != 12 && !MessageHelper.get().isQyDiskFile(collectionEntity.firstItem.getContentType())) {
            ForwardMessageProto.ForwardMessages forwardMessages = new ForwardMessageProto.ForwardMessages();
            ArrayList<ForwardMessageProto.ForwardMessage> messageList = collectionEntity.forwardMessages;
            if (messageList != null && messageList.size() > 0) {
                // The entity's forward list is copied into a protobuf array so the message helper
                // can check it as one ForwardMessages object.
                ForwardMessageProto.ForwardMessage[] messageArray = forwardMessages.messages = new ForwardMessageProto.ForwardMessage[collectionEntity.forwardMessages.size()];
                forwardMessages.messages = collectionEntity.forwardMessages.toArray(messageArray);
                needFilter = MessageHelper.get().isMergeForwardMessagesNeedFilterOutContact(forwardMessages);
            }
            return needFilter;
        }
        return true;
    }

    public final void openEntity(CollectionEntity collectionEntity) {
        // A true result from the cross-network check means the item is blocked, and nothing opens.
        if (!MessageHelper.get().check_CrossNetworkLimitManager(getContext(), collectionEntity.getMessageItem())) {
            openCollectionEntity(getActivity(), collectionEntity);
        }
    }

    @Override
    public void onTPFEvent(String str, int i, int i2, int i3, Object obj) {
        super.onTPFEvent(str, i, i2, i3, obj);
        TextUtils.equals(str, "topic_message_list_message_forward");
    }

    @Override
    public void onTPFEvent(TpfEvent tpfEvent) {
        // Passes typed events to the shared dispatcher, which calls back into this fragment.
        TpfEventDispatcher.dispatch(this, tpfEvent);
    }

    public final void loadHistory(boolean z) {
    }

    /**
     * Null or empty input is returned unchanged. In the plain list, every non-null entity is kept.
     * From page 2 or 3, or in forward mode, an entity needs favMaps set and encrypted true. Then,
     * on page 3 or for types other than 2, 4 and 5, it is kept only when its first item's content
     * type is 8, 20 or 221; in all other cases it is kept when it has a first item.
     */
    public final List<CollectionEntity> filterEntities(List<CollectionEntity> list) {
        if (list == null || list.size() <= 0) {
            return list;
        }
        ArrayList<CollectionEntity> filtered = new ArrayList<>();
        for (CollectionEntity entity : list) {
            if (entity == null) {
                continue;
            }
            if (!isPickMode() && !this.mFromConv) {
                boolean forwardMode = this.mForwardMode;
            }
            int fromPage = this.mFromPage;
            if (fromPage != 2 && fromPage != 3 && !this.mForwardMode) {
                filtered.add(entity);
                continue;
            }
            if (entity.favMaps == null || !entity.encrypted) {
                continue;
            }
            if (fromPage != 2 && fromPage == 3 || !isSupportedType(entity.contentType)) {
                IMsgItem firstItem = entity.firstItem;
                if (firstItem != null && (firstItem.getContentType() == 8 || entity.firstItem.getContentType() == 20 || entity.firstItem.getContentType() == 221)) {
                    filtered.add(entity);
                }
                continue;
            }
            if (entity.firstItem != null) {
                filtered.add(entity);
            }
        }
        return filtered;
    }

    public final void removeFooter() {
        Logger3.d("MyFavoriteListFragment", "onMoreHistoryMessageLoaded removefooter");
    }

    /**
     * Does nothing unless the fragment is added and has an activity. true removes and re-adds the
     * footer, so it is never attached twice, shows the spinner and hides the empty view. false
     * removes the footer and shows or hides the empty view according to whether mList is empty.
     */
    public void updateFooterState(boolean showLoading) {
        if (isAdded()) {
            if (getFavoriteActivity() != null) {
                if (showLoading) {
                    this.mLoadMoreView.setVisibility(0);
                    getFavoriteActivity().removeFooterView(this.mLoadMoreView);
                    getFavoriteActivity().addFooterView(this.mLoadMoreView, new ViewGroup.LayoutParams(-2, -1));
                    this.mLoadMoreView.setProgress(true);
                    this.mLoadMoreView.setProgressTxtShow(true);
                    this.mLoadMoreView.setTextVisible(false);
                    getFavoriteActivity().getEmptyView().hide();
                } else {
                    getFavoriteActivity().removeFooterView(this.mLoadMoreView);
                    this.mLoadMoreView.setTextVisible(false);
                    this.mLoadMoreView.setProgress(false);
                    this.mLoadMoreView.setProgressTxtShow(false);
                    if (this.mList.size() > 0) {
                        getFavoriteActivity().getEmptyView().hide();
                        if (getActivity() instanceof MyFavoriteActivity) {
                            ((MyFavoriteActivity) getActivity()).setEmptyVisible(false);
                        }
                    } else {
                        getFavoriteActivity().getEmptyView().setImage(EmptyViewStub.KEY_IMAGE, FileTypes.icon_empty_favorite).setText(EmptyViewStub.KEY_TEXT, this.mEmptyMsg).show();
                        if (getActivity() instanceof MyFavoriteActivity) {
                            ((MyFavoriteActivity) getActivity()).setEmptyVisible(true);
                        }
                    }
                }
            }
        }
    }

    public final MyFavoriteActivity getFavoriteActivity() {
        // updateFooterState reaches the footer and the empty view through this cast to the host
        // activity.
        return (MyFavoriteActivity) getActivity();
    }

    /**
     * Content types 2, 4 and 5 get the looser first-item rule in filterEntities.
     */
    public final boolean isSupportedType(int contentType) {
        return contentType == 5 || contentType == 2 || contentType == 4;
    }

    public final boolean isSupportedEntity(CollectionEntity collectionEntity) {
        int contentType = collectionEntity.contentType;
        return contentType == 5 || contentType == 2 || contentType == 5 || contentType == 4;
    }

    /**
     * Does nothing while a request is running or after the last page. From scroll it loads when
     * the first visible row is at least half the list size and past mLastPos; otherwise it loads
     * only when the list has 10 or fewer entries. For example, with 100 entries and mLastPos 0,
     * first visible 50 loads and sets mLastPos to 50, so the next load needs a row past 50.
     */
    public final void loadMoreIfNeeded(boolean fromScroll) {
        if (!this.mIsRequesting) {
            if ((this.mListView.getFirstVisiblePosition() >= this.mList.size() / 2 && this.mListView.getFirstVisiblePosition() > this.mLastPos && fromScroll) || (this.mList.size() <= 10 && !fromScroll)) {
                if (!this.mHasFooterState) {
                    Logger3.d("requestdata", "onScroll load firstvisible", Integer.valueOf(this.mListView.getFirstVisiblePosition()), " oldpos", Integer.valueOf(this.mLastPos), " curtotal", Integer.valueOf(this.mList.size()));
                    this.mLastPos = this.mListView.getFirstVisiblePosition();
                    Logger3.d("MyFavoriteListFragment", "loadMoreHistoryMessage");
                    loadHistory(true);
                    requestData(this.mLastLocalId, this.mMaxCount);
                }
            }
        }
    }

    /**
     * Message types that FileCheckService reports as forwards get the file-not-exist dialog. For
     * other types the need-download dialog is shown, and its action replays onItemClick for the
     * same row, which takes the tap path rather than the long-press menu.
     */
    public final void checkFileThenClick(final AdapterView<?> adapterView, final View view, final int position, final long id, int contentType, int titleRes) {
        if (FileCheckService.getService().isMessageForward(contentType)) {
            MessageHelper.get().showFileNotExistDialog_FileCheckDialogManager(WwUtil.getStringRes(titleRes));
        } else {
            MessageHelper.get().showNeedDownloadDialog_FileCheckDialogManager(WwUtil.getStringRes(titleRes), new Runnable() {
                @Override
                public void run() {
                    MyFavoriteListFragment.this.onItemClick(adapterView, view, position, id);
                }
            });
        }
    }

    /**
     * The cached copy comes back as is when it is null, empty or when there is no message filter;
     * otherwise only non-null entries whose first item the filter accepts are kept.
     */
    public final ArrayList<CollectionEntity> getFilteredEntities() {
        ArrayList<CollectionEntity> copyEntities = FavoriteManager.getInstance().copyEntities();
        if (copyEntities == null || copyEntities.size() <= 0) {
            return copyEntities;
        }
        MessageFilter filter = getMessageFilter();
        if (filter == null) {
            return copyEntities;
        }
        ArrayList<CollectionEntity> filtered = new ArrayList<>();
        for (CollectionEntity entity : copyEntities) {
            if (entity != null) {
                IMsgItem firstItem = entity.firstItem;
                if (firstItem == null || !filter.accept(firstItem)) {
                    continue;
                }
                filtered.add(entity);
            }
        }
        return filtered;
    }

    /** Opens a favourite the way a tap on its row does (it becomes the previewed entity). */
    public static void preview(Activity activity, CollectionEntity collectionEntity) {
        // Setting the preview entity here as well covers branches of openCollectionEntity that do
        // not set it, such as links, video and content type 12.
        FavoriteManager.getInstance().setPreviewEntity(collectionEntity);
        openCollectionEntity(activity, collectionEntity);
    }
}
