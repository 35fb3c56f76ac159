package unnamed;

import android.content.Context;
import android.os.Bundle;

/** resetNaviColor: drops the bar colours the page set (changeNaviColor) for its web view, back to the defaults. */
public class WebViewScopedJsFunc extends BaseJsApi {
    private final Context context;
    private final int webViewKey;

    public WebViewScopedJsFunc(JsApiHandler handler, Context context, int webViewKey) {
        super(handler, "resetNaviColor");
        this.context = context;
        this.webViewKey = webViewKey;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        ConfigManager2.getInstance().setWebStatusType(webViewKey, 0);
        ConfigManager2.getInstance().setWebColorResource(webViewKey, 0);
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
