package unnamed;

/**
 * Lifecycle steps a host hands on to its listeners; a listener overrides the steps it needs.
 */
public interface LifecycleCallback {
    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroyView() {
    }

    default void onDestroy() {
    }

    default void onStart() {
    }
}
