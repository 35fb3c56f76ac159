package unnamed;

/** Told when an object it watches changes (the disk's files tell their list rows). */
public interface Notifier<T> {
    void onNotify(T changed);

    /** An object that tells one notifier of its changes. */
    interface Listener<T> {
        void setListener(Notifier<T> notifier);
    }
}
