package com.tencent.wework.multitalk.model;

import unnamed.ShareDocSource;

/** The document shared into a meeting now: who shares it, its kind, name, page and where it comes from. */
public class SharedDocInfo {
    public long vid;
    public int type;
    public String name = "";
    public int page;
    public ShareDocSource source;

    public void reset() {
        vid = 0L;
        type = 0;
        name = "";
        page = 0;
        source = null;
    }
}
