package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.wework.common.views.CircleProgressView;

/** Hears a picture cell's box ticked or cleared (refused: the grid may not be picked from now, the tick is taken back). */
public interface SelectionCallback extends ItemCallback<SelectableItem2> {
    @Override
    void onSelectChanged(SelectableItem2 item, boolean selected, CircleProgressView progress, ImageView thumbnail,
                         CheckBox checkBox, ProgressBar loading, View overlay, boolean refused);
}
