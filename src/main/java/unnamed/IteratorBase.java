package unnamed;

/** Common base of the forwarding iterators. */
public abstract class IteratorBase {
}
