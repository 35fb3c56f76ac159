/*
 * A demo lazy list with an "Add" row on top, one TopWithFooterItem per entry of a state-backed
 * list, and a footer row after the last item, so the footer moves down as entries are added.
 */
package com.tencent.wework.common.compose.util

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@SuppressLint("MutableCollectionMutableState")
@Composable
fun TopWithFooterDemo() {

    // remember keeps the same snapshot list across recompositions, and each change to it
    // recomposes the items block.
    val list = remember {
        mutableStateListOf(0, 1, 2)
    }

    LazyColumn(
        verticalArrangement = ListArrangement.Default,
    ) {

        item {

            Text(
                text = "Add",
                modifier = Modifier.clickable {
                    // Appending the current size keeps entries consecutive, so with 0, 1, 2 the
                    // first tap adds 3.
                    list.add(list.size)
                }
            )
        }

        items(list) {
            TopWithFooterItem(it)
        }

        item {

            TopWithFooterFooter()
        }

    }
}
