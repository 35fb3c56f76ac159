package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Mail;

/** Engine callback: answers a request for mails with the result and the mails. */
public interface IGetMailListCallback {
    void onResult(int resultCode, Mail[] mails);
}
