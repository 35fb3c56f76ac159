package unnamed;

import androidx.lifecycle.MutableLiveData;

/** The red points of the settings (the Me tab, its corp item, the enterprise list's footer) as live data. */
public final class RedPointState {
    public static final Point settingTab = new Point();
    public static final Point myCorpItem = new Point();
    public static final Point enterpriseListFooter = new Point();

    private RedPointState() {
    }

    /** One red point: shown or not. */
    public static final class Point extends MutableLiveData<Boolean> {
        /** Sets the point from any thread. */
        public void update(Boolean show) {
            if (ThreadUtil.isMainThread()) {
                setValue(show);
            } else {
                postValue(show);
            }
        }
    }
}
