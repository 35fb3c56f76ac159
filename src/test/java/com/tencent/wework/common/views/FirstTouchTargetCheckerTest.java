/*
 * Checks two custom views. The first is a row that defers touches to its parent slide menu: it
 * lets a down event pass while the menu is closed, intercepts it once the menu is shown, and
 * closes the menu on release. The second is a relative layout whose width limit caps measuring and
 * whose helper stores divider padding.
 */
package com.tencent.wework.common.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.wework.common.model.ViewGroupLayoutHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstTouchTargetCheckerTest {

    @Test
    public void anOpenSlideMenuTakesTheTouchesAndClosesOnRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideMenu menu = new SlideMenu(activity);
        menu.addView(new View(activity));
        menu.addView(new View(activity));
        FirstTouchTargetChecker row = new FirstTouchTargetChecker(activity);
        row.setParentSlideMenu(menu);

        // The same down event is offered before and after showMenu, so only the menu state differs
        // between the two calls.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        assertFalse(row.onInterceptTouchEvent(down));
        menu.showMenu();
        assertTrue(row.onInterceptTouchEvent(down));
        // The row consumes the up event itself, and that release closes the menu.
        assertTrue(row.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 5, 5, 0)));
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void theWidthLimitCapsMeasuringAndDividerPaddingReachesContainersOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseRelativeLayout layout = new BaseRelativeLayout(activity);
        layout.setWidthLimit(100);
        // An EXACTLY spec of 300 is offered, yet the measured width is 100, so the limit caps even
        // an exact spec.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        assertEquals(100, layout.getMeasuredWidth());
        assertEquals(100, layout.getWidthLimit());

        View plain = new View(activity);
        // The assertion reads only the layout's helper, which receives the bottom divider padding
        // of 15 when the layout is passed along with a plain View.
        ViewGroupLayoutHelper.adjustDividerPadding(15, layout, plain);
        assertEquals(15, layout.getLayoutHelper().bottomDividerPadding);
    }
}
