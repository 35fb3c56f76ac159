/*
 * Shows a list that mixes business-card folders and card images. Each row is a ListItem holding
 * either a NameCardFolder or a BusinessCard, and the constructor used sets its view type.
 * onCreateViewHolder builds a NameCardFolderView for folder rows or inflates the card layout.
 * onBindViewHolder passes each row together with its neighbours to the holder's bind, which uses
 * them to choose the header style, the bottom shadow and the dividers. setData swaps the list
 * without notifying, so callers refresh the view themselves.
 */
package com.tencent.wework.namecard.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.namecard.view.NameCardFolderView;
import com.tencent.weworklocal.foundation.model.BusinessCard;

import java.util.List;
import java.util.Locale;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.Logger3;
import unnamed.NameCardFolder;
import unnamed.ResIds;
import unnamed.ResLayouts;

/**
 * 名片文件卡片文件夹的适配器类
 */
public class NameCardListAdapter extends BaseListAdapter
{
    /**
     * The constructor appends ":" and the adapter name, so name "recent" gives the log tag
     * "NameCardListAdapter:recent".
     */
    public String tag = "NameCardListAdapter";

    /**
     * The constructor used fixes both the view type and which field is set; the other field stays
     * null.
     */
    public static class ListItem extends BaseListAdapter.Item
    {
        public BusinessCard card = null;
        public NameCardFolder folder = null;

        public ListItem(BusinessCard _card)
        {
            setType(VIEW_TYPE_CARD);
            card = _card;
        }
        public ListItem(NameCardFolder _folder)
        {
            setType(VIEW_TYPE_FOLDER);
            folder = _folder;
        }

        public BusinessCard getCard()
        {
            return card;
        }

        public NameCardFolder getFolder()
        {
            return folder;
        }
    }

    public static class NameCardListViewHolder extends BaseViewHolder
    {
        public String logTag;

        public int viewType = 0;
        public ListItem item = null;

        /**
         * Registers the holder as the row's click listener. For card rows it installs the image
         * and divider views that bind later fetches. Folder rows install nothing, because bind
         * uses itemView directly.
         */
        public NameCardListViewHolder(View view, int viewType, BaseListAdapter.ItemCallback callback, String tag)
        {
            super(view, viewType, callback);
            this.logTag = tag;

            view.setOnClickListener(this);

            // 加载需要的子View
            this.viewType = viewType;
            switch (viewType)
            {
                case VIEW_TYPE_CARD:
                {
                    installView(ResIds.cardImage);
                    installView(ResIds.cardDivider);

                    ((PhotoImageView) getView(ResIds.cardImage)).setCircularMode(false);
                }
                break;
                default:
                    break;
            }
        }

        /**
         * precede and succeed are the neighbouring rows, null at the list ends. They decide only
         * the decorations, not the content.
         */
        public void bind(ListItem precede, ListItem current, ListItem succeed)
        {
            Logger3.info(logTag, "BaseMapViewHolder.setData " + this.getAdapterPosition());

            this.item = current;
            switch(current.getType())
            {
                case VIEW_TYPE_CARD:
                {
                    PhotoImageView cardImage = (PhotoImageView) getView(ResIds.cardImage);
                    // The image URL bytes are decoded with the platform default charset. The cache
                    // engine then resolves a path from the card id and that URL.
                    String newCardImageUrl = new String(current.getCard().getImageInfo().imageUrl);
                    cardImage.setImage(NameCardImageCacheEngine.INSTANCE.getPathByFileId(current.getCard().requestBusinessCardInfo().cardId.id, newCardImageUrl));

                    // The divider shows only when a non-card row follows. It is hidden on the last
                    // row and between two cards.
                    if(succeed == null)
                    {
                        getView(ResIds.cardDivider).setVisibility(View.GONE);
                    }
                    else
                    {
                        if(succeed.getType() != VIEW_TYPE_CARD)
                        {
                            getView(ResIds.cardDivider).setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            getView(ResIds.cardDivider).setVisibility(View.GONE);
                        }

                    }

                }
                break;
                case VIEW_TYPE_FOLDER:
                {
                    // Folder rows were built as NameCardFolderView in onCreateViewHolder, so
                    // itemView is cast directly.
                    NameCardFolderView cardFolder = (NameCardFolderView) this.itemView;
                    cardFolder.setFolderName(current.getFolder().getName());
                    cardFolder.setCount(current.getFolder().getCards().size());

                    // Only the first row in the whole list gets the header style.
                    if(precede == null)
                    {
                        cardFolder.setHeaderStyle(true);
                    }
                    else
                    {
                        cardFolder.setHeaderStyle(false);
                    }

                    // The bottom shadow shows only when another folder follows. Being the last
                    // row, or having a card next, hides it; any other next type leaves it as it
                    // was. For [folder, folder, card], row 0 shows it and row 1 hides it.
                    if(succeed == null)
                    {
                        Logger3.info(logTag, String.format(Locale.CHINA, "BaseMapViewHolder.setData folder: %s next is null gone", current.getFolder().getName()));
                        cardFolder.setBottomShadowShow(false);
                    }
                    else if (succeed.getType() == VIEW_TYPE_FOLDER)
                    {
                        Logger3.info(logTag, String.format(Locale.CHINA, "BaseMapViewHolder.setData folder: %s next is folder visible", current.getFolder().getName()));
                        cardFolder.setBottomShadowShow(true);
                    }
                    else if (succeed.getType() == VIEW_TYPE_CARD)
                    {
                        Logger3.info(logTag, String.format(Locale.CHINA, "BaseMapViewHolder.setData folder: %s next is card gone", current.getFolder().getName()));
                        cardFolder.setBottomShadowShow(false);
                    }
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public BaseListAdapter.Item getItem()
        {
            return item;
        }
    }


    public String name = "";

    public static final int VIEW_TYPE_FOLDER = 0;
    public static final int VIEW_TYPE_CARD = 1;

    public int mode = 1;
    public List<ListItem> items = null;

    public NameCardListAdapter(String _name, int _mode)
    {
        super();

        name = _name;
        tag += (":" + name);
        mode = _mode;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The position serves as the id, so ids follow row slots rather than the cards or folders in
     * them.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public NameCardListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;

        switch (viewType)
        {
            case VIEW_TYPE_CARD:
            {
                // Inflated with a null root, so the layout root's own layout params are not
                // applied. A view type other than card or folder leaves itemView null.
                itemView = LayoutInflater.from(parent.getContext()).inflate(ResLayouts.nameCardListItem, null);
            }
            break;

            case VIEW_TYPE_FOLDER:
            {
                itemView = new NameCardFolderView(parent.getContext());
            }
            break;

            default:
                break;
        }

        NameCardListViewHolder holder = new NameCardListViewHolder(itemView, viewType, getItemCallback(), tag);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NameCardListViewHolder folderHolder = (NameCardListViewHolder) holder;

        // For a list of 3, position 0 gets a null precede and position 2 gets a null succeed;
        // middle rows get both neighbours.
        ListItem precede = position == 0 ? null : items.get(position - 1);
        ListItem current = items.get(position);
        ListItem succeed = position == items.size() - 1 ? null : items.get(position + 1);

        folderHolder.bind(precede, current, succeed);
    }

    /**
     * Replaces the list reference without any notify call, so the caller must refresh the
     * RecyclerView. Before the first call getItemCount reports 0, but getItemViewType needs a
     * non-null list.
     */
    public void setData(List<ListItem> _items)
    {
        items = _items;
    }

}
