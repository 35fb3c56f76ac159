/* Stand-in for the WeChat open SDK (no registry serves it): WeChat asks the app to show a message it carries. */
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class ShowMessageFromWX {
    private ShowMessageFromWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public String lang;
        public String country;

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            // The message comes back without its media object, since this stub's Builder neither
            // writes nor reads one.
            message = WXMediaMessage.Builder.fromBundle(bundle);
            lang = bundle.getString("_wxapi_showmessage_req_lang");
            country = bundle.getString("_wxapi_showmessage_req_country");
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putAll(WXMediaMessage.Builder.toBundle(message));
            bundle.putString("_wxapi_showmessage_req_lang", lang);
            bundle.putString("_wxapi_showmessage_req_country", country);
        }
    }
}
