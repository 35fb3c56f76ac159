package com.tencent.wework.common.compose.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import unnamed.ColumnLayoutModifier
import unnamed.RowConfig
import unnamed.toCompose

/** A row laid out as its settings say (modifier, arrangement, alignment). */
@Composable
fun RowLayout(config: RowConfig, content: @Composable RowScope.() -> Unit) {
    Row(config.modifier, config.horizontalArrangement, config.verticalAlignment.toCompose(), content)
}

/** A column laid out as its settings say. */
@Composable
fun ColumnLayout(config: ColumnLayoutModifier, content: @Composable ColumnScope.() -> Unit) {
    Column(config.modifier, config.verticalArrangement, config.horizontalAlignment.toCompose(), content)
}
