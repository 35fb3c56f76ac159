/*
 * Shows the recipients of a forward in a RecyclerView, one cell built in code per entry, with a
 * photo above a single-line name. setKeys replaces the whole list and redraws it. Each bind sets
 * the name, then shows the default drawable and loads a web address, both taken from the entry's
 * first resource key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.utils.CommonDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipients of a forward as a grid: each one's picture (its first key: an address, else its default drawable)
 * and its description (name) under it.
 */
public class PhotoImageAdapter extends RecyclerView.Adapter<PhotoImageAdapter.Holder> {
    private final Context context;
    private final List<CommonDialogUtil.Param.PhotoImageKeys> keys = new ArrayList<>();

    public PhotoImageAdapter(Context context) {
        this.context = context;
    }

    public void setKeys(List<CommonDialogUtil.Param.PhotoImageKeys> keys) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not show; null leaves the list empty.
        this.keys.clear();
        if (keys != null) {
            this.keys.addAll(keys);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // 40dp in pixels, e.g. 120 at density 3; the photo is a square of that size.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        ImageView photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(photo, new LinearLayout.LayoutParams(size, size));
        TextView desc = new TextView(context);
        desc.setSingleLine(true);
        desc.setEllipsize(TextUtils.TruncateAt.END);
        cell.addView(desc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell, photo, desc);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CommonDialogUtil.Param.PhotoImageKeys item = keys.get(position);
        holder.desc.setText(item.getDesc());
        List<ResourceKey> resourceKeys = item.getKeys();
        ResourceKey first = resourceKeys.isEmpty() ? null : resourceKeys.get(0);
        // A recycled cell still holds the previous row's picture; without clearing it, an entry
        // with no default and no address would show that picture.
        holder.photo.setImageDrawable(null);
        if (first != null && first.mDefaultResId != 0) {
            holder.photo.setImageResource(first.mDefaultResId);
        }
        // Only values starting with "http" are loaded, and the image is drawn over the default
        // once it arrives; an entry without keys shows no picture.
        if (first != null && !TextUtils.isEmpty(first.mValue) && first.mValue.startsWith("http")) {
            FileCacheManager.getInstance().loadImage(context, first.mValue, holder.photo);
        }
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView desc;

        Holder(LinearLayout cell, ImageView photo, TextView desc) {
            super(cell);
            this.photo = photo;
            this.desc = desc;
        }
    }
}
