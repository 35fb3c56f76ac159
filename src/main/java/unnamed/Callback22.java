package unnamed;

public interface Callback22<A, B> {
    boolean call(A a, B b);
}
