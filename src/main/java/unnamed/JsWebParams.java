package unnamed;

/** How to open a web page screen (JsWebActivity.buildWebIntentFromConfig): its url and title, menu and auth options, the app it belongs to. */
public class JsWebParams {
    public String title;
    public String url;
    public boolean hideCollect;
    public int authType;
    public boolean forceShowMoreAction;
    public int[] hiddenRightMenuId;
    public long openAppId;
    public long appId;
    public boolean enabled;
    public int type;
}
