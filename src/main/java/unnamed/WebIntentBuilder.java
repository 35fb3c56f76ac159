package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The intent of a web page the user must decide on (an updated agreement): the page shows from showTime to
 * deadline, and its answer (1 agreed) goes to the callback, found again by the id the intent carries.
 */
public final class WebIntentBuilder {
    public static final String EXTRA_CALLBACK_ID = "extra_web_result_callback_id";
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, WebResultCallback> CALLBACKS = new ConcurrentHashMap<>();

    private WebIntentBuilder() {
    }

    public static Intent build(Context context, String title, String url, long showTime, long deadline, int flags,
            long appId, int type, int authType, boolean isMainPage, WebResultCallback callback) {
        Intent intent = new Intent().setClassName(context, UrlRouter.JS_WEB_ACTIVITY);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", url);
        intent.putExtra("extra_web_show_time", showTime);
        intent.putExtra("extra_web_deadline", deadline);
        intent.putExtra("extra_web_flags", flags);
        intent.putExtra("extra_open_app_id", appId);
        intent.putExtra("extra_web_type", type);
        intent.putExtra("extra_auth_type", authType);
        intent.putExtra("extra_web_is_main_page", isMainPage);
        // The page may not be left without an answer.
        intent.putExtra("extra_forbid_back", true);
        if (callback != null) {
            int id = NEXT_ID.getAndIncrement();
            CALLBACKS.put(id, callback);
            intent.putExtra(EXTRA_CALLBACK_ID, id);
        }
        return intent;
    }

    /** The page ended with the user's answer: its callback hears it, once. */
    public static void deliverResult(Intent intent, int result, String text) {
        WebResultCallback callback = intent == null ? null : CALLBACKS.remove(intent.getIntExtra(EXTRA_CALLBACK_ID, 0));
        if (callback != null) {
            callback.onResult(result, text);
        }
    }
}
