/*
 * Wires node h of a widget into the parent's graph. d() links h to one parent node of e_3 or f_3,
 * chosen by v1() and the w1 and x1 values, then links h with the widget's own e_3 or f_3 nodes.
 * a() derives h's value from its first linked node, and e() writes h.g back through p1 or q1 on
 * the same v1() branch.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

public class RelativePositionRun extends WidgetRun {
    public RelativePositionRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
        constraintWidget.e_3.f();
        constraintWidget.f_3.f();
        // v1() is read once into the inherited field f here, while d() and e() call v1() again.
        f = ((androidx.constraintlayout.core.widgets.f) constraintWidget).v1();
    }

    // Resolves the position as a fraction of the target node's value.
    @Override // androidx.constraintlayout.core.widgets.analyzer.WidgetRun
    public void a(ax5 dependency) {
        DependencyNode dependencyNode = this.h;
        if (!dependencyNode.c) {
            return;
        }
        if (dependencyNode.j) {
            return;
        }
        // Within this class only d() adds to h.l, so index 0 is the parent node picked there.
        DependencyNode target = dependencyNode.l.get(0);
        androidx.constraintlayout.core.widgets.f positionedWidget = (androidx.constraintlayout.core.widgets.f) this.b;
        // Adding 0.5 before the int cast rounds halves up, so g 301 with y1() 0.5 gives 151.
        int value = (int) (target.g * positionedWidget.y1() + 0.5F);
        this.h.d(value);
    }

    @Override // androidx.constraintlayout.core.widgets.analyzer.WidgetRun
    public void d() {
        androidx.constraintlayout.core.widgets.f positionedWidget = (androidx.constraintlayout.core.widgets.f) this.b;
        int w1 = positionedWidget.w1();
        int x1 = positionedWidget.x1();
        positionedWidget.y1();
        if (positionedWidget.v1() == 1) {
            if (w1 != -1) {
                this.h.l.add(this.b.c0.e_3.h);
                this.b.c0.e_3.h.k.add(this.h);
                // If w1 is set, f holds w1 as an offset from one parent node; if x1 is set, f
                // holds the negated x1 from the other; if neither is set, f is left alone and b is
                // set.
                this.h.f = w1;
            } else if (x1 != -1) {
                this.h.l.add(this.b.c0.e_3.i);
                this.b.c0.e_3.i.k.add(this.h);
                this.h.f = -x1;
            } else {
                DependencyNode dependencyNode = this.h;
                dependencyNode.b = true;
                dependencyNode.l.add(this.b.c0.e_3.i);
                this.b.c0.e_3.i.k.add(this.h);
            }
            // These links run opposite to the ones above, since addDependency puts the node in h.k
            // and h in the node's l.
            addDependency(this.b.e_3.h);
            addDependency(this.b.e_3.i);
        } else {
            if (w1 != -1) {
                this.h.l.add(this.b.c0.f_3.h);
                this.b.c0.f_3.h.k.add(this.h);
                this.h.f = w1;
            } else if (x1 != -1) {
                this.h.l.add(this.b.c0.f_3.i);
                this.b.c0.f_3.i.k.add(this.h);
                this.h.f = -x1;
            } else {
                DependencyNode dependencyNode = this.h;
                dependencyNode.b = true;
                dependencyNode.l.add(this.b.c0.f_3.i);
                this.b.c0.f_3.i.k.add(this.h);
            }
            addDependency(this.b.f_3.h);
            addDependency(this.b.f_3.i);
        }
    }

    @Override // androidx.constraintlayout.core.widgets.analyzer.WidgetRun
    public void e() {
        if (((androidx.constraintlayout.core.widgets.f) this.b).v1() == 1) {
            // Same v1() test as d(), so p1 gets the value when h was linked to e_3 nodes and q1
            // when it was linked to f_3 nodes.
            this.b.p1(this.h.g);
        } else {
            this.b.q1(this.h.g);
        }
    }

    public final void addDependency(DependencyNode node) {
        this.h.k.add(node);
        node.l.add(this.h);
    }

    @Override // androidx.constraintlayout.core.widgets.analyzer.WidgetRun
    public void f() {
        this.h.c();
    }

    @Override // androidx.constraintlayout.core.widgets.analyzer.WidgetRun
    public boolean m() {
        return false;
    }
}
