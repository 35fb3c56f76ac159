package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** The open document's floating window, hidden while the app is away (event 2 on ProxyChecker.TOPIC_WEDOC_FLOAT). */
public final class CollectUrlChecker {
    private static final CollectUrlChecker INSTANCE = new CollectUrlChecker();

    public static CollectUrlChecker get() {
        return INSTANCE;
    }

    public void hideWeDocFloatViewCtrlFactory() {
        WwUtil.getSingletonHelper().publish(ProxyChecker.TOPIC_WEDOC_FLOAT, 2, 0, 0, null);
    }
}
