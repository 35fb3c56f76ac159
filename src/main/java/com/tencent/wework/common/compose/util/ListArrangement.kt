package com.tencent.wework.common.compose.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Density

/**
 * Arrangements of a list's items.
 */
object ListArrangement {
    /**
     * Items from the top, one after another; the last one (the footer) sits at the bottom while the items
     * leave room below them, and right after them once they fill the list.
     */
    val Default: Arrangement.Vertical = object : Arrangement.Vertical {
        override fun Density.arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) {
            var y = 0
            sizes.forEachIndexed { i, size ->
                outPositions[i] = y
                y += size
            }
            if (sizes.isNotEmpty() && y < totalSize) {
                outPositions[sizes.lastIndex] = totalSize - sizes.last()
            }
        }
    }
}

/** One row of TopWithFooterDemo: its number. */
@Composable
fun TopWithFooterItem(index: Int) {
    Text(text = "Item $index")
}

/** The footer of TopWithFooterDemo. */
@Composable
fun TopWithFooterFooter() {
    Text(text = "Footer")
}
