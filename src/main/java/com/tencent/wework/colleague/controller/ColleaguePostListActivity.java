package com.tencent.wework.colleague.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.WWPullRefreshLayout;
import com.tencent.wework.common.views.WeWorkPullRefreshLayout;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager3;
import unnamed.ActivityStack;
import unnamed.ColleagueBbsPost;
import unnamed.ColleagueBbsUtil;
import unnamed.ColorResolver;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.DensityUtil2;
import unnamed.DialogHelper;
import unnamed.DrawableResource;
import unnamed.Logger3;
import unnamed.MessageHelper;
import unnamed.SpanBuilder;
import unnamed.StringRes5;
import unnamed.ThemeColors;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;

public class ColleaguePostListActivity extends ColleaguePostListBaseActivity implements WeWorkPullRefreshLayout.OnPullListener {
    private static final int DATA_SOURCE_TYPE = 0;
    private static final String TAG = "ColleaguePostListActivity";
    private static Map<Integer, Integer> mDialogIndexToOrderTypeMap;
    private boolean isFromConvList;
    private boolean isLoading;
    private ColleagueBbsProtocol.GetPostCompleteListRsp mLastRsp;
    private ColleagueBbsManager mManager;
    private CustomListDialog mOrderTypeDialog;

    private List<ColleagueBbsPost> mNotifyList;
    public int mOrderType;

    public ColleaguePostListActivity() {
        this.mNotifyList = null;
        this.mOrderType = 2;
        this.mOrderTypeDialog = null;
        this.isLoading = false;
        this.isFromConvList = false;
    }

    /**
     * Returns 0 when the list is empty. Otherwise it returns the update time of the last item,
     * which serves as the paging cursor.
     */
    public final int getLastUpdateTime() {
        ColleagueBbsPost lastPost = this.mListAdapter.getLastPost();
        if (lastPost == null) {
            return 0;
        }
        return lastPost.postInfo.updateTime;
    }

    public void loadNoticePostList(final LoadCallback callback) {
        // Resetting the cursor makes the following loadPostList treat its result as a first page.
        this.mLastRsp = null;
        ColleagueBbsService.getService().getNoticePostList(new ColleagueBbsService.GetPostListCallBack() {
            @Override
            public void onResult(final int errCode, final List<ColleagueBbsProtocol.PostCompleteInfo> postCompleteList) {
                // mNotifyList is assigned only for order type 2 and a non-empty result. Otherwise
                // it keeps its previous value, which is why onRefresh nulls it first.
                if (mOrderType == 2 && postCompleteList.size() > 0) {
                    mNotifyList = ColleagueBbsUtil.asPostList(postCompleteList);
                }
                loadPostList(true, callback);
            }
        });
    }

    public static void setNotifyList(ColleaguePostListActivity activity, List mNotifyList) {
        activity.mNotifyList = mNotifyList;
    }

    public static void callChangeOrderType(ColleaguePostListActivity activity) {
        activity.changeOrderType();
    }

    /**
     * The chosen order is saved in the manager (initData reads it back on the next open). The
     * cache is then emptied and given the matching comparator, and the cursor is reset before the
     * list is reloaded from the first page.
     */
    public final void changeOrderType() {
        ColleagueBbsManager.getInstance().setOrderType(this.mOrderType);
        this.mDataCache.clear();
        this.mDataCache.setComparator(ColleagueBbsManager.getInstance().createComparator(this.mOrderType));
        this.mLastRsp = null;
        this.mShouldShowEmptyView = false;
        this.loadNoticePostList(new LoadCallback() {
            @Override
            public void onLoaded(final int lastReqTime, final boolean complete) {
                ColleaguePostListActivity.this.setLoadState(false, complete);
                Logger3.v("ColleaguePostListActivity", "Order type change reloadData end");
            }
        });
    }

    public static void callOpenCommonAppConvMenu(ColleaguePostListActivity activity) {
        activity.openCommonAppConvMenu();
    }

    public static void callShowOrderTypeDialog(ColleaguePostListActivity activity) {
        activity.showOrderTypeDialog();
    }

    public static void callShowOrderTypeTip(ColleaguePostListActivity activity, int orderType) {
        activity.showOrderTypeTip(orderType);
    }

    @Override
    public void onPullStateChanged(final int state) {
    }

    @Override
    public void onPullOffsetChanged(final int offset) {
    }

    public final void showOrderTypeDialog() {
        final int dialogIndexByOrderType = getDialogIndexByOrderType(this.mOrderType);
        // The list dialog is shown only while mOrderTypeDialog is null. Otherwise the existing
        // dialog just gets the current selection.
        if (this.mOrderTypeDialog == null) {
            final ArrayList<String> list = new ArrayList<String>();
            list.add(WwUtil.getStringRes(StringRes5.order_option_default));
            list.add(WwUtil.getStringRes(StringRes5.order_option_type1));
            list.add(WwUtil.getStringRes(StringRes5.order_option_type3));
            DialogHelper.showListDialog(this, null, list, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, final int which) {
                    // Indices come from the mDialogIndexToOrderTypeMap built in the static block.
                    // For example, the third option (which = 2) maps to order type 3.
                    final int intValue = ColleaguePostListActivity.mDialogIndexToOrderTypeMap.get(which);

                    // The tip is shown even when the current order is picked again, but a reload
                    // happens only when the order type actually changes.
                    showOrderTypeTip(intValue);
                    if (intValue != mOrderType) {
                        mOrderType = intValue;
                        changeOrderType();
                    }
                }
            }, dialogIndexByOrderType);
            return;
        }
        this.mOrderTypeDialog.setSelectedIndex(dialogIndexByOrderType);
    }

    public ColleagueBbsProtocol.GetPostListReq buildPostListRequest(final boolean isInit) {
        final ColleagueBbsProtocol.GetPostListReq getPostListReq = new ColleagueBbsProtocol.GetPostListReq();
        getPostListReq.corpId = AccountManager3.getInstance().getBbsId();
        getPostListReq.limit = 20;
        getPostListReq.orderType = this.mOrderType;
        // The first page sends lastUpdateTime 0 and no cursor. Later pages send the last item's
        // update time plus orderData and isGetHot from the previous response, so the server
        // continues where that page ended.
        if (this.mLastRsp == null || isInit) {
            getPostListReq.lastUpdateTime = 0;
        }
        else {
            getPostListReq.lastUpdateTime = this.getLastUpdateTime();
            getPostListReq.orderData = this.mLastRsp.orderData;
            getPostListReq.isGetHot = this.mLastRsp.isGetHot;
        }
        return getPostListReq;
    }

    public final void showOrderTypeTip(final int orderType) {
        final int tipRes;
        switch (orderType) {
            case 1: {
                tipRes = StringRes5.order_tip_type1;
                break;
            }
            case 3: {
                tipRes = StringRes5.order_tip_type3;
                break;
            }
            // Any order type other than 1 or 3, including the default 2, gets the default tip.
            default: {
                tipRes = StringRes5.order_tip_default;
                break;
            }
        }
        ToastUtil.showImageToast(WwUtil.getStringRes(tipRes), DrawableResource.toast_icon);
    }

    /**
     * Reverse lookup over the dialog map. For example, order type 3 gives index 2. An order type
     * not in the map falls back to index 0, the default option.
     */
    public final int getDialogIndexByOrderType(final int orderType) {
        for (final Map.Entry<Integer, Integer> entry : ColleaguePostListActivity.mDialogIndexToOrderTypeMap.entrySet()) {
            if (orderType == entry.getValue()) {
                return entry.getKey();
            }
        }
        return 0;
    }

    @Override
    public int getTopBarBackgroundColor() {
        return WwUtil.getColorFallback(ThemeColors.topbar_background);
    }

    public void updateNotificationBadge() {
        // Can run from onResume before the top bar exists.
        if (this.mTopBarView == null) {
            return;
        }
        // The badge on top-bar button 2 is shown only while this conversation exists and has
        // unread items. Otherwise the extra drawable is cleared with 0.
        final ConversationItem2 conversationItemByRemoteId = ConversationManager.getInstance().getConversationItemByRemoteId(10034L);
        boolean hasUnread = false;
        if (conversationItemByRemoteId != null && conversationItemByRemoteId.hasUnread()) {
            hasUnread = true;
        }
        int extraDrawable = 0;
        if (hasUnread) {
            extraDrawable = DrawableResource.topbar_badge;
        }
        this.mTopBarView.setButtonExtraDrawable(2, extraDrawable);
    }

    @Override
    public void initPullListener() {
        this.mPullRefreshLayout.setOnPullListener(this);
    }

    @Override
    public void initTopBarButtonListener() {
        this.mTopBarView.setOnButtonClickedListener(new TopBarView.OnButtonClickedListener() {
            @Override
            public void onTopBarViewButtonClicked(final View view, final int buttonId) {
                if (buttonId == 1) {
                    ActivityStack.getInstance().isNeedOpenNotificationPage_WeworkUtil(ColleaguePostListActivity.this.getApplicationContext(), 10034L, ColleaguePostListActivity.isFromConvList(ColleaguePostListActivity.this));
                    ColleaguePostListActivity.this.onBackClick();
                } else if (buttonId == 8) {
                    ColleaguePostListActivity.callOpenCommonAppConvMenu(ColleaguePostListActivity.this);
                } else if (buttonId == 16) {
                    ColleaguePostListActivity.this.onSearchClicked();
                } else if (buttonId == 64) {
                    ColleaguePostListActivity.callShowOrderTypeDialog(ColleaguePostListActivity.this);
                }
            }
        });
    }

    @Override
    public void initDataCache() {
        (super.mDataCache = ColleagueBbsManager.getInstance().getOrCreateDataSource(0)).setComparator(ColleagueBbsManager.getInstance().createComparator(this.mOrderType));
    }

    @Override
    public void initData(final Context context, final AttributeSet set) {
        // The order type is restored from the manager, where changeOrderType saves it, so the list
        // reopens with the last chosen sort. It is read before super.initData runs.
        this.mOrderType = ColleagueBbsManager.getInstance().getOrderType();
        this.mManager = ColleagueBbsManager.getInstance();
        this.isFromConvList = this.getIntent().getBooleanExtra("extra_key_is_from_conv_list", false);
        super.initData(context, set);
    }

    @Override
    public void initEmptyView() {
        this.mEmptyViewStub.init(EmptyViewStub.TYPE_DEFAULT);
        this.mEmptyViewStub.getHelper().setImage(EmptyViewStub.IMAGE_ID, DrawableResource.empty_image).setText(EmptyViewStub.TEXT_ID, StringRes5.empty_post_list);
        this.mEmptyViewStub.setButton(this.getString(StringRes5.new_post), new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ColleaguePostListActivity.this.openNewPost();
            }
        });
        this.mEmptyViewStub.show();
    }

    @Override
    public void initTopBarView() {
        super.initTopBarView();
        // The sort (64) and search (16) buttons are added only when the board is available. The
        // order dialog can only be opened from button 64.
        if (ColleagueBbsManager.getInstance().isBbsAvailable()) {
            this.mTopBarView.setButton(64, DrawableResource.sort_icon, null);
            this.mTopBarView.setButton(16, DrawableResource.search_icon, null);
        }
        this.updateNotificationBadge();
        this.mTopBarView.setButton(8, DrawableResource.menu_icon, null);
        this.mTopBarView.setCustomColorAndStatusBar(this, WwUtil.getColorFallback(ThemeColors.topbar_background));
    }

    @Override
    public void initView() {
        super.initView();
        this.updateWaterMask();
        this.mPostButton.setVisibility(0);
        this.mPostButton.setText(SpanBuilder.INSTANCE.buildIconText(true, DensityUtil2.dip2px(this, 12), this.getResources().getString(StringRes5.new_post), ColorResolver.getColor(this, DrawableResource.post_button_color)));
        this.mPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ColleaguePostListActivity.this.openNewPost();
            }
        });
    }

    @Override
    public void loadMore() {
        final int lastUpdateTime = this.getLastUpdateTime();
        Logger3.logArgs(4, "ColleaguePostListActivity", "loadMore, lastUpdateTime: ", lastUpdateTime);
        // getLastUpdateTime returns 0 for an empty list. With nothing loaded there is no cursor to
        // page from, so no request is made.
        if (lastUpdateTime <= 0) {
            return;
        }
        this.setLoadState(true, this.mLoadComplete);
        this.loadPostList(false, new LoadCallback() {
            @Override
            public void onLoaded(final int lastReqTime, final boolean complete) {
                Logger3.log(4, "ColleaguePostListActivity", "loadMore onLoad, lastReqTime: " + lastReqTime + ", lastUpdateTime: " + lastUpdateTime + ", complete: " + complete);
                ColleaguePostListActivity.this.setLoadState(false, complete);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the page marks all posts and the conversation read and clears the manager's
        // cache.
        this.markAllRead();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        boolean handled;
        // Key code 4 is the Android back key. Back is consumed here, and super only sees other
        // keys.
        if (keyCode != 4) {
            handled = false;
        } else {
            // Back through the key and back through top-bar button 1 take the same path.
            ActivityStack.getInstance().isNeedOpenNotificationPage_WeworkUtil(this.getApplicationContext(), 10034L, this.isFromConvList);
            this.onBackClick();
            handled = true;
        }
        return handled || super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRefresh() {
        Logger3.log(4, "ColleaguePostListActivity", "onRefresh");
        // Cleared so that notice posts from an earlier load are not put back when the new notice
        // list comes back empty.
        this.mNotifyList = null;
        // The callback holds the layout only weakly, so a pending load does not keep the view
        // alive. finishRefresh is delayed 500 ms after the data arrives.
        final WeakReference<WWPullRefreshLayout> weakReference = new WeakReference<WWPullRefreshLayout>(this.mPullRefreshLayout);
        this.setLoadState(true, false);
        this.loadNoticePostList(new LoadCallback() {
            @Override
            public void onLoaded(final int lastReqTime, final boolean complete) {
                Logger3.log(4, "ColleaguePostListActivity", "onRefresh onLoad, lastReqTime: " + lastReqTime + ", complete: " + complete);
                ColleaguePostListActivity.this.setLoadState(false, complete);
                final WWPullRefreshLayout wwPullRefreshLayout = weakReference.get();
                if (wwPullRefreshLayout != null) {
                    wwPullRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wwPullRefreshLayout.finishRefresh();
                        }
                    }, 500L);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        this.updateNotificationBadge();
    }

    public void onSearchClicked() {
        this.startActivity(new Intent(this, SearchPostActivity.class));
    }

    public void loadPostList(final boolean isInit, final LoadCallback callback){
        final ColleagueBbsProtocol.GetPostListReq buildPostListRequest = this.buildPostListRequest(isInit);

        Logger3.d("ColleaguePostListActivity", "getPostList, orderType: ", buildPostListRequest.orderType + ", isInit: ", isInit, "order data :", buildPostListRequest.orderData, "tagId:", buildPostListRequest.tagId);
        this.mManager.getPostList2(buildPostListRequest, new ColleagueBbsManager.PostCompleteListCallback() {
            @Override
            public void onListResult(final int errCode, final ColleagueBbsProtocol.GetPostCompleteListRsp getPostCompleteListRsp) {
                Logger3.d("ColleaguePostListActivity", "getPostList error code ", errCode);
                // On a non-zero errCode or a null response nothing is changed and the callback is
                // not called, so setLoadState(false, ...) does not run for that request.
                if (errCode == 0 && getPostCompleteListRsp != null) {
                    // A null mLastRsp marks this response as the first page, so the cache is
                    // cleared and, only for order type 2, the notice posts are put in ahead of the
                    // regular ones. Every reload path resets mLastRsp to null through
                    // loadNoticePostList, so a reload replaces the list instead of appending to
                    // it.
                    if (ColleaguePostListActivity.getLastRsp(ColleaguePostListActivity.this) == null) {
                        ColleaguePostListActivity.this.mDataCache.clear();
                        if (ColleaguePostListActivity.this.mOrderType == 2 && ColleaguePostListActivity.this.mNotifyList != null) {
                            ColleaguePostListActivity.this.mDataCache.addAll(ColleaguePostListActivity.this.mNotifyList);
                        }
                    }
                    // This is stored only after the first-page check above. Storing it earlier
                    // would make every response look like a later page, and stale posts would stay
                    // in the list.
                    ColleaguePostListActivity.setLastRsp(ColleaguePostListActivity.this, getPostCompleteListRsp);
                    final List<ColleagueBbsProtocol.PostCompleteInfo> list = Arrays.asList(getPostCompleteListRsp.postCompleteList);
                    Logger3.d("ColleaguePostListActivity", "getPostList size ", list.size(), "is_end", getPostCompleteListRsp.isEnd);
                    ColleaguePostListActivity.this.mDataCache.addAll(ColleagueBbsUtil.asPostList(list));
                    // Set only after a successful load. changeOrderType clears it so the empty
                    // view is not shown while the new order is still loading.
                    ColleaguePostListActivity.this.mShouldShowEmptyView = true;
                    ColleaguePostListActivity.this.refreshView();
                    if (callback != null) {
                        callback.onLoaded(0, getPostCompleteListRsp.isEnd);
                    }
                }
            }
        });
    }

    public static void setLastRsp(ColleaguePostListActivity activity, ColleagueBbsProtocol.GetPostCompleteListRsp mLastRsp) {
        activity.mLastRsp=mLastRsp;
    }

    public void markAllRead() {
        ColleagueBbsService.getService().markAllPostRead();
        ColleagueBbsService.getService().markReadConversation();
        ColleagueBbsManager.getInstance().clearCache();
    }

    @Override
    public void initData() {
        // Cached posts are shown first. The network load that follows starts from a null mLastRsp,
        // so its first page clears and replaces them.
        this.loadCachedPostList();
        this.loadNoticePostList(new LoadCallback() {
            @Override
            public void onLoaded(final int lastReqTime, final boolean complete) {
                ColleaguePostListActivity.this.setLoadState(false, complete);
                Logger3.v("ColleaguePostListActivity", "reloadData end");
            }
        });
    }

    public static boolean isFromConvList(ColleaguePostListActivity activity) {
        return activity.isFromConvList;
    }

    @Override
    public void onAddPostInfo(final ArrayList<ColleagueBbsProtocol.PostCompleteInfo> list) {
        this.refreshView();
    }

    public static ColleagueBbsProtocol.GetPostCompleteListRsp getLastRsp(ColleaguePostListActivity activity) {
        return activity.mLastRsp;
    }

    public static List getNotifyList(ColleaguePostListActivity activity) {
        return activity.mNotifyList;
    }

    public void loadCachedPostList() {
        ColleagueBbsService.getService().getCachedPostList(new ColleagueBbsService.GetPostListCallBack() {
            @Override
            public void onResult(final int errCode, final List<ColleagueBbsProtocol.PostCompleteInfo> postCompleteList) {
                Logger3.v("ColleaguePostListActivity", "loadCache code", errCode, "size", ColleaguePostListActivity.this.getListSize(postCompleteList));
                // On error the list keeps whatever it currently shows.
                if (errCode != 0) {
                    return;
                }
                ColleaguePostListActivity.this.mDataCache.clear();
                ColleaguePostListActivity.this.mDataCache.addAll(ColleagueBbsUtil.asPostList(postCompleteList));
                ColleaguePostListActivity.this.refreshView();
            }
        });
    }

    public void openNewPost() {
        this.startActivity(new Intent(this, ColleagueNewPostActivity.class));
    }

    public final void openCommonAppConvMenu() {
        MessageHelper.getInstance().startActivityForResult_CommonAppConvMenuActivity(this, 10034L, 0);
    }

    public static Map getOrderTypeMap() {
        return ColleaguePostListActivity.mDialogIndexToOrderTypeMap;
    }

    @Override
    public void onTPFEvent(final TpfEvent tpfEvent) {
        TpfEventDispatcher.dispatch(this, tpfEvent);
    }

    // Maps the dialog item index to the order type sent in the request
    static {
        ColleaguePostListActivity.mDialogIndexToOrderTypeMap = new HashMap<Integer, Integer>();
        // The keys must match the order of the options added in showOrderTypeDialog: default,
        // type1, type3.
        ColleaguePostListActivity.mDialogIndexToOrderTypeMap.put(0, 2);
        ColleaguePostListActivity.mDialogIndexToOrderTypeMap.put(1, 1);
        ColleaguePostListActivity.mDialogIndexToOrderTypeMap.put(2, 3);
    }
}
