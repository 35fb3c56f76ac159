package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** Back in the app, the pages read their red points again ("topic_refresh_red_point", which GlobalEventHelper hands on). */
public final class ForegroundRefresher {
    private static final ForegroundRefresher INSTANCE = new ForegroundRefresher();

    public static ForegroundRefresher getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        WwUtil.getSingletonHelper().publish("topic_refresh_red_point", 0, 0, 0, null);
    }
}
