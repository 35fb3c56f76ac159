/*
 * Activity that lists board posts for one of three data sources (0, 1 or 2), taken from the
 * "extra_data_source" intent extra. On start and on a new intent, initBbsData calls reloadPosts.
 * reloadPosts builds a NetworkTask through TaskFactory, then loads the cache and the first page.
 * Task callbacks write posts into ColleagueBbsManager's data source and call updateData, which
 * rebinds PostListAdapter from that source. Scrolling to rest near the end calls loadMore with the
 * last post's time as the cursor. updateFooterLoading shows the footer as loading, complete or
 * hidden. Source 0 adds a board-id check, the post button, sort, search and menu buttons, and
 * pull-to-refresh. Long-click actions exist only for sources 1 and 2.
 */
package com.tencent.wework.colleague.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.wework.colleague.controller.postdetail.IntentParam;
import com.tencent.wework.colleague.controller.postdetail.PostDetailActivity;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.WWPullRefreshLayout;
import com.tencent.wework.common.views.WeWorkPullRefreshLayout;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.callback.ICommonCallback;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import com.tencent.weworklocal.foundation.observer.IPostListChangeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager3;
import unnamed.BbsIdHelper;
import unnamed.BusinessNameProvider;
import unnamed.ColleagueBbsPost;
import unnamed.ColorResolver;
import unnamed.DensityUtil2;
import unnamed.DialogHelper;
import unnamed.DimenResource;
import unnamed.DrawableResource;
import unnamed.LayoutResource;
import unnamed.Logger3;
import unnamed.MessageHelper;
import unnamed.PostListAdapter;
import unnamed.SpanBuilder;
import unnamed.StatusBarHelper;
import unnamed.StringChecks;
import unnamed.StringRes5;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewIdResource;
import unnamed.ViewUtil;

@Deprecated
public class ColleaguePostListBakActivity extends SuperActivity implements IPostListChangeListener {
    private static final String TAG = "ColleaguePostListActivity";

    private TopBarView mTopBarView;
    private EmptyViewStub mEmptyViewStub;
    private WWPullRefreshLayout mPullRefreshLayout;
    private ListView mPostListView;
    private TextView mPostButton;
    private PostListAdapter mListAdapter;
    /**
     * Gates updateEmptyView. It is set to true by updateData when there is no network and by
     * SelfRelatedPostsCallback after a successful page.
     */
    private boolean mHasFetchData = false;

    private PopupWindow mPopupWindow;
    /**
     * Inner-class instance, so every task it creates holds this activity through factory.activity.
     */
    public TaskFactory networkRequestBuilder = new TaskFactory();
    /**
     * Null until the first reloadPosts and replaced by each later reload; onRefresh and loadMore
     * check it for null.
     */
    public NetworkTask networkTask;

    private View mFooterLoadLayout;
    private View mFooterLoading;
    private View mFooterLoadend;
    private TextView mFooterLoadText;
    /**
     * Set by updateFooterLoading. While true, loadMore only redraws the footer and sends no page
     * request.
     */
    private boolean mLoadComplete = false;

    /**
     * Selects which task, time field, filter, buttons and empty view are used; read once in
     * readIntentExtras and 0 when the extra is missing.
     */
    private int mDataSource;
    private String mTitle;

    /**
     * Index of the chosen sort option. It preselects the option in showSortDialog and is only
     * stored.
     */
    private int mIndex = 0;

    /**
     * lastUpdateTime is the cursor the request was sent with. SelfRelatedPostsCallback passes
     * loadComplete as true when fewer posts came back than were requested.
     */
    public interface LoadCallback {
        void onLoad(int lastUpdateTime, boolean loadComplete);
    }

    /**
     * Maps the data source values 0, 1 and 2 to fully qualified activity class names.
     */
    static private SparseArray<String> targetActivity = new SparseArray<>();

    static {
        targetActivity.put(0, "com.tencent.wework.colleague.controller.ColleaguePostListActivity");
        targetActivity.put(1, "com.tencent.wework.colleague.controller.ColleagueFollowedPostListActivity");
        targetActivity.put(2, "com.tencent.wework.colleague.controller.ColleagueCreatedPostListActivity");
    }

    /**
     * Sets the content view itself and returns null. bindViews then caches the child views that
     * the later set-up methods use.
     */
    @Override
    public View initLayout(LayoutInflater inflater) {
        setContentView(inflater.inflate(LayoutResource.activity_colleague_post_list, null));
        bindViews();
        return null;
    }

    public final void bindViews() {
        mTopBarView = (TopBarView) this.findViewById(ViewIdResource.top_bar);
        mEmptyViewStub = (EmptyViewStub) this.findViewById(ViewIdResource.empty_view_stub);
        mPullRefreshLayout = (WWPullRefreshLayout) this.findViewById(ViewIdResource.pull_refresh_layout);
        mPostListView = (ListView) this.findViewById(ViewIdResource.post_list);
        mPostButton = (TextView) this.findViewById(ViewIdResource.post_button);

    }

    /**
     * initBbsData relies on mDataSource, which readIntentExtras has set before super.onCreate.
     */
    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        initBbsData(context);
    }

    @Override
    public void bindView() {
        initTopBarView();
        initListView();
    }

    /**
     * Needs mListAdapter, which initListView creates during bindView. Only source 0 shows the
     * new-post button; other sources hide it.
     */
    @Override
    public void initView() {
        mPostListView.setAdapter(mListAdapter);
        updateTopBarView();
        if (mDataSource == 0) {
            mPostButton.setVisibility(View.VISIBLE);
            CharSequence style = SpanBuilder.INSTANCE.buildIconText(true, DensityUtil2.dp2px(this, 12),
                    getResources().getString(StringRes5.new_post),
                    ColorResolver.resolve(this, DrawableResource.post_button_icon));
            mPostButton.setText(style);
            mPostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNewPost();
                }
            });
        } else {
            mPostButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads, but does not re-read the intent extras, so mDataSource and mTitle stay as they were
     * read in onCreate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initBbsData(this);
    }

    /**
     * Rebinds from the shared data source so that changes made while the screen was paused are
     * shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

    /**
     * The button ids match those set in updateTopBarView: 1 is back, 16 search, 8 menu and 64
     * sort. Any other id is ignored.
     */
    public final void initTopBarView() {
        mTopBarView.setOnButtonClickedListener(new TopBarView.OnButtonClickedListener() {
            @Override
            public void onTopBarViewButtonClicked(View topBarView, int buttonId) {
                switch (buttonId) {
                    case 1: {
                        onBackClick();
                        break;
                    }
                    case 16: {
                        triggerSearch(ColleaguePostListBakActivity.this);
                        break;
                    }
                    case 8: {
                        triggerAppConvMenu(ColleaguePostListBakActivity.this);
                        break;
                    }
                    case 64: {
                        triggerSortDialog(ColleaguePostListBakActivity.this);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Pull-to-refresh is enabled only for sources other than 1 and 2, so the pull listener is
     * attached only then. The adapter is created at the end of this method; the listeners above
     * read it only when events arrive later.
     */
    public final void initListView() {
        updatePullRefreshEnabled();
        if (mPullRefreshLayout.isEnabled()) {
            mPullRefreshLayout.setOnPullListener(new WeWorkPullRefreshLayout.OnPullListener() {
                @Override
                public void onPullOffsetChanged(int pos) {
                }

                @Override
                public void onPullStateChanged(int pos) {

                }

                @Override
                public void onRefresh() {
                    Logger3.log(4, TAG, "onRefresh");
                    // No task exists before the first reloadPosts, so the spinner is stopped at
                    // once instead of waiting for a callback.
                    if(networkTask == null){
                        Logger3.info(TAG, "onPullDownToRefresh end immediately");
                        getPullRefreshLayout(ColleaguePostListBakActivity.this).finishRefresh();
                    } else {
                        final WeakReference<WWPullRefreshLayout> layoutRef =
                                new WeakReference<WWPullRefreshLayout>(getPullRefreshLayout(ColleaguePostListBakActivity.this));
                        // A refresh always asks for the first page: cursor 0 and 20 posts.
                        networkTask.pullToRefresh(0, 20, new LoadCallback() {
                            @Override
                            public void onLoad(int lastUpdateTime, boolean loadComplete) {
                                Logger3.log(4, TAG, "onRefresh onLoad, lastReqTime: " + lastUpdateTime
                                        + ", complete: " + loadComplete);
                                // Held weakly so the pending callback does not keep the layout
                                // alive. The 500 ms delay keeps the refresh indicator visible
                                // briefly after the data arrives.
                                final WWPullRefreshLayout refreshLayout = layoutRef.get();
                                if(refreshLayout != null){
                                    refreshLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshLayout.finishRefresh();
                                        }
                                    },500);
                                }
                            }
                        });
                    }
                }
            });
        }
        mPostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions include header views. Taps on a header, or on the footer
                // loading view past the last post, are ignored. Example: with 1 header and 5
                // posts, positions 1 to 5 map to posts 0 to 4, and position 6 (the footer) returns
                // early.
                int headerViewCount = getPostListView(ColleaguePostListBakActivity.this).getHeaderViewsCount();
                if (position < headerViewCount
                        || position - headerViewCount >= getListAdapter(ColleaguePostListBakActivity.this).getCount()) {
                    return;
                }
                IntentParam param = new IntentParam();
                param.postId = getListAdapter(ColleaguePostListBakActivity.this).getPostId(position - headerViewCount);
                startActivity(PostDetailActivity.createIntent(ColleaguePostListBakActivity.this, param));
            }
        });

        // The factory returns null for source 0, so that source has no long-click action.
        mPostListView.setOnItemLongClickListener(new LongClickFactory().createLongClickListener(mDataSource));

        // Stores the latest onScroll values; onScrollStateChanged uses them to decide whether to
        // page.
        mPostListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public int firstVisibleItem = 0;
            public int visibleItemCount = 0;
            public int totalItemCount = 0;
            public int state = 0;
            public int preLoadThreshold = 10;

            // near the end of the list and the list has stopped scrolling
            public final boolean checkLoadMore() {
                // Example: 30 items, first visible 15, 6 visible gives 21, which is at least 30 -
                // 10 = 20, so it is near the end. The idle check below then requires scrolling to
                // have stopped.
                boolean connect = firstVisibleItem + visibleItemCount >= totalItemCount - preLoadThreshold;
                connect &= (SCROLL_STATE_IDLE == state);
                return connect;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                this.state = state;
                // Checked only when the scroll state changes, not on every onScroll, so a load
                // starts once the list comes to rest.
                if (checkLoadMore()) {
                    loadMoreIfNeeded();
                }
            }

            public final void loadMoreIfNeeded() {
                triggerLoadMore(ColleaguePostListBakActivity.this);
            }
        });
        // The footer is added here, before initView calls setAdapter.
        addFooterLoadingView();
        mListAdapter = new PostListAdapter(this);
        mListAdapter.setFilter(ColleagueBbsManager.createPostFilter(mDataSource));
        // Every adapter data change re-evaluates the empty view.
        mListAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                triggerEmptyViewUpdate(ColleaguePostListBakActivity.this);
            }
        });
    }

    /**
     * Inflates the footer and caches its parts. All three start hidden until updateFooterLoading
     * shows one.
     */
    public final void addFooterLoadingView() {
        View loadLayout = LayoutInflater.from(mPostListView.getContext()).inflate(
                LayoutResource.colleague_footer_loading_view, null);
        ViewUtil.prepare(loadLayout);
        mPostListView.addFooterView(loadLayout);
        mFooterLoadLayout = loadLayout;
        mFooterLoadText = (TextView) loadLayout.findViewById(ViewIdResource.footer_load_text);
        mFooterLoading = loadLayout.findViewById(ViewIdResource.footer_loading);
        mFooterLoadend = loadLayout.findViewById(ViewIdResource.footer_load_end);

        mFooterLoadLayout.setVisibility(View.GONE);
        mFooterLoading.setVisibility(View.GONE);
        mFooterLoadend.setVisibility(View.GONE);
    }

    /**
     * Static forwarders that let the anonymous listeners and callbacks call the activity's
     * private-state methods.
     */
    public static void triggerLoadMore(ColleaguePostListBakActivity activity) {
        activity.loadMore();
    }

    public static void triggerSearch(ColleaguePostListBakActivity activity) {
        activity.onSearchClicked();
    }

    public static void triggerAppConvMenu(ColleaguePostListBakActivity activity) {
        activity.openConvMenu();
    }

    public static void triggerSortDialog(ColleaguePostListBakActivity activity) {
        activity.showSortDialog();
    }

    public static void triggerReload(ColleaguePostListBakActivity activity, String reason) {
        activity.reloadPosts(reason);
    }

    public static void triggerEmptyViewUpdate(ColleaguePostListBakActivity activity) {
        activity.updateEmptyView();
    }

    public static void triggerFooterLoading(ColleaguePostListBakActivity activity, boolean loading, boolean loadComplete) {
        activity.updateFooterLoading(loading, loadComplete);
    }

    public final void onSearchClicked() {
        startActivity(new Intent(this, SearchPostActivity.class));
    }

    /**
     * A non-empty intent title wins. Otherwise the name comes from BusinessNameProvider for
     * business id 10034, with the default title resource passed along.
     */
    public final String getTitleText() {
        if (!StringChecks.isEmpty(mTitle)) {
            return mTitle;
        }
        return BusinessNameProvider.getInstance().getNameByBusinessId(10034L,
                WwUtil.getStringRes(StringRes5.colleague_bbs_title));
    }

    /**
     * The data source defaults to 0 when the extra is absent; the title may be null.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        mDataSource = intent.getIntExtra("extra_data_source", 0);
        mTitle = intent.getStringExtra("extra_data_title");
    }

    /**
     * Sources 1 and 2 only reload. Source 0 reloads right away with the current board id, records
     * that id, and starts a request whose reply acts as the board-id check. bbsIdCallback turns
     * that reply into a second reload when the id changed, or into a closing dialog when no board
     * id is set.
     */
    public final void initBbsData(Context context) {
        if (mDataSource != 0) {
            reloadPosts("initData2 ignore not PostDataSource.ALL");
            return;
        }
        reloadPosts("initData2");
        // check bbs id
        final long oldBbsId = AccountManager3.getInstance().getBbsId();
        BbsIdHelper.Callback bbsIdCallback = new BbsIdHelper.Callback() {

            @Override
            public void onPrepare() {
                // The progress indicator is shown only when there is no board id yet; onComplete
                // or the board-change path of onError dismisses it.
                if (0 == AccountManager3.getInstance().getBbsId()) {
                    showProgress(null);
                }
            }

            public final void reloadIfNeeded() {
                // The first reload used oldBbsId, so a second one is needed only if the id changed
                // meanwhile.
                if (oldBbsId != AccountManager3.getInstance().getBbsId()) {
                    triggerReload(ColleaguePostListBakActivity.this, String.format("initData2 GetOwnBBSIdCallback reloadIfNeeded, old=%d, new=%d", oldBbsId, AccountManager3.getInstance().getBbsId()));
                }
            }

            public final boolean handleNoBbs() {
                if (0 == AccountManager3.getInstance().getBbsId()) {
                    // Confirming the dialog finishes the activity. Returning true skips the
                    // reload, since there is no board to show.
                    DialogHelper.showMessageDialog(context, null, WwUtil.getStringRes(StringRes5.no_bbs_tip),
                            WwUtil.getStringRes(StringRes5.confirm), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                    return true;
                }
                return false;
            }

            @Override
            public void onComplete() {
                Logger3.info(TAG, "initData2 GetOwnBBSIdCallback onComplete, need reload=", (oldBbsId != AccountManager3.getInstance().getBbsId()),
                        " old=", oldBbsId, " new=", AccountManager3.getInstance().getBbsId());
                dismissProgress();
                if (handleNoBbs()) {
                    return;
                }
                reloadIfNeeded();
            }

            @Override
            public void onError(int errorType, int errorCode) {
                Logger3.info(TAG, "initData2 GetOwnBBSIdCallback onError errorType=", errorType, " errorCode=", errorCode);
                // Error type 1001 is the one passed from the request callback below. The code pair
                // logged as a board change runs BbsIdHelper's change handling and forces a reload
                // without comparing ids. Every other error falls through to onComplete.
                if (1001 == errorType && 1000 == errorCode) {
                    dismissProgress();
                    BbsIdHelper.handleBbsChanged(ColleaguePostListBakActivity.this, null);
                    triggerReload(ColleaguePostListBakActivity.this, "initData2 GetOwnBBSIdCallback onError LEC_HAS_CHANGED_NEW_BBS");
                    return;
                }
                onComplete();
            }

        };
        // Called directly, before the request starts, so the progress indicator appears while
        // waiting.
        bbsIdCallback.onPrepare();
        // fake location update
        ColleagueBbsService.getService().reportLocationCoordinate(0.0,
                0.0, new ICommonCallback() {
                    @Override
                    public void call(int errorcode, long reserved1,
                                     long reserved2, byte[] reserved3) {
                        Logger3.info(TAG, "initData2 fake GetOwnBBSIdCallback errorcode=", errorcode);
                        // Any non-zero code goes to onError with type 1001; zero counts as
                        // completion.
                        if (0 != errorcode) {
                            bbsIdCallback.onError(1001, errorcode);
                            return;
                        }
                        bbsIdCallback.onComplete();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the extras before super.onCreate, so mDataSource is already set if set-up code
        // runs inside it.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        // Registers for post list changes; onDestroy removes the listener.
        ColleagueBbsService.getService().addPostListChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ColleagueBbsService.getService().removePostListChangeListener(this);
        // Only source 0 marks all posts and the conversation read and clears the manager cache on
        // exit.
        if (mDataSource == 0) {
            ColleagueBbsService.getService().markAllPostRead();
            ColleagueBbsService.getService().markReadConversation();
            ColleagueBbsManager.getInstance().clearCache();
        }
    }

    @Override
    public void updateData() {
        super.updateData();
        // When offline, marks data as fetched so the empty view can appear without waiting for a
        // network reply.
        if (!NetworkUtil.isNetworkConnected()) {
            mHasFetchData = true;
        }
        // Guards calls that arrive before initListView has created the adapter, for example a
        // list-change notice.
        if (mListAdapter != null) {
            mListAdapter.bindData(ColleagueBbsManager.getInstance().getOrCreateDataSource(
                    mDataSource).getPosts());
        }
    }

    /**
     * Cursor for the next page, taken from the last post in the adapter: link time for source 1,
     * create time for source 2, update time otherwise. Returns 0 for an empty list.
     */
    public final int getLastUpdateTime() {
        ColleagueBbsPost post = mListAdapter.getLastPost();
        if (post == null) {
            return 0;
        }
        switch (mDataSource) {
            case 1:
                return post.getLinkTime();
            case 2:
                return post.postInfo.createTime;
            case 0:
            default:
                return post.postInfo.updateTime;
        }
    }

    public final void loadMore() {
        final int lastUpdateTime = getLastUpdateTime();
        Logger3.log(4, TAG, "loadMore, lastUpdateTime: " + lastUpdateTime + ", loadComplete: " + mLoadComplete);
        // A cursor of 0 or less means an empty list; that case is left to reloadPosts, so nothing
        // is paged.
        if (lastUpdateTime <= 0) {
            return;
        }
        if (networkTask != null) {
            // Shows the spinner, or the end state if everything has already loaded. Once
            // mLoadComplete is true, no request is sent.
            updateFooterLoading(true, mLoadComplete);
            if (!mLoadComplete) {
                networkTask.loadPage(lastUpdateTime, 20, new LoadCallback() {
                    @Override
                    public void onLoad(int lastReqTime, boolean loadComplele) {
                        Logger3.log(4, TAG, "loadMore onLoad, lastReqTime: " + lastReqTime
                                + ", lastUpdateTime: " + lastUpdateTime + ", complete: " + loadComplele);
                        // The footer is updated only when the reply's cursor equals the one this
                        // call sent.
                        if (lastUpdateTime == lastReqTime) {
                            triggerFooterLoading(ColleaguePostListBakActivity.this, false, loadComplele);
                        }
                    }

                });
            }
        }
    }

    /**
     * Checks run in order: not yet fetched, missing stub or missing adapter each return without
     * change. Posts present hides the stub, and an already configured stub is just shown. The
     * first configuration fixes the image, text and button for the current source; later calls
     * reuse it.
     */
    public final void updateEmptyView() {
        if (!mHasFetchData) { //have not fetch data
            return;
        }
        if (mEmptyViewStub == null) {
            return;
        }
        if (mListAdapter == null) {
            return;
        }
        boolean hasData = mListAdapter.getCount() > 0; //has data
        if (hasData) {
            mEmptyViewStub.hide();
            return;
        }

        if (mEmptyViewStub.isConfigured()) { //empty view already set up
            mEmptyViewStub.show();
            return;
        }
        if (mDataSource == 2) {
            mEmptyViewStub.setType(EmptyViewStub.TYPE_PLAIN);
            mEmptyViewStub.beginConfig().setImage(EmptyViewStub.IMAGE, DrawableResource.empty_created)
                    .setText(EmptyViewStub.TEXT, StringRes5.empty_created_tip).show();
        } else if (mDataSource == 1) {
            mEmptyViewStub.setType(EmptyViewStub.TYPE_PLAIN);
            mEmptyViewStub.beginConfig().setImage(EmptyViewStub.IMAGE, DrawableResource.empty_followed).
                    setText(EmptyViewStub.TEXT, StringRes5.empty_followed_tip).show();
        } else {
            mEmptyViewStub.setType(EmptyViewStub.TYPE_WITH_BUTTON);
            mEmptyViewStub.beginConfig().setImage(EmptyViewStub.IMAGE, DrawableResource.empty_all)
                    .setText(EmptyViewStub.TEXT, StringRes5.empty_all_tip)
                    .setText(EmptyViewStub.BUTTON, StringRes5.new_post)
                    .setClickListener(EmptyViewStub.BUTTON, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ColleaguePostListBakActivity.this.openNewPost();
                        }
                    }).show();
        }
    }

    public final void updateTopBarView() {
        // Button 1 is back, and button 2 carries the title text with no icon (-1).
        mTopBarView.setButton(1,
                DrawableResource.top_bar_back, null);
        mTopBarView.setButton(2,
                -1, getTitleText());
        if (mDataSource == 0) {
            mTopBarView.setButton(64, DrawableResource.top_bar_sort, null);
            mTopBarView.setButton(16, DrawableResource.top_bar_search, null);
            mTopBarView.setButton(8, DrawableResource.top_bar_menu, null);
        } else {
            mTopBarView.setButton(8, -1, null);
        }
        if (null != mPostListView) {
            // Lets a double tap on the top bar scroll this list back to the top.
            mTopBarView.enableDoubleClickToTop(mPostListView);
        }
    }

    @Override
    public void onPostListChanged() {
        updateData();
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    /**
     * Offers three sort options with mIndex preselected. The choice is stored through setSortIndex
     * and nothing else happens here.
     */
    public final void showSortDialog() {
        List<String> itemList = new ArrayList<>();
        itemList.add(WwUtil.getStringRes(StringRes5.sort_first_option));
        itemList.add(WwUtil.getStringRes(StringRes5.sort_second_option));
        itemList.add(WwUtil.getStringRes(StringRes5.sort_third_option));
        DialogHelper.showSingleChoiceDialog(this, null, itemList, false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSortIndex(ColleaguePostListBakActivity.this, which);
                    }
                }, mIndex);
    }

    public final void reloadPosts(String reason) {
        Logger3.info(TAG, "reloadData: ", reason);
        try {
            // Reload requests can come from async callbacks after the screen closes, so a
            // finishing or destroyed activity is skipped.
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
            // A new task is built on every reload, dropping the old task's paging state.
            networkTask = networkRequestBuilder.createTask(mDataSource);
            networkTask.loadCache();
            // First page: cursor 0, 20 posts. The reply clears the spinner and records whether the
            // list is complete.
            networkTask.loadPage(0, 20, new LoadCallback() {
                @Override
                public void onLoad(int lastUpdateTime, boolean loadComplele) {
                    triggerFooterLoading(ColleaguePostListBakActivity.this, false, loadComplele);
                    Logger3.info(TAG, "reloadData end");
                }
            });
            updateView();
        } catch (Exception e) {
            // Any exception during the reload is logged and swallowed, leaving the current list
            // shown.
            Logger3.info(TAG, "reloadData async err?", e);
        }
    }

    public final void updatePullRefreshEnabled() {
        // Pull-to-refresh is off for sources 1 and 2 and on for every other value.
        if (mDataSource == 1 ||
                mDataSource == 2) {
            mPullRefreshLayout.setEnabled(false);
        } else {
            mPullRefreshLayout.setEnabled(true);
        }
    }

    public final void updateFooterLoading(boolean loading, boolean loadComplete) {
        Logger3.info(TAG, "updateListFooterLoading loading=", loading, " loadComplete=", loadComplete);
        // Stored before updating the views, so loadMore sees the new state even if the footer is
        // hidden.
        mLoadComplete = loadComplete;
        // Complete takes precedence over loading. The end marker appears only when the posts fill
        // the screen, so a short list shows no end marker.
        if (loadComplete) {
            mFooterLoadLayout.setVisibility(View.VISIBLE);
            if (isListFull()) {
                mFooterLoadend.setVisibility(View.VISIBLE);
            } else {
                mFooterLoadend.setVisibility(View.GONE);
            }
            mFooterLoading.setVisibility(View.GONE);
        } else if (loading) {
            mFooterLoadLayout.setVisibility(View.VISIBLE);
            mFooterLoadend.setVisibility(View.GONE);
            mFooterLoading.setVisibility(View.VISIBLE);
        } else {
            // Neither loading nor complete hides the whole footer.
            mFooterLoadLayout.setVisibility(View.GONE);
        }
    }

    // whether the posts, at an estimated 160dp each, fill more than the visible screen
    public final boolean isListFull() {
        if (mListAdapter == null) {
            return false;
        }
        // Example: at density 3, 160dp is 480 px. On a 1920 px screen with a 144 px top bar and a
        // 72 px status bar, 1704 px remain. Four posts (1920 px) count as full; three (1440 px) do
        // not.
        boolean ret = DensityUtil2.dp2px(ColleaguePostListBakActivity.this, 160)
                * mListAdapter.getCount() >
                DensityUtil2.getScreenHeight(ColleaguePostListBakActivity.this)
                        - getResources().getDimensionPixelSize(DimenResource.top_bar_height)
                        - StatusBarHelper.INSTANCE.getStatusBarHeight(ColleaguePostListBakActivity.this);
        return ret;
    }

    public void openNewPost() {
        startActivity(new Intent(this, ColleagueNewPostActivity.class));
    }

    public final void updateView() {
        updateTopBarView();
    }

    public final void openConvMenu() {
        // Uses the same business id, 10034, as the title lookup.
        MessageHelper.getInstance().startActivityForResult_CommonAppConvMenuActivity(
                this, 10034L, 0);
    }

    /**
     * Static accessors that let the task and callback classes reach private fields.
     */
    public static void setHasFetchData(ColleaguePostListBakActivity activity, boolean hasFetchData) {
        activity.mHasFetchData = hasFetchData;
    }

    public static void setSortIndex(ColleaguePostListBakActivity activity, int index) {
        activity.mIndex = index;
    }

    public static PostListAdapter getListAdapter(ColleaguePostListBakActivity activity) {
        return activity.mListAdapter;
    }

    public static int getDataSource(ColleaguePostListBakActivity activity) {
        return activity.mDataSource;
    }

    public static ListView getPostListView(ColleaguePostListBakActivity activity) {
        return activity.mPostListView;
    }

    public static WWPullRefreshLayout getPullRefreshLayout(ColleaguePostListBakActivity activity) {
        return activity.mPullRefreshLayout;
    }

    /**
     * lastUpdateTime is the cursor from the last shown post, with 0 meaning a first page.
     * requestCount is the page size, 20 in every call in this activity.
     */
    public interface NetworkTask {
        void loadCache();
        void pullToRefresh(int lastUpdateTime, int requestCount, LoadCallback callback);
        void loadPage(int lastUpdateTime, int requestCount, LoadCallback callback);
    }

    /**
     * Inner class, so activity is fixed to the activity that created the factory.
     */
    public class TaskFactory {
        public final ColleaguePostListBakActivity activity = ColleaguePostListBakActivity.this;

        /**
         * Values 2 and 1 produce SelfRelatedPostsTask with that type; 0 and any other value
         * produce AllPostsTask.
         */
        public NetworkTask createTask(int dataSource) {
            NetworkTask task;
            switch (dataSource) {
                case 2:
                    task = createSelfRelatedTask(2);
                    break;
                case 1:
                    task = createSelfRelatedTask(1);
                    break;
                case 0:
                default:
                    task = createAllTask();
                    break;
            }
            return task;
        }

        public final NetworkTask createAllTask() {
            return new AllPostsTask(TaskFactory.this);
        }

        public final NetworkTask createSelfRelatedTask(int type) {
            return new SelfRelatedPostsTask(TaskFactory.this, type);
        }
    }


    /**
     * Source 2 gets a listener that opens the post's delete dialog, source 1 a menu with a remove
     * item, and any other source null.
     */
    public class LongClickFactory {
        public AdapterView.OnItemLongClickListener createLongClickListener(int dataSource) {
            if (2 == dataSource) {
                return createOperateListener();
            } else if (1 == dataSource) {
                return createDeleteListener();
            } else {
                return null;
            }
        }

        public final AdapterView.OnItemLongClickListener createOperateListener() {
            return new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        int headerViewsCount = getPostListView(ColleaguePostListBakActivity.this).getHeaderViewsCount();
                        // Long presses on header views produce a negative index and are not
                        // consumed.
                        int index = position - headerViewsCount;
                        if (index < 0) {
                            return false;
                        }
                        ColleagueBbsPost post = getListAdapter(ColleaguePostListBakActivity.this).getPost(index);
                        if (post == null) {
                            return false;
                        }

                        post.showDeleteDialog(ColleaguePostListBakActivity.this, true);
                    } catch (Exception ex) {
                        return false;
                    }
                    return true;
                }
            };
        }

        public final AdapterView.OnItemLongClickListener createDeleteListener() {
            return new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        int headerViewsCount = getPostListView(ColleaguePostListBakActivity.this).getHeaderViewsCount();
                        int index = position - headerViewsCount;
                        if (index < 0) {
                            return false;
                        }
                        final ColleagueBbsPost post = getListAdapter(ColleaguePostListBakActivity.this).getPost(index);
                        if (post == null) {
                            return false;
                        }
                        // Held weakly so the operation callback does not keep a closed activity
                        // alive.
                        final WeakReference<ColleaguePostListBakActivity> activityRef
                                    = new WeakReference<ColleaguePostListBakActivity>(ColleaguePostListBakActivity.this);
                        CustomDialog.MenuBuilder builder = new CustomDialog.MenuBuilder();
                        builder.addItem(WwUtil.getStringRes(StringRes5.remove_post),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ColleagueBbsManager.getInstance().operatePostType5(post.postInfo.id, new ColleagueBbsService.OperatePostCallback() {
                                            @Override
                                            public void onResult(int result, int lec,
                                                                 ColleagueBbsProtocol.PostCompleteInfo info) {
                                                // The result code is not checked. The list is
                                                // refreshed after any reply, as long as the activity
                                                // still exists and is not destroyed.
                                                if(activityRef.get() == null){
                                                    return;
                                                }
                                                SuperActivity activity = activityRef.get();
                                                if (activity.isDestroyed()) {
                                                    return;
                                                }
                                                activity.updateData();
                                            }
                                        });
                                    }
                                }
                        );

                        DialogHelper.showMenuDialog(activityRef.get(), null, builder);
                    } catch (Exception ex) {
                        return false;
                    }
                    return true;
                }
            };
        }

    }
}
