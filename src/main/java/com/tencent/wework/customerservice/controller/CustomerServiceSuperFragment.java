package com.tencent.wework.customerservice.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;

import unnamed.ResIds;

/**
 * Base of the customer pages: a page with its own top bar (top_bar in its root view) over a list of T rows that
 * the adapter A shows. The page makes its adapter once (createAdapter) and sets it on the list in initView.
 */
public abstract class CustomerServiceSuperFragment<T, A extends BaseAdapter> extends SuperFragment
        implements AdapterView.OnItemClickListener, TopBarView.TopBarButtonListener {
    public View rootView;
    public View contentRootView;
    public SuperListView listView;
    private A adapter;

    /** The page's adapter; pages without a list give null. */
    public A createAdapter() {
        return null;
    }

    public A getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
        }
        return adapter;
    }

    /** The layout that goes into the page under the top bar. */
    public int baseContentLayout() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        if (listView != null && getAdapter() != null) {
            listView.setAdapter(getAdapter());
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        View root = rootView != null ? rootView : getRootView();
        return root == null ? null : (V) root.findViewById(id);
    }

    @Override
    public TopBarView getTopBar() {
        if (super.getTopBar() == null) {
            TopBarView bar = findView(ResIds.top_bar);
            if (bar != null) {
                bar.setOnButtonClickedListener(this);
                setTopBar(bar);
            }
        }
        return super.getTopBar();
    }

    /** The list's data changed: the adapter draws it again. */
    @Override
    public void updateData() {
        super.updateData();
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int buttonId) {
        if (buttonId == 1) {
            onBackPressed();
        }
    }

    /** The back key or the bar's back button: the hosting screen closes. */
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** The page left its host. */
    public void onDetached() {
    }

    /** The page's data was let go. */
    public void onCleared() {
    }

    /** How the page is shown: alone (PAGE_MODE_SINGLE) or as a tab of its host (PAGE_MODE_TAB). */
    public static final int PAGE_MODE_SINGLE = 0;
    public static final int PAGE_MODE_TAB = 1;
    public int pageMode = PAGE_MODE_SINGLE;

    /** The page makes room at its bottom for its host's tab bar; pages with nothing at the bottom keep theirs. */
    public void adjustBottomMargin() {
    }

    /** Once its views are there, the page makes room for its host's tab bar. */
    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adjustBottomMargin();
    }

    /** Whether the page draws its own content (and top bar) rather than the base's list. */
    public boolean isCustomPage() {
        return false;
    }

    /** The page's data came in; its host may stop showing it loading. */
    public void onDataLoaded() {
        dismissProgress();
    }
}
