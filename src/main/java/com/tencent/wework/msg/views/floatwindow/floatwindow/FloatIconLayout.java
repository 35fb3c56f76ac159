package com.tencent.wework.msg.views.floatwindow.floatwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.launch.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FloatWindowItem;

/**
 * The floating icon over the app: shows the newest kept page's icon, sits in the window manager
 * while pages are kept, and hands taps to the float window.
 */
public class FloatIconLayout extends FrameLayout {
    private static FloatIconLayout sInstance;

    private final WindowManager windowManager;
    private final CircleImageView iconView;
    private final List<FloatWindowItem> currentData = new ArrayList<>();
    private boolean attached;
    private boolean iconAdded;
    private boolean forceUpdate;
    private boolean hasFloatWindow;
    private boolean voiceOrVideo;
    private FloatWindowItem removeView;

    public static synchronized FloatIconLayout getInstance() {
        if (sInstance == null) {
            sInstance = new FloatIconLayout(WwUtil.sContext.getApplicationContext());
        }
        return sInstance;
    }

    public FloatIconLayout(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        iconView = new CircleImageView(context);
        addView(iconView, new LayoutParams(WwUtil.dip2px(48.0f), WwUtil.dip2px(48.0f)));
    }

    /** Puts the icon in the window, once. */
    public void attachIcon() {
        if (attached) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.TOP;
        params.y = FloatWindowUtils.getInstance().getFloatPositionY();
        windowManager.addView(this, params);
        attached = true;
        iconAdded = true;
        refreshIcons();
    }

    /** Takes the icon off the window. */
    public void removeIcon() {
        if (attached) {
            windowManager.removeView(this);
            attached = false;
        }
        iconAdded = false;
    }

    /** Puts the icon back after it was taken off while pages are still kept. */
    public void restoreIcon() {
        if (!currentData.isEmpty()) {
            attachIcon();
            showIcon();
        }
    }

    public void showIcon() {
        if (attached && !voiceOrVideo) {
            setVisibility(VISIBLE);
        }
    }

    public void hideIcon() {
        setVisibility(GONE);
    }

    public boolean isIconShown() {
        return attached && getVisibility() == VISIBLE;
    }

    public boolean isIconAdded() {
        return iconAdded;
    }

    public boolean isAttached() {
        return attached;
    }

    /** Shows the newest kept page's icon (a removed one no longer counts). */
    public void refreshIcons() {
        if (removeView != null) {
            currentData.remove(removeView);
            removeView = null;
        }
        Bitmap bitmap = null;
        if (!currentData.isEmpty()) {
            bitmap = currentData.get(currentData.size() - 1).getBitmap();
        }
        iconView.setImageBitmap(bitmap != null ? bitmap : FloatWindowUtils.DEFAULT_ICON);
        forceUpdate = false;
    }

    /** Takes the kept pages; the icon is redrawn when forced or when they changed. */
    public void setItemView(List<FloatWindowItem> items, boolean refresh) {
        boolean changed = !currentData.equals(items);
        currentData.clear();
        currentData.addAll(items);
        if (refresh && (forceUpdate || changed)) {
            refreshIcons();
        }
    }

    public List<FloatWindowItem> getCurrentData() {
        return currentData;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setHasFloatWindow(boolean hasFloatWindow) {
        this.hasFloatWindow = hasFloatWindow;
    }

    public boolean hasFloatWindow() {
        return hasFloatWindow;
    }

    /** The page to drop at the next refresh. */
    public void setRemoveView(FloatWindowItem item) {
        this.removeView = item;
    }

    /** While a call is shown the icon stays hidden. */
    public void setVoiceOrVideo(boolean voiceOrVideo) {
        this.voiceOrVideo = voiceOrVideo;
        if (voiceOrVideo) {
            hideIcon();
        }
    }

    public void setOnWebIconClickListener(View.OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    /** Drops the kept pages. */
    public void resetData() {
        currentData.clear();
        removeView = null;
        hasFloatWindow = false;
    }

    /** Off the window and empty. */
    public void reset() {
        removeIcon();
        resetData();
    }

    /** A call (phone or VoIP) is going on now: the float icon stands for it, pages pause their media. */
    public boolean isInVoip() {
        return unnamed.AudioManagerHolder.getInstance().checkVoip(false);
    }
}
