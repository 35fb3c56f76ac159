/*
 * Builds the link message used to share a colleague-circle post, reads the post id back out of
 * such a message, and opens the post detail screen from either a link or an H5 code.
 * sharePostFromLink calls onStartRequestUrl at once, then asks ColleagueBbsService for share info
 * and answers through onComplete or onError from the service's callback. The corp id and post id
 * travel in a PostSharedMessage extension on the LinkMessage. extractPostIdFromLink reads that
 * extension back and jumpToPostFromLink launches PostDetailActivity with it, while
 * jumpToPostFromH5 launches the same screen from a raw code.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.colleague.controller.postdetail.IntentParam;
import com.tencent.wework.colleague.controller.postdetail.PostDetailActivity;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.BBSPostId;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol.BBSPostShareInfo;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto.LinkMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

/**
 * 同事圈 H5 分享辅助类
 */
public class ColleagueBbsH5ShareHelper {

    public static final String TAG = "ColleagueBbsH5ShareUtil";

    /**
     * onStartRequestUrl runs synchronously before the request; onComplete or onError comes later
     * from the service callback.
     */
    public interface PostShareCallback {
        void onStartRequestUrl();
        void onComplete(LinkMessage linkMsg);
        void onError(int errorCode);
    }

    /**
     * 构造分享消息
     * @return 是否成功执行
     */
    public static boolean sharePostFromLink(ColleagueBbsPost post, PostShareCallback callback) {
        if (post == null || callback == null) {
            return false;
        }

        // Called before getPostSharedInfo is issued, so it always precedes onComplete or onError.
        callback.onStartRequestUrl();

        // The id is captured before the asynchronous call, so the extension uses the id object
        // held now even if post.postInfo.id is reassigned later.
        final BBSPostId postId = post.postInfo.id;
        ColleagueBbsService.getService().getPostSharedInfo(post.postInfo, new ColleagueBbsService.GetPostSharedInfoCallback() {
            @Override
            public void onResult(int errorCode, BBSPostShareInfo shareInfoWithUrl) {
                // Success needs both code 0 and non-null info; code 0 with null info goes to
                // onError with errorCode 0.
                if (errorCode == 0 && shareInfoWithUrl != null) {
                    final LinkMessage linkMsg = new LinkMessage();
                    linkMsg.linkUrl = shareInfoWithUrl.url;
                    linkMsg.imageUrl = shareInfoWithUrl.imageUrl;
                    linkMsg.title = shareInfoWithUrl.title;
                    linkMsg.description = shareInfoWithUrl.description;

                    WwRichmessage.PostSharedMessage ext = new WwRichmessage.PostSharedMessage();
                    ext.corpId = postId.corpId;
                    ext.postId = postId.postId;
                    // This extension is what extractPostIdFromLink reads; without it a received
                    // link cannot be turned back into a post jump.
                    linkMsg.setExtension(LinkMessageProto.pOSTSHAREDMESSAGE, ext);

                    callback.onComplete(linkMsg);
                } else {
                    callback.onError(errorCode);
                }
            }
        });
        // True only means the request was started; the actual outcome arrives through the
        // callback.
        return true;
    }

    public static BBSPostId extractPostIdFromLink(LinkMessage linkMsg) {
        if (linkMsg == null) {
            return null;
        }

        // A link whose URL parses to null yields no id even when the extension is present;
        // otherwise the parsed URL is only logged.
        final String postUrl = UrlUtil.parseUrl(linkMsg.linkUrl);
        if (null == postUrl) {
            return null;
        }

        final WwRichmessage.PostSharedMessage params = linkMsg.getExtension(LinkMessageProto.pOSTSHAREDMESSAGE);
        Logger.v(TAG, "getPostIdFromLinkMessage link=", postUrl, " params=", params);
        if (null == params) {
            return null;
        }
        Logger.v(TAG, "getPostIdFromLinkMessage link=", postUrl, " postid=", params.postId);

        // Returns a new BBSPostId holding just corpId and postId copied from the extension.
        BBSPostId postId = new BBSPostId();
        postId.corpId = params.corpId;
        postId.postId = params.postId;

        return postId;
    }

    /**
     * @return 是否成功跳转
     */
    public static boolean jumpToPostFromLink(Activity activity, LinkMessage linkMsg) {
        BBSPostId postId = extractPostIdFromLink(linkMsg);
        if (postId == null) {
            return false;
        }

        Logger.v(TAG, "jumpFrom postid=", postId);
        IntentParam param = new IntentParam();
        param.postId = postId;
        // fromScene is 1 on this path and 2 in jumpToPostFromH5; this path sets postId, the H5
        // path sets h5code instead.
        param.fromScene = 1;
        activity.startActivity(PostDetailActivity.createIntent(activity, param));
        return true;
    }

    /**
     * @return 是否成功跳转
     */
    public static boolean jumpToPostFromH5(Activity activity, String h5code) {
        // Nothing is launched unless the current profile is logged in; h5code itself is not
        // checked for null or empty.
        if (!AccountManager3.getInstance().isCurrentProfileLogin()) {
            return false;
        }

        Logger.v(TAG, "jumpFromH5 h5code=", h5code);
        IntentParam param = new IntentParam();
        param.fromScene = 2;
        param.h5code = h5code;
        activity.startActivity(PostDetailActivity.createIntent(activity, param));
        return true;
    }
}
