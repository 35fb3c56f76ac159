/*
 * Handles the notice-list reply for AllPostsTask's first page. A non-empty result is converted and
 * stored in the task's cachedPostList, replacing any earlier list. The page request then continues
 * through continueRequest with the original cursor, limit and callback, whether or not posts came
 * back.
 */
package com.tencent.wework.colleague.controller;

import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import java.util.List;

import unnamed.ColleagueBbsUtil;

public class NoticePostListCallback implements ColleagueBbsService.GetPostListCallBack {
    public final AllPostsTask task;
    public final int lastUpdateTime;
    public final int limit;
    public final ColleaguePostListBakActivity.LoadCallback callback;

    public NoticePostListCallback(AllPostsTask task, int lastUpdateTime, int limit, ColleaguePostListBakActivity.LoadCallback callback) {
        this.task =task;
        this.lastUpdateTime = lastUpdateTime;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public void onResult(int result, List<ColleagueBbsProtocol.PostCompleteInfo> data) {
        if(data.size() > 0){
            task.cachedPostList = ColleagueBbsUtil.asPostList(data);
        }
        AllPostsTask.continueRequest(task, lastUpdateTime, limit, callback);
    }
}
