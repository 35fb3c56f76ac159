/*
 * Handles each page reply for SelfRelatedPostsTask. On success, the first reply after the task was
 * created or refreshed (task.lastUpdateTime below 0) saves the cursor and clears the data source,
 * so the new page replaces the old posts. Later replies append. It then marks data as fetched,
 * rebinds the list and reports to the LoadCallback whether fewer posts came back than the limit.
 */
package com.tencent.wework.colleague.controller;

import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import java.util.List;

import unnamed.ColleagueBbsUtil;
import unnamed.Logger3;

public class SelfRelatedPostsCallback implements ColleagueBbsService.GetPostListCallBack {
    public final SelfRelatedPostsTask task;
    public final int lastUpdateTime;
    public final ColleaguePostListBakActivity.LoadCallback callback;
    public final int limit;

    public SelfRelatedPostsCallback(SelfRelatedPostsTask task, int lastUpdateTime,
                                    ColleaguePostListBakActivity.LoadCallback callback, int limit) {
        this.task = task;
        this.lastUpdateTime = lastUpdateTime;
        this.callback = callback;
        this.limit = limit;
    }

    @Override
    public void onResult(int result, List<ColleagueBbsProtocol.PostCompleteInfo> data) {
        Logger3.info("ColleaguePostListActivity", "request onResult type=", task.type,
                " errorcode=", result, " postList.size=", (data == null ?"null":data.size()));
        // A failed request changes nothing and never calls the callback, so a footer spinner or
        // refresh indicator stays as it is.
        if(result != 0) {
            return;
        }

        // pullToRefresh and the constructor both set -1. Storing the cursor here makes only one
        // reply per cycle clear the list.
        if(task.lastUpdateTime < 0) {
            task.lastUpdateTime = this.lastUpdateTime;
            ColleagueBbsManager.getInstance().getOrCreateDataSource(
                    ColleaguePostListBakActivity.getDataSource(task.factory.activity)).clear();
        }
        ColleagueBbsManager.getInstance().getOrCreateDataSource(
                ColleaguePostListBakActivity.getDataSource(task.factory.activity)
        ).addPosts(ColleagueBbsUtil.asPostList(data));

        ColleaguePostListBakActivity.setHasFetchData(task.factory.activity, true);
        task.factory.activity.updateData();
        // The callback is invoked only when both it and the data are non-null. Example: limit 20
        // with 12 posts reports complete; 20 posts reports not complete.
        if(null != callback){
            if(null != data) {
                callback.onLoad(lastUpdateTime,data.size() < limit);
            }
        }
    }
}
