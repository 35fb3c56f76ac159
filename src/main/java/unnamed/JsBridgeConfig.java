/*
 * Configures a JavaScript bridge for a web view: fixed script snippets and URLs, static lookup
 * tables, a per-instance permission wrapper, an event registry and a record of the last call. The
 * static blocks run once at class load, and one of them registers array-valued keys with
 * JsMsgWrapper.arrayKeys. getJsApiMap builds the "__runOn3rd_apis" list from the permission
 * wrapper, falling back to WebViewPermission.defaultPermission when none is set. recordCall
 * updates callInfo under that object's monitor, and getCallInfo hands out copies, so callers on
 * different threads never share the mutable object.
 */
package unnamed;

import com.tencent.wework.common.web.JsApiPermissionWrapper;
import com.tencent.wework.common.web.jsapi.bridge.JsMsgWrapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class JsBridgeConfig implements JsBridgeApi {

    /**
     * Holds each share target in two forms: its plain API name and its "menu:share:" event name.
     */
    public static final Set<String> shareMenuItems = new HashSet<String>();

    static{
        shareMenuItems.add("shareTimeline");
        shareMenuItems.add("menu:share:timeline");

        shareMenuItems.add("shareQQ");
        shareMenuItems.add("menu:share:qq");

        shareMenuItems.add("shareQZone");
        shareMenuItems.add("menu:share:QZone");

        shareMenuItems.add("shareWeiboApp");
        shareMenuItems.add("menu:share:weiboApp");

    }

    public WebViewPermission permissionWrapper;

    public static final String[] apiNames = new String[]{
        "verifyJsApiList",
        "jsApiList",
        "urls",
        "hidePreviewMenuList",
        "sourceType",
        "localIds",
        "menuList"
    };

    static {
        // This runs only at class load, so names added to apiNames afterwards are never
        // registered.
        for(String apiName : apiNames){
            JsMsgWrapper.arrayKeys.add(apiName);
        }
    }

    /**
     * Maps each key to its id in argument order, with -1 for unknown keys:
     * toMenuIds("menuItem:refresh", "x") returns {1001, -1}. An empty argument list gives an empty
     * array.
     */
    public static final int[] toMenuIds(String ... keys) {
        int[] ret = new int[keys.length];
        for(int i = 0; i != keys.length; ++i) {
            Integer id = menuIdMap.get(keys[i]);
            if(id == null) {
                ret[i] = -1;
            }else{
                ret[i] = id;
            }
        }
        return ret;
    }

    /**
     * Several keys share one id: 2002 for both timeline keys and "wechat circle", and 3001 for
     * both browser keys. An id therefore cannot be mapped back to a single key.
     */
    public static final Map<String, Integer> menuIdMap;

    static{
        menuIdMap = new HashMap<String, Integer>();
        menuIdMap.put("menuItem:setFont", 1000);            // 1000
        menuIdMap.put("menuItem:refresh", 1001);            // 1001
        menuIdMap.put("menuItem:share:appMessage", 2000);   // 2000
        menuIdMap.put("menuItem:share:wechat", 2001);       // 2001
        menuIdMap.put("menuItem:share:wechat circle", 2002);// 2002
        menuIdMap.put("menuItem:share:timeline", 2002);     // 2002
        menuIdMap.put("menuItem:share:qq", 2004);           // 2004
        menuIdMap.put("menuItem:share:QZone", 2005);        // 2005
        menuIdMap.put("menuItem:share:weiboApp", 2006);     // 2006
        menuIdMap.put("menuItem:favorite", 2003);           // 2003
        menuIdMap.put("menu:share:appmessage", 2000);       // 2000
        menuIdMap.put("menu:share:wechat", 2001);           // 2001
        menuIdMap.put("menu:share:timeline", 2002);         // 2002
        menuIdMap.put("menu:share:qq", 2004);               // 2004
        menuIdMap.put("menu:share:QZone", 2005);            // 2005
        menuIdMap.put("menu:share:weiboApp", 2006);         // 2006
        menuIdMap.put("menuItem:copyUrl", 3002);            // 3002
        menuIdMap.put("menuItem:openWithQQBrowser", 3001);  // 3001
        menuIdMap.put("menuItem:openWithSafari", 3001);     // 3001
    }

    @Override
    public Map<String, Object> getJsApiMap() {
        Map<String, Object> ret = new HashMap<String, Object>();
        final JsApiPermissionWrapper pw = getPermissionWrapperOrDefault();
        final List<String> toRemove = new LinkedList<String>();
        // With no permission wrapper the list stays empty, and the result holds an empty array.
        if(pw != null) {
            // The two share-menu events are added only when their permission ids are granted;
            // every name after them is added whenever a wrapper exists.
            if(pw.hasPermission(89)) {
                toRemove.add("menu:share:appmessage");
            }
            if(pw.hasPermission(1003)) {
                toRemove.add("menu:share:wechat");
            }
            toRemove.add("onVoiceRecordEnd");
            toRemove.add("onVoicePlayBegin");
            toRemove.add("onVoicePlayEnd");
            toRemove.add("onLocalImageUploadProgress");
            toRemove.add("onImageDownloadProgress");
            toRemove.add("onVoiceUploadProgress");
            toRemove.add("onVoiceDownloadProgress");

            toRemove.add("menu:setfont");
            toRemove.add("menu:share:weibo");
            toRemove.add("menu:share:email");

            toRemove.add("wxdownload:state_change");
            toRemove.add("hdOnDeviceStateChanged");
            toRemove.add("activity:state_change");

            // 智能硬件API
            toRemove.add("onWXDeviceBluetoothStateChange");
            toRemove.add("onWXDeviceBindStateChange");
            toRemove.add("onReceiveDataFromWXDevice");
            toRemove.add("onScanWXDeviceResult");
            toRemove.add("onWXDeviceStateChange");
            toRemove.add("onNfcTouch");

            // Beacon Api
            toRemove.add("onBeaconMonitoring");
            toRemove.add("onBeaconsInRange");
        }

        // JSONArray keeps list order, so the names appear in the order they were added.
        ret.put("__runOn3rd_apis", new JSONArray(toRemove));
        return ret;
    }

    @Override
    public JsApiPermissionWrapper getPermissionWrapperOrDefault() {
        // An unset wrapper falls back to the default permission instead of yielding null.
        if(this.permissionWrapper == null){
            return WebViewPermission.defaultPermission;
        }

        return this.permissionWrapper.getJsApiPermission();
    }

    public static JsBridgeConfig create(){
        return new JsBridgeConfig();
    }

    @Override
    public String getSetResultUrl(){
        return "weixin://private/setresult/";
    }

    @Override
    public String getEncoding(){
        return "utf-8";
    }


    @Override
    public String getScriptAssetPath(){
        return "jsapi/wxjs-3rd-encrypted.js";
    }

    @Override
    public String getFetchQueueScript(){
        return "javascript:WeixinJSBridge._fetchQueue()";
    }

    @Override
    public String getContinueSetResultScript(){
        return "javascript:WeixinJSBridge._continueSetResult()";
    }

    @Override
    public String getMessageHandlerScript(Object message){
        // The message is concatenated through its toString(): "{a:1}" gives
        // "javascript:WeixinJSBridge._handleMessageFromWeixin({a:1})", and null gives "(null)".
        return "javascript:WeixinJSBridge._handleMessageFromWeixin(" + message + ")";
    }

    @Override
    public WebViewPermission getPermissionWrapper() {
        return permissionWrapper;
    }

    @Override
    public String getDispatchMessageUrl(){
        return "weixin://dispatch_message/";
    }

    @Override
    public void setPermissionWrapper(WebViewPermission permissionWrapper){
        this.permissionWrapper = permissionWrapper;
    }

    /**
     * This method and the three overrides after it are aliases that delegate to the methods above,
     * so changing one of those changes both names.
     */
    @Override
    public String getDispatchMessageJs() {
        return getDispatchMessageUrl();
    }

    @Override
    public String getFetchQueueJs() {
        return getFetchQueueScript();
    }

    @Override
    public String formatJsCall(String message) {
        return getMessageHandlerScript(message);
    }

    @Override
    public Map<String, Object> getRunOn3rdApis() {
        return getJsApiMap();
    }

    private final JsEventRegistry eventRegistry = new JsEventRegistry();
    /**
     * Holds only the most recent call; each recordCall overwrites func and callbackId.
     */
    private final org.json.JSONObject callInfo = new org.json.JSONObject();

    @Override
    public JsEventRegistry getEventRegistry() {
        return eventRegistry;
    }

    @Override
    public Object getCallInfo() {
        // The copy is made by serialising and re-parsing under the lock, so a caller never sees
        // func from one call paired with callbackId from another. A parse failure yields an empty
        // object.
        synchronized (callInfo) {
            try {
                return new org.json.JSONObject(callInfo.toString());
            } catch (org.json.JSONException e) {
                return new org.json.JSONObject();
            }
        }
    }

    @Override
    public void recordCall(String func, String callbackId) {
        // A null func is ignored entirely, and nothing is recorded or registered.
        if (func == null) {
            return;
        }
        synchronized (callInfo) {
            try {
                callInfo.put("func", func);
                // A null callbackId is stored as "", so the key is always present once a call is
                // recorded.
                callInfo.put("callbackId", callbackId == null ? "" : callbackId);
            } catch (org.json.JSONException ignored) {
            }
        }
        // Names made of "on" followed by an uppercase letter are registered as events:
        // "onVoicePlayEnd" is registered, "one" and "on" are not. Registration runs outside the
        // callInfo lock.
        if (func.length() > 2 && func.startsWith("on") && Character.isUpperCase(func.charAt(2))) {
            eventRegistry.register(func);
        }
    }
}
