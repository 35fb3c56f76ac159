package com.tencent.wework.audience;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.pb.emoji.ui.EmojiInputLayout;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.wecomponent.MK;
import com.tencent.wework.audience.views.LiveAudienceCommentEditor;
import com.tencent.wework.cloudlive.views.CloudLiveSalesWxappTipsView;
import com.tencent.wework.common.block.BaseBlockActvity;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.ProductAlbum;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.trtc.CloudLiveSalesListActivity;
import com.tencent.wework.trtc.TRTCShareActivity;
import com.tencent.wework.trtc.miccontrolop.LiveMoreOperationActivity;
import com.tencent.wework.trtc.widget.barrage.BarrageLayout;
import java.util.ArrayList;
import java.util.List;
import unnamed.LiveAppointmentUtil;
import unnamed.AccountUtil;
import unnamed.ActivityFlag;
import unnamed.ContactChooseService;
import unnamed.ConversationItem2;
import unnamed.DateUtils;
import unnamed.LiveEventKeys;
import unnamed.TrtcManager;
import unnamed.BlockEventListener;
import unnamed.ContactSelectListener;
import unnamed.TopBarListener;
import unnamed.LiveDimens;
import unnamed.LiveInputListener;
import unnamed.ContactSelectCallback;
import unnamed.ButtonIconRes;
import unnamed.CloudLiveStrings;
import unnamed.SendOptions;
import unnamed.LiveFeatureFlags;
import unnamed.ImageLoadListener;
import unnamed.ColorRes7;
import unnamed.BroadcastListener;
import unnamed.ClassWordFormatter;
import unnamed.AbilityChecker;
import unnamed.LiveRoomView;
import unnamed.Logger4;
import unnamed.CorpManager;
import unnamed.StringUtil2;
import unnamed.ViewUtil;
import unnamed.SalesNavigator;
import unnamed.SalesCheck;
import unnamed.AccountManager3;
import unnamed.ConversationManager;

/**
 * Audience side of a live room. It shows the barrage, comment input, sales entry, network tips and
 * course sign-in records. It also handles sharing and forwarding the room. Page mode 4 drops the
 * top bar button and the input side margins.
 */
@ActivityFlag(1)
public class LiveRoomAudienceActivity extends BaseBlockActvity implements LiveRoomView,
        BroadcastListener.Observer, ITXLivePlayListener, TopBarView.TopBarButtonListener,
        ImageLoadListener.Callback, TopBarListener, LiveInputListener, ContactSelectListener.Listener, BlockEventListener {
    public int mPageMode = 0;
    public String sdkUserId;
    public long roomId;
    public long mConversationId = 0L;
    public boolean isRoleAnchor = false;
    public GroupliveCgi.GetNativeLivingUrlRsp mGetNativeLivingUrlRsp =
            new GroupliveCgi.GetNativeLivingUrlRsp();
    public TextView mNetworkTxt;
    public ViewGroup mRoomToolLayout;
    public CommonItemView mCourseSignInRecord;
    public ViewGroup mEndCourseSignInRecordLayout;
    public TopBarView mTopBarView;
    public CloudLiveSalesWxappTipsView mSalesNewTipsView;
    private BarrageLayout mBarrageLayout;
    private EmojiInputLayout mEmojiInputRootView;
    private LiveAudienceCommentEditor mCommentEditor;
    private ImageView mSalesBtn;
    private TextView mSalesCountTv;
    private boolean isMyNetworkDisconnect, isMainUserNetworkDisconnect;
    /**
     * Texts of the user's own comments already shown locally. Each one is waiting for its echo
     * from the server, which filterLocalAddedComments consumes.
     */
    private List<String> mLocalAddedComments = new ArrayList<>();
    private boolean isSwipeToInvisible = false;
    private boolean isDisplayMyView = true;
    private boolean isMicEnable = true;
    private boolean isForbiddenComments = false;
    private int lastMicDelay = 5;
    private long currentShowCommodityId = 0;
    private boolean isCommentRequesting = false;

    /**
     * Page mode 4 gets the same zero side margins as full screen. Other layouts inset the input by
     * inputHorizontalMargin on both sides.
     */
    public final void updateEmojiInputMargins(boolean isFullScreen) {
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) mEmojiInputRootView.getLayoutParams();
        if (isFullScreen || mPageMode == 4) {
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        } else {
            lp.leftMargin = WwUtil.getDimensionPixelSize3(LiveDimens.inputHorizontalMargin);
            lp.rightMargin = WwUtil.getDimensionPixelSize3(LiveDimens.inputHorizontalMargin);
        }
        mEmojiInputRootView.setLayoutParams(lp);
    }

    /**
     * Fetches sales info only for a sales live with nothing usable cached, meaning null or
     * infoType <= 0. A failed fetch is only logged and the tips stay as they were.
     */
    public final void loadSalesProductInfo() {
        // 获取商品信息
        if (mGetNativeLivingUrlRsp != null && mGetNativeLivingUrlRsp.info != null &&
                SalesCheck.isSalesLive(mGetNativeLivingUrlRsp.info)) {
            final long livingId = mGetNativeLivingUrlRsp.info.livingId;
            int infoType = mGetNativeLivingUrlRsp.info.salesMetaInfo.infoType;
            GroupliveCgi.LivingSalesInfoInfo salesInfo = TrtcManager.getInstance().getSalesInfo();
            if (salesInfo == null || salesInfo.infoType <= 0) {
                TrtcManager.getInstance().fetchSalesInfo(livingId, infoType, true, new com.tencent.weworklocal.foundation.callback.ICommonStringCallback() {
                    @Override
                    public void onResult(int errcode, String msg) {
                        Logger4.info("LiveRoomAudienceActivity", "fetchSalesProductInfos()->onResult:", livingId, errcode, msg);
                        if (errcode == 0) {
                            updateSalesNewTips();
                        }
                    }
                });
            }
        }
    }

    /**
     * A quality value of 4 or more counts as poor. Either disconnect flag shows the tip whatever
     * the quality. The user's own network takes priority, so the anchor's state is checked only
     * when the local link is fine. Any exception hides the tip.
     */
    public final void updateNetworkQualityTip(final TRTCCloudDef.TRTCQuality localQuality, final ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        try {
            if ((localQuality.quality >= 4 && TextUtils.equals(localQuality.userId, sdkUserId)) || isMyNetworkDisconnect) {
                mNetworkTxt.setText(CloudLiveStrings.myNetworkPoor);
                mNetworkTxt.setVisibility(View.VISIBLE);
            } else {
                mNetworkTxt.setVisibility(View.GONE);
                for (TRTCCloudDef.TRTCQuality qualityInfo : arrayList) {
                    if ((qualityInfo.quality >= 4 && TextUtils.equals(qualityInfo.userId,
                            TrtcManager.getInstance().getAnchorInfo().userId)) || isMainUserNetworkDisconnect) {
                        mNetworkTxt.setText(CloudLiveStrings.anchorNetworkPoor);
                        mNetworkTxt.setVisibility(View.VISIBLE);
                    } else {
                        mNetworkTxt.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception ex) {
            Logger4.error("LiveRoomAudienceActivity", ex);
            mNetworkTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the server echo of comments this user already added locally, so they are not shown
     * twice. A match needs both the same sender vid and identical text. Each match consumes one
     * pending entry, so sending the same text twice lets exactly two echoes be skipped. A null or
     * empty array is returned as is.
     */
    public final GroupliveCgi.LivingComment[] filterLocalAddedComments(GroupliveCgi.LivingComment[] comments) {
        if (comments == null || comments.length == 0) {
            return comments;
        }
        List<GroupliveCgi.LivingComment> originalCommnets = new ArrayList<>();
        long vid = AccountManager3.getInstance().getVid();
        for (GroupliveCgi.LivingComment comment : comments) {
            String text = StringUtil.bytesToString(comment.comment);
            //说话人是自己且本地已添加过的消息，则忽略
            if (comment.userId == vid && mLocalAddedComments.contains(text)) {
                // List.remove(Object) removes only the first equal entry, which keeps duplicate
                // sends paired one-to-one with their echoes.
                mLocalAddedComments.remove(text);
                continue;
            }
            originalCommnets.add(comment);
        }
        return originalCommnets.toArray(new GroupliveCgi.LivingComment[0]);
    }

    /**
     * The comment editor and the tool layout swap places. The tool layout comes back through
     * showRoomToolLayoutIfReady rather than being shown directly. The event is dispatched after
     * the swap, so blocks see the final view state.
     */
    public final void onKeyboardVisibilityChanged(boolean isVisible) {
        Logger4.info("LiveRoomAudienceActivity", "#####onKeyBoardRise: ", isVisible);
        if (isVisible) {
            ViewUtil.show(mCommentEditor);
            ViewUtil.hide(mRoomToolLayout);
        } else {
            ViewUtil.hide(mCommentEditor);
            showRoomToolLayoutIfReady();
        }
        getBlockManager().dispatchEvent(LiveEventKeys.KEYBOARD_VISIBLE, isVisible);
    }

    /**
     * For a sales live, the barrage gets a 130dp right margin so it clears the sales button.
     */
    public final void updateSalesEntry() {
        GroupliveCgi.LivingConfig livingConfig = TrtcManager.getInstance().getLivingConfig();
        if (SalesCheck.isSalesLive(livingConfig)) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mBarrageLayout.getLayoutParams();
            mlp.rightMargin = WwUtil.dpToPxInt(130.0F);
            mBarrageLayout.setLayoutParams(mlp);
            mSalesBtn.setVisibility(View.VISIBLE);
            long commodityCount = 0;
            // Only info types 1 and 2 provide a commodity count. Any other type keeps 0, which
            // hides the count badge.
            if (livingConfig.salesMetaInfo.infoType == 1) {
                commodityCount = livingConfig.salesMetaInfo.commodityCount;
            } else if (livingConfig.salesMetaInfo.infoType == 2) {
                commodityCount = livingConfig.salesMetaInfo.commodityCount;
            }
            if (commodityCount > 0) {
                mSalesCountTv.setText(commodityCount + "");
                mSalesCountTv.setVisibility(View.VISIBLE);
            } else {
                mSalesCountTv.setVisibility(View.GONE);
            }
            mSalesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the living config again at click time instead of reusing the one
                    // checked above.
                    LiveRoomAudienceActivity.startSalesList(LiveRoomAudienceActivity.this,
                            TrtcManager.getInstance().getLivingConfig());
                }
            });
        } else {
            mSalesBtn.setVisibility(View.GONE);
            mSalesCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Course mode builds the title through the class-word formatter. Everything else uses the
     * plain live title.
     */
    public final String getPageTitle() {
        String pageTitle;
        if (AbilityChecker.isCourseMode(false)) {
            pageTitle = ClassWordFormatter.formatString(false, CloudLiveStrings.classPageTitle);
        } else {
            pageTitle = WwUtil.getStringRes(CloudLiveStrings.livePageTitle);
        }
        return pageTitle;
    }

    public final void showMoreOperations() {
        // The order of these string ids sets the order of the menu entries. The choice comes back
        // through onOperationDialogResult.
        ArrayList<Integer> stringResIds = new ArrayList<>();
        stringResIds.add(CloudLiveStrings.operationSettings);
        stringResIds.add(CloudLiveStrings.operationContact);
        WwUtil.startActivitySimple(this, LiveMoreOperationActivity.newIntent(LiveRoomAudienceActivity.this, stringResIds,
                (who, params) -> onOperationDialogResult(who, params)));
    }

    /**
     * Without a share URL nothing opens and the callback gets onFail. The picker opens only when
     * the live is enabled.
     */
    public void forwardLiveRoomMessage(final String msgDesc, final LinkMessageCallback callback) {
        if (TextUtils.isEmpty(getShareUrl())) {
            if (null != callback) {
                callback.onFail();
            }
            return;
        }
        String text = WwUtil.getStringRes(CloudLiveStrings.forwardTitlePrefix);
        CharSequence title = TextUtils.concat(text, TextUtils.isEmpty(msgDesc) ? StringUtil.nullToEmpty(getShareTitle()) : msgDesc);
        if (isLiveEnabled()) {
            ContactChooseService.getInstance().openSelectForMsgForward(this, 1, 0L, 0L,
                    "", "", title, new ContactSelectCallback() {
                        @Override
                        public boolean onContactsSelected(Activity from, IContactItem[] selectedContacts, int dialogResult) {
                            if (selectedContacts == null || selectedContacts.length <= 0) {
                                if (null != callback) {
                                    callback.onCancel();
                                    return false;
                                }
                            }
                            SendOptions options = new SendOptions(msgDesc);
                            LiveRoomAudienceActivity.sendLinkMessageToContacts(LiveRoomAudienceActivity.this,
                                    selectedContacts, callback, options, dialogResult);
                            return true;
                        }

                        @Override
                        public void onCallback(Activity from, Object... params) {
                            super.onCallback(from, params);
                            // Fewer than two params from the picker counts as a cancel.
                            if (params == null || params.length < 2) {
                                if (null != callback) {
                                    callback.onCancel();
                                }
                            }
                        }
                    }, 0, null);
        }
    }

    public final void updateCourseSignInRecord() {
        // Needs info to decide the category. statinfo is read without a null check below, so it
        // must be present for course lives.
        if (mGetNativeLivingUrlRsp.info == null) {
            return;
        }
        if (AbilityChecker.isCourseCategory(mGetNativeLivingUrlRsp.info.liveCategory)) {
            // The count appears in the title only when more than one sign-in was published.
            // Otherwise the title is formatted with an empty count and cut to its first six
            // characters, so it must be at least six characters long.
            if (mGetNativeLivingUrlRsp.statinfo.publishSigninCnt > 1) {
                mCourseSignInRecord.setTitle(WwUtil.formatStringRes(CloudLiveStrings.signInRecordTitle,
                        ClassWordFormatter.getClassWord(false), mGetNativeLivingUrlRsp.statinfo.publishSigninCnt));
            } else {
                String title = WwUtil.formatStringRes(CloudLiveStrings.signInRecordTitle, ClassWordFormatter.getClassWord(false), "");
                mCourseSignInRecord.setTitle(title.subSequence(0, 6));
            }


            mCourseSignInRecord.setTitleColor(Color.WHITE);
            mCourseSignInRecord.setRightIconDrawable(WwUtil.getDrawableSafe(ButtonIconRes.signInRecordArrow));
            mCourseSignInRecord.setBackgroundColor(WwUtil.getColorFallback(ColorRes7.signInRecordBackground));
            // The record row is visible and clickable only when at least one sign-in was
            // published.
            if (mGetNativeLivingUrlRsp.statinfo.publishSigninCnt != 0) {
                mEndCourseSignInRecordLayout.setVisibility(View.VISIBLE);
                mCourseSignInRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveAppointmentUtil.openSignInRecordList(LiveRoomAudienceActivity.this,
                                mGetNativeLivingUrlRsp.info.livingId);
                    }
                });
            } else {
                mEndCourseSignInRecordLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public long getConversationRemoteId(long conversationId) {
        long remoteId;
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversationItem != null) {
            remoteId = conversationItem.getRemoteId();
        } else {
            remoteId = this.mConversationId;
        }
        return remoteId;
    }

    @Override
    public void shareLiveRoom() {
        String corpName = StringUtil2.toStringSafe(mGetNativeLivingUrlRsp.creatorProfile.name);
        String corpFriendlyName = CorpManager.getInstance().getCorpName(mGetNativeLivingUrlRsp.creatorProfile.corpid);

        String enterEntityName = MK.service(IAccount.class).getCurrentEnterpriseEntity().getName();
        String theme = StringUtil2.toStringSafe(mGetNativeLivingUrlRsp.info.theme);
        Logger4.info("LiveRoomAudienceActivity", "corp name ", corpFriendlyName);
        // liveStart is in seconds and converted to milliseconds, for example 90 s becomes 90000
        // ms. Without statinfo the current time is used.
        String date = mGetNativeLivingUrlRsp.statinfo != null ?
                DateUtils.format(WwUtil.getStringRes(CloudLiveStrings.shareDateFormat),
                        mGetNativeLivingUrlRsp.statinfo.liveStart * 1000L)
                : DateUtils.format(WwUtil.getStringRes(CloudLiveStrings.shareDateFormat),
                System.currentTimeMillis());
        // The current enterprise entity name wins over the corp name looked up by the creator's
        // corpid. It is used only when that name is non-empty.
        String corpName2 = StringUtil.isNullOrEmpty(enterEntityName) ? corpFriendlyName : enterEntityName;
        if (TrtcManager.getInstance().needReportSeeCode()) {
            SS.report(79505701, "glive_viewer_seecode", roomId, "1");
        }
        TRTCShareActivity.Params params = new TRTCShareActivity.Params(corpName, corpName2,
                theme, date, TrtcManager.getInstance().getLivingConfig().livingId);
        // 分享参数中带上直播创建者的vid
        params.mCreatorId = TrtcManager.getInstance().getLivingConfig().vid;

        Intent shareActivity = TRTCShareActivity.newIntent(this, params);
        WwUtil.startActivityDefault(shareActivity);
    }

    @Override
    public LinkMessageProto.LinkMessage getCurrentPageLinkMessage(String thumbImage, long remoteId) {
        try {
            LinkMessageProto.LinkMessage message = new LinkMessageProto.LinkMessage();
            message.title = getShareTitle().getBytes();
            message.linkUrl = getShareUrl().getBytes();
            String description = getShareDescription(remoteId);
            message.description = description.getBytes();
            message.imageUrl = StringUtil.toBytes("https://cdn.example/node/images/grouplive_3x.png");
            if (TrtcManager.getInstance().getLivingConfig().liveType == 1) {
                WwRichmessage.SubscribeLiveMessage WwSubscribeLiveMessage = new WwRichmessage.SubscribeLiveMessage();
                if (AccountUtil.isEnglishLocale()) {
                    WwSubscribeLiveMessage.thumbUrl = "https://cdn.example/node/images/live_message_card_image_en.png";
                } else {
                    WwSubscribeLiveMessage.thumbUrl = "https://cdn.example/node/images/live_message_card_image.png";
                }
            } else if (LiveFeatureFlags.toggle23 || TrtcManager.getInstance().getLivingConfig().cardShareType == 1) {
                buildWeAppMessage(thumbImage, remoteId);
            }
            return message;
        } catch (Exception err) {
            Logger4.error("LiveRoomAudienceActivity", "getCurrentPageLinkMessage err", err);
            return null;
        }
    }

    /**
     * Cached sales info with infoType > 0 opens the list at once. Otherwise the list opens only
     * after a successful fetch, and a fetch error opens nothing. Both paths build the same Param,
     * so a change to one must be made to the other.
     */
    public final void openSalesList(GroupliveCgi.LivingConfig livingConfig) {
        if (livingConfig == null || livingConfig.salesMetaInfo == null) {
            return;
        }
        final long livingId = livingConfig.livingId;
        GroupliveCgi.LivingSalesInfoInfo infoInfo = TrtcManager.getInstance().getSalesInfo();
        if (infoInfo != null && infoInfo.infoType > 0) {
            // 已经缓存，直接打开
            CloudLiveSalesListActivity.Param param = new CloudLiveSalesListActivity.Param();
            param.setLivingId(livingId);
            param.setSalesInfo(infoInfo);
            param.setSource(1);
            param.setSalesMode(SalesCheck.getSalesListMode(livingConfig));
            Intent intent = CloudLiveSalesListActivity.newIntent(this, param);
            startActivity(intent);
        } else {
            TrtcManager.getInstance().fetchSalesInfo(livingId, livingConfig.salesMetaInfo.infoType, true,
                    new com.tencent.weworklocal.foundation.callback.ICommonStringCallback() {
                        @Override
                        public void onResult(int errCode, String msg) {
                            if (errCode != 0) {
                                return;
                            }

                            GroupliveCgi.LivingSalesInfoInfo infoInfo = TrtcManager.getInstance().getSalesInfo();
                            CloudLiveSalesListActivity.Param param = new CloudLiveSalesListActivity.Param();
                            param.setLivingId(livingId);
                            param.setSalesInfo(infoInfo);
                            param.setSource(1);
                            param.setSalesMode(SalesCheck.getSalesListMode(livingConfig));
                            Intent intent = CloudLiveSalesListActivity.newIntent(LiveRoomAudienceActivity.this, param);
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * Button slot 16 shows the active or inactive icon. Page mode 4 leaves the top bar untouched.
     */
    public final void updateTopBarButton(boolean isRefresh) {
        if (mPageMode == 4) {
            return;
        }
        if (isRefresh) {
            mTopBarView.setButton(16, ButtonIconRes.topBarIconActive, 0);
        } else {
            mTopBarView.setButton(16, ButtonIconRes.topBarIconInactive, 0);
        }
    }

    /**
     * Result of forwarding the room. onFail fires when there is no share URL. onCancel fires when
     * no contacts are chosen or the picker returns fewer than two params.
     */
    public interface LinkMessageCallback {

        LinkMessageProto.LinkMessage getLinkMessage();

        void onSuccess();

        void onFail();

        void onCancel();
    }

    /**
     * Uses the anchor's name, or an empty string when there is no anchor info.
     */
    public String getShareDescription(long conversationId) {
        String pageTitle = TrtcManager.getInstance().getAnchorInfo() != null ? TrtcManager.getInstance().getAnchorInfo().name : "";
        return WwUtil.formatStringRes(CloudLiveStrings.shareDescription, pageTitle);
    }

    /**
     * Shows the tip for the commodity currently featured. It is hidden when no commodity is shown
     * (id <= 0), when the user swiped the overlay away, or when the live is not a sales live. It
     * returns before any change if the tips view is absent.
     */
    public final void updateSalesNewTips() {
        int state = TrtcManager.getInstance().getSalesTipsState();
        GroupliveCgi.LivingConfig livingConfig = TrtcManager.getInstance().getLivingConfig();
        Logger4.info("LiveRoomAudienceActivity", "onSalesNewTipsStateChanged()",
                isSwipeToInvisible, state,
                currentShowCommodityId);
        if (mSalesNewTipsView == null) {
            return;
        }
        if (currentShowCommodityId <= 0 || isSwipeToInvisible) {
            mSalesNewTipsView.setVisibility(View.GONE);
            return;
        }

        if (SalesCheck.isSalesLive(livingConfig)) {
            // Info type 1 is a product with an optional pay project and detail. Info type 2 is a
            // mini program page.
            if (livingConfig.salesMetaInfo.infoType == 1) {
                GroupliveCgi.LivingSalesInfoInfo infoInfo = TrtcManager.getInstance().getSalesInfo();
                final ProductAlbum.ProductPictureAlbumDetail detail =
                        SalesCheck.findProductDetail(currentShowCommodityId, infoInfo);
                Externalpay.SpPayProjectInfo projectInfo = SalesCheck.findPayProject(currentShowCommodityId, infoInfo);
                if (projectInfo != null) {
                    // amount is in cents, for example 1999 gives "¥19.99".
                    mSalesNewTipsView.setProductPrice("\u00a5" + String.format("%.2f",
                            projectInfo.amount / 100F));
                    mSalesNewTipsView.setProductDesc(StringUtil.bytesToString(projectInfo.comment.words));
                }
                mSalesNewTipsView.setHasDetail(detail != null);
                if (detail != null) {
                    // Product mode and its click-through apply only when the detail item has at
                    // least one file. The pay button is hidden for the anchor role.
                    if (detail.item != null && WwUtil.arrayLength(detail.item.files) > 0) {
                        mSalesNewTipsView.showProductMode();
                        mSalesNewTipsView.setProductItemDesc(StringUtil.bytesToString(detail.item.decription));
                        mSalesNewTipsView.setPayBtnShow(!isRoleAnchor);
                        mSalesNewTipsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SalesNavigator.openProductDetail(LiveRoomAudienceActivity.this, detail);
                            }
                        });
                    }
                } else {
                    mSalesNewTipsView.setOnClickListener(null);
                }
                mSalesNewTipsView.setVisibility(View.VISIBLE);
            } else if (livingConfig.salesMetaInfo.infoType == 2) {
                GroupliveCgi.LivingSalesInfoInfo infoInfo = TrtcManager.getInstance().getSalesInfo();

                final GroupliveCgi.WxaAppInfo wxaAppInfo =
                        SalesCheck.findWxaApp(currentShowCommodityId, infoInfo);
                if (wxaAppInfo != null) {
                    mSalesNewTipsView.showWxappMode();
                    mSalesNewTipsView.setDesc(StringUtil.bytesToString(wxaAppInfo.pageName));
                    mSalesNewTipsView.setVisibility(View.VISIBLE);
                    mSalesNewTipsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SS.report(79505701, "glive_viewer_clickmall", livingConfig.livingId, "1");
                            SalesNavigator.openWxaApp(LiveRoomAudienceActivity.this, wxaAppInfo);
                        }
                    });
                }
            } else {
                mSalesNewTipsView.setVisibility(View.GONE);
            }

        } else {
            mSalesNewTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessors expose private state and methods to code outside this class's own members.
     * Each one only reads a field or forwards a call.
     */
    public static boolean accessIsCommentRequesting(LiveRoomAudienceActivity activity) {
        return activity.isCommentRequesting;
    }

    public static void accessUpdateSalesNewTips(LiveRoomAudienceActivity activity) {
        activity.updateSalesNewTips();
    }

    public static boolean accessIsDisplayMyView(LiveRoomAudienceActivity activity) {
        return activity.isDisplayMyView;
    }

    public static void accessRefreshRoomStatus(LiveRoomAudienceActivity activity) {
        activity.refreshRoomStatus();
    }

    public static boolean accessIsForbiddenComments(LiveRoomAudienceActivity activity) {
        return activity.isForbiddenComments;
    }

    public static void accessRefreshRoomInfo(LiveRoomAudienceActivity activity) {
        activity.refreshRoomInfo();
    }

    public static boolean accessIsMicEnable(LiveRoomAudienceActivity activity) {
        return activity.isMicEnable;
    }

    public static void accessSendComment(LiveRoomAudienceActivity activity, CharSequence sequence) {
        activity.sendComment(sequence);
    }

    public static boolean accessIsSwipeToInvisible(LiveRoomAudienceActivity activity) {
        return activity.isSwipeToInvisible;
    }

    public static void accessSetViewShown(LiveRoomAudienceActivity activity, boolean show, View view) {
        activity.setViewShown(show, view);
    }

    public static int accessLastMicDelay(LiveRoomAudienceActivity activity) {
        return activity.lastMicDelay;
    }
}
