/*
 * Shows the document item menu for a web page request: invoked with a doc item, it packs the item
 * and the page's params into a menu-input protobuf, opens a Flutter page for a result, and answers
 * the JS callback. Code 1 goes back on a null item or when no intent can be built. Otherwise 0 is
 * sent once the page returns. The chosen action is then either posted to the page as an
 * onMenuActionClick event or dispatched natively against the same doc item.
 */
package com.tencent.wework.office.editor.jsapi

import android.app.Activity
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.launch.ActivityNavigator
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.office.menu.TenOfficeMenuActionHandler
import org.json.JSONObject
import unnamed.FlutterIntentFactory
import unnamed.FlutterLaunchFlags
import unnamed.MenuActionTextResolver
import unnamed.WebViewBridge

class DocItemSelectedHandler(
    private val params: String,
    private val decor: WebViewBridge,
    private val actions: JsApiShowMenuActions,
    private val callbackName: String,
) : (Tcntdoc.QQDocItem?) -> Unit {
    /**
     * Each path through this method answers callbackName once: here, at the null intent, or at the
     * start of the result lambda.
     */
    override operator fun invoke(docItem: Tcntdoc.QQDocItem?) {
        if (docItem == null) {
            actions.respond(callbackName, 1, "docItem is null")
            return
        }

        val config = FlutterEnterpriseDisk.FileOrDocItemMenuInputParam().apply {
            fromUIType = 5
            itemType = 3
            this.docItem = docItem
            this.extraConfig = params
        }

        val configBytes = MessageNano.toByteArray(config)
        val isEngineEnabled = FlutterLaunchFlags.isEnabled(decor.getPageInfo())
        val intent = FlutterIntentFactory
            .getInstance()
            .obtainFlutterIntent(actions.hostActivity, 130004, configBytes, isEngineEnabled)

        // obtainFlutterIntent can return null; that case is reported with code 1 and no activity
        // is started.
        if (intent == null) {
            actions.respond(callbackName, 1, "too fast click")
            return
        }

        ActivityNavigator
            .FOR(actions.hostActivity)
            .startActivityForResult(intent) { resultCode, data ->
                actions.respond(callbackName, 0)

                // The callback has already received 0, so a cancelled or empty result ends here
                // with no further event.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return@startActivityForResult
                }
                val retrieveBytes = data.getByteArrayExtra("menu_data")
                val action =
                    FlutterEnterpriseDisk.FileOrDocItemMenuActionResult.parseFrom(retrieveBytes)
                // A null or error-flagged action is ignored without notifying the page.
                if (action == null || action.hasError) {
                    return@startActivityForResult
                }

                val menuActionName =
                    MenuActionTextResolver.resolve(action.actionType)
                // Actions with a name are handled by the H5 page, the rest natively
                if (menuActionName.isNotEmpty()) {
                    decor.sendEvent(
                        "onMenuActionClick",
                        JSONObject().put("name", menuActionName)
                    )
                    return@startActivityForResult
                }
                TenOfficeMenuActionHandler.dispatchMenuAction(
                    actions.hostActivity,
                    action.actionType,
                    docItem,
                    MenuActionResultCallback(decor)
                )
            }
    }
}
