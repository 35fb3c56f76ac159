package com.tencent.weworklocal.msg.api;

import android.os.Bundle;

/** A web page's JS-API call as the message module gets it: the page's inputs (current app, path, corp ids). */
public class MessageKey$EventObj$JSEvent {
    public Bundle inputs = new Bundle();
}
