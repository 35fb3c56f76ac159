package unnamed;

/** Hears the states of a list and its adapter's rows: laid out, attached, detached, and the adapter's own events. */
public interface AdapterViewStateListener {
    boolean onAdapterStateEvent(int what, int param);

    void onAdapterViewStateChanged(boolean fromItem, int state);

    void onAdapterViewDetached();

    void onAdapterViewLayout();

    void onAdapterViewAttached();
}
