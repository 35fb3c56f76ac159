package unnamed;

/** What the scanner knows about a code besides its text, handed on to the scan interceptors (null for a code recognised in a picture). */
public class ScanHint {
}
