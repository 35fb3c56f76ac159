package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

/**
 * A list (ListView) adapter whose rows are made by newView and keep their holder as the row's tag; each shown row's
 * holder is handed the row's item. (The tree's BaseListAdapter is the RecyclerView form of the name-card lists.)
 */
public abstract class BaseListAdapter2 extends BaseAdapter {
    public Context mContext;

    public BaseListAdapter2(Activity activity) {
        mContext = activity;
    }

    /** Makes a row of this type; its holder is the row's tag. */
    public abstract View newView(int position, ViewGroup parent, int type);

    /** The row's kind; a row of another kind is not reused for it. */
    public int getItemType(int position) {
        return 0;
    }

    /** The holder of a row built into a container (header rows); none by default. */
    public ViewHolder2 getViewHolder(Context context, int index, RelativeLayout convertView, boolean isHeader, int type) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemType(position);
        View view = convertView;
        if (view == null || !(view.getTag() instanceof ViewHolderWithTag) || ((ViewHolderWithTag) view.getTag()).getType() != type) {
            view = newView(position, parent, type);
        }
        Object holder = view.getTag();
        if (holder instanceof ViewHolderWithTag) {
            ((ViewHolderWithTag) holder).index = position;
            ((ViewHolderWithTag) holder).type = type;
        }
        if (holder instanceof ViewHolder2) {
            ((ViewHolder2) holder).bindData(position, getItem(position));
        }
        return view;
    }
}
