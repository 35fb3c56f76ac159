package com.tencent.wework.colleague.controller;

import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import java.util.List;

import unnamed.ColleagueBbsUtil;
import unnamed.Logger3;

/**
 * Appends the cached posts of the whole board to the source's list and rebinds, while no page has
 * come yet (the first page replaces them).
 */
public class CachedPostListCallback implements ColleagueBbsService.GetPostListCallBack {
    public final AllPostsTask task;

    public CachedPostListCallback(AllPostsTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int result, List<ColleagueBbsProtocol.PostCompleteInfo> data) {
        Logger3.info("ColleaguePostListActivity", "loadCache all onResult errorcode=", result,
                " postList.size=", (data == null ? "null" : data.size()));
        if (result != 0 || data == null) {
            return;
        }
        ColleagueBbsManager.getInstance().getOrCreateDataSource(
                ColleaguePostListBakActivity.getDataSource(task.factory.activity)
        ).addPosts(ColleagueBbsUtil.asPostList(data));
        task.factory.activity.updateData();
    }
}
