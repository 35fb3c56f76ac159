package unnamed;

/** A screen that hands its activity results on to the listeners registered with it. */
public interface ActivityObservable {
    void addActivityCallbacks(ActivityResultListener listener);

    void removeActivityCallbacks(ActivityResultListener listener);
}
