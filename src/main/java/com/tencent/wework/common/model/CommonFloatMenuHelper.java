package com.tencent.wework.common.model;

import android.view.View;
import android.widget.PopupWindow;

import com.tencent.wework.common.views.CommonFloatMenuView;
import com.tencent.wework.msg.api.MessageID;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Shows the float menu of a list screen above the view pressed. The screen's helper is the current one
 * ({@link #holder}); item views find it there.
 */
public class CommonFloatMenuHelper {
    public static final Holder holder = new Holder();

    private CommonFloatMenuView.Companion.OnItemClickListener onItemClickListener;
    private MessageID messageId;
    private PopupWindow popup;
    private CommonFloatMenuView menuView;

    /** Told when the menu closes. */
    public interface MenuListener {
        void onMenuDismiss();
    }

    /** The current helper, held weakly (the screen that made it current owns it). */
    public static class Holder {
        private WeakReference<CommonFloatMenuHelper> current = new WeakReference<>(null);

        public WeakReference<CommonFloatMenuHelper> getCurrent() {
            return current;
        }

        public void setCurrent(CommonFloatMenuHelper helper) {
            current = new WeakReference<>(helper);
        }
    }

    public void setOnItemClickListener(CommonFloatMenuView.Companion.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** The message the menu is for. */
    public void setMessageId(MessageID messageId) {
        this.messageId = messageId;
    }

    public MessageID getMessageId() {
        return messageId;
    }

    public CommonFloatMenuView getMenuView() {
        return menuView;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /** Shows the items above the anchor (yOffset px higher); a handled tap closes the menu. */
    public void show(View anchor, List<CommonFloatMenuView.Companion.MenuItem> items, int yOffset, final MenuListener listener) {
        dismiss();
        menuView = new CommonFloatMenuView(anchor.getContext());
        menuView.setItems(items);
        menuView.setOnItemClickListener(new CommonFloatMenuView.Companion.OnItemClickListener() {
            @Override
            public boolean onItemClick(int position, CommonFloatMenuView.Companion.MenuItem item) {
                boolean handled = onItemClickListener != null && onItemClickListener.onItemClick(position, item);
                if (handled) {
                    dismiss();
                }
                return handled;
            }
        });
        popup = new PopupWindow(menuView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onMenuDismiss();
                }
            }
        });
        popup.showAsDropDown(anchor, 0, -anchor.getHeight() - yOffset);
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }

    public CommonFloatMenuHelper() {
    }

    /** A menu shown over the screen whose content sits in [root]. */
    public CommonFloatMenuHelper(android.view.ViewGroup root) {
        this();
    }

    private int yOffset;

    /** A menu over [root], shown yOffset px higher than its anchor. */
    public CommonFloatMenuHelper(android.view.ViewGroup root, int yOffset) {
        this(root);
        this.yOffset = yOffset;
    }

    /** Told of a tap on an item of the menu; true closes the menu. */
    public interface OnMenuClickListener {
        boolean onMenuClick(int position, CommonFloatMenuView.Companion.MenuItem item);
    }

    public void setOnMenuClickListener(final OnMenuClickListener listener) {
        setOnItemClickListener(new CommonFloatMenuView.Companion.OnItemClickListener() {
            @Override
            public boolean onItemClick(int position, CommonFloatMenuView.Companion.MenuItem item) {
                return listener.onMenuClick(position, item);
            }
        });
    }

    /** Shows [tip] as the menu's one item over [anchor]. */
    public void show(View anchor, CharSequence tip) {
        CommonFloatMenuView.Companion.MenuItem item = new CommonFloatMenuView.Companion.MenuItem();
        item.setTitle(tip.toString());
        show(anchor, java.util.Collections.singletonList(item), yOffset, null);
    }

    /** Offers to copy [content], the text of [anchor], to the clipboard. */
    public void show(View anchor, String content) {
        CommonFloatMenuView.Companion.MenuItem copy = new CommonFloatMenuView.Companion.MenuItem();
        copy.setTitle("Copy");
        show(anchor, java.util.Collections.singletonList(copy), 0, null);
        menuView.setOnItemClickListener(new CommonFloatMenuView.Companion.OnItemClickListener() {
            @Override
            public boolean onItemClick(int position, CommonFloatMenuView.Companion.MenuItem item) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        anchor.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", content));
                dismiss();
                return true;
            }
        });
    }
}
