/*
 * Mutable generic pair whose equality and hash code come from both values, with nulls allowed.
 */
package unnamed;

import java.util.Objects;

/**
 * Two values held together; either may be replaced.
 */
public class Pair2<F, S> {
    public F first;
    public S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> Pair2<F, S> create(F first, S second) {
        return new Pair2<>(first, second);
    }

    @Override
    public boolean equals(Object other) {
        // Any Pair2 compares by its values, whatever its type arguments, and subclass instances
        // pass this check too.
        if (!(other instanceof Pair2)) {
            return false;
        }
        Pair2<?, ?> pair = (Pair2<?, ?>) other;
        return Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
    }

    @Override
    public int hashCode() {
        // The fields are public and mutable, so changing a pair while it is a hash key makes it
        // unfindable there.
        return Objects.hashCode(first) * 31 + Objects.hashCode(second);
    }

    @Override
    public String toString() {
        // Example: first 1 and second "a" print as Pair{1 a}.
        return "Pair{" + first + " " + second + "}";
    }
}
