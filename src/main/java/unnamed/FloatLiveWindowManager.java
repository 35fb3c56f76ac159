package unnamed;

/**
 * The live room's float window, in the members its rooms call, until unnamed/FloatLiveWindowManager.kt (which draws
 * the window and opens the resumed rooms from it) is built in its place: which room goes on in the float window after
 * its screen closed, and its dismissal.
 */
public final class FloatLiveWindowManager {
    /** The Kotlin companion's form of getInstance, as the rooms call it. */
    public static final class Companion {
        private Companion() {
        }

        public FloatLiveWindowManager getInstance() {
            return INSTANCE;
        }
    }

    public static final Companion Companion = new Companion();
    private static final FloatLiveWindowManager INSTANCE = new FloatLiveWindowManager();

    private boolean shown;

    private FloatLiveWindowManager() {
    }

    public static FloatLiveWindowManager getInstance() {
        return INSTANCE;
    }

    /** The room goes on in the float window. */
    public synchronized void showFloatView(long roomId, String userId, boolean isRoleAnchor) {
        shown = true;
    }

    public synchronized void dismissFloatView() {
        shown = false;
    }

    public synchronized boolean hasFloatView() {
        return shown;
    }
}
