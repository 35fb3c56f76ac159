package com.tencent.qqmail.model.mail.watcher;

import java.util.HashMap;

/** Hears the transfer station account asked: its info ("paramqueryaccountinfo" of the params), or that asking failed. */
public interface FtnQueryAccountWatcher {
    void onSuccess(HashMap<String, Object> params);

    void onError();
}
