/*
 * Helpers for colleague bulletin-board posts: converting protocol post lists to ColleagueBbsPost
 * objects, comparing, hashing and checking post ids, deciding management rights, copying meta
 * fields, and building picture info arrays. Permission checks compare the post's corpId and the
 * current user with the AccountManager3 and CorpManager singletons. Read marking and red-dot
 * queries go to ColleagueBbsService only when an account profile exists.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.tencent.wework.common.build.BuildConfig;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import java.util.ArrayList;
import java.util.List;

public class ColleagueBbsUtil {
    private static final String TAG = "ColleagueBbsUtil";
    /**
     * True in debug builds or when AppConfig.isPublish is false; it gates the detailed logging in
     * isCorpAdmin.
     */
    public static final boolean verboseLogging = BuildConfig.DEBUG || !AppConfig.isPublish;

    /**
     * 将接口返回的PostCompleteInfo列表转换为ColleagueBbsPost列表
     *
     * @return 如果rawPostList为空，返回长度为0的列表
     */
    public static List<ColleagueBbsPost> asPostList(List<ColleagueBbsProtocol.PostCompleteInfo> rawPostList) {
        // Null and empty input both give a new empty list. Otherwise input order is kept, and
        // entries for which fromInfo returns null are dropped and counted.
        if (rawPostList == null || rawPostList.isEmpty()) {
            return new ArrayList<>();
        }
        int badPostCnt = 0;
        List<ColleagueBbsPost> postList = new ArrayList<>();
        for (ColleagueBbsProtocol.PostCompleteInfo post : rawPostList) {
            final ColleagueBbsPost info = ColleagueBbsPost.fromInfo(post);
            if (info == null) {
                badPostCnt++;
                continue;
            }
            postList.add(info);
        }
        if (badPostCnt > 0) {
            Logger3.v(TAG, "asPostList filter badPostCnt=", badPostCnt,
                    " postList size=", rawPostList.size(), postList.size());
        }
        return postList;
    }

    /**
     * 判断两个postId是否指向同一个post
     */
    public static boolean isSamePostId(ColleagueBbsProtocol.BBSPostId postId1, ColleagueBbsProtocol.BBSPostId postId2) {
        // Covers the same reference, including both being null.
        if (postId1 == postId2) {
            return true;
        }

        if (postId1 == null || postId2 == null) {
            return false;
        }

        // Only corpId and postId are compared; localId is ignored, so two ids with postId 0 in the
        // same corp count as the same post.
        if (postId1.corpId != postId2.corpId) {
            return false;
        }

        if (postId1.postId != postId2.postId) {
            return false;
        }
        return true;
    }

    /**
     * Prefers the host comment's user over hostUser, and returns null when both are absent.
     * comment itself must be non-null.
     */
    public static ColleagueBbsProtocol.BBSUserInfo getHostUser(ColleagueBbsProtocol.PostCommentInfo comment) {
        if (comment.hostCommentInfo != null) {
            return comment.hostCommentInfo.userInfo;
        }

        if (comment.hostUser != null) {
            return comment.hostUser;
        }
        return null;
    }

    /**
     * 判断当前用户是否可以管理当前帖子
     */
    public static boolean canManagePost(ColleagueBbsProtocol.PostCompleteInfo post, ColleagueBbsState state) {
        // Without state or state data nobody can manage. A corp admin always can, and otherwise
        // the decision comes from state.
        if (state == null || state.data == null) {
            return false;
        }
        if (isCorpAdmin(post)) {
            return true;
        }

        return state.canManagePosts();
    }

    public static long postIdHash(ColleagueBbsProtocol.BBSPostId unionId) {
        try {
            // Hashes the text "corpId_id", using localId when postId is 0; for corpId 5, postId 0
            // and localId 7 it hashes "5_7". The int hash is widened to long, and a null id or
            // field gives 0 through the caught exception.
            return String.format("%1$d_%2$d", unionId.corpId, (0 == unionId.postId ? unionId.localId : unionId.postId)).hashCode();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public static long commentIdHash(ColleagueBbsProtocol.PostCommentId unionId) {
        try {
            // Builds its key from the post's postId rather than its corpId; a null postId
            // reference gives 0.
            return String.format("%1$d_%2$d", unionId.postId.postId,
                    (0 == unionId.commentId ? unionId.localId : unionId.commentId)).hashCode();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * 判断是否是空的post
     */
    public static boolean isEmptyPost(ColleagueBbsPost post) {
        if (post == null) {
            return true;
        }
        return post.postInfo == null;
    }

    /**
     * 判断是否合法的post id
     */
    public static boolean isValidPostId(ColleagueBbsProtocol.BBSPostId id) {
        if (id == null) {
            return false;
        }
        // Both corpId and postId must be non-zero, so an id known only by localId is invalid.
        return 0 != id.corpId && 0 != id.postId;
    }

    /**
     * 从post列表中获取PostId列表
     */
    public static List<ColleagueBbsProtocol.BBSPostId> toPostIds(List<ColleagueBbsPost> postList) {
        final List<ColleagueBbsProtocol.BBSPostId> postIdList = new ArrayList<>();

        if (postList == null || postList.isEmpty()) {
            return postIdList;
        }

        for (ColleagueBbsPost post : postList) {
            // Each post must have a non-null postInfo, or this throws.
            postIdList.add(post.postInfo.id);
        }

        return postIdList;
    }

    public static boolean isAnonymousEnabled() {
        try {
            // Any failure here, such as missing corp info, is logged and treated as anonymous
            // posting enabled.
            return CorpManager.getInstance().getCurrentCorpInfo().openBbsAnonymous;
        } catch (Throwable e) {
            Logger3.v(TAG, "isAnonymousEnabled err:", e);
        }
        return true;
    }

    /**
     * 是否是企业的管理员
     */
    public static boolean isCorpAdmin(ColleagueBbsProtocol.PostCompleteInfo post) {
        if (post == null || post.id == null) {
            return false;
        }
        // A post from a different bbs than the current account is never administrable.
        if (AccountManager3.getInstance().getBbsId() != post.id.corpId) {
            Logger3.v(TAG, "isCorpAdmin false, bbsid=", AccountManager3.getInstance().getBbsId(),
                    " post.bbsid=", post.id.corpId);
            return false;
        }

        // 管理员或创建者
        final boolean isAdmin = AccountManager3.getInstance().isCurrentUserEnterpriseAdmin();
        // isCreator is computed only for the log line below and does not affect the result.
        final boolean isCreator = AccountManager3.getInstance().isCurrentUserEnterpriseCreator()
                || (CorpManager.getInstance().getCurrentRealCorpCreatorVid()) == AccountManager3.getInstance().getVid();
        if (verboseLogging) {
            Logger3.v(TAG, "isCorpAdmin isAdmin=", isAdmin,
                    " isCreator=", isCreator,
                    " post.bbsid=", post.id.corpId);
        }
        // 仅管理员返回true，创建者只记录日志
        return isAdmin;
    }

    /**
     * 更新PostMetaInfo到PostCompleteInfo
     *
     * @return 两者id相同且已更新时返回true
     */
    public static boolean applyPostMeta(ColleagueBbsProtocol.PostCompleteInfo dst, ColleagueBbsProtocol.PostMetaInfo src) {
        if (dst == null || src == null) {
            return false;
        }

        if (!isSamePostId(dst.id, src.id)) {
            return false;
        }
        // Only these four fields are copied; every other field of dst stays unchanged.
        dst.updateSeq = src.updateSeq;
        dst.readCount = src.readCount;
        dst.commentCount = src.commentCount;
        dst.isDeleted = src.isDeleted;

        return true;
    }

    /**
     * 验证post数据是否完整
     *
     * @return true：数据有效
     */
    public static boolean isPostValid(ColleagueBbsProtocol.PostCompleteInfo post) {
        if (post == null) {
            return false;
        }

        // bbspostid不能为空
        if (post.id == null) {
            return false;
        }

        // 用户信息不能为空
        if (post.userInfo == null) {
            return false;
        }

        return true;
    }

    // fill picture infos(picInfos) by array of urls(picUrls)
    public static ColleagueBbsProtocol.BBSPictureInfo[] buildPictureInfos(String[] localPicPaths, String[] picUrls, boolean decodeLocalPicSize) {
        if (picUrls == null || picUrls.length == 0) {
            return ColleagueBbsProtocol.BBSPictureInfo.emptyArray();
        }

        // The length of picUrls sets the output length; each entry gets its URL.
        ColleagueBbsProtocol.BBSPictureInfo[] picInfos = new ColleagueBbsProtocol.BBSPictureInfo[picUrls.length];
        for (int i = 0; i != picUrls.length; ++i) {
            picInfos[i] = new ColleagueBbsProtocol.BBSPictureInfo();
            picInfos[i].picUrl = picUrls[i];
        }

        // Without size decoding, localPicPaths is ignored entirely.
        if (!decodeLocalPicSize) {
            return picInfos;
        }

        // A missing or differently sized path array discards the URL-only infos built above and
        // returns an empty array.
        if (localPicPaths == null || localPicPaths.length != picUrls.length) {
            return ColleagueBbsProtocol.BBSPictureInfo.emptyArray();
        }

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile read only the image dimensions without allocating
        // pixels. The one options object is reused, and each decode overwrites outWidth and
        // outHeight.
        bitmapOptions.inJustDecodeBounds = true;

        for (int i = 0; i != localPicPaths.length; ++i) {
            try {
                // A missing file, or an exception while decoding, leaves that entry's width and
                // height at their defaults.
                if (!FileUtil.fileExists(localPicPaths[i])) {
                    continue;
                }
                BitmapFactory.decodeFile(localPicPaths[i], bitmapOptions);
                picInfos[i].width = bitmapOptions.outWidth;
                picInfos[i].height = bitmapOptions.outHeight;
            } catch (Exception e) {

            }
        }
        return picInfos;
    }

    /**
     * fill array of urls(picUrls) by picture infos(picInfos)
     *
     * @return urls，没有图片时返回null
     */
    public static String[] getPictureUrls(ColleagueBbsProtocol.PostCompleteInfo post) {
        // Returns null, not an empty array, both for a null post and for a post without pictures.
        if (post == null) {
            return null;
        }

        ColleagueBbsProtocol.BBSPictureInfo[] picInfos = post.pictureList;
        if (picInfos == null || picInfos.length == 0) {
            return null;
        }
        String[] urls = new String[picInfos.length];
        for (int i = 0; i != picInfos.length; ++i) {
            urls[i] = picInfos[i].picUrl;
        }
        return urls;
    }

    public static void markConversationRead() {
        if (AccountManager3.getInstance().isProfileExist()) {
            ColleagueBbsService.getService().markReadConversation();
        }
    }

    public static boolean hasRedPoint() {
        if (AccountManager3.getInstance().isProfileExist()) {
            return ColleagueBbsService.getService().shouldShowRedPoint();
        }

        return false;
    }
}
