package com.tencent.pb.collectionfile.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.pb.collectionfile.myfile.controller.FilteredListFragment;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.EmptyViewStub;

import unnamed.StringRes3;

/**
 * "My favorites": hosts MyFavoriteListFragment, with a footer below the list (loading more) and the empty state.
 * fromPage (Extra_Param_From_Page) says who opened it (2: picking a favourite for the drive), fromConv/convId a
 * conversation that a picked favourite is sent to.
 */
public class MyFavoriteActivity extends SuperActivity {
    private LinearLayout mFooter;
    private EmptyViewStub mEmptyView;
    private View mListContainer;

    public static Intent getIntent(Context context, int fromPage, boolean fromConv, long convId) {
        Intent intent = new Intent(context, MyFavoriteActivity.class);
        intent.putExtra("Extra_Param_From_Page", fromPage);
        intent.putExtra("Extra_Param_FromConv", fromConv);
        intent.putExtra("Extra_Param_ConvId", convId);
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        setTitle(StringRes3.list_title);
        FrameLayout root = new FrameLayout(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        mListContainer = container;
        column.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mFooter = new LinearLayout(this);
        mFooter.setOrientation(LinearLayout.VERTICAL);
        column.addView(mFooter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyView = new EmptyViewStub(this);
        mEmptyView.init(EmptyViewStub.TYPE_DEFAULT);
        mEmptyView.hide();
        root.addView(mEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void initView() {
        super.initView();
        if (getSupportFragmentManager().findFragmentById(mListContainer.getId()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(mListContainer.getId(), new MyFavoriteListFragment())
                    .commitNowAllowingStateLoss();
        }
    }

    public void addFooterView(View view, ViewGroup.LayoutParams params) {
        if (view.getParent() == null) {
            mFooter.addView(view, params);
        }
    }

    public void removeFooterView(View view) {
        mFooter.removeView(view);
    }

    public EmptyViewStub getEmptyView() {
        return mEmptyView;
    }

    /** The empty state stands in for the list while there is nothing to show. */
    public void setEmptyVisible(boolean visible) {
        mListContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            mEmptyView.show();
        } else {
            mEmptyView.hide();
        }
    }

    /** The list of this screen. */
    public FilteredListFragment getListFragment() {
        return (FilteredListFragment) getSupportFragmentManager().findFragmentById(mListContainer.getId());
    }

    /** The pick request of the list opened last (its listener hears the picked favourite's local id). */
    public static unnamed.SelectRequest sSelectRequest;

    /** The list opened to pick favourites for a caller: the request's titles, extra and options go with it. */
    public static Intent getIntent(Context context, int fromPage, boolean fromConv, long convId, unnamed.SelectRequest request) {
        Intent intent = getIntent(context, fromPage, fromConv, convId);
        sSelectRequest = request;
        if (request != null) {
            intent.putExtra(FilteredListFragment.EXTRA_PICK_MODE, true);
            intent.putExtra("Extra_Param_Select_Title", request.title);
            intent.putExtra("Extra_Param_Select_Subtitle", request.subtitle);
            intent.putExtra("Extra_Param_Selected_Ids", request.ids);
            if (request.extraKey != null) {
                intent.putExtra(request.extraKey, request.extraValue);
            }
            if (request.bundle != null) {
                intent.putExtra("Extra_Param_Select_Bundle", request.bundle);
            }
        }
        return intent;
    }
}
