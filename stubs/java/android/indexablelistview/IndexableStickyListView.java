// Stand-in for the indexable list library (android.indexablelistview), which no registry serves:
// the list view of an indexable adapter, with the index letters beside it and a listener that
// hears a tap or long press on an entry's row (not on a title).
package android.indexablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.TreeSet;

public class IndexableStickyListView extends FrameLayout {
    public interface OnItemContentClickListener {
        void onItemClick(View view, IndexEntity entity);

        void onItemLongClick(View view, IndexEntity entity);
    }

    private final ListView listView;
    private final TextView indexBar;
    private IndexableAdapter<?> adapter;

    public IndexableStickyListView(Context context) {
        this(context, null);
    }

    public IndexableStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new TextView(context);
        indexBar.setVisibility(GONE);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(IndexableAdapter<?> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends IndexEntity> void bindDatas(List<T> entities) {
        if (adapter != null) {
            ((IndexableAdapter) adapter).setDatas(entities);
        }
        TreeSet<String> letters = new TreeSet<>();
        for (T entity : entities) {
            letters.add(entity.getIndex());
        }
        // The index bar here is only a TextView listing the sorted letters one per line, and
        // touching it scrolls nothing, unlike the library's side bar, which moves the list to the
        // touched letter.
        indexBar.setText(String.join("\n", letters));
    }

    public void showIndexBar(boolean show) {
        indexBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnItemContentClickListener(final OnItemContentClickListener listener) {
        if (listener == null) {
            listView.setOnItemClickListener(null);
            listView.setOnItemLongClickListener(null);
            return;
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof IndexEntity) {
                listener.onItemClick(view, (IndexEntity) item);
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof IndexEntity) {
                listener.onItemLongClick(view, (IndexEntity) item);
                return true;
            }
            return false;
        });
    }
}
