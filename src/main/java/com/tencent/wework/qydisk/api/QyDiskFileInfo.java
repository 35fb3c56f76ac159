package com.tencent.wework.qydisk.api;

/** A picked disk file as a web page hears of it: its share link and its kind. */
public class QyDiskFileInfo {
    public String url;
    public int type;
}
