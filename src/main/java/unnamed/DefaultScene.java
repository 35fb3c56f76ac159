package unnamed;

/** The member grid of a call of several: the grid layout. */
public class DefaultScene extends GridLayoutProvider {
}
