/*
 * Gives a mail account two request services that turn one CGI POST into an RxJava Observable. Each
 * getter call builds a fresh service, bound to this account's id. The calendar service posts
 * organiser changes as a URL-encoded data field and reports success as a boolean. The transfer
 * station service posts to ftn with a function name and a form body, and maps the JSON answer onto
 * a typed response class. Because both use Observable.create, nothing is sent until subscription,
 * and each new subscriber sends the request again.
 */
package unnamed;

import com.tencent.qqmail.utilities.qmnetwork.QMCgiSender;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkCallback;
import com.tencent.qqmail.xmail.datasource.net.exception.XMailCgiException;
import com.tencent.qqmail.xmail.datasource.net.model.calendar.OrgRequestReq;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.CreateRsp;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.DelRsp;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.ListRsp;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.RenewRsp;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.TransferRsp;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.UserinfoRsp;

import io.reactivex.Observable;

/** A mail account of the xmail server, whose calendar and transfer station requests go through the account's own services. */
public class XMailAccount extends MailAccount {

    /** The calendar CGI of the account: the organiser's requests (func 1 change, 2 cancel). */
    public class CalendarService {

        /**
         * Sends the same request as cancelOrgRequest; which action the server takes rests only on
         * the contents of req.
         */
        public Observable<Boolean> modifyOrgRequest(OrgRequestReq req) {
            return orgRequest(req);
        }

        public Observable<Boolean> cancelOrgRequest(OrgRequestReq req) {
            return orgRequest(req);
        }

        private Observable<Boolean> orgRequest(OrgRequestReq req) {
            return Observable.create(emitter -> {
                QMNetworkCallback callback = new QMNetworkCallback();
                callback.setOnSuccess((request, response) -> {
                    Object json = response.getResponseJson();
                    // Emits false rather than an error when the answer is not a JSON object or its
                    // errcode is anything but the string "0". Only transport failures reach
                    // onError.
                    emitter.onNext(json instanceof com.alibaba.fastjson.JSONObject
                            && "0".equals(((com.alibaba.fastjson.JSONObject) json).getString("errcode")));
                    emitter.onComplete();
                });
                callback.setOnError((request, response, error) -> emitter.onError(error));
                // The whole request is its toString form, URL-encoded as UTF-8 into the single
                // field data.
                QMCgiSender.post(getId(), "calendar?fun=org_request", "data="
                        + java.net.URLEncoder.encode(req.toString(), java.nio.charset.StandardCharsets.UTF_8), callback);
            });
        }
    }

    public CalendarService getCalendarService() {
        return new CalendarService();
    }

    /**
     * The transfer station CGI of the account (ftn: fun list, delete, renew, create, userinfo, transfer): each answer
     * comes as its message, or as an XMailCgiException with the server's code and text.
     */
    public class FtnService {

        public Observable<ListRsp> listFiles() {
            return ftn("list", "", ListRsp.class);
        }

        public Observable<DelRsp> deleteFiles(java.util.List<String> fids) {
            // Ids are joined with commas before encoding, so ["f1","f2"] is sent as fids=f1%2Cf2.
            return ftn("delete", "fids=" + encode(String.join(",", fids)), DelRsp.class);
        }

        public Observable<RenewRsp> renewFiles(java.util.List<String> fids) {
            return ftn("renew", "fids=" + encode(String.join(",", fids)), RenewRsp.class);
        }

        public Observable<CreateRsp> createFile(FtnFile file) {
            // The size is a number and goes in unencoded; a null name, md5 or sha is sent as an
            // empty value.
            return ftn("create", "name=" + encode(file.getFileName()) + "&size=" + file.getFileSize() + "&md5="
                    + encode(file.getMd5()) + "&sha=" + encode(file.getSha()), CreateRsp.class);
        }

        public Observable<UserinfoRsp> queryUserInfo() {
            return ftn("userinfo", "", UserinfoRsp.class);
        }

        public Observable<TransferRsp> transferFile(String fid, String code) {
            return ftn("transfer", "fid=" + encode(fid) + "&code=" + encode(code), TransferRsp.class);
        }

        private <T> Observable<T> ftn(String fun, String body, Class<T> type) {
            return Observable.create(emitter -> {
                QMNetworkCallback callback = new QMNetworkCallback();
                callback.setOnSuccess((request, response) -> {
                    com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) response.getResponseJson();
                    // fastjson's getIntValue reads a missing errcode as 0, so an answer without
                    // one counts as success.
                    int code = json.getIntValue("errcode");
                    if (code != 0) {
                        // The server's errmsg fills both text arguments of the exception.
                        emitter.onError(new XMailCgiException(code, json.getString("errmsg"), json.getString("errmsg")));
                        return;
                    }
                    // Maps the fields onto the requested class by name, then emits that one item
                    // and completes.
                    emitter.onNext(json.toJavaObject(type));
                    emitter.onComplete();
                });
                callback.setOnError((request, response, error) -> emitter.onError(error));
                QMCgiSender.post(getId(), "ftn?fun=" + fun, body, callback);
            });
        }

        private String encode(String text) {
            // Null becomes an empty value. Form encoding turns a space into "+", so "a b.txt"
            // becomes "a+b.txt".
            return java.net.URLEncoder.encode(text == null ? "" : text, java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * Each call returns a new service bound to this account.
     */
    public FtnService getFtnService() {
        return new FtnService();
    }
}
