package unnamed;

/**
 * What a caller of the picture viewer does with the page shown (a picture of a record, say): the viewer's
 * bottom button calls it with the page's item and the viewer screen.
 */
public interface ImageDataFunction<T, A> extends BottomButtonCallback<T, A> {
}
