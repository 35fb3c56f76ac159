package unnamed;

/** A document's ask to pick one of the account's meetings: the document and its share key. */
public class TencentDocSelectParam {
    public String docId;
    public String shareKey;
}
