package unnamed;

/** Two values that can be changed in place. */
public class MutablePair<A, B> {
    public A first;
    public B second;

    public MutablePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
