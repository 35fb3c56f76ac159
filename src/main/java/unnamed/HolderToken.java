package unnamed;

/** Marks a constructor meant for a singleton holder. */
public class HolderToken {
}
