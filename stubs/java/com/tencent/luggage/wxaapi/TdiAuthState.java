/* Stand-in for the mini-program runtime's API (com.tencent.luggage.wxaapi; no registry serves it): whether its account is authorized. */
package com.tencent.luggage.wxaapi;

public enum TdiAuthState {
    WechatTdi_Auth_State_OK,
    WechatTdi_Auth_State_NoAuth
}
