/*
 * Emits one share url and then completes, or emits an error. It first asks the manager for cached
 * file info. Only when that info has no non-empty share url does it post a form-encoded request,
 * and then it emits the url from the JSON reply. The fields are set once in the constructor and
 * read on every subscribe.
 */
package unnamed;

import com.tencent.qqmail.utilities.qmnetwork.QMCgiSender;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkCallback;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Gives a transfer station file's share url: the one the xmail server listed with the file, else the one the ftn CGI
 * (fun share) makes for its fid and code, kept until the expiry time, for the chat profile's account.
 */
public class ShareUrlSubscribe implements ObservableOnSubscribe<String> {
    private final FtnManager manager;
    private final String fid;
    private final String accountId;
    private final String expireTime;
    private final int chatProfileAccountId;
    private final String code;

    public ShareUrlSubscribe(FtnManager manager, String fid, String accountId, String expireTime, int chatProfileAccountId, String code) {
        this.manager = manager;
        this.fid = fid;
        this.accountId = accountId;
        this.expireTime = expireTime;
        this.chatProfileAccountId = chatProfileAccountId;
        this.code = code;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        CachedFileInfo info = manager.getFileInfo(fid);
        if (info != null && info.shareUrl != null && !info.shareUrl.isEmpty()) {
            emitter.onNext(info.shareUrl);
            emitter.onComplete();
            // Returning here keeps the request from being sent after the emitter has already
            // completed.
            return;
        }
        QMNetworkCallback callback = new QMNetworkCallback();
        callback.setOnSuccess((request, response) -> {
            com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) response.getResponseJson();
            // A non-zero errcode becomes a QMNetworkError with code 9, the errcode and the errmsg,
            // and the url is never read.
            if (json.getIntValue("errcode") != 0) {
                emitter.onError(new QMNetworkError(9, json.getIntValue("errcode"), json.getString("errmsg")));
                return;
            }
            emitter.onNext(json.getString("url"));
            emitter.onComplete();
        });
        callback.setOnError((request, response, error) -> emitter.onError(error));
        // Each string value is URL-encoded, so an fid of "a b" is sent as "a+b". The int profile
        // is appended as it is.
        QMCgiSender.post(manager.getAccountIdValue(), "ftn?fun=share", "fid=" + encode(fid) + "&code=" + encode(code) + "&expiretime="
                + encode(expireTime) + "&account=" + encode(accountId) + "&profile=" + chatProfileAccountId, callback);
    }

    private static String encode(String text) {
        // Null is encoded as an empty value rather than the text "null".
        return java.net.URLEncoder.encode(text == null ? "" : text, java.nio.charset.StandardCharsets.UTF_8);
    }
}
