package unnamed;

/** The view that renders forwarded messages as HTML, handed to each item it renders. */
public class H5ConvertView {
}
