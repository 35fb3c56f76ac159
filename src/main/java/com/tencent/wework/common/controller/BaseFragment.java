/*
 * A fragment base that inflates a shared shell layout and puts the subclass's baseContentLayout()
 * into a stub inside it. It finds the top bar lazily and routes its button clicks back here, where
 * button 1 closes the fragment. createIntent opens a fragment class inside BaseContentActivity.
 * TPF events are forwarded to TpfEventDispatcher.
 */
package com.tencent.wework.common.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.views.TopBarView;

import unnamed.LayoutIds2;
import unnamed.ResIds;
import unnamed.TopBarHost;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewUtil;

public abstract class BaseFragment extends SuperFragment implements TopBarView.TopBarButtonListener, TopBarHost {

    public View rootLayout;
    public View contentView;
    public TopBarView topBar;

    @Override
    public TopBarView getTopBar() {
        // The lookup and listener registration happen only on the first call. Calling this before
        // the root view exists would fail.
        if (topBar == null) {
            this.topBar = (TopBarView) ViewUtil.findById(this.getRootView(), ResIds.topBar);
            topBar.setOnButtonClickedListener(this);
        }
        return topBar;
    }

    public static Intent createIntent(Context ctx, Class<? extends Fragment> cls) {
        Intent intent = new Intent(ctx, BaseContentActivity.class);
        // Only the class name travels, as a string extra that the hosting activity reads.
        intent.putExtra("fragment_class", cls.getName());
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        // Inflates through LayoutInflater.from with the activity's context and no parent, so the
        // shell's root layout parameters are not applied.
        rootLayout = inflater.from(getActivity()).inflate(LayoutIds2.baseFragment, null);
        // The content view is inflated into the shell's stub, using the layout id each subclass
        // supplies.
        contentView = ViewUtil.inflateInto(rootLayout, ResIds.contentStub, ResIds.contentLayout, baseContentLayout());
        return rootLayout;
    }

    public final <T extends View> T findTypedView(int resId) {
        // Returns null until initLayout has run.
        return getRootLayout().findViewById(resId);
    }

    public View findView(int resId) {
        return getRootLayout().findViewById(resId);
    }

    public void closeFragment() {
        finish();
    }

    public View getContentView() {
        return contentView;
    }

    public View getRootLayout() {
        return rootLayout;
    }

    @Override
    public void onTPFEvent(TpfEvent e) {
        TpfEventDispatcher.dispatch(this, e);
    }

    @Override
    public void onTopBarViewButtonClicked(View v, int buttonId) {
        if (buttonId == 1) {
            closeFragment();
        }
    }

    /** The view with the id in the fragment's layout (null before it is made). */
    public <T extends View> T getView(int resId) {
        // The fragment's own view is used once it exists, otherwise the root layout.
        View root = getView() != null ? getView() : rootLayout;
        return root == null ? null : root.findViewById(resId);
    }
}
