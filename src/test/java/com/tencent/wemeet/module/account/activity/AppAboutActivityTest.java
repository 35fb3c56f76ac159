/*
 * Builds the about screen with Robolectric and takes the view model bound to its about view.
 * Attaching the view records a request for data as the first action. The test then pushes one map
 * of fields into a view model property and reads back the texts and visibilities the screen
 * derived from it. Last, it clicks the terms entry and looks for the action that click records.
 */
package com.tencent.wemeet.module.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel;
import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViews;
import com.tencent.wework.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The meeting about screen shows what its view model gives it. */
@RunWith(RobolectricTestRunner.class)
public class AppAboutActivityTest {
    @Test
    public void showsViewModelDataAndHidesDisabledEntries() {
        // setup() takes the activity through create, start and resume, so the about view is
        // attached and has sent its first action before the view model is read.
        AppAboutActivity activity = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        AppAboutsView view = activity.findViewById(R.id.about_view);
        StatefulViewModel vm = MVVMViews.getViewModel(view);
        // attaching asks the view model for its data
        assertEquals(606621904, (int) vm.getActions().get(0).getFirst());

        // Each flag below drives one entry: feedback false hides the feedback entry, upload log
        // true keeps the report entry visible, and is_open_source_visible false inside open_source
        // hides the open source entry.
        Variant.Map data = Variant.newMap();
        data.set("is_enable_feed_back", false);
        data.set("is_enable_upload_log", true);
        data.set("upload_log", "Upload log");
        data.set("version_text", "3.10.0");
        data.set("terms_service", Variant.ofMap(new kotlin.Pair<>("title", "Terms"), new kotlin.Pair<>("url", "https://example.invalid/terms")));
        data.set("privacy", Variant.ofMap(new kotlin.Pair<>("title", "Privacy"), new kotlin.Pair<>("url", "https://example.invalid/privacy")));
        data.set("open_source", Variant.ofMap(new kotlin.Pair<>("is_open_source_visible", false)));
        vm.setProperty(480400, data);

        // The version text ends up in the view with id about_x5_debug_tv, as this assertion shows.
        assertEquals("3.10.0", ((TextView) activity.findViewById(R.id.about_x5_debug_tv)).getText().toString());
        assertEquals("Terms", ((TextView) activity.findViewById(R.id.about_terms_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.about_fb_entry_tv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.about_report_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.about_open_source_tv).getVisibility());

        // tapping the terms sends its action and opens the page
        activity.findViewById(R.id.about_terms_tv).performClick();
        // Only the string form of the whole action list is searched, so the click's action matches
        // whatever argument it carries.
        assertTrue(vm.getActions().toString().contains("448457396"));
    }
}
