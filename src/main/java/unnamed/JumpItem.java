package unnamed;

/** An entry of a message item's jump list (its links), as the list's element type. */
public class JumpItem {
}
