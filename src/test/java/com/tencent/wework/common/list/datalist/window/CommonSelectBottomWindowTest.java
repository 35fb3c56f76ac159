/*
 * Shows a bottom selection window with two items and lays out its list by hand. It then taps a row
 * to check that the picked item reaches the callback and that the window closes. findText locates
 * a row label by its text, so the test needs no adapter positions.
 */
package com.tencent.wework.common.list.datalist.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.launch.TestAccounts;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.DialogItem;

@RunWith(RobolectricTestRunner.class)
public class CommonSelectBottomWindowTest {

    /**
     * Returns the first TextView, searched depth first starting from view itself, whose text
     * equals the given string, or null when none matches. contentEquals compares against any
     * CharSequence, so styled text matches too.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showListPicksTheTappedItemAndCloses() {
        // A signed-in account is set up before the activity and the window are created.
        TestAccounts.signIn(1001, 2001);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<DialogItem> picked = new AtomicReference<>();
        DialogItem first = new DialogItem("First");
        DialogItem second = new DialogItem("Second");
        // The last argument is a Kotlin function returning Unit, which is why the Java lambda
        // returns Unit.INSTANCE explicitly.
        CommonSelectBottomWindow window = CommonSelectBottomWindow.showList(activity, Arrays.asList(first, second), 0,
                null, true, null, item -> {
                    picked.set(item);
                    return kotlin.Unit.INSTANCE;
                });
        // Draining the main looper lets posted work finish before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.isShowing());

        // two items and the cancel rows (a gap and the cancel text)
        RecyclerView list = window.recyclerView;
        assertEquals(4, list.getAdapter().getItemCount());
        // A RecyclerView creates its row views during layout, so without this measure and layout
        // pass findText would find no rows to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());

        TextView row = findText(list, "Second");
        assertNotNull(row);
        ((View) row.getParent()).performClick();
        assertEquals(second, picked.get());
        assertFalse(window.isShowing());
    }
}
