/*
 * Keeps the colleague board in the engine store and answers each request at once, on the caller's
 * thread: posts, comments and tags are rows, while the sort order, the last read time and the
 * highest read sequence are kept as string settings. Reads filter and sort a fresh copy of the
 * rows, and page through it with a numeric cursor or a time cursor. Writes change the stored
 * objects in place, bump the post's updateSeq, then tell observers and after them listeners. Posts
 * and comments are deleted softly, by flag or status, so their rows stay in the store.
 */
package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.BBSNoticeRecord;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.BBSPostId;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.BBSPostShareInfo;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.BBSUserInfo;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.PostCommentId;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.PostCommentInfo;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.PostCompleteInfo;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.PostMetaInfo;
import com.tencent.weworklocal.foundation.callback.ICommonCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.observer.IForumServiceObserver;
import com.tencent.weworklocal.foundation.observer.IPostListChangeListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.EngineStore;

/**
 * The engine's colleague board (BBS) service. Posts, comments and tags live in the engine store
 * (tables {@link #TABLE_POST}, {@link #TABLE_COMMENT}, {@link #TABLE_TAG}); every call answers from
 * there, on the calling thread.
 */
public class ColleagueBbsService {
    /**
     * Posts are keyed by their postId and comments by their commentId. Tags are only read, by the
     * config calls.
     */
    public static final String TABLE_POST = "bbs.post";
    public static final String TABLE_COMMENT = "bbs.comment";
    public static final String TABLE_TAG = "bbs.tag";
    /**
     * Each setting is stored as a decimal string and read back with Integer.parseInt. The order
     * type defaults to "2" and the read time to "0"; the read time is in seconds, as now() gives
     * it.
     */
    private static final String KEY_ORDER_TYPE = "bbs.orderType";
    private static final String KEY_CONV_READ_TIME = "bbs.conversationReadTime";
    private static final String KEY_READ_MAX_SEQ = "bbs.openAppReadMaxSeq";

    /** Operation types of operatePost / operateComment. */
    public static final int OP_CREATE = 1;
    /**
     * operateComment acts only on OP_CREATE and OP_DELETE; any other type leaves its result null
     * and answers ERROR_NO_POST.
     */
    public static final int OP_DELETE = 2;
    public static final int OP_FOLLOW = 3;
    public static final int OP_READ = 4;
    public static final int OP_UNFOLLOW = 5;

    /** Self-related list types: the posts one follows, the posts one wrote. */
    public static final int SELF_FOLLOWED = 1;
    /**
     * selfRelated and selfRelatedKey treat every type other than SELF_FOLLOWED as this one.
     */
    public static final int SELF_CREATED = 2;

    /** Bit of a post's flag that marks a notice (shown on top). */
    public static final long FLAG_NOTICE = 8;

    private static final ColleagueBbsService sService = new ColleagueBbsService();

    /**
     * Copy-on-write lists let the fire methods iterate a snapshot, so an observer may add or
     * remove itself during a callback without breaking the loop.
     */
    private final List<IForumServiceObserver> observers = new CopyOnWriteArrayList<>();
    private final List<IPostListChangeListener> listeners = new CopyOnWriteArrayList<>();

    public interface GetPostListCallBack {
        void onResult(int errorCode, List<PostCompleteInfo> list);
    }

    public interface GetPostMetaListCallBack {
        void onResult(int errorCode, List<PostMetaInfo> list);
    }

    public interface OperatePostCallback {
        void onResult(int status, int errorCode, PostCompleteInfo info);
    }

    public interface OperateCommentCallback {
        void onResult(int status, int errorCode, PostCommentInfo info);
    }

    public interface GetAnonyInfoCallback {
        void onResult(int errorCode, BBSUserInfo info);
    }

    public interface GetPostIDCallback {
        void onResult(int errorCode, BBSPostId id);
    }

    public interface GetPostSharedInfoCallback {
        void onResult(int errorCode, BBSPostShareInfo info);
    }

    public interface BothwardGetPostCommentListCallBack {
        void onResult(int errorCode, PostCommentId startCommentId, List<PostCommentInfo> forwardList,
                boolean forwardEnd, List<PostCommentInfo> backwardList, boolean backwardEnd);
    }

    public interface SyncPostNoticeListCallBack {
        void onResult(int errorCode, List<BBSNoticeRecord> notices);
    }

    public static ColleagueBbsService getService() {
        return sService;
    }

    // ---- observers ----

    public void addPostListObserver(IForumServiceObserver observer) {
        // Null and duplicate registrations are ignored, so each observer hears each event once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removePostListObserver(IForumServiceObserver observer) {
        observers.remove(observer);
    }

    public void addPostListChangeListener(IPostListChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePostListChangeListener(IPostListChangeListener listener) {
        listeners.remove(listener);
    }

    // ---- posts ----

    public void getPostList(ColleagueBbsProtocol.GetPostListReq req, ICommonCallback callback) {
        // livePosts returns a new list, so sorting it never reorders the store. A corpId of 0
        // takes posts from every corp.
        List<PostCompleteInfo> all = livePosts(req.corpId);
        sort(all, req.orderType);
        // orderData carries how many posts the earlier pages held; a request without a cursor starts over.
        int offset = 0;
        // Example with 45 posts and limit 20: the first request gets 0..19 and orderData "20";
        // sending "20" back gets 20..39 and "40"; sending "40" gets 40..44, end 45, isEnd true. An
        // unparsable cursor starts over at 0.
        if (req.lastUpdateTime > 0 && req.orderData != null && req.orderData.length > 0) {
            try {
                offset = Integer.parseInt(new String(req.orderData, StandardCharsets.UTF_8));
            } catch (NumberFormatException e) {
                offset = 0;
            }
        }
        // A limit of zero or less means pages of 20.
        int limit = req.limit > 0 ? req.limit : 20;
        int end = Math.min(all.size(), offset + limit);
        ColleagueBbsProtocol.GetPostCompleteListRsp rsp = new ColleagueBbsProtocol.GetPostCompleteListRsp();
        // Clamping the start to end keeps subList valid when the cursor is past the list: offset
        // 50 on 45 posts gives an empty page and isEnd true.
        rsp.postCompleteList = all.subList(Math.min(offset, end), end).toArray(new PostCompleteInfo[0]);
        rsp.isEnd = end >= all.size();
        // The next cursor is the index after the last post sent, so a post created between pages
        // shifts the window.
        rsp.orderData = String.valueOf(end).getBytes(StandardCharsets.UTF_8);
        rsp.isGetHot = req.orderType == 3;
        if (callback != null) {
            callback.call(0, 0, 0, MessageNano.toByteArray(rsp));
        }
    }

    /**
     * Uses the stored order type, which is 2 (last activity) until setPostOrderType changes it.
     */
    public void getCachedPostList(GetPostListCallBack callback) {
        List<PostCompleteInfo> all = livePosts(0);
        sort(all, getPostOrderType());
        if (callback != null) {
            callback.onResult(0, all);
        }
    }

    /** The notices (flag bit 8) that stand on top of the board. */
    public void getNoticePostList(GetPostListCallBack callback) {
        List<PostCompleteInfo> notices = new ArrayList<>();
        for (PostCompleteInfo p : livePosts(0)) {
            if ((p.flag & FLAG_NOTICE) != 0) {
                notices.add(p);
            }
        }
        // Order 1 puts the newest created notice first.
        sort(notices, 1);
        if (callback != null) {
            callback.onResult(0, notices);
        }
    }

    /**
     * type 1: followed posts, paged by link time; type 2: own posts, paged by create time.
     * A cursor of 0 or less asks for the first page; later pages hold posts older than the cursor.
     */
    public void getSelfRelatedPostList(int type, int lastUpdateTime, int count, GetPostListCallBack callback) {
        List<PostCompleteInfo> list = selfRelated(type);
        List<PostCompleteInfo> page = new ArrayList<>();
        for (PostCompleteInfo p : list) {
            // Because the list is sorted by key descending, the posts at or after the cursor come
            // first and are skipped. Example: keys 1200, 1000, 900, 800, cursor 1000, count 2 give
            // 900 and 800.
            if (lastUpdateTime > 0 && selfRelatedKey(type, p) >= lastUpdateTime) {
                continue;
            }
            // A count of zero or less returns every post past the cursor.
            if (count > 0 && page.size() >= count) {
                break;
            }
            page.add(p);
        }
        if (callback != null) {
            callback.onResult(0, page);
        }
    }

    public void getCachedSelfRelatedPostList(int type, GetPostListCallBack callback) {
        if (callback != null) {
            callback.onResult(0, selfRelated(type));
        }
    }

    public void getPostInfoDetail(List<BBSPostId> ids, GetPostListCallBack callback) {
        List<PostCompleteInfo> list = new ArrayList<>();
        // Ids that are missing or belong to another corp are dropped. Deleted posts are still
        // returned, because findPost does not filter them.
        for (BBSPostId id : ids) {
            PostCompleteInfo p = findPost(id);
            if (p != null) {
                list.add(p);
            }
        }
        if (callback != null) {
            callback.onResult(0, list);
        }
    }

    public void getPostMetaInfo(List<BBSPostId> ids, GetPostMetaListCallBack callback) {
        List<PostMetaInfo> list = new ArrayList<>();
        for (BBSPostId id : ids) {
            PostCompleteInfo p = findPost(id);
            if (p == null) {
                continue;
            }
            // isDeleted is copied, so a caller holding the post learns of its deletion from the
            // meta alone.
            PostMetaInfo meta = new PostMetaInfo();
            meta.id = p.id;
            meta.updateSeq = p.updateSeq;
            meta.readCount = p.readCount;
            meta.commentCount = p.commentCount;
            meta.isDeleted = p.isDeleted;
            list.add(meta);
        }
        if (callback != null) {
            callback.onResult(0, list);
        }
    }

    public void searchPost(ColleagueBbsProtocol.SearchPostReq req, ICommonResultDataCallback callback) {
        List<PostCompleteInfo> found = new ArrayList<>();
        String keyword = req.keyword == null ? "" : req.keyword;
        for (PostCompleteInfo p : livePosts(req.corpId)) {
            ColleagueBbsProtocol.PostContent c = contentOf(p);
            // The match is case-sensitive, on the title or the body. An empty keyword matches
            // every live post.
            if (keyword.isEmpty() || c.title.contains(keyword) || c.content.contains(keyword)) {
                found.add(p);
            }
        }
        // Results are ordered by last activity and cut to the limit; there is no cursor, so isEnd
        // is always true.
        sort(found, 2);
        if (req.limit > 0 && found.size() > req.limit) {
            found = found.subList(0, req.limit);
        }
        ColleagueBbsProtocol.GetPostCompleteListRsp rsp = new ColleagueBbsProtocol.GetPostCompleteListRsp();
        rsp.postCompleteList = found.toArray(new PostCompleteInfo[0]);
        rsp.isEnd = true;
        if (callback != null) {
            callback.onResult(0, MessageNano.toByteArray(rsp));
        }
    }

    /**
     * type 1 creates a post from a CreatePostInfo; 2 deletes, 3 follows, 4 reads and 5 unfollows the
     * post an OperatePostInfo names. status is 0 on success; errorCode says why it failed.
     */
    public void operatePost(int type, byte[] data, OperatePostCallback callback) {
        PostCompleteInfo result;
        try {
            if (type == OP_CREATE) {
                result = createPost(ColleagueBbsProtocol.CreatePostInfo.parseFrom(data));
            } else {
                result = changePost(type, ColleagueBbsProtocol.OperatePostInfo.parseFrom(data).postId);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(1, ERROR_BAD_INPUT, null);
            }
            return;
        }
        // null means the post is missing or already deleted, or the type is not one changePost
        // knows.
        if (result == null) {
            if (callback != null) {
                callback.onResult(1, ERROR_NO_POST, null);
            }
            return;
        }
        if (callback != null) {
            callback.onResult(0, 0, result);
        }
    }

    public static final int ERROR_BAD_INPUT = 1000;
    public static final int ERROR_NO_POST = 1001;

    private PostCompleteInfo createPost(ColleagueBbsProtocol.CreatePostInfo info) throws java.io.IOException {
        // The content is parsed only to check for text; the original bytes are what is stored.
        ColleagueBbsProtocol.PostContent content = ColleagueBbsProtocol.PostContent.parseFrom(info.content);
        boolean noText = content.title.trim().isEmpty() && content.content.trim().isEmpty();
        // A post is refused only when both title and body are blank and it carries no pictures.
        if (noText && (info.pictureList == null || info.pictureList.length == 0)) {
            throw new IllegalArgumentException("empty post");
        }
        EngineStore store = EngineStore.get();
        PostCompleteInfo p = new PostCompleteInfo();
        p.id = new BBSPostId();
        p.id.corpId = info.corpId;
        p.id.postId = store.nextId();
        // An anonymous identity given in the request replaces the signed-in member as author.
        p.userInfo = info.anonyInfo != null ? info.anonyInfo : selfUser();
        p.content = info.content;
        p.flag = info.flag;
        p.pictureList = info.pictureList;
        p.tagIds = info.tagIds;
        p.createTime = now();
        p.updateTime = p.createTime;
        // updateSeq starts at 1 and each later change adds one, which is how getPostMetaInfo
        // callers and recordOpenAppReadMaxSeq see change.
        p.updateSeq = 1;
        p.isPostCreater = true;
        store.put(TABLE_POST, p.id.postId, p);
        fireAdd(p);
        return p;
    }

    /**
     * Every change here leaves updateTime alone, so follows, reads and deletes neither move a post
     * under activity order nor light the red point.
     */
    private PostCompleteInfo changePost(int type, BBSPostId id) {
        PostCompleteInfo p = findPost(id);
        // A deleted post cannot be changed again, so a second delete answers ERROR_NO_POST.
        if (p == null || p.isDeleted) {
            return null;
        }
        switch (type) {
            case OP_DELETE:
                // A soft delete: the row stays, and livePosts filters it out.
                p.isDeleted = true;
                break;
            case OP_FOLLOW:
                p.hasFollowed = true;
                // The link time is what orders the followed list. Unfollow leaves it in place, but
                // the post then drops out of that list, which filters on hasFollowed.
                p.setExtension(ColleagueBbsProtocol.lINKTIME, now());
                break;
            case OP_UNFOLLOW:
                p.hasFollowed = false;
                break;
            case OP_READ:
                // Reading counts once per call and clears the unread comment count.
                p.readCount++;
                p.setExtension(ColleagueBbsProtocol.uNREADCOUNT, 0);
                break;
            default:
                return null;
        }
        p.updateSeq++;
        if (type == OP_DELETE) {
            fireDelete(p);
        } else {
            fireUpdate(p);
        }
        return p;
    }

    /**
     * Clears both unread markers without bumping updateSeq or notifying anyone.
     */
    public void markReadPost(PostCompleteInfo info) {
        PostCompleteInfo p = info == null ? null : findPost(info.id);
        if (p != null) {
            p.setExtension(ColleagueBbsProtocol.uNREADCOUNT, 0);
            p.setExtension(ColleagueBbsProtocol.uNREADCONTAINREPLYME, false);
        }
    }

    public void markAllPostRead() {
        // Walks every stored post, deleted ones included.
        for (PostCompleteInfo p : EngineStore.get().<PostCompleteInfo>list(TABLE_POST)) {
            p.setExtension(ColleagueBbsProtocol.uNREADCOUNT, 0);
            p.setExtension(ColleagueBbsProtocol.uNREADCONTAINREPLYME, false);
        }
    }

    public void markReadConversation() {
        EngineStore.get().putSetting(KEY_CONV_READ_TIME, String.valueOf(now()));
    }

    public void recordOpenAppReadMaxSeq() {
        // Takes the highest updateSeq over all posts, deleted ones included, and records 0 when
        // there are none.
        int max = 0;
        for (PostCompleteInfo p : EngineStore.get().<PostCompleteInfo>list(TABLE_POST)) {
            max = Math.max(max, p.updateSeq);
        }
        EngineStore.get().putSetting(KEY_READ_MAX_SEQ, String.valueOf(max));
    }

    /** A red point shows while a post has unread comments or was changed after the board was last read. */
    public boolean shouldShowRedPoint() {
        // With the default "0", any live post with an update time shows the point. Example: read
        // at 1000, a comment at 1005 sets updateTime 1005, so the point shows.
        int readTime = Integer.parseInt(EngineStore.get().getSetting(KEY_CONV_READ_TIME, "0"));
        for (PostCompleteInfo p : livePosts(0)) {
            if (unread(p) > 0 || p.updateTime > readTime) {
                return true;
            }
        }
        return false;
    }

    public ColleagueBbsProtocol.NoticeUnReadDigest getNoticeUnreadCount() {
        ColleagueBbsProtocol.NoticeUnReadDigest digest = new ColleagueBbsProtocol.NoticeUnReadDigest();
        for (PostCompleteInfo p : livePosts(0)) {
            Boolean replyMe = p.getExtension(ColleagueBbsProtocol.uNREADCONTAINREPLYME);
            // Counts posts whose unread comments reply to the member, not the replies themselves.
            if (replyMe != null && replyMe) {
                digest.replyMeCount++;
            }
            if (p.isPostCreater) {
                // Sums the unread comment counts of the member's own posts.
                digest.commentMeCount += unread(p);
            }
        }
        return digest;
    }

    public int getPostOrderType() {
        return Integer.parseInt(EngineStore.get().getSetting(KEY_ORDER_TYPE, "2"));
    }

    public void setPostOrderType(int orderType) {
        EngineStore.get().putSetting(KEY_ORDER_TYPE, String.valueOf(orderType));
    }

    /**
     * Answers exactly as the cached call does.
     */
    public void getBBSConfig(ICommonResultDataCallback callback) {
        getCachedBBSConfig(callback);
    }

    public void getCachedBBSConfig(ICommonResultDataCallback callback) {
        ColleagueBbsProtocol.GetBBSconfigRsp rsp = new ColleagueBbsProtocol.GetBBSconfigRsp();
        rsp.tagList = EngineStore.get().<ColleagueBbsProtocol.BBSTagInfo>list(TABLE_TAG)
                .toArray(new ColleagueBbsProtocol.BBSTagInfo[0]);
        // showParty is a fresh message, left at its defaults.
        rsp.showParty = new ColleagueBbsProtocol.BBSShowParty();
        if (callback != null) {
            callback.onResult(0, MessageNano.toByteArray(rsp));
        }
    }

    /** Board posts carry the author's own id unless they were written under an anonymous name. */
    public void getAnonyInfo(BBSPostId postId, GetAnonyInfoCallback callback) {
        PostCompleteInfo p = findPost(postId);
        if (p == null) {
            if (callback != null) {
                callback.onResult(ERROR_NO_POST, null);
            }
            return;
        }
        BBSUserInfo info = new BBSUserInfo();
        // The id is always 0. The name is the stored author's name only when bit 0x01 of the flag
        // is set and an author is stored, and empty otherwise.
        info.userId = 0;
        info.name = (p.flag & 0x01L) != 0 && p.userInfo != null ? p.userInfo.name : "";
        if (callback != null) {
            callback.onResult(0, info);
        }
    }

    /** A post code is "corpId_postId". */
    public void getPostIDByCode(String code, GetPostIDCallback callback) {
        BBSPostId id = null;
        try {
            // Example: "5_42" names post 42 of corp 5. A missing part or a non-number throws, and
            // parts after the second are ignored; either failure or an unknown post answers
            // ERROR_NO_POST.
            String[] parts = code.split("_");
            BBSPostId parsed = new BBSPostId();
            parsed.corpId = Long.parseLong(parts[0]);
            parsed.postId = Long.parseLong(parts[1]);
            if (findPost(parsed) != null) {
                id = parsed;
            }
        } catch (Exception e) {
            id = null;
        }
        if (callback != null) {
            callback.onResult(id == null ? ERROR_NO_POST : 0, id);
        }
    }

    public void getPostSharedInfo(PostCompleteInfo info, GetPostSharedInfoCallback callback) {
        // Deleted posts can still be shared.
        PostCompleteInfo p = info == null ? null : findPost(info.id);
        if (p == null) {
            if (callback != null) {
                callback.onResult(ERROR_NO_POST, null);
            }
            return;
        }
        ColleagueBbsProtocol.PostContent c = contentOf(p);
        BBSPostShareInfo share = new BBSPostShareInfo();
        share.title = utf8(c.title);
        share.description = utf8(c.content);
        // The URL carries the same corpId_postId code that getPostIDByCode reads.
        share.url = utf8("bbs://post/" + p.id.corpId + "_" + p.id.postId);
        if (p.pictureList.length > 0) {
            share.imageUrl = utf8(p.pictureList[0].picUrl);
        }
        if (callback != null) {
            callback.onResult(0, share);
        }
    }

    private static byte[] utf8(String s) {
        return s == null ? new byte[0] : s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The coordinates are ignored; the callback always reports success with no data.
     */
    public void reportLocationCoordinate(double latitude, double longitude, ICommonCallback callback) {
        if (callback != null) {
            callback.call(0, 0, 0, null);
        }
    }

    // ---- comments ----

    /** type 1 creates a comment from a CreateCommentInfo, type 2 deletes the one an OperateCommentInfo names. */
    public void operateComment(int type, byte[] data, OperateCommentCallback callback) {
        PostCommentInfo result = null;
        try {
            if (type == OP_CREATE) {
                result = createComment(ColleagueBbsProtocol.CreateCommentInfo.parseFrom(data));
            } else if (type == OP_DELETE) {
                result = deleteComment(ColleagueBbsProtocol.OperateCommentInfo.parseFrom(data).id);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(1, ERROR_BAD_INPUT, null);
            }
            return;
        }
        if (callback != null) {
            // A null result is reported as status 1 with ERROR_NO_POST: a missing or deleted post,
            // a blank comment, or an unknown, already deleted or unhandled comment.
            callback.onResult(result == null ? 1 : 0, result == null ? ERROR_NO_POST : 0, result);
        }
    }

    private PostCommentInfo createComment(ColleagueBbsProtocol.CreateCommentInfo info) {
        PostCompleteInfo post = findPost(info.postId);
        // Comments on deleted posts are refused, as are comments that are only whitespace.
        if (post == null || post.isDeleted || info.content == null || info.content.trim().isEmpty()) {
            return null;
        }
        EngineStore store = EngineStore.get();
        PostCommentInfo c = new PostCommentInfo();
        c.id = new PostCommentId();
        c.id.postId = post.id;
        c.id.commentId = store.nextId();
        c.userInfo = selfUser();
        c.content = info.content;
        c.flag = info.flag;
        c.createTime = now();
        // A reply names its host comment. When the host is not found, the new comment is stored as
        // a plain one.
        if (info.commentId != null) {
            PostCommentInfo host = store.find(TABLE_COMMENT, info.commentId.commentId);
            if (host != null) {
                c.hostCommentInfo = host;
                c.hostUser = host.userInfo;
            }
        }
        store.put(TABLE_COMMENT, c.id.commentId, c);
        // Both counts rise, but on delete only commentCount falls, so totalCommentCount keeps
        // counting deleted comments.
        post.commentCount++;
        post.totalCommentCount++;
        // The post takes the comment's time, which moves it up under activity order and lights the
        // red point.
        post.updateTime = c.createTime;
        post.updateSeq++;
        fireUpdate(post);
        return c;
    }

    private PostCommentInfo deleteComment(PostCommentId id) {
        PostCommentInfo c = id == null ? null : EngineStore.get().<PostCommentInfo>find(TABLE_COMMENT, id.commentId);
        // A comment already marked deleted (status 1) answers null, so a second delete is an
        // error.
        if (c == null || c.status == 1) {
            return null;
        }
        c.status = 1;
        PostCompleteInfo post = findPost(c.id.postId);
        if (post != null) {
            // Grows delList by one and copies it over: [7, 9] plus comment 12 gives [7, 9, 12].
            long[] del = new long[post.delList.length + 1];
            System.arraycopy(post.delList, 0, del, 0, post.delList.length);
            del[post.delList.length] = c.id.commentId;
            post.delList = del;
            // The floor at 0 keeps the count from going negative.
            post.commentCount = Math.max(0, post.commentCount - 1);
            post.updateSeq++;
            fireUpdate(post);
        }
        return c;
    }

    /** Comments of the post that the start id names, oldest first, after the start comment. */
    public void getPostCommentList(PostCommentId endId, int count, int backwardCount, boolean forward,
            BothwardGetPostCommentListCallBack callback) {
        // Direction and backward count are ignored; the id is taken as the start, and only
        // comments after it come back.
        answerComments(endId, count, callback);
    }

    public void getPostCommentListFromLocal(PostCommentId startId, int count, BothwardGetPostCommentListCallBack callback) {
        answerComments(startId, count, callback);
    }

    public void getPostCommentListFromServer(PostCommentId startId, int forwardCount, int backwardCount,
            BothwardGetPostCommentListCallBack callback) {
        answerComments(startId, forwardCount, callback);
    }

    private void answerComments(PostCommentId startId, int count, BothwardGetPostCommentListCallBack callback) {
        // comments() drops deleted comments and sorts by commentId ascending. A null start gives
        // an empty list.
        List<PostCommentInfo> all = comments(startId == null ? null : startId.postId);
        List<PostCommentInfo> page = new ArrayList<>();
        long start = startId == null ? 0 : startId.commentId;
        int rest = 0;
        for (PostCommentInfo c : all) {
            // Example: comments 3, 5, 8, 11, start 3, count 2 give page 5, 8; comment 11 counts
            // toward rest, so forwardEnd is false.
            if (c.id.commentId <= start) {
                continue;
            }
            if (count > 0 && page.size() >= count) {
                rest++;
                continue;
            }
            page.add(c);
        }
        if (callback != null) {
            // The backward side is always empty and marked at its end.
            callback.onResult(0, startId, page, rest == 0, new ArrayList<PostCommentInfo>(), true);
        }
    }

    /** Comments by others on one's own posts, or replying to one's own comments. */
    public void getForumPostNotices(BBSPostId postId, SyncPostNoticeListCallBack callback) {
        List<BBSNoticeRecord> notices = new ArrayList<>();
        long self = selfUser().userId;
        PostCompleteInfo post = findPost(postId);
        for (PostCommentInfo c : comments(postId)) {
            // The member's own comments never become notices.
            if (c.userInfo != null && c.userInfo.userId == self) {
                continue;
            }
            boolean onMine = post != null && post.isPostCreater;
            boolean replyMe = c.hostUser != null && c.hostUser.userId == self;
            if (onMine || replyMe) {
                BBSNoticeRecord r = new BBSNoticeRecord();
                r.comment = c;
                // A reply to the member's comment is type 2 even on the member's own post; any
                // other comment on the member's post is type 1.
                r.noticeType = replyMe ? 2 : 1;
                notices.add(r);
            }
        }
        if (callback != null) {
            callback.onResult(0, notices);
        }
    }

    // ---- helpers ----

    private static int now() {
        // Seconds since the epoch, fitted in an int to match the protocol's time fields.
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /** The signed-in member as the board shows an author. */
    private static BBSUserInfo selfUser() {
        BBSUserInfo u = new BBSUserInfo();
        // Read anew on each call, so a change to these settings takes effect at once. A
        // non-numeric id makes Long.parseLong throw.
        u.userId = Long.parseLong(EngineStore.get().getSetting("account.vid", "0"));
        u.name = EngineStore.get().getSetting("current_name", "");
        return u;
    }

    private static int unread(PostCompleteInfo p) {
        // A post without the extension counts as zero unread.
        Integer n = p.getExtension(ColleagueBbsProtocol.uNREADCOUNT);
        return n == null ? 0 : n;
    }

    /**
     * Bytes that do not parse as PostContent are taken as a UTF-8 body with no title.
     */
    private static ColleagueBbsProtocol.PostContent contentOf(PostCompleteInfo p) {
        try {
            return ColleagueBbsProtocol.PostContent.parseFrom(p.content);
        } catch (Exception e) {
            ColleagueBbsProtocol.PostContent c = new ColleagueBbsProtocol.PostContent();
            c.content = new String(p.content, StandardCharsets.UTF_8);
            return c;
        }
    }

    private static PostCompleteInfo findPost(BBSPostId id) {
        if (id == null) {
            return null;
        }
        PostCompleteInfo p = EngineStore.get().find(TABLE_POST, id.postId);
        // An id with corpId 0 matches a post of any corp; otherwise the corp must agree. Deleted
        // posts are returned.
        if (p == null || (id.corpId != 0 && p.id.corpId != id.corpId)) {
            return null;
        }
        return p;
    }

    private static List<PostCompleteInfo> livePosts(long corpId) {
        List<PostCompleteInfo> list = new ArrayList<>();
        for (PostCompleteInfo p : EngineStore.get().<PostCompleteInfo>list(TABLE_POST)) {
            if (!p.isDeleted && (corpId == 0 || p.id.corpId == corpId)) {
                list.add(p);
            }
        }
        return list;
    }

    private static List<PostCommentInfo> comments(BBSPostId postId) {
        List<PostCommentInfo> list = new ArrayList<>();
        if (postId == null) {
            return list;
        }
        for (PostCommentInfo c : EngineStore.get().<PostCommentInfo>list(TABLE_COMMENT)) {
            // Comments are matched on postId alone, not on the corp.
            if (c.status != 1 && c.id.postId != null && c.id.postId.postId == postId.postId) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<PostCommentInfo>() {
            @Override
            public int compare(PostCommentInfo a, PostCommentInfo b) {
                return Long.compare(a.id.commentId, b.id.commentId);
            }
        });
        return list;
    }

    private static List<PostCompleteInfo> selfRelated(final int type) {
        List<PostCompleteInfo> list = new ArrayList<>();
        for (PostCompleteInfo p : livePosts(0)) {
            // Followed posts for SELF_FOLLOWED, own posts for anything else.
            if (type == SELF_FOLLOWED ? p.hasFollowed : p.isPostCreater) {
                list.add(p);
            }
        }
        Collections.sort(list, new Comparator<PostCompleteInfo>() {
            @Override
            public int compare(PostCompleteInfo a, PostCompleteInfo b) {
                // Newest key first, with the larger postId first on ties, so the paging cursor in
                // getSelfRelatedPostList sees a fixed order.
                int d = Integer.compare(selfRelatedKey(type, b), selfRelatedKey(type, a));
                return d != 0 ? d : Long.compare(b.id.postId, a.id.postId);
            }
        });
        return list;
    }

    private static int selfRelatedKey(int type, PostCompleteInfo p) {
        if (type == SELF_FOLLOWED) {
            Integer t = p.getExtension(ColleagueBbsProtocol.lINKTIME);
            // A followed post with no link time keys 0, so it sorts last and is never skipped by a
            // positive cursor.
            return t == null ? 0 : t;
        }
        return p.createTime;
    }

    /** orderType 1: newest first by create time; 3: most read and commented first; else by last activity. */
    private static void sort(List<PostCompleteInfo> list, final int orderType) {
        Collections.sort(list, new Comparator<PostCompleteInfo>() {
            @Override
            public int compare(PostCompleteInfo a, PostCompleteInfo b) {
                int d;
                if (orderType == 1) {
                    d = Integer.compare(b.createTime, a.createTime);
                } else if (orderType == 3) {
                    // Example: read 5 with 2 comments and read 3 with 4 comments both score 7, so
                    // updateTime decides, then postId.
                    d = Integer.compare(b.readCount + b.commentCount, a.readCount + a.commentCount);
                    if (d == 0) {
                        d = Integer.compare(b.updateTime, a.updateTime);
                    }
                } else {
                    d = Integer.compare(b.updateTime, a.updateTime);
                }
                // The postId tiebreak makes the order total, so pages built on it stay stable.
                return d != 0 ? d : Long.compare(b.id.postId, a.id.postId);
            }
        });
    }

    /**
     * Each observer gets a one-element list on the caller's thread, and after them the change
     * listeners run.
     */
    private void fireAdd(PostCompleteInfo p) {
        ArrayList<PostCompleteInfo> l = new ArrayList<>();
        l.add(p);
        for (IForumServiceObserver o : observers) {
            o.onAddPostInfo(l);
        }
        fireChanged();
    }

    private void fireDelete(PostCompleteInfo p) {
        ArrayList<PostCompleteInfo> l = new ArrayList<>();
        l.add(p);
        for (IForumServiceObserver o : observers) {
            o.onDeletePostInfo(l);
        }
        fireChanged();
    }

    private void fireUpdate(PostCompleteInfo p) {
        ArrayList<PostCompleteInfo> l = new ArrayList<>();
        l.add(p);
        for (IForumServiceObserver o : observers) {
            o.onUpdatePostInfo(l);
        }
        fireChanged();
    }

    /**
     * Runs after every add, update or delete notice, so listeners hear once per change.
     */
    private void fireChanged() {
        for (IPostListChangeListener l : listeners) {
            l.onPostListChanged();
        }
    }
}
