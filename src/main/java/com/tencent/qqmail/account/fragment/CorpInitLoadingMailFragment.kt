package com.tencent.qqmail.account.fragment

import android.view.View
import android.widget.TextView
import com.tencent.qqmail.fragment.base.QMBaseFragment
import com.tencent.qqmail.view.QMBaseView
import com.tencent.wework.R

/** The mail tab while the corp's mail is still being set up: it says so until the tab picks another page. */
class CorpInitLoadingMailFragment : QMBaseFragment() {
    override fun initTopBar(baseView: View) {
        getTopBar().setDefaultStyle(R.string.loading)
        (baseView as QMBaseView).addContentView(TextView(requireContext()).apply { setText(R.string.loading) })
    }
}
