package unnamed;

/** Where a document shared into a meeting comes from, as the call engine hands it on; the call only passes it along. */
public class ShareDocSource {
}
