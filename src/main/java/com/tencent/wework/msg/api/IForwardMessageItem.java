package com.tencent.wework.msg.api;

/** The message item of a forwarded chat record (ForwardMessageItem). */
public interface IForwardMessageItem extends IMsgItem {
}
