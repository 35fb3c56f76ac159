package com.tencent.wework.common.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.drawBehind
import com.tencent.wework.common.compose.util.applyIf
import com.tencent.wework.common.compose.view.photoImageData
import unnamed.Alignment
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size

/**
 * 图文 UI。
 */
@Composable
fun layoutPhotoTextUi(
    cellData: CPhotoTextUiData,
) {
    val rowConfig = cellData.column
    val defaultAlignment = remember(rowConfig) { rowConfig.verticalAlignment }
    // This changes cellData.column itself, not a copy, and restores the original alignment when
    // the row is not enabled.
    if (cellData.enabled) {
        rowConfig.verticalAlignment = Alignment.CenterVertically
    } else {
        rowConfig.verticalAlignment = defaultAlignment
    }

    RowLayout(rowConfig) {
        photoImageData(cellData.avatar)

        // 记录左侧区域绘制时的尺寸。
        val leftBlockHeight = remember {
            // Starts at 0 by 0 until the lambda below first writes size; remember keeps the value
            // across recompositions.
            mutableStateOf(Size(0f, 0f))
        }

        val leftBlock = cellData.leftBlock
        val leftBlockModifier = remember(leftBlock) { leftBlock.modifier }
        // weight(1F) gives the left block the width the avatar and right block leave free; it is added
        // to the block's own modifier as first set, so its padding stays and the chain does not grow.
        leftBlock.modifier = applyIf(
            leftBlockModifier.weight(1F).drawBehind { leftBlockHeight.value = size },
            !cellData.enabled,
        ) { this }
        // Texts render top to bottom in field order.
        ColumnLayout(leftBlock) {
            cellData.leftText1.render()
            cellData.leftText2.render()
            cellData.leftText3.render()
        }

        val rightBlock = cellData.rightBlock
        rightBlock.modifier = applyIf(
            rightBlock.modifier,
            !cellData.enabled,
        ) { this }
        ColumnLayout(rightBlock) {
            cellData.rightText1.render()
            cellData.rightText2.render()
        }
    }
}

/**
 * 图文 UI 预览。
 */
@Composable
private fun previewPhotoTextUi() {
    CPhotoTextUiData {}.render()
}
