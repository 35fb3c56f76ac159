/*
 * Drives the beauty settings screen in steps. It creates the activity, then gives the settings
 * view's view model a map of beauty, filter and pendant lists before finishing the lifecycle. It
 * checks that the beauty list adapter holds both entries, and that clicking the filter label swaps
 * the visible list and records action 39 with tab 2. Last, it checks that a camera property set on
 * the view model reaches the activity.
 */
package com.tencent.wemeet.module.mediaprocess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel;
import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViews;
import com.tencent.wework.R;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The beauty settings: lists from the view model, tab switches sent back, camera choices handed to the screen. */
@RunWith(RobolectricTestRunner.class)
public class UserFaceBeautyActivityTest {
    /**
     * Builds one list entry; every entry gets the same 0 to 10 range and in_use false, so entries
     * differ only in type and title.
     */
    private static Variant.Map item(long type, String title) {
        return Variant.ofMap(new Pair<>("type", type), new Pair<>("title", title), new Pair<>("max_value", 10.0),
                new Pair<>("min_value", 0.0), new Pair<>("in_use", false));
    }

    @Test
    public void listsTabsAndCamera() {
        // the view model gives the lists before the screen is laid out, as the meeting core does
        org.robolectric.android.controller.ActivityController<UserFaceBeautyActivity> controller =
                Robolectric.buildActivity(UserFaceBeautyActivity.class).create();
        // At this point the activity has only been created, not started or resumed.
        UserFaceBeautyActivity activity = controller.get();
        AiSettingsView view = activity.findViewById(R.id.ai_settings_view);
        assertSame(view, activity.getAiSettingsView());
        StatefulViewModel vm = MVVMViews.getViewModel(view);

        Variant.Map info = Variant.newMap();
        Variant.List beauty = Variant.newList();
        beauty.add(item(0, "none"));
        beauty.add(item(1, "smooth"));
        Variant.List filters = Variant.newList();
        filters.add(item(1, "warm"));
        info.set("beauty_list", beauty);
        info.set("filter_list", filters);
        info.set("pendant_list", Variant.newList());
        // The lists are set before start(); the next line then finishes the lifecycle, so the
        // screen is laid out with the lists already in place.
        vm.setProperty(100325, info);
        controller.start().resume().visible();

        RecyclerView rvBeauty = activity.findViewById(R.id.ai_rv_beauty);
        // The beauty adapter counts both entries, "none" and "smooth".
        assertEquals(2, rvBeauty.getAdapter().getItemCount());

        // choosing the filter tab shows its list and tells the view model the tab (2)
        activity.findViewById(R.id.ai_tv_begin_filter_label).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ai_rv_filter).getVisibility());
        assertEquals(View.GONE, rvBeauty.getVisibility());
        boolean sent = false;
        // Every recorded action is scanned, because one pair with id 39 and value 2 is enough; its
        // order and any other actions do not matter.
        for (kotlin.Pair<Integer, Variant> a : vm.getActions()) {
            if (a.getFirst() == 39 && a.getSecond().asInt() == 2) sent = true;
        }
        assertTrue(sent);

        vm.setProperty(100314, "front");
        // The camera property value is read back unchanged through the activity.
        assertEquals("front", activity.getCameraId());
    }
}
