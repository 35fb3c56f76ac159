/*
 * Binds a list of quick-reply items into a RecyclerView, optionally followed by one footer tip
 * row, and forwards taps, delete-icon clicks and drag starts to a single QuickReplyListener.
 * onCreateViewHolder inflates a footer holder for view type 1 and an ItemViewHolder for type 0,
 * tagging each item view with its holder so the adapter's own onClick can recover the position.
 * onBindViewHolder fills the title, renders any attachment through a temporary message item
 * converted to ChatMessageData, and picks icons and margins from the editable flag and the mode
 * field. Images load asynchronously, and the holder's bound URL decides whether a late result is
 * still shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.customerservice.views.MessageDataTypes.FileData;
import com.tencent.wework.customerservice.views.MessageDataTypes.ImageData;
import com.tencent.wework.customerservice.views.MessageDataTypes.VideoData;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.statistics.SS;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for quick-reply items.
 */
public class QuickReplyAdapter
        extends RecyclerView.Adapter<QuickReplyAdapter.TipViewHolder>
        implements View.OnClickListener {

    /**
     * Listener for quick-reply item interactions.
     */
    public interface QuickReplyListener {
        /**
         * Called from onClick with the holder's current adapter position, the tapped row view
         * (passed as both button and itemView) and the item at that position.
         */
        void onItemClick(final int position, final View button,
                         final View itemView, final WwCustomer.RapidReplyItem item);

        /**
         * Called whenever the left icon is clicked; showDeleteIcon carries the flag computed at
         * bind time, so the receiver decides what to do for rows that are not deletable.
         */
        void onItemActions(final boolean showDeleteIcon, final int position, final View deleteIcon);

        /**
         * Called on ACTION_DOWN on the right icon in mode 0; the adapter ignores the returned
         * value.
         */
        boolean onStartDrag(final int position, final RecyclerView.ViewHolder vh);
    }

    /**
     * View holder for the footer tip row.
     */
    public class TipViewHolder extends RecyclerView.ViewHolder {

        public TipViewHolder(final View itemView) {
            super(itemView);

            // ItemViewHolder runs this constructor too, so the lookup happens for every row; if a
            // layout lacks the tip view, findViewById gives null, setText throws, and the
            // exception is only logged so construction still succeeds.
            try {
                final TextView tipsType = (TextView) itemView.findViewById(ViewIds.tipTextView);
                tipsType.setText(StringResolver.getLocalizedString(StringRes4.noTips));
            } catch (Exception e) {
                Logger3.logWarn("QuickReplyAdapter", "no tips");
            }
        }
    }

    /**
     * View holder for each quick-reply item.
     */
    public class ItemViewHolder extends TipViewHolder {
        public TextView titleText;
        public ImageView leftIcon;
        public ImageView rightIcon;
        public View contentView;
        public RelativeLayout attachmentContainer;
        public View tipView;
        public PhotoImageView photoView;
        public ImageView typeIcon;
        public SparseArray<View> views = new SparseArray<>();
        /**
         * URL most recently requested for this row's attachment image; a recycled row overwrites
         * it, which lets applyLoadedImage recognise and drop stale async results.
         */
        private String boundUrl;

        public ItemViewHolder(final View itemView) {
            super(itemView);

            this.titleText = (TextView) itemView.findViewById(ViewIds.titleView);
            this.leftIcon = (ImageView) itemView.findViewById(ViewIds.leftIconView);
            this.rightIcon = (ImageView) itemView.findViewById(ViewIds.rightIconView);
            this.contentView = itemView.findViewById(ViewIds.contentView);
            this.attachmentContainer = (RelativeLayout) itemView.findViewById(ViewIds.attachmentContainer);
            this.tipView = itemView.findViewById(ViewIds.tipView);
            this.photoView = (PhotoImageView) itemView.findViewById(ViewIds.photoView);
            this.typeIcon = (ImageView) itemView.findViewById(ViewIds.typeIconView);
        }

        public ImageView getLeftIcon() {
            return this.leftIcon;
        }

        public ImageView getRightIcon() {
            return this.rightIcon;
        }

        public void setTitleText(final CharSequence text) {
            this.titleText.setText(text);
        }

        /**
         * An id of 0 or below hides the icon, and callers pass 0 when the adapter is not editable;
         * the resource is set only when setVisibleIf returns true for iconId > 0.
         */
        public void setLeftIcon(final int iconId) {
            if (ViewUtil.setVisibleIf(this.leftIcon, iconId > 0)) {
                this.leftIcon.setImageResource(iconId);
            }
        }

        public void setRightIcon(final int iconId) {
            if (ViewUtil.setVisibleIf(this.rightIcon, iconId > 0)) {
                this.rightIcon.setImageResource(iconId);
            }
        }

        /**
         * Editable rows get a large left margin and a small right margin, but shortMargin false
         * zeroes the right margin; other rows use the default margin on both sides. For example,
         * setContentMargins(true, false) gives left = marginLarge and right = 0.
         */
        public void setContentMargins(final boolean editable, final boolean shortMargin) {
            final ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) this.contentView.getLayoutParams();
            if (editable) {
                params.leftMargin = WwUtil.getDimensionPixelSize3(SpacingRes.marginLarge);
                params.rightMargin = WwUtil.getDimensionPixelSize3(SpacingRes.marginSmall);
                if (!shortMargin) {
                    params.rightMargin = 0;
                }
                // Returning here keeps the editable margins from being overwritten by the default
                // ones below.
                return;
            }

            params.leftMargin = WwUtil.getDimensionPixelSize3(SpacingRes.marginDefault);
            params.rightMargin = WwUtil.getDimensionPixelSize3(SpacingRes.marginDefault);
        }

        public void setCompactMargins(final boolean editable) {
            setContentMargins(editable, true);
        }

        /**
         * Three cases hide the whole attachment area: no attachment, no temporary message item
         * built from its contentType and content, or an empty conversion result.
         */
        public void bindAttachment(final WwCustomer.AttachmentData attachment) {
            if (attachment == null) {
                ViewUtil.setViewVisibility(this.attachmentContainer, View.GONE);
                return;
            }

            final IMsgItem msgItem = MessageManager.getInstance()
                    .buildTemp(attachment.contentType, attachment.content);
            if (msgItem == null) {
                ViewUtil.setViewVisibility(this.attachmentContainer, View.GONE);
                return;
            }

            final List<IMsgItem> items = new ArrayList<>();
            items.add(msgItem);

            // The converter works on lists, so the single item is wrapped and only the first
            // result is used.
            final List<ChatMessageData> messages = MessageConverter.INSTANCE.convert(items);
            final ChatMessageData message = (messages.size() > 0) ? messages.get(0) : null;
            if (message == null) {
                ViewUtil.setViewVisibility(this.attachmentContainer, View.GONE);
                return;
            }

            // Every sub-view is reset first because holders are recycled; without this, a video
            // icon left from an earlier row could stay visible on a plain image row.
            this.photoView.setVisibility(View.GONE);
            this.tipView.setVisibility(View.GONE);
            this.typeIcon.setVisibility(View.GONE);
            this.attachmentContainer.setVisibility(View.VISIBLE);

            // The type checks run in the order video, file, feed, image, and the first match
            // returns; any other message type shows only the photo, with no tip or type icon.
            loadImage(message);
            if (message instanceof VideoData) {
                this.typeIcon.setImageDrawable(WwUtil.getDrawableWithDefaultTint(
                        DrawableIds.videoIcon, WwUtil.getColorFallback(ColorRes12.colorIconTint)));
                ViewUtil.setViewVisibility(this.tipView, View.VISIBLE);
                ViewUtil.setViewVisibility(this.typeIcon, View.VISIBLE);
                return;
            }
            if (message instanceof FileData) {
                this.typeIcon.setImageDrawable(WwUtil.getDrawableWithDefaultTint(
                        DrawableIds.fileIcon, WwUtil.getColorFallback(ColorRes12.colorIconTint)));
                ViewUtil.setViewVisibility(this.tipView, View.VISIBLE);
                ViewUtil.setViewVisibility(this.typeIcon, View.VISIBLE);
                return;
            }
            if (ReplyTypeHelper.isFeedMessage(message)) {
                this.typeIcon.setImageDrawable(WwUtil.getDrawableWithDefaultTint(
                        DrawableIds.linkIcon, WwUtil.getColorFallback(ColorRes12.colorIconTint)));
                ViewUtil.setViewVisibility(this.tipView, View.VISIBLE);
                ViewUtil.setViewVisibility(this.typeIcon, View.VISIBLE);
                return;
            }
            if (message instanceof ImageData) {
                this.typeIcon.setImageDrawable(WwUtil.getDrawableWithDefaultTint(
                        DrawableIds.imageIcon, WwUtil.getColorFallback(ColorRes12.colorIconTint)));
                ViewUtil.setViewVisibility(this.tipView, View.VISIBLE);
                ViewUtil.setViewVisibility(this.typeIcon, View.VISIBLE);
            }
        }

        /**
         * Shows the message's icon resource as a placeholder, then asks HashService for the
         * bitmap; a non-null synchronous result replaces the placeholder at once, otherwise the
         * callback may apply it later. Any exception is swallowed and leaves whatever image was
         * last set.
         */
        public void loadImage(final ChatMessageData message) {
            final String url = message.getContent();
            // Recorded before the request so applyLoadedImage can compare against it when the
            // callback fires.
            this.boundUrl = url;
            final int placeholder = message.getIconRes();
            ViewUtil.setVisibleIf(this.photoView, true);

            try {
                this.photoView.setImageResource(placeholder);
                // An empty URL stops after the placeholder; boundUrl still holds it, so a pending
                // result for an earlier URL is rejected.
                if (TextUtil.isEmpty(url)) {
                    return;
                }

                final BitmapDrawable drawable = HashService.getInstance().loadBitmap(
                        url, 0, null,
                        (tag, id, bitmap) -> applyLoadedImage(url, tag, id, bitmap));
                if (drawable != null) {
                    this.photoView.setImageDrawable(drawable);
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * A result is applied only when its tag equals the URL this load requested and that URL is
         * still the one bound to this row. A null tag or drawable is dropped and the placeholder
         * stays.
         */
        private void applyLoadedImage(final String url, final Object tag, final int id, final BitmapDrawable drawable) {
            final Object currentTag = tag;
            if (currentTag == null || drawable == null) {
                return;
            }
            if (!currentTag.equals(url) || !url.equals(this.boundUrl)) {
                return;
            }
            this.photoView.setImageDrawable(drawable);
        }

    }

    public Context context = null;
    /**
     * Decides whether the delete and drag icons appear and which margins rows get; setEditable
     * only stores the value, so rows already bound change only when they are bound again.
     */
    public boolean editable = false;
    /**
     * When true, one extra row of view type 1 follows the items at index items.size(); for example
     * three items give a count of 4 with the footer at position 3.
     */
    public boolean hasFooter = false;
    public List<WwCustomer.RapidReplyItem> items = new ArrayList<>();
    /**
     * Mode 0 turns the right icon into a drag handle and uses compact margins; any other value
     * hides the right icon. Mode 1 also enables the creator-delete rule in onBindViewHolder.
     */
    public int mode = 1;
    public QuickReplyListener listener = null;

    public QuickReplyAdapter(Context context) {
        this.context = context;
    }

    public void setListener(final QuickReplyListener listener) {
        this.listener = listener;
    }

    public void setMode(final int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return (this.items == null ? 0 : this.items.size()) + (this.hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(final int position) {
        // The footer sits right after the last item and every other position is a normal item
        // (type 0), matching the viewType check in onCreateViewHolder.
        final int footerPos = this.items == null ? 0 : this.items.size();
        return position == footerPos ? 1 : 0;
    }

    /**
     * Reports a statistics count on every click, deletable or not, before notifying the listener
     * with the holder's position at click time.
     */
    private void notifyDeleteClicked(boolean deletable, TipViewHolder tipViewHolder, View deleteIcon) {
        SS.report(SS.EmCountReportItem.FASTREPLY_DELETE_ADMIN, 1);
        if (this.listener != null) {
            this.listener.onItemActions(
                    deletable, tipViewHolder.getAdapterPosition(), deleteIcon);
        }
    }

    @Override
    public void onBindViewHolder(
            final TipViewHolder holder, final int position) {
        // The footer holder is a plain TipViewHolder and needs no binding.
        if (!(holder instanceof ItemViewHolder)) {
            return;
        }
        final ItemViewHolder itemVh = (ItemViewHolder) holder;

        final WwCustomer.RapidReplyItem replyItem = this.items.get(position);
        if (replyItem == null) {
            return;
        }

        final String titleText = UserIdUtil.trim(replyItem.content);
        itemVh.setTitleText(UserIdUtil.join(titleText, " "));

        itemVh.bindAttachment(replyItem.attachment);

        // In mode 1, a member allowed to manage the mini service may also delete replies they created.
        final int replyType = replyItem.replyType;
        final int mode = ReplyTypeHelper.instance.resolveReplyType(this.mode);
        // Deletion is allowed when the item's replyType equals the type resolved from the adapter
        // mode; isTypeMatch keeps that first result for the extra mode 1 check.
        boolean showDeleteIcon = replyType == mode;
        final boolean isTypeMatch = showDeleteIcon;
        if (this.mode == 1
                && !isTypeMatch
                && MessageManager.getInstance().isMiniServiceManagableForMember()
                && replyItem.creatorVid == AccountManager2.getInstance().getVid()) {
            showDeleteIcon = true;
        }
        if (showDeleteIcon) {
            itemVh.setLeftIcon(this.editable ? DrawableIds.deleteIconActive : 0);
        } else {
            itemVh.setLeftIcon(this.editable ? DrawableIds.deleteIconInactive : 0);
        }

        // A final copy for the click lambda; the position itself is read when the click happens,
        // so moves after binding are reflected.
        final boolean deletable = showDeleteIcon;
        itemVh.getLeftIcon()
                .setOnClickListener(view -> notifyDeleteClicked(
                        deletable, holder, view));

        // The touch listener is replaced on each bind so it refers to this holder; returning true
        // on ACTION_DOWN consumes the press on the icon, and other actions fall through.
        if (this.mode == 0) {
            itemVh.setCompactMargins(this.editable);
            itemVh.setRightIcon(this.editable ? DrawableIds.moreIcon : 0);
            itemVh.getRightIcon().setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(final View v, final MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (QuickReplyAdapter.this.listener != null) {
                            QuickReplyAdapter.this.listener.onStartDrag(holder.getAdapterPosition(), itemVh);
                        }
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // Modes other than 0 pass shortMargin false, so editable rows there get no right
            // margin.
            itemVh.setContentMargins(this.editable, false);
            itemVh.setRightIcon(0);
        }
    }

    @Override
    public TipViewHolder onCreateViewHolder(
            final ViewGroup parent, final int viewType) {

        if (viewType == 1) {
            return new TipViewHolder(LayoutInflater.from(this.context)
                    .inflate(LayoutIds.tipLayout, parent, false));
        }

        final View itemView = LayoutInflater.from(this.context)
                .inflate(LayoutIds.itemLayout, parent, false);
        final ItemViewHolder viewHolder = new ItemViewHolder(itemView);
        // The tag lets the shared onClick map a tapped view back to its holder, so the adapter
        // serves as the one click listener for all rows.
        itemView.setTag(viewHolder);
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    public void onClick(final View v) {
        final Object tag = v.getTag();
        if (!(tag instanceof ItemViewHolder)) {
            return;
        }

        final ItemViewHolder viewHolder = (ItemViewHolder) tag;
        final int position = viewHolder.getAdapterPosition();
        // getAdapterPosition returns NO_POSITION (-1) while the row waits for a layout update, and
        // such taps are ignored.
        if (this.listener != null && position >= 0) {
            this.listener.onItemClick(
                    position, v, v, this.items.get(position));
        }
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }
}
