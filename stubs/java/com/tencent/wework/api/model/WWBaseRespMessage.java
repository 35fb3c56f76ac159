// Stand-in for the open SDK's answer message (the SDK other apps link): the answer to one request, sent back to
// the requesting app's package as a broadcast carrying the packed message.
package com.tencent.wework.api.model;

import android.content.Intent;

public class WWBaseRespMessage extends WWBaseMessage {
    /** The broadcast action the SDK listens for. */
    public static final String ACTION_RESP = "com.tencent.wework.api.ACTION_RESP";

    /** The requesting app's scheme. */
    public String schema;
    /** The package the answer goes to. */
    public String descPkg;
    public int errCode;
    public String errMsg;
    /** A new session key the app takes over (when its old one is about to run out). */
    public String newSessionKey;

    @Override
    public int getType() {
        return TYPE_BASE_RESP;
    }

    /** The broadcast for the requesting app: its package, the packed answer. */
    public Intent toIntent() {
        Intent intent = new Intent(ACTION_RESP);
        if (descPkg != null && !descPkg.isEmpty()) {
            intent.setPackage(descPkg);
        }
        intent.putExtras(pack(this));
        return intent;
    }

    @Override
    protected void toBundle(android.os.Bundle b) {
        super.toBundle(b);
        b.putString("_wwresp_schema", schema);
        b.putString("_wwresp_descpkg", descPkg);
        b.putInt("_wwresp_errcode", errCode);
        b.putString("_wwresp_errmsg", errMsg);
        b.putString("_wwresp_newsessionkey", newSessionKey);
    }

    @Override
    protected void fromBundle(android.os.Bundle b) {
        super.fromBundle(b);
        schema = b.getString("_wwresp_schema");
        descPkg = b.getString("_wwresp_descpkg");
        errCode = b.getInt("_wwresp_errcode");
        errMsg = b.getString("_wwresp_errmsg");
        newSessionKey = b.getString("_wwresp_newsessionkey");
    }
}
