/*
 * Feeds a RecyclerView with conversation members, preceded by optional header views. Headers take
 * the first adapter positions and members follow, so every lookup from position to item subtracts
 * the header count. Each member row is bound by resetting a ContactViewHolder and then setting its
 * name, work-status icon, avatar and detail line. The detail line can later be refreshed in place
 * through a payload rebind when an asynchronous group-detail lookup finishes. In mode 1 rows show
 * a drag handle, and touching one starts a drag through the attached ItemTouchHelper; the
 * callback's move and remove events then edit the member list.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.MiddleEllipsizeTextView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.model.GroupSettingEngine;
import com.tencent.weworklocal.foundation.logic.search.SearchedUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AvatarHelper;
import unnamed.ConfigManager2;
import unnamed.ContactInfo;
import unnamed.ContactNavigator;
import unnamed.CorpManager;
import unnamed.DimenRes2;
import unnamed.DrawableRes5;
import unnamed.IdRes4;
import unnamed.LayoutRes5;
import unnamed.Logger3;
import unnamed.MemberListListener;
import unnamed.StringRes10;
import unnamed.ThreadUtil;
import unnamed.UserService;
import unnamed.ViewUtil;

/**
 * The touch-callback listener role routes item moves and removals back into onItemMove and
 * onItemRemoved, which keep the backing list in step with the rows.
 */
public class ConversationMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MemberItemTouchCallback.Listener, View.OnClickListener {
    public ItemTouchHelper callback;
    public Context context;
    public ConversationID conversationId;
    /**
     * Member count used for sizing the adapter. setItems sets it from the list size and
     * onItemRemoved decrements it, so it has to stay equal to items.size() whenever the list
     * changes.
     */
    public int itemCount;
    public List<IContactItem> items = new ArrayList<>(1);
    /**
     * When true, isLargeGroup returns false at any size, so sort keys are not shown as extra text.
     */
    public boolean largeMode = false;
    public ItemPredicate predicate;
    public boolean selectable = false;
    public MemberListListener listener;
    /**
     * Only 0 or 1 after construction; 1 turns rows into drag-to-sort rows.
     */
    public int mode;
    /**
     * Views shown before the members, one per adapter position starting at 0. The constructor
     * replaces the null with an empty list.
     */
    public List<View> headerViews = null;

    public interface ItemPredicate {
        boolean test(IContactItem item);
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public PhotoImageView avatarView;
        public RelativeLayout containerLayout;
        public ImageView extraImageView;
        public TextView extraTextView;
        public MiddleEllipsizeTextView nameView;
        public ImageView checkIcon;
        public TextView detailView;
        public AvatarHelper avatarHelper;
        public View rootView;
        /**
         * Item most recently passed to bindName, used to tell whether a late name callback still
         * belongs to this holder.
         */
        private IContactItem boundItem;

        public ContactViewHolder(View v) {
            super(v);
            this.rootView = v;
            this.nameView = (MiddleEllipsizeTextView) v.findViewById(IdRes4.memberName);
            this.detailView = (TextView) v.findViewById(IdRes4.memberDetail);
            this.avatarView = (PhotoImageView) v.findViewById(IdRes4.memberAvatar);
            this.containerLayout = (RelativeLayout) v.findViewById(IdRes4.memberContainer);
            this.checkIcon = (ImageView) v.findViewById(IdRes4.memberCheck);
            this.avatarHelper = new AvatarHelper(this.avatarView);
        }

        /**
         * Finds or inflates the extra text view on first need only. With need false it returns the
         * cached view, possibly null, without creating one.
         */
        public final TextView getExtraTextView(boolean need) {
            if (this.extraTextView == null && this.rootView != null && need) {
                this.extraTextView = (TextView) ViewUtil.findOrInflate(this.rootView, IdRes4.memberExtraText, IdRes4.memberExtraText);
            }
            return this.extraTextView;
        }

        public final ImageView getExtraImageView(boolean need) {
            if (this.extraImageView == null && this.rootView != null && need) {
                this.extraImageView = (ImageView) ViewUtil.findOrInflate(this.rootView, IdRes4.memberExtraImage, IdRes4.memberExtraImage);
            }
            return this.extraImageView;
        }

        /**
         * Sets the display name right away, then asks ContactNavigator for a root-based name; the
         * callback calls refreshName, which replaces the name only if this holder still shows the
         * same item.
         */
        public CharSequence bindName(IContactItem item) {
            this.boundItem = item;
            boolean excluded = ConversationMemberListAdapter.this.isItemExcluded(item);
            boolean isOuterUser = ContactInfo.isOuterUser(item.getUser());
            CharSequence name = item.getDisplayName(ConversationMemberListAdapter.this.conversationId, false, excluded, isOuterUser);
            setNameWithDefaults(name, item.getNameSuffix(), item.getNameSuffixColor());
            final String fillIdForRootItem = item.getRootId();
            ContactNavigator.get().refreshItemName_UnitFactory(isDeptMode(), fillIdForRootItem, name,
                    rootName -> ContactViewHolder.this.refreshName(item, rootName));
            return name;
        }

        /**
         * Clears text and hides (8 is GONE) the name, detail, check icon and extra image, so a
         * recycled holder shows nothing of its previous item. The later setters make visible only
         * what they fill.
         */
        public void reset() {
            this.nameView.setText(null);
            this.detailView.setText(null);
            this.checkIcon.setVisibility(8);
            this.nameView.setVisibility(8);
            this.detailView.setVisibility(8);
            ViewUtil.setVisible(getExtraImageView(false), false);
        }

        /**
         * An empty detail only clears the text and leaves visibility as it was, so after reset the
         * detail line stays hidden.
         */
        public void setDetail(CharSequence detail) {
            if (detail == null || detail.length() <= 0) {
                this.detailView.setText("");
                return;
            }
            this.detailView.setText(detail);
            this.detailView.setVisibility(0);
        }

        /**
         * The extra text view is inflated only when there is text to show; for empty text the
         * view, if it exists, is hidden.
         */
        public void setExtraText(String extraText) {
            boolean hasText = !StringUtil.isEmpty(extraText);
            if (ViewUtil.setVisible(getExtraTextView(hasText), hasText)) {
                this.extraTextView.setText(extraText);
            } else {
                ViewUtil.hide(this.extraTextView);
            }
        }

        /**
         * Empty names only clear the text, so the name view stays hidden after reset. Mode 1
         * passes the suffix and colour resource to the middle-ellipsizing view; any other mode
         * draws the suffix in the name's own colour.
         */
        public void setNameText(CharSequence name, CharSequence vinfo, int displayMode, int rightRightIcon) {
            if (name == null || name.length() <= 0) {
                this.nameView.setText("");
                return;
            }
            if (displayMode == 1) {
                // Without a suffix the width limit is lifted so the name alone can use the full
                // row.
                if (TextUtils.isEmpty(vinfo)) {
                    this.nameView.setMaxWidth(Integer.MAX_VALUE);
                }
                this.nameView.setText(name, vinfo, true, rightRightIcon);
                if (rightRightIcon > 0) {
                    this.nameView.setRightTextColor(WwUtil.getColor(rightRightIcon));
                }
            } else {
                this.nameView.setText(name, 0, vinfo);
                this.nameView.setRightTextColor(this.nameView.getLeftTextColor());
            }
            this.nameView.setVisibility(0);
        }

        /**
         * Like setExtraText, the image view is inflated only when it is to be shown.
         */
        public void setExtraImageVisible(boolean visible) {
            if (!ViewUtil.setVisible(getExtraImageView(visible), visible)) {
                ViewUtil.hide(this.extraImageView);
            }
        }

        public void setCheckVisible(Boolean isSelected) {
            if (isSelected.booleanValue()) {
                this.checkIcon.setVisibility(0);
            } else {
                this.checkIcon.setVisibility(8);
            }
        }

        // Shows the drag handle icon used in sort mode
        public void decorateCheckIcon() {
            this.checkIcon.setVisibility(0);
            this.checkIcon.setImageResource(DrawableRes5.dragHandleIcon);
            // The existing right margin is reused on both sides and the vertical margins come from
            // a dimension resource, so the handle gets even horizontal padding.
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) this.checkIcon.getLayoutParams();
            int margin = lParams.rightMargin;
            int verticalMargin = WwUtil.getDimensionPixelSize(DimenRes2.checkIconMargin);
            lParams.setMargins(margin, verticalMargin, margin, verticalMargin);
        }

        public static TextView getDetailView(ContactViewHolder holder) {
            return holder.detailView;
        }

        public static RelativeLayout getContainerLayout(ContactViewHolder holder) {
            return holder.containerLayout;
        }

        public final boolean isDeptMode() {
            return WwUtil.config.isUnitMode();
        }

        public void setRightDrawable(int resId) {
            this.nameView.setRightRightDrawable(resId);
        }

        public void setNameWithDefaults(CharSequence name, CharSequence vinfo, int rightRightIcon) {
            setNameText(name, vinfo, 1, rightRightIcon);
        }

        /**
         * Returns early once the holder has been rebound to another item, so a slow name lookup
         * cannot overwrite a recycled row.
         */
        private void refreshName(IContactItem item, String rootName) {
            if (this.boundItem != item) {
                return;
            }
            setNameWithDefaults(rootName, item.getNameSuffix(), item.getNameSuffixColor());
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Counts headers too: 18 members plus 2 headers gives 20, so this is true unless largeMode is
     * set, and rows then show their sort key as extra text.
     */
    public boolean isLargeGroup() {
        return getItemCount() >= 20 && !this.largeMode;
    }

    /**
     * Picks the unit path in unit mode and the full job name otherwise. A null item or user is
     * logged and yields "".
     */
    public static String getGroupDeptPath(IContactItem contactItem) {
        if (contactItem == null || contactItem.getUser() == null) {
            Logger3.v(ConversationMemberListAdapter.class.getSimpleName(), "getGroupDeptPathFromContactItem contactItem or user is null ", Boolean.valueOf(contactItem == null));
            return "";
        } else if (WwUtil.config.isUnitMode()) {
            return contactItem.getUser().getGroupUnitPath();
        } else {
            return contactItem.getUser().getFullJobName();
        }
    }

    /**
     * Adds the header count to the list index to get the adapter position. For example, index 3
     * with 2 headers becomes 5. The item is passed as the payload so only the detail line is
     * rebound; items no longer in the list are skipped.
     */
    private void refreshItem(IContactItem item) {
        int pos = this.items.indexOf(item);
        if (pos >= 0 && pos < this.items.size()) {
            notifyItemChanged(this.headerViews.size() + pos, item);
        }
    }

    /**
     * Posts to the UI thread, so the adapter is notified there whatever thread the detail callback
     * runs on.
     */
    private void postRefreshItem(final IContactItem item, String unitPath) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConversationMemberListAdapter.this.refreshItem(item);
            }
        });
    }

    /**
     * Search results get a detail built from the search match; other items use their own detail
     * type.
     */
    public CharSequence getDetailText(IContactItem item, boolean itemFocused) {
        if (item.isSearchResult()) {
            return buildSearchMatchText(item, itemFocused);
        }
        return item.getDetail(item.getDetailType(), isItemExcluded(item));
    }

    /**
     * Returns the first line of the raw matched string only when it starts with the search-match
     * prefix and the first line of the processed match is not already part of the display name. In
     * every other case it falls back to the conversation detail.
     */
    public CharSequence buildSearchMatchText(IContactItem item, boolean itemFocused) {
        if (item == null) {
            return null;
        }
        try {
            SearchedUser mData = (SearchedUser) item.getData();
            if (mData != null && mData.getUser() != null && !StringUtil.isEmpty(mData.getUser().mSearchedMatchedStr) && mData.getUser().mSearchedMatchedStr.startsWith(WwUtil.getString(StringRes10.searchMatchPrefix))) {
                String matchedStr = item.getMatchedText(mData.getUser().mSearchedMatchedStr);
                String[] matchedStrArr = matchedStr.split("\n");
                if (matchedStrArr != null && matchedStrArr.length > 0) {
                    String firstLineStr = matchedStrArr[0];
                    String originalDetail = item.getDisplayName(this.conversationId, true, itemFocused, false).toString();
                    if (!StringUtil.isEmpty(matchedStr) && !originalDetail.contains(firstLineStr)) {
                        String[] origMatchedStrArr = mData.getUser().mSearchedMatchedStr.split("\n");
                        if (origMatchedStrArr != null && origMatchedStrArr.length > 0) {
                            return origMatchedStrArr[0];
                        }
                    }
                }
            }
            return item.getConversationDetail(this.conversationId);
        } catch (Throwable th) {
            return "";
        }
    }

    public ConversationMemberListAdapter(Context context, int mode) {
        this.context = context;
        // Out-of-range modes fall back to 0, so mode 5 or -1 becomes a plain list.
        if (mode < 0 || mode > 1) {
            mode = 0;
        }
        this.mode = mode;
        this.headerViews = new ArrayList();
    }

    /**
     * Puts the header view at this position into the holder's FrameLayout. A null entry empties
     * and hides the frame.
     */
    public final void bindHeaderView(RecyclerView.ViewHolder holder, int position) {
        if (!isHeaderPosition(position)) {
            return;
        }
        FrameLayout layout = (FrameLayout) holder.itemView;
        View headerView = this.headerViews.get(position);
        if (headerView == null) {
            layout.removeAllViewsInLayout();
            layout.setVisibility(8);
            return;
        }
        // addHeaderView tagged each header with its hash code, so finding that tag means the view
        // is already attached and the frame is left alone. Otherwise the frame is emptied before
        // adding, so it holds one header.
        if (layout.findViewWithTag(Integer.valueOf(headerView.hashCode())) == null) {
            layout.removeAllViewsInLayout();
            layout.addView(headerView);
            layout.setVisibility(0);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        Object payload = payloads.get(0);
        if (payload instanceof IContactItem) {
            contactViewHolder.setDetail(getGroupDeptPath((IContactItem) payload));
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {
        if (isHeaderPosition(position)) {
            bindHeaderView(h, position);
            return;
        }
        ContactViewHolder holder = (ContactViewHolder) h;
        holder.reset();
        IContactItem item = (IContactItem) getItem(position);
        if (item != null) {
            if (this.predicate != null) {
                this.predicate.test(item);
            }
            final CharSequence fakeName = holder.bindName(item);
            int drawableId = 0;
            // The work-status icon is shown only for non-excluded items when UserService accepts
            // the current member count. Condition 1 maps to the default icon, other conditions go
            // through ConfigManager2, and 0 means no icon.
            if (!isItemExcluded(item) && UserService.get().checkUserCount(this.itemCount)) {
                int condition = ((Integer) UserService.get().getWorkCondition(item.getUser()).first).intValue();
                if (condition != 1) {
                    drawableId = ConfigManager2.get().workConditionToListIcon_WorkStatus(condition);
                } else {
                    drawableId = DrawableRes5.defaultWorkStatusIcon;
                }
            }
            holder.setRightDrawable(drawableId);
            holder.setDetail("");
            // Users who are not SaaS-only get a path-style detail: the unit path in unit mode, the
            // full job name otherwise.
            if (!item.getUser().isOnlySaasUser()) {
                if (WwUtil.config.isUnitMode()) {
                    String detail = item.getUser().getGroupUnitPath();
                    // An empty path is filled from the group-detail cache and written back onto
                    // the user, so later binds read it directly.
                    if (TextUtils.isEmpty(detail)) {
                        detail = ContactNavigator.get().get_GroupDetailCache(item.getUser());
                        item.getUser().setGroupUnitPath(detail);
                    }
                    holder.setDetail(detail);
                    Logger3.d(ConversationMemberListAdapter.class.getSimpleName(), "setDetail unitMode name", fakeName, "detail", detail);
                } else {
                    String detail2 = item.getUser().getFullJobName();
                    if (TextUtils.isEmpty(detail2)) {
                        detail2 = ContactNavigator.get().get_GroupDetailCache(item.getUser());
                        item.getUser().setFullJobName(detail2);
                    }
                    holder.setDetail(detail2);
                    Logger3.d(ConversationMemberListAdapter.class.getSimpleName(), "setDetail name", fakeName, "detail", detail2);
                }
                Logger3.d(ConversationMemberListAdapter.class.getSimpleName(), "setDetail convLocalId", this.conversationId.getLocalId());
                // Requests fresh group detail asynchronously. The callback triggers a payload
                // rebind of this item, which overwrites the detail line set above.
                ContactNavigator.get().getGroupDetail(item, data -> ConversationMemberListAdapter.this.postRefreshItem(item, data));
            } else {
                GrandLogin.CorpBriefInfo brief;
                // The outer else is reached only for SaaS-only users, so this picks the corp's
                // full name whenever brief corp info exists.
                if (item.getUser().isOnlySaasUser() && (brief = CorpManager.get().getBriefCorpInfo(item.getUser().getInfo().corpid)) != null) {
                    holder.setDetail(StringUtil.bytesToUtf8(brief.corpFullName));
                    Logger3.d(ConversationMemberListAdapter.class.getSimpleName(), "setDetail only saas user name:", fakeName, "detail", brief.corpFullName);
                } else {
                    // Reached when no brief corp info is found. The detail then comes from
                    // getDetailText.
                    boolean itemFocused = isItemExcluded(item);
                    boolean isHiddenDepartment = item.getUser() != null && item.getUser().isDeptHiden();
                    CharSequence detailText = getDetailText(item, itemFocused);
                    Logger3.d(ConversationMemberListAdapter.class.getSimpleName(), "isHideDepartment  : ", Boolean.valueOf(isHiddenDepartment), "attr2", item.getUser().getExtraAttr2(), "detail ", detailText, item.getUser() == null ? "contactItem.getUser() == null" : " getMainDeptPath " + item.getUser().getMainDeptPath() + " getFullJobName " + item.getUser().getFullJobName());
                    // In a personal-mode corp, users with a non-zero personal work type get no
                    // detail line.
                    if (CorpManager.get().isCurrentPersonalModeCorp() && item.getUser() != null && item.getUser().getPersonalWorkType() != 0) {
                        detailText = "";
                    }
                    holder.setDetail(detailText);
                    Logger3.d(ConversationMemberListAdapter.class.getSimpleName(), "setDetail user name:", fakeName, "detail", detailText);
                }
            }
            ContactViewHolder.getDetailView(holder).setEllipsize(TextUtils.TruncateAt.MIDDLE);
            String head = item.getAvatarUrl();
            holder.avatarView.setContact(head);
            holder.avatarView.setCustomAlpha(1.0f);
            // Sort mode re-applies the drag handle, because reset hid the check icon. It also
            // returns early, skipping the self marker, check state and sort-key text.
            if (1 == this.mode) {
                holder.decorateCheckIcon();
                // Touching the item starts dragging it
                ContactViewHolder.getContainerLayout(holder).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_DOWN (masked action 0) starts a drag. Returning false lets
                        // the row keep receiving normal touch handling.
                        if (event.getActionMasked() != 0 || getCallback(ConversationMemberListAdapter.this) == null) {
                            return false;
                        }
                        getCallback(ConversationMemberListAdapter.this).startDrag(h);
                        return false;
                    }
                });
                return;
            }
            // Marks the current user, including their SaaS identity, with the extra image.
            holder.setExtraImageVisible(GroupSettingEngine.getInstance2().isSelfOrSaasSelf(item.getUser()));
            holder.setCheckVisible(Boolean.FALSE);
            // Large groups show each member's sort key as extra text; smaller ones clear it.
            holder.setExtraText(isLargeGroup() ? item.getSortKey() : "");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only returns 0 for headers and 1 for members; header holders wrap an
        // empty FrameLayout that bindHeaderView fills.
        if (viewType == 0) {
            holder = new HeaderViewHolder(new FrameLayout(this.context));
        } else if (1 == viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes5.conversationMemberItem, (ViewGroup) null);
            ContactViewHolder contactHolder = new ContactViewHolder(v);
            holder = contactHolder;
            v.setTag(holder);
            // Decorating at creation gives a fresh row its handle layout; binding decorates again
            // after reset.
            if (1 == this.mode) {
                contactHolder.decorateCheckIcon();
            }
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Headers come first, so total positions equal members plus headers.
        return this.itemCount + this.headerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? 0 : 1;
    }

    /**
     * Headers fill positions 0 to size-1. For example, with 2 headers positions 0 and 1 are
     * headers and position 2 is the first member.
     */
    public final boolean isHeaderPosition(int position) {
        return position < this.headerViews.size();
    }

    /**
     * Null and duplicate views are ignored. The hash-code tag is what bindHeaderView looks for,
     * and the new header's position equals its index in headerViews.
     */
    public void addHeaderView(View v) {
        if (v == null || this.headerViews.contains(v)) {
            return;
        }
        v.setTag(Integer.valueOf(v.hashCode()));
        this.headerViews.add(v);
        notifyItemInserted(this.headerViews.size() - 1);
    }

    /**
     * A view that is not a registered header is ignored. The removed index is also its adapter
     * position, and the members shift up by one.
     */
    public void removeHeaderView(View v) {
        if (v != null) {
            int position = this.headerViews.indexOf(v);
            if (position < 0) {
                return;
            }
            this.headerViews.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Case-insensitive match on sort key. The returned index is into items, without the header
     * offset, and -1 means no match.
     */
    public int indexOfSortKey(String key) {
        for (int i = 0; i < WwUtil.sizeOf(this.items); i++) {
            IContactItem item = this.items.get(i);
            if (item.getSortKey() != null && item.getSortKey().equalsIgnoreCase(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it must be followed
     * by a new setItems call to keep itemCount right.
     */
    public void setItems(List<IContactItem> items2, ConversationID conversationId2) {
        this.items = items2;
        this.itemCount = items2.size();
        this.conversationId = conversationId2;
        notifyDataSetChanged();
    }

    /**
     * Always false here, so every excluded-item branch in this adapter takes the not-excluded path
     * unless a subclass overrides this.
     */
    public boolean isItemExcluded(IContactItem item) {
        return false;
    }

    @Override
    public void onItemRemoved(int position) {
        // position is an adapter position, so the header count is subtracted before touching the
        // list; itemCount is decremented to keep sizing consistent.
        this.items.remove(position - this.headerViews.size());
        this.itemCount--;
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both positions include headers. With 1 header, moving from 3 to 5 takes list index 2 out
        // and inserts it at index 4.
        IContactItem item = this.items.get(fromPosition - this.headerViews.size());
        this.items.remove(fromPosition - this.headerViews.size());
        this.items.add(toPosition - this.headerViews.size(), item);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Returns null for headers and for positions at or beyond getItemCount; otherwise subtracts
     * the header count to index items.
     */
    public Object getItem(int position) {
        if (isHeaderPosition(position)) {
            return null;
        }
        if (getItemCount() > position) {
            return this.items.get(position - this.headerViews.size());
        }
        return null;
    }

    public List<IContactItem> getItems() {
        // Read-only view of the member list; a null list gives an empty one.
        return Collections.unmodifiableList(this.items == null ? new ArrayList<>() : this.items);
    }

    @Override
    public long getItemId(int position) {
        // Headers and missing items both report id 0.
        if (isHeaderPosition(position)) {
            return 0;
        }
        IContactItem item = (IContactItem) getItem(position);
        if (item == null) {
            return 0;
        }
        return item.getItemId();
    }

    public void setSelectable(boolean selectable2) {
        this.selectable = selectable2;
    }

    public void setLargeMode(boolean large) {
        this.largeMode = large;
    }

    public void setCallback(ItemTouchHelper callback2) {
        this.callback = callback2;
    }

    /**
     * Used by the drag touch listener to reach the ItemTouchHelper. It can be null until
     * setCallback is called, and the listener checks for that.
     */
    public static ItemTouchHelper getCallback(ConversationMemberListAdapter adapter) {
        return adapter.callback;
    }

    public static ConversationID getConversationId(ConversationMemberListAdapter adapter) {
        return adapter.conversationId;
    }

    public void setListener(MemberListListener listener2) {
        this.listener = listener2;
    }
}
