package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Opens the approval (workflow) module's screens, named by their classes in the module's package; a screen
 * the build doesn't hold is not started (WwUtil.startActivity reports it).
 */
public class WorkflowRouteUtil {
    private static final String PACKAGE = "com.tencent.wework.enterprise.workflow.controller.";
    private static final WorkflowRouteUtil INSTANCE = new WorkflowRouteUtil();

    public static WorkflowRouteUtil get() {
        return INSTANCE;
    }

    private static Intent screen(Activity activity, String name) {
        return new Intent().setClassName(activity, PACKAGE + name);
    }

    public void start_ApplyVocationActivity(Activity activity) {
        WwUtil.startActivity(activity, screen(activity, "ApplyVocationActivity"));
    }

    public void start_ApplyExpenceActivity(Activity activity) {
        WwUtil.startActivity(activity, screen(activity, "ApplyExpenceActivity"));
    }

    public Intent obtainIntent_ApprovalGroupActivity(Activity activity, ApprovalGroupParam param) {
        return screen(activity, "ApprovalGroupActivity")
                .putExtra("extra_group_id", param.groupId)
                .putExtra("extra_tab_index", param.tabIndex);
    }
}
