/*
 * Shows the posts the current user follows, ordered by link time rather than creation time. On
 * start it loads the service's cached copy and then the first server page into the shared
 * mDataCache. mLastUpdateTime, read and written through the static accessors, marks whether a
 * server page has been applied, and once it has, a late cache answer is dropped. loadMore pages
 * from the link time of the last item. A long press offers a single menu action on the post, which
 * runs through ColleagueBbsManager and refreshes the list when the activity is still alive.
 */
package com.tencent.wework.colleague.controller;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.wework.colleague.util.ColleagueBbsPostComparator;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColleagueBbsPost;
import unnamed.ColleagueBbsUtil;
import unnamed.DialogHelper;
import unnamed.DrawableResource;
import unnamed.Logger3;
import unnamed.StringRes5;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;

public class ColleagueFollowedPostListActivity extends ColleaguePostListBaseActivity {

    /**
     * The same value is passed to the manager for the data source and to every service list
     * request, keeping cache and server results in one list.
     */
    private static final int DATA_SOURCE_TYPE = 1;
    /**
     * Used only as a constant and never read in this class.
     */
    private static final int LOAD_TYPE = 1;
    private static final String TAG = "ColleagueFollowedPostListActivity";
    /**
     * -1 until the first successful server page. After that it holds that page's cursor, and cache
     * results are ignored.
     */
    private int mLastUpdateTime = -1;

    @Override
    public void initDataCache() {
        mDataCache = ColleagueBbsManager.getInstance().getOrCreateDataSource(DATA_SOURCE_TYPE);
        // The comparator is set on the shared data source before any posts are added, so every
        // later insert follows the followed-post order.
        mDataCache.setComparator(
                ColleagueBbsPostComparator.create(ColleagueBbsPostComparator.OrderType.ORDER_TYPE_FOLLOWED));
    }

    @Override
    public void initData() {
        Logger3.v(TAG, "initData");
        try {
            // Skips loading for an activity that is already closing, since the callbacks would
            // refresh a dead screen.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            loadCachedFollowedPosts();
            loadRemotePosts();
        } catch (Exception e) {
            Logger3.v(TAG, "initData err?", e);
        }
    }

    @Override
    public void initEmptyView() {
        mEmptyViewStub.init(EmptyViewStub.TYPE_DEFAULT);
        mEmptyViewStub.getHelper().setImage(EmptyViewStub.IMAGE_ID, DrawableResource.emptyFollowedPostsIcon).setText(EmptyViewStub.TEXT_ID, StringRes5.emptyFollowedPostsText);
    }

    @Override
    public void loadMore() {
        final int lastUpdateTime = getLastItemUpdateTime();
        Logger3.log(4, TAG, "loadMore, lastUpdateTime: " + lastUpdateTime);
        // An empty list gives 0, which stops paging with no request and no loading indicator.
        if (lastUpdateTime <= 0) {
            return;
        }

        setLoadState(true, mLoadComplete);

        // Page size is 20, the same as the initial load.
        fetchFollowedPosts(lastUpdateTime, 20, new ColleaguePostListBaseActivity.LoadCallback() {
            @Override
            public void onLoaded(final int lastReqTime, final boolean complete) {
                Logger3.log(4, TAG, "loadMore onLoad, lastReqTime: " + lastReqTime + ", lastUpdateTime: " + lastUpdateTime
                        + ", complete: " + complete);
                // ignore results of a request that is no longer the latest one
                if (lastUpdateTime != lastReqTime) {
                    return;
                }

                // Clears loading and stores whether the server returned fewer than 20 posts.
                setLoadState(false, complete);
            }
        });
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        try {
            // Header rows shift positions, so a negative result means a header was pressed.
            final int pos = position - mPostListView.getHeaderViewsCount();
            if (pos < 0) {
                return false;
            }
            final ColleagueBbsPost post = mListAdapter.getPost(pos);
            if (post == null) {
                return false;
            }

            // The operation callback may arrive after the activity is gone. Holding only a weak
            // reference lets it detect that case instead of refreshing a destroyed screen.
            final WeakReference<SuperActivity> activityRef= new WeakReference<>(this);

            final CustomDialog.MenuBuilder builder = new CustomDialog.MenuBuilder();

            // The menu has exactly one entry, and its action sends the post id to the manager.
            builder.addItem(WwUtil.getStringRes(StringRes5.followedPostActionLabel), new Runnable() {
                @Override
                public void run() {
                                ColleagueBbsManager.getInstance().operatePostType5(post.postInfo.id, new ColleagueBbsService.OperatePostCallback() {
                                    @Override
                                    public void onResult(final int error, final int operator, final ColleagueBbsProtocol.PostCompleteInfo postInfo) {
                                        // Returns when the activity has been collected or
                                        // destroyed, so the list is refreshed only on a live
                                        // screen.
                                        if (activityRef.get() == null) {
                                            return;
                                        }
                                        final SuperActivity ac = activityRef.get();
                                        if (ac.isDestroyed()) {
                                            return;
                                        }

                                        refreshView();
                                    }
                        });
                }
            });
            
            // The activity is still strongly held here, so the reference resolves to this.
            DialogHelper.showMenuDialog(activityRef.get(), null, builder);
        } catch (Exception e) {
            // Any failure leaves the long press unconsumed.
            return false;
        }
        return true;
    }

    @Override
    public void onUpdatePostInfo(final ArrayList<ColleagueBbsProtocol.PostCompleteInfo> postInfoList) {
        // Updated post data is merged into the shared cache and then redrawn.
        mDataCache.updatePostInfo( postInfoList);
        refreshView();
    }

    /**
     * The cursor for the next page is the link time of the last post shown, or 0 when the list is
     * empty.
     */
    public final int getLastItemUpdateTime() {
        final ColleagueBbsPost pi = mListAdapter.getLastPost();
        if (pi == null) {
            return 0;
        }
        return pi.getLinkTime();
    }

    @Override
    public void onTPFEvent(TpfEvent tpfEvent) {
        TpfEventDispatcher.dispatch(this, tpfEvent);
    }

    public void fetchFollowedPosts(final int lastUpdateTime, final int loadCount, final ColleaguePostListBaseActivity.LoadCallback onLoad) {
        ColleagueBbsService.getService().getSelfRelatedPostList(DATA_SOURCE_TYPE, lastUpdateTime, loadCount, new ColleagueBbsService.GetPostListCallBack() {
            @Override
            public void onResult(final int error, final List<ColleagueBbsProtocol.PostCompleteInfo> postList) {
                Logger3.v(TAG, "getPostList ", " errorcode=", error, " postList.size=", getListSize(postList));
                // On an error, onLoad is not called, so a loading state set by loadMore is not
                // cleared.
                if (error != 0) {
                    return;
                }

                // The first successful server answer records its cursor and clears the posts
                // loaded from the cache, so the server list replaces them.
                if (getLastUpdateTime(ColleagueFollowedPostListActivity.this) < 0) {
                    setLastUpdateTime(ColleagueFollowedPostListActivity.this, lastUpdateTime);
                    mDataCache.clear();
                }

                mDataCache.addPosts( ColleagueBbsUtil.asPostList(postList));
                // Set only after a server answer, never after a cache load.
                mShouldShowEmptyView = true;
                refreshView();

                if (onLoad != null && postList != null) {
                    // For example, 20 posts for a request of 20 leaves paging open, while 7 marks
                    // it complete. A null list skips the callback.
                    onLoad.onLoaded(lastUpdateTime, postList.size() < loadCount);
                }
            }

        });
    }

    public final void loadCachedFollowedPosts() {
        ColleagueBbsService.getService().getCachedSelfRelatedPostList(DATA_SOURCE_TYPE, new ColleagueBbsService.GetPostListCallBack() {
            @Override
            public void onResult(final int error, final List<ColleagueBbsProtocol.PostCompleteInfo> postList) {
                Logger3.v(TAG, "loadCache code ", error, " size=", getListSize(postList));
                if (error != 0) {
                    return;
                }

                //在远程返回前从缓存返回
                if (getLastUpdateTime(ColleagueFollowedPostListActivity.this) >= 0) {
                    // Adding cached posts now would restore entries that the server answer already
                    // cleared.
                    return;
                }

                mDataCache.addPosts( ColleagueBbsUtil.asPostList(postList));
                refreshView();
            }
        });
    }

    public final void loadRemotePosts() {
        // Cursor 0 asks for the newest page.
        fetchFollowedPosts(0, 20, new ColleaguePostListBaseActivity.LoadCallback() {
            @Override
            public void onLoaded(final int lastReqTime, final boolean complete) {
                setLoadState(false, complete);
                Logger3.v(TAG, "loadRemote end");
            }
        });
    }

    /**
     * Used by the anonymous callbacks to read the field through the activity instance.
     */
    public static int getLastUpdateTime(final ColleagueFollowedPostListActivity target) {
        return target.mLastUpdateTime;
    }

    public static void setLastUpdateTime(final ColleagueFollowedPostListActivity target, final int lastUpdateTime) {
        target.mLastUpdateTime = lastUpdateTime;
    }

}
