package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebLauncher;

/** Opens a link tapped in a message or card in the app's web page (from the context given, else the top screen). */
public class LinkOpener {
    private final Context context;

    public LinkOpener(Context context) {
        this.context = context;
    }

    public void openLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        JsWebLauncher.openUrl(context != null ? context : WwUtil.getTopContext(), "", link);
    }
}
