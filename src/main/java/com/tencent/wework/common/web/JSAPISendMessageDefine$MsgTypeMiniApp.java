package com.tencent.wework.common.web;

/** The mini-program card a web page asks to send to a conversation (JS-API sendMessage, type miniprogram). */
public class JSAPISendMessageDefine$MsgTypeMiniApp implements IJsonData {
    public String appid;
    public String page;
}
