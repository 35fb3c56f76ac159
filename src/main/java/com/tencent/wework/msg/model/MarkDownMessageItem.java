package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/**
 * A markdown message (content type 80) of the list or of a collection; an app's markdown card may carry the
 * extend data its sections came with.
 */
public class MarkDownMessageItem extends MessageItem<WwRichmessage.Markdown> {
    private WwOpenapi.SectionsEvent.ExtendData extendData;

    public void setExtendData(WwOpenapi.SectionsEvent.ExtendData extendData) {
        this.extendData = extendData;
    }
}
