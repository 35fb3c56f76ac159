package com.tencent.qqmail.account.helper;

/** Told when the old mail plugin's silent sign-in starts or stops running (done: it ended). */
public interface OldPluginSilentLoginWatcher {
    void onChange(boolean running, boolean done);
}
