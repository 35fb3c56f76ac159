package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.moments.api.MomentsIndexActivity_Param;
import com.tencent.weworklocal.foundation.logic.WxTimelineService;

import java.io.FileOutputStream;
import java.io.IOException;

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

    /** Writes the picture at src to dst as a JPEG that fits within max (scaled down keeping its shape). */
    public void compressImage(String src, String dst, Point max) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        while (bounds.outWidth / (options.inSampleSize * 2) >= max.x || bounds.outHeight / (options.inSampleSize * 2) >= max.y) {
            options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return;
        }
        float scale = Math.min(1f, Math.min(max.x / (float) bitmap.getWidth(), max.y / (float) bitmap.getHeight()));
        Bitmap out = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true) : bitmap;
        try (FileOutputStream stream = new FileOutputStream(dst)) {
            out.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        } catch (IOException e) {
            Logger3.warn("MomentsUtil", "compressImage failed", dst, e.getMessage());
        }
    }
}
