package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * The JS bridge of one page as its JS APIs see it: the registry of the page's functions, the way back to
 * the page (answers to calls, events) and the app the page runs for.
 */
public interface JsApiHandler {

    /** Answers the call callbackId: result is the text "api:ok" / "api:fail_…", or a result code (0 ok, 1 cancel, 2 fail, 3 no permission). */
    void notifyJsMessageHandled(String callbackId, Object result, Map<String, Object> ext);

    void sendJsEvent(String eventName, Map<String, Object> arguments);

    void addJsInterface(String event, JsApi2 jsInterface);

    void addJsInterface(CheckableJsApi jsInterface);

    Context getContext();

    /** The screen the page shows in. */
    default Context getUI() {
        return getContext();
    }

    /** The page's host (its web screen): local files, menus; null when the page runs without one. */
    default JsHost getHost() {
        return null;
    }

    /** The app (agent) the page was configured for, 0 when none. */
    long getConfigAppId();

    /** Counts one use of the JS API api for the app appId: cost in ms, result 0 success, 1 failure. */
    void report(long appId, String api, long cost, int result);
}
