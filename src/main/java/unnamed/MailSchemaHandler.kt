package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a mail link (schema) the plug-in is handed: the screen of the app that answers it. */
object MailSchemaHandler {
    /** False for an empty or unanswered link. */
    @JvmStatic
    fun handleSchema(context: Context, schema: String, webview: IWebView? = null): Boolean {
        if (schema.isEmpty()) return false
        // The app's jump links (the mail tab, a mail's quick reply) are the mail tab's schema.
        if (Uri.parse(schema).host == "jump") {
            val tabSchema = MailTabSchema(context, schema).apply { parseParams() }
            if (tabSchema.doAction(0, 0)) return true
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(schema)).setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) == null) return false
        context.startActivity(intent)
        return true
    }
}
