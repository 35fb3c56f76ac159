package com.tencent.wework.msg.model;

/** A file message that came from a WeChat contact. */
public class WechatFileMessageItem extends FileMessageItem {
}
