/*
 * Collects ConstraintWidgets that are measured together in one orientation. Groups can be merged:
 * applyTo copies widgets into another group and tags them with its id, and resolveLinks follows
 * linkedGroupId and drops the group from the list once it holds no widgets. measure solves the
 * group with its parent in a LinearSystem, stores each widget's solved bounds in measures, and
 * returns the parent's solved width or height.
 */
package unnamed;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.Chain;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WidgetGroup {

    /**
     * Shared by all instances, so each new group gets the next id in creation order.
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
     * -1 means not linked; applyTo sets it to the id of the group that received the widgets.
     */
    public int linkedGroupId = -1;

    public WidgetGroup(int orientation) {
        this.id = idCounter++;
        this.orientation = orientation;
    }

    public boolean addWidget(ConstraintWidget widget) {
        // A widget already present, as judged by contains, is refused and false is returned.
        if (widgets.contains(widget)) {
            return false;
        }
        widgets.add(widget);
        return true;
    }

    public void resolveLinks(ArrayList<WidgetGroup> widgetGroups) {
        int size = widgets.size();
        // Widgets are copied only when a group with the linked id is in the list. A group with no
        // widgets removes itself, so a caller walking widgetGroups by index must allow for that.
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

    public int measure(LinearSystem container, int type) {
        int size = widgets.size();
        // An empty group measures 0 without touching the solver, since solveGroup takes its parent
        // from the first widget.
        if (size == 0) {
            return 0;
        }
        return solveGroup(container, widgets, type);
    }

    public void applyTo(int orientation, WidgetGroup group) {
        // Widgets also stay in this group. Orientation 0 sets each widget's horizontal group id;
        // any other value sets its vertical one.
        for (ConstraintWidget widget : widgets) {
            group.addWidget(widget);
            if (orientation == 0) {
                widget.horizontalGroup = group.getId();
            } else {
                widget.verticalGroup = group.getId();
            }
        }
        this.linkedGroupId = group.id;
    }

    public final int solveGroup(LinearSystem container, ArrayList<ConstraintWidget> widgets, int type) {
        int dx = 0;
        // Every widget is taken to share the first widget's parent, which must be a
        // ConstraintWidgetContainer.
        final ConstraintWidgetContainer parent = (ConstraintWidgetContainer) widgets.get(0).getParent();
        container.reset();
        parent.addToSolver(container, false);
        for (int i = 0; i < widgets.size(); i++) {
            ConstraintWidget widget = widgets.get(i);
            widget.addToSolver(container, false);
        }
        // Chain constraints are added only for the dimension being solved, and only if the parent
        // has chains in it.
        if (type == 0 && parent.mHorizontalChainsSize > 0) {
            Chain.applyChainConstraints(parent, container, widgets, 0);
        }
        if (type == 1 && parent.mVerticalChainsSize > 0) {
            Chain.applyChainConstraints(parent, container, widgets, 1);
        }
        // An exception from minimize is caught, and measures are still read from the solver's
        // current values.
        try {
            container.minimize();
        } catch (Exception e) {
        }
        measures = new ArrayList<>();
        for (int i = 0; i < widgets.size(); i++) {
            ConstraintWidget widget = widgets.get(i);
            WidgetMeasure measure = new WidgetMeasure(widget, container, type);
            measures.add(measure);
        }
        // Returns right minus left for type 0 and bottom minus top otherwise; for example, left 0
        // and right 320 give 320. The solver is reset after reading.
        if (type == 0) {
            dx = container.getObjectVariableValue(parent.mLeft);
            int dx2 = container.getObjectVariableValue(parent.mRight);
            container.reset();
            return dx2 - dx;
        } else {
            dx = container.getObjectVariableValue(parent.mTop);
            int dx2 = container.getObjectVariableValue(parent.mBottom);
            container.reset();
            return dx2 - dx;
        }
    }

    @Override
    public String toString() {
        String result = orientationName() + " [" + id + "] <";
        for (ConstraintWidget widget : widgets) {
            result += " " + widget.getDebugName();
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

    public final String orientationName() {
        // 2 is named Both; any value other than 0, 1 or 2 gives Unknown.
        if (orientation == 0) {
            return "Horizontal";
        } else if (orientation == 1) {
            return "Vertical";
        } else if (orientation == 2) {
            return "Both";
        }
        return "Unknown";
    }

    public class WidgetMeasure {
        /**
         * A weak reference, so a stored measure does not keep its widget alive.
         */
        public WeakReference<ConstraintWidget> ref;
        public int baseline;
        public int left;
        public int top;
        public int right;
        public int bottom;
        /**
         * The type passed to solveGroup, where 0 is horizontal.
         */
        public int dimension;

        public WidgetMeasure(ConstraintWidget widget, LinearSystem container, int dimension) {
            ref = new WeakReference<>(widget);
            left = container.getObjectVariableValue(widget.mLeft);
            top = container.getObjectVariableValue(widget.mTop);
            right = container.getObjectVariableValue(widget.mRight);
            bottom = container.getObjectVariableValue(widget.mBottom);
            baseline = container.getObjectVariableValue(widget.mBaseline);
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
