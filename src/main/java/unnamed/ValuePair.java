package unnamed;

/** Two values held together, as the room list's sort order names them (the key and whether it ascends). */
public class ValuePair<F, S> extends Pair2<F, S> {
    public ValuePair(F first, S second) {
        super(first, second);
    }
}
