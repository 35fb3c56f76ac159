package unnamed;

/** Maps a mail answer to the next step of an Rx chain (RxJava 2's Function). */
public interface ResponseMapper<T, R> extends io.reactivex.functions.Function<T, R> {
}
