/*
 * Lists an empty id first, then each id from DockerService, one row each. The row whose id equals
 * the current one gets a check mark, and a tap stores that row's id as current and closes the
 * page.
 */
package com.tencent.wework.setting.controller.debug;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.setting.controller.SettingPageViews;
import unnamed.DockerService;

/** Debug page listing the test environments to connect to (the live one first, the current one marked); a tap connects to it. */
public class DebugDockerListActivity extends SuperActivity {
    public static Intent obtainIntent(Context context) {
        Intent intent = new Intent(context, DebugDockerListActivity.class);
        // Starting from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        View page = SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_debug_docker_list_activity);
        java.util.List<String> ids = new java.util.ArrayList<>();
        ids.add("");
        ids.addAll(DockerService.getInstance().getDockerIds());
        String current = DockerService.getInstance().getCurrentDockerId();
        for (String id : ids) {
            android.widget.TextView row = SettingPageViews.addRow(page, com.tencent.wework.R.string.setting_docker_live, v -> {
                DockerService.getInstance().setCurrentDockerId(id);
                finish();
            });
            // Only a nonempty id replaces the row text, so the first, empty entry keeps the
            // setting_docker_live title.
            if (!id.isEmpty()) {
                row.setText(id);
            }
            // When the current id is empty, the first row is the one marked.
            if (id.equals(current)) {
                row.append(" ✓");
            }
        }
        return page;
    }
}
