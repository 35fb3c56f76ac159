package unnamed;

/** An activity told when the app's task changes state: 1001 gone to the background, 3 back in the foreground. */
public interface TaskStateListener {
    void onTaskStateChanged(int state);
}
