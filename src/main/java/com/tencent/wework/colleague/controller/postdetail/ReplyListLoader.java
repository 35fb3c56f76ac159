/*
 * Loads one post's comments in id windows. It reads the local comment store first and goes to the
 * server only when the local result has gaps or flagged items. commentIdRanges records which id
 * ranges came back from the server, and deletedIds holds ids known to be deleted, so that missing
 * deleted comments do not count as gaps. setPostDetail must be called first: loadMoreComments
 * returns without any callback while detail is null, and it uses the post's reply count to bound
 * the window. loadCommentPage queries the service directly, and loadPostNotices fetches a post's
 * notice comments and reports their smallest id.
 */
package com.tencent.wework.colleague.controller.postdetail;

import android.util.RangeCompat;

import com.tencent.wework.common.build.BuildConfig;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.BBSNoticeRecord;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.BBSPostId;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.PostCommentId;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.PostCommentInfo;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService.BothwardGetPostCommentListCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ColleagueBbsPost;
import unnamed.ColleagueBbsUtil;
import unnamed.Logger3;
import unnamed.PostCommentRangeTracker;
import unnamed.AppConfig;

public class ReplyListLoader {
    /**
     * Verbose range logging is on only in debug builds that are not publish builds.
     */
    public final static boolean logEnabled = !AppConfig.isPublish && BuildConfig.DEBUG;
    /**
     * Filled only by fetchFromServer; loadMoreComments and loadCommentPage skip any window it
     * already fully covers.
     */
    public PostCommentRangeTracker commentIdRanges;
    /**
     * Comment ids taken from the post's delete list, used by needLoadFromServer to skip ids that
     * cannot appear in local results.
     */
    public Set<Long> deletedIds;
    /**
     * Set only to true, once a server fetch reports the forward end; after that, calls to
     * loadMoreComments with forward false return at once.
     */
    public boolean forwardEnd;

    public ReplyListLoader() {
        deletedIds = new HashSet<>();
        commentIdRanges = new PostCommentRangeTracker();
    }

    public static interface PostNoticeCallback {
        /**
         * 返回NOTICE筛选过的本地列表
         *
         * @param id 排序后最小的评论ID，加载失败时为null
         * @param commentIdList 评论ID列表，加载失败时为空列表
         */
        public void onNoticesLoaded(ColleagueBbsProtocol.BBSPostId postId,
                                    ColleagueBbsProtocol.PostCommentId id,
                                    List<Long> commentIdList);
    }

    /**
     * Post whose reply count bounds the window in loadMoreComments; it is set via setPostDetail.
     */
    public ColleagueBbsPost detail;

    /**
     * 获取本地评论列表，评论列表不完整时请求服务器评论列表数据
     *
     * @param startCommentId 开始请求的评论ID
     * @param forward 是否向前加载
     * @param callBack 回调
     */
    public void loadMoreComments(final PostCommentId startCommentId, final boolean forward, final BothwardGetPostCommentListCallBack callBack) {
        Logger3.info("ReplyListLoader", "loadMore");
        // These early returns, and the ones below, do not call the callback, so callers must not
        // wait for a result here.
        if (detail == null) {
            return;
        }
        if (startCommentId == null) {
            return;
        }
        if (!forward && forwardEnd) {
            Logger3.v("ReplyListLoader", "loadMore forwardEnd=true, ignore start.commentId=", startCommentId == null ? 0 : startCommentId.commentId);
            return;
        }

        // The window is 200 ids on each side of the start, kept within 1 and the reply count; for
        // example start 150 with 300 replies gives 1..300 (-50 raised to 1, 350 lowered to 300).
        long startCommentIdId = startCommentId.commentId;
        long startId = startCommentIdId - 200L;
        if (startId < 1L) startId = 1L;
        long endCommentId = startCommentIdId + 200L;
        final long replyCount = detail.getReplyCount();
        if (endCommentId > replyCount) endCommentId = replyCount;

        // The window is empty when, for example, the reply count is 0, so the end drops below 1.
        if (endCommentId < startId) {
            return;
        }

        if (commentIdRanges.isRangeLoaded(startId, endCommentId)) {
            return;
        }
        // The window is cut down by the ranges already loaded, so only the part not yet covered is
        // asked for; count is the inclusive size, so 40..59 gives 20.
        RangeCompat<Long> rangeToLoad = commentIdRanges.trimRange(startId, endCommentId);

        final long start = rangeToLoad.getLower();
        final int count = (int) (rangeToLoad.getUpper() - rangeToLoad.getLower()) + 1;
        if (count <= 0) {
            return;
        }
        // The caller's PostCommentId is changed in place to the trimmed start before the local
        // query.
        startCommentId.commentId = start;
        Logger3.info("ReplyListLoader", "get comment from local", start, count);
        ColleagueBbsService.getService().getPostCommentListFromLocal(startCommentId, count, new BothwardGetPostCommentListCallBack() {
            public void onResult(int errorcode, PostCommentId startCommentId, List<PostCommentInfo> list, boolean forwardEnd, List<PostCommentInfo> forwardMoreList, boolean backwardEnd) {
                // The startCommentId here is the one the local query returns, which shadows the
                // outer one, so both the gap check and any server fetch use it.
                if (needLoadFromServer(startCommentId, count, list)) {
                    Logger3.info("ReplyListLoader", "After get comment from local,need load from server");
                    fetchFromServer(startCommentId, count, callBack);
                } else {
                    Logger3.info("ReplyListLoader", "local comment data is valid");
                    if (callBack != null) {
                        callBack.onResult(errorcode, startCommentId, list, forwardEnd, forwardMoreList, backwardEnd);
                    }
                }
            }
        });

    }

    /**
     * 加载更多评论
     *
     * @param startCommentId 开始抓取的评论ID
     * @param forward 是否向前加载
     * @param callBack 回调
     */
    public void loadCommentsFrom(final BBSPostId postId, final long startCommentId, final boolean forward, final BothwardGetPostCommentListCallBack callBack) {
        if (postId == null) {
            return;
        }
        PostCommentId startInfo = new PostCommentId();
        startInfo.postId = postId;
        startInfo.commentId = startCommentId;
        loadMoreComments(startInfo, forward, callBack);

    }

    /**
     * Builds a PostCommentId from postId and endCommentId and passes it to loadCommentPage as the
     * first id of the page.
     */
    public void loadCommentsBefore(final BBSPostId postId, final long endCommentId, int count, final BothwardGetPostCommentListCallBack callBack) {
        if (postId == null) {
            return;
        }
        PostCommentId endId = new PostCommentId();
        endId.postId = postId;
        endId.commentId = endCommentId;
        loadCommentPage(endId, count, callBack);
    }

    /**
     * 加载更多评论
     *
     * @param endId 请求的评论ID
     * @param count 获取评论的总数
     * @param callBack 回调
     */
    public void loadCommentPage(final PostCommentId endId, int count, final BothwardGetPostCommentListCallBack callBack) {
        // Count is capped at 500 and defaults to 200 when zero or negative; endId 50 with count 0
        // asks for ids 50..249.
        if (count > 500) {
            count = 500;
        } else if (count <= 0) {
            count = 200;
        }

        final long start = (endId == null) ? 1 : endId.commentId;
        final long end = start + count - 1;

        // A page already fully covered returns without calling the callback.
        if (commentIdRanges.isRangeLoaded(start, end)) {
            if (logEnabled) Logger3.v("ReplyListLoader", "loadFromLocalCache ignore start=", start, count);
            return;
        }

        ColleagueBbsService.getService().getPostCommentList(endId, count, 0, true, new BothwardGetPostCommentListCallBack() {
            @Override
            public void onResult(int errorcode, PostCommentId inputEndPid, List<PostCommentInfo> commentList, boolean serverForwardEnd, List<PostCommentInfo> backwardCommentList, boolean backwardEnd) {
                if (callBack != null) {
                    // Both end flags from the service are replaced with false before being passed
                    // on, and this path does not add the result to commentIdRanges.
                    callBack.onResult(errorcode, inputEndPid, commentList, false, backwardCommentList, false);
                }
            }
        });
    }

    /**
     * Decides whether a local result must be replaced by a server fetch: an empty list always
     * needs one, a short list is checked for gaps, and a full list is checked for flagged items.
     */
    public final boolean needLoadFromServer(PostCommentId startCommentId, int count, List<PostCommentInfo> list) {
        if (WwUtil.isEmpty(list)) {
            return true;
        }
        if (WwUtil.size(list) < count) {
            Long findId;
            int index = -1;
            long startCommentIdId = startCommentId.commentId;
            // Walks the expected ids in order, skips deleted ones, and requires the next list
            // entry to have exactly that id. Example: start 10, count 3, deleted {11}, list
            // [10,12] passes (10 matches, 11 is skipped, 12 matches), while list [10,13] fails at
            // 12.
            for (int i = 0; i < count; i++) {
                findId = startCommentIdId + i;
                if (deletedIds.contains(findId)) {
                    continue;
                }
                index++;
                if ((list.size() - 1) < index) {
                    return true;
                }
                PostCommentInfo item = list.get(index);
                if (item.id.commentId != findId) {
                    return true;
                }
            }
        } else {
            // 检查返回的评论中是否有 status 为 1 的
            Logger3.d("ReplyListLoader", "Load from local need count:", count, ",found:", WwUtil.size(list));
            if (WwUtil.size(list) > count) {
                Logger3.warn("ReplyListLoader", "Load from local may be wrong,size > count");
            }
            // A list at least as long as count still needs the server if any entry has status 1.
            for (PostCommentInfo item : list) {
                if (item.status == 1) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Empty or null arrays are ignored; ids are added to the set, so repeats have no effect.
     */
    public void addDeletedIds(long[] delList) {
        if (WwUtil.isArrayEmpty(delList)) {
            return;
        }
        deletedIds.addAll(WwUtil.toLongList(delList));
    }

    /**
     * Replacing the post keeps the earlier deleted ids and adds those of the new post's delete
     * list.
     */
    public void setPostDetail(ColleagueBbsPost detail) {
        this.detail = detail;
        if (detail != null && detail.postInfo != null) {
            addDeletedIds(detail.postInfo.delList);
        }
    }

    public final void fetchFromServer(final PostCommentId startCommentId, final int count, final BothwardGetPostCommentListCallBack callBack) {

        // count is passed as both size arguments of the server request, and its results are
        // recorded only when errorcode is 0.
        ColleagueBbsService.getService().getPostCommentListFromServer(startCommentId, count, count, new BothwardGetPostCommentListCallBack() {
            public void onResult(int errorcode, PostCommentId startCommentId, List<PostCommentInfo> list, boolean serverForwardEnd, List<PostCommentInfo> backwardList, boolean backwardEnd) {
                if (errorcode == 0) {
                    RangeCompat<Long> backwardRange = commentIdRanges.addCommentRange(backwardList);
                    // When the server reports the backward end, the backward range is widened with
                    // extendSelf(0L) before both ranges are merged.
                    if (backwardEnd && backwardRange != null) {
                        if (logEnabled) Logger3.v("ReplyListLoader", "backwardRange.extendSelf before: ", backwardRange);
                        backwardRange.extendSelf(0L);
                        if (logEnabled) Logger3.v("ReplyListLoader", "backwardRange.extendSelf after: ", backwardRange);
                    }
                    commentIdRanges.addCommentRange(list);
                    commentIdRanges.mergeRanges();
                    if (serverForwardEnd) {
                        forwardEnd = serverForwardEnd;
                    }
                }
                if (logEnabled) Logger3.v("ReplyListLoader", "commentIdRanges: ", commentIdRanges);
                if (callBack != null) {
                    // The callback is called on failure too, with the service's errorcode and
                    // lists unchanged.
                    callBack.onResult(errorcode, startCommentId, list, serverForwardEnd, backwardList, backwardEnd);
                }
            }
        });
    }

    /**
     * Sorts by comment id, lowest first; entries that are null or have no id are pushed toward the
     * end.
     */
    public Comparator<PostCommentInfo> commentIdComparator = new Comparator<PostCommentInfo>() {
        @Override
        public int compare(PostCommentInfo lhs, PostCommentInfo rhs) {
            if (lhs == null || lhs.id == null) {
                return 1;
            }
            if (rhs == null || rhs.id == null) {
                return -1;
            }
            return (int) lhs.id.commentId - (int) rhs.id.commentId;
        }
    };

    /**
     * 获取NOTICE评论列表
     *
     * @param postId 帖子ID
     * @param callback 回调
     */
    public boolean loadPostNotices(final BBSPostId postId, final PostNoticeCallback callback) {
        if (postId == null || callback == null) {
            return false;
        }

        ColleagueBbsService.getService().getForumPostNotices(postId, new ColleagueBbsService.SyncPostNoticeListCallBack() {
            @Override
            public void onResult(int error_code, List<BBSNoticeRecord> notices) {
                // Failure or an empty result still calls back, with a null id and an empty list,
                // so the caller always gets an answer once true is returned.
                if (error_code != 0 || notices == null || notices.size() <= 0) {
                    callback.onNoticesLoaded(postId, null, new ArrayList<Long>(0));
                    return;
                }

                final List<PostCommentInfo> comments = new ArrayList<>();
                final List<Long> idList = new ArrayList<>();
                for (BBSNoticeRecord item : notices) {
                    if (item == null || item.comment == null) {
                        continue;
                    }
                    comments.add(item.comment);
                    // idList holds ColleagueBbsUtil.commentIdHash values in notice order and is
                    // filled before the sort, so its order does not follow the sorted comments.
                    idList.add(ColleagueBbsUtil.commentIdHash(item.comment.id));
                }

                final PostCommentId lastId;
                if (comments.size() > 0) {
                    Collections.sort(comments, commentIdComparator);
                    // After the ascending sort, the first entry holds the smallest comment id; it
                    // stays null when no notice has a comment.
                    lastId = comments.get(0).id;
                } else {
                    lastId = null;
                }

                callback.onNoticesLoaded(postId, lastId, idList);
            }
        });

        // True only means the request was sent; false, for a null post id or callback, means no
        // callback will come.
        return true;
    }
}
