/* Stand-in for the WeChat open SDK (no registry serves it): open a business page in WeChat; the answer carries its result. */
package com.tencent.mm.opensdk.modelbiz;

import android.os.Bundle;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import java.util.HashMap;

public final class WXOpenBusinessWebview {
    private WXOpenBusinessWebview() {
    }

    public static class Req extends BaseReq {
        public int businessType;
        public HashMap<String, String> queryInfo;

        /**
         * This stub's Req has no toBundle, so businessType and queryInfo are not sent; the SDK's
         * Req writes both.
         */
        @Override
        public int getType() {
            return 25;
        }
    }

    public static class Resp extends BaseResp {
        public String resultInfo;
        public int businessType;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return 25;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            resultInfo = bundle.getString("_openbusinesswebview_result");
            businessType = bundle.getInt("_openbusinesswebview_businessType");
        }
    }
}
