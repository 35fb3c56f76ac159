/* Stand-in for the WeChat open SDK (no registry serves it): pick cards (invoices) from the WeChat card package. */
package com.tencent.mm.opensdk.modelbiz;

import android.os.Bundle;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class ChooseCardFromWXCardPackage {
    private ChooseCardFromWXCardPackage() {
    }

    public static class Req extends BaseReq {
        public String appId;
        public String signType;
        public String timeStamp;
        public String nonceStr;
        public String cardSign;
        public String cardType;
        public String canMultiSelect;

        /**
         * Unlike the SDK's Req, this stub's Req never writes its fields into the bundle, so WeChat
         * receives none of them.
         */
        @Override
        public int getType() {
            return 16;
        }
    }

    public static class Resp extends BaseResp {
        public String cardItemList;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return 16;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            cardItemList = bundle.getString("_wxapi_choose_card_from_wx_card_list");
        }
    }
}
