package com.tencent.wework.drawer.controller;

import android.app.Activity;
import android.os.Bundle;

import unnamed.DrawerManager;

/**
 * The bottom page of a drawer task: each of the five drawer slots (DrawerBottom, DrawerBottom1 … 4) runs in a
 * task of its own; opening one gives its slot the task id, closing it frees the slot.
 */
public class DrawerBottom extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DrawerManager.INSTANCE.onActivityOpened(getClass(), getTaskId());
    }

    @Override
    protected void onDestroy() {
        DrawerManager.INSTANCE.onActivityClosed(getClass());
        super.onDestroy();
    }
}
