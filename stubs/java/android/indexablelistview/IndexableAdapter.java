// Stand-in for the indexable list library (android.indexablelistview), which no registry serves:
// the rows of an indexable list. The spliter puts each entry in the header part (first, as given)
// or the normal part (grouped by index letter, each group under a title row, sorted by name).
package android.indexablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public abstract class IndexableAdapter<T extends IndexEntity> extends BaseAdapter {
    public class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Decides where each entry goes: onSplit calls appendHeaderItem or appendNormalItem. */
    public abstract static class AbstractSpliter<T> {
        List<T> header;
        List<T> normal;

        public abstract void onSplit(T entity);

        public void appendHeaderItem(T entity) {
            header.add(entity);
        }

        public void appendNormalItem(T entity) {
            normal.add(entity);
        }
    }

    /** A row: an entry (with its place in its group and the group's size), or a group's title. */
    private static final class Row<T> {
        final T entity;
        final String title;
        final int indexPosition;
        final int groupSize;

        Row(T entity, String title, int indexPosition, int groupSize) {
            this.entity = entity;
            this.title = title;
            this.indexPosition = indexPosition;
            this.groupSize = groupSize;
        }
    }

    private final List<Row<T>> rows = new ArrayList<>();
    private AbstractSpliter<T> spliter;

    public abstract void onBindTitleViewHolder(T indexTitle, TextView title, String indexTitleString);

    public abstract TextView onCreateTitleViewHolder(ViewGroup parent);

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder holder, T entity, int indexPosition, int currentPosition);

    public void setSpliter(AbstractSpliter<T> spliter) {
        this.spliter = spliter;
    }

    /** Shows the entries: the header ones first, then the others by index letter and name. */
    public void setDatas(List<T> entities) {
        List<T> header = new ArrayList<>();
        List<T> normal = new ArrayList<>();
        for (T entity : entities) {
            if (spliter == null) {
                normal.add(entity);
            } else {
                spliter.header = header;
                spliter.normal = normal;
                spliter.onSplit(entity);
            }
        }
        rows.clear();
        for (int i = 0; i < header.size(); i++) {
            rows.add(new Row<>(header.get(i), null, i, header.size()));
        }
        TreeMap<String, List<T>> groups = new TreeMap<>();
        for (T entity : normal) {
            groups.computeIfAbsent(entity.getIndex(), k -> new ArrayList<>()).add(entity);
        }
        for (String index : groups.keySet()) {
            List<T> group = groups.get(index);
            group.sort((a, b) -> String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName())));
            rows.add(new Row<>(group.get(0), index, 0, group.size()));
            for (int i = 0; i < group.size(); i++) {
                rows.add(new Row<>(group.get(i), null, i, group.size()));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    /** The entry of the row; null for a title row. */
    @Override
    public T getItem(int position) {
        Row<T> row = rows.get(position);
        return row.title == null ? row.entity : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).title == null ? 1 : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        Row<T> row = rows.get(position);
        if (row.title != null) {
            TextView title = convertView instanceof TextView ? (TextView) convertView : onCreateTitleViewHolder(parent);
            title.setText(row.title);
            onBindTitleViewHolder(row.entity, title, row.title);
            return title;
        }
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = onCreateViewHolder(parent);
            holder.itemView.setTag(holder);
        }
        onBindViewHolder(holder, row.entity, row.indexPosition, row.groupSize);
        return holder.itemView;
    }
}
