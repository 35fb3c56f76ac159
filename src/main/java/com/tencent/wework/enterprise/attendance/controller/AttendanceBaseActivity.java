package com.tencent.wework.enterprise.attendance.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.LocationRequestEngine;

/**
 * The check-in page's screen: it holds AttendanceFragment (made with arguments()), hands it the corp's
 * rules and the day's check-ins, and locates the
 * device for it, telling it when locating starts (flow 1) and handing it the results.
 */
public class AttendanceBaseActivity extends SuperActivity {
    public static final String EXTRA_MODE = "attendance_check_in_mode";
    private static final int CONTAINER_ID = 0x7f0e1001;

    protected AttendanceFragment fragment;

    /** The check-in page in mode (1 the day's check-ins, 2 check-ins away). */
    public static Intent createIntent(Context context, int mode) {
        Intent intent = new Intent(context, AttendanceBaseActivity.class).putExtra(EXTRA_MODE, mode);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** What the page is made with; screens of other check-ins (update, overtime) give their own. */
    protected AttendanceFragment.CheckInArguments arguments() {
        AttendanceFragment.CheckInArguments arguments = new AttendanceFragment.CheckInArguments();
        arguments.mode = getIntent().getIntExtra(EXTRA_MODE, 1);
        return arguments;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (AttendanceFragment) getSupportFragmentManager().findFragmentById(CONTAINER_ID);
        if (fragment == null) {
            fragment = AttendanceFragment.newInstance(arguments());
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commitNow();
        }
        loadRulesAndRecords();
    }

    /** Hands the page the corp's rules, then the day's check-ins (which are read against the rules). */
    public void loadRulesAndRecords() {
        AttendanceEngine.getInstance().requestManageInfo((code, manageInfo) -> {
            if (fragment == null || isFinishing()) {
                return;
            }
            fragment.onManageInfo(code, manageInfo);
            if (code == 0 && manageInfo != null) {
                AttendanceEngine.getInstance().requestTodayAttendance(fragment);
            }
        });
    }

    /** Locates the device for the page (one fix); the result comes to its onLocationResult. */
    public void requestLocation() {
        if (fragment != null) {
            fragment.onFlowEvent(1);
        }
        requesting = true;
        LocationRequestEngine.getInstance().addListener(locationListener, LocationRequestEngine.COORD_GCJ02, 0, 1000L, false);
    }

    public boolean isRequestingLocation() {
        return requesting;
    }

    private boolean requesting;

    private final TencentLocationListener locationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            stopLocating();
            if (fragment != null) {
                fragment.onLocationResult(location, error, reason);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            // A status other than 0 (no provider, no permission) ends the request without a fix.
            if (status != 0 && requesting) {
                stopLocating();
                if (fragment != null) {
                    fragment.onFlowEvent(2);
                    fragment.onLocationResult(null, status, desc);
                }
            }
        }
    };

    private void stopLocating() {
        requesting = false;
        LocationRequestEngine.getInstance().removeListener(locationListener, true);
    }

    @Override
    protected void onDestroy() {
        stopLocating();
        super.onDestroy();
    }
}
