package unnamed;

/** Whose ids an id transfer between the app's and the corp's directory is made for: the app, its corp and agent. */
public class ArchTransferParams {
    public String appId = "";
    public long corpId;
    public long agentId;
}
