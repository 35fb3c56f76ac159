/*
 * Builds the cells of one expression panel page for a grid. The count, the items and the view
 * types all come from the item provider, which is set after construction; until one is set the
 * page is empty. getView picks a cell by the item's class: title rows and group headers become
 * text rows, blank items become empty views of fixed height, and everything else becomes a 44dp
 * image cell. A recycled view is reused only when its class fits the cell being built.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.views.HScrollExpressionPanel;

/**
 * One page of the expression panel: its cells come from the page's item provider. type: 0 a
 * page without group navigation, 1 the first collected group's page, 2 another group's page.
 */
public class ExpressionGridAdapter extends BaseAdapter {
    private final Context context;
    private final int pageIndex;
    private final int type;
    private HScrollExpressionPanel.PageItemProvider itemProvider;

    /**
     * The page index and type are only kept for the owner to read back; nothing in this adapter
     * reads them.
     */
    public ExpressionGridAdapter(Context context, int pageIndex, int type) {
        this.context = context;
        this.pageIndex = pageIndex;
        this.type = type;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getType() {
        return type;
    }

    /**
     * Notifies the grid so that it redraws with the new provider's cells; a null provider empties
     * the page.
     */
    public void setItemProvider(HScrollExpressionPanel.PageItemProvider itemProvider) {
        this.itemProvider = itemProvider;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemProvider == null ? 0 : itemProvider.getCount();
    }

    @Override
    public Object getItem(int position) {
        return itemProvider == null ? null : itemProvider.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they describe slots rather than items and shift whenever the
        // provider's contents change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return itemProvider == null ? 0 : itemProvider.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Without a provider this still reports one view type, since a list adapter must report at
        // least one.
        return itemProvider == null ? 1 : itemProvider.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // The fixed height in pixels of every image cell, converted from 44dp.
        int cellSize = WwUtil.dip2px(44.0f);
        // Because && binds tighter than ||, this matches any TextItem, or an EmojiItem with no
        // expression (a group header).
        if (item instanceof ExpressionConfig.TextItem || item instanceof ExpressionConfig.EmojiItem && ((ExpressionConfig.EmojiItem) item).isHeader()) {
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            ExpressionConfig.ExpressionItem expressionItem = (ExpressionConfig.ExpressionItem) item;
            textView.setText(expressionItem.text);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // A TextItem with a positive height keeps it; a height of 0, or a header, falls back
            // to wrap content.
            int height = item instanceof ExpressionConfig.TextItem && ((ExpressionConfig.TextItem) item).height > 0
                    ? ((ExpressionConfig.TextItem) item).height : AbsListView.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            return textView;
        }
        if (item instanceof ExpressionConfig.BlankItem) {
            // A plain recycled view is reused; image and text cells are left to their own kinds,
            // so a new View is made instead.
            View blank = convertView != null && !(convertView instanceof ImageView) && !(convertView instanceof TextView) ? convertView : new View(context);
            blank.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ((ExpressionConfig.BlankItem) item).height));
            return blank;
        }
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Clears the picture and description first, so a recycled image cell never shows the
        // previous item, for example under a spacer.
        imageView.setImageDrawable(null);
        imageView.setContentDescription(null);
        if (item instanceof ExpressionConfig.EmojiItem) {
            EmojiInfo info = ((ExpressionConfig.EmojiItem) item).getEmojiInfo();
            String path = info.getEmoUrl();
            // Decodes the expression file on each bind; a null path or an unreadable file gives a
            // null bitmap and an empty cell.
            Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
            imageView.setImageBitmap(bitmap);
            imageView.setContentDescription(info.getName());
        } else if (item instanceof ExpressionConfig.ExpressionItem && !(item instanceof ExpressionConfig.SpacerItem)) {
            ExpressionConfig.ExpressionItem expressionItem = (ExpressionConfig.ExpressionItem) item;
            if (expressionItem.drawableRes != 0) {
                imageView.setImageResource(expressionItem.drawableRes);
            }
            imageView.setContentDescription(expressionItem.text);
        }
        return imageView;
    }
}
