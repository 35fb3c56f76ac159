/*
 * Singleton entry to the moments screens. isNeedToEnterWelcomePage reads a stored flag that
 * startMomentsWelcomeActivity sets, so it turns false once the welcome screen has been started.
 */
package unnamed;

/** The moments (colleague circle) screens. */
public class MomentsManager {
    private static final MomentsManager INSTANCE = new MomentsManager();

    public static MomentsManager get() {
        return INSTANCE;
    }

    /** The moments module's screens. */
    public static final String INDEX_ACTIVITY = "com.tencent.wework.moments.controller.MomentsIndexActivity";
    public static final String WELCOME_ACTIVITY = "com.tencent.wework.moments.controller.MomentsWelcomeActivity";
    /** Set once the account has seen the welcome page. */
    public static final String KEY_WELCOME_SEEN = "moments.welcomeSeen";

    public boolean isNeedToEnterWelcomePage() {
        // A missing setting defaults to false, so an account with no stored flag needs the welcome
        // page.
        return !stubs.engine.EngineStore.get().getBool(KEY_WELCOME_SEEN, false);
    }

    public android.content.Intent obtainIntent_MomentsIndexActivity(android.content.Context context) {
        return new android.content.Intent().setClassName(context, INDEX_ACTIVITY);
    }

    public void startMomentsWelcomeActivity(android.content.Context context) {
        // The flag is written before the start, so it stays set even if the screen does not open.
        stubs.engine.EngineStore.get().putSetting(KEY_WELCOME_SEEN, "true");
        com.tencent.wework.common.utils.WwUtil.startActivity(context, new android.content.Intent().setClassName(context, WELCOME_ACTIVITY));
    }
}
