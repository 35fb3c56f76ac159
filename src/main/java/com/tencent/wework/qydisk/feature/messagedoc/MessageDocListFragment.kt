/*
 * Builds the message documents tab from two sources: files forwarded into conversations, read from
 * QyDiskService into `files` and handed to the inherited showFiles, and conversation items
 * carrying a document, loaded by MessageDocViewModel and inflated as rows at the top of `rows`.
 * initView sets up the observer before the first load, onResume reloads once openingItem is set,
 * and a tap passes the item to the view model inside the fragment's lifecycle scope.
 */
package com.tencent.wework.qydisk.feature.messagedoc

import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.qydisk.feature.homepage.QyDiskHomePageTabFragment
import com.tencent.weworklocal.foundation.logic.QyDiskService
import kotlinx.coroutines.launch
import unnamed.IdRes
import unnamed.LayoutRes7
import unnamed.QyDiskFile

/**
 * The message documents tab: the groups whose notice is a document (a tap opens it), then the files of the
 * member's spaces that were sent into conversations.
 */
class MessageDocListFragment : QyDiskHomePageTabFragment() {
    private val files = MutableLiveData<List<QyDiskFile>>()
    /**
     * Each read asks ViewModelProvider, which returns the one MessageDocViewModel kept for this
     * fragment, so docItems and openingItem persist between reads.
     */
    private val docViewModel: MessageDocViewModel
        get() = ViewModelProvider(this)[MessageDocViewModel::class.java]

    override fun initView() {
        super.initView()
        showFiles(files)
        docViewModel.docItems.observe(viewLifecycleOwner) { showDocItems() }
        files.value = QyDiskService.getService().forwardedFiles().map { QyDiskFile.fromFileItem(it) }
        docViewModel.loadDocItems()
    }

    override fun onResume() {
        super.onResume()
        if (docViewModel.openingItem != null) docViewModel.loadDocItems()
    }

    private fun showDocItems() {
        // Setting files to its own value makes LiveData notify its observers again, so the file
        // list is drawn afresh each time the doc rows are added.
        files.value = files.value
        for ((index, item) in docViewModel.docItems.value.orEmpty().withIndex()) {
            val row = LayoutInflater.from(rows.context).inflate(LayoutRes7.personal_qydisk_file_item, rows, false)
            row.findViewById<TextView>(IdRes.file_name).text = item.getDocInfo()?.title.toUtf8String()
            row.findViewById<TextView>(IdRes.file_time).text = item.getName()
            row.setOnClickListener {
                val activity = activity as? SuperActivity ?: return@setOnClickListener
                lifecycleScope.launch { docViewModel.handleItemClickSuspend(item, activity) }
            }
            // Inserting at the index puts doc rows ahead of children already in rows: with two
            // items they land at 0 and 1.
            rows.addView(row, index)
        }
    }

    companion object {
        @JvmStatic
        fun getInstance() = MessageDocListFragment()
    }
}
