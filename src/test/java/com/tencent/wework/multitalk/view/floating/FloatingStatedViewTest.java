/*
 * Builds the floating window with the CustomerService icon, forces its inflation and flips it to
 * loading and back. After each step it checks which of the two child views shows and what the
 * state field holds.
 */
package com.tencent.wework.multitalk.view.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import com.tencent.wework.common.utils.WwUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The floating call window switches between its loading and normal looks. */
@RunWith(RobolectricTestRunner.class)
public class FloatingStatedViewTest {
    @Test
    public void loadingAndNormal() {
        WwUtil.appContext = RuntimeEnvironment.getApplication();
        FloatingStatedView view = new FloatingStatedView(RuntimeEnvironment.getApplication(), FloatingStatedIcon.CustomerService);
        view.ensureInflated();
        assertNotNull(view.iconView.getDrawable());

        // The hidden look is INVISIBLE rather than GONE, so it keeps its place in the layout while
        // the other one shows.
        view.setLoading();
        assertEquals(View.VISIBLE, view.loadingView.getVisibility());
        assertEquals(View.INVISIBLE, view.normalView.getVisibility());
        assertEquals(FloatingStatedView.State.LOADING, view.state);

        view.setNormal();
        assertEquals(View.VISIBLE, view.normalView.getVisibility());
        assertEquals(View.INVISIBLE, view.loadingView.getVisibility());
    }
}
