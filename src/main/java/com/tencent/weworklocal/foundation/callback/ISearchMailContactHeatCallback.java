package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwMail;

/** Engine callback: answers a request to the engine with the result. */
public interface ISearchMailContactHeatCallback {
    void onResult(int errcode, WwMail.ContactHeat[] contactHeats);
}
