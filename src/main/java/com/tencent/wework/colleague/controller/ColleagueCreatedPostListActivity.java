/*
 * Shows the current user's own posts, ordered by creation time, and pages through them from the
 * server. initData first asks the service for a cached copy of the list and then requests the
 * first server page. Both answers come back through callbacks and fill the shared mDataCache.
 * mLastUpdateTime records whether a server page has been applied yet, so a cached list that
 * arrives later cannot overwrite server data. loadMore then pages backwards, using the createTime
 * of the last post shown as the cursor.
 */
package com.tencent.wework.colleague.controller;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.wework.colleague.util.ColleagueBbsPostComparator;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import java.util.List;

import unnamed.ColleagueBbsPost;
import unnamed.ColleagueBbsUtil;
import unnamed.DrawableResource;
import unnamed.Logger3;
import unnamed.StringRes5;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;

public class ColleagueCreatedPostListActivity extends ColleaguePostListBaseActivity {

    /**
     * The same value is passed to ColleagueBbsManager for the data source and to every service
     * list request, so the cache and the server calls both use one key.
     */
    private static final int DATA_SOURCE_TYPE = 2;
    /**
     * Used only in the cache-load log line.
     */
    private static final int LOAD_TYPE = 2;
    private static final String TAG = "ColleaguePostListActivity";
    
    /**
     * -1 means no successful server page has been applied yet. The first server answer sets it to
     * that request's cursor, and from then on cached results are ignored.
     */
    public int mLastUpdateTime = -1;

    @Override
    public void initDataCache() {
        // The data source is shared through the manager, so the comparator must be set here before
        // any posts are added.
        mDataCache = ColleagueBbsManager.getInstance().getOrCreateDataSource(DATA_SOURCE_TYPE);
        mDataCache.setComparator(
                ColleagueBbsPostComparator.create(ColleagueBbsPostComparator.OrderType.ORDER_TYPE_CREATED));
    }

    @Override
    public void initData() {
        // The order matters only for logging, because both calls are asynchronous: the cache
        // answer is used only if it lands while mLastUpdateTime is still negative.
        loadCachedCreatedPosts();
        reloadFromServer();
    }

    @Override
    public void initEmptyView() {
        mEmptyViewStub.init(EmptyViewStub.TYPE_DEFAULT);
        mEmptyViewStub.getHelper().setImage(EmptyViewStub.IMAGE_ID, DrawableResource.emptyCreatedPostsIcon).setText(EmptyViewStub.TEXT_ID, StringRes5.emptyCreatedPostsText);
    }

    @Override
    public void loadMore() {
        final int lastUpdateTime = getLastCreateTime();
        Logger3.log(4, TAG, "loadMore, lastUpdateTime: " + lastUpdateTime);
        // An empty adapter gives 0, so there is nothing to page from: no request is sent and no
        // loading indicator appears.
        if (lastUpdateTime <= 0) {
            return;
        }

        // Shows loading and keeps the current completion flag until the page arrives.
        setLoadState(true, mLoadComplete);

        fetchCreatedPosts(lastUpdateTime, 20, new ColleaguePostListBaseActivity.LoadCallback() {
            @Override
            public void onLoaded(final int lastReqTime, final boolean complete) {
                Logger3.log(4, TAG, "loadMore onLoad, lastReqTime: " + lastReqTime + ", lastUpdateTime: " + lastUpdateTime
                        + ", complete: " + complete);
                // ignore results of a request that is no longer the latest one
                if (lastUpdateTime != lastReqTime) {
                    return;
                }

                setLoadState(false, complete);
            }
        });

    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        try {
            // Positions count header rows, so a long press on a header gives a negative index and
            // is not consumed.
            final int pos = position - mPostListView.getHeaderViewsCount();
            if (pos < 0) {
                return false;
            }
            ColleagueBbsPost post = mListAdapter.getPost(pos);
            if (post == null) {
                return false;
            }

            // The post shows its own delete confirmation with this activity as the host.
            post.showDeleteDialog(this, true);
        } catch (final Exception e) {
            // Any failure during the lookup leaves the long press unconsumed.
            return false;
        }
        return true;
    }

    /**
     * Cursor for the next page is the createTime of the oldest post shown, or 0 when the list is
     * empty.
     */
    public final int getLastCreateTime() {
        final ColleagueBbsPost pi = mListAdapter.getLastPost();
        if (pi == null) {
            return 0;
        }
        return pi.postInfo.createTime;
    }

    @Override
    public boolean isOrientationUser() {
        return true;
    }

    public final void fetchCreatedPosts(final int lastUpdateTime, final int loadCount, final ColleaguePostListBaseActivity.LoadCallback onLoad) {
        ColleagueBbsService.getService().getSelfRelatedPostList(DATA_SOURCE_TYPE, lastUpdateTime, loadCount, new ColleagueBbsService.GetPostListCallBack() {
            @Override
            public void onResult(final int error, final List<ColleagueBbsProtocol.PostCompleteInfo> postList) {
                Logger3.v(TAG, "getPost errorcode=", error, "size=", getListSize(postList));
                // On an error, onLoad is not called, so any loading state set by the caller stays
                // as it is.
                if (error != 0) {
                    return;
                }

                // Whichever server answer succeeds first records its cursor and clears the posts
                // already loaded from the cache, so the server list replaces them instead of
                // mixing with them.
                if (mLastUpdateTime < 0) {
                    mLastUpdateTime = lastUpdateTime;
                    mDataCache.clear();
                }

                mDataCache.addPosts( ColleagueBbsUtil.asPostList(postList));
                // Set only after a server answer, never after a cache load.
                mShouldShowEmptyView = true;
                refreshView();

                if (onLoad != null && postList != null) {
                    // Complete means the page came back short. For example, 12 posts for a request
                    // of 20 marks the list as fully loaded. A null list skips the callback.
                    onLoad.onLoaded(lastUpdateTime, postList.size() < loadCount);
                }
            }
        });
    }

    @Override
    public void onTPFEvent(TpfEvent tpfEvent) {
        TpfEventDispatcher.dispatch(this, tpfEvent);
    }

    public final void loadCachedCreatedPosts() {
        ColleagueBbsService.getService().getCachedSelfRelatedPostList(DATA_SOURCE_TYPE, new ColleagueBbsService.GetPostListCallBack() {
            @Override
            public void onResult(final int error, final List<ColleagueBbsProtocol.PostCompleteInfo> postList) {
                Logger3.v(TAG, "loadCache onResult type=", LOAD_TYPE, " errorcode=", error, " postList.size=", (postList == null ? "null" : postList.size()));
                if (error != 0) {
                    return;
                }

                //在远程返回前从缓存返回
                if (mLastUpdateTime >= 0) {
                    // Adding cached posts now would put back entries that the server answer just
                    // cleared.
                    return;
                }

                mDataCache.addPosts(ColleagueBbsUtil.asPostList(postList));
                refreshView();
            }
        });
    }

    public final void reloadFromServer() {
        // Cursor 0 requests the newest page. Its completion result is applied without the cursor
        // comparison used in loadMore.
        fetchCreatedPosts(0, 20, new ColleaguePostListBaseActivity.LoadCallback() {
            @Override
            public void onLoaded(final int lastReqTime, final boolean complete) {
                setLoadState(false, complete);
                Logger3.v(TAG, "reloadData end");
            }
        });
    }

}
