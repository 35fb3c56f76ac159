package unnamed;

/** Answers two values at once (e.g. a user and the journal's client data); true when handled. */
public interface Callback22<A, B> {
    boolean call(A p1, B p2);
}
