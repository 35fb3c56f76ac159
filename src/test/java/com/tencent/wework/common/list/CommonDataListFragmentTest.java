/*
 * Tests CommonDataListFragment pages hosted in BaseContentActivity, using small view models
 * defined here. TwoRowsViewModel serves two rows through LiveData plus one header cell.
 * GreyRowsViewModel also sets a background color through the fragment style once the view is
 * ready. StripAboveFragment adds a strip holding a second RecyclerView to the page layout, so the
 * style test can check that the background lands on the rows list. Each test starts the page,
 * builds the activity from the recorded intent, and idles the main looper before reading views.
 */
package com.tencent.wework.common.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.tencent.wework.common.list.datalist.CommonDataListViewModel;
import com.tencent.wework.common.list.datalist.celldata.SwitchCellData;
import com.tencent.wework.common.list.datalist.celldata.TextCellData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ButtonOptions;
import unnamed.CellData;
import unnamed.ResIds;

@RunWith(RobolectricTestRunner.class)
public class CommonDataListFragmentTest {

    public static class TwoRowsViewModel extends CommonDataListViewModel {
        /**
         * Backing LiveData returned by getDataLiveData; loadData fills it.
         */
        private final MutableLiveData<List<CellData>> live = new MutableLiveData<>();

        @Override
        public LiveData<List<CellData>> getDataLiveData() {
            return live;
        }

        @Override
        public void loadData() {
            // setValue must run on the main thread, which is the thread these tests run on;
            // observers receive the two rows at once.
            live.setValue(Arrays.asList(
                    new TextCellData(ButtonOptions.Companion.create("Row A", null)),
                    new SwitchCellData(ButtonOptions.Companion.create("Alerts", null), true, null)));
        }

        @Override
        public List<CellData> createHeaderViewData() {
            // A single header cell, which the first test expects right before the list.
            return Collections.singletonList(
                    new TextCellData(ButtonOptions.Companion.create("Header", null)));
        }
    }

    public static class GreyRowsViewModel extends TwoRowsViewModel {
        @Override
        public void onViewReady() {
            // Runs in onViewReady, after the page's views exist.
            getFragmentStyle().setBackgroundColor(Color.LTGRAY);
        }
    }

    /** A page whose layout holds a strip with a list of its own above the rows. */
    public static class StripAboveFragment extends CommonDataListFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The base fragment's root view is cast to ViewGroup so the strip can be inserted into
            // it.
            ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
            FrameLayout strip = new FrameLayout(inflater.getContext());
            strip.addView(new RecyclerView(inflater.getContext()));
            // Inserting at index 1 gives the page a second RecyclerView besides its rows list.
            root.addView(strip, 1);
            return root;
        }
    }

    /**
     * Collects the text of every TextView under view, depth first and in child order; other leaf
     * views add nothing.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void startShowsTheViewModelsRowsAndHeader() {
        Application app = RuntimeEnvironment.getApplication();
        CommonDataListFragment.start(app, TwoRowsViewModel.class, null);
        // Robolectric records the start instead of launching, so the intent is read back and the
        // activity is built by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseContentActivity.class.getName(), started.getComponent().getClassName());

        BaseContentActivity activity = Robolectric.buildActivity(BaseContentActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(ResIds.recyclerView);
        assertNotNull(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // RecyclerView creates row views only during layout, so it is measured at 480x800 and laid
        // out before the row texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> rows = texts(list, new ArrayList<>());
        assertTrue(rows.toString(), rows.contains("Row A") && rows.contains("Alerts"));

        // the header row goes in right before the list
        ViewGroup root = (ViewGroup) list.getParent();
        // The header's view must be the list's immediate previous sibling.
        int listIndex = root.indexOfChild(list);
        assertTrue(texts(root.getChildAt(listIndex - 1), new ArrayList<>()).contains("Header"));
    }

    @Test
    public void theStylesBackgroundGoesOnThePagesRowsList() {
        Application app = RuntimeEnvironment.getApplication();
        // Opens the custom fragment directly and names the view model through the key_vm_name
        // extra. The lambda returns Unit because it implements a Kotlin function type.
        BaseContentActivity.startFragment(app, StripAboveFragment.class.getName(), intent -> {
            intent.putExtra("key_vm_name", GreyRowsViewModel.class.getName());
            return kotlin.Unit.INSTANCE;
        });
        BaseContentActivity activity = Robolectric.buildActivity(BaseContentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(ResIds.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The rows list found by its id must carry the style's color; the cast expects a plain
        // color background.
        assertEquals(Color.LTGRAY, ((ColorDrawable) list.getBackground()).getColor());
    }
}
