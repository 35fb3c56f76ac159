package unnamed;

/** Hears one item (null when there is none). */
public interface ItemCallback<T> {
    void call(T item);

    /** A picture cell's box ticked or cleared (SelectionCallback); a plain item callback hears only call. */
    default void onSelectChanged(SelectableItem2 item, boolean selected, com.tencent.wework.common.views.CircleProgressView progress,
                                 android.widget.ImageView thumbnail, android.widget.CheckBox checkBox,
                                 android.widget.ProgressBar loading, android.view.View overlay, boolean refused) {
    }
}
