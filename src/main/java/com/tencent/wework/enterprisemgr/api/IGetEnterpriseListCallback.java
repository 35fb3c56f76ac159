package com.tencent.wework.enterprisemgr.api;

import java.util.ArrayList;

import unnamed.EnterpriseItem;

/** The answer to a refresh of the user's enterprise list: error code, message and the enterprises. */
public interface IGetEnterpriseListCallback {
    void onResult(int errCode, String errMsg, ArrayList<EnterpriseItem> enterpriseArrayList);
}
