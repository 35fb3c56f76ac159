package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.MailFolder;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetMailFolderListCallback {
    void onResult(int errCode, MailFolder[] folders);
}
