package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.View;

import com.tencent.wework.msg.model.MessageItem;

import unnamed.DialogHelper2;

/** A card row: its menu is built by the row from its own entries, and it hears the event center's events. */
public abstract class MessageListCommonItemView<T extends MessageItem> extends MessageListBaseItemView<T>
        implements unnamed.MessageDelegate {
    public MessageListCommonItemView(Context context) {
        super(context);
    }

    public MessageListCommonItemView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a click on the card opens what it shows (onItemClick), once the click's review check passed. */
    public boolean supportsItemClick() {
        return false;
    }

    public boolean isCardMessage() {
        return false;
    }

    public void onItemClick() {
    }

    @Override
    public void onLoadingEnd() {
        if (supportsItemClick()) {
            onItemClick();
        }
    }

    public boolean isMenuEnabled() {
        return isMoreMenuEnabled();
    }

    public boolean isNotRevokeable() {
        return canDelete();
    }

    public boolean isRevokeableNow() {
        return canRevokeOwn();
    }

    /** The forward entry (101). */
    public void onRevokeClick() {
        onForwardClick();
    }

    public void onFavoriteClick() {
        favoriteMessage();
    }

    /** Adds the multi-select entry when the row's entries hold it (999). */
    public void addRecallMemberMenu(DialogHelper2.MenuBuilder menu, int[] moreOperationTypes) {
        if (com.google.common.primitives.Ints.contains(moreOperationTypes, 999) && canMultiSelect()) {
            menu.addItem(unnamed.DrawableRes.menu_multi_select, getMultiSelectString(), this::onMultiSelectClick);
        }
    }

    public boolean showFloatMenuDefault(View anchor, DialogHelper2.MenuBuilder menu) {
        return showMenu(anchor == null ? this : anchor, menu);
    }

    /** A row listens to no topic of its own (a row that registers handles its events). */
    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object obj) {
    }
}
