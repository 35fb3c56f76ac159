package com.tencent.qqmail.activity.readmail

import android.content.Intent
import android.net.Uri
import com.tencent.qqmail.attachment.model.Attach
import com.tencent.qqmail.fragment.base.MailFragment
import com.tencent.qqmail.utilities.ui.QMTips
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil
import unnamed.StringRes

/**
 * The reader page's part that its attachment list calls: opening a downloaded attachment in an app of the device or an
 * image in the mail's image viewer, opening an address, and the page's tips.
 */
abstract class ReadMailFragmentOldVer : MailFragment() {

    fun previewAttach(attach: Attach, path: String) = view(path, FileUtil.getMimeType(path))

    /** Opens the mail's image viewer at the downloaded image. */
    fun previewImageAttach(path: String) {
        startActivity(com.tencent.qqmail.activity.media.ImagePagerActivity.createIntent(requireContext(), 0, path))
    }

    private fun view(path: String, mime: String?) {
        WwUtil.startActivitySafely(requireActivity(), -1, FileUtil.getViewIntent(path, mime), false)
    }

    fun openUrl(url: String?) {
        if (!url.isNullOrEmpty()) {
            WwUtil.startActivitySafely(requireActivity(), -1, Intent(Intent.ACTION_VIEW, Uri.parse(url)), false)
        }
    }

    fun getTipsHelper(): QMTips = tips

    fun isFragmentAvailable(): Boolean = isAdded && !isDetached && activity != null

    fun showNoNetworkTips() = getTipsHelper().showInfo(getString(StringRes.mail_check_network))

    fun hideNoNetworkTips() = getTipsHelper().hide()
}
