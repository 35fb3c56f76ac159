package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebLauncher;

/** Opens a message's H5 page (a link card's or a mini program's fallback address) in the app's web page. */
public class H5Opener {
    private final Context context;

    public H5Opener(Context context) {
        this.context = context;
    }

    public void open(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JsWebLauncher.openUrl(context != null ? context : WwUtil.getTopContext(), "", url);
    }
}
