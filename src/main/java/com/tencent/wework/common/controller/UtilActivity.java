package com.tencent.wework.common.controller;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.utils.WwUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A bare screen that runs a {@link PendingMethod} (a dialog, mostly) when there may be no screen of the app to
 * show it on; the method gets this activity and finishes it when done.
 */
public class UtilActivity extends SuperActivity {
    public static final String EXTRA_PENDING_ID = "extra_pending_id";

    private static final Map<Integer, PendingMethod> sPending = new HashMap<>();
    private static int sNextId = 1;

    /** Starts the screen that runs the method; newTask opens it in a task of its own. */
    public static void runPending(PendingMethod method, boolean newTask) {
        if (method == null) {
            return;
        }
        int id;
        synchronized (sPending) {
            id = sNextId++;
            sPending.put(id, method);
        }
        Intent intent = new Intent(WwUtil.appContext, UtilActivity.class);
        intent.putExtra(EXTRA_PENDING_ID, id);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        WwUtil.startActivityDefault(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingMethod method;
        synchronized (sPending) {
            method = sPending.remove(getIntent().getIntExtra(EXTRA_PENDING_ID, 0));
        }
        if (method == null) {
            finish();
            return;
        }
        method.call(this);
    }
}
