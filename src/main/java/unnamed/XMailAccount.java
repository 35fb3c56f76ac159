package unnamed;

import com.tencent.qqmail.utilities.qmnetwork.QMCgiSender;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkCallback;
import com.tencent.qqmail.xmail.datasource.net.model.calendar.OrgRequestReq;

import io.reactivex.Observable;

/** A mail account of the xmail server, whose calendar requests go through the account's own calendar service. */
public class XMailAccount extends MailAccount {

    /** The calendar CGI of the account: the organiser's requests (func 1 change, 2 cancel). */
    public class CalendarService {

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
                    emitter.onNext(json instanceof com.alibaba.fastjson.JSONObject
                            && "0".equals(((com.alibaba.fastjson.JSONObject) json).getString("errcode")));
                    emitter.onComplete();
                });
                callback.setOnError((request, response, error) -> emitter.onError(error));
                QMCgiSender.post(getId(), "calendar?fun=org_request", "data=" + req.toString(), callback);
            });
        }
    }

    public CalendarService getCalendarService() {
        return new CalendarService();
    }
}
