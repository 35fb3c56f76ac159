package unnamed;

import android.view.ViewTreeObserver;
import android.widget.ListView;

import java.lang.ref.WeakReference;

/**
 * Hooks a ListView's rows again after it scrolls, since the tree walk only reaches the rows
 * attached at the time. The list's own scroll listener is left in place.
 */
public class ListViewHook {

    public static void hook(ListView listView, final ViewHookUtil.HookListener hookListener) {
        final WeakReference<ListView> listRef = new WeakReference<>(listView);
        listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                ListView list = listRef.get();
                if (list != null) {
                    ViewHookUtil.hookChildren(list, hookListener);
                }
            }
        });
    }
}
