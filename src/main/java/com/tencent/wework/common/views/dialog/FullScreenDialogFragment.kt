package com.tencent.wework.common.views.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** A dialog that covers the whole screen, without a title. */
open class FullScreenDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }
}
