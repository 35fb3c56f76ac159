package com.tencent.wework.msg.views;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.model.MessageItem;

import unnamed.StringRes;

/** A message row whose text can be translated: its menu offers the translation and, once shown, hiding it. */
public abstract class MessageListCommonTranslateItemView<T extends MessageItem> extends MessageListCommonItemView<T> {
    public MessageListCommonTranslateItemView(Context context) {
        super(context);
    }

    /** The menu entry that hides a shown translation. */
    public static String getPopMenuHideString() {
        return WwUtil.getString(StringRes.hide_translation);
    }

    /** The menu code of the translation entry: hide (107) while a translation shows, else translate (106). */
    public int getTranslateOperationType() {
        return hasTranslation() ? 107 : 106;
    }

    /** The background of the translation under the text (none by default). */
    public int getTranslateViewBackground() {
        return 0;
    }

    /** A text can also be forwarded (101) and favourited (102). */
    @Override
    public int[] getMoreOperationTypes() {
        return com.google.common.primitives.Ints.concat(super.getMoreOperationTypes(), new int[]{101, 102});
    }

    /** A row listens to no topic of its own (a row that registers handles its events). */
    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object obj) {
    }
}
