/*
 * Hosts one EnterpriseAppFragment in the activity's content area.
 */
package com.tencent.wework.setting.controller;

import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** Hosts the workbench (EnterpriseAppFragment) as a page of its own. */
public class EnterpriseAppActivity extends SuperActivity {
    @Override
    public void initView() {
        // A fragment already restored there after recreation is kept, so no second copy is
        // stacked. commitNow adds the fragment before initView returns.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new EnterpriseAppFragment()).commitNow();
        }
    }
}
