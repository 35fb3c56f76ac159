/*
 * Binds a list of welcome-message rows plus an optional add-button row, using the shared
 * ItemListAdapter and ItemViewHolder machinery. Each WelcomeMsgItem receives a WelcomMsgDataInfo
 * and, in its constructor, builds temporary message items from the first two entries of its item
 * array and classifies them into a msgType. WelcomeMsgViewHolder installs a different set of views
 * for each view type, and setData reads the item's text, msgType and message items to show body
 * text and, when hasContent allows it, one image, video, link, mini-program or file preview. The
 * static isEmpty and hasContent checks gate that rendering.
 */
package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_AppDataItem;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.IRichTextMessageItem;


import unnamed.ViewIds;
import unnamed.ItemViewHolder;
import unnamed.DataItem;
import unnamed.MsgContentTypes;
import unnamed.ItemListAdapter;
import unnamed.MessageHelper;
import unnamed.ImageLoadCallback;
import unnamed.FileDownloadManager;
import unnamed.AttrRes;
import unnamed.StringRes;
import unnamed.CastUtil;
import unnamed.DrawableRes;
import unnamed.TextFormatUtil;
import unnamed.ViewUtil;
import unnamed.WwLog;
import unnamed.LayoutIds;
import unnamed.BitmapCacheManager;
import unnamed.ChatBriefHelper;
import unnamed.ColorRes;
import unnamed.StringChecks;

/**
 * Two view types are supported, and both are served by WelcomeMsgViewHolder, which picks its views
 * and its binding branch from the type.
 */
public class WelcomeMessageSetAdapter extends ItemListAdapter {


    /**
     * View type given to DataItem by WelcomeMsgItem; onCreateViewHolder and setData both dispatch
     * on it.
     */
    public static final int TYPE_WELCOME_DATA = 1;
    /**
     * View type given by AddButtonItem, which renders only a tinted plus icon.
     */
    public static final int TYPE_ADD_BTN = 2;
    public Activity activity;

    public WelcomeMessageSetAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 判断数据是否为空
     *
     * @param data 数据
     * @return 是否为空
     */
    public static boolean isEmpty(WwCustomer.WelcomMsgDataInfo data) {
        // A null at any level (info, its data list or the items array) counts as empty, as does a
        // zero-length array.
        if (null == data) {
            return true;
        }
        WwCustomer.WelcomeMsgDataV2List pcfg = data.data;
        if (null == pcfg) {
            return true;
        }
        WwCustomer.WelcomeMsgDataV2[] items = pcfg.items;
        if (null == items) {
            return true;
        }
        return items.length <= 0;
    }

    /**
     * 是否存在内容
     *
     * @param data 数据
     * @return 是否存在内容
     */
    public static boolean hasContent(WwCustomer.WelcomMsgDataInfo data) {
        if (null == data) {
            return false;
        }
        WwCustomer.WelcomeMsgDataV2List pcfg = data.data;
        if (null == pcfg) {
            return false;
        }
        WwCustomer.WelcomeMsgDataV2[] items = pcfg.items;
        if (null == items) {
            return false;
        }
        // Only the first two entries are examined, and content exists if either has a contentType
        // other than 0 and 2. For example, items with types [0, 13] fail on the first entry and
        // pass on the second, so the result is true; entries past index 1 are never looked at.
        if (items.length > 1) {
            if (null != items[0] && items[0].contentType != 0 && items[0].contentType != 2) {
                return true;
            }
            return null != items[1] && items[1].contentType != 0 && items[1].contentType != 2;
        } else if (items.length > 0) {
            // A single entry decides alone, and a null entry counts as no content.
            return null != items[0] && items[0].contentType != 0 && items[0].contentType != 2;
        }
        return false;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown viewType matches no case, so null is returned.
        ItemViewHolder holder = null;
        switch (viewType) {
            case TYPE_WELCOME_DATA: {
                // The parent is passed so the layout params resolve, but with attachToRoot false
                // the inflated view is not added to it here.
                holder = new WelcomeMsgViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.welcome_msg_item, parent, false), this, viewType);
                break;
            }
            case TYPE_ADD_BTN: {
                // Same holder class as the data row; the viewType passed in makes it install only
                // the add-icon views.
                holder = new WelcomeMsgViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.welcome_msg_add_item, parent, false), this, viewType);
                break;
            }
        }
        return holder;
    }

    /**
     * Row model whose constructor derives the display state (text, msgType, and the first and
     * second message items) from the first two entries of info.
     */
    public static class WelcomeMsgItem extends DataItem {
        public IMsgItem firstItem = null;
        public IMsgItem secondItem = null;
        /**
         * Defaults to 1, which getDisplayText turns into the text label. The constructor sets 2
         * (image), 3 (contentType 13 link), 4 (contentType 78 link), 5 (video) or 6 (file).
         */
        public int msgType = 1;
        /**
         * Set by callers; setData shows the highlight tag only when this is true and info.type is
         * 0 or 1.
         */
        public boolean highlighted = false;
        public WwCustomer.WelcomMsgDataInfo info;
        public boolean editable;
        /**
         * Stays empty unless the first entry builds into a rich-text item.
         */
        public CharSequence text = "";

        public WelcomeMsgItem(WwCustomer.WelcomMsgDataInfo info, boolean editable) {
            super(TYPE_WELCOME_DATA);
            this.info = info;
            this.editable = editable;
            // info itself must not be null, because info.data is dereferenced without a check. A
            // null data or items array, or an empty array, leaves every default in place.
            if (null != info.data && info.data.items != null && info.data.items.length > 0) {
                if (null != info.data.items[0]) {
                    WwCustomer.WelcomeMsgDataV2 data = info.data.items[0];
                    // The temporary message item comes from the entry's contentType and content;
                    // the view holder later reads file, link and video fields from it.
                    this.firstItem = MessageHelper.get().buildTemp(data.contentType, data.content);
                    // Only the first entry can supply text. A rich-text first entry leaves msgType
                    // at 1 unless the second entry reclassifies it.
                    if (MessageHelper.get().isInstanceOfRichTxtMessageItem(this.firstItem)) {
                        IRichTextMessageItem itm = (IRichTextMessageItem) this.firstItem;
                        this.text = itm.getContent();
                    } else if (MessageHelper.get().isInstanceOfLinkMessageItem(this.firstItem)) {
                        // A link item with any other contentType keeps the current msgType.
                        if (data.contentType == 13) {
                            this.msgType = 3;
                        } else if (data.contentType == 78) {
                            this.msgType = 4;
                        }
                    } else if (MsgContentTypes.Companion.isImageType(data.contentType)) {
                        this.msgType = 2;
                    } else if (MsgContentTypes.Companion.isFileType(data.contentType)) {
                        this.msgType = 6;
                    } else if (MsgContentTypes.Companion.isVideoType(data.contentType)) {
                        this.msgType = 5;
                    }
                }
                // The second entry is classified after the first, so its type overwrites the
                // first's. For example, an image first entry (2) followed by a contentType 13 link
                // gives msgType 3.
                if (info.data.items.length > 1 && null != info.data.items[1]) {
                    WwCustomer.WelcomeMsgDataV2 data = info.data.items[1];
                    // The second entry is not checked for rich text, so text never comes from it.
                    this.secondItem = MessageHelper.get().buildTemp(data.contentType, data.content);
                    if (MessageHelper.get().isInstanceOfLinkMessageItem(this.secondItem)) {
                        if (data.contentType == 13) {
                            this.msgType = 3;
                        } else if (data.contentType == 78) {
                            this.msgType = 4;
                        }
                    } else if (MsgContentTypes.Companion.isImageType(data.contentType)) {
                        this.msgType = 2;
                    } else if (MsgContentTypes.Companion.isFileType(data.contentType)) {
                        this.msgType = 6;
                    } else if (MsgContentTypes.Companion.isVideoType(data.contentType)) {
                        this.msgType = 5;
                    }
                }
            }
        }

        public CharSequence getDisplayText() {
            // A null or empty text falls back to a label chosen by msgType. For example, msgType 4
            // yields the mini-program label, while 1 or any unlisted value yields the text label.
            if (null == this.text || 0 >= this.text.length()) {
                switch (this.msgType) {
                    case 2: {
                        return WwUtil.getStringRes(StringRes.welcome_msg_image);
                    }
                    case 3: {
                        return WwUtil.getStringRes(StringRes.welcome_msg_link);
                    }
                    case 4: {
                        return WwUtil.getStringRes(StringRes.welcome_msg_mini_program);
                    }
                    case 5: {
                        return WwUtil.getStringRes(StringRes.welcome_msg_video);
                    }
                    case 6: {
                        return WwUtil.getStringRes(StringRes.welcome_msg_file);
                    }
                    default: {
                        return WwUtil.getStringRes(StringRes.welcome_msg_text);
                    }
                }
            }
            return text;
        }

        /**
         * These static accessors take the item as an argument; setData reads the row state through
         * them.
         */
        public static IMsgItem getFirstItem(WelcomeMsgItem item) {
            return item.firstItem;
        }

        public static IMsgItem getSecondItem(WelcomeMsgItem item) {
            return item.secondItem;
        }

        public static boolean isEditable(WelcomeMsgItem item) {
            return item.editable;
        }

        public static int getMsgType(WelcomeMsgItem item) {
            return item.msgType;
        }

        public CharSequence getText() {
            return text;
        }

        /**
         * The flag is only read in setData, so a change shows only after the row is bound again.
         */
        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        public boolean isHighlighted() {
            return highlighted;
        }
    }

    /**
     * Carries nothing but its view type; setData only draws the plus icon for it.
     */
    public static class AddButtonItem extends DataItem {
        public AddButtonItem() {
            super(TYPE_ADD_BTN);
        }
    }

    public static class WelcomeMsgViewHolder extends ItemViewHolder {

        /**
         * Only the ids listed under a type are installed, so a data row and an add row expose
         * different views to getView.
         */
        public WelcomeMsgViewHolder(View itemView, ItemListAdapter adapter, int viewType) {
            super(itemView, adapter, viewType);
            switch (viewType) {
                case TYPE_WELCOME_DATA: {
                    installView(ViewIds.content_layout);
                    installView(ViewIds.body_text, false);
                    installView(ViewIds.image_layout, false);
                    installView(ViewIds.preview_image, false);
                    installView(ViewIds.play_icon, false);
                    installView(ViewIds.link_layout, false);
                    installView(ViewIds.link_image, false);
                    installView(ViewIds.link_title, false);
                    installView(ViewIds.link_desc, false);
                    installView(ViewIds.highlight_tag, false);
                    installView(ViewIds.select_icon, false);
                    installView(ViewIds.action_icon);
                    break;
                }
                case TYPE_ADD_BTN: {
                    installView(ViewIds.content_layout);
                    installView(ViewIds.add_icon, false);
                    break;
                }
            }
        }

        @Override
        public void setData(DataItem prevItem, DataItem item, DataItem nextItem) {

            // Dispatches on the item's own type, not on the holder's viewType.
            switch (item.type) {
                case TYPE_WELCOME_DATA: {
                    WelcomeMsgItem msgitem = (WelcomeMsgItem) item;
                    // Returns before touching any view, so a recycled row keeps whatever the
                    // previous binding left on screen.
                    if (isEmpty(msgitem.info)) {
                        WwLog.logWarnDev("EnterpriseGrpWelcomeMessageSetAdapter", "setData has no data");
                        return;
                    }
                    ImageView selectView = (ImageView) getView(ViewIds.select_icon);
                    // The icon's selected state is updated only when setVisible returns true for
                    // the editable flag.
                    if (ViewUtil.setVisible(selectView, WelcomeMsgItem.isEditable(msgitem))) {
                        selectView.setSelected(msgitem.isSelected());
                    }
                    // The row itself mirrors the selection whether or not the row is editable.
                    itemView.setSelected(msgitem.isSelected());
                    boolean isJoingroup;
                    int type = msgitem.info.type;
                    // info.type 0 or 1 counts as a join-group message, and only those rows can
                    // show the highlight tag.
                    switch (type) {
                        case 0:
                        case 1: {
                            isJoingroup = true;
                            break;
                        }
                        default: {
                            isJoingroup = false;
                        }
                    }
                    int dbtn = ViewIds.action_icon;
                    ViewUtil.setVisible(getView(dbtn), WelcomeMsgItem.isEditable(msgitem));
                    if (WelcomeMsgItem.isEditable(msgitem)) {
                        ((ImageView) getView(dbtn)).setImageDrawable(WwUtil.getDrawableWithDefaultTint(DrawableRes.icon_action, WwUtil.getColorFallback(ColorRes.secondary_color)));
                    }

                    // For example, a highlighted row with info.type 2 still hides the tag.
                    ViewUtil.setVisible(getView(ViewIds.highlight_tag), msgitem.isHighlighted() && isJoingroup);

                    ViewGroup headerLayout = (ViewGroup) getView(ViewIds.content_layout);

                    // Non-editable rows get 12dp side margins; editable rows are left with the
                    // margins they already have.
                    if (!WelcomeMsgItem.isEditable(msgitem)) {
                        ViewUtil.setMarginLeft(headerLayout, WwUtil.dpToPxInt(12.0F));
                        ViewUtil.setMarginRight(headerLayout, WwUtil.dpToPxInt(12.0F));
                    }

                    TextView bodyInfoView = (TextView) getView(ViewIds.body_text);
                    CharSequence moreText = msgitem.getText();
                    // The body text starts hidden and at 17sp, and is shown only when the item has
                    // text.
                    bodyInfoView.setTextSize(17f);
                    bodyInfoView.setVisibility(View.GONE);

                    // Despite its name, this starts as the first item. When the first item
                    // supplies text, it is swapped for the second item below. So the attachment
                    // preview comes from item 0 for a message without text (item 1 if item 0 is
                    // missing), and from item 1 for text plus attachment.
                    IMsgItem secondItem = WelcomeMsgItem.getFirstItem(msgitem);

                    if (null != moreText && moreText.length() > 0) {

                        CharSequence tmpMoreText;
                        try {
                            // Any failure while formatting is caught and logged, and the raw text
                            // is then used instead.
                            tmpMoreText = TextFormatUtil.format(new StringBuilder(moreText).toString(), " ");
                        } catch (Throwable ex) {
                            WwLog.logWarnDev("EnterpriseGrpWelcomeMessageSetAdapter", "setData err", ex.getMessage());
                            tmpMoreText = moreText;
                        }
                        bodyInfoView.setVisibility(View.VISIBLE);
                        // If formatting returns an empty result, the unformatted text is shown so
                        // the body is never blank while text exists.
                        if (null != tmpMoreText && tmpMoreText.length() > 0) {
                            bodyInfoView.setText(tmpMoreText);
                        } else {
                            bodyInfoView.setText(moreText);
                        }
                        secondItem = WelcomeMsgItem.getSecondItem(msgitem);
                    } else {
                        bodyInfoView.setVisibility(View.GONE);
                        if (null == secondItem) {
                            secondItem = WelcomeMsgItem.getSecondItem(msgitem);
                        }
                    }

                    ViewGroup imageLayout = (ViewGroup) getView(ViewIds.image_layout);
                    ViewGroup linkLayout = (ViewGroup) getView(ViewIds.link_layout);
                    // Both preview layouts are hidden before the type branches, so a recycled row
                    // does not keep an earlier attachment.
                    imageLayout.setVisibility(View.GONE);
                    linkLayout.setVisibility(View.GONE);

                    // Only the last row, the one with no next item, gets a 12dp bottom margin.
                    if (null == nextItem) {
                        ViewUtil.setMarginBottom(headerLayout, WwUtil.dpToPxInt(12.0F));
                    } else {
                        ViewUtil.setMarginBottom(headerLayout, 0);
                    }

                    // Without content in the first two entries, only the body text is shown; the
                    // break leaves the type switch.
                    if (!hasContent(msgitem.info)) {
                        imageLayout.setVisibility(View.GONE);
                        linkLayout.setVisibility(View.GONE);
                        break;
                    }
                    // The image preview sits 12dp below the body text when text exists and flush
                    // at the top otherwise; the link, video and file branches repeat this rule.
                    if (2 == WelcomeMsgItem.getMsgType(msgitem)) {
                        if (null != moreText && moreText.length() > 0) {
                            ViewUtil.setMarginTop(imageLayout, WwUtil.dpToPxInt(12.0F));
                        } else {
                            ViewUtil.setMarginTop(imageLayout, 0);
                        }

                        imageLayout.setVisibility(View.VISIBLE);
                        linkLayout.setVisibility(View.GONE);
                        PhotoImageView previewImageView = (PhotoImageView) getView(ViewIds.preview_image);
                        // If the chosen item is not an image item, the image layout stays visible
                        // but its preview is not updated.
                        if (MessageHelper.get().isInstanceOfImageItem(secondItem)) {
                            secondItem.getFileContent();
                            // File-id mode passes the file id, size, AES key and related keys to
                            // the view; other images load from the file URL.
                            if (MessageHelper.get().isFileIdModePic(secondItem.getContentType())) {
                                previewImageView.setImageByFileId(secondItem.getFileId(),
                                        secondItem.getFileSize(), StringChecks.bytesToString(secondItem.getmAesKey()),
                                        1, secondItem.getFileEncryptKey(), secondItem.getFileRandomKey(), secondItem.getFileSessionId(), secondItem.getMd5());
                            } else {
                                previewImageView.setImage(secondItem.getFileUrl(), null);
                            }
                            getView(ViewIds.play_icon).setVisibility(View.GONE);
                        }
                    } else if (3 == WelcomeMsgItem.getMsgType(msgitem) || 4 == WelcomeMsgItem.getMsgType(msgitem)) {
                        imageLayout.setVisibility(View.GONE);
                        linkLayout.setVisibility(View.VISIBLE);
                        if (null != moreText && moreText.length() > 0) {
                            ViewUtil.setMarginTop(linkLayout, WwUtil.dpToPxInt(12.0F));
                        } else {
                            ViewUtil.setMarginTop(linkLayout, 0);
                        }
                        final PhotoImageView linkImage = (PhotoImageView) getView(ViewIds.link_image);
                        TextView linkTitle = (TextView) getView(ViewIds.link_title);
                        TextView linkBody = (TextView) getView(ViewIds.link_desc);
                        linkBody.setVisibility(View.GONE);

                        if (MessageHelper.get().isInstanceOfLinkMessageItem(secondItem)) {

                            // An entity that is not a LinkMessage ends binding here, with the link
                            // layout visible and its views unchanged.
                            LinkMessageProto.LinkMessage linkmsg = CastUtil.castOrNull(secondItem.getMessageEntity(), LinkMessageProto.LinkMessage.class);
                            if (null == linkmsg) {
                                break;
                            }
                            // When isWeiXinAppMsg holds, the title, the app name (used as the
                            // description) and the icon URL come from the WeAppMessage.
                            if (MessageHelper.get().isWeiXinAppMsg(linkmsg)) {
                                WeAppMessageProto.WeAppMessage msg = MessageHelper.get().getWeAppMessage(linkmsg);
                                if (null != msg) {
                                    CustomerServiceCreateGroupSendMsgActivity_AppDataItem appDataItem = new CustomerServiceCreateGroupSendMsgActivity_AppDataItem();
                                    appDataItem.title = msg.title;
                                    appDataItem.desc = msg.appName;
                                    appDataItem.imageUrl = msg.weappIconUrl;
                                    appDataItem.linkMessage = linkmsg;

                                    linkTitle.setText(appDataItem.title);
                                    if (!StringUtil.isNullOrEmpty(appDataItem.title)) {
                                        linkTitle.setText(appDataItem.title);
                                    }

                                    // Shows the default mini-program icon when the icon URL does
                                    // not give an image.
                                    linkImage.setContact(appDataItem.imageUrl, DrawableRes.mini_program_default_icon);
                                    if (!StringUtil.isNullOrEmpty(appDataItem.desc)) {
                                        // The app name is shown with a mini-program tag icon,
                                        // tinted with the secondary color.
                                        SpannableStringBuilder appIcon = ViewUtil.buildIconText(appDataItem.desc, DrawableRes.mini_program_tag, WwUtil.getColorFallback(ColorRes.secondary_color));
                                        linkBody.setVisibility(View.VISIBLE);
                                        linkBody.setText(appIcon);
                                    }
                                }
                            } else {
                                // For a plain link, the title, description and image URL are
                                // decoded from bytes and trimmed.
                                LinkMessageProto.LinkMessage linkMessage = secondItem.getLinkMessage();
                                if (null == linkMessage) {
                                    break;
                                }
                                String title = StringChecks.bytesToString(linkMessage.title).trim();
                                String body = StringChecks.bytesToString(linkMessage.description).trim();
                                String imageUrl = StringChecks.bytesToString(linkMessage.imageUrl).trim();
                                linkTitle.setText(title);
                                if (!StringUtil.isNullOrEmpty(body)) {
                                    linkBody.setVisibility(View.VISIBLE);
                                    linkBody.setText(body);
                                }

                                // The loader either returns a drawable at once or returns null. On
                                // null a default image is shown, and the callback replaces it if a
                                // bitmap later arrives.
                                BitmapDrawable bd = BitmapCacheManager.getInstance().loadBitmap(imageUrl, null, new ImageLoadCallback() {
                                    @Override
                                    public void onCallBack(Object tag, int loadId, BitmapDrawable image) {
                                        if (image != null) {
                                            linkImage.setImageBitmap(image.getBitmap());
                                        }
                                    }
                                });

                                if (null != bd) {
                                    linkImage.setImageBitmap(bd.getBitmap());
                                } else {
                                    linkImage.setImageDrawable(WwUtil.getDrawableSafe(DrawableRes.link_default_image));
                                }
                            }
                        }
                    } else if (5 == WelcomeMsgItem.getMsgType(msgitem)) {
                        // The video preview is shown only when the entity is a VideoMessage; it
                        // uses the preview image URL and shows the play icon over it.
                        if (secondItem.getMessageEntity() instanceof WwRichmessage.VideoMessage) {
                            WwRichmessage.VideoMessage videoMessage = WwUtil.castTo(secondItem.getMessageEntity());

                            if (null != moreText && moreText.length() > 0) {
                                ViewUtil.setMarginTop(imageLayout, WwUtil.dpToPxInt(12.0F));
                            } else {
                                ViewUtil.setMarginTop(imageLayout, 0);
                            }
                            imageLayout.setVisibility(View.VISIBLE);
                            linkLayout.setVisibility(View.GONE);
                            PhotoImageView previewImageView = (PhotoImageView) getView(ViewIds.preview_image);
                            previewImageView.setContact(StringChecks.bytesToString(videoMessage.previewImgUrl));
                            getView(ViewIds.play_icon).setVisibility(View.VISIBLE);
                        }
                    } else if (6 == WelcomeMsgItem.getMsgType(msgitem)) {
                        // A file row reuses the link layout, showing the file name as the title
                        // and a file-type icon as the image.
                        WwRichmessage.FileMessage fileMsgContnet = secondItem.getFileContent();
                        if (null != fileMsgContnet) {
                            imageLayout.setVisibility(View.GONE);
                            linkLayout.setVisibility(View.VISIBLE);
                            if (null != moreText && moreText.length() > 0) {
                                ViewUtil.setMarginTop(linkLayout, WwUtil.dpToPxInt(12.0F));
                            } else {
                                ViewUtil.setMarginTop(linkLayout, 0);
                            }
                            final PhotoImageView linkImage = (PhotoImageView) getView(ViewIds.link_image);
                            TextView linkTitle = (TextView) getView(ViewIds.link_title);
                            TextView linkBody = (TextView) getView(ViewIds.link_desc);

                            String fileName = WwUtil.getStringRes(StringRes.default_file_name);
                            String fileKind = secondItem.getDotExtName();

                            // An empty file name falls back to the default file name string.
                            String title = !WwUtil.isEmptyBytes(fileMsgContnet.fileName)
                                    ? StringChecks.bytesToString(fileMsgContnet.fileName) : fileName;
                            // The icon key is the file URL when one is present, otherwise the
                            // extension name. It is mapped to a file-type icon, and that icon to a
                            // preview resource.
                            String icon = !WwUtil.isEmptyBytes(fileMsgContnet.url)
                                    ? StringChecks.bytesToString(fileMsgContnet.url) : fileKind;
                            linkTitle.setText(title);
                            // The description is cleared and hidden so text from an earlier link
                            // binding does not show.
                            linkBody.setText("");
                            linkBody.setVisibility(View.GONE);
                            linkImage.setImageResource(FileDownloadManager.get().switchToPreviewResource(ChatBriefHelper.get().getPopFileTypeImageResource(icon)));
                        }
                    }
                    break;
                }
                case TYPE_ADD_BTN: {
                    // The plus icon is tinted with the theme's icon_tint attribute, resolved from
                    // the item view's context.
                    ImageView btnPlus = (ImageView) getView(ViewIds.add_icon);
                    btnPlus.setImageDrawable(WwUtil.getDrawableWithDefaultTint(DrawableRes.icon_add, WwUtil.getThemeColor(itemView.getContext(), AttrRes.icon_tint)));
                    break;
                }
                default:
                    break;
            }
        }
    }
}
