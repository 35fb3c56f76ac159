package com.tencent.wework.enterprisemgr.api;

import java.io.Serializable;

/** What the app's visible-range page opens with: the app. */
public class EnterpriseAppManagerVisualRangeActivity_Param implements Serializable {
    public long appId;
}
