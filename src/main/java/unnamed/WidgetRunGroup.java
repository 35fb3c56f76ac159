/*
 * Groups WidgetRuns that start from one run and measures the span that run needs along one
 * orientation. computeSize picks the container nodes to test by orientation and checks whether
 * firstRun's h and i node lists include them. It then combines computeMaxPosition and
 * computeMinPosition, which recursively walk node dependency lists, into a size. The static
 * instanceCount is shared across all groups and gives each one its serialId.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

import java.util.ArrayList;

public class WidgetRunGroup {
    /**
     * Each constructor copies the current count into serialId and then increments it, so groups
     * are numbered 0, 1, 2 in creation order.
     */
    public static int instanceCount = 0;
    public int index = 0;
    public boolean resolved = false;
    public WidgetRun firstRun = null;
    public WidgetRun lastRun = null;
    public ArrayList<WidgetRun> runs = new ArrayList<>();
    public int serialId;
    public int orientation;

    /**
     * startRun becomes both firstRun and lastRun but is not added to runs.
     */
    public WidgetRunGroup(WidgetRun startRun, int orientation) {
        this.serialId = instanceCount;
        instanceCount++;
        this.firstRun = startRun;
        this.lastRun = startRun;
        this.orientation = orientation;
    }

    /**
     * lastRun always tracks the most recently added run; firstRun is left unchanged.
     */
    public void addRun(WidgetRun run) {
        this.runs.add(run);
        this.lastRun = run;
    }

    // Size the group needs along the given orientation, or 0 when the first run does not belong to it.
    public long computeSize(androidx.constraintlayout.core.widgets.d container, int orientation) {
        long j;
        long computeMinPosition;
        // Only some first runs are measured: a ChainDependencyRun whose f equals orientation,
        // otherwise a c_2 for orientation 0 or a d for any other orientation. Anything else gives
        // 0.
        boolean z = this.firstRun instanceof ChainDependencyRun;
        if (!z) {
            if (orientation == 0) {
                if (!(this.firstRun instanceof androidx.constraintlayout.core.widgets.analyzer.c_2)) {
                    return 0L;
                }
            } else if (!(this.firstRun instanceof androidx.constraintlayout.core.widgets.analyzer.d)) {
                return 0L;
            }
        } else if (((ChainDependencyRun) this.firstRun).f != orientation) {
            return 0L;
        }
        // Container nodes come from e_3 for orientation 0 and from f_3 otherwise. The two contains
        // flags record whether firstRun's h and i node lists l include them.
        DependencyNode dependencyNode = (orientation == 0 ? container.e_3 : container.f_3).h;
        DependencyNode dependencyNode2 = (orientation == 0 ? container.e_3 : container.f_3).i;
        boolean contains = this.firstRun.h.l.contains(dependencyNode);
        boolean contains2 = this.firstRun.i.l.contains(dependencyNode2);
        long j2 = this.firstRun.j();
        // Both sides linked: the max position reached from h and the min position reached from i,
        // each less j2 and adjusted by the nodes' f, are combined using the bias s from
        // firstRun.b.
        if (contains && contains2) {
            long computeMaxPosition = computeMaxPosition(this.firstRun.h, 0L);
            long computeMinPosition2 = computeMinPosition(this.firstRun.i, 0L);
            long j3 = computeMaxPosition - j2;
            int i3 = this.firstRun.i.f;
            if (j3 >= -i3) {
                j3 += i3;
            }
            long j4 = (-computeMinPosition2) - j2;
            int i4 = this.firstRun.h.f;
            long j5 = j4 - i4;
            if (j5 >= i4) {
                j5 -= i4;
            }
            float s = this.firstRun.b.s(orientation);
            if (s > 0.0f) {
                j = j2;
                // Each side is divided by its share of the bias and the results are summed; e.g. s
                // 0.25, j3 30 and j5 10 give 30/0.75 + 10/0.25 = 80. A non-positive s gives 0.
                computeMinPosition = (long) ((j3 / (1.0f - s)) + (j5 / s));
            } else {
                j = j2;
                computeMinPosition = 0;
            }
            // Splits the total back by s with rounding and puts j2 between the two parts: with the
            // numbers above, 20 + j2 + 60.
            long j6 = ((long) ((computeMinPosition * s) + 0.5f)) + j + ((long) ((computeMinPosition * (1.0f - s)) + 0.5f));
            WidgetRun widgetRun2 = this.firstRun;
            return (widgetRun2.h.f + j6) - widgetRun2.i.f;
        }
        // Only h linked: the larger of the max position reachable from h and h.f plus j2.
        if (contains) {
            return Math.max(computeMaxPosition(this.firstRun.h, this.firstRun.h.f), this.firstRun.h.f + j2);
        }
        // Only i linked: mirrors the case above, negating the min position reachable from i.
        if (contains2) {
            return Math.max(-computeMinPosition(this.firstRun.i, this.firstRun.i.f), (-this.firstRun.i.f) + j2);
        }
        // Neither side linked: h.f plus j() less i.f.
        WidgetRun widgetRun3 = this.firstRun;
        return (widgetRun3.h.f + widgetRun3.j()) - this.firstRun.i.f;
    }

    // Smallest position reachable from the node through its dependencies within other runs.
    public final long computeMinPosition(DependencyNode node, long position) {
        WidgetRun widgetRun = node.d;
        // A node whose run is a b ends the walk and returns position unchanged.
        if (widgetRun instanceof androidx.constraintlayout.core.widgets.analyzer.b) {
            return position;
        }
        int size = node.k.size();
        long j4 = position;
        for (int i2 = 0; i2 < size; i2++) {
            LayoutPass realDependency = node.k.get(i2);
            // Only dependencies in other runs are followed, each at position plus that node's f,
            // and the smallest result is kept.
            if ((realDependency instanceof DependencyNode) && ((DependencyNode) realDependency).d != widgetRun) {
                DependencyNode dependencyNode = (DependencyNode) realDependency;
                j4 = Math.min(j4, computeMinPosition(dependencyNode, dependencyNode.f + position));
            }
        }
        // When node is its own run's i, the walk also crosses the run to h at position minus j().
        // For example, position 0, j() 50 and h.f 8 add the walk from h at -50 and the candidate
        // -58.
        if (node != widgetRun.i) {
            return j4;
        }
        long j5 = widgetRun.j();
        DependencyNode dependencyNode2 = widgetRun.h;
        return Math.min(Math.min(j4, computeMinPosition(dependencyNode2, position - j5)), (position - j5) - widgetRun.h.f);
    }

    // Largest position reachable from the node through its dependencies within other runs.
    public final long computeMaxPosition(DependencyNode node, long position) {
        WidgetRun widgetRun = node.d;
        if (widgetRun instanceof androidx.constraintlayout.core.widgets.analyzer.b) {
            return position;
        }
        int size = node.k.size();
        long j4 = position;
        for (int i2 = 0; i2 < size; i2++) {
            LayoutPass realDependency = node.k.get(i2);
            if ((realDependency instanceof DependencyNode) && ((DependencyNode) realDependency).d != widgetRun) {
                DependencyNode dependencyNode = (DependencyNode) realDependency;
                j4 = Math.max(j4, computeMaxPosition(dependencyNode, dependencyNode.f + position));
            }
        }
        // Mirrors computeMinPosition: from the run's h it crosses to i at position plus j() and
        // keeps the largest value.
        if (node != widgetRun.h) {
            return j4;
        }
        long j5 = widgetRun.j();
        DependencyNode dependencyNode2 = widgetRun.i;
        return Math.max(Math.max(j4, computeMaxPosition(dependencyNode2, position + j5)), (position + j5) - widgetRun.i.f);
    }
}
