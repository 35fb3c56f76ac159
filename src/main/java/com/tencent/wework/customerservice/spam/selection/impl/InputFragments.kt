/*
 * Each page builds an edit field and an OK button in code; confirm trims the text and, when
 * anything is left, sets it as an OK result on the host activity and closes it. The subclasses
 * differ only by request code: start opens the page in a BaseContentActivity for result with that
 * code, and parseResult returns the text only when that code comes back with RESULT_OK. Distinct
 * codes let one screen that opens several of these pages tell their results apart.
 */
package com.tencent.wework.customerservice.spam.selection.impl

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.tencent.wework.common.list.BaseContentActivity

/** A page that asks for one line of text and hands it back to the page that opened it. */
abstract class TextInputFragment : Fragment() {
    /**
     * Set in onCreateView; calling confirm before the view exists would throw.
     */
    lateinit var input: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        input = EditText(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(Button(context).apply {
                text = "OK"
                setOnClickListener { confirm() }
            })
        }
    }

    fun confirm() {
        val text = input.text.toString().trim()
        // Empty or whitespace-only input is ignored and the page stays open.
        if (text.isEmpty()) return
        // The result goes on the host activity, since that activity is what was started for
        // result.
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra(KEY_TEXT, text))
        requireActivity().finish()
    }

    companion object {
        const val KEY_TEXT = "input_text"

        fun start(context: Activity, fragment: Class<out TextInputFragment>, requestCode: Int) =
            BaseContentActivity.startFragmentForResult(context, fragment.name, requestCode, null)

        /**
         * A page with code 4201 reading a result for 4202 gets null, as it does for a cancelled
         * result or data without the text extra.
         */
        fun parseResult(expected: Int, requestCode: Int, resultCode: Int, data: Intent?): String? =
            if (requestCode == expected && resultCode == Activity.RESULT_OK) data?.getStringExtra(KEY_TEXT) else null
    }
}

/** Asks for a web address that a rule allows. */
class WebInputFragment : TextInputFragment() {
    companion object {
        /**
         * Each page has its own code, so its parseResult accepts only its own results.
         */
        private const val REQUEST_CODE = 4201

        @JvmStatic
        fun start(context: Activity) = TextInputFragment.start(context, WebInputFragment::class.java, REQUEST_CODE)

        @JvmStatic
        fun parseResult(requestCode: Int, resultCode: Int, data: Intent?): String? =
            TextInputFragment.parseResult(REQUEST_CODE, requestCode, resultCode, data)
    }
}

/** Asks for the id of a corp whose cards a rule forbids. */
class CorpIDInputFragment : TextInputFragment() {
    companion object {
        /**
         * Differs from the web page's code, so neither page reads the other's text.
         */
        private const val REQUEST_CODE = 4202

        @JvmStatic
        fun start(context: Activity) = TextInputFragment.start(context, CorpIDInputFragment::class.java, REQUEST_CODE)

        @JvmStatic
        fun parseResult(requestCode: Int, resultCode: Int, data: Intent?): String? =
            TextInputFragment.parseResult(REQUEST_CODE, requestCode, resultCode, data)
    }
}
