package com.tencent.wework.wedoc.model.api;

/** One kind of document link: fetching a shared document's real address ahead of its opening. */
public interface IDocUtil {
    void preFetchDocRealUrl(String shareCode, String extra);
}
