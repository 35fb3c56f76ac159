package com.tencent.wework.common.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import unnamed.MessageDelegate;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;

/**
 * Base of the app's fragments, with the steps of SuperActivity: initLayout (the fragment's root
 * view), bindView, initData, initView. Progress and status bar go through the hosting
 * SuperActivity.
 */
public class SuperFragment extends Fragment implements MessageDelegate {
    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // as SuperActivity: the root view, its views, then the data (a fragment's initData fills its
        // views: the web page's banner and web view, the picture pager); initView once the view is in place
        mRootView = initLayout(inflater);
        bindView();
        initData(getActivity(), null);
        if (mRootView == null) {
            // no view of its own: onViewCreated won't come
            initView();
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        initView();
        mBackStackCount = getParentFragmentManager().getBackStackEntryCount();
        getParentFragmentManager().addOnBackStackChangedListener(mBackStackListener);
    }

    @Override
    public void onDestroyView() {
        getParentFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        super.onDestroyView();
    }

    private int mBackStackCount;
    /** A fragment opened over this one was popped, and this one shows again. */
    private final androidx.fragment.app.FragmentManager.OnBackStackChangedListener mBackStackListener = () -> {
        int count = getParentFragmentManager().getBackStackEntryCount();
        java.util.List<Fragment> shown = getParentFragmentManager().getFragments();
        if (count < mBackStackCount && !shown.isEmpty() && shown.get(shown.size() - 1) == this) {
            onBackStackResume();
        }
        mBackStackCount = count;
    };

    /** Called when the fragments opened over this one are gone and it shows again. */
    public void onBackStackResume() {
    }

    /** Reads the arguments and starts loads before any view exists. */
    public void initData(Context context, AttributeSet attrs) {
    }

    /** Makes the fragment's root view. */
    public View initLayout(LayoutInflater inflater) {
        return null;
    }

    public void bindView() {
    }

    public void initView() {
    }

    public void refreshView() {
    }

    public void updateData() {
    }

    /** The root view made by initLayout, or null before it ran. */
    public View getRootView() {
        return mRootView != null ? mRootView : getView();
    }

    /** The hosting screen as a SuperActivity, or null when the host is another kind. */
    public SuperActivity myActivity() {
        Activity activity = getActivity();
        return activity instanceof SuperActivity ? (SuperActivity) activity : null;
    }

    /**
     * The back key asks the fragment first; true means the fragment handled it. By default it
     * hands on to onBackClick.
     */
    public boolean handleBackKeyClicked() {
        onBackClick();
        return true;
    }

    /** Leaves the fragment: by default the hosting screen closes. */
    public void onBackClick() {
        finish();
    }

    /** Closes the hosting screen. */
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void overridePendingTransition(int enterAnim, int exitAnim) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public void showProgress() {
        showProgress("");
    }

    public void showProgress(String message) {
        SuperActivity activity = myActivity();
        if (activity != null) {
            activity.showProgress(message);
        }
    }

    public void showProgress(String message, long delayMillis) {
        SuperActivity activity = myActivity();
        if (activity != null) {
            activity.showProgress(message, delayMillis);
        }
    }

    public void dismissProgress() {
        SuperActivity activity = myActivity();
        if (activity != null) {
            activity.dismissProgress();
        }
    }

    public void hideProgress() {
        dismissProgress();
    }

    public void adjustSystemStatusBar(View statusBarView, int color) {
        adjustSystemStatusBar(statusBarView, color, null);
    }

    public void adjustSystemStatusBar(View statusBarView, int color, Boolean darkIcons) {
        SuperActivity activity = myActivity();
        if (activity != null) {
            activity.adjustSystemStatusBar(statusBarView, color, darkIcons);
        } else if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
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

    /** The fragment's red points (unread marks) are read again. */
    public void refreshRedPoint() {
        refreshView();
    }

    /** Lets go of what the screen held; runs when the fragment is destroyed. */
    public void onRelease() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onRelease();
    }

    // ---- the hooks of a fragment a tab or a folder screen hosts ------------------------------------

    private com.tencent.wework.common.views.TopBarView mTopBar;
    /** Whether the fragment shows its content (the host may show a tab before its content is wanted). */
    public boolean mShowContent = true;

    public com.tencent.wework.common.views.TopBarView getTopBar() {
        return mTopBar;
    }

    public void setTopBar(com.tencent.wework.common.views.TopBarView topBar) {
        mTopBar = topBar;
    }

    /** The host shows this fragment (its tab became current). */
    public void showFragment() {
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    /** The host hides this fragment (another tab became current). */
    public void hideFragment() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    public void showFragmentContent(boolean show) {
        mShowContent = show;
    }

    /** The back key reached the fragment; subclasses act on it. */
    public void onBackKeyEvent() {
    }

    /** The host's side menu, for fragments that open it; subclasses keep it. */
    public void addSlideMenuCallback(com.tencent.wework.common.views.SlideMenu.Callback callback) {
    }

    /** A result the host passes on from a common callback (type, kind, param, json); subclasses act on it. */
    public void commonCallback(int type, int kind, int param, String json, Object userData) {
    }

    /** The hosting screen came to the front again with this page on top. */
    public void onTopResume() {
    }

    /** The app's configuration (language, font size …) changed while the page shows. */
    public void onConfigChanged() {
    }

    /** Whether the screen keeps this page alive when it closes (a web page kept as a float window). */
    private boolean fragmentSave;

    public boolean isFragmentSave() {
        return fragmentSave;
    }

    public void setFragmentSave(boolean save) {
        this.fragmentSave = save;
    }

    /** The tab of this page was tapped again while shown; true when the page used the tap. */
    public boolean handleTabRepeatedTaped() {
        return false;
    }

    /** The message (local id, sub index) the fragment shows; its revoke closes screens that show it. */
    private long relativeMessageId;
    private int relativeMessageSubId;

    public void setRelativeMessageID(long messageId, int subId) {
        relativeMessageId = messageId;
        relativeMessageSubId = subId;
    }

    public long getRelativeMessageId() {
        return relativeMessageId;
    }

    /** The message of this fragment was revoked (subclasses close). */
    public void doWhenMessageRevoked(long messageId) {
    }

    /** Colours the status bar for this page while it is shown (pages with their own bar colour override it). */
    public void applyStatusBarTheme() {
    }

    /** Puts back the status bar that applyStatusBarTheme changed. */
    public void restoreStatusBar() {
    }

    /** The host is closed by a swipe back: pages that animate their exit skip it. */
    public void onSwipeBackFinish() {
    }
}
