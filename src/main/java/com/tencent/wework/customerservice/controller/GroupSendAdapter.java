/*
 * Binds a RecyclerView list of group-send records. The outer adapter inflates one of four row
 * layouts by view type: 2 for a record, 3 for a header, 4 for a footer and 5 for a spacer.
 * GroupSendViewHolder then fills each row in setData from the row's DataItem and the item after
 * it. A record row shows its time, status count, sender and shortened text, then either one
 * attachment through bindSingleItem or, when the record holds several items, a thumbnail grid
 * built by buildPreviewAdapter. getGridSizes derives the grid's columns and spacing from the
 * screen width, and one static decoration shares those sizes across all holders.
 */
package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.customerservice.model.CustomerManageDefine;
import com.tencent.wework.customerservice.views.CommonMaterialItemView;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IDynamicExpressionMessageItem;
import com.tencent.wework.msg.api.IFileMessageItem;
import com.tencent.wework.msg.api.IImageMessageItem;
import com.tencent.wework.msg.api.ILinkMessageItem;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.IVideoMessageItem;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils;
import unnamed.ViewIds;
import unnamed.ViewHolder;
import unnamed.DataItem;
import unnamed.GridSpacingItemDecoration;
import unnamed.AdapterItem;
import unnamed.ColorUtils;
import unnamed.BaseAdapter2;
import unnamed.ItemDataAdapter;
import unnamed.MessageHelper;
import unnamed.ImageLoadCallback3;
import unnamed.InjectorRegistrar;
import unnamed.StringRes9;
import unnamed.DrawableRes6;
import unnamed.ViewUtil;
import unnamed.LayoutIds7;
import unnamed.FileCacheManager2;
import unnamed.ColorRes12;
import unnamed.StringChecks;
import unnamed.ItemAdapter;
import unnamed.ItemViewHolder;

/**
 * Creates holders by view type; the actual binding happens in GroupSendViewHolder.setData, which
 * reads the type back from each DataItem.
 */
public class GroupSendAdapter extends ItemDataAdapter {
    /**
     * Kept so it can be handed to record-row holders, which need a Context for the preview grid's
     * GridLayoutManager.
     */
    public Activity activity;

    public GroupSendAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 2 to 5, so only those four types may appear in
        // the bound data.
        ViewHolder viewHolder = null;
        switch (viewType) {
            case 2:
                // Only record rows get the activity, because only they can reach bindGridPreview,
                // which builds a GridLayoutManager from it.
                viewHolder = new GroupSendViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds7.group_send_list_item, parent, false), this, viewType);
                ((GroupSendViewHolder) viewHolder).activity = activity;
                break;
            case 3:
                // The header, footer and spacer holders get no activity; the footer and spacer
                // holders also install no views and bind nothing.
                viewHolder = new GroupSendViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds7.group_send_list_header, parent, false), this, viewType);
                break;
            case 4:
                viewHolder = new GroupSendViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds7.group_send_list_footer, parent, false), this, viewType);
                break;
            case 5:
                viewHolder = new GroupSendViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds7.group_send_list_spacer, parent, false), this, viewType);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * setData casts a type-3 item to this class, so every header row's DataItem must be an
     * instance of it.
     */
    public static class CountHeaderItem extends DataItem {

        /**
         * Read only by the header binding, which passes it to DateUtils.format together with the
         * date header format string.
         */
        public long count;

    }

    public static class SpacerItem extends DataItem {

        /**
         * Fixes the type at 5 so onCreateViewHolder inflates the spacer layout for this item.
         */
        public SpacerItem() {
            super(5);
        }

    }

    public static class FooterItem extends DataItem {

        /**
         * Fixes the type at 4 so the footer layout is used; its holder binds nothing.
         */
        public FooterItem() {
            super(4);
        }

    }

    /**
     * One holder class serves every view type; the constructor and setData both switch on the same
     * type numbers as onCreateViewHolder.
     */
    public static class GroupSendViewHolder extends ViewHolder {

        /**
         * Static, so its sizes come from getGridSizes once, using the screen width at class
         * initialization; bindGridPreview calls getGridSizes again for the column count on each
         * bind. Arguments are column count, then spacing, then false.
         */
        public static RecyclerView.ItemDecoration gridSpacing = new GridSpacingItemDecoration(getGridSizes().second,
                getGridSizes().first, false);

        /**
         * Set only for type-2 holders by the adapter; bindGridPreview uses it as the
         * GridLayoutManager context.
         */
        public Activity activity;

        public GroupSendViewHolder(View itemView, BaseAdapter2 adapter, int viewType) {
            super(itemView, adapter, viewType);

            // Registers the child views per type so getView can look them up later; a view not
            // installed here cannot be fetched in setData.
            switch (viewType) {
                case 3:
                    // The header layout reuses the time_text id for its formatted value.
                    installView(ViewIds.time_text, false);
                    break;
                case 2:
                    // content_root is installed with the one-argument form, unlike the rest; the
                    // grid's touch listener later forwards events to it.
                    installView(ViewIds.content_root);
                    installView(ViewIds.content_text, false);
                    installView(ViewIds.iv_image, false);
                    installView(ViewIds.la_link, false);
                    installView(ViewIds.iv_link_image, false);
                    installView(ViewIds.tv_link_head, false);
                    installView(ViewIds.tv_link_message, false);
                    installView(ViewIds.time_text, false);
                    installView(ViewIds.count_text, false);
                    installView(ViewIds.sender_name, false);
                    installView(ViewIds.top_line, false);
                    installView(ViewIds.rv_preview, false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void setData(DataItem prevItem, DataItem data, DataItem nextItem) {
            // The type comes from the data, not from the holder, so the data's type must match the
            // layout this holder was created for, or the casts below fail.
            int viewType = data.type;

            switch (viewType) {
                case 3: {
                    CountHeaderItem countHeaderItem = (CountHeaderItem) data;

                    TextView countText = (TextView) getView(ViewIds.time_text);

                    // The count field is the value formatted here, with the date header format
                    // string as the pattern.
                    countText.setText(DateUtils.format(WwUtil.getStringRes(StringRes9.date_header_format), countHeaderItem.count));
                }
                break;
                case 2: {
                    // Record rows are cast to GroupSendListCommonItem, so type-2 data must always
                    // be that class.
                    final CustomerManageDefine.GroupSendListCommonItem groupSendListCommonItem =
                            (CustomerManageDefine.GroupSendListCommonItem) data;
                    // 时间
                    final TextView timeText = (TextView) getView(ViewIds.time_text);
                    timeText.setText(groupSendListCommonItem.getTimeText());

                    TextView countText = (TextView) getView(ViewIds.count_text);
                    // The count text and its colour come from the item; the colour is reset on
                    // every bind, so a recycled row never keeps the previous status colour.
                    countText.setText(groupSendListCommonItem.refreshCountText());
                    countText.setTextColor(groupSendListCommonItem.getStatusRes());

                    // 发送时间
                    if (groupSendListCommonItem.isScheduled()) {
                        int textColor = 0;
                        int drawable = 0;
                        if (groupSendListCommonItem.isScheduled()) {
                            textColor = ColorUtils.parseColor("#2F7DCD");
                            drawable = DrawableRes6.scheduled_icon;
                        } else {
                            textColor = ColorUtils.parseColor("#B2B2B2");
                            drawable = 0;
                        }
                        timeText.setTextColor(textColor);
                        timeText.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
                    } else {

                        timeText.setTextColor(ColorUtils.parseColor("#B2B2B2"));
                        timeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    // The name is filled only while the sender row is visible. When there is no
                    // creator yet, loadCreator fetches it and the callback writes the name into
                    // this row's view if the row still shows this item.
                    getView(ViewIds.sender_name).setTag(groupSendListCommonItem);
                    // setVisible's boolean result decides the branch, so the name is written only
                    // when the sender row is shown.
                    if (ViewUtil.setVisible(getView(ViewIds.sender_name), groupSendListCommonItem.isShowSenders())) {
                        if (groupSendListCommonItem.getCreator() != null) {
                            ((TextView) getView(ViewIds.sender_name)).setText(groupSendListCommonItem.getDisplayCreatorName());
                        } else {
                            final TextView fSenderName = (TextView) getView(ViewIds.sender_name);

                            // The tag set above ties the view to this item; if the row is rebound
                            // before loadCreator answers, the tag no longer matches by identity
                            // and the stale name is dropped.
                            groupSendListCommonItem.loadCreator(new ICommonBooleanCallback() {
                                @Override
                                public void onResult(boolean b) {
                                    if (fSenderName.getTag() == groupSendListCommonItem) {
                                        fSenderName.setText(groupSendListCommonItem.getDisplayCreatorName());
                                    }
                                }
                            });
                        }
                    }

                    if (ViewUtil.setVisible(getView(ViewIds.sender_name), groupSendListCommonItem.isShowSenders())) {
                        ((TextView) getView(ViewIds.sender_name)).setText(groupSendListCommonItem.getDisplayCreatorName());
                    }

                    TextView contentText = (TextView) getView(ViewIds.content_text);
                    // Blank content hides the text view entirely; the flag is also passed to
                    // bindSingleItem, where it picks the attachment's top margin.
                    boolean hasContent = !StringUtil.isBlank(groupSendListCommonItem.getContent().toString());
                    if (!hasContent) {
                        contentText.setVisibility(View.GONE);
                    } else {
                        contentText.setVisibility(View.VISIBLE);
                        // Content is cut to 100 characters before expression formatting, so the
                        // formatting works on at most 100 characters of the original text.
                        contentText.setText(MessageHelper.getInstance().formatExpressionText(StringUtil.truncate(groupSendListCommonItem.getContent(), 100)));
                    }

                    final View top_line = getView(ViewIds.top_line);

                    // The divider is shown by default and is hidden only when the next row is a
                    // record from a different day; a last row, or one followed by a footer or
                    // spacer, keeps it.
                    ViewUtil.setVisible(top_line, true);

                    if ((nextItem != null && nextItem instanceof CustomerManageDefine.GroupSendListCommonItem)) {
                        CustomerManageDefine.GroupSendListCommonItem next = (CustomerManageDefine.GroupSendListCommonItem) nextItem;

                        // Timestamps are stored in seconds and multiplied by 1000 to give the
                        // milliseconds isSameDay expects; for example 1700000000 becomes
                        // 1700000000000. The long literal keeps the product in long arithmetic.
                        long t1 = ((WwCustomer.GroupMsgListData) groupSendListCommonItem.getData()).timeStamp * 1000L;
                        long t2 = ((WwCustomer.GroupMsgListData) next.getData()).timeStamp * 1000L;

                        // Comparison is by calendar day, not elapsed time, so two records a minute
                        // apart across midnight still hide the divider.
                        if (!DateUtils.isSameDay(t1, t2)) {
                            ViewUtil.setVisible(top_line, false);
                        }
                    }

                    ((ViewGroup) getView(ViewIds.la_link)).setVisibility(View.GONE);
                    ((ViewGroup) getView(ViewIds.rv_preview)).setVisibility(View.GONE);

                    // Both containers were just hidden, so only the mode chosen here becomes
                    // visible: a grid of several items or one attachment.
                    if (groupSendListCommonItem.hasMultipleItems()) {
                        bindGridPreview(groupSendListCommonItem);
                    } else {
                        bindSingleItem(groupSendListCommonItem, hasContent);
                    }

                }
                break;
                default:
                    break;
            }
        }

        /**
         * Picks one rendering by the main item's type, checked in a fixed order: image, video,
         * dynamic expression, plain link, app message, feed message, then a generic link fallback.
         * Only the first match applies.
         */
        public final void bindSingleItem(CustomerManageDefine.GroupSendListCommonItem groupSendListCommonItem, boolean hasContent) {
            PhotoImageView ivImage = (PhotoImageView) getView(ViewIds.iv_image);
            // The image and link container are hidden first so a recycled row shows only what the
            // current branch turns back on.
            ivImage.setVisibility(View.GONE);

            ViewGroup la_link = (ViewGroup) getView(ViewIds.la_link);
            la_link.setVisibility(View.GONE);

            PhotoImageView iv_link_image = (PhotoImageView) getView(ViewIds.iv_link_image);
            TextView tv_link_head = (TextView) getView(ViewIds.tv_link_head);
            TextView tv_link_message = (TextView) getView(ViewIds.tv_link_message);

            if (groupSendListCommonItem.getMainItem() instanceof IImageMessageItem) {
                ivImage.setVisibility(View.VISIBLE);
                // The image margin is 20dp when there is no text above and 8dp when there is; for
                // example, a caption-less photo sits 20dp below the sender line.
                CommonMaterialItemView.imageBinder.bindImage(ivImage, (IImageMessageItem) groupSendListCommonItem.getMainItem());
                ((LinearLayout.LayoutParams) ivImage.getLayoutParams()).topMargin = !hasContent ? WwUtil.dpToPxInt(20.0F) : WwUtil.dpToPxInt(8.0F);
            } else if (groupSendListCommonItem.getMainItem() instanceof IVideoMessageItem) {
                ivImage.setVisibility(View.VISIBLE);
                // Video rows show only a preview image, with the video placeholder drawable shown
                // until the load finishes.
                InjectorRegistrar.loadImage(ivImage, groupSendListCommonItem.getPreviewImageUrl(), WwUtil.getDrawableSafe(DrawableRes6.video_placeholder), null);
                ((LinearLayout.LayoutParams) la_link.getLayoutParams()).topMargin = hasContent ? WwUtil.dpToPxInt(8.0F) : WwUtil.dpToPxInt(16.0F);
            } else if (groupSendListCommonItem.getMainItem() instanceof IDynamicExpressionMessageItem) {
                ivImage.setVisibility(View.VISIBLE);

                String url = groupSendListCommonItem.getEmotionUrl();
                PhotoImageView iv = ivImage;
                // Both the drawable returned here and the one passed to the callback are applied
                // when non-null, so the image shows whichever path delivers the bitmap.
                final BitmapDrawable bitmapDrawable = FileCacheManager2.getInstance().loadBitmap(url, null, new ImageLoadCallback3() {
                    @Override
                    public void onCallBack(Object obj, int i, BitmapDrawable bitmapDrawable) {
                        if (bitmapDrawable != null) {
                            iv.setImageBitmap(bitmapDrawable.getBitmap());
                        }

                    }
                });
                if (bitmapDrawable != null) {
                    ivImage.setImageBitmap(bitmapDrawable.getBitmap());
                }
                ((LinearLayout.LayoutParams) la_link.getLayoutParams()).topMargin = hasContent ? WwUtil.dpToPxInt(8.0F) : WwUtil.dpToPxInt(16.0F);
            } else if (groupSendListCommonItem.isPlainLink()) {
                la_link.setVisibility(View.VISIBLE);
                iv_link_image.setContact(groupSendListCommonItem.getCoverImage(), DrawableRes6.link_default_icon);

                tv_link_head.setText(groupSendListCommonItem.getTitle());

                ViewUtil.setVisible(iv_link_image, true);

                if (StringUtil.isEmpty(groupSendListCommonItem.getDescription())) {
                    tv_link_message.setVisibility(View.GONE);
                } else {
                    tv_link_message.setVisibility(View.VISIBLE);
                    tv_link_message.setText(groupSendListCommonItem.getDescription());
                    tv_link_message.setTextColor(WwUtil.getColorFallback(ColorRes12.link_message_text));
                    tv_link_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                ((LinearLayout.LayoutParams) la_link.getLayoutParams()).topMargin = hasContent ? WwUtil.dpToPxInt(8.0F) : WwUtil.dpToPxInt(16.0F);
            } else if (groupSendListCommonItem.isWeiXinAppMessage()) {
                la_link.setVisibility(View.VISIBLE);
                iv_link_image.setContact(groupSendListCommonItem.getCoverImage(), DrawableRes6.weixin_app_default_icon);

                tv_link_head.setText(groupSendListCommonItem.getTitle());

                ViewUtil.setVisible(iv_link_image, true);

                if (StringUtil.isEmpty(groupSendListCommonItem.getDescription())) {
                    tv_link_message.setVisibility(View.GONE);
                } else {
                    SpannableStringBuilder content = ViewUtil.iconSpannable(groupSendListCommonItem.getDescription(), DrawableRes6.weixin_app_label_icon);

                    tv_link_message.setVisibility(View.VISIBLE);
                    tv_link_message.setText(content);
                    tv_link_message.setTextColor(WwUtil.getColorFallback(ColorRes12.link_message_text));
                    tv_link_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }

                ((LinearLayout.LayoutParams) la_link.getLayoutParams()).topMargin = hasContent ? WwUtil.dpToPxInt(8.0F) : WwUtil.dpToPxInt(16.0F);
            } else if (groupSendListCommonItem.hasSphFeed()) {
                WwRichmessage.WechatSphFeedMessage wechatSphFeedMessage = groupSendListCommonItem.getSphFeedMessage();
                if (wechatSphFeedMessage != null) {
                    // An empty cover URL falls back to the thumbnail URL, so the icon still gets a
                    // source when only the thumbnail is set.
                    String coverUrl = wechatSphFeedMessage.coverUrl.isEmpty() ? wechatSphFeedMessage.thumbUrl : wechatSphFeedMessage.coverUrl;
                    String title = WwUtil.getStringRes(StringRes9.sph_default_title);
                    // The title is the default feed title unless feedType is 9, in which case it
                    // is built from the nickname with a format string.
                    if (wechatSphFeedMessage.feedType == 9) {
                        title = WwUtil.formatStringRes(StringRes9.sph_nickname_title_format, wechatSphFeedMessage.nickname);
                    }
                    // The container is shown only inside this null check, so a feed item without a
                    // feed message leaves the link area hidden.
                    la_link.setVisibility(View.VISIBLE);
                    iv_link_image.setContact(coverUrl, DrawableRes6.link_default_icon);
                    iv_link_image.setVisibility(View.VISIBLE);
                    tv_link_head.setText(title);
                    tv_link_message.setVisibility(View.GONE);
                    ((LinearLayout.LayoutParams) la_link.getLayoutParams()).topMargin = hasContent ? WwUtil.dpToPxInt(8.0F) : WwUtil.dpToPxInt(16.0F);
                }
            } else {
                // The fallback shows the link container only if at least one of cover, title or
                // description is non-empty; otherwise the row shows text alone.
                if (!StringUtil.isEmpty(groupSendListCommonItem.getCoverImage())
                        || !StringUtil.isEmpty(groupSendListCommonItem.getTitle())
                        || !StringUtil.isEmpty(groupSendListCommonItem.getDescription())) {
                    la_link.setVisibility(View.VISIBLE);
                    iv_link_image.setContact(groupSendListCommonItem.getCoverImage(), DrawableRes6.link_default_icon);
                }
                if (!StringUtil.isEmpty(groupSendListCommonItem.getTitle())) {
                    tv_link_head.setText(groupSendListCommonItem.getTitle());
                } else {
                    // Cleared explicitly so a recycled row does not keep the previous item's title
                    // when this one has none.
                    tv_link_head.setText("");
                }

                if (StringUtil.isEmpty(groupSendListCommonItem.getDescription())) {
                    tv_link_message.setVisibility(View.GONE);
                } else {
                    tv_link_message.setVisibility(View.VISIBLE);
                    tv_link_message.setText(groupSendListCommonItem.getDescription());
                    tv_link_message.setTextColor(WwUtil.getColorFallback(ColorRes12.link_message_text));
                    tv_link_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                ((LinearLayout.LayoutParams) la_link.getLayoutParams()).topMargin = hasContent ? WwUtil.dpToPxInt(8.0F) : WwUtil.dpToPxInt(16.0F);
            }
        }

        // first: spacing between cells, second: column count
        public static Pair<Integer, Integer> getGridSizes() {
            // Width available to the grid is the screen width minus 16dp on each side; six 48dp
            // cells are tried first and the leftover is split over the five gaps. At 1080px and
            // 3px per dp: 984 - 6*144 = 120, so the gap is 24 and the result is (24, 6).
            int hspace = WwUtil.getScreenWidth() - WwUtil.dpToPxInt(16.0F) * 2;
            int spacing = WwUtil.dpToPxInt(48.0F);

            int count = 6;
            int spaceWidth = (hspace - spacing * count) / (count - 1);

            // When six cells do not fit, the count becomes how many 56dp slots fit and the gap is
            // a fixed 8dp. At 480px and 2px per dp: 416 - 576 is negative, so the count is 416 /
            // 112 = 3 and the result is (16, 3).
            if (spaceWidth <= 0) {
                count = (WwUtil.getScreenWidth() - WwUtil.dpToPxInt(16.0F) * 2) / WwUtil.dpToPxInt(56.0F);
                spaceWidth = WwUtil.dpToPxInt(8.0F);
            }

            return new Pair<>(spaceWidth, count);
        }

        public final void bindGridPreview(CustomerManageDefine.GroupSendListCommonItem groupSendListCommonItem) {

            RecyclerView rvPreview = (RecyclerView) getView(ViewIds.rv_preview);

            // The single-item image and link icon are hidden so only the grid represents the
            // attachments.
            ViewUtil.setVisible(getView(ViewIds.iv_image), false);
            ViewUtil.setVisible(getView(ViewIds.iv_link_image), false);

            // The span count is recomputed here, while the spacing comes from the static
            // decoration sized at class initialization.
            rvPreview.setLayoutManager(new GridLayoutManager(activity, getGridSizes().second));
            // RecyclerView keeps every decoration that is added, so removing first stops a
            // recycled row from stacking the spacing once per bind.
            rvPreview.removeItemDecoration(gridSpacing);
            rvPreview.addItemDecoration(gridSpacing);
            // A new adapter is built on every bind, so the grid always reflects the current item's
            // list.
            rvPreview.setAdapter(buildPreviewAdapter(groupSendListCommonItem.getItems()));
            rvPreview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches on the grid are passed to the row's content_root, so pressing the
                    // thumbnails acts like pressing the row; the returned value tells the grid
                    // whether the event was consumed.
                    return getView(ViewIds.content_root).onTouchEvent(event);
                }
            });

            ViewUtil.setVisible(rvPreview, true);
        }

        /**
         * Builds at most one cell per grid column. A column count of 6 with 9 items gives maxItem
         * 6: cells 0 to 4 show items and cell 5 shows the more indicator. With exactly 6 items,
         * all six are shown.
         */
        public static ItemAdapter buildPreviewAdapter(List<IMsgItem> items) {
            ItemAdapter adapter = new ItemAdapter();
            int maxItem;
            if (items.size() > getGridSizes().second) {
                maxItem = getGridSizes().second;
            } else {
                maxItem = items.size();
            }

            // subList shares the caller's list rather than copying it, so the items list must not
            // change while this loop runs.
            List<IMsgItem> displayItems = items.subList(0, maxItem);
            List<AdapterItem> adapterItems = new ArrayList<>();
            for (int i = 0; i < displayItems.size(); i++) {
                // when items overflow the grid, the last cell shows a "more" indicator
                if (items.size() > maxItem && i == maxItem - 1) {
                    // The indicator cell is a plain ImageView showing the more drawable; it
                    // carries no message data.
                    adapterItems.add(new AdapterItem() {

                        @Override
                        public void bindView(ItemViewHolder holder, AdapterItem prevItem, AdapterItem nextItem, AdapterItem extraItem) {
                            View itemView = holder.itemView;
                            if (itemView instanceof ImageView) {
                                ImageView imageView = (ImageView) itemView;
                                imageView.setImageResource(DrawableRes6.preview_more);
                            }
                        }

                        @Override
                        public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
                            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            ImageView imageView = new ImageView(parent.getContext());
                            imageView.setLayoutParams(layoutParams);
                            // setForegroundGravity is available on View from API level 23, so
                            // older devices skip it.
                            if (WwUtil.getSdkVersion() >= 23) {
                                imageView.setForegroundGravity(Gravity.BOTTOM);
                            }
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            return new ItemViewHolder(imageView, viewType);
                        }
                    });
                } else if (displayItems.get(i) != null) {
                    adapterItems.add(new AdapterItem<IMsgItem>(displayItems.get(i)) {

                        @Override
                        public void bindView(ItemViewHolder holder, AdapterItem prevItem, AdapterItem nextItem, AdapterItem extraItem) {

                            // Binding branches on the same types that createViewHolder used to
                            // pick the layout, so each findViewById targets an id from the
                            // matching layout.
                            if (data instanceof IImageMessageItem) {
                                PhotoImageView ivImage = (PhotoImageView) holder.itemView.findViewById(ViewIds.preview_image);
                                CommonMaterialItemView.imageBinder.bindImage(ivImage, (IImageMessageItem) data);
                            } else if (data instanceof IVideoMessageItem) {
                                PhotoImageView ivVideoImage = (PhotoImageView) holder.itemView.findViewById(ViewIds.preview_video_image);
                                InjectorRegistrar.loadImage(ivVideoImage, StringChecks.nullToEmpty(((IVideoMessageItem) data).getVideoMessage().previewImgUrl), WwUtil.getDrawableSafe(DrawableRes6.video_placeholder), null);
                            } else if (data instanceof ILinkMessageItem) {
                                PhotoImageView icon = (PhotoImageView) holder.itemView.findViewById(ViewIds.preview_link_icon);
                                TextView title = (TextView) holder.itemView.findViewById(ViewIds.preview_link_title);
                                LinkMessageProto.LinkMessage linkMessage = ((ILinkMessageItem) data).getLinkMessage();
                                if (linkMessage != null) {
                                    // The mini-program extension is checked before the feed
                                    // extension, so a link carrying both is drawn as a
                                    // mini-program.
                                    WeAppMessageProto.WeAppMessage wAppMessage = linkMessage.getExtension(LinkMessageProto.wEAPPMESSAGE);
                                    WwRichmessage.WechatSphFeedMessage sph = linkMessage.getExtension(LinkMessageProto.sPHFEEDMESSAGE);
                                    if (wAppMessage != null) {
                                        icon.setContact(wAppMessage.weappIconUrl, DrawableRes6.weapp_icon_default);
                                        title.setText(ViewUtil.iconText(wAppMessage.appName, DrawableRes6.weapp_label_icon));
                                    } else if (sph != null) {
                                        String iconUrl = sph.coverUrl.isEmpty() ? sph.thumbUrl : sph.coverUrl;
                                        icon.setContact(iconUrl, DrawableRes6.link_default_icon);
                                        // For feed links, the title shows only when feedType is 9
                                        // and the mark only when feedType is 4; other types show
                                        // just the cover.
                                        boolean showAction = sph.feedType == 9;
                                        ViewUtil.setVisible(holder.itemView.findViewById(ViewIds.preview_link_title), showAction);
                                        if (showAction) {
                                            title.setText(WwUtil.getStringRes(StringRes9.sph_feed_title));
                                        }
                                        ViewUtil.setVisible(holder.itemView.findViewById(ViewIds.preview_link_mark), sph.feedType == 4);
                                    } else {
                                        icon.setContact(StringChecks.nullToEmpty(linkMessage.imageUrl), DrawableRes6.link_default_icon);
                                        title.setText(StringChecks.nullToEmpty(linkMessage.title));
                                    }
                                }
                            } else if (data instanceof IFileMessageItem) {
                                PhotoImageView fileIcon = (PhotoImageView) holder.itemView.findViewById(ViewIds.preview_file_icon);
                                TextView fileName = (TextView) holder.itemView.findViewById(ViewIds.preview_file_name);

                                // The file name, defaulting to empty when null, picks the large
                                // file icon and is shown as the label.
                                String name = StringChecks.nullToEmpty(((IFileMessageItem) data).getFileContent().fileName);

                                fileIcon.setImageResource(WeworkUtil.getFileLargeIcon(name));
                                fileName.setText(name);
                            }
                        }

                        @Override
                        public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
                            // The image layout is the default; a type matching none of the four
                            // checks gets it, and bindView then fills nothing.
                            int layoutId = LayoutIds7.preview_image_item;
                            if (data instanceof IImageMessageItem) {
                                layoutId = LayoutIds7.preview_image_item;
                            } else if (data instanceof IVideoMessageItem) {
                                layoutId = LayoutIds7.preview_video_item;
                            } else if (data instanceof ILinkMessageItem) {
                                layoutId = LayoutIds7.preview_link_item;
                            } else if (data instanceof IFileMessageItem) {
                                layoutId = LayoutIds7.preview_file_item;
                            }
                            // The message's content type is used as the view type, so items of the
                            // same type share recycled holders.
                            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), data.getContentType());
                        }
                    });
                }

            }
            // The finished list is handed over once; later changes to adapterItems are not part of
            // this call.
            adapter.bindData(adapterItems);
            return adapter;
        }
    }

}
