/*
 * Builds and draws the rows of a contact detail list. refreshData (or setUserInfo) clears the
 * items list, and buildItems computes an ItemFlags snapshot from the user model and the display
 * settings. A fixed sequence of add methods then appends DetailListData rows, each tagged with a
 * viewType and a subType. The list widget calls newView to create a view for each viewType and
 * bindView to fill it, and ItemActionListener receives taps with the row's position, subType and
 * viewType. The titleAbove2 and titleAbove3 flags pick one title width shared by all rows; they
 * are raised while rows are added and by updateTitleWidths on every notifyDataSetChanged. The
 * superiors row and the customer tag row load their data asynchronously and update the list when
 * their callbacks return.
 */
package com.tencent.wework.contact.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwLinkify;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.BaseLinearLayout;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.DepartmentListItemView;
import com.tencent.wework.contact.model.ContactManager;
import com.tencent.wework.contact.views.CommonListFooterItemView;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.customerservice.views.TextViewsAutoNewLineGroup;
import com.tencent.wework.foundation.model.pb.AppletAttrProto;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.ui.tools.InputTextLengthFilter;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.logic.CorpGroupService;
import com.tencent.weworklocal.foundation.logic.CorpService;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.logic.Profile;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.CliArch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AbilityManager;
import unnamed.AccountManager3;
import unnamed.AccountUtil;
import unnamed.BaseItemState;
import unnamed.ColorResId;
import unnamed.ColorResIdAlt;
import unnamed.ColorResIdExtra;
import unnamed.ConfigManager2;
import unnamed.ContactNavigator;
import unnamed.ContextListAdapter;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.CorpPermissionUtil;
import unnamed.DefaultCover;
import unnamed.DetailListData;
import unnamed.DialogHelper2;
import unnamed.DimenResId;
import unnamed.DisplayTextUtil;
import unnamed.FontShiftUtil;
import unnamed.LayoutIds6;
import unnamed.LinkStyle;
import unnamed.Logger3;
import unnamed.ServiceTagListCallback;
import unnamed.SourceKeyUtil;
import unnamed.StringIds2;
import unnamed.ToastUtil;
import unnamed.UserAbstract;
import unnamed.UserService;
import unnamed.UserStateUtil;
import unnamed.ViewIds6;
import unnamed.WorkMateChecker;
import unnamed.WwLog;

/**
 * Adapter whose data is the items list: getCount, getItem and getItemViewType read it directly, so
 * every change to items has to be followed by notifyDataSetChanged before the list draws again.
 */
public class ContactDetailAdapter extends ContextListAdapter {
    /**
     * Set once from the constructor. The flat and common item views use it only to choose the
     * compact background.
     */
    public boolean compact;
    /**
     * Set through setSearchModeFlags. For a user outside the signed-in corp, buildItemFlags and
     * addMobileItem use it to narrow which mobile details are shown.
     */
    public boolean fromSearchAdd = false;
    /**
     * Kept non-null by setRemark. addNoteItem adds a note row only when this is non-empty.
     */
    public String remark;
    /**
     * Set by setDisplayMode. buildItemFlags checks it with SourceKeyUtil when the card comes from
     * a search result.
     */
    public String sourceKey;
    /**
     * The last mobile number shown in a highlighted row. addMobileItem copies it into an empty
     * userInfo.mobile on later rebuilds, so the number stays on screen after a refresh that
     * returns the model without it.
     */
    public String mobileShown = "";
    public boolean flatMode = true;
    /**
     * Stays -1 until setDisplayMode is called. buildItemFlags treats the values 1, 2 and 3
     * differently from all others when it decides showPosition.
     */
    public int displayMode = -1;
    public int subMode = 0;
    public boolean hideAttrs = false;
    /**
     * Each inner array is one department path. addDepartmentChainItemsFlat takes the last element
     * of each path as the user's department and builds the path text from the whole array.
     */
    public Department[][] departmentChains;
    /**
     * Together with hideAttrs, this hides the tag header in bindTagsView even when the item has
     * tags.
     */
    public boolean hideLabels = false;
    /**
     * When this and corpOnly are both true and unit mode is on, addPartyItems builds the
     * department rows from the user's party paths.
     */
    public boolean innerOnly;
    public boolean corpOnly;
    /**
     * When false, addMobileItem replaces the number of a search-added user outside the corp with
     * the restricted hint.
     */
    public boolean showMoreDetail = false;
    /**
     * Receives row taps through bindClickListener. setItemListener ignores null, so once a
     * listener is set it cannot be cleared through that setter.
     */
    public ItemActionListener itemListener = null;
    /**
     * The id used by the star toggle. refreshData sets it to the user's id, and bindStarItem reads
     * the stored star state only when it is positive.
     */
    public long starId = -1L;
    /**
     * Read once, when the adapter is built. It selects flat department chains, path-based party
     * titles, and suppression of the empty-header text.
     */
    public boolean useNewStyle = WwUtil.appService.isNewStyleEnabled();
    /**
     * Row models in display order. Rows are appended only at the end, including those added later
     * by asynchronous callbacks.
     */
    public ArrayList<DetailListData> items = new ArrayList<>(4);
    /**
     * Together with titleAbove3, this picks the title width. With neither set the small width is
     * used, with only this one the medium width, and with both the large width; titleAbove3 has no
     * effect while this is false.
     */
    public boolean titleAbove2 = false;
    public boolean titleAbove3 = false;
    /**
     * Set by buildItemFlags when a tag view or an add-tag row will be shown. It changes the bottom
     * divider of the signature row and the title row.
     */
    public boolean hasTagOptions = false;

    /**
     * showBlankDept is stored as compact, so it only affects the item backgrounds.
     */
    public ContactDetailAdapter(Context context, boolean showBlankDept) {
        super(context);
        compact = showBlankDept;
    }

    /**
     * Creates the view for viewType 14, which bindSuperiorsView fills. The layout is inflated
     * without a parent, so explicit AbsListView layout params are needed to make the row fill the
     * list width.
     */
    public final View createClickableView() {
        View view = LayoutInflater.from(mContext).inflate(LayoutIds6.superiorsItem, null);
        AbsListView.LayoutParams qauLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);

        view.setClickable(true);
        view.setLayoutParams(qauLayoutParams);
        view.setBackgroundResource(DimenResId.sectionBackground);

        return view;
    }

    /**
     * Creates the view for viewType 6. Unlike createCommonItemView it starts with multi-line
     * content; bindCommonItem later sets the line mode for each subType.
     */
    public final View createFlatItemView() {
        CommonItemView view = new CommonItemView(mContext);

        AbsListView.LayoutParams qauLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(qauLayoutParams);
        if (compact) {
            view.setBackgroundResource(DimenResId.itemBackgroundCompact);
        }
        else {
            view.setBackgroundResource(DimenResId.itemBackground);
        }

        view.setMinimumHeight(WwUtil.getDimensionPixelSize(ColorResId.itemMinHeight));
        view.setContentInfoSingleLine(false);
        return view;
    }

    /**
     * Called when a tag in bindTagsView is tapped. It appends a row under the mobile title, with
     * subType 108 and the tag text as content, and refreshes the list at once. text must not be
     * null, because toString is called on it.
     */
    public final void addTextItem(CharSequence text) {
        final DetailListData detailListData = new DetailListData(WwUtil.getStringRes(StringIds2.mobileTitle), null, false, false);
        detailListData.content = text.toString();
        detailListData.subType = 108;
        items.add(detailListData);
        notifyDataSetChanged();
    }

    /**
     * The view for viewType 3. newView also uses it for every viewType it does not list, such as 4
     * (the star row).
     */
    public final View createCommonItemView() {
        CommonItemView view = new CommonItemView(mContext);

        AbsListView.LayoutParams qauLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(qauLayoutParams);
        if (compact) {
            view.setBackgroundResource(DimenResId.itemBackgroundCompact);
        } else {
            view.setBackgroundResource(DimenResId.itemBackground);
        }

        view.setMinimumHeight(WwUtil.getDimensionPixelSize(ColorResId.itemMinHeight));
        return view;
    }

    /**
     * Creates the view for viewType 13, which the overridable onExtraBind fills.
     */
    public final View createSectionView() {
        View view = LayoutInflater.from(mContext).inflate(LayoutIds6.sectionItem, null);

        AbsListView.LayoutParams qauLayoutParams =
                new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(qauLayoutParams);
        view.setBackgroundResource(DimenResId.sectionBackground);

        return view;
    }


    /**
     * Creates the view for viewType 12, which the overridable onTypeBind fills.
     */
    public final View createSpacerView() {
        View view = LayoutInflater.from(mContext).inflate(LayoutIds6.extraItem, null);

        AbsListView.LayoutParams qauLayoutParams =
                new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(qauLayoutParams);
        view.setBackgroundResource(DimenResId.sectionBackground);

        return view;
    }

    /**
     * Creates the view for viewType 8, the blank separator rows from addBlankItem. Its height is
     * fixed at 16dp, and bindView does nothing for this type.
     */
    public final View createSmallSpacerView() {
        View view = LayoutInflater.from(mContext).inflate(LayoutIds6.smallSpacer, null);

        AbsListView.LayoutParams qauLayoutParams =
                new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT,
                        WwUtil.dpToPxInt(16.0f));
        view.setLayoutParams(qauLayoutParams);

        return view;
    }

    /**
     * Creates the view for viewType 1: a footer with its text shown, the loading indicator hidden
     * and no "more" text. bindView has no case for this type.
     */
    public final View createFooterView() {
        final CommonListFooterItemView view =
                new CommonListFooterItemView(mContext);
        view.setTextVisible(true);
        view.setDividerVisible(false, true);
        view.setLoadingVisible(false);
        view.setMoreText(null);

        return view;
    }

    /**
     * Creates the view for viewType 5, the hint rows, with a fixed height taken from resources.
     */
    public final View createEmptyView() {
        final CommonItemView view = new CommonItemView(mContext);
        AbsListView.LayoutParams qauLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT,
                WwUtil.getDimensionPixelSize(ColorResId.hintItemHeight));
        view.setLayoutParams(qauLayoutParams);

        return view;
    }

    @SuppressLint("NewApi")
    public final View createHeaderView() {
        return LayoutInflater.from(mContext).inflate(LayoutIds6.emptyHeader, null);
    }

    /**
     * Creates the view for viewType 9, the tag area that bindTagsView fills. Its background comes
     * from the current theme.
     */
    public final View createDividerView() {
        View view = LayoutInflater.from(mContext).inflate(LayoutIds6.tagAddItem, null);

        AbsListView.LayoutParams qauLayoutParams =
                new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(qauLayoutParams);
        view.setBackgroundResource(WwUtil.getThemeResourceId(getContext(), ColorResIdExtra.dividerBackground));

        return view;
    }

    /**
     * Creates the view for viewType 2, the department rows that bindDepartmentItem fills.
     */
    public final View createDepartmentItemView() {
        return new DepartmentListItemView(mContext);
    }

    /**
     * Creates the view for viewType 10, the customer tag group that bindTagView fills.
     */
    public View createBlankItemView() {
        return LayoutInflater.from(mContext).inflate(LayoutIds6.tagViewItem, null);
    }

    /**
     * Hook for subclasses to fill viewType 12 rows. It does nothing here.
     */
    public void onTypeBind(View view, DetailListData item) {

    }

    /**
     * Hook for subclasses to fill viewType 13 rows. It does nothing here.
     */
    public void onExtraBind(View view, DetailListData item) {

    }

    /**
     * Sets the header text only in the old style. In the new style the inflated layout is shown as
     * it is.
     */
    public final void bindEmptyHeader(View view) {
        if (!useNewStyle) {
            final TextView textView = (TextView) view.findViewById(ViewIds6.headerText);
            textView.setText(StringIds2.emptyHeaderText);
        }
    }

    /**
     * Gives the view its background and, when a listener is passed, forwards taps as
     * onItemAction(position, subType, viewType). A null view is ignored. A null listener still
     * sets the background but leaves any click listener the view already had.
     */
    public final void bindClickListener(View view, int bgResId, final ItemActionListener listener, final int position
            , final int viewType, final int subType) {
        if (view != null) {
            view.setBackgroundResource(bgResId);
            if (listener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemAction(position, subType, viewType);
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the tag area. The multi-line row, the title row and the extra-info row are bound
     * first; then the tag header and one tappable text view per tag are shown, or the header is
     * hidden.
     */
    public final void bindTagsView(View view, DetailListData item, int position) {
        if (view == null) {
            return;
        }

        final LinearLayout headerLinearLayout = (LinearLayout) view.findViewById(ViewIds6.tagHeaderLayout);
        final TextView headerTextView = (TextView) view.findViewById(ViewIds6.tagHeaderTitle);
        final View headerAddView = view.findViewById(ViewIds6.tagHeaderAdd);

        final LinearLayout tagListView = (LinearLayout) view.findViewById(ViewIds6.tagList);

        final View tagTopDivider = view.findViewById(ViewIds6.tagTopDivider);
        final View addTagDivider = view.findViewById(ViewIds6.addTagDivider);

        final CommonItemView tagHeaderView = (CommonItemView) view.findViewById(ViewIds6.tagHeaderItem);
        final CommonItemView tagTitleView = (CommonItemView) view.findViewById(ViewIds6.tagTitleItem);
        final CommonItemView extraInfoView = (CommonItemView) view.findViewById(ViewIds6.extraInfoItem);

        // The title sub-row is hidden first. bindSimpleItemTitle, called below, makes it visible
        // again when item.visible is true.
        tagTitleView.setVisibility(View.GONE);

        // The header layout gets only a background and no listener, so taps reach the add button,
        // the three sub-rows and the tags, but not the header itself.
        bindClickListener(headerLinearLayout, DimenResId.sectionBackground, null, position, item.viewType, item.subType);
        bindClickListener(headerAddView, DimenResId.itemBackground, itemListener, position, item.viewType, item.subType);

        bindClickListener(tagHeaderView, DimenResId.itemBackground, itemListener, position, item.viewType, item.subType);
        bindClickListener(tagTitleView, DimenResId.itemBackground, itemListener, position, item.viewType, item.subType);
        bindClickListener(extraInfoView, DimenResId.itemBackground, itemListener, position, item.viewType, item.subType);

        final ArrayList<String> tagList = item.tagList;

        // These three binders run before the visibility checks below, because the top divider
        // depends on whether the title row and the extra-info row ended up visible.
        bindMultiLineItem(tagHeaderView, item);
        bindSimpleItemTitle(tagTitleView, item);
        // The extra-info row disappears when item.extraInfo is null or empty. The last argument is
        // true when the item has at least one tag.
        bindInfoBlock(extraInfoView, item.extraInfo, item.visible, item.tagList != null && item.tagList.size() > 0);

        // The tag header appears only when there is at least one tag and neither hideLabels nor
        // hideAttrs is set.
        if (tagList != null && tagList.size() > 0 && !hideLabels && !hideAttrs) {
            headerLinearLayout.setVisibility(View.VISIBLE);
            // The top divider is shown only when neither the title row nor the extra-info row is
            // visible.
            tagTopDivider.setVisibility(tagTitleView.getVisibility() != View.VISIBLE
                    && extraInfoView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            // When visible is true the divider below the add row is shown. Otherwise the
            // multi-line row, which is then the visible one, gets top spacing and divider type 1.
            if (item.visible) {
                addTagDivider.setVisibility(View.VISIBLE);
            } else {
                addTagDivider.setVisibility(View.GONE);
                tagHeaderView.setTopSpacingVisible(true);
                tagHeaderView.setTopDividerType(1);
            }

            // The tag views are rebuilt on every bind, so a reused view does not keep the tags of
            // an earlier item.
            tagListView.removeAllViews();
            float fscale = FontShiftUtil.getInstance().getScale();

            // The header width follows the same three-way choice as applyTitleWidth, scaled by the
            // font scale. For example, a small width of 80px at scale 1.25 gives 100px.
            if (titleAbove2) {
                if (titleAbove3) {
                    headerTextView.setWidth((int)(WwUtil.getDimensionPixelSize(ColorResId.titleWidthLarge) * fscale));
                } else {
                    headerTextView.setWidth((int)(WwUtil.getDimensionPixelSize(ColorResId.titleWidthMedium) * fscale));
                }
            } else {
                headerTextView.setWidth((int)(WwUtil.getDimensionPixelSize(ColorResId.titleWidthSmall) * fscale));
            }

            int idx = 0;
            int tagCount = tagList.size();

            for (final String tag : tagList) {
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final TextView tagView = new ConfigurableTextView(mContext);
                tagView.setText(tag);
                tagView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tagView.setTextColor(WwUtil.getColorFallback(ColorResIdAlt.linkColor));
                tagView.setTextSize(16.0f);
                tagView.setHeight(WwUtil.dpToPxInt(45.0f));
                // Every tag except the last uses the tag item background; the last one uses the
                // theme's last-item background.
                if (idx != tagCount - 1) {
                    tagView.setBackgroundResource(DimenResId.tagItemBackground);
                } else {
                    tagView.setBackgroundResource(WwUtil.getThemeResourceId(getContext(), ColorResIdExtra.lastItemBackground));
                }
                tagListView.addView(tagView, lps);

                // Tapping a tag appends its text as a new row through addTextItem, which also
                // refreshes the list.
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final TextView tv = (TextView) v;
                        if (tv != null) {
                            addTextItem(tv.getText());
                        }
                    }
                });

                // A long press opens a menu with one entry, Copy. Choosing index 0 copies the tag
                // text to the clipboard under the label "phone_number".
                tagView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        final List<String> items = new ArrayList<String>();
                        items.add(WwUtil.getStringRes(StringIds2.copy));
                        DialogHelper2.showMenu(v.getContext(), null, items, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (which == 0) {
                                    WwUtil.copyToClipboard("phone_number",
                                            tagView.getText().toString());
                                }
                            }
                        });
                        // Returning true tells Android the long press was consumed, so no click
                        // follows it.
                        return true;
                    }
                });
                ++idx;
            }
        } else {
            headerLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title at once and fills the names only when the user lookup for superiorInfo.vids
     * returns. When superiorInfo is null, the content view keeps whatever text it already had.
     */
    public final void bindSuperiorsView(View view, final DetailListData item) {
        final TextView headerTextView = (ConfigurableTextView) view.findViewById(ViewIds6.superiorTitle);
        final ConfigurableTextView textView = (ConfigurableTextView) view.findViewById(ViewIds6.superiorContent);
        headerTextView.setText(item.title);
        final Common.SuperoirList list = item.superiorInfo;
        if (list != null) {
            long[] vids = list.vids;
            Logger3.log(4, "ContactDetailListAdapter", "mSuperiors.vids: " + Arrays.toString(vids));
            // The callback trims and reorders the returned users, joins their names, builds
            // clickable spans over that text, and replaces the content only when the result is
            // non-empty.
            UserService.service().getUserByIdWithScene(vids, 4, 0L, new IGetUserByIdCallback() {
                @Override
                public void onResult(int id, User[] selectedUsers) {
                    selectedUsers = sortUsersByDeletedStatus(selectedUsers, item.maxSuperiors);
                    String nameString = buildSuperiorNames(selectedUsers, item.maxSuperiors);
                    SpannableString spannableString = buildSuperiorSpannable(selectedUsers, nameString, item.maxSuperiors);
                    if (spannableString.length() > 0) {
                        textView.setText(spannableString);
                    }
                    // A TextView needs a movement method for its clickable spans to receive taps.
                    // This one is set even when the text was left unchanged.
                    textView.setMovementMethod(DefaultCover.getInstance());
                }
            });
        }

        applyTitleWidth(headerTextView, item);
    }

    /**
     * Returns a new array of length min(maxSuperiors, users.length) with the users that are not
     * deleted first and the deleted ones after, each group in its original order. Only the first
     * length entries are looked at. For example, [A, B(deleted), C] with a limit of 3 gives [A, C,
     * B], and with a limit of 2 gives [A, B]. users must not be null.
     */
    public User[] sortUsersByDeletedStatus(User[] users, int maxSuperiors) {
        int length = Math.min(maxSuperiors, users.length);
        User[] userList = new User[length];
        int i = 0;
        for (int k = 0; k < length; ++k) {
            if (!isUserDeleted2(users[k])) {
                userList[i++] = users[k];
            }
        }
        // The second pass puts the deleted users after the others. Together the two passes fill
        // exactly length slots, because each user is either deleted or not.
        for (int k = 0; k < length; ++k) {
            if (isUserDeleted2(users[k])) {
                userList[i++] = users[k];
            }
        }
        return userList;
    }

    /**
     * Binds the favorite row. The check mark reflects the current profile's stored star state, and
     * starts unchecked when starId is not positive.
     */
    public final void bindStarItem(View view, DetailListData item) {
        boolean isChecked = false;
        if (starId > 0) {
            isChecked = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().isContactStar(starId);
        }

        final CommonItemView itemView = (CommonItemView) view;
        itemView.setTitleColor(WwUtil.getColorFallback(ColorResIdExtra.titleColor));
        itemView.setTitle(item.title);
        itemView.setTitleVisible(!item.titleHidden);

        final Context context = mContext;
        // The click handler calls doCheckNotifyFavoriteInfo first, then flips the stored star
        // state, updates the check mark and posts the data-changed event.
        itemView.setAccessoryChecked(isChecked, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigManager2.service().doCheckNotifyFavoriteInfo(context);

                // The state is read again at tap time, not reused from bind time, so the toggle
                // always follows the stored setting.
                boolean isChecked = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().isContactStar(starId);
                if (isChecked) {
                    Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setContactUnStar(starId);
                }
                else {
                    Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setContactStar(starId);
                }

                // Updates the check mark directly instead of rebinding the list.
                itemView.setChecked(!isChecked);

                // broadcast the data change event
                sendDataChangedEvent();

            }
        });
    }

    /**
     * The main title shows item.content with no line limit. The first department row shows the
     * item's own title at the left, and every later row shows a fixed department label.
     */
    public final void bindDepartmentItem(View view, DetailListData item) {
        final DepartmentListItemView itemView = (DepartmentListItemView) view;

        itemView.setMainTitle(item.content, Integer.MAX_VALUE);
        itemView.setSubTitle(item.subTitle);
        itemView.setLeftText(item.isFirstItem ? item.title : WwUtil.getStringRes(StringIds2.departmentLabel));
        // INVISIBLE rather than GONE keeps the icon's space, so the text stays aligned whether or
        // not the icon is shown.
        itemView.setRightIconVisibility(item.rightIconVisible ? View.VISIBLE : View.INVISIBLE);
        applyTitleWidth(itemView.getLeftText(), item);
    }

    /**
     * Shows the extra-info row only for non-empty text. The content is limited to 3 lines and
     * 280dp width, with 10dp padding above and below.
     */
    public final void bindInfoBlock(CommonItemView view, String text, boolean visible, boolean hasTags) {
        if (StringUtil.isNullOrEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setTitle(WwUtil.getStringRes(StringIds2.extraInfoTitle));
            view.setTitleColor(WwUtil.getThemeColor(getContext(), ColorResIdExtra.titleColor));
            float fscale = FontShiftUtil.getInstance().getScale();
            if (titleAbove2) {
                if (titleAbove3) {
                    view.setTitleWidth((int)(fscale * WwUtil.getDimensionPixelSize(ColorResId.titleWidthLarge)));
                } else {
                    view.setTitleWidth((int)(fscale * WwUtil.getDimensionPixelSize(ColorResId.titleWidthMedium)));
                }
            } else {
                view.setTitleWidth((int)(fscale * WwUtil.getDimensionPixelSize(ColorResId.titleWidthSmall)));
            }
            view.setMinimumHeight(WwUtil.dpToPxInt(45.0f));
            view.setContentInfoSingleLine(false);
            view.getContentInfoTv().setMaxLines(3);
            view.setContentInfo(text);

            view.getContentInfoTv().setMaxWidth(WwUtil.dpToPxInt(280.0f));
            view.getContentInfoTv().setPadding(view.getContentInfoTv().getPaddingLeft(),
                    WwUtil.dpToPxInt(10.0f), view.getContentInfoTv().getPaddingRight(), WwUtil.dpToPxInt(10.0f));
            // When the title row above is hidden (visible is false), this row shows the arrow and
            // top spacing instead.
            if (!visible) {
                view.setArrowVisible(true);
                view.setTopSpacingVisible(true);
            }
            view.setTopDividerType(0);

            // The bottom divider is drawn only when there are no tags and visible is true. With
            // tags, or with visible false, only the top divider is kept.
            if (hasTags) {
                view.setDividerVisible(true, false);
            }
            else if (!visible) {
                view.setDividerVisible(true, false);
            }
            else {
                view.setDividerVisible(true, true);
            }

        }
    }

    /**
     * Shows the tags title row only when item.visible is true; otherwise the row is hidden. Title
     * width, arrow and divider are set only on the visible path.
     */
    public final void bindSimpleItemTitle(final CommonItemView view, DetailListData item) {
        if (item.visible) {
            view.setVisibility(View.VISIBLE);
            view.setTitleColor(WwUtil.getThemeColor(getContext(), ColorResIdExtra.titleColor));
            view.setTitle(item.title);
            view.setTitleVisible(!item.titleHidden);
            view.setMinimumHeight(WwUtil.dpToPxInt(45.0f));
            view.setArrowVisible(item.rightIconVisible);

            // hideDivider only ever turns the bottom line off here. A reused view keeps whatever
            // bottom-line state it had before.
            if (item.hideDivider) {
                view.setBottomLineVisible(false);
            }

            view.setTopSpacingVisible(true);
            view.setTopDividerType(0);

            if ((item.tagList != null && item.tagList.size() > 0)
                    || hasTagOptions
                    || !TextUtils.isEmpty(item.extraInfo)) {
                view.setDividerVisible(true, false);
            }
            else {
                view.setDividerVisible(true, true);
            }


            view.setDividerVisible(true, false);

            view.setArrowVisible(item.arrowShown);
            float fscale = FontShiftUtil.getInstance().getScale();
            // Narrow titles use the shared three-way width scaled by the font scale. A wide title
            // gets four times the large width, not scaled; for example, 90px becomes 360px.
            if (!item.wideTitle) {
                if (titleAbove2) {
                    if (titleAbove3) {
                        view.setTitleWidth((int)(fscale * WwUtil.getDimensionPixelSize(ColorResId.titleWidthLarge)));
                    } else {
                        view.setTitleWidth((int)(fscale * WwUtil.getDimensionPixelSize(ColorResId.titleWidthMedium)));
                    }
                } else {
                    view.setTitleWidth((int)(fscale * WwUtil.getDimensionPixelSize(ColorResId.titleWidthSmall)));
                }
            }
            else {
                view.setTitleWidth(WwUtil.getDimensionPixelSize(ColorResId.titleWidthLarge) * 4);
            }
            // titleGone runs last, so it overrides the title visibility and width set above.
            if (item.titleGone) {
                view.setTitleGone();
            }
            return;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Shows the multi-line row only when item.visible is false, the opposite of
     * bindSimpleItemTitle. For a given item exactly one of the two rows appears.
     */
    public final void bindMultiLineItem(final CommonItemView view, DetailListData item) {
        if (item.visible) {
            view.setVisibility(View.GONE);
            return;
        } else {
            view.setVisibility(View.VISIBLE);
        }

        view.setTitleColor(WwUtil.getThemeColor(getContext(), ColorResIdExtra.titleColor));
        view.setTitle(item.title);
        view.setTitleVisible(!item.titleHidden);

        String signatureContent = item.content;
        // Null content becomes an empty string, so the remark spannable is always built from a
        // non-null string.
        if (signatureContent == null) {
            signatureContent = "";
        }

        int signatureTextColor = WwUtil.getThemeColor(getContext(), ColorResIdExtra.titleColor);

        // The remark icon and its color are combined with the content text into one CharSequence
        // that the content view shows.
        final CharSequence spanable = ContactManager.buildRemarkSpannable(
                signatureContent, item.remarkIcon,
                WwUtil.getColorFallback(ColorResIdAlt.remarkIconColor));

        view.setMinimumHeight(WwUtil.dpToPxInt(45.0f));
        view.setContentInfoSingleLine(false);
        // The content is limited to 6 lines and 220dp width, with 10dp padding above and below.
        view.getContentInfoTv().setMaxLines(6);
        view.setContentInfo(spanable);
        view.getContentInfoTv().setMaxWidth(WwUtil.dpToPxInt(220.0f));
        view.getContentInfoTv().setPadding(view.getContentInfoTv().getPaddingLeft(), WwUtil.dpToPxInt(10.0f), view.getContentInfoTv().getPaddingRight(), WwUtil.dpToPxInt(10.0f));
        view.setArrowVisible(item.rightIconVisible);
        view.setContentTextColor(signatureTextColor);

        if (item.hideDivider) {
            view.setBottomLineVisible(false);
        }

        // With tag options present, the bottom divider is left off. A customer tag row (subType
        // 118) always gets it back.
        if (hasTagOptions) {
            view.setDividerVisible(item.topDividerVisible, false);
        }
        else {
            view.setDividerVisible(item.topDividerVisible, true);
        }

        if (item.subType == 118) {
            view.setDividerVisible(item.topDividerVisible, true);
        }

        view.setArrowVisible(item.arrowShown);
        float fscale = FontShiftUtil.getInstance().getScale();
        if (!item.wideTitle) {
            if (titleAbove2) {
                if (titleAbove3) {
                    view.setTitleWidth((int)(fscale * WwUtil.getDimensionPixelSize(ColorResId.titleWidthLarge)));
                } else {
                    view.setTitleWidth((int)(fscale * WwUtil.getDimensionPixelSize(ColorResId.titleWidthMedium)));
                }
            } else {
                view.setTitleWidth((int)(fscale * WwUtil.getDimensionPixelSize(ColorResId.titleWidthSmall)));
            }
        } else {
            view.setTitleWidth(WwUtil.getDimensionPixelSize(ColorResId.titleWidthLarge) * 4);
        }
        if (item.titleGone) {
            view.setTitleGone();
        }

    }

    /**
     * Binds the common rows of viewType 3 and 6: title, content or placeholder, colors, dividers,
     * an optional right icon, an optional second button, and the line mode chosen by subType.
     */
    public void bindCommonItem(View view, DetailListData item, int position) {
        final CommonItemView itemView = (CommonItemView) view;
        final Resources resources = mContext.getResources();

        itemView.setTitleColor(resources.getColor(ColorResIdAlt.titleColor));
        itemView.setTitle(item.title);
        itemView.setTitleVisible(!item.titleHidden);

        String contentText = item.content;
        // A null content shows the empty-content placeholder string instead, so rows such as a
        // missing work address still display something.
        if (contentText == null) {
            contentText = WwUtil.getStringRes(StringIds2.emptyContent);
        }

        // Highlighted content, which the builders set for phone numbers, emails and links, uses
        // the link color; other content uses the normal content color.
        int textColor = WwUtil.getColorFallback(item.highlighted ? ColorResIdAlt.linkColor : ColorResIdAlt.contentColor);

        // The 30dp right padding keeps the content clear of the arrow area.
        itemView.getContentInfoTv().setPadding(0, 0, WwUtil.dpToPxInt(30.0f), 0);
        itemView.setContentInfo(contentText);

        // maxLineCount is applied only when it is positive, so 0 keeps the view's current limit.
        if (item.maxLineCount > 0) {
            itemView.setContentInfoMaxLine(item.maxLineCount);
        }

        // contentHidden clears the content after it was set, leaving only the title and the hint.
        if (item.contentHidden) {
            itemView.setContentInfo(null);
        }

        itemView.setContentHint(item.hint);
        itemView.setArrowVisible(item.rightIconVisible);
        itemView.setContentTextColor(textColor);

        if (item.hideDivider) {
            itemView.setBottomLineVisible(false);
        }

        itemView.setDividerVisible(item.topDividerVisible, item.lastItem);
        itemView.setArrowVisible(item.arrowShown);

        applyTitleWidth(itemView.getTitleView(), item);

        // Only the row at position 0 gets top spacing.
        itemView.setTopSpacingVisible(position == 0);

        // A positive contentIconRes draws the icon to the right of the content and switches the
        // text to the title color. Otherwise the drawables are cleared, because a reused view
        // could still hold an icon from another row.
        if (item.contentIconRes > 0) {
            itemView.setContentTextColor(mContext.getResources().getColor(ColorResIdAlt.titleColor));
            itemView.getContentInfoTv().setCompoundDrawablesWithIntrinsicBounds(0, 0 , item.contentIconRes, 0);
            itemView.getContentInfoTv().setCompoundDrawablePadding(WwUtil.dpToPxInt(8.0f));
        } else {
            itemView.getContentInfoTv().setCompoundDrawablesWithIntrinsicBounds(0, 0 , 0, 0);
            itemView.getContentInfoTv().setCompoundDrawablePadding(0);
        }

        // The second button appears only when showButtonTwo is set. Otherwise an empty string is
        // passed to setButtonTwo.
        if (item.showButtonTwo) {
            itemView.getRightTextView().setTextSize(11.0f);
            itemView.setButtonTwoBackgroundResource(DimenResId.buttonTwoBackground);
            itemView.setButtonTwoTextColor(mContext.getResources().getColor(ColorResIdAlt.buttonTwoTextColor));
            itemView.setButtonTwo(WwUtil.getStringRes(StringIds2.buttonTwoText));
        } else {
            itemView.setButtonTwo("");
        }

        if (item.hideAccessory) {
            itemView.setAccessoryVisible(false);
        }

        // subType 119 allows up to 6 lines with resource-based vertical padding, 106 allows
        // multiple lines, and every other subType is forced to one line.
        if (item.subType == 119) {
            itemView.setContentInfoSingleLine(false);
            itemView.getContentInfoTv().setMaxLines(6);
            itemView.setMinimumHeight(WwUtil.getDimensionPixelSize(ColorResId.itemMinHeight));
            itemView.getContentInfoTv().setPadding(
                    itemView.getContentInfoTv().getPaddingLeft(),
                    WwUtil.getDimensionPixelSize(ColorResId.contentVerticalPadding),
                    itemView.getContentInfoTv().getPaddingRight(),
                    WwUtil.getDimensionPixelSize(ColorResId.contentVerticalPadding));
        } else if (item.subType == 106) {
            itemView.setContentInfoSingleLine(false);
        } else {
            itemView.setContentInfoSingleLine(true);
        }
    }

    /**
     * Binds a hint row: the title is hidden and the content is shown on the hint background. Null
     * content falls back to the empty-content placeholder.
     */
    public final void bindHintItem(View view, DetailListData item) {
        final CommonItemView itemView = (CommonItemView) view;

        itemView.setTitleVisible(false);

        int textColor = WwUtil.getColorFallback(ColorResIdAlt.contentColor);
        itemView.setContentTextColor(textColor);
        String contentText = item.content;
        if (contentText == null) {
            contentText = WwUtil.getStringRes(StringIds2.emptyContent);
        }
        itemView.setContentInfo(contentText);
        itemView.setBackgroundColor(WwUtil.getColorFallback(ColorResIdAlt.hintBackground));

        // The content view gets new layout params: it wraps its width, fills the height, and has a
        // left margin from resources. Any earlier alignment rules on it are replaced.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(WwUtil.getDimensionPixelSize(ColorResId.hintMarginLeft), 0, 0, 0);
        itemView.getContentInfoTv().setLayoutParams(params);
    }

    /**
     * Receives row taps. The arguments arrive as (position, subType, viewType), while
     * bindClickListener takes viewType before subType.
     */
    public interface ItemActionListener {
        void onItemAction(final int position, final int subType, final int viewType);
    }

    /**
     * Posts "event_data_changed" through the shared singleton helper with the arguments 1, 0, 0
     * and null.
     */
    public final void sendDataChangedEvent() {
        WwUtil.getSingletonHelper().post("event_data_changed", 1, 0, 0, null);
    }

    /**
     * A null argument leaves the current listener in place.
     */
    public void setItemListener(ItemActionListener listener) {
        if(listener != null) {
            itemListener = listener;
        }
    }

    /**
     * Stores null as an empty string, so addNoteItem can test it with TextUtils.isEmpty alone.
     */
    public void setRemark(String remark) {
        this.remark = StringUtil.nullToEmpty(remark);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0L;
    }

    /**
     * Reports 16 view types. Every viewType set on a row must stay below this number; the builders
     * here use values from 0 to 14.
     */
    @Override
    public int getViewTypeCount() {
        return 16;
    }

    /**
     * The view type comes straight from the row model, so it must agree with the cases in newView
     * and bindView.
     */
    @Override
    public int getItemViewType(int position) {
        return ((DetailListData) getItem(position)).viewType;
    }

    /**
     * Asks for a new view when there is no view to reuse, or when the row's own viewType differs
     * from the one requested.
     */
    @Override
    public boolean isNeedsNewView(int position, View convertView, int viewType) {
        return ((DetailListData) getItem(position)).viewType != viewType || convertView == null;
    }

    /**
     * Orders party paths by the multiPartyOrder of their last party, and puts empty or null paths
     * after the others. For example, last orders 3 and 1 give 2, so the first path sorts after the
     * second. When both paths are empty the result is 1.
     */
    public static int compareParty(CliArch.CliPartyPath path1, CliArch.CliPartyPath path2) {
        if (path1.partys == null || path1.partys.length == 0) {
            return 1;
        }
        if (path2.partys == null || path2.partys.length == 0) {
            return -1;
        }
        return path1.partys[path1.partys.length - 1].multiPartyOrder - path2.partys[path2.partys.length - 1].multiPartyOrder;
    }

    /**
     * Adds the work address row when showWorkItem is set, and returns true only when a row was
     * added. For a restricted user outside the corp, the row holds the restricted hint instead of
     * the address.
     */
    public boolean addDepartmentItem(final ItemFlags flags, final UserInfoModel userInfo) {
        final int oldSize = WwUtil.getCollectionSize(items);
        if (flags.showWorkItem) {
            DetailListData collectionListData = null;
            // The restricted row uses subType 121, is highlighted, and has its viewVisibility set
            // to GONE.
            if (!flags.isFriendOrSelf && UserStateUtil.isRestricted(userInfo.user)) {
                collectionListData = new DetailListData(WwUtil.getStringRes(StringIds2.workAddressTitle), WwUtil.getStringRes(StringIds2.restrictedHint), false, false);
                collectionListData.subType = 121;
                collectionListData.viewVisibility = View.GONE;
                collectionListData.highlighted = true;
            } else {
                collectionListData = new DetailListData(WwUtil.getStringRes(StringIds2.workAddressTitle), null, false, false);
                // An empty corp address is stored as null, so bindCommonItem shows the
                // empty-content placeholder.
                collectionListData.content = !StringUtil.isNullOrEmpty(userInfo.user.getUserCorpAddress()) ? userInfo.user.getUserCorpAddress() : null;
                collectionListData.subType = 106;
                collectionListData.highlighted = false;
            }
            collectionListData.viewType = 6;
            // The row is last in its group only when no custom attribute, department or tag
            // section follows it.
            collectionListData.lastItem = !flags.showCustomAttrs
                    && !flags.showDepartments
                    && !flags.showTagArea;
            collectionListData.maxLineCount = 6;
            collectionListData.bottomSpace = false;
            items.add(collectionListData);
        }
        // The result is true only when the list grew during this call; the sizes before and after
        // are compared.
        return WwUtil.getCollectionSize(items) > oldSize;
    }

    /**
     * True when the user has an available, non-blank nickname. Otherwise resolveFlag decides from
     * the display mode and showRealRemark. Returns false for a null model or a null user.
     */
    public static boolean isNickShown(final UserInfoModel userInfo, final int displayMode, boolean showRealRemark) {
        boolean isNickNameShow = false;
        if (userInfo != null && userInfo.user != null) {
            isNickNameShow = userInfo.user.isNickAvailable() && !userInfo.user.isNickNameBlank();
            if (!isNickNameShow) {
                isNickNameShow = resolveFlag(userInfo, ContactDetailAdapter.isExternalContact(userInfo), displayMode, showRealRemark);
            }
        }
        return isNickNameShow;
    }

    /**
     * Returns showRealRemark unchanged unless displayMode is 1 and the user is an external
     * contact. In that case it returns false only when showRealRemark is false and the contact is
     * already added, and true otherwise. For example, mode 1, an external user not yet added, and
     * false in give true.
     */
    public static boolean resolveFlag(final UserInfoModel userInfo, final boolean isExternalContact, final int displayMode, boolean showRealRemark) {
        if (displayMode == 1 && ContactDetailAdapter.isExternalContact(userInfo) && userInfo != null) {
            if(!showRealRemark && UserInfoModel.isContactAdded(userInfo.getRemoteId())) {
                showRealRemark = false;
            }
            else {
                showRealRemark = true;
            }
        }
        return showRealRemark;
    }

    /**
     * True only for a non-null user when external contacts are enabled, the user is not the
     * signed-in account, and the user's corp is not the signed-in corp.
     */
    public static boolean isExternalContact(UserInfoModel userInfo) {
        return (userInfo != null) && (userInfo.user != null)
                && AccountUtil.isExternalContactEnabled()
                && !ConversationManager.service().isSelf(userInfo.user)
                && !CorpManager.service().isSelfCorp(userInfo.user.getInfo().corpid);
    }

    /**
     * Returns false for null; otherwise asks CorpGroupService whether the user is in its chain.
     */
    public final boolean isInCorpGroupByChain(User user) {
        if (user == null) {
            return false;
        }
        return CorpGroupService.getService().IsUserInChain(user, null);
    }

    /**
     * True when a profile exists and the user is in a corp circle or a corp group. Returns false
     * for null or when no profile exists.
     */
    public static boolean isInCorpGroup(User user) {
        if (null != user && MK.service(IAccount.class).isProfileExist()) {
            boolean inCircle = CorpService.getService().IsExistInCircle(user);
            boolean inGroup = CorpGroupService.getService().IsExistInGroup(user);
            boolean isFriend = inCircle || inGroup;
            return isFriend;
        }

        return false;
    }

    /**
     * For an external contact outside any corp group, returns attribute 2; otherwise returns the
     * job for corpFriendGroupId. Returns "" when the model or its user is null.
     */
    public static String getShowName(boolean isLarge,long corpFriendGroupId, UserInfoModel userInfo) {
        String showName;
        if (userInfo != null && userInfo.user != null) {
            if (isExternalContact(userInfo) && !isInCorpGroup(userInfo.user)) {
                showName = userInfo.getAttribute2();
            } else {
                showName = userInfo.getJob(corpFriendGroupId);
            }
        } else {
            showName = "";
        }
        return showName;
    }

    /**
     * Returns the real name only for an external contact outside corp groups. When a nickname is
     * shown, the name is passed through maskAllButLast; in every other case the result is "".
     */
    public static String getRealNameShow(boolean isLarge, final UserInfoModel userInfo, final int displayMode, boolean showRealRemark) {
        String real = "";
        if (userInfo != null && userInfo.user != null && isExternalContact(userInfo) && !isInCorpGroup(userInfo.user)) {
            if (isNickShown(userInfo, displayMode, showRealRemark)) {
                real = WwUtil.maskAllButLast(userInfo.user.getRealName());
            } else {
                real = userInfo.user.getRealName();
            }
        }
        return  real;
    }

    /**
     * True when the user has a non-empty real remark, has a nickname, and the remark differs from
     * the English name.
     */
    public static boolean hasDistinctEnglishName(UserInfoModel userInfo) {
        boolean shouldShowEnglishName = false;
        if (userInfo != null && userInfo.user != null && UserInfoModel.getRealRemark(userInfo.user).length() != 0 && userInfo.user.isNickAvailable()) {
            if (!UserInfoModel.getRealRemark(userInfo.user).equals(userInfo.user.getEnglishName())) {
                shouldShowEnglishName = true;
            }
        }
        return shouldShowEnglishName;
    }

    /**
     * Builds the "added by" text with the source contact's display name. Source type 2 selects the
     * super-admin or admin wording, depending on whether the source is the current enterprise's
     * super admin. Any null input gives "".
     */
    public static String getAddFriendSourceText(final User srcContact, UserInfoModel userInfo) {

        String result = "";
        if (srcContact != null
                && userInfo != null
                && userInfo.user != null
                ) {
            final String contactName = srcContact.getDisplayName(false);
            final User friend = userInfo.user;
            final int sourceType = friend.getAddFriendSourceType();

            int resId = -1;
            if (sourceType == 2) {
                resId = CorpManager.service().isCurrentEnterpriseSuperAdmin(srcContact.getSaasVid()) ? StringIds2.addFriendSourceSuperAdmin : StringIds2.addFriendSourceAdmin;
            } else {
                resId = StringIds2.addFriendSourceDefault;
            }

            result = WwUtil.formatStringRes(resId, contactName);
        }

        return  StringUtil.nullToEmpty(result);
    }

    /**
     * Formats the model's display text, or an empty string when the model is null.
     */
    public static String getFormattedDisplayName(UserInfoModel userInfo) {
        return DisplayTextUtil.format(userInfo != null ? userInfo.getDisplayText("", false, false) : "");
    }

    /**
     * For an external contact outside corp groups, a user with a weixin xid and a real remark gets
     * the prefixed Chinese name; otherwise the English name is used when hasDistinctEnglishName
     * allows it. Every other case gives "".
     */
    public static String getEnglishNameText(UserInfoModel userInfo) {
        String text = null;
        if (userInfo != null && userInfo.user != null) {
            if (isExternalContact(userInfo) && !isInCorpGroup(userInfo.user)) {
                if (userInfo.user.isWeixinXidUser() && UserInfoModel.getRealRemark(userInfo.user).length() != 0) {
                    text = WwUtil.getStringRes(StringIds2.chineseNamePrefix) + userInfo.user.getZhName();
                } else if (hasDistinctEnglishName(userInfo)) {
                    text = userInfo.user.getEnglishName();
                }
            }
        } else {
            text = "";
        }
        return StringUtil.nullToEmpty(text);
    }

    /**
     * Dispatches on the row's own viewType, not on dataType. Types 1 and 8, and any type not
     * listed, are left as created; 3 and 6 share bindCommonItem.
     */
    @Override
    public void bindView(View view, int position, int dataType) {
        DetailListData item = (DetailListData) getItem(position);

        switch (item.viewType) {
            case 0:
                bindEmptyHeader(view);
                break;
            case 2:
                bindDepartmentItem(view, item);
                break;
            case 3:
                bindCommonItem(view, item, position);
                break;
            case 4:
                bindStarItem(view, item);
                break;
            case 5:
                bindHintItem(view, item);
                break;
            case 6:
                bindCommonItem(view, item, position);
                break;
            case 9:
                bindTagsView(view, item, position);
                break;
            case 10:
                bindTagView(view, item, position);
                break;
            case 12:
                onTypeBind(view, item);
                break;
            case 13:
                onExtraBind(view, item);
                break;
            case 14:
                bindSuperiorsView(view, item);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the view for the row's viewType. Type 4 and any type not listed get a common item
     * view.
     */
    @Override
    public View newView(int position, ViewGroup viewGroup, int viewType) {
        final DetailListData item = (DetailListData) getItem(position);
        switch (item.viewType) {
            case 0:
                return createHeaderView();
            case 1:
                return createFooterView();
            case 2:
                return createDepartmentItemView();
            case 3:
                return createCommonItemView();
            case 5:
                return createEmptyView();
            case 6:
                return createFlatItemView();
            case 8:
                return createSmallSpacerView();
            case 9:
                return createDividerView();
            case 10:
                return createBlankItemView();
            case 12:
                return createSpacerView();
            case 13:
                return createSectionView();
            case 14:
                return createClickableView();
            default:
                return createCommonItemView();
        }
    }

    /**
     * Hook called at the end of buildItems with the full list. It does nothing here.
     */
    public void onDataBuilt(List<DetailListData> items) {
    }

    @Override
    public void notifyDataSetChanged() {
        // The title widths are recomputed before the list redraws, so every row is bound with the
        // final titleAbove2 and titleAbove3 values.
        updateTitleWidths();
        super.notifyDataSetChanged();
    }

    /**
     * Sets the width of one title view. Narrow titles get the small, medium or large width times
     * the font scale, as chosen by titleAbove2 and titleAbove3; wide titles get four times the
     * large width. A null view or a null item is ignored.
     */
    public final void applyTitleWidth(TextView tv, DetailListData item) {
        if (item == null || tv == null) {
            return;
        }

        float fscale = FontShiftUtil.getInstance().getScale();

        int tvWidth;
        if (!item.wideTitle) {
            int baseWidth;
            if (titleAbove2) {
                if (titleAbove3) {
                    baseWidth = WwUtil.getDimensionPixelSize(ColorResId.titleWidthLarge);
                } else {
                    baseWidth = WwUtil.getDimensionPixelSize(ColorResId.titleWidthMedium);
                }
            } else {
                baseWidth = WwUtil.getDimensionPixelSize(ColorResId.titleWidthSmall);
            }
            tvWidth = (int)(baseWidth * fscale);
        }
        else {
            tvWidth = WwUtil.getDimensionPixelSize(ColorResId.titleWidthLarge) * 4;
        }

        Logger3.debug("ContactDetailListAdapter", "configTitleWidth", "detailListData.mIsWideTitle", item.wideTitle, "mCustomTitleAbove2", titleAbove2, "mCustomTitleAbove3", titleAbove3, "width", tvWidth, "rate", fscale);

        tv.setWidth(tvWidth);
    }

    /**
     * Appends a blank separator when any of the mobile, department, email or description sections
     * is on. Email counts only when an email exists; description counts only when bizMail is
     * non-empty.
     */
    public void addSeparatorIfNeeded(final ItemFlags flags, final UserInfoModel userInfo) {

        if (flags.showMobile
                || flags.showDepartments
                || (flags.showEmail && !StringUtil.isNullOrEmpty(userInfo.email))
                || (flags.showDescription && !StringUtil.isNullOrEmpty(userInfo.bizMail))) {
            addBlankItem();
        }
    }

    /**
     * A separator is a row with no title and no content, of viewType 8, which newView draws as a
     * 16dp spacer.
     */
    public final void addBlankItem() {
        final DetailListData seperatorItemData = new DetailListData(null, null, false, false);
        seperatorItemData.viewType = 8;
        items.add(seperatorItemData);
    }

    public void addSuperiorItem(final ItemFlags flags, final UserInfoModel userInfo) {
        // The superiors row is never added when the adapter's context is an
        // ExternalContactDetailActivity.
        boolean isExternalDetail = getContext() instanceof ExternalContactDetailActivity;
        if (flags.showSuperiors && userInfo != null && !isExternalDetail) {
            final String title = WwUtil.getStringRes(StringIds2.superiorTitle);
            // Both title flags are raised, so every narrow title in the list uses the large width.
            titleAbove2 = true;
            titleAbove3 = true;
            final DetailListData superiorItemData = new DetailListData(title, null, false, true);
            superiorItemData.subType = 127;
            superiorItemData.viewType = 14;
            // The system config limit is used when it is positive; otherwise the limit is 5. For
            // example, a config of 3 gives 3, and 0 gives 5.
            if ((superiorItemData.maxSuperiors = ConfigManager2.service().getSystemConfig().superiorQuantityLimt) <= 0) {
                superiorItemData.maxSuperiors = 5;
            }
            // selfSuperior records whether the card belongs to the signed-in account.
            superiorItemData.selfSuperior = AccountManager3.service().getVid() == userInfo.userId;
            superiorItemData.superiorInfo = userInfo.getSuperiorList();
            items.add(superiorItemData);
        }

    }

    /**
     * Replaces the characters from position length-8 through length-4 with '*', which is five
     * characters. For example, "12345678901" becomes "123*****901" and "12345678" becomes
     * "*****678". Empty, null and strings shorter than 8 are returned unchanged.
     */
    public final String maskPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }
        if (phoneNumber.length() < 8) {
            return phoneNumber;
        }
        StringBuilder stringBuilder = new StringBuilder(phoneNumber);
        for (int i = phoneNumber.length() - 4; i >= phoneNumber.length() - 8; i--) {
            stringBuilder.setCharAt(i, '*');
        }
        return stringBuilder.toString();
    }

    /**
     * A snapshot, built once per rebuild, of which sections to show. buildItemFlags fills it, and
     * each add method reads it, also using the flags of later sections to decide lastItem on
     * earlier rows.
     */
    public static class ItemFlags extends BaseItemState {
        public boolean showPhoneDivider = false;
        public boolean showMobile = false;
        public boolean showAddress = false;
        public boolean showEmail = false;
        public boolean showDescription = false;
        public boolean showWorkItem = false;
        public boolean showCustomAttrs = false;
        public boolean showDepartments = false;
        /**
         * buildItemFlags sets this to true only for a user outside the signed-in corp. Many
         * section rules treat such users differently from colleagues.
         */
        public boolean isFriendOrSelf = false;
        public boolean isContactAdded = false;
        public boolean showPosition = false;
        public boolean isWorkMate = false;
        public boolean showOutFriend = false;
        public boolean showExtra = false;
        public boolean isInCircle = false;
        public boolean showExtraFlag = false;
        public boolean showSuperiorOrRemark = false;
        public boolean showTagArea = false;
        public boolean hasTagView = false;
        public boolean showTagAdd = false;
    }

    /**
     * Hook run right after the flags are built and before any row is added. It does nothing here.
     */
    public void onPrepareItems(final ItemFlags flags, final UserInfoModel userInfo) {
    }

    /**
     * Second hook, run after onPrepareItems and before the first row is added. It does nothing
     * here.
     */
    public void onBeforeItems(final ItemFlags flags, final UserInfoModel userInfo) {
    }

    /**
     * Derives every section flag from the user model, the signed-in profile and the adapter's
     * search and display settings. It also sets hasTagOptions on the adapter as a side effect. A
     * null model gives all-false flags.
     */
    public ItemFlags buildItemFlags(final UserInfoModel userInfo, final int mode, boolean isSearchResult) {
        final ItemFlags flags = new ItemFlags();
        if (userInfo == null) {
            return flags;
        }

        boolean isInCorpGroup;
        if (AccountUtil.isNormalMode()) {
            // isFriendOrSelf starts true and is cleared when the user's corp is the signed-in
            // corp. Only users of other corps then have their added state and workmate state
            // looked up.
            if (Application.getInstance().GetProfileManager().GetCurrentProfile() != null && (userInfo.user != null)) {
                flags.isFriendOrSelf = true;
                if (userInfo.user.getInfo() != null && CorpManager.service().isSelfCorp(userInfo.user.getInfo().corpid)) {
                    flags.isFriendOrSelf = false;
                }

                if (flags.isFriendOrSelf) {
                    flags.isContactAdded = ContactService.getService().IsContactAdded(userInfo.user.getRemoteId());
                    flags.isWorkMate = WorkMateChecker.service().isWorkMate(userInfo.user);
                }

                // Superiors, remarks and self attributes are shown only for an added user from
                // another corp.
                flags.showSuperiorOrRemark = flags.isFriendOrSelf && flags.isContactAdded;
            } else if (userInfo.user == null) {
                Logger3.warn("ContactDetailListAdapter", "updateData userInfo.mUser == null");
            }
            isInCorpGroup = CorpGroupService.getService().IsExistInGroup(userInfo.user);
        } else {
            // Outside normal mode the user is never treated as being in a corp group.
            isInCorpGroup = false;
        }

        userInfo.getAttribute();

        final UserAbstract templateData = ConversationManager.service().getTemp(userInfo.user);
        // The template flags hide mobile, email and description for colleagues. Users from other
        // corps are checked against the external mobile flag and the user's own attributes
        // instead.
        final boolean hidden = templateData.isMobileHidden();
        final boolean dattrHidden = templateData.isEmailHidden();
        final boolean noDescription = templateData.isDescriptionHidden();
        final boolean noDepartment = userInfo.user != null && userInfo.user.isDeptHiden();

        // The first pass allows the mobile for a user from another corp whose template does not
        // hide it externally, or for an added user or a workmate whose mobile is not hidden.
        flags.showMobile = (
                    !flags.isFriendOrSelf && !templateData.isMobileHiddenForExternal()
                || (flags.isFriendOrSelf && flags.isContactAdded && !hidden)
                || (WorkMateChecker.service().isWorkMate(userInfo.user) && !hidden)
        );

        // For a search-added user from another corp, the mobile is kept only when the first pass
        // allowed it and the user lacks attribute 65536.
        if (this.fromSearchAdd && !flags.isInCircle && !flags.isFriendOrSelf) {
            boolean shouldhideMobile = false;
            if (userInfo.user != null && !userInfo.user.hasAttr(65536)) {
                shouldhideMobile = true;
            }
            flags.showMobile = (flags.showMobile && shouldhideMobile);
        }
        else if (isSearchResult && SourceKeyUtil.isKnownSourceKey(this.sourceKey)) {
            flags.showMobile = !TextUtils.isEmpty(userInfo.mobile);
        }
        else {
            // Otherwise a corp group member is also allowed, but the number must be non-empty and
            // info item 4194304 must not be hidden for the user.
            flags.showMobile = (flags.showMobile || isInCorpGroup) && (userInfo.user != null && !userInfo.user.isInfoItemHide(4194304) && userInfo.mobile != null && !userInfo.mobile.equals(""));
        }
        // The phone row is considered only for users from other corps. It needs a non-empty phone,
        // a template that does not hide the phone, and info item 4194304 not hidden.
        flags.showAddress = (!flags.isFriendOrSelf || isInCorpGroup) && (!flags.isFriendOrSelf && !templateData.isPhoneHidden() && (userInfo.user != null && !userInfo.user.isInfoItemHide(4194304)) && !StringUtil.isNullOrEmpty(userInfo.phone));
        // Email follows the same three cases as the mobile, plus corp group membership. The next
        // step also requires a non-empty email and info item 4194304 not hidden.
        flags.showEmail = (
                        (!flags.isFriendOrSelf && !userInfo.user.hasExtraAttr2(8))
                            || (flags.isFriendOrSelf && flags.isContactAdded && !dattrHidden)
                            || (WorkMateChecker.service().isWorkMate(userInfo.user) && !dattrHidden)
                        )
                            || isInCorpGroup;
        flags.showEmail = flags.showEmail && (userInfo.user != null && !userInfo.user.isInfoItemHide(4194304)) && !StringUtil.isNullOrEmpty(userInfo.email);

        // Description, whose content is bizMail, uses the same cases, with extra attribute
        // 268435456 checked for users from other corps.
        flags.showDescription = (!flags.isFriendOrSelf && userInfo.bizMail != null && !userInfo.user.hasExtraAttr2(268435456))
                || (flags.isFriendOrSelf && flags.isContactAdded && !noDescription)
                || (WorkMateChecker.service().isWorkMate(userInfo.user) && !noDescription)
                || (isInCorpGroup);
        // Custom attributes need the attribute list to be present, and a user from another corp or
        // a corp group member.
        flags.showCustomAttrs = (!flags.isFriendOrSelf || isInCorpGroup) && (userInfo.customAttrInfo != null) && (userInfo.customAttrInfo.attrs != null);

        // With the second unit mode on, departments are always shown, subject only to the
        // department-hidden check below.
        if (WwUtil.appService.isUnitModeEnabled2()) {
            flags.showDepartments = true;
        } else {
            final boolean hiddenInArch = DepartmentService.getDepartmentService().IsUserHiddenInArch(userInfo.user);
            if (WwUtil.appService.isUnitModeEnabled() && hiddenInArch) {
                flags.showDepartments = !flags.isFriendOrSelf && userInfo.getDepartmentsFlag();
            } else {
                flags.showDepartments = (!flags.isFriendOrSelf && userInfo.departNameInfos !=null && userInfo.departNameInfos.size() > 0) || isInCorpGroup;
            }
        }

        // A user whose departments are hidden never gets department rows, whatever the rules above
        // decided.
        flags.showDepartments = !noDepartment && flags.showDepartments;

        // Superiors are shown for a user from another corp with at least one superior id and
        // without extra attribute 134217728.
        flags.showSuperiors = !flags.isFriendOrSelf && userInfo.getSuperiorList() != null && userInfo.getSuperiorList().vids.length > 0 && !userInfo.user.hasExtraAttr2(134217728);
        Logger3.log(4, "ContactDetailListAdapter", "checkIsShowOptions " + flags.showSuperiors + ", " + flags.isFriendOrSelf + (userInfo.getSuperiorList() != null ? Arrays.toString(userInfo.getSuperiorList().vids) : "") + ", " + userInfo.user.hasExtraAttr2(134217728));
        final int currentMode = this.displayMode;
        // Outside display modes 1, 2 and 3, workmates always show the position and others show it
        // unless this is a search result. In those modes, a user not yet added shows it only for
        // recommend source 3.
        if (currentMode != 2 && currentMode != 3 && currentMode != 1) {
            if (flags.isWorkMate) {
                flags.showPosition = true;
            } else {
                flags.showPosition = !isSearchResult;
            }
        } else if (userInfo.getAttribute() != 100 && (userInfo.user == null || !ContactService.getService().IsContactAdded(userInfo.user.getRemoteId()))) {
            if (userInfo.getRecommendContactSource() == 3) {
                flags.showPosition = !isSearchResult;
            } else if (userInfo.getRecommendContactSource() == 3) {
                flags.showPosition = !isSearchResult;
            } else {
                flags.showPosition = false;
            }
        } else {
            flags.showPosition = !isSearchResult;
        }
        // The tag view and the add-tag row are alternatives for users from other corps outside
        // corp groups. Which one applies depends on whether the user already has label ids.
        flags.hasTagView = flags.isFriendOrSelf && hasAnyTagLabels(userInfo) && !isInCorpGroup;
        flags.showTagAdd = flags.isFriendOrSelf && isShowTagAddView(userInfo) && !isInCorpGroup;
        hasTagOptions = flags.hasTagView || flags.showTagAdd;

        return flags;
    }

    /**
     * 是否有设置自定义标签
     * @param userInfo UserInfo
     * @return true: 有自定义标签  false：无自定义标签
     */
    public boolean hasAnyTagLabels(final UserInfoModel userInfo){
        boolean hasTagLabels = false;
        // Any exception while walking the nested info, extras and label fields, such as a missing
        // extras object, leaves the result false.
        try {
            WwLog.devLog("ContactDetailListAdapter", "isShowTagView");
            WwLog.logDebug("ContactDetailListAdapter","User label size: ", userInfo.user.getInfo().extras.labelIds.length);

            if (userInfo.user.getInfo().extras.labelIds.length > 0){
                hasTagLabels = true;
            }

        } catch (Throwable e) {
        }
        return hasTagLabels;
    }

    /**
     * 是否展示添加标签入口
     * @param userInfo UserInfo
     * @return false: 不展示 true:展示
     */
    public final boolean isShowTagAddView(final UserInfoModel userInfo) {
        boolean isShowTagToAddView = true;
        try {
            WwLog.devLog("ContactDetailListAdapter", "isShowTagAddView");
            // Stays true when the label array is empty or cannot be read; it is false only when at
            // least one label id exists.
            if (userInfo.user.getInfo().extras.labelIds.length != 0) {
                isShowTagToAddView = false;
            }

        } catch (Throwable e) {
            isShowTagToAddView = true;
        }
        Logger3.debug("ContactDetailListAdapter", "show tag add view: ", isShowTagToAddView);
        return isShowTagToAddView;
    }

    /**
     * Null counts as not deleted. Otherwise the deletion check uses the user id from a model built
     * from the user.
     */
    public final boolean isUserDeleted2(final User contact) {
        if (contact == null) {
            return false;
        }
        final UserInfoModel userInfo = UserInfoModel.createFromUser(contact);
        return ConversationManager.service().isUserDeleted(userInfo.userId);
    }

    /**
     * Joins the first min(length, visibleCount) names with " | ", adding the deleted suffix after
     * deleted users. For example, Ann and a deleted Bob give "Ann | Bob" followed by the suffix
     * text.
     */
    public String buildSuperiorNames(User[] sortedList, final int visibleCount) {
        StringBuilder builder = new StringBuilder();

        int lineWidth = 0;
        final int shown = Math.min(sortedList.length, visibleCount);

        for (int i = 0; i < shown; i++) {
            StringBuilder entryBuilder = new StringBuilder();
            entryBuilder.append(sortedList[i].getName());
            if (isUserDeleted2(sortedList[i])) {
                entryBuilder.append(WwUtil.getStringRes(StringIds2.deletedSuffix));
            }
            if (i < (shown - 1)) {
                entryBuilder.append(" | ");
            }

            // The running width, as measured by InputTextLengthFilter, is reset to 0 once it
            // passes 32. Both branches append the entry unchanged.
            int entryWidth = InputTextLengthFilter.getTextLength(entryBuilder.toString());
            lineWidth += entryWidth;
            if (lineWidth > 32) {
                builder.append(entryBuilder);
                lineWidth = 0;
            } else {
                builder.append(entryBuilder);
            }
        }

        return builder.toString();
    }

    /**
     * Adds spans over the joined names: a gray color on each separator bar, and a clickable span
     * on each name. Deleted users show a toast; the others open that user's contact detail.
     * content must come from buildSuperiorNames with the same list and count.
     */
    public SpannableString buildSuperiorSpannable(final User[] list, final String content, final int visibleCount) {
        SpannableString sp = new SpannableString(content);

        final int shown = Math.min(visibleCount, list.length);
        int startIndex = 0;
        for (int i = 0; i < shown; i++) {
            final User item = list[i];
            final StringBuilder builder = new StringBuilder(list[i].getName());
            final boolean deleted = isUserDeleted2(list[i]);

            if (deleted) {
                builder.append(WwUtil.getStringRes(StringIds2.deletedSuffix));
            }
            final String text = builder.toString();

            // The search starts after the previous name, so repeated names map to successive
            // occurrences instead of all matching the first one.
            final int index = content.indexOf(text, startIndex);
            if (i < (shown - 1)) {
                // Only the bar of " | " is colored. For "Ann | Bob", index 0 and name length 3
                // give a start of 4 and, after the separator is appended, an end of 5, covering
                // "|".
                final int untrustStart = index + builder.length() + 1;
                builder.append(" | ");
                final int untrustEnd = index + builder.length() - 1;

                sp.setSpan(
                        new ForegroundColorSpan(WwUtil.getColorFallback(ColorResIdAlt.separatorColor)),
                        untrustStart, untrustEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            // A name followed by a separator ends 3 characters before the builder's end, so the
            // link covers the name and any deleted suffix but not " | ". In the example, "Ann"
            // gets [0, 3) and "Bob" gets [6, 9).
            final int end = (i < (shown - 1)) ? (index + builder.length() - 3) : (index + builder.length());

            if (deleted) {
                sp = WwLinkify.setClickableSpan(sp, index, end,
                        WwUtil.getColorFallback(ColorResIdAlt.deletedLinkColor),
                        LinkStyle.NORMAL,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ToastUtil.show(WwUtil.getStringRes(StringIds2.deletedUserToast));
                            }
                        });

            } else {
                sp = WwLinkify.setClickableSpan(
                        sp,
                        index, end,
                        WwUtil.getColorFallback(ColorResIdAlt.linkColor),
                        LinkStyle.NORMAL,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Logger3.info("ContactDetailListAdapter", "on superior clicked");

                                ContactNavigator.service().startByFriendType_ContactDetailActivity(mContext, item, 102, -1, false, null);
                            }
                        });
            }

            // The next search starts where this name's span ended.
            startIndex = end;

        }
        return sp;
    }

    /**
     * True when either corp tags or personal tags are available.
     */
    public static boolean hasAnyCustomTag() {
        return AbilityManager.service().hasCorpTag() || AbilityManager.service().hasPersonTag();
    }

    /**
     * Adds the customer tag section, but only for customer service staff. An add-tag row is
     * appended at once; an existing tag list is loaded asynchronously and appended when it
     * arrives.
     */
    public void addCustomerTagItems(final ItemFlags flags, final UserInfoModel userInfo) {
        if(!CustomerServiceToolService.getService().isCustomerServiceStaff()) {
            return;
        }

        if (flags.showTagAdd){
            final String title = WwUtil.getStringRes(StringIds2.customerTagTitle);
            final DetailListData detailListData = new DetailListData(title, null, false, true);
            detailListData.wideTitle = true;
            detailListData.contentHidden = true;
            detailListData.arrowShown = true;
            detailListData.viewType = 9;
            detailListData.subType = 118;
            detailListData.hideDivider = false;
            items.add(detailListData);
            // A separator follows the add-tag row when the mobile, department, email or
            // description section is on.
            addSeparatorIfNeeded(flags, userInfo);

            titleAbove3 = true;
            titleAbove2 = true;
        } else if (flags.hasTagView){
            final String title = WwUtil.getStringRes(StringIds2.customerTagTitle);
            final DetailListData detailListData = new DetailListData(title, null, false, true);

            detailListData.wideTitle = true;
            detailListData.contentHidden = true;
            detailListData.arrowShown = true;
            detailListData.viewType = 10;
            detailListData.subType = 118;
            detailListData.hideDivider = false;

            titleAbove3 = true;
            titleAbove2 = true;

            // Label ids are read from the user's extras. Any exception is logged and leaves the
            // list empty, and the lookup still runs.
            Collection labels = new ArrayList<>();
            try {
                labels.addAll(Arrays.asList(userInfo.user.getInfo().extras.labelIds));
                WwLog.devLog("ContactDetailListAdapter", "configCustomerTagItemData labels size", labels.size());
            } catch (Throwable t) {
                WwLog.logWarnDev("ContactDetailListAdapter", "configCustomerTagItemData t", t);
            }
            final ArrayList list = new ArrayList<>(labels);
            // The loaded row is appended when the callback runs, at the end of items, after
            // whatever rows buildItems had added by then.
            AbilityManager.service().getUserTagFullInfoByIdsAndScene(
                    1, list, new ServiceTagListCallback() {
                        @Override
                        public void onResult(final ArrayList<CustomerTagItem> customerTagItems) {
                            if(customerTagItems !=null && customerTagItems.size()>0){
                                detailListData.customerTags = new ArrayList<>();
                                detailListData.operableTags = new ArrayList<>();
                                for (final CustomerTagItem customerTagItem : customerTagItems) {
                                    detailListData.customerTags.add(customerTagItem);
                                    // Every returned tag goes into customerTags; tags of label
                                    // types 1 and 3 also go into operableTags.
                                    if(customerTagItem.mLabelType == 1
                                            ||customerTagItem.mLabelType == 3) {
                                        detailListData.operableTags.add(customerTagItem);
                                    }
                                }
                                // Loaded tags switch the row to a narrow title and lower both
                                // title flags, so the next updateTitleWidths pass sets them again
                                // from the current titles.
                                detailListData.wideTitle = false;
                                titleAbove2 = false;
                                titleAbove3 = false;
                                items.add(detailListData);
                                addSeparatorIfNeeded(flags, userInfo);
                            } else {
                                // With no tags returned, the flags are switched to the add-tag
                                // case and the method is called again. That call only appends the
                                // add-tag row, so the recursion stops after one level.
                                flags.showTagAdd = true;
                                flags.hasTagView = false;
                                addCustomerTagItems(flags, userInfo);
                            }
                            notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Applies only at font levels above 5. It finds the longest title among rows that are not
     * remarks: more than 1 character raises titleAbove2, and more than 2 raises titleAbove3. It
     * never lowers either flag.
     */
    public final void updateTitleWidths() {
        if (FontShiftUtil.getInstance().getLevel() <= 5) {
            return;
        }

        int maxTitleLen = 0;
        for (int i = 0; i < items.size(); ++i) {

            DetailListData item = items.get(i);

            final String title = item.title;
            final int subType = item.subType;

            // remark items are not counted for the title width
            final boolean isRemarkItem = subType == 119 || subType == 107;

            if (!StringUtil.isNullOrEmpty(title) && !isRemarkItem) {
                maxTitleLen = Math.max(maxTitleLen, title.length());
            }
        }

        // For example, a longest title of 3 characters raises both flags, and one of 2 raises only
        // titleAbove2.
        if (maxTitleLen > 1) {
            titleAbove2 = true;
        }
        if (maxTitleLen > 2) {
            titleAbove3 = true;
        }
    }

    /**
     * Adds an external position row. Users marked as out friends in a circle or group corp get
     * their department job, when info item 2097152 is not hidden; chain members get attribute 2.
     * Returns true only when a row was added.
     */
    public boolean addOutFriendItem(final ItemFlags flags, final UserInfoModel userInfo) {
        final int oldSize = WwUtil.getCollectionSize(items);

        if (userInfo!=null && userInfo.user!=null) {
            if (userInfo.user.isOutFriend() && (userInfo.user.isCircleCorpFriend() || userInfo.user.isGroupCorpFriend())) {
                final boolean visible = !userInfo.user.isInfoItemHide(2097152);
                if (visible) {
                    // A department id of -1 is passed to getJobForDept. An empty result adds no
                    // row.
                    String hint = userInfo.getJobForDept(-1L, false);
                    if (!StringUtil.isNullOrEmpty(hint)) {
                        final DetailListData detailListData = new DetailListData(
                                WwUtil.getStringRes(StringIds2.externalPositionTitle),
                                hint, false, false);
                        detailListData.viewType = 6;
                        detailListData.subType = 106;
                        detailListData.highlighted = false;
                        items.add(detailListData);
                    }
                }
            } else if (isInCorpGroupByChain(userInfo.user)) {
                final String hint = userInfo.getAttribute2();
                if (!StringUtil.isNullOrEmpty(hint)) {
                    final DetailListData detailListData = new DetailListData(
                            WwUtil.getStringRes(StringIds2.externalPositionTitle),
                            hint, false, false);
                    detailListData.viewType = 6;
                    detailListData.subType = 106;
                    detailListData.highlighted = false;
                    items.add(detailListData);
                }
            }
        }

        return WwUtil.getCollectionSize(items) > oldSize;
    }

    /**
     * Read by addDepartmentChainItemsFlat; replaces the whole array.
     */
    public void setDepartmentChains(final Department[][] departmentChains) {
        this.departmentChains = departmentChains;
    }

    /**
     * Read together with corpOnly in addPartyItems.
     */
    public void setShowInnerOnly(final boolean flag) {
        innerOnly = flag;
    }

    public void setShowCorpOnly(final boolean flag) {
        corpOnly = flag;
    }

    /**
     * In flat mode the department builders show only the first department, followed by a viewType
     * 0 separator row.
     */
    public void setFlatMode(final boolean flag) {
        flatMode = flag;
    }

    public boolean isTitleAbove2() {
        return titleAbove2;
    }

    public boolean isTitleAbove3() {
        return titleAbove3;
    }

    /**
     * Adds one row per department name for the old style, each with its full path as the subtitle.
     */
    public void addDepartmentItems(final ItemFlags resultFlag, final UserInfoModel userInfo) {
        if (!resultFlag.showDepartments) {
            return;
        }

        int departmentCount = 0;
        if (userInfo.departNameInfos == null) {
            departmentCount = 0;
        } else {
            departmentCount = userInfo.departNameInfos.size();
        }
        Logger3.debug("ContactDetailListAdapter", "updateData", userInfo.departNameInfos);

        boolean showSubItem = false;
        for (int i = 0; i < departmentCount; i++) {
            // In flat mode the second department is never added: a separator row with subType 259
            // is appended instead and the method returns.
            if (flatMode && i > 0) {
                final DetailListData seperatorItemData = new DetailListData(null, null, true, false);
                seperatorItemData.viewType = 0;
                seperatorItemData.subType = 259;
                items.add(seperatorItemData);
                return;
            }

            final UserInfoModel.DepartNameInfo departNameInfo
                    = userInfo.departNameInfos.get(i);

            final String title = WwUtil.getStringRes(StringIds2.departmentTitle);
            // The first row is built with false and every later row with true.
            final DetailListData seperatorItemData = new DetailListData(title, departNameInfo.getName(), showSubItem, true);
            seperatorItemData.subTitle = departNameInfo.getFullName();
            // Every row except the last hides its bottom line, but only when there is more than
            // one department.
            seperatorItemData.hideDivider = departmentCount > 1 && (departmentCount - 1 != i);
            seperatorItemData.department = userInfo.departNameInfos.get(i).getDepartment();
            seperatorItemData.subType = 101;
            seperatorItemData.viewType = 2;
            seperatorItemData.isFirstItem = i == 0;

            items.add(seperatorItemData);

            // Here the thresholds are more than 2 and more than 3 characters, while
            // updateTitleWidths uses more than 1 and more than 2.
            if (seperatorItemData.title.length() > 2) {
                titleAbove2 = true;
            }
            if (seperatorItemData.title.length() > 3) {
                titleAbove3 = true;
            }

            Logger3.debug("ContactDetailListAdapter",
                    "jdoe configDepartmentItemData depNameInfo=" + departNameInfo.toString(),
                    "datalistData=" + seperatorItemData.toString());

            showSubItem = true;
        }
    }

    /**
     * Without unit mode, the department chain rows are always used. With unit mode, party paths
     * are used when both corpOnly and innerOnly are set or the user is hidden in the architecture.
     */
    public final void addPartyItems(final ItemFlags resultFlag, final UserInfoModel userInfo) {

        if (!WwUtil.appService.isUnitModeEnabled()) {
            addDepartmentChainItems(resultFlag, userInfo);
            return;
        }

        if ((this.corpOnly && this.innerOnly) || userInfo.isHiddenInArch()) {
            addPartyPathItems(resultFlag, userInfo);
        } else {
            addDepartmentChainItems(resultFlag, userInfo);
        }

    }

    /**
     * The new style shows the precomputed department chains; the old style shows the model's
     * department names.
     */
    public final void addDepartmentChainItems(final ItemFlags resultFlag, final UserInfoModel userInfo) {
        if (this.useNewStyle) {
            addDepartmentChainItemsFlat(resultFlag, userInfo);
        } else {
            addDepartmentItems(resultFlag, userInfo);
        }

    }

    /**
     * Adds one row per department chain, with the joined path as content and the user's job in the
     * last department as subtitle. With no chains set, nothing is added.
     */
    public final void addDepartmentChainItemsFlat(final ItemFlags resultFlag, final UserInfoModel userInfo) {

        if (!resultFlag.showDepartments) {
            return;
        }

        if (departmentChains == null || departmentChains.length == 0) {
            return;
        }

        final int chainCount = departmentChains.length;
        for (int chainIndex = 0; chainIndex < chainCount; ++chainIndex) {
            if (this.flatMode && chainIndex > 0) {
                final DetailListData seperatorItemData = new DetailListData(null, null, true, false);
                seperatorItemData.viewType = 0;
                seperatorItemData.subType = 259;
                items.add(seperatorItemData);
                return;
            }

            final Department[] departmentChain = departmentChains[chainIndex];
            // An empty chain is logged and skipped, so later chains are still shown.
            if (departmentChain.length == 0) {
                Logger3.log(6, "ContactDetailListAdapter", "department chain is empty");
                continue;
            }
            final Department targetDepartment = departmentChain[departmentChain.length - 1];
            final String path = Department.buildPath(departmentChain);
            String superior = userInfo.getJob(targetDepartment.getRemoteId());
            final DetailListData itemData = new DetailListData(WwUtil.getStringRes(StringIds2.departmentTitle), path, chainIndex > 0, true);
            itemData.subTitle = superior;
            // Every chain row except the last hides its bottom line.
            itemData.hideDivider = (chainCount - 1 != chainIndex);
            itemData.department = targetDepartment;
            itemData.subType = 101;
            itemData.viewType = 2;
            itemData.isFirstItem = chainIndex == 0;
            items.add(itemData);
            if (itemData.title.length() > 2) {
                titleAbove2 = true;
            }
            if (itemData.title.length() > 3) {
                titleAbove3 = true;
            }
            Logger3.debug("ContactDetailListAdapter", "configUnitItemData", path, titleAbove2, titleAbove3);

        }
    }

    /**
     * Adds one row per party path, after sorting the paths in place.
     */
    public final void addPartyPathItems(final ItemFlags resultFlag, final UserInfoModel userInfo) {
        if (!resultFlag.showDepartments) {
            return;
        }

        final CliArch.CliPartyPath[] paths = userInfo.getArchInfo().paths;
        // Sorting changes the array returned by getArchInfo, so the model sees the new order
        // afterwards.
        sortPaths(paths);
        int configCount = paths.length;

        boolean bSubItemFlag = false;

        for (int configIndex1 = 0; configIndex1 < configCount; configIndex1++) {
            if (this.flatMode && configIndex1 > 0) {
                final DetailListData seperatorItemData = new DetailListData(null, null, true, false);
                seperatorItemData.viewType = 0;
                seperatorItemData.subType = 259;
                items.add(seperatorItemData);
                return;
            }

            final CliArch.CliParty[] partys = paths[configIndex1].partys;

            // Normally the title is the last filtered party and the subtitle the filtered parties
            // before it. When the filter leaves nothing, both stay empty.
            final List<CliArch.CliParty> filteredPartys = UserInfoModel.filterPartyPath(partys);

            final CliArch.CliParty[] filteredResult = filteredPartys.toArray(new CliArch.CliParty[0]);
            final String unitModePath = UserInfoModel.joinPartyNames(filteredResult);

            String title = "";
            String job = "";

            boolean isNestedPartyOnly = filteredPartys.isEmpty();

            if (!isNestedPartyOnly)  { // 有部门
                final String departmentName = new String(filteredPartys.get(filteredPartys.size() - 1).partyname);
                title = departmentName;
                job = UserInfoModel.joinPartyNames(filteredPartys.subList(0, filteredPartys.size() - 1).toArray(new CliArch.CliParty[0]));
            }

            // The new style replaces both values with the full filtered path and the position in
            // the last unfiltered party when there is one.
            if (useNewStyle && partys != null && partys.length > 0) {
                final String position = userInfo.getPosition(partys[partys.length - 1].partyid);
                job = position;
                title = unitModePath;
            }

            final String titleStr = WwUtil.getStringRes(StringIds2.departmentTitle);
            // Rows after the first are built with the sub-item flag set.
            DetailListData seperatorItemData = new DetailListData(titleStr, title, bSubItemFlag, false);
            seperatorItemData.subTitle = job;
            seperatorItemData.hideDivider = configCount > 1 && (configCount - 1 != configIndex1);
            // These rows use subType 0, while the department rows of the other builders use 101.
            seperatorItemData.subType = 0;
            seperatorItemData.viewType = 2;
            seperatorItemData.isFirstItem = configIndex1 == 0;
            items.add(seperatorItemData);
            if (seperatorItemData.title.length() > 2) {
                titleAbove2 = true;
            }
            if (seperatorItemData.title.length() > 3) {
                titleAbove3 = true;
            }
            Logger3.debug("ContactDetailListAdapter", "configDepartmentItemDataWithHiddenUser", "unitModePath", unitModePath, "datalistData", seperatorItemData.toString());
            bSubItemFlag = true;
        }
    }

    /**
     * Sorts in place with compareParty, so empty paths end up last.
     */
    public final void sortPaths(final CliArch.CliPartyPath[] paths) {
        Arrays.sort(paths, (o1, o2) -> {
            return compareParty(o1, o2);
        });
    }



    /**
     * Adds the phone row (subType 100) when showAddress is set. An empty phone shows the "not
     * available" label, which is then not highlighted.
     */
    public void addPositionItem(final ItemFlags flags, final UserInfoModel userInfo) {
        final String sNA = WwUtil.getStringRes(StringIds2.notAvailable);

        if (flags.showAddress) {
            final String label = !StringUtil.isNullOrEmpty(userInfo.phone) ? userInfo.phone : sNA;
            final DetailListData collectionListData = new DetailListData(WwUtil.getStringRes(StringIds2.phoneTitle), label, false, false);
            // The row is last in its group only when no email, custom attribute or department
            // section follows.
            collectionListData.lastItem = !flags.showEmail && !flags.showCustomAttrs && !flags.showDepartments;
            collectionListData.subType = 100;
            collectionListData.highlighted = !StringUtil.isNullOrEmpty(userInfo.phone);
            items.add(collectionListData);
        }
    }

    /**
     * Adds the mobile row. Depending on the flags it shows the restricted hint, the full number
     * with an optional country code, or a masked number with the full number kept in copyValue.
     * Returns true only when a row was added.
     */
    public boolean addMobileItem(final ItemFlags flags, final UserInfoModel userInfo) {

        final int oldSize = WwUtil.getCollectionSize(items);
        String phone = "";
        String label = WwUtil.getStringRes(StringIds2.notAvailable);

        boolean hasShownMobile = !TextUtils.isEmpty(mobileShown);

        Logger3.info("ContactDetailListAdapter", " showOptions zShowMobile = " + flags.showMobile + " hasShownMobile: " + hasShownMobile);
        // A number shown earlier is copied back into an empty model, but only when the mobile is
        // allowed.
        if (hasShownMobile && flags.showMobile && TextUtils.isEmpty(userInfo.mobile)) {
            userInfo.mobile = mobileShown;
        }

        Logger3.info("ContactDetailListAdapter", " isMobileEmpty: " + TextUtils.isEmpty(userInfo.mobile) + " userMobile: " + userInfo.mobile);

        if (flags.showMobile) {
            final DetailListData dataListData = new DetailListData(WwUtil.getStringRes(StringIds2.mobileTitle), null, false, false);
            phone = (StringUtil.isNullOrEmpty(userInfo.mobile) ? label : userInfo.mobile);
            dataListData.highlighted = !StringUtil.isNullOrEmpty(userInfo.mobile);
            // Only a real number, not the "not available" label, is remembered.
            if (dataListData.highlighted) {
                mobileShown = phone;
            }

            Logger3.info("ContactDetailListAdapter", "isCorpFilterMode(): ", isCorpFilterMode());

            // A search-added user from another corp, without showMoreDetail, gets the restricted
            // hint (subType 115) instead of a number.
            if (!flags.isFriendOrSelf && !flags.isInCircle && this.fromSearchAdd && !this.showMoreDetail) {
                dataListData.content = WwUtil.getStringRes(StringIds2.restrictedHint);
                dataListData.subType = 115;
                dataListData.highlighted = true;
            } else {
                // A country code other than "86" is prefixed with a plus sign. For example, code
                // "1" and number "5550100" give "+1 5550100". The masked branch below uses the
                // bare number without the prefix.
                if (userInfo.internationCode != null && !userInfo.internationCode.equals("") && !userInfo.internationCode.equals("86")) {
                    phone = "+" + userInfo.internationCode + " " + phone;
                }
                dataListData.content = phone;
                dataListData.subType = 100;
                // When the number may not be shown in full, the masked number is displayed and the
                // full number is kept in copyValue.
                if (!UserInfoModel.isMobileGrantedShow(userInfo.userId) && !phone.equals(label)) {
                    dataListData.content = maskPhoneNumber(userInfo.mobile);
                    dataListData.copyValue = userInfo.mobile;

                } else {
                    dataListData.copyValue = null;
                }
            }

            // The row is last in its group only when no phone, email, custom attribute or
            // department section follows it.
            dataListData.lastItem = !flags.showAddress && !flags.showEmail && !flags.showCustomAttrs && !flags.showDepartments;
            dataListData.bottomSpace = true;
            items.add(dataListData);
        }

        return WwUtil.getCollectionSize(items) > oldSize;
    }

    /**
     * Adds the note row from remark, with the remark icon at the right. Returns true only when a
     * row was added.
     */
    public boolean addNoteItem(final ItemFlags flags, final UserInfoModel userInfo) {
        if (items == null) {
            return false;
        }
        final int oldSize = WwUtil.getCollectionSize(items);

        if (!TextUtils.isEmpty(remark)) {
            final DetailListData dataListData = new DetailListData(WwUtil.getStringRes(StringIds2.remarkInfoTitle), remark, false, false);
            dataListData.viewType = 6;
            dataListData.subType = 106;
            dataListData.contentIconRes = DimenResId.remarkInfoIcon;
            dataListData.bottomSpace = true;
            // The row is last only when neither a mobile nor an email row is enabled.
            dataListData.lastItem = !flags.showMobile && !flags.showEmail;
            dataListData.highlighted = false;
            items.add(dataListData);
        }

        return WwUtil.getCollectionSize(items) > oldSize;
    }

    /**
     * Adds the email row (subType 102) when showEmail is set and the email is non-empty. Returns
     * true only when a row was added.
     */
    public boolean addEmailItem(final ItemFlags flags, final UserInfoModel userInfo) {
        final int oldSize = WwUtil.getCollectionSize(items);
        WwUtil.getStringRes(StringIds2.notAvailable);
        String email = userInfo.email;

        boolean itemVisible = flags.showEmail && !StringUtil.isNullOrEmpty(email);
        if (itemVisible) {
            final DetailListData eItemData = new DetailListData(WwUtil.getStringRes(StringIds2.emailTitle), email, false, false);
            eItemData.subType = 102;
            eItemData.topDividerVisible = true;
            // The row is last only when no description, custom attribute or department section
            // follows.
            eItemData.lastItem = !flags.showDescription && !flags.showCustomAttrs && !flags.showDepartments;
            eItemData.highlighted = !(StringUtil.isNullOrEmpty(userInfo.email));
            items.add(eItemData);
        }
        return WwUtil.getCollectionSize(items) > oldSize;
    }

    /**
     * True only when a current profile with corp info exists and that info sets corp filter mode.
     */
    public final boolean isCorpFilterMode() {
        Profile currentProfile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        if (currentProfile == null) {
            return false;
        }
        Corpinfo.CorpConfig corpInfo = currentProfile.getCorpInfo();
        if (corpInfo == null) {
            return false;
        }
        return corpInfo.isCorpFiltermode;
    }

    /**
     * Shows bizMail under the description title with subType 1001, when the flag is set and the
     * value is non-empty.
     */
    public boolean addDescriptionItem(final ItemFlags flags, final UserInfoModel userInfo) {
        final int oldSize = WwUtil.getCollectionSize(items);

        String job = WwUtil.getStringRes(StringIds2.descriptionTitle);

        if (flags.showDescription && !StringUtil.isNullOrEmpty(userInfo.bizMail)) {

            final DetailListData docSetList = new DetailListData(job, userInfo.bizMail, false, false);
            docSetList.subType = 1001;
            docSetList.topDividerVisible = true;
            if (!StringUtil.isNullOrEmpty(job)) {
                if (job.length() > 2) {
                    titleAbove2 = true;
                }
                if (job.length() > 3) {
                    titleAbove3 = true;
                }
            }

            items.add(docSetList);
            // lastItem is set after the row is added; this works because the list holds the same
            // object.
            docSetList.lastItem = !flags.showCustomAttrs && !flags.showDepartments;
        }

        return WwUtil.getCollectionSize(items) > oldSize;
    }

    /**
     * Matches only strings of 5 to 13 ASCII digits. For example, "12345" matches, while "1234" and
     * "+12345" do not.
     */
    public final boolean isValidNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return Pattern.compile("^[0-9]{5,13}$").matcher(value).matches();
    }

    /**
     * Sets the row's icon to the authed-domain icon when CorpManager confirms the domain, or
     * clears it to 0. Returns true only when the icon was set; null inputs give false.
     */
    public final boolean markAuthedDomain(DetailListData item, String domain, UserInfoModel userInfo) {
        boolean authed = false;
        if (item != null && userInfo != null) {
            int iconRes;
            if (CorpManager.service().isAuthedDomain(userInfo, domain)) {
                iconRes = DimenResId.authedDomainIcon;
            } else {
                iconRes = 0;
            }
            item.contentIconRes = iconRes;
            if (iconRes > 0) {
                authed = true;
            }
        }
        return authed;
    }

    /**
     * Adds one row per custom attribute with a non-empty value. URL fields (type 1) show the link
     * name. Other values become phone rows (100) when they are 5 to 13 digits, email rows (102)
     * when they look like an email, and plain rows (106) otherwise.
     */
    public void addCustomAttrItems(final ItemFlags flags, final UserInfoModel userInfo) {
        if (flags.showCustomAttrs) {
            final int length = userInfo.customAttrInfo.attrs.length;
            for (int i = 0; i < length; ++i) {

                final String title = StringUtil.bytesToString(userInfo.customAttrInfo.attrs[i].fieldName);
                // The value check runs before the type check, so a URL field also needs a
                // non-empty field value.
                if (TextUtils.isEmpty(StringUtil.bytesToString(userInfo.customAttrInfo.attrs[i].fieldValue))) {
                    continue;
                }

                final int itemType = userInfo.customAttrInfo.attrs[i].fieldType;
                final AppletAttrProto.AttrInfo itemInfo = userInfo.customAttrInfo.attrs[i];

                if (itemInfo == null) {
                    continue;
                }

                final String itemValue = StringUtil.bytesToString(itemInfo.fieldValue);
                DetailListData clItem = null;

                // A URL field keeps its row only when the URL info gives a non-empty name; without
                // URL info the content stays "" and the field is skipped.
                if (itemType == 1) {

                    clItem = new DetailListData(title, "", false, false);
                    clItem.arrowShown = true;

                    AppletAttrProto.UrlInfo urlInfo = itemInfo.urlInfo;
                    if (urlInfo != null) {
                        clItem.content = StringUtil.bytesToString(urlInfo.name);
                        clItem.subType = 113;
                    }

                    if (clItem.content == null) {
                        continue;
                    }
                    if (clItem.content.equals("")) {
                        continue;
                    }

                } else {

                    if (itemValue == null) {
                        continue;
                    }
                    if (itemValue.equals("")) {
                        continue;
                    }

                    clItem = new DetailListData(title, itemValue, false, false);
                    if (isValidNumber(itemValue)) {
                        clItem.subType = 100;
                        clItem.highlighted = true;
                    } else if (StringUtil.isEmail(itemValue)) {
                        clItem.subType = 102;
                        clItem.highlighted = true;
                    } else {
                        clItem.subType = 106;
                        clItem.highlighted = false;
                    }
                }

                if (!StringUtil.isNullOrEmpty(title)) {
                    if (title.length() > 2) {
                        titleAbove2 = true;
                    }
                    if (title.length() > 3) {
                        titleAbove3 = true;
                    }
                }

                clItem.attrInfo = itemInfo;
                clItem.topDividerVisible = true;
                // lastItem goes to the row built from the final attribute, and only when no
                // department section follows.
                clItem.lastItem = (i == length - 1) && !flags.showDepartments;
                clItem.viewType = 6;
                items.add(clItem);
            }
        }
    }

    /**
     * Adds the user's self attributes as rows and also returns them. This happens only when
     * showSuperiorOrRemark is set; otherwise the result is an empty list and no row is added.
     */
    public List<DetailListData> addSelfAttrItems(final ItemFlags flags, final UserInfoModel userInfo) {
        List<DetailListData> listSelfAttr = new ArrayList<>();
        if (flags.showSuperiorOrRemark) {
            List<DetailListData> tempList = new ArrayList<DetailListData>();

            int i = 0;

            AppletAttrProto.SelfAttrInfo selfAttrInfo = userInfo.user.getSelfAttrInfo();
            if (selfAttrInfo != null) {
                final AppletAttrProto.AttrInfo[] attrs = selfAttrInfo.attrs;
                if (attrs != null && attrs.length > 0) {
                    DetailListData preItem = null;
                    for (AppletAttrProto.AttrInfo attrInfo : attrs) {
                        // i counts from 1, so i equal to attrs.length marks the last attribute.
                        ++i;

                        boolean ignoreAttr = true;
                        // The do-while(false) is a block that break can leave early. A break means
                        // the attribute is kept; falling through means it is skipped.
                        do {
                            if (attrInfo.fieldType == 1) {
                                if (attrInfo.urlInfo != null) {
                                    if (attrInfo.urlInfo.name != null && attrInfo.urlInfo.name.length != 0) {
                                        if (attrInfo.urlInfo.url != null && attrInfo.urlInfo.url.length != 0) {
                                            ignoreAttr = false;
                                            break;
                                        }
                                    }
                                }
                                // When the last attribute is skipped, the previously kept row is
                                // marked as last instead.
                                if (i == attrs.length && preItem != null) {
                                    preItem.lastItem = true;
                                }
                            } else if (attrInfo.fieldType == 2) {
                                if (attrInfo.appInfo != null) {
                                    if (attrInfo.appInfo.username != null && attrInfo.appInfo.username.length != 0) {
                                        if (attrInfo.appInfo.appId != null && attrInfo.appInfo.appId.length != 0) {
                                            ignoreAttr = false;
                                            break;
                                        }
                                    }
                                }
                                if (i == attrs.length && preItem != null) {
                                    preItem.lastItem = true;
                                }
                            } else if (attrInfo.fieldValue != null && attrInfo.fieldValue.length != 0) {
                                ignoreAttr = false;
                                break;
                            } else {
                                if (i == attrs.length && preItem != null) {
                                    preItem.lastItem = true;
                                }
                            }
                        } while (false);

                        if (ignoreAttr) {
                            continue;
                        }

                        String title = StringUtil.bytesToString(attrInfo.fieldName);
                        final DetailListData item = new DetailListData(title, "", false, true);
                        if (!StringUtil.isNullOrEmpty(title)) {
                            if (title.length() > 2) {
                                titleAbove2 = true;
                            }
                            if (title.length() > 3) {
                                titleAbove3 = true;
                            }
                        }

                        // URL fields show the link name (113) and app fields the app name (114),
                        // both with an arrow. Other fields show their value (106) without one.
                        if (attrInfo.fieldType == 1) {
                            item.arrowShown = true;
                            if (attrInfo.urlInfo != null) {
                                item.content = StringUtil.bytesToString(attrInfo.urlInfo.name);
                                item.subType = 113;
                            }
                        } else if (attrInfo.fieldType == 2) {
                            item.arrowShown = true;
                            if (attrInfo.appInfo != null) {
                                item.content = StringUtil.bytesToString(attrInfo.appInfo.name);
                                item.subType = 114;
                            }
                        } else {
                            item.arrowShown = false;
                            item.content = StringUtil.bytesToString(attrInfo.fieldValue);
                            item.subType = 106;
                        }
                        preItem = item;
                        item.viewType = 6;
                        item.lastItem = i == attrs.length;
                        if (attrInfo.fieldType == 1) {
                            // Only URL fields are highlighted.
                            item.highlighted = true;
                        } else {
                            item.highlighted = false;
                        }
                        item.attrInfo = attrInfo;
                        tempList.add(item);
                    }
                }
            }
            // A leading separator is added only when no other section, from departments to custom
            // attributes, would appear before these rows.
            if (tempList.size() > 0
                    && !flags.showDepartments
                    && !flags.showMobile
                    && !flags.showAddress
                    && !flags.showEmail
                    && !flags.showPhoneDivider
                    && !flags.showOutFriend
                    && !flags.showCustomAttrs) {
                final DetailListData seperatorItemData = new DetailListData(null, null, false, false);
                seperatorItemData.viewType = 8;
                tempList.add(0, seperatorItemData);
            }

            items.addAll(tempList);
            listSelfAttr.addAll(tempList);
        }

        return listSelfAttr;
    }

    /**
     * Adds the remark row, or a "set remark" row when no remark exists. Users from other corps who
     * are not circle or group corp friends get subType 107. Colleagues other than the signed-in
     * user, and group corp friends, get subType 119, but only when remarks are editable.
     */
    public void addContactActionItems(final ItemFlags flags, final UserInfoModel userInfo) {
        String label = null;

        if (userInfo.user == null) {
            return;
        }

        boolean shouldShowCircleCorpRemark = !userInfo.user.isCircleCorpFriend() && !userInfo.user.isGroupCorpFriend()
                && (flags.isInCircle || flags.isFriendOrSelf);

        if (shouldShowCircleCorpRemark) {
            final String rawRemarks = UserInfoModel.getRemarks(userInfo.user);
            // A missing remark shows a wide "set remark" title with hidden content. An existing
            // remark is shown on up to 2 lines.
            if (StringUtil.isNullOrEmpty(rawRemarks)) {
                label = WwUtil.getStringRes(StringIds2.setRemarkTitle);
                final DetailListData collectionListData = new DetailListData(label, null, false, true);
                collectionListData.wideTitle = true;
                collectionListData.contentHidden = true;
                collectionListData.arrowShown = true;
                collectionListData.viewType = 6;
                collectionListData.subType = 107;
                collectionListData.hideDivider = false;
                items.add(collectionListData);
                addSeparatorIfNeeded(flags, userInfo);

            } else if (rawRemarks.length() != 0) {
                label = WwUtil.getStringRes(StringIds2.remarkTitle);
                final DetailListData collectionListData = new DetailListData(label, rawRemarks, false, true);
                collectionListData.wideTitle = false;
                collectionListData.contentHidden = false;
                collectionListData.arrowShown = true;
                collectionListData.maxLineCount = 2;
                collectionListData.viewType = 6;
                collectionListData.subType = 107;
                collectionListData.hideDivider = false;
                collectionListData.highlighted = false;
                items.add(collectionListData);
                addSeparatorIfNeeded(flags, userInfo);
            }

        } else if (((ConversationManager.service().isSameCorp(userInfo.user) && !userInfo.isCurrentUser()) || userInfo.user.isGroupCorpFriend())
                && CorpPermissionUtil.isRemarkEditable()) {

            // In this branch the separator is added after either of the two remark rows.
            final String rawRemarks = UserInfoModel.getRemarks(userInfo.user);
            if (StringUtil.isNullOrEmpty(rawRemarks)) {
                final DetailListData collectionListData
                        = new DetailListData(WwUtil.getStringRes(StringIds2.setRemarkTitle), null,
                        false, true);
                collectionListData.wideTitle = true;
                collectionListData.contentHidden = true;
                collectionListData.arrowShown = true;
                collectionListData.viewType = 6;
                collectionListData.subType = 119;
                collectionListData.hideDivider = false;
                items.add(collectionListData);
            } else {
                final DetailListData collectionListData
                        = new DetailListData(WwUtil.getStringRes(StringIds2.remarkTitle), rawRemarks, false, true);
                collectionListData.wideTitle = false;
                collectionListData.contentHidden = false;
                collectionListData.arrowShown = true;
                collectionListData.maxLineCount = 2;
                collectionListData.viewType = 6;
                collectionListData.subType = 119;
                collectionListData.hideDivider = false;
                collectionListData.highlighted = false;
                items.add(collectionListData);
            }
            addSeparatorIfNeeded(flags, userInfo);

        }


    }

    /**
     * Fills the customer tag group, but only for customer service staff. It sets the tag names,
     * makes the split view as tall as the group, and asks the detail screen to refresh when that
     * height changes.
     */
    public void bindTagView(View view, final DetailListData item, int position) {
        if (!CustomerServiceToolService.getService().isCustomerServiceStaff()){
            return;
        }
        WwLog.logDebug("ContactDetailListAdapter","liness configTagViewItem");
        TextViewsAutoNewLineGroup tvg = (TextViewsAutoNewLineGroup) view.findViewById(ViewIds6.tagGroup);
        if (tvg != null) {

            // A tap on any tag calls the detail activity's customer tag handler, when the context
            // is that activity.
            tvg.setOnMultipleTVItemClickListener(new TextViewsAutoNewLineGroup.OnMultipleTVItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    if (getContext() instanceof ContactDetailActivity) {
                        ((ContactDetailActivity) getContext()).onCustomerTagClick();
                    }
                }
            });
        }
        View llSplit = view.findViewById(ViewIds6.tagSplit);

        if (tvg != null) {
            ArrayList<CustomerTagItem> customerTagList = item.customerTags;

            // Tags with the same name are handled before the names are read out.
            AbilityManager.service().handleTagSameName(customerTagList);
            ArrayList<String> tagList = new ArrayList<String>();

            for (CustomerTagItem customerTagItem : customerTagList) {
                tagList.add(customerTagItem.mTagName);
            }
            int maxItemTextSize = 0;
            for (String tagText : tagList) {
                if(tagText.length() > maxItemTextSize) {
                    maxItemTextSize = tagText.length();
                }
            }

            tvg.setTextViews(tagList);
            WwLog.logDebug("ContactDetailListAdapter","liness ", tvg.getLineCount());
            final ViewGroup.LayoutParams llSplitLP = llSplit.getLayoutParams();
            final int height = tvg.getMeasuredHeight();
            WwLog.logInfo("ContactDetailListAdapter",
                    "ContactDetailListAdapter.configTagViewItem", "height", height);
            // A measured height of 0 leaves the split view as it is. A new or changed height asks
            // the activity to refresh its list.
            if (height != 0) {
                if (llSplitLP == null) {
                    llSplit.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            height
                    ));
                    //  动态刷新高度
                    refreshContactDetail();
                } else if (llSplitLP.height != height) {
                    llSplitLP.height = height;
                    llSplit.setLayoutParams(llSplitLP);
                    //  动态刷新高度
                    refreshContactDetail();

                }
            }

        }

        // A BaseLinearLayout row gets a bottom divider of the resource height with no padding.
        if (view instanceof BaseLinearLayout) {
            BaseLinearLayout baseView = (BaseLinearLayout) WwUtil.castTo(view);
            baseView.setDivider(0, 0, 0, WwUtil.getDimensionPixelSize(ColorResId.dividerHeight));
            baseView.setBottomDividerPadding(0);
        }

        TextView textView = (TextView) view.findViewById(ViewIds6.tagTitle);
        if (textView != null) {
            applyTitleWidth(textView, item);
        }

    }

    /**
     * Asks the detail activity to refresh its list. It does nothing for other contexts.
     */
    public final void refreshContactDetail() {
        if (getContext() != null && getContext() instanceof ContactDetailActivity) {
            ((ContactDetailActivity) getContext()).refreshContactList();
        }

    }

    /**
     * Stores the mode values that buildItemFlags reads on the next rebuild. It does not rebuild by
     * itself.
     */
    public void setDisplayMode(int displayMode, int subMode, String sourceKey) {
        this.displayMode = displayMode;
        this.subMode = subMode;
        this.sourceKey = sourceKey;
    }

    /**
     * Stores the search flags that buildItemFlags and addMobileItem read. It does not rebuild by
     * itself.
     */
    public void setSearchModeFlags(boolean fromSearchAddMode, boolean showMoreDetail) {
        this.fromSearchAdd = fromSearchAddMode;
        this.showMoreDetail = showMoreDetail;
    }

    /**
     * Rebuilds the rows for a model. A null model empties the list. starId is always updated, but
     * rows are built only when isShowDetail is true. The list is refreshed in every case.
     */
    public void refreshData(final UserInfoModel data, boolean isSearchAddMode, boolean isShowDetail) {
        Logger3.info("ContactDetailListAdapter", "updateData", "isFromSearchAddMode", isSearchAddMode, "showMoreDetail", isShowDetail);

        if (data == null) {
            Logger3.warn("ContactDetailListAdapter", "updateData", "data is null");
            items.clear();
            notifyDataSetChanged();
            return;
        }

        // The old rows are cleared before rebuilding. The title flags are not reset here; they
        // carry over from earlier builds.
        items.clear();
        starId = data.userId;

        if (isShowDetail) {
            buildItems(data, isSearchAddMode, isShowDetail);
        }

        notifyDataSetChanged();
    }

    /**
     * Builds the flags, runs both hooks, then adds the sections in a fixed order: remark, customer
     * tags, note, mobile, phone, email, description, custom attributes, superiors, departments,
     * self attributes and moments. Because of this order, the lastItem decisions can rely on the
     * flags of the later sections.
     */
    public void buildItems(final UserInfoModel userInfo, boolean fromSearch, boolean showDetail) {
        final ItemFlags flags = buildItemFlags(userInfo, displayMode, fromSearch);

        onPrepareItems(flags, userInfo);

        onBeforeItems(flags, userInfo);

        addContactActionItems(flags, userInfo);

        addCustomerTagItems(flags, userInfo);

        addNoteItem(flags, userInfo);

        addMobileItem(flags, userInfo);

        addPositionItem(flags, userInfo);

        addEmailItem(flags, userInfo);

        addDescriptionItem(flags, userInfo);

        addCustomAttrItems(flags, userInfo);

        addSuperiorItem(flags, userInfo);

        addPartyItems(flags, userInfo);

        addSelfAttrItems(flags, userInfo);

        addMomentsItem(userInfo);

        onDataBuilt(items);
    }


    /** The limited mobile: whether it is limited, and whether the account already asked to see it. */
    public boolean limitMobile;
    public boolean hasClickLimitMobile;
    /**
     * Kept non-null by setAddFriendDesc.
     */
    public String addFriendDesc = "";
    /**
     * Stays -1 until setSearchInfo is called.
     */
    public int friendTypeCome = -1;
    public int searchType;
    public String searchKey;
    /** Whether the folded rows are shown; the screen folds them again after a tap on the fold row. */
    public boolean expanded;

    /** Builds the rows of the user (a null model empties the list); showDetail false keeps them empty. */
    public void setUserInfo(UserInfoModel userInfo, boolean fromSearch, boolean showDetail) {
        refreshData(userInfo, fromSearch, showDetail);
    }

    /**
     * Stores both mobile-limit values together.
     */
    public void setLimitMobile(boolean limited, boolean hasClicked) {
        limitMobile = limited;
        hasClickLimitMobile = hasClicked;
    }

    public void setAddFriendDesc(String desc) {
        addFriendDesc = StringUtil.nullToEmpty(desc);
    }

    /**
     * Stores the values exactly as given; searchKey may be null.
     */
    public void setSearchInfo(int friendTypeCome, int searchType, String searchKey) {
        this.friendTypeCome = friendTypeCome;
        this.searchType = searchType;
        this.searchKey = searchKey;
    }

    /**
     * Stores the fold state; it does not rebuild or refresh the list.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Whether the rows use their own title widths (some title is 2 characters or longer). */
    public boolean isCustomLayout() {
        return titleAbove2;
    }

    /** Whether those widths are the compact (normal) ones: no title is 3 characters or longer. */
    public boolean isCompactTitle() {
        return !titleAbove3;
    }

    /** The name of who added the contact; "" when unknown. */
    public static String getOperatorDisplayName(User operator, UserInfoModel userInfo) {
        return operator == null ? "" : operator.getDisplayName();
    }

    /** The moments row (subType 125: the card opens moments) of the signed-in member's own card, while moments are open to them. */
    public void addMomentsItem(final UserInfoModel userInfo) {
        if (userInfo != null && ConversationManager.service().isSelf(userInfo.user)
                && com.tencent.weworklocal.foundation.logic.WxTimelineService.getWxTimelineService().GetSelfSnsPermit()) {
            // The row uses viewType 6 and has no content, so bindCommonItem shows it with the
            // empty-content placeholder.
            DetailListData moments = new DetailListData(WwUtil.getStringRes(com.tencent.wework.R.string.moments_card_row), null, false, false);
            moments.subType = 125;
            moments.viewType = 6;
            items.add(moments);
        }
    }
}
