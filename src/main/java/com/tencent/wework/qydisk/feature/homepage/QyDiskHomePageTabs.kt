package com.tencent.wework.qydisk.feature.homepage

/** The kinds of tab the documents home page shows. */
enum class SwitchTabType { MESSAGE_DOC, MENU_RECENT_PREVIEW, MENU, RECENT_PREVIEW, MY_CREATED }

/** One tab of the home page: its kind, title and place in the tab row. */
class QyDiskHomePageTab(val type: SwitchTabType, private val name: String, private val index: Int) {
    fun getName(): String = name

    fun getIndex(): Int = index
}

/** The entries of the home page's menu tab. */
enum class MenuItem { MY_SPACE, SHARED_SPACE, MY_COLLECTION }
