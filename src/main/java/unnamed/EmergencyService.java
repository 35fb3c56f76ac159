/*
 * Holds a single urgent-notice banner for the app, built lazily from the application context.
 */
package unnamed;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.views.floatwindow.floatwindow.EmergencyNotifyLayout;
import com.tencent.wework.msg.views.floatwindow.floatwindow.IEmergencyNotifyLayout;

/** Hands out the urgent-notice banner: one, made on first use. */
public final class EmergencyService {
    public static final EmergencyService INSTANCE = new EmergencyService();

    private IEmergencyNotifyLayout layout;

    /**
     * synchronized so that callers racing on first use share one layout rather than each building
     * one.
     */
    public synchronized IEmergencyNotifyLayout getEmergencyNotifyLayout() {
        if (layout == null) {
            layout = new EmergencyNotifyLayout(WwUtil.sContext.getApplicationContext());
        }
        return layout;
    }
}
