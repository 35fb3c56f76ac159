package unnamed;

import android.content.Context;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import stubs.engine.EngineStore;

/**
 * Opens the corp's own main mini program (its user name and app id are the corp settings
 * "wxa.corpMainApp.userName" and "wxa.corpMainApp.appId").
 */
public class WxaCorpAppLauncher {
    private static final WxaCorpAppLauncher INSTANCE = new WxaCorpAppLauncher();

    public static WxaCorpAppLauncher get() {
        return INSTANCE;
    }

    private static String mainUserName() {
        return EngineStore.get().getSetting("wxa.corpMainApp.userName", "");
    }

    private static String mainAppId() {
        return EngineStore.get().getSetting("wxa.corpMainApp.appId", "");
    }

    public boolean isMyCorpMainApp(String userName, String appId) {
        String mainUser = mainUserName();
        String mainApp = mainAppId();
        return (!mainUser.isEmpty() && mainUser.equals(userName)) || (!mainApp.isEmpty() && mainApp.equals(appId));
    }

    /** Launches the main mini program at path; fails when the corp has none. */
    public Promise<Void, Void, Void> launchMyCorpMainApp(Context context, String path) {
        DeferredObject<Void, Void, Void> deferred = new DeferredObject<>();
        String userName = mainUserName();
        String appId = mainAppId();
        if (userName.isEmpty() && appId.isEmpty()) {
            deferred.reject(null);
        } else {
            Router.get().obtain(userName, appId).enterPath(path).launch(context);
            deferred.resolve(null);
        }
        return deferred.promise();
    }
}
