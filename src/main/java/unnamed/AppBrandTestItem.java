package unnamed;

/** A mini-program the debug screen can open: its user name, app id, display name, icon and start page. */
public class AppBrandTestItem {
    public final String userName;
    public final String appId;
    public final String name;
    public final String iconUrl;
    public final String enterPath;

    public AppBrandTestItem(String userName, String appId, String name) {
        this(userName, appId, name, null, null);
    }

    public AppBrandTestItem(String userName, String appId, String name, String iconUrl, String enterPath) {
        this.userName = userName;
        this.appId = appId;
        this.name = name;
        this.iconUrl = iconUrl;
        this.enterPath = enterPath;
    }
}
