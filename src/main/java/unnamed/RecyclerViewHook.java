package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hooks the rows a RecyclerView attaches later (scrolling, new data), since the tree walk only
 * reaches the rows attached at the time.
 */
public class RecyclerViewHook {

    public static void hook(RecyclerView recyclerView, final ViewHookUtil.HookListener hookListener) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                ViewHookUtil.hookViewTree(view, hookListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }
}
