/*
 * Shows a tips page with a text and a "got it" button. start opens the page from any context.
 * initLayout sets the title and takes its content from guideLayout, a package-visible static that
 * other activities can call with their own text.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;

/** Where and how a customer group's robot assistant is set up (opened from the group management screen). */
public class GroupRobotAssistantSettingTipsActivity extends SuperActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, GroupRobotAssistantSettingTipsActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        setTitle(R.string.msgscreens_robot_tips_title);
        return guideLayout(this, R.string.msgscreens_robot_tips_text);
    }

    /** A guide's text and the button that closes it. */
    static View guideLayout(final Activity activity, int textRes) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(textRes);
        Button ok = new Button(activity);
        ok.setText(R.string.msgscreens_got_it);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only finishes the given activity and sets no result.
                activity.finish();
            }
        });
        root.addView(text);
        root.addView(ok);
        return root;
    }
}
