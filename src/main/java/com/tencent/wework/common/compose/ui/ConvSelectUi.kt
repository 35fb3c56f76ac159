package com.tencent.wework.common.compose.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.toCompose

/** A conversation row to select: leading icon, avatar, title (taking the room left), trailing icon. */
@Composable
fun renderConvSelectUi(data: CConvSelectUiData) {
    val row = data.column
    Row(
        modifier = row.modifier,
        horizontalArrangement = row.horizontalArrangement,
        verticalAlignment = row.verticalAlignment.toCompose(),
    ) {
        data.leadingIcon.render()
        data.avatar.render()
        data.titleText.render(Modifier.weight(1f))
        data.trailingIcon.render()
    }
}
