/*
 * A favourite detail page's content panel: inflate places a layout into the container, then
 * subclasses fill it in bindData.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The content part of a favourite's detail page: one panel a content kind, inflated into the page's container. */
public abstract class FavoriteDetailPanel {
    protected final Context context;
    protected View panelView;

    public FavoriteDetailPanel(Context context) {
        this.context = context;
    }

    public void inflate(LayoutInflater inflater, int layoutId, ViewGroup container) {
        // Clears the container first, so it holds only this panel.
        container.removeAllViews();
        panelView = inflater.inflate(layoutId, container, false);
        container.addView(panelView);
    }

    public abstract void bindData(CollectionEntity entity);

    public void release() {
    }

    /**
     * Needs inflate to have run first; a missing view is skipped, and null text shows as empty.
     */
    protected final void setText(int viewId, CharSequence text) {
        TextView view = panelView.findViewById(viewId);
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}
