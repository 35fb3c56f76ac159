/* Stand-in for the WeChat open SDK (no registry serves it): open a page in WeChat's browser. */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class OpenWebview {
    private OpenWebview() {
    }

    public static class Req extends BaseReq {
        public String url;

        @Override
        public int getType() {
            return 12;
        }

        @Override
        public boolean checkArgs() {
            return url != null && url.length() > 0 && url.length() <= 10240;
        }
    }
}
