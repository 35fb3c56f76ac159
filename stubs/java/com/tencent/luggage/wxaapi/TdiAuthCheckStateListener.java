/* Stand-in for the mini-program runtime's API (com.tencent.luggage.wxaapi; no registry serves it): answer of an authorization check. */
package com.tencent.luggage.wxaapi;

public interface TdiAuthCheckStateListener {
    void onStateChecked(TdiAuthState state, String message);
}
