package com.tencent.wework.audience;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.wework.audience.views.LiveAudienceCommentEditor;
import com.tencent.wework.cloudlive.views.CloudLiveSalesWxappTipsView;
import com.tencent.wework.common.block.BaseBlockActvity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.msg.views.MessageItemTextView;
import com.tencent.wework.trtc.miccontrolop.GeneralLiveAudienceSpeechingActivity;
import com.tencent.wework.trtc.miccontrolop.SmallClassAudienceOperationActivity;
import com.tencent.weworklocal.foundation.callback.IGetUserCallback;
import com.tencent.weworklocal.foundation.callback.IUploadImageCallback;
import com.tencent.weworklocal.foundation.model.User;
import java.lang.ref.WeakReference;
import unnamed.AccountManager3;
import unnamed.AbilityChecker;
import unnamed.BlockEventListener;
import unnamed.BroadcastListener;
import unnamed.ClassWordFormatter;
import unnamed.ColorRes7;
import unnamed.ContactSelectListener;
import unnamed.CloudLiveStrings;
import unnamed.CorpManager;
import unnamed.DialogHelper2;
import unnamed.ImageLoadListener;
import unnamed.LiveInputListener;
import unnamed.LiveRoomView;
import unnamed.LiveWatcherHelper;
import unnamed.Logger4;
import unnamed.MenuItemAction;
import unnamed.PageAnnotation;
import unnamed.AccountUtil;
import unnamed.TopBarListener;
import unnamed.ToastUtil;
import unnamed.TrtcManager;
import unnamed.UserService;
import unnamed.ViewUtil;

// Excerpt of LiveRoomAudienceActivity. This section covers the mic request and
// mic options flow, share image and share message building, the warning, pause and
// no-permission pages, and the room tool layout refresh. The members listed
// below are declared in other parts of the class.
//   public Handler mHandler
//   private void onAskOpenMicResult(boolean micEnabled, boolean cameraEnabled, int code, int subCode, String message, GroupliveCgi.AskMICRsp rsp)
//   public final String getShareTitle()
//   public void updateCommentHint()
//   public final void turnOffMic()
//   public final void onStatePageShown()
//   public final void leaveRoom()
//   public final void updateSalesEntry()
//   public String getShareDescription(long liveId)
//   public static boolean isDisplayMyView(LiveRoomAudienceActivity activity)
//   public static boolean isMicEnable(LiveRoomAudienceActivity activity)
//   public static void requestMicAndDevices(LiveRoomAudienceActivity activity, boolean micEnabled, boolean cameraEnabled)
//   public static void handleMicOff(LiveRoomAudienceActivity activity, String sdkUserId)
//   public static void setDisplayMyView(LiveRoomAudienceActivity activity, boolean isDisplayMyView)
//   public static void setMicEnable(LiveRoomAudienceActivity activity, boolean isMicEnable)
//   public static void setLinkMicOpActivity(LiveRoomAudienceActivity activity, WeakReference linkMicOpActivity)
//   public static void setShowNormalKeyboard(LiveRoomAudienceActivity activity, boolean mShowNormalKeyboard)
//   public static void refreshRoomToolLayout(LiveRoomAudienceActivity activity)
//   public static void applyMicCameraState(LiveRoomAudienceActivity activity, boolean micEnabled, boolean cameraEnabled)
//   public final boolean isLiveEnabled()
@PageAnnotation(1)
public class LiveRoomAudienceActivity extends BaseBlockActvity implements LiveRoomView,
        BroadcastListener.Callback, ITXLivePlayListener, TopBarView.TopBarButtonListener,
        ImageLoadListener.Callback, TopBarListener, LiveInputListener,
        ContactSelectListener.Callback, BlockEventListener {

    public String sdkUserId;
    public long roomId;
    public String roomName = "";
    public int mPageMode = 0;
    public TopBarView mTopBarView;
    public CloudLiveSalesWxappTipsView mSalesNewTipsView;
    public ViewGroup mRoomToolLayout;
    public GroupliveCgi.GetNativeLivingUrlRsp mGetNativeLivingUrlRsp =
            new GroupliveCgi.GetNativeLivingUrlRsp();

    private LiveAudienceCommentEditor mCommentEditor;
    private TextView pauseTxt;
    private TextView warningHintTxt;
    private MessageItemTextView warningRuleTxt;
    private ViewGroup pauseLayout;
    private ViewGroup warnLayout;
    private ViewGroup noPermLayout;
    private boolean mShowNormalKeyboard = false;

    private boolean mShowEmojiPanelKeyboard = false;

    private boolean shouldJustFinish = false;

    public final void showMicOptionDialog() {
        int[] mMenuItems = new int[3];
        // The menu shows item 0 when the mic is on and 1 when it is off. Items 2 and 3 do the same
        // for the camera, and item 10 is always offered. The small-class handler reads 0/2 as
        // "turn off" and 1/3 as "turn on".
        mMenuItems[0] = TrtcManager.getInstance().isMicOn() ? 0 : 1;
        mMenuItems[1] = TrtcManager.getInstance().isCameraOn() ? 2 : 3;
        mMenuItems[2] = 10;
        WwUtil.startActivityDefault(GeneralLiveAudienceSpeechingActivity.createIntent(this, mMenuItems, new MenuItemAction() {
            @Override
            public void onMenuShown(Activity activity) {
                // A weak reference lets the menu activity be collected after it finishes, without
                // this activity holding it.
                setLinkMicOpActivity(LiveRoomAudienceActivity.this, new WeakReference<Activity>(activity));
            }

            @Override
            public void onItemSelected(Activity activity, int itemId) {
                Logger4.info("LiveRoomAudienceActivity", "showNewOptionMicDialog_itemId=" + itemId);
                if (itemId == 0 || itemId == 1) {
                    /// 麦克风开启/关闭
                    setMicEnable(LiveRoomAudienceActivity.this, TrtcManager.getInstance().isMicOn());
                    setMicEnable(LiveRoomAudienceActivity.this, !isMicEnable(LiveRoomAudienceActivity.this));
                    applyMicCameraState(LiveRoomAudienceActivity.this, isMicEnable(LiveRoomAudienceActivity.this), TrtcManager.getInstance().isCameraOn());
                } else if (itemId == 2 || itemId == 3) {
                    /// 摄像头开启/关闭
                    setDisplayMyView(LiveRoomAudienceActivity.this, TrtcManager.getInstance().isCameraOn());
                    // Same sync-then-invert pattern for the camera: read the SDK camera state,
                    // store it, then flip it. Items 2 and 3 both mean "flip the camera".
                    setDisplayMyView(LiveRoomAudienceActivity.this, !isDisplayMyView(LiveRoomAudienceActivity.this));
                    applyMicCameraState(LiveRoomAudienceActivity.this, TrtcManager.getInstance().isMicOn(), isDisplayMyView(LiveRoomAudienceActivity.this));
                } else if (itemId == 10) {
                    GroupliveCgi.AskMICReq req = new GroupliveCgi.AskMICReq();
                    req.livingId = roomId;
                    req.op = 7;
                    req.sdkUserid = mGetNativeLivingUrlRsp.sigId;
                    GroupLiveService.getGroupLiveService().AskMIC(req, new GroupLiveService.IAskMICRspCallback() {
                        @Override
                        public void onResult(int code, int faultCode, String errorMessage, GroupliveCgi.AskMICRsp rsp) {
                            Logger4.info("LiveRoomAudienceActivity", "AskMIC(OFF_MIC)->onResult:", code, faultCode, errorMessage, rsp);
                            if (code == 0) {
                                // On success the server's mic status is kept, and the local open
                                // flag is cleared before handleMicOff tears down this user's
                                // stream.
                                TrtcManager.getInstance().micStatus = rsp.micStatus;
                                TrtcManager.getInstance().micOpen = false;
                                handleMicOff(LiveRoomAudienceActivity.this, sdkUserId);
                            } else if (code == -9000) {
                                TrtcManager.getInstance().micStatus = 0;
                                ToastUtil.showCenterToastWithDuration(errorMessage, Toast.LENGTH_SHORT);
                            } else {
                                if (StringUtil.isNullOrEmpty(errorMessage)) {
                                    ToastUtil.showToastResourceWithDuration(CloudLiveStrings.OPERATION_FAILED, Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtil.showCenterToastWithDuration(errorMessage, Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    });
                    // The menu closes as soon as the request is sent. The callback above runs
                    // later and does not depend on this menu activity still being open.
                    activity.finish();
                }
            }
        }));
    }

    /**
     * 显示没权限的页面
     */
    public void showNoPermissionPage() {
        try {
            if (AbilityChecker.isSmallClassMode(false)) {
                DialogHelper2.showDialog(this, "", WwUtil.getStringRes(CloudLiveStrings.TIP_TITLE), WwUtil.getStringRes(CloudLiveStrings.CONFIRM), null);
            } else if (!isLiveEnabled()) {
                // Long.parseLong throws if the host user id is not numeric. The catch below logs
                // it, so the teardown after the try still runs.
                UserService.getInstance().getUserByIdWithScene(Long.parseLong(TrtcManager.getInstance().getLivingInfo().userId), 4, 0L, new IGetUserCallback() {
                    @Override
                    public void onResult(int code, User user) {
                        // The dialog appears only when the lookup succeeds and the host belongs to
                        // a different corp than the current one.
                        if (code == 0 && user != null && user.getCorpId() != CorpManager.getInstance().getCurrentCorpId()) {
                            String str = WwUtil.getStringRes(CloudLiveStrings.NOT_CORP_MEMBER);
                            DialogHelper2.showDialog(LiveRoomAudienceActivity.this, "", str, WwUtil.getStringRes(CloudLiveStrings.CONFIRM), null);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger4.error("LiveRoomAudienceActivity", e);
        }
        // Teardown runs whether or not a dialog was shown or an exception was caught. Page mode 7
        // marks the no-permission page.
        turnOffMic();
        leaveRoom();
        mPageMode = 7;
        mTopBarView.setButton(1, 0, 0);
        mTopBarView.setBackgroundColor(WwUtil.getColorFallback(ColorRes7.COLOR_PAGE_BACKGROUND));
        mRoomToolLayout.setVisibility(View.GONE);
        mSalesNewTipsView.setVisibility(View.GONE);
        noPermLayout.setVisibility(View.VISIBLE);
        onStatePageShown();
    }

    public void showPausePage() {
        // Page mode 6 marks the pause page. The pause text is replaced only in paused mode;
        // otherwise the layout's own text stays.
        this.mPageMode = 6;
        mTopBarView.setBackgroundColor(WwUtil.getColorFallback(ColorRes7.COLOR_PAGE_BACKGROUND));
        mRoomToolLayout.setVisibility(View.GONE);
        this.mSalesNewTipsView.setVisibility(View.GONE);
        pauseLayout.setVisibility(View.VISIBLE);
        if (AbilityChecker.isPausedMode(false)) {
            pauseTxt.setText(ClassWordFormatter.format(false, CloudLiveStrings.PAUSE_TEXT));
        }
        onStatePageShown();
    }

    public final void showSmallClassOperationDialog() {
        int[] items = new int[2];
        items[0] = TrtcManager.getInstance().isMicOn() ? 0 : 1;
        items[1] =  TrtcManager.getInstance().isCameraOn() ? 2 : 3;
        WwUtil.startActivityDefault(SmallClassAudienceOperationActivity.createIntent(this, items, new MenuItemAction() {
            @Override
            public void onMenuShown(Activity activity) {
                super.onMenuShown(activity);
                setLinkMicOpActivity(LiveRoomAudienceActivity.this, new WeakReference<Activity>(activity));
            }

            @Override
            public void onItemSelected(Activity activity, int itemId) {
                boolean micOn = TrtcManager.getInstance().isMicOn();
                boolean cameraOn = TrtcManager.getInstance().isCameraOn();
                if (itemId == 1) {
                    // 开启麦克风
                    if (!micOn && !cameraOn) {
                        requestMicAndDevices(LiveRoomAudienceActivity.this, true, false);
                    } else {
                        applyMicCameraState(LiveRoomAudienceActivity.this, true, cameraOn);
                    }
                } else if (itemId == 3) {
                    // 开启摄像头
                    if (!micOn && !cameraOn) {
                        requestMicAndDevices(LiveRoomAudienceActivity.this, false, true);
                    } else {
                        applyMicCameraState(LiveRoomAudienceActivity.this, micOn, true);
                    }
                } else if (itemId == 2) {
                    // 关闭摄像头
                    applyMicCameraState(LiveRoomAudienceActivity.this, micOn, false);

                } else if (itemId == 0) {
                    // 关闭麦克风
                    applyMicCameraState(LiveRoomAudienceActivity.this, false, cameraOn);
                }
            }
        }));
    }

    public final void showWarningWithRule(final String warning, final String rule) {
        this.showWarningPage(warning, true);
        // showWarningPage has already made the rule view visible. An empty rule returns before any
        // new text is set.
        if (TextUtils.isEmpty(rule)) return;
        warningRuleTxt.setVisibility(View.VISIBLE);
        warningRuleTxt.setText(rule);
    }

    public Bitmap composeShareImage(Bitmap bitmap, String title, String introduction, int level) {
        // decodeResource may return an immutable bitmap, and a Canvas needs a mutable one, so
        // drawing is done on an ARGB_8888 mutable copy.
        Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        final int bw = copyBitmap.getWidth();
        final int bh = copyBitmap.getHeight();
        // Text width is the bitmap width less 50dp on each side. For example, a 1080px-wide bitmap
        // at density 3 gives 1080 - 300 = 780px.
        final int contentWidth = copyBitmap.getWidth() - WwUtil.dpToPxInt(50) * 2;
        Logger4.info("LiveRoomAudienceActivity", "bitmap: bw" + bw + "bh" + bh);
        int offY = WwUtil.dpToPxInt(45);
        final Canvas canvas = new Canvas(copyBitmap);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        Typeface typeface = Typeface.DEFAULT;
        textPaint.setTypeface(typeface);
        textPaint.setFakeBoldText(false);

        int introductionTextSize = 12;// 默认
        int liveIntroductionColor = WwUtil.getColorFallback(ColorRes7.COLOR_TEXT_SECONDARY);

        textPaint.setColor(liveIntroductionColor);
        textPaint.setTextSize(WwUtil.spToPixel(introductionTextSize));

        // Canvas translations add up. Text starts at (15dp, 45dp), the title goes below the intro
        // plus 6dp, and the level badge goes below the title plus 8dp.
        canvas.translate(WwUtil.dpToPxInt(15), offY);
        // title and introduction must be non-null because length() is called on each. A null
        // introduction throws here.
        StaticLayout layout1 = new StaticLayout(introduction, 0, introduction.length(), textPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false, TextUtils.TruncateAt.END, contentWidth);
        layout1.draw(canvas);
        int introHeight = layout1.getHeight() + WwUtil.dpToPxInt(6);

        int liveTitleTextSize = 20;
        int liveTitleColor = WwUtil.getColorFallback(ColorRes7.COLOR_TEXT_PRIMARY);
        textPaint.setTextSize(WwUtil.spToPixel(liveTitleTextSize));
        textPaint.setColor(liveTitleColor);

        canvas.translate(0, introHeight);
        StaticLayout layout2 = new StaticLayout(title, 0, title.length(), textPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false, TextUtils.TruncateAt.END, contentWidth);
        layout2.draw(canvas);
        int titleHeight = layout2.getHeight() + WwUtil.dpToPxInt(8);

        canvas.translate(0, titleHeight);
        // level is a drawable resource id. The source and destination rects are the same size, so
        // the badge is drawn unscaled at the current origin.
        Bitmap livingLevelBitmap = BitmapFactory.decodeResource(WwUtil.getAppResources(), level);
        Rect rectTo = new Rect(0, 0, livingLevelBitmap.getWidth(), livingLevelBitmap.getHeight());
        Rect rectFrom = new Rect(0, 0, livingLevelBitmap.getWidth(), livingLevelBitmap.getHeight());
        canvas.drawBitmap(livingLevelBitmap, rectFrom, rectTo, textPaint);
        canvas.save();
        canvas.restore();

        return copyBitmap;
    }

    public final void showWarningPage(String warning, boolean showRule) {
        // Page mode 1 marks the warning page. Leaving the room and hiding the tool bar and sales
        // tips keep the warning as the only visible content.
        mPageMode = 1;
        mTopBarView.setButton(1, 0, 0);
        // A null or empty warning falls back to a default string, so the hint is never blank.
        warningHintTxt.setText(StringUtil.isNullOrEmpty(warning) ?
                WwUtil.getStringRes(CloudLiveStrings.EMPTY_WARNING) : warning);
        leaveRoom();
        warningRuleTxt.setVisibility(showRule ? View.VISIBLE : View.GONE);
        mRoomToolLayout.setVisibility(View.GONE);
        mSalesNewTipsView.setVisibility(View.GONE);
        warnLayout.setVisibility(View.VISIBLE);
    }

    public void generateShareImage(final String desc,
                                   final IUploadImageCallback callback, int bitmap) {
        Bitmap bp = BitmapFactory.decodeResource(WwUtil.getAppResources(), bitmap);
        int livingLevel = LiveWatcherHelper.INSTANCE.getLiveLevel(false);
        Bitmap shareImgBitmap = composeShareImage(bp, roomName, desc, livingLevel);
        // The file name ends with the description's hash, so the same text always overwrites the
        // same file. An empty or null description uses suffix 0.
        String fileName = FileUtil.getBaseDirPath() + "wx_living_share_img" + (TextUtils.isEmpty(desc) ? 0 : desc.hashCode());
        FileUtil.saveBitmapAsPng(shareImgBitmap, fileName);
        // The callback always gets code 0 with the local path, and it is called synchronously on
        // the calling thread.
        callback.onResult(0, fileName);
    }

    /**
     * 构造当前用户的评论消息
     */
    public final GroupliveCgi.LivingComment buildLivingComment(String comment) {
        GroupliveCgi.LivingComment likeComment = new GroupliveCgi.LivingComment();
        likeComment.userId = AccountManager3.getInstance().getVid();
        // Comment text and sender name are both encoded before being put in the message.
        likeComment.comment = StringUtil.encodeText(comment);
        likeComment.name = StringUtil.encodeText(AccountManager3.getInstance().getLoginUserName());
        likeComment.userType = 1;
        // The sequence is one past the last comment sequence recorded for this user. For example,
        // a last seq of 4 gives 5.
        likeComment.seq = (TrtcManager.getInstance().getCommentSeq(likeComment.userId) + 1L);
        return likeComment;
    }

    /**
     * 申请操麦
     *
     * @param isMicOn      是否开启麦克风
     * @param isCameraOn   是否开启摄像头
     */
    public final void requestMic(final boolean isMicOn, final boolean isCameraOn, final boolean isLocalVideo) {
        /**
         * 大班课，直接跳过
         */
        if (!AbilityChecker.isSmallClassMode(false)) return;
        GroupliveCgi.AskMICReq askMicReq = new GroupliveCgi.AskMICReq();
        askMicReq.livingId = roomId;
        askMicReq.op = 1;
        askMicReq.sdkUserid = mGetNativeLivingUrlRsp.sigId;
        askMicReq.scene = 1;
        GroupLiveService.getGroupLiveService().AskMIC(askMicReq, (errorCode, faultCode, errorMessage, rsp) -> onAskOpenMicResult(isMicOn, isCameraOn, errorCode, faultCode, errorMessage, rsp));
    }


    public WeAppMessageProto.WeAppMessage buildWeAppMessage(String imageUrl, long roomId) {
        WeAppMessageProto.WeAppMessage weAppMessage = new WeAppMessageProto.WeAppMessage();
        weAppMessage.username = "YOUR_WEAPP_USERNAME@app";
        weAppMessage.appid = "YOUR_WEAPP_APP_ID";
        // The page path uses the living id from TrtcManager. The roomId parameter only feeds the
        // description.
        weAppMessage.pagepath = "/pages/watch/index?livingid=" + TrtcManager.getInstance().getLivingId();
        weAppMessage.weappIconUrl = "http://cdn.example/images/weapp_icon.png";
        weAppMessage.title = getShareTitle();
        weAppMessage.desc = getShareDescription(roomId);
        weAppMessage.appName = WwUtil.getStringRes(CloudLiveStrings.APP_NAME);

        if (TextUtils.isEmpty(imageUrl)) {
            weAppMessage.thumbUrl = "https://cdn.example/images/live_message_card_image.png";
            if (AccountUtil.isEnglishLocale()) {
                weAppMessage.thumbUrl = "https://cdn.example/images/live_message_card_image_en.png";
            }
        } else {
            weAppMessage.thumbUrl = imageUrl;
        }

        // The education and small-class cards override any supplied image URL. Otherwise imageUrl
        // wins, and the default card is used only when it is empty. English locale switches each
        // card to its English variant.
        if (AbilityChecker.isEducationMode(false) || AbilityChecker.isSmallClassMode(false)) {
            weAppMessage.thumbUrl = "https://cdn.example/images/gl_edu_linkCard_ch.e5b5a8b455.png";
            if (AccountUtil.isEnglishLocale()) {
                weAppMessage.thumbUrl = "https://cdn.example/images/gl_edu_linkCard_en.9d25c2ebb6.png";
            }
        }

        return weAppMessage;
    }

    public void restartDelayedMessage() {
        // Removing the pending message first keeps at most one message 100 queued. Repeated calls
        // within 200 ms keep pushing it back.
        mHandler.removeMessages(100);
        mHandler.sendEmptyMessageDelayed(100, 200L);
    }

    @Override
    public void finish() {
        // The flag is raised before super.finish(), so it is already set during the finish call.
        shouldJustFinish = true;
        super.finish();
    }

    /**
     * 直播/观看页面下，键盘、表情面板和评论框都未显示时，显示工具栏
     */
    public final void showRoomToolLayoutIfReady() {
        Logger4.info("LiveRoomAudienceActivity", "checkAndShowRoomToolLayout()", this.mPageMode, this.mShowNormalKeyboard, this.mShowEmojiPanelKeyboard);
        // Tools are shown only in page modes 2 and 3, and only while the keyboard, the emoji panel
        // and the comment editor are all hidden.
        if ((this.mPageMode == 3 || this.mPageMode == 2)
                && !mShowNormalKeyboard && !mShowEmojiPanelKeyboard
                && mCommentEditor.getVisibility() == View.GONE) {
            ViewUtil.showView(mRoomToolLayout);

            updateSalesEntry();
            updateCommentHint();

            // The live top-bar colour comes back only together with the tool layout. The state
            // pages set the page-background colour instead.
            mTopBarView.setBackgroundColor(WwUtil.getColorFallback(ColorRes7.COLOR_TOP_BAR_LIVE));
        }
    }
}
