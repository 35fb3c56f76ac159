package unnamed;

/** A task that is given the screen it works for, held weakly. */
public interface ActivityRefHolder {
    void setActivityRef(WeakRef ref);
}
