package com.tencent.wework.msg.views;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.model.MessageItem;

import unnamed.StringRes;

/** A message row whose text can be translated: its menu offers the translation and, once shown, hiding it. */
public abstract class MessageListCommonTranslateItemView<T extends MessageItem> extends MessageListBaseItemView<T> {
    public MessageListCommonTranslateItemView(Context context) {
        super(context);
    }

    /** The menu entry that hides a shown translation. */
    public static String getPopMenuHideString() {
        return WwUtil.getString(StringRes.hide_translation);
    }
}
