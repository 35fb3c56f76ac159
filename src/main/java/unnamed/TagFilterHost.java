package unnamed;

/** Holds tag filters and is told when one has tags chosen (active) or none (inactive). */
public interface TagFilterHost<T> {
    void onFilterActive(TagFilter<T> filter);

    void onFilterInactive(TagFilter<T> filter);
}
