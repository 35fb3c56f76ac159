package com.tencent.wework.common.web;

/** The news (link) card a web page asks to send to a conversation (JS-API sendMessage, type news). */
public class JSAPISendMessageDefine$MsgTypeNews implements IJsonData {
    public String link;
}
