/*
 * Wraps a parsed board post message and answers questions about it from its fields, protobuf
 * extensions and flag bits, usually returning 0, false, "" or "null" instead of throwing when data
 * is missing. Content bytes are decoded by parsePostContent, which falls back to plain text, and
 * PostContentBuilder produces such bytes. Equality rests on corpId and postId, and isOutdatedBy
 * builds on it to decide whether another copy of the same post supersedes this one. Deletion runs
 * through a confirm dialog and DeleteClickListener, and anonymous author info is fetched once and
 * cached in anonyInfo.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import java.lang.ref.WeakReference;

// 动态

@SuppressWarnings("RedundantIfStatement")
public class ColleagueBbsPost {
  /**
   * The wrapped message, set by fromInfo or setInfo; getContentText, getTitle, getReplyCount,
   * compareByPostId and fetchAnonyInfo read it without a null check, so they need it set.
   */
  public ColleagueBbsProtocol.PostCompleteInfo postInfo;

  /**
   * Cached author details for an anonymous post; null until a fetch returns error code 0, after
   * which getAnonyInfo2 and fetchAnonyInfo answer from it without calling the service.
   */
  public ColleagueBbsProtocol.BBSUserInfo anonyInfo;

  public ColleagueBbsPost() {
  }

  /**
   * Tries to decode the bytes as a PostContent message; if parsing throws, the whole array is
   * converted to a string and stored as content with no title, so plain-text bodies still yield
   * text.
   */
  public static ColleagueBbsProtocol.PostContent parsePostContent(final byte[] content) {
    try {
      return ColleagueBbsProtocol.PostContent.parseFrom(content);
    } catch (Exception ex) {
    }

    final ColleagueBbsProtocol.PostContent fin = new ColleagueBbsProtocol.PostContent();
    fin.content = StringUtil.fromBytes(content);
    return fin;
  }

  /**
   * Returns null rather than a wrapper when ColleagueBbsPostUtil rejects the message, so callers
   * must check the result.
   */
  public static ColleagueBbsPost fromInfo(ColleagueBbsProtocol.PostCompleteInfo info) {
    if (!ColleagueBbsPostUtil.isPostValid(info)) {
      return null;
    }

    final ColleagueBbsPost post = new ColleagueBbsPost();
    post.postInfo = info;
    // The describe() string is built only outside publish builds, so publish builds skip parsing
    // the content for this log.
    if (!BuildFlags.isPublish) {
      Logger3.v("ColleagueBbsPost", "from.init:", post.describe());
    }
    return post;
  }

  /**
   * Each call parses the bytes again, so using both this and getTitleFromBytes, as describe does,
   * decodes the content twice.
   */
  public static String getContentFromBytes(byte[] bytes) {
    final ColleagueBbsProtocol.PostContent fin = parsePostContent(bytes);
    return fin.content;
  }

  public static String getTitleFromBytes(byte[] bytes) {
    final ColleagueBbsProtocol.PostContent fin = parsePostContent(bytes);
    return fin.title;
  }

  public boolean isSetTopStrong() {
    if (postInfo == null) {
      return false;
    }

    // An absent extension comes back as null and is treated as false.
    final Boolean value = postInfo.getExtension(ColleagueBbsProtocol.sETTOPSTRONG);
    return (value != null ? value : false);
  }

  /**
   * Tests bit value 8 of the flag field through WwUtil.hasBitFlag; false when no message is held.
   */
  public boolean hasFlag8() {
    if (postInfo == null) {
      return false;
    }

    return WwUtil.hasBitFlag(postInfo.flag, 8);
  }

  public boolean isSetTopWeak() {
    if (postInfo == null) {
      return false;
    }

    final Boolean value = postInfo.getExtension(ColleagueBbsProtocol.sETTOPWEAK);
    return (value != null ? value : false);
  }

  /**
   * Unlike fromInfo this skips the validity check and only refuses null, keeping the previous
   * message in that case.
   */
  public boolean setInfo(ColleagueBbsProtocol.PostCompleteInfo info) {
    if (info == null) {
      return false;
    }

    postInfo = info;
    if (!BuildFlags.isPublish) {
      Logger3.v("ColleagueBbsPost", "set:", describe());
    }
    return true;
  }

  /**
   * Newlines in the id's text form become spaces so it stays on one log line; the fallback uses
   * Object's toString because this class's toString calls back into this method.
   */
  public String getIdString() {
    if (postInfo == null) {
      return "null";
    }

    try {
      return postInfo.id.toString().replace('\n', ' ');
    } catch (Exception ex) {
      return "bad_id#" + super.toString();
    }
  }

  /**
   * Builds a one-line debug summary from the title, or the content text when the title is empty,
   * cut by StringUtil.truncate to 20, plus sequence, time, counts, unread count and the getTopRank
   * value; any exception yields debug_err# with the identity string.
   */
  public String describe() {
    if (postInfo == null) {
      return "null";
    }

    try {
      String shortText = getTitle();
      if (StringUtil.isEmpty(shortText)) {
        shortText = getContentText();
      }

      shortText = StringUtil.truncate(shortText, 20);

      return "id=" + getIdString() +
              ", u_seqc=" + postInfo.updateSeq +
              ", u_time=" + postInfo.updateTime +
              ", s_txt=" + shortText +
              ", v_cnt=" + postInfo.readCount +
              ", c_cnt=" + postInfo.commentCount +
              ", u_cnt=" + getUnreadCount() +
              ", comparator=" + getTopRank();

    } catch (Exception ex) {
      return "debug_err#" + super.toString();
    }
  }

  /**
   * Only equal posts are compared, and each test stands alone: with this updateTime 100 and other
   * 90, but this updateSeq 3 and other 5, the time test fails and the sequence test returns true.
   */
  public boolean isOutdatedBy(final ColleagueBbsPost other) {
    if (!equals(other)) {
      return false;
    }

    if (postInfo.updateTime < other.postInfo.updateTime) {
      return true;
    }

    if (postInfo.updateSeq < other.postInfo.updateSeq) {
      return true;
    }

    // 当前post不是delete状态，而另一个post是delete状态，则当前post过期了
    if (!postInfo.isDeleted && other.postInfo.isDeleted) {
      return true;
    }

    // 另一个post的delList比当前post的长，则当前post过期了
    final boolean deleting = (postInfo.delList == null ? 0 : postInfo.delList.length) < (other.postInfo.delList == null ? 0 : other.postInfo.delList.length);

    if (deleting) {
      return true;
    }

    return false;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (other == null || !(other instanceof ColleagueBbsPost)) {
      return false;
    }

    final ColleagueBbsPost it = (ColleagueBbsPost) other;
    if (postInfo == it.postInfo) {
      return true;
    }

    if (postInfo == null || it.postInfo == null) {
      return false;
    }

    final ColleagueBbsProtocol.BBSPostId id = postInfo.id;
    final ColleagueBbsProtocol.BBSPostId otherId = it.postInfo.id;
    if (id == otherId) {
      return true;
    }

    if (id == null || otherId == null) {
      return false;
    }

    if (id.corpId != otherId.corpId) {
      return false;
    }

    if (id.postId != otherId.postId) {
      return false;
    }

    return true;
  }

  /**
   * Same as showDeleteDialogFull without finishing the activity after a successful delete.
   */
  public boolean showDeleteDialog(SuperActivity sa, boolean progress) {
    return showDeleteDialogFull(sa, progress, false);
  }

  /**
   * Returns true once the confirm dialog is shown; the delete itself happens later in
   * DeleteClickListener. progress requests a progress indicator during the request, stop requests
   * finishing the activity on success, and only a weak reference to the activity is passed on.
   */
  public boolean showDeleteDialogFull(SuperActivity sa, boolean progress, boolean stop) {
    if (sa == null) {
      return false;
    }

    final WeakReference<SuperActivity> wsa = new WeakReference<>(sa);

    DialogHelper.showDialog(
            sa,
            WwUtil.getStringRes(StringRes5.confirmDeletePost),
            null,
            WwUtil.getStringRes(StringRes5.confirm),
            WwUtil.getStringRes(StringRes5.cancel),
            new DeleteClickListener(this, progress, wsa, stop)
    );

    return true;
  }

  public String getContentText() {
    return getContentFromBytes(postInfo.content);
  }

  public String getTitle() {
    return getTitleFromBytes(postInfo.content);
  }

  /**
   * createTime is in seconds; it is widened to long before multiplying by 1000 so large values do
   * not overflow int. Any failure gives an empty string.
   */
  public String getCreateTimeText() {
    try {
      return TimeFormatUtil2.formatTime(
              ((long) postInfo.createTime) * 1000L,
              false, true, true, false, false, true, 2);
    } catch (Exception ex) {
    }

    return "";
  }

  /**
   * 0 stands for a missing message or author info.
   */
  public long getUserId() {
    if (postInfo == null || postInfo.userInfo == null) {
      return 0;
    }

    return postInfo.userInfo.userId;
  }

  /**
   * Anonymous posts give an empty name, and a missing userInfo ends in the catch with the same
   * result.
   */
  public String getUserName() {
    if (!isAnonymous()) {
      try {
        return postInfo.userInfo.name;
      } catch (Exception ex) {
      }
    }

    return "";
  }

  public int getTopType() {
    if (postInfo == null) {
      return 0;
    }

    return postInfo.toptype;
  }

  public int getUnreadCount() {
    try {
      // Any exception here, such as from a null message or an unboxed missing value, yields 0.
      return postInfo.getExtension(ColleagueBbsProtocol.uNREADCOUNT);
    } catch (Exception ex) {
    }
    return 0;
  }

  public boolean hasUnreadReplyMe() {
    try {
      return postInfo.getExtension(ColleagueBbsProtocol.uNREADCONTAINREPLYME);
    } catch (Exception ex) {
    }
    return false;
  }

  /**
   * Ranks set-top state: 3 for strong, 2 for weak with nonzero toptype, 1 for weak with toptype 0,
   * otherwise 0. Strong is tested first, so a post with both extensions gets 3.
   */
  public int getTopRank() {
    int rank = 0;
    try {
      if (Boolean.TRUE.equals(postInfo.getExtension(ColleagueBbsProtocol.sETTOPSTRONG))) {
        return 3;
      }
      if (Boolean.TRUE.equals(postInfo.getExtension(ColleagueBbsProtocol.sETTOPWEAK))) {
        if (postInfo.toptype == 0) {
          return 1;
        }

        return 2;
      }
    } catch (Exception ex) {
    }
    return rank;
  }

  public boolean isAnonymous() {
    try {
      // Bit 0x01 of flag marks an anonymous post; a null message gives false via the catch.
      return (postInfo.flag & 0x01L) != 0;
    } catch (Exception ex) {
    }
    return false;
  }

  public int getLinkTime() {
    try {
      return postInfo.getExtension(ColleagueBbsProtocol.lINKTIME);
    } catch (Exception ex) {
    }
    return 0;
  }

  public int getReplyCount() {
    if (postInfo == null) {
      return 0;
    }

    // Takes the larger of the server total and visible plus deleted comments: total 5,
    // commentCount 4 and delList length 2 give 6.
    return Math.max(postInfo.totalCommentCount, postInfo.commentCount + postInfo.delList.length);
  }

  public void clearUnreadCount() {
    try {
      // Changes only the held message; this method sends nothing to the service.
      postInfo.setExtension(ColleagueBbsProtocol.uNREADCOUNT, 0);
    } catch (Exception ex) {
    }
  }

  /**
   * Sorts by descending postId: a smaller postId here returns 1, so this post goes after. Equal
   * ids in distinct wrappers return -1, and a null argument sorts after this.
   */
  public int compareByPostId(final ColleagueBbsPost p) {
    if (this == p) {
      return 0;
    }

    if (p == null) {
      return -1;
    }

    if (postInfo.id.postId < p.postInfo.id.postId) {
      return 1;
    }

    return -1;
  }

  /**
   * Returns the cached info at once, or null while a fetch starts whose result reaches the
   * callback later.
   */
  public ColleagueBbsProtocol.BBSUserInfo getAnonyInfo2(final ColleagueBbsService.GetAnonyInfoCallback callback) {
    if (anonyInfo != null) {
      return anonyInfo;
    }

    fetchAnonyInfo(callback);
    return null;
  }

  /**
   * Cached info is passed back with code 0. Otherwise the service is asked by post id; on code 0
   * the cache is filled before the caller's callback runs, and the callback receives the service's
   * code and info even on failure.
   */
  public void fetchAnonyInfo(final ColleagueBbsService.GetAnonyInfoCallback callback) {
    if (anonyInfo != null) {
      if (callback != null) {
        callback.onResult(0, anonyInfo);
      }
      return;
    }

    ColleagueBbsService.getService().getAnonyInfo(postInfo.id, new ColleagueBbsService.GetAnonyInfoCallback() {
      @Override
      public void onResult(int errorCode, ColleagueBbsProtocol.BBSUserInfo info) {
        if (errorCode == 0) {
          setAnonyInfo(ColleagueBbsPost.this, info);
        }

        if (callback != null) {
          callback.onResult(errorCode, info);
        }
      }
    });
  }

  @Override
  public String toString() {
    return getIdString();
  }

  /**
   * Produces the serialized bytes that parsePostContent reads back; a null title or content is
   * stored as an empty string.
   */
  public static class PostContentBuilder {
    public final ColleagueBbsProtocol.PostContent postContent;

    public PostContentBuilder() {
      postContent = new ColleagueBbsProtocol.PostContent();
    }

    public byte[] toBytes() {
      return MessageNano.toByteArray(postContent);
    }

    public PostContentBuilder setTitle(String t) {
      final String tmp = (t == null ? "" : t);
      postContent.title = tmp;
      return this;
    }

    public PostContentBuilder setContent(String c) {
      final String tmp = (c == null ? "" : c);
      postContent.content = tmp;
      return this;
    }
  }

  /**
   * Same pattern as hasFlag8; this and the next two methods test bit values 16, 64 and 32.
   */
  public boolean hasFlag16() {
    if (postInfo == null) {
      return false;
    }
    return WwUtil.hasBitFlag(postInfo.flag, 16);
  }

  public boolean hasFlag64() {
    if (postInfo == null) {
      return false;
    }
    return WwUtil.hasBitFlag(postInfo.flag, 64);
  }

  public boolean hasFlag32() {
    if (postInfo == null) {
      return false;
    }
    return WwUtil.hasBitFlag(postInfo.flag, 32);
  }

  /**
   * Static setter the fetch callback uses to fill the outer post's cache.
   */
  public static void setAnonyInfo(ColleagueBbsPost post, ColleagueBbsProtocol.BBSUserInfo info) {
    post.anonyInfo = info;
  }

  public boolean isPostCreator() {
    try {
      return postInfo.isPostCreater;
    } catch (Exception ex) {
    }

    return false;
  }

  public boolean isShowBlueBar() {
    try {
      // Any exception reading the extension, including a null message, gives false.
      return postInfo.getExtension(ColleagueBbsProtocol.sHOWBLUEBAR);
    } catch (Exception ex) {
    }

    return false;
  }
}
