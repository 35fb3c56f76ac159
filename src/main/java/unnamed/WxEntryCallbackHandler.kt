/*
 * Passes WeChat entry intents to the Open SDK client, with no result or error returned.
 */
package unnamed

import android.content.Context
import android.content.Intent

import com.galrezo.ydpt.wxapi.WXEntryActivityCallback
import com.tencent.luggage.opensdk.OpenSDKApiClient

class WxEntryCallbackHandler : WXEntryActivityCallback {

    override fun onIntentReceived(ctx: Context?, intent: Intent?) {
        // Any exception from handleIntent is caught and dropped, so a failed intent gives no
        // signal.
        try {
            OpenSDKApiClient.handleIntent(ctx, intent)
        } catch (e: Exception) {
        }
    }
}
