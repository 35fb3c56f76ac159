/*
 * Adapts a list of contact items to a RecyclerView, building and filling a different row for each
 * item view type: section headers, a tag filter tab, an editable title, footer text, tips headers,
 * and the standard contact row. onCreateViewHolder builds the view for a type, stores the holder
 * in the view's tag and registers the adapter as click and long-click listener. onClick and
 * onLongClick read that tag back to find the position and pass the item to OnItemActionListener.
 * onBindViewHolder fills each row; for user items (type 1), sortType and displayMode pick the
 * name, description, tags and checkbox. Selection state in selectedItems and allSelected is shared
 * by updateSelection, setAllSelected and isItemSelected.
 */
package com.tencent.wework.friends.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.ScreenUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.EnterpriseCustomerSingleSwitchTabView;
import com.tencent.wework.common.views.EnterpriseCustomerSwitchTabView;
import com.tencent.wework.common.views.SwitchTab;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.views.CommonListHeaderGrayView;
import com.tencent.wework.customerservice.views.EnterpriseCustomerListHeaderTipsView;
import com.tencent.wework.customerservice.views.TextViewsAutoNewLineGroup;
import com.tencent.wework.friends.views.OutFriendHeaderTipsView;
import com.tencent.wework.friends.views.OutFriendListLinkHeaderView;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;
import com.tencent.wework.msg.views.MessageItemTextView;
import com.tencent.wework.setting.views.CommonEditTextItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import unnamed.AbilityManager;
import unnamed.ColorRes;
import unnamed.ContactDisplayUtil;
import unnamed.ContactViewHolder;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.DimenRes;
import unnamed.DrawableRes;
import unnamed.FriendTipsHelper;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.LinkTextFormatter;
import unnamed.Pair2;
import unnamed.StringRes;
import unnamed.ThemeColorRes;
import unnamed.UserAbstract;
import unnamed.ViewUtil;
import unnamed.WwLog;

/**
 * The adapter is its own click and long-click listener, so one listener instance serves every row.
 * The holder stored as each view's tag links a clicked view back to its adapter position.
 */
public class ContactListAdapter extends RecyclerView.Adapter<ContactViewHolder> implements
View.OnClickListener,
View.OnLongClickListener
{
	public Context context;

	/**
	 * Backing list for every row. setItems clears this same list and copies the caller's
	 * references into it. getItemCount treats null as empty.
	 */
	public List<IContactItem> items = new ArrayList<IContactItem>(1);
	/**
	 * Only type-1 items enter this list, through updateSelection and setAllSelected.
	 * updateSelection checks contains first, so an item is never added twice.
	 */
	public List<IContactItem> selectedItems = new ArrayList<IContactItem>();
	/**
	 * While true, isItemSelected reports every non-null item as checked, whatever selectedItems
	 * holds.
	 */
	public boolean allSelected = false;
	/**
	 * Only read through isCheckable. When true, standard rows get the list background only if
	 * their view type is 1.
	 */
	public boolean checkable = false;
	/**
	 * Mode 1 shows checkboxes on standard rows. Any other value hides them with GONE. It is also
	 * passed, as a comparison with 1, to the link header.
	 */
	public int displayMode = 0;
	/**
	 * When null, clicks and long clicks on rows are ignored.
	 */
	public OnItemActionListener itemListener = null;
	/**
	 * Outside watcher for the edit-title row. It is told after the edited text has already been
	 * written into the item's title.
	 */
	public TextWatcher textWatcher = null;
	/**
	 * Read only when a view type 13 row is created, so it must be set before that row is first
	 * built.
	 */
	public SwitchTab.OnTabSwitchListener tabListener = null;

	/**
	 * Read at construction from ContactDisplayUtil. Value 2 switches user rows to the name,
	 * description and tag layout in onBindViewHolder's sortType 2 branches.
	 */
	public int sortType = ContactDisplayUtil.getSortType(4);

	public final LayoutInflater inflater;

	/**
	 * The context is kept for building views and resolving theme colours.
	 */
	public ContactListAdapter(@NonNull Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}


	/**
	 * One shared watcher serves the edit-title row. Binding points it at the current item. On each
	 * edit it stores the new text as that item's title, then forwards afterTextChanged to the
	 * outside textWatcher.
	 */
	public class EditTextWatcher implements TextWatcher{
		public IContactItem item;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Before the edit row has been bound, item is null, so typed text is only forwarded,
			// not stored.
			if (item != null) {
				item.setTitle(s.toString());
			}
			if(getTextWatcher(ContactListAdapter.this) != null){
				getTextWatcher(ContactListAdapter.this).afterTextChanged(s);
			}
		}

		public void setItem(IContactItem item) {
			this.item = item;
		}
	}

	/**
	 * Single instance. onBindViewHolder removes it before setting the text and adds it back after,
	 * so the set text is not written back or forwarded, and rebinding never registers it twice.
	 */
	public EditTextWatcher editWatcher = new EditTextWatcher();

	/**
	 * Caps the tag group at 40% of the screen width, rounded. For example, a 1080 px screen gives
	 * 432 px. Views that are not tag groups are left alone.
	 */
	public static void limitGroupWidth(View view) {
		if (view instanceof TextViewsAutoNewLineGroup) {
			((TextViewsAutoNewLineGroup) view).setFinalWidthLimit(Math.round(ScreenUtil.getScreenWidth() * 0.4f));
		}
	}

	/**
	 * forcedWidth may be null and is passed through unchanged. onBindViewHolder calls this with
	 * null on each standard row before its tag logic; limitGroupWidth may then overwrite the width
	 * for that row.
	 */
	public static void limitGroupToOneLine(View view, Integer forcedWidth) {
		if (view instanceof TextViewsAutoNewLineGroup) {
			TextViewsAutoNewLineGroup tvGroup = (TextViewsAutoNewLineGroup) view;
			tvGroup.setFinalWidthLimit(forcedWidth);
			tvGroup.setLinesLimit(1);
		}
	}

	/**
	 * True only when both items exist and their index keys match. TextUtils.equals also counts two
	 * null keys as equal. A section header uses this to show its bottom divider when the next row
	 * is in its section.
	 */
	public static boolean isSameGroup(IContactItem a, IContactItem b) {
		if (a != null && b != null) {
			return TextUtils.equals(a.getIndexKey(), b.getIndexKey());
		}
		return false;
	}

	/**
	 * True only when a is type 4, a's id is in the fixed set, and b's id is not in that set. Two
	 * type-4 items never get one. Example: a is type 4 with id -1110 and b has id 5, giving true;
	 * if b has id -200009 instead, the result is false.
	 */
	public static boolean isDividerNeeded(IContactItem a, IContactItem b) {
		if (b == null) {
			return false;
		}

		if (a == null) {
			return false;
		}

		if (4 == a.getType() && 4 == b.getType()) {
			return false;
		}

		return
				4 == a.getType() &&
						(-200006 == a.getItemId() || -1110 == a.getItemId() || -1113 == a.getItemId() || -1114 == a.getItemId() ||
								-200007 == a.getItemId() || -200009 == a.getItemId() || -200031 == a.getItemId() || -200030 == a.getItemId() || -200049 == a.getItemId()) &&
						!(-200006 == b.getItemId() || -1110 == b.getItemId() || -1113 == b.getItemId() || -1114 == b.getItemId() ||
								-200007 == b.getItemId() || -200009 == b.getItemId() || -200031 == b.getItemId() || -200030 == b.getItemId() || -200049 == b.getItemId());
	}

	/**
	 * Returns the title of the first view type 6 item. Returns "" when there is no such item or
	 * items is null.
	 */
	public String getEditTitle(){
		String hint = "";
		if(items != null){
			for(IContactItem item : items){
				if(item.getViewType() == 6){
					hint = StringUtil.asString(item.getTitle());
					break;
				}
			}
		}
		return hint;
	}

	/**
	 * Matches index keys ignoring case and returns the first hit. A null key or no match returns
	 * 0, the same as a hit on the first row. Example: key "b" with keys ["A","B"] returns 1.
	 */
	public int findPositionByKey(String key) {
		if (key == null) {
			return 0;
		}

		int pos = 0;
		for (int i = 0; i < getItemCount(); i++) {
			IContactItem item = items.get(i);
			if (item != null && key.equalsIgnoreCase(item.getIndexKey())) {
				pos = i;
				break;
			}
		}

		return pos;
	}

	/**
	 * Counts only type-1 items that pass isSelectable; other types never count. updateSelection
	 * compares against this count.
	 */
	public int countSelectableUsers() {
		int n = 0;
		int count = WwUtil.sizeOf(items);
		if (count > 0) {
			for (IContactItem item : items) {
				if (item.getType() != 1) {
					continue;
				}

				if (isSelectable(item)) {
					n++;
				}
			}
		}

		return n;
	}

	/**
	 * Ignores null and non-user items. After adding or removing, allSelected is recomputed from
	 * the counts. Example: with 3 selectable users, selecting the third gives 3 ≥ 3, so
	 * allSelected is true. With no selectable users, 0 ≥ 0 also gives true. This method does not
	 * refresh the list; updateSelections does.
	 */
	public final void updateSelection(IContactItem item, boolean flag) {
		if (item != null && item.getType() == 1) {
			if (flag) {
				if (!selectedItems.contains(item)) {
					selectedItems.add(item);
				}
			} else {
				selectedItems.remove(item);
			}

			allSelected = WwUtil.sizeOf(selectedItems) >= countSelectableUsers();
		}
	}

	/**
	 * Outside an education-industry corp, every item passes. Inside one, only items whose user is
	 * a Weixin Xid user pass, so the item must then have a user.
	 */
	public final boolean isSelectable(IContactItem item) {
		return !CorpManager.getInstance().isCurrentCorpEducationIndustry() ||
				item.getUser().isWeixinXidUser();
	}

	/**
	 * allSelected overrides the list, so a stale selectedItems does not matter while it is true.
	 */
	public boolean isItemSelected(IContactItem item) {
		if (selectedItems == null) {
			return false;
		}

		if (item == null) {
			return false;
		}

		return allSelected || selectedItems.contains(item);
	}

	/**
	 * Every item gets the same background. The method is public and not final, so a subclass can
	 * vary it per item.
	 */
	public int getRowResId(IContactItem item) {
		return DrawableRes.contact_row_background;
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getItemViewType(int position){
		return items == null ? 0x17 : items.get(position).getViewType();
	}

	/**
	 * Builds the view type 19 header with an icon and info text. onBindViewHolder returns early
	 * for type 19, so this content is set only here.
	 */
	public final View buildTipsHeaderView() {
		final EnterpriseCustomerListHeaderTipsView contactHeadTipsView = new EnterpriseCustomerListHeaderTipsView(context);
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(-1, -2);
		margin.leftMargin = margin.rightMargin = WwUtil.getDimensionPixelSize(DimenRes.common_margin_horizontal);
		margin.topMargin = margin.bottomMargin = WwUtil.getDimensionPixelSize(DimenRes.common_margin_vertical);
		contactHeadTipsView.setLeftIcon(DrawableRes.tips_left_icon);
		contactHeadTipsView.setInfoText(WwUtil.getString(StringRes.customer_list_tips_info));

		return contactHeadTipsView;
	}

	/**
	 * Builds the view type 12 row: tips text, a space, then the formatted link text, on a tips
	 * background. Binding returns early for type 12, so the text is fixed at creation.
	 */
	public final View buildMessageTextView() {
		final MessageItemTextView tv = new MessageItemTextView(context, null);
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(-1, -2);
		margin.leftMargin = margin.rightMargin = WwUtil.getDimensionPixelSize(DimenRes.common_margin_horizontal);
		margin.topMargin = margin.bottomMargin = WwUtil.getDimensionPixelSize(DimenRes.common_margin_vertical);
		tv.setLayoutParams(margin);

		tv.setBackgroundResource(DrawableRes.message_tips_background);
		tv.setTextSize(14);
		tv.setTextColor(WwUtil.getColor(ColorRes.message_tips_text));
		tv.setTextFlags(256);
		tv.setText(TextUtils.concat(WwUtil.getString(StringRes.message_tips_text), " ", LinkTextFormatter.format(WwUtil.getString(StringRes.message_tips_link))));
		return tv;
	}

	/**
	 * Special view types are handled first and return early. Standard rows then take the decorated
	 * path or the full path, and after that the badge, icons, tail, background and divider steps.
	 */
	@Override
	public void onBindViewHolder(final ContactViewHolder holder, int position) {
		if (items == null) {
			return;
		}

		final IContactItem item = items.get(position);
		IContactItem nextItem = null;
		// For the last position, get throws and the exception is swallowed, leaving nextItem null.
		// The last row then keeps its old divider state, and a header there hides its bottom
		// divider.
		try {
			nextItem = items.get(position + 1);
		} catch (Exception ignored) {
		}
		if(item.getViewType() == 14){
			if(holder.itemView instanceof ConfigurableTextView){
				((ConfigurableTextView)holder.itemView).setText(item.getTagFilterText());
			}
			return;
		}else if(item.getViewType() == 13){
			// The tab's first view shows pair.second when pair.first is a non-empty collection.
			// Otherwise it shows the default filter title.
			if(holder.itemView instanceof SwitchTab){
				EnterpriseCustomerSwitchTabView view;
				Object tabView = ((SwitchTab)holder.itemView).getTabView(0);
				tabView = WwUtil.cast(tabView);
				if(tabView instanceof EnterpriseCustomerSwitchTabView){
					view = WwUtil.cast(tabView);
					view.setContentTvGravityLeft();
					Pair2 pair = item.getTagFilterPair();
					if(pair != null && pair.first != null && ((Collection<?>) pair.first).size() > 0){
						view.setTitle((CharSequence) pair.second, DrawableRes.tab_arrow_icon);
					}else{
						view.setTitle(WwUtil.getString(StringRes.tag_filter_default_title), DrawableRes.tab_arrow_icon);
					}
				}
			}
			return;
		}else if(item.getViewType() == 5){
			final CommonListHeaderGrayView grayHeaderView = (CommonListHeaderGrayView)holder.itemView;
			grayHeaderView.setTitle(item.getHeaderTitle());
			grayHeaderView.setBottomDividerVisible(isSameGroup(item, nextItem));
			grayHeaderView.setTopDividerVisible(false);
			grayHeaderView.setBackgroundColor(WwUtil.getColor(ColorRes.header_gray_background));
			// Headers with id -1117 get their container height set to 20 dp. Other headers keep
			// whatever height the view already had.
			if(item.getItemId() == -1117){
				RelativeLayout layout = (RelativeLayout) grayHeaderView.findViewById(IdRes.header_container);
				ViewGroup.LayoutParams params = layout.getLayoutParams();
				((RelativeLayout.LayoutParams) params).height = WwUtil.dip2px(20.0f);
				layout.setLayoutParams(params);
			}
			return;
		}else if(item.getViewType() == 0){
			final OutFriendListLinkHeaderView headerView = (OutFriendListLinkHeaderView)holder.itemView;
			// The link's click is reported to itemListener with position 0, whatever row the
			// header is in.
			headerView.setLinkText(item.getLinkText(), WwUtil.getString(StringRes.out_friend_link_action), 3, displayMode != 1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(itemListener != null){
						itemListener.onItemClick(item.getViewType(), 0, v, v, item);
					}
				}
			});
			return;
		}else if(item.getViewType() == 8){
			final OutFriendHeaderTipsView tipsView = (OutFriendHeaderTipsView)holder.itemView;
			// Collects at most 3 avatar URLs, since the size check after each add stops the loop.
			// Example: 5 tip contacts give the first 3 URLs.
			List<IContactItem> contacts =  FriendTipsHelper.getTipsContacts();
			int contactsCount = WwUtil.sizeOf(contacts);
			List<String> avatarUrls = new ArrayList<>();
			if(contactsCount > 0){
				for(IContactItem contact: contacts){
					String url = contact.getPhotoUrl();
					avatarUrls.add(url);
					if(WwUtil.sizeOf(avatarUrls) >= 3){
						break;
					}
				}
			}
			tipsView.setPhotoList(avatarUrls);
			tipsView.setTitle(WwUtil.getString(StringRes.out_friend_tips_title));
			return;
		}else if(item.getViewType() == 6){
			final CommonEditTextItemView editTextItemView = (CommonEditTextItemView)holder.itemView;
			editTextItemView.setLabelShow(false);
			editWatcher.setItem(item);
			editTextItemView.setContentEditTextHint(WwUtil.getString(StringRes.edit_title_hint));
			editTextItemView.setClearEnabled(true);
			// Limits the title to 32 characters.
			editTextItemView.getContentEditTextView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
			editTextItemView.setEditEnabled(true, true);
			editTextItemView.getContentEditTextView().removeTextChangedListener(editWatcher);
			editTextItemView.setContentEditText(item.getTitle());
			// Puts the cursor after the last character of the text just set.
			editTextItemView.getContentEditTextView().setSelection(Math.max(editTextItemView.getContentEditText().length(),0));
			editTextItemView.getContentEditTextView().addTextChangedListener(editWatcher);
			return;
		}else if(item.getViewType() == 3){
			((ConfigurableTextView)holder.itemView).setText(item.getHeaderTitle());
			return;
		}else if(item.getViewType() == 12){
			// Types 12 and 19 have fixed content from onCreateViewHolder, so there is nothing to
			// bind.
			return;
		}else if(item.getViewType() == 19){
			return;
		}

		// check for decorated entry
		if (item.isDecorated()) {
			// Decorated rows show plain strings made from the decorated name and message; toString
			// drops their spans. These rows skip all the resets in the else branch below.
			Spannable namePart = item.getDecoratedName(null, false);
			Spannable msgPart = item.getDecoratedMessage(null);

			String stageName = namePart == null ? null : namePart.toString();
			String stageMsg = msgPart == null ? null : msgPart.toString();

			holder.setName(stageName, item.getNameExtra(), item.getNameExtraType());
			holder.setDescription(stageMsg);

		} else {
			// Holders are recycled, so highlight and alpha are reset before this item sets its
			// own.
			holder.setIndexKey(item.getIndexKey());
			holder.setHighlighted(false);
			holder.setContentAlpha(1.0f);

			if(displayMode == 1){
				if(item.getType() == 1){
					holder.setCheckBoxVisibility(View.VISIBLE);
				}else{
					// Non-user rows keep the checkbox's space but show and enable nothing.
					holder.setCheckBoxVisibility(View.INVISIBLE);
					holder.setCheckBoxEnabled(false);
				}

				// Unselectable users stay visible at half opacity, and their checked state is
				// still applied.
				if(item.getType() == 1 && !isSelectable(item)){
					holder.setContentAlpha(.5f);
				}
				holder.setCheckBoxChecked(isItemSelected(item));
			}else{
				holder.setCheckBoxVisibility(View.GONE);
			}

			holder.avatarView.setImageStatus(-1);
			holder.avatarView.setContact(item.getPhotoUrl(), item.getAvatarType());
			holder.avatarView.setCustomAlpha(1f);

			if (item.getType() == 1) {
				UserInfoModel.prepareUser(item.getUser(), null);
				holder.avatarView.setImageStatus(-1);
				// Online statuses 2, 102 and 3 dim the avatar to 0.4; every other status keeps
				// full opacity.
				int onlineStatus = item.getUser().getInfo().onlineStatus;
				if(onlineStatus == 2 || onlineStatus == 102 || onlineStatus == 3){
					holder.avatarView.setCustomAlpha(0.4f);
				}else{
					holder.avatarView.setCustomAlpha(1f);
				}
			}

			holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

			if(item.getType() == 1){
				// With sortType 2, an Xid user with no corp name keeps the item's display name and
				// extras. Other users get ContactDisplayUtil's name with no extra. A user item
				// with no user sets no name in this branch.
				if(sortType == 2){
					if(item.getUser() != null){
						if(item.getUser().isWeixinXidUser() && StringUtil.isEmpty(UserInfoModel.getCorpName(item.getUser()))){
							holder.setName(item.getDisplayName(false), item.getNameExtra(), item.getNameExtraType());
						}else{
							holder.setName(ContactDisplayUtil.getDisplayName(item.getUser()), null, 0);
						}
					}
				}else{
					holder.setName(item.getDisplayName(false), item.getNameExtra(), item.getNameExtraType());
				}
			}else{
				holder.setName(item.getDisplayName(false), item.getNameExtra(), item.getNameExtraType());
			}

			// Ids -200024, -200026 and -200040 get the highlight colour. Every other item is reset
			// to the normal colour, so a recycled row does not keep the highlight.
			if (item.getItemId() == -200024L) {
				holder.nameTextView.setLeftTextColor(WwUtil.getColor(ColorRes.highlight_text));
			}
			else if(item.getItemId() == -200026L
					|| item.getItemId() == -200040L){
				holder.nameTextView.setLeftTextColor(WwUtil.getColor(ColorRes.highlight_text));
			}
			else {
				holder.nameTextView.setLeftTextColor(WwUtil.getColor(ColorRes.normal_text));
			}

			try {
				// The item id is exposed as the name's content description. Any failure is
				// swallowed so binding goes on.
				holder.nameTextView.setContentDescription(String.valueOf(item.getItemId()));
			} catch (Throwable e) {
			}

			// Clears description, sub-description, tags and widths, so text from a recycled row
			// does not remain when the branches below set nothing.
			holder.setDescriptionMaxWidth(WwUtil.getDefaultTextMaxWidth());
			holder.setDescriptionEllipsize(TextUtils.TruncateAt.MIDDLE);
			holder.setSubDescription(null);
			holder.setDescription(null);
			holder.setSubDescriptionMaxWidth(WwUtil.getDefaultTextMaxWidth());
			holder.setTagNames(null);
			limitGroupToOneLine(holder.getTagGroupView(), null);

			if(item.getType() == 1) {
				if (sortType == 2) {
					if(item.getUser() != null){
						ArrayList<WwUserLabelid.ContactCustomerLabelId> labels = new ArrayList<>();
						// If the info, extras or label array is missing, the throw is swallowed
						// and labels stays empty. An empty list counts as having no labels below.
						try {
							labels.addAll(Arrays.asList(item.getUser().getInfo().extras.labelIds));
						}catch (Throwable t){

						}
						boolean isLabelEmpty = WwUtil.isEmpty(labels);

						holder.setTagNames(null);
						if(item.getUser().isWeixinXidUser()){
							// An Xid user with no corp name shows the description at 315 dp only
							// when there are no labels. When there are labels, the tags are shown
							// instead. With neither, the row stays empty.
							if(StringUtil.isEmpty(UserInfoModel.getCorpName(item.getUser()))){
								if(item.getUser().getDescription().length() != 0 && isLabelEmpty){
									holder.setDescription(
											WwUtil.formatString(WwUtil.getString(StringRes.description_format),
													flattenNewlines(item.getUser().getDescription())));
									holder.setDescriptionMaxWidth(WwUtil.dip2px(315));
								}else if(!isLabelEmpty){
									holder.setTagNames(
											AbilityManager.getInstance().getCustomerTagNameFromLocalCache(labels, 25));
									ViewUtil.setItemSpacing(holder.getTagGroupView(), WwUtil.dip2px(3));
									holder.setDescription(null);
								}
							}else{
								// An Xid user with a corp name gets the remark plus separator as
								// the description, 315 dp wide without a description and 180 dp
								// with one. The description goes in the sub-description, 135 dp
								// when a remark exists, unless labels take its place.
								CharSequence remarkName = item.getRemarkName(false, false);

								boolean isWorkFlagEmpty = true;
								if(remarkName != null && remarkName.length() > 0){
									isWorkFlagEmpty = false;
								}

								boolean isDesEmpty = true;
								if(item.getUser().getDescription().length() > 0){
									isDesEmpty = false;
								}

								StringBuilder remarkNameBuilder = new StringBuilder();
								if(remarkName != null){
									remarkNameBuilder.append(remarkName).append(WwUtil.getString(StringRes.remark_separator));
									holder.setDescription(remarkNameBuilder);
									holder.setDescriptionMaxWidth(isDesEmpty ? WwUtil.dip2px(315) : WwUtil.dip2px(180));
									holder.setDescriptionEllipsize(TextUtils.TruncateAt.END);
								}

								if(item.getUser().getDescription().length() != 0 && isLabelEmpty){
									holder.setSubDescription(new
											StringBuilder(WwUtil.getString(StringRes.description_separator)).append(WwUtil.formatString(WwUtil.getString(StringRes.description_format),
											flattenNewlines(item.getUser().getDescription()))));
									holder.setSubDescriptionMaxWidth(isWorkFlagEmpty ? WwUtil.dip2px(315) : WwUtil.dip2px(135));
								}else if(!isLabelEmpty){
									ArrayList<String> labelNameList = AbilityManager.getInstance().getCustomerTagNameFromLocalCache(labels, 15);
									holder.setDescriptionMaxWidth(WwUtil.dip2px(100));
									holder.setTagNames(labelNameList);
									ViewUtil.setItemSpacing(holder.getTagGroupView(), WwUtil.dip2px(3));
								}
							}
						}else{
							// For other users with a display name, that name is the description at
							// 180 dp. The user's description follows as the sub-description when
							// ContactDisplayUtil prefers it, or when there are no labels.
							// Otherwise tags are shown, capped by limitGroupWidth.
							CharSequence displayName = item.getUser().getDisplayName();
							String description = item.getUser().getDescription();
							if(displayName != null && displayName.length() > 0){
								holder.setDescription(displayName);
								holder.setDescriptionMaxWidth(WwUtil.dip2px(180));
								holder.setDescriptionEllipsize(TextUtils.TruncateAt.END);

								if(ContactDisplayUtil.isDescriptionPreferred(item.getUser())){
									if(!StringUtil.isEmpty(description)){
										StringBuilder sb = new StringBuilder(WwUtil.getString(StringRes.description_separator));
										sb.append(WwUtil.formatString(WwUtil.getString(StringRes.description_format), flattenNewlines(description)));
										holder.setSubDescription(sb);
										holder.setSubDescriptionMaxWidth(WwUtil.dip2px(135));
									}else{
										holder.setSubDescription("");
									}
								}else{
									if(!StringUtil.isEmpty(description) && isLabelEmpty){
										StringBuilder sb = new StringBuilder(WwUtil.getString(StringRes.description_separator));
										sb.append(WwUtil.formatString(WwUtil.getString(StringRes.description_format), flattenNewlines(description)));
										holder.setSubDescription(sb);
										holder.setSubDescriptionMaxWidth(WwUtil.dip2px(135));
									}else{
										ArrayList<String> labelNameList = AbilityManager.getInstance().getCustomerTagNameFromLocalCache(labels, 20);
										limitGroupWidth(holder.getTagGroupView());
										holder.setTagNames(labelNameList);
										ViewUtil.setItemSpacing(holder.getTagGroupView(), WwUtil.dip2px(3));
									}
								}
							}else{
								// With an empty display name, the separator and description are
								// joined into the single description line instead of a
								// sub-description.
								StringBuilder stringBuilder = new StringBuilder(displayName == null ? "" : displayName);
								if(ContactDisplayUtil.isDescriptionPreferred(item.getUser())){
									if(item.getUser().getDescription().length() != 0){
										holder.setDescription(stringBuilder.append(WwUtil.getString(StringRes.description_separator)).append(WwUtil.formatString(WwUtil.getString(StringRes.description_format),
												flattenNewlines(item.getUser().getDescription()))));
									}else{
										holder.setSubDescription("");
									}
								}else{
									if(item.getUser().getDescription().length() != 0 && isLabelEmpty){
										holder.setDescription(stringBuilder.append(WwUtil.getString(StringRes.description_separator)).append(WwUtil.formatString(WwUtil.getString(StringRes.description_format),
												flattenNewlines(item.getUser().getDescription()))));
									}else{
										ArrayList<String> labelNameList = AbilityManager.getInstance().getCustomerTagNameFromLocalCache(labels, 25);
										WwLog.debug("Contactlistrecy", "bindviewdetail2 ", labelNameList, displayName);
										holder.setTagNames(labelNameList);
										holder.setSubDescription("");
									}
								}
							}
						}
					}
				}else{
					// In other sort orders only out-friend users get a second line. It shows the
					// description when that is preferred or there are no labels; otherwise it
					// shows tags.
					if(item.getUser() != null && item.getUser().isOutFriend()){
						ArrayList<WwUserLabelid.ContactCustomerLabelId> labels = new ArrayList<>();
						try {
							labels.addAll(Arrays.asList(item.getUser().getInfo().extras.labelIds));
						}catch (Throwable t){

						}

						String description =  item.getUser().getDescription();
						holder.setTagNames(null);
						if(ContactDisplayUtil.isDescriptionPreferred(item.getUser()) || WwUtil.isEmpty(labels)){
							if(description.length() != 0){
								holder.setDescription(WwUtil.formatString(WwUtil.getString(StringRes.description_format), flattenNewlines(description)));
							}else{
								holder.setDescription(null);
							}
						}else{
							ArrayList<String> labelNameList = AbilityManager.getInstance().getCustomerTagNameFromLocalCache(labels, 25);
							holder.setDescription(null);
							holder.setTagNames(labelNameList);
						}
					}else{
						holder.setDescription(null);
						holder.setTagNames(null);
					}
				}
			}else{
				holder.setDescription(null);
			}
			// Items with id -200025 show their subtitle as the description. This overrides
			// whatever the branches above set.
			if (item.getItemId() == -200025L) {
				holder.setDescription(item.getSubTitle());
				holder.setDescriptionEllipsize(TextUtils.TruncateAt.END);
			}
		}

		// Three ids get badge counts from ContactDisplayUtil. Items with id -200007 leave the
		// holder's badge as it was, and every other item is reset to 0.
		if (item.getItemId() == -200006 || item.getItemId() == -200030) {
			holder.setBadgeCount(ContactDisplayUtil.getBadgeCount(5));
		} else if (item.getItemId() == -200012) {
			holder.setBadgeCount(ContactDisplayUtil.getBadgeCount(1));
		} else if (item.getItemId() == -200009) {
			holder.setBadgeCount(ContactDisplayUtil.getPendingBadgeCount());
		} else if (item.getItemId() != -200007) {
			holder.setBadgeCount(0);
		}
		if(item.getType() == 1){
			if(item.getUser() != null && item.getUser().isWeixinXidUser()){
				// 0 is View.VISIBLE for the right icon on every path below.
				holder.setRightIconVisibility(0);
				holder.setWorkIconVisibility(0);
			}else{
				holder.setRightIconVisibility(0);
				UserAbstract userAbstract = ConversationManager.getInstance().getTemp(item.getUser());
				// For users who are not Xid users, a work-status icon tinted with the theme's
				// primary text colour is shown. A non-zero personal work type picks the personal
				// variant.
				if(userAbstract.hasWorkStatus()){
					if(userAbstract.getUser() != null && userAbstract.getUser().getPersonalWorkType() != 0){
						Drawable drawable = WwUtil.getDrawable(DrawableRes.personal_work_icon);
						drawable = ImageUtils.tintDrawable(drawable, WwUtil.getThemeColor(context, ThemeColorRes.primary_text));
						holder.setWorkIcon(drawable);
					}else{
						Drawable drawable = WwUtil.getDrawable(DrawableRes.work_icon);
						drawable = ImageUtils.tintDrawable(drawable, WwUtil.getThemeColor(context, ThemeColorRes.primary_text));
						holder.setWorkIcon(drawable);
					}
				}else{
					holder.setWorkIconVisibility(0);
				}
			}
		}else{
			holder.setRightIconVisibility(0);
			holder.setWorkIconVisibility(0);
		}

		// The tail view is hidden only for type-4 items with id -1110 or -1113. Other items do not
		// set it here.
		if(item.getType() == 4 && (item.getItemId() == -1110 || item.getItemId() == -1113)){
			if(holder.tailView != null){
				holder.tailView.setVisibility(View.GONE);
			}
		}

		holder.setRowBackground(getRowResId(item));

		holder.setSingleLine(false);

		// divider
		if (nextItem != null) {
			// When the next row has no index key, isDividerNeeded chooses an inset divider over a
			// full one. A next row with a key always gives an inset divider. Example: a type-4
			// item with id -1113 before a keyless user row gets the inset divider.
			if (StringUtil.isEmpty(nextItem.getIndexKey())) {
				if (isDividerNeeded(item, nextItem)) {
					holder.showInsetDivider(true);
					holder.showFullDivider(false);
				} else {
					holder.showInsetDivider(false);
					holder.showFullDivider(true);
				}
			} else {
				holder.showInsetDivider(true);
				holder.showFullDivider(false);
			}
		}
	}

	/**
	 * Replaces each newline with a space, so "a\nb" becomes "a b". text must not be null; callers
	 * pass descriptions already checked by length or emptiness.
	 */
	public final String flattenNewlines(String text) {
		return text.replace("\n", " ");
	}

	@Override
	public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
		View view;
		// The view is fixed per view type, while onBindViewHolder fills in the item's data. Any
		// type without its own branch falls back to the inflated standard contact row.
		if(viewType == 14){
			view = AbilityManager.getInstance().getTagFilterSectionView(context);
		}else if(viewType == 13){
			view = new SwitchTab(context, null);
			ViewUtil.setLayoutSize(view, -1, WwUtil.dip2px(48));
			EnterpriseCustomerSingleSwitchTabView singleView[] = new EnterpriseCustomerSingleSwitchTabView[1];
			singleView[0] = new EnterpriseCustomerSingleSwitchTabView(context);
			singleView[0].setCustomGravity(Gravity.CENTER);
			singleView[0].setTabIndex(0);
			// The single tab starts with the default filter title. Binding later swaps in the
			// selected tag text. tabListener is captured here, so setting it later does not reach
			// tabs already built.
			singleView[0].setTitle(WwUtil.getString(StringRes.tag_filter_default_title), DrawableRes.tab_arrow_icon);
			((SwitchTab)view).setTabView(singleView, 0);
			((SwitchTab)view).setOnTabSwitchListener(tabListener);
		}else if(viewType == 5){
			view = new CommonListHeaderGrayView(context);
		}else if(viewType == 0){
			view = new OutFriendListLinkHeaderView(context);
			view.setBackgroundColor(WwUtil.getThemeColor(context, ThemeColorRes.link_header_background));
		}else if(viewType == 8){
			view = new OutFriendHeaderTipsView(context);
			view.setBackgroundResource(DrawableRes.list_item_background);
		}else if(viewType == 6){
			view = new CommonEditTextItemView(context);
			view.setId(IdRes.edit_title_item);
		}else if(viewType == 3){
			view = new ConfigurableTextView(context);
			view.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
			((ConfigurableTextView)view).setGravity(Gravity.CENTER);
			((ConfigurableTextView)view).setPadding(0, WwUtil.dip2px(15), 0, WwUtil.dip2px(15));
			((ConfigurableTextView)view).setTextColor(WwUtil.getColor(ColorRes.footer_text));
			((ConfigurableTextView)view).setTextSize(0, WwUtil.getDimensionPixelSize(DimenRes.common_text_size));
			view.setBackgroundResource(DrawableRes.list_item_background);
		}else if(viewType == 12){
			view = buildMessageTextView();
		}else if(viewType == 19){
			view = buildTipsHeaderView();
		}else{
			view = LayoutInflater.from(context).inflate(LayoutRes.contact_list_item, null);

			ConfigurableTextView leftTextView = view.findViewById(IdRes.left_text);
			leftTextView.setTextColor(WwUtil.getThemeColor(context, ThemeColorRes.primary_text));

			// When checkable, standard rows of other view types keep the inflated layout's own
			// background.
			if(isCheckable()){

				if(viewType == 1){
					view.setBackgroundResource(DrawableRes.list_item_background);
				}

			}else{
				view.setBackgroundResource(DrawableRes.list_item_background);
			}
		}

		final ContactViewHolder holder = new ContactViewHolder(view);
		// onClick and onLongClick read this tag to recover the position. Header and tips rows get
		// the same listeners.
		view.setTag(holder);

		ViewUtil.setClickListener(view, this);
		view.setOnLongClickListener(this);

		return holder;
	}

	/**
	 * Removes the first item whose getItemId equals the given value. The whole list is refreshed
	 * even when nothing matched.
	 */
	public void removeItemByRemoteId(long remoteId) {
		WwLog.i("Contactlistrecy", "removeItemByRemoteId", remoteId);
		// 移除一个
		if (items != null) {
			int index = -1;
			boolean found = false;

			for (IContactItem item : items) {
				index++;
				if (item.getItemId() == remoteId) {
					found = true;
					break;
				}
			}

			if (found && index > -1) {
				items.remove(index);
			}
		}

		// 刷新
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if(tag instanceof ContactViewHolder){
			// getAdapterPosition returns a negative value while the row has no position, which the
			// check below skips.
			int position = ((RecyclerView.ViewHolder) tag).getAdapterPosition();
			if(itemListener != null && position >= 0){
				itemListener.onItemClick(items.get(position).getViewType(), position,v, v,items.get(position));
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		Object tag = v.getTag();
		if(tag instanceof ContactViewHolder){
			int position = ((RecyclerView.ViewHolder) tag).getAdapterPosition();
			if(itemListener != null && position >= 0){
				itemListener.onItemLongClick(items.get(position).getViewType(), position,v, v,items.get(position));
			}
		}

		// Always consumes the long click, even when no listener is set.
		return true;
	}

	/**
	 * Does not reset allSelected or refresh the list. Callers that need either must do it
	 * themselves.
	 */
	public void clearSelection(){
		if(selectedItems != null){
			selectedItems.clear();
		}
	}

	public int getDisplayMode(){
		return displayMode;
	}

	public List<IContactItem> getSelectedItems(){
		return selectedItems;
	}

	/**
	 * Does nothing when the flag is unchanged. Selecting all rebuilds selectedItems from the
	 * selectable users, then refreshes every row.
	 */
	public void setAllSelected(boolean allSelected){
		if(this.allSelected == allSelected){
			return;
		}
		if(allSelected){
			if(WwUtil.sizeOf(items) > 0){
				clearSelection();
				for(IContactItem item : items){
					if (item.getType() == 1 && isSelectable(item)) {
						selectedItems.add(item);
					}
				}
			}
		}else{
			clearSelection();
		}
		this.allSelected = allSelected;
		notifyDataSetChanged();
	}

	public boolean isAllSelected(){
		return allSelected;
	}

	public boolean isCheckable(){
		return checkable;
	}

	public void setDisplayMode(int displayMode){
		this.displayMode = displayMode;
	}

	public void setItemListener(OnItemActionListener itemListener){
		this.itemListener = itemListener;
	}

	public void setTabListener(SwitchTab.OnTabSwitchListener listener){
		this.tabListener = listener;
	}

	public void setTextWatcher(TextWatcher textWatcher){
		this.textWatcher = textWatcher;
	}

	public static TextWatcher getTextWatcher(ContactListAdapter adapter){
		return adapter.textWatcher;
	}

	public List<IContactItem> getItems(){
		return items;
	}

	/**
	 * A null or empty list returns early without a refresh. Otherwise each item goes through
	 * updateSelection, then the list is refreshed once.
	 */
	public void updateSelections(List<IContactItem> o, boolean flag) {
		if (WwUtil.sizeOf(o) <= 0) {
			return;
		}

		for (IContactItem item : o) {
			updateSelection(item, flag);
		}

		notifyDataSetChanged();
	}

	/**
	 * When needRefresh is false, the caller must notify the adapter itself before the new rows
	 * show.
	 */
	public void setItems(List<IContactItem> models, boolean needRefresh) {
		if (items == null) {
			items = new ArrayList<IContactItem>();
		}

		items.clear();
		if (models != null) {
			items.addAll(models);
			int count = models.size();
			long[] ids = new long[count];

			for (int i = 0; i < count; i++) {
				IContactItem item = models.get(i);
				if (item != null && item.getUser() != null) {
					ids[i] = item.getUser().getInfo().remoteId;
				}
			}
		}

		if(needRefresh){
			notifyDataSetChanged();
		}
	}

	/**
	 * Takes effect only for rows bound after this call; it does not refresh the list.
	 */
	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	/**
	 * type is the item's view type. For row clicks this adapter passes the clicked view as both v
	 * and item.
	 */
	public interface OnItemActionListener{
		void onItemClick(int type, int position, View v, View item, IContactItem core);

		boolean onItemLongClick(int type, int position, View v, View item, IContactItem core);
	}
}
