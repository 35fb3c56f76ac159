/*
 * Finds the about screen's views once, right after the layout is inflated into the parent, and
 * exposes them as non-null fields. inflate attaches the layout's views to parent and then searches
 * from parent, so the binding's root is the parent itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wework.R

/** The views of layout wemeet_app_abouts_view (a merge layout put into its parent). */
class AppAboutsViewBinding private constructor(val root: View) {
    /**
     * Each lookup uses !!, so a missing id throws NullPointerException while the binding is built
     * rather than later when a field is used.
     */
    val ivLogo: ImageView = root.findViewById<ImageView>(R.id.about_logo_iv)!!
    val tvAppVersion: TextView = root.findViewById<TextView>(R.id.about_x5_debug_tv)!!
    val tvFeedBack: TextView = root.findViewById<TextView>(R.id.about_fb_entry_tv)!!
    val tvFbInfo: TextView = root.findViewById<TextView>(R.id.about_fb_info_tv)!!
    val tvUploadLog: TextView = root.findViewById<TextView>(R.id.about_report_tv)!!
    val tvTermsService: TextView = root.findViewById<TextView>(R.id.about_terms_tv)!!
    val tvAnd: TextView = root.findViewById<TextView>(R.id.about_and_tv)!!
    val tvPrivacy: TextView = root.findViewById<TextView>(R.id.about_privacy_tv)!!
    val tvOpenSource: TextView = root.findViewById<TextView>(R.id.about_open_source_tv)!!
    val tvCopyRightFirstLine: TextView = root.findViewById<TextView>(R.id.about_copyright_first_tv)!!
    val tvCopyRightSecLine: TextView = root.findViewById<TextView>(R.id.about_copyright_second_tv)!!
    val tvContact8000: TextView = root.findViewById<TextView>(R.id.about_contact_8000_tv)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): AppAboutsViewBinding {
            // Attaching to parent with true is needed because the lookups search under parent.
            // Without attaching, the ids would not be found there.
            inflater.inflate(R.layout.wemeet_app_abouts_view, parent, true)
            return AppAboutsViewBinding(parent)
        }
    }
}
