package unnamed;

/** Extra state a viewer page may carry beside its item (none is set by the pages built here). */
public class PagerItemExtra {
}
