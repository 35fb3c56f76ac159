package com.tencent.wework.customerservice.api;

import com.tencent.mm.plugin.appbrand.jsapi.extension.share.ShareAppMessageParcel;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;

/** A mini-program (app) message attached to a message being put together: its title, text, icon and link. */
public class CustomerServiceCreateGroupSendMsgActivity_AppDataItem implements android.os.Parcelable {
    public String title;
    public String desc;
    public String imageUrl;
    public LinkMessageProto.LinkMessage linkMessage;
    /** The mini program's own share data, when the app handed it over (its name and icon win). */
    public ShareAppMessageParcel parcel;

    /** The page's link message: the one handed over, else one made of the title, description and picture. */
    public void loadLinkMessage(com.tencent.weworklocal.foundation.callback.ICommonLinkMessageCallback callback) {
        if (linkMessage == null) {
            linkMessage = new LinkMessageProto.LinkMessage();
            linkMessage.title = com.tencent.wework.common.utils.StringUtil.toUtf8Bytes(title == null ? "" : title);
            linkMessage.description = com.tencent.wework.common.utils.StringUtil.toUtf8Bytes(desc == null ? "" : desc);
            linkMessage.imageUrl = com.tencent.wework.common.utils.StringUtil.toUtf8Bytes(imageUrl == null ? "" : imageUrl);
        }
        callback.onResult(0, linkMessage);
    }

    /** The link message, as the composers call it. */
    public void fetchLinkMessage(com.tencent.weworklocal.foundation.callback.ICommonLinkMessageCallback callback) {
        loadLinkMessage(callback);
    }

    public CustomerServiceCreateGroupSendMsgActivity_AppDataItem() {
    }

    /** Carried in a picker's answer: its texts and its link message. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(imageUrl);
        dest.writeByteArray(linkMessage == null ? null : com.google.protobuf.nano.MessageNano.toByteArray(linkMessage));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomerServiceCreateGroupSendMsgActivity_AppDataItem> CREATOR = new Creator<CustomerServiceCreateGroupSendMsgActivity_AppDataItem>() {
        @Override
        public CustomerServiceCreateGroupSendMsgActivity_AppDataItem createFromParcel(android.os.Parcel in) {
            CustomerServiceCreateGroupSendMsgActivity_AppDataItem item = new CustomerServiceCreateGroupSendMsgActivity_AppDataItem();
            item.title = in.readString();
            item.desc = in.readString();
            item.imageUrl = in.readString();
            byte[] link = in.createByteArray();
            if (link != null) {
                try {
                    item.linkMessage = LinkMessageProto.LinkMessage.parseFrom(link);
                } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                    item.linkMessage = null;
                }
            }
            return item;
        }

        @Override
        public CustomerServiceCreateGroupSendMsgActivity_AppDataItem[] newArray(int size) {
            return new CustomerServiceCreateGroupSendMsgActivity_AppDataItem[size];
        }
    };
}
