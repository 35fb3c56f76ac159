/*
 * Feeds a list of ContactItem rows into recycled ContactItemViewHolder views and keeps them
 * current. New data arrives through updateDataList or updateDataListWithNotify. These either swap
 * the list and refresh at once or, when the last refresh was under 300 ms ago, post a copy to a
 * main-looper Handler so that a burst of updates ends in one refresh. updateDataListNow does the
 * swap, then calls notifyDataSetChanged (which stamps lastNotifyTime) and posts a search-refresh
 * topic. bindView runs a fixed chain of bind helpers for each row, reading shared settings such as
 * listMode, searchMode, department and extraLabels. Helpers that fill text from callbacks check
 * holder.boundItem first, so a recycled view does not take another row's text.
 */
package com.tencent.wework.contact.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.luggage.util.CollectionsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.model.MainDeptPathCache;
import com.tencent.wework.contact.model.UnitSearchService;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.weworklocal.foundation.model.Department;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager2Holder;
import unnamed.ActivityStack;
import unnamed.Callback2;
import unnamed.ColorResId;
import unnamed.ContactItemViewHolder;
import unnamed.ContactNameHelper;
import unnamed.ContextListAdapter;
import unnamed.CorpManager;
import unnamed.DrawableResId;
import unnamed.LayoutResId;
import unnamed.ListDataListener;
import unnamed.Logger3;
import unnamed.OnlineStatusManager;
import unnamed.RecommendNumManager;
import unnamed.UserAttrService;
import unnamed.UserIdDispatcher;
import unnamed.UserService;

/**
 * Base list adapter. isSelectable, getDefaultLayout, getBadgeLabelPadding and isSectionVisible
 * return fixed defaults here, and subclasses can override them.
 */
public class ContactListBaseAdapter extends ContextListAdapter implements ListDataListener {
  /**
   * Backing rows read directly by getCount and getItem. Updates clear and refill this same list
   * rather than replacing it, so a reference from getDataList sees every later swap.
   */
  public List<ContactItem> dataList = new ArrayList(1);
  /**
   * Passed to the holder's label and choice views. When it is non-empty, bindChoice asks for the
   * wider padding.
   */
  public String[] extraLabels = null;
  public Department department = null;
  public int pageNum = 0;
  /**
   * Value 3 switches subtitles to department paths or cached text, turns on name highlighting and
   * skips the right-hand text.
   */
  public int listMode = 0;
  /**
   * Values 1, 2 and 3 all count as search mode for avatars, but only 1 shows check boxes and
   * treats type-2 items as special.
   */
  public int searchMode = 0;
  public long dataVersion = 0;
  public boolean compact = false;

  /**
   * Handed to ContactItem.getDefaultIcon to choose the fallback avatar.
   */
  public int iconType = 0;
  public List<ContactItem> pendingItems = new ArrayList();

  public UnitSearchService unitSearcher = new UnitSearchService();

  /**
   * Per-adapter cache of fetched user subtitles keyed by item id, filled by cacheSequenceText.
   * Department paths go to the shared MainDeptPathCache instead.
   */
  public Map<Long, String> sectionTextCache = new HashMap();
  /**
   * When set, a user outside the current enterprise shows gonganParty, or else the mobile number,
   * as the subtitle.
   */
  public boolean useGonganParty = false;
  public String headerTitle = "";
  /**
   * Read at construction and re-read on each notifyDataSetChanged. It decides whether view-type-2
   * items get the second view type.
   */
  public boolean watermarkEnabled = CorpManager.get().isContactWatermarkEnabled();

  /**
   * Wall-clock millis of the last notifyDataSetChanged, read by the 300 ms throttle.
   */
  public long lastNotifyTime = 0;

  /**
   * Applies throttled updates on the main thread. A message with what 0 carries the ArrayList copy
   * built in updateDataListWithNotify, so later edits to the caller's list do not reach it.
   */
  public Handler updateHandler = new Handler(Looper.getMainLooper()){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if(msg.what == 0) {
        ArrayList<ContactItem> list = (ArrayList<ContactItem>) msg.obj;
        updateDataListNow(list);
      }
    }
  };

  /**
   * Static, so shared by every adapter. Each constructor refills it through initIconMap, so the
   * -200007 entry follows canShowWechatContact as it was at the latest construction.
   */
  public static HashMap<Integer, Integer> iconResByItemId = new HashMap();

  public ContactListBaseAdapter(Context context) {
    super(context);
    initIconMap();
  }

  public void updateDataList(List<ContactItem> list) {
    updateDataListWithNotify(list, true);
  }

  /**
   * With notify false the rows are swapped silently and the caller must refresh. With notify true
   * the swap is immediate when more than 300 ms have passed since the last refresh, or the new
   * list is null or empty, or the current list is empty. Otherwise a delayed message replaces any
   * queued one. Example: a refresh 120 ms ago gives a delay of max(300 - 120, 0) = 180 ms, so the
   * copy lands 300 ms after that refresh.
   */
  public void updateDataListWithNotify(List<ContactItem> list, boolean notify) {
    Logger3.d("ContactListBaseAdapter", new Object[] { "updateDataList list is null: ", Boolean.valueOf(list == null), "size", Integer.valueOf(WwUtil.sizeOf(list)), "notifyChanged", Boolean.valueOf(notify),
        "mDataList.size()", Integer.valueOf(WwUtil.sizeOf(this.dataList)) });

    // The field is public and can be set to null from outside, so it is rebuilt before use.
    if (this.dataList == null) {
      this.dataList = new ArrayList();
    }

    if (notify) {
      if (isRefreshDue() || list == null || list.isEmpty() || dataList.size() == 0) {
        Logger3.info("ContactListBaseAdapter", "updateDataList by now");
        // Drops a queued delayed update so an older list cannot overwrite this one afterwards.
        cancelPendingUpdate();
        updateDataListNow(list);
      } else {
        Logger3.info("ContactListBaseAdapter", "updateDataList by handler");
        // Only the newest list survives; any earlier queued copy is discarded.
        updateHandler.removeMessages(0);
        Message msg = updateHandler.obtainMessage(0, new ArrayList(list));
        long nextNotifyDelay = Math.max(300L - System.currentTimeMillis() + lastNotifyTime, 0);
        updateHandler.sendMessageDelayed(msg, nextNotifyDelay);
      }
    } else {
      // No notify here: views keep showing the old rows until notifyDataSetChanged runs. A message
      // queued by an earlier notify call stays queued and will later replace these rows.
      this.dataList.clear();
      if (!CollectionsUtil.isEmpty(list)) this.dataList.addAll(list);
    }
  }

  @Override
  public void bindView(View view, int position, int viewType) {
    // Views that did not come from newView carry no holder tag and are left as they are.
    if (!(view.getTag() instanceof ContactItemViewHolder)) {
      Logger3.v("ContactListBaseAdapter", new Object[] { "bindView", "invalid view Tag" });
      return;
    }

    ContactItemViewHolder holder = (ContactItemViewHolder) view.getTag();
    // Views are recycled, so state from the previous row is cleared before binding.
    holder.reset();

    ContactItem item = (ContactItem) getItem(position);
    if (item == null) return;

    // work condition
    int workConditionType = 0;
    // The work condition is looked up only when online status is supported. Otherwise it stays 0,
    // which gives no status icon and no translucency.
    if (UserService.get().isSupportOnlineStatus()) {
      workConditionType = (int) UserIdDispatcher.getWorkCondition(item.getUser()).first;
    }
    // One model per row, shared by the name, subtitle and extras binders.
    UserInfoModel userInfo = UserInfoModel.from(item.mUser, null);

    // bindName runs first because, for non-search rows, it sets holder.boundItem. The
    // department-path callbacks started by bindSubtitle compare against that value.
    bindName(holder, item, userInfo);
    bindSubtitle(holder, item, userInfo);
    bindAvatar(holder, item, workConditionType);

    bindSelectionState(holder, item, position);
    bindBadge(holder, item);
    bindChoice(holder, item);
    bindExtras(holder, item, workConditionType, userInfo);
    bindRightText(holder, item);
    bindItemDecorations(position, holder, item);
  }

  /**
   * Clears the right text and records the bound item before any early return. A callback from an
   * earlier binding of this view then sees a different boundItem and writes nothing. Only type-1
   * items with user info ask CorpManager, and never in listMode 3. A true flag shows the returned
   * text in the highlight colour; false clears it.
   */
  public final void bindRightText(ContactItemViewHolder holder, ContactItem item) {
    if (null != holder) {
      holder.setRightText("", null);
      holder.boundItem = item;
    }

    if (this.listMode == 3) {
      return;
    }

    if (null == item || null == holder || null == item.getUser() || null == item.getUser().getInfo()) {
      return;
    }
    if (item.mType != 1) {
      return;
    }

    CorpManager.get().checkAndSetArchListRightText(item.mUser, getDepartmentId(), new Callback2<Boolean, String>() {
      @Override
      public boolean call(Boolean a, String b) {
        // The view was rebound to another row before the answer arrived, so the result is dropped.
        if (holder.boundItem != item) {
          return true;
        }
        if (a) {
          holder.setRightText(b, WwUtil.getResourceValue(ColorResId.text_highlighted));
        } else {
          holder.setRightText("", null);
        }
        return true;
      }
    });
  }

  /**
   * Runs last: it may hide the badge that bindBadge showed, and it sets the dividers from the
   * neighbouring rows.
   */
  public final void bindItemDecorations(int position, ContactItemViewHolder holder, ContactItem item) {
    bindBadgeVisibility(holder, item);
    bindPrevDivider(position, holder, item);
    bindNextDivider(position, holder, item);
  }

  /**
   * Picks an avatar URL and a fallback icon. In search mode, type-2 items under searchMode 1 get
   * the unit icon. Item -200007 gets the wechat or book icon. Ids found in iconResByItemId get
   * their mapped icon, and every other item uses its own avatar URL. Outside search, item -201999
   * takes its app icon URL. Type-1 items then go through bindAdminIcon.
   */
  public final void bindAvatar(ContactItemViewHolder holder, ContactItem item, int workConditionType) {
    String url = null;
    int icon = 0;

    holder.avatarView.setImageStatus(-1);

    if (isSearchModeActive()) {
      if (isSpecialDept(item)) {
        icon = DrawableResId.unit_default_icon;
      } else if (item.getItemId() == -200007L) {
        icon = CorpManager.get().canShowWechatContact() ? DrawableResId.contact_wx_icon : DrawableResId.contable_book_default_icon;
      } else if (item.getItemId() == (int) item.getItemId() && iconResByItemId.containsKey((int) item.getItemId())) {
        icon = iconResByItemId.get((int) item.getItemId()).intValue();
      } else {
        url = item.getAvatarUrl();
        icon = item.getDefaultIcon(getIconType());
      }
    } else {
      if (item.getItemId() == -201999L) {
        url = item.mAppItemData.iconUrl;
        icon = DrawableResId.default_app_icon;
      } else {
        url = item.getAvatarUrl();
        icon = item.getDefaultIcon(getIconType());
      }
    }

    holder.avatarView.setImageStatus(-1);
    holder.avatarView.setAlpha(1);
    holder.avatarView.setContact(url, icon);
    // Work condition 3 dims the avatar; the same value also suppresses the status icon in
    // bindOnlineStatusIcon.
    holder.avatarView.setTranslucent(workConditionType == 3);

    if (item.mType == 1) {
      bindAdminIcon(holder, item);
    }
  }

  /**
   * Sets a first subtitle by mode, then overrides it for type-1 items. Users outside the current
   * enterprise get their subtitle, or gonganParty or mobile when useGonganParty is set. Enterprise
   * users outside listMode 3 get a department position or job title for the current department,
   * applied only when isShowSubtitle is true.
   */
  public final void bindSubtitle(ContactItemViewHolder holder, ContactItem item, UserInfoModel userInfo) {
    if (item.mIsSearchResult) {
      Spannable text = item.getSearchSubtitle();
      holder.setSubtitle((text != null) ? text.toString() : null);
    } else if (listMode == 3) {
      cacheSequenceTextOrDeptPath(item, holder);
    } else {
      holder.setSubtitle(item.getSubtitle(item.isShowSubtitle()));
    }
    if (item.mType == 1) {
      if (!AccountManager2Holder.get().isCurrentEnterpriseUser(item.mUser)) {
        CharSequence text = item.getSubtitle(item.isShowSubtitle());
        if (this.useGonganParty) {
          String party = StringUtil.asString(item.mUser.getInfo().gonganParty);
          String mobile = item.getMobile();
          if (!TextUtils.isEmpty(party)) {
            text = party;
          } else if (!TextUtils.isEmpty(mobile)) {
            text = mobile;
          }
        }
        holder.setSubtitle(text);
      } else if (listMode != 3) {
        // Uses -1 when no department is set, unlike getDepartmentId, which returns 0.
        long deptId = (department == null) ? -1L : department.getInfo().remoteId;
        String jobTitle;
        if (WwUtil.appService.useDeptPosition() && userInfo.hasDeptPosition()) {
          jobTitle = userInfo.getDeptPosition(deptId);
        } else {
          // A blank job attribute gives an empty title instead of calling getJobTitle.
          jobTitle = (UserAttrService.get().isJobBlank(item.mUser.getInfo().attr)) ? "" : userInfo.getJobTitle(deptId);
        }
        if (item.isShowSubtitle()) {
          holder.setSubtitle(jobTitle);
        }
      }
    }
  }

  /**
   * Search results get their search name as a plain String. Other rows store the section index and
   * boundItem and go through bindNameAndHighlight, which highlights only in listMode 3. Compound
   * drawables are cleared at the end so none carries over from a recycled row.
   */
  public final void bindName(ContactItemViewHolder holder, ContactItem item, UserInfoModel userInfo) {
    bindNameWidth(holder, item);

    if (item.mIsSearchResult) {
      Spannable name = item.getSearchName(null, false);
      holder.setName((name != null) ? name.toString() : null, item.getNameTag(), item.getNameTagColor());
    } else {
      holder.setSectionIndex(item.mSectionIndex);
      holder.boundItem = item;
      bindNameAndHighlight(holder, listMode == 3);
    }
    holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
  }

  /**
   * Type-1 rows take a maximum name width from resources; all other rows set it to 0.
   */
  public final void bindNameWidth(ContactItemViewHolder holder, ContactItem item) {
    if (item.mType == 1) {
      holder.nameView.setMaxWidth(WwUtil.getResourceValue(ColorResId.contact_item_nickname_max_width));
    } else {
      holder.nameView.setMaxWidth(0);
    }
  }

  /**
   * Image status 1 requires an active, non-resigned, non-cross-deploy user and a current user who
   * is an enterprise admin or sub-admin. Every other case gets -1.
   */
  public final void bindAdminIcon(ContactItemViewHolder holder, ContactItem item) {
    UserInfoModel userInfo = UserInfoModel.from(item.mUser, null);

    if (userInfo.isInactive() || userInfo.isResigned() || item.mUser.isCrossDeployUser()) {
      holder.avatarView.setImageStatus(-1);
      return;
    }

    if (AccountManager2Holder.get().isCurrentUserEnterpriseAdmin() || AccountManager2Holder.get().isCurrentUserEnterpriseSubAdmin()) {
      holder.avatarView.setImageStatus(1);
    } else {
      holder.avatarView.setImageStatus(-1);
    }
  }

  public final void bindBadge(ContactItemViewHolder holder, ContactItem item) {
    int count = getBadgeCount(item);
    holder.setBadgeCount(count);
  }

  /**
   * Only type-1 rows get the verified, creator and status calls; other rows skip all three.
   */
  public final void bindExtras(ContactItemViewHolder holder, ContactItem item, int workConditionType, UserInfoModel userInfo) {
    if (item.mType == 1) {
      bindVerifiedTag(holder, userInfo);
      bindCreatorTag(holder, item);
      bindOnlineStatusIcon(holder, workConditionType);
    }
  }

  public final void bindVerifiedTag(ContactItemViewHolder holder, UserInfoModel userInfo) {
    if (UserAttrService.get().getTemp(userInfo.vid).isVerified()) {
      holder.setVerifiedIcon(DrawableResId.person_card_verified);
    } else {
      holder.setVerifiedIcon(0);
    }
  }

  public final void bindCreatorTag(ContactItemViewHolder holder, ContactItem item) {
    if (item.getItemId() == CorpManager.get().getCurrentRealCorpCreatorVid()) {
      int labelType = DrawableResId.corp_creator_tag;
      holder.addLabel(labelType, this.extraLabels);
    }
  }

  /**
   * Status 1 shows the busy icon and 3 shows none; other values map through OnlineStatusManager.
   * Without online-status support the icon is 0.
   */
  public final void bindOnlineStatusIcon(ContactItemViewHolder holder, int workConditionType) {
    int icon = 0;

    if (UserService.get().isSupportOnlineStatus()) {
      if (workConditionType == 1) {
        icon = DrawableResId.contact_list_busy_icon;
      } else if (workConditionType != 3) {
        icon = OnlineStatusManager.get().workConditionToListIcon(workConditionType);
      }
    }

    holder.setStatusIcon(icon);
  }

  /**
   * isSelectable is false by default, so only subclasses force the choice control on. The padding
   * is 55 when labels exist and 10 otherwise.
   */
  public final void bindChoice(ContactItemViewHolder holder, ContactItem item) {
    holder.setChoiceLayout(getDefaultLayout(item));

    Boolean forceShow = Boolean.valueOf(isSelectable(item));
    holder.updateChoice(forceShow, this.extraLabels, getBadgeLabelPadding((this.extraLabels != null) && (this.extraLabels.length > 0)));
  }

  /**
   * Hides the badge (8 is View.GONE) for three fixed type-4 entries. It never sets the badge back
   * to visible itself.
   */
  public final void bindBadgeVisibility(ContactItemViewHolder holder, ContactItem item) {
    if (holder.badgeView == null) return;

    if (item.mType != 4) return;

    if (item.getItemId() == -1110L || item.getItemId() == -1113L || item.getItemId() == -1114L) {
      holder.badgeView.setVisibility(8);
    }
  }

  /**
   * A row without a section index gets a full top divider at a section boundary and no top divider
   * otherwise. The first row has no previous item and keeps its reset state.
   */
  public final void bindPrevDivider(int position, ContactItemViewHolder holder, ContactItem item) {
    ContactItem prevItem = (ContactItem) getItem(position - 1);
    if (prevItem == null) return;

    if (StringUtil.isEmpty(item.mSectionIndex)) {
      if (isSectionBoundary(prevItem, item)) {
        holder.setTopDividerFull(true);
      } else {
        holder.showTopDivider(false);
      }
    } else {
      isSectionVisible();
    }
  }

  /**
   * Hides the bottom divider when shouldShowDivider says no. Otherwise the divider is full width
   * when the next row has a section index or starts a new section, and short otherwise. The last
   * row keeps its reset state.
   */
  public final void bindNextDivider(int position, ContactItemViewHolder holder, ContactItem item) {
    ContactItem nextItem = (ContactItem) getItem(position + 1);
    if (nextItem == null) return;

    if (!shouldShowDivider(item, nextItem)) {
      holder.showBottomDivider(false);
    } else {
      if (StringUtil.isEmpty(nextItem.mSectionIndex)) {
        if (isSectionBoundary(item, nextItem)) {
          holder.setBottomDividerFull(true);
        } else {
          holder.setBottomDividerFull(false);
        }
      } else {
        holder.setBottomDividerFull(true);
      }
    }
  }

  /**
   * An empty display name leaves the name as reset. Highlighting goes through a callback that sets
   * the name again with the same tag and colour.
   */
  public void bindNameAndHighlight(ContactItemViewHolder holder, boolean toHighlight) {
    ContactItem item = (ContactItem) holder.boundItem;
    CharSequence name = item.getDisplayName(false);
    if (TextUtils.isEmpty(name)) return;

    bindNameText(holder, name);

    if (toHighlight && isSelectableUser(holder)) {
      ContactNameHelper.highlightName(true, item, name, a -> bindNameText(holder, a));
    }
  }

  public final void bindNameText(ContactItemViewHolder holder, CharSequence text) {
    ContactItem item = (ContactItem) holder.boundItem;
    holder.setName(text, item.getNameTag(), item.getNameTagColor());
  }

  /**
   * True only for type-1 rows while name highlighting is enabled app-wide.
   */
  public final boolean isSelectableUser(ContactItemViewHolder holder) {
    return WwUtil.appService.isNameHighlightEnabled() && (holder.boundItem != null && ((ContactItem) holder.boundItem).getType() == 1);
  }

  /**
   * Acts only in searchMode 1 and only for non-search-result rows. Type-1 rows show the check box.
   * The listed fixed entries remove it (GONE), and other rows keep its space but hide it
   * (INVISIBLE), both disabled. The checked state comes from the host through isItemSelected.
   */
  public final void bindSelectionState(ContactItemViewHolder holder, ContactItem item, int position) {
    if (item.mIsSearchResult) return;

    if (this.searchMode == 1) {
      if (item.mType == 1) {
        holder.setCheckVisibility(0);
      } else if ((item.getItemId() == -1110L) || (item.getItemId() == -200006L) || (item.getItemId() == -200007L) || (item.getItemId() == -200010L) || (item.getItemId() == -200009L) || (item.getItemId() == -1998L) || (item.getItemId() == -200004L)) {
        holder.setCheckVisibility(8);
        holder.setCheckEnabled(false);
      } else {
        holder.setCheckVisibility(4);
        holder.setCheckEnabled(false);
      }
      holder.setChecked(isItemSelected(position));
    }
  }

  public boolean isSelectable(ContactItem item) {
    return false;
  }

  public String getHeaderTitle() {
    return this.headerTitle;
  }

  public boolean isCompact() {
    return this.compact;
  }

  public int getDefaultLayout(ContactItem item) {
    return DrawableResId.select_multi_btn;
  }

  public int getBadgeLabelPadding(boolean hasLabels) {
    if (hasLabels) {
      return 55;
    }
    return 10;
  }

  /**
   * Three entries share recommend count kind 5, -200012 uses kind 1, and -200009 uses the
   * new-workmate count. Every other item returns 0.
   */
  public final int getBadgeCount(ContactItem item) {
    if (item.getItemId() == -200006L || item.getItemId() == -200030L || item.getItemId() == -200049L) {
      return RecommendNumManager.get().getNewRecommendNum(5);
    }
    if (item.getItemId() == -200012L) {
      return RecommendNumManager.get().getNewRecommendNum(1);
    }
    if (item.getItemId() == -200009L) {
      return RecommendNumManager.get().getNewWorkmateNum();
    }
    return 0;
  }

  public void setDepartmentLabels(String[] labels) {
    this.extraLabels = labels;
  }

  public void setDepartment(Department dept) {
    this.department = dept;
  }

  public List<ContactItem> getDataList() {
    return this.dataList;
  }

  public long getDataVersion() {
    return this.dataVersion;
  }

  public int getIconType() {
    return iconType;
  }

  public int getSearchMode() {
    return this.searchMode;
  }

  public void cancelPendingUpdate() {
    if(updateHandler != null){
      updateHandler.removeMessages(0);
    }
  }

  /**
   * True while a throttled update is queued, meaning getDataList does not yet hold the newest
   * rows.
   */
  public boolean hasPendingUpdate() {
    if(updateHandler == null){
      return false;
    }else {
      return updateHandler.hasMessages(0);
    }
  }

  /**
   * Selection lives in the host screen, either WwMainActivity through ActivityStack or
   * EnterpriseContactActivity. Only type-1 rows can be selected there, and any other context
   * returns false.
   */
  public boolean isItemSelected(int position) {
    ContactItem item = (ContactItem) getItem(position);
    if (item == null) return false;

    if (ActivityStack.get().instanceofWwMainActivity(this.mContext) && item.mType == 1) {
      return ActivityStack.get().isContactItemSelected_WwMainActivity(this.mContext, item);
    }
    if ((this.mContext instanceof EnterpriseContactActivity) && item.mType == 1) {
      return ((EnterpriseContactActivity) this.mContext).isContactSelected(item);
    }

    return false;
  }

  @Override
  public long getItemId(int position) {
    ContactItem item = (ContactItem) getItem(position);
    // Positions past either end give 0 instead of throwing.
    if (item == null) return 0;
    return item.getItemId();
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    // Type 1 means a view-type-2 row while the watermark is on; newView gives it a background in
    // compact mode. Everything else is type 0, within the two types declared.
    ContactItem item = (ContactItem) getItem(position);
    return (this.watermarkEnabled) && (item != null) && (item.getViewType() == 2) ? 1 : 0;
  }

  @Override
  public int getCount() {
    return this.dataList.size();
  }

  @Override
  public Object getItem(int position) {
    // Out-of-range positions, including -1 and getCount(), return null. The divider binders rely
    // on this to detect the first and last rows.
    if ((position >= 0) && (position < this.dataList.size())) {
      return this.dataList.get(position);
    }
    return null;
  }

  public boolean isSectionVisible() {
    return true;
  }

  @Override
  public View newView(int position, ViewGroup parent, int viewType) {
    // Inflated with no parent, so the root's layout attributes are not applied at inflation. The
    // holder tag is what bindView requires.
    View view = LayoutInflater.from(this.mContext).inflate(LayoutResId.android_contact_item_layout, null);
    view.setTag(new ContactItemViewHolder(view));
    if ((isCompact()) && (viewType == 1)) {
      view.setBackgroundResource(DrawableResId.common_grouplist_itembg);
    }
    return view;
  }

  @Override
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
    // Each refresh stamps the time the 300 ms throttle reads and re-reads the watermark setting,
    // so view types follow it.
    this.lastNotifyTime = System.currentTimeMillis();
    this.watermarkEnabled = CorpManager.get().isContactWatermarkEnabled();
  }

  public void setCompact(boolean compact_) {
    this.compact = compact_;
  }

  public void setPageNum(int num) {
    this.pageNum = num;
  }

  public void setDataVersion(long version) {
    this.dataVersion = version;
  }

  public void setIconType(int type) {
    this.iconType = type;
  }

  public void setSearchMode(int mode) {
    this.searchMode = mode;
  }

  public void setHeaderTitle(String title) {
    this.headerTitle = title;
  }

  public void setUseGonganParty(boolean useGonganParty) {
    this.useGonganParty = useGonganParty;
  }

  public void setListMode(int listMode) {
    this.listMode = listMode;
  }

  public long getDepartmentId() {
    // Returns 0 when no department is set.
    if (this.department == null) {
      return 0L;
    }

    return this.department.getRemoteId();
  }

  public final boolean isRefreshDue() {
    // Example: 350 ms since the last refresh gives true, so the next update applies at once.
    return System.currentTimeMillis() - this.lastNotifyTime > 300L;
  }

  /**
   * Must run on the main thread because it notifies the list; the handler path already does. The
   * search-refresh topic is posted after every swap, including an empty one.
   */
  public final void updateDataListNow(List<ContactItem> list) {
    Logger3.info("ContactListBaseAdapter", "updateDataListNow list is null", list == null, "size", Integer.valueOf(WwUtil.sizeOf(list)));

    this.dataList.clear();
    if (!CollectionsUtil.isEmpty(list)) {
      this.dataList.addAll(list);
    }
    notifyDataSetChanged();

    WwUtil.getSingletonHelper().post("topic_refresh_search_result", 0, 0, 0, null);
  }

  public final boolean isSpecialDept(ContactItem item) {
    return (item.mType == 2) && (this.searchMode == 1);
  }

  public final boolean isSearchModeActive() {
    // Mode 0, and any value above 3, count as browsing.
    return (this.searchMode == 1) || (this.searchMode == 2) || (this.searchMode == 3);
  }

  /**
   * The divider is hidden only when next has view type 5 and prev does not. Examples: prev 2 and
   * next 5 give false, and prev 5 and next 5 give true. A null prev gives false and a null next
   * gives true.
   */
  public static boolean shouldShowDivider(ContactItem prev, ContactItem next) {
    if (prev == null) {
      return false;
    }

    if (next == null) {
      return true;
    }

    return (prev.getViewType() == 5) || (next.getViewType() != 5);
  }

  /**
   * True only when prev is type 4 and one of six fixed entries, and next is not type 4. After
   * -200031 or -200049 any such next counts. After the other four, next must also not be -200006,
   * -1110, -200007 or -200009. Example: prev -1110 of type 4 followed by a type-1 user gives true.
   */
  public static boolean isSectionBoundary(ContactItem prev, ContactItem next) {
    if (next == null) return false;
    if (prev == null) return false;

    if ((4 == prev.mType) && (4 == next.mType)) {
      return false;
    }

    return (4 == prev.mType) && (prev.getItemId() == -200006L || prev.getItemId() == -1110L || prev.getItemId() == -200007L || prev.getItemId() == -200009L || prev.getItemId() == -200031L || prev.getItemId() == -200049L) && ((next.getItemId() != -200006L && next.getItemId() != -1110L && next.getItemId() != -200007L && next.getItemId() != -200009L) || prev.getItemId() == -200031L || prev.getItemId() == -200049L);
  }

  /**
   * Filters on view type 2, not on mType. getUserItems further requires type 1.
   */
  public List<ContactItem> getMemberItems() {
    List<ContactItem> items = new ArrayList();
    List<ContactItem> all = getDataList();
    for (ContactItem item : all) {
      if (item.getViewType() == 2) {
        items.add(item);
      }
    }
    return items;
  }

  public List<ContactItem> getUserItems() {
    List<ContactItem> items = new ArrayList();
    List<ContactItem> all = getDataList();
    for (ContactItem item : all) {
      if ((item.getViewType() == 2) && (item.mType == 1)) {
        items.add(item);
      }
    }
    return items;
  }

  /**
   * Fills listMode 3 subtitles. Type-2 rows show a cached department path at once; otherwise they
   * make the subtitle visible and fetch the path. Type-1 rows of current-enterprise users use
   * sectionTextCache in the same way. Each fetch writes only if the holder is still bound to the
   * item. Other types, and users outside the enterprise, are left unchanged.
   */
  public final void cacheSequenceTextOrDeptPath(final ContactItem item, final ContactItemViewHolder holder) {
    if (item.mType == 2) {
      String cachedText = MainDeptPathCache.get(item.getItemId());
      if (TextUtils.isEmpty(cachedText)) {
        holder.subtitleView.setVisibility(View.VISIBLE);
      } else {
        holder.setSubtitle(cachedText);
        return;
      }

      unitSearcher.fetchDeptPath(item, (a, b, c) -> {
        if (holder.boundItem == item) applyDeptPathText(holder, item, a, b, c);
      });
    } else if (item.mType == 1) {
      if (!AccountManager2Holder.get().isCurrentEnterpriseUser(item.mUser)) return;

      CharSequence cachedText = this.sectionTextCache.get(item.getItemId());
      if (TextUtils.isEmpty(cachedText)) {
        ContactListBaseAdapter self = ContactListBaseAdapter.this;
        this.unitSearcher.fetchUserDeptPath(item, (a, b, c) -> {
          if (holder.boundItem == item) self.cacheSequenceText(holder, item, a, b, c);
        }, null);
      } else {
        holder.setSubtitle(cachedText);
      }
    }
  }

  /**
   * Static bridge that does exactly what updateDataListNow does.
   */
  public static void updateListFromHandler(ContactListBaseAdapter adapter, List data) {
    adapter.updateDataListNow(data);
  }

  /**
   * Empty text hides the subtitle view (GONE). cacheSequenceTextOrDeptPath treats an empty cached
   * value as a miss and fetches again.
   */
  public static void applyDeptPathText(ContactItemViewHolder holder, ContactItem item, boolean success, Object extra, CharSequence fullPathText) {
    holder.setSubtitle(fullPathText);

    if (TextUtils.isEmpty(fullPathText)) {
      holder.subtitleView.setVisibility(View.GONE);
    }
    MainDeptPathCache.put(item.getItemId(), fullPathText.toString());
  }

  /**
   * Unlike the department path, empty text leaves the view visible. An empty cached value is
   * likewise treated as a miss on the next bind.
   */
  private void cacheSequenceText(ContactItemViewHolder holder, ContactItem item, boolean a, Object b, CharSequence text) {
    holder.setSubtitle(text);

    this.sectionTextCache.put(item.getItemId(), text.toString());
  }

  /**
   * Keys are ints, and bindAvatar consults the map only in search mode. The -200007 icon is
   * decided at construction time.
   */
  public final void initIconMap() {
    ContactListBaseAdapter.iconResByItemId.put(-1110, DrawableResId.contact_admin);
    ContactListBaseAdapter.iconResByItemId.put(-200004, DrawableResId.contact_conversation_icon);
    ContactListBaseAdapter.iconResByItemId.put(-200006, DrawableResId.contact_work_mate_icon);
    ContactListBaseAdapter.iconResByItemId.put(-200007, CorpManager.get().canShowWechatContact() ? DrawableResId.contact_wx_icon : DrawableResId.contable_book_default_icon);
    ContactListBaseAdapter.iconResByItemId.put(-200009, DrawableResId.contact_tag_icon);
    ContactListBaseAdapter.iconResByItemId.put(-1998, DrawableResId.contact_recent_friend);
    ContactListBaseAdapter.iconResByItemId.put(-200031, DrawableResId.contable_book_default_icon);
    ContactListBaseAdapter.iconResByItemId.put(-200049, DrawableResId.contact_work_mate_icon);
  }

    // ---- what the picker's adapters share ----
    /** The special entry the list was opened from (its avatars follow it). */
    public long entryItemId;

    public long getEntryItemId() {
        return entryItemId;
    }

    /** Which default avatar the rows show (0 a member's). */
    public int getDefaultAvatarType() {
        return 0;
    }

    /** The position of the row of the id, or -1. */
    public int findPositionById(long id) {
        // Linear scan where the first match wins, so a duplicated id returns its lowest position.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getItemId() == id) return i;
        }
        return -1;
    }
}
