package unnamed;

/**
 * One animation step run by an editing view. done is true while nothing runs: before start, after
 * the end and after a cancel.
 */
public abstract class AnimTask {
    public boolean done = true;

    public abstract void start();

    public boolean isDone() {
        return done;
    }
}
