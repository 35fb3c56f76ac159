/*
 * Opens the picker page. Once an item is chosen, it returns the item to the caller as the encoded
 * nano message under EXTRA_ITEM and closes.
 */
package com.tencent.wework.enterprise.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.enterprise.api.EnterpriseExternalAppSelectActivity_Param
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.pb.OpenapiDef
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import unnamed.TextPageActivity

/** Picking an external app for a chat shortcut; the pick is the page's result ("extra_shortcut_item", encoded). */
class EnterpriseExternalAppSelectActivity : TextPageActivity() {
    fun onExternalAppSelected(item: OpenapiDef.CorpAppWxaInfo.ChatShortcutItem): Promise<Void, CgiError, Void> {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_ITEM, MessageNano.toByteArray(item)))
        finish()
        // The promise is already resolved, so a caller chaining on it goes on at once.
        return DeferredObject<Void, CgiError, Void>().resolve(null).promise()
    }

    companion object {
        const val EXTRA_ITEM = "extra_shortcut_item"

        /**
         * This intent carries no extras; start adds the title.
         */
        @JvmStatic
        fun obtainIntent(context: Context): Intent = Intent(context, EnterpriseExternalAppSelectActivity::class.java)

        @JvmStatic
        fun start(context: Context, requestCode: Int, param: EnterpriseExternalAppSelectActivity_Param?) {
            val intent = obtainIntent(context).putExtra(EXTRA_TITLE, param?.title)
            // A non-Activity context gets no result and needs FLAG_ACTIVITY_NEW_TASK to start an
            // activity. A null param leaves the title extra null.
            if (context is Activity) context.startActivityForResult(intent, requestCode) else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
