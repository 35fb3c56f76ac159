package unnamed;

/** Settings of the contact pickers. */
public class ContactConfig {
    /** Whether a department may be picked as a whole (select all of it). */
    public static boolean canSelectAll = true;
}
