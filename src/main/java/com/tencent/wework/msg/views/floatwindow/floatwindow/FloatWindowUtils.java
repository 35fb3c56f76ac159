/*
 * Manages web pages kept as floating entries: a list saved per user, a shared floating icon, a
 * card list shown in a full-screen overlay window, and an emergency notice view. Entries enter
 * through addFloatInfo, which caches the icon bitmap to disk, saves the list to SharedPreferences
 * as JSON and updates the shared FloatIconLayout; removeFloatInfo and a card's close button undo
 * these steps. A tap on the icon reaches onClick, which builds the card list with
 * showExpandedLayout, tints the system bars with the mask colour and hides the icon.
 * hideExpandedLayout, or a tap on a card, takes the list down again and writes the saved bar
 * colours back. One instance observes the process lifecycle to show or hide the icon as the app
 * enters or leaves the foreground, and the static FloatExpandItemLayout.isExpanded flag records
 * whether the card list is open.
 */
package com.tencent.wework.msg.views.floatwindow.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.launch.CircleImageView;
import com.tencent.weworklocal.foundation.model.pb.GraySwtichKeys;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityHolder;
import unnamed.CallChecker;
import unnamed.DialogHelper;
import unnamed.DimenIds;
import unnamed.DrawableIds;
import unnamed.ColorRes4;
import unnamed.DebugLog;
import unnamed.EmergencyService;
import unnamed.FileHasher;
import unnamed.FloatWindowItem;
import unnamed.LayoutIds2;
import unnamed.AccountManager3;
import unnamed.ResIds;
import unnamed.ServiceLocator;
import unnamed.StringIds;
import unnamed.StringChecks;
import unnamed.ThreadUtil;
import unnamed.ViewUtils;
import unnamed.WebFragmentManager;

public class FloatWindowUtils implements View.OnClickListener, LifecycleObserver {
    /**
     * Screen size is read once when the class loads, so these values do not follow a later
     * rotation; the slide animations and the left/right half tests below all use them.
     */
    public static final int SCREEN_WIDTH = WwUtil.getScreenWidth();
    public static final int SCREEN_HEIGHT = WwUtil.getScreenHeight();
    public static final Context APP_CONTEXT = WwUtil.sContext;
    /**
     * Fallback picture for cards whose entry has no bitmap, for example when its cached file could
     * not be opened on restore.
     */
    public static final Bitmap DEFAULT_ICON = BitmapFactory.decodeResource(APP_CONTEXT.getResources(), DrawableIds.default_float_icon);
    /**
     * Folder for cached entry icons; buildCachePath appends a hash of the url and ".png" to it.
     */
    public static final String CACHE_DIR = FileUtil.getFullPath("imagecache/floatwindow");

    /**
     * Global gate read by onClick; while false, taps on the floating icon do not open the card
     * list.
     */
    public static boolean sClickEnabled = true;
    public static boolean sFloatInfoRestored = false;

    /**
     * Distance back from the screen edge at which the right-side collapse starts: with a width of
     * 1080 and an offset of 60, slideOutToRight moves x from 1020 to 1080.
     */
    public static final int COLLAPSE_OFFSET = WwUtil.getDimensionPixelSize(DimenIds.float_item_collapse_offset);

    // View渐变动画，展开时 透明度 变化
    public static final PropertyValuesHolder FADE_IN = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
    // View渐变动画，折叠时 透明度 变化
    public static final PropertyValuesHolder FADE_OUT = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
    // 左侧弹出动画 的坐标 变化，初始移到屏幕左侧之外
    public static final PropertyValuesHolder slideInFromLeft = PropertyValuesHolder.ofFloat("x", -SCREEN_WIDTH, 0f);
    // View右侧弹出动画，横坐标从屏幕最右侧移到 10
    public static final PropertyValuesHolder slideInFromRight = PropertyValuesHolder.ofFloat("x", SCREEN_WIDTH, 10f);
    // 折叠时 与左侧弹出动画 相反
    public static final PropertyValuesHolder slideOutToLeft = PropertyValuesHolder.ofFloat("x", 0f, -SCREEN_WIDTH);
    // 折叠时向右侧移出屏幕
    public static final PropertyValuesHolder slideOutToRight = PropertyValuesHolder.ofFloat("x", SCREEN_WIDTH - COLLAPSE_OFFSET, SCREEN_WIDTH);

    /**
     * One set of window parameters shared by every addView of the card overlay; the static block
     * fills it in and nothing in this class changes it afterwards.
     */
    public static final WindowManager.LayoutParams OVERLAY_PARAMS = new WindowManager.LayoutParams();
    public static FloatWindowUtils sInstance;

    static {
        // Android O and later need TYPE_APPLICATION_OVERLAY for windows drawn over other apps,
        // older releases get the system-error type; either type needs the draw-over-apps
        // permission.
        OVERLAY_PARAMS.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        OVERLAY_PARAMS.format = 1;
        WindowManager.LayoutParams params = OVERLAY_PARAMS;
        // -1 is MATCH_PARENT, so the overlay covers the whole screen and its mask can catch a tap
        // anywhere.
        params.width = -1;
        params.height = -1;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        // The overlay never takes key focus, and NOT_TOUCH_MODAL lets touches outside its bounds
        // reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        sInstance = null;
    }

    /**
     * Entries kept now, in the order added; every change made here is written back with
     * saveFloatInfos so the list survives a restart.
     */
    public List<FloatWindowItem> floatInfos = new ArrayList<FloatWindowItem>(5);
    /**
     * Entries registered through addPendingInfo; they are kept apart from floatInfos and dropped
     * by url only in removeFloatInfo.
     */
    public List<FloatWindowItem> pendingInfos = new ArrayList<FloatWindowItem>(5);
    /**
     * Shared floating icon view; it keeps its own copy of the entries (getCurrentData), and that
     * copy is what showExpandedLayout draws.
     */
    public FloatIconLayout iconLayout = FloatIconLayout.getInstance();
    public final ActivityHolder activityHolder;
    public final WebFragmentManager webManager;
    public final AccountManager3 loginManager;
    public final CallChecker callChecker;
    public final EmergencyService emergencyService;
    public WindowManager windowManager;
    /**
     * Window whose bars are tinted while the card list is open and restored afterwards; set by
     * addFloatInfo and setWindow, cleared by onActivityDestroyed.
     */
    public Window currentWindow;
    /**
     * itemLayout, itemIcon, itemClose and itemTitle are scratch references reused while cards are
     * built, and end up pointing at the last card.
     */
    public RelativeLayout itemLayout;
    public CircleImageView itemIcon;
    public ImageView itemClose;
    public TextView itemTitle;
    /**
     * Card views keyed by their position in the last built list; FloatIconClickListener finds its
     * card here by that index.
     */
    public Map<Integer, RelativeLayout> itemViews = new HashMap<Integer, RelativeLayout>(5);
    /**
     * Mask view added to the window manager while the card list is open; set back to null when a
     * card opens a page, when a collapse finishes, or when the last entry is removed.
     */
    public FloatExpandItemLayout expandLayout = null;
    // 按钮展开，是否在屏幕右侧
    public boolean expandedRight = true;
    /**
     * Set when the list opens while the icon is added and shown, so hideExpandedLayout calls
     * restoreIcon once and then clears it.
     */
    public boolean restoreIconOnCollapse = false;
    public LinearLayout expandContainer = null;
    /**
     * Layout params last passed through ExpandOutlineProvider; kept as a field so the static
     * accessors can reach them.
     */
    public LinearLayout.LayoutParams containerParams;
    public FrameLayout rootLayout;
    public final int animDuration = 200;
    // 展开项布局，边角弧度
    public final int cornerRadius = WwUtil.getDimensionPixelSize(DimenIds.float_item_corner_radius);
    /**
     * Bar colours read from the window when the list expands, written back by restoreWindowColors.
     */
    public int statusBarColor, navigationBarColor;
    public Activity currentActivity;

    public ExpandOutlineProvider expandOutlineProvider = new ExpandOutlineProvider();

    public LayoutTransition layoutTransition = new LayoutTransition();

    /**
     * Reused buffer for getLocationOnScreen: index 0 is x, index 1 is y.
     */
    public int[] location = new int[2];

    public final int maskColor = WwUtil.getColor(ColorRes4.float_mask_color);

    /**
     * True between ON_START and ON_STOP of the process; refreshFloatIcon shows the icon only while
     * it is true.
     */
    public boolean started = false;

    /**
     * Last overlay-permission dialog; a new one is shown only when none is on screen, so repeated
     * calls do not stack dialogs.
     */
    public CustomDialog permissionDialog = null;

    public RoundOutlineProvider roundOutlineProvider = new RoundOutlineProvider();

    /**
     * Message 1 shows the icon and makes this object its click listener, and is sent by
     * restoreFloatInfos; message 2 only attaches the icon.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showFloatIcons();
                    bindIconClickListener();
                    break;
                case 2:
                    FloatWindowUtils.getIconLayout(FloatWindowUtils.this).attachIcon();
                    break;
            }
        }
    };

    public IEmergencyNotifyLayout emergencyLayout;

    /**
     * Fetches its collaborators from ServiceLocator once and keeps them for the life of the
     * instance; the WindowManager comes from the application context, not from an activity.
     */
    public FloatWindowUtils() {
        ServiceLocator services = ServiceLocator.INSTANCE;
        this.activityHolder = services.getActivityHolder();
        this.webManager = services.getWebFragmentManager();
        loginManager = services.getLoginManager();
        callChecker = services.getCallChecker();
        emergencyService = services.getEmergencyService();

        emergencyLayout = emergencyService.getEmergencyNotifyLayout();
        // 获取Service
        WindowManager windowManager = (WindowManager) WwUtil.sContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.windowManager = windowManager;
    }

    /**
     * Creates the shared instance lazily under a class lock, testing null again inside the lock so
     * two racing callers cannot both construct one; the new instance is registered with the
     * process lifecycle at creation, so onStart and onStop follow the app as a whole.
     */
    public static FloatWindowUtils getInstance() {
        if (sInstance == null) {
            synchronized (FloatWindowUtils.class) {
                if (sInstance == null) {
                    sInstance = new FloatWindowUtils();
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(sInstance);
                }
            }
        }
        return sInstance;
    }

    /**
     * Clips each card so that only the corners facing the middle of the screen are rounded: the
     * outline rect runs cornerRadius past the edge next to the screen side, so the rounded corners
     * there fall outside the view and show square.
     */
    public class ExpandOutlineProvider extends ViewOutlineProvider {

        @Override
        public void getOutline(View view, Outline outline) {
            // For right-side cards the margins are reset here too, on the card's own layout
            // params, which are first stored in containerParams and then applied again.
            if (isExpandedRight(FloatWindowUtils.this)) {
                FloatWindowUtils.setContainerParams(FloatWindowUtils.this, ((LinearLayout.LayoutParams) view.getLayoutParams()));
                FloatWindowUtils.getContainerParams(FloatWindowUtils.this).setMargins(WwUtil.dip2px(3.0f), WwUtil.getDimensionPixelSize(DimenIds.float_item_margin_top), 0, WwUtil.getDimensionPixelSize(DimenIds.float_item_spacing));
                view.setLayoutParams(FloatWindowUtils.getContainerParams(FloatWindowUtils.this));
                // The rect starts 1dp left of the view and ends cornerRadius past its right edge:
                // with 1dp = 3px, a 400px card and radius 24 it spans -3..424, so only the left
                // corners look round.
                outline.setRoundRect(WwUtil.dip2px(-1.0f), 0, view.getWidth() + FloatWindowUtils.getCornerRadius(FloatWindowUtils.this), view.getHeight(), FloatWindowUtils.getCornerRadius(FloatWindowUtils.this));
            } else {
                // Mirror case: a 400px card with radius 24 gets -24..400, hiding the left corners
                // and rounding the right ones.
                outline.setRoundRect(-FloatWindowUtils.getCornerRadius(FloatWindowUtils.this), 0, view.getWidth(), view.getHeight(), FloatWindowUtils.getCornerRadius(FloatWindowUtils.this));
            }
        }
    }

    /**
     * Rounds the emergency notice with the float_item_spacing dimension as radius, sized from the
     * emergency layout; showEmergencyNotify installs it on that same layout.
     */
    public class RoundOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, getEmergencyLayout(FloatWindowUtils.this).getWidth(), FloatWindowUtils.getEmergencyLayout(FloatWindowUtils.this).getHeight(), WwUtil.getDimensionPixelSize(DimenIds.float_item_spacing));
        }
    }

    /**
     * All five tests must pass: the gray switch is on, the profile is logged in and past its
     * gesture password, and currentActivity is neither a VoIP call screen nor a
     * BaseContentActivity. For a null currentActivity the instanceof test is false, so it does not
     * block.
     */
    public boolean canShowFloatWindow() {
        return GraySwtichKeys.getGetInfoFromFloatingWindowVal()
                && this.loginManager.isCurrentProfileLogin()
                && this.loginManager.isGesturePwdPassed_GesturePasswordManager()
                && !this.callChecker.isVoipCallActivity(currentActivity)
                && !(currentActivity instanceof BaseContentActivity);
    }

    /**
     * Clears memory and views only: the icon goes, floatInfos and the icon layout's data are
     * emptied and the emergency notice is dismissed, but the list saved in SharedPreferences is
     * not touched.
     */
    public void clearFloatWindow() {
        this.iconLayout.setVoiceOrVideo(false);
        this.iconLayout.removeIcon();
        this.floatInfos.clear();
        this.iconLayout.resetData();
        dismissEmergencyNotify();
    }

    public boolean isOverlayAllowed(Activity activity) {
        return WwUtil.canDrawOverlays(activity);
    }

    /**
     * Does nothing for a null activity or while an earlier dialog is still showing. From Android M
     * the confirm button opens the system screen for granting this package the overlay permission,
     * and a failure to start it is swallowed; older releases show only an alert.
     */
    public void showOverlayPermissionDialog(Activity activity, String title) {
        if (activity != null) {
            if (permissionDialog == null || (permissionDialog != null && !permissionDialog.isShowing()))
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    permissionDialog = DialogHelper.showConfirmDialog(activity, null, WwUtil.formatString(StringIds.overlay_permission_tip, title), WwUtil.getString(StringIds.overlay_permission_go_setting), WwUtil.getString(StringIds.overlay_permission_cancel), new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                try {
                                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + WwUtil.sPackageName)));
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                else
                    permissionDialog = DialogHelper.showAlertDialog(activity, null, WwUtil.formatString(StringIds.overlay_permission_tip, title), WwUtil.getString(StringIds.overlay_permission_ok), null);
        }
    }

    /**
     * One listener per card, set on both the card and its close button; index must equal the
     * card's key in itemViews, and url, itemId and itemType describe the entry to close or open.
     */
    public class FloatIconClickListener implements View.OnClickListener {
        public int index;
        public String url;
        public long itemId;
        public int itemType;

        public FloatIconClickListener(int index, String url, long itemId, int itemType) {
            this.index = index;
            this.url = url;
            this.itemId = itemId;
            this.itemType = itemType;
        }

        @Override
        public void onClick(View view) {
            // Only the close button is an ImageView here; a tap on the card body, a
            // RelativeLayout, goes to the else branch and opens the page.
            if (view instanceof ImageView) {
                RelativeLayout itemLayout = itemViews.get(index);

                // Slides the card off toward the side the list is on over 500ms, starting from its
                // current translation.
                ObjectAnimator animator = ObjectAnimator.ofFloat(
                        itemLayout,
                        "translationX",
                        itemLayout.getTranslationX(),
                        isExpandedRight(FloatWindowUtils.this) ? SCREEN_WIDTH : -SCREEN_WIDTH
                );
                animator.setDuration(500);

                animator.addListener(new Animator.AnimatorListener() {
                    // Runs after the entry has already left floatInfos in the lines below
                    // animator.start, so the size test and the save here see the list without it.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 将当前项从容器中移除
                        getExpandContainer(FloatWindowUtils.this).removeView(itemLayout);

                        // 如果容器中没有更多项，则移除整个容器
                        if (getExpandContainer(FloatWindowUtils.this).getChildCount() <= 0) {
                            // 恢复状态栏颜色和导航栏颜色
                            restoreWindowColorsOf(FloatWindowUtils.this);
                            // 标记展开列表已经关闭
                            FloatExpandItemLayout.isExpanded = false;
                            // 移除顶部浮动容器
                            try {
                                // 从窗口管理器中移除浮动容器
                                getWindowManager(FloatWindowUtils.this).removeView(getExpandLayout(FloatWindowUtils.this));
                                // The icon is restored only while it is still added; if removing
                                // the overlay throws, the restore is skipped as well.
                                if (getIconLayout(FloatWindowUtils.this).isIconAdded()) {
                                    // 恢复浮动图标
                                    getIconLayout(FloatWindowUtils.this).restoreIcon();
                                }
                            } catch (Throwable e) {
                            }
                            getIconLayout(FloatWindowUtils.this).setHasFloatWindow(false);
                        }

                        // With no entries left the icon goes away; otherwise it is redrawn without
                        // the closed entry.
                        if (getFloatInfos(FloatWindowUtils.this).size() <= 0) {
                            getIconLayout(FloatWindowUtils.this).removeIcon();
                        } else {
                            getIconLayout(FloatWindowUtils.this).refreshIcons();
                        }
                        // 删除地址对应的WebFragment
                        getWebManager(FloatWindowUtils.this).removeWebFragment_JsWebFragmentManager(url, true);
                        // 保存浮窗列表
                        saveFloatInfos(getAppContext(), new ArrayList<>(getFloatInfos(FloatWindowUtils.this)));
                        // 删除本地缓存图片
                        deleteFileAsync(getCachePath(FloatWindowUtils.this, url));
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // 空实现
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        // 空实现
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        // 空实现
                    }
                });
                animator.start();

                // 删除浮动信息，以及更新icon布局
                FloatWindowItem item = findFloatInfo(url);
                // These run at once, before the animation ends, so the icon layout is told of the
                // removal first. findFloatInfo returns null for an unknown url, and remove(null)
                // then takes nothing out.
                getIconLayout(FloatWindowUtils.this).setForceUpdate(true);
                getIconLayout(FloatWindowUtils.this).setRemoveView(item);
                getFloatInfos(FloatWindowUtils.this).remove(item);

            } else {
                // Opening a page: bar colours come back first, the web activity starts with the
                // application context, and the overlay is removed and forgotten; isExpanded is
                // cleared so a later hideExpandedLayout does nothing.
                restoreWindowColorsOf(FloatWindowUtils.this);
                getWebManager(FloatWindowUtils.this).startWebActivityForFloatWindow_JsWebActivity(itemId, itemType, url, getAppContext());
                getWindowManager(FloatWindowUtils.this).removeView(getExpandLayout(FloatWindowUtils.this));
                setExpandLayout(FloatWindowUtils.this, null);
                FloatExpandItemLayout.isExpanded = false;
            }
        }
    }

    /**
     * Relies on showExpandedLayout having saved statusBarColor and navigationBarColor first;
     * before any expand both fields hold 0.
     */
    public final void restoreWindowColors() {
        this.currentWindow.setStatusBarColor(statusBarColor);
        this.currentWindow.setNavigationBarColor(navigationBarColor);
    }

    /**
     * Rebuilds entries from SharedPreferences; loadFirstRunInfos runs it on a background thread.
     * Each icon is decoded from its cached file, and a file that cannot be opened is skipped, so
     * that card later falls back to DEFAULT_ICON. The icon is shown through the handler only when
     * the gesture password is already passed; any failure is logged.
     */
    private void restoreFloatInfos() {
        try {
            List<FloatWindowItem> savedInfos = loadFloatInfos(APP_CONTEXT);
            if (savedInfos != null && savedInfos.size() > 0) {
                for (FloatWindowItem item : savedInfos) {
                    try (FileInputStream in = new FileInputStream(item.getIconPath())) {
                        item.setBitmap(BitmapFactory.decodeStream(in));
                    } catch (IOException ignored) { }
                }
                // setFloatInfos and showFloatInfos each leave floatInfos holding the saved
                // entries; the second also hands a copy to the icon layout.
                setHasFloatWindow2(true);
                setFloatInfos(savedInfos);
                showFloatInfos(savedInfos);
                if (loginManager.isGesturePwdPassed_GesturePasswordManager()) {
                    handler.sendEmptyMessage(1);
                }
            }
        } catch (Exception e) {
            DebugLog.log(3, "FloatWindowUtils", "setFirstRunFloatInfo failed", e);
        }
    }

    // 添加记录
    public void addFloatInfo(Fragment userfragment, FloatWindowItem floatPetalViewInfo, Window window) {
        // An entry without a url is only logged. Otherwise the bitmap is written in the background
        // while iconPath is set at once to the target path, so the path can be saved before the
        // file exists. The list is appended without looking for an entry with the same url, saved
        // as a snapshot copy, and the icon is refreshed or, if not attached yet, attached.
        String url = floatPetalViewInfo.getUrl();
        if (TextUtils.isEmpty(url))
            DebugLog.error("FloatWindowUtils", "stepShowFloatIconLayout url is empty");
        else {
            // 缓存图片
            this.currentWindow = window;
            cacheIcon(url, floatPetalViewInfo.getBitmap());
            floatPetalViewInfo.setIconPath(buildCachePath(url));
            webManager.saveWebFragment_JsWebFragmentManager(url, userfragment);
            floatInfos.add(floatPetalViewInfo);
            iconLayout.setForceUpdate(true);
            iconLayout.setItemView(floatInfos, true);
            saveFloatInfos(APP_CONTEXT, new ArrayList<>(floatInfos));
            webManager.setWindow_JsWebFragmentManager(window);
            if (iconLayout.isAttached()) {
                iconLayout.refreshIcons();
            } else {
                iconLayout.setHasFloatWindow(true);
                iconLayout.attachIcon();
            }
            // Makes this object the icon's click handler, so a tap reaches onClick and opens the
            // card list.
            iconLayout.setOnWebIconClickListener(FloatWindowUtils.this);
        }
    }

    public FloatWindowItem createFloatInfo(String url, String title, Bitmap bitmap, long itemId, long itemType, int type) {
        return new FloatWindowItem(url, title, bitmap, itemId, itemType, type);
    }

    // 添加待处理列表
    public void addPendingInfo(FloatWindowItem floatPetalViewInfo) {
        pendingInfos.add(floatPetalViewInfo);
    }

    // 收起浮窗列表
    public void hideExpandedLayout() {
        // Only acts while the static isExpanded flag is set. The flag, the icon and the bar
        // colours are reset at once, while the overlay itself is removed 100ms later, when the
        // slide-out ends.
        if (FloatExpandItemLayout.isExpanded) {
            // Cards leave toward the side they came in from, sliding and fading together with
            // FADE_OUT.
            PropertyValuesHolder slideOut = expandedRight ? slideOutToRight : slideOutToLeft;

            // The first child of the expand layout is the item container
            final FloatExpandItemLayout collapsing = expandLayout;
            // The overlay's first child is the card container built by showExpandedLayout;
            // collapsing holds the overlay open now, so the end callback removes that one and
            // clears the field only if no newer overlay replaced it meanwhile.
            View content = expandLayout != null ? expandLayout.getChildAt(0) : null;
            if (content != null) {
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(content, slideOut, FADE_OUT).setDuration(100);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // WindowManager.removeView throws when the view is no longer attached;
                            // that case is ignored.
                            getWindowManager(FloatWindowUtils.this).removeView(collapsing);
                            if (getExpandLayout(FloatWindowUtils.this) == collapsing) {
                                setExpandLayout(FloatWindowUtils.this, null);
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                });
                animator.start();
            }

            expandLayout.setRemoved(true);
            FloatExpandItemLayout.isExpanded = false;

            this.iconLayout.showIcon();
            // restoreIconOnCollapse is one-shot: it is cleared after use, so the next collapse
            // restores only if a new expand set it again.
            if (restoreIconOnCollapse && this.iconLayout.isIconAdded()) {
                this.iconLayout.restoreIcon();
                restoreIconOnCollapse = false;
            }
            restoreWindowColors();
        }
    }

    // 展开浮窗列表
    public void showExpandedLayout(Window window) {
        // The bar colours are read before the mask tint is applied, so restoreWindowColors later
        // writes back the colours from before the expand.
        setupLayoutTransition();
        int layoutResId;

        statusBarColor = window.getStatusBarColor();
        navigationBarColor = window.getNavigationBarColor();

        // 浮窗图标 在左 or 右
        iconLayout.getLocationOnScreen(location);
        // The icon's screen x picks the side: with a width of 1080, x = 700 gives 700 > 540, so
        // cards use the right-hand layout and slide in from the right.
        expandedRight = location[0] > SCREEN_WIDTH / 2;

        // 卡片UI、位置、动画等等
        layoutResId = expandedRight ? LayoutIds2.float_expand_item_right : LayoutIds2.float_expand_item_left;

        this.webManager.setWindow_JsWebFragmentManager(window);

        // The colours, the side and the web window are already recorded even when the method stops
        // here or the decor view is not a FrameLayout.
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        // Only a FrameLayout decor view gets the list; rootLayout takes the layout transition, so
        // children added to or removed from it fade.
        if (decorView instanceof FrameLayout) {
            rootLayout = (FrameLayout) decorView;

            // 创建Layout对象
            this.expandLayout = new FloatExpandItemLayout(APP_CONTEXT);
            {
                // 修正子Layout的位置
                this.expandLayout.setFloatLayoutPositionY(location[1]);
                this.expandLayout.setFloatLayoutPositionX(location[0]);

                // 宽高
                this.expandLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                // 背景颜色
                this.expandLayout.setBackgroundColor(maskColor);
                // 设置点击事件
                this.expandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideExpandedLayout();
                    }
                });
            }

            // 展开容器，卡片node
            this.expandContainer = new LinearLayout(APP_CONTEXT);
            {
                // 宽高
                this.expandContainer.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                // 排列方向
                this.expandContainer.setOrientation(LinearLayout.VERTICAL);
            }


            // Cards come from the icon layout's current data, not from floatInfos; each card's
            // position i is both its key in itemViews and its listener's index.
            List<FloatWindowItem> currentData = this.iconLayout.getCurrentData();
            PropertyValuesHolder slideIn = expandedRight ? slideInFromRight : slideInFromLeft;
            int i = 0;
            for (int size = currentData.size(); i < size; i++) {
                FloatWindowItem floatPetalViewInfo = currentData.get(i);

                // Inflated against the container for its layout params but not attached, so the
                // addView below attaches it.
                this.itemLayout = (RelativeLayout) LayoutInflater.from(APP_CONTEXT).inflate(layoutResId, this.expandContainer, false);

                // Elevation together with the outline provider gives each card a shadow and a clip
                // shaped like the outline rect.
                ViewUtils.applyElevation(this.itemLayout, 8.0f);
                this.itemLayout.setClipToOutline(true);
                this.itemLayout.setOutlineProvider(this.expandOutlineProvider);

                this.itemIcon = this.itemLayout.findViewById(ResIds.float_item_icon);
                this.itemTitle = this.itemLayout.findViewById(ResIds.float_item_title);
                this.itemClose = this.itemLayout.findViewById(ResIds.float_item_close);
                // 展开项缩略名字，图标
                this.itemIcon.setImageBitmap(floatPetalViewInfo.getBitmap() == null ? DEFAULT_ICON : floatPetalViewInfo.getBitmap());
                this.itemTitle.setText(floatPetalViewInfo.getTitle());

                this.itemViews.put(i, this.itemLayout);
                FloatIconClickListener floatIconClickListener = new FloatIconClickListener(i, floatPetalViewInfo.getUrl(), floatPetalViewInfo.getItemId(), floatPetalViewInfo.getItemType());
                this.itemLayout.setOnClickListener(floatIconClickListener);
                // The same listener on card and close button; its onClick tells them apart by the
                // view's type.
                this.itemClose.setOnClickListener(floatIconClickListener);
                // view偏移动画
                ObjectAnimator.ofPropertyValuesHolder(this.itemLayout, slideIn).setDuration((i * 20) + 200).start();
                // The slide-in just started lasts 20ms more per card: cards 0, 1 and 3 take 200,
                // 220 and 260ms, so lower cards arrive later.
                this.expandContainer.addView(this.itemLayout);
            }

            this.expandLayout.addView(this.expandContainer);
            this.rootLayout.setLayoutTransition(this.layoutTransition);
            // 创建透明度动画
            ObjectAnimator.ofPropertyValuesHolder(this.expandLayout, FADE_IN).setDuration(200L).start();
            // 添加view（将展开的列表显示在最前端）

            this.windowManager.addView(this.expandLayout, OVERLAY_PARAMS);
            // Both bars take the mask colour so the screen looks evenly dimmed; this writes to
            // currentWindow, while the colours restored later were read from the window argument.
            this.currentWindow.setStatusBarColor(maskColor);
            this.currentWindow.setNavigationBarColor(maskColor);
            WwUtil.adaptToSystemBars(this.expandLayout);
            if (this.iconLayout.isIconAdded() && this.iconLayout.isIconShown()) {
                this.restoreIconOnCollapse = true;
            }
        }
    }

    /**
     * Any button of the guide dialog opens the card list on currentWindow and hides the icon; the
     * which argument is not checked.
     */
    public void showFloatPermissionGuide(Activity activity) {
        DialogHelper.showConfirmDialog(activity, null, WwUtil.getString(StringIds.float_permission_guide_message), WwUtil.getString(StringIds.float_permission_guide_confirm), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showExpandedLayout(getWindow(FloatWindowUtils.this));
                getIconLayout(FloatWindowUtils.this).hideIcon();
            }
        });
    }

    /**
     * The animators get a null target because LayoutTransition sets each animated view as target
     * itself; calling this again replaces the earlier animators on the same transition.
     */
    public final void setupLayoutTransition() {
        ObjectAnimator disappearing = ObjectAnimator.ofFloat(null, "alpha", 1.0f, 0.0f);
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, disappearing);
        ObjectAnimator appearing = ObjectAnimator.ofFloat(null, "alpha", 0.0f, 1.0f);
        layoutTransition.setAnimator(LayoutTransition.APPEARING, appearing);
        layoutTransition.setDuration(200L);
    }

    public static boolean isPortrait() {
        return APP_CONTEXT.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The boolean result of delete is ignored, so a missing file or a failed delete passes
     * silently.
     */
    public static void deleteFile(String cachePath) {
        new File(cachePath).delete();
    }

    /**
     * The delete runs off the calling thread.
     */
    public void deleteFileAsync(String cachePath) {
        ThreadUtil.runInBackground(() -> deleteFile(cachePath));
    }

    /**
     * The same url always gives the same file: a hash of its bytes in the default charset plus
     * ".png". A null or empty url hashes the empty byte array, so all such urls share one path.
     */
    public final String buildCachePath(String url) {
        return CACHE_DIR + FileHasher.hash((TextUtils.isEmpty(url) ? "" : url).getBytes()) + ".png";
    }

    /**
     * Preferences are per account: with vid 123 and corp id 456 the file is
     * float_web_info_123_456, so users on one device keep separate lists and icon positions.
     */
    public static String getSpName() {
        return "float_web_info_" + getUserKey();
    }

    public static String getUserKey() {
        ServiceLocator services = ServiceLocator.INSTANCE;
        return services.getLoginManager().getVid() + "_" + services.getLoginManager().getCorpId();
    }

    /**
     * Writes the bitmap as PNG, where the quality argument has no effect, creating folder and file
     * if needed. An IOException closes the stream and returns quietly, possibly leaving a partial
     * file; any other throwable closes it and is rethrown.
     */
    private void saveBitmap(String url, Bitmap bitmap) {
        File file = new File(CACHE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        File cacheFile = new File(buildCachePath(url));
        FileOutputStream fileOutputStream = null;
        try {
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            fileOutputStream = new FileOutputStream(cacheFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException ignored) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored2) {
                }
            }
            return;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored3) {
                }
            }
            throw th;
        }
        try {
            fileOutputStream.close();
        } catch (IOException ignored) {
        }
    }

    public void setHasFloatWindow2(boolean hasFloatWindow) {
        this.iconLayout.setHasFloatWindow(hasFloatWindow);
    }

    /**
     * The static accessors from here to getAppContext give inner classes and listeners an
     * instance's fields or helpers through an explicit argument and add no logic.
     */
    public static int getCornerRadius(FloatWindowUtils floatWindowUtils) {
        return floatWindowUtils.cornerRadius;
    }

    public static FloatExpandItemLayout getExpandLayout(FloatWindowUtils floatWindowUtils) {
        return floatWindowUtils.expandLayout;
    }

    public static void setExpandLayout(FloatWindowUtils floatWindowUtils, FloatExpandItemLayout floatWindowPetalLayout) {
        floatWindowUtils.expandLayout = floatWindowPetalLayout;
    }

    public static Map getItemViews(FloatWindowUtils floatWindowUtils) {
        return floatWindowUtils.itemViews;
    }

    public static boolean isExpandedRight(FloatWindowUtils floatWindowUtils) {
        return floatWindowUtils.expandedRight;
    }

    public static LinearLayout getExpandContainer(FloatWindowUtils floatWindowUtils) {
        return floatWindowUtils.expandContainer;
    }

    public static LinearLayout.LayoutParams getContainerParams(FloatWindowUtils floatWindowUtils){
        return floatWindowUtils.containerParams;
    }

    public static void setContainerParams(FloatWindowUtils floatWindowUtils, LinearLayout.LayoutParams layoutParams) {
        floatWindowUtils.containerParams = layoutParams;
    }

    public static IEmergencyNotifyLayout getEmergencyLayout(FloatWindowUtils floatWindowUtils) {
        return floatWindowUtils.emergencyLayout;
    }

    public static FloatIconLayout getIconLayout(FloatWindowUtils floatWindowUtils) {
        return floatWindowUtils.iconLayout;
    }

    public static List getFloatInfos(FloatWindowUtils floatWindowUtils) {
        return floatWindowUtils.floatInfos;
    }

    public static Window getWindow(FloatWindowUtils floatWindowUtils) {
        return floatWindowUtils.currentWindow;
    }

    public static WindowManager getWindowManager(FloatWindowUtils floatWindowUtils) {
        return floatWindowUtils.windowManager;
    }

    public static WebFragmentManager getWebManager(FloatWindowUtils floatWindowUtils) {
        return floatWindowUtils.webManager;
    }

    public static String getCachePath(FloatWindowUtils floatWindowUtils, String url) {
        return floatWindowUtils.buildCachePath(url);
    }

    public static void restoreWindowColorsOf(FloatWindowUtils floatWindowUtils) {
        floatWindowUtils.restoreWindowColors();
    }

    public static Context getAppContext() {
        return APP_CONTEXT;
    }

    public void showFloatIcons() {
        this.iconLayout.attachIcon();
    }

    public void hideFloatIcons() {
        this.iconLayout.hideIcon();
    }

    public void refreshIconLayout() {
        this.iconLayout.refreshIcons();
    }

    /**
     * A null or empty url gives null without scanning; otherwise the first entry whose url equals
     * it, or null.
     */
    public FloatWindowItem findPendingInfo(String url) {
        if (StringChecks.isEmpty(url)) {
            return null;
        }
        for (FloatWindowItem floatPetalViewInfo : pendingInfos) {
            if (url.equals(floatPetalViewInfo.getUrl())) {
                return floatPetalViewInfo;
            }
        }
        return null;
    }

    /**
     * Same as findPendingInfo but over floatInfos, and a miss is logged as a warning.
     */
    public FloatWindowItem findFloatInfo(String url) {
        if (StringChecks.isEmpty(url)) {
            return null;
        }
        for (FloatWindowItem floatPetalViewInfo : floatInfos) {
            if (url.equals(floatPetalViewInfo.getUrl())) {
                return floatPetalViewInfo;
            }
        }
        DebugLog.warn("FloatWindowUtils", "floatPetalViewInfo 信息为空" + url);
        return null;
    }

    /**
     * Reads the JSON list from the per-user preferences; when nothing was saved the string is null
     * and Gson returns null, which restoreFloatInfos checks for.
     */
    public List<FloatWindowItem> loadFloatInfos(Context context) {
        String json = context.getSharedPreferences(getSpName(), Context.MODE_PRIVATE).getString("float_web_info_name", null);
        Type type = new TypeToken<List<FloatWindowItem>>() { }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Replaces the whole stored list each time; apply updates the in-memory preferences at once
     * and writes to disk in the background.
     */
    public void saveFloatInfos(Context context, List<FloatWindowItem> list) {
        SharedPreferences.Editor edit = context.getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit();
        edit.putString("float_web_info_name", new Gson().toJson(list));
        edit.apply();
    }

    /**
     * Shallow copy: callers may change the list freely, but the entries are the same objects.
     */
    public List<FloatWindowItem> getFloatInfoCopy() {
        ArrayList copy = new ArrayList(this.floatInfos);
        return copy;
    }

    public void resetIconLayout() {
        this.iconLayout.reset();
    }

    /**
     * A saved point whose y is 0 counts as no position: {x: 900, y: 0} gives null, so callers fall
     * back to their defaults.
     */
    public static Point getLastPosition() {
        Point point = null;
        String string = APP_CONTEXT.getSharedPreferences(getSpName(), Context.MODE_PRIVATE).getString("float_last_pos", null);
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Type type = new TypeToken<Point>() {
        }.getType();
        Point savedPoint = (Point) new Gson().fromJson(string, type);
        return savedPoint.y != 0 ? savedPoint : point;
    }

    public void saveLastPosition(Point point) {
        SharedPreferences.Editor edit = APP_CONTEXT.getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit();
        edit.putString("float_last_pos", new Gson().toJson(point));
        edit.apply();
    }

    /**
     * Installs a new list holding the same entries, replacing the reference; the icon layout is
     * not told.
     */
    public void setFloatInfos(List<FloatWindowItem>list){
        List<FloatWindowItem> floatPetalViewInfos = new ArrayList<>();
        for (FloatWindowItem petalViewInfo : list) {
            floatPetalViewInfos.add(petalViewInfo);
        }
        this.floatInfos = floatPetalViewInfos;
    }

    /**
     * floatInfos is filled in place with clear and addAll, while the icon layout gets a separate
     * list, so later edits to floatInfos do not change which entries the icon layout holds.
     */
    public void showFloatInfos(List<FloatWindowItem> list) {
        List<FloatWindowItem> petalViewInfos = new ArrayList<>();
        for (FloatWindowItem petalViewInfo : list) {
            petalViewInfos.add(petalViewInfo);
        }

        this.floatInfos.clear();
        this.floatInfos.addAll(list);
        this.iconLayout.setItemView(petalViewInfos, false);
    }

    /**
     * Restores saved entries only while nothing is shown: an attached icon or any current data
     * skips it.
     */
    public void loadFirstRunInfos() {
        if (this.iconLayout.isAttached() || this.iconLayout.getCurrentData().size() > 0) {
            return;
        }
        ThreadUtil.runInBackground(() -> restoreFloatInfos());
    }


    /**
     * Ignored for an empty url or a null bitmap; otherwise the PNG write runs in the background,
     * so the file may not exist yet when this returns.
     */
    public final void cacheIcon(String url, Bitmap bitmap) {
        if (TextUtils.isEmpty(url) || bitmap == null) {
            return;
        }
        ThreadUtil.runInBackground(() -> saveBitmap(url, bitmap));
    }


    /**
     * Icon tap: when sClickEnabled is true, the list expands on currentWindow and then the icon
     * hides.
     */
    @Override
    public void onClick(View view) {
        if (sClickEnabled) {
            showExpandedLayout(this.currentWindow);
            this.iconLayout.hideIcon();
        }
    }

    /**
     * Process ON_START: the icon is shown again only once WwUtil is initialized, the top activity
     * is not a VoIP call screen and the profile is logged in past its gesture password; a showing
     * emergency notice is told the app is in front.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        started = true;
        Activity topActivity = activityHolder.getTopActivity();
        if (WwUtil.sInitialized && !callChecker.isVoipCallActivity(topActivity) && loginManager.isCurrentProfileLogin() && loginManager.isGesturePwdPassed_GesturePasswordManager()) {
            refreshFloatIcon();
        }
        if (emergencyLayout.isShowing())
            emergencyLayout.onAppForeground();
    }

    public void refreshFloatIcon() {
        if (started) {
            this.iconLayout.showIcon();
        }
    }

    /**
     * started is cleared first, so refreshFloatIcon cannot show the icon again while the app is in
     * the background; the open list collapses and the icon hides.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        started = false;
        hideExpandedLayout();
        hideFloatIcons();
        if (emergencyLayout.isShowing())
            emergencyLayout.onAppBackground();
    }

    /**
     * Removes one entry and deletes its cached icon in the background; when none remain, the
     * overlay, icon and icon data are taken down as well. The pending entry and web fragment for
     * url are dropped and the list is saved in every case, even when url matched nothing.
     */
    public void removeFloatInfo(String url) {
        FloatWindowItem floatPetalViewInfo = findFloatInfo(url);
        if (floatPetalViewInfo != null) {
            this.iconLayout.setForceUpdate(true);
            this.iconLayout.setRemoveView(floatPetalViewInfo);
            this.floatInfos.remove(floatPetalViewInfo);
            this.iconLayout.refreshIcons();
            deleteFileAsync(floatPetalViewInfo.getIconPath());
        }
        // Also runs when url matched nothing but the list was already empty.
        if (this.floatInfos.size() <= 0) {
            FloatExpandItemLayout.isExpanded = false;
            if (this.expandLayout != null) {
                try {
                    this.windowManager.removeView(this.expandLayout);
                } catch (Exception e) {
                    // ignore
                }
                this.expandLayout = null;
            }
            this.iconLayout.removeIcon();
            this.floatInfos.clear();
            this.iconLayout.resetData();
        }

        // findPendingInfo returns null on a miss, and remove(null) then takes nothing out.
        this.pendingInfos.remove(findPendingInfo(url));
        this.webManager.removeWebFragment_JsWebFragmentManager(url, false);
        saveFloatInfos(APP_CONTEXT, new ArrayList<>(this.floatInfos));
    }

    /**
     * Falls back to a live instance of the main activity class when no top activity is tracked.
     */
    public Activity findTopActivity() {
        Activity activity = this.activityHolder.getTopActivity();
        return activity != null ? activity : this.activityHolder.getActivityByClass(this.activityHolder.getWwMainActivityClass());
    }

    public void setWindow(Window window) {
        this.currentWindow = window;
    }

    public void setActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public void bindIconClickListener() {
        this.iconLayout.setOnWebIconClickListener(this);
    }

    public void setConversationItem(Object item) {
        this.emergencyLayout.setConversationItem(item);
    }

    /**
     * Without the overlay permission on the top activity, the permission dialog appears instead,
     * naming foldName or a default label when it is empty, and the notice is not shown. Otherwise
     * the notice gets the rounded clip from roundOutlineProvider before it is shown.
     */
    public void showEmergencyNotify(int type, String foldName, String title, int duration) {
        if (!getInstance().isOverlayAllowed(findTopActivity())) {
            showOverlayPermissionDialog(findTopActivity(), TextUtils.isEmpty(foldName) ? WwUtil.getString(StringIds.emergency_notify_default_name) : foldName);
            return;
        }
        this.emergencyLayout.setClipToOutline(true);
        this.emergencyLayout.setOutlineProvider(this.roundOutlineProvider);
        this.emergencyLayout.show(type, foldName, title, duration);
    }

    /**
     * Passes title as foldName, content as title and 0 as duration.
     */
    public void showEmergencyNotifyDefault(int type, String title, String content) {
        showEmergencyNotify(type, title, content, 0);
    }

    public void updateEmergencyNotify(int type, String foldName, String title, int duration) {
        this.emergencyLayout.update(type, foldName, title, duration);
    }

    public void dismissEmergencyNotify() {
        DebugLog.debug("FloatWindowUtils", "dismissEmergencyNotify");
        this.emergencyLayout.dismiss();
    }

    public boolean isEmergencyShowing() {
        return this.emergencyLayout.isShowing();
    }

    /**
     * While entries exist the icon's live x decides, and expandedRight is updated as a side
     * effect; with none it uses the saved position, and with none saved it answers true. Example:
     * width 1080 and saved x 300 give false.
     */
    public boolean isOnRightSide() {
        if (this.iconLayout.getCurrentData().size() > 0) {
            this.iconLayout.getLocationOnScreen(this.location);
            boolean onRightSide = this.location[0] > SCREEN_WIDTH / 2;
            this.expandedRight = onRightSide;
            return onRightSide;
        }
        Point lastPosition = getLastPosition();
        if (lastPosition == null) {
            return true;
        }
        return lastPosition.x > SCREEN_WIDTH / 2;
    }

    /**
     * Scans every entry without stopping at the first match. Unlike findFloatInfo, an empty url is
     * compared rather than rejected; only null returns false at once.
     */
    public boolean containsFloatInfo(String url) {
        boolean found = false;
        if (url == null) {
            return false;
        }
        for (FloatWindowItem floatPetalViewInfo : this.floatInfos) {
            if (url.equals(floatPetalViewInfo.getUrl())) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Saved y, or the default dimension when none is saved, plus the status bar height: saved y
     * 300 with a 60px bar gives 360.
     */
    public int getFloatPositionY() {
        Point lastPosition = getLastPosition();
        return (lastPosition == null ? WwUtil.getDimensionPixelSize(DimenIds.float_default_position_y) : lastPosition.y) + WwUtil.getStatusBarHeight();
    }

    /** Told of every destroyed activity: a held activity (and its window) that is gone is dropped. */
    public void onActivityDestroyed() {
        // The window is dropped only if it belongs to that activity, since currentWindow can also
        // come from setWindow or addFloatInfo.
        if (this.currentActivity != null && (this.currentActivity.isDestroyed() || this.currentActivity.isFinishing())) {
            if (this.currentWindow == this.currentActivity.getWindow()) {
                this.currentWindow = null;
            }
            this.currentActivity = null;
        }
    }

    /** A page may be kept as a float window: the web screen turns this on while it shows, a page already kept turns it off. */
    public static boolean overlayEnabled = false;
    /** How far below the status bar the float icon sits. */
    public static int topOffset = 0;
}
