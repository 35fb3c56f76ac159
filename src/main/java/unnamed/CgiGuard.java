package unnamed;

import stubs.engine.EngineStore;

/** Whether the app may make requests to WeChat's servers: the server can forbid them (store setting "wx.cgi.forbidden"). */
public final class CgiGuard {
    public static final CgiGuard INSTANCE = new CgiGuard();

    private CgiGuard() {
    }

    public boolean isForbidden() {
        return EngineStore.get().getBool("wx.cgi.forbidden", false);
    }
}
