/*
 * Adds the built-in third-party JS APIs to a page's bridge, then lets up to two outside modules
 * add theirs. A module hands in a JsApiRegister or JsApiRegisterV2 through its setter. Each later
 * registerAll call runs it with that call's activity and bridge; the V2 one also gets the agent
 * config.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.common.web.AgentConfigManager;
import com.tencent.wework.common.web.jsapi3rd.wifi.JsApiConnectWifi;
import com.tencent.wework.common.web.jsapi3rd.wifi.JsApiStartWifi;

/** The third-party JS APIs every page gets: wifi, enterprise chats and contacts, QR scan, liveness check. */
public final class JsApiRegistry {
    private JsApiRegistry() {
    }

    public static void registerAll(Activity activity, JsApiHandler handler, AgentConfigManager agentConfig) {
        handler.addJsInterface(new JsApiStartWifi(handler));
        handler.addJsInterface(new JsApiStopWifi(handler));
        handler.addJsInterface(new JsApiGetWifiList(handler));
        handler.addJsInterface(new JsApiGetConnectedWifi(handler));
        handler.addJsInterface(new JsApiConnectWifi(handler));
        handler.addJsInterface(new JsApiOpenEnterpriseChat(handler, activity));
        handler.addJsInterface(new JsApiUpdateChat(handler, activity));
        handler.addJsInterface(new JsApiSelectEnterpriseContact(handler, activity, false));
        handler.addJsInterface(new JsApiScanQrCode(handler, activity));
        handler.addJsInterface(new JsApiBioassayAuthentication(activity, handler));
        // These two are added under the name each returns from getName.
        CaptionsExportFileApi captionsExport = new CaptionsExportFileApi();
        handler.addJsInterface(captionsExport.getName(), captionsExport);
        ChooseMessageFileApi chooseMessageFile = new ChooseMessageFileApi();
        handler.addJsInterface(chooseMessageFile.getName(), chooseMessageFile);
        // Outside modules run after the built-in APIs, plain one first; one not yet set is
        // skipped.
        if (sRegister != null) {
            sRegister.register(activity, handler);
        }
        if (sRegisterV2 != null) {
            sRegisterV2.register(activity, handler, agentConfig);
        }
    }

    /**
     * volatile, so a register set on one thread is seen by the next registerAll on another; each
     * setter replaces the one held before.
     */
    private static volatile JsApiRegister sRegister;
    private static volatile JsApiRegisterV2 sRegisterV2;

    /** Another module's JS APIs, added to every page's bridge from now on. */
    public static void setRegister(JsApiRegister register) {
        sRegister = register;
    }

    public static void setRegisterV2(JsApiRegisterV2 register) {
        sRegisterV2 = register;
    }
}
