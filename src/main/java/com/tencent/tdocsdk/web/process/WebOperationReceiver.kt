/*
 * Receives broadcasts and dispatches them by action, but only once OfflineSDK reports it is
 * initialized. Cookie sync, service shutdown and the background-service branch each run from
 * onReceive. The background-service branch switches again on the "command" extra. Preload tasks
 * and commands go to the XWeb or the legacy background WebView manager according to
 * OfflineSDK.enableXWeb, read at the moment of each call. Summoning opens the matching debug
 * activity for the given host. Unknown actions and commands are dropped after logging.
 */
package com.tencent.tdocsdk.web.process

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.core.UserInfoManager
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManager
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManagerForXWeb
import org.json.JSONObject
import unnamed.JsonConverter
import unnamed.LogTagProvider
import unnamed.OfflineSdkIntents

/**
 * 处理Web操作广播.
 */
class WebOperationReceiver : BroadcastReceiver() {

    /**
     * The payload string is parsed into a JSONObject before the manager is chosen; malformed JSON
     * throws JSONException out of onReceive.
     */
    fun addPreloadTasks2(host: String, json: String) {
        with(OfflineSDK) {
            if (enableXWeb) {
                getManager(BackgroundWebViewServiceManagerForXWeb::class.java).addPreloadTasks(host, JSONObject(json))
            } else {
                getManager(BackgroundWebViewServiceManager::class.java).addPreloadTasks(host, JSONObject(json))
            }
        }
    }


    fun stopWebService() {
        val sdk = OfflineSDK
        // The logout notification is issued before the stop request.
        sdk.coreAPI.onAccountLogout()
        val intent = Intent(sdk.applicationContext, WebService::class.java)
        // stopService has no effect if WebService is not running.
        sdk.applicationContext.stopService(intent)
    }

    fun handlePreloadAction(context: Context?, intent: Intent) {
        // Setup extras are applied before the command is read, the same call that init_action
        // performs on its own.
        OfflineSdkIntents.setupFromIntent(intent)
        val host = intent.getStringExtra("domain")
        val action = intent.getStringExtra("command")
        OfflineSDK.logger.d("tdoc_" + LogTagProvider.tagOf(this), "handlePreloadAction $action for $host")
        // Any other command, or none, is logged above and then ignored.
        when (action) {
            "SUMMON_TO_FRONT" -> summonToFront(context, host)
            "ADD_PRELOAD_TASK" -> addPreloadTasks2(host, intent.getStringExtra("arg_tasks"))
            "SEND_COMMAND" -> sendCommand2(host, intent.getStringExtra("arg_command"))
        }
    }


    fun sendCommand2(host: String, command: String) {
        with(OfflineSDK) {
            if (enableXWeb) {
                getManager(BackgroundWebViewServiceManagerForXWeb::class.java).sendCommand(host, command)
            } else {
                getManager(BackgroundWebViewServiceManager::class.java).sendCommand(host, command)
            }
        }
    }

    fun summonToFront(context: Context?, host: String) {
        val sdk = OfflineSDK
        // The target class follows enableXWeb, so the summoned screen reads from the same manager
        // type that received the preload tasks.
        val args = Intent(sdk.applicationContext,
                if (sdk.enableXWeb)WebProcessDebugActivityForXWeb::class.java
                else
                    WebProcessDebugActivity::class.java)
        // Both debug activities define this key with the same value, so one constant serves either
        // target.
        args.putExtra(WebProcessDebugActivity.BACKGROUND_SERVICE_DOMAIN, host)
        // Required because the start comes from a receiver context, not from an activity.
        args.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With a null context nothing is started.
        context?.startActivity(args)
    }


    fun syncCookies(intent: Intent) {
        val cookieStrings = intent.getStringArrayExtra("arg_cookies")
        // Each array element must be a JSON object string; two elements give two maps, in array
        // order. An empty array passes an empty list to syncCookie.
        val cookies = cookieStrings.map {
            JsonConverter.toMap(JSONObject(it)) as Map<String, String>
        }
        OfflineSDK.getManager(UserInfoManager::class.java).syncCookie(cookies)
    }

    override fun onReceive(context: Context?, intent: Intent) {
        OfflineSDK.logger.d("tdoc_" + LogTagProvider.tagOf(this), "received web action ${intent.action}")
        // Messages that arrive before initialization are logged as errors and dropped, including
        // init_action, which only applies intent extras.
        if (!OfflineSDK.isInitialized) {
            OfflineSDK.logger.e("tdoc_" + LogTagProvider.tagOf(this), "tried to handle message in an uninitialized context: $intent")
            return
        }
        when (intent.action) {
            "init_action" -> OfflineSdkIntents.setupFromIntent(intent)
            "destroy_action" -> stopWebService()
            "test_crash" -> throw RuntimeException(intent.action)
            "sync_cookies_action" -> syncCookies(intent)
            "background_service_action" -> {
                handlePreloadAction(context, intent)
            }
        }
    }
}
