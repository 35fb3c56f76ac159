package com.tencent.wework.common.controller;

import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.wework.common.views.TopBarView;

import unnamed.IdRes4;
import unnamed.LayoutRes5;
import unnamed.ViewIds;
import unnamed.ViewUtil;

/**
 * A screen made of a frame (baseContentLayout: top bar, content area ...) holding the screen's own content
 * (getLayoutResId), with its parameter passed in the intent (obtainIntent's KEY_DATA).
 */
public abstract class CommonActivity extends SuperActivity {
    public static final String TAG = "CommonActivity";

    private View mBaseContentView;
    private View mLayoutView;
    private boolean mFinished;

    /** The frame's layout; 0 makes a plain full-screen frame. */
    public int baseContentLayout() {
        return 0;
    }

    /** The screen's own content, placed in the frame's content area; 0 for none. */
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        int base = baseContentLayout();
        mBaseContentView = base != 0 ? inflater.inflate(base, null) : new FrameLayout(this);
        int layout = getLayoutResId();
        if (layout != 0) {
            View area = mBaseContentView.findViewById(IdRes4.CONTENT_ROOT_ID) != null
                    ? ViewUtil.inflateContent(mBaseContentView, IdRes4.CONTENT_ROOT_ID, IdRes4.CONTENT_BASE_ID, LayoutRes5.CONTENT_LAYOUT)
                    : mBaseContentView;
            if (area instanceof ViewGroup) {
                mLayoutView = inflater.inflate(layout, (ViewGroup) area, false);
                ((ViewGroup) area).addView(mLayoutView);
            }
        }
        return mBaseContentView;
    }

    /** The frame the screen was built in. */
    public View getBaseContentView() {
        return mBaseContentView;
    }

    /** The frame's top bar; null for a frame without one (a dialog). */
    public TopBarView getTopBar() {
        View view = mBaseContentView == null ? null : mBaseContentView.findViewById(ViewIds.top_bar);
        return view instanceof TopBarView ? (TopBarView) view : null;
    }

    /** The parameter the screen was started with (obtainIntent's), null when none. */
    public Parcelable getParam() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getParcelableExtra(KEY_DATA);
    }

    /** True once the screen has been asked to close. */
    public boolean isFinished() {
        return mFinished || isFinishing();
    }

    @Override
    public void finish() {
        super.finish();
        mFinished = isFinishing();
    }

    /** Lets go of what the screen holds; runs as the screen is destroyed. */
    public void onRelease() {
    }

    /** The tag the screen logs under. */
    public String logTag() {
        return TAG;
    }

    /** Shows the fragment as the screen's content (in place of the one shown), with the intent's extras as its arguments. */
    public void changeToFragment(androidx.fragment.app.Fragment fragment, Intent intent) {
        if (fragment == null || isFinished()) {
            return;
        }
        if (intent != null && intent.getExtras() != null && fragment.getArguments() == null) {
            fragment.setArguments(intent.getExtras());
        }
        View area = mBaseContentView == null ? null : mBaseContentView.findViewById(unnamed.IdRes4.fragment_container);
        getSupportFragmentManager().beginTransaction()
                .replace(area != null ? unnamed.IdRes4.fragment_container : android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }
}
