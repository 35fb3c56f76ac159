package com.tencent.qqmail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The base of the mail plug-in's screens: each builds its own views in onCreate. It runs work on the main thread for
 * them, hides the keyboard, hears the engine's events, and disposes the subscriptions a screen hands it when the screen goes.
 */
public class QMBaseActivity extends FragmentActivity implements unnamed.MessageDelegate {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable disposeTasks = new CompositeDisposable();

    public QMBaseActivity getActivity() {
        return this;
    }

    public void runOnMainThread(Runnable runnable) {
        runOnMainThread(runnable, 0);
    }

    public void runOnMainThread(Runnable runnable, long delayMillis) {
        if (delayMillis <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    public void hideKeyBoard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void addToDisposeTasks(Disposable disposable) {
        disposeTasks.add(disposable);
    }

    public int getTopBarBackgroundColor() {
        return android.graphics.Color.WHITE;
    }

    /** Whether the status bar's icons are dark (on a light bar). */
    public boolean isStatusBarLightColor() {
        return true;
    }

    private com.tencent.qqmail.view.QMBaseView baseView;
    private com.tencent.qqmail.utilities.ui.QMTips tips;

    /** Lays the screen out as a mail page (top bar over the layout given) and gives the page's frame. */
    public com.tencent.qqmail.view.QMBaseView initBaseView(android.app.Activity activity, int layoutRes) {
        baseView = new com.tencent.qqmail.view.QMBaseView(activity, false);
        baseView.addContentView(android.view.LayoutInflater.from(activity).inflate(layoutRes, baseView, false));
        activity.setContentView(baseView);
        return baseView;
    }

    /** Lays the screen out as a scrolling mail page (top bar over a column that addContentView fills). */
    public com.tencent.qqmail.view.QMBaseView initScrollView(android.app.Activity activity) {
        baseView = new com.tencent.qqmail.view.QMBaseView(activity, false);
        baseView.initScrollView();
        activity.setContentView(baseView);
        return baseView;
    }

    /** The top bar of the page initBaseView laid out. */
    public com.tencent.wework.common.views.TopBarView getTopBar() {
        return baseView.getTopBar();
    }

    /** The floating tip of this screen. */
    public com.tencent.qqmail.utilities.ui.QMTips getTips() {
        if (tips == null) {
            tips = new com.tencent.qqmail.utilities.ui.QMTips(this);
        }
        return tips;
    }

    /** A swipe from the edge; true lets it close the screen. */
    public boolean onDragBack(MotionEvent event) {
        return false;
    }

    /** Events of the topics this screen registered for; screens that listen override it. */
    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object obj) {
    }

    @Override
    protected void onDestroy() {
        disposeTasks.clear();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
