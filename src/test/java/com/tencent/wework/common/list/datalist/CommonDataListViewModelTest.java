/*
 * Drives CommonDataListViewModel through a subclass that counts header builds, records the ready
 * callback and feeds its data from a plain MutableLiveData. A lifecycle owner is set, then
 * initialize is called, and the test expects onViewReady to have run. It then checks header
 * building and refreshing, data loading into the current data, and a finish request that reaches
 * the activity through the fragment style's activity event.
 */
package com.tencent.wework.common.list.datalist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.wework.common.list.datalist.celldata.EmptyCellData;
import com.tencent.wework.common.list.datalist.celldata.NoMoreCellData;
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import unnamed.CellData;

@RunWith(RobolectricTestRunner.class)
public class CommonDataListViewModelTest {

    public static class HeaderViewModel extends CommonDataListViewModel {
        /**
         * Incremented by each createHeaderViewData call, so the test can count how often the base
         * class rebuilds the header.
         */
        int headerBuilds;
        boolean ready;
        /**
         * Returned from getDataLiveData, so the value loadData sets here is what the test then
         * expects getCurrentData to hold.
         */
        final MutableLiveData<List<CellData>> live = new MutableLiveData<>();

        @Override
        public LiveData<List<CellData>> getDataLiveData() {
            return live;
        }

        @Override
        public void loadData() {
            // LiveData.setValue stores the value immediately on the calling main thread, so no
            // looper drain is needed before the next assertion.
            live.setValue(Collections.singletonList(createEmptyCell()));
        }

        @Override
        public List<CellData> createHeaderViewData() {
            headerBuilds++;
            // Each build returns one row. A header list of size 1 after a refresh therefore shows
            // that the refresh replaced the rows in place instead of appending to them.
            return Collections.singletonList(new NoMoreCellData());
        }

        @Override
        public void onViewReady() {
            ready = true;
        }
    }

    @Test
    public void initializeRefreshAndFinishReachTheScreen() {
        LifecycleOwner owner = new LifecycleOwner() {
            // The registry is never moved past its initial state here; it only gives the view
            // model an owner to hold.
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        HeaderViewModel vm = new HeaderViewModel();
        vm.setViewLifecycleOwner(owner);
        vm.initialize();
        assertTrue(vm.ready);

        // the header rows are built on first use, and built again on refresh, in the same list
        List<CellData> header = vm.getHeaderViewDataList();
        assertEquals(1, vm.headerBuilds);
        vm.refreshHeaderView();
        assertEquals(2, vm.headerBuilds);
        assertEquals(1, header.size());
        // The refresh is announced to the fragment style as a HEADER_VIEW view change.
        assertEquals(ListFragmentStyle.ViewChange.HEADER_VIEW, vm.getFragmentStyle().viewChangeEvent().getValue());

        assertTrue(vm.getCurrentData().isEmpty());
        vm.loadData();
        assertTrue(vm.getCurrentData().get(0) instanceof EmptyCellData);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        vm.finishActivity();
        // The finish request arrives as a callback value in the activity event. Running that
        // callback with a real activity is what finishes the activity here.
        vm.getFragmentStyle().activityEvent().getValue().invoke(activity);
        assertTrue(activity.isFinishing());
    }
}
