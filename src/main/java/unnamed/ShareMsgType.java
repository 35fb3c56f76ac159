package unnamed;

/** What a share-document message reports: the document was uploaded, or its upload failed. */
public enum ShareMsgType {
    UPLOADED,
    FAILED
}
