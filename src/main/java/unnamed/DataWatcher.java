package unnamed;

/** Ties a row to the data it shows; watching other data, or stopping, ends the tie. */
public class DataWatcher<T> {
    public interface Callback<T> {
        void onChanged(T data);

        void attach(DataWatcher<T> binding);

        void detach();
    }

    private T data;

    private DataWatcher(T data) {
        this.data = data;
    }

    /** The row's callback now watches the data (its last tie ended). */
    public static <T> void watch(T data, Callback<T> callback) {
        callback.detach();
        callback.attach(new DataWatcher<>(data));
    }


    public void stop() {
        data = null;
    }
}
