package unnamed;

/** The program's name for a jdeferred done callback. */
public interface DoneCallback<D> extends org.jdeferred.DoneCallback<D> {
}
