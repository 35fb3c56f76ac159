package com.tencent.wework.common.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

import unnamed.WwLog;
import unnamed.MessageDelegate;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;

/**
 * Base of the app's screens. onCreate runs the screen's steps in order: initLayout (make the content
 * view; a returned view becomes the content), bindView (look the views up), initData (read the
 * intent, start loads; the views are there), initView (fill them). It also owns the screen's progress dialog
 * and the status bar colour.
 */
public class SuperActivity extends FragmentActivity implements MessageDelegate, LifecycleActivity, unnamed.ActivityObservable,
        com.tencent.wework.common.launch.ActivityNavigator.IActivityNavigator {
    private static final String TAG = "SuperActivity";

    /** Extra under which obtainIntent puts the screen's parameter. */
    public static final String KEY_DATA = "key_data";

    /** Id of the user the screen reports for, from the "extra_report_uid" extra. */
    public String mReportUid = "";

    private ProgressDialog mProgressDialog;
    private final Handler mProgressHandler = new Handler(Looper.getMainLooper());
    private Runnable mPendingProgress;
    private Runnable mProgressTimeout;
    private boolean mIsSelfFinish;
    protected Fragment mCurrentFragment;

    // ---------------------------------------------------------------- life cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String uid = intent.getStringExtra("extra_report_uid");
            if (uid != null) {
                mReportUid = uid;
            }
        }
        if (isFullScreen()) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        View content = initLayout(getLayoutInflater());
        if (content != null && content.getParent() == null) {
            setContentView(content);
        }
        bindView();
        initData(this, null);
        initView();
    }

    /** Reads what the screen needs (the intent's extras …) and starts its loads, once the views are bound. */
    public void initData(Context context, AttributeSet attrs) {
    }

    /**
     * Makes the content view. A view returned here becomes the content; a subclass that set the content itself gets
     * that content back (null when there is none).
     */
    public View initLayout(LayoutInflater inflater) {
        if (getWindow() == null || getWindow().peekDecorView() == null) {
            return null;
        }
        android.view.ViewGroup frame = getWindow().peekDecorView().findViewById(android.R.id.content);
        return frame != null && frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
    }

    /** Looks up the views of the content. */
    public void bindView() {
    }

    /** Fills the views once they are bound. */
    public void initView() {
    }

    public void refreshView() {
    }

    public void updateData() {
    }

    /** The top bar's back button and the back key end here; by default the screen closes. */
    public void onBackClick() {
        mIsSelfFinish = true;
        finish();
        mIsSelfFinish = isFinishing();
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        onRelease();
        super.onDestroy();
    }

    /** True when the screen closed itself (back button) rather than being left. */
    public boolean isSelfFinish() {
        return mIsSelfFinish;
    }

    /** True when nothing lies under this screen in its task. */
    public boolean isRootActvity() {
        return isTaskRoot();
    }

    /** True for the screens of the sign-in flow. */
    public boolean isLoginActivity() {
        return false;
    }

    public int getTopBarBackgroundColor() {
        return Color.WHITE;
    }

    // ---------------------------------------------------------------- fragments

    /** Shows the fragment as the screen's whole content, handing it the intent's extras. */
    public void changeToFragment(Fragment fragment, Intent intent) {
        if (fragment == null) {
            return;
        }
        if (intent != null && intent.getExtras() != null && fragment.getArguments() == null) {
            fragment.setArguments(intent.getExtras());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitNowAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    public Fragment getmCurrentFragment() {
        return mCurrentFragment;
    }

    // ---------------------------------------------------------------- progress

    public void showProgress() {
        showProgress("");
    }

    public void showProgress(String message) {
        showProgress(message, 0L);
    }

    /** Shows the progress dialog after the delay, unless dismissProgress comes first. */
    public void showProgress(String message, long delayMillis) {
        showProgress(message, delayMillis, 0L);
    }

    /** As showProgress(message, delay), and takes the dialog down again after timeoutMillis (0: never). */
    public void showProgress(final String message, long delayMillis, long timeoutMillis) {
        cancelPendingProgress();
        mPendingProgress = new Runnable() {
            @Override
            public void run() {
                mPendingProgress = null;
                showProgressNow(message);
            }
        };
        if (delayMillis > 0) {
            mProgressHandler.postDelayed(mPendingProgress, delayMillis);
        } else {
            mPendingProgress.run();
        }
        if (timeoutMillis > 0) {
            mProgressTimeout = new Runnable() {
                @Override
                public void run() {
                    mProgressTimeout = null;
                    dismissProgress();
                }
            };
            mProgressHandler.postDelayed(mProgressTimeout, delayMillis + timeoutMillis);
        }
    }

    private void showProgressNow(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
            }
            mProgressDialog.setMessage(TextUtils.isEmpty(message) ? null : message);
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Throwable e) {
            WwLog.logWarnDev(TAG, "showProgress", e);
        }
    }

    private void cancelPendingProgress() {
        if (mPendingProgress != null) {
            mProgressHandler.removeCallbacks(mPendingProgress);
            mPendingProgress = null;
        }
        if (mProgressTimeout != null) {
            mProgressHandler.removeCallbacks(mProgressTimeout);
            mProgressTimeout = null;
        }
    }

    public boolean isProgressShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    public void dismissProgress() {
        cancelPendingProgress();
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Throwable e) {
                WwLog.logWarnDev(TAG, "dismissProgress", e);
            }
            mProgressDialog = null;
        }
    }

    /** Finds the SuperActivity behind a context, or null. */
    public static SuperActivity from(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof SuperActivity) {
                return (SuperActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void showProgress(Context context, String message) {
        SuperActivity activity = from(context);
        if (activity != null) {
            activity.showProgress(message);
        }
    }

    public static void showProgress(Context context, String message, long delayMillis) {
        SuperActivity activity = from(context);
        if (activity != null) {
            activity.showProgress(message, delayMillis);
        }
    }

    public static void dismissProgress(Context context) {
        SuperActivity activity = from(context);
        if (activity != null) {
            activity.dismissProgress();
        }
    }

    public static void hideProgress(Context context) {
        dismissProgress(context);
    }

    // ---------------------------------------------------------------- status bar

    public void adjustSystemStatusBar(View statusBarView, int color) {
        adjustSystemStatusBar(statusBarView, color, null);
    }

    /**
     * Colours the status bar (and the given stand-in view, if any). darkIcons null picks dark or
     * light icons from the colour's brightness.
     */
    public void adjustSystemStatusBar(View statusBarView, int color, Boolean darkIcons) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (isEnableAdjustNavigationBar()) {
            window.setNavigationBarColor(color);
        }
        boolean dark = darkIcons != null ? darkIcons : isLightColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static boolean isLightColor(int color) {
        if (Color.alpha(color) == 0) {
            return true;
        }
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 160;
    }

    // ---------------------------------------------------------------- helpers

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    /** An intent for the screen class, its parameter under KEY_DATA. */
    public static Intent obtainIntent(Context context, Class<?> cls, Object param) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (param instanceof Parcelable) {
            intent.putExtra(KEY_DATA, (Parcelable) param);
        } else if (param instanceof Serializable) {
            intent.putExtra(KEY_DATA, (Serializable) param);
        } else if (param instanceof Bundle) {
            intent.putExtra(KEY_DATA, (Bundle) param);
        }
        return intent;
    }

    /** Events of the topics this screen registered for; screens that listen override it. */
    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    @Override
    public boolean useNewMode() {
        return TpfEventDispatcher.useNewMode(this);
    }

    private static volatile unnamed.EnterpriseInfoInjector enterpriseInjector;

    /** The corp facts every screen may read (given at start). */
    public static void setEnterpriseInjector(unnamed.EnterpriseInfoInjector injector) {
        enterpriseInjector = injector;
    }

    /** True where the screen follows the user's rotation setting rather than a fixed orientation. */
    public boolean isOrientationUser() {
        return false;
    }

    private kotlin.jvm.functions.Function0<Boolean> activityPreFinishCallback;

    /** Asked before the screen closes; when it answers true it took care of it and the screen stays. */
    public void setActivityPreFinishCallback(kotlin.jvm.functions.Function0<Boolean> callback) {
        activityPreFinishCallback = callback;
    }

    @Override
    public void finish() {
        kotlin.jvm.functions.Function0<Boolean> callback = activityPreFinishCallback;
        if (callback != null && Boolean.TRUE.equals(callback.invoke())) {
            return;
        }
        super.finish();
    }

    private boolean mActivityResumed;
    private boolean mBackPressedToFinish;

    @Override
    protected void onResume() {
        super.onResume();
        mActivityResumed = true;
        applyStatusBarTheme();
    }

    @Override
    protected void onPause() {
        mActivityResumed = false;
        restoreStatusBar();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            mBackPressedToFinish = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Between onResume and onPause. */
    public boolean isActivityResumed() {
        return mActivityResumed;
    }

    /** The user left this page with the back key, which finished it. */
    public boolean isBackToFinish() {
        return mBackPressedToFinish && isFinishing();
    }

    /** The page came back to the front of its task instead of being created (FLAG_ACTIVITY_BROUGHT_TO_FRONT). */
    public boolean isBroughtToFront() {
        return getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
    }

    /** Opening this page clears the app's notifications; pages that keep them say false. */
    public boolean clearNotificationWhenStartAct() {
        return true;
    }

    /** The title the page reports with: its window title. */
    public String getReportTitle() {
        CharSequence title = getTitle();
        return title == null ? "" : title.toString();
    }

    /** The kind of scene the page reports (4: a plain page). */
    public int getReportSenceType() {
        return 4;
    }

    /** The id of the scene the page reports (0: none). */
    public long getReportSenceId() {
        return 0L;
    }

    /** Pages that react to a screenshot (share it, warn) say true and handle it in dealScreenShootEvent. */
    public boolean isToDealScreenShootEvent() {
        return false;
    }

    public void dealScreenShootEvent() {
    }

    /** A page may keep another corp's call window hidden while it shows. */
    public boolean isHideOtherCorpVoipWindow() {
        return false;
    }

    /** A page may keep an active multi-person call screen from being brought back to the front. */
    public boolean shouldInterruptBringMultiPstnActivityToFront() {
        return false;
    }

    /** A page may keep the floating tool window away while it shows. */
    public boolean shouldDisallowFloatingView() {
        return false;
    }

    /** The home key was pressed while this page was on top. */
    public void onHomeKeyPressed() {
    }

    /** The page's red points (unread marks) are read again. */
    public void refreshRedPoint() {
        refreshView();
    }

    /** A page showing to-do alarms checks for one due now. */
    public void checkToShowToDoAlarmDialog() {
    }

    /** The page's progress dialog is closed. */
    public void dissmissDialog() {
        dismissProgress();
    }

    /** The message this page shows was revoked; a page showing one closes. */
    public void doWhenMessageRevoked(Object revokeData) {
        finish();
    }

    private View waterMaskView;

    /** Lays the watermark (the signed-in user's name, faint and repeated) over the screen. */
    public void showWaterMaskWindow() {
        if (waterMaskView != null || getWindow() == null) {
            return;
        }
        android.widget.TextView mark = new android.widget.TextView(this);
        String name = stubs.engine.EngineStore.get().getSetting("account.name", "");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            text.append(name).append("    ").append(name).append('\n');
        }
        mark.setText(text);
        mark.setTextColor(0x22000000);
        mark.setClickable(false);
        mark.setFocusable(false);
        waterMaskView = mark;
        ((android.view.ViewGroup) getWindow().getDecorView()).addView(mark,
                new android.view.ViewGroup.LayoutParams(-1, -1));
    }

    /** Takes the watermark down again. */
    public void clearWaterMaskWindow() {
        if (waterMaskView != null && waterMaskView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) waterMaskView.getParent()).removeView(waterMaskView);
        }
        waterMaskView = null;
    }
    /** The component hears this screen's life-cycle steps until removed. */
    @Override
    public void addLifecycleComponent(android.app.Application.ActivityLifecycleCallbacks component) {
        registerActivityLifecycleCallbacks(component);
    }

    @Override
    public void removeLifecycleComponent(android.app.Application.ActivityLifecycleCallbacks component) {
        unregisterActivityLifecycleCallbacks(component);
    }

    // ---- Hooks a screen may answer (the web page screen does) ----

    /** The page shown changed its address while being swiped back. */
    public void onSwipeBackUpdateUrl() {
    }

    /** The screen is being closed by a swipe from the edge rather than the back key. */
    public void onSwipeBackFinish() {
    }

    /** A screen with its own status bar colour sets it while shown, and gives it back when left. */
    public void applyStatusBarTheme() {
    }

    public void restoreStatusBar() {
    }

    /** The app may now draw float windows over other apps, or no longer may. */
    public void onFloatOverlayEnabled() {
    }

    public void onFloatOverlayDisabled() {
    }

    /** Swiping from the left edge goes back (both answers true unless a screen forbids it). */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    public boolean isSwipeBackSupported() {
        return true;
    }

    /** Reports an event of the screen (1001 shown …) to the app it belongs to; most screens belong to none. */
    public void reportEvent(int eventType) {
    }

    /** The screen draws the corp's watermark over itself. */
    public boolean shouldShowWaterMask() {
        return false;
    }

    /** Applies the user's orientation setting to the screen; screens that follow it answer this. */
    public void updateOrientation() {
    }

    /** Shows the watermark when the screen wants one, else takes it away. */
    public void updateWaterMask() {
        if (shouldShowWaterMask()) {
            showWaterMaskWindow();
        } else {
            clearWaterMaskWindow();
        }
    }

    public void removeWaterMask() {
        clearWaterMaskWindow();
    }

    /** The screen is built and the signed-in account's logic answers: screens load their data here. */
    public void onLogicReady() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onLogicReady();
    }

    /** Colours the navigation bar; lightBar gives it dark buttons. */
    public void adjustNavigationBar(int color, boolean lightBar) {
        android.view.Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setNavigationBarColor(color);
        android.view.View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightBar ? flags | android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                : flags & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    /** showProgress on activity, when it is one of ours. */
    public static void showProgress(android.app.Activity activity, String message, long delayMillis) {
        if (activity instanceof SuperActivity) {
            ((SuperActivity) activity).showProgress(message, delayMillis);
        }
    }

    /** dismissProgress on activity, when it is one of ours. */
    public static void dismissProgress(android.app.Activity activity) {
        if (activity instanceof SuperActivity) {
            ((SuperActivity) activity).dismissProgress();
        }
    }

    /** Listeners (a page's JS APIs …) that hear this screen's activity results, until one takes a result. */
    private final java.util.List<unnamed.ActivityResultListener> mActivityResultListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void addActivityCallbacks(unnamed.ActivityResultListener listener) {
        if (listener != null && !mActivityResultListeners.contains(listener)) {
            mActivityResultListeners.add(listener);
        }
    }

    @Override
    public void removeActivityCallbacks(unnamed.ActivityResultListener listener) {
        mActivityResultListeners.remove(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (unnamed.ActivityResultListener listener : mActivityResultListeners) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                break;
            }
        }
    }

    /** The screen shows over the whole screen (no top bar of the app's own); screens that do say so. */
    public boolean isFullScreen() {
        return false;
    }

    /** The status bar is recoloured while the screen is swiped back; screens with their own bar colour answer. */
    public void updateStatusBarForSwipe() {
    }

    /** The network came back after being lost. */
    public void onNetworkRestored() {
    }

    /** Swiping back finishes the screen from here on. */
    public void onSwipeBackEnabled() {
    }

    /** Puts the fragment into the container view, under the tag. */
    public void addFragment(androidx.fragment.app.Fragment fragment, int containerId, String tag) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commitNowAllowingStateLoss();
    }

    /** The status bar (and the view under it, when given) in the colour. */
    public void adjustSystemStatusBar(View statusBarView, View contentView, int color, Boolean darkIcons) {
        adjustSystemStatusBar(statusBarView, color, darkIcons);
        if (contentView != null) {
            contentView.setBackgroundColor(color);
        }
    }

    /** A view of the activity's window by its id; null without an activity. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(android.app.Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    /** Lets go of what the screen registered (observers of the engine …) as it is destroyed. */
    public void onRelease() {
    }

    /** Whether adjustSystemStatusBar gives the navigation bar the status bar's colour too. */
    public boolean isEnableAdjustNavigationBar() {
        return false;
    }

    /** The progress dialog with the message at once; cancelable: whether back closes it (it stays until dismissed here). */
    public void showProgress(String message, boolean cancelable) {
        showProgress(message, 0L);
    }
}
