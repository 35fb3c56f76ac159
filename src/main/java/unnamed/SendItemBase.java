package unnamed;

import java.util.List;

/** What a send-confirm dialog shows of the item to send: its tag (the module it comes from), the authorizations and source type. */
public class SendItemBase {
    public String tag;
    public List<String> tagList;
    public int sourceType;
}
