/*
 * Keeps client-side state for a colleague bulletin board and forwards post, comment, tag and
 * config requests to ColleagueBbsService. Posts are cached in PostDataSource objects keyed by
 * source id in dataSources; lookups, meta updates, read marks and deletions walk those sources,
 * and removals and service updates arrive through the observer callbacks registered in the
 * constructor. Per-post view positions are stored under a hash of the post id. BBS config is
 * loaded from cache and then from the server, and handleBbsConfig fills the tag caches and
 * show-party setting; once the server copy has been applied, later config results are ignored.
 */
package com.tencent.wework.colleague.controller;

import android.util.SparseArray;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.colleague.util.ColleagueBbsPostComparator;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.BBSPostId;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.BBSShowParty;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.BBSTagInfo;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.BBSUserInfo;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.CreateCommentInfo;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.CreatePostInfo;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.GetBBSconfigRsp;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.GetPostCompleteListRsp;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.GetPostListReq;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.OperateCommentInfo;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.OperatePostInfo;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.PostCommentId;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.PostCompleteInfo;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.PostMetaInfo;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.SearchPostReq;
import com.tencent.weworklocal.foundation.callback.ICommonCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.IUploadImageCallback;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService.OperateCommentCallback;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService.OperatePostCallback;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.observer.IForumServiceObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AccountManager3;
import unnamed.ColleagueBbsPost;
import unnamed.ColleagueBbsUtil;
import unnamed.ConversationNickInfo;
import unnamed.DepartmentCache;
import unnamed.Logger3;
import unnamed.PostDataSource;
import unnamed.PostViewPosition;

public class ColleagueBbsManager implements IForumServiceObserver {

  /**
   * Volatile so that the double-checked locking in getInstance publishes a fully constructed
   * instance to other threads.
   */
  public static volatile ColleagueBbsManager sInstance;

  public DepartmentCache<BBSTagInfo> tagInfos = new DepartmentCache<>();
  public List<BBSTagInfo> visibleTagList = new ArrayList<>();
  public BBSShowParty showParty;

  private static final String TAG = "ColleagueBbsManager";

  /**
   * Each instance registers itself as a post-list observer, so it receives add, delete and update
   * notifications from the service for as long as the service holds it.
   */
  public ColleagueBbsManager() {
    ColleagueBbsService.getService().addPostListObserver(this);
  }

  public static ColleagueBbsManager getInstance() {
    if (sInstance == null) {
      synchronized (ColleagueBbsManager.class) {
        if (sInstance == null) {
          sInstance = new ColleagueBbsManager();
        }
      }
    }

    return sInstance;
  }

  public boolean bbsConfigFetched;

  /**
   * Looks the post up in every source and passes the result to removePost, including sources that
   * do not hold the post.
   */
  public void removePostFromSources(BBSPostId postId) {
    int size = dataSources.size();
    for (int i = 0; i < size; i++) {
      PostDataSource source = dataSources.valueAt(i);
      source.removePost(source.getPost(postId));
    }
  }

  public void putViewPosition(BBSPostId postId, PostViewPosition viewPosition) {
    // View positions are keyed by the long hash of the id, not by the id object, so separate
    // BBSPostId instances with equal fields reach the same entry.
    long postHash = ColleagueBbsUtil.postIdHash(postId);
    Logger3.d(TAG, "view position", "put", postHash);
    viewPositions.put(postHash, viewPosition);
  }

  public interface BbsConfigCallback {

    void onResult(boolean cacheOnly);
  }

  public interface PostListCallback {

    void onResult(int errorCode, List<ColleagueBbsPost> list);
  }

  public interface PostCompleteListCallback {

    void onListResult(int errorCode, GetPostCompleteListRsp list);
  }

  public interface PostCallback {

    void onPostResult(int errorCode, ColleagueBbsPost post);
  }

  /**
   * For order type 1, accept returns false only when the post is followed and not deleted. For any
   * other type, it returns false only when the post is not deleted. A null post or a null postInfo
   * always yields true.
   */
  public static PostDataSource.PostFilter createPostFilter(int orderType) {
    if (1 == orderType) {
      return new PostDataSource.PostFilter() {
        @Override
        public boolean accept(ColleagueBbsPost post) {
          return post == null || post.postInfo == null
                  || !(post.postInfo.hasFollowed && !post.postInfo.isDeleted);
        }
      };
    } else {
      return new PostDataSource.PostFilter() {
        @Override
        public boolean accept(ColleagueBbsPost post) {
          return post == null || post.postInfo == null
                  || post.postInfo.isDeleted;
        }
      };
    }
  }

  /**
   * Search results go through the same parse path as the plain post list, so the callback gets a
   * parsed response or null.
   */
  public void searchPosts(SearchPostReq req, final PostCompleteListCallback callback) {
    Logger3.d(TAG, "getPostList begin...");
    ColleagueBbsService.getService().searchPost(req, new ICommonResultDataCallback() {
      @Override
      public void onResult(int errorCode, byte[] result) {
        handlePostList(errorCode, result, callback);
      }
    });
  }

  public PostViewPosition getViewPositionOrDefault(BBSPostId postId) {
    // The default is a fresh PostViewPosition that is not stored, so changes to it are lost unless
    // putViewPosition is called.
    return viewPositions.getOrDefault(ColleagueBbsUtil.postIdHash(postId), new PostViewPosition());
  }

  /**
   * Returns null when no position was stored for this post's hash.
   */
  public PostViewPosition getViewPosition(BBSPostId postId) {
    long postHash = ColleagueBbsUtil.postIdHash(postId);
    Logger3.d(TAG, "view position", "get", postHash);
    return viewPositions.get(postHash);
  }

  public void setOrderType(int orderType) {
    Logger3.d(TAG, "setOrderType:", orderType);
    ColleagueBbsService.getService().setPostOrderType(orderType);
  }

  /**
   * Only the source under key 0 receives the update; other sources keep their old info. The method
   * returns false on every path.
   */
  public boolean updatePostInSources(ColleagueBbsPost post) {
    if (post == null) {
      return false;
    }
    PostDataSource dataSource = dataSources.get(0);
    if (dataSource != null) {
      dataSource.updatePostInfo(post.postInfo);
    }
    return false;
  }

  /**
   * A null callback means no request is sent. A null post is answered at once with error -1.
   */
  public void fetchSinglePost(ColleagueBbsPost post, final PostCallback callback) {
    if (callback == null) {
      return;
    }
    if (post == null) {
      callback.onPostResult(-1, null);
      return;
    }
    List<ColleagueBbsPost> postList = new ArrayList<>();
    postList.add(post);
    fetchPostsMeta(postList, new PostListCallback() {
      @Override
      public void onResult(int errorCode, List<ColleagueBbsPost> list) {
        // The first entry of the result, or null when the request failed (the list is null) or
        // came back empty.
        ColleagueBbsPost post = list == null || list.size() <= 0 ? null : list.get(0);
        callback.onPostResult(errorCode, post);
      }
    });
  }

  /**
   * The posts are reduced to their ids and sent to the service. On success each returned meta is
   * applied to every source, and the post is then looked up again, so the callback gets the cached
   * objects after the update. An entry is null when no source holds that id. On a non-zero error
   * the callback gets null.
   */
  public void fetchPostsMeta(List<ColleagueBbsPost> postList, final PostListCallback callback) {
    if (callback == null) {
      return;
    }
    List<BBSPostId> bbsPostIdList = ColleagueBbsUtil.toPostIds(postList);
    ColleagueBbsService.getService().getPostMetaInfo(bbsPostIdList,
            new ColleagueBbsService.GetPostMetaListCallBack() {
              @Override
              public void onResult(int errorCode, List<PostMetaInfo> list) {
                if (errorCode == 0) {
                  List<ColleagueBbsPost> resultList = new ArrayList<>(list.size());
                  for (PostMetaInfo metaInfo : list) {
                    applyMetaInfo(metaInfo);
                    resultList.add(findPost(metaInfo.id));
                  }
                  callback.onResult(errorCode, resultList);
                } else {
                  callback.onResult(errorCode, null);
                }
              }
            });
  }

  /**
   * Every source is visited even after one reports a change, so all copies of the post are
   * updated; the result is true if any source changed.
   */
  public boolean applyMetaInfo(PostMetaInfo metaInfo) {
    boolean changed = false;
    int size = dataSources.size();
    for (int i = 0; i < size; i++) {
      changed |= dataSources.valueAt(i).applyMeta(metaInfo);
    }
    return changed;
  }

  /**
   * Sends operation type 4 for the post without waiting for its callback. It then passes the
   * cached post info to the service's read marker, if a cached post exists, and clears the unread
   * count in every source.
   */
  public void markPostRead(BBSPostId postid, ColleagueBbsService.OperatePostCallback callback) {
    operatePost2(4, postid, callback);
    ColleagueBbsPost post = findPost(postid);
    if (post != null) {
      ColleagueBbsService.getService().markReadPost(post.postInfo);
    }
    refreshPost(postid);
  }

  /**
   * Empties the posts in each source but keeps the source objects registered in dataSources.
   */
  public void clearCache() {
    Logger3.v(TAG, "clearCache");
    for (int i = 0, size = dataSources.size(); i < size; i++) {
      dataSources.valueAt(i).clear();
    }
  }

  public void clearViewPosition(BBSPostId postId) {
    viewPositions.remove(ColleagueBbsUtil.postIdHash(postId));
  }

  /**
   * Unlike findPost, this does not stop at the first match: each source holding the post has its
   * unread count cleared.
   */
  public final void refreshPost(BBSPostId postid) {
    int size = dataSources.size();
    for (int i = 0; i < size; i++) {
      PostDataSource dataSource = dataSources.valueAt(i);
      ColleagueBbsPost post = dataSource.getPost(postid);
      if (post != null) {
        Logger3.v(TAG, "getPost from dataSource=", dataSource.sourceId, " postid=", postid);
        post.clearUnreadCount();
      }
    }
  }

  public void createComment(BBSPostId postId, String content,
          boolean isAnonymous, PostCommentId replayId,
          final OperateCommentCallback callback) {

    CreateCommentInfo createCommentInfo = new CreateCommentInfo();
    createCommentInfo.postId = postId;
    createCommentInfo.content = content;
    // Flag bits: 4 marks a reply to another comment and 1 marks an anonymous comment, so an
    // anonymous reply sends 5 and a plain comment sends 0.
    createCommentInfo.flag =
            (replayId != null ? 4 : 0)
                    + (isAnonymous ? 1 : 0);
    createCommentInfo.commentId = replayId;

    ColleagueBbsService.getService().operateComment(1,
            MessageNano.toByteArray(createCommentInfo), callback);
  }

  public void createPost(final String title, final String content,
          final BBSUserInfo anonyInfo,
          String[] imgs,
          final boolean isPrivate, final long[] tagIds, final OperatePostCallback callback) {

    // A null or empty image array both take the no-upload branch.
    final int totalCount = imgs == null ? 0 : imgs.length;

    if (totalCount == 0) { // 无图片的post，直接发送请求
      CreatePostInfo createPostInfo = new CreatePostInfo();
      createPostInfo.content = new ColleagueBbsPost.PostContentBuilder()
              .setTitle(title)
              .setContent(content)
              .toBytes();
      createPostInfo.anonyInfo = anonyInfo;
      createPostInfo.flag = isPrivate ? 1 : 0;
      createPostInfo.corpId = AccountManager3.get().getBbsId();
      createPostInfo.tagIds = tagIds;
      ColleagueBbsService.getService().operatePost(1,
              MessageNano.toByteArray(createPostInfo), callback);
    } else { // 有图片，先传图片，然后再发post请求
      final AtomicInteger successCount = new AtomicInteger();
      final AtomicInteger failCount = new AtomicInteger();
      // Entries are added in upload-completion order, not in imgs order; each entry pairs the
      // local path with its URL, so the arrays built from it stay aligned.
      final List<ConversationNickInfo<String, String>> uploadedPaths = new CopyOnWriteArrayList<>();

      for (final String path : imgs) {
        DepartmentService.getDepartmentService().uploadImage(path, new IUploadImageCallback() {
          @Override
          public void onResult(int errorCode, String url) {
            if (errorCode == 0) {
              uploadedPaths.add(ConversationNickInfo.create(path, url));
              int successcount = successCount.incrementAndGet();
              Logger3.info(TAG,
                      "uploadImage success, total: " + totalCount + ", success: " + successcount
                              + ", path: " + path + ", url: " + url);
              // Upload callbacks can arrive in any order, so the counter is atomic and exactly one
              // callback sees successcount equal totalCount. Only that callback sends the post,
              // and it sends it once. Each entry is appended before it is counted, so that
              // callback finds all totalCount entries.
              if (successcount == totalCount) { // 所有图片上传成功, 调用发贴API
                // localPaths[i] and serverUrls[i] come from the same entry, so index i refers to
                // one image in both arrays.
                String[] localPaths = new String[totalCount];
                String[] serverUrls = new String[totalCount];
                for (int i = 0; i < totalCount; i++) {
                  ConversationNickInfo<String, String> info = uploadedPaths.get(i);
                  localPaths[i] = info.first;
                  serverUrls[i] = info.second;
                }

                CreatePostInfo createPostInfo = new CreatePostInfo();
                createPostInfo.content = new ColleagueBbsPost.PostContentBuilder()
                        .setTitle(title)
                        .setContent(content)
                        .toBytes();
                createPostInfo.anonyInfo = anonyInfo;
                createPostInfo.pictureList = ColleagueBbsUtil.buildPictureInfos(localPaths, serverUrls, true);
                createPostInfo.flag =
                        isPrivate ? 1 : 0;
                createPostInfo.corpId = AccountManager3.get().getBbsId();
                createPostInfo.tagIds = tagIds;
                ColleagueBbsService.getService().operatePost(1,
                        MessageNano.toByteArray(createPostInfo), callback);
              }
            } else {
              // Once any upload fails, successCount cannot reach totalCount, so the post is never
              // sent. Only the first failure reports to the caller; later failures are only
              // logged.
              int failcount = failCount.incrementAndGet();
              Logger3.v(TAG,
                      "uploadImage failed, errorCode: " + errorCode + ", total: " + totalCount
                              + ", error: " + failcount + ", path: "
                              + path + ", url: " + url);
              if (failcount == 1) {
                // TODO 目前有一张失败就直接报错
                callback.onResult(1, 1000, null);
              }
            }
          }
        });
      }
    }
  }

  /**
   * When BBS is disabled the config is treated as fetched and the callback is answered at once
   * with true. Otherwise two requests are sent: the cached config, handled with cacheonly false,
   * and the server config, handled with true. The callback can therefore fire twice, first for the
   * cache and then for the server.
   */
  public void loadBbsConfig(final BbsConfigCallback callback) {
    if (!isBbsAvailable()) {
      bbsConfigFetched = true;
    }

    if (bbsConfigFetched) {
      if (callback != null) {
        callback.onResult(true);
      }
      return;
    }

    ColleagueBbsService.getService().getCachedBBSConfig(new ICommonResultDataCallback() {
      @Override
      public void onResult(int errorCode, byte[] bytes) {
        handleBbsConfig(errorCode, bytes, false, callback);
      }
    });

    ColleagueBbsService.getService().getBBSConfig(new ICommonResultDataCallback() {
      @Override
      public void onResult(int errorCode, byte[] bytes) {
        handleBbsConfig(errorCode, bytes, true, callback);
      }
    });
  }

  /**
   * With BBS disabled this returns 2 without asking the service; createComparator maps 2 to
   * comment-time ordering.
   */
  public int getOrderType() {
    if (!isBbsAvailable()) {
      return 2;
    }
    int orderType = ColleagueBbsService.getService().getPostOrderType();
    Logger3.d(TAG, "getOrderType:", orderType);
    return orderType;
  }

  /**
   * Sources are visited in SparseArray order, which is ascending source id, so a post held by
   * several sources is returned from the source with the lowest id.
   */
  public ColleagueBbsPost findPost(BBSPostId postId) {
    int size = dataSources.size();
    for (int i = 0; i < size; i++) {
      PostDataSource dataSource = dataSources.valueAt(i);
      ColleagueBbsPost post = dataSource.getPost(postId);
      if (post != null) {
        Logger3.v(TAG, "getPost from dataSource=", dataSource.sourceId, " postid=", postId);
        return post;
      }
    }
    return null;
  }

  /**
   * Added posts are only logged; no source is changed here.
   */
  @Override
  public void onAddPostInfo(ArrayList<PostCompleteInfo> list) {
    Logger3.v(TAG, "onAddPostInfo size=", list.size());
  }

  @Override
  public void onDeletePostInfo(ArrayList<PostCompleteInfo> list) {
    Logger3.v(TAG, "onDeletePostInfo size=", list.size());
    for (PostCompleteInfo info : list) {
      removePostFromSources(info.id);
    }
  }

  @Override
  public void onUpdatePostInfo(ArrayList<PostCompleteInfo> list) {
    // Each update is wrapped as a new ColleagueBbsPost, and only its postInfo is passed to source
    // 0 by updatePostInSources.
    Logger3.v(TAG, "onUpdatePostInfo size=", list.size());
    for (PostCompleteInfo post : list) {
      updatePostInSources(ColleagueBbsPost.fromInfo(post));
    }
  }

  /**
   * Source objects are created on demand by getOrCreateDataSource and are never removed here;
   * clearCache empties them but keeps them.
   */
  public final SparseArray<PostDataSource> dataSources = new SparseArray<>();
  public final DepartmentCache<PostViewPosition> viewPositions = new DepartmentCache<>();

  /**
   * Repeated calls with the same id return the same instance, so callers that share an id share
   * its cached posts.
   */
  public PostDataSource getOrCreateDataSource(int sourceId) {
    PostDataSource dataSource = dataSources.get(sourceId);
    if (dataSource == null) {
      dataSource = new PostDataSource();
      dataSource.sourceId = sourceId;
      dataSources.put(sourceId, dataSource);
    }
    return dataSource;
  }

  public void operatePostType5(BBSPostId postId, OperatePostCallback callback) {
    operatePost2(5, postId, callback);
  }

  public void operatePostType3(BBSPostId postId, OperatePostCallback callback) {
    operatePost2(3, postId, callback);
  }

  public void operatePostType2(BBSPostId postId, OperatePostCallback callback) {
    operatePost2(2, postId, callback);
  }

  public void operateCommentType2(PostCommentId postId,
          OperateCommentCallback callback) {
    operateComment2(2, postId, callback);
  }

  /**
   * Returns a copy, so callers can change the list without affecting visibleTagList.
   */
  public List<BBSTagInfo> getTagList() {
    return new ArrayList<>(visibleTagList);
  }

  /**
   * Repeated tag ids are reported once, and ids missing from tagInfos are skipped. For example,
   * tagIds {3, 3, 7} with only 3 known gives a one-element list holding tag 3.
   */
  public List<BBSTagInfo> getPostTags(PostCompleteInfo postInfo) {
    List<BBSTagInfo> resInfos = new ArrayList<>();
    if (postInfo == null || postInfo.tagIds.length == 0) {
      return resInfos;
    }
    HashSet<Long> distinctTagIds = new HashSet<>();
    for (long tagId : postInfo.tagIds) {
      if (!distinctTagIds.contains(tagId)) {
        distinctTagIds.add(tagId);
        BBSTagInfo tagInfo = tagInfos.get(tagId);
        if (tagInfo != null) {
          resInfos.add(tagInfo);
        }
      }
    }
    return resInfos;
  }

  /**
   * The comment id is wrapped in OperateCommentInfo and serialized; the type number chooses the
   * operation on the service side.
   */
  public final void operateComment2(int type, PostCommentId commentId,
          ColleagueBbsService.OperateCommentCallback callback) {
    OperateCommentInfo info = new OperateCommentInfo();
    info.id = commentId;

    ColleagueBbsService.getService().operateComment(type,
            MessageNano.toByteArray(info), callback);
  }

  public final void operatePost2(int type, BBSPostId postId, OperatePostCallback callback) {
    ColleagueBbsProtocol.OperatePostInfo info = new OperatePostInfo();
    info.postId = postId;

    ColleagueBbsService.getService().operatePost(type,
            MessageNano.toByteArray(info), callback);
  }

  /**
   * 1 selects create-time order, 3 selects hot order, and every other value, including 2, selects
   * comment-time order.
   */
  public ColleagueBbsPostComparator createComparator(int type) {
    ColleagueBbsPostComparator.OrderType orderType;
    switch (type) {

      case 1:
        orderType = ColleagueBbsPostComparator.OrderType.ORDER_TYPE_CREATE_TIME_PRIORITY;
        break;

      case 3:
        orderType = ColleagueBbsPostComparator.OrderType.ORDER_TYPE_HOT_PRIORITY;
        break;

      default:
        orderType = ColleagueBbsPostComparator.OrderType.ORDER_TYPE_COMMENT_TIME_PRIORITY;
        break;
    }

    return ColleagueBbsPostComparator.create(orderType);
  }

  public static void onPostListResult(ColleagueBbsManager manager, int errorCode, byte[] bytes,
          PostCompleteListCallback callback) {
    manager.handlePostList(errorCode, bytes, callback);
  }

  public static void onBbsConfigResult(ColleagueBbsManager manager, int errorCode, byte[] bytes,
          boolean cacheonly, BbsConfigCallback callback) {
    manager.handleBbsConfig(errorCode, bytes, cacheonly, callback);
  }

  /**
   * A non-zero error is ignored. So is any result that arrives after a server result has been
   * applied, which sets bbsConfigFetched. The tag caches are cleared before parsing, so a parse
   * failure leaves them empty and the callback is not called. The parameter logged as
   * isFetchFromServer is the same flag that is passed on to the callback.
   */
  public final void handleBbsConfig(int errorCode, byte[] data, boolean cacheonly,
          BbsConfigCallback callback) {
    Logger3.d(TAG, "onGetBBSConfig:", errorCode, ",isFetchFromServer:", cacheonly);
    if (errorCode != 0 || bbsConfigFetched) {
      return;
    }

    try {
      tagInfos.clear();
      visibleTagList.clear();
      GetBBSconfigRsp rsp = GetBBSconfigRsp.parseFrom(data);
      storeTags(rsp.tagList);
      initShowParty(rsp.showParty);
      if (cacheonly) {
        bbsConfigFetched = true;
      }
      if (callback != null) {
        callback.onResult(cacheonly);
      }
    } catch (Exception e) {
      Logger3.error(TAG, "parse GetBBSconfigRsp error");
    }
  }

  /**
   * A null callback skips parsing. A parse failure is swallowed, and the callback then receives
   * the error code with a null response.
   */
  public final void handlePostList(int errorCode, byte[] bytes, PostCompleteListCallback callback) {
    Logger3.d(TAG, "getPostList errorCode", errorCode);
    if (callback == null) {
      return;
    }
    GetPostCompleteListRsp list = null;
    try {
      list = GetPostCompleteListRsp.parseFrom(bytes);
    } catch (Exception e) {
    }
    callback.onListResult(errorCode, list);
  }

  public void getPostList2(GetPostListReq req, final PostCompleteListCallback callback) {
    Logger3.d(TAG, "getPostList begin...");
    // Only the error code and payload are used; the two long values from the callback are ignored.
    ColleagueBbsService.getService().getPostList(req, new ICommonCallback() {
      @Override
      public void call(int errorCode, long l1, long l2, byte[] bytes) {
        onPostListResult(ColleagueBbsManager.this, errorCode, bytes, callback);
      }
    });
  }

  /**
   * A tag id already in tagInfos is skipped, so the first entry for an id wins. Only tags with
   * status 0 are added to visibleTagList, but every new tag is put into tagInfos.
   */
  public final void storeTags(BBSTagInfo[] bbsTagInfos) {

    if (bbsTagInfos == null) {
      return;
    }
    Logger3.d(TAG, "BBS tag size:", bbsTagInfos.length);

    for (BBSTagInfo info : bbsTagInfos) {
      if (tagInfos.get(info.tagId) == null) {
        if (info.status == 0) {
          visibleTagList.add(info);
        }
        tagInfos.put(info.tagId, info);
      }
    }
  }

  /**
   * A null party is replaced by a default-constructed BBSShowParty, so getShowParty is non-null
   * after the first config result has been applied.
   */
  public final void initShowParty(BBSShowParty party) {
    if (party == null) {
      party = new BBSShowParty();
    }
    Logger3.info(TAG, "initShowParty,show party", party.isShow, ",level:", party.showLevel, ",type:",
            party.type);
    showParty = party;
  }

  public BBSShowParty getShowParty() {
    return showParty;
  }

  public boolean isBbsAvailable() {
    return WwUtil.appService.isBbsEnabled();
  }

}
