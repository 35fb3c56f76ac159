/* Stand-in for the WeChat open SDK (no registry serves it): hand a scanned code to WeChat. */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class HandleScanResult {
    private HandleScanResult() {
    }

    public static class Req extends BaseReq {
        public String scanResult;

        @Override
        public int getType() {
            return 17;
        }

        @Override
        public boolean checkArgs() {
            return scanResult != null && scanResult.length() > 0 && scanResult.length() <= 10240;
        }
    }
}
