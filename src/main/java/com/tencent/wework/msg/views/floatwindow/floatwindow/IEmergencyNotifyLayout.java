package com.tencent.wework.msg.views.floatwindow.floatwindow;

import android.view.ViewOutlineProvider;

/** The urgent-notice banner the float window shows over the app (a view). */
public interface IEmergencyNotifyLayout {
    boolean isShowing();

    void show(int type, String foldName, String title, int duration);

    void update(int type, String foldName, String title, int duration);

    void dismiss();

    void onAppForeground();

    void onAppBackground();

    void setConversationItem(Object item);

    void setClipToOutline(boolean clip);

    void setOutlineProvider(ViewOutlineProvider provider);

    int getWidth();

    int getHeight();
}
