/* Stand-in for the mini-program runtime's API (com.tencent.luggage.wxaapi; no registry serves it): told when an authorization ends. */
package com.tencent.luggage.wxaapi;

public interface TdiAuthListener {
    void onAuthFinish(TdiAuthErrCode errCode, String message);
}
