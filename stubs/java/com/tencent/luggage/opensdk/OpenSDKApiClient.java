// Stand-in for the mini-program runtime's open-SDK client (com.tencent.luggage.opensdk): the runtime is not here, so it
// never sent WeChat a request and has no answer to take from an intent. Called members only.
package com.tencent.luggage.opensdk;

import android.content.Context;
import android.content.Intent;

public final class OpenSDKApiClient {
    private OpenSDKApiClient() {
    }

    /** True when the intent answered a request of the runtime's; none is ever pending here. */
    public static boolean handleIntent(Context context, Intent intent) {
        return false;
    }
}
