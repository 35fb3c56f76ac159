/*
 * Builds a screen for creating or editing a shared space's member list. It has a top bar with back
 * and confirm buttons, a header, an indexed member list and an optional notice footer; the header
 * is a name field plus creator row in create mode, or the user's own entry otherwise. The host
 * supplies a SpaceDataSource for members and space info, and a SpaceSaveHandler that decides when
 * saving is allowed and performs the save. Adding members through the contact picker, removing
 * them, and changing permissions all edit selectedItems and then call refreshList, which rebinds
 * the filtered list and redraws the self header and notice. The confirm button's enabled state is
 * recomputed through canSave when the adapter reports a change or the name text changes.
 */
package com.tencent.wework.qydisk.controller.zone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.indexablelistview.IndexEntity;
import android.indexablelistview.IndexableAdapter;
import android.indexablelistview.IndexableStickyListView;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;
import com.tencent.wecomponent.MK;
import com.tencent.wework.choosecontact.api.CommonChooseParams;
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params;
import com.tencent.wework.choosecontact.api.ICommonChoose;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.InputLimitFilterFactory;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.qydisk.controller.QyDiskSettingActivity;
import com.tencent.wework.qydisk.view.QyDiskMemberItemView;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wedoc.api.IOnWeDocSelectPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ChooseStrings;
import unnamed.ColorRes11;
import unnamed.ContactChooseService;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.CollectUrlChecker;
import unnamed.DialogHelper2;
import unnamed.DimenRes3;
import unnamed.DrawableRes8;
import unnamed.FolderInfo;
import unnamed.IdRes;
import unnamed.LayoutRes7;
import unnamed.MemberIndexEntity;
import unnamed.QyDiskFile;
import unnamed.StringRes2;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewUtil;
import unnamed.WwLog;

/**
 * Expects newInstance to set params, callback and dataSource before onActivityCreated runs,
 * because the setup steps dereference params and callback without null checks.
 */
public class SpaceEditableFragment extends SuperFragment implements View.OnClickListener
{
  public ViewGroup rootView;
  
  public TopBarView topBar;
  public IndexableStickyListView listView;
  
  public View tipView;
  public View memberHeaderView;
  public QyDiskMemberItemView ownerItemView;
  public TextView addMemberButton;
  public View emptyView;
  
  public View nameInputLayout;
  public EditText searchEditText;
  public TextView headerTitleText;
  
  public View footerView;
  public TextView noticeText;
  
  /**
   * Entry currently holding permission value 3, paired with previousAuth, the auth it had before
   * gaining it. changeAuth swaps both when a different item is given 3, and leaves them alone
   * while this field is null.
   */
  public FolderInfo ownerItem;
  public int previousAuth;
  
  /**
   * Bound only outside create mode, to the row that shows the user's own entry.
   */
  public MemberListAdapter.MemberItemViews headerHolder;
  
  public MemberListAdapter adapter;
  
  public SpaceSaveHandler callback;
  public SpaceEditableActivity.SpaceEditableParams params;
  public SpaceDataSource dataSource;
  
  /**
   * Working member list that every add, remove and permission change edits. addItems with append
   * false replaces the list object, so code should not keep a long-lived reference to it.
   */
  public List<MemberIndexEntity> selectedItems = new ArrayList<MemberIndexEntity>();
  
  /**
   * The three values are stored as plain fields, not in a Bundle, and every setup step reads them.
   */
  public static SpaceEditableFragment newInstance(SpaceEditableActivity.SpaceEditableParams params, SpaceSaveHandler callback, SpaceDataSource source)
  {
    SpaceEditableFragment fragment = new SpaceEditableFragment();
    
    fragment.params = params;
    fragment.callback = callback;
    fragment.dataSource = source;
    
    return fragment;
  }
  
  /**
   * Fixed at false, so refreshList always hides the list's index bar.
   */
  public final boolean showIndexBar()
  {
    return false;
  }
  
  /**
   * Read-only outranks create mode: params with both flags set give 3, and params with neither
   * flag give 0.
   */
  public final int getSpaceMode()
  {
    return this.params.isReadOnly ? 3 : this.params.isCreateMode ? 1 : 0;
  }
  
  /**
   * Finds the selected entry whose id matches the owner's info id. It returns null when the data
   * source or owner is missing or nothing matches. Example: owner id 42 and selected entries with
   * ids 7 and 42 return the second entry's item.
   */
  public final FolderInfo findSelfItem()
  {
    if (this.selectedItems != null && this.dataSource != null)
    {
      FolderInfo owner = this.dataSource.getOwnerItem();
      if (owner == null)
        return null;
      long uid = this.dataSource.getOwnerItem().getInfo().id;
      for (MemberIndexEntity memberIndexEntity : this.selectedItems)
      {
        if (memberIndexEntity.item.hasId(uid))
          return memberIndexEntity.item;
      }
      return null;
    }
    else
      return null;
  }
  
  /**
   * Chooses the arrow drawable for the self header, or 0 for none. There is no arrow for a null
   * item, in read-only mode, for external items, or in create mode when the item is both creator
   * and self.
   */
  public final int getHeaderFlags(FolderInfo item)
  {
    if (item == null)
      return 0;
    
    int mode = getSpaceMode();
    
    if (mode == 1 && item.isCreator() && item.isSelf())
      return 0;
    
    if (mode == 3)
      return 0;
    
    if (item.isExternal())
      return 0;
    
    return DrawableRes8.authArrow;
  }
  
  /**
   * Outside create mode, drops entries whose id matches the owner, so the owner appears only in
   * the self header. In create mode, or when there is no owner, the same list object comes back
   * unfiltered.
   */
  public final List<MemberIndexEntity> filterSelf(List<MemberIndexEntity> list)
  {
    FolderInfo ownerItem = this.dataSource.getOwnerItem();
    if (!this.params.isCreateMode && ownerItem != null)
    {
      List<MemberIndexEntity> results = new ArrayList<MemberIndexEntity>();
      for (MemberIndexEntity entity : list)
      {
        if (ownerItem.hasId(entity.item.getInfo().id))
          continue;
        
        results.add(entity);
      }
      return results;
    }
    else
    {
      return list;
    }
  }
  
  public final void setupListView()
  {
    // The adapter is editable unless the screen is read-only. The space id passed in is null until
    // space info is available.
    this.adapter = new MemberListAdapter((SpaceEditableActivity)getActivity(), !this.params.isReadOnly, getSpaceMode(), getSpaceId());
    // Recomputes the confirm button on each data change, but only once the data source reports it
    // is ready.
    this.adapter.registerDataSetObserver(new DataSetObserver() {
      @Override
      public void onChanged()
      {
        if (SpaceEditableFragment.this.dataSource.isReady())
          SpaceEditableFragment.this.updateConfirmButton();
      }
    });
    
    // Creator id used by the splitter; it is 0 when there is no space info.
    final long uid = dataSource.getSpaceInfo() != null ? dataSource.getSpaceInfo().getCreaterVid() : 0L;
    
    // Pinned entries, departments and the creator go to the header section, and everything else is
    // a normal item. The checks run in that order, so a pinned department takes the first branch.
    this.adapter.setSpliter(new IndexableAdapter.AbstractSpliter<MemberIndexEntity>() {
      @Override
      public void onSplit(MemberIndexEntity entity)
      {
        if (entity.item.isPinned())
          appendHeaderItem(entity);
        else if (entity.item.isDepartment())
          appendHeaderItem(entity);
        else if (entity.item.hasId(uid))
          appendHeaderItem(entity);
        else
          appendNormalItem(entity);
      }
      });
    
    this.listView.setAdapter(this.adapter);
    // Read-only lists get no content click listener, so taps and long presses on rows do nothing.
    if (this.params.isReadOnly)
    {
      this.listView.setOnItemContentClickListener(null);
    }
    else
    {
      this.listView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
        @Override
        public void onItemClick(View view, IndexEntity entity)
        {
          FolderInfo item = ((MemberIndexEntity) entity).item;
          if (item == null)
            return;
          
          // A tap passes the entity along, which lets the permission picker offer a remove option.
          showPermissionDialog(item, entity);
        }
        
        @Override
        public void onItemLongClick(View view, IndexEntity entity)
        {
          if (entity == null)
            return;
          
          // A long press asks for confirmation before removing the member.
          if (entity instanceof MemberIndexEntity)
            confirmRemoveMember((MemberIndexEntity)entity);
        }
      });
    }
    
    // Binds the current, still empty, list first, then loads the data source members. When their
    // details arrive, addItems with append false replaces selectedItems.
    refreshList(false);
    addItems(this.dataSource.getMembers(), false);
  }
  
  /**
   * Create mode inflates a header with the name field, list title, add button and creator row.
   * Other modes build one member row for the user's own entry inside a LinearLayout. Only the
   * create branch sets searchEditText and ownerItemView, which setupSearchBar relies on.
   */
  public final void setupHeader()
  {
    if (this.params.isCreateMode)
    {
      View headerView = LayoutInflater.from(this.listView.getContext()).inflate(LayoutRes7.spaceEditHeader, null);
      // Routes the add button to this fragment's onClick.
      ViewUtil.setOnClickListeners(headerView, this, new int[] { IdRes.addMemberButton });
      this.nameInputLayout = (View)SuperActivity.findViewById(headerView, IdRes.nameInputLayout);
      this.searchEditText = (EditText)SuperActivity.findViewById(headerView, IdRes.nameEditText);
      this.headerTitleText = (TextView)SuperActivity.findViewById(headerView, IdRes.memberListTitle);
      this.addMemberButton = (TextView)SuperActivity.findViewById(headerView, IdRes.addMemberButton);
      this.ownerItemView = (QyDiskMemberItemView)SuperActivity.findViewById(headerView, IdRes.ownerItemView);
      this.ownerItemView.setDividerVisible(false);
      this.addMemberButton = (TextView)SuperActivity.findViewById(headerView, IdRes.addMemberButton);
      this.listView.getListView().addHeaderView(headerView);
    }
    else
    {
      // Row for the user's own entry. When the screen is editable, tapping it opens the permission
      // picker for that entry through addMemberClickListener.
      QyDiskMemberItemView itemView = new QyDiskMemberItemView(this.getActivity());
      itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WwUtil.getDimensionPixelSize(DimenRes3.memberItemHeight)));
      if (this.params.isReadOnly)
      {
        itemView.setBackgroundResource(DrawableRes8.itemBackgroundDisabled);
        itemView.setOnClickListener(null);
      }
      else
      {
        itemView.setBackgroundResource(DrawableRes8.itemBackground);
        itemView.setOnClickListener(addMemberClickListener);
      }
      itemView.setDividerVisible(false);
      this.memberHeaderView = itemView.getRoot();

      this.headerHolder = new MemberListAdapter.MemberItemViews();
      this.headerHolder.bindViews(this.memberHeaderView);
      // selectedItems is still empty at this point, so findSelfItem returns null and the row
      // starts hidden until refreshList fills the list.
      updateSelfHeader(this.findSelfItem());

      LinearLayout layout = new LinearLayout(this.getActivity());
      layout.addView(this.memberHeaderView);
      this.listView.getListView().addHeaderView(layout);
    }
  }

  /**
   * Runs only when the screen is editable and the create-mode header has supplied the name field.
   */
  public final void setupSearchBar()
  {
    if (!this.params.isReadOnly)
    {
      if (this.searchEditText != null)
      {
        this.searchEditText.setHint(StringRes2.spaceNameHint);
        // The default name is set before the watcher is attached, so setting it does not call
        // updateConfirmButton.
        this.searchEditText.setText(this.dataSource.getDefaultName());
        this.searchEditText.addTextChangedListener(new TextWatcher() {
          @Override
          public void afterTextChanged(Editable s)
          {
            updateConfirmButton();
          }
          
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
          
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        // Caps the name at 50 characters. Filter statuses 1 and 2 show a toast; any other status
        // is only logged.
        ViewUtil.setInputFilter(this.searchEditText, InputLimitFilterFactory.create(new InputLimitFilterFactory.OnFilterListener() {
          @Override
          public void onFilter(int status)
          {
            WwLog.logWarnDev("SpaceEditableFragment","mEditText onFilter: ",status);
            if (status == 1 || status == 2) {
              ToastUtil.showToastResourceWithDuration(StringRes2.inputLimitExceeded,Toast.LENGTH_SHORT);
            }
          }
        }).setMaxLength(50).build());
        
        // The creator row is filled from the data source's current item, not its owner item.
        FolderInfo ownerItem = this.dataSource.getCurrentItem();
        if (ownerItem != null)
        {
          this.ownerItemView.setPhotoImageView(ownerItem.photoUrl, ownerItem.getDefaultPhotoRes());
          
          // For items with a corp flag, the masked short corp name is appended right after the
          // name, at 80% size and in the corp name color. Example: a name of length 4 and a corp
          // name of length 3 put both spans over indexes 4 to 7.
          if (ownerItem.getCorpFlag() != 0)
          {
            String sourceCorpName = CorpManager.getInstance().getMaskedCorpShortName(ownerItem.getCorpId());
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(ownerItem.name);
            if (!TextUtils.isEmpty(sourceCorpName))
            {
              int oldLength = ssb.length();
              ssb.append(sourceCorpName);
              ssb.setSpan(new ForegroundColorSpan(WwUtil.getColor(ColorRes11.corpNameColor)), oldLength, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              ssb.setSpan(new RelativeSizeSpan(0.80f), oldLength, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            this.ownerItemView.setName(ssb);
          }
          else
          {
            this.ownerItemView.setName(ownerItem.name);
          }
          
          this.ownerItemView.setSubTitle(ownerItem.subTitle);
          this.ownerItemView.setDescStr(WwUtil.getString(StringRes2.creatorDesc));
        }
        
        // Only create mode shows the creator row and opens the keyboard on the name field.
        if (this.params.isCreateMode)
        {
          this.ownerItemView.setVisibility(View.VISIBLE);
          WwUtil.showSoftInput(this.searchEditText);
        }
      }
    }
  }
  
  /**
   * Does nothing in create mode, because memberHeaderView and headerHolder are set only by the
   * other branch of setupHeader. Given an item, it binds the data and the arrow; given null, it
   * hides the row.
   */
  public final void updateSelfHeader(FolderInfo info)
  {
    if (this.memberHeaderView != null && this.headerHolder != null)
    {
      if (info != null)
      {
        this.headerHolder.bindData(this.getSpaceId(), info);
        this.headerHolder.setAuthDrawable(this.getHeaderFlags(info));
        this.memberHeaderView.setVisibility(View.VISIBLE);
      }
      else
      {
        this.memberHeaderView.setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Adds the footer the first time a non-empty notice is seen, then shows the notice and hides the
   * tip view. Because noticeText is set after that, later calls reuse the same footer. An empty
   * notice leaves both the footer and the tip view unchanged.
   */
  public final void updateNotice()
  {
    if (!TextUtils.isEmpty(this.params.notice))
    {
      if (this.noticeText == null)
        addFooter();
      
      if (this.noticeText != null)
      {
        this.noticeText.setVisibility(View.VISIBLE);
        this.noticeText.setText(this.params.notice);
      }
      
      tipView.setVisibility(View.GONE);
    }
  }
  
  /**
   * Each call adds another footer view, so the caller checks noticeText first.
   */
  public final void addFooter() {
    View noticeView = LayoutInflater.from(listView.getContext()).inflate(LayoutRes7.spaceEditFooter, null);
    this.noticeText = (TextView)SuperActivity.findViewById(noticeView, IdRes.noticeText);
    this.footerView = (View)SuperActivity.findViewById(noticeView, IdRes.footerLayout);
    listView.getListView().addFooterView(noticeView);
  }
  
  /**
   * The flag b controls only the empty-state toggle, and only outside create mode. When b is true
   * and the adapter has no rows, the list is hidden and emptyView is shown. addItems and
   * changeAuth pass false, so only removeMember can switch to the empty view.
   */
  public final void refreshList(boolean b)
  {
    if (this.headerTitleText != null)
      this.headerTitleText.setText(WwUtil.getString(StringRes2.memberListTitle));
    
    if (this.listView != null)
    {
      // The owner is filtered out of what is shown, but selectedItems still holds it, so canSave
      // and onSave receive the owner too.
      this.listView.bindDatas(this.filterSelf(this.selectedItems));
      this.listView.showIndexBar(this.showIndexBar());
    }
    
    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged();
    }
    
    // The self header is recomputed after rebinding so that it follows the current selectedItems.
    this.refreshSelfHeader();
    this.updateNotice();
    
    if (this.listView != null && this.adapter != null)
    {
      if (!this.params.isCreateMode)
      {
        if (b)
        {
          if (this.adapter.getCount() == 0)
          {
            this.listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
          }
          else
          {
            this.listView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
          }
        }
      }
    }
  }
  
  public final void refreshSelfHeader()
  {
    FolderInfo item = this.findSelfItem();
    this.updateSelfHeader(item);
  }
  
  /**
   * Returns true in both branches, so this fragment always consumes the back key. The handler gets
   * the first chance, and onBackClick runs only when the handler declines.
   */
  @Override
  public boolean handleBackKeyClicked()
  {
    if (this.callback.handleBack())
      return true;
    this.onBackClick();
    return true;
  }
  
  /**
   * Button 128 is the confirm button from initTopBar. canSave receives the current name, which is
   * empty when there is no field, and every selected item.
   */
  public final void updateConfirmButton()
  {
    this.topBar.setButtonEnabled(128, this.callback.canSave(this.getInputText(), MemberIndexEntity.toItems(this.selectedItems)));
  }
  
  /**
   * Returns an empty string when there is no name field, as in edit and read-only modes.
   */
  public final String getInputText()
  {
    if (this.searchEditText == null)
      return "";
    return this.searchEditText.getText().toString();
  }
  
  /**
   * Null until the data source has space info.
   */
  public final String getSpaceId()
  {
    if (this.dataSource == null || this.dataSource.getSpaceInfo() == null)
      return null;
    return this.dataSource.getSpaceInfo().getId();
  }
  
  /**
   * Button 1 is back, button 2 shows the title, and button 128 is confirm. Confirm is added only
   * when the screen is editable. It starts disabled and is enabled later by updateConfirmButton.
   */
  public final void initTopBar()
  {
    this.topBar.setButton(1, DrawableRes8.topBarBack, 0);
    this.topBar.setButton(2, 0, this.params.title);
    if (!this.params.isReadOnly)
      this.topBar.setButton(128, 0, this.params.confirmText);
    this.topBar.setOnButtonClickedListener(new TopBarView.TopBarButtonListener() {
      @Override
      public void onTopBarViewButtonClicked(View bcc, int nButtonID)
      {
        // Clicks on any other button id are ignored.
        if (nButtonID != 1)
        {
          if (nButtonID == 128)
            callback.onSave(getInputText(), MemberIndexEntity.toItems(selectedItems));
        }
        else if (!callback.handleBack())
        {
          onBackClick();
        }
      }
    });
    this.topBar.setButtonEnabled(128, false);
  }
  
  /**
   * The header is built before setupListView, because its first refreshList updates the header
   * views. setupSearchBar runs last because it fills the name field and creator row that the
   * create header made.
   */
  @Override
  public void onActivityCreated(Bundle arg0)
  {
    super.onActivityCreated(arg0);
    
    this.initTopBar();
    
    this.setupHeader();
    // This can add the notice footer before the adapter is set.
    this.updateNotice();
    
    this.setupListView();
    this.setupSearchBar();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // 0xFFFFFFFF is -1, the value of Activity.RESULT_OK. 0x75 is the request code passed to the
    // member picker in onAddMemberClick2.
    if (resultCode == 0xFFFFFFFF)
    {
      if (requestCode == 0x75)
        onAddMemberClick(data);
    }
    else
    {
      // Any other result code, such as a cancelled picker, is only logged.
      WwLog.logAssert("SpaceEditableFragment", "RequestCode:" + requestCode + "ResultCode:" + resultCode);
    }
  }
  
  // Opens the permission picker for the current user's own entry.
  public View.OnClickListener addMemberClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v)
    {
      FolderInfo item = findSelfItem();
      showPermissionDialog(item, null);
    }
  };
  
  /**
   * Only the add member button of the create header is wired to this listener.
   */
  @Override
  public void onClick(View v)
  {
    if (v.getId() == IdRes.addMemberButton)
      onAddMemberClick2();
  }
  
  /**
   * Converts the contacts chosen in the picker into FolderInfo entries and appends them. The last
   * argument to convertContactItems is true outside create mode. A null intent is logged and
   * ignored.
   */
  public final void onAddMemberClick(Intent data)
  {
    if (data == null)
    {
      WwLog.logAssert("SpaceEditableFragment", "No new add user");
      return;
    }
    
    IContactItem[] newUsers = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
    
    List<IContactItem> selectedContactItem = new ArrayList<IContactItem>();
    Collections.addAll(selectedContactItem, newUsers);
    
    List<FolderInfo> selectedFolderInfoList = new ArrayList<FolderInfo>();
    FolderInfo.convertContactItems(selectedContactItem, null, null, selectedFolderInfoList, !this.params.isCreateMode);
    
    this.addItems(selectedFolderInfoList, true);
  }
  
  /**
   * Gathers the ids already in the list plus the current user's id, sets up a multi-select contact
   * picker, and launches it with request code 0x75. onActivityResult then routes the result to
   * onAddMemberClick.
   */
  public final void onAddMemberClick2()
  {
    HashSet<Long> memberIds = new HashSet<Long>();
    Set<Long> adminIds = new HashSet<Long>();
    List<FolderInfo> folderInfoList = MemberIndexEntity.toItems(this.selectedItems);
    FolderInfo.collectIds(folderInfoList, memberIds, adminIds);
    long[] users = Longs.toArray(memberIds);
    // Makes sure the current user's id is among the admin ids. Because the ids are kept in a set,
    // adding an id that is already there would not change it.
    if (adminIds.isEmpty() || !adminIds.contains(MK.service(IAccount.class).getVid())) {
      adminIds.add(MK.service(IAccount.class).getVid());
    }
    long[] admins = Longs.toArray(adminIds);

    WwLog.logDebug("SpaceEditableFragment", "onAddMemberClick() devuser test mode");
    CommonChooseParams commonParams = new CommonChooseParams();
    commonParams.title = WwUtil.getString(StringRes2.addMemberTitle);
    commonParams.isMultiSelectMode = true;
    commonParams.isShowAllSelectBtn = true;
    commonParams.mIsSupportSearch = true;
    commonParams.confirmBtnTextNormal = StringRes2.confirm;
    commonParams.confirmBtnTextWithCount = StringRes2.confirmWithCount;

    // The union of member and admin ids is passed as selectedIds, so existing members and the
    // current user show as selected in the picker. Example: members {5, 9} and admins {9} plus
    // current user 2 give {2, 5, 9}.
    Set<Long> check = new HashSet<Long>();
    if (!WwUtil.isEmpty(users)) {
      for (long u : users) {
        check.add(u);
      }
    }
    if (!WwUtil.isEmpty(admins)) {
      for (long u : admins) {
        check.add(u);
      }
    }

    ContactItemChooseDataProvider_Params params = new ContactItemChooseDataProvider_Params();
    params.chooseParams = commonParams;
    params.tipRes = ChooseStrings.spaceMemberTip;
    params.selectedIds = check;
    // Personal-mode corps get groups but no department list, and a different scene value. Both
    // branches hide self, and external contacts are shown for both.
    if (CorpManager.getInstance().isCurrentPersonalModeCorp()) {
      params.showGroups = true;
      params.showSelf = false;
      params.scene = 116;
    } else {
      params.showDepartment = true;
      params.showGroups = true;
      params.showSelf = false;
      params.scene = 86;
    }
    params.showExternal = true;
    // The index data type is passed as the enum's ordinal.
    params.indexDataType = ContactItemChooseDataProvider_Params.IndexDataType.RecentContact.ordinal();
    // This statistic is reported only when creating a space.
    if (this.params.isCreateMode)
      SS.report(79505456, "space_create_select_member", 1);
    // Falls back to the local conversation picker when no choose service is registered.
    ICommonChoose iCommonChoose = MK.service(ICommonChoose.class);
    if (iCommonChoose == null) {
      ToastUtil.logWarn("使用本地版组件");
      ContactChooseService.getInstance().openSpaceAddMemberConversation(this, 0x75, ConversationManager.getInstance().isOpenWxRoomInvite());
    }
    else
      startActivityForResult(iCommonChoose.obtainIntent(getActivity(), commonParams, params), 0x75);
  }
  
  /**
   * Loads member details through a callback. The callback wraps the entries with the creator id
   * and the personal-mode flag, then either appends them or replaces selectedItems, and refreshes
   * the list. With append false, whatever was in the list before is discarded.
   */
  public final void addItems(List<FolderInfo> items, final boolean append)
  {
    FolderInfo.loadMemberDetail(items, new FolderInfo.MemberLoadCallback() {
      @Override
      public void onLoaded(List<FolderInfo> list)
      {
        long spaceOwnerId;
        
        // The creator id falls back to 0 when there is no space info, matching setupListView.
        if (dataSource != null && dataSource.getSpaceInfo() != null)
          spaceOwnerId = dataSource.getSpaceInfo().getCreaterVid();
        else
          spaceOwnerId = 0L;
        
        if (append)
          selectedItems.addAll(MemberIndexEntity.fromItems(list, spaceOwnerId, CorpManager.getInstance().isCurrentPersonalModeCorp()));
        else
          selectedItems = MemberIndexEntity.fromItems(list, spaceOwnerId, CorpManager.getInstance().isCurrentPersonalModeCorp());
        
        refreshList(false);
      }
    });
  }
  
  /**
   * Refreshes only when the entity was actually in the list. It passes true, so a list emptied
   * this way switches to the empty view.
   */
  public final void removeMember(MemberIndexEntity item)
  {
    if (this.selectedItems.remove(item))
      this.refreshList(true);
  }
  
  /**
   * Ignored in read-only mode. Otherwise the member is removed only after the positive button is
   * pressed.
   */
  public final void confirmRemoveMember(final MemberIndexEntity item)
  {
    if (this.params.isReadOnly)
      return;
    
    DialogHelper2.showConfirmDialog(
      getActivity(),
      null,
      WwUtil.formatString(StringRes2.removeMemberConfirm, item.getName()),
      WwUtil.getString(StringRes2.confirm),
      WwUtil.getString(StringRes2.cancel),
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE)
                      removeMember(item);
                  }
                }
    );
  }
  
  /**
   * Returns early for a null item, for the user's own entry in create mode, for disabled items
   * (with a message), and for external items unless the corp is in personal mode. Otherwise it
   * builds the allowed permission values and opens the selector. The selector's callback either
   * applies the chosen value through changeAuth or removes the entity.
   */
  public final void showPermissionDialog(final FolderInfo item, final IndexEntity entity)
  {
    if (item == null)
      return;
    
    // This edit statistic is reported before the early returns below, so taps on entries that
    // cannot be edited are counted too.
    if (!this.params.isCreateMode)
      SS.report(79505456, "space_edit_member_rights", 1);
    
    if (this.params.isCreateMode && item.isSelf())
      return;
    
    if (item.isDisabled())
    {
      ToastUtil.logVerbose(WwUtil.getString(StringRes2.memberNotEditable), 3);
      return;
    }
    
    if (item.isExternal() && !CorpManager.getInstance().isCurrentPersonalModeCorp())
      return;
    
    int currentAuth = item.getInfo().auth;
    String name = item.name;
    
    // Remove is offered only when the picker is opened from a list row, so entity is present, and
    // the screen is editable. The self header passes a null entity.
    boolean showRemove = entity != null && !this.params.isReadOnly;
    boolean previewEnabled = QyDiskSettingActivity.isEnablePreview();
    
    List<Integer> permissions = new ArrayList<Integer>();
    
    int filterFlags = this.params.permissionFilter;
    
    // Permission order: 3 comes first, but only for internal, non-department members when full
    // auth is allowed; then 2, then 1, with 4 after 1 when preview is on. Example: an internal
    // user with preview on gets [3, 2, 1, 4]; a department with preview off gets [2, 1].
    if (!item.isExternal() && !item.isDepartment() && !this.params.disallowFullAuth)
      permissions.add(3);
    permissions.add(2);
    if (previewEnabled)
    {
      permissions.add(1);
      permissions.add(4);
    }
    else
    {
      permissions.add(1);
    }
    
    Intent intent = CollectUrlChecker.getInstance().getIntent_TcntDocPermissionSelectPermissionActivity(
      this.getActivity(),
      currentAuth,
      Ints.toArray(permissions),
      name,
      showRemove,
      previewEnabled,
      filterFlags,
      new IOnWeDocSelectPermission() {
        @Override
        public void onSelectPermissionResult(Activity activity, int resultCode, int permissionFlag, boolean isRemoveMember)
        {
          // A removal chosen from the self header does nothing, because its entity is null and not
          // a MemberIndexEntity.
          if (!isRemoveMember)
            changeAuth(item, permissionFlag);
          else if (entity instanceof MemberIndexEntity)
            removeMember((MemberIndexEntity)entity);
        }
    });
    
    WwUtil.startActivity(this.getActivity(), intent);
  }
  
  /**
   * Sets the item's auth and refreshes the list. If ownerItem is set and a different item receives
   * 3, the old holder gets previousAuth back and the new holder's prior auth is saved. Example: A
   * holds 3 after having 2 and B has 1; giving B 3 sets A to 2, previousAuth to 1, ownerItem to B,
   * then B to 3.
   */
  public final void changeAuth(FolderInfo item, int permission)
  {
    if (this.ownerItem != null && this.ownerItem != item)
    {
      if (permission == 3)
      {
        this.ownerItem.getInfo().auth = this.previousAuth;
        this.previousAuth = item.getInfo().auth;
        this.ownerItem = item;
      }
    }
    
    item.getInfo().auth = permission;
    this.refreshList(false);
  }

  /**
   * Inflates the layout without a parent and sets MATCH_PARENT layout params by hand before
   * binding the views.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
  {
    this.rootView = (ViewGroup)inflater.inflate(LayoutRes7.spaceEditFragment, null);
    this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    
    this.bindViews(this.rootView);
    return this.rootView;
  }
  
  /**
   * Binds only the views found in the fragment layout. Header and footer views are looked up later
   * in their own inflated layouts.
   */
  public final void bindViews(ViewGroup root)
  {
    this.topBar = (TopBarView)SuperActivity.findViewById(root, IdRes.topBar);
    this.listView = (IndexableStickyListView)SuperActivity.findViewById(root, IdRes.memberListView);
    this.tipView = (View)SuperActivity.findViewById(root, IdRes.tipView);
    this.emptyView = (View)SuperActivity.findViewById(root, IdRes.emptyView);
    ViewUtil.initRootView(root);
  }
  
  /**
   * Hands each event to TpfEventDispatcher with this fragment as the target.
   */
  @Override
  public void onTPFEvent(TpfEvent evt)
  {
    TpfEventDispatcher.dispatch(this, evt);
  }
  
  /**
   * Host callbacks. handleBack returns true when it has consumed the back action. canSave and
   * onSave receive the name text and the full selected member list.
   */
  public static abstract interface SpaceSaveHandler
  {
    public abstract boolean handleBack();
    
    public abstract void onSave(String arg0, List<FolderInfo> arg1);
    
    public abstract boolean canSave(String arg0, List<FolderInfo> arg1);
  }
  
  /**
   * Supplies the initial members and the owner filtered from the list. It also provides the space
   * info used for the id and creator, the current item shown in the creator row, a readiness flag
   * that gates confirm updates, and the default name.
   */
  public static abstract interface SpaceDataSource
  {
    public abstract List<FolderInfo> getMembers();
    
    public abstract FolderInfo getOwnerItem();
    
    public abstract QyDiskFile getSpaceInfo();
    
    public abstract FolderInfo getCurrentItem();
    
    public abstract boolean isReady();
    
    public abstract String getDefaultName();
  }
}
