/*
 * Lists business-card search results. Card rows show the card image with the first entry of three
 * field lists, and tip rows show a text with an optional action view. Each row is a
 * BaseListAdapter.Item whose type picks the layout in onCreateViewHolder, and
 * SearchViewHolder.bind fills the views by checking the item's class. Card images come from the
 * file cache through SearchCardItem.loadImage, which may return a bitmap at once and also forwards
 * any bitmap delivered to its load callback. Both are rotated by the card's stored image angle.
 */
package com.tencent.wework.namecard.controller;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.WwBusinesscard;
import com.tencent.weworklocal.foundation.model.BusinessCard;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.Callback3;
import unnamed.FileCacheManager2;
import unnamed.ImageLoadCallback3;
import unnamed.Logger3;
import unnamed.ResDrawables;
import unnamed.ResIds;
import unnamed.ResLayouts;

/**
 * 名片搜索数据列表的适配器类
 */
public class NameCardSearchListAdapter extends BaseListAdapter
{
    public static class SearchCardItem extends BaseListAdapter.Item
    {
        public BusinessCard card = null;

        public SearchCardItem(BusinessCard _card)
        {
            card = _card;
            setType(SearchViewHolder.VIEW_TYPE_SEARCH_CARD);
        }

        public BusinessCard getCard()
        {
            return card;
        }

        /**
         * With a null callback it returns null without loading anything. Otherwise it returns the
         * rotated bitmap when the cache hands one back directly, and null when it does not.
         */
        public Bitmap loadImage(final Callback3<Bitmap> loadedCallback)
        {
            if(null == loadedCallback)
                return null;

            // The image is looked up by its URL string. The drawable returned directly and the one
            // passed later to the callback go through the same null checks and rotation.
            FileCacheManager2 manager = FileCacheManager2.getInstance();
            // 加载原始图片
            BitmapDrawable bitmapDrawable = manager.loadBitmapDrawable(StringUtil.bytesToString(card.getImageInfo().imageUrl), 0L, null, 0, null, null, null, new ImageLoadCallback3()
            {
                @Override
                public void onCallBack(Object uri, int modeForCallback, BitmapDrawable bd)
                {
                    // A missing drawable or bitmap is only logged; the callback is not called, so
                    // the row keeps the image it already shows.
                    if (null == bd)
                    {
                        Logger3.warn("NameCardSearchListAdapter", "inflateImage,loadImage bitmapDrawable == null");
                        return;
                    }

                    Bitmap bitmap = bd.getBitmap();
                    if (null == bitmap)
                    {
                        Logger3.warn("NameCardSearchListAdapter", "inflateImage,loadImage bitmap == null");
                        return;
                    }

                    // The card's stored angle is cast to int before rotating.
                    bitmap = ImageUtils.rotateBitmap((int) getCard().getImageInfo().imageAngle, bitmap);
                    loadedCallback.call(bitmap);
                }
            });
            if (null == bitmapDrawable)
                return null;

            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (null == bitmap)
                return null;

            bitmap = ImageUtils.rotateBitmap((int) getCard().getImageInfo().imageAngle, bitmap);
            return bitmap;
        }
    }

    /**
     * text fills the tip line; visible decides whether the action view is shown.
     */
    public static class SearchTipItem extends BaseListAdapter.Item
    {
        public String text = "";
        public boolean visible = false;

        public SearchTipItem(String _text, boolean _visible)
        {
            text = _text;
            visible = _visible;

            setType(SearchViewHolder.VIEW_TYPE_SEARCH_TIP);
        }
    }

    public static class SearchViewHolder extends BaseViewHolder
    {
        public static final int VIEW_TYPE_SEARCH_CARD = 0;
        public static final int VIEW_TYPE_SEARCH_TIP = 1;

        public BaseListAdapter.Item item = null;

        /**
         * Installs the views the row type needs so bind can fetch them with getView. Any other
         * type installs none.
         */
        public SearchViewHolder(View view, int viewType, BaseListAdapter.ItemCallback callback)
        {
            super(view, viewType, callback);

            switch (viewType)
            {
                case VIEW_TYPE_SEARCH_CARD:
                {
                    installView(ResIds.searchCardImage);
                    installView(ResIds.searchCardName);
                    installView(ResIds.searchCardTitle);
                    installView(ResIds.searchCardInfo);

                    ((PhotoImageView) getView(ResIds.searchCardImage)).setCircularMode(false);
                }
                break;
                case VIEW_TYPE_SEARCH_TIP:
                {
                    installView(ResIds.searchTipText);
                    installView(ResIds.searchTipAction);
                }
                break;
                default:
                    break;
            }
        }

        public void bind(BaseListAdapter.Item data)
        {
            item = data;

            if(data instanceof SearchCardItem)
            {
                final SearchCardItem value = (SearchCardItem) data;
                final PhotoImageView imageView = (PhotoImageView) getView(ResIds.searchCardImage);
                // The default drawable is set first so a recycled holder does not keep showing the
                // previous card's image while loading.
                imageView.setImageResource(ResDrawables.nameCardDefault);
                // Item captured at bind. A late callback for a row this holder no longer shows
                // is dropped by the check in the callback.
                imageView.setTag(value);
                Bitmap defBitmap = value.loadImage(new Callback3<Bitmap>()
                {
                    @Override
                    public void call(Bitmap bitmap)
                    {
                        if(imageView.getTag() == value)
                            imageView.setImageBitmap(bitmap);
                    }
                });

                // A bitmap available at once is shown right away. A null result leaves the default
                // image until the callback delivers one.
                if(defBitmap != null)
                    imageView.setImageBitmap(defBitmap);

                TextView nameView = (TextView) getView(ResIds.searchCardName);
                // Field lists 1, 3 and 2 fill the name, title and info views with their first
                // entry, whose bytes are decoded with the platform default charset. A null or
                // empty list writes an empty string, so no text from a recycled row is left
                // behind.
                List<WwBusinesscard.FieldInfo> fields = value.getCard().getFieldList(1);
                if (fields == null || fields.size() == 0)
                {
                    nameView.setText("");
                }
                else {
                    nameView.setText(new String(fields.get(0).fieldValue));
                }

                TextView titleView = (TextView) getView(ResIds.searchCardTitle);
                fields = value.getCard().getFieldList(3);
                if (fields == null || fields.size() == 0)
                {
                    titleView.setText("");
                }
                else
                {
                    titleView.setText(new String(fields.get(0).fieldValue));
                }

                TextView mobileView = (TextView) getView(ResIds.searchCardInfo);
                fields = value.getCard().getFieldList(2);
                if (fields == null || fields.size() == 0)
                {
                    mobileView.setText("");
                }
                else
                {
                    mobileView.setText(new String(fields.get(0).fieldValue));
                }
            }
            else if(data instanceof SearchTipItem)
            {
                // Tip rows set the text and show the action view only when visible is true.
                SearchTipItem value = (SearchTipItem) data;

                TextView tv = (TextView) getView(ResIds.searchTipText);
                tv.setText(value.text);

                TextView right = (TextView) getView(ResIds.searchTipAction);
                right.setVisibility(value.visible ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public BaseListAdapter.Item getItem()
        {
            return item;
        }
    }


    /**
     * Holds both card and tip items. Each item's type picks both its layout and its bind branch.
     */
    public List<BaseListAdapter.Item> items = null;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType)
        {
            case SearchViewHolder.VIEW_TYPE_SEARCH_CARD:
            {
                // Inflated with a null root. A type other than the two known ones leaves itemView
                // null.
                itemView = LayoutInflater.from(parent.getContext()).inflate(ResLayouts.nameCardSearchCard, null);
            }
            break;
            case SearchViewHolder.VIEW_TYPE_SEARCH_TIP:
            {
                itemView = LayoutInflater.from(parent.getContext()).inflate(ResLayouts.nameCardSearchTip, null);
            }
            break;
            default:
                break;
        }

        return new SearchViewHolder(itemView, viewType, getItemCallback());
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position){
        SearchViewHolder searchHolder = (SearchViewHolder) holder;
        searchHolder.bind(items.get(position));
    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller must trigger the refresh.
     */
    public void setData(List<BaseListAdapter.Item> _items){
        items = _items;
    }
}
