// Stand-in for the mini-program SDK's attribute row (the SDK is not part of this build).
package com.tencent.mm.autogen.table;

public class BaseWxaAttributesTable {
    public String field_appId;
    public String field_nickname;
    public String field_brandIconURL;
}
