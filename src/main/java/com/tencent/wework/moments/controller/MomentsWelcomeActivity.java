/*
 * Builds the welcome page in code as a vertical column holding a title and an enter button.
 * Pressing enter starts the moments index screen from the intent MomentsManager supplies and then
 * finishes this activity, so going back from the index does not return here.
 */
package com.tencent.wework.moments.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.MomentsManager;

/** The page shown the first time moments is opened (MomentsManager.startMomentsWelcomeActivity): entering opens moments. */
public class MomentsWelcomeActivity extends SuperActivity {
    @Override
    public View initLayout(LayoutInflater inflater) {
        // The layout is built in code here rather than inflated from XML.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.moments_welcome_title);
        root.addView(title);
        Button enter = new Button(this);
        // A fixed resource id lets other code find the button with findViewById.
        enter.setId(R.id.moments_welcome_enter);
        enter.setText(R.string.moments_welcome_enter);
        enter.setOnClickListener(v -> {
            WwUtil.startActivity(this, MomentsManager.get().obtainIntent_MomentsIndexActivity(this));
            // finish runs after the start call, so this page leaves the back stack once the index
            // is on its way.
            finish();
        });
        root.addView(enter);
        return root;
    }
}
