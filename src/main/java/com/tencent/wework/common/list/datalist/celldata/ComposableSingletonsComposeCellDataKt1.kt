package com.tencent.wework.common.list.datalist.celldata

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds a sample composable row as a single stored lambda, so the same instance is reused each
 * time it is read. The row has 16dp padding and centers its children vertically. It lays out two
 * fixed text labels from the start with an 8dp gap between them. The first label uses onSurface
 * with bodyLarge, and the second uses onSurfaceVariant with bodyMedium.
 */
internal object ComposableSingletonsComposeCellDataKt1 {
  // Sample row with two text lines
  val textRowContent: @Composable () -> Unit = {
      Row(Modifier.padding(16.dp), Arrangement.Start, Alignment.CenterVertically) {
        Text("text1", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
        Spacer(Modifier.width(8.dp))
        Text("text2", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
      }
  }
}
