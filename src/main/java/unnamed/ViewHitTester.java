package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/** Finds the children of a view group under points given in the group's own coordinates. */
public final class ViewHitTester {
    private ViewHitTester() {
    }

    /** The visible children hit by the points (x, y), each once, in the points' order. */
    public static List<View> findChildrenAt(ViewGroup group, List<Pair<Integer, Integer>> points) {
        List<View> result = new ArrayList<>();
        Rect rect = new Rect();
        for (Pair<Integer, Integer> point : points) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                child.getHitRect(rect);
                if (rect.contains(point.getFirst(), point.getSecond()) && !result.contains(child)) {
                    result.add(child);
                }
            }
        }
        return result;
    }
}
