package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.launch.CustomCameraActivity_Param;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.moments.api.MomentsComposeActivity_Params;
import com.tencent.wework.moments.controller.MomentsComposeActivity;
import com.tencent.wework.msg.controller.CutVideoActivity;
import com.tencent.wework.moments.api.MomentsIndexActivity_Param;
import com.tencent.weworklocal.foundation.logic.WxTimelineService;


/** The moments module's helpers a page's moments JS APIs use. */
public class MomentsUtil {
    private static final MomentsUtil INSTANCE = new MomentsUtil();

    public static MomentsUtil get() {
        return INSTANCE;
    }

    /** Opens the moments home screen (MomentsManager's) as the param says ("extra_enabled"). */
    public void start_MomentsIndexListActivity(Activity activity, MomentsIndexActivity_Param param) {
        android.content.Context context = activity != null ? activity : WwUtil.appContext;
        Intent intent = MomentsManager.get().obtainIntent_MomentsIndexActivity(context);
        intent.putExtra("extra_enabled", param == null || param.isEnabled());
        WwUtil.startActivity(context, intent);
    }

    /** Whether the member may use moments (the engine's permit for the member). */
    public boolean MomentsUtil_checkMomentsPermitAuth() {
        return WxTimelineService.getWxTimelineService().GetSelfSnsPermit();
    }

    /** Writes the picture at src to dst as a JPEG that fits within max (ImageCompressor). */
    public void compressImage(String src, String dst, Point max) {
        ImageCompressor.getInstance().compressImage(src, dst, max);
    }

    /**
     * Opens the video cutting screen on the video at videoPath (param: the camera's settings to start from, or
     * none); the screen answers the album's way (its MediaSendData list) to requestCode. maxDurationMs is the
     * longest video moments take.
     */
    public void cutVideo(SuperActivity activity, String videoPath, int requestCode, CustomCameraActivity_Param param, int maxDurationMs) {
        CustomCameraActivity_Param cut = param != null ? param : new CustomCameraActivity_Param();
        cut.storePath = videoPath;
        cut.isFromJsapi = true;
        Logger3.info("MomentsUtil", "cutVideo", videoPath, maxDurationMs);
        WwUtil.startActivityForResultSafely(activity, requestCode, CutVideoActivity.Companion.obtainIntent(activity, cut));
    }

    /** The compose screen, opened with param (its text, video, link or files). */
    public Intent obtainIntent_MomentsComposeActivity(Activity activity, MomentsComposeActivity_Params.Param param) {
        return MomentsComposeActivity.obtainIntent(activity != null ? activity : WwUtil.appContext, param);
    }

    /** The moments home, or its welcome page while the account has not seen it. */
    public Intent obtainEnterMomentsIntentWithCheck(Activity activity) {
        android.content.Context context = activity != null ? activity : WwUtil.appContext;
        if (MomentsManager.get().isNeedToEnterWelcomePage()) {
            return new Intent().setClassName(context, MomentsManager.WELCOME_ACTIVITY);
        }
        return MomentsManager.get().obtainIntent_MomentsIndexActivity(context);
    }
}
