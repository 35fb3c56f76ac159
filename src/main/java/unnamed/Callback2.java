package unnamed;

/** Answers with two values; the result tells whether the answer was taken. */
public interface Callback2<A, B> {
    boolean call(A a, B b);
}
