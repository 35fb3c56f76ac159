/*
 * Implements the activity's NetworkTask for data source 0, which TaskFactory also picks for any
 * value other than 1 or 2. loadCache asks the service for the cached post list through
 * CachedPostListCallback. A first-page loadPage (cursor 0 or less) fetches the notice post list
 * through NoticePostListCallback, which stores a non-empty result in cachedPostList and then calls
 * requestPosts via continueRequest. Later pages call requestPosts directly. pullToRefresh drops
 * cachedPostList and shows the footer spinner before starting a first-page load.
 */
package com.tencent.wework.colleague.controller;

import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import java.util.List;

import unnamed.ColleagueBbsPost;
import unnamed.Logger3;

public class AllPostsTask implements ColleaguePostListBakActivity.NetworkTask {
    /**
     * Inner-class factory bound to the activity; factory.activity is how this task reaches the
     * list screen.
     */
    public final ColleaguePostListBakActivity.TaskFactory factory;
    /**
     * Null until a notice-list reply contains at least one post; pullToRefresh resets it to null.
     */
    public List<ColleagueBbsPost> cachedPostList ;

    public AllPostsTask(ColleaguePostListBakActivity.TaskFactory taskFactory) {
        factory = taskFactory;
        cachedPostList = null;
    }

    @Override
    public void loadCache() {
        ColleagueBbsService.getService().getCachedPostList(new CachedPostListCallback(this));
    }

    // only logs the request; no further page is fetched here
    public final void requestPosts(int lastUpdateTime, int requestCount,
                              final ColleaguePostListBakActivity.LoadCallback callback) {
        Logger3.log(4, "ColleaguePostListActivity", "requestInternal, lastUpdateTime: " + lastUpdateTime
                + ", limit: " + requestCount);
    }

    /**
     * Static entry point that NoticePostListCallback uses to continue once the notice list has
     * arrived.
     */
    public static void continueRequest(final AllPostsTask task, int lastUpdateTime, int requestCount,
                                final ColleaguePostListBakActivity.LoadCallback callback) {
        task.requestPosts(lastUpdateTime, requestCount, callback);
    }

    @Override
    public void loadPage(int lastUpdateTime, int requestCount, final ColleaguePostListBakActivity.LoadCallback callback) {
        // A cursor of 0 or less means a first page, so the notice list is fetched before the page
        // request; a positive cursor skips it.
        if (lastUpdateTime <= 0) {
            ColleagueBbsService.getService().getNoticePostList(new NoticePostListCallback(this, lastUpdateTime, requestCount, callback));
        } else {
            requestPosts(lastUpdateTime, requestCount, callback);
        }
    }

    @Override
    public void pullToRefresh(int lastUpdateTime, int requestCount, ColleaguePostListBakActivity.LoadCallback callback) {
        Logger3.info("ColleaguePostListActivity", "pullToRefresh lastUpdateTime=", lastUpdateTime, " limit=", requestCount);
        // Cleared first so a notice list from an earlier load is not kept through the refresh.
        cachedPostList = null;
        // Footer shows the loading spinner (loading true, complete false) while the refresh runs.
        ColleaguePostListBakActivity.triggerFooterLoading(factory.activity, true, false);
        loadPage(lastUpdateTime, requestCount, callback);
    }
}
