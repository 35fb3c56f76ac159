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
}
