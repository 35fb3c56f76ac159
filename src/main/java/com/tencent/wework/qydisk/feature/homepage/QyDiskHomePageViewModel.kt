package com.tencent.wework.qydisk.feature.homepage

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.QyDiskService
import kotlinx.coroutines.launch
import stubs.engine.EngineStore
import unnamed.DiskErrorHandler
import unnamed.ITencentDocEvent
import unnamed.QyDiskFile
import unnamed.StringRes2
import unnamed.WwLog

/**
 * The documents home page's state: its tabs (a corp on the newer documents ("qydisk.highVersion") gets the message
 * documents and the menu with recent files; others the menu, the recent files and the member's own), the tab shown,
 * the events its tabs send up, the member's created files, and the new-document menu's creations.
 */
class QyDiskHomePageViewModel : ViewModel() {
    val isHighVersionCorp: Boolean = EngineStore.get().getBool("qydisk.highVersion", false)

    val tabList = MutableLiveData<List<QyDiskHomePageTab>>(
        if (isHighVersionCorp) listOf(
            QyDiskHomePageTab(SwitchTabType.MESSAGE_DOC, WwUtil.getString(StringRes2.tab_message_doc), 0),
            QyDiskHomePageTab(SwitchTabType.MENU_RECENT_PREVIEW, WwUtil.getString(StringRes2.tab_all), 1))
        else listOf(
            QyDiskHomePageTab(SwitchTabType.MENU, WwUtil.getString(StringRes2.tab_all), 0),
            QyDiskHomePageTab(SwitchTabType.RECENT_PREVIEW, WwUtil.getString(StringRes2.tab_recent), 1),
            QyDiskHomePageTab(SwitchTabType.MY_CREATED, WwUtil.getString(StringRes2.tab_my_created), 2)))

    val currentTab = MutableLiveData<QyDiskHomePageTab>()
    val tcDocEvent = MutableLiveData<ITencentDocEvent>()
    val messageDocUnreadNumber = MutableLiveData(0)

    /** The member's own files (the created tab's list, and the files an opened image pages through). */
    val createFileTypeList = MutableLiveData<List<QyDiskFile>>(emptyList())

    private var readingSince = 0L

    fun onPageStart() {
        refreshFileList()
    }

    /** Ends a reading that a file opened from the recent tabs started, reporting its seconds. */
    fun onPageStop() {
        if (readingSince > 0) {
            SS.reportEvent(79505456, "wwdoc_tab_read_duration", ((SystemClock.elapsedRealtime() - readingSince) / 1000).toInt())
            readingSince = 0
        }
    }

    fun startReportDuration() {
        readingSince = SystemClock.elapsedRealtime()
    }

    fun onPageChanged(position: Int) {
        tabList.value?.getOrNull(position)?.let { currentTab.value = it }
    }

    fun loadData() {
        refreshFileList()
        getUnreadNumber()
    }

    /** The member's own files in its spaces, the latest changed first. */
    fun refreshFileList() {
        QyDiskService.getService().GetSpaceList { code, _, spaces ->
            if (code != 0) return@GetSpaceList
            val vid = unnamed.AccountManager3.get().getVid()
            val mine = spaces.flatMap { space -> allFiles(space.spaceId, space.spaceId) }
                .filter { it.createrVid == vid && !it.isDirectory }
                .sortedByDescending { it.getModifiedTime() }
            createFileTypeList.value = mine
        }
    }

    private fun allFiles(spaceId: String, folderId: String): List<QyDiskFile> =
        DiskErrorHandler.toDiskFiles(QyDiskService.getService().listFolder(spaceId, folderId)).flatMap {
            if (it.isDirectory) listOf(it) + allFiles(spaceId, it.getFileId()) else listOf(it)
        }

    fun refreshTabData() {
        currentTab.value = currentTab.value
    }

    fun onTypeViewChanged() {
        refreshFileList()
    }

    fun refreshList() {
        refreshFileList()
    }

    /** The message documents not yet opened: the forwarded documents of the member's spaces never opened. */
    fun getUnreadNumber() {
        messageDocUnreadNumber.value = QyDiskService.getService().forwardedFiles().count { it.openTime == 0L }
    }

    /** The menu of new documents; a pick is made in the member's space. */
    fun onShowTcPlusMenuClick(activity: SuperActivity, ignoreWordAndExcel: Boolean) {
        viewModelScope.launch { showAndAddTencentOffice(activity, ignoreWordAndExcel) }
    }

    suspend fun onAddResult(createType: Int, activity: SuperActivity) {
        if (createType >= 0) addTencentOfficeByType(createType, activity)
    }

    /** The dropdown's entries: 5 a document, 6 a sheet, 7 a collecting sheet (100, more kinds, goes through the menu). */
    fun createFileOrFolder(id: Int, activity: SuperActivity) {
        val type = when (id) {
            5 -> 0
            6 -> 1
            7 -> 2
            else -> return
        }
        viewModelScope.launch { addTencentOfficeByType(type, activity) }
    }

    fun onCreateFinished(createType: Int) {
        WwLog.logInfo("QyDiskHomePageViewModel", "onCreateFinished", createType)
        refreshFileList()
    }

    /** Type 15: a document made from the office module's template page. */
    fun handleSpecialCreate(activity: SuperActivity) {
        unnamed.DocOpenRouter.getCreateIntent(15, activity)?.let { activity.startActivity(it) }
    }
}
