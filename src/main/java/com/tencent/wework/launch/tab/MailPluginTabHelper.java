package com.tencent.wework.launch.tab;

import stubs.engine.EngineStore;
import unnamed.ThreadUtil;
import unnamed.UnreadCountCallback;

/**
 * The mail tab of the main screen: its unread count (kept by the engine as setting "mail.plugin.unread", set when
 * the mail plugin reports it), and the corp's switches for the docked mail and the new mail tab.
 */
public final class MailPluginTabHelper {
    public static final MailPluginTabHelper INSTANCE = new MailPluginTabHelper();
    static final String KEY_UNREAD = "mail.plugin.unread";

    private MailPluginTabHelper() {
    }

    public void getUnreadCount(final UnreadCountCallback callback) {
        final int count = (int) EngineStore.get().getLong(KEY_UNREAD, 0);
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(count);
            }
        });
    }

    public void refreshUnreadCount(int count) {
        EngineStore.get().putSetting(KEY_UNREAD, String.valueOf(Math.max(0, count)));
    }

    public static void clearUnreadCount() {
        INSTANCE.refreshUnreadCount(0);
    }

    public static boolean isDisableDockMail() {
        return EngineStore.get().getBool("mail.dock.disabled", false);
    }

    public static boolean isNewMailTabOpen() {
        return EngineStore.get().getBool("mail.newTab.open", false);
    }
}
