package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.weworklocal.foundation.callback.SendAppDemoExperienceCallback;
import com.tencent.weworklocal.foundation.logic.WorkflowApplyService;

import stubs.engine.EngineStore;

/**
 * The "try the demo" banner of an app (by app type: 2 work journal, 3 attendance): shows its text on the
 * banner; a tap asks the engine for the app's demo experience and tells the caller whether it worked. A
 * banner whose demo was had is not shown again.
 */
public class GuideHelper {
    private static final String KEY_DONE = "guide.demo_done.";

    private final Activity activity;
    private final int style;
    private String text;
    private int appType;
    private SendAppDemoExperienceCallback callback;

    public GuideHelper(Activity activity, int style) {
        this.activity = activity;
        this.style = style;
    }

    /** Whether the app's demo banner may still be shown. */
    public static boolean shouldShow(int appType) {
        return !"1".equals(EngineStore.get().getSetting(KEY_DONE + appType, "0"));
    }

    public GuideHelper withText(String text) {
        this.text = text;
        return this;
    }

    public GuideHelper withCallback(int appType, SendAppDemoExperienceCallback callback) {
        this.appType = appType;
        this.callback = callback;
        return this;
    }

    public GuideHelper show(View banner) {
        if (banner == null) {
            return this;
        }
        TextView label = findText(banner);
        if (label != null && text != null) {
            label.setText(text);
        }
        banner.setVisibility(View.VISIBLE);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkflowApplyService.getService().SendAppDemoExperience(appType, new SendAppDemoExperienceCallback() {
                    @Override
                    public void onResult(boolean isSucc) {
                        if (isSucc) {
                            EngineStore.get().putSetting(KEY_DONE + appType, "1");
                        }
                        if (callback != null) {
                            callback.onResult(isSucc);
                        }
                    }
                });
            }
        });
        return this;
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
