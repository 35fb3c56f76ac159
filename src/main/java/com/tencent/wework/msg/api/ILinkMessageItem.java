package com.tencent.wework.msg.api;

/** The message item of a link message (LinkMessageItem). */
public interface ILinkMessageItem extends IMsgItem {
}
