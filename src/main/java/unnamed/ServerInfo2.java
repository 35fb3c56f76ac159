package unnamed;

/** What a download's server said about itself: its return code and its address (for failure reports). */
public class ServerInfo2 {
    private final String returnCode;
    private final String serverIp;

    public ServerInfo2(String returnCode, String serverIp) {
        this.returnCode = returnCode == null ? "" : returnCode;
        this.serverIp = serverIp == null ? "" : serverIp;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getServerIp() {
        return serverIp;
    }
}
