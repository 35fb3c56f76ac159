package unnamed;

/** The page a message is being rendered into as HTML (a merged-forward record's web view). */
public class H5MessageInfo {
}
