/* Stand-in for the mini-program runtime's API (com.tencent.luggage.wxaapi; no registry serves it): how an authorization ended. */
package com.tencent.luggage.wxaapi;

public enum TdiAuthErrCode {
    WechatTdi_Auth_Err_OK,
    WechatTdi_Auth_Err_UserCanceled,
    WechatTdi_Auth_Err_Failed
}
