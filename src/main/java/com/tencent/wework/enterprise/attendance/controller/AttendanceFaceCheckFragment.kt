/*
 * Shows one full-screen page in two forms, chosen by which private field a companion function sets
 * before show: imagePath gives the photo with a retake button, result gives the pass or fail text.
 * onCreateView builds the views from whichever field is non-null. The page goes into the host's
 * child fragment manager under TAG.
 */
package com.tencent.wework.enterprise.attendance.controller

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.common.views.dialog.FullScreenDialogFragment

/**
 * The face check's page over the check-in: the picked photo with the way to take one instead, or
 * the check's answer.
 */
class AttendanceFaceCheckFragment : FullScreenDialogFragment() {
    /**
     * These are plain fields, not fragment arguments, so they hold only for this instance. A
     * fragment rebuilt by the system starts with all three null and shows an empty page.
     */
    private var imagePath: String? = null
    private var result: Boolean? = null
    private var onRetake: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        imagePath?.let { path ->
            val image = ImageView(inflater.context)
            // decodeFile gives null for a missing or unreadable file; the image view is then added
            // empty, but the retake button still shows.
            BitmapFactory.decodeFile(path)?.let { image.setImageBitmap(it) }
            root.addView(image)
            val retake = Button(inflater.context)
            retake.setText(R.string.attendance_face_retake)
            // Allowing state loss lets the click dismiss the page even after the host's state is
            // saved; the caller's retake action runs afterwards.
            retake.setOnClickListener {
                dismissAllowingStateLoss()
                onRetake?.invoke()
            }
            root.addView(retake)
        }
        result?.let {
            val text = TextView(inflater.context)
            text.setText(if (it) R.string.attendance_face_passed else R.string.attendance_face_failed)
            text.setOnClickListener { dismissAllowingStateLoss() }
            root.addView(text)
        }
        return root
    }

    companion object {
        const val TAG = "AttendanceFaceCheckFragment"

        /** Shows the picked photo over host; its button takes a photo instead (onRetake). */
        fun showImageCheck(host: FullScreenDialogFragment, path: String, onRetake: () -> Unit) {
            val page = AttendanceFaceCheckFragment()
            page.imagePath = path
            page.onRetake = onRetake
            page.show(host.childFragmentManager, TAG)
        }

        /** Shows the face check's answer over host. */
        fun showFaceResult(host: FullScreenDialogFragment, passed: Boolean) {
            val page = AttendanceFaceCheckFragment()
            page.result = passed
            page.show(host.childFragmentManager, TAG)
        }
    }
}
