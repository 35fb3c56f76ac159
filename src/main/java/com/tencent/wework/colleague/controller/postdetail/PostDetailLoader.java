/*
 * Keeps one post's detail for a detail screen and fills it from the local post store or from the
 * server. loadPostDetail checks the cache through ColleagueBbsManager first and asks the server
 * only when the listener rejects the cached copy. loadPostByCode first turns a post code into a
 * post id, then runs the same path. Every load, cache write and refresh ends in updatePostDetail,
 * which decides whether the shared postDetail field is replaced. The getters read that field and
 * return null until a post has been stored.
 */
package com.tencent.wework.colleague.controller.postdetail;

import com.tencent.wework.colleague.controller.ColleagueBbsManager;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.callback.ICommonCallback;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager3;
import unnamed.ColleagueBbsPost;
import unnamed.Logger3;

public class PostDetailLoader {
    /**
     * loadPostDetail calls isCacheValid to decide whether a cached copy ends the load. If it does
     * not, onLocalMiss comes before the server request, and on success onPostFetched is called
     * right before onLoaded.
     */
    public interface LoaderListener {
        void onError(int errorCode);

        void onLoaded();

        void onLocalMiss();

        boolean isCacheValid(ColleagueBbsProtocol.BBSPostId postId, ColleagueBbsPost colleagueBbsPost);

        void onPostFetched(ColleagueBbsProtocol.BBSPostId id, ColleagueBbsPost detail);
    }

    /**
     * loadPostByCode calls onLoadStart first and onPostIdResolved once the code maps to an id,
     * then the LoaderListener sequence of loadPostDetail follows.
     */
    public interface CodeLoadListener extends LoaderListener {
        void onLoadStart();

        void onPostIdResolved(String postCode, ColleagueBbsProtocol.BBSPostId id);
    }

    /**
     * The post shown by this loader; null until a load or cache call stores one, and set back to
     * null by reset.
     */
    public ColleagueBbsPost postDetail;

    public void loadPostDetail(final ColleagueBbsProtocol.BBSPostId id, final LoaderListener listener) {

        if (listener == null) {
            return;
        }

        // When no bbs id is known, a coordinate report is sent only to trigger getting one; the
        // callback just logs, and the load goes on at once without waiting for it.
        if (0 == AccountManager3.getInstance().getBbsId()) {
            Logger3.v("PostDetailLoader", "load NO bbsid, req");
            ColleagueBbsService.getService().reportLocationCoordinate(0, 0,
                    new ICommonCallback() {

                        @Override
                        public void call(int errorCode, long param1, long param2, byte[] data) {
                            Logger3.v("PostDetailLoader", "load fake GetOwnBBSIdCallback errorcode=", errorCode, " new bbsId=", AccountManager3.getInstance().getBbsId());
                        }
                    });
        }

        ColleagueBbsPost localCache = ColleagueBbsManager.getInstance().findPost(id);
        // A cached post is stored even when the listener then rejects it, so the getters have data
        // while the server request runs.
        if (localCache != null) {
            updatePostDetail(localCache);
            if (listener.isCacheValid(id, localCache)) {
                listener.onLoaded();
                return;
            }
        }

        // This is reached both when nothing is cached and when the cached copy is rejected.
        listener.onLocalMiss();

        List<ColleagueBbsProtocol.BBSPostId> temp = new ArrayList<>();
        temp.add(id);
        ColleagueBbsService.getService().getPostInfoDetail(temp, new ColleagueBbsService.GetPostListCallBack() {
            public void onResult(int errorcode, List<ColleagueBbsProtocol.PostCompleteInfo> postlist) {
                // Only the first entry of the list is used, since a single id was requested; an
                // empty list with errorcode 0 still calls onError with 0.
                if (0 != errorcode || WwUtil.isEmpty(postlist) || postlist.get(0) == null) {
                    listener.onError(errorcode);
                    return;
                }
                // check if post deleted
                if (postlist.get(0).isDeleted) {
                    // A deleted post is reported with code 1001 rather than a server error code,
                    // and postDetail is not updated.
                    listener.onError(1001);
                    return;
                }

                ColleagueBbsPost temp2 = ColleagueBbsPost.fromInfo(postlist.get(0));

                // The fetched post goes through updatePostDetail before the listener is told, so
                // callbacks that read getPostDetail see it; equality rules may still keep the
                // older copy.
                updatePostDetail(temp2);

                listener.onPostFetched(id, temp2);
                listener.onLoaded();
            }
        });
    }

    /**
     * Returns false when there is no post info; otherwise it passes null to fetchAnonyInfo on the
     * held post and leaves postDetail itself in place (reset clears it).
     */
    public boolean clearPost() {
        if (getPostCompleteInfo() == null) {
            return false;
        }
        postDetail.fetchAnonyInfo(null);
        return true;
    }

    public void loadPostByCode(String postCode, final CodeLoadListener listener) {
        if (listener == null) {
            return;
        }
        // With a null listener nothing runs, not even onLoadStart.
        listener.onLoadStart();
        final String code = postCode;
        // 先拿到PostID
        ColleagueBbsService.getService().getPostIDByCode(postCode, new ColleagueBbsService.GetPostIDCallback() {
            @Override
            public void onResult(int errorCode, ColleagueBbsProtocol.BBSPostId result) {
                if (0 != errorCode || result == null) {
                    listener.onError(errorCode);
                    return;
                }

                // A failed lookup or a null id reports errorCode and stops; otherwise the listener
                // gets the code and id, and the detail load is chained with the same listener.
                listener.onPostIdResolved(code, result);

                // 再拿帖子详情
                loadPostDetail(result, listener);
            }
        });
    }

    public ColleagueBbsProtocol.BBSPostId getPostId() {
        if (getPostCompleteInfo() == null) {
            return null;
        }
        return getPostCompleteInfo().id;
    }

    public ColleagueBbsProtocol.PostCompleteInfo getPostCompleteInfo() {
        if (postDetail == null) {
            return null;
        }
        return postDetail.postInfo;
    }

    /**
     * Null input is ignored, so failed refreshes keep the current post.
     */
    public void updatePostDetail(ColleagueBbsPost detail) {
        if (detail == null) {
            return;
        }

        // 同一帖子时，仅在已有数据被新数据取代时替换；否则直接使用传入的数据
        if (postDetail != null
                && postDetail.equals(detail)) {
            // For a post that equals the held one, the incoming copy wins only when isOutdatedBy
            // says so; a different post, or no held post, is always replaced.
            if (postDetail.isOutdatedBy(detail)) {
                postDetail = detail;
            }
        } else {
            postDetail = detail;
        }
    }

    /**
     * Writes the converted post to the shared manager's sources and then to this loader, so later
     * cache lookups in loadPostDetail find it.
     */
    public void cachePostInfo(ColleagueBbsProtocol.PostCompleteInfo postInfo) {
        final ColleagueBbsPost detail = ColleagueBbsPost.fromInfo(postInfo);
        ColleagueBbsManager.getInstance().updatePostInSources(detail);
        updatePostDetail(detail);
    }

    /**
     * Static accessor for the field; instance must not be null.
     */
    public static ColleagueBbsPost getPostDetailOf(PostDetailLoader instance) {
        return instance.postDetail;
    }

    public void reset() {
        postDetail = null;
    }

    public ColleagueBbsPost getPostDetail() {
        return postDetail;
    }

    public String describe() {
        if (postDetail == null) {
            return "null";
        }
        return postDetail.getIdString();
    }

    /**
     * The error code in the result is ignored; a null post leaves postDetail unchanged because
     * updatePostDetail skips null.
     */
    public void refreshPost() {
        ColleagueBbsManager.getInstance().fetchSinglePost(postDetail,
                new ColleagueBbsManager.PostCallback() {

                    @Override
                    public void onPostResult(int errorCode, ColleagueBbsPost post) {
                        updatePostDetail(post);
                    }
                });
    }
}
