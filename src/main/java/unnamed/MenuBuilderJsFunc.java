/*
 * Handles the page's hideMenuItems call: it passes the item ids from the call's arguments to the
 * shared menu builder, answers the page, and reports each call with its start time and a result of
 * 0 or 1.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.wework.common.web.WebViewMenuBuilder;

/** hideMenuItems: hides the "more" menu's items args "menuList" (item ids) for the page. */
public class MenuBuilderJsFunc extends BaseJsApi {
    private final WebViewMenuBuilder menuBuilder;

    public MenuBuilderJsFunc(JsApiHandler handler, WebViewMenuBuilder menuBuilder) {
        super(handler, "hideMenuItems");
        this.menuBuilder = menuBuilder;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        int[] ids = args == null ? null : args.getIntArray("menuList");
        // A null bundle, or a menuList that is missing or not an int array, fails here; an empty
        // array still goes on to setHiddenItems.
        if (ids == null) {
            notifyFail(callbackId, "invalid_param");
            report(configAppId, startTime, 1);
            return;
        }
        menuBuilder.setHiddenItems(ids);
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
