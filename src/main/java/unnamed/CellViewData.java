package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The row view's own settings: size (null keeps the cell's), background, click, and actions run
 * each time the row view is bound.
 */
public class CellViewData implements Updatable {
    public Integer width;
    public Integer height;
    public Drawable background;
    public boolean backgroundSet;
    public View.OnClickListener clickListener;
    public final List<ViewAction> bindActions = new ArrayList<>();

    public interface ViewAction {
        void run(View view);
    }

    public void setBackground(Integer color) {
        background = color == null ? null : new ColorDrawable(color);
        backgroundSet = true;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /** The row view these settings were last put on (null before the row is bound). */
    public View boundView;

    /** Puts the settings on the bound row view again, after a change. */
    @Override
    public void refresh() {
        if (boundView != null) {
            applyTo(boundView);
        }
    }

    public void setOnCellClickListener(View.OnClickListener listener) {
        setClickListener(listener);
    }

    /** Puts these settings on the bound row view. */
    public void applyTo(View view) {
        boundView = view;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && (width != null || height != null)) {
            if (width != null) {
                lp.width = width;
            }
            if (height != null) {
                lp.height = height;
            }
            view.setLayoutParams(lp);
        }
        if (backgroundSet) {
            view.setBackground(background);
        }
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        applyPadding(view);
        if (bgColor != null) {
            view.setBackgroundColor(bgColor);
        }
        if (minHeight != null) {
            view.setMinimumHeight(minHeight);
        }
        if (margin != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(margin.left, margin.top, margin.right, margin.bottom);
        }
        if (visibility != null) {
            view.setVisibility(visibility);
        }
        for (ViewAction action : bindActions) {
            action.run(view);
        }
    }

    /** Room inside the row view; null keeps the cell's. */
    public android.graphics.Rect padding;

    /** A tap on the row runs action. */
    public void setClickAction(Runnable action) {
        clickListener = v -> action.run();
    }

    /** Puts the padding on the row view (with the other settings). */
    public void applyPadding(View view) {
        if (padding != null) {
            view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
    }

    /** The row's background colour, its least height and its margins; null keeps the cell's. */
    public Integer bgColor;
    public Integer minHeight;
    public android.graphics.Rect margin;

    /** The row view's background drawable (a ripple over the row, say). */
    public void setItemBackground(Drawable drawable) {
        background = drawable;
        backgroundSet = true;
    }

    public void setBackgroundColor(int color) {
        bgColor = color;
    }

    public void setPadding(android.graphics.Rect padding) {
        this.padding = padding;
    }

    public void setMargin(android.graphics.Rect margin) {
        this.margin = margin;
    }

    /** The detail rows' names: a row's click, its background colour (its "offset" band), room and margins, and whether it shows. */
    public void setOnClickListener(View.OnClickListener listener) {
        setClickListener(listener);
    }

    public void setOffset(int color) {
        setBackgroundColor(color);
    }

    public void padding(android.graphics.Rect padding) {
        setPadding(padding);
    }

    public void setPaddingRect(android.graphics.Rect padding) {
        setPadding(padding);
    }

    public void setContentPadding(android.graphics.Rect padding) {
        setPadding(padding);
    }

    public void setMarginRect(android.graphics.Rect margin) {
        setMargin(margin);
    }

    public void setContentMargin(android.graphics.Rect margin) {
        setMargin(margin);
    }

    /** View.VISIBLE, INVISIBLE or GONE; null keeps the view's. */
    public Integer visibility;

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (boundView != null) {
            boundView.setVisibility(visibility);
        }
    }
}
