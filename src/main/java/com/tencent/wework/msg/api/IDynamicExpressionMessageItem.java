package com.tencent.wework.msg.api;

/** The message item of a sticker/expression message. */
public interface IDynamicExpressionMessageItem extends IMsgItem {
}
