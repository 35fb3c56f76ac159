package unnamed;

/**
 * Marks a view whose menu popup overlaps it instead of keeping a gap (RemoteCtrlPopupHelper gives such an anchor a
 * negative vertical offset).
 */
public interface InvertedOffsetView {
}
