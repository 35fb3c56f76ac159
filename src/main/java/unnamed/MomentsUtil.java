package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;

import com.tencent.wework.common.utils.WwUtil;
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
}
