package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/** Source of the expression panel's contents: the panel re-reads its pages when this says they changed. */
public class SmileyCreator {
    private final DataSetObservable observable = new DataSetObservable();

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    /** Gets the contents ready: the panel (if set) reads its pages. */
    public void init() {
        notifyDataSetChanged();
    }
}
