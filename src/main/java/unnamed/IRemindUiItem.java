package unnamed;

/** One reminder as the reminder list shows it: its text and when it fires. */
public interface IRemindUiItem {
    String getContent();

    long getFireTimeMillis();
}
