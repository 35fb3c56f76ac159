// Stand-in for the mini-program SDK's attribute store (the SDK is not part of this build): no mini program's
// attributes are stored, so a query answers a row of the app id with no values.
package com.tencent.mm.plugin.appbrand.config;

import com.tencent.mm.autogen.table.BaseWxaAttributesTable;

public class WxaAttrsContentResolver {
    private static final WxaAttrsContentResolver INSTANCE = new WxaAttrsContentResolver();

    public static WxaAttrsContentResolver instance() {
        return INSTANCE;
    }

    public BaseWxaAttributesTable queryWithAppId(String appId, String... columns) {
        BaseWxaAttributesTable row = new BaseWxaAttributesTable();
        row.field_appId = appId;
        return row;
    }
}
