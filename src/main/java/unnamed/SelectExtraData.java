package unnamed;

/** What narrowed a picker's rows (a tag, keywords …), handed back with the rows picked. */
public class SelectExtraData {
}
