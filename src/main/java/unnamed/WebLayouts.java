package unnamed;

/** Layouts of the web page screen's activity. */
public final class WebLayouts {
    public static final int webActivity = com.tencent.wework.R.layout.web_activity;

    private WebLayouts() {
    }
}
