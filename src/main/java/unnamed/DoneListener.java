package unnamed;

/** The meeting pages' name for a jdeferred done callback. */
public interface DoneListener<D> extends org.jdeferred.DoneCallback<D> {
}
