package com.tencent.wework.location.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.msg.controller.ConversationListFragment;
import com.tencent.weworklocal.foundation.logic.OpenApiService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;
import unnamed.AppEventReporter;
import unnamed.PersistenceLbsManager;

/**
 * Apps' persistent location (as pages start it, PersistenceLbsManager.startPersistentLbs) shown on the location
 * screen: every fix is reported for each app; an app that takes no positions is refused, and once it is the only
 * one left the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PersistenceLbsActivityTest {

    private static void storeApp(long appId, int agentId, String name, boolean takesPositions) {
        WwOpenapi.WSNewCorpAppDetail detail = new WwOpenapi.WSNewCorpAppDetail();
        detail.appId = appId;
        detail.appOpenId = agentId;
        detail.name = name.getBytes(StandardCharsets.UTF_8);
        detail.isReportRealTimeLocation = takesPositions;
        EngineStore.get().put(OpenApiService.TABLE_APP, appId, detail);
    }

    private static void fix(LocationManager lm, double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsFixesAndTellsOfTheRefusedApp() {
        TestAccounts.signIn(1001, 2001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        storeApp(501, 11, "Field visits", true);
        storeApp(502, 12, "Deliveries", true);
        storeApp(503, 13, "Visitors", false);
        PersistenceLbsManager lbs = PersistenceLbsManager.getInstance();
        assertEquals(0, lbs.startPersistentLbs(11, 1, 3, 60000));
        assertEquals(0, lbs.startPersistentLbs(12, 1, 3, 60000));
        assertEquals(0, lbs.startPersistentLbs(13, 1, 3, 60000));
        assertEquals(-1, lbs.startPersistentLbs(-5, 1, 3, 60000));
        assertEquals(3, lbs.getItems().size());

        PersistenceLbsActivity screen = Robolectric.buildActivity(PersistenceLbsActivity.class,
                PersistenceLbsActivity.obtainIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, screen.mRecyclerView.getAdapter().getItemCount());
        assertTrue(screen.isFullScreen() && (screen.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        fix(lm, 22.54, 113.93);
        // the two apps that take positions got it; app 13 takes none (refused)
        java.util.List<Object> reported = new java.util.ArrayList<>();
        for (Object[] row : EngineStore.get().<Object[]>list(AppEventReporter.TABLE_APP_EVENT)) {
            reported.add(row[0]);
        }
        java.util.Collections.sort(reported, (x, y) -> x.toString().compareTo(y.toString()));
        assertEquals("[501, 502]", reported.toString());
        assertTrue(lbs.isLocationOk());
        assertTrue(lbs.isOnlyOneRefusedApp());
        assertTrue(screen.mLbsName.getText().toString(), screen.mLbsName.getText().toString().contains("113.93"));

        // the user stops the two apps on the screen
        for (int agentId : new int[]{11, 12}) {
            LocationListAdapter.PlaceItem item = new LocationListAdapter.PlaceItem();
            item.itemId = agentId;
            screen.removeLbsItem(item);
        }
        assertEquals("Visitors no longer accepts your position", screen.mLbsName.getText().toString());
        assertEquals(1, lbs.getItems().size());
    }

    @After
    public void stopAll() {
        PersistenceLbsManager.getInstance().stopAll();
    }

    @Test
    public void messagesTabShowsTheLocationBarWhileAnAppReportsAndItsTapOpensTheScreen() {
        TestAccounts.signIn(1001, 2001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        storeApp(501, 11, "Field visits", true);
        assertEquals(0, PersistenceLbsManager.getInstance().startPersistentLbs(11, 1, 3, 60000));
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ConversationListFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragment) {
                tab = (ConversationListFragment) f;
            }
        }
        assertEquals(View.VISIBLE, tab.lbsView.getVisibility());
        tab.lbsView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PersistenceLbsActivity.class.getName(), open.getComponent().getClassName());
        PersistenceLbsActivity screen = Robolectric.buildActivity(PersistenceLbsActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.mDetailName.getText().toString(), screen.mDetailName.getText().toString().contains("Field visits"));
    }
}
