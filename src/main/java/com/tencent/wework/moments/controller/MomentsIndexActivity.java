package com.tencent.wework.moments.controller;

import android.os.Bundle;

import com.tencent.wework.common.list.BaseContentActivity;

/**
 * The moments home screen that MomentsManager opens by class name: it hosts the moments list
 * (MomentsIndexListFragment) unless the intent names another fragment.
 */
public class MomentsIndexActivity extends BaseContentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getStringExtra(KEY_FRAGMENT_CLASS) == null) {
            getIntent().putExtra(KEY_FRAGMENT_CLASS, MomentsIndexListFragment.class.getName());
        }
        super.onCreate(savedInstanceState);
    }
}
