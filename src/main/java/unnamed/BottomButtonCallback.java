package unnamed;

/**
 * What the viewer's bottom button does with the page shown: the caller hands it in (kept across
 * the screen's start in the argument bundle) and the viewer calls it with the page's item.
 */
public interface BottomButtonCallback<T, A> {
    void onClick(T item, A activity);
}
