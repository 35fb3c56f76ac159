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
}
