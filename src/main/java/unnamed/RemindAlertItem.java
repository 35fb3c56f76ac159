package unnamed;

import com.tencent.wework.foundation.model.pb.WwRemind;

/** A message reminder the user set: the message (alert) and when to be reminded (ms). */
public class RemindAlertItem {
    public final WwRemind.Alert alert;
    public final long fireTime;

    public RemindAlertItem(WwRemind.Alert alert, long fireTime) {
        this.alert = alert;
        this.fireTime = fireTime;
    }
}
