package com.tencent.wework.qydisk.feature.messagedoc

import androidx.lifecycle.MutableLiveData
import com.tencent.wework.qydisk.feature.homepage.QyDiskHomePageTabFragment
import com.tencent.weworklocal.foundation.logic.QyDiskService
import unnamed.QyDiskFile

/** The message documents tab: the files of the member's spaces that were sent into conversations. */
class MessageDocListFragment : QyDiskHomePageTabFragment() {
    private val files = MutableLiveData<List<QyDiskFile>>()

    override fun initView() {
        super.initView()
        showFiles(files)
        files.value = QyDiskService.getService().forwardedFiles().map { QyDiskFile.fromFileItem(it) }
    }

    companion object {
        @JvmStatic
        fun getInstance() = MessageDocListFragment()
    }
}
