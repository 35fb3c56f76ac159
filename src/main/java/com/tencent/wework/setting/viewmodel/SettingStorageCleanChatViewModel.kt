/*
 * Shows a screen of chats that can be cleaned from storage: a selectable list with a top-bar count
 * and a bottom bar for select all and delete. The chats are not owned here; items reads
 * SettingStorageCleanChatHelper.chatList each time, so deletions change that shared list.
 * Selection lives in selectedIds, keyed by each chat's local id. Content draws either an empty
 * view or the list, and BottomBar sits below it. Both read items and selectedIds, so any toggle,
 * select-all or delete recomposes them together.
 */
package com.tencent.wework.setting.viewmodel

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.tencent.wework.common.compose.ComposeFragment
import com.tencent.wework.common.compose.ComposeViewModel
import com.tencent.wework.common.compose.ui.CConvSelectUiData
import com.tencent.wework.common.compose.util.EmptyView
import com.tencent.wework.common.compose.util.clickableArea
import com.tencent.wework.common.compose.util.clickableEnabled
import com.tencent.wework.common.compose.util.formatStringRes
import com.tencent.wework.common.compose.util.stringRes
import com.tencent.wework.common.compose.view.WwDivider
import com.tencent.wework.common.compose.view.WwText
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.datalist.empty.EmptyViewStyle
import com.tencent.wework.common.list.datalist.style.ListTopBarData
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getFormattedString
import com.tencent.wework.common.utils.getResColor
import com.tencent.wework.common.utils.getResString
import kotlinx.coroutines.launch
import unnamed.CleanChatItem
import unnamed.ColorIds
import unnamed.ConversationCacheService
import unnamed.IconIds
import unnamed.MessageListService
import unnamed.PageStyle
import unnamed.StringIds
import unnamed.WwTheme
import unnamed.launchOnMain

/**
 * 存储清理聊天会话页面viewmodel
 */
class SettingStorageCleanChatViewModel: ComposeViewModel() {

    companion object{
        /**
         * Opens this page by handing the view model class to ComposeFragment, so callers only need
         * a Context.
         */
        fun launch(context: Context) {
            ComposeFragment.start(context, SettingStorageCleanChatViewModel::class.java)
        }
    }

    /**
     * There is no backing field; every read returns the helper's SnapshotStateList, so removals
     * here are seen by anything else holding that list.
     */
    val items: SnapshotStateList<CleanChatItem>
        get() = SettingStorageCleanChatHelper.chatList

    /**
     * 已选择的会话
     */
    val selectedIds = mutableStateMapOf<Long, Any>()

    /**
     * 有顶部导航
     */
    override fun setupTopBar() {
        super.setupTopBar()
        setPageStyle(PageStyle.normal())

        // The title is built from the count at setup, for example 5 chats gives clean_chat_title
        // formatted with 5; deleteSelected refreshes it later.
        val data = ListTopBarData.create(getFormattedString(StringIds.clean_chat_title, items.size), 2)
        pageState().setTopBar(data)
    }

    /**
     * 有底部导航
     */
    @Composable
    fun BottomBar() {
        val modifier = Modifier

        val colors = WwTheme

        // This reads the helper list directly, which is the same list items returns.
        val isEmpty = SettingStorageCleanChatHelper.chatList.isEmpty()

        Column {
            WwDivider()
            Row(
                modifier
                    .fillMaxWidth()
                    .background(colors.colors.barBackground)
                    .defaultMinSize(minHeight = 56.dp)
                    .padding(horizontal = 16.dp, vertical = 17.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The empty check keeps an empty page from counting as all selected, since 0
                    // == 0. With 3 items and 3 selected ids this is true and the label becomes
                    // deselect_all. The size comparison relies on selectedIds holding only ids
                    // still in items, which deleteSelected keeps true by clearing after removal.
                    val hasSelectedAll = if(selectedIds.isEmpty()) false else selectedIds.size == items.size
                    val text = when (hasSelectedAll) {
                        true -> stringRes(StringIds.deselect_all)
                        else -> stringRes(StringIds.select_all)
                    }
                    WwText(
                        text = text,
                        style = colors.typography.body,
                        modifier = modifier.clickableEnabled(!isEmpty) {
                            // 已全选时取消全选，否则选中全部
                            if (hasSelectedAll) {
                                selectedIds.clear()
                            } else {
                                // Writing by local id overwrites entries that are already
                                // selected, so the map ends with one entry per item rather than
                                // duplicates.
                                items.forEach { selectedIds[it.getLocalId()] = it }
                            }
                        },
                        color = colors.colors.brand,
                    )
                    WwText(
                        text = when (isEmpty) {
                            // The tip is blanked when there are no chats, while the select text
                            // stays but is disabled.
                            true -> ""
                            else -> stringRes(StringIds.clean_chat_select_tip)
                        },
                        style = colors.typography.caption,
                        color = colors.colors.textSecondary,
                    )
                }
                Row(
                    modifier
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    WwText(
                        text = when (isEmpty) {
                            // This shows the live selection size, so 2 selected chats format
                            // clean_chat_selected_count with 2.
                            true -> ""
                            else -> formatStringRes(StringIds.clean_chat_selected_count, selectedIds.size)
                        },
                        style = colors.typography.caption,
                        color = colors.colors.textSecondary,
                    )
                    WwText(
                        text = stringRes(StringIds.delete),
                        modifier = modifier.clickableEnabled(selectedIds.isNotEmpty()) {
                            deleteSelected()
                        },
                        style = colors.typography.action,
                        color = colors.colors.textDanger
                    )
                }
            }
        }
    }

    /**
     * item
     */
    @Composable
    fun Item(name: String, urls: List<String>, isSelect: Boolean, onSelectChange: () -> Unit, onInfoClick: () -> Unit) {
        // A new CConvSelectUiData is built on each composition, and each part is configured before
        // Content renders it.
        val data = CConvSelectUiData()
        data.selectIcon().apply {
            setIcon(when (isSelect) {
                true -> IconIds.checkbox_checked
                else -> IconIds.checkbox_unchecked
            })
            // Alpha is forced to 1 so the unchecked icon tint is fully opaque.
            setTint(if (isSelect) WwTheme.colors.brand else WwTheme.colors.iconSecondary.copy(alpha = 1f))
        }

        data.avatar().apply {
            // Clearing before addAll makes the avatar show exactly the given urls and nothing left
            // over.
            urlList().clear()
            urlList().addAll(urls)
        }

        data.title().apply {
            setText(name)
        }

        data.infoIcon().apply {
            setTint(WwTheme.colors.iconTertiary.copy(alpha = 1f))
            // The info icon has its own click, which opens the chat, separate from the row click
            // that toggles selection.
            setModifier(Modifier.width(16.dp).clickableEnabled(onClick = { onInfoClick() }))

            setIcon(IconIds.icon_info)
        }

        // In preview or inspection mode the container modifier is skipped, so previews render
        // without the clickable row area or padding.
        if (!LocalInspectionMode.current) {
            data.container().apply {
                setModifier(Modifier.fillMaxWidth().clickableArea(onClick = { onSelectChange() }).padding(horizontal = 16.dp, vertical = 12.dp))
            }
        }

        data.Content()
    }

    @Preview
    @Composable
    fun Preview() {
        Column {
            // The preview shows one selected row and one unselected row, both with no avatar urls.
            val list = emptyList<String>()
            Item("Demo", list, true, {}, {})

            Item("Demo", emptyList<String>(), false, {}, {})
        }
    }

    /**
     * 打开聊天
     */
    fun openChat(context: Context, item: CleanChatItem) {
        // The conversation cache is updated before the message list is started by local id.
        ConversationCacheService.get().updateConversationCache(item.getConversation())
        MessageListService.get().startActivityByConversation_MessageListActivity(context, item.getLocalId(), false)
    }

    /**
     * 删除选择的
     */
    fun deleteSelected() {
        // The activity is captured once so the same one that shows progress is the one dismissed.
        val current = WwUtil.getCurrentActivity()
        SuperActivity.showProgress(current, "", 500)
        viewModelScope.launch {
            // Every chat whose local id is selected is removed from the shared list, then the
            // selection is cleared so no stale ids stay.
            items.removeAll {
                selectedIds.contains(it.getLocalId())
            }
            selectedIds.clear()
            // The title count is recomputed after removal, so 5 chats minus 2 deleted gives 3.
            pageState().topBarTitle().update {
                // 标题中的会话数量随删除更新
                getFormattedString(StringIds.clean_chat_title, items.size)
            }
            // The progress dismissal is posted through launchOnMain.
            launchOnMain {
                SuperActivity.dismissProgress(current)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // On each resume the navigation bar color is reapplied, and the second argument is true
        // only outside dark mode. Non-SuperActivity hosts are skipped.
        val current = WwUtil.getCurrentActivity()
        (current as? SuperActivity)?.adjustNavigationBar(getResColor(ColorIds.navigation_bar_background), !WwUtil.isDarkMode())
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        Column(Modifier.fillMaxSize().background(WwTheme.colors.pageBackground)) {
            // Both branches take weight 1f so the BottomBar stays pinned under the remaining
            // space.
            if (items.isEmpty()) {
                // 空页面
                EmptyViewStyle.create(getResString(StringIds.clean_chat_empty)).EmptyView(
                    Modifier.fillMaxWidth().weight(1f),
                )
            } else {
                LazyColumn(Modifier.fillMaxWidth().weight(1f)) {
                    // Keying by local id keeps each row's identity when deletions shift positions.
                    items(items, key = { it.getLocalId() }) { item ->

                        // item
                        Item(
                            item.getName(),
                            item.getImg(),
                            selectedIds.contains(item.getLocalId()),
                            onSelectChange = {
                                if (selectedIds.contains(item.getLocalId())) {
                                    // Tapping a selected row removes it from the selection;
                                    // tapping an unselected row adds it, keyed by local id.
                                    selectedIds.remove(item.getLocalId())
                                } else {
                                    selectedIds[item.getLocalId()] = item // 已选集合加一条
                                }
                            },
                            onInfoClick = {
                                openChat(context, item)
                            },
                        )
                    }
                }
            }

            // bottom
            BottomBar()
        }
    }
}
