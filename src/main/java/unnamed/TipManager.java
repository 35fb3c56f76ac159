package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.wework.common.utils.WwUtil;

/** The transfer station's tips: a short toast on the main thread, for success, error or that uploading began. */
public final class TipManager {
    private static final TipManager INSTANCE = new TipManager();

    public static TipManager shared() {
        return INSTANCE;
    }

    public void showSuccess(String text) {
        show(text);
    }

    public void showError(String text) {
        show(text);
    }

    public void showLoading() {
        show(WwUtil.appContext.getString(StringRes.ftnUploading));
    }

    private void show(String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(WwUtil.appContext, text, Toast.LENGTH_SHORT).show());
    }
}
