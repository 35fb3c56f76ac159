/*
 * Implements NetworkTask for data sources 1 and 2, passing its type to each service call.
 * loadCache reads the service's cached list through CachedSelfRelatedCallback. loadPage forwards
 * the cursor and count to the service, with SelfRelatedPostsCallback handling the reply. The
 * lastUpdateTime field, shared with both callbacks, starts at -1 and is reset by pullToRefresh,
 * which makes the next page reply clear the list first.
 */
package com.tencent.wework.colleague.controller;

import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import unnamed.Logger3;

/**
 * 查询“我创建的”和“我关注的”帖子
 */
public class SelfRelatedPostsTask implements ColleaguePostListBakActivity.NetworkTask {
    /**
     * 1 or 2, copied from the activity's data source by TaskFactory.
     */
    public final int type;
    /**
     * -1 means the next successful page replaces the list. SelfRelatedPostsCallback then sets it
     * to that request's cursor.
     */
    public int lastUpdateTime;
    public final ColleaguePostListBakActivity.TaskFactory factory;

    public SelfRelatedPostsTask(ColleaguePostListBakActivity.TaskFactory taskFactory, int type) {
        this.factory = taskFactory;
        this.type = type;
        lastUpdateTime = -1;
    }

    @Override
    public void pullToRefresh(int lastUpdateTime, int requestCount, ColleaguePostListBakActivity.LoadCallback callback) {
        Logger3.info("ColleaguePostListActivity", "pullToRefresh lastUpdateTime=", lastUpdateTime, " limit=", requestCount);
        // Only the field is reset. The call below passes the parameter of the same name, the
        // caller's cursor.
        this.lastUpdateTime = -1;
        loadPage(lastUpdateTime, requestCount, callback);
    }

    @Override
    public void loadCache() {
        ColleagueBbsService.getService().getCachedSelfRelatedPostList(type,
                new CachedSelfRelatedCallback(this));
    }

    @Override
    public void loadPage(int lastUpdateTime, int requestCount,
                         ColleaguePostListBakActivity.LoadCallback callback) {
        // Each request builds its own callback carrying the cursor and count, so replies are
        // judged against the request that produced them.
        ColleagueBbsService.getService().getSelfRelatedPostList(type,
                lastUpdateTime, requestCount,
                new SelfRelatedPostsCallback(this, lastUpdateTime, callback, requestCount));
    }
}
