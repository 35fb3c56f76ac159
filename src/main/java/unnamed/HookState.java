package unnamed;

/**
 * Process-wide state of the view hooks: whether click hooking is on, and the latest layout
 * re-hook task (ViewHookUtil.hookLayoutChanges keeps only the newest).
 */
public class HookState {
    public static volatile boolean enabled = true;
    public static volatile LayoutHookRunnable layoutHookRunnable;

    public static boolean isEnabled() {
        return enabled;
    }
}
