package unnamed;

/** The meeting module's watch of the app's foreground (it keeps the meeting's floating window in step). */
public interface MeetingForeBackgroundWatchDog extends WatchDog {
}
