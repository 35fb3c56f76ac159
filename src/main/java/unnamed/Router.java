package unnamed;

import android.content.Context;

import com.tencent.mm.api.IdKey_78503230;

/**
 * Opens mini-program pages: obtain names the program (user name, app id), the builder adds the
 * page and the scenes, launch hands it to the mini-program runtime (recorded in the store's table
 * "miniprogram.launch"; no runtime runs here).
 */
public class Router {
    public static final String TABLE_LAUNCH = "miniprogram.launch";

    private static final Router INSTANCE = new Router();

    public static Router get() {
        return INSTANCE;
    }

    public static Router instance() {
        return INSTANCE;
    }

    public Request obtain(String userName, String appId) {
        return new Request(userName, appId);
    }

    public Report createReport() {
        return new Report();
    }

    /** Where the launch is reported from. */
    public static final class Report {
        public int fromScene;

        public Report fromScene(int scene) {
            fromScene = scene;
            return this;
        }
    }

    /** One page of a mini-program to open. */
    public static final class Request {
        public final String userName;
        public final String appId;
        public String path = "";
        public int visitScene;
        public IdKey_78503230.FromScene fromScene;
        public Report report;

        Request(String userName, String appId) {
            this.userName = userName;
            this.appId = appId;
        }

        public Request enterPath(String path) {
            this.path = path == null ? "" : path;
            return this;
        }

        public Request visitScene(int scene) {
            visitScene = scene;
            return this;
        }

        public Request fromScene(IdKey_78503230.FromScene scene) {
            fromScene = scene;
            return this;
        }

        public Request withReport(Report report) {
            this.report = report;
            return this;
        }

        public void launch(Context context) {
            if (appId == null || appId.isEmpty()) {
                if (observer != null) {
                    observer.onLaunchResult(false);
                }
                if (callback != null) {
                    callback.onError(ERROR_NO_APP_ID, "no app id");
                }
                return;
            }
            stubs.engine.EngineStore store = stubs.engine.EngineStore.get();
            store.put(TABLE_LAUNCH, store.nextId(), this);
            if (observer != null) {
                observer.onLaunchResult(true);
            }
            if (callback != null) {
                callback.onComplete();
            }
        }

        /** The package kind of the program to open (release, trial, development). */
        public int pkgType;
        public int version;

        public Request pkgType(int type) {
            pkgType = type;
            return this;
        }

        public Request version(int version) {
            this.version = version;
            return this;
        }

        /** The version as a message carries it (its number as text); 0 when it is not a number. */
        public Request version(byte[] version) {
            String text = version == null ? "" : new String(version, java.nio.charset.StandardCharsets.UTF_8).trim();
            try {
                return version(text.isEmpty() ? 0 : Integer.parseInt(text));
            } catch (NumberFormatException e) {
                return version(0);
            }
        }

        /** Hears whether the program opened (a request without an app id opens none). */
        public LaunchObserver observer;

        public Request observeOn(LaunchObserver observer) {
            this.observer = observer;
            return this;
        }

        /** Extra values the program is opened with. */
        public android.os.Bundle extras;

        public Request withBundle(android.os.Bundle bundle) {
            this.extras = bundle;
            return this;
        }

        /** Hears the launch as the mini-program SDK tells it: completed, or an error code and text. */
        public com.tencent.mm.api.FutureCallback callback;

        public Request observeOn(com.tencent.mm.api.FutureCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    /** The error a launch of a request without an app id ends with. */
    public static final int ERROR_NO_APP_ID = -1;

    /** Hears the end of a launch: opened or not. */
    public interface LaunchObserver {
        void onLaunchResult(boolean launched);
    }

    /** A mini-program named by its app id only. */
    public Request obtain(String appId) {
        return new Request(null, appId);
    }

    /** The launcher of mini-program pages (this router). */
    public static Router getAppBrandLauncher() {
        return INSTANCE;
    }
}
