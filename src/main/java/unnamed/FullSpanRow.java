package unnamed;

/** A row of the member grid that takes the grid's whole width. */
public abstract class FullSpanRow extends LayoutRow {
}
