package com.tencent.wework.enterprise.controller

import android.content.Intent
import unnamed.TextPageActivity

/** Editing the chat shortcuts of the corp's mini programs. */
class EnterpriseAppBrandListEditActivity : TextPageActivity() {
    companion object {
        /** Brings the running edit page back in front (none running: nothing to bring). */
        @JvmStatic
        fun bringToFront(activity: EnterpriseAppBrandListEditActivity?) {
            activity ?: return
            activity.startActivity(Intent(activity, EnterpriseAppBrandListEditActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        }
    }
}
