package unnamed;

/** Answers with two values (the disk file and whether the step was done). */
public interface BiCallback<A, B> {
    void call(A first, B second);
}
