package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** A list adapter that holds its context and makes or reuses each row's view by its type. */
public abstract class ContextListAdapter extends BaseAdapter {
    protected final Context mContext;

    public ContextListAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** Whether the row needs a new view instead of convertView, whose type was viewType. */
    public boolean isNeedsNewView(int position, View convertView, int viewType) {
        return convertView == null;
    }

    public abstract View newView(int position, ViewGroup parent, int viewType);

    public abstract void bindView(View view, int position, int viewType);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        Object tag = convertView == null ? null : convertView.getTag(TAG_VIEW_TYPE);
        int oldType = tag instanceof Integer ? (Integer) tag : -1;
        View view = convertView;
        if (view == null || oldType != viewType || isNeedsNewView(position, convertView, oldType)) {
            view = newView(position, parent, viewType);
            view.setTag(TAG_VIEW_TYPE, viewType);
        }
        bindView(view, position, viewType);
        return view;
    }

    private static final int TAG_VIEW_TYPE = com.tencent.wework.R.id.contact_list_view_type;
}
