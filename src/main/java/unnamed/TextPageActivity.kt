/*
 * Shows a title and a text handed over in the starting intent, as two text views stacked
 * vertically. Callers use start or obtainIntent, which put both strings under EXTRA_TITLE and
 * EXTRA_TEXT, and initLayout reads them back under the same keys.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil

/** A page of text: a title and the text below it, as the screen that opens it worked them out. */
open class TextPageActivity : SuperActivity() {
    /**
     * The layout is built in code, with 32 raw pixels of padding on each side, and a missing extra
     * shows as empty text.
     */
    override fun initLayout(inflater: LayoutInflater): View = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(32, 32, 32, 32)
        addView(TextView(context).apply { textSize = 18f; text = intent.getStringExtra(EXTRA_TITLE) ?: "" })
        addView(TextView(context).apply { text = intent.getStringExtra(EXTRA_TEXT) ?: "" })
    }

    companion object {
        const val EXTRA_TITLE = "extra_page_title"
        const val EXTRA_TEXT = "extra_page_text"

        @JvmStatic
        fun obtainIntent(context: Context, title: String?, text: String?): Intent =
            Intent(context, TextPageActivity::class.java).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_TEXT, text)

        @JvmStatic
        fun start(context: Context, title: String?, text: String?) {
            // obtainIntent adds no flags of its own.
            WwUtil.startActivitySimple(context, obtainIntent(context, title, text))
        }
    }
}
