/*
 * Handles the reply to SelfRelatedPostsTask.loadCache. On success it merges the cached posts into
 * the manager's data source for the activity's mDataSource and rebinds the list. It does this only
 * while the task's lastUpdateTime is not positive.
 */
package com.tencent.wework.colleague.controller;

import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import java.util.List;

import unnamed.ColleagueBbsUtil;
import unnamed.Logger3;

public class CachedSelfRelatedCallback implements ColleagueBbsService.GetPostListCallBack{
    public final SelfRelatedPostsTask task;

    public CachedSelfRelatedCallback(SelfRelatedPostsTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int result, List<ColleagueBbsProtocol.PostCompleteInfo> data) {
        Logger3.info("ColleaguePostListActivity", "loadCache onResult type=", task.type, " errorcode=", result,
                " postList.size=", (data == null ?"null":data.size()));
        // A non-zero result code discards the reply and leaves the list unchanged.
        if(result != 0) {
            return;
        }
        // The task's lastUpdateTime starts at -1, and SelfRelatedPostsCallback sets it to the
        // request cursor. Once that cursor is positive, cached posts are no longer merged.
        if(task.lastUpdateTime > 0) {
            return;
        }
        ColleagueBbsManager.getInstance().getOrCreateDataSource(
                ColleaguePostListBakActivity.getDataSource(task.factory.activity)
        ).addPosts(ColleagueBbsUtil.asPostList(data));

        // Rebinds the adapter from the data source that was just updated.
        task.factory.activity.updateData();
    }
}
