package unnamed;

/** Hears that the mail lists switched how they show mails (the TOGGLE_VIEW_TYPE notification). */
public class ToggleViewTypeObserver extends NotificationObserver {

    public ToggleViewTypeObserver(Runnable onToggle) {
        super(onToggle);
    }
}
