package com.tencent.wework.moments.controller

import com.tencent.wework.foundation.model.pb.Wxtimeline.SnsCommentInfo
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsOpKey
import com.tencent.wework.moments.views.MomentsFeedsListView

/**
 * A tap on a new like or comment of a post opens the post's detail; a comment (type 1, not
 * deleted) opens it at that comment.
 */
class FeedsItemListener(
    private val fragment: MomentsIndexListFragment,
    private val cell: MomentsIndexListFragment.FeedsCell
) : MomentsFeedsListView.ItemListener {
    override fun onItemClick(item: MomentsFeedsListView.FeedItem) {
        val sns = cell.data.snsInfoL.sns ?: return
        val snsOpKey = SnsOpKey()
        snsOpKey.id = sns.sid
        snsOpKey.postid = sns.postid
        val comment = if (item.msg.type == 1 && !item.isDeleted()) SnsCommentInfo.parseFrom(item.msg.pushContent) else null
        fragment.goToMomentsDetail(snsOpKey, comment)
    }
}
