package unnamed;

import stubs.engine.EngineStore;
import android.app.Activity;
import android.content.Intent;
import com.tencent.wework.common.utils.WwUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The feedback service's banner lists (the foreign-worker notice banners of conversations and of customer
 * service): marking one makes the next banner fetch ask the server again.
 */
public final class FeedbackService {
    private static final FeedbackService INSTANCE = new FeedbackService();

    public static FeedbackService get() {
        return INSTANCE;
    }

    public static FeedbackService getInstance() {
        return INSTANCE;
    }

    public void markRequestForeignerWorkBannerList() {
        EngineStore.get().putSetting("feedback.requestForeignerWorkBanner", "true");
    }

    public void markRequestKFForeignerWorkBannerList() {
        EngineStore.get().putSetting("feedback.requestKFForeignerWorkBanner", "true");
    }
    private static final String JS_WEB_ACTIVITY = "com.tencent.wework.common.web.JsWebActivity";
    private static final String EXTRA_VERIFY_PAGE = "extra_web_verify_page";

    private final List<WeakReference<Activity>> beforeLogin = new ArrayList<>();

    private FeedbackService() {
    }

    /** An outside caller's page that must stay open while the user signs in. */
    public synchronized void registerActivityBeforeLogin(Activity activity) {
        beforeLogin.add(new WeakReference<>(activity));
    }

    /** The live pages registered to stay open before sign-in. */
    public synchronized List<Activity> getRegisterActivityBeforeLogin() {
        List<Activity> live = new ArrayList<>();
        for (Iterator<WeakReference<Activity>> it = beforeLogin.iterator(); it.hasNext(); ) {
            Activity activity = it.next().get();
            if (activity == null || activity.isFinishing()) {
                it.remove();
            } else {
                live.add(activity);
            }
        }
        return live;
    }

    public Class<? extends Activity> getWWAPIActivityClass() {
        return com.tencent.wework.apihost.WWAPIActivity.class;
    }

    public boolean isJsWebActivity(Activity activity) {
        for (Class<?> c = activity == null ? null : activity.getClass(); c != null; c = c.getSuperclass()) {
            if (JS_WEB_ACTIVITY.equals(c.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The web page shows a page the server forces the user through (a verification). */
    public boolean isVerifyWebPage(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return intent != null && intent.getBooleanExtra(EXTRA_VERIFY_PAGE, false);
    }

    /** The app's plain web page (the one the auth flows open their links in). */
    public boolean isCommonWebViewActivity(Activity activity) {
        return isJsWebActivity(activity);
    }

    public boolean getTopActivityIsJsWebActivity() {
        return isJsWebActivity(WwUtil.getTopActivity());
    }

    public boolean isVerifyWebPagesWebActivity() {
        Activity top = WwUtil.getTopActivity();
        return isJsWebActivity(top) && isVerifyWebPage(top);
    }

    /** An intent for the app's plain web page (the web screen, named by class). */
    public Intent obtainIntent_CommonWebViewActivity(android.content.Context context) {
        return new Intent().setClassName(context, JS_WEB_ACTIVITY);
    }

    /** Opens the web page on a local file of a message (a small text file shown as a page). */
    public boolean startWebActivity_CommonWebViewActivity(String title, String url, long messageId, long messageRemoteId,
            int messageSubId, long conversationId, int fromType, int flags, boolean openWaterMask) {
        Intent intent = obtainIntent_CommonWebViewActivity(WwUtil.appContext);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", url);
        intent.putExtra("extra_related_message_id", messageId);
        intent.putExtra("extra_related_message_remote_id", messageRemoteId);
        intent.putExtra("extra_related_message_sub_id", messageSubId);
        intent.putExtra("extra_related_conv_id", conversationId);
        intent.putExtra("extra_from_type", fromType);
        intent.putExtra("extra_open_watermark", openWaterMask);
        intent.addFlags(flags);
        return WwUtil.startActivitySafely(null, -1, intent, true);
    }

    /** Opens the web page on a mail attachment saved at path. */
    public boolean startWebActivity_CommonWebViewActivity(String title, com.tencent.weworklocal.foundation.model.Mail mail,
            int attachIndex, String path) {
        Intent intent = obtainIntent_CommonWebViewActivity(WwUtil.appContext);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", path);
        intent.putExtra("extra_mail_attach_index", attachIndex);
        return WwUtil.startActivitySafely(null, -1, intent, true);
    }
}
