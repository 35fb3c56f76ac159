/* Stand-in for the mini-program runtime's launch outcomes (com.tencent.luggage.wxaapi; no registry serves it). */
package com.tencent.luggage.wxaapi;

public enum LaunchWxaAppResult {
    FailQRCodeDevCodeExpired, FailQRCodeDevCodeAccessDenied
}
