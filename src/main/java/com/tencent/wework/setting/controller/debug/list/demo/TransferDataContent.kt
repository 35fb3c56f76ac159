/*
 * Keeps a time string, an annotated subtext and its inline-content map, all fixed at construction,
 * and lays them out as a 16dp-padded column each time Content composes. Both texts use the
 * secondary text color; the time line uses the caption style and the subtext the body style.
 */
package com.tencent.wework.setting.controller.debug.list.demo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.tencent.wework.common.compose.util.colorRes
import com.tencent.wework.common.compose.view.WwTextAnnotated
import com.tencent.wework.common.compose.view.WwTextString

import unnamed.ColorIds
import unnamed.InlineTextContent
import unnamed.TextInput
import unnamed.WwTheme

// Time line above an annotated subtext with inline content.
internal class TransferDataContent(
    private val timeStr: String,
    private val subText: TextInput,
    private val inlineContent: Map<String, InlineTextContent>,
) {
    @Composable
    fun Content() {
        Column(Modifier.padding(16.dp)) {
            WwTextString(text = timeStr, color = colorRes(ColorIds.textSecondary), style = WwTheme.typography.caption)
            // The inlineContent map is handed to WwTextAnnotated unchanged, together with subText.
            WwTextAnnotated(
                text = subText,
                color = colorRes(ColorIds.textSecondary),
                style = WwTheme.typography.body,
                inlineContent = inlineContent
            )
        }
    }
}
