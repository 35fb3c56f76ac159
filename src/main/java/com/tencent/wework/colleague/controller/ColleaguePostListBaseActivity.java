/*
 * Shows one of the board's post lists from a PostDataSource chosen by the subclass, and keeps it
 * in step with the forum service. Setup creates the cache and registers as an observer, builds the
 * list, footer and adapter, then attaches the adapter and calls the subclass's initData. Scrolling
 * to the end calls loadMore while the list is neither loading nor complete, and progress is
 * reported through setLoadState. Every add, delete or update from the service ends in refreshView,
 * which rebinds the adapter to the cache.
 */
package com.tencent.wework.colleague.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.WWPullRefreshLayout;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import com.tencent.weworklocal.foundation.observer.IForumServiceObserver;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColleagueBbsPost;
import unnamed.PostDataSource;
import unnamed.PostListAdapter;
import unnamed.PostResource;

/**
 * The board's post lists (all posts, followed, created): a top bar, a pull-to-refresh list of
 * posts read from a {@link PostDataSource}, an empty view and the new-post button. Subclasses pick
 * the data source and load pages into it; {@link #refreshView} shows what it holds.
 */
public abstract class ColleaguePostListBaseActivity extends SuperActivity
        implements IForumServiceObserver, AdapterView.OnItemLongClickListener {

    /** Told when a page has loaded; complete says no further page exists. */
    public interface LoadCallback {
        void onLoaded(int lastReqTime, boolean complete);
    }

    public TopBarView mTopBarView;
    public EmptyViewStub mEmptyViewStub;
    public WWPullRefreshLayout mPullRefreshLayout;
    public ListView mPostListView;
    public TextView mPostButton;
    public View mFooterView;
    public PostListAdapter mListAdapter;
    public PostDataSource mDataCache;
    /** Set once a server page arrived, so an empty list shows the empty view. */
    public boolean mShouldShowEmptyView = false;
    /**
     * Set through setLoadState. While it or mLoading is true, reaching the end of the list starts
     * no further load.
     */
    public boolean mLoadComplete = false;
    public boolean mLoading = false;

    public abstract void initDataCache();

    public abstract void initData();

    public abstract void initEmptyView();

    public abstract void loadMore();

    @Override
    public View initLayout(LayoutInflater inflater) {
        setContentView(inflater.inflate(PostResource.LayoutRes.postList, null));
        mTopBarView = (TopBarView) findViewById(PostResource.IdRes.topBar);
        mEmptyViewStub = (EmptyViewStub) findViewById(PostResource.IdRes.emptyView);
        mPullRefreshLayout = (WWPullRefreshLayout) findViewById(PostResource.IdRes.pullRefreshLayout);
        mPostListView = (ListView) findViewById(PostResource.IdRes.postList);
        mPostButton = (TextView) findViewById(PostResource.IdRes.postButton);
        return null;
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        initDataCache();
        // The activity stays registered until onDestroy removes it, so the add, delete and update
        // callbacks below can arrive at any time in between.
        ColleagueBbsService.getService().addPostListObserver(this);
    }

    @Override
    public void bindView() {
        // initListView creates mListAdapter, so this must run before initView, which attaches that
        // adapter to the list.
        initTopBarView();
        initTopBarButtonListener();
        initListView();
        initPullListener();
    }

    @Override
    public void initView() {
        mPostListView.setAdapter(mListAdapter);
        // The empty view is hidden before the first load; refreshView decides later whether it
        // shows.
        initEmptyView();
        mEmptyViewStub.hide();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ColleagueBbsService.getService().removePostListObserver(this);
    }

    public void initTopBarView() {
        mTopBarView.setButton(1, PostResource.DrawableRes.backIcon, null);
        mTopBarView.setButton(2, 0, getString(PostResource.StringRes.title));
    }

    public void initTopBarButtonListener() {
        mTopBarView.setOnButtonClickedListener(new TopBarView.OnButtonClickedListener() {
            @Override
            public void onTopBarViewButtonClicked(View view, int buttonId) {
                if (buttonId == 1) {
                    onBackClick();
                }
            }
        });
    }

    /** Lists other than all posts have no pull-to-refresh. */
    public void initPullListener() {
        mPullRefreshLayout.setEnabled(false);
    }

    public final void initListView() {
        // The footer is the loading row. It is added unselectable and starts gone, and
        // setLoadState shows it only while a page loads.
        mFooterView = LayoutInflater.from(this).inflate(PostResource.LayoutRes.footerLoading, mPostListView, false);
        mPostListView.addFooterView(mFooterView, null, false);
        mFooterView.setVisibility(View.GONE);
        mListAdapter = new PostListAdapter(this);
        mPostListView.setOnItemLongClickListener(this);
        mPostListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Loads the next page once the last rows come into view.
                if (total > 0 && first + visible >= total && !mLoading && !mLoadComplete) {
                    // The total also counts the footer row: with 20 posts plus the footer (total
                    // 21), first 15 and visible 6 give 21 >= 21 and start a load. The two flag
                    // checks stop repeat calls while scrolling continues.
                    loadMore();
                }
            }
        });
    }

    public void updateWaterMask() {
    }

    /** Rebinds the list to the data source, and shows the empty view when nothing is left to show. */
    public void refreshView() {
        // Returns early when the adapter or the cache is missing, such as before initListView or
        // initDataCache has run.
        if (mListAdapter == null || mDataCache == null) {
            return;
        }
        mListAdapter.bindData(mDataCache.getPosts());
        // An empty list shows the empty view only after mShouldShowEmptyView is set. Before that,
        // an empty cache just shows a blank list.
        if (mShouldShowEmptyView && mListAdapter.getCount() == 0) {
            mEmptyViewStub.show();
        } else {
            mEmptyViewStub.hide();
        }
    }

    public void setLoadState(boolean loading, boolean complete) {
        // Setting loading to true blocks loadMore from the scroll listener until it is reset.
        // Setting complete to true blocks it until complete is set false again.
        mLoading = loading;
        mLoadComplete = complete;
        if (mFooterView != null) {
            mFooterView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public int getListSize(List<?> list) {
        // Null counts as 0, so callers can size a missing list without a null check.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onAddPostInfo(ArrayList<ColleagueBbsProtocol.PostCompleteInfo> list) {
        // Adds and updates only redraw from the cache; nothing is put into it here.
        refreshView();
    }

    @Override
    public void onDeletePostInfo(ArrayList<ColleagueBbsProtocol.PostCompleteInfo> list) {
        // Each removed post is looked up in the cache by its id and removed, then the list is
        // redrawn once for the whole batch.
        for (ColleagueBbsProtocol.PostCompleteInfo info : list) {
            ColleagueBbsPost post = mDataCache.getPost(info.id);
            mDataCache.removePost(post);
        }
        refreshView();
    }

    @Override
    public void onUpdatePostInfo(ArrayList<ColleagueBbsProtocol.PostCompleteInfo> list) {
        refreshView();
    }
}
