package unnamed;

import java.util.List;

/** Answers a request for the message reminders: the list, by fire time. */
public interface RemindAlertListCallback {
    void onResult(List<RemindAlertItem> items);
}
