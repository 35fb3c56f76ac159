package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's business-to-business (corp to corp) service: the member's personal banner list for chats with
 * other corps (a WwCustomer.RightBannerList kept in table {@link #TABLE_BANNER}, row {@link #ROW_PERSONAL}).
 */
public class B2BService {
    public static final String TABLE_BANNER = "b2b.banner";
    public static final long ROW_PERSONAL = 1;

    private static final B2BService INSTANCE = new B2BService();

    public static B2BService getService() {
        return INSTANCE;
    }

    public byte[] GetPersonalBannerList() {
        WwCustomer.RightBannerList list = EngineStore.get().find(TABLE_BANNER, ROW_PERSONAL);
        return MessageNano.toByteArray(list == null ? new WwCustomer.RightBannerList() : list);
    }

    /** Fetches the list again (the store is the server here) and answers it on the main thread. */
    public void FetchPersonalBannerList(final ICommonResultDataISBsCallback callback) {
        final byte[] data = GetPersonalBannerList();
        if (callback != null) Engine.post(() -> callback.onResult(0, "", data));
    }
}
