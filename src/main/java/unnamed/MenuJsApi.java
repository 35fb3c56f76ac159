package unnamed;

import android.os.Bundle;

import com.tencent.wework.common.web.WebViewMenuBuilder;

/**
 * A page's share-menu JS API (shareTimeline, sendAppMessage, shareQQ …): the page's call sets what
 * to share (link, title, desc, imgUrl) and onMenuItemClick shares it; when the user picks the menu
 * item first (onInterruptMenuItemClick), a page that listens is sent the menu event so it calls back
 * with its content.
 */
public abstract class MenuJsApi extends BaseJsApi implements InterruptMenu.ItemListener {
    public final WebViewMenuBuilder menuBuilder;
    public final String menuEvent;
    public String link;
    public String title;
    public String desc;
    public String imgUrl;

    public MenuJsApi(JsApiHandler handler, String event, WebViewMenuBuilder menuBuilder, String menuEvent) {
        super(handler, event);
        this.menuBuilder = menuBuilder;
        this.menuEvent = menuEvent;
    }

    public abstract void onMenuItemClick(JsApiHandler handler, String callbackId, Bundle args, WebViewMenuBuilder menuBuilder);

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        if (args != null) {
            this.link = args.getString("link");
            this.title = args.getString("title");
            this.desc = args.getString("desc");
            this.imgUrl = args.getString("img_url", args.getString("imgUrl"));
        }
        onMenuItemClick(handler, callbackId, args, this.menuBuilder);
    }

    @Override
    public boolean onInterruptMenuItemClick(InterruptMenu menu, int itemId) {
        if (canJsCall(this.event)) {
            sendEvent();
            return true;
        }
        return false;
    }

    /** A menu API may be called once the page set it up (its bridge registered it). */
    @Override
    public boolean canJsCall(String api) {
        return this.handler instanceof com.tencent.wework.common.web.jsapi.bridge.JsWebHandler
                && ((com.tencent.wework.common.web.jsapi.bridge.JsWebHandler) this.handler).hasJsApi(api);
    }

    /** Tells the page its menu item was picked ("menu:share:…"), for it to call back with the content. */
    public void sendEvent() {
        this.handler.sendJsEvent(this.menuEvent, null);
    }
}
