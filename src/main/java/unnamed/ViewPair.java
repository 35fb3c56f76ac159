package unnamed;

/** Two views made together: the outer one and the one inside it. */
public class ViewPair<F, S> {
    public final F first;
    public final S second;

    public ViewPair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
