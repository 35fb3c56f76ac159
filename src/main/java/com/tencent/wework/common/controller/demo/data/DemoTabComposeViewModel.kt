/*
 * Shows three tabs, each with a page holding one Compose cell that draws a circle and grows it
 * when its tab is the current one. createTabCellData builds the tab bar with TAB1 to TAB3, and
 * createDataSources gives one local source per tab, each yielding a cell built with that tab's
 * index. Inside each cell, composeItem compares getCurrentTabIndex with the cell's index to decide
 * whether to restart the scale animation. onTabSelected sets flagState through setFlag once the
 * selection comes from an existing tab.
 */
package com.tencent.wework.common.controller.demo.data

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.tencent.wework.common.list.datalist.TabListViewModel
import com.tencent.wework.common.list.datalist.celldata.ComposeCellData
import com.tencent.wework.common.list.datalist.celldata.ITabCellData
import com.tencent.wework.common.list.datalist.celldata.TabLayoutCellData
import com.tencent.wework.common.list.datalist.cgi.LocalDataSrc
import com.tencent.wework.common.list.datalist.style.ListTopBarData
import unnamed.CellData
import unnamed.IDataSrc
import unnamed.TabItemData
import unnamed.TabLayoutConfig
import unnamed.toTabCellData

class DemoTabComposeViewModel : TabListViewModel() {

    init {
        setSwipeEnabled(false)
        setPageDataCacheDisable(false)
        setOffscreenPageLimitAll(true)
    }

    /**
     * Compose snapshot state starting at false, so composables that read it recompose when setFlag
     * changes it.
     */
    val flagState = mutableStateOf(false)

    override fun createTabCellData(onTabChangeListener: (preIndex: Int, curIndex: Int) -> Unit): ITabCellData {
        val tabItemList = mutableListOf(
            TabItemData("TAB1"),
            TabItemData("TAB2"),
            TabItemData("TAB3")
        )

        val tabLayoutCellData = TabLayoutCellData(
            TabLayoutConfig(tabItemList, 0)
        )

        // Joins the tab layout to the change listener supplied by the base class.
        return toTabCellData(tabLayoutCellData, onTabChangeListener)
    }

    override fun onTabSelected(preIndex: Int, curIndex: Int) {
        super.onTabSelected(preIndex, curIndex)

        // A negative preIndex leaves the flag alone, so only a move away from an existing tab sets
        // it: 0→2 sets true, -1→0 does not.
        if (preIndex >= 0) {
            setFlag(true)
        }
    }

    @Composable
    private fun composeDemo() {
        composeItem("Item:1", 0, 0)
    }

    @Composable
    private fun composeItem(content: String, curTabIndex: Int, itemTabIndex: Int) {
        // remember keeps one Animatable across recompositions, and it starts at 0, so the circle
        // has no radius until animated.
        val scale = remember {
            Animatable(0f)
        }

        // Because the key is the current time, it differs on almost every recomposition, so the
        // effect restarts each time the matching item composes. Items for other tabs keep whatever
        // scale they last reached.
        if (curTabIndex == itemTabIndex)
            androidx.compose.runtime
                .LaunchedEffect(System.currentTimeMillis()) {
                    scale.snapTo(0f)
                    scale.animateTo(1f)
                }

        androidx.compose.foundation
            .layout.BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(10.dp)
            ) {
                androidx.compose.foundation
                    .Canvas(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(10.dp),
                        onDraw = {
                            drawCircle(
                                color = Color.LightGray,
                                radius = size.minDimension / 2 * scale.value
                            )
                        }
                    )

                // The text is centered over the circle inside the same box.
                com.tencent.wework.common.compose.view.WwTextString(
                    content,
                    Modifier.align(Alignment.Center)
                )
            }
    }

    fun setFlag(flag: Boolean) {
        flagState.value = flag
    }

    override fun onViewReady() {
        super.onViewReady()

        // Title only, with no right-side action, unlike the list demo.
        fragmentStyle
            .setTopBarData(
                ListTopBarData.createTitle("TabDemo")
            )
    }

    /**
     * Source order follows tab order: source i yields the cell built with index i, so
     * composeItem's comparison matches tab positions 0 to 2. There are three sources for the three
     * TabItemData.
     */
    override fun createDataSources(): List<IDataSrc<Any, Any>> {
        return listOf(
            object : LocalDataSrc() {
                override fun createDataList(): List<CellData> {
                    return listOf(createComposeCell(0))
                }
            },
            object : LocalDataSrc() {
                override fun createDataList(): List<CellData> {
                    return listOf(createComposeCell(1))
                }
            },
            object : LocalDataSrc() {
                override fun createDataList(): List<CellData> {
                    return listOf(createComposeCell(2))
                }
            },
        )
    }

    /**
     * A null getCurrentTabIndex becomes -1, which matches no index from 0 to 2, so no animation
     * starts in that case.
     */
    private fun createComposeCell(index: Int): ComposeCellData {
        return ComposeCellData("compose") {
            composeItem(
                "item:$index",
                getCurrentTabIndex() ?: -1,
                index
            )
        }
    }

}
