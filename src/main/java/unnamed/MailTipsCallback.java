package unnamed;

import com.tencent.wework.foundation.model.pb.WwMail;

/** Hears the newest mail tips of the mail conversation (null when there are none). */
public interface MailTipsCallback {
    void onMailTips(WwMail.NewMailTips tips);
}
