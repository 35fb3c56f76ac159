/*
 * Moves the offline document SDK's login state between components through Intent extras.
 * populateIntent writes the uid, user agent, cookies, pad flag and main domain under fixed keys.
 * On the receiving side, setupFromIntent reads the same keys back and calls setupImplData, but
 * only when the SDK has no uid yet. The keys in both methods must stay identical.
 */
package unnamed

import android.content.Intent
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.core.UserInfoManager
import com.tencent.tdocsdk.web.DomainManager
import org.json.JSONObject

object OfflineSdkIntents {
    fun setupFromIntent(intent: Intent) {
        val uid = OfflineSDK.uid
        // A non-empty uid means the SDK is already set up, so the intent is ignored.
        if (uid.isNotEmpty()) {
                return
        }
        val uin = intent.getStringExtra("arg_uin")
        val domain = intent.getStringExtra("arg_domain")
        OfflineSDK.logger.i(
            "tdoc_${LogHelper.tagOf(this)}",
            "offline sdk not setup, do setup for uin:${uin}"
        )
        // Each element is one cookie encoded as a JSON object string, in the form populateIntent
        // writes.
        val cookieJsons: Array<String> = intent.getStringArrayExtra("arg_cookies")
        var cookies = ArrayList<Map<String, String>>(cookieJsons.size)
        for (c in cookieJsons) {
            // The map from JsonUtils.toMap is cast to a String-to-String map.
            val cookie = JsonUtils.toMap(JSONObject(c)) as Map<String, String>
            cookies.add(cookie)
        }
        val ua = intent.getStringExtra("arg_ua")
        val isPad = intent.getBooleanExtra("arg_is_pad", false)
        OfflineSDK.coreAPI.setupImplData(domain, uin, cookies, ua, isPad, source = 2)
    }

    fun populateIntent(intent: Intent) {
        intent.putExtra("arg_uin", OfflineSDK.uid)
        intent.putExtra("arg_ua", OfflineSDK.getManager(UserInfoManager::class.java!!).getDefaultUA())
        intent.putExtra(
            "arg_cookies", OfflineSDK.getManager(UserInfoManager::class.java!!)
                .getDefaultCookies().map { JSONObject(it).toString() }.toTypedArray()
        )
        intent.putExtra("arg_is_pad", OfflineSDK.isPad)
        intent.putExtra("arg_domain", OfflineSDK.getManager(DomainManager::class.java!!).getMainDomain())
    }
}
