/*
 * Backs a list of favorite entries (CollectionEntity) for a list view, giving counts, items, ids
 * and view types from the list it holds. New rows get a FavoriteItemViewHolderImpl whose holder is
 * stored as the root view's tag. getViewHolder reuses a tagged holder only when its index and type
 * both match, and otherwise has FavoriteViewFactory rebuild the row inside the same container.
 * updateDataList replaces the contents and refreshes the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListAdapter extends BaseListAdapter2 {
   /**
    * Refilled in place by updateDataList; getCount and getItem still cope with it being null.
    */
   public List<CollectionEntity> dataList = new ArrayList<>(1);
   public String tag = "FavoriteListAdapter";

   public FavoriteListAdapter(Activity activity) {
      super(activity);
   }

   @Override
   public int getCount() {
      return this.dataList == null?0:this.dataList.size();
   }

   @Override
   public Object getItem(int position) {
      // Out of range gives null instead of throwing: with 3 entries, position 3 returns null.
      return this.dataList == null?null:(this.dataList.size() > position?this.dataList.get(position):null);
   }

   @Override
   public long getItemId(int position) {
      return ((CollectionEntity)this.getItem(position)).localId;
   }

   @Override
   public View newView(int position, ViewGroup parent, int type) {
      // The holder rides on the root view's tag so it can be fetched again when the row is
      // recycled.
      FavoriteItemViewHolder viewHolder = new FavoriteItemViewHolderImpl(this.mContext);
      viewHolder.rootView.setTag(viewHolder);
      return viewHolder.rootView;
   }

   @Override
   public int getItemType(int position) {
      CollectionEntity favorite = (CollectionEntity)this.getItem(position);
      // The entry's contentType doubles as the row type that getViewHolder receives.
      return favorite.contentType;
   }

   public void updateDataList(List<CollectionEntity> list) {
      if(this.dataList == null) {
         this.dataList = new ArrayList<>();
      }

      // Entries are copied into the adapter's own list, so the caller's list object is never kept;
      // a null list leaves it empty.
      this.dataList.clear();
      if(list != null) {
         this.dataList.addAll(list);
      }

      this.notifyDataSetChanged();
   }

   @Override
   public ViewHolder2 getViewHolder(Context context, int index, RelativeLayout convertView, boolean isHeader, int type) {
      // A tag that matches both index and type is reused as is; on any mismatch the old children
      // are removed first, so the factory fills an empty container.
      if(convertView != null && convertView.getTag() != null) {
         ViewHolderWithTag vh = (ViewHolderWithTag)convertView.getTag();
         if(vh.getIndex() == index && vh.getType() == type) {
            Logger3.debug(this.tag, new Object[]{"getViewHolder use old"});
            return vh;
         } else {
            convertView.removeAllViews();
            Logger3.debug(this.tag, new Object[]{"getViewHolder use new"});
            return FavoriteViewFactory.create(context, index, convertView, isHeader, type);
         }
      } else {
         Logger3.debug(this.tag, new Object[]{"getViewHolder use new"});
         return FavoriteViewFactory.create(context, index, convertView, isHeader, type);
      }
   }

}
