package com.tencent.wework.customerservice.api;

import com.tencent.mm.plugin.appbrand.jsapi.extension.share.ShareAppMessageParcel;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;

/** A mini-program (app) message attached to a message being put together: its title, text, icon and link. */
public class CustomerServiceCreateGroupSendMsgActivity_AppDataItem {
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
}
