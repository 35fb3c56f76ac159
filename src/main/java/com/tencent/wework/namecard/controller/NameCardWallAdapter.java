/*
 * Feeds a RecyclerView with a mixed list of rows: single business cards, section titles,
 * horizontally scrolling rows of cards and a footer. Each row is a ListRow.Entry whose view type
 * picks the holder built in onCreateViewHolder and the branch taken in onBindViewHolder. Card rows
 * wrap BusinessCardItem2 objects. These read their text from the card's protobuf field list and
 * fetch the sharer's name and the card image asynchronously. Results come back through callbacks
 * that a holder accepts only while it still shows the same position. One OnCardClickListener is
 * handed down to the nested row adapters, so taps on standalone cards and on cards inside rows
 * reach the same handler.
 */
package com.tencent.wework.namecard.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.nano.ExtendableMessageNano;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.WwBusinesscard;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.BusinessCard;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IBusinessCardObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager3;
import unnamed.Callback3;
import unnamed.DrawableRes;
import unnamed.FileCacheManager2;
import unnamed.ImageLoadCallback3;
import unnamed.LayoutRes;
import unnamed.ListRow;
import unnamed.Logger3;
import unnamed.ResId;
import unnamed.StringRes;
import unnamed.UserService;

public class NameCardWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  public Context context;
  public final LayoutInflater inflater;
  /**
   * Starts empty so getItemCount and the lookups work before the first bindData; bindData stores
   * the caller's list reference itself.
   */
  public List<ListRow.Entry> items = new ArrayList();
  /**
   * While null, taps on cards are ignored, because both click handlers check it at tap time.
   */
  public OnCardClickListener listener = null;

  public NameCardWallAdapter(Context context)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * Only rows of view type 0 are checked and cast to BusinessCardItem2, so cards nested inside
   * CardRowItem rows are not searched. When nothing matches, 0 is returned, the same value as a
   * match at the first row.
   */
  public int findPositionByCardId(long cardId)
  {
    for (int i = 0; i < getItemCount(); i++)
    {
      if ((this.items.get(i).getViewType() == 0) && (((NameCardWallAdapter.BusinessCardItem2)this.items.get(i)).getCardId() == cardId))
        return i;
    }
    return 0;
  }

  /**
   * Compares against each card row's userId field ignoring case, so "AB" matches "ab"; a null
   * argument returns 0 without scanning.
   */
  public int findPositionByName(String userId)
  {
    if (userId == null)
      return 0;
    for (int i = 0; i < getItemCount(); i++)
    {
      if ((this.items.get(i).getViewType() == 0) && (userId.equalsIgnoreCase(((NameCardWallAdapter.BusinessCardItem2)this.items.get(i)).userId)))
        return i;
    }
    return 0;
  }

  @Override
  public int getItemCount()
  {
    // Reading the field once into a local lets a null list count as zero rows instead of throwing,
    // which also keeps the lookup loops above from failing.
    List<ListRow.Entry> list = this.items;
    return list == null ? 0 : list.size();
  }

  @Override
  public int getItemViewType(int position)
  {
    // The entry's own view type decides which holder onCreateViewHolder builds; types it does not
    // list fall through to a single-card holder.
    return this.items.get(position).getViewType();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    if ((viewHolder instanceof NameCardWallAdapter.CardHolder))
    {
      final NameCardWallAdapter.CardHolder holder = (NameCardWallAdapter.CardHolder)viewHolder;
      // The cast relies on the row at this position having the view type that produced a
      // CardHolder, which is view type 0 or any unlisted type.
      NameCardWallAdapter.BusinessCardItem2 item = (NameCardWallAdapter.BusinessCardItem2)this.items.get(position);
      String title = item.getField(8);
      // falls back to field 2 when field 8 is empty
      String shownTitle = StringUtil.isEmpty(title) ? item.getField(2) : title;
      holder.titleView.setText(shownTitle);
      holder.subtitleView.setText(item.getField(1));
      holder.detailView.setText(item.getField(3));
      // The handler asks for the adapter position at tap time instead of capturing the bound
      // position, so it follows rows that moved after binding.
      holder.rootLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          if (NameCardWallAdapter.this.listener != null)
            NameCardWallAdapter.this.listener.onCardClick(holder.getAdapterPosition(), (NameCardWallAdapter.BusinessCardItem2)NameCardWallAdapter.this.items.get(holder.getAdapterPosition()));
        }
      });
      // Holders are recycled, so the position this bind is for is stored as a tag. The name
      // callback below compares it with the holder's current adapter position before writing.
      holder.nameView.setTag(Integer.valueOf(position));
      ((BusinessCardItem2)this.items.get(position)).loadUserName(new Callback3<String>()
      {
        @Override
        public void call(String name)
        {
          // ignore results for a holder that has been rebound to another position
          if (((Integer)holder.nameView.getTag()).intValue() == holder.getAdapterPosition())
            holder.nameView.setText(WwUtil.getString(StringRes.sharerNameFormat, name));
        }
      });
      holder.avatarView.setTag(Integer.valueOf(position));
      // The placeholder is set before loading starts so a recycled holder does not keep showing
      // the previous card's image until the new one arrives.
      holder.avatarView.setImageResource(DrawableRes.cardImagePlaceholder);
      Bitmap bitmap = ((BusinessCardItem2)this.items.get(position)).loadImage(new Callback3<Bitmap>()
      {
        @Override
        public void call(Bitmap loadedBitmap)
        {
          if (((Integer)holder.avatarView.getTag()).intValue() == holder.getAdapterPosition())
            holder.avatarView.setImageBitmap(loadedBitmap);
        }
      });
      if (bitmap != null)
        holder.avatarView.setImageBitmap(bitmap);
      // setStyle keeps style within 0..3, so one of these cases applies. Visibility 0 is VISIBLE
      // and 8 is GONE, so only style 3 hides the divider.
      switch (item.style)
      {
      case 0:
        holder.topLayout.setBackgroundDrawable(WwUtil.getDrawable(DrawableRes.cardBackgroundStyle0));
        holder.divider.setVisibility(0);
        break;
      case 1:
        holder.topLayout.setBackgroundDrawable(WwUtil.getDrawable(DrawableRes.cardBackgroundStyle1));
        holder.divider.setVisibility(0);
        break;
      case 2:
        holder.topLayout.setBackgroundDrawable(WwUtil.getDrawable(DrawableRes.cardBackgroundStyle2));
        holder.divider.setVisibility(0);
        break;
      case 3:
        holder.topLayout.setBackgroundDrawable(WwUtil.getDrawable(DrawableRes.cardBackgroundStyle3));
        holder.divider.setVisibility(8);
        break;
      }
      // Cards flagged as pinned get the pin icon on the left of the name; others have all compound
      // drawables cleared, because the view may be recycled from a pinned card.
      if (item.isTop())
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.setTopIcon, 0, 0, 0);
      else
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      // Only the final row shows the bottom line; with five items, only position 4 does. The line
      // changes only when a row is rebound.
      if (position == this.items.size() - 1)
        holder.bottomLine.setVisibility(0);
      else
        holder.bottomLine.setVisibility(8);
    }
    else if ((viewHolder instanceof NameCardWallAdapter.TitleHolder))
    {
      NameCardWallAdapter.TitleHolder holder = (NameCardWallAdapter.TitleHolder)viewHolder;
      NameCardWallAdapter.TitleItem item = (NameCardWallAdapter.TitleItem)this.items.get(position);
      holder.titleView.setText(item.title);
    }
    else if ((viewHolder instanceof NameCardWallAdapter.CardRowHolder))
    {
      NameCardWallAdapter.CardRowHolder holder = (NameCardWallAdapter.CardRowHolder)viewHolder;
      // The row holder receives the row's own list and the current listener on every bind, so a
      // listener set after the holder was created still reaches cards inside rows.
      holder.bindCards(((NameCardWallAdapter.CardRowItem)this.items.get(position)).cards);
      holder.setListener(this.listener);
    }
    else
    {
      boolean isFooter = viewHolder instanceof NameCardWallAdapter.FooterHolder;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // View type 1 is a title, 3 a horizontal card row, 4 the footer; any other value, including 0,
    // gets a single-card holder.
    switch (viewType)
    {
    case 1:
      return new NameCardWallAdapter.TitleHolder(this.inflater.inflate(LayoutRes.titleItem, parent, false));
    case 3:
      return new NameCardWallAdapter.CardRowHolder(this.inflater.inflate(LayoutRes.cardRowItem, parent, false), this.context);
    case 4:
      return new NameCardWallAdapter.FooterHolder(this.inflater.inflate(LayoutRes.footerItem, parent, false));
    default:
      return new NameCardWallAdapter.CardHolder(this.inflater.inflate(LayoutRes.cardItem, parent, false));
    }
  }

  /**
   * The main adapter's click handlers read this field at tap time, so a new listener works at once
   * for standalone cards. Nested row adapters get it only when their row is next bound.
   */
  public void setListener(OnCardClickListener listener)
  {
    this.listener = listener;
  }

  /**
   * The whole list is replaced and every visible row is redrawn; there are no finer-grained change
   * notifications.
   */
  public void bindData(List<ListRow.Entry> items)
  {
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * Wraps one BusinessCard for display. Its protobuf snapshots (card info and shared-card info)
   * feed the text, id, image and pin flag. As an observer of the card, it swaps in fresh snapshots
   * when the card changes.
   */
  public static class BusinessCardItem2 extends ListRow.Entry
    implements IBusinessCardObserver
  {
    public BusinessCard card = null;
    public WwBusinesscard.BusinessCard cardInfo = null;
    /**
     * Held weakly so a list item does not keep a Context alive; loadImage gives up once it has
     * been cleared.
     */
    public WeakReference<Context> contextRef = null;
    public String[] fieldCache;
    public WwBusinesscard.SharedBusinessCard sharedCardInfo = null;
    public int style = 2;
    public String userId = null;
    /**
     * Caches the sharer's display name after the first successful lookup so later binds get it
     * without another query.
     */
    public String userName;

    /**
     * The view type and style are set before the null check, so even an item built without a card
     * is typed as a card row with style 0.
     */
    public BusinessCardItem2(BusinessCard card, Context context)
    {
      setViewType(0);
      setStyle(0);
      if (card == null)
        return;
      setCard(card);
      // Snapshots are taken once here; only OnUpdate replaces them later.
      this.cardInfo = card.requestBusinessCardInfo();
      this.sharedCardInfo = card.requestSharedBusinessCardInfo();
      this.contextRef = new WeakReference(context);
    }

    /**
     * Returns 0 when the card info carries no id message.
     */
    public long getCardId()
    {
      WwBusinesscard.BusinessCardId cardId = this.cardInfo.cardId;
      if (cardId != null)
        return cardId.id;
      return 0L;
    }

    /**
     * The stored angle is narrowed to int and passed to the rotation step in loadImage; with no
     * image message it is 0.
     */
    public int getImageAngle()
    {
      WwBusinesscard.ImageInfo image = this.cardInfo.image;
      if (image != null)
        return (int)image.imageAngle;
      return 0;
    }

    /**
     * Gives an empty string when the card has no image message; otherwise the URL goes through
     * toSafeString.
     */
    public String getImageUrl()
    {
      WwBusinesscard.ImageInfo image = this.cardInfo.image;
      if (image != null)
        return StringUtil.toSafeString(image.imageUrl);
      return "";
    }

    /**
     * The first field whose type equals fieldType wins. For fields of types [1, 2, 2], asking for
     * 2 returns the first type-2 value. An empty string comes back when no field matches or the
     * list is null.
     */
    public String getField(int fieldType)
    {
      WwBusinesscard.FieldInfo[] fields = this.cardInfo.fieldList;
      if (fields != null)
      {
        for (WwBusinesscard.FieldInfo fieldInfo : fields)
        {
          if (fieldInfo.type == fieldType)
            return StringUtil.toSafeString(fieldInfo.fieldValue);
        }
      }
      return "";
    }

    /**
     * Checks run in order: cached name, missing shared-card info, no profile, then a server
     * lookup. Each failure path calls back with an empty string, so the holder still sets its
     * formatted text. The callback may run synchronously or later from the lookup.
     */
    public void loadUserName(final Callback3<String> callback)
    {
      if (callback == null)
        return;
      if (this.userName != null)
      {
        callback.call(this.userName);
      }
      else if (this.sharedCardInfo == null)
      {
        Logger3.d("NameCardWallAdapter", "infalteShare", "mSharedBusinessCard == null");
        callback.call("");
      }
      else if (!AccountManager3.getInstance().isProfileExist())
      {
        callback.call("");
      }
      else
      {
        // Only the sharer's vid is sent, so the lookup asks for one user and reads only the first
        // result.
        long vid = this.sharedCardInfo.userinfo.vid;
        UserService.getInstance().getUserByIdWithScene(new long[] { vid }, 4, 0L, new IGetUserByIdCallback()
        {
          @Override
          public void onResult(int errorCode, User[] users)
          {
            if ((errorCode == 0) && (users != null))
            {
              // The cache is written before the callback runs, so a bind triggered from the
              // callback already sees the cached name.
              BusinessCardItem2.this.userName = users[0].getDisplayName();
              callback.call(BusinessCardItem2.this.userName);
              return;
            }
            Logger3.d("NameCardWallAdapter", "infalteShare", "errorCode != 0 || users == null");
            callback.call("");
          }
        });
      }
    }

    /**
     * The Context is only checked for being alive and is not passed to the loader. A null callback
     * or a cleared Context skips loading altogether.
     */
    public Bitmap loadImage(final Callback3<Bitmap> callback)
    {
      if (callback == null)
        return null;
      Context localContext = (Context)this.contextRef.get();
      if (localContext == null)
        return null;
      FileCacheManager2.getInstance().loadImage(getImageUrl(), 0L, null, 0, null, null, null, new ImageLoadCallback3()
      {
        @Override
        public void onCallBack(Object key, int mode, BitmapDrawable drawable)
        {
          // When the drawable or its bitmap is missing, the failure is logged and the callback is
          // not called, so the holder keeps its placeholder.
          if (drawable == null)
          {
            Logger3.log("NameCardWallAdapter", "inflateImage,loadImage bitmap == null");
            return;
          }
          Bitmap bitmap = drawable.getBitmap();
          if (bitmap == null)
          {
            Logger3.log("NameCardWallAdapter", "inflateImage,loadImage bitmap == null");
            return;
          }
          // The bitmap is rotated by the card's stored image angle before delivery, so holders
          // receive it already upright.
          Bitmap rotatedBitmap = ImageUtils.rotateBitmap(BusinessCardItem2.this.getImageAngle(), bitmap);
          callback.call(rotatedBitmap);
        }
      });
      // the image is only delivered through the callback
      return null;
    }

    /**
     * Reads the pin flag from a protobuf extension on the shared card; a missing shared card or an
     * unset extension both mean not pinned.
     */
    public boolean isTop()
    {
      ExtendableMessageNano sharedCard = this.sharedCardInfo;
      if (sharedCard != null)
      {
        Boolean extension = (Boolean)sharedCard.getExtension(WwBusinesscard.sETTOP);
        if (extension != null)
          return extension.booleanValue();
      }
      return false;
    }

    /**
     * Refreshes both snapshots when the card changes. The adapter is not notified, so views change
     * only when the row is next bound. The cached userName is kept.
     */
    @Override
    public void OnUpdate(BusinessCard card)
    {
      if (card == null)
        return;
      this.cardInfo = card.requestBusinessCardInfo();
      this.sharedCardInfo = card.requestSharedBusinessCardInfo();
      this.fieldCache = null;
    }

    /**
     * Registers this item with the card so later changes reach OnUpdate.
     */
    public void setCard(BusinessCard card)
    {
      this.card = card;
      card.AddObserver(this);
    }

    /**
     * For example, 5 becomes 3 and -1 becomes 0.
     */
    public void setStyle(int style)
    {
      // clamps the style to 0..3
      if (style < 0)
        style = 0;
      else if (style > 3)
        style = 3;
      this.style = style;
    }
  }

  /**
   * Looks up all child views once per holder so binding only sets values.
   */
  public static class CardHolder extends RecyclerView.ViewHolder
  {
    public View bottomLine;
    public TextView detailView;
    public PhotoImageView avatarView;
    public View divider;
    public RelativeLayout rootLayout;
    public TextView nameView;
    public TextView subtitleView;
    public RelativeLayout topLayout;
    public TextView titleView;

    public CardHolder(View view)
    {
      super(view);
      this.rootLayout = ((RelativeLayout)view.findViewById(ResId.rootLayout));
      this.topLayout = ((RelativeLayout)view.findViewById(ResId.cardBackground));
      this.titleView = ((TextView)view.findViewById(ResId.titleText));
      this.subtitleView = ((TextView)view.findViewById(ResId.subtitleText));
      this.detailView = ((TextView)view.findViewById(ResId.detailText));
      this.nameView = ((TextView)view.findViewById(ResId.nameText));
      this.avatarView = ((PhotoImageView)view.findViewById(ResId.avatarImage));
      this.divider = view.findViewById(ResId.divider);
      this.bottomLine = view.findViewById(ResId.bottomLine);
    }
  }

  /**
   * Each row holder owns its own nested adapter and horizontal RecyclerView, created once and
   * reused for whatever row it is later bound to.
   */
  public static class CardRowHolder extends RecyclerView.ViewHolder
  {
    public NameCardWallAdapter.CardRowHolder.CardRowAdapter cardAdapter = null;
    public Context context;
    public LinearLayout container;
    public RecyclerView recyclerView;

    public CardRowHolder(View view, Context context)
    {
      super(view);
      this.context = context;
      this.container = ((LinearLayout)view.findViewById(ResId.rootLayout));
      this.recyclerView = ((RecyclerView)view.findViewById(ResId.cardList));
      this.cardAdapter = new CardRowAdapter(context);
      // Orientation 0 is horizontal, not reversed, so the row's cards scroll sideways.
      this.recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
      this.recyclerView.setAdapter(this.cardAdapter);
      this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setListener(OnCardClickListener listener)
    {
      this.cardAdapter.setListener(listener);
    }

    public void bindCards(List<NameCardWallAdapter.BusinessCardItem2> cards)
    {
      this.cardAdapter.bindData(cards);
    }

    /**
     * Has a single view type: every nested item is a CardItemHolder built from the same card
     * layout as the main list.
     */
    public class CardRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
      public List<NameCardWallAdapter.BusinessCardItem2> cards = null;
      public final LayoutInflater inflater;
      public NameCardWallAdapter.OnCardClickListener listener;

      public CardRowAdapter(Context context)
      {
        this.inflater = LayoutInflater.from(context);
      }

      @Override
      public int getItemCount()
      {
        List<NameCardWallAdapter.BusinessCardItem2> list = this.cards;
        return list == null ? 0 : list.size();
      }

      public void bindData(List<NameCardWallAdapter.BusinessCardItem2> cards)
      {
        this.cards = cards;
        notifyDataSetChanged();
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
      {
        if (!(viewHolder instanceof NameCardWallAdapter.CardRowHolder.CardItemHolder))
          return;
        final NameCardWallAdapter.CardRowHolder.CardItemHolder holder = (NameCardWallAdapter.CardRowHolder.CardItemHolder)viewHolder;
        // The flag tells the holder whether the row holds more than one card, which decides its
        // width.
        holder.bindCard((NameCardWallAdapter.BusinessCardItem2)this.cards.get(position), position, this.cards.size() > 1);
        holder.rootLayout.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            // The position passed on is the card's index within this row's list, not its position
            // in the outer adapter.
            if (CardRowAdapter.this.listener != null)
              CardRowAdapter.this.listener.onCardClick(holder.getAdapterPosition(), (NameCardWallAdapter.BusinessCardItem2)CardRowAdapter.this.cards.get(holder.getAdapterPosition()));
          }
        });
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
      {
        return new NameCardWallAdapter.CardRowHolder.CardItemHolder(this.inflater.inflate(LayoutRes.cardItem, parent, false));
      }

      public void setListener(NameCardWallAdapter.OnCardClickListener listener)
      {
        this.listener = listener;
      }
    }

    /**
     * Shows one card inside a horizontal row. Its layout matches CardHolder's but has no divider
     * or bottom line.
     */
    public static class CardItemHolder extends RecyclerView.ViewHolder
    {
      public NameCardWallAdapter.BusinessCardItem2 card = null;
      private final int layoutWidth;
      public PhotoImageView avatarView;
      public RelativeLayout rootLayout;
      public TextView nameView;
      public TextView detailView;
      public TextView subtitleView;
      public RelativeLayout topLayout;
      public TextView titleView;

      public CardItemHolder(View view)
      {
        super(view);
        this.rootLayout = ((RelativeLayout)view.findViewById(ResId.rootLayout));
        this.topLayout = ((RelativeLayout)view.findViewById(ResId.cardBackground));
        this.titleView = ((TextView)view.findViewById(ResId.titleText));
        this.subtitleView = ((TextView)view.findViewById(ResId.subtitleText));
        this.detailView = ((TextView)view.findViewById(ResId.detailText));
        this.nameView = ((TextView)view.findViewById(ResId.nameText));
        this.avatarView = ((PhotoImageView)view.findViewById(ResId.avatarImage));
        // The inflated width is captured before any bind changes it, so a holder reused for a
        // single-card row can restore it after serving a multi-card row.
        this.layoutWidth = this.rootLayout.getLayoutParams().width;
      }

      /**
       * Unlike the main card holder, the title here always uses field 2 with no fallback. A null
       * item is stored and the views keep whatever they showed before.
       */
      public void bindCard(NameCardWallAdapter.BusinessCardItem2 item, int position, boolean multipleCards)
      {
        this.card = item;
        if (item == null)
          return;
        this.titleView.setText(item.getField(2));
        this.subtitleView.setText(item.getField(1));
        this.detailView.setText(item.getField(3));
        this.nameView.setTag(Integer.valueOf(position));
        item.loadUserName(new Callback3<String>()
        {
          @Override
          public void call(String name)
          {
            if (((Integer)CardItemHolder.this.nameView.getTag()).intValue() == CardItemHolder.this.getAdapterPosition())
              CardItemHolder.this.nameView.setText(WwUtil.getString(StringRes.sharerNameFormat, name));
          }
        });
        this.avatarView.setTag(Integer.valueOf(position));
        this.avatarView.setImageResource(DrawableRes.cardImagePlaceholder);
        Bitmap localBitmap = item.loadImage(new Callback3<Bitmap>()
        {
          @Override
          public void call(Bitmap bitmap)
          {
            if (((Integer)CardItemHolder.this.avatarView.getTag()).intValue() == CardItemHolder.this.getAdapterPosition())
              CardItemHolder.this.avatarView.setImageBitmap(bitmap);
          }
        });
        if (localBitmap != null)
          this.avatarView.setImageBitmap(localBitmap);
        // Several cards get a fixed width of 300 dp so more than one fits across the strip. With a
        // single card the layout's own width is restored.
        if (multipleCards)
          setWidth(300);
        else
          this.rootLayout.getLayoutParams().width = this.layoutWidth;
      }

      /**
       * Converts the dp value to pixels and writes it into the root layout's existing layout
       * params.
       */
      public void setWidth(int widthDp)
      {
        this.rootLayout.getLayoutParams().width = WwUtil.dpToPx(widthDp);
      }
    }
  }

  /**
   * Groups cards shown side by side in one row; its view type must be 3 for onCreateViewHolder to
   * build a CardRowHolder.
   */
  public static class CardRowItem extends ListRow.Entry
  {
    public List<NameCardWallAdapter.BusinessCardItem2> cards;
  }

  /**
   * Footer rows have no data to show; the holder only keeps a reference to its root layout.
   */
  public static class FooterHolder extends RecyclerView.ViewHolder
  {
    public LinearLayout rootLayout;

    public FooterHolder(View view)
    {
      super(view);
      this.rootLayout = ((LinearLayout)view.findViewById(ResId.rootLayout));
    }
  }

  /**
   * Receives taps from both the main adapter and the nested row adapters; the position is relative
   * to whichever adapter the tapped card belongs to.
   */
  public static abstract interface OnCardClickListener
  {
    public abstract void onCardClick(int position, NameCardWallAdapter.BusinessCardItem2 item);
  }

  /**
   * Shows a section header; its text comes from a TitleItem row of view type 1.
   */
  public static class TitleHolder extends RecyclerView.ViewHolder
  {
    public RelativeLayout rootLayout;
    public TextView titleView;

    public TitleHolder(View view)
    {
      super(view);
      this.rootLayout = ((RelativeLayout)view.findViewById(ResId.rootLayout));
      this.titleView = ((TextView)view.findViewById(ResId.headerTitleText));
    }
  }

  public static class TitleItem extends ListRow.Entry
  {
    public String title;
  }
}
