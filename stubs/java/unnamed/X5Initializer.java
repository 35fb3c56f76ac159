/*
 * Stand-in for the X5 web-view engine's initializer, which no registry serves: the system WebView is
 * used, so there is no core to load.
 */
package unnamed;

public final class X5Initializer {
    private X5Initializer() {
    }

    public static boolean forceInit() {
        return false;
    }

    public static boolean tryInitWebViewCore() {
        return false;
    }
}
