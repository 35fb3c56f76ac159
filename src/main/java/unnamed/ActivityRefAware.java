package unnamed;

/** A task that is given the screen it works for (ActivityRefHolder under the task framework's names). */
public interface ActivityRefAware {
    void setActivityRef(WeakActivityRef ref);
}
