package unnamed;

/** What is shared into a new chat along with the shared messages: a title and a description to show. */
public class ShareInfo {
    public String title = "";
    public String description = "";
}
