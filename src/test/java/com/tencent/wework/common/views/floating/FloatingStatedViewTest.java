/*
 * Checks how FloatingStatedView switches between its normal and loading views. The view helper
 * builds one from a config with a fixed normal background and the given loading background. It
 * inflates the view right away so the child views exist before the tests touch them. A zero
 * loading background changes what setLoading does, as the second test shows.
 */
package com.tencent.wework.common.views.floating;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.tencent.wework.common.utils.WwUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FloatingViewConfig;

@RunWith(RobolectricTestRunner.class)
public class FloatingStatedViewTest {
    private static FloatingStatedView view(int loadingBackground) {
        FloatingViewConfig config = new FloatingViewConfig();
        config.normalBackgroundRes = com.tencent.wework.R.drawable.ic_forward;
        config.loadingBackgroundRes = loadingBackground;
        FloatingStatedView view = new FloatingStatedView(WwUtil.appContext, config);
        view.ensureInflated();
        return view;
    }

    @Test
    public void loadingSwapsTheViewsAndStartsTheSpinner() {
        FloatingStatedView view = view(com.tencent.wework.R.drawable.ic_mail);
        assertEquals(FloatingStatedView.State.NORMAL, view.state);

        view.setLoading();
        assertEquals(View.GONE, view.normalView.getVisibility());
        assertEquals(View.VISIBLE, view.loadingView.getVisibility());
        assertEquals(FloatingStatedView.State.LOADING, view.state);

        // setNormal makes the normal view visible again and returns the state to NORMAL.
        view.setNormal();
        assertEquals(View.VISIBLE, view.normalView.getVisibility());
        assertEquals(FloatingStatedView.State.NORMAL, view.state);
    }

    @Test
    public void withoutALoadingBackgroundOnlyTheViewsSwap() {
        FloatingStatedView view = view(0);
        view.setLoading();
        assertEquals(View.VISIBLE, view.loadingView.getVisibility());
        // No spinner is built: the state stays NORMAL and no animator is left.
        assertEquals(FloatingStatedView.State.NORMAL, view.state);
        assertEquals(null, view.animator);
    }
}
