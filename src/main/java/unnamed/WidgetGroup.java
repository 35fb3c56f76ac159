package unnamed;

import androidx.constraintlayout.core.c_2;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.b;
import androidx.constraintlayout.core.widgets.d;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WidgetGroup {

    /**
     * Shared by all groups and never reset, so ids increase across the process.
     */
    public static int idCounter = 0;
    public ArrayList<ConstraintWidget> widgets = new ArrayList<>();

    public boolean optimized = false;

    public int orientation;
    public int id;

    /**
     * Measure utils
     */
    public ArrayList<WidgetMeasure> measures = null;
    /**
     * -1 means not linked to another group.
     */
    public int linkedGroupId = -1;

    public WidgetGroup(int orientation) {
        this.id = idCounter++;
        this.orientation = orientation;
    }

    /**
     * Rejects duplicates and returns false for them.
     */
    public boolean addWidget(ConstraintWidget widget) {
        if (widgets.contains(widget)) {
            return false;
        }
        widgets.add(widget);
        return true;
    }

    /**
     * An empty group removes itself from widgetGroups, so callers iterating that list must allow
     * for the removal.
     */
    public void resolveLinks(ArrayList<WidgetGroup> widgetGroups) {
        int size = widgets.size();
        if (linkedGroupId != -1 && size > 0) {
            for (int i = 0; i < widgetGroups.size(); i++) {
                WidgetGroup group = widgetGroups.get(i);
                if (linkedGroupId == group.id) {
                    applyTo(orientation, group);
                }
            }
        }
        if (size == 0) {
            widgetGroups.remove(this);
        }
    }

    /**
     * An empty group measures 0 without solving.
     */
    public int measure(c_2 container, int type) {
        int size = widgets.size();
        if (size == 0) {
            return 0;
        }
        return solveGroup(container, widgets, type);
    }

    /**
     * Widgets are copied into the target group and also stay in this one. Orientation 0 writes the
     * group id to one field, and any other value writes it to the other.
     */
    public void applyTo(int orientation, WidgetGroup group) {
        for (ConstraintWidget widget : widgets) {
            group.addWidget(widget);
            if (orientation == 0) {
                widget.R0 = group.getId();
            } else {
                widget.S0 = group.getId();
            }
        }
        this.linkedGroupId = group.id;
    }

    /**
     * Requires a non-empty list, because the parent is taken from the first widget. Exceptions
     * from the solve step are swallowed, so measures are still recorded. Measures are replaced on
     * every call. Types other than 0 take the second branch.
     */
    public final int solveGroup(c_2 container, ArrayList<ConstraintWidget> widgets, int type) {
        int dx = 0;
        final d parent = (d) widgets.get(0).M();
        container.E();
        parent.g(container, false);
        for (int i = 0; i < widgets.size(); i++) {
            ConstraintWidget widget = widgets.get(i);
            widget.g(container, false);
        }
        if (type == 0 && parent.f1 > 0) {
            b.b(parent, container, widgets, 0);
        }
        if (type == 1 && parent.g1 > 0) {
            b.b(parent, container, widgets, 1);
        }
        try {
            container.A();
        } catch (Exception e) {
        }
        measures = new ArrayList<>();
        for (int i = 0; i < widgets.size(); i++) {
            ConstraintWidget widget = widgets.get(i);
            WidgetMeasure measure = new WidgetMeasure(widget, container, type);
            measures.add(measure);
        }
        if (type == 0) {
            dx = container.y(parent.Q);
            int dx2 = container.y(parent.S);
            container.E();
            return dx2 - dx;
        } else {
            dx = container.y(parent.R);
            int dx2 = container.y(parent.T);
            container.E();
            return dx2 - dx;
        }
    }

    @Override
    public String toString() {
        String result = orientationName() + " [" + id + "] <";
        for (ConstraintWidget widget : widgets) {
            result += " " + widget.v();
        }
        result += " >";
        return result;
    }

    public int getId() {
        return id;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Maps 0, 1 and 2 to names; any other value is "Unknown".
     */
    public final String orientationName() {
        if (orientation == 0) {
            return "Horizontal";
        } else if (orientation == 1) {
            return "Vertical";
        } else if (orientation == 2) {
            return "Both";
        }
        return "Unknown";
    }

    /**
     * Holds the widget weakly, so a stored measure does not keep the widget alive.
     */
    public class WidgetMeasure {
        public WeakReference<ConstraintWidget> ref;
        public int baseline;
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int dimension;

        public WidgetMeasure(ConstraintWidget widget, c_2 container, int dimension) {
            ref = new WeakReference<>(widget);
            left = container.y(widget.Q);
            top = container.y(widget.R);
            right = container.y(widget.S);
            bottom = container.y(widget.T);
            baseline = container.y(widget.U);
            this.dimension = dimension;
        }
    }

    public void setOptimized(boolean optimized) {
        this.optimized = optimized;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
