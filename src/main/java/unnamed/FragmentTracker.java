/*
 * Gathers fragments depth-first, each fragment listed before its child fragments. getFragments
 * walks every activity reference in ActivityHolder. getFragmentStack walks only the top activity.
 * Both skip activities that are finishing or are not FragmentActivity instances.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The fragments the app's live activities hold, child fragments included (for app-wide refreshes). */
public final class FragmentTracker {
    public static final FragmentTracker instance = new FragmentTracker();

    private FragmentTracker() {
    }

    public List<Fragment> getFragments() {
        List<Fragment> result = new ArrayList<>();
        for (WeakReference<Activity> ref : new SnapshotList<>(ActivityHolder.activities)) {
            // A reference the collector has cleared yields null, which fails the instanceof check,
            // so that entry is skipped.
            Activity activity = ref.get();
            if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                collect(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), result);
            }
        }
        return result;
    }

    /**
     * Pre-order walk: for fragments A (with child A1) and B, the list is A, A1, B.
     */
    private static void collect(List<Fragment> fragments, List<Fragment> into) {
        for (Fragment fragment : fragments) {
            into.add(fragment);
            // A fragment that is not added is still listed itself, but its child manager is not
            // walked.
            if (fragment.isAdded()) {
                collect(fragment.getChildFragmentManager().getFragments(), into);
            }
        }
    }

    /** The fragments of the page on top, child fragments included (written into the timeline log). */
    public List<Fragment> getFragmentStack() {
        List<Fragment> result = new ArrayList<>();
        Activity top = com.tencent.wework.common.utils.WwUtil.getTopActivity();
        if (top instanceof FragmentActivity && !top.isFinishing()) {
            collect(((FragmentActivity) top).getSupportFragmentManager().getFragments(), result);
        }
        return result;
    }
}
